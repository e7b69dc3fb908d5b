/*
 * Binds a narration message row, mirroring the row for home and away messages and styling goals
 * apart from other messages. setDataInViews sets the text and calls changeLayoutToLeft or
 * changeLayoutToRight to rewire the ConstraintLayout anchors. It then sets the colors, the player
 * drawing and the shield image, and finally requests a redraw and a relayout. Because a
 * RecyclerView reuses holders, every property set in one branch is also set in the other, so no
 * styling carries over from a previous binding.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageType;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

class LMLiveAdapterMessageViewHolder extends LMLiveAdapterBaseItemViewHolder {
    /**
     * Strip behind the shield, tinted with the franchise color; the other views are anchored to
     * it.
     */
    View vShieldBackground;
    View vBackground;
    TextView tvMessage;
    ImageView ivShield;
    PlayerView playerView;
    /**
     * Border that is shown only for goal messages.
     */
    View vBorder;

    LMLiveAdapterMessageViewHolder(View itemView) {
        super(itemView);

        vShieldBackground = itemView.findViewById(R.id.lmlive_narration_item_v_shield_background);
        vBackground = itemView.findViewById(R.id.lmlive_narration_item_v_background);
        tvMessage = itemView.findViewById(R.id.lmlive_narration_item_tv_message);
        ivShield = itemView.findViewById(R.id.lmlive_narration_item_iv_shield);
        playerView = itemView.findViewById(R.id.lmlive_narration_item_player_view);
        vBorder = itemView.findViewById(R.id.lmlive_narration_item_v_border);
    }

    @Override
    void setDataInViews(NarrationMessage narrationMessage) {
        tvMessage.setText(narrationMessage.getMessage());

        // The side follows isHome: home rows hang from the left edge, away rows from the right.
        if (narrationMessage.isHome()) {
            changeLayoutToLeft();
        } else {
            changeLayoutToRight();
        }

        // Goal rows get white bold text and a visible border; other rows get a plain typeface, no
        // border, and one of two fixed ARGB colors depending on the side.
        if (NarrationMessageType.GOAL == narrationMessage.getType()) {
            tvMessage.setTextColor(Color.WHITE);
            tvMessage.setTypeface(Typeface.DEFAULT_BOLD);
            vBorder.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setTextColor(narrationMessage.isHome() ? 0xFF34393A : 0xFF656668);
            tvMessage.setTypeface(Typeface.DEFAULT);
            vBorder.setVisibility(View.GONE);
        }

        vShieldBackground.setBackgroundColor(narrationMessage.getFranchiseColor());
        vBackground.setBackgroundColor(narrationMessage.getBackgroundColor());

        // With no footballer the player view is GONE, and since ConstraintLayout collapses gone
        // views, the message anchored to it sits next to the shield strip.
        if (narrationMessage.getFootballer() != null) {
            playerView.setVisibility(View.VISIBLE);

            playerView.drawPlayer(narrationMessage.getFootballer(), true, narrationMessage.getFranchiseId());
        } else {
            playerView.setVisibility(View.GONE);
        }

        // The shield image URL is built from the franchise id through the CDN config; ImageLoader
        // fills ivShield when the image arrives.
        ImageLoader.getInstance().displayImage(
                Config.cdn.getUrl(Functions.getTeamImgName(narrationMessage.getFranchiseId())),
                ivShield
        );

        // The anchor changes made above take effect only after a new layout pass, which
        // requestLayout schedules.
        itemView.invalidate();
        itemView.requestLayout();
    }

    /**
     * A constraint target of 0 is the parent (PARENT_ID). Each side anchor set here clears its
     * counterpart to UNSET, because the holder may have been laid out right-aligned before, and
     * stale anchors would pull the view both ways. From left to right, the result is the shield
     * strip on the parent's left, the player view after it, and the message after the player up to
     * the parent's right. The background spans from the shield strip to the parent's right.
     */
    private void changeLayoutToLeft() {
        ConstraintLayout.LayoutParams vShieldBackgroundLayoutParams = (ConstraintLayout.LayoutParams) vShieldBackground.getLayoutParams();
        vShieldBackgroundLayoutParams.leftToLeft = 0;
        vShieldBackgroundLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        vShieldBackground.setLayoutParams(vShieldBackgroundLayoutParams);

        ConstraintLayout.LayoutParams vBackgroundLayoutParams = (ConstraintLayout.LayoutParams) vBackground.getLayoutParams();
        vBackgroundLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        vBackgroundLayoutParams.leftToRight = vShieldBackground.getId();
        vBackgroundLayoutParams.rightToRight = 0;
        vBackgroundLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        vBackground.setLayoutParams(vBackgroundLayoutParams);

        ConstraintLayout.LayoutParams tvMessageLayoutParams = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        tvMessageLayoutParams.leftToRight = playerView.getId();
        tvMessageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        tvMessageLayoutParams.rightToRight = 0;
        tvMessageLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        tvMessage.setLayoutParams(tvMessageLayoutParams);

        ConstraintLayout.LayoutParams ivFootballerLayoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        ivFootballerLayoutParams.leftToRight = vShieldBackground.getId();
        ivFootballerLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        playerView.setLayoutParams(ivFootballerLayoutParams);

        tvMessage.setGravity(Gravity.START);
    }

    /**
     * Mirror of changeLayoutToLeft: the shield strip sits on the parent's right with the player
     * view to its left. The message runs from the parent's left up to the player, the background
     * runs from the parent's left to the shield strip, and the text is aligned to the end.
     */
    private void changeLayoutToRight() {
        ConstraintLayout.LayoutParams vShieldBackgroundLayoutParams = (ConstraintLayout.LayoutParams) vShieldBackground.getLayoutParams();
        vShieldBackgroundLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        vShieldBackgroundLayoutParams.rightToRight = 0;
        vShieldBackground.setLayoutParams(vShieldBackgroundLayoutParams);

        ConstraintLayout.LayoutParams vBackgroundLayoutParams = (ConstraintLayout.LayoutParams) vBackground.getLayoutParams();
        vBackgroundLayoutParams.leftToLeft = 0;
        vBackgroundLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        vBackgroundLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        vBackgroundLayoutParams.rightToLeft = vShieldBackground.getId();
        vBackground.setLayoutParams(vBackgroundLayoutParams);

        ConstraintLayout.LayoutParams tvMessageLayoutParams = (ConstraintLayout.LayoutParams) tvMessage.getLayoutParams();
        tvMessageLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        tvMessageLayoutParams.leftToLeft = 0;
        tvMessageLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        tvMessageLayoutParams.rightToLeft = playerView.getId();
        tvMessage.setLayoutParams(tvMessageLayoutParams);

        ConstraintLayout.LayoutParams ivFootballerLayoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        ivFootballerLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        ivFootballerLayoutParams.rightToLeft = vShieldBackground.getId();
        playerView.setLayoutParams(ivFootballerLayoutParams);

        tvMessage.setGravity(Gravity.END);
    }
}
