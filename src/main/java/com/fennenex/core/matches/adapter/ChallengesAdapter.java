/*
 * Binds a list of Challenge objects to rows inflated from item_reto, and forwards taps on each row
 * to a Callback given at construction. Each row's child views are looked up once and kept in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById. The list starts empty
 * and is replaced as a whole by refreshChallenges, which triggers a redraw. Taps on the footballer
 * area, the team image and the play button pass either the challenge's data or the row position to
 * the callback. When the callback is null, taps do nothing.
 */
package com.fennenex.core.matches.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.view.FacebookSocialAvatar;
import com.fennenex.view.PlayerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengesAdapter extends BaseAdapter {
	/**
	 * May be null; every click listener checks it before calling, so a null callback only turns
	 * taps into no-ops.
	 */
	private Callback callback;
	/**
	 * Starts as an empty list so getCount and getView work before the first refresh. After
	 * refreshChallenges this holds the caller's list itself, not a copy.
	 */
	private List<Challenge> challenges;

	public ChallengesAdapter(Callback callback) {
		super();
		this.callback = callback;
		this.challenges = new ArrayList<Challenge>();
	}
	
	/**
	 * Removes items from whichever list is currently held, which after refreshChallenges is the
	 * caller's own list.
	 */
	public void clear(){
		challenges.clear();
	}
	
	@Override
	public int getCount() {
		// A null list, as refreshChallenges can store, counts as zero rows instead of throwing.
		return challenges == null ? 0 : challenges.size();
	}

	@Override
	public Challenge getItem(int position) {
		return challenges.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id; the play callback identifies
		// a row by its position instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Final so the anonymous click listeners below capture the challenge bound to this row.
		final Challenge challenge = challenges.get(position);

		// Inflates and fills a new holder only when there is no recycled row; otherwise the holder
		// comes back from the view's tag.
		if(convertView==null){
			LayoutInflater li = LayoutInflater.from(parent.getContext());
			convertView = li.inflate(R.layout.item_reto, parent, false);
			vh = new ViewHolder();
			vh.item_reto_jv = (PlayerView) convertView.findViewById(R.id.item_reto_jv);
			vh.item_reto_iv_escudo = (ImageView) convertView.findViewById(R.id.item_reto_iv_escudo);
			vh.item_reto_iv_jugar = (ImageView) convertView.findViewById(R.id.item_reto_iv_jugar);
			vh.item_reto_tv_best_player = (TextView) convertView.findViewById(R.id.item_reto_tv_best_player);
			vh.item_reto_tv_coste_value = (TextView) convertView.findViewById(R.id.item_reto_tv_coste_value);
			vh.item_reto_tv_jugar = (TextView) convertView.findViewById(R.id.item_reto_tv_jugar);
			vh.item_reto_tv_level = (TextView) convertView.findViewById(R.id.item_reto_tv_level);
			vh.item_reto_tv_nombre_jugador = (TextView) convertView.findViewById(R.id.item_reto_tv_nombre_jugador);
			vh.item_reto_tv_nombre_usuario = (TextView) convertView.findViewById(R.id.item_reto_tv_nombre_usuario);
			vh.item_reto_tv_player_value = (TextView) convertView.findViewById(R.id.item_reto_tv_player_value);
			vh.item_reto_rl_player = (RelativeLayout) convertView.findViewById(R.id.item_reto_rl_player);
			vh.item_reto_fsa_avatar = (FacebookSocialAvatar) convertView.findViewById(R.id.item_reto_fsa_avatar);
			vh.item_reto_tv_reward_txt = (TextView) convertView.findViewById(R.id.item_reto_tv_reward_txt);
			vh.item_reto_tv_reward_value = (TextView) convertView.findViewById(R.id.item_reto_tv_reward_value);
			vh.ivPlanet = (ImageView) convertView.findViewById(R.id.item_reto_iv_planet);
			vh.vChallenged = convertView.findViewById(R.id.item_reto_challenged);
			convertView.setTag(vh);
		} 
		else vh = (ViewHolder)convertView.getTag();

		// The team image URL comes from the franchise id through Functions.getTeamImgName and the
		// CDN config, and it is reloaded on every bind.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(challenge.getFranchiseId())), vh.item_reto_iv_escudo);

		vh.item_reto_tv_best_player.setText(Lang.get("comun", "player_on_fire"));
		// Shows the single configured energy cost, the same on every row, formatted with the
		// default locale's number grouping.
		vh.item_reto_tv_coste_value.setText(NumberFormat.getInstance().format(Config.config_reto_coste_energia));
		vh.item_reto_tv_jugar.setText(Lang.get("animacion", "jugar"));
		// For level 5 this gives the localized "nivel" text, then " 5 - ", then the formatted
		// division.
		vh.item_reto_tv_level.setText(Lang.get("comun", "nivel") + " " + challenge.getLevel() + " - "+ Functions.getFormattedLeagueDivision(challenge.getDivision()));
		vh.item_reto_tv_nombre_jugador.setText(challenge.getFootballer().getName());
		vh.item_reto_tv_nombre_usuario.setText(challenge.getName());
		vh.item_reto_jv.drawPlayer(challenge.getFootballer(), true, challenge.getFranchiseId());
		vh.item_reto_tv_player_value.setText(Functions.formatNumber(challenge.getFootballer().getPlayerValue()));

		// Listeners are set again on every bind. This replaces those left by the challenge a
		// recycled row showed before, so taps act on the current challenge.
		vh.item_reto_rl_player.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(callback != null) callback.onFootballerButtonClick(challenge.getFootballer(), challenge.getFranchiseId());
			}
		});

		vh.item_reto_iv_escudo.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(callback != null) callback.onShieldButtonClick(challenge.getId(), challenge.getFranchiseId(), challenge.getServer());
			}
		});

		// Hidden first so a recycled row that showed a friend's avatar does not keep it for a
		// challenge without one.
		vh.item_reto_fsa_avatar.setVisibility(View.GONE);
		if(challenge.isFacebookInGameFriend()){
			FacebookFriend friend = challenge.getFacebookInGameFriend();
			vh.item_reto_fsa_avatar.setVisibility(View.VISIBLE);
			// The requested picture size equals the avatar_size dimension in pixels; for example,
			// 96 px gives width=96 and height=96 in the query.
			int avatarWidthAndHeight = parent.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_size);
			String profileUrl = "https://graph.facebook.com/"+ friend.getFacebookId() +"/picture"
					+ "?width=" + avatarWidthAndHeight + "&height=" + avatarWidthAndHeight;
			ImageDownloaderProvider.get().setImageCache(profileUrl, vh.item_reto_fsa_avatar);
			vh.item_reto_fsa_avatar.setBorderWidth(parent.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
			vh.item_reto_fsa_avatar.setShadow(2.5f, 1.0f);
		}

		vh.item_reto_iv_jugar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Passes only the position, so the receiver must look the challenge up with
				// getItem against the list as it was when this row was bound.
				if(callback != null) callback.onPlayChallengeButtonClick(position);				
			}
		});

		vh.item_reto_tv_reward_txt.setText(Lang.get("comun", "recompensa"));
		vh.item_reto_tv_reward_value.setText(Functions.formatNumber(challenge.getCash()));
		// The planet icon is resolved from the footballer's planet id through planetsManager. Its
		// image name is then mapped to a drawable resource id by PlanetImageCacheSingleton.
		Planet planeta = Config.planetsManager.getPlanet(challenge.getFootballer().getPlanetId());
		PlanetImage planetImage = planeta.getPlanetImage();
		String planetImg = planetImage.get();
		vh.ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImg));
		// Set in both directions so a recycled row never keeps the challenged marker of an earlier
		// challenge.
		vh.vChallenged.setVisibility(challenge.hasBeenChallenged() ? View.VISIBLE : View.GONE);

		return convertView;
	}

	public void refreshChallenges(List<Challenge> challenges) {
		this.challenges = challenges;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		PlayerView item_reto_jv;
		ImageView item_reto_iv_escudo;
		ImageView item_reto_iv_jugar;
		TextView item_reto_tv_best_player;
		TextView item_reto_tv_coste_value;
		TextView item_reto_tv_jugar;
		TextView item_reto_tv_level;
		TextView item_reto_tv_nombre_jugador;
		TextView item_reto_tv_nombre_usuario;
		TextView item_reto_tv_player_value;
		RelativeLayout item_reto_rl_player;
		FacebookSocialAvatar item_reto_fsa_avatar;
		TextView item_reto_tv_reward_txt;
		TextView item_reto_tv_reward_value;
		ImageView ivPlanet;
		View vChallenged;
	}

	/**
	 * Implemented by whoever hosts the list; it receives the three kinds of row taps.
	 */
	public interface Callback {
		void onFootballerButtonClick(Footballer footballer, int franchiseId);
		void onShieldButtonClick(int challengeId, int franchiseId, String server);
		void onPlayChallengeButtonClick(int position);
	}
}
