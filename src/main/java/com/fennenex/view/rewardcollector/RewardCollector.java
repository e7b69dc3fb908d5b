/*
 * Custom FrameLayout that shows a promotion reward popup and acts as the passive view for
 * RewardCollectorImpl. Construction inflates the base layout, creates the presenter, binds it to
 * this view and initializes it, then wires the accept and close buttons. The accept button goes to
 * the presenter, which collects the reward and calls back into the setters here. Loading, error,
 * dialog and level-up requests are forwarded to the BaseView given to the two-argument
 * constructor. Closing removes this layer from the hosting CommonActivity by its layout id, and
 * detaching from the window tells the presenter to finish.
 */
package com.fennenex.view.rewardcollector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.button.Button;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorImpl;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorPresenter;
import com.fennenex.view.rewardcollector.presenter.RewardCollectorView;

public class RewardCollector extends FrameLayout implements RewardCollectorView{

    private static final int LAYOUT_ID = R.layout.reward_collector;
    /**
     * This id serves both as this view's own id (set in init) and as the key closeLayer passes to
     * removeLayerById, so the two always match.
     */
    public final static int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    // View
    private Views vw;

    //Base view
    private BaseView baseView;

    //Presenter
    private RewardCollectorPresenter presenter;

    /**
     * Only constructor that sets baseView; every delegating method and closeLayer dereference it,
     * so views built through the AttributeSet constructors have no host for those calls.
     */
    public RewardCollector(Context context, BaseView BaseView) {
        super(context);
        baseView = BaseView;
        init();
    }

    public RewardCollector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardCollector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Order matters: the layout must be inflated before Views wraps it, and the presenter must
     * have this view set before initialize, which immediately calls setCollectText on the accept
     * button.
     */
    private void init(){
        View view = Layer.inflar(getContext(), LAYOUT_ID, this, true);
        vw = new Views(view);
        setId(SAFE_LAYOUT_ID);

        presenter = new RewardCollectorImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void hookListeners(){
        hookAcceptListener();
        hookCloseListener();
    }

    private void hookCloseListener() {
        vw.get(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeLayer();
                    }
                }
        );
    }

    private void hookAcceptListener() {
        vw.get(R.id.reward_collector_bt_accept).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onAcceptClick();
                    }
                });
    }

    /**
     * Replaces whatever the container holds with the normal promotion layout before handing the
     * promotion to the presenter, because the presenter at once fills the title, description and
     * image views from that layout.
     */
    public void setPromotion(NormalPromotion promotion){
        FrameLayout flItemContainer = (FrameLayout) vw.get(R.id.reward_collector_fl_container);
        flItemContainer.removeAllViews();
        Layer.inflar(getContext(), R.layout.reward_collector_normal, flItemContainer, true);

        presenter.setPromotion(promotion);
    }

    @Override
    public void showLoading() {
        baseView.showLoading();
    }

    @Override
    public void hideLoading() {
        baseView.hideLoading();
    }

    @Override
    public void processServerError(int error, String title, String description) {
        baseView.processServerError(error, title, description);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void showLevelUp() {
        baseView.showLevelUp();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        baseView.showBuyMessageDialog(buyMessage);
    }

    @Override
    public void showNoConnectionDialog(String text) {
        baseView.showNoConnectionDialog(text);
    }

    @Override
    public void showInfoDialog(String message) {
        baseView.showInfoDialog(message);
    }

    @Override
    public int getPersonalizedColor() {
        return baseView.getPersonalizedColor();
    }

    /**
     * Always reports visible, regardless of whether the view is actually attached or shown.
     */
    @Override
    public boolean isViewVisible() {
        return true;
    }

    @Override
    public void launchPlanetLevelUp() {
        baseView.launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        baseView.launchWorldCupPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        baseView.launchFootballerPlanetUp(footballer);
    }

    @Override
    public void setCollectText(String text) {
        Button btAccept = (Button) vw.get(R.id.reward_collector_bt_accept);
        btAccept.setText(text);
    }

    @Override
    public void closeLayer() {
        // Requires baseView to be a CommonFragment attached to a CommonActivity; the layer is
        // found by SAFE_LAYOUT_ID, the same id set on this view in init.
        CommonActivity activity = (CommonActivity) ((CommonFragment) baseView).getActivity();
        activity.removeLayerById(SAFE_LAYOUT_ID);
    }

    @Override
    public void setTitle(String title) {
        TextView tvTitle = (TextView) vw.get(R.id.reward_collector_normal_tv_title);
        tvTitle.setText(title);
    }

    @Override
    public void setDescription(String description) {
        TextView tvDescription = (TextView) vw.get(R.id.reward_collector_normal_tv_description);
        tvDescription.setText(description);
    }

    @Override
    public void setTitleColor(int personalizatedColor) {
        TextView tvTitle = (TextView) vw.get(R.id.reward_collector_normal_tv_title);
        tvTitle.setTextColor(personalizatedColor);
    }

    /**
     * Resolves the relative imageUrl through the CDN config before downloading, unlike
     * setCoinsRewardImage, which receives a URL the presenter has already resolved.
     */
    @Override
    public void setImage(String imageUrl) {
        ImageView iv = (ImageView) vw.get(R.id.reward_collector_normal_iv);
        ImageDownloaderProvider
                .get()
                .setImageCacheTagged(Config.cdn.getUrl(imageUrl), iv);
    }

    @Override
    public void loadCoinsLayer() {
        FrameLayout flItemContainer = (FrameLayout) vw.get(R.id.reward_collector_fl_container);
        flItemContainer.removeAllViews();
        // Inflated without attaching so the returned view carries FrameLayout params generated by
        // the container, which can then be centered before the explicit addView.
        View view = Layer.inflar(getContext(), R.layout.item_daily_escudos, flItemContainer, false);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);

        flItemContainer.addView(view);

        // Requests a redraw once the container's contents have been swapped.
        invalidate();
    }

    @Override
    public void setCoinsRewardImage(String coinsRewardImage) {
        ImageView iv = (ImageView) vw.get(R.id.item_daily_escudos_iv);
        ImageDownloaderProvider
                .get()
                .setImageCacheTagged(coinsRewardImage, iv);
    }

    @Override
    public void setCoinsRewardAmount(String coinsAmount) {
        TextView tvAmount = (TextView) vw.get(R.id.item_daily_escudos_tv_cantidad);
        tvAmount.setText(coinsAmount);
    }

    @Override
    public void setCoinsRewardCoinsText(String coinsText) {
        TextView tvAmount = (TextView) vw.get(R.id.item_daily_escudos_tv_shields);
        tvAmount.setText(coinsText);
    }

    /**
     * The presenter uses this hook to launch the footballer planet level-up, if a collected player
     * reward set one, after the popup has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onDestroyView();
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        baseView.launchNewspaperSection(ftbLink);
    }
}
