/*
 * Presenter for the fantasy points table: it fills the view with localized strings from Lang,
 * tints the title bar, title and statistics text with the user's personalized color, loads the
 * executive's image, and reports closing through the callback. setView must run before initialize,
 * because every step calls methods on view. initialize reads personalizedColor before configTitle
 * and loadTexts use it. onCloseClicked passes back the same layout id that initialize set on the
 * view.
 */
package com.fennenex.view.fantasypoints.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

public class FantasyPointsPresenterImpl implements FantasyPointsPresenter {

    private FantasyPointsPresenter.FantasyPointsCallback callback;
    private FantasyPointsView view;
    private int personalizedColor;
    /**
     * Resolved once per instance from LayoutIds. It serves both as the view's id and as the
     * argument to callback.close, so the receiver can match the close request to this view.
     */
    private int safeIdLayout = LayoutIds.getInstance().getSafeLayoutId(R.layout.tabla_de_puntos);

    public FantasyPointsPresenterImpl(FantasyPointsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setView(FantasyPointsView view) {
        this.view = view;
    }

    /**
     * Order matters: the view is inflated before any setter targets it. The color is fetched
     * before configTitle and loadStadisticText read the field; otherwise they would get the int
     * default of 0.
     */
    public void initialize() {
        view.inflateFantasyPointsView();
        view.setId(safeIdLayout);
        personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());
        view.setTitlebarColor(personalizedColor);
        configTitle();
        loadTexts();
        view.loadEmployeeImage(FMEmployeeManager.getInstance().getExecutive());
    }

    /**
     * Strings all come from the "puntos" group. The scoring sections are filled one after another,
     * and several sections reuse the same position keys.
     */
    private void loadTexts() {
        view.setPointsTable1Text(Lang.get("puntos", "tabla_pts_1"));
        view.setPointsTable2Text(Lang.get("puntos", "tabla_pts_2"));
        loadStadisticText();
        loadResultTexts();
        loadMakeAGoalTexts();
        loadNotReceiveAGoalTexts();
        loadReceiveTooGoalsTexts();
        loadExpulsedTexts();
        loadTypeTexts();
    }

    private void loadTypeTexts() {
        view.setPointsForEuropaLeague(Lang.get("puntos", "ptos_europe_league"));
        view.setPointsForChampions(Lang.get("puntos", "ptos_champions_copa"));
        view.setNoPoints(Lang.get("puntos", "puntos_no_puntos"));
    }

    private void loadExpulsedTexts() {
        view.setPointsForBeExpulsed(Lang.get("puntos", "ptos_x_expulsion"));
        view.setPointsForBeExpulsedAnyPosition(Lang.get("puntos", "cualquier_pos"));
    }

    /**
     * Uses the same four position keys as loadNotReceiveAGoalTexts and loadMakeAGoalTexts, so each
     * section shows identical position labels under a different heading.
     */
    private void loadReceiveTooGoalsTexts() {
        view.setPointsForReceiveTooGoals(Lang.get("puntos", "ptos_x_encajar_muchos_goles"));
        view.setPointsForReceiveTooGoalsAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForReceiveTooGoalsAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForReceiveTooGoalsAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForReceiveTooGoalsAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadNotReceiveAGoalTexts() {
        view.setPointsForNotReceiveAGoal(Lang.get("puntos", "ptos_x_no_encajar_goles"));
        view.setPointsForNotReceiveAGoalAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForNotReceiveAGoalAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForNotReceiveAGoalAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForNotReceiveAGoalAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadMakeAGoalTexts() {
        view.setPointsForMakeAGoal(Lang.get("puntos", "ptos_x_marcar"));
        view.setPointsForMakeAGoalAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForMakeAGoalAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForMakeAGoalAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForMakeAGoalAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadResultTexts() {
        view.setPointsForPlay(Lang.get("puntos", "ptos_x_jugar"));
        view.setPointsForPlayAsStarter(Lang.get("puntos", "ptos_x_jugar_de_titular"));
        view.setPointsForPlayAsNotStarter(Lang.get("puntos", "ptos_x_jugar_de_suplente"));
        view.setPointsForWin(Lang.get("puntos", "ptos_x_ganar"));
        view.setPointsForDraw(Lang.get("puntos", "ptos_x_empatar"));
    }

    /**
     * The statistics text is the only body text tinted with personalizedColor, which matches the
     * title.
     */
    private void loadStadisticText() {
        view.setStadisticText(Lang.get("puntos", "ptos_estadisticas"));
        view.setStadisticTextColor(personalizedColor);
    }

    /**
     * The pretitle is looked up in the "puntos" group, but the main title comes from the "seccion"
     * group.
     */
    private void configTitle() {
        view.setPretitleSize(2, 8);
        view.setPretitleText(Lang.get("puntos", "tus_jugadores_puntuan"));
        view.setTitleColor(personalizedColor);
        view.setTitleText(Lang.get("seccion", "tabla_puntos"));
    }

    /**
     * Closing is handed to the callback with the layout id; the presenter itself keeps no closed
     * state.
     */
    public void onCloseClicked() {
        callback.close(safeIdLayout);
    }

}
