/*
 * Draws one half-transparent filled circle in the colour of the current user's planet, as a
 * background shape for the planet-up screen. init reads two layout attributes once, builds the
 * Paint, and takes the colour from the planet manager. In the layout editor it uses a NullPlanet
 * colour instead. onDraw places and sizes the circle from the view's current width on every draw.
 */
package com.fennenex.core.planetup.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.planets.NullPlanet;
import com.fennenex.data.user.UserManager;

public class PlanetUpCircle extends View
{
	private Paint paint;
	private boolean isLeftCircle;
	private boolean isFullWidth;
	
	public PlanetUpCircle(Context context)
	{
		super(context);
		init(context, null);
	}

	public PlanetUpCircle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public PlanetUpCircle(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		if(attrs == null)
		{
			isLeftCircle = true;
			isFullWidth = false;
		}
		else
		{
			// The TypedArray must be recycled once read, so the finally block releases it even if
			// a read throws. The defaults match the no-attributes branch: a left circle that is
			// not full width.
			TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlanetUpCircle, 0, 0);
			
			try
			{
				isLeftCircle = styledAttrs.getBoolean(R.styleable.PlanetUpCircle_is_left, true);
				isFullWidth = styledAttrs.getBoolean(R.styleable.PlanetUpCircle_is_full_width, false);
			}
			finally
			{
				styledAttrs.recycle();
			}
		}
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		
		int color;
		if(isInEditMode())
			color = new NullPlanet().getColor();
		else
			color = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
		
		paint.setColor(color);
		// setColor also sets alpha from the colour, so alpha has to be applied after it or it
		// would be overwritten; 127 of 255 gives about half opacity.
		paint.setAlpha(127);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		float cx;
		float cy;
		int radius;
		
		// Full width centres the circle on the top-left corner with radius equal to the width. For
		// example, width 200 gives a quarter circle of radius 200.
		if(isFullWidth)
		{
			cx = 0;
			cy = 0;
			radius = getWidth();
		}
		else
		{
			// For width 200 the radius is 190. A left circle sits at (-19, 47.5). A right circle
			// sits at (261.25, 318.25), far past the right and bottom edges, so only its
			// upper-left arc shows.
			radius = (int)(getWidth()*0.95f);
			
			if(isLeftCircle)
			{
				cx = -radius * 0.1f;
				cy = radius * 0.25f;
			}
			else
			{
				cx = radius * 1.375f;
				cy = radius * 1.675f;
			}
		}
		
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
