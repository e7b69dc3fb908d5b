/*
 * TextView whose compound drawables, when set through setCompoundDrawablesWithIntrinsicBounds, are
 * scaled to the current line height while keeping their aspect ratio.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

// TextView cuyos drawables compuestos se escalan a la altura del texto
public class TextViewRichDrawable extends TextView
{
	public TextViewRichDrawable(Context context)
	{
		super(context);
	}

	public TextViewRichDrawable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewRichDrawable(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom)
	{
		// The bounds set by fit are used directly, replacing the intrinsic-size step of the base
		// method.
		setCompoundDrawables(fit(left), fit(top), fit(right), fit(bottom));
	}

	private Drawable fit(Drawable d)
	{
		if(d == null)
			return null;
		int h = getLineHeight();
		int iw = d.getIntrinsicWidth();
		int ih = d.getIntrinsicHeight();
		// A 64x32 drawable at line height 48 gets width 96; a drawable with no intrinsic size
		// becomes a square of the line height. Bounds are set on the passed drawable itself and
		// use the line height at the time of the call.
		int w = (iw > 0 && ih > 0) ? iw * h / ih : h;
		d.setBounds(0, 0, w, h);
		return d;
	}
}
