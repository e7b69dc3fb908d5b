// Stand-in for the myTarget ads SDK's icon drawing that the first commit's com.my.target.BrowserView
// uses: a close cross and an "open outside" arrow, drawn on bitmaps.
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapUtils {

    private static Paint stroke(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        return paint;
    }

    public static Bitmap createCloseIcon(int size, int strokeWidth) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = stroke(strokeWidth);
        float a = strokeWidth / 2f, b = size - strokeWidth / 2f;
        canvas.drawLine(a, a, b, b, paint);
        canvas.drawLine(a, b, b, a, paint);
        return bitmap;
    }

    public static Bitmap createExternalLinkIcon(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(18 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = stroke(2 * density);
        float m = 2 * density, s = size - m, h = size / 2f;
        // box open at its top right corner
        canvas.drawLine(m, m, h, m, paint);
        canvas.drawLine(m, m, m, s, paint);
        canvas.drawLine(m, s, s, s, paint);
        canvas.drawLine(s, s, s, h, paint);
        // arrow out of that corner
        canvas.drawLine(h, h, s, m, paint);
        canvas.drawLine(s, m, s - h / 2f, m, paint);
        canvas.drawLine(s, m, s, m + h / 2f, paint);
        return bitmap;
    }
}
