/*
 * Presenter for a two-step screen that puts a footballer up for sale. initialize fills the choose
 * step with texts, images, the confirm cost and the wheel's price range. Each wheel selection
 * stores currentPrize and shows the agent tax, market tax and total. Continue swaps to the confirm
 * step, and confirm sends the footballer id, currentPrize and slot to the sell interactor. On
 * success it schedules a market alarm for the returned offer, broadcasts the update and closes the
 * view. currentPrize stays 0 until onAmountSelected runs, and that is what continue and confirm
 * read.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.busevents.sellfootballer.OnFootballerUpdate;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.sellmarket.interactor.GetPrizeDetails;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.core.sellmarket.sellfootballer.interactor.DoSell;
import com.fennenex.core.sellmarket.sellfootballer.interactor.DoSellImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

public class SellFootballerPresenterImpl extends BasePresenterImpl implements SellFootballerPresenter,
        GetPrizeDetails.GetPrizeDetailsCallback, DoSell.DoSellCallback {
    //region Variables
    private SellFootballerView view;
    private Footballer footballer;
    private SellConfig config;
    private int currentPrize;
    private int slot;
    //endregion

    //region Constructor
    public SellFootballerPresenterImpl(Footballer footballer, int slot, SellConfig config) {
        this.footballer = footballer;
        this.config = config;
        this.slot = slot;
    }
    //endregion

    //region Initialization
    @Override
    public void initialize() {
        // The base presenter's view must be set before initialize. The cast throws
        // ClassCastException if it is not a SellFootballerView.
        view = (SellFootballerView) super.view;

        showChooseContainer();
        loadTexts();
        loadResources();
        // The wheel bounds come from the footballer combined with the configured min and max
        // percentages.
        loadWheelRange();
    }

    private void showChooseContainer() {
        view.hideConfirmContainer();
        view.showChooseContainer();
    }

    private void loadWheelRange() {
        FootballerManager footballerManager = new FootballerManager(footballer);
        int minAmount = footballerManager.obtainMinSellRange(config.getMinRangePercent());
        int maxAmount = footballerManager.obtainMaxSellRange(config.getMaxRangePercent());
        view.setWheelRange(minAmount, maxAmount);
    }

    private void loadResources() {
        // Cargamos la imagen del head del entrenador
        String employeeUrl = FMEmployeeManager.getInstance().getRosterEmployee().getImageUrlForPose(1);
        view.loadEmployeeImage(employeeUrl);

        // Cargamos el resource del nivel
        String levelUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
        view.loadLevelImage(levelUrl);

        // Configuramos el jugador a vender
        view.drawFootballer(footballer);

        // Coste en monedas de confirmar la venta
        Currency currency = new Currency(CurrencyType.COINS, config.getSellCoinsCost());
        // The confirm button shows this fixed coin cost from the config, not an amount derived
        // from the chosen price.
        view.setConfirmCost(currency);
    }

    private void loadTexts() {
        // The pattern keeps at most two decimals and drops trailing zeros, so a tax of 0.125 shows
        // as "12.5" and 0.2 shows as "20".
        DecimalFormat percentFormat = new DecimalFormat("0.##");
        String agentTax = percentFormat.format(config.getAgentTax() * 100);
        String marketTax = percentFormat.format(config.getMarketTax() * 100);

        view.setSectionText(Lang.get("seccion", "mercado_vender"));
        view.setTitleText(Lang.get("vender_jugador", "vas_a_vender"));
        view.setFootballerName(footballer.getNickname());
        view.setFootballerPlayerValue(Functions.formatNumber(footballer.getPlayerValue()));
        view.setChoosePrizeText(Lang.get("vender_jugador", "elige_precio"));
        view.setPrizeText(Lang.get("comun", "precio"));
        // "$$$" in the localized string is the placeholder for the percentage.
        view.setFootballerTaxText(Lang.get("vender_jugador", "comision_x").replace("$$$", agentTax));
        view.setMarketTaxText(Lang.get("vender_jugador", "impuesto_fm").replace("$$$", marketTax));
        view.setContinueText(Lang.get("comun", "continuar"));
        view.setTotalPrizeText(Lang.get("vender_jugador", "precio_venta_final"));
        view.setDescriptionText(Lang.get("vender_jugador", "duracion_venta_txt"));
        view.setCancelText(Lang.get("comun", "btn_cancelar"));
        view.setConfirmText(Lang.get("comun", "vender"));
    }
    //endregion

    //region Lifecycle

    //region Choose

    /**
     * <p>
     * Calcula y setea los valores de 'Comision del agente', 'Impuesto del mercado' y 'Precio
     * total'.
     * </p>
     *
     * @param amount The amount of the sellPrize
     */
    @Override
    public void onAmountSelected(int amount) {
        currentPrize = amount;

        // The cast truncates toward zero, so 999 at a 0.05 tax gives 49. For example, 1000 with
        // taxes of 0.05 and 0.1 gives 50 and 100, for a total of 1150.
        int agentTax = (int) (currentPrize * config.getAgentTax());
        String agentTaxText = String.format("+ %s", Functions.formatNumber(agentTax));

        int marketTax = (int) (currentPrize * config.getMarketTax());
        String marketTaxText = String.format("+ %s", Functions.formatNumber(marketTax));

        int totalPrize = currentPrize + agentTax + marketTax;
        String totalPrizeText = String.format("%s", Functions.formatNumber(totalPrize));

        // The details are computed here and passed straight to the callback, so the view updates
        // synchronously on every selection.
        onGetPrizeDetailsSuccess(agentTaxText, marketTaxText, totalPrizeText);
    }

    @Override
    public void onGetPrizeDetailsSuccess(String agentTaxText, String marketTaxText, String totalText) {
        view.setFootballerTax(agentTaxText);
        view.setMarketTax(marketTaxText);
        view.setTotalPrize(totalText);
    }

    @Override
    public void onContinueButtonClick() {
        // The cash to win is the bare chosen price, while the total shown earlier also includes
        // both taxes.
        view.setCashToWin(Functions.formatNumber(currentPrize));
        showConfirmContainer();
    }
    //endregion

    //region Confirm
    private void showConfirmContainer() {
        view.hideChooseContainer();
        view.showConfirmContainer();
    }

    @Override
    public void onCancelButtonClick() {
        // Going back keeps currentPrize, so confirming later still uses the last wheel value.
        showChooseContainer();
    }

    @Override
    public void onConfirmButtonClick() {
        // Loading is hidden only in onDoSellSuccess.
        view.showLoading();

        DoSell doSell = new DoSellImpl();
        // This presenter is the DoSell callback.
        doSell.execute(footballer.getId(), currentPrize, slot, this);
    }
    //endregion

    //endregion

    @Override
    public void onDoSellSuccess(SellPlayersMarket sellPlayersMarket) {
        // The alarm is built from the offer in the response, not from the footballer passed to the
        // constructor.
        setMarketAlarm(sellPlayersMarket.getUpdateFootballer());

        // Subscribers to OnFootballerUpdate on the default bus receive the updated offer before
        // the view closes.
        EventBus.getDefault().post(new OnFootballerUpdate(sellPlayersMarket.getUpdateFootballer()));

        view.hideLoading();
        view.finish();
    }

    private void setMarketAlarm(Offer footballer) {
        MarketAlarm marketAlarm = new MarketAlarm(footballer);
        marketAlarm.setAlarm();
    }
}
