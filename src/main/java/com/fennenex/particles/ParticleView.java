/*
 * A view that shoots 15 bitmap particles up from the view centre, or from a given point, and lets
 * them fall. The bitmap is loaded when the view is built. The size recorded by onSizeChanged must
 * be set before initParticleSystem. onDraw draws and steps the system and asks for more frames
 * while it exists.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class ParticleView extends View
{
	private Bitmap b = null;
	private int w = 0, h = 0;
	private ParticleSystem ps;	

	public ParticleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		b = BitmapFactory.decodeResource(getResources(), R.drawable.cash70, opt);		
	}
	

	@Override
	public void onDraw(Canvas c)
	{
		if(ps != null)
		{
			ps.doDraw(c);
			ps.updatePhysics(1);
			invalidate();
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		this.w = w;
		this.h = h;
	}
	

	public void initParticleSystem()
	{
		// The bitmap is centred on the start point. Both ranges are 1, so there is no spread;
		// sideways speed is 1 to 5 either way and upward speed 20 to 44. With decay 4, a speed of
		// 20 rises 60 pixels.
		ps = new ParticleSystem(w / 2 - b.getWidth() / 2, h / 2 - b.getHeight() / 2, 1, 1, 1, 5, 20, 25, b, 4, w, h);  
		invalidate();
	}

	public void initParticleSystem(int x, int y)
	{
		ps = new ParticleSystem(x - b.getWidth() / 2, y - b.getHeight() / 2, 1, 1, 1, 5, 20, 25, b, 4, w, h);  
		invalidate();
	}
}
