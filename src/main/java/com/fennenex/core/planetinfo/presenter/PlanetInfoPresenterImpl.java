/*
 * Drives the planet-info screen: the user's planet texts and colours, one row per active planet
 * with image, status mark and arrows, then the server's requirement list. The constructor captures
 * the user's planet, the planet list and a requirements interactor. initialize needs the base view
 * already attached, because it casts super.view into the field that every later step draws
 * through. Rows are indexed by position in the filtered planets list, and requirements arrive
 * later in onGetPlanetRequirementsSuccess.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.core.R;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirements;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirementsImpl;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.decorators.ProgressDecorator;
import com.fennenex.data.specialplanet.SpecialPlanet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class PlanetInfoPresenterImpl extends BasePresenterImpl implements PlanetInfoPresenter, GetPlanetRequirements.Callback {

    private Planet planet;
    private List<Planet> planets;
    private GetPlanetRequirements getPlanetRequirements;
    private PlanetInfoView view;
    private List<PlanetRequirement> planetRequirements;

    public PlanetInfoPresenterImpl() {
        this.planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        this.planets = Config.planetsManager.getPlanets();
        this.getPlanetRequirements = new GetPlanetRequirementsImpl();
    }

    @Override
    public void initialize() {
        this.view = (PlanetInfoView) super.view;

        loadTexts();
        // Filtering runs before loadPlanets, so row indices and getPlanetById lookups see only
        // active planets; the planet field itself is not filtered.
        removeInactivePlanets();
        loadResources();
        loadPlanets();

        view.startInAnimation();

        // Started last; the reply arrives later through onGetPlanetRequirementsSuccess, which
        // hides the loading indicator shown here.
        loadPlanetRequirements();
    }

    private void removeInactivePlanets() {
        List<Planet> planetsAux = new ArrayList<Planet>();
        for (Planet planet : planets){
            if (planet.getActive() == 1){
                planetsAux.add(planet);
            }
        }
        planets = planetsAux;
    }

    private void loadPlanetRequirements(){
        view.showLoading();
        getPlanetRequirements.execute(this);
    }

    private void loadPlanets(){
        // Each row is created just before it is filled, so the index passed to loadPlanet refers
        // to an existing row.
        int i = 0;
        for (Planet planet : planets){
            view.createPlanetItem();
            loadPlanet(i, planet);
            i++;
        }
    }

    private void loadPlanet(int i, Planet planet) {
        SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();

        // True when the user's planet is the special planet and its start has been reached
        // (millisUntilStart zero or less); loadResources and loadTexts repeat this test.
        boolean isInProgress = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;
        int userCurrentPlanetId = UserManager.getInstance().getUser().getCurrentProgressPlanet();

        // A status mark needs a non-zero next planet id that is still in the active list.
        boolean hasToShowPlanetState = planet.getNextPlanet() != 0 && getPlanetById(planet.getNextPlanet()) != null;
        Planet planetState = (hasToShowPlanetState) ? getPlanetById(planet.getNextPlanet()) : null;
        // Ids are compared numerically: a next planet of id 3 with progress planet 4 counts as
        // conquered and gets a tick.
        boolean isConquistedPlanet = hasToShowPlanetState && planetState.getId() <= userCurrentPlanetId;

        // The target is the row right after the user's progress planet: for active ids 1, 2, 3 and
        // progress planet 2, only index 2 matches; index 0 never can.
        boolean isTargetPlanet = (i > 0 && planets.get(i-1).getId() == userCurrentPlanetId);
        boolean isMyPlanet = (userCurrentPlanetId == planet.getId());
        String image = new ProgressDecorator(planet.getPlanetImage(), isConquistedPlanet || isMyPlanet).get();

        // Type 2 planets have no item image
        if (planet.getType() != 2){
            view.loadPlanetItemImage(i, image);
        }

        // Arrow images are loaded only while a special planet id is set.
        if (specialPlanet.getSpecialPlanetId() != 0){
            if (isInProgress){
                loadArrowsSpecialPlanet(i, userCurrentPlanetId, planet);
            }else{
                loadArrowPlanet(i, planet);
            }
        }

        // Hidden when no next planet qualifies or when that next planet is of type 2.
        if (hasToShowPlanetState && planetState.getType() != 2){
            view.showPlanetItemStatus(i);
            if (isConquistedPlanet){
                view.setPlanetImageStatus(i, R.drawable.planet_tick);
            }else{
                view.setPlanetImageStatus(i, R.drawable.planet_circle);
            }
        }else{
            view.hidePlanetItemStatus(i);
        }

        if (isTargetPlanet){
            view.showPlanetItemArrow(i);
            view.setTintPlanetItemArrow(i, planet.getColor());

            // During a special-planet run the label names the special planet instead, and the
            // arrow just shown is hidden again.
            if (isInProgress){
                view.setNextPlanetName(getPlanetById(specialPlanet.getSpecialPlanetId()).getName());
                view.hidePlanetItemArrow(i);
            }else{
                view.setNextPlanetName(planet.getName());
            }
        }else{
            view.hidePlanetItemArrow(i);
        }
    }

    private void loadArrowsSpecialPlanet(int i, int userCurrentPlanetId, Planet planet) {
        // Looked up by the user's progress planet id, not the special planet's id; null if that
        // planet is inactive.
        Planet specialPlanetAsPlanet = getPlanetById(userCurrentPlanetId);
        if (planet.getId() == userCurrentPlanetId){
            view.loadArrowPlanetItemImage(i, getArrowPlanet(planet));
        }else{
            // The row following the progress planet gets a _down suffix, e.g. id 3 gives
            // arrow_silver_down; other rows load their arrow and then hide it.
            if (specialPlanetAsPlanet != null && specialPlanetAsPlanet.getNextPlanet() == planet.getId()){
                view.loadArrowPlanetItemImage(i, String.format("%s%s",getArrowPlanet(planet), "_down"));
            }else{
                view.loadArrowPlanetItemImage(i, getArrowPlanet(planet));
                view.hideArrowPlanetItem(i);
            }
        }
    }

    /**
     * Searches the active list only; null when no active planet has the id.
     */
    private Planet getPlanetById(int i) {
        for (Planet planet : planets){
            if (planet.getId() == i){
                return planet;
            }
        }
        return null;
    }

    private void loadArrowPlanet(int i, Planet planet) {
        view.loadArrowPlanetItemImage(i, getArrowPlanet(planet));
    }

    private String getArrowPlanet(Planet planet) {
        // Ids 1 to 7 map to fixed arrow image names; any other id falls to the default.
        switch (planet.getId()){
            case 1: return "arrow_beginner";
            case 2: return "arrow_bronze";
            case 3: return "arrow_silver";
            case 4: return "arrow_gold";
            case 5: return "arrow_platinum";
            case 6: return "arrow_diamond";
            case 7: return "arrow_challenger";
            default: return "";
        }
    }

    private void loadResources() {
        SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
        boolean isInProgress = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;

        view.setBigCircleColor(planet.getColor());
        view.setSmallCircleColor(planet.getColor());
        view.setGoToWorldCupPlanetColor(planet.getColor());

        if (specialPlanet.getSpecialPlanetId() != 0){
            // Before the run starts, or when the user's planet is not the special one, only the
            // button is offered; during the run a countdown to the end time replaces the
            // requirements.
            if (!isInProgress){
                view.showWorldCupPlanetButton();
            }else{
                view.hideRequirements();
                view.showSpecialPlanetCountdown();
                view.setCompetingText(Lang.get("world_cup", "already_competing"));
                view.setCountdownTitleText(Lang.get("world_cup", "worldcup_ends"));
                view.startCountdown(SpecialPlanetManager.getInstance().getSpecialPlanet().getMillisUntilEnd());
                view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));
                view.setInfoButtonColor(planet.getColor());
            }
            view.showWorldCupPlanetImage();
        }else{
            view.showRequirements();
            view.hideSpecialPlanetCountdown();
            view.hideWorldCupPlanetButton();
            view.hideWorldCupPlanetImage();
        }
    }

    private void loadTexts() {
        view.setPlanetName(planet.getName());
        view.setNextText(String.format("%s:", Lang.get("comun", "siguiente")));
        // Multiplied by 100 before replacing the $$$ marker: a multiplier of 2 puts 200 into the
        // text.
        int playersPoints = planet.getPlayersMultiplier()*100;
        String multiplier = Lang.get("new_planet","players_points").replace("$$$",playersPoints + "");
        view.setPlayersMultiplierText(multiplier);
        view.setGoToWorldCupPlanetText(Lang.get("world_cup", "see_world_cup_planet_info"));

        SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
        boolean isInProgress = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;
        // Overrides the next-label text set above, so this must stay after it.
        if (isInProgress){
            view.setNextText(Lang.get("world_cup", "world_cup_progress_info"));
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.finishFragment();
    }

    @Override
    public void onWorldCupPlanetClick() {
        view.finishFragment();
        view.goToWorldCupPlanetFragment();
    }

    @Override
    public void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements) {
        view.hideLoading();

        this.planetRequirements = planetRequirements;
        // All holders exist before refreshPlanetRequirements fills them by index.
        view.loadHoldersForPlanetRequirements(planetRequirements.size());
        refreshPlanetRequirements();
    }

    private void refreshPlanetRequirements() {
        for (int i = 0 ; i < planetRequirements.size() ; i++){
            PlanetRequirement planetRequirement = planetRequirements.get(i);
            view.setPlanetRequirementTitle(i, planetRequirement.getTitle());

            // Completed entries show a done label, a tick and one opaque ARGB colour; others show
            // progress over total, e.g. 3 and 10 give 3/10, with an incomplete icon and another
            // colour.
            if (planetRequirement.isCompleted()){
                view.setPlanetRequirementProgress(i, Lang.get("alertas", "hecho"));
                view.setPlanetRequirementStatusImage(i, R.drawable.planet_tick);
                view.setPlanetRequirementProgressColor(i, 0xFF556B2F);
            }else{
                String progress = String.format("%s/%s", planetRequirement.getProgress(), planetRequirement.getTotal());
                view.setPlanetRequirementProgress(i, progress);
                view.setPlanetRequirementStatusImage(i, R.drawable.planet_incompleted);
                view.setPlanetRequirementProgressColor(i, 0xFF696969);
            }
        }
    }
}
