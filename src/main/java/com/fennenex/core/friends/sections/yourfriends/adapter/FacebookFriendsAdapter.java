/*
 * Shows a list of FacebookFriend entries as item_facebook_friend rows and passes taps back through
 * its Callback. refreshFriends swaps in a new list and redraws everything. onBindViewHolder then
 * fills each row's text, team shield, planet and avatar, and attaches click listeners for that
 * row's friend. onCreateViewHolder only inflates a row and wraps it in a FacebookFriendViewHolder,
 * so all data work happens at bind time.
 */
package com.fennenex.core.friends.sections.yourfriends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FacebookFriendsAdapter extends RecyclerView.Adapter<FacebookFriendViewHolder> {
	private List<FacebookFriend> friends = new ArrayList<>();
	private Callback callback;
	/**
	 * Pixel size requested for both width and height of each avatar picture.
	 */
	private int avatarSize;

	public interface Callback {
		void onTeamProfileButtonClick(FacebookFriend friend);
		void onChallengeButtonClick(FacebookFriend friend);
	}

	public FacebookFriendsAdapter(Callback callback, int avatarSize) {
		this.avatarSize = avatarSize;
		this.callback = callback;
	}

	@Override
	public FacebookFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Passing false lets RecyclerView attach the row itself while still using the parent's
		// layout params.
		View view = inflater.inflate(R.layout.item_facebook_friend, parent, false);
		FacebookFriendViewHolder viewHolder = new FacebookFriendViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(FacebookFriendViewHolder holder, int position) {
		final FacebookFriend friend = friends.get(position);
		holder.tvName.setText(friend.getName());
		// The level label is the localized word followed by the number, for example "<nivel text>
		// 12".
		holder.tvLevel.setText(String.format("%s %s", Lang.get("comun", "nivel"), friend.getLevel()));
		// Wins and losses appear as one token, so 7 wins and 3 losses show as "7/3".
		holder.tvWinsLosses.setText(String.format("%s/%s", friend.getWins(), friend.getLosses()));
		holder.tvWinsLossesDesc.setText(Lang.get("socios", "vic_lost"));
		holder.tvChallenge.setText(Lang.get("retos", "retar"));
		holder.tvEnergyCost.setText(String.format("%s", Config.config_reto_coste_energia));

		// The shield image URL comes from the team image name for the friend's franchise id,
		// resolved through the CDN config.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(friend.getFranchiseId())),
                holder.ivShield);

		// The planet id is resolved through planetsManager, and its image name is then mapped to a
		// drawable resource id by the cache singleton.
		Planet planet = Config.planetsManager.getPlanet(friend.getPlanetId());
		PlanetImage planetImage = planet.getPlanetImage();

        String drawableName = planetImage.get();
        holder.ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(drawableName));

        // This asks the Facebook Graph picture endpoint for a square image of avatarSize, so 96
        // requests width=96 and height=96.
        String url = String.format("https://graph.facebook.com/%s/picture?width=%s&height=%s", friend.getFacebookId(), avatarSize, avatarSize);
        ImageDownloaderProvider.get().setImageCache(url, holder.rivAvatar);

		// Both listeners are replaced on every bind and capture this position's friend, so a
		// recycled holder never reports the previous row's friend.
		holder.rlInfoContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onTeamProfileButtonClick(friend);
			}
		});

		holder.ivpChallenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onChallengeButtonClick(friend);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Returns 0 when refreshFriends was given null, which keeps RecyclerView from calling
		// onBindViewHolder on a null list.
		return friends == null ? 0 : friends.size();
	}

	/**
	 * Keeps the caller's list object itself, not a copy, and redraws all rows, because no finer
	 * change notification is sent.
	 */
	public void refreshFriends(List<FacebookFriend> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}
}
