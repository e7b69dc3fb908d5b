/*
 * A full-screen fragment that shows a footballer's planet change. It is created with a footballer
 * in its arguments, returns an empty layout as its own view and inflates the real layout as a
 * layer on the host interface. A presenter built with that footballer fills the screen through the
 * FootballerPlanetUpView setters, which write into FootballerPlanetUpViewHolder views for frame A
 * (old and normal footballer) and frame B (new footballer). Tinted icons are loaded through
 * Universal Image Loader with a post-processor that recolours the bitmap. On destroy the layer is
 * removed and, unless the flow is to be broken, an OnPlanetUpClose event is posted on the
 * EventBus.
 */
package com.fennenex.core.footballerplanetup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpPresenter;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpPresenterImpl;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import de.greenrobot.event.EventBus;

public class FootballerPlanetUp extends CommonFragment implements FootballerPlanetUpView {
    /**
     * Argument key for the Serializable footballer; newInstance writes it and obtainFootballer
     * reads it back, so the fragment has to be created through newInstance for the arguments to
     * exist.
     */
    private static final String PARAM_FOOTBALLER = "param_footballer";

    private FootballerPlanetUpPresenter presenter;
    private FootballerPlanetUpViewHolder viewHolder;
    /**
     * False by default, so the close event is posted unless the presenter calls
     * setHasToBrakeTheFlow(true).
     */
    private boolean hasToBrakeTheFlow;

    /**
     * Id given to the inflated layer root, so the layer can be matched as the top layer in
     * isFullScreenFragment and removed in onDestroyView.
     */
    private int safeLayoutId;

    public static FootballerPlanetUp newInstance(Footballer footballer) {
        FootballerPlanetUp footballerPlanetUp = new FootballerPlanetUp();

        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_FOOTBALLER, footballer);
        footballerPlanetUp.setArguments(bundle);

        return footballerPlanetUp;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen when there is no layer at all or this fragment's own layer is on
        // top; any other layer above it makes this false.
        View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own view is an empty layout; the visible content is added as a separate
        // layer in onActivityCreated.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view must be inflated first because presenter.initialize calls the setters, which
        // all write through viewHolder; listeners are hooked once the presenter exists.
        inflateView();
        presenter = new FootballerPlanetUpPresenterImpl(obtainFootballer());
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void hookListeners() {
        hookLineUpListener();
        hookCloseListener();
    }

