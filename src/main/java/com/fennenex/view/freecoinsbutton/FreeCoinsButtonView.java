/*
 * An image button offers free coins either through a rewarded video or through an offer wall,
 * chosen from the desktop free-coins config held by the ads singleton. When attached, it shows
 * itself only if that config is enabled and the capping manager allows a video at FREE_COINS;
 * show() re-applies the mode without those checks, and hide() removes it. In video mode the view
 * registers itself as the video callback before loading, and the reward and error callbacks detach
 * it again. A reward is announced by posting an event on the default EventBus.
 */
package com.fennenex.view.freecoinsbutton;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.DesktopFreeCoinsButton;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.interfaces.MiInterfaz;

import de.greenrobot.event.EventBus;

public class FreeCoinsButtonView extends AppCompatImageView implements VideoCallback {

    /**
     * Config snapshot, re-read from the singleton on every attach and every show().
     */
    private DesktopFreeCoinsButton desktopFreeCoinsButton;

    public FreeCoinsButtonView(Context context) {
        super(context);
    }

    public FreeCoinsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeCoinsButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor only a preview drawable is set, and every ad and singleton lookup
        // is skipped.
        if(isInEditMode()) {
            setImageResource(R.drawable.free_coins_home_video);
        }
        else {
            desktopFreeCoinsButton = AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton();

            // Both checks must pass; otherwise the listener is cleared as well as the view hidden,
            // so an earlier click handler cannot fire.
            if(desktopFreeCoinsButton.isEnabled() && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS)) {
                setVisibility(VISIBLE);
                switch (desktopFreeCoinsButton.getType()) {
                    case VIDEOS:
                        loadVideosMode();
                        break;
                    case TAPJOY:
                        loadTapjoyMode();
                        break;
                    // Any type other than VIDEOS or TAPJOY leaves the button hidden and inert.
                    default :
                        setOnClickListener(null);
                        setVisibility(GONE);
                        break;
                }

            }
            else {
                setOnClickListener(null);
                setVisibility(GONE);
            }
        }
    }

    private void loadVideosMode() {
        setImageResource(R.drawable.free_coins_home_video);
        // A click does nothing when no Activity is found up the context chain.
        setOnClickListener(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            if(mainActivity != null) {
                mainActivity.showLoading();
                // The callback is attached before loadVideo so that onVideoLoaded can hide the
                // loading indicator shown just above.
                mainActivity.getFMAds().attachVideoCallback(this);
                mainActivity.getFMAds().loadVideo(VideoLocation.FREE_COINS_HOME_BUTTON, this);
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; for a view inflated with a theme
     * wrapper around the activity, this returns the activity after one unwrap, and it returns null
     * when the chain ends first.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void loadTapjoyMode() {
        setImageResource(R.drawable.free_coins_home_box);
        setOnClickListener(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            if(mainActivity != null) {
                mainActivity.getFMAds().launchTapjoyOfferWall();
            }
        });
    }

    public void hide() {
        setOnClickListener(null);
        setVisibility(GONE);
    }

    /**
     * Unlike onAttachedToWindow, this makes the button visible without checking isEnabled or video
     * capping.
     */
    public void show() {
        desktopFreeCoinsButton = AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton();
        setVisibility(VISIBLE);
        switch (desktopFreeCoinsButton.getType()) {
            case VIDEOS:
                loadVideosMode();
                break;
            case TAPJOY:
                loadTapjoyMode();
                break;
            default :
                setOnClickListener(null);
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onReward(VideoLocation videoLocation, String securityToken, MetricData metricData) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null) mainActivity.getFMAds().detachVideoCallback(this);
        // The coin amount comes from the free-coins section of the video rewards config rather
        // than from the video; the token and metrics from the ad are passed through unchanged.
        EventBus.getDefault().post(new OnUserVideoReward(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getFreeCoins().getExtraCoins(), securityToken, metricData));
    }

    @Override
    public void onVideoLoaded() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null) {
            mainActivity.hideLoading();
        }
    }

    /**
     * Detaching here, as in onReward, stops a later load from reaching this view.
     */
    @Override
    public void onError() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null) {
            mainActivity.getFMAds().detachVideoCallback(this);
            mainActivity.hideLoading();
        }
        // The message is shown whether or not the activity was found, using localized title and
        // text from Lang.
        ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage((MiInterfaz) getActivity());
        errorOkWithMessage.process(Lang.get("alertas", "info"), Lang.get("shieldcash", "videos_no_disponibles"));
    }
}
