/*
 * Animates a fixed pool of 100 confetti particles, each starting at a random x across the width at
 * one shared start y with a randomly picked bitmap. updatePhysics runs at most one step per 50 ms;
 * each step releases more particles and retires those past the bottom. doDraw paints only active
 * particles.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ConfetiParticleSystem
{
	private ConfetiParticle[] particles;
	private int h;
	private long lastUpdatePhysics = 0;
	private int particles_activadas = 0;
	private int particlesPerTick;

	private static final int EMISOR_TIME = 1500; // tiempo en ms que taradar en activar TODAS las particulas
	private static final int NUM_PARTICLES = 100;
	private static final int UPDATE_TIME = 50;

	public ConfetiParticleSystem(int startYPos, int minSpeedX, int speedRangeX, int minSpeedY, int speedRangeY, Bitmap[] bitmap, int w, int h)
	{
		int startY = startYPos;
		this.h = h;
		particles_activadas = 0;    	
		// The integer division happens before rounding: 100 / (1500 / 50) = 100 / 30 = 3, so three
		// more particles are released each step.
		particlesPerTick = Math.round((float) (NUM_PARTICLES / (EMISOR_TIME / UPDATE_TIME)));
		particles = new ConfetiParticle[NUM_PARTICLES];
		for(int i = 0; i < particles.length; i++)
		{
			int ix = (int) (Math.random() * bitmap.length);
			int startXPos = (int) (Math.random() * w);
			particles[i] = new ConfetiParticle(startXPos, startY, minSpeedX, speedRangeX, minSpeedY, speedRangeY, bitmap[ix]);
		}
	}

	public void doDraw(Canvas canvas)
	{
		for(ConfetiParticle particle : particles)
		{
			if(particle.active)
			{
				particle.doDraw(canvas, h);
			}
		}
	}


	public void updatePhysics(int altDelta)
	{
		if(System.currentTimeMillis() - lastUpdatePhysics > UPDATE_TIME)    	
		{
			if(particles_activadas < NUM_PARTICLES)
			{
				particles_activadas += particlesPerTick;
			}

			for(int i = 0; i < particles.length; i++)
			{
				ConfetiParticle particle = particles[i];

				// Only indices up to the released count move, so after n steps particles 0 through
				// 3n advance.
				if(particle.active && i <= particles_activadas)
				{
					particle.updatePhysics(altDelta);

					// Retires a particle once ypos minus its bitmap's larger side exceeds h.
					if(particle.ypos - Math.max(particle.b.getWidth(), particle.b.getHeight()) > h)
						particle.active = false;
				}
			}

			lastUpdatePhysics = System.currentTimeMillis();
		}
	}
}
