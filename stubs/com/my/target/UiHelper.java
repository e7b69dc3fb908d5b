// Stand-in for the myTarget ads SDK's UI helper that the first commit's com.my.target.BrowserView uses:
// view ids, dp-to-pixel conversion and pressed-state button backgrounds.
package com.my.target;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class UiHelper {

    private final float density;

    private UiHelper(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static UiHelper obtain(Context context) {
        return new UiHelper(context);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setButtonBackground(View view, int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(color));
        view.setBackground(background);
    }

    public int dpToPx(int dp) {
        return Math.round(dp * density);
    }
}
