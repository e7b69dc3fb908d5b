/*
 * Shows league items as rows, each with a name and a shield image loaded from the item's URL, and
 * reports a tapped row's item through its callback. The list starts empty. updateItems only
 * replaces it, so the owner must then call a notify method to redraw.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class BuyMarketLeagueSelectorAdapter extends RecyclerView.Adapter<BuyMarketLeagueSelectorViewHolder> {
    private List<LeagueSelectorItem> items;
    private BuyMarketLeagueSelectorCallback callback;

    public BuyMarketLeagueSelectorAdapter(BuyMarketLeagueSelectorCallback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    @Override
    public BuyMarketLeagueSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_league, parent, false);
        return new BuyMarketLeagueSelectorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BuyMarketLeagueSelectorViewHolder holder, int position) {
        // The listener captures this position's item, and binding a recycled holder again sets a
        // new listener, so a tap reports the item that row currently shows.
        final LeagueSelectorItem item = items.get(position);
        holder.tvName.setText(item.getName());
        ImageDownloaderProvider.get().setImageCacheTagged(item.getImageUrl(), holder.ivShield);

        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is tolerated and makes taps do nothing.
                if (callback != null) {
                    callback.onItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<LeagueSelectorItem> leagueSelectorItems) {
        // Expects a non-null list, since getItemCount calls size on it; the list is stored as
        // given, not copied.
        this.items = leagueSelectorItems;
    }

    public interface BuyMarketLeagueSelectorCallback {
        void onItemSelected(LeagueSelectorItem item);
    }
}
