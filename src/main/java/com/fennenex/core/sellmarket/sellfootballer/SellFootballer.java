/*
 * An Android fragment where the user prices one footballer for a given sell-market slot.
 * newInstance packs the footballer, slot and SellConfig into the arguments, and onActivityCreated
 * reads them back to build a SellFootballerPresenterImpl. The fragment acts as a passive view: its
 * setters write text, images, currency or visibility into views found through vw. Button clicks
 * and CashPicker amounts are passed to the presenter. onCreateView must create vw, and bindViews
 * must fill the three tax fields, before the presenter's initialize can call any setter.
 */
package com.fennenex.core.sellmarket.sellfootballer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.offer.customview.CashPicker;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerPresenter;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerPresenterImpl;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerView;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

public class SellFootballer extends CommonFragment implements SellFootballerView, CashPicker.CashPickerCallback {
    /**
     * These three keys link newInstance to the obtain methods; a mismatch would make the values
     * read back as null or 0.
     */
    private static final String FOOTBALLER_KEY = "footballer_param_key";
    private static final String SLOT_KEY = "slot_param_key";
    private static final String CONFIG_KEY = "sellconfig_param_key";
    private SellFootballerPresenter presenter;
    private Views vw;
    private TextView tvFootballerTax;
    private TextView tvMarketTax;
    private TextView tvTotalTax;