    private void hookCloseListener() {
        final View vClose = viewHolder.ivClose;

        // 40dp is converted to pixels and added on every side of the close icon through a touch
        // delegate on its parent, giving a larger tap area; it is posted to the icon's queue
        // rather than run at once.
        int pixels = (int) Functions.convertDpToPixel(40);
        vClose.post(Functions.getTouchDelegateRun((View) vClose.getParent(), vClose, pixels, pixels, pixels, pixels));

        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookLineUpListener() {
        viewHolder.btLineUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLineUpButtonClick();
            }
        });
    }

    private Footballer obtainFootballer() {
        // getArguments returns null when no arguments were set, so this fails unless newInstance
        // was used.
        return (Footballer) getArguments().getSerializable(PARAM_FOOTBALLER);
    }

    private void inflateView() {
        int layoutId = R.layout.footballer_planet_up;
        // The layout resource id is mapped through LayoutIds to the id set on the layer root,
        // which the later lookup and removal depend on.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);

        // Inflated without attaching to the parent container; setLayer then adds it to the host.
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        view.setId(safeLayoutId);
        viewHolder = new FootballerPlanetUpViewHolder(view);
        miInterfaz.setLayer(view);
    }

    @Override
    public void onDestroyView() {
        // The layer is removed whether or not the close event is posted.
        miInterfaz.removeLayerById(safeLayoutId);
        if (!hasToBrakeTheFlow) EventBus.getDefault().post(new OnPlanetUpClose());
        super.onDestroyView();
    }

    @Override
    public boolean isBackLocked() {
        // Back is always locked, so the screen is left through the close button and the presenter.
        return true;
    }

    @Override
    public void finish() {
        // Closing goes through the host interface; the layer removal and close event happen in
        // onDestroyView.
        miInterfaz.finishFragment();
    }

    /**
     * These setters put presenter-supplied text into frame A views; each needs viewHolder, so they
     * work only after inflateView.
     */
    @Override
    public void setFrameANameText(String text) {
        viewHolder.tvName.setText(text);
    }

    @Override
    public void setFrameAOldPlanet(String text) {
        viewHolder.tvOldPlanet.setText(text);
    }

    @Override
    public void setFrameAOldPlayerValue(String text) {
        viewHolder.tvOldPlayerValue.setText(text);
    }

    @Override
    public void setFrameAOldLevel(String text) {
        viewHolder.tvOldLevel.setText(text);
    }

    @Override
    public void setFrameAOldPlayerValueValue(String text) {
        viewHolder.tvOldPlayerValueValue.setText(text);
    }

    @Override
    public void setFrameAOldLevelValue(String text) {
        viewHolder.tvOldLevelValue.setText(text);
    }

    @Override
    public void setFrameANormalPlayerValue(String text) {
        viewHolder.tvNormalPlayerValue.setText(text);
    }

    @Override
    public void setFrameANormalPlayerValueValue(String text) {
        viewHolder.tvNormalPlayerValueValue.setText(text);
    }

    @Override
    public void setFrameANormalLevel(String text) {
        viewHolder.tvNormalLevel.setText(text);
    }

    @Override
    public void setFrameANormalLevelValue(String text) {
        viewHolder.tvNormalLevelValue.setText(text);
    }

    @Override
    public void setFrameANormalPlanet(String text) {
        viewHolder.tvNormalPlanet.setText(text);
    }

    @Override
    public void setFrameANewPlayer(String text) {
        viewHolder.tvNewPlayer.setText(text);
    }

    @Override
    public void loadOldFootballer(Footballer footballer) {
        // PlayerView renders the given footballer; frame A holds two of these, for the old and the
        // normal footballer.
        viewHolder.pvFootballerA.drawPlayer(footballer);
    }

    @Override
    public void loadNormalFootballer(Footballer footballer) {
        viewHolder.pvFootballerB.drawPlayer(footballer);
    }

    @Override
    public void loadOldFootballerPlanet(int resId) {
        viewHolder.ivFootballerAPlanet.setImageResource(resId);
    }

    @Override
    public void loadNormalFootballerPlanet(int resId) {
        viewHolder.ivFootballerBPlanet.setImageResource(resId);
    }

    @Override
    public void setFrameAOldPlanetColor(int color) {
        setPlanetColor(viewHolder.tvOldPlanet, color);
    }

    @Override
    public void setFrameANormalPlanetColor(int color) {
        setPlanetColor(viewHolder.tvNormalPlanet, color);
    }

    /**
     * Recolours the shape behind a planet label; mutate gives this view its own drawable state so
     * the new colour does not spread to other views sharing the same drawable, and a view with no
     * background is skipped.
     */
    private void setPlanetColor(TextView tvPlanet, int color) {
        Drawable background = tvPlanet.getBackground();

        if (background != null) {
            // The cast assumes the background is a GradientDrawable; any other drawable type would
            // throw here.
            GradientDrawable gradientDrawable = (GradientDrawable) ((GradientDrawable) background).mutate();
            gradientDrawable.setColor(color);
        }
    }

    @Override
    public void setFrameAOldPlayerValueColor(int color) {
        viewHolder.tvOldPlayerValue.setTextColor(color);
    }

    @Override
    public void setFrameAOldLevelColor(int color) {
        viewHolder.tvOldLevel.setTextColor(color);
    }

    @Override
    public void setFrameAOldAnchorColor(int color) {
        viewHolder.oldAnchor.setBackgroundColor(color);
    }

    @Override
    public void setFrameANormalPlayerValueColor(int color) {
        viewHolder.tvNormalPlayerValue.setTextColor(color);
    }

    @Override
    public void setFrameANormalLevelColor(int color) {
        viewHolder.tvNormalLevel.setTextColor(color);
    }

    @Override
    public void setFrameANormalAnchorColor(int color) {
        viewHolder.normalAnchor.setBackgroundColor(color);
    }

    @Override
    public void setFrameBNameText(String text) {
        viewHolder.tvNewName.setText(text);
    }

    @Override
    public void setFrameBPlanetText(String text) {
        viewHolder.tvNewPlanet.setText(text);
    }

    @Override
    public void setFrameBPlayerValueText(String text) {
        viewHolder.tvNewPlayerValue.setText(text);
    }

    @Override
    public void setFrameBLevelText(String text) {
        viewHolder.tvNewLevel.setText(text);
    }

    @Override
    public void setFrameBPlayerValueValue(String text) {
        viewHolder.tvNewPlayerValueValue.setText(text);
    }

    @Override
    public void setFrameBLevelValue(String text) {
        viewHolder.tvNewLevelValue.setText(text);
    }

    @Override
    public void loadNewPlanet(int resId) {
        viewHolder.ivNewPlanet.setImageResource(resId);
    }

    @Override
    public void setFrameBNewLevelColor(int color) {
        viewHolder.tvNewLevel.setTextColor(color);
    }

    @Override
    public void setFrameBNewAnchorColor(int color) {
        viewHolder.newAnchor.setBackgroundColor(color);
    }

    @Override
    public void setFrameBNewPlayerValueColor(int color) {
        viewHolder.tvNewPlayerValue.setTextColor(color);
    }

    @Override
    public void setFrameBNewPlanetColor(int color) {
        setPlanetColor(viewHolder.tvNewPlanet, color);
    }

    @Override
    public void loadNewFootballer(Footballer footballer) {
        viewHolder.pvNewFootballer.drawPlayer(footballer);
    }

    @Override
    public void setFrameBFootballerNewPlayerColor(int color) {
        viewHolder.tvFootballerNewPlayer.setBackgroundColor(color);
    }

    @Override
    public void setFrameBFootballerNewPlayerText(String text) {
        viewHolder.tvFootballerNewPlayer.setText(text);
    }

    @Override
    public void loadNewFootballerLevel(String url) {
        // Loaded with default options, so this icon is shown as downloaded, without tinting.
        ImageLoader.getInstance().displayImage(url, viewHolder.ivNewFootballerLevel);
    }

    @Override
    public void setFrameBPlayerValueTint(final int color) {
        // Same options as obtainDisplayImageOptions builds; the post-processor recolours the
        // decoded icon before it is shown.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return tintBitmap(bitmap, color);
                    }
                })
                .build();

        String uri = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivNewPlayerValue, displayImageOptions);
    }

    /**
     * Draws the source once, then draws it again with SRC transfer and an SRC_IN colour filter, so
     * each pixel takes the given colour's RGB while its alpha becomes the colour's alpha times the
     * pixel's; e.g. with an opaque colour, a half-transparent pixel comes out as that colour at
     * half alpha and a fully transparent pixel stays transparent.
     */
    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ARGB_8888 keeps the alpha channel, which the tint relies on to preserve the icon's
        // shape.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);

        Paint paint = new Paint();
        // Filtering is off; source and bounds are the same size, so each pixel maps one to one.
        paint.setFilterBitmap(false);
        canvas.drawBitmap(bitmap, null, bounds, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        ColorFilter cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(cf);

        canvas.drawBitmap(bitmap, null, bounds, paint);

        return resultBitmap;
    }

    @Override
    public void setFrameBLevelTint(int color) {
        String uri = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivNewLevel, obtainDisplayImageOptions(color));
    }

    @Override
    public void setFrameAOldPlayerValueTint(int color) {
        String uri = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivOldPlayerValue, obtainDisplayImageOptions(color));
    }

    @Override
    public void setFrameAOldLevelTint(int color) {
        String uri = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivOldLevel, obtainDisplayImageOptions(color));
    }

    @Override
    public void setFrameANormalPlayerValueTint(int color) {
        String uri = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivNormalPlayerValue, obtainDisplayImageOptions(color));
    }

    @Override
    public void setFrameANormalLevelTint(int color) {
        String uri = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage(uri, viewHolder.ivNormalLevel, obtainDisplayImageOptions(color));
    }

    /**
     * Builds fresh options on each call so the processor captures the colour asked for.
     */
    private DisplayImageOptions obtainDisplayImageOptions(final int color) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return tintBitmap(bitmap, color);
                    }
                })
                .build();
    }

    @Override
    public void setFrameBLineUpButtonText(String text) {
        viewHolder.btLineUp.setText(text);
    }

    @Override
    public void launchLineUp() {
        // Replaces this fragment with an Alineacion fragment through the host interface.
        miInterfaz.cambiarDeFragment(new Alineacion());
    }

    @Override
    public void startAnimations(final AnimationValues animationValues) {
        // Deferred to the view's message queue, so the animator starts after the current pass,
        // once the presenter has set the values on the views.
        viewHolder.view.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder != null) {
                    FootballerPlanetUpAnimator animator = new FootballerPlanetUpAnimator(viewHolder, animationValues);
                    animator.startAnimations();
                }
            }
        });
    }

    @Override
    public void setHasToBrakeTheFlow(boolean hasToBrakeTheFlow) {
        this.hasToBrakeTheFlow = hasToBrakeTheFlow;
    }
}
