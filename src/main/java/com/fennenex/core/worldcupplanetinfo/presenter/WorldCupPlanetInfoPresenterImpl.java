/*
 * Fills a world-cup info screen with texts and button colours, and handles its two buttons.
 * initialize casts the shared base view to this screen's view type and looks up the planet of type
 * 2. It then loads the texts and the colours, in that order, and both steps use the view and the
 * planet. The texts depend on the special planet's status: status 1 shows a congratulation and a
 * countdown to the start, and any other status shows the planet's name and requirements. The back
 * button closes this fragment and opens the planet info fragment, while the close button only
 * closes it.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

public class WorldCupPlanetInfoPresenterImpl extends BasePresenterImpl implements WorldCupPlanetInfoPresenter {
	private WorldCupPlanetInfoView view;
	private Planet planet;

	@Override
	public void initialize() {
		view = (WorldCupPlanetInfoView) super.view;

		planet = Config.planetsManager.getPlanetByType(2);

		loadTexts();
		loadResources();
	}

	private void loadTexts() {
		int specialPlanetStatus = SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus();

		// 1: the user is already classified for the world cup
		if (specialPlanetStatus == 1)
			loadClassifiedTexts();
		else
			loadNonClassifiedTexts();
	}

	private void loadResources() {
		view.setInfoButtonColor(planet.getColor());
		view.setBackButtonColor(planet.getColor());
	}

	private void loadClassifiedTexts() {
		view.setTitleText(Lang.get("comun", "enhorabuena"));
		view.setSubtitleText(Lang.get("world_cup", "already_classified"));
		view.setCountdownTitleText(Lang.get("world_cup", "worldcup_starts"));
		view.startCountdown(SpecialPlanetManager.getInstance().getSpecialPlanet().getMillisUntilStart());
		view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));

		// The "$$$" placeholder in the button text is replaced by the name of the planet whose id
		// the current user holds.
		String backButtonText = Lang.get("world_cup", "see_current_planet_info").replace("$$$", Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getName());
		view.setBackButtonText(backButtonText);
	}

	private void loadNonClassifiedTexts() {
		view.setPlanetName(planet.getName());
		view.setRequirements(planet.getRequirements());
		view.setDescriptionText(Lang.get("world_cup", "txt_requirements"));
		view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));

		String backButtonText = Lang.get("world_cup", "see_current_planet_info").replace("$$$", Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getName());
		view.setBackButtonText(backButtonText);
	}

	@Override
	public void onBackButtonClick() {
		view.finishFragment();
		view.goPlanetInfoFragment();
	}

	@Override
	public void onCloseButtonClick() {
		view.finishFragment();
	}
}
