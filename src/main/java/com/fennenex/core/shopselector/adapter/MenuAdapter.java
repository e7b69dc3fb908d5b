/*
 * Turns a list of ShopMenuItem objects into grid cells, each showing a name and an image and
 * reporting taps to a Callback. The list starts empty and is replaced wholesale by refresh, after
 * which the owner must call notifyDataSetChanged. Helpers look up an item by position or find
 * where the club shop entry sits.
 */
package com.fennenex.core.shopselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.BasicViewHolder> {
    private Callback callback;
    private List<ShopMenuItem> shopMenuItems;

    public MenuAdapter(Callback callback) {
        this.callback = callback;
        // Starting with an empty list lets getItemCount report zero before the first refresh.
        shopMenuItems = new ArrayList<>();
    }

    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(R.layout.item_shop_selector, parent, false);
        BasicViewHolder basicViewHolder = new BasicViewHolder(view);
        return basicViewHolder;
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        final ShopMenuItem shopMenuItem = shopMenuItems.get(position);

        // A new listener is set on every bind, so a recycled holder reports the item now at this
        // position, not the one it showed before.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(shopMenuItem);
            }
        });

        holder.tvName.setText(shopMenuItem.getName());

        // Dynamic items load from their URL through the shared downloader; the rest show a bundled
        // drawable resource.
        if (shopMenuItem.hasDynamicImage()) {
            ImageDownloaderProvider.get().setImageCacheTagged(shopMenuItem.getImageUrl(), holder.ivImage);
        } else {
            holder.ivImage.setImageResource(shopMenuItem.getImageResourceId());
        }
    }

    @Override
    public int getItemCount() {
        return shopMenuItems.size();
    }

    public void refresh(List<ShopMenuItem> shopMenuItems) {
        // Keeps the caller's list itself rather than a copy and does not notify observers.
        this.shopMenuItems = shopMenuItems;
    }

    /**
     * Returns the index of the first item whose section link is CLUB_SHOP, or -1 if there is none;
     * for sections [A, CLUB_SHOP, CLUB_SHOP] it returns 1.
     */
    public int getTutorialClubShopPosition() {
        int position = 0;

        for (ShopMenuItem shopMenuItem : shopMenuItems) {
            if (FTBLink.CLUB_SHOP == shopMenuItem.getSection().getFtbLink()) {
                return position;
            }

            position++;
        }

        return -1;
    }

    public ShopMenuItem getItem(int position) {
        // Returns null instead of throwing for a null list or a position outside 0..size-1, such
        // as -1 or size.
        return shopMenuItems != null && position >= 0 && position < shopMenuItems.size() ? shopMenuItems.get(position) : null;
    }

    class BasicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public ImageView ivImage;
        public TextView tvName;

        public BasicViewHolder(View itemView) {
            super(itemView);

            frameLayout = (FrameLayout) itemView.findViewById(R.id.item_shop_selector_fl);
            ivImage = (ImageView) itemView.findViewById(R.id.item_shop_selector_iv_image);
            tvName = (TextView) itemView.findViewById(R.id.item_shop_selector_tv_name);
        }
    }

    public interface Callback {
        void onItemClick(ShopMenuItem shopMenuItem);
    }
}
