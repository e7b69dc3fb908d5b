/*
 * Small frame that shows the user's current planet. Its background is the planet_frame
 * GradientDrawable with a 4dp stroke in the planet's color. In the top-right corner sits a
 * triangle filled with the same color, with a smaller planet image drawn over it. Tapping the
 * triangle opens a planet info screen. Visibility follows Config.planetsManager. While attached,
 * the frame listens on the default EventBus, and on OnPlanetUp or OnUpdateLeagueInfo it throws
 * away its children and runs init again. That reloads the planet, colors, images and visibility.
 */
package com.fennenex.view.planetframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.planets.NullPlanet;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.MiniDecorator;
import com.fennenex.data.specialplanet.SpecialPlanet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.MiInterfaz;

import de.greenrobot.event.EventBus;

public class PlanetFrame extends FrameLayout {

    private Planet planet;
    private GradientDrawable frameDrawable;

    public PlanetFrame(Context context) {
        super(context);
        init();
    }

    public PlanetFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlanetFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Obtenemos el drawable del marco
        frameDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.planet_frame, null);

        // Obtenemos el planeta
        if (isInEditMode()) {
            // isInEditMode is true in layout previews, where user data is not loaded, so a
            // NullPlanet stands in for the real one.
            planet = new NullPlanet();
        } else {
            // The planet is read once per init and captured by loadColor, the triangle paint and
            // the planet image. A planet change therefore shows only after init runs again.
            planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        }

        // Cargamos el color
        loadColor();

        // Creamos la ImageView del triangulo
        ImageView ivTriangle = createTriangleImageView();
        // Only the triangle takes clicks. The planet image on top of it has no listener.
        ivTriangle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPlanetInfo();
            }
        });
        // FrameLayout draws children in the order they were added, so the planet image added next
        // appears above the triangle.
        addView(ivTriangle);

        // Creamos la ImageView del planeta
        ImageView ivPlanet = createPlanetImageView();
        addView(ivPlanet);

        invalidate();

        // Establecemos la visibilidad
        if (Config.planetsManager.hasToShowPlanetInfo())
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
    }

    /**
     * When the context does not implement MiInterfaz, the tap does nothing.
     */
    private void launchPlanetInfo() {
        if (getContext() instanceof MiInterfaz) {
            SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
            // A special planet id of 0 means there is no special planet.
            boolean hasSpecialPlanet = specialPlanet.getSpecialPlanetId() != 0;
            boolean isUserInPlanet = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId();
            boolean hasInitCountdownFinished = specialPlanet.getMillisUntilStart() <= 0;
            boolean isSpecialPlanetInProgress = isUserInPlanet && hasInitCountdownFinished;

            CommonFragment fragment;
            // For example, with special planet 5 and a start countdown of 0 or less, a user on
            // planet 5 gets PlanetInfo and a user on planet 3 gets WorldCupPlanetInfo. With no
            // special planet, PlanetInfo is always shown.
            if (hasSpecialPlanet && !isSpecialPlanetInProgress) {
                fragment = WorldCupPlanetInfo.newInstance(false);
            } else {
                fragment = PlanetInfo.newInstance();
            }

            ((MiInterfaz) getContext()).cambiarDeFragment(fragment);
        }
    }

    private ImageView createPlanetImageView() {
        ImageView ivPlanet = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT values are overwritten here with a fixed 22dp square. RIGHT gravity
        // with no vertical part places the square at the top-right.
        layoutParams.width = layoutParams.height = (int) getResources().getDimension(R.dimen._22dp);
        layoutParams.gravity = Gravity.RIGHT;
        ivPlanet.setLayoutParams(layoutParams);
        // A 2dp inset on every side shrinks the drawn planet inside its 22dp box.
        int paddingValue = (int) getResources().getDimension(R.dimen._2dp);
        ivPlanet.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        ivPlanet.setScaleType(ImageView.ScaleType.FIT_XY);

        // Set image resource
        PlanetImage planetImage = planet.getPlanetImage();
        MiniDecorator decorator = new MiniDecorator(planetImage);
        // The decorator produces a resource name, and the cache maps that name to the resource id
        // passed to setImageResource.
        String resourceName = decorator.get();
        ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(resourceName));

        return ivPlanet;
    }

    private ImageView createTriangleImageView() {
        ImageView ivTriangle = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // At 36dp, the triangle is larger than the 22dp planet image. Both are right-aligned, so
        // the planet sits in the triangle's filled corner.
        layoutParams.width = layoutParams.height = (int) getResources().getDimension(R.dimen._36dp);
        layoutParams.gravity = Gravity.RIGHT;
        ivTriangle.setLayoutParams(layoutParams);
        ivTriangle.setScaleType(ImageView.ScaleType.FIT_XY);
        ivTriangle.setImageDrawable(new TriangleDrawable());

        return ivTriangle;
    }

    private void loadColor() {
        frameDrawable.setStroke(
                (int) getResources().getDimension(R.dimen._4dp),
                planet.getColor()
        );
        // setBackground exists only from Jelly Bean onward, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(frameDrawable);
        } else {
            setBackgroundDrawable(frameDrawable);
        }
    }

    /**
     * removeAllViews must come before init, because init adds a new triangle and planet image each
     * time and the old ones would otherwise pile up.
     */
    public void onEventMainThread(OnPlanetUp onPlanetUp) {
        // Volvemos a colocar todos los recursos
        removeAllViews();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration pairs with the unregister in onDetachedFromWindow, so events arrive only
        // while the frame is attached.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(OnUpdateLeagueInfo event) {
        // Volvemos a colocar todos los recursos
        removeAllViews();
        init();
    }

    /**
     * Draws a filled right triangle in the planet color. The color is fixed when the drawable is
     * built, so a new drawable is needed after a planet change, and init creates one.
     */
    private class TriangleDrawable extends Drawable {

        private Paint paint;

        TriangleDrawable() {
            initPaint();
        }

        private void initPaint() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(planet.getColor());
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {

            // The path runs from the top-left to the top-right to the bottom-right corner and then
            // closes. On a 36dp square, this fills the upper-right half.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.close();

            canvas.drawPath(path, paint);

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

}
