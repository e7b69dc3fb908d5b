/*
 * Caches references to the views of one live-match screen so other code can update them without
 * repeated lookups. The constructor resolves each field once with findViewById on the given root.
 * It then builds the two nested holders from the same root, so header and video-controller views
 * are reached through headerViewHolder and videoControllerViewHolder. Any id missing from the
 * inflated layout leaves its field null, and nothing here checks for that. The class only stores
 * references; it sets no text, images or listeners.
 */
package com.fennenex.core.livematch.adapter.lmlive;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlive.customviews.FieldView;
import com.fennenex.view.PlayerView;

/**
 * A plain holder rather than a RecyclerView.ViewHolder; it is built from a root view passed in and
 * keeps that root in vRoot.
 */
class LMLiveViewHolder {

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing
     * LMLiveViewHolder; it groups the header's names, scores, per-side connection and bonus
     * indicators, and the clock views.
     */
    class HeaderViewHolder {
        TextView tvTime;
        TextView tvLeftUsername;
        TextView tvRightUsername;
        TextView tvLeftScore;
        TextView tvRightScore;
        ImageView ivHomeLiveCircle;
        TextView tvHomeLiveConnected;
        ImageView ivHomeLiveBonus;
        TextView tvHomeLiveBonus;
        TextView tvHomeLiveDisconnected;
        ImageView ivAwayLiveCircle;
        TextView tvAwayLiveConnected;
        ImageView ivAwayLiveBonus;
        TextView tvAwayLiveBonus;
        TextView tvAwayLiveDisconnected;
        ImageView ivTimeSpinner;
        ImageView ivClock;
        TextView tvClockTime;

        HeaderViewHolder(View itemView) {
            tvTime = itemView.findViewById(R.id.lmlive_header_tv_time);

            tvLeftUsername = itemView.findViewById(R.id.lmlive_header_tv_username_left);
            tvRightUsername = itemView.findViewById(R.id.lmlive_header_tv_username_right);

            tvLeftScore = itemView.findViewById(R.id.lmlive_header_tv_score_left);
            tvRightScore = itemView.findViewById(R.id.lmlive_header_tv_score_right);

            // The home and away sides each get a matching set of five views (circle, connected
            // text, bonus icon, bonus text, disconnected text), looked up by parallel ids.
            ivHomeLiveCircle = itemView.findViewById(R.id.lmlive_header_iv_home_live_circle);
            tvHomeLiveConnected = itemView.findViewById(R.id.lmlive_header_tv_home_live_connected);
            ivHomeLiveBonus = itemView.findViewById(R.id.lmlive_header_iv_home_live_bonus);
            tvHomeLiveBonus = itemView.findViewById(R.id.lmlive_header_tv_home_live_bonus);
            tvHomeLiveDisconnected = itemView.findViewById(R.id.lmlive_header_tv_home_live_disconnected);

            ivAwayLiveCircle = itemView.findViewById(R.id.lmlive_header_iv_away_live_circle);
            tvAwayLiveConnected = itemView.findViewById(R.id.lmlive_header_tv_away_live_connected);
            ivAwayLiveBonus = itemView.findViewById(R.id.lmlive_header_iv_away_live_bonus);
            tvAwayLiveBonus = itemView.findViewById(R.id.lmlive_header_tv_away_live_bonus);
            tvAwayLiveDisconnected = itemView.findViewById(R.id.lmlive_header_tv_away_live_disconnected);

            ivTimeSpinner = itemView.findViewById(R.id.lmlive_header_iv_elipse);
            ivClock = itemView.findViewById(R.id.lmlive_header_iv_clock);
            tvClockTime = itemView.findViewById(R.id.lmlive_header_tv_clock_time);
        }
    }


    /**
     * Inner class holding the root and the four playback buttons of the video-controller block,
     * all looked up under the same item view.
     */
    class VideoControllerViewHolder {
        View vRoot;
        ImageView ivRewind;
        ImageView ivStop;
        ImageView ivPlay;
        ImageView ivForward;

        VideoControllerViewHolder(View itemView) {
            vRoot = itemView.findViewById(R.id.video_controller_cl_root);
            ivRewind = itemView.findViewById(R.id.video_controller_iv_rewind);
            ivStop = itemView.findViewById(R.id.video_controller_iv_stop);
            ivPlay = itemView.findViewById(R.id.video_controller_iv_play);
            ivForward = itemView.findViewById(R.id.video_controller_iv_forward);
        }

    }

    /**
     * The root passed to the constructor; every lookup below searches beneath it.
     */
    View vRoot;
    EditText etX;
    EditText etY;
    EditText etTargetX;
    EditText etTargetY;
    Button button;

    FieldView fieldView;
    RecyclerView recyclerView;

    ImageView ivBall;
    TextView tvUpperMessage;
    TextView tvLowerMessage;
    TextView tvCheckSummary;

    TextView tvHomeScore;
    TextView tvAwayScore;
    ImageView ivHomeShield;
    ImageView ivAwayShield;

    ConstraintLayout clGoal;
    PlayerView pvGoal;
    TextView tvGoalFootballerName;
    ImageView ivGoalShield;

    HeaderViewHolder headerViewHolder;
    VideoControllerViewHolder videoControllerViewHolder;

    LMLiveViewHolder(View itemView) {
        this.vRoot = itemView;
        etX = itemView.findViewById(R.id.editText);
        etY = itemView.findViewById(R.id.editText2);
        etTargetX = itemView.findViewById(R.id.editText3);
        etTargetY = itemView.findViewById(R.id.editText4);
        button = itemView.findViewById(R.id.button2);
        fieldView = itemView.findViewById(R.id.lmlive_fieldview);
        recyclerView = itemView.findViewById(R.id.lmlive_recyclerview);

        ivBall = itemView.findViewById(R.id.lmlive_ball);
        tvUpperMessage = itemView.findViewById(R.id.lmlive_tv_upper_message);
        tvLowerMessage = itemView.findViewById(R.id.lmlive_tv_lower_message);
        tvCheckSummary = itemView.findViewById(R.id.lmlive_tv_check_summary);

        // These use the same ids as HeaderViewHolder's tvLeftScore and tvRightScore on the same
        // root, so both pairs of fields reach the same views, and text set through either pair
        // shows in the same place.
        tvHomeScore = itemView.findViewById(R.id.lmlive_header_tv_score_left);
        tvAwayScore = itemView.findViewById(R.id.lmlive_header_tv_score_right);
        ivHomeShield = itemView.findViewById(R.id.lmlive_header_iv_shield_left);
        ivAwayShield = itemView.findViewById(R.id.lmlive_header_iv_shield_right);

        // Views of the goal layer: its container, a player drawing, a name label and a shield
        // image.
        clGoal = itemView.findViewById(R.id.lmlive_cl_goal_layer);
        pvGoal = itemView.findViewById(R.id.lmlive_cl_goal_layer_pv);
        tvGoalFootballerName = itemView.findViewById(R.id.lmlive_cl_goal_layer_tv_footballer_name);
        ivGoalShield = itemView.findViewById(R.id.lmlive_cl_goal_layer_iv_shield);

        // The nested holders are built last and search the same itemView, so they see the same
        // hierarchy as the fields above.
        headerViewHolder = new HeaderViewHolder(itemView);
        videoControllerViewHolder = new VideoControllerViewHolder(itemView);
    }


}
