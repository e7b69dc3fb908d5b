/*
 * Fragment that shows the sell market screen and acts as the passive view for a
 * SellMarketPresenter: it only draws what the presenter tells it and reports clicks, ticks and
 * footballer updates back. onCreateView inflates the layout and wraps each of its two footballer
 * slots in a Views lookup keyed 1 and 2. onActivityCreated then creates and initializes the
 * presenter and hooks the picker listeners, so any view call that needs the presenter or a slot
 * must come after both steps. While the timer runs it asks the presenter for an update once a
 * second on the UI thread, and onDestroyView stops it.
 */
package com.fennenex.core.sellmarket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.sellfootballer.OnFootballerUpdate;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.footballerpicker.FootballerPicker;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.presenter.SellMarketPresenter;
import com.fennenex.core.sellmarket.presenter.SellMarketPresenterImpl;
import com.fennenex.core.sellmarket.presenter.SellMarketView;
import com.fennenex.core.sellmarket.sellfootballer.SellFootballer;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SellMarket extends CommonFragment implements SellMarketView {

    private SellMarketPresenter presenter;
    /**
     * Lookup for views of the whole screen: section title, employee image, select text and ad
     * banner.
     */
    private Views vw;
    /**
     * Replaced on each startTimer call and cancelled in stopTimer and onDestroyView.
     */
    private Timer timer;
    /**
     * Slot ids used by every per-slot method; only keys 1 and 2 are put in, so the presenter must
     * pass one of those two ids.
     */
    private Map<Integer, Views> slots;

    public static SellMarket newInstance() {
        return new SellMarket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sellmarket, container, false);
        vw = new Views(view);
        // The map is rebuilt each time the view is inflated, so slot lookups always point at views
        // of the current layout.
        slots = new HashMap<>();
        slots.put(1, new Views(view.findViewById(R.id.sellmarket_rl_footballer_1)));
        slots.put(2, new Views(view.findViewById(R.id.sellmarket_rl_footballer_2)));
        return view;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after the view exists; the timer task checks it for null,
        // but the click listeners and the event method use it directly.
        presenter = new SellMarketPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // Listeners are hooked after initialize, so the picker placeholders accept clicks only
        // once the presenter is ready.
        hookListeners();
    }

    @Override
    public void startTimer() {
        // Cancels any running timer first, so repeated calls never leave two timers ticking.
        stopTimer();
        timer = new Timer();
        // A delay of 0 and a period of 1000 ms give the first tick at once and then one each
        // second. The task runs on the Timer's own thread, so the presenter call is posted to the
        // UI thread before it touches views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            presenter.onTimerUpdate();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void stopTimer() {
        // The field is not cleared, so a later call cancels the same timer again, which Timer
        // allows.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void hookListeners() {
        hookPickerOneListener();
        hookPickerTwoListener();
    }

    private void hookPickerTwoListener() {
        // Clicking slot 2's picker placeholder asks the presenter to start picking for that slot.
        slots.get(2).get(R.id.item_offer_footballer_picker_fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPickerTwoButtonClick();
            }
        });
    }

    private void hookPickerOneListener() {
        // Same as the slot 2 hook, but reports the click for slot 1.
        slots.get(1).get(R.id.item_offer_footballer_picker_fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPickerOneButtonClick();
            }
        });
    }

    @Override
    public void setSectionTitle(String text) {
        TextView tv = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tv.setText(text);
    }

    @Override
    public void loadEmployeeImage(String url) {
        ImageView iv = (ImageView) vw.get(R.id.sellmarket_iv_employee);
        ImageDownloaderProvider.get().setImageCache(url, iv);
    }

    @Override
    public void setSelectFootballerText(String text) {
        TextView tv = (TextView) vw.get(R.id.sellmarket_tv_select);
        tv.setText(text);
    }

    @Override
    public void launchFootballerPicker(FootballerPickerSellConfig config) {
        miInterfaz.cambiarDeFragment(FootballerPicker.newInstance(config));
    }

    @Override
    public void launchSellFootballer(Footballer footballer, int slot, SellConfig config) {
        miInterfaz.cambiarDeFragment(SellFootballer.newInstance(footballer, slot, config));
    }

    @Override
    public void showDefaultSlot(int slotId) {
        // The show and hide pairs for the picker placeholder and the footballer panel are separate
        // calls; the presenter must hide one when it shows the other, or both stay visible.
        slots.get(slotId).get(R.id.item_offer_footballer_picker_fl_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFootballerSlot(int slotId) {
        slots.get(slotId).get(R.id.item_offer_player_fl_root).setVisibility(View.GONE);
    }

    @Override
    public void hideDefaultSlot(int slotId) {
        slots.get(slotId).get(R.id.item_offer_footballer_picker_fl_root).setVisibility(View.GONE);
    }

    @Override
    public void showFootballerSlot(int slotId) {
        slots.get(slotId).get(R.id.item_offer_player_fl_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawPlayer(int slotId, Offer offer) {
        PlayerView pv = (PlayerView) slots.get(slotId).get(R.id.item_offer_player_pv);
        pv.drawPlayer(offer);
    }

    @Override
    public void setFootballerName(int slotId, String name) {
        TextView tv = (TextView) slots.get(slotId).get(R.id.item_offer_player_tv_player_name);
        tv.setText(name);
    }

    @Override
    public void drawFootballerLevel(int slotId, String url) {
        ImageView iv = (ImageView) slots.get(slotId).get(R.id.item_offer_player_iv_player_level);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks before the view is torn down, so no update reaches views that are gone.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    public void setFootballerTime(int slotId, String time) {
        // The only slot setter that checks for a missing map, slot or text view; in that case it
        // skips the update instead of failing.
        if (slots != null && slots.get(slotId) != null && slots.get(slotId).get(R.id.item_offer_player_tv_player_value) != null) {
            TextView tv = (TextView) slots.get(slotId).get(R.id.item_offer_player_tv_player_value);
            tv.setText(time);
        }
    }

    @Override
    public void setFootballerIcon(int slotId, int icon) {
        ImageView iv_clock = (ImageView) slots.get(slotId).get(R.id.item_offer_player_iv_clock);
        iv_clock.setImageResource(icon);
    }

    /**
     * Has no caller in this class; it passes the footballer carried by the update event to the
     * presenter.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final OnFootballerUpdate onFootballerUpdate) {
        presenter.onFootballerUpdate(onFootballerUpdate.getFootballer());
    }

    @Override
    public void hideAuctions(int slotId) {
        View itemAuctions = slots.get(slotId).get(R.id.item_auctions_fl_root);
        itemAuctions.setVisibility(View.GONE);
    }

    @Override
    public void showAuctions(int slotId) {
        View itemAuctions = slots.get(slotId).get(R.id.item_auctions_fl_root);
        itemAuctions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAuctionsCount(int slotId, String count) {
        TextView tv = (TextView) slots.get(slotId).get(R.id.item_auctions_tv);
        tv.setText(count);
    }

    @Override
    public void hideFootballerActionButton(int slotId) {
        View button = slots.get(slotId).get(R.id.sellmarket_bt_footballer_action);
        button.setVisibility(View.GONE);
    }

    @Override
    public void showFootballerActionButton(int slotId) {
        View button = slots.get(slotId).get(R.id.sellmarket_bt_footballer_action);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundActionButtonColor(int slotId, int color) {
        View bt = slots.get(slotId).get(R.id.sellmarket_bt_footballer_action);
        bt.setBackgroundColor(color);
    }

    @Override
    public void setActionButtonText(int slotId, String text) {
        Button bt = (Button) slots.get(slotId).get(R.id.sellmarket_bt_footballer_action);
        bt.setText(text);
    }

    @Override
    public void setActionButtonListener(int slotId, final Offer offer) {
        View bt = slots.get(slotId).get(R.id.sellmarket_bt_footballer_action);
        // Each call replaces the button's listener, so a click always acts on the offer passed
        // most recently for that slot.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onActionButtonClick(offer);
            }
        });
    }

    @Override
    public void showActionDialog(final Offer offer) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        // The builder returned for SELL_REWARD is cast to SellRewardBuilder so that the offer and
        // employee image can be set on it.
        final SellRewardBuilder sellRewardBuilder = (SellRewardBuilder) dialogBuilder.getBuilder(DialogType.SELL_REWARD);
        sellRewardBuilder.setOffer(offer);
        sellRewardBuilder.setOKButton(Lang.get("comun", "recoger"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the presenter handles the confirmed offer.
                sellRewardBuilder.dismiss();
                presenter.onActionDialogConfirmed(offer);
            }
        });
        sellRewardBuilder.setEmployeeImage(employeeManager.getRosterEmployee());
        sellRewardBuilder.show();
    }

    @Override
    public void loadAd(AdLocation adLocation) {
        FMBanner fmBanner = (FMBanner) vw.get(R.id.adview);
        fmBanner.loadAd(adLocation);
    }
}
