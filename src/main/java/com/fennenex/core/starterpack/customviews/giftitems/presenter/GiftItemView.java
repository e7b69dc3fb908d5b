/*
 * Callbacks the gift items presenter uses to render a row of gift items, each addressed by its
 * zero-based position in the list given to initialize.
 */
package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import android.content.Context;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;

public interface GiftItemView {

    void setGiftItemTitle(int position, String title);

    /**
     * Receives the value from Functions.getPersonalizedColor, as does configureDescriptionIcon.
     */
    void setGiftItemBorderColor(int position, int colorId);

    void setGiftItemSubtitle(int position, String subtitle);

    void loadGiftItemImage(int position, String imageUrl);

    /**
     * The presenter needs this only to compute the personalised colour.
     */
    Context getContext();

    void hideDescriptionIcon(int position);

    void showDescriptionIcon(int position);

    void configureDescriptionIcon(int position, int colorId);

    void showDescriptionDialog(GiftItem giftItem);

    void setSubtitleCompoundDrawable(int position, int drawable);

    void showLicenseLabel(int position);

    void setGiftItemLicenseLabelText(int position, String license);

    /**
     * The first string is the real gift's background image and the second is the CDN URL of its
     * item image.
     */
    void loadGiftItemComposedImage(int position, String background, String gift);

    void showFootballerContainer(int position);

    void setGiftItemFootballerLevel(int position, String footballerLevelUrl);

    void loadFootballerImage(int position, Footballer footballer);

    /**
     * Receives the current user's planet, not one taken from the footballer.
     */
    void setFootballerPlanetImage(int position, Planet planet);

    void showGiftItemTick(int position);

    void loadDefaultFootballerImage(int position);

    void hideFootballerPlanetImage(int position);

    void showFootballerPlanetImage(int position);
}
