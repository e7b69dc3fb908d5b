/*
 * ImageView that draws its image clipped to a centred circle. When a border width is set, it
 * strokes that circle with a white border whose paint can carry a drop shadow.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

// Avatar redondo de un amigo de Facebook, con borde y sombra
public class FacebookSocialAvatar extends ImageView
{
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private int borderWidth = 0;
	private float shadowRadius = 0;

	public FacebookSocialAvatar(Context context)
	{
		this(context, null);
	}

	public FacebookSocialAvatar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// CENTER_CROP fills the whole view before clipping, so the circle has no empty bands.
		setScaleType(ScaleType.CENTER_CROP);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderWidth(int borderWidth)
	{
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setShadow(float radius, float offset)
	{
		shadowRadius = radius;
		// Paint shadows on shapes need software rendering, hence the software layer. The shadow is
		// half-transparent black, offset equally in x and y. Because it sits on the border paint,
		// it only shows when a border is drawn.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		borderPaint.setShadowLayer(radius, offset, offset, Color.argb(128, 0, 0, 0));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle is shrunk so the stroke's outer half and the shadow stay inside the view. A
		// 100x80 view with border 4 and shadow 3 gives 40 - 2 - 3 = 35. When this reaches 0,
		// nothing is drawn, not even the image.
		float radius = Math.min(cx, cy) - borderWidth / 2f - shadowRadius;
		if(radius <= 0)
			return;
		clip.reset();
		clip.addCircle(cx, cy, radius, Path.Direction.CW);
		// The clip is saved and restored around the image only, so the border drawn next is not
		// clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		// The stroke is centred on the clip circle, so half of it covers the image's edge.
		if(borderWidth > 0)
			canvas.drawCircle(cx, cy, radius, borderPaint);
	}
}
