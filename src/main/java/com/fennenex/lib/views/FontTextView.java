package com.fennenex.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView base de los textos del juego.
 */
public class FontTextView extends TextView {
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
