/*
 * Shows a full-screen overlay that compares the reward the user gets for inviting a friend with
 * the reward the friend gets. On construction it inflates the help_reward layout and binds its
 * child views. It then creates a presenter, attaches itself and lets the presenter fill in the
 * fixed texts, and only then wires the close and continue buttons to the presenter. The caller
 * passes a GiftItem through loadGiftItem; the presenter turns it into descriptions and image URLs
 * and pushes them back through the setter methods. Both buttons remove this layer from
 * MainActivity, and continue also forwards to the optional Callback.
 */
package com.fennenex.core.friends.customviews.helpreward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardPresenter;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardPresenterImpl;
import com.fennenex.core.friends.customviews.helpreward.presenter.HelpRewardView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HelpReward extends FrameLayout implements HelpRewardView {
    private ImageViewPulsado ivpClose;
    private TextView tvTitle, tvMessage, tvInstructions, tvUserTitle, tvUserDescription, tvFriendTitle,
            tvFriendDescription;
    private Button btContinue;
    private ImageView ivUserGift, ivFriendGift;
    
    private HelpRewardPresenter presenter;
    /**
     * Stays null unless the Callback constructor is used; in that case continue only closes the
     * overlay.
     */
    private Callback callback;
    
    
    /**
     * Each constructor ends in init, so the view is built and filled with text whichever way it is
     * created.
     */
    public HelpReward(Context context) {
        super(context);
        init();
    }
    
    public HelpReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public HelpReward(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * The callback is stored before init, and it is not read until the continue button is pressed.
     */
    public HelpReward(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        init();
    }

    /**
     * Order matters: the presenter's initialize calls the text setters, which dereference views
     * bound in inflateViews. setView must also precede initialize, because the presenter writes
     * through its stored view reference.
     */
    private void init(){
        inflateViews();
        presenter = new HelpRewardPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookCloseListener();
        hookContinueListener();
    }

    private void hookContinueListener() {
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
    }

    private void hookCloseListener() {
        ivpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void inflateViews() {
        // Inflated without attaching, then added explicitly so the layout root becomes this
        // frame's only child.
        View view = Layer.inflar(getContext(), R.layout.help_reward, this, false);
        addView(view);

        // closeView later removes the layer by this same safe layout id, so the two lookups must
        // stay on the same layout resource.
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.help_reward));

        Views vw = new Views(this);
        bindViews(vw);
    }
    
    /**
     * Each cast assumes the element type declared in help_reward; a mismatch throws
     * ClassCastException when the view is built.
     */
    private void bindViews(Views vw) {
        ivpClose = (ImageViewPulsado) vw.get(R.id.iv_close);
        tvTitle = (TextView) vw.get(R.id.help_reward_tv_title);
        tvMessage = (TextView) vw.get(R.id.help_reward_tv_message);
        tvInstructions = (TextView) vw.get(R.id.help_reward_tv_instructions);
        btContinue = (Button) vw.get(R.id.help_reward_bt_continue);
        tvUserTitle = (TextView) vw.get(R.id.help_reward_tv_user_title);
        tvUserDescription = (TextView) vw.get(R.id.help_reward_tv_user_description);
        tvFriendTitle = (TextView) vw.get(R.id.help_reward_tv_friend_title);
        tvFriendDescription = (TextView) vw.get(R.id.help_reward_tv_friend_description);
        ivUserGift = (ImageView) vw.get(R.id.help_reward_iv_user_reward);
        ivFriendGift = (ImageView) vw.get(R.id.help_reward_iv_friend_reward);
    }

    /**
     * Delegates to the presenter, which ignores null and gift types other than coins or random
     * player, leaving the reward views unchanged.
     */
    public void loadGiftItem(GiftItem giftItem) {
        presenter.loadGiftItem(giftItem);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void processServerError(int errorCode, String titulo, String desc) {

    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    @Override
    public void showLevelUp() {

    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {

    }

    @Override
    public void showNoConnectionDialog(String message) {

    }

    @Override
    public void showInfoDialog(String text) {

    }

    @Override
    public int getPersonalizedColor() {
        return 0;
    }

    @Override
    public boolean isViewVisible() {
        return false;
    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {

    }

    @Override
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    @Override
    public void setMessageText(String text) {
        tvMessage.setText(text);
    }

    @Override
    public void setInstructionsText(String text) {
        tvInstructions.setText(text);
    }

    @Override
    public void setContinueButtonText(String text) {
        btContinue.setText(text);
    }

    /**
     * Requires the view to have been created with a MainActivity context; any other context makes
     * this cast throw.
     */
    @Override
    public void closeView() {
        ((MainActivity) getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.help_reward));
    }

    /**
     * Does nothing when no callback was supplied.
     */
    @Override
    public void addFacebookFriends() {
        if (callback != null) callback.addFacebookFriends();
    }

    @Override
    public void setUserTitleText(String text) {
        tvUserTitle.setText(text);
    }

    @Override
    public void setFriendTitleText(String text) {
        tvFriendTitle.setText(text);
    }

    @Override
    public void setUserDescriptionText(String text) {
        tvUserDescription.setText(text);
    }

    @Override
    public void setFriendDescriptionText(String text) {
        tvFriendDescription.setText(text);
    }

    @Override
    public void setUserGiftImage(String url) {
        ImageLoader.getInstance().displayImage(url, ivUserGift);
    }

    @Override
    public void setFriendGiftImage(String url) {
        ImageLoader.getInstance().displayImage(url, ivFriendGift);
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {

    }

    /**
     * Lets the host react to the continue button after the overlay has closed.
     */
    public interface Callback {
        void addFacebookFriends();
    }
}
