/*
 * Animates a burst of gift particles that fly from an origin point toward a target point and
 * reports each particle that leaves the box spanned by those two points. The constructor clips
 * that box to the field and builds ten particles. Their velocities are sized to cover the distance
 * in 50 steps, varied by up to 20 percent, and their start times are staggered. Callers then call
 * updateState repeatedly with the animation start time. Each particle moves once its own delay
 * plus the system delay has elapsed, and is killed with an OnGiftParticleCollision posted on the
 * default EventBus when it exits the box.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fennenex.busevents.giftsrenderer.OnGiftParticleCollision;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class GiftSystem
{
    private static final int PARTICLES_DEFAULT = 10;

    private static final int DURATION_DEFAULT = 800;

    private static final float VELOCITY_VARIANCE = 0.2f;

    private Point pOrigin;

    private Point pTarget;

    private Rect field;

    private RectF subField;

    private Random random;

    private GiftParticle[] particles;

    private GiftType type;

    /**
     * Added to every particle's start delay. It is zero until setDelay is called, and it is read
     * on each update, so setting it after construction still takes effect.
     */
    private int giftSystemDelay;

    public GiftSystem(Rect field, Point pOrigin, Point pTarget, GiftType type)
    {
        this.field = field;
        this.pOrigin = pOrigin;
        this.pTarget = pTarget;
        this.type = type;
        this.random = new Random();
        loadSubField();
        createParticles();
    }

    public void setDelay(int delay)
    {
        this.giftSystemDelay = delay;
    }

    private void loadSubField()
    {
        float xMin = Math.min(pOrigin.x, pTarget.x);
        float yMin = Math.min(pOrigin.y, pTarget.y);
        float xMax = Math.max(pOrigin.x, pTarget.x);
        float yMax = Math.max(pOrigin.y, pTarget.y);

        // Clamps the origin-target bounding box to the field. For example, origin (100,500),
        // target (300,50) and field (0,0,200,400) give a subField of (100,50,200,400).
        xMin = Math.max(xMin, field.left);
        yMin = Math.max(yMin, field.top);
        xMax = Math.min(xMax, field.right);
        yMax = Math.min(yMax, field.bottom);

        subField = new RectF(xMin, yMin, xMax, yMax);
    }

    private void createParticles()
    {
        particles = new GiftParticle[PARTICLES_DEFAULT];

        for (int i = 0; i < PARTICLES_DEFAULT; i++)
        {
            // One random number is shared by both axes, so x and y velocities are scaled alike and
            // the particle stays on the line toward the target.
            float randomNumber = random.nextFloat();
            GiftParticle particle = new GiftParticle(pOrigin, type);

            particle.setVelX(getRandomVel(randomNumber, getCalculatedVelX()));
            particle.setVelY(getRandomVel(randomNumber, getCalculatedVelY()));
            particle.setVisible(false);
            particle.setStartDelay(getStartDelay(i));

            particles[i] = particle;
        }
    }

    private float getRandomVel(float randomNumber, float velocity)
    {
        float vel = velocity;
        float portion = vel * VELOCITY_VARIANCE;
        // The offset lies between -portion and +portion. For example, velocity 4 gives portion
        // 0.8, and random 0.25 gives offset -0.4 and a result of 3.6.
        float vel_offset = portion * 2 * randomNumber - portion;
        return vel + vel_offset;
    }

    // Spreads particle start times evenly with some random jitter, clamped to [0, DURATION_DEFAULT]
    private int getStartDelay(int i)
    {
        // Slots are 1600/10 = 160 ms apart, with jitter from nextInt(40) - 20, i.e. -20 to +19.
        // Index 3 lands in 460..499, while index 6 and above always clamp to 800.
        float delayWindow = DURATION_DEFAULT * 2;
        float startDelay = delayWindow / PARTICLES_DEFAULT;
        float currentDelay = i * startDelay;
        float randomPortion = 20f;
        int randomAperture = random.nextInt((int) (randomPortion * 2));
        int delayed = (int) (currentDelay - randomPortion + randomAperture);

        if (delayed < 0) {
            delayed = 0;
        } else if (delayed > DURATION_DEFAULT) {
            delayed = DURATION_DEFAULT;
        }

        return delayed;
    }

    private float getCalculatedVelY()
    {
        int distance = pTarget.y - pOrigin.y;
        // 800 / 16 is integer division giving exactly 50, and distance is then divided as a float.
        // A distance of -450 gives -9 per step.
        float framesAmount = 800 / 16;
        return distance / framesAmount;
    }

    private float getCalculatedVelX()
    {
        int distance = pTarget.x - pOrigin.x;
        float framesAmount = 800 / 16;
        return distance / framesAmount;
    }

    public GiftParticle[] getParticles()
    {
        return particles;
    }

    public void updateState(long started, double interpolator)
    {
        for (GiftParticle particle : particles)
        {
            updateParticle(started, interpolator, particle);
        }
    }

    private void updateParticle(long started, double interpolator, GiftParticle particle)
    {
        if (particle.isAlive())
        {
            long currentTime = System.currentTimeMillis();
            // started is compared against System.currentTimeMillis, so it must be a wall-clock
            // millisecond timestamp.
            boolean begins = currentTime >= started + giftSystemDelay + particle.getStartDelay();
            if (begins)
            {
                particle.setVisible(true);
                particle.incrementPosX(interpolator);
                particle.incrementPosY(interpolator);

                if (!isParticleInSubfield(particle))
                {
                    // A dead particle is skipped on later updates, so the event is posted at most
                    // once per particle.
                    particle.setAlive(false);
                    EventBus.getDefault().post(new OnGiftParticleCollision(type));
                }
            }
        }
    }

    private boolean isParticleInSubfield(GiftParticle particle)
    {
        return particle.getX() >= subField.left && particle.getX() <= subField.right
                && particle.getY() >= subField.top && particle.getY() <= subField.bottom;
    }

    public boolean isAlive()
    {
        boolean isAlive = false;
        for (GiftParticle particle : particles)
        {
            // Alive if any particle is still alive; false only after all ten have left the box.
            isAlive |= particle.isAlive();
        }
        return isAlive;
    }
}
