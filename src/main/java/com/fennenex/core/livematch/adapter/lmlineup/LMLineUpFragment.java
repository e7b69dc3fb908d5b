/*
 * Draws a line-up on a pitch layout. A presenter, created from the match in the arguments, pushes
 * header texts, shields, footballers and a formation, and the fragment positions prebuilt player
 * cells by hand. The goalkeeper cell keeps its layout position, while the ten outfield cells are
 * split in order into defence, midfield and attack rows whose vertical places come from pairs of
 * Space views. Presenter initialization is posted to the root view, and each side's header can be
 * dimmed to half opacity or restored.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMLineUpFragment extends CommonFragment implements LMLineUpFragmentView {

    private static final String ARG_LIVE_MATCH = "arg_live_match";

    /**
     * Horizontal inset in pixels on each side of the pitch, also used as the base of every left
     * margin.
     */
    private static final float MARGIN = Functions.convertDpToPixel(10f);

    private LMLineUpFragmentViewHolder viewHolder;
    private LMLineUpFragmentPresenter presenter;

    public static LMLineUpFragment newInstance(LiveMatch liveMatch) {
        LMLineUpFragment lmLineUpFragment = new LMLineUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_LIVE_MATCH, liveMatch);
        lmLineUpFragment.setArguments(bundle);
        return lmLineUpFragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lmlineup, container, false);
        viewHolder = new LMLineUpFragmentViewHolder(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragment();

        // Posting defers initialize until the view has been laid out, since loadTactic reads
        // widths and tops that are only known after layout.
        viewHolder.itemView.post(presenter::initialize);
    }

    /**
     * Slices clPlayers in order: the first defenses cells, then the next midfielders, then the
     * next forwards, so 4-4-2 uses cells 0-3, 4-7 and 8-9. Later rows are placed only while cells
     * remain past the previous row, and a count reaching past the ten cells makes subList throw.
     */
    @Override
    public void loadTactic(int defenses, int midfielders, int forwards) {
        int current = 0;

        // The top argument places the first and last player of a row and bottom the ones between;
        // defence and midfield use their second Space for the outer players.
        placePlayers(viewHolder.clPlayers.subList(current, defenses), viewHolder.spaceDef2.getTop(), viewHolder.spaceDef1.getTop());

        current = current + defenses;
        if (viewHolder.clPlayers.size() > current) {
            placePlayers(viewHolder.clPlayers.subList(current, current + midfielders), viewHolder.spaceMid2.getTop(), viewHolder.spaceMid1.getTop());

            current = current + midfielders;
            if (viewHolder.clPlayers.size() > current) {
                // Forwards swap the pair, so the outer forwards sit at the first Space and the
                // inner ones at the second.
                placePlayers(viewHolder.clPlayers.subList(current, current + forwards), viewHolder.spaceFor1.getTop(), viewHolder.spaceFor2.getTop());
            }
        }
    }

    /**
     * Splits the usable width into equal slots, one per player, centres each cell in its slot, and
     * offsets it vertically by half the goalkeeper cell's width.
     */
    private void placePlayers(List<ConstraintLayout> clPlayers, float top, float bottom) {
        float totalWidth = viewHolder.itemView.getWidth() - MARGIN * 2;
        float playerWidth = viewHolder.clGoalkeeper.getWidth();

        // space is computed on the first iteration, and an empty row skips the loop, so the
        // division never sees zero players.
        float space = -1;
        for (int i = 0; i < clPlayers.size(); i++) {
            if (space <= 0)
                space = totalWidth / clPlayers.size();

            ConstraintLayout cl = clPlayers.get(i);
            // Only cells in the formation are made visible; others are left as they are.
            cl.setVisibility(View.VISIBLE);
            // A zero spec measures the cell unconstrained, so getMeasuredWidth is valid for
            // centring before the margins change.
            cl.measure(0, 0);

            // Example: with totalWidth 960 and four players, space is 240, so player i=1 is
            // centred at MARGIN + 360 and a 100 px cell gets leftMargin MARGIN + 310.
            float leftMargin = MARGIN +  ((i + 1) * space - (space / 2)) - (cl.getMeasuredWidth() / 2f);

            ConstraintLayout.LayoutParams cl_player_params = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
            cl_player_params.leftMargin = (int) leftMargin;

            // A row of one player counts as both first and last; only rows of three or more have
            // inner players at bottom.
            boolean isTopBound = i == 0 || i == clPlayers.size() - 1;

            float topMargin;
            if (isTopBound)
                topMargin = top - (playerWidth / 2);
            else
                topMargin = bottom - (playerWidth / 2);

            cl_player_params.topMargin = (int) topMargin;

            // Setting the params again makes the new margins take effect.
            cl.setLayoutParams(cl_player_params);
        }
    }

    private void initializeFragment() {
        if (getArguments() != null) {
            LiveMatch liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);

            presenter = new LMLineUpFragmentPresenterImpl(liveMatch);
            presenter.setView(this);

            hookListeners();
        }
    }

    /**
     * Shield taps only forward to the presenter, which is created just before this call.
     */
    private void hookListeners() {
        viewHolder.ivLeftShield.setOnClickListener(v -> presenter.onHomeShieldButtonClick());
        viewHolder.ivRightShield.setOnClickListener(v -> presenter.onAwayShieldButtonClick());
    }

    @Override
    public void setHomeTacticText(String tactic) {
        viewHolder.tvLeftTactic.setText(tactic);
    }

    @Override
    public void setAwayTacticText(String tactic) {
        viewHolder.tvRightTactic.setText(tactic);
    }

    @Override
    public void setHomeUsername(String homeUsername) {
        viewHolder.tvLeftUsername.setText(homeUsername);
    }

    @Override
    public void setAwayUsername(String awayUsername) {
        viewHolder.tvRightUsername.setText(awayUsername);
    }

    @Override
    public void loadHomeShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivLeftShield);
    }

    @Override
    public void loadAwayShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivRightShield);
    }

    /**
     * Dims all three header views of the away side; unfadeAwayTeam sets the same views back to 1.
     */
    @Override
    public void fadeAwayTeam() {
        viewHolder.tvRightTactic.setAlpha(0.5f);
        viewHolder.tvRightUsername.setAlpha(0.5f);
        viewHolder.ivRightShield.setAlpha(0.5f);
    }

    @Override
    public void fadeHomeTeam() {
        viewHolder.tvLeftTactic.setAlpha(0.5f);
        viewHolder.tvLeftUsername.setAlpha(0.5f);
        viewHolder.ivLeftShield.setAlpha(0.5f);
    }

    @Override
    public void loadFootballers(int franchiseId, List<Footballer> footballers) {
        // The first footballer fills the goalkeeper cell, so an empty list makes get(0) throw.
        fillFootballerData(viewHolder.clGoalkeeper, footballers.get(0), franchiseId);

        // The remaining footballers fill clPlayers in order, stopping when either runs out; a list
        // of 8 fills cells 0-6 and leaves the rest unchanged.
        int current = 1;
        for (ConstraintLayout cl : viewHolder.clPlayers) {
            if (current >= footballers.size())
                break;

            Footballer footballer = footballers.get(current);

            fillFootballerData(cl, footballer, franchiseId);

            current++;
        }
    }

    /**
     * Each cell holds a PlayerView and a name TextView under fixed ids.
     */
    private void fillFootballerData(ConstraintLayout cl, Footballer footballer, int franchiseId) {
        PlayerView playerView = cl.findViewById(R.id.player_item_pv);
        playerView.drawPlayer(footballer, true, franchiseId);

        TextView tvPlayerName = cl.findViewById(R.id.player_item_tv_name);
        tvPlayerName.setText(footballer.getName());
    }

    @Override
    public void unfadeHomeTeam() {
        viewHolder.tvLeftTactic.setAlpha(1f);
        viewHolder.tvLeftUsername.setAlpha(1f);
        viewHolder.ivLeftShield.setAlpha(1f);
    }

    @Override
    public void unfadeAwayTeam() {
        viewHolder.tvRightTactic.setAlpha(1f);
        viewHolder.tvRightUsername.setAlpha(1f);
        viewHolder.ivRightShield.setAlpha(1f);
    }

}
