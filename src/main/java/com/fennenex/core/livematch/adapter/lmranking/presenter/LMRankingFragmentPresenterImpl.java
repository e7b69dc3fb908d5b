/*
 * Supplies the ranking screen's content through LMRankingView. setView must come first; initialize
 * then loads the header and planet images, then the localized labels, then the ranking list from
 * LeaguesInfo. All data comes from shared singletons (Config, UserManager, LeaguesInfo, Lang), not
 * from the fragment.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

public class LMRankingFragmentPresenterImpl extends BasePresenterImpl implements LMRankingFragmentPresenter {
    private LMRankingView view;

    private Planet planet;

    public LMRankingFragmentPresenterImpl() {
        // The user's planet is looked up once, at construction, so this presenter keeps using that
        // planet for as long as it exists.
        this.planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Any view passed in must implement LMRankingView, or this cast throws ClassCastException.
        this.view = (LMRankingView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();

        view.refreshRanking(LeaguesInfo.getInstance().getRanking());
    }

    private void loadTexts() {
        // Joins the ordinal form of the user's division and the localized division label with one
        // space.
        String userDivisionText = String.format("%s %s", OrdinalNumbers.getInstance().format(LeaguesInfo.getInstance()
                .getUserDivision()), Lang.get("liga", "division"));
        view.setUserDivisionText(userDivisionText);
        view.setTeamText(Lang.get("comun", "equipo"));
        view.setPointsText(Lang.get("clasificacion", "ptos"));
    }

    private void loadResources() {
        // Config.lic picks the header background, capped at 10000: with 250 the name is
        // personalizada.bg_ficha_250.jpg, and with 12000 it is personalizada.bg_ficha_10000.jpg.
        String headerUrl = Config.cdn.getUrl(String.format("personalizada.bg_ficha_%s.jpg", (Config.lic < 10000) ? Config.lic : 10000));
        view.loadHeaderImage(headerUrl);

        String resourceName = this.planet.getPlanetImage().get();
        int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        view.loadUserPlanetImage(resourceId);
    }
}
