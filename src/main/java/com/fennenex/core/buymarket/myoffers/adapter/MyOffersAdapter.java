/*
 * Binds a list of Offer objects to myoffers_item rows. Every bind sets the fields all rows share:
 * name, position icon, player drawing, team shield, value, level icon and the user's offer. It
 * then picks one of three loaders by sell type. These loaders set the title, colors, countdown
 * icon, auction count and action button. In OBTAIN_PLAYER and OBTAIN_CASH rows, the action button
 * reports the offer to the callback. refreshMyOffers swaps in a new list and redraws all rows.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MyOffersAdapter extends RecyclerView.Adapter<MyOffersViewHolder> {

    private List<Offer> offers;
    private MyOffersAdapterCallback callback;

    public MyOffersAdapter(MyOffersAdapterCallback callback){
        // Starts with an empty list so getItemCount returns 0 until the first refresh.
        offers = new ArrayList<>();

        this.callback = callback;
    }

    @Override
    public MyOffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.myoffers_item, parent, false);
        return new MyOffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOffersViewHolder holder, int position) {
        final Offer offer = offers.get(position);

        holder.tvPlayerName.setText(offer.getNickname());
        holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(offer.getPositionType()));
        holder.playerView.drawPlayer(offer);

        String url = Config.cdn.getUrl(Functions.getTeamImgName(offer.getRealTeamId()));
        ImageDownloaderProvider.get().setImageCacheTagged(url, holder.ivTeamShield);

        holder.tvPlayerValue.setText(Functions.formatNumber(offer.getPlayerValue()));

        // The level icon's file name is built from the level number, e.g. level 3 gives
        // "icon_level3.png" on the CDN.
        url = Config.cdn.getUrl("icon_level" + offer.getLevel() + ".png");
        ImageDownloaderProvider.get().setImageCacheTagged(url, holder.ivLevel);

        holder.tvYourOffer.setText(Lang.get("subasta", "tu_oferta"));
        holder.tvYourOfferValue.setText(Functions.formatNumber(offer.getOfferAmount()));

        //Load cell view depending of SellType
        if(SellType.ON_SALE == offer.getSellType()){
            loadOnSale(offer, holder);
        }
        else if(SellType.OBTAIN_CASH == offer.getSellType()){
            loadObtainCash(offer, holder);
        }
        else if(SellType.OBTAIN_PLAYER == offer.getSellType()){
            loadObtainPlayer(offer, holder);
        }
    }

    /**
     * A winning offer: the countdown icon and auction count are hidden, and the action button lets
     * the player be picked up.
     */
    private void loadObtainPlayer(final Offer offer, MyOffersViewHolder holder){
        holder.ivChrono.setVisibility(View.GONE);
        holder.tvTitle.setText(Lang.get("vender_jugador", "oferta_ganadora"));
        holder.rlTitleContainer.setBackgroundColor(0xff44b880);
        holder.btAction.setVisibility(View.VISIBLE);
        holder.btAction.setText(Lang.get("vender_jugador", "pick_player"));
        holder.tvAuctions.setVisibility(View.GONE);
        holder.btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback turns the click into a no-op.
                if(callback != null)
                    callback.onFootballerCollectButtonClick(offer);
            }
        });

        holder.rlMainContainer.setBackgroundColor(0xff338775);
    }

    /**
     * Same layout as a winning offer, with cash-collect labels and red tones; the click goes
     * through the same callback method.
     */
    private void loadObtainCash(final Offer offer, MyOffersViewHolder holder){
        holder.ivChrono.setVisibility(View.GONE);
        holder.tvTitle.setText(Lang.get("vender_jugador", "no_fichado"));
        holder.rlTitleContainer.setBackgroundColor(0xffe46161);
        holder.btAction.setVisibility(View.VISIBLE);
        holder.btAction.setText(Lang.get("vender_jugador", "recoger_cash"));
        holder.tvAuctions.setVisibility(View.GONE);
        holder.btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onFootballerCollectButtonClick(offer);
            }
        });

        holder.rlMainContainer.setBackgroundColor(0xff983632);
    }

    /**
     * While the offer is still on sale, the title shows the remaining time and the button is
     * hidden. A listener left from an earlier binding therefore cannot be clicked.
     */
    private void loadOnSale(Offer offer, MyOffersViewHolder holder){
        holder.ivChrono.setVisibility(View.VISIBLE);
        holder.rlTitleContainer.setBackgroundColor(0xff92b2da);

        holder.tvTitle.setText(Functions.getFormattedTextFromSecs(offer.getOfferCountdown()));

        holder.btAction.setVisibility(View.GONE);
        holder.tvAuctions.setVisibility(View.VISIBLE);
        // The "$$$" placeholder in the localized text is replaced by the formatted auction count.
        String auctionsAmount = Lang.get("vender_jugador", "ofertas_num").replace("$$$", Functions.formatNumber(offer.getAuctionsCount()));
        holder.tvAuctions.setText(auctionsAmount);

        holder.rlMainContainer.setBackgroundColor(0xff607288);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public void refreshMyOffers(List<Offer> offers){
        // The list reference is stored as given, not copied, and must not be null, since
        // getItemCount calls size on it.
        this.offers = offers;
        notifyDataSetChanged();
    }

    public Offer getOffer(int position){
        // Returns null for a null or empty list; otherwise position must be within range, or get
        // throws.
        return (offers != null && offers.size() > 0) ? offers.get(position) : null;
    }

    /**
     * Implemented by the host to handle collect clicks from OBTAIN_PLAYER and OBTAIN_CASH rows.
     */
    public interface MyOffersAdapterCallback{
        void onFootballerCollectButtonClick(Offer offer);
    }
}
