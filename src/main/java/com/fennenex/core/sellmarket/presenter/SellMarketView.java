/*
 * Screen operations the sell market presenter drives: a timer, section texts, the footballer
 * picker, the sell flow and per-slot display. Every slot method takes a slot id. Each slot
 * switches between a default look and a footballer look with a name, level image, time, icon,
 * auction count and action button.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface SellMarketView extends BaseView {
    void startTimer();

    void stopTimer();

    void setSectionTitle(String text);

    void loadEmployeeImage(String url);

    void setSelectFootballerText(String text);

    void launchFootballerPicker(FootballerPickerSellConfig config);

    /**
     * Passes the footballer, its slot id and the SellConfig on to the sell flow.
     */
    void launchSellFootballer(Footballer footballer, int slot, SellConfig config);

    /**
     * Default and footballer views have separate show and hide calls, so switching a slot takes
     * one hide and one show for the same id.
     */
    void showDefaultSlot(int slotId);

    void hideDefaultSlot(int slotId);

    void showFootballerSlot(int slotId);

    void hideFootballerSlot(int slotId);

    void drawPlayer(int slotId, Offer offer);

    void setFootballerName(int slotId, String name);

    void drawFootballerLevel(int slotId, String url);

    void setFootballerTime(int slotId, String time);

    void setFootballerIcon(int slotId, int icon);

    void hideAuctions(int slotId);

    void showAuctions(int slotId);

    void setAuctionsCount(int slotId, String count);

    void hideFootballerActionButton(int slotId);

    void showFootballerActionButton(int slotId);

    void setBackgroundActionButtonColor(int slotId, int color);

    void setActionButtonText(int slotId, String text);

    /**
     * Binds the slot's button to this Offer, the same type that onActionButtonClick and
     * onActionDialogConfirmed take.
     */
    void setActionButtonListener(int slotId, Offer offer);

    void showActionDialog(Offer offer);

    void loadAd(AdLocation adLocation);
}
