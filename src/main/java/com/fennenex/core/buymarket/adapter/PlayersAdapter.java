/*
 * Binds each Player in the list to a market row. Each row shows the footballer, up to two of its
 * sales, and a badge counting any further sales. Each sale row shows the price, a level icon, the
 * footballer's value raised by a level-based multiplier, and the sale's countdown. Taps on a sale,
 * the badge, the player image or the lock overlay go to the PlayersAdapterCallback given at
 * construction. refreshPlayers replaces the list, and getPlayer gives BuyMarketRecyclerView
 * bounds-checked access to it for countdown updates.
 */
package com.fennenex.core.buymarket.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersViewHolder> {

	private List<Player> players;
	private PlayersAdapterCallback callback;

	public PlayersAdapter(PlayersAdapterCallback callback) {
		players = new ArrayList<>();
		this.callback = callback;
	}

	@Override
	public PlayersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view;
		final PlayersViewHolder vh;
		final LayoutInflater inflater;

		inflater = LayoutInflater.from(parent.getContext());
		view = inflater.inflate(R.layout.buymarket_item, parent, false);
		vh = new PlayersViewHolder(view);

		return vh;
	}

	@Override
	public void onBindViewHolder(PlayersViewHolder holder, int position) {
		final Player player;
		final Footballer footballer;
		final String urlEscudo;
		int remainingSalemans;

		player = players.get(position);
		footballer = player.getFootballer();

		holder.tvName.setText(footballer.getNickname());
		holder.playerView.drawPlayer(footballer, false, footballer.getRealTeamId());
		holder.ivPosition.setImageResource(Functions
				.getIdImgPosJugador(footballer.getPositionType()));

		urlEscudo = Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId()));
		ImageDownloaderProvider.get().setImageCacheTagged(urlEscudo,
				holder.ivShield);

		// Mostrar primer vendedor
		loadSaleman(holder.salemanViewHolders[0], player.getSales().get(0),
				footballer);

		// Mostrar segundo vendedor y el resto
		remainingSalemans = player.getSales().size() - 1;

		if (player.getSales().size() > 1) {
            remainingSalemans--;
			holder.salemanViewHolders[1].rootView.setVisibility(View.VISIBLE);
			loadSaleman(holder.salemanViewHolders[1], player.getSales().get(1),
					footballer);
		} else {
			holder.salemanViewHolders[1].rootView.setVisibility(View.GONE);
		}

		if (remainingSalemans == 0) {
			holder.rlMoreSaleContainer.setVisibility(View.GONE);
		} else {
			// The listener is attached again on every bind so it captures this position's player,
			// because holders are reused for other positions.
			holder.flMoreSaleContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onMoreOffers(player);
				}
			});
			holder.rlMoreSaleContainer.setVisibility(View.VISIBLE);
			holder.tvMoreSales.setText(Functions
					.formatNumber(remainingSalemans));
		}

		holder.vLocked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onLockedSaleClick();
				}
			}
		});

        holder.playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPlayerFileClick(footballer);
                }
            }
        });

		// Both branches set visibility because a recycled holder still carries the lock state of
		// the row it showed before.
		if (player.isAvailable()) {
			holder.vLocked.setVisibility(View.GONE);
		} else {
			holder.vLocked.setVisibility(View.VISIBLE);
		}
	}

	private void loadSaleman(PlayersViewHolder.SalemanViewHolder holder,
			final Sale sale, final Footballer footballer) {
		final String urlSaleImg;
		String urlLevelImg1;
		int newPlayerValue;

		holder.tvCash.setText(Functions.formatNumber(sale.getValue()));

		// The icon name is built from the sale's level and resolved through the CDN config, so
		// level 3 gives icon_level3.png.
		urlSaleImg = "icon_level" + sale.getLevel() + ".png";
		urlLevelImg1 = Config.cdn.getUrl(urlSaleImg);

		ImageDownloaderProvider.get().setImageCacheTagged(urlLevelImg1,
				holder.ivLevel);

		newPlayerValue = obtainNewPlayerValue(footballer.getPlayerValue(),
				sale.getLevel());

		holder.tvPlayerValue.setText(Functions.formatNumber(newPlayerValue));

		holder.tvCountdown.setText(Functions.getFormattedTextFromSecs(sale
				.getCooldown()));

		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onLaunchOffer(sale, footballer);
				}
			}
		});
	}

	/**
	 * Adds playerValue times the level multiplier. The compound += narrows the float sum back to
	 * int and drops any fraction. For example, 500000 at level 20 has multiplier 1.0 and gives
	 * 1000000.
	 */
	private int obtainNewPlayerValue(int playerValue, int level) {
		int newPlayerValue;
		final float iteratorIncrease;

		iteratorIncrease = obtainPlayerValueMultiplier(level);

		newPlayerValue = playerValue;
		newPlayerValue += playerValue * iteratorIncrease;

		return newPlayerValue;
	}

	/**
	 * threshold is floor(level / 10) + 1, so it reaches 3 at level 20. Below level 20 the
	 * multiplier is 0.05 × (level − 1): level 1 gives 0, level 10 gives 0.45 and level 19 gives
	 * 0.9. From level 20 it is 0.1 × level − 1: level 20 gives 1.0 and level 25 gives 1.5.
	 */
	private float obtainPlayerValueMultiplier(int level) {
		double threshold;
		float multiplier;

		threshold = (int) Math.floor((level / 10f)) + 1;

		if (threshold >= 3) {
			multiplier = 0.1f;
		} else {
			multiplier = 0.05f;
		}
		multiplier *= level;

		if (threshold < 3) {
			multiplier -= 0.05f;
		} else {
			multiplier -= 1;
		}

		return multiplier;
	}

	@Override
	public int getItemCount() {
		return players.size();
	}

	/**
	 * Keeps the caller's list itself rather than a copy. Nothing here notifies RecyclerView that
	 * the data changed.
	 */
	public void refreshPlayers(List<Player> players) {
		this.players = players;
	}

    /**
     * Returns null for a null list or for a position outside 0 to size − 1. This lets
     * BuyMarketRecyclerView pass visible positions without checking the range.
     */
    @Nullable
    public Player getPlayer(int position) {
        return players != null && position >= 0 && position < players.size()
                ? players.get(position)
                : null;
    }

	public interface PlayersAdapterCallback {
		void onLaunchOffer(Sale sale, Footballer footballer);
		void onMoreOffers(Player player);
		void onLockedSaleClick();
        void onPlayerFileClick(Footballer footballer);
	}
}
