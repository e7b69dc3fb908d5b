/*
 * Shows footballers in a RecyclerView, one row per footballer, and reports taps back through a
 * callback. The list starts empty and is swapped out as a whole by refreshFootballers, which asks
 * RecyclerView to rebind every row. Each bind fills the FootballerPickerViewHolder views with the
 * player value, nickname, position icon, drawn player and a level icon fetched by URL.
 */
package com.fennenex.core.footballerpicker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FootballerPickerAdapter extends RecyclerView.Adapter<FootballerPickerViewHolder> {
    /**
     * May be null; the click handler checks it first, so a null callback leaves the rows inert
     * rather than crashing.
     */
    private FootballerPickerAdapterCallback callback;
    /**
     * Starts as an empty list so getItemCount returns 0 before the first refresh.
     */
    private List<Footballer> footballers = new ArrayList<>();

    public FootballerPickerAdapter(FootballerPickerAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public FootballerPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_footballer_picker, parent, false);
        return new FootballerPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FootballerPickerViewHolder holder, int position) {
        // Final so the anonymous click listener below captures the footballer bound at this
        // position.
        final Footballer footballer = footballers.get(position);
        holder.tvPlayerValue.setText(Functions.formatNumber(footballer.getPlayerValue()));
        holder.tvName.setText(footballer.getNickname());
        holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
        holder.playerView.drawPlayer(footballer);
        // The icon name is built from the level number, e.g. level 3 gives "icon_level3.png",
        // which is resolved through the CDN config.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), holder.ivLevel);

        // A new listener replaces the old one on every bind, so a recycled row reports only the
        // footballer it shows now.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onFootballerClick(footballer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return footballers.size();
    }

    public void refreshFootballers(List<Footballer> footballers) {
        // The caller's list is kept by reference, not copied, so later changes to it appear at the
        // next rebind.
        this.footballers = footballers;
        // No diff is computed, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public interface FootballerPickerAdapterCallback {
        void onFootballerClick(Footballer footballer);
    }
}
