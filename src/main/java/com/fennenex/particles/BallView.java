/*
 * A view that shows one bouncing Ball. The bitmap is loaded once when the view is built. initBall
 * creates the ball using the size recorded by onSizeChanged, so it should run after layout. onDraw
 * draws the ball, steps its physics at most every 25 ms and asks for another frame.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class BallView extends View
{
	private long lastUpdatePhysics = 0;
	private Ball ball;
	private Bitmap b;
	private int w, h;
	
	private static final int UPDATE_TIME = 25;	

	public BallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// RGB_565 decodes to 16 bits per pixel with no alpha channel.
		b = BitmapFactory.decodeResource(getResources(), R.drawable.ball_50, opt);	
	}



	@Override
	public void onDraw(Canvas c)
	{
		if(ball != null)
		{

			ball.doDraw(c);

			if(System.currentTimeMillis() - lastUpdatePhysics > UPDATE_TIME)
			{
				ball.updatePhysics();
				lastUpdatePhysics = System.currentTimeMillis();
			}		
		}
		// A redraw is requested even before a ball exists, so the view keeps drawing frames from
		// the start.
		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		this.w = w;
		this.h = h;
	}

	public void initBall()
	{
		// The ball starts at the top-left corner with each velocity component between 5 and 24, so
		// it always moves right and down at first.
		ball = new Ball(w, h, 0, 0, (int) (Math.random() * 20) + 5, (int) (Math.random() * 20) + 5, b);
		invalidate();		
	}
}
