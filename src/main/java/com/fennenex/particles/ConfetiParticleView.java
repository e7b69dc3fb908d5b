/*
 * Hosts a confetti system in a view. The view decodes five bitmaps once and records its size on
 * layout. Each init call builds a fresh system from that size and starts a self-repeating draw
 * loop.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class ConfetiParticleView extends View
{
	private ConfetiParticleSystem ps;	
	private Bitmap[] b = new Bitmap[5];
	private int w = 0, h = 0;

	public ConfetiParticleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, and dithering softens the
		// reduced colour depth.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;		
		b[0] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti1, opt);
		b[1] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti2, opt);
		b[2] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti3, opt);
		b[3] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti4, opt);
		b[4] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti5, opt);
	}

	@Override
	public void onDraw(Canvas c)
	{
		if(ps != null)
		{
			ps.doDraw(c);
			ps.updatePhysics(1);
			// Requesting another frame on every draw keeps the animation running while a system
			// exists.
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
		// The stored w and h stay 0 until onSizeChanged runs, so calling this before layout starts
		// every particle at x 0.
		ps = new ConfetiParticleSystem(0, 0, 3, 10, 10, b, w, h);  	
		invalidate();
	}

	public void initParticleSystem(int x, int y)
	{
		// Starts particles at height y, with a minimum vertical speed of 7 instead of 10.
		ps = new ConfetiParticleSystem(y, 0, 3, 7, 10, b, w, h);  
		invalidate();
	}	
}
