/*
 * Drives the footballer planet-up screen. On initialize it reads the footballer's fusion info,
 * resolves the old and normal planets from it and the new planet from the footballer's own planet
 * id, then pushes texts, then images and colours, then starts the counter animations. The planets
 * and info values resolved in initialize are read by every later helper, so those helpers only
 * make sense after it. The two button handlers both finish the screen; the line-up one also sets a
 * flag and opens the line-up screen.
 */
package com.fennenex.core.footballerplanetup.presenter;

import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.fusioninfo.InfoValues;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class FootballerPlanetUpPresenterImpl extends
        BasePresenterImpl implements FootballerPlanetUpPresenter {

    /**
     * Set once by the constructor; it may be null, which initialize handles by closing the screen.
     */
    private Footballer footballer;

    //  Fields
    private FootballerPlanetUpView view;

    /**
     * The three planets are filled in only by initialize, through Config.planetsManager.
     */
    private Planet oldPlanet;
    private Planet normalPlanet;
    private Planet newPlanet;

    private InfoValues oldValues;
    private InfoValues normalValues;

    public FootballerPlanetUpPresenterImpl(Footballer footballer) {
        this.footballer = footballer;
    }

    @Override
    public void initialize() {
        // The click handlers also use this field, so they rely on initialize having run first.
        view = (FootballerPlanetUpView) super.view;
        
        // A null footballer or missing fusion info closes the screen, and none of the loading
        // below runs.
        if (footballer == null || footballer.getFusionInfo() == null)
            view.finish();
        else {
            // TODO No controlo si no estan presentes...
            oldValues = footballer.getFusionInfo().getOldValues();
            normalValues = footballer.getFusionInfo().getNormalValues();

            // TODO controlar si hay nulos al obtener
            oldPlanet = Config.planetsManager.getPlanet(oldValues.getPlanetId());
            normalPlanet = Config.planetsManager.getPlanet(normalValues.getPlanetId());
            // The old and normal planets come from ids in the fusion info, while the new planet
            // comes from the footballer's current planet id.
            newPlanet = Config.planetsManager.getPlanet(footballer.getPlanetId());

            // Texts read oldPlanet and normalPlanet ids, so the planets must be resolved before
            // this call.
            loadTexts();

            loadResources();

            startAnimations();
        }
    }

    private void startAnimations() {
        AnimationValues animationValues = new AnimationValues();

        // Old stats animate from their recorded value down to 0.
        int[] oldPlayerValue = new int[]{oldValues.getPlayerValue(), 0};
        animationValues.setOldPlayerValue(oldPlayerValue);

        int[] oldLevel = new int[]{oldValues.getLevel(), 0};
        animationValues.setOldLevel(oldLevel);

        // The animated target value leaves out the booster points
        int[] normalPlayerValue = new int[]{normalValues.getPlayerValue(), footballer.getPlayerValue() - footballer.getBoosterPoints()};
        animationValues.setNormalPlayerValue(normalPlayerValue);

        // Level animates from the normal level to the footballer's current level.
        int[] normalLevel = new int[]{normalValues.getLevel(), footballer.getLevel()};
        animationValues.setNormalLevel(normalLevel);

        view.startAnimations(animationValues);
    }

    private void loadResources() {
        loadFrameAResources();
        loadFrameBResources();
    }

    private void loadFrameBResources() {
        // BigDecorator turns the planet image into a resource name, and the image cache maps that
        // name to an int resource id.
        String newPlanetresourceName = new BigDecorator(newPlanet.getPlanetImage()).get();
        int newPlanetResId = PlanetImageCacheSingleton.getInstance().get(newPlanetresourceName);
        view.loadNewPlanet(newPlanetResId);

        // Every Frame B element takes the same colour, the new planet's.
        view.setFrameBNewLevelColor(newPlanet.getColor());
        view.setFrameBNewAnchorColor(newPlanet.getColor());
        view.setFrameBNewPlayerValueColor(newPlanet.getColor());
        view.setFrameBNewPlanetColor(newPlanet.getColor());

        view.loadNewFootballer(footballer);
        view.setFrameBFootballerNewPlayerColor(newPlanet.getColor());

        // The file name is built from the level, for example level 5 gives icon_level5.png, which
        // Config.cdn turns into a full URL.
        String levelUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
        view.loadNewFootballerLevel(levelUrl);

        view.setFrameBPlayerValueTint(newPlanet.getColor());
        view.setFrameBLevelTint(newPlanet.getColor());
    }

    private void loadFrameAResources() {
        // Both Frame A portraits are given the same footballer object.
        view.loadOldFootballer(footballer);

        String oldPlanetresourceName = new BigDecorator(oldPlanet.getPlanetImage()).get();
        int oldPlanetResId = PlanetImageCacheSingleton.getInstance().get(oldPlanetresourceName);
        view.loadOldFootballerPlanet(oldPlanetResId);

        String normalPlanetresourceName = new BigDecorator(normalPlanet.getPlanetImage()).get();
        int normalPlanetResId = PlanetImageCacheSingleton.getInstance().get(normalPlanetresourceName);
        view.loadNormalFootballerPlanet(normalPlanetResId);

        view.loadNormalFootballer(footballer);

        view.setFrameAOldPlanetColor(oldPlanet.getColor());
        view.setFrameAOldPlayerValueColor(oldPlanet.getColor());
        view.setFrameAOldLevelColor(oldPlanet.getColor());
        view.setFrameAOldAnchorColor(oldPlanet.getColor());

        view.setFrameAOldPlayerValueTint(oldPlanet.getColor());
        view.setFrameAOldLevelTint(oldPlanet.getColor());

        view.setFrameANormalPlayerValueTint(normalPlanet.getColor());
        view.setFrameANormalLevelTint(normalPlanet.getColor());

        view.setFrameANormalPlanetColor(normalPlanet.getColor());
        view.setFrameANormalPlayerValueColor(normalPlanet.getColor());
        view.setFrameANormalLevelColor(normalPlanet.getColor());
        view.setFrameANormalAnchorColor(normalPlanet.getColor());
    }

    private void loadTexts() {
        loadFrameATexts();
        loadFrameBTexts();
    }

    private void loadFrameBTexts() {
        view.setFrameBNameText(footballer.getNickname());
        // The key is built from the footballer's planet id, for example id 3 gives
        // planet_category_3 in the new_planet section.
        view.setFrameBPlanetText(Lang.get("new_planet", String.format("planet_category_%s", footballer.getPlanetId())));

        view.setFrameBPlayerValueText(Lang.get("comun", "new_player_value"));
        view.setFrameBLevelText(Lang.get("comun", "new_level"));

        // Unlike the animation target, this text shows the full player value, booster points
        // included.
        view.setFrameBPlayerValueValue(Functions.formatNumber(footballer.getPlayerValue()));
        view.setFrameBLevelValue(Functions.formatNumber(footballer.getLevel()));

        view.setFrameBFootballerNewPlayerText(Lang.get("comun", "new_player"));
        view.setFrameBLineUpButtonText(Lang.get("seccion", "alineacion"));
    }

    private void loadFrameATexts() {
        view.setFrameANameText(footballer.getNickname());

        view.setFrameAOldPlanet(Lang.get("new_planet", String.format("planet_category_%s", oldPlanet.getId())));
        view.setFrameAOldPlayerValue(Lang.get("comun", "player_value"));
        // These static values equal the start values passed to the animations.
        view.setFrameAOldPlayerValueValue(Functions.formatNumber(oldValues.getPlayerValue()));
        view.setFrameAOldLevel(Lang.get("comun", "nivel"));
        view.setFrameAOldLevelValue(Functions.formatNumber(oldValues.getLevel()));

        view.setFrameANormalPlanet(Lang.get("new_planet", String.format("planet_category_%s", normalPlanet.getId())));
        view.setFrameANormalPlayerValue(Lang.get("comun", "player_value"));
        view.setFrameANormalPlayerValueValue(Functions.formatNumber(normalValues.getPlayerValue()));
        view.setFrameANormalLevel(Lang.get("comun", "nivel"));
        view.setFrameANormalLevelValue(Functions.formatNumber(normalValues.getLevel()));

        view.setFrameANewPlayer(Lang.get("comun", "new_player"));
    }

    @Override
    public void onLineUpButtonClick() {
        // Unlike close, this path sets the flag and opens the line-up screen in addition to
        // finishing.
        view.setHasToBrakeTheFlow(true);
        view.finish();
        view.launchLineUp();
    }

    @Override
    public void onCloseButtonClick() {
        // Closing only finishes the screen, with no flag and no navigation.
        view.finish();
    }
}
