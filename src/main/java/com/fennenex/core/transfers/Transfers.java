/*
 * Fragment for the transfers screen, acting as the TransfersView of a TransfersPresenterImpl.
 * onCreateView inflates the layout and wraps it in a Views lookup; onActivityCreated then creates
 * the presenter, attaches this fragment, initializes it and only afterwards hooks the four button
 * listeners, each of which just forwards its click to the presenter. The presenter pushes texts,
 * visibility and navigation back through the view methods, and navigation goes through
 * miInterfaz.cambiarDeFragment. Banner loading is gated on the presenter's tutorial check and
 * repeated when the fragment is unhidden or an UpdateBanner event arrives.
 */
package com.fennenex.core.transfers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.sellmarket.SellMarket;
import com.fennenex.core.transfers.presenter.TransfersPresenter;
import com.fennenex.core.transfers.presenter.TransfersPresenterImpl;
import com.fennenex.core.transfers.presenter.TransfersView;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.MarketButton;

public class Transfers extends CommonFragment implements TransfersView{

    /**
     * Id-based lookup over the inflated layout; set in onCreateView and used by every widget
     * method, so none of them work before the view is created.
     */
    private Views vw;
    private TransfersPresenter presenter;

    public static Transfers newInstance() {
        return new Transfers();
    }

    public Transfers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfers, container, false);
        vw = new Views(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView comes before initialize, since initialize casts the base presenter's view to
        // TransfersView and immediately calls back into this fragment.
        presenter = new TransfersPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        // Listeners are attached only after the presenter exists, so a click never reaches a null
        // presenter.
        hookListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again the transfers banner is reloaded; loadAd itself
        // still skips it while a tutorial is pending.
        if(!hidden)
            loadAd(AdLocation.TRANSFERS);
    }

    private void hookListeners() {
        hookDirectPurchaseListener();
        hookAuctionListener();
        hookMarketBuyListener();
        hookMarketSellListener();
    }

    private void hookMarketSellListener() {
        vw.get(R.id.transfers_bt_market_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMarketSellButtonClick();
            }
        });
    }

    private void hookMarketBuyListener() {
        vw.get(R.id.transfers_bt_market_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMarketBuyButtonClick();
            }
        });
    }

    private void hookAuctionListener() {
        vw.get(R.id.transfer_bt_auction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAuctionButtonClick();
            }
        });
    }

    private void hookDirectPurchaseListener() {
        vw.get(R.id.transfer_bt_direct_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDirectPurchaseButtonClick();
            }
        });
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setDirectPurchaseText(String text) {
        ((Button)vw.get(R.id.transfer_bt_direct_buy)).setText(text);
    }

    @Override
    public void setAuctionText(String text) {
        ((Button)vw.get(R.id.transfer_bt_auction)).setText(text);
    }

    @Override
    public void launchFreeAgents(FreeAgentsType type) {
        // Opens FreeAgents in the mode chosen by the presenter, DIRECT_BUY for the direct purchase
        // button or AUCTION for the auction button.
        miInterfaz.cambiarDeFragment(FreeAgents.newInstance(type));
    }

    @Override
    public void loadEmployeeImage(RosterEmployee rosterEmployee) {
        ImageView ivEmployed = (ImageView) vw.get(R.id.transfers_iv_employee);
        // Made visible here because the presenter calls this only when no tutorial sequence is
        // undone.
        ivEmployed.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(ivEmployed, rosterEmployee, true);
    }

    @Override
    public void setMarketBuyText(String text) {
        ((MarketButton)vw.get(R.id.transfers_bt_market_buy)).setText(text);
    }

    @Override
    public void setMarketSellText(String text) {
        ((MarketButton)vw.get(R.id.transfers_bt_market_sell)).setText(text);
    }

    @Override
    public void launchSellMarket() {
        miInterfaz.cambiarDeFragment(SellMarket.newInstance());
    }

    @Override
    public void launchBuyMarket() {
        miInterfaz.cambiarDeFragment(BuyMarket.newInstance());
    }

    @Override
    public void hideMarketSection() {
        vw.get(R.id.transfers_ll_market_container).setVisibility(View.GONE);
    }

    @Override
    public void showMarketSection() {
        vw.get(R.id.transfers_ll_market_container).setVisibility(View.VISIBLE);
    }

    /**
     * Feeds the market button a fresh OnUserUpdate through its own event handler, so its badge is
     * redrawn on demand rather than waiting for a user update event.
     */
    @Override
    public void refreshMarketBuyBadge() {
        ((MarketButton)vw.get(R.id.transfers_bt_market_buy)).onEventMainThread(new OnUserUpdate());
    }

    @Override
    public void refreshMarketSellBadge() {
        ((MarketButton)vw.get(R.id.transfers_bt_market_sell)).onEventMainThread(new OnUserUpdate());
    }

    @Override
    public void showAuctionButton() {
        vw.get(R.id.transfer_bt_auction).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAuctionButton() {
        vw.get(R.id.transfer_bt_auction).setVisibility(View.GONE);
    }

    @Override
    public void showBuyNowButton() {
        vw.get(R.id.transfer_bt_direct_buy).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBuyNowButton() {
        vw.get(R.id.transfer_bt_direct_buy).setVisibility(View.GONE);
    }

    @Override
    public void launchTutorial(CommonFragment tutorialFragment) {
        miInterfaz.cambiarDeFragment(tutorialFragment);
    }

    @Override
    public void loadAd(AdLocation adLocation) {
        // No banner is loaded while the presenter reports a tutorial to launch; this guard also
        // covers the UpdateBanner and unhide paths, which call here without checking.
        if(!presenter.hasToLoadTutorial()) {
            FMBanner fmBanner = (FMBanner) vw.get(R.id.adview);
            // If the banner lookup yields null, nothing is loaded.
            if (fmBanner != null)
                fmBanner.loadAd(adLocation);
        }
    }

    /**
     * Handler for UpdateBanner events; the presenter answers by calling loadAd with
     * AdLocation.TRANSFERS.
     */
    public void onEvent(UpdateBanner updateBanner){
        presenter.onEventUpdateBanner();
    }

}
