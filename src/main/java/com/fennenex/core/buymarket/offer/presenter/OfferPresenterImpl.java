/*
 * Drives the make-an-offer screen for one sale. It fills the view's texts and images, sets the
 * cash wheel range, and reacts to amount changes, the pay button, confirmation and timer ticks.
 * The last amount reported by the picker is kept in lastSelectedAmount and used by both the cash
 * check and the offer request. A confirmed offer runs a DoOfferImpl with this presenter as its
 * callback; on success it sets alarms, broadcasts the new offer list and closes the view.
 */
package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.offer.interactor.DoOffer;
import com.fennenex.core.buymarket.offer.interactor.DoOfferImpl;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OfferPresenterImpl extends BasePresenterImpl implements OfferPresenter, DoOffer.DoOfferCallback {

    private OfferView view;
    private Sale sale;
    private Footballer footballer;
    private int lastSelectedAmount;
    private Config config;

    public OfferPresenterImpl(Sale sale, Footballer footballer, Config config) {
        this.sale = sale;
        this.footballer = footballer;
        this.config = config;
    }

    /**
     * The view is cast from the base presenter's field, so initialize must run after that field is
     * set and before the other methods here. The wheel maximum keeps only the sale's whole
     * millions: a value of 2,350,000 with multiplier 3 gives 2 × 3 × 1,000,000 = 6,000,000.
     */
    @Override
    public void initialize() {
        this.view = (OfferView) super.view;
        loadTexts();
        loadResources();

        view.setWheelRange(sale.getValue(), (sale.getValue() / 1000000) * config.getMultiplierLimitCash() * 1000000);
    }

    private void loadResources() {
        RosterEmployee rosterEmployee = FMEmployeeManager.getInstance().getRosterEmployee();
        view.loadEmployeeImage(rosterEmployee);
        view.drawPlayer(footballer);

        // The icon file name is built from the sale's level and resolved through the cdn config.
        String levelUrl = com.fennenex.data.Config.cdn.getUrl("icon_level" + sale.getLevel() + ".png");
        view.drawPlayerLevel(levelUrl);
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mercado_comprar"));

        String text = String.format("%s: %s", Lang.get("vender_jugador", "vendedor").toUpperCase(), sale.getSaleman().getName());
        view.setSalemanText(text);

        view.setAskingPrizeText(Lang.get("vender_jugador", "precio_inicial"));
        view.setPrizeText(Functions.formatNumber(sale.getValue()));

        view.setInterestedTitleText(Lang.get("vender_jugador", "equipos_interesados"));
        view.setInterestedCountText(Functions.formatNumber(sale.getCount()));

        view.setTimerTitleText(Lang.get("vender_jugador", "jugador_aceptara_oferta"));
        view.setTimerText(Functions.getFormattedTextFromSecs(sale.getCooldown()));

        view.setPlayerValueText(Functions.formatNumber(footballer.getPlayerValue()));
        view.setPlayerNameText(footballer.getNickname());

        Currency currency = new Currency(CurrencyType.COINS, config.getBuyCoinCost());
        view.setPayButtonCurrency(currency);

        view.setMakeYourOfferText(Lang.get("vender_jugador", "hazle_oferta"));
        view.setPayButtonLabel(Lang.get("vender_jugador", "hacer_oferta"));
    }

    /**
     * The pay button is enabled only for an amount strictly above the asking value while cooldown
     * remains. An offer equal to the value, or any offer once cooldown has reached 0, keeps the
     * button disabled.
     */
    @Override
    public void onAmountSelected(int amount) {
        this.lastSelectedAmount = amount;

        boolean hasTime = sale.getCooldown() > 0;

        if (amount > sale.getValue() && hasTime) {
            view.enablePayButton();
        } else {
            view.disablePayButton();
        }
    }

    @Override
    public void onPayButtonClick() {
        String title = Lang.get("alertas", "ojo");
        String message = Functions.replaceText(Lang.get("vender_jugador", "seguro_oferta")
                , footballer.getNickname(), Functions.formatNumber(lastSelectedAmount));
        // A user whose cash exactly equals the amount still gets the confirmation dialog.
        if (UserManager.getInstance().getUser().getCash() >= lastSelectedAmount){
            view.showOfferConfirmationDialog(title, message);
        }
        else {
            view.showNoCashDialog();
        }
    }

    /**
     * A new interactor is created for each confirmation. The loading indicator shown here is
     * hidden in onDoOfferSuccess.
     */
    @Override
    public void onOfferConfirmed() {
        view.showLoading();
        DoOffer doOffer = new DoOfferImpl();
        doOffer.execute(sale.getId(), lastSelectedAmount, this);
    }

    /**
     * Runs on the main thread through DoOfferImpl's mainThread post. One MarketAlarm is set for
     * each returned offer. OnMyOffersUpdate then carries the same list on the default EventBus
     * before the view closes.
     */
    @Override
    public void onDoOfferSuccess(List<Offer> myOffers) {
        for (Offer myOffer : myOffers) {
            MarketAlarm marketAlarm = new MarketAlarm(myOffer);
            marketAlarm.setAlarm();
        }
        view.hideLoading();
        EventBus.getDefault().post(new OnMyOffersUpdate(myOffers));
        view.finish();
    }

    /**
     * Once cooldown is 0 or less, the timer stops and the pay button is disabled, which matches
     * the hasTime rule in onAmountSelected.
     */
    @Override
    public void onTimerUpdate() {
        view.setTimerText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
        if (sale.getCooldown() <= 0) {
            view.stopTimer();
            view.disablePayButton();
        }
    }
}
