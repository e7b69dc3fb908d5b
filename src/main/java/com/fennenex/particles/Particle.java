/*
 * A particle that starts at a random offset from a point, moves up by speedY and back by speedX,
 * and loses decayY of vertical speed on each update. It therefore rises, stops and then falls.
 */
package com.fennenex.particles;

public class Particle
{
	public int xpos;
	public int ypos;
	public int speedX;
	public int speedY;
	public boolean active;
	private int decayY;  // decay sobre la componente Y de la velocidad en cada actualización

	public Particle(int startXPos, int startYPos, int xPosRange, int yPosRange, int minSpeedX, int speedRangeX, int minSpeedY, int speedRangeY, int decayY)
	{
		// The offset is 0 to range-1, so a range of 1 always gives offset 0.
		this.xpos = ((int) (Math.random() * xPosRange)) + startXPos;
		this.ypos = ((int) (Math.random() * yPosRange)) + startYPos;
		this.speedX = (int) ((Math.random() >= 0.5 ? 1 : -1) * (minSpeedX + Math.random() * speedRangeX));
		this.speedY = (int) (minSpeedY + Math.random() * speedRangeY);
		this.decayY = decayY;
		this.active = true;
	}

	public void updatePhysics(int distChange)
	{		
		this.ypos -= this.speedY;
		this.xpos -= this.speedX;
		// With speedY 20 and decayY 4 the particle rises 20, 16, 12, 8 and 4, pauses, then falls
		// faster on each step.
		this.speedY -= this.decayY;        
	}

	public boolean outOfSight() 
	{
		return false;
	}
}
