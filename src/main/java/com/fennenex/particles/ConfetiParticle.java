/*
 * One confetti piece that falls from above its start point with a random sideways drift and a
 * random spin. updatePhysics moves it down by speedY and sideways by speedX and turns it by a
 * fixed step. doDraw paints its bitmap rotated at its position.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ConfetiParticle
{
	public int xpos;
	public int ypos;
	public int speedX;
	public int speedY;
	public boolean active;
	public Bitmap b;

	private int degrees_offset;
	private float degrees = 0; // angulo inicial de rotación
	private boolean ccw = true;
	private static final int MAX_DEGREES = 10;

	public ConfetiParticle(int startXPos, int startYPos, int minSpeedX, int speedRangeX, int minSpeedY, int speedRangeY, Bitmap b)
	{
		this.xpos = startXPos;
		// The piece starts above the start point by 1.5 times its larger bitmap side: a 20×10
		// bitmap at y 0 starts at -30, out of view.
		this.ypos = startYPos - (int) (Math.max(b.getWidth(), b.getHeight()) * 1.5);		
		// The drift sign is random and its size falls between minSpeedX and minSpeedX+speedRangeX,
		// cut to an int.
		this.speedX = (int) ((Math.random() >= 0.5 ? 1 : -1) * (minSpeedX + Math.random() * speedRangeX));
		this.speedY = (int) (minSpeedY + Math.random() * speedRangeY);

		degrees = (float) (Math.random() * 360);
		this.active = true;
		this.b = b;
		ccw = Math.random() >= 0.5;
		// The spin step is 0 to 9 degrees per update, and a piece with step 0 does not turn.
		degrees_offset = (int) (Math.random() * MAX_DEGREES); 
	}

	public void updatePhysics(int distChange)
	{		
		this.ypos += this.speedY;
		this.xpos += this.speedX;

		degrees = ccw ? degrees + degrees_offset : degrees - degrees_offset;        
	}


	public void doDraw(Canvas canvas, int h) 
	{
		Paint p; 
		p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);

		if(b != null)
		{
			Matrix m = new Matrix();
			m.preTranslate(this.xpos, this.ypos);
			// setRotate replaces the whole matrix, so the drawn transform is a turn about the
			// bitmap's top-left corner followed by a shift to the position plus half the bitmap
			// size.
			m.setRotate(degrees);			
			m.postTranslate(xpos + (b.getWidth() / 2), ypos + (b.getHeight() / 2));
			canvas.drawBitmap(b, m, p);
		}
	}

	public boolean outOfSight() 
	{
		return false;
	}


}
