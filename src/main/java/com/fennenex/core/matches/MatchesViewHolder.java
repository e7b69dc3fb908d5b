/*
 * Caches references to the widgets of the matches layout, resolved once from the root view, so the
 * fragment reads fields instead of searching the hierarchy on every update.
 */
package com.fennenex.core.matches;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

class MatchesViewHolder
{
    /**
     * Root view the lookups start from, kept alongside the resolved children.
     */
    View view;

    ListView lvOpponents;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView ivReload;
    ImageView ivHistory;
    TextView tvChangeLeague;
    ImageView ivLeagueShield;
    TextView tvSectionTitle;
    TextView tvHistory;
    FMBanner fmBanner;
    ImageView ivUserShield;
    ImageView ivOpponentShield;
    RelativeLayout rlHistoryLayer;
    TextView tvUserTeamName;
    TextView tvOpponentTeamName;

    MatchesViewHolder(View view)
    {
        this.view = view;

        // Each id is looked up under the root passed in, and assigning the result to a typed field
        // relies on the widget at that id having that type.
        Views vw = new Views(view);
        this.lvOpponents = vw.get(R.id.retos_lv);
        this.swipeRefreshLayout = vw.get(R.id.matches_srl);
        this.ivReload= vw.get(R.id.retos_iv_reload);
        this.ivHistory= vw.get(R.id.cabecera_02_iv_hist);
        this.tvChangeLeague= vw.get(R.id.retos_tv_cambiar);
        this.ivLeagueShield= vw.get(R.id.retos_iv_shield_eq2);
        this.tvSectionTitle= vw.get(R.id.cabecera_02_tv_seccion);
        this.tvHistory= vw.get(R.id.cabecera_02_tv_hist);
        this.fmBanner= vw.get(R.id.adview);
        this.ivUserShield= vw.get(R.id.retos_iv_shield_eq1);
        this.ivOpponentShield= vw.get(R.id.retos_iv_shield_eq2);
        this.rlHistoryLayer= vw.get(R.id.cabecera_02_rl_hist);
        this.tvUserTeamName= vw.get(R.id.retos_tv_nombre_eq1);
        this.tvOpponentTeamName= vw.get(R.id.retos_tv_nombre_eq2);
    }
}
