/*
 * Mutable state of one particle in a gift animation: a position that starts at an origin point, a
 * velocity per axis, visible and alive flags that both start true, a start delay and a fixed
 * GiftType. A caller sets the velocities, then on each frame calls the two increment methods with
 * a time factor and reads the position back to draw the particle.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;

public class GiftParticle
{
    private float x;

    private float y;

    private float velX;

    private float velY;

    private boolean visible = true;

    private boolean alive = true;

    private int startDelay;

    private final GiftType type;

    /**
     * Only the origin's int coordinates are copied, so later changes to that Point do not move the
     * particle; velocity and delay stay at zero until they are set.
     */
    public GiftParticle(Point origin, GiftType type)
    {
        this.x = origin.x;
        this.y = origin.y;
        this.type = type;
    }

    public void setVelX(float velX)
    {
        this.velX = velX;
    }

    public void setVelY(float velY)
    {
        this.velY = velY;
    }

    // avanza la velocidad por frame, escalada por el tiempo transcurrido en frames
    public void incrementPosX(double interpolator)
    {
        x += velX * interpolator;
    }

    /**
     * Example: velY -4 with a factor of 1.5 moves y up by 6 units.
     */
    public void incrementPosY(double interpolator)
    {
        y += velY * interpolator;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isAlive()
    {
        return alive;
    }

    public void setAlive(boolean alive)
    {
        this.alive = alive;
    }

    public int getStartDelay()
    {
        return startDelay;
    }

    public void setStartDelay(int startDelay)
    {
        this.startDelay = startDelay;
    }

    public GiftType getType()
    {
        return type;
    }
}
