/*
 * Fifteen particles sharing one bitmap, all spawned from the same settings. updatePhysics moves
 * them at most every 50 ms and deactivates any that leave the bottom or either side. doDraw paints
 * every particle and fades it out as it falls through the lower half of the h-high area.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ParticleSystem
{
	
	private Particle[] particles;	
	private long lastUpdatePhysics = 0;
	private static final int NUM_PARTICLES = 15;
	private static final int UPDATE_TIME = 50;
	private Bitmap bitmap;
	private int w, h;

	public ParticleSystem(int startXPos, int startYPos, int xPosRange, int yPosRange, int minSpeedX, int speedRangeX, int minSpeedY, int speedRangeY, Bitmap bitmap, int decayY, int w, int h)
	{
		this.w = w;
		this.h = h;
		this.bitmap = bitmap;
		particles = new Particle[NUM_PARTICLES];
		for(int i = 0; i < particles.length; i++)
		{
			particles[i] = new Particle(startXPos, startYPos, xPosRange, yPosRange, minSpeedX, speedRangeX, minSpeedY, speedRangeY, decayY);
		}
	}

	public void doDraw(Canvas canvas)
	{
		
		for(Particle particle : particles)
		{
			// A fresh Paint is made per particle because the alpha can differ from one particle to
			// the next.
			Paint p = new Paint();			
			p.setAntiAlias(true);
			p.setDither(true);
			
			// fade out while falling through the lower half of the view
			if(particle.speedY < 0 && particle.ypos > h / 2)
			{
				// Alpha is 509.8333×(1−ypos/h): about 254 at mid-height and 0 at the bottom. Below
				// the bottom it goes negative, which does not matter once the particle is
				// deactivated.
				float alphaScale = 509.8333f / h;
				int alpha = (int) (509.8333f - particle.ypos * alphaScale);
				p.setAlpha(alpha);
			}
			
			if(bitmap != null)
				canvas.drawBitmap(bitmap, particle.xpos, particle.ypos, p);
		}
	}


	public void updatePhysics(int difMag)
	{
		if(System.currentTimeMillis() - lastUpdatePhysics > UPDATE_TIME)	
		{
			for(Particle particle : particles)
			{				
				if(particle.active)
				{
					particle.updatePhysics(difMag);
					
					// A particle is dropped once it is below the bottom, fully past the left edge
					// or past the right edge. Nothing is checked at the top, because particles
					// always come back down.
					if(particle.ypos > h || (particle.xpos + bitmap.getWidth()) < 0 || particle.xpos > w)
						particle.active = false;
				}
			}
			
			lastUpdatePhysics = System.currentTimeMillis();
		}
	}
}
