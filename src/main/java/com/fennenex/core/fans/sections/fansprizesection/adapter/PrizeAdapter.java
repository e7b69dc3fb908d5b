/*
 * Adapter for the fan prize rows. setPrizes computes each prize's completion percentage against
 * the current fan count and stores the list. onBindViewHolder derives a ready state from that
 * percentage or the collected flag. That state picks the background, progress bar or tick, and
 * whether the collect button shows. The reward type decides the lower block: coins or cash show an
 * amount and icon, equipment shows a name, match count and image, and any other type hides it.
 * Collect taps go to the attached listener.
 */
package com.fennenex.core.fans.sections.fansprizesection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder>
{
    private List<FansPrize> prizes;
    private PrizeAdapterListener listener;

    /**
     * A null or empty list is ignored and the previous prizes stay, so such an update never clears
     * the rows. Each percentage is stored on the passed prize objects themselves through
     * setPercentage.
     */
    public void setPrizes(List<FansPrize> prizesList, int nFansActual)
    {
        if(prizesList == null || prizesList.size() == 0)
            return;
        for (FansPrize p : prizesList)
        {
            int percent;
            // Meeting the threshold caps at 100. Otherwise 7 fans of 20 gives 7/20*100 = 35, and 1
            // of 3 gives 33.33, which rounds to 33. A zero threshold takes this branch for any
            // non-negative count, so no division by zero occurs.
            if (nFansActual >= p.getFanCount())
                percent = 100;
            else
                percent = Math.round((float) nFansActual / (float) p.getFanCount() * 100f);
            p.setPercentage(percent);
        }
        prizes = prizesList;

    }

    public void attachListener(PrizeAdapterListener listener)
    {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_socios_premios, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        final FansPrize prize = prizes.get(position);
        // A prize is ready once fully reached or already collected. The collect button
        // additionally requires it not to be collected yet, so a collected prize shows the tick
        // without a button.
        final boolean ready = (prize.getPercentage() >= 100) || prize.isCollected();

        // Item de fondo
        if (ready)  holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_recoger);
        else        holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_progreso);

        // Número de fans
        holder.item_socios_premios_tv_num_socios.setText(prize.getFanCount() + "");

        // Botón recoger
        if(ready && !prize.isCollected()) holder.item_socios_premios_tv_recoger.setVisibility(View.VISIBLE);
        else                              holder.item_socios_premios_tv_recoger.setVisibility(View.GONE);

        // Progreso
        holder.item_socios_premios_rl_progreso.setVisibility(     ready ? View.GONE   : View.VISIBLE);
        // Progress and tick are mutually exclusive, and both are set explicitly because holders
        // are recycled between rows.
        holder.item_socios_premios_rl_tick.setVisibility(         ready ? View.VISIBLE: View.GONE);

        // Tipo premio
        final GiftType giftType = prize.getReward().getType();
        // The click listener is replaced on every bind so a recycled holder captures this row's
        // prize and type. With no listener attached, taps do nothing.
        holder.item_socios_premios_tv_recoger.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.collectReward(prize.getFanCount(), giftType.getId());
            }
        });
        holder.item_socios_premios_tv_recoger.setText(Lang.get("comun", "recoger"));
        // The same 0 to 100 value drives both the label, for example "35%", and the bar's
        // progress.
        holder.item_socios_premios_tv_progreso.setText(prize.getPercentage() + "%");
        holder.item_socios_premios_pb_progreso.setProgress(prize.getPercentage());

        // Componente usado para mostrar el premio por parte B
        if(giftType == GiftType.COINS || giftType == GiftType.CASH)
        {
            holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
            // The formatted reward quantity is followed by the localized word for coins or cash,
            // chosen by the same type check.
            holder.item_socios_premios_tipob_tv_titulo.setText(Functions.formatNumber(prize.getReward().getQuantity()) + " " + Lang.get("comun", giftType == GiftType.COINS ? "escudos" : "cash"));
            // The quantity line is cleared because a recycled holder may still show an equipment
            // row's match count.
            holder.item_socios_premios_tipob_tv_cantidad.setText("");
            if(giftType == GiftType.COINS)
            {
                // The user's franchise id fills the %s in the CDN image path template.
                int teamGreyIcon = UserManager.getInstance().getUser().getFranchiseId();
                final String rawUrl = Config.cdn.getUrl("personalizada.directiva_general.imagen.4_%s.jpg");
                ImageLoader.getInstance().displayImage(String.format(rawUrl, teamGreyIcon), holder.item_socios_premios_tipob_iv, new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // If the franchise-specific image fails to load, it retries with the same
                        // template filled with 10000.
                        ImageLoader.getInstance().displayImage(String.format(rawUrl, 10000), holder.item_socios_premios_tipob_iv);
                    }
                });
            }
            else holder.item_socios_premios_tipob_iv.setImageResource(R.drawable.icobig_cash);
        }
        else if(giftType == GiftType.EQUIPMENT)
        {
            // Equipment shows its name, its valid match count with a localized suffix, and its CDN
            // image.
            holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
            holder.item_socios_premios_tipob_tv_titulo.setText(prize.getReward().getData().getName());
            holder.item_socios_premios_tipob_tv_cantidad.setText(Functions.formatNumber(prize.getReward().getData().getValidMatches()) + " " + Lang.get("comun", "partidos"));
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(prize.getReward().getData().getImage()), holder.item_socios_premios_tipob_iv);
        }
        else holder.item_socios_premios_tipob_ll.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount()
    {
        // This returns 0 until a non-empty list has been set, so binding never reads a null list.
        return prizes != null && prizes.size() > 0 ? prizes.size() : 0;
    }

    /**
     * Row views are looked up once at creation, so each bind only assigns values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private View        item_socios_premios_ll,
                            item_socios_premios_tipob_ll,
                            item_socios_premios_rl_progreso,
                            item_socios_premios_rl_tick;
        private TextView    item_socios_premios_tv_num_socios,
                            item_socios_premios_tv_recoger,
                            item_socios_premios_tv_progreso,
                            item_socios_premios_tipob_tv_titulo,
                            item_socios_premios_tipob_tv_cantidad;
        private ImageView   item_socios_premios_tipob_iv;
        private ProgressBar item_socios_premios_pb_progreso;

        public ViewHolder(View itemView)
        {
            super(itemView);
            item_socios_premios_ll = itemView.findViewById(R.id.item_socios_premios_ll);
            item_socios_premios_tv_num_socios = (TextView) itemView.findViewById(R.id.item_socios_premios_tv_num_socios);
            item_socios_premios_pb_progreso = (ProgressBar) itemView.findViewById(R.id.item_socios_premios_pb_progreso);
            item_socios_premios_tipob_ll = itemView.findViewById(R.id.item_socios_premios_tipob_ll);
            item_socios_premios_rl_progreso = itemView.findViewById(R.id.item_socios_premios_rl_progreso);
            item_socios_premios_rl_tick = itemView.findViewById(R.id.item_socios_premios_rl_tick);
            item_socios_premios_tv_recoger = (TextView) itemView.findViewById(R.id.item_socios_premios_tv_recoger);
            item_socios_premios_tv_progreso = (TextView) itemView.findViewById(R.id.item_socios_premios_tv_progreso);
            item_socios_premios_tipob_iv = (ImageView) itemView.findViewById(R.id.item_socios_premios_tipob_iv);
            item_socios_premios_tipob_tv_titulo = (TextView) itemView.findViewById(R.id.item_socios_premios_tipob_tv_titulo);
            item_socios_premios_tipob_tv_cantidad = (TextView) itemView.findViewById(R.id.item_socios_premios_tipob_tv_cantidad);
        }
    }

    /**
     * Receives collect taps with the prize's fan threshold and its reward type id.
     */
    public interface PrizeAdapterListener
    {
        void collectReward(int nFans, int rewardType);
    }
}
