/*
 * Drives the planet-up screen. The constructor takes the user's pending level-up and clears it on
 * the user object, so each level-up is shown once. initialize either closes the screen when there
 * is nothing pending or fills in texts and images for the affected footballer and then starts
 * animations. When the view is destroyed, the presenter either chains into the footballer's own
 * planet-up screen or posts OnPlanetUpClose so listeners know the flow has ended.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.PlanetLevelUp;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class PlanetUpPresenterImpl extends BasePresenterImpl implements PlanetUpPresenter
{
	private PlanetUpView view;
	private Planet planet; 
	private PlanetLevelUp planetLevelUp; 
	private Footballer footballer;
	
	public PlanetUpPresenterImpl()
	{
		// The user must already have been given the new planet and level-up when this runs,
		// because both are read here and the level-up is cleared straight away.
		planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
		planetLevelUp = UserManager.getInstance().getUser().getPlanetLevelUp();
		UserManager.getInstance().getUser().setPlanetLevelUp(null);
	}
	 
	@Override
	public void initialize()
	{
		view = (PlanetUpView)super.view;
		
		// With nothing pending, footballer stays null; onDestroyView treats that as a plain close.
		if(planetLevelUp == null)
		{
			view.finishFragment();
			return;
		}
		
		// The footballer id comes from the level-up record. loadTexts and loadResources below both
		// dereference footballer, so a missing roster entry would fail there.
		footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(planetLevelUp.getFootballerId());
		
		loadTexts();
		loadResources();
		view.startAnimations();
	}

	private void loadResources()
	{
		PlanetImage planetImage = planet.getPlanetImage();
		
		// BigDecorator wraps the planet image to get the large drawable name. The footballer's own
		// planet image, loaded below, uses the plain name.
		String drawableName = new BigDecorator(planetImage).get();
		view.loadPlanetImage(drawableName);
		
		view.loadPlayerView(footballer);
		
		String planetFootballerImageDrawableName = Config.planetsManager.getPlanet(
				footballer.getPlanetId()).getPlanetImage().get();
		view.loadFootballerPlanetImage(planetFootballerImageDrawableName);
	}

	private void loadTexts()
	{
		view.setCongratsText(Lang.get("new_planet", "congrats_title"));
		
		// The category key is built from the planet id, for example id 3 gives
		// "planet_category_3". The same translated text feeds both the planet label and the gift
		// sentence.
		String category = String.format("planet_category_%s", planet.getId());
		view.setPlanetText(Lang.get("new_planet", category));
		
		view.setContinueButtonText(Lang.get("comun", "continuar"));
		view.setTipText(Lang.get("new_planet", "dandolo_todo"));
		
		String giftText = Functions.replaceText(Lang.get("new_planet", "regalamos_a"), footballer.getNickname(), 
				Lang.get("new_planet", category));
		view.setGiftText(giftText);
	}

	@Override
	public void onContinueButtonClick()
	{
		view.finishFragment();
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		if(footballer == null)
		{
			EventBus.getDefault().post(new OnPlanetUpClose());
			return;
		}
		
		// The footballer is fetched again from the roster by id, so the fusion check uses the
		// roster's current record rather than the instance stored during initialize.
		int footballerId = footballer.getId();
		Roster roster = UserManager.getInstance().getUser().getRoster();
		Footballer updateFootballer = roster.getFootballerById(footballerId);
		boolean hasToShowFootballerPlanetUp = updateFootballer.getFusionInfo() != null ? true : false;
		
		if(hasToShowFootballerPlanetUp)
			/*
			 * Show the footballer's planet up screen
			 */
			view.launchFootballerPlanetUp(footballer);
		else
			/*
			 * Notify that the planet up screen has been closed
			 */
			EventBus.getDefault().post(new OnPlanetUpClose());
	}
}
