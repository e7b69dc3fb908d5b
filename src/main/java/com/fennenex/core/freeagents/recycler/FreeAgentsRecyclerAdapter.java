/*
 * Turns a list of footballers into free-agent rows for a RecyclerView, in one of four row layouts
 * chosen per item from the footballer's limited type and the adapter's FreeAgentsType. add() is
 * the only way rows get in: it replaces the list with the entries that pass the position and
 * my-bids flags set beforehand, then tells the attached listener whether to show the empty-bids
 * text. onCreateViewHolder and onBindViewHolder then work on that filtered list by position, and
 * every click is sent back through the listener. attachListener must come before add or binding,
 * because both use the listener without a null check.
 */
package com.fennenex.core.freeagents.recycler;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.BidStatus;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance serves one free-agents mode (the type given at construction), and its rows
 * always reflect the list as of the last add call.
 */
public class FreeAgentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the footballers that passed the filters at the last add, so every adapter
     * position indexes into this filtered list, not into the caller's list.
     */
    private List<Footballer> footballers = new ArrayList<>();
    private FreeAgentsAdapterListener listener;

    /**
     * Used only to resolve the personalised franchise colour painted on each row.
     */
    private Activity activityContext;
    /**
     * Decides three things: whether plain rows become DIRECT_BUY rows, whether an empty result
     * hides the no-bids text, and whether the basic row's button bids or buys.
     */
    private FreeAgentsType type;
    /**
     * Read once in the constructor, so footballers added to the user's roster later are not
     * reflected in the planet-up marker until a new adapter is built.
     */
    private Roster roster;

    // Variables para controlar los filtros activos por posiciones
    private boolean goalkeeperFilterChecked = false;
    /**
     * Every position flag works the same way in add: while a flag is true, footballers of that
     * position are dropped. A footballer whose position is none of the four is always dropped.
     */
    private boolean defenseFilterChecked = false;
    private boolean midfielderFilterChecked = false;
    private boolean forwardFilterChecked = false;
    /**
     * When true, add keeps only footballers whose bid status is HIGHEST_BID or OUTBIDDEN.
     */
    private boolean myBidsFilterActive = false;

    public FreeAgentsRecyclerAdapter (Activity activity, FreeAgentsType type) {
        this.activityContext = activity;
        this.type = type;
        this.footballers = new ArrayList<>();

        // Assumes UserManager already holds a logged-in user; the roster may still be null, which
        // isPlanetUpFootballer tolerates.
        roster = UserManager.getInstance().getUser().getRoster();
    }
    public void attachListener(FreeAgentsAdapterListener listener) {
        this.listener = listener;
    }
    /**
     * Only empties the list; the RecyclerView is not notified here.
     */
    public void clear () {
        footballers.clear();
    }
    /**
     * Rebuilds the list from the given footballers using the flags as they stand now; the
     * RecyclerView is not notified here, so the caller must refresh it.
     */
    public void add (List<Footballer> footballers) {
        // With a null argument the current list is not cleared: the loop runs over an empty list
        // and the old rows remain.
        if (footballers == null) {
            footballers = new ArrayList<>();
        }
        else {
            // Clearing first makes add a replace, not an append.
            this.footballers.clear();;
        }
        // Example: defenseFilterChecked true and myBidsFilterActive true. A DEFENSE player is
        // dropped whatever his bid status. A FORWARD with status NOT_BID is dropped by the bid
        // clause. A FORWARD with OUTBIDDEN is kept.
        for (Footballer footballer : footballers) {
            // Check if the footballer needs to be filtered by some previously active filter
            if ((!goalkeeperFilterChecked && footballer.getPositionType() == PositionType.GOALKEEPER
                    || !defenseFilterChecked && footballer.getPositionType() == PositionType.DEFENSE
                    || !midfielderFilterChecked && footballer.getPositionType() == PositionType.MIDFIELDER
                    || !forwardFilterChecked && footballer.getPositionType() == PositionType.FORWARD)
                    && (!myBidsFilterActive || footballer.getBidStatus() == BidStatus.HIGHEST_BID
                    || footballer.getBidStatus() == BidStatus.OUTBIDDEN)) {
                this.footballers.add(footballer);
            }
        }
        // Displays the 'No bids found' message if there are no footballers left after filtering (except for direct buy)
        if (this.footballers.size() == 0 && FreeAgentsType.DIRECT_BUY != type) {
            listener.showNoUserBidsText();
        }
        else {
            // Direct-buy lists never show the no-bids text, even when empty.
            listener.hideNoUserBidsText();
        }
    }

    // Filter related methods
    public void setGoalkeeperFilterStatus(boolean checked) {
        // The filter setters only store the flag; nothing is re-filtered until add is called again
        // with fresh data.
        goalkeeperFilterChecked = checked;
    }
    public void setDefenseFilterStatus(boolean checked) {
        defenseFilterChecked = checked;
    }
    public void setMidfielderFilterChecked(boolean checked) {
        midfielderFilterChecked = checked;
    }
    public void setForwardFilterChecked(boolean checked) { forwardFilterChecked = checked; }
    public void setMyBidsFilterActive(boolean active) {myBidsFilterActive = active;}
    /**
     * Throws IndexOutOfBoundsException when the filtered list is empty, so callers must check
     * getItemCount first.
     */
    public Footballer getFirstItem() {
        return footballers.get(0);
    }

    /**
     * Picks the layout from the view type computed in getItemViewType; each holder subclass looks
     * up the view ids that its layout provides.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder viewHolder;
        switch (viewType) {
            // LIMITED and DIRECT_BUY rows share one layout; onBindViewHolder then hides the
            // background and offer parts for direct buy.
            case ViewTypes.LIMITED:
            case ViewTypes.DIRECT_BUY: {
                //cargamos el layout limitado
                View rowView = inflater.inflate(R.layout.item_freeagents_limited, parent, false);
                viewHolder = new LimitedViewHolder(rowView);
                break;
            }
            case ViewTypes.PLAYER_OF_THE_DAY: {
                View rowView = inflater.inflate(R.layout.item_freeagents_potd, parent, false);
                viewHolder = new PlayerOfTheDayHolder(rowView);
                break;
            }
            // Any unknown view type falls back to the basic auction layout.
            case ViewTypes.NORMAL:
            default: {
                //cargamos el layout normal
                View rowView = inflater.inflate(R.layout.item_freeagents_basic, parent, false);
                viewHolder = new BasicViewHolder(rowView);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Binds the fields common to all rows first, then the fields of the concrete holder (chosen by
     * view type), and finally the planet icons. Because holders are recycled, every visibility
     * used here is set explicitly on each bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        final Footballer footballer = footballers.get(position);

        // Runs on every bind of a finished item, so scrolling an expired row back into view
        // notifies the listener again.
        if(footballer.isBidFinished())
            listener.onPlayerBidTimerFinish();

        // Tapping the face opens the player's detail through the listener, capturing the
        // footballer bound at this position.
        holder.face.drawPlayer(footballer, false, footballer.getRealTeamId());
        holder.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadFichaJugador(footballer);
            }
        });
        // The level icon name is built from the level number, e.g. level 3 requests
        // "icon_level3.png" from the CDN.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("icon_level"+footballer.getLevel()+".png"),
                holder.level);
        ImageDownloaderProvider.get().setShieldImageLowRes(Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId())), holder.teamShield);

        holder.franchiseColorSquare.setBackgroundColor(Functions.getPersonalizedColor(activityContext));
        holder.playerName.setText(footballer.getNickname());
        holder.playerPosition.setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
        holder.points.setText(Functions.formatNumber(footballer.getPlayerValue()));
        // Tagging the name view with the footballer id lets code holding the view find which
        // footballer it shows.
        holder.playerName.setTag(footballer.getId());
        // The row kind is read back from the holder's view type, so it always matches the layout
        // that was inflated.
        final boolean isLimited = ViewTypes.LIMITED == viewHolder.getItemViewType() ? true : false;
        final boolean isDirectPurchase = ViewTypes.DIRECT_BUY == viewHolder.getItemViewType() ? true : false;
        final boolean isPlayerOfTheDay = ViewTypes.PLAYER_OF_THE_DAY == viewHolder.getItemViewType() ? true : false;
        //limitado
        if (isLimited || isDirectPurchase) {
            LimitedViewHolder limitedHolder = (LimitedViewHolder) viewHolder;
            //tiempo oferta
            limitedHolder.limitedBidDiscountPrice.setText(Functions.formatNumber(footballer.getBaseCoins()));
            // A limited time of zero means no countdown at all, so the timer container is hidden
            // and the end-time check below is skipped.
            if (footballer.getLimitedTime() == 0) {
                limitedHolder.limitedBidTimeContainer.setVisibility(View.GONE);
            }
            else {
                limitedHolder.limitedBidTimeContainer.setVisibility(View.VISIBLE);
                limitedHolder.limitedBidTimeText.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
                // Once the end time reaches zero or below, the buy button is hidden while the
                // timer text stays.
                if (footballer.getFreeAgentsEndTime() <= 0) {
                    limitedHolder.limitedBidButtonContainer.setVisibility(View.GONE);
                }
                else {
                    limitedHolder.limitedBidButtonContainer.setVisibility(View.VISIBLE);
                }
            }

            //precio
            final String cost = footballer.getCoins() <= 0 ? Lang.get("comun", "gratis") : Functions.formatNumber(footballer.getCoins());
            // A price of zero or less is shown as the localised "free" text instead of a number.
            limitedHolder.limitedBidButtonText.setText(cost);
            limitedHolder.limitedBidButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBuyPlayerButtonClick(footballer);
                }
            });

            // Franchise ids above 10000 share one coin icon, e.g. 12345 loads
            // "personalizada.ico-coin_10000.png" while 42 loads "personalizada.ico-coin_42.png".
            int franchiseId = UserManager.getInstance().getUser().getFranchiseId() > 10000 ? 10000 : UserManager.getInstance().getUser().getFranchiseId();
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + franchiseId + ".png"), limitedHolder.limitedBidButtonCoin);
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + franchiseId + ".png"), limitedHolder.limitedBidDiscountCoin);


            //limitado tipo compra directa
            if (isDirectPurchase) {
                //ocultar fondo y oferta, mostrar tiempo
                limitedHolder.limitedIvBackground.setVisibility(View.GONE);
                // Direct-buy rows always show the timer, overriding the GONE set above when the
                // limited time is zero.
                limitedHolder.limitedBidTimeContainer.setVisibility(View.VISIBLE);
                limitedHolder.limitedRlOffer.setVisibility(View.GONE);
            }
            // subastas normal y potd
        }
        else {
            // Player-of-the-day rows are bound separately in loadPlayerOfTheDay; everything else
            // here is a normal auction row.
            if (isPlayerOfTheDay) {
                PlayerOfTheDayHolder playerOfTheDayHolder = (PlayerOfTheDayHolder) viewHolder;
                loadPlayerOfTheDay(playerOfTheDayHolder, footballer);
            }
            else {
                //subasta normal
                BasicViewHolder basicViewHolder = (BasicViewHolder) viewHolder;
                //muestra el tiempo de la subasta
                basicViewHolder.normalBidTime.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));

                // Provisional visibility from the end time; the bid-status branch below overrides
                // it for every known status.
                if (footballer.getFreeAgentsEndTime() <= 0) {
                    basicViewHolder.normalBidButtonContainer.setVisibility(View.GONE);
                }
                else {
                    basicViewHolder.normalBidButtonContainer.setVisibility(View.VISIBLE);
                }

                //muestra el precio de la oferta
                basicViewHolder.normalBidPrice.setText(Functions.formatNumber(footballer.getNextPrize()));
                //muestra el boton de pujar
                basicViewHolder.normalBidButtonText.setText(Lang.get("subasta", "pujar_ahora"));
                // The same button bids in AUCTION mode and buys in any other mode; the type is
                // read at click time, not at bind time.
                basicViewHolder.normalBidButtonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FreeAgentsType.AUCTION == type) {
                            listener.onBidPlayerButtonClick(footballer);
                        } else {
                            listener.onBuyPlayerButtonClick(footballer);
                        }
                    }
                });

                // Ordered after the end-time check on purpose: NOT_BID and OUTBIDDEN force the
                // button visible and HIGHEST_BID hides it, so for those statuses the status wins
                // over the timer. Any other status keeps the end-time result and leaves the status
                // label as the recycled view had it.
                if (footballer.getBidStatus() == BidStatus.NOT_BID) {
                    //no ha pujado
                    basicViewHolder.normalBidStatus.setVisibility(View.GONE);
                    basicViewHolder.normalBidButtonContainer.setVisibility(View.VISIBLE);
                } else if (footballer.getBidStatus() == BidStatus.HIGHEST_BID) {
                    //tiene la ultima puja
                    basicViewHolder.normalBidStatus.setVisibility(View.VISIBLE);
                    basicViewHolder.normalBidStatus.setBackgroundResource(R.drawable.icon_ultima_puja);
                    basicViewHolder.normalBidStatus.setText(Lang.get("subasta", "ultima_oferta"));
                    basicViewHolder.normalBidButtonContainer.setVisibility(View.GONE);
                } else if (footballer.getBidStatus() == BidStatus.OUTBIDDEN) {
                    //ha pujado y han superado su oferta
                    basicViewHolder.normalBidButtonContainer.setVisibility(View.VISIBLE);
                    basicViewHolder.normalBidStatus.setVisibility(View.VISIBLE);
                    basicViewHolder.normalBidStatus.setBackgroundResource(R.drawable.icon_ultima_sobrepasada);
                    basicViewHolder.normalBidStatus.setText(Lang.get("subasta", "oferta_superada"));
                }
            }
        }
        // Resolves the planet's image name, then maps it to a drawable resource through the cache;
        // the planet returned by getPlanet is used without a null check.
        Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        String planetName = planet.getPlanetImage().get();
        int planetRes = PlanetImageCacheSingleton.getInstance().get(planetName);
        holder.ivPlanet.setImageResource(planetRes);

        // The marker is shown when a footballer with the same id is already in the user's roster.
        if (isPlanetUpFootballer(footballer)) {
            holder.ivPlanetUp.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlanetUp.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when either the roster snapshot or the footballer is missing; otherwise it
     * matches by id only.
     */
    private boolean isPlanetUpFootballer(Footballer footballer) {
        if (roster == null || footballer == null) {
            return false;
        }
        return roster.getFootballerById(footballer.getId()) != null;
    }

    /**
     * Player-of-the-day rows are bought with cash: the button is tinted grey, priced from getPrize
     * and wired to the cash-purchase callback.
     */
    private void loadPlayerOfTheDay(PlayerOfTheDayHolder holder, final Footballer footballer) {

        // Set all to be buy with cash
        ImageUtils.setTint(holder.ivBuy, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
        // Uses getPrize, unlike limited rows, which use getCoins.
        holder.tvBuy.setText(Functions.formatNumber(footballer.getPrize()));
        holder.rlTime.setVisibility(View.VISIBLE);

        holder.tvTime.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
        // The timer block is hidden once the end time is at or below zero.
        if (footballer.getFreeAgentsEndTime() <= 0) {
            holder.rlTime.setVisibility(View.GONE);
        }
        else {
            holder.rlTime.setVisibility(View.VISIBLE);
        }

        // The click goes to onBuyWithCashPlayerButtonClick, not to the coin-purchase callback used
        // by limited rows.
        holder.ivBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyWithCashPlayerButtonClick(footballer);
            }
        });

    }

    /**
     * Returns zero if the list is null; otherwise the size of the filtered list.
     */
    @Override
    public int getItemCount() {
        return footballers == null ? 0 : footballers.size();
    }

    /**
     * The per-item limited type wins over the adapter mode: a LIMITED footballer in a DIRECT_BUY
     * adapter gets LIMITED, and only non-limited footballers become DIRECT_BUY or NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        Footballer footballer = footballers.get(position);
        return footballer.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY ? ViewTypes.PLAYER_OF_THE_DAY
                : footballer.getLimitedType() == LimitedType.LIMITED ? ViewTypes.LIMITED
                : FreeAgentsType.DIRECT_BUY == type ? ViewTypes.DIRECT_BUY : ViewTypes.NORMAL;
    }

    /**
     * Caches the views present in every row layout, so onBindViewHolder can bind them without
     * knowing the concrete subclass.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public PlayerView face;

        public TextView playerName;
        public ImageView teamShield;
        public ImageView level;
        public ImageView playerPosition;
        public TextView points;
        public View franchiseColorSquare;

        public ImageView ivPlanet;
        public ImageView ivPlanetUp;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.face = (PlayerView) itemView.findViewById(R.id.item_subastas_iv_cara);
            this.playerName = (TextView) itemView.findViewById(R.id.item_subastas_tv_nombre);
            this.teamShield = (ImageView) itemView.findViewById(R.id.item_subastas_iv_shield);
            this.level = (ImageView) itemView.findViewById(R.id.item_subastas_iv_nivel);
            this.playerPosition = (ImageView) itemView.findViewById(R.id.item_subastas_iv_posicion);
            this.points = (TextView) itemView.findViewById(R.id.item_subastas_tv_puntos);
            this.franchiseColorSquare = itemView.findViewById(R.id.item_subastas_v_franchise_colored_square);
            this.ivPlanet = (ImageView) itemView.findViewById(R.id.item_freeagents_iv_planet);
            this.ivPlanetUp = (ImageView) itemView.findViewById(R.id.item_freeagents_iv_planet_up);
        }

    }

    /**
     * Uses the same time and buy view ids as the limited layout, with the player-of-the-day layout
     * supplying its own copies of them.
     */
    class PlayerOfTheDayHolder extends BaseViewHolder {

        public ImageView ivBuy;
        public TextView tvBuy;
        public TextView tvTime;
        public RelativeLayout rlTime;

        public PlayerOfTheDayHolder(View itemView) {
            super(itemView);
            this.ivBuy = (ImageView) itemView.findViewById(R.id.item_subastas_iv_comprar);
            this.tvBuy = (TextView) itemView.findViewById(R.id.item_subastas_tv_comprar);
            this.tvTime = (TextView) itemView.findViewById(R.id.item_subastas_tv_tiempo_oferta);
            this.rlTime = (RelativeLayout) itemView.findViewById(R.id.item_subastas_rl_tiempo_oferta);
        }

    }

    /**
     * Serves both LIMITED and DIRECT_BUY rows, since both inflate the limited layout.
     */
    class LimitedViewHolder extends BaseViewHolder {

        public View limitedBidTimeContainer;
        public TextView limitedBidTimeText;
        public TextView limitedBidDiscountPrice;
        public ImageView limitedBidDiscountCoin;
        public View limitedBidButtonContainer;
        public TextView limitedBidButtonText;
        public ImageView limitedBidButtonCoin;
        public ImageView limitedIvBackground;
        public RelativeLayout limitedRlOffer;

        public LimitedViewHolder(View itemView) {
            super(itemView);
            limitedBidTimeContainer = itemView.findViewById(R.id.item_subastas_rl_tiempo_oferta);
            limitedBidTimeText = (TextView) itemView.findViewById(R.id.item_subastas_tv_tiempo_oferta);
            limitedBidDiscountPrice =  (TextView) itemView.findViewById(R.id.item_subastas_tv_precio_descuento_oferta);
            limitedBidDiscountCoin = (ImageView) itemView.findViewById(R.id.item_subastas_iv_coin_descuento_oferta);
            limitedBidButtonContainer =  itemView.findViewById(R.id.item_subastas_rl_comprar);
            limitedBidButtonText = (TextView) itemView.findViewById(R.id.item_subastas_tv_comprar);
            limitedBidButtonCoin = (ImageView) itemView.findViewById(R.id.item_subastas_iv_coin_comprar);
            limitedIvBackground = (ImageView) itemView.findViewById(R.id.item_subastas_iv_fondo_limitada);
            limitedRlOffer = (RelativeLayout) itemView.findViewById(R.id.item_subastas_rl_precio_descuento_oferta);
        }

    }

    /**
     * Holds the auction-only views: timer, next price, the bid button and the bid-status label.
     */
    class BasicViewHolder extends BaseViewHolder {

        public TextView normalBidTime;
        public TextView normalBidPrice;
        public View normalBidButtonContainer;
        public TextView normalBidButtonText;
        public TextView normalBidStatus;

        public BasicViewHolder(View itemView) {
            super(itemView);
            normalBidTime =  (TextView) itemView.findViewById(R.id.item_subastas_tv_tiempo_puja);
            normalBidPrice =  (TextView) itemView.findViewById(R.id.item_subastas_tv_precio_puja);
            normalBidButtonContainer =  itemView.findViewById(R.id.item_subastas_rl_pujar_ahora);
            normalBidButtonText =  (TextView) itemView.findViewById(R.id.item_subastas_tv_pujar_ahora);
            normalBidStatus =  (TextView) itemView.findViewById(R.id.item_subastas_iv_estado_puja);
        }

    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * methods must keep using the same set.
     */
    private class ViewTypes {
        static final int NORMAL = 0;
        static final int LIMITED = 1;
        static final int PLAYER_OF_THE_DAY = 2;
        static final int DIRECT_BUY = 3;
    }

    /**
     * Linear search of the filtered list only, so a footballer dropped by the filters is not
     * found; returns the first id match, or null.
     */
    public Footballer getFootballerById(int footballerId) {
        for (Footballer footballer : footballers) {
            if (footballer.getId() == footballerId) {
                return footballer;
            }
        }
        return null;
    }
}
