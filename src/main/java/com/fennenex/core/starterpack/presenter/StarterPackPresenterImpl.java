/*
 * Runs the starter-pack offer screen for one RookiePromotion, which the presenter reads
 * throughout. The view must be set through the base presenter before initialize, because
 * initialize casts super.view and then fills images, texts, the store price and the gift items,
 * and starts the countdown. A buy click starts the purchase flow only when SKU details were found.
 * On billing success the view switches to its paid state, home data is requested with this
 * presenter as callback, and gifted footballers that have fusion info are queued. The queued
 * footballers are launched in onDestroyView, and a refreshed promotion is sent to EventBus as
 * OnNewPromotion.
 */
package com.fennenex.core.starterpack.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.core.home.interactor.GetHomeData;
import com.fennenex.core.home.interactor.GetHomeDataImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftPlayer;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StarterPackPresenterImpl extends BasePresenterImpl implements StarterPackPresenter, GetHomeData.Callback{

    private RookiePromotion rookiePromotion;
    private MainThread mainThread;
    private GetHomeData getHomeData;
    private StarterPackView view;
    /**
     * Stays null unless loadOffer matched the local product id and the view returned details;
     * onBuyButtonClick uses it as its gate and takes the store product id from it.
     */
    private SkuDetails skuDetails;
    /**
     * Filled in onBillingProccessSuccess and read in onDestroyView, so only a purchase made during
     * this screen's life yields launches.
     */
    private List<Footballer> footballers;

    public StarterPackPresenterImpl(RookiePromotion rookiePromotion) {
        this.rookiePromotion = rookiePromotion;
        this.mainThread = new MainThreadImpl();
        getHomeData = new GetHomeDataImpl();
        this.footballers = new ArrayList<>();
    }

    @Override
    public void initialize() {
        // Must run first, because every later step calls methods on this cast view; a base view
        // that is not a StarterPackView fails here with ClassCastException.
        view = (StarterPackView)super.view;
        loadResources();
        loadTexts();
        loadOffer();

        view.loadGiftItems(rookiePromotion.getGiftItems());

        view.startTimer();
        // Called directly once so the chrono shows a value at once instead of after the first
        // timer tick.
        onTimerUpdate();
    }

    private void loadOffer() {
        // The promotion holds a local numeric id, while the store needs the product string; if no
        // entry matches, no price is shown and the buy button does nothing.
        String productId = obtainProductId(rookiePromotion.getProductId());
        if (productId != null) {
            skuDetails = view.obtainSkuDetails(productId);
            if (skuDetails != null) {
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                view.setOfferCurrentPrice(nf.format(skuDetails.priceValue));
                // Rebuilds the undiscounted price from the discounted store price, e.g. priceValue
                // 4.99 with discount 50 gives 4.99 * 100 / 50 = 9.98.
                double first_price = (skuDetails.priceValue * 100) / (100 - rookiePromotion.getDiscount());
                view.setOfferFirstPrice(nf.format(first_price));
            }
        }
    }

    private String obtainProductId(int localProductId) {
        String productId = null;
        // Linear scan of the Config.products_pagos array; the break keeps the first entry whose
        // "id" matches, so later duplicates are ignored.
        for (int i = 0; i < Data.getInstance(Config.products_pagos).toJSONArray().length(); i++) {
            JSONObject jProduct = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
            if (localProductId == Data.getInstance(jProduct).getInt("id").toInt()) {
                productId = Data.getInstance(jProduct).getString("product").toString();
                break;
            }
        }
        return productId;
    }

    private void loadTexts() {
        view.setTitle(rookiePromotion.getTitle());
        view.setSubtitle(Lang.get("oferta_principiante", "incluye"));
        view.setBuyText(Lang.get("comun", "comprar"));
        // Only the number goes here; the percent sign and "OFF" come from their own setters.
        view.setDiscountText(""+rookiePromotion.getDiscount());
        view.setPercentText("%");
        view.setOffText("OFF");
        view.setContinueText(Lang.get("comun", "continuar"));
    }

    private void loadResources() {
        loadBackgroundImage();
        loadHeaderImage();
        loadOfferImage();
        view.setOfferDeletionColor(Functions.getPersonalizedColor(view.getCustomContext()));
    }

    private void loadOfferImage() {
        int customColor = Functions.getPersonalizedColor(view.getCustomContext());
        view.loadOfferImage(customColor);
    }

    private void loadHeaderImage() {
        String url = Config.cdn.getUrl(rookiePromotion.getHeaderImage());
        view.loadHeaderImage(url);
    }

    private void loadBackgroundImage() {
        // The background file name is built from Config.lic and only then resolved through the
        // CDN, unlike the header image, which already comes from the promotion.
        String url = String.format("mobile.personalizada.bg_starter_%s.jpg",
                Config.lic);
        view.loadBackgroundImage(Config.cdn.getUrl(url));
    }

    @Override
    public void onBuyButtonClick() {
        // Without resolved SKU details the click is ignored, so the loading indicator is not shown
        // for an offer that cannot be bought.
        if (skuDetails != null) {
            view.showLoading();
            view.launchPurchaseFlow(skuDetails.productId);
        }
    }
    @Override
    public void onBillingProccessSuccess() {
        view.cancelTimer();
        view.hideLoading();
        // Runs with this presenter as callback; the result comes back through onHomeDataUpdated.
        getHomeData.execute(0, this);
        view.hideUnpaidContainer();
        view.showPaidContainer();
        view.markGiftItemsAsOwned();

        // Each gifted player is looked up by id in the user's roster to get the current roster
        // copy, and only copies with fusion info are queued for launch.
        Roster roster = UserManager.getInstance().getUser().getRoster();
        for(GiftItem giftItem : rookiePromotion.getGiftItems()) {
            if (giftItem.getGiftType() == GiftType.PLAYER ||
                    giftItem.getGiftType() == GiftType.RANDOM_PLAYER){


                // The cast relies on PLAYER and RANDOM_PLAYER gift items both being GiftPlayer
                // instances.
                Footballer footballer = ((GiftPlayer) giftItem).getFootballer();
                Footballer updateFootballer = roster.getFootballerById(footballer.getId());

                if (updateFootballer.getFusionInfo() != null) {
                    footballers.add(updateFootballer);
                }
            }
        }
    }

    @Override
    public void onBillingProccessError() {
        view.hideLoading();
    }

    @Override
    public void onTimerUpdate() {
        // The countdown is read again from the promotion on each tick; zero or a negative value
        // stops the timer, otherwise the chrono update is posted through the MainThread executor.
        final long countdown = rookiePromotion.getCountdown();
        if(countdown <= 0) {
            view.cancelTimer();
        } else {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    view.updateChrono(countdown);
                }
            });
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.close();
    }

    @Override
    public void onContinueButtonClick() {
        view.close();
    }

    @Override
    public void onHomeDataUpdated(Promotion promotion) {
        EventBus.getDefault().post(new OnNewPromotion(promotion));
    }

    @Override
    public void onDestroyView() {
        // Queued footballers are launched after the base teardown, one call per footballer, in the
        // order they were queued.
        super.onDestroyView();
        for (Footballer footballer : footballers) {
            view.launchFootballerPlanetUp(footballer);
        }
    }
}
