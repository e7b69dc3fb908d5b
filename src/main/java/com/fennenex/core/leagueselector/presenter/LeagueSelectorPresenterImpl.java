/*
 * Drives a two-step picker: a list of leagues, then the teams of the chosen league, then a
 * confirmation panel for one team that sends the choice to the SelectTeam interactor. The
 * selectingLeague flag and the selectedTeam field record the current step. showLeagues, showTeams
 * and showConfirmation switch the view and set that state, and onItemSelected and onBackPressed
 * route by it. initialize must run first, because it sets the typed view field that every other
 * method uses.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LeagueSelectorPresenterImpl extends BasePresenterImpl implements LeagueSelectorPresenter, SelectTeam.Callback {
    private final SelectTeam selectTeam;

    /**
     * Typed copy of the base view, set in initialize.
     */
    private LeagueSelectorView view;
    /**
     * True while the league list is shown; false on the team list and the confirmation panel.
     */
    private boolean selectingLeague;
    /**
     * Non-null only while the confirmation panel is shown; onBackPressed uses it to tell that
     * panel from the team list.
     */
    private LeagueSelectorItem selectedTeam;

    @Inject
    LeagueSelectorPresenterImpl(SelectTeam selectTeam) {
        this.selectTeam = selectTeam;
    }

    @Override
    public void initialize() {
        view = (LeagueSelectorView) super.view;

        view.loadBackground();
        view.setChooseText(Lang.get("login", "elige"));
        view.setConfirmationChangeButtonText(Lang.get("comun", "cambiar"));
        view.setConfirmationConfirmButtonText(Lang.get("comun", "btn_aceptar"));

        showLeagues();
    }

    /**
     * Returns to step one from any step: it also clears selectedTeam and hides the confirmation
     * controls.
     */
    private void showLeagues() {
        selectingLeague = true;
        selectedTeam = null;

        hideConfirmation();
        view.hideBackButton();
        view.hideLeagueFlag();
        view.hideLeagueText();
        view.setChoiseText(Lang.get("login", "elige_liga"));
        view.showList();
        view.loadItems(obtainLeagueItems());
    }

    /**
     * selectedTeam is left alone, since it is already null whenever the league list was showing.
     */
    private void showTeams(LeagueSelectorItem league) {
        selectingLeague = false;

        view.showBackButton();
        view.showLeagueFlag();
        view.setLeagueFlagImage(league.getImageUrl());
        view.showLeagueText();
        view.setLeagueText(league.getName());
        view.setChoiseText(Lang.get("login", "elige_equipo"));
        view.loadItems(obtainTeamItems(league.getId()));
    }

    /**
     * The list is only hidden and selectingLeague stays false, so Change or back returns to the
     * same team list without rebuilding it.
     */
    private void showConfirmation(LeagueSelectorItem team) {
        selectedTeam = team;

        view.hideList();
        view.setConfirmationTeamShield(team.getImageUrl());
        view.setConfirmationTeamName(team.getName());
        view.showConfirmationTeamShield();
        view.showConfirmationTeamName();
        view.showConfirmationChangeButton();
        view.showConfirmationConfirmButton();
    }

    private void hideConfirmation() {
        view.hideConfirmationTeamShield();
        view.hideConfirmationTeamName();
        view.hideConfirmationChangeButton();
        view.hideConfirmationConfirmButton();
    }

    /**
     * Builds one item per entry of the league config array. The flag file name uses the
     * abbreviation of the country whose id equals the league id, and the last match wins. A
     * fallback abbreviation is used when no country matches or the match is empty. For example,
     * league 3 with abbreviation ab gives flag_login_ab.png, resolved through the CDN.
     */
    private List<LeagueSelectorItem> obtainLeagueItems() {
        List<LeagueSelectorItem> items = new ArrayList<>();

        for (int i = 0; i < Data.getInstance(Config.config_ligas_paises).toJSONArray().length(); i++) {
            int leagueId = Data.getInstance(Config.config_ligas_paises).getInt(i).toInt();
            String abbreviature = "";
            for (Pais country : Config.paises.values()) {
                if (country.id == leagueId) {
                    abbreviature = country.abreviatura;
                }
            }
            if (abbreviature == null || abbreviature.length() == 0) {
                abbreviature = "wr";
            }

            LeagueSelectorItem item = new LeagueSelectorItem();
            item.setId(leagueId);
            // The name comes from the login texts under liga_ plus the id, e.g. liga_3.
            item.setName(Lang.get("login", "liga_" + leagueId));
            item.setImageUrl(Config.cdn.getUrl(String.format("flag_login_%s.png", abbreviature)));
            items.add(item);
        }
        return items;
    }

    private List<LeagueSelectorItem> obtainTeamItems(int leagueId) {
        List<LeagueSelectorItem> items = new ArrayList<>();

        // Team ids come from the league teams config, keyed by the league id as a string.
        for (int i = 0; i < Data.getInstance(Config.config_league_teams).getJSONArray(leagueId + "").toJSONArray().length(); i++) {
            int teamId = Data.getInstance(Config.config_league_teams).getJSONArray(leagueId + "").getInt(i).toInt();
            // A missing team map or team id gives an empty name rather than a failure.
            Equipo team = Config.config_todos_equipos != null ? Config.config_todos_equipos.get(teamId + "") : null;

            LeagueSelectorItem item = new LeagueSelectorItem();
            item.setId(teamId);
            item.setName(team != null ? team.nombre : "");
            item.setImageUrl(Config.cdn.getUrl(Functions.getTeamImgName(teamId)));
            items.add(item);
        }
        return items;
    }

    @Override
    public void onItemSelected(LeagueSelectorItem item) {
        // The same tap means a league or a team depending on the mode.
        if (selectingLeague)
            showTeams(item);
        else
            showConfirmation(item);
    }

    /**
     * Returns false on the league list so the caller handles back itself. Otherwise it steps back
     * one level: from the confirmation to the team list, or from the team list to the leagues.
     */
    @Override
    public boolean onBackPressed() {
        if (selectingLeague)
            return false;

        if (selectedTeam != null)
            onChangeClick();
        else
            showLeagues();

        return true;
    }

    @Override
    public boolean isSelectingLeague() {
        return selectingLeague;
    }

    /**
     * Goes back to the team list still loaded under the hidden confirmation.
     */
    @Override
    public void onChangeClick() {
        selectedTeam = null;
        hideConfirmation();
        view.showList();
    }

    /**
     * Uses the team stored by showConfirmation; the loading indicator stays until onTeamSelected.
     */
    @Override
    public void onConfirmClick() {
        view.showLoading();
        selectTeam.execute(this, selectedTeam.getId());
    }

    /**
     * Success callback from SelectTeam: removes the loading indicator that onConfirmClick showed,
     * then tells the view.
     */
    @Override
    public void onTeamSelected() {
        view.hideLoading();
        view.reportTeamSelected();
    }
}
