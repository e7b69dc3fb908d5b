/*
 * Holds the child views of one friend row so the adapter can fill them on each bind. The
 * constructor runs once for each inflated row and reads every view by its id from the
 * item_facebook_friend layout, through a Views wrapper around the row. The fields are
 * package-private so that FacebookFriendsAdapter can set them directly.
 */
package com.fennenex.core.friends.sections.yourfriends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.makeramen.roundedimageview.RoundedImageView;

class FacebookFriendViewHolder extends RecyclerView.ViewHolder {
	ImageViewPulsado ivpChallenge;
	TextView tvChallenge;
	TextView tvEnergyCost;
	TextView tvName;
	ImageView ivPlanet;
	TextView tvLevel;
	TextView tvWinsLosses;
	TextView tvWinsLossesDesc;
	RoundedImageView rivAvatar;
	ImageView ivShield;
	RelativeLayout rlInfoContainer;

	/**
	 * Each id must exist in the inflated layout and match the field's type, because the adapter
	 * uses every field on each bind.
	 */
	FacebookFriendViewHolder(View view) {
		super(view);
		
		// Wrapping the root once lets every lookup below search the same row view.
		Views vw = new Views(view);
		ivpChallenge = vw.get(R.id.item_facebook_friend_ivp_challenge);
		tvChallenge = vw.get(R.id.item_facebook_friend_tv_challenge);
		tvEnergyCost = vw.get(R.id.item_facebook_friend_tv_energy_cost);
		tvName = vw.get(R.id.item_facebook_friend_tv_name);
		ivPlanet = vw.get(R.id.item_facebook_friend_iv_planet);
		tvLevel = vw.get(R.id.item_facebook_friend_tv_level);
		tvWinsLosses = vw.get(R.id.item_facebook_friend_tv_wins_losses);
		tvWinsLossesDesc = vw.get(R.id.item_facebook_friend_tv_wins_losses_desc);
		rivAvatar = vw.get(R.id.item_facebook_friend_riv_avatar);
        ivShield = vw.get(R.id.item_facebook_friend_iv_shield);
		rlInfoContainer = vw.get(R.id.item_facebook_friend_rl_info_container);
	}
}
