/*
 * A bitmap ball that bounces inside a w by h area. Each updatePhysics call moves it by its
 * velocity, reflects it off the edges, applies growing friction at most every 500 ms, and turns it
 * by an angle based on its speed. doDraw then paints it at its current position and angle.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Ball
{
	private int w;
	private int h;
	public int x;
	public int y;
	private int velX;
	private int velY;
	private Bitmap b;
	private int degrees = 0;
	/**
	 * Friction grows by 0.9 on each friction tick, so the slowdown increases over time:
	 * round(0.9)=1, then round(1.8)=2, then round(2.7)=3 units taken off each component.
	 */
	private float rozamientoAcumulado;
	private long rozamientoLastupdate = 0;

	private static final int ROZAMIENTO_UPDATE = 500;
	private static final float ROZAMIENTO = 0.9f;

	public Ball(int w, int h, int x, int y, int velX, int velY, Bitmap b)
	{
		this.w = w;
		this.h = h;
		this.x = x;
		this.y = y;
		this.velX = velX;
		this.velY = velY;
		this.b = b;
	}

	public void doDraw(Canvas canvas)
	{
		Paint p; 
		p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);

		Matrix m = new Matrix();
		m.preTranslate(x, y);
		// The ball turns about its own centre at the current position, so spinning does not shift
		// where it sits.
		m.postRotate(degrees, x + (b.getWidth() / 2), y + (b.getHeight() / 2));
		canvas.drawBitmap(b, m, p);
	}

	public void updatePhysics()
	{
		x += velX;
		y += velY;

		// Each bounce also checks the direction of travel, so a ball already past an edge and
		// heading back is not flipped again on every frame.
		if((x + b.getWidth()) >= w && velX > 0)
			velX = -velX;

		if(x <= 0 && velX < 0)
			velX = -velX;

		if(velY > 0 && (y + b.getHeight()) >= h)
			velY = -velY;

		if(velY < 0 && y <= 0)
			velY = -velY;

		if(System.currentTimeMillis() - rozamientoLastupdate > ROZAMIENTO_UPDATE)
		{
			procesarRozamiento();
			rozamientoLastupdate = System.currentTimeMillis();
		}

		if(velX > 0)
		{
			// The turn step is the integer speed: velX 3 and velY 4 give 5 degrees. Moving right
			// turns it one way; moving left or still while going up turns it the other way;
			// otherwise it does not turn.
			degrees += (int) Math.sqrt(Math.abs(velX * velX) + Math.abs(velY * velY)) % 360;
		}
		else if(velY < 0)
		{
			degrees -= (int) Math.sqrt(Math.abs(velX * velX) + Math.abs(velY * velY)) % 360;
		}
	}

	/**
	 * Moves each velocity component toward zero by the rounded accumulated friction and clamps it
	 * at zero, so friction never reverses the ball's direction.
	 */
	private void procesarRozamiento()
	{
		rozamientoAcumulado += ROZAMIENTO;
		if(velX > 0)
		{
			velX -= Math.round(rozamientoAcumulado);
			if(velX < 0)
				velX = 0;
		}
		else if(velX < 0)
		{
			velX += Math.round(rozamientoAcumulado);
			if(velX > 0)
				velX = 0;
		}
		if(velY > 0)
		{
			velY -= Math.round(rozamientoAcumulado);
			if(velY < 0)
				velY = 0;
		}
		else if(velY < 0)
		{
			velY += Math.round(rozamientoAcumulado);
			if(velY > 0)
				velY = 0;
		}
	}
}
