/*
 * Drives the gift item view by position. initialize stores the list, looks up the current user's
 * planet and pushes title, border colour, subtitle, image, type-specific extras and
 * description-icon state for each item in list order. That planet is only available after
 * initialize, as is the list used by markAsOwned, so both depend on initialize being called first.
 */
package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import android.text.TextUtils;

import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftPlayer;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftRealGift;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;

import java.util.List;

public class GiftItemPresenterImpl implements GiftItemsPresenter {

    private GiftItemView view;
    private List<GiftItem> giftItems;
    /**
     * Resolved from the logged-in user in initialize, and used as the planet image for every
     * PLAYER gift rather than the footballer's own planet.
     */
    private Planet planet;

    public GiftItemPresenterImpl(GiftItemView view) {
        this.view = view;
    }

    @Override
    public void initialize(List<GiftItem> giftItems) {
        this.giftItems = giftItems;
        planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        loadGiftItems();
    }

    private void loadGiftItems() {
        // Position passed to the view matches the item's order in the list, starting at 0.
        int index = 0;
        for (GiftItem giftItem : giftItems) {
            view.setGiftItemTitle(index, giftItem.getTitle());
            view.setGiftItemBorderColor(index, Functions.getPersonalizedColor(view.getContext()));
            view.setGiftItemSubtitle(index, giftItem.getSubtitle());
            loadGiftItemImage(index, giftItem);
            loadCustomGifts(index, giftItem);
            loadDescription(index, giftItem);
            index++;
        }
    }

    private void loadDescription(int index, GiftItem giftItem){
        String description = giftItem.getDescription();
        // An empty or null description hides the icon, matching onGiftItemClick, which shows no
        // dialog in that case.
        if (TextUtils.isEmpty(description)) {
            view.hideDescriptionIcon(index);
        }else{
            view.showDescriptionIcon(index);
        }
        // Colour is applied whether the icon is shown or hidden.
        view.configureDescriptionIcon(index, Functions.getPersonalizedColor(view.getContext()));
    }


    private void loadCustomGifts(int index, GiftItem giftItem){
        GiftType type = giftItem.getGiftType();
        // Only LICENSE and EQUIPMENT get extra decoration; any other type falls through with
        // nothing added.
        switch (type){
            case LICENSE:
                loadLicenseGift(index);
                break;
            case EQUIPMENT:
                loadEquipmentGift(index);
                break;
        }
    }

    private void loadEquipmentGift(int index) {
        view.setSubtitleCompoundDrawable(index, R.drawable.teamvalue_white);
    }

    private void loadLicenseGift(int index) {
        view.showLicenseLabel(index);
        view.setGiftItemLicenseLabelText(index, Lang.get("megapremio", "tu_club_gratis"));
    }

    private void loadGiftItemImage(int index, GiftItem giftItem){
        GiftType giftType = giftItem.getGiftType();
        if (GiftType.REAL_GIFT == giftType){
            // Real gifts combine their own background image with the CDN URL of the item image;
            // the cast relies on REAL_GIFT items being GiftRealGift instances.
            view.loadGiftItemComposedImage(index, ((GiftRealGift)giftItem).getBackgroundImage(), Config.cdn.getUrl(giftItem.getImage()));
        }else{
            view.loadGiftItemImage(index, Config.cdn.getUrl(giftItem.getImage()));
            // Both player kinds show the footballer container, but only a specific PLAYER has a
            // footballer to draw.
            if (GiftType.PLAYER == giftType || GiftType.RANDOM_PLAYER == giftType){
                view.showFootballerContainer(index);

                if (GiftType.PLAYER == giftType){
                    Footballer footballer = ((GiftPlayer)giftItem).getFootballer();
                    // The level icon name embeds the footballer's level, so level 5 gives the CDN
                    // URL for "icon_level5.png".
                    String footballerLevelUrl = Config.cdn.getUrl(String.format("icon_level%s.png", footballer.getLevel()));
                    view.setGiftItemFootballerLevel(index, footballerLevelUrl);
                    view.loadFootballerImage(index, footballer);
                    view.showFootballerPlanetImage(index);
                    view.setFootballerPlanetImage(index, planet);

                }else{
                    view.hideFootballerPlanetImage(index);
                    view.loadDefaultFootballerImage(index);
                }

            }

        }
    }

    @Override
    public void onGiftItemClick(GiftItem giftItem) {
        String description = giftItem.getDescription();
        if (!TextUtils.isEmpty(description)){
            view.showDescriptionDialog(giftItem);
        }
    }

    @Override
    public void markAsOwned() {
        // Ticks positions 0 to size minus 1 in list order.
        int index = 0;
        for (GiftItem giftItem : giftItems) {
            view.showGiftItemTick(index++);
        }
    }

}
