/*
 * Fills and animates the main header block found under cabecera_cab01. updateData writes the
 * current user's coins, cash, energy over max energy and team value, then refreshes the planet
 * name. animateHeader counts coins, cash and team value from their earlier values to the current
 * ones, using the differences carried by OnHeaderAnimationData. Both methods read the user from
 * the UserManager singleton on every call and look the views up afresh, so they can run in any
 * order. The counter animation itself is the static helper in SecondaryHeaderAnimator, shared by
 * both headers.
 */
package com.fennenex.commons.commonfragment.animators;

import android.view.View;
import android.widget.TextView;

import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

// Cabecera principal (cabecera_cab01): escudos, cash, energia, valor de equipo y planeta del usuario
public class MainHeaderAnimator implements HeaderAnimator {

    /**
     * Empty constructor exposed for javax.inject; the class keeps no state between calls.
     */
    @Inject
    public MainHeaderAnimator() {
    }

    @Override
    public void updateData(View headerRootView) {
        Views vw = new Views(headerRootView.findViewById(R.id.cabecera_cab01));
        User user = UserManager.getInstance().getUser();

        ((TextView) vw.get(R.id.cabecera_01_tv_coins)).setText(Functions.formatNumber(user.getCoins()));
        ((TextView) vw.get(R.id.cabecera_01_tv_cash)).setText(Functions.formatNumber(user.getCash()));
        ((TextView) vw.get(R.id.cabecera_01_tv_energy)).setText(user.getEnergy() + "/" + user.getMaxEnergy());
        ((TextView) vw.get(R.id.cabecera_01_tv_team_value)).setText(Functions.formatNumber(user.getTeamValue()));
        refreshPlanetButton(vw);
    }

    @Override
    public void animateHeader(View headerRootView, OnHeaderAnimationData data) {
        Views vw = new Views(headerRootView.findViewById(R.id.cabecera_cab01));
        User user = UserManager.getInstance().getUser();

        // The helper leaves a counter untouched when its view is missing or its diff is zero;
        // energy is never animated and is written straight as current/max below.
        SecondaryHeaderAnimator.animateCounter((TextView) vw.get(R.id.cabecera_01_tv_coins), user.getCoins(), data.getCoinsDiff());
        SecondaryHeaderAnimator.animateCounter((TextView) vw.get(R.id.cabecera_01_tv_cash), user.getCash(), data.getCashDiff());
        SecondaryHeaderAnimator.animateCounter((TextView) vw.get(R.id.cabecera_01_tv_team_value), user.getTeamValue(), data.getTeamValueDiff());
        ((TextView) vw.get(R.id.cabecera_01_tv_energy)).setText(user.getEnergy() + "/" + user.getMaxEnergy());
    }

    public void refreshPlanetButton(Views vw) {
        TextView tvPlanet = (TextView) vw.get(R.id.cabecera_01_tv_planet);
        // Does nothing when this layout has no planet view or the planets manager is not set yet;
        // otherwise shows the name of the planet whose id the user holds.
        if (tvPlanet != null && Config.planetsManager != null)
            tvPlanet.setText(Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getName());
    }
}
