/*
 * Prepares the points-update screen for a list of footballers and handles its buttons, pushing all
 * text, colors and images through the PointsUpdaterView interface. initialize runs first: it fills
 * each footballer row and adds each shown footballer's point change into totalPointsDifference.
 * That sum gives the team value before the update. It is used for the initial text and for the
 * count-up that onSkipButtonClick starts, from the old value to the user's current one.
 */
package com.fennenex.view.pointsupdater.presenter;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PointsUpdaterPresenterImpl implements PointsUpdaterPresenter {
    private PointsUpdaterView view;

    // init vars
    private List<Footballer> footballers;

    // internal vars
    private int totalPointsDifference;

    public PointsUpdaterPresenterImpl(PointsUpdaterView view) {
        this.view = view;
    }

    @Override
    public void initialize(List<Footballer> footballers) {
        // With nothing to show, the step is marked processed and the screen is closed at once,
        // before any view setup.
        if(footballers == null || footballers.size() == 0) {
            view.processStep();
            view.closeView();
            return;
        }

        view.lockBack();
        loadResources();
        loadTexts();
        this.footballers = footballers;
        view.startBackgroundAnimation();
        loadFootballersInfo();
        // Zero counts as not incremented, so it gets no plus sign and the red color.
        boolean isIncremented = totalPointsDifference > 0;
        String sign = isIncremented ? "+" : "";
        int teamValueDifferenceTextColorId = isIncremented ? R.color.green : R.color.red;
        String totalPointsDifferenceText = String.format("%s%s", sign, Functions.formatNumber(totalPointsDifference));
        view.setTeamValueDifferenceText(totalPointsDifferenceText);
        view.setTeamValueDifferenceTextColor(teamValueDifferenceTextColorId);
        // The user's stored team value already includes the change, so subtracting the sum shows
        // the previous value. For example, 5000 with changes of +30 and -10 shows 4980.
        int shownTeamValue = UserManager.getInstance().getUser().getTeamValue() - totalPointsDifference;
        view.setTeamValueText(Functions.formatNumber(shownTeamValue));
    }

    private void loadResources() {
        int color = Functions.getPersonalizedColor(view.getCustomContext());
        view.setTeamValueTextColor(color);
        view.setCircleColor(color);
    }

    private void loadTexts() {
        view.setMainTitle(Lang.get("puntos", "actualizacion_rendimiento"));
        view.setSkipButtonText(Lang.get("comun", "saltar"));
        view.setMessageText(Lang.get("puntos", "team_value_cambiado"));
        view.setLineUpButtonText(Lang.get("seccion", "alineacion"));
        view.setAcceptButtonText(Lang.get("comun", "btn_aceptar"));
    }

    private void loadFootballersInfo() {
        boolean isFirstFootballer = true;
        for(Footballer footballer : footballers) {
            // Skip footballers without any points
            int previousPoints = footballer.getPreviousPoints();
            int matchPoints = footballer.getMatchPoints();
            // Rows where both values are 0 are skipped, so they add nothing to the sum and can't
            // be the row that is expanded first.
            if (previousPoints == 0 && matchPoints == 0)
                continue;

            view.setFootballerPlayerName(footballer.getId(), footballer.getNickname());
            view.setFootballerPreviousPoints(footballer.getId(), Functions.formatNumber(footballer.getPreviousPoints()));
            view.setFootballerCurrentPoints(footballer.getId(), Functions.formatNumber(footballer.getMatchPoints()));
            view.setFootballerTotalPoints(footballer.getId(), Functions.formatNumber(footballer.getMatchPoints()));
            view.setFootballerDate(footballer.getId(), formatDate(footballer.getModificationDate()));
            int pointsDifference = footballer.getMatchPoints() - footballer.getPreviousPoints();
            totalPointsDifference += pointsDifference;
            String sign;
            int resColor;
            // Only positive differences get an explicit plus. For example, previous 8 and match 5
            // give -3 in red, and equal values give grey.
            if (pointsDifference > 0) {
                sign = "+";
                resColor = R.color.green;
            } else if (pointsDifference < 0) {
                sign = "";
                resColor = R.color.red;
            } else {
                sign = "";
                resColor = R.color.grey3;
            }
            String formattedDiffPoints = String.format("%s%s", sign, Functions.formatNumber(pointsDifference));
            view.setFootballerPointsDifference(footballer.getId(), formattedDiffPoints);
            view.setFootballerPointsDifferenceColor(footballer.getId(), resColor);
            view.setFootballerView(footballer.getId(), footballer);
            view.setFootballerShield(footballer.getId(), Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId())));
            // The planet image is resolved from the footballer's planet id to an image name, then
            // through the image cache to a resource id.
            Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
            String resourceName = planet.getPlanetImage().get();
            int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
            view.setFootballerPlanet(footballer.getId(), resourceId);

            loadPointsDetails(footballer.getId(), footballer);
            // Only the first footballer that passes the skip check starts expanded.
            if(isFirstFootballer) {
                isFirstFootballer = false;
                view.expandItemDetails(footballer.getId());
            }
        }
    }

    private void loadPointsDetails(int id, Footballer footballer) {
        JSONObject details = footballer.getUpdateData();
        String title = Data.getInstance(details).getString("partido_largo").toString();
        view.setFootballerMatchTitle(id, title);
        for(Iterator<String> iterator = details.keys(); iterator.hasNext();) {
            String key = iterator.next();
            // Only keys with the ptos_x prefix are point items, and each becomes one action/points
            // pair keyed by its JSON key.
            if(key.startsWith("ptos_x")) {
                String action;
                String points;
                String rawPoints = Data.getInstance(details).getString(key).toString();
                if(key.equals("ptos_x_marcar_gol")) {
                    // The goal entry packs two parts separated by a colon: the first replaces $$$
                    // in the localized label and the second is the points. For example, "2:6"
                    // gives a label containing 2 and points of 6. With fewer than two parts, both
                    // fields show a dash.
                    String[] tmp = rawPoints.split(":");
                    if(tmp.length >= 2) {
                        action = Lang.get("puntos", key).replace("$$$", tmp[0]);
                        points = tmp[1];
                    } else {
                        action = "-";
                        points = "-";
                    }
                } else {
                    action = Lang.get("puntos", key);
                    points = rawPoints;
                }

                view.setFootballerItemDetailsAction(id, key, action);
                view.setFootballerItemDetailsPoints(id, key, points);
            }
        }
    }

    private String formatDate(String modificationDate) {
        String date;
        try {
            // Reads a yyyy-MM-dd string and rewrites it as abbreviated month, day and year in the
            // default locale. Input that can't be parsed yields "-".
            SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date currentDate = formatoDelTexto.parse(modificationDate);
            SimpleDateFormat formatoFecha = new SimpleDateFormat("MMM d,y", Locale.getDefault());
            date = formatoFecha.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = "-";
        }
        return date;
    }

    @Override
    public void onFootballerSwitchClick(int id) {
        if(view.isItemDetailsExpanded(id))
            view.collapseItemDetails(id);
        else
            view.expandItemDetails(id);
    }

    @Override
    public void onSkipButtonClick() {
        // Replaces the footballer list with the team-value panel and animates from the pre-update
        // value to the current one.
        view.removeFootballerContainer();
        int currentTeamValue = UserManager.getInstance().getUser().getTeamValue();
        view.showTeamValueContainer(currentTeamValue - totalPointsDifference, currentTeamValue);
    }

    @Override
    public void onLineUpButtonClick() {
        // Unlike the accept button, leaving for the line-up does not call processStep.
        view.closeView();
        view.launchLineUp();
    }

    @Override
    public void onAcceptButtonClick() {
        view.processStep();
        view.closeView();
    }
}
