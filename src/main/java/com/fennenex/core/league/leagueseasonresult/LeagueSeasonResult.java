/*
 * Fragment that shows the end-of-season league result as an overlay layer, driven by its
 * presenter. onCreateView returns only a placeholder. Once the activity is created, the presenter
 * is built and initialized, and it either closes the fragment or calls loadViews. loadViews
 * inflates the real layout, binds the widgets, pushes the view as a layer and hooks the buttons.
 * The setters and show/hide methods are called by the presenter and only work after loadViews has
 * bound the widgets. Destroying the view removes the layer and posts OnLeagueSeasonResultClosed.
 */
package com.fennenex.core.league.leagueseasonresult;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.league.OnLeagueSeasonResultClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenter;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenterImpl;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class LeagueSeasonResult extends CommonFragment implements LeagueSeasonResultView {

    private TextView tvTitle;
    private ImageView ivEmployee;
    private TextView tvMessage;
    private TextView tvKeepMoving;
    private Button btContinue;
    private ImageView ivClose;
    private TextView tvNextWeek;
    private ImageView ivOval;
    private TextView tvRewardTitle;
    private LinearLayout llRewardLayer;
    private TextView tvCashCoins;

    private int layoutId;
    /**
     * Id given to the inflated root, derived from layoutId in onCreateView; isFullScreenFragment
     * and onDestroyView use it to find this fragment's layer.
     */
    private int safeLayoutId;

    private LeagueSeasonResultPresenter presenter;

    /**
     * Takes no arguments; everything shown is read by the presenter from league info.
     */
    public static LeagueSeasonResult newInstance() {
        return new LeagueSeasonResult();
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen when no layer is shown or when the last layer is this fragment's
        // own root, matched by safeLayoutId.
        View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only an empty placeholder is returned here. The real layout is inflated in loadViews
        // once the presenter decides the result should be shown, so nothing appears if the
        // presenter closes at once.
        View emptyView = inflater.inflate(R.layout.vacio, container, false);
        layoutId = R.layout.league_season_result;
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        return emptyView;
    }

    /**
     * Must run before any presenter setter, since every widget field stays null until here.
     */
    private void bindViews(Views vw) {
        tvTitle = vw.get(R.id.league_season_result_tv_title);
        ivEmployee = vw.get(R.id.league_season_result_iv_employee);
        tvMessage = vw.get(R.id.league_season_result_tv_message);
        tvKeepMoving = vw.get(R.id.league_season_result_tv_keep_moving);
        btContinue = vw.get(R.id.league_season_result_bt_continue);
        ivClose = vw.get(R.id.iv_close);
        tvNextWeek = vw.get(R.id.league_season_result_tv_next_week);
        ivOval = vw.get(R.id.league_season_result_iv_oval);
        tvRewardTitle = vw.get(R.id.league_season_result_tv_reward_title);
        llRewardLayer = vw.get(R.id.league_season_result_ll_reward_layer);
        tvCashCoins = vw.get(R.id.league_season_result_tv_cash_coins);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Instantiate presenter
        presenter = new LeagueSeasonResultPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    private void hookListeners() {
        hookCloseListener();
        hookContinueListener();
    }

    private void hookCloseListener() {
        // 20dp is converted to pixels and added on every side of the close icon through a touch
        // delegate on its parent. The delegate is posted to the icon so its bounds are read later
        // rather than now.
        int marginInDp = (int) Functions.convertDpToPixel(20f);
        ivClose.post(Functions.getTouchDelegateRun((View) ivClose.getParent(), ivClose, marginInDp, marginInDp, marginInDp, marginInDp));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookContinueListener() {
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
    }

    /**
     * The layer is removed before the closed event is posted, so listeners of
     * OnLeagueSeasonResultClosed no longer find this layer.
     */
    @Override
    public void onDestroyView() {
        // Remove from layers
        miInterfaz.removeLayerById(safeLayoutId);

        // Notify
        EventBus.getDefault().post(new OnLeagueSeasonResultClosed());

        super.onDestroyView();
    }

    @Override
    public void closeFragment() {
        // Also used for early exits before loadViews, so it must not depend on bound widgets.
        miInterfaz.finishFragment();
    }

    @Override
    public void setTitleText(String titleText) {
        tvTitle.setText(titleText);
    }

    @Override
    public void loadEmployeeImage(String imageUrl) {
        // Uses the shared Universal Image Loader instance, which loads asynchronously and fills
        // the image view when the image is ready.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imageUrl, ivEmployee);
    }

    @Override
    public void setMessageText(String messageText) {
        tvMessage.setText(messageText);
    }

    @Override
    public void showKeepMovingText() {
        tvKeepMoving.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeepMovingText() {
        tvKeepMoving.setVisibility(View.GONE);
    }

    @Override
    public void setKeepMovingText(String keepMovingText) {
        tvKeepMoving.setText(keepMovingText);
    }

    @Override
    public void setContinueButtonText(String continueButtonText) {
        btContinue.setText(continueButtonText);
    }

    @Override
    public void setTitleTextColor(int titleTextColor) {
        tvTitle.setTextColor(titleTextColor);
    }

    @Override
    public void setNextWeekText(String nextWeekText) {
        tvNextWeek.setText(nextWeekText);
    }

    @Override
    public void showOval() {
        ivOval.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOval() {
        ivOval.setVisibility(View.GONE);
    }

    @Override
    public void setOvalColor(int ovalColor) {
        // Tints the oval with a colour filter instead of replacing its drawable.
        ivOval.setColorFilter(ovalColor);
    }

    @Override
    public void setRewardTitleText(String rewardTitleText) {
        tvRewardTitle.setText(rewardTitleText);
    }

    @Override
    public void showRewardLayer() {
        llRewardLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRewardLayer() {
        llRewardLayer.setVisibility(View.GONE);
    }

    @Override
    public void setCashCoinsText(String cashCoinsText) {
        tvCashCoins.setText(cashCoinsText);
    }

    @Override
    public void setCashCoinsTextDrawable(int cashCoinsTextDrawableRes) {
        // Resolved with no theme; the drawable is placed left of the amount text at its intrinsic
        // size.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), cashCoinsTextDrawableRes, null);
        tvCashCoins.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public Promotion getPromotion() {
        // Taken from the host; the presenter uses it to decide whether the continue button
        // collects the reward.
        return miInterfaz.getPromotion();
    }

    @Override
    public void hideNextWeekText() {
        tvNextWeek.setVisibility(View.GONE);
    }

    @Override
    public void showNextWeekText() {
        tvNextWeek.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadViews() {
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        // The root gets safeLayoutId before setLayer, so later layer lookups and removal by that
        // id match it.
        view.setId(safeLayoutId);
        Views vw = new Views(view);
        bindViews(vw);
        miInterfaz.setLayer(view);
        // Listeners are hooked last because they reference widgets bound just above.
        hookListeners();
    }
}
