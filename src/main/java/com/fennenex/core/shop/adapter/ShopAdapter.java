/*
 * Adapts a list of shop items (equipment, energy or slots) into RecyclerView cells, with the shop
 * type set by refresh deciding which holder class, layout and bind routine each row uses. refresh
 * stores the filter and type, and for equipment it filters, sorts and may insert one empty
 * placeholder, so positions seen by getItemViewType, onBindViewHolder and getItem all index the
 * same prepared list. Buy clicks are forwarded to the ShopCallback, and energy and slot cells flip
 * between image and description with a two-phase 3D rotation. Limited-item countdowns are
 * refreshed from outside through updateCounterByPosition, which is skipped while
 * setScrolling(true) is in effect.
 */
package com.fennenex.core.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.animations.Flip3dAnimation;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.SlotItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Replaced wholesale by refresh; for equipment it holds the filtered, sorted copy plus any
     * placeholder item.
     */
    private List<ShopItem> shopItems = new ArrayList<>();
    private ShopType shopType;
    private ShopFilter shopFilter = ShopFilter.ALL;
    private ShopCallback callback;
    /**
     * Read only by updateCounterByPosition, which leaves countdowns untouched while this is true.
     */
    private boolean isScrolling = false;

    public ShopAdapter(ShopCallback callback) {
        this.callback = callback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        ItemViewHolder holder = null;

        // Energy and slot shops ignore viewType; for equipment, the 0/1 view types from
        // getItemViewType pick the normal or limited layout.
        if (ShopType.ENERGY == shopType) {
            view = inflater.inflate(R.layout.item_shop_energy, parent, false);
            holder = new EnergyViewHolder(view);
        } else if (ShopType.SLOTS == shopType) {
            view = inflater.inflate(R.layout.item_shop_energy, parent, false);
            holder = new SlotViewHolder(view);
        } else {
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.item_shop_equipment_normal, parent, false);
                    holder = new NormalEquipmentViewHolder(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.item_shop_equipment_limited, parent, false);
                    holder = new LimitedEquipmentViewHolder(view);
                    break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ShopItem shopItem = shopItems.get(position);

        // Reset to visible because a recycled holder may have been hidden by bindEquipment for an
        // empty placeholder.
        holder.flRoot.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(shopItem.getName());

        // Currency type 1 shows a coin icon built from the user's franchise id, capped at 10000:
        // id 42 gives "personalizada.ico-coin_42.png", while id 12345 falls back to
        // "personalizada.ico-coin_10000.png"; any other currency type uses the cash drawable.
        if (1 == shopItem.getCurrencyType()) {
            final int maxCoinId = 10000;
            ImageDownloaderProvider.get().setImageCacheTagged(
                    Config.cdn.getUrl("personalizada.ico-coin_" +
                            (UserManager.getInstance().getUser().getFranchiseId() <= maxCoinId ? UserManager.getInstance().getUser().getFranchiseId() : maxCoinId) + ".png"),
                    holder.ivBuyButton);
        } else {
            holder.ivBuyButton.setImageResource(R.drawable.ico_cash);
        }
        final String costsText;
        // A value of 0 shows the localized "gratis" text instead of a formatted price.
        if (shopItem.getValue() == 0) {
            costsText = Lang.get("comun", "gratis");
        } else {
            costsText = Functions.formatNumber(shopItem.getValue());
        }
        holder.tvpBuyButton.setText(costsText);

        holder.tvpBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBuyShopItemClick(shopItem);
            }
        });

        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(shopItem.getImageUrl()), holder.ivImage);

        // The casts hold because refresh stores the list and the type together, so every item
        // matches the current shop type.
        if (ShopType.EQUIPMENT == shopType) {
            EquipmentItem equipmentItem = (EquipmentItem) shopItem;
            BaseEquipmentViewHolder equipmentViewHolder = (BaseEquipmentViewHolder) holder;
            bindEquipment(equipmentItem, equipmentViewHolder);
        } else if (ShopType.ENERGY == shopType) {
            EnergyItem energyItem = (EnergyItem) shopItem;
            EnergyViewHolder energyViewHolder = (EnergyViewHolder) holder;
            bindEnergy(energyItem, energyViewHolder);
        } else if (ShopType.SLOTS == shopType) {
            SlotItem slotItem = (SlotItem) shopItem;
            SlotViewHolder slotViewHolder = (SlotViewHolder) holder;
            bindSlot(slotItem, slotViewHolder);
        }
    }

    /**
     * Each bind starts from the image side with the description hidden, so a recycled cell that
     * was left flipped opens unflipped again.
     */
    private void bindSlot(SlotItem shopItem, final SlotViewHolder holder) {
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.ivInfo.setVisibility(View.VISIBLE);
        holder.tvInfo.setVisibility(View.GONE);
        holder.tvInfo.setText(shopItem.getDescription());

        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipItemViews(holder.ivImage, holder.tvInfo);
            }
        });
    }

    private void bindEnergy(EnergyItem shopItem, final EnergyViewHolder holder) {
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.ivInfo.setVisibility(View.VISIBLE);
        holder.tvInfo.setVisibility(View.GONE);
        holder.tvInfo.setText(shopItem.getDescription());

        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipItemViews(holder.ivImage, holder.tvInfo);
            }
        });
    }

    /**
     * Runs in two 150 ms halves. When the description is hidden, the image turns 0 to -90 degrees,
     * then the description appears and turns from 90 to 0. Otherwise the description turns 0 to
     * 90, then the image appears and turns from -90 to 0. Both halves pivot on the centre of the
     * view that was visible first.
     */
    private void flipItemViews(ImageView ivImage, TextView tvInfo) {
        final View view2 = tvInfo;
        final View view1 = ivImage;

        final boolean starting = view2.getVisibility() != View.VISIBLE;
        final int angleA = starting ? 0 : 0;
        final int angleB = starting ? -90 : 90;
        final View finalOrigin = starting ? view1 : view2;
        final View finalTarget = starting ? view2 : view1;

        final float pivotX = finalOrigin.getWidth() / 2.0f;
        final float pivotY = finalOrigin.getHeight() / 2.0f;

        final Flip3dAnimation rotation = new Flip3dAnimation(angleA, angleB, pivotX, pivotY, true);
        rotation.setDuration(150);
        rotation.setInterpolator(new LinearInterpolator());

        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are swapped only after the first half ends, so the hidden side appears
                // edge-on and then turns into view.
                finalOrigin.setVisibility(View.GONE);
                finalTarget.setVisibility(View.VISIBLE);

                final int endAngle = starting ? 90 : -90;

                final Flip3dAnimation rotation = new Flip3dAnimation(endAngle, 0, pivotX, pivotY, true);
                rotation.setDuration(150);
                rotation.setInterpolator(new LinearInterpolator());
                // Keeps the final 0-degree transform applied after the second half ends.
                rotation.setFillAfter(true);

                finalTarget.startAnimation(rotation);
            }
        });

        finalOrigin.startAnimation(rotation);
    }

    private void bindEquipment(EquipmentItem shopItem, BaseEquipmentViewHolder holder) {

        // An empty placeholder is set INVISIBLE, not GONE, so its cell still takes up layout
        // space.
        if (shopItem.isEmpty()) {
            holder.flRoot.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTeamValue.setText(String.format("+%s", Functions.formatNumber(shopItem.getTeamValue())));
            holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(shopItem.getPosition()));
            holder.tvValidMatches.setText(String.format("+%s", Functions.formatNumber(shopItem.getValidMatches())));
            holder.ivNew.setVisibility(shopItem.isNew() ? View.VISIBLE : View.GONE);
            holder.tvBoughtAmount.setText(String.format("%s %s", Lang.get("comun", "tienes"), shopItem.getBoughtAmount()));
            // "$$$" in the localized text is replaced with the minimum level, so a min level of 5
            // puts "5" in its place.
            holder.tvRequirement.setText(Lang.get("comun", "bloqueado_nivel").replace("$$$", "" + shopItem.getMinLevel()));

            // A locked item hides the buy button area and shows the level requirement and the lock
            // icon instead.
            if (shopItem.isLocked()) {
                holder.rlButtonContainer.setVisibility(View.GONE);
                holder.tvRequirement.setVisibility(View.VISIBLE);
                holder.ivLock.setVisibility(View.VISIBLE);
            } else {
                holder.rlButtonContainer.setVisibility(View.VISIBLE);
                holder.tvRequirement.setVisibility(View.GONE);
                holder.ivLock.setVisibility(View.GONE);
            }

            if (shopItem.isLimited()) {
                // The cast holds because getItemViewType returns 1 for limited items, and that
                // makes onCreateViewHolder create a LimitedEquipmentViewHolder.
                LimitedEquipmentViewHolder limitedHolder = (LimitedEquipmentViewHolder) holder;
                limitedHolder.tvCounter.setText(Functions.getFormattedTextFromSecs(shopItem.getRemainingTime()));
            }
        }
    }


    @Override
    public int getItemCount() {
        return shopItems.size();
    }

    /**
     * Equipment lists are rebuilt in order: filter, then sort with ShopItem's natural ordering,
     * then insert a gap. Other shop types keep the given list as it is.
     */
    public void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> shopItems) {
        this.shopFilter = shopFilter;
        this.shopType = shopType;

        if (ShopType.EQUIPMENT == shopType) {
            this.shopItems = obtainFilteredEquipmentsItems(shopItems);
            Collections.sort(this.shopItems);
            fixEmptyGap();
        } else {
            this.shopItems = shopItems;
        }
    }

    /**
     * An item passes when the filter is ALL, when the item is limited or its position is ALL, or
     * when the filter matches its position. With the DEFENSE filter, a plain goalkeeper item is
     * dropped but a limited goalkeeper item is kept. A null input gives an empty list, and every
     * item is cast to EquipmentItem.
     */
    private List<ShopItem> obtainFilteredEquipmentsItems(List<ShopItem> shopItems) {
        List<ShopItem> items = new ArrayList<ShopItem>();

        if (shopItems != null) {
            for (ShopItem shopItem : shopItems) {

                EquipmentItem equipmentItem = (EquipmentItem) shopItem;

                boolean isAllFilterActive = ShopFilter.ALL == shopFilter;
                boolean isGoalkeeperFilterActive = ShopFilter.GOALKEEPER == shopFilter;
                boolean isDefenseFilterActive = ShopFilter.DEFENSE == shopFilter;
                boolean isMidfielderFilterActive = ShopFilter.MIDFIELDER == shopFilter;
                boolean isForwardFilterActive = ShopFilter.FORWARD == shopFilter;


                boolean isAllSatisfied = isAllFilterActive || equipmentItem.isLimited() || PositionType.ALL == equipmentItem.getPosition();
                boolean isGoalkeeperSatisfied = isGoalkeeperFilterActive && equipmentItem.getPosition() == PositionType.GOALKEEPER;
                boolean isDefenseSatisfied = isDefenseFilterActive && equipmentItem.getPosition() == PositionType.DEFENSE;
                boolean isMidfielderSatisfied = isMidfielderFilterActive && equipmentItem.getPosition() == PositionType.MIDFIELDER;
                boolean isForwardSatisfied = isForwardFilterActive && equipmentItem.getPosition() == PositionType.FORWARD;

                if (isAllSatisfied || isGoalkeeperSatisfied || isDefenseSatisfied || isMidfielderSatisfied || isForwardSatisfied) {
                    items.add(shopItem);
                }
            }
        }
        return items;
    }

    // Inserts an empty placeholder where the limited items end when there is an odd number of them
    private void fixEmptyGap() {
        if (hasToAddGap()) {
            final EquipmentItem emptyEquipmentItem = new EquipmentItem();
            emptyEquipmentItem.setIsEmpty(true);

            // The placeholder goes before the first non-limited item that follows a limited one.
            // For L,L,L,N,N it is inserted at index 3, so the limited run then fills four cells.
            // If no such transition exists, for example when every item is limited, nothing is
            // inserted.
            boolean ispreviousItemLimited = false;
            for (int i = 0; i < shopItems.size(); i++) {
                final boolean isCurrentItemLimited = ((EquipmentItem) shopItems.get(i)).isLimited();
                if (i - 1 >= 0) {
                    ispreviousItemLimited = ((EquipmentItem) shopItems.get(i - 1)).isLimited();
                }
                final boolean hasToAddGap = ispreviousItemLimited && !isCurrentItemLimited;

                if (hasToAddGap) {
                    shopItems.add(i, emptyEquipmentItem);
                    break;
                }
            }
        }
    }

    /**
     * Counts the limited items and reports whether the count is odd: 3 limited items give true, 4
     * give false.
     */
    private boolean hasToAddGap() {
        boolean hasGap = false;
        if (ShopType.EQUIPMENT == shopType) {
            int limitedItems = 0;
            for (ShopItem shopItem : shopItems) {
                if (((EquipmentItem) shopItem).isLimited()) {
                    limitedItems++;
                }
            }
            hasGap = limitedItems % 2 != 0;
        }
        return hasGap;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for limited equipment items and 0 otherwise; onCreateViewHolder maps
        // these two values to layouts.
        int type = 0;
        if (ShopType.EQUIPMENT == shopType) {
            final EquipmentItem shopItem = (EquipmentItem) shopItems.get(position);
            if (shopItem.isLimited()) {
                type = 1;
            }
        }
        return type;
    }


    public void setScrolling(boolean b) {
        isScrolling = b;
    }

    /**
     * Skipped while scrolling, outside the equipment shop, on an empty list or for an out-of-range
     * position. The text update is posted to the counter view, so it runs on the UI thread and
     * reads the remaining time when it runs.
     */
    public void updateCounterByPosition(final LimitedEquipmentViewHolder holder, int positionHolder) {
        if (!isScrolling && ShopType.EQUIPMENT == shopType && shopItems != null && shopItems.size() != 0) {
            int position = positionHolder;
            if (position >= 0 && position < shopItems.size()) {
                final EquipmentItem equipmentItem = (EquipmentItem) shopItems.get(position);
                holder.tvCounter.post(new Runnable() {
                    public void run() {
                        if(holder.tvCounter != null) {
                            holder.tvCounter.setText(Functions.getFormattedTextFromSecs(equipmentItem.getRemainingTime()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the index of the first item with value 0, or -1 when none has it.
     */
    public int getTutorialEquipmentPosition() {
        int position = -1;
        int index = 0;

        for (ShopItem shopItem : shopItems) {
            if (shopItem.getValue() == 0) {
                position = index;
                break;
            }
            index++;
        }

        return position;
    }

    /**
     * Returns null, not an exception, when the list is null or the position is out of range.
     */
    public ShopItem getItem(int position) {
        return shopItems != null && position >= 0 && position < shopItems.size() ?
                shopItems.get(position) :
                null;
    }


}
