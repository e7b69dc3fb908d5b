/*
 * Shows the in-game shop as a passive view for ShopPresenter. Its layout is inflated into a
 * separate layer managed by miInterfaz, clicks are forwarded to the presenter, and the presenter
 * drives the screen back through the setters and show/hide methods below. Equipment lists sit in a
 * RecyclerView whose adapter is swapped by shop type, while free-coin and free-energy offers sit
 * in two GridViews. A one-second Timer refreshes countdowns on limited items. Billing results,
 * header updates and connect clicks arrive as EventBus events, and rewarded videos report back
 * through VideoCallback.
 */
package com.fennenex.core.shop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.adapters.FreeCoinsAdapter;
import com.fennenex.adapters.FreeEnergyAdapter;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.TeamValue;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoReward;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoRewardImpl;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.shop.adapter.LimitedEquipmentViewHolder;
import com.fennenex.core.shop.adapter.ShopAdapter;
import com.fennenex.core.shop.adapter.ShopCallback;
import com.fennenex.core.shop.adapter.currencyadapter.CurrencyAdapter;
import com.fennenex.core.shop.adapter.currencyadapter.ShopRecyclerView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.presenter.ShopPresenter;
import com.fennenex.core.shop.presenter.ShopPresenterImpl;
import com.fennenex.core.shop.presenter.ShopView;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;
import com.fennenex.tools.GridHorizontalSpacingDecorator;
import com.fennenex.tools.ImageUtils;
import com.fennenex.tools.RecyclerViewPauseOnScrollListener;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements ShopView so the presenter can drive the screen, and implements the adapter and video
 * callbacks so item and ad events can be routed back into the presenter.
 */
