/*
 * Binds league or team items into RecyclerView rows, each showing a name and an image, and
 * forwards row taps to a Callback. The Callback receives the tapped item and also says whether
 * leagues are being picked. That answer decides which image loader call fills the shield view on
 * each bind. The list starts empty, and updateItems swaps in the caller's list reference.
 */
package com.fennenex.core.leagueselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class LeagueSelectorAdapter extends RecyclerView.Adapter<LeagueSelectorAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first updateItems call.
     */
    private List<LeagueSelectorItem> items;
    private Callback callback;

    public LeagueSelectorAdapter(Callback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_league, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LeagueSelectorItem item = items.get(position);
        holder.tvName.setText(item.getName());

        // The mode is asked on every bind, so rows bound after the mode flips use the other loader
        // call.
        if (callback.isSelectingLeague())
            ImageDownloaderProvider.get().setImageCacheTagged(item.getImageUrl(), holder.ivShield);
        else
            ImageDownloaderProvider.get().setShieldImageTagged(item.getImageUrl(), holder.ivShield);

        // The listener captures this position's item. A recycled holder gets a new listener on its
        // next bind, so a tap reports the item the row currently shows.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes the caller makes to that list
     * are seen here.
     */
    public void updateItems(List<LeagueSelectorItem> items) {
        this.items = items;
    }

    /**
     * Implemented by the adapter's owner; isSelectingLeague is read again for each row bound.
     */
    public interface Callback {
        void onItemSelected(LeagueSelectorItem item);
        boolean isSelectingLeague();
    }

    /**
     * Looks up its three child views once per inflated row so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShield;
        TextView tvName;
        FrameLayout flRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShield = (ImageView) itemView.findViewById(R.id.item_login_league_iv_shield);
            tvName = (TextView) itemView.findViewById(R.id.item_login_league_tv_name);
            flRoot = (FrameLayout) itemView.findViewById(R.id.item_login_league_fl_root);
        }
    }
}
