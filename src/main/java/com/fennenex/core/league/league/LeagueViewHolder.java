/*
 * Looks up every view of the league layout once through the Views helper and keeps them in
 * package-private fields that League reads directly.
 */
package com.fennenex.core.league.league;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.league.customview.LeagueButton;
import com.fennenex.lib.core.Views;
import com.fennenex.view.leaguebanner.LeagueBanner;

public class LeagueViewHolder
{
    View view;
    TextView tvSectionTitle;
    /**
     * Custom banner view; League calls its update and onDestroyView methods.
     */
    LeagueBanner leagueBanner;
    TextView tvDivison, tvRewards;
    TextView tvPosition;
    TextView tvRanking;
    TextView tvMatchDay;
    TextView tvSpy;
    TextView tvSpyYourOpponent;
    TextView tvTactic;
    TextView tvTacticToTheMatch;
    TextView tvTacticInstructions;
    /**
     * League attaches click listeners to these buttons and toggles their enabled state.
     */
    LeagueButton btRanking, btMatchDay, btSpy, btTactic;

    public LeagueViewHolder(View view)
    {
        this.view = view;
        // Every lookup happens once here, so League's setters reuse these references instead of
        // searching the view tree again.
        Views vw = new Views(view);
        tvSectionTitle = vw.get(R.id.cabecera_02_tv_seccion);
        leagueBanner = vw.get(R.id.league_banner);
        tvDivison = vw.get(R.id.league_tv_division);
        tvRewards = vw.get(R.id.league_tv_rewards);
        tvPosition = vw.get(R.id.league_tv_position);
        tvRanking = vw.get(R.id.league_tv_ranking);
        tvMatchDay = vw.get(R.id.league_tv_matchday);
        tvSpy = vw.get(R.id.league_tv_spy);
        tvSpyYourOpponent = vw.get(R.id.league_tv_spy_your_opponent);
        tvTactic = vw.get(R.id.league_tv_tactic);
        tvTacticToTheMatch = vw.get(R.id.league_tv_tactic_to_the_match);
        tvTacticInstructions = vw.get(R.id.league_tv_tactic_instructions);
        btRanking = vw.get(R.id.league_bt_ranking);
        btMatchDay = vw.get(R.id.league_bt_matchday);
        btSpy = vw.get(R.id.league_bt_spy);
        btTactic = vw.get(R.id.league_bt_tactic);
    }
}
