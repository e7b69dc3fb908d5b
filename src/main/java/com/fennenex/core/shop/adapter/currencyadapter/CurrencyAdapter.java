/*
 * Binds a list of shop entries to rows of the item_shop_currency layout, drawing each row as a
 * rookie promotion, a coin pack or a cash pack. refresh supplies the list and the current
 * ShopType, and onBindViewHolder routes each position to one of three bind methods. Each bind
 * method sets the visibility of every optional view, so a recycled row drops the previous item's
 * state. Button taps go out through Callback, and getShopItem lets ShopRecyclerView read the first
 * row for its countdown ticker.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {

    /**
     * Opaque ARGB text colours: GOLD for coin prices and amounts, GREEN for cash ones, BLUE for
     * the free-bonus line and NERO for the rookie countdown.
     */
    private static final int GOLD = 0xFFFBAE20;
    private static final int NERO = 0xFF262A2A;
    private static final int GREEN = 0xFF0E9869;
    private static final int BLUE = 0xFF005CA9;

    private Callback callback;

    private ShopType shopType;
    private List<ShopItem> shopItems;
    /**
     * Read once from the current user when the adapter is built and put into every coin pack's
     * image URL; a later change to the user shows only in a new adapter.
     */
    private int franchiseId;

    public CurrencyAdapter(Callback callback) {
        this.callback = callback;
        this.shopType = ShopType.COINS;
        this.shopItems = new ArrayList<>();
        this.franchiseId = UserManager.getInstance().getUser().getFranchiseIdForImage();
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_shop_currency, parent, false);
        final CurrencyViewHolder holder = new CurrencyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, final int position) {
        final ShopItem shopItem = shopItems.get(position);
        holder.tvTitle.setText(shopItem.getName());

        // A RookieShopItem is matched by class before shopType is checked, so a promotion can sit
        // in either list. The other casts need the list given to refresh to hold only
        // CoinsShopItem entries for COINS and only CashShopItem entries for CASH, or they throw
        // ClassCastException. For any other ShopType only the title is set.
        if (shopItem instanceof RookieShopItem) {
            bindRookieHolder((RookieShopItem) shopItem, holder);
        } else if (ShopType.COINS == shopType) {
            bindCoinsHolder((CoinsShopItem) shopItem, holder);
        } else if (ShopType.CASH == shopType) {
            bindCashHolder((CashShopItem) shopItem, holder,position);
        }
    }

    private void bindRookieHolder(RookieShopItem rookieShopItem, final CurrencyViewHolder holder) {
        // A rookie row is a promotion teaser: amount, featured badge and base amount are hidden,
        // and the button opens the promotion through the callback instead of buying a product.
        holder.btGet.setText(Lang.get("oferta_principiante","mas_info"));

        final RookiePromotion rookiePromotion = rookieShopItem.getRookiePromotion();

        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(rookiePromotion.getCarrouselImage()), holder.ivImage);
        holder.tvAmount.setVisibility(View.GONE);
        holder.ivFeatured.setVisibility(View.GONE);
        holder.tvBaseAmount.setVisibility(View.GONE);

        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRookiePromotionClick(rookiePromotion);
            }
        });

        holder.tvDescription.setVisibility(View.VISIBLE);
        holder.tvDescription.setTextColor(NERO);
        // Shows the countdown as it stands at bind time; ShopRecyclerView's timer rewrites this
        // same view each second while the row is at position 0.
        holder.tvDescription.setText(Functions.getFormattedTextFromSecs(rookiePromotion.getCountdown()));

        final SkuDetails skuDetails = rookieShopItem.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(Color.BLACK);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price slot's space, so the row layout does not
            // shift when SkuDetails is missing.
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        holder.ivBackground.setImageResource(R.drawable.bg_celda_specialtienda);
    }

    private void bindCashHolder(CashShopItem cashShopItem, CurrencyViewHolder holder, int position) {
        final NumberFormat numberFormat = NumberFormat.getNumberInstance();
        holder.btGet.setText(Lang.get("comun","comprar"));

        // The image URL is a format template filled with the 1-based position, so row 0 asks for
        // image 1 and row 1 for image 2; cash images follow list order.
        ImageLoader.getInstance().displayImage(String.format(cashShopItem.getImageUrl(), position + 1), holder.ivImage);
        final CashShopItemEntity cashShopItemEntity = cashShopItem.getCashShopItemEntity();

        // Amounts are shown in millions using integer division. Cash 5,000,000 with freeCash
        // 1,000,000 gives "+1M" plus the localised free word, a base of 4M and a total of 5M. Any
        // fraction is dropped, so 1,500,000 prints as 1M.
        if (cashShopItemEntity.getFreeCash() == 0) {
            holder.tvDescription.setVisibility(View.GONE);
            holder.tvBaseAmount.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setText(String.format("+%sM %s",
                    numberFormat.format(cashShopItemEntity.getFreeCash() / 1000000),
                    Lang.get("comun","gratis")));
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setTextColor(BLUE);

            final int base = cashShopItemEntity.getCash() - cashShopItemEntity.getFreeCash();
            holder.tvBaseAmount.setText(String.format(Locale.getDefault(), "%sM", numberFormat.format(base / 1000000)));
            holder.tvBaseAmount.setVisibility(View.VISIBLE);
        }

        final SkuDetails skuDetails = cashShopItemEntity.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(GREEN);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        holder.tvAmount.setTextColor(GREEN);
        holder.tvAmount.setVisibility(View.VISIBLE);
        holder.tvAmount.setText(String.format("%sM", numberFormat.format(cashShopItemEntity.getCash() / 1000000)));
        // The listener captures this row's entity, so setting it again on every bind keeps a
        // recycled button pointing at its current product.
        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGetButtonClick(cashShopItemEntity.getProductId());
            }
        });
        if (cashShopItemEntity.isFeatured()) {
            holder.ivFeatured.setVisibility(View.VISIBLE);
        } else {
            holder.ivFeatured.setVisibility(View.GONE);
        }
        // Each bind sets a background, so a row that held a rookie promotion loses the special one
        // when reused.
        holder.ivBackground.setImageResource(R.drawable.bg_celda_tienda);
    }

    private void bindCoinsHolder(CoinsShopItem coinsShopType, CurrencyViewHolder holder) {
        final NumberFormat numberFormat = NumberFormat.getNumberInstance();
        holder.btGet.setText(Lang.get("comun","comprar"));

        // Coin images fill the template with the user's franchise id rather than the position, so
        // every coin row gets the same number.
        ImageLoader.getInstance().displayImage(String.format(coinsShopType.getImageUrl(), franchiseId), holder.ivImage);
        final CoinsShopItemEntity coinsShopItemEntity = coinsShopType.getCoinsShopItemEntity();

        // Coin amounts are printed whole in the default locale. For example, 500 free of 2,500
        // coins shows "+500" with the free word, a base of 2,000 and a total of 2,500.
        if (coinsShopItemEntity.getFreeCoins() == 0) {
            holder.tvDescription.setVisibility(View.GONE);
            holder.tvBaseAmount.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setText(String.format("+%s %s",
                    numberFormat.format(coinsShopItemEntity.getFreeCoins()),
                    Lang.get("comun","gratis")));
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setTextColor(BLUE);

            final int base = coinsShopItemEntity.getCoins() - coinsShopItemEntity.getFreeCoins();
            holder.tvBaseAmount.setText(numberFormat.format(base));
            holder.tvBaseAmount.setVisibility(View.VISIBLE);
        }

        final SkuDetails skuDetails = coinsShopItemEntity.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(GOLD);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        holder.tvAmount.setVisibility(View.VISIBLE);
        holder.tvAmount.setTextColor(GOLD);
        holder.tvAmount.setText(numberFormat.format(coinsShopItemEntity.getCoins()));
        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGetButtonClick(coinsShopItemEntity.getProductId());
            }
        });
        if (coinsShopItemEntity.isFeatured()) {
            holder.ivFeatured.setVisibility(View.VISIBLE);
        } else {
            holder.ivFeatured.setVisibility(View.GONE);
        }
        holder.ivBackground.setImageResource(R.drawable.bg_celda_tienda);
    }

    @Override
    public int getItemCount() {
        // A null list passed to refresh counts as empty.
        return shopItems == null ? 0 : shopItems.size();
    }

    /**
     * Keeps the caller's list by reference and rebinds every row; shopType must match the items'
     * classes, as onBindViewHolder casts by it.
     */
    public void refresh(ShopType shopType, List<ShopItem> shopItems){
        this.shopType = shopType;
        this.shopItems = shopItems;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is empty or the index is out of range, such as the -1 that
     * LinearLayoutManager reports when no row is visible.
     */
    ShopItem getShopItem(int firstVisibleItemPosition) {
        final boolean isValidIndex = firstVisibleItemPosition >= 0 && firstVisibleItemPosition < shopItems.size();
        return getItemCount() != 0 && isValidIndex ? shopItems.get(firstVisibleItemPosition) : null;
    }

    /**
     * onGetButtonClick receives a coin or cash pack's product id; onRookiePromotionClick receives
     * the promotion of a rookie row.
     */
    public interface Callback {
        void onGetButtonClick(String productId);
        void onRookiePromotionClick(RookiePromotion rookiePromotion);
    }

}