public class Shop extends CommonFragment implements ShopView, ShopCallback, CurrencyAdapter.Callback,
        FreeCoinsAdapter.Callback, FreeEnergyAdapter.Callback,
        CollectFreeEnergyOptinVideoReward.Callback,
        VideoCallback {
    /**
     * Argument keys for the shop type, the optional item list and the flag that asks the shop to
     * open on free coins.
     */
    private static final String SHOP_TYPE = "param_shop_type";
    private static final String SHOP_DATA = "param_shop_data";
    private static final String SHOP_FREE_COINS = "param_shop_free_coins";

    /**
     * The shop layout inflated as a layer. Its id, mapped through LayoutIds.getSafeLayoutId, is
     * how the layer is found again and removed.
     */
    private static final int LAYOUT = R.layout.shop;

    /**
     * Passes a null item list, so SHOP_DATA is left out of the arguments and obtainShopItems later
     * returns null.
     */
    public static Shop newInstance(ShopType shopType) {
        return newInstance(shopType, null);
    }

    /**
     * Builds the plain arguments bundle first and then adds the free-coins flag to it.
     * hasToOpenFreeAgents reads that flag back, and it defaults to false in every other factory.
     */
    public static Shop newInstance(ShopType shopType, boolean hasToOpenFreeCoins) {
        Shop shop = newInstance(shopType, null);
        shop.getArguments().putBoolean(SHOP_FREE_COINS, hasToOpenFreeCoins);

        return shop;
    }
    /**
     * The list is copied into an ArrayList because Bundle.putSerializable needs a Serializable
     * value and the List interface does not promise one. A null list leaves the key absent, and it
     * is not stored as null.
     */
    public static Shop newInstance(ShopType shopType, List<ShopItem> shopItems) {
        Shop shop = new Shop();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHOP_TYPE, shopType);
        if (shopItems != null) {
            bundle.putSerializable(SHOP_DATA, new ArrayList<>(shopItems));
        }
        shop.setArguments(bundle);

        return shop;
    }

    private Views vw;
    private GridView gridView;
    private GridView freeEnergyGridView;
    private FreeCoinsAdapter freeCoinsAdapter;
    private FreeEnergyAdapter freeEnergyAdapter;
    private CurrencyAdapter currencyAdapter;
    private ShopRecyclerView shopRecyclerView;
    private ShopAdapter shopAdapter;

    private ShopPresenter presenter;
    private Timer timer;

    /**
     * Returns only an empty placeholder view. The real shop layout is added as a layer in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full-screen only while the topmost layer of miInterfaz is this shop's layer.
        // Once a dialog or other layer is stacked above it, this returns false.
        return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(LAYOUT);
    }

    @Override
    public boolean hasTransparencies() {
        return false;
    }

    /**
     * The order matters. inflateMainView must set vw before the RecyclerView and grid setup look
     * up views through it. The presenter is created only after those views exist, because the view
     * methods it calls dereference vw, shopRecyclerView and the grid views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inflateMainView();
        initRecyclerView();
        initGridView();

        ShopType shopType = obtainShopType();
        List<ShopItem> shopItems = obtainShopItems();
        presenter = new ShopPresenterImpl(shopType, shopItems, hasToOpenFreeAgents());
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
        loadResources();
    }

    /**
     * Makes both free-offer grids rebind when the fragment comes back, for example after returning
     * from a video or offerwall. The adapters already exist because onActivityCreated runs before
     * the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        freeCoinsAdapter.notifyDataSetChanged();
        freeEnergyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the flag stored by newInstance(ShopType, boolean). It is false when that factory was
     * not used.
     */
    private boolean hasToOpenFreeAgents() {
        return getArguments().getBoolean(SHOP_FREE_COINS, false);
    }

    private void initGridView(){
        freeCoinsAdapter = new FreeCoinsAdapter(this);
        freeEnergyAdapter = new FreeEnergyAdapter(this);
        gridView = (GridView) vw.get(R.id.shop_gv_free_coins);
        gridView.setAdapter(freeCoinsAdapter);
        freeEnergyGridView = (GridView) vw.get(R.id.shop_gv_free_energy);
        freeEnergyGridView.setAdapter(freeEnergyAdapter);
    }

    /**
     * Any earlier timer is cancelled first, so repeated startShopTimer calls never leave two
     * timers ticking. A cancelled java.util.Timer cannot be reused, so a fresh one is created each
     * time.
     */
    private void initTimer() {
        cancelTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update is posted to
                // the RecyclerView to run on the UI thread. The first tick comes at once (delay
                // 0), then one every 1000 ms.
                shopRecyclerView.post(() -> updateCounters());
            }
        }, 0, 1000);
    }

    /**
     * Only rows currently attached to the RecyclerView are visited, so off-screen items cost
     * nothing. Each LimitedEquipmentViewHolder is refreshed using its own adapter position.
     */
    private void updateCounters() {
        RecyclerView recyclerView = (RecyclerView) vw.get(R.id.shop_rv);
        for(int i = 0; i < recyclerView.getChildCount(); i++) {
            View vChild = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(vChild);
            if(holder instanceof LimitedEquipmentViewHolder) {
                int adapterPosition = recyclerView.getChildAdapterPosition(vChild);
                shopAdapter.updateCounterByPosition((LimitedEquipmentViewHolder) holder, adapterPosition);
            }
        }
    }

    /**
     * Safe to call before any timer exists. The field is not cleared, so a later cancel just
     * cancels the same dead timer again.
     */
    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
        }
    }

    private List<ShopItem> obtainShopItems() {
        Bundle bundle = getArguments();

        // Returns null when the key is absent, which happens whenever the factories got a null
        // list. The presenter receives that null.
        return !bundle.containsKey(SHOP_DATA) ? null : (List<ShopItem>) bundle.getSerializable(SHOP_DATA);
    }

    private void initRecyclerView() {
        // The same column count feeds both the GridLayoutManager and the spacing decorator, and
        // the two must match for the spacing to line up.
        final int columns = 2;

        shopRecyclerView = (ShopRecyclerView) vw.get(R.id.shop_rv);
        shopRecyclerView.addOnScrollListener(obtainRecyclerViewScrollListener());
        shopRecyclerView.setHasFixedSize(true);
        shopRecyclerView.setLayoutManager(new GridLayoutManager(getCustomContext(), columns));
        shopRecyclerView.addItemDecoration(new GridHorizontalSpacingDecorator(columns));
    }

    private RecyclerViewPauseOnScrollListener obtainRecyclerViewScrollListener() {
        // The inner listener tracks whether the user is dragging and passes that to shopAdapter.
        // SETTLING leaves the flag unchanged, so after a fling it stays true until the list goes
        // idle. This dereferences shopAdapter, which is only set by reloadAdapter.
        return new RecyclerViewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        shopAdapter.setScrolling(false);
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        shopAdapter.setScrolling(true);
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    private void hookListeners() {
        hookHeaderListeners();
        hookCloseListener();
        hookFilterListeners();
    }

    /**
     * Besides the position filters, this also wires the buy/free tabs for coins and energy.
     */
    private void hookFilterListeners() {
        hookFilterSwitcherListener();
        hookAllFilterListener();
        hookGoalkeeperFilterListener();
        hookDefenseFilterListener();
        hookMidfielderFilterListener();
        hookForwardFilterListener();
        hookBuyCoinsListener();
        hookFreeCoinsListener();
        hookBuyEnergyListener();
        hookFreeEnergyListener();
    }

    private void hookFreeCoinsListener() {
        vw.get(R.id.shop_tv_free_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFreeCoinsButtonClick();
            }
        });
    }

    private void hookBuyCoinsListener() {
        vw.get(R.id.shop_tv_buy_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBuyCoinsButtonClick();
            }
        });
    }

    private void hookForwardFilterListener() {
        vw.get(R.id.shop_tv_filter_fw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForwardFilterClick();
            }
        });
    }

    private void hookBuyEnergyListener(){
        vw.get(R.id.shop_tv_buy_energy).setOnClickListener(v -> presenter.onBuyEnergyButtonClick());
    }

    private void hookFreeEnergyListener(){
        vw.get(R.id.shop_tv_free_energy).setOnClickListener(v -> presenter.onFreeEnergyButtonClick());
    }

    private void hookMidfielderFilterListener() {
        vw.get(R.id.shop_tv_filter_md).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMidfielderFilterClick();
            }
        });
    }

    private void hookDefenseFilterListener() {
        vw.get(R.id.shop_tv_filter_df).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDefenseFilterClick();
            }
        });
    }

    private void hookGoalkeeperFilterListener() {
        vw.get(R.id.shop_tv_filter_gk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGoalkeeperFilterClick();
            }
        });
    }

    private void hookAllFilterListener() {
        vw.get(R.id.shop_tv_filter_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAllFilterClick();
            }
        });
    }

    private void hookFilterSwitcherListener() {
        vw.get(R.id.shop_bt_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFilterClick();
            }
        });
    }

    private void hookCloseListener() {
        vw.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClick();
            }
        });
    }

    /**
     * The mini header's cash, coins, energy and team value areas each forward their click to the
     * presenter.
     */
    private void hookHeaderListeners() {
        hookCashListener();
        hookCoinsListener();
        hookEnergyListener();
        hookTeamValueListener();
    }

    private void hookTeamValueListener() {
        vw.get(R.id.header_mini_fl_team_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHeaderTeamValueClick();
            }
        });
    }

    private void hookEnergyListener() {
        vw.get(R.id.header_mini_fl_energy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHeaderEnergyClick();
            }
        });
    }

    private void hookCoinsListener() {
        vw.get(R.id.header_mini_fl_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHeaderCoinsClick();
            }
        });
    }

    private void hookCashListener() {
        vw.get(R.id.header_mini_fl_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHeaderCashClick();
            }
        });
    }

    /**
     * The cast has no fallback. A missing SHOP_TYPE argument gives null, and refresh and
     * reloadAdapter would then switch on that null.
     */
    private ShopType obtainShopType() {
        return (ShopType) getArguments().getSerializable(SHOP_TYPE);
    }

    /**
     * The inflated view gets the safe layout id before it is handed to miInterfaz. getView,
     * isFullScreenFragment and onDestroyView all find the layer by that id.
     */
    private void inflateMainView() {
        View view = Layer.inflar(getCustomContext(), LAYOUT, null, false);
        view.setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        vw = new Views(view);

        miInterfaz.setLayer(view);
    }

    @Override
    public void setHeaderCashText(String text) {
        ((TextView) vw.get(R.id.header_mini_tv_cash_amount)).setText(text);
    }

    @Override
    public void setHeaderCoinsText(String text) {
        ((TextView) vw.get(R.id.header_mini_tv_coins_amount)).setText(text);
    }

    @Override
    public void setHeaderEnergyText(String text) {
        ((TextView) vw.get(R.id.header_mini_tv_energy_amount)).setText(text);
    }

    @Override
    public void setHeaderTeamValueText(String text) {
        ((TextView) vw.get(R.id.header_mini_tv_team_value_amount)).setText(text);
    }

    private void loadResources() {
        loadCloseBarColor();
    }

    /**
     * First gives the close bar a solid personalized colour, then applies a white tint with the
     * given drawable.
     */
    private void loadCloseBarColor() {
        ((ImageView) vw.get(R.id.iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
        ImageUtils.setTint((ImageView) vw.get(R.id.iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void launchTeamValue() {
        TeamValue teamValue = new TeamValue();
        teamValue.show(miInterfaz, getCustomContext());
    }

    @Override
    public void setShopTypeText(String text) {
        ((TextView) vw.get(R.id.shop_tv_type)).setText(text);
    }

    @Override
    public void setFilterText(String text) {
        ((Button) vw.get(R.id.shop_bt_filter)).setText(text);
    }

    @Override
    public boolean isFilterVisible() {
        return vw.get(R.id.shop_ll_filter).getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideFilter() {
        vw.get(R.id.shop_ll_filter).setVisibility(View.GONE);
    }

    @Override
    public void showFilter() {
        vw.get(R.id.shop_ll_filter).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFilterAllText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_all)).setText(text);
    }

    @Override
    public void setFilterGoalkeeperText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_gk)).setText(text);
    }

    @Override
    public void setFilterDefenseText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_df)).setText(text);

    }

    @Override
    public void setFilterMidfielderText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_md)).setText(text);
    }

    @Override
    public void setFilterForwardText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_fw)).setText(text);
    }

    /**
     * The branch must agree with reloadAdapter: COINS and CASH lists go to currencyAdapter, and
     * every other type goes to shopAdapter. Only the shopAdapter branch calls notifyDataSetChanged
     * here.
     */
    @Override
    public void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> shopItems) {
        switch (shopType) {
            case COINS:
            case CASH:
                currencyAdapter.refresh(shopType, shopItems);
                break;

            default:
                shopAdapter.refresh(shopFilter, shopType, shopItems);
                shopAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Stops the RecyclerView's own timer and the per-second counter timer before the layer is
     * removed, so no new ticks are scheduled against views being torn down.
     */
    @Override
    public void onDestroyView() {
        if(shopRecyclerView != null) {
            shopRecyclerView.stopTimer();
        }
        cancelTimer();

        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        super.onDestroyView();
    }

    @Override
    public void onBuyShopItemClick(ShopItem shopItem) {
        presenter.onBuyShopItemClick(shopItem);
    }

    @Override
    public void showNoEnoughCashMessage() {
        ErrorNoCash errorNoCash = new ErrorNoCash(miInterfaz);
        errorNoCash.process();
    }

    @Override
    public void showNoEnoughCoinsMessage() {
        ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
        errorNoCoins.process();
    }

    @Override
    public void onEventMainThread(OnHeaderDataUpdate onHeaderDataUpdate) {
        presenter.onHeaderDataUpdate();
    }

    @Override
    public void showBuyConfirmationDialog(final ShopItem shopItem) {
        // The price is formatted and inserted with the item name into the localized template.
        // currencyType 1 picks the "escudos" label, and any other value (for example 2) picks
        // "cash".
        final String message = Functions.replaceText(Lang.get("tienda", "aviso_equipamiento"),
                shopItem.getName(),
                Functions.formatNumber(shopItem.getValue()),
                Lang.get("comun", (shopItem.getCurrencyType() == 1 ? "escudos" : "cash")));

        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(message);
        // Confirming only calls the presenter. This dialog is closed by hideBuyConfirmationDialog,
        // which removes it by BasicBuilder.SAFE_LAYOUT_ID.
        basicBuilder.setOKButton(Lang.get("comun", "comprar"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBuyShopItemConfirmed(shopItem);
            }
        });
        basicBuilder.setCancelButton(null, null);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.show();
    }

    @Override
    public void hideBuyConfirmationDialog() {
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    /**
     * Shows the result of a purchase in the BUY dialog, filled from the BuyMessage.
     */
    @Override
    public void showBuyMessage(BuyMessage buyMessage) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BuyBuilder buyBuilder = (BuyBuilder) dialogBuilder.getBuilder(DialogType.BUY);
        buyBuilder.loadBuyMessage(buyMessage);
        buyBuilder.show();
    }

    @Override
    public void updateLevelUp() {
    }

    @Override
    public void updateAppsFlyer() {
    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {
    }

    @Override
    public void showFilterButton() {
        vw.get(R.id.shop_bt_filter).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterButton() {
        vw.get(R.id.shop_bt_filter).setVisibility(View.GONE);
    }

    /**
     * Both tutorial launchers replace the current fragment through miInterfaz. This one asks
     * TutorialManager for the SHOP sequence specifically.
     */
    @Override
    public void launchShopTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SHOP));
    }

    @Override
    public void launchTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    /**
     * The fragment's own view is only the empty placeholder, so the shop layer held by miInterfaz
     * is returned instead. super.getView is used only when that layer is not present.
     */
    @Nullable
    @Override
    public View getView() {
        View v = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        if (v == null) {
            v = super.getView();
        }

        return v;
    }

    /**
     * Reads the store listing for a product id from the billing processor owned by the activity
     * interface.
     */
    @Override
    public SkuDetails obtainSkuDetails(String productId) {
        return miInterfaz.getBillingProcesor().getPurchaseListingDetails(productId);
    }

    @Override
    public void onGetButtonClick(String productId) {
        presenter.onGetButtonClick(productId);
    }

    @Override
    public void launchPurchaseFlow(String productId) {
        // Starts the billing purchase flow. Its outcome comes back through the
        // OnBillingProccessSuccess and OnBillingProcessError events handled below.
        miInterfaz.getBillingProcesor().purchase(getActivity(), productId);
    }

    /**
     * EventBus calls these onEventMainThread handlers on the main thread. Both billing outcomes
     * are handed straight to the presenter.
     */
    public void onEventMainThread(OnBillingProccessSuccess onBillingProccessSuccess) {
        presenter.onBillingProccessSuccess();
    }

    public void onEventMainThread(OnBillingProcessError onBillingProcessError) {
        presenter.onBillingProccessError();
    }

    @Override
    public Promotion obtainRookiePromotion() {
        return miInterfaz.getPromotion();
    }

    @Override
    public void onRookiePromotionClick(RookiePromotion rookiePromotion) {
        presenter.onRookiePromotionClick(rookiePromotion);
    }

    /**
     * Opens the StarterPack screen for the clicked rookie promotion, replacing the current
     * fragment.
     */
    @Override
    public void launchPromotion(RookiePromotion rookiePromotion) {
        miInterfaz.cambiarDeFragment(StarterPack.newInstance(rookiePromotion));
    }

    /**
     * The rookie promotion countdown is driven by ShopRecyclerView's own timer, which is separate
     * from the per-second counter timer of this fragment.
     */
    @Override
    public void startRookiePromotionTimer() {
        shopRecyclerView.startTimer();
    }

    @Override
    public void cancelRookiePromotionTimer() {
        shopRecyclerView.stopTimer();
    }

    @Override
    public void startShopTimer() {
        initTimer();
    }

    @Override
    public void cancelShopTimer() {
        cancelTimer();
    }

    /**
     * Each call builds fresh instances of both adapters and attaches only the one matching the
     * type. The scroll listener and refresh both use whichever instances were created last.
     */
    @Override
    public void reloadAdapter(ShopType shopType) {
        shopAdapter = new ShopAdapter(this);
        currencyAdapter = new CurrencyAdapter(this);
        switch (shopType) {
            case COINS:
            case CASH:
                shopRecyclerView.setAdapter(currencyAdapter);
                break;

            default:
                shopRecyclerView.setAdapter(shopAdapter);
                break;
        }
    }

    /**
     * The event path and the adapter callback onConnectItemClick lead to the same presenter call.
     */
    public void onEventMainThread(OnConnectItemClick onConnectItemClick) {
        presenter.onConnectItemClick();
    }

    @Override
    public void showInfoBarEnergy() {
        vw.get(R.id.shop_rl_info_bar_energy).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoBarEnergy() {
        vw.get(R.id.shop_rl_info_bar_energy).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBarCoins() {
        vw.get(R.id.shop_rl_info_bar_coins).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoBarNormal() {
        vw.get(R.id.shop_rl_info_bar_normal).setVisibility(View.GONE);
    }

    @Override
    public void hideInfoBarCoins() {
        vw.get(R.id.shop_rl_info_bar_coins).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBarNormal() {
        vw.get(R.id.shop_rl_info_bar_normal).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBuyEnergyInfoBarText(String text){
        ((TextView)vw.get(R.id.shop_tv_buy_energy)).setText(text);
    }

    @Override
    public void setFreeEnergyInfoBarText(String text){
        ((TextView)vw.get(R.id.shop_tv_free_energy)).setText(text);
    }

    @Override
    public void setBuyCoinsInfoBarText(String text) {
        ((TextView)vw.get(R.id.shop_tv_buy_coins)).setText(text);
    }

    @Override
    public void setFreeCoinsInfoBarText(String text) {
        ((TextView)vw.get(R.id.shop_tv_free_coins)).setText(text);
    }

    @Override
    public void setBuyCoinsInfoBarTabColor(int color){
        vw.get(R.id.shop_tv_buy_coins).setBackgroundColor(color);
    }

    @Override
    public void setBuyCoinsInfoBarTextColor(int color) {
        ((TextView)vw.get(R.id.shop_tv_buy_coins)).setTextColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_free_coins).setBackgroundColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTextColor(int color) {
        ((TextView)vw.get(R.id.shop_tv_free_coins)).setTextColor(color);
    }

    @Override
    public void setBuyEnergyInfoBarTabColor(int color){
        vw.get(R.id.shop_tv_buy_energy).setBackgroundColor(color);
    }

    @Override
    public void setBuyEnergyInfoBarTextColor(int color) {
        ((TextView)vw.get(R.id.shop_tv_buy_energy)).setTextColor(color);
    }


    @Override
    public void setFreeEnergyInfoBarTabColor(int color){
        vw.get(R.id.shop_tv_free_energy).setBackgroundColor(color);
    }

    @Override
    public void setFreeEnergyInfoBarTextColor(int color) {
        ((TextView)vw.get(R.id.shop_tv_free_energy)).setTextColor(color);
    }

    /**
     * The main list and the two free grids are toggled separately, so the presenter decides which
     * of the three is visible.
     */
    @Override
    public void showMainAdapter() {
        shopRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFreeAdapter() {
        gridView.setVisibility(View.GONE);
    }

    @Override
    public void hideFreeEnergyAdapter() {
        freeEnergyGridView.setVisibility(View.GONE);
    }

    @Override
    public void showFreeEnergyAdapter() {
        freeEnergyGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMainAdapter() {
        shopRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showFreeAdapter() {
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideosItemClick() {
        presenter.onVideosItemClick();
    }

    @Override
    public void onSupersonicItemClick(){
        presenter.onSupersonicItemClick();
    }

    @Override
    public void onConnectItemClick() {
        presenter.onConnectItemClick();
    }

    @Override
    public void onTapjoyItemClick() {
        presenter.onTapjoyItemClick();
    }

    @Override
    public void onVideosEnergyItemClick() {
        presenter.onVideosEnergyItemClick();
    }

    /**
     * Accepting closes the dialog first and then tells the presenter which free-coins source to
     * continue with. Cancel only closes it, using the given label.
     */
    @Override
    public void showDelayWarningDialog(final FreeCoinsType freeCoinsType, String title, String message,
                                        String btnAccept, String btnCancel) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(btnAccept, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicBuilder.dismiss();
                presenter.onDelayWarningAcceptClick(freeCoinsType);
            }
        });
        basicBuilder.setCancelButton(btnCancel, null);
        basicBuilder.show();
    }

    /**
     * Same flow as the coins warning, but for a free-energy source.
     */
    @Override
    public void showEnergyDelayWarningDialog(final FreeEnergyType freeEnergyType, String title, String message,
                                                String btnAccept, String btnCancel) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(btnAccept, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicBuilder.dismiss();
                presenter.onEnergyDelayWarningAcceptClick(freeEnergyType);
            }
        });
        basicBuilder.setCancelButton(btnCancel, null);
        basicBuilder.show();
    }

    @Override
    public void launchMyAccount() {
        miInterfaz.cambiarDeFragment(new MyAccount(), true);
    }

    /**
     * This fragment is attached as the video callback before the load starts, so onVideoLoaded,
     * onReward and onError reach it. getActivity must be a MainActivity, or the cast throws.
     */
    @Override
    public void launchVideo() {
        ((MainActivity) getActivity()).getFMAds().attachVideoCallback(this);
        ((MainActivity) getActivity()).getFMAds().loadVideo(VideoLocation.FREE_COINS, this);
    }

    @Override
    public void launchFreeEnergyVideo() {
        ((MainActivity) getActivity()).getFMAds().attachVideoCallback(this);
        ((MainActivity) getActivity()).getFMAds().loadVideo(VideoLocation.FREE_ENERGY, this);
    }

    @Override
    public void launchSupersonicOfferwall() {
        ((MainActivity) getActivity()).getFMAds().launchSupersonicOfferWall();
    }

    @Override
    public void launchTapjoyOfferwall() {
        ((MainActivity)getActivity()).getFMAds().launchTapjoyOfferWall();
    }

    /**
     * The callback is detached first so later video events no longer reach this fragment. Energy
     * rewards go through the collect interactor with this fragment as callback, and its outcomes
     * end in the hideLoading handlers below. Coin rewards are posted as an OnUserVideoReward event
     * with the configured extra coins. Other locations do nothing.
     */
    @Override
    public void onReward(VideoLocation videoLocation, String securityToken, MetricData metricData) {
        ((MainActivity) getActivity()).getFMAds().detachVideoCallback(this);
        switch (videoLocation) {
            case FREE_ENERGY:
                int extraEnergy = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();
                CollectFreeEnergyOptinVideoReward collectFreeEnergyOptinVideoReward
                        = new CollectFreeEnergyOptinVideoRewardImpl();
                collectFreeEnergyOptinVideoReward.execute(metricData, this, extraEnergy, securityToken);
                break;
            case FREE_COINS:
                EventBus.getDefault().post(new OnUserVideoReward(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getFreeCoins().getExtraCoins(), securityToken, metricData));
                break;
        }
    }

    @Override
    public void onVideoLoaded() {
        presenter.onVideoLoaded();
    }

    /**
     * A failed video also detaches this fragment as the callback before the presenter is told.
     */
    @Override
    public void onError() {
        ((MainActivity) getActivity()).getFMAds().detachVideoCallback(this);
        presenter.onError();
    }

    @Override
    public void showNoVideosDialog(String text) {
        ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(miInterfaz);
        errorOkWithMessage.process(Lang.get("alertas", "info"), text);
    }

    /**
     * Hands new free-coin offers to the grid adapter, and refreshEnergyItems does the same for
     * free-energy offers.
     */
    @Override
    public void refreshItems(List<FreeCoinsItemEntity> freeCoins) {
        freeCoinsAdapter.updateItems(freeCoins);
    }

    @Override
    public void refreshEnergyItems(List<FreeEnergyItemEntity> freeEnergy) {
        freeEnergyAdapter.updateItems(freeEnergy);
    }

    /**
     * Success, connection error and server error from the energy reward interactor all clear the
     * loading indicator.
     */
    @Override
    public void onCollectFreeEnergyOptinVideoReward() {
        hideLoading();
    }

    /**
     * The no-connection dialog appears only when the caller asks for it. The loading indicator is
     * hidden either way.
     */
    @Override public void onConnectionError(boolean hasToShowDialog, String message) {
        hideLoading();
        if (hasToShowDialog) {
            showNoConnectionDialog(message);
        }
    }

    /**
     * JSON server errors go to the shared error manager. The ServerResponse overload below only
     * hides the loading indicator.
     */
    @Override public void onStatusServerError(JSONObject jsonObject) {
        hideLoading();
        errorManager.processError(jsonObject);
    }

    @Override public void onStatusServerError(ServerResponse serverResponse) {
        hideLoading();
    }

}
