/*
 * Callbacks the friends presenter uses to set the screen's texts, start a Facebook login, open the
 * help reward for a gift item and show the invite confirmation.
 */
package com.fennenex.core.friends.host.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

/**
 *
 * Vista de la MVP function de Amigos.
 *
 */
public interface FriendsView extends BaseView {


    void launchHelpReward(GiftItem giftItem);

    void doFacebookLogin();

    void setSectionTitle(String string);

    void setAddFriendsText(String string);

    void showNewFriendsConfirmationDialog(String title, String message);
}
