/*
 * Drives the planet info tutorial. It resolves the current user's planet at construction, and
 * initialize then fills in the tip text and starts the finger animation. A tap on the highlighted
 * button closes the tutorial before opening PlanetInfo.
 */
package com.fennenex.core.planetinfo.tutorial.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

public class PlanetInfoTutorialPresenterImpl extends BasePresenterImpl implements PlanetInfoTutorialPresenter {
    private PlanetInfoTutorialView view;
    private Planet planet;

    public PlanetInfoTutorialPresenterImpl() {
        planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
    }

    @Override
    public void initialize() {
        // Relies on setView having been called first; the view stored by the base class is cast to
        // this screen's interface.
        view = (PlanetInfoTutorialView) super.view;

        loadTexts();

        view.animateFinger();
    }

    private void loadTexts() {
        // The "$$$" placeholder in the text is replaced with the planet's name.
        String tip = Lang.get("new_planet", "haz_click").replace("$$$", planet.getName());
        view.setTipText(tip);
    }

    @Override
    public void onPlanetInfoButtonClick() {
        view.closeFragment();
        view.launchPlanetInfo();
    }
}
