/*
 * Drives the two-slot sell-market screen. initialize loads the ad, texts and resources, then
 * starts an asynchronous fetch. onGetSellDataSuccess stores the SellPlayersMarket that all later
 * callbacks read. Each redraw resets both slots to their default look and then fills the slot
 * named by each offer's getSlot. The view timer runs only while offers exist. Timer ticks rewrite
 * the countdown text and refetch once an on-sale offer reaches zero. Picking a footballer opens
 * the sell screen, and confirming an action button collects the sale through CollectSell.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerCallback;
import com.fennenex.core.sellmarket.interactor.CollectSell;
import com.fennenex.core.sellmarket.interactor.CollectSellImpl;
import com.fennenex.core.sellmarket.interactor.GetSellData;
import com.fennenex.core.sellmarket.interactor.GetSellDataImpl;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class SellMarketPresenterImpl extends BasePresenterImpl implements SellMarketPresenter, FootballerPickerCallback, GetSellData.GetSellDataCallback, CollectSell.CollectSellCallback {
    private static final long serialVersionUID = -3868742797261087059L;
    /**
     * Set by the picker button that was clicked, before the picker opens, and read when a
     * footballer is selected. It is 0 until either button is clicked.
     */
    private int currentSlot;
    private SellMarketView view;
    /**
     * Null until the first successful fetch. onFootballerSelected, onFootballerUpdate and
     * onCollectSellSuccess dereference it without a check, so they need that fetch to have
     * finished.
     */
    private SellPlayersMarket sellPlayersMarket;

    @Override
    public void initialize() {
        // The cast must come first because every later call in initialize uses this typed field.
        this.view = (SellMarketView)super.view;
        view.loadAd(AdLocation.SELLMARKET);
        loadTexts();
        loadResources();
        obtainData();
    }

    private void obtainData() {
        // The loading indicator shown here is hidden in onGetSellDataSuccess.
        view.showLoading();
        //Vamos a obtener los datos
        GetSellData getSellData = new GetSellDataImpl();
        getSellData.execute(this);
    }

    private void loadResources() {
        RosterEmployee rosterEmployee = FMEmployeeManager.getInstance().getRosterEmployee();
        String employeeUrl = rosterEmployee.getImageUrlForPose(1);
        view.loadEmployeeImage(employeeUrl);
        view.setFootballerIcon(1, R.drawable.icon_crono);
        // Both slots start without the auctions badge or the action button until data arrives.
        view.hideAuctions(1);
        view.hideAuctions(2);
        view.hideFootballerActionButton(1);
        view.hideFootballerActionButton(2);
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "mercado_vender"));
        view.setSelectFootballerText(Lang.get("comun", "selecciona_jugador"));
    }

    @Override
    public void onPickerTwoButtonClick() {
        currentSlot = 2;
        launchFootballerPicker();
    }

    @Override
    public void onPickerOneButtonClick() {
        currentSlot = 1;
        launchFootballerPicker();
    }

    private void launchFootballerPicker() {
        RosterEmployee rosterEmployee = FMEmployeeManager.getInstance().getRosterEmployee();
        String employeeUrl = rosterEmployee.getImageUrlForPose(1);
        FootballerPickerSellConfig config = new FootballerPickerSellConfig();
        config.setTitle(Lang.get("seccion", "sell_player"));
        config.setCallback(this);
        config.setEmployeeUrl(employeeUrl);
        config.setMessage(Lang.get("vender_jugador", "selecciona_jugador"));
        view.launchFootballerPicker(config);
    }

    @Override
    public void onFootballerSelected(Footballer footballer) {
        // Passes the slot chosen before the picker opened and the config from the last fetch.
        view.launchSellFootballer(footballer, currentSlot, sellPlayersMarket.getConfig());
    }

    @Override
    public void onGetSellDataSuccess(SellPlayersMarket sellPlayersMarket) {
        view.hideLoading();

        this.sellPlayersMarket = sellPlayersMarket;

        updateSlots();
    }

    private void updateSlots() {
        // Resetting first means a slot whose offer is gone falls back to the default view.
        loadDefaultSlots();
        List<Offer> footballers = sellPlayersMarket.getFootballers();

        // The list must be non-null here. Offers whose slot is neither 1 nor 2 are skipped by
        // updateSlots(Offer).
        for(Offer footballer : footballers) {
            updateSlots(footballer);
        }

        // The timer runs only while at least one offer is listed; an empty list stops it.
        if(footballers.size() > 0) {
            view.startTimer();
        } else {
            view.stopTimer();
        }
    }

    private void loadDefaultSlots() {
        // Slots are numbered from 1, so the loop covers exactly slots 1 and 2.
        int slot = 1;
        while(slot <= 2) {
            view.hideFootballerActionButton(slot);
            view.hideAuctions(slot);
            view.showDefaultSlot(slot);
            view.hideFootballerSlot(slot);
            slot++;
        }
    }

    private void updateSlot(int slot, Offer footballer) {
        view.hideDefaultSlot(slot);
        view.showFootballerSlot(slot);
        view.showAuctions(slot);
        view.setAuctionsCount(slot, Functions.formatNumber(footballer.getAuctionsCount()));
        view.drawPlayer(slot, footballer);
        view.setFootballerTime(slot, Functions.getFormattedTextFromSecs(footballer.getOfferCountdown()));
        view.setFootballerName(slot, footballer.getNickname());
        // The icon name is built from the level; for example, level 3 gives "icon_level3.png",
        // resolved through Config.cdn.
        String levelUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
        view.drawFootballerLevel(slot, levelUrl);
        loadActionButton(slot, footballer);

        // This final check decides the badge's visibility from the count alone, overriding the
        // earlier show and any hide in loadActionButton.
        if(footballer.getAuctionsCount() > 0) {
            view.showAuctions(slot);
        } else {
            view.hideAuctions(slot);
        }
    }

    private void loadActionButton(int slot, Offer footballer) {
        SellType sellType = footballer.getSellType();
        // No sell type means no button; loadDefaultSlots already hid it.
        if(sellType == null) {
            view.hideAuctions(slot);
        } else {
            switch(sellType) {
                // An offer still on sale gets no action button; only OBTAIN_CASH and OBTAIN_PLAYER
                // show one.
                case ON_SALE:
                    view.hideAuctions(slot);
                    break;
                case OBTAIN_CASH:
                    loadObtainCashButton(slot, footballer);
                    break;
                case OBTAIN_PLAYER:
                    loadObtainPlayerButton(slot, footballer);
                    break;
            }
        }
    }

    private void loadObtainPlayerButton(int slot, Offer footballer) {
        view.showFootballerActionButton(slot);
        view.setBackgroundActionButtonColor(slot, 0xFFE46161);
        view.setActionButtonText(slot, Lang.get("vender_jugador", "recover_player"));
        // The listener carries this offer, which returns to onActionButtonClick when tapped.
        view.setActionButtonListener(slot, footballer);
    }

    private void loadObtainCashButton(int slot, Offer footballer) {
        view.showFootballerActionButton(slot);
        view.setBackgroundActionButtonColor(slot, 0xFF4CC189);
        view.setActionButtonText(slot, Lang.get("vender_jugador", "recoger_cash"));
        view.setActionButtonListener(slot, footballer);
    }

    @Override
    public void onTimerUpdate() {
        // A tick before the first fetch simply stops the timer.
        if(sellPlayersMarket != null) {
            List<Offer> footballers = sellPlayersMarket.getFootballers();

            for(Offer footballer : footballers) {

                switch(footballer.getSlot()) {
                    case 1:
                        updateTimer(1, footballer);
                    break;
                    case 2:
                        updateTimer(2, footballer);
                    break;
                }

                // The first on-sale offer at or below zero stops the timer and refetches, and the
                // break skips the remaining offers. The fresh data restarts the timer through
                // updateSlots if offers remain.
                boolean onSell = SellType.ON_SALE == footballer.getSellType();
                if(onSell && footballer.getOfferCountdown() <= 0) {
                    view.stopTimer();
                    obtainData();
                    break;
                }
            }
        } else {
            view.stopTimer();
        }
    }

    private void updateTimer(int slot, Offer footballer) {
        String time = Functions.getFormattedTextFromSecs(footballer.getOfferCountdown());
        view.setFootballerTime(slot, time);
    }

    @Override
    public void onFootballerUpdate(Offer footballer) {
        // Creates the list when the response had none, so the new offer can be appended. Then both
        // slots are redrawn.
        if(sellPlayersMarket.getFootballers() == null) {
            sellPlayersMarket.setFootballers(new ArrayList<Offer>());
        }
        sellPlayersMarket.getFootballers().add(footballer);
        updateSlots();
    }

    /**
     * Routes one offer to its slot's drawing; any slot value other than 1 or 2 draws nothing.
     */
    private void updateSlots(Offer footballer) {
        switch(footballer.getSlot()) {
            case 1:
                updateSlot(1, footballer);
                break;
            case 2:
                updateSlot(2, footballer);
                break;
        }
    }

    @Override
    public void onActionButtonClick(Offer footballer) {
        // Only asks for confirmation; the collect request is sent from onActionDialogConfirmed.
        view.showActionDialog(footballer);
    }

    @Override
    public void onActionDialogConfirmed(Offer footballer) {
        // This loading indicator is hidden in onCollectSellSuccess.
        view.showLoading();
        CollectSell collectSell = new CollectSellImpl();
        collectSell.execute(footballer.getId(), this);
    }

    @Override
    public void onCollectSellSuccess(SellPlayersMarket sellPlayersMarket) {
        // Only the offer list is taken from the response; the config from the earlier fetch is
        // kept.
        this.sellPlayersMarket.setFootballers(sellPlayersMarket.getFootballers());
        view.hideLoading();
        updateSlots();
    }
}
