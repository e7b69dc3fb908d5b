/*
 * Binds a list of sales into grid cells, each showing the sale's value, its level icon, a
 * projected player value and the remaining cooldown. The data is swapped in whole by
 * refreshOffers, and taps are passed to the callback.
 */
package com.fennenex.core.buymarket.moreoffers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MoreOffersAdapter extends RecyclerView.Adapter<MoreOffersViewHolder> {
    private List<Sale> sales = new ArrayList<>();
    /**
     * An empty Footballer is the default, so that binding before the first refresh still has an
     * object to read a value from.
     */
    private Footballer footballer = new Footballer();
    private MoreOffersAdapterCallback callback;

    public MoreOffersAdapter(MoreOffersAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public MoreOffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.moreoffers_item, parent, false);
        return new MoreOffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreOffersViewHolder holder, int position) {
        final Sale sale = sales.get(position);

        holder.tvCash.setText(Functions.formatNumber(sale.getValue()));

        String imgUrl = Config.cdn.getUrl("icon_level" + sale.getLevel() + ".png");
        ImageDownloaderProvider.get().setImageCacheTagged(imgUrl, holder.ivLevel);

        int footballerValue = footballer.getPlayerValue();
        // The projected value is the footballer's current value raised by a level-dependent
        // multiplier.
        int newPlayerValue = obtainNewPlayerValue(footballerValue, sale.getLevel());
        holder.tvPlayerValue.setText(Functions.formatNumber(newPlayerValue));

        // The countdown is computed only when the cell is bound, so it changes on screen only when
        // the list is rebound.
        holder.tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onSaleSelected(sale);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    public void refreshOffers(List<Sale> sales, Footballer footballer) {
        this.footballer = footballer;
        // The list is kept by reference, and getItemCount and getSale read it directly.
        this.sales = sales;
        notifyDataSetChanged();
    }

    private int obtainNewPlayerValue(final int playerValue, final int level) {
        int newPlayerValue = (int) (playerValue + ((float) playerValue * obtainPlayerValueMultiplier(level)));
        return newPlayerValue;
    }

    /**
     * range is 1 for levels 0-9, 2 for 10-19 and 3 or more from 20 upward. Level 5 gives
     * 0.05*5-0.05, about 0.2, so a value of 1000 becomes about 1200. Level 20 gives 0.1*20-1 =
     * 1.0, so 1000 becomes 2000.
     */
    private float obtainPlayerValueMultiplier(final int level) {
        final double range = Math.floor(level / 10.0f) + 1;
        final float multiplier = (range >= 3 ? 0.1f : 0.05f) * level;
        final float compensation = range >= 3 ? 1 : 0.05f;
        return multiplier - compensation;
    }

    /**
     * Returns null when the list is null or empty.
     */
    public Sale getSale(int position) {
        Sale sale = null;
        if(sales != null && sales.size() > 0) {
            sale = sales.get(position);
        }

        return sale;
    }

    public interface MoreOffersAdapterCallback {
        void onSaleSelected(final Sale sale);
    }
}