    /**
     * The footballer and config go in with putSerializable and come back out with a cast in
     * obtainFootballer and obtainConfig.
     */
    public static SellFootballer newInstance(Footballer footballer, int slot, SellConfig sellConfig) {
        SellFootballer fragment = new SellFootballer();
        Bundle args = new Bundle();
        args.putSerializable(FOOTBALLER_KEY, footballer);
        args.putInt(SLOT_KEY, slot);
        args.putSerializable(CONFIG_KEY, sellConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.sell_footballer, container, false);
        // Every later vw.get lookup relies on vw being created here, so no setter can run before
        // onCreateView.
        vw = new Views(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the tax TextViews are bound before initialize may set them, and listeners
        // are hooked only after the presenter exists, so a tap never reaches a null presenter.
        bindViews();
        setCallbacks();
        presenter = new SellFootballerPresenterImpl(obtainFootballer(), obtainSlot(), obtainConfig());
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void bindViews() {
        // Only these three views are kept in fields; every other view is looked up on each call.
        tvFootballerTax = (TextView) vw.get(R.id.sell_footballer_tv_footballer_tax);
        tvMarketTax = (TextView) vw.get(R.id.sell_footballer_tv_market_tax);
        tvTotalTax = (TextView) vw.get(R.id.sell_footballer_tv_sum_tax);
    }

    private int obtainSlot() {
        // Bundle.getInt returns 0 when the key is absent.
        return getArguments().getInt(SLOT_KEY);
    }

    private void setCallbacks() {
        ((CashPicker)vw.get(R.id.sell_footballer_cashpicker)).setCallback(this);
    }

    private SellConfig obtainConfig() {
        return (SellConfig) getArguments().getSerializable(CONFIG_KEY);
    }

    private Footballer obtainFootballer() {
        return (Footballer) getArguments().getSerializable(FOOTBALLER_KEY);
    }

    /**
     * Each listener only forwards its click to the matching presenter method.
     */
    private void hookListeners() {
        hookContinueListener();
        hookCancelListener();
        hookConfirmListener();
    }

    private void hookConfirmListener() {
        // sell_footballer_pb is the PayButton whose currency is set by setConfirmCost.
        vw.get(R.id.sell_footballer_pb).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                presenter.onConfirmButtonClick();
            }
        });
    }

    private void hookCancelListener() {
        vw.get(R.id.sell_footballer_bt_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });
    }

    private void hookContinueListener() {
        vw.get(R.id.sell_footballer_bt_continue).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
    }

    @Override
    public void setSectionText(String text) {
        ((TextView)vw.get(R.id.cabecera_02_tv_seccion)).setText(text);
    }

    @Override
    public void setTitleText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_footballer_to_sell)).setText(text);
    }

    @Override
    public void loadEmployeeImage(String employeeStaticImage) {
        ImageDownloaderProvider.get().setImageCache(employeeStaticImage, (ImageView) vw.get(R.id.sell_footballer_iv_employee));
    }

    @Override
    public void setFootballerName(String nickname) {
        ((TextView)vw.get(R.id.sell_footballer_tv_player_name)).setText(nickname);
    }

    @Override
    public void setFootballerPlayerValue(String price) {
        ((TextView)vw.get(R.id.sell_footballer_tv_player_value)).setText(price);
    }

    @Override
    public void loadLevelImage(String levelUrl) {
        ImageDownloaderProvider.get().setImageCacheTagged(levelUrl, (ImageView) vw.get(R.id.sell_footballer_iv_player_level));
    }

    @Override
    public void drawFootballer(Footballer footballer) {
        ((PlayerView)vw.get(R.id.sell_footballer_pv)).drawPlayer(footballer);
    }

    @Override
    public void setChoosePrizeText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_choose_prize)).setText(text);
    }

    @Override
    public void setPrizeText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_prize)).setText(text);
    }

    @Override
    public void setFootballerTaxText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_footballer_tax_text)).setText(text);
    }

    @Override
    public void setMarketTaxText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_market_tax_text)).setText(text);
    }

    /**
     * The bounds go straight to the CashPicker; the amounts it reports come back through
     * onAmountSelected.
     */
    @Override
    public void setWheelRange(int min, int max) {
        ((CashPicker)vw.get(R.id.sell_footballer_cashpicker)).setRange(min, max);
    }

    @Override
    public void setContinueText(String text) {
        ((Button)vw.get(R.id.sell_footballer_bt_continue)).setText(text);
    }

    /**
     * Called by the CashPicker registered in setCallbacks, and passed on unchanged.
     */
    @Override
    public void onAmountSelected(int amount) {
        presenter.onAmountSelected(amount);
    }

    @Override
    public void setFootballerTax(String text) {
        // Uses the field from bindViews, so it works only after onActivityCreated has run.
        tvFootballerTax.setText(text);
    }

    @Override
    public void setMarketTax(String text) {
        tvMarketTax.setText(text);
    }

    @Override
    public void setTotalPrize(String text) {
        tvTotalTax.setText(text);
    }

    @Override
    public void setTotalPrizeText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_sum_tax_text)).setText(text);
    }

    /**
     * GONE removes the container from the layout, so the other container can take its space.
     */
    @Override
    public void hideConfirmContainer() {
        vw.get(R.id.sell_footballer_ll_confirm_container).setVisibility(View.GONE);
    }

    @Override
    public void showChooseContainer() {
        vw.get(R.id.sell_footballer_ll_choose_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChooseContainer() {
        vw.get(R.id.sell_footballer_ll_choose_container).setVisibility(View.GONE);
    }

    @Override
    public void showConfirmContainer() {
        vw.get(R.id.sell_footballer_ll_confirm_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void setDescriptionText(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_description)).setText(text);
    }

    @Override
    public void setCashToWin(String text) {
        ((TextView)vw.get(R.id.sell_footballer_tv_cash_to_win)).setText(text);
    }

    @Override
    public void setCancelText(String text) {
        ((Button)vw.get(R.id.sell_footballer_bt_cancel)).setText(text);
    }

    @Override
    public void setConfirmText(String text) {

    }

    /**
     * The cost is shown on the same PayButton whose click confirms the sale.
     */
    @Override
    public void setConfirmCost(Currency currency) {
        ((PayButton)vw.get(R.id.sell_footballer_pb)).setCurrency(currency);
    }

    @Override
    public void finish() {
        // Closing is delegated to miInterfaz, inherited from CommonFragment.
        miInterfaz.finishFragment();
    }
}
