/*
 * Supplies the help-reward view with its localized texts and gift visuals. setView must run before
 * initialize, which writes every fixed string from Lang sections. loadGiftItem branches on the
 * gift type: coins get an amount text and a franchise-specific CDN image, and a random player gets
 * a bundled drawable. Both branches put the same text and image on the user and friend sides. The
 * button handlers close the view, and continue then asks it to add friends.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import android.support.annotation.NonNull;

import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftCoins;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.gifts.model.GiftType;

public class HelpRewardPresenterImpl extends BasePresenterImpl implements HelpRewardPresenter {
    private HelpRewardView view;

    /**
     * Keeps a typed HelpRewardView reference beside the base one; any other BaseView makes the
     * cast throw.
     */
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (HelpRewardView) view;
    }

    @Override
    public void initialize() {
        loadTexts();
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("socios", "invitar_amigos"));
        view.setMessageText(Lang.get("socios", "si_invitas"));
        view.setInstructionsText(Lang.get("socios", "importante_premios_socios"));
        view.setContinueButtonText(Lang.get("comun", "continuar"));
        view.setUserTitleText(Lang.get("comun", "tu"));
        view.setFriendTitleText(Lang.get("socios", "tu_amigo"));
    }

    @Override
    public void loadGiftItem(GiftItem giftItem) {
        // Null items and unrecognized gift types leave the views untouched.
        if (giftItem != null) {
            if (GiftType.COINS == giftItem.getGiftType()) {
                loadCoins((GiftCoins) giftItem);
            } else if (GiftType.RANDOM_PLAYER == giftItem.getGiftType()) {
                loadRandomPlayer();
            }
        }
    }

    private void loadCoins(@NonNull GiftCoins giftItem) {
        // For an amount of 500 this yields "+500 " followed by the Lang text for the escudos key.
        String coinsText = String.format("+%s %s", giftItem.getAmount(), Lang.get("comun", "escudos"));
        view.setUserDescriptionText(coinsText);
        view.setFriendDescriptionText(coinsText);
        // For a franchise id of 3 this builds personalizada.coins_prize_micuenta_3.png, which
        // Config.cdn then turns into a full URL.
        String url = String.format("personalizada.coins_prize_micuenta_%s.png",
                UserManager.getInstance().getUser().getFranchiseIdForImage());
        url = Config.cdn.getUrl(url);
        view.setUserGiftImage(url);
        view.setFriendGiftImage(url);
    }

    private void loadRandomPlayer() {
        String playerText = Lang.get("oferta_principiante", "jugador_aleatorio");
        view.setUserDescriptionText(playerText);
        view.setFriendDescriptionText(playerText);
        String url = String.format("drawable://%s", R.drawable.portrait_oculto_premios_sprints);
        view.setUserGiftImage(url);
        view.setFriendGiftImage(url);
    }

    @Override
    public void onCloseButtonClick() {
        view.closeView();
    }

    @Override
    public void onContinueButtonClick() {
        // The view is removed first, and then the callback runs.
        view.closeView();
        view.addFacebookFriends();
    }

}
