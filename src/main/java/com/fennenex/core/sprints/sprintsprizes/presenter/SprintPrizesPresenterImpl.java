/*
 * Drives the sprint prize screen. It keeps the categories keyed by rank in input order and tracks
 * the currently selected rank. initialize, which must follow setView, registers one tile per
 * category, fills it in and then selects the current rank. Tile clicks change the selection,
 * unmark the old tile and load the new rank's gift items and texts.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryManager;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class SprintPrizesPresenterImpl extends BasePresenterImpl implements SprintPrizesPresenter {

    private CategoryManager categoryManager;
    private LinkedHashMap<CategoryType, Category> categories;
    private CategoryType currentCategoryType;

    private SprintPrizesView view;

    /**
     * A repeated rank replaces the earlier category but keeps the earlier position, since
     * LinkedHashMap keeps the first insertion order.
     */
    public SprintPrizesPresenterImpl(List<Category> categories, CategoryType CategoryType) {
        this.categoryManager = new CategoryManager();
        this.categories = new LinkedHashMap<>();

        for (Category category : categories) {
            this.categories.put(category.getCategoryType(), category);
        }

        // The parameter hides the enum's name, so the fully qualified name is needed to reach F.
        // An UNKNOWN starting rank becomes F.
        this.currentCategoryType = CategoryType == CategoryType.UNKNOWN ? com.fennenex.core.sprints.sprintsprizes.model.CategoryType.F : CategoryType;
    }

    @Override
    public void initialize() {
        // The base view set by setView is cast here, so setView must come first.
        view = (SprintPrizesView) super.view;
        loadResources();
        loadTexts();
        // Tiles have to be registered before loadBoard and loadCategory address them by rank.
        loadBoardViews();
        loadBoard();
        loadCategory();
    }

    private void loadResources() {
        // The background name embeds Config.lic in the %s slot.
        String uri = String.format("mobile.personalizada.bg_starter_%s.jpg", Config.lic);
        view.loadBackground(uri);
    }

    private void loadTexts(){
        int planetId = UserManager.getInstance().getUser().getPlanetId();

        // For example, planet 3 gives the key "sprints_planet_3".
        String param = String.format("sprints_planet_%s", planetId);
        view.setSectionText(Lang.get("seccion", param));
        view.setTitleText(Lang.get("superleague", "superleague_prizes"));
    }

    private void loadBoardViews(){
        List<Category> categoryList = new ArrayList<>(categories.values());
        // Index i follows insertion order, so the first category fills the first upper-board tile.
        for(int i = 0;i<categoryList.size();i++){
            view.loadTileView(i, categoryList.get(i).getCategoryType());
        }
    }

    private void loadBoard(){
        Collection<Category> categoryCollection = categories.values();
        for(Category category : categoryCollection){
            view.setTileImage(category.getCategoryType(), categoryManager.obtainCategoryTileImage(category.getCategoryType()));
            view.setTileDescription(category.getCategoryType(), category.getDescription());
            view.setTileDescription(category.getCategoryType(), category.getDescription());
            view.setTileSubtitle(category.getCategoryType(), Lang.get("clasificacion", "clasificado"));
        }
    }

    private void loadCategory(){
        // If the selected rank has no category, nothing is marked and no gift items load.
        if(categories.containsKey(currentCategoryType)){
            Category category = categories.get(currentCategoryType);
            view.loadGiftItems(category.getGiftItems());
            view.markTile(currentCategoryType);
            view.setTitleImageCategory(categoryManager.obtainCategoryTileImage(currentCategoryType));
            // The "$$$" placeholder in the localized text becomes the rank id, such as "C+".
            view.setSubtitleText(Lang.get("superleague", "finish_category").replace("$$$", currentCategoryType.getId()));
        }
    }

    // VIEW CALLBACKS
    @Override
    public void onTileButtonClick(CategoryType categoryType) {
        // Tapping the selected tile does nothing. Otherwise the old tile is unmarked first,
        // because loadCategory only marks the new one.
        if(currentCategoryType != categoryType){
            view.unmarkTile(currentCategoryType);
            currentCategoryType = categoryType;
            loadCategory();
        }
    }

}
