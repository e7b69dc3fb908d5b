/*
 * Presenter for the sprint collect screen. initialize shows loading and calls CollectPrize with
 * the sprint id. The screen layer is inflated only on success, after which the background, texts,
 * gift items and category tile are pushed to the view and the returned footballer is kept. On
 * error, it hides loading and closes the screen. When the view is destroyed and a footballer was
 * collected, that footballer is looked up by id in the user's roster, and the planet up flow
 * launches only if the roster entry has fusion info.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.core.sprints.sprintcollect.interactor.CollectPrize;
import com.fennenex.core.sprints.sprintcollect.interactor.CollectPrizeImpl;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryManager;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.List;

public class SprintCollectPresenterImpl extends BasePresenterImpl implements SprintCollectPresenter, CollectPrize.Callback {

    private long sprintId;
    private CategoryType categoryType;
    private List<GiftItem> giftItems;
    private Footballer footballer;
    private CategoryManager categoryManager;

    private SprintCollectView view;
    private CollectPrize collectPrize;

    public SprintCollectPresenterImpl(long sprintId, CategoryType categoryType, List<GiftItem> giftItems) {
        this.sprintId = sprintId;
        this.categoryType = categoryType;
        this.giftItems = giftItems;
        this.categoryManager = new CategoryManager();
        this.collectPrize = new CollectPrizeImpl();
    }

    @Override
    public void initialize() {
        this.view = (SprintCollectView) super.view;
        view.showLoading();
        // This presenter is the callback; both outcomes arrive on the main thread.
        collectPrize.execute(sprintId, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(footballer != null) {
            // The fusion check uses the roster entry found by id, not the object returned by the
            // server.
            Roster roster = UserManager.getInstance().getUser().getRoster();
            Footballer updatedFootballer = roster.getFootballerById(footballer.getId());
            if(updatedFootballer.getFusionInfo() != null) {
                view.launchFootballerPlanetUp(updatedFootballer);
            }
        }
    }

    private void loadResources() {
        // The background key depends on the license value, e.g. "es" gives
        // mobile.personalizada.bg_starter_es.jpg.
        String backgroundUrl = String.format("mobile.personalizada.bg_starter_%s.jpg", Config.lic);
        view.loadBackground(backgroundUrl);
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("comun", "enhorabuena"));
        view.setSubtitleText(Lang.get("sprints", "has_conseguido_premios"));
        view.setCollectButtonText(Lang.get("comun", "btn_aceptar"));
    }

    /** SPRINT COLLECT PRESENTER */

    @Override
    public void onCollectPrizeSuccess(Footballer footballer) {
        // Inflation must come first, because every setter below looks up widgets in the inflated
        // layer.
        view.inflateView();
        view.hideLoading();

        loadResources();
        loadTexts();
        view.loadGiftItems(giftItems);
        view.setTileImage(categoryManager.obtainCategoryTileImage(categoryType));
        // May be null when the sprint had no random players, and then onDestroyView does nothing.
        this.footballer = footballer;
    }

    @Override
    public void onCollectPrizeError() {
        view.hideLoading();
        // The layer was never inflated on this path, so the screen closes without showing content.
        view.finish();
    }

    @Override
    public void onAcceptButtonClick() {
        view.finish();
    }
}
