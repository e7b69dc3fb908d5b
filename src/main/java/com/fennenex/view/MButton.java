/*
 * Composite button that stacks a full-size pressable image and a centered text label, both set
 * from the MButton XML attributes. init reads the attributes into fields and recycles them, and
 * createViews then builds the two child views from those fields, so the fields must be filled
 * first.
 */
package com.fennenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;

/**
 * A component composed of an ImageView and a TextView. 
 * <p>
 * You can customize button drawable and text properties:<br>
 * <ul>
 * <li>src<br>
 * <li>text<br>
 * <li>textSize<br>
 * <li>textColor<br>
 * </ul>
 *
 */
public class MButton extends RelativeLayout
{
	private ImageViewPulsado iv;
	private TextView tv;
	private Drawable drawable_2;
	private String text;
	private int textColor;
	private float textSize;
	float leftMargin;
	float topMargin;
	float rightMargin;
	float bottomMargin;
	
	public MButton(Context context) 
	{
		super(context);
		init(null);
	}
	
	public MButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(attrs);
	}
	
	public MButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) 
	{
        // With null attrs, as from the one-argument constructor, each lookup below falls back to
        // its default.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MButton,
                0, 0
        );

        try {
            text = a.getString(R.styleable.MButton_text);
            if(text == null) text = "";
            
            drawable_2 = a.getDrawable(R.styleable.MButton_src);
            if(drawable_2 == null) drawable_2 = getResources().getDrawable(R.drawable.btn_social);

            // getDimension gives pixels as a float; createViews truncates them to int, so 7.8 px
            // becomes 7.
            leftMargin = a.getDimension(R.styleable.MButton_leftMargin, 0);
            topMargin = a.getDimension(R.styleable.MButton_topMargin, 0);
            rightMargin = a.getDimension(R.styleable.MButton_rightMargin, 0);
            bottomMargin = a.getDimension(R.styleable.MButton_bottomMargin, 0);
            
            // If getColor cannot resolve the value, the raw attribute string is parsed as a color
            // instead.
            try{
            	textColor = a.getColor(R.styleable.MButton_textColor, getResources().getColor(R.color.mbutton_default_textColor));
            }
            catch(Resources.NotFoundException nfe)
            {
            	textColor = Color.parseColor(a.getString(R.styleable.MButton_textColor));
            }
            // Already in pixels, which is why setTextSize later uses COMPLEX_UNIT_PX.
            textSize = a.getDimension(R.styleable.MButton_textSize, getResources().getDimension(R.dimen.mbutton_default_textSize));
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
        
        createViews();
	}
	
	private void createViews()
	{
		this.iv = new ImageViewPulsado(getContext());
		iv.setImageDrawable(drawable_2);			
		iv.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  				
				LayoutParams.MATCH_PARENT
		));
 
		this.tv = new TextView(getContext());
		// The label covers the whole button minus the margins, with its text centered inside that
		// area.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  				
				LayoutParams.MATCH_PARENT
		);
		lp.leftMargin = (int) leftMargin;
		lp.topMargin = (int) topMargin;
		lp.rightMargin = (int) rightMargin;
		lp.bottomMargin = (int) bottomMargin;
		tv.setLayoutParams(lp);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// The label is added after the image so it draws on top of it.
		addView(iv);
		addView(tv);

		invalidate();
		requestLayout();
	}

    /**
     * Exposes the child views so callers can change them after construction.
     */
    public ImageViewPulsado getImageView()
    {
    	return iv;
    }
    
    public TextView getTextView()
    {
    	return tv;
    }
}
