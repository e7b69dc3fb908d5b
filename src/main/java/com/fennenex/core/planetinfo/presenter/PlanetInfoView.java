/*
 * Declares the drawing and navigation operations the planet-info presenter calls on its screen.
 * Methods taking an int i address a row by position: planet rows are added one at a time by
 * createPlanetItem and requirement rows in bulk by loadHoldersForPlanetRequirements, so these must
 * come before indexed calls for that row. Colours are passed as int values and images either as
 * names or as resource ids.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BaseView;

public interface PlanetInfoView extends BaseView {
    void setPlanetName(String name);
    void startInAnimation();
    void setNextPlanetName(String name);

    void loadPlanetItemImage(int i, String image);

    void showPlanetItemStatus(int i);
    void hidePlanetItemStatus(int i);
    /**
     * drawable is an Android resource id such as R.drawable.planet_tick.
     */
    void setPlanetImageStatus(int i, int drawable);

    void showPlanetItemArrow(int i);
    void hidePlanetItemArrow(int i);
    void setTintPlanetItemArrow(int i, int color);
    void loadArrowPlanetItemImage(int i, String s);
    void hideArrowPlanetItem(int i);

    void setBigCircleColor(int color);
    void setSmallCircleColor(int color);
    void setGoToWorldCupPlanetColor(int color);

    void showWorldCupPlanetImage();
    void hideWorldCupPlanetImage();
    void showSpecialPlanetCountdown();
    void hideSpecialPlanetCountdown();
    void showWorldCupPlanetButton();
    void hideWorldCupPlanetButton();
    void showRequirements();
    void hideRequirements();
    void setCompetingText(String text);
    void setCountdownTitleText(String text);
    /**
     * Receives the special planet's remaining time until its end, in milliseconds.
     */
    void startCountdown(long millisUntilEnd);
    void setInfoButtonText(String text);
    void setInfoButtonColor(int color);
    void setNextText(String text);
    void setPlayersMultiplierText(String text);
    void setGoToWorldCupPlanetText(String text);
    void createPlanetItem();
    void goToWorldCupPlanetFragment();
    void finishFragment();

    /**
     * total is the number of requirement rows to create, indexed from 0.
     */
    void loadHoldersForPlanetRequirements(int total);

    void setPlanetRequirementTitle(int i, String title);

    void setPlanetRequirementProgress(int i, String progress);

    void setPlanetRequirementStatusImage(int i, int image);

    void setPlanetRequirementProgressColor(int i, int color);
}
