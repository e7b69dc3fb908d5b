/*
 * Shows a prize board of rank tiles split across an upper and a lower LinearLayout, along with a
 * header, a background image and the gift items of the selected rank. newInstance stores the
 * category list and the starting rank in the fragment arguments. onActivityCreated builds the
 * presenter from them, and during initialize the presenter calls back through the view methods
 * below: it registers each tile in vwCategory, fills it in, and loads the selected rank. Click
 * listeners are attached only after that, so every registered tile reports its rank back to the
 * presenter. onCreateView must have run first, because the tiles are taken from the two board
 * layouts.
 */
package com.fennenex.core.sprints.sprintsprizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesPresenter;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesPresenterImpl;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesView;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.lib.core.Views;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SprintPrizes extends CommonFragment implements SprintPrizesView, GiftItemsCallback {

    /**
     * Argument keys written by newInstance and read back by obtainCategoryType and
     * obtainCategories.
     */
    private static final String PARAM_CATEGORY_TYPE = "param_category_type";
    private static final String PARAM_CATEGORIES = "param_categories";

    private LinearLayout llUpperBoard;
    private LinearLayout llLowerBoard;
    /**
     * Maps each rank to the wrapped view of its tile and is filled only by loadTileView. The tile
     * setters look a rank up here, so a rank that was never loaded gives null and the call fails.
     */
    private HashMap<CategoryType, Views> vwCategory;

    private SprintPrizesPresenter presenter;

    private Views vw;

    public SprintPrizes() {
        // Required empty public constructor
    }

    /**
     * The list is wrapped in CategoriesHolder because putSerializable takes a Serializable and the
     * List interface is not one, whereas an enum constant already is.
     */
    public static SprintPrizes newInstance(List<Category> categories, CategoryType categoryType){
        SprintPrizes sprintPrizes = new SprintPrizes();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SprintPrizes.PARAM_CATEGORIES, new CategoriesHolder(categories));
        bundle.putSerializable(SprintPrizes.PARAM_CATEGORY_TYPE, categoryType);
        sprintPrizes.setArguments(bundle);
        return sprintPrizes;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sprint_prizes, container, false);
        vw = new Views(view);

        llUpperBoard = (LinearLayout) vw.get(R.id.sprint_prizes_ll_board_upper);
        llLowerBoard = (LinearLayout) vw.get(R.id.sprint_prizes_ll_board_lower);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated before the presenter runs so that tiles registered during initialize start
        // from an empty map.
        vwCategory = new HashMap<>();

        presenter = new SprintPrizesPresenterImpl(obtainCategories(), obtainCategoryType());
        presenter.setView(this);
        presenter.initialize();

        // Must come after initialize, because vwCategory is empty until the presenter has called
        // loadTileView for each category.
        hookListeners();
    }

    private void hookListeners() {
        hookTilesListeners();
    }

    private void hookTilesListeners(){
        // The loop walks a copy of the keys, whose order is unspecified, but each listener only
        // needs its own rank.
        List<CategoryType> categoryTypes = new ArrayList<>(vwCategory.keySet());
        // The loop variable is final so the anonymous listener can capture it and report the rank
        // of the tile that was tapped.
        for(final CategoryType categoryType : categoryTypes) {
            Views vwCurrent = vwCategory.get(categoryType);
            vwCurrent.get(R.id.sprint_prizes_item_rl_root)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onTileButtonClick(categoryType);
                        }
                    });
        }
    }

    private CategoryType obtainCategoryType(){
        // Returns null when the argument is absent, and the presenter then starts with no matching
        // category.
        Serializable serializable = getArguments().getSerializable(SprintPrizes.PARAM_CATEGORY_TYPE);
        return (CategoryType) serializable;
    }

    private List<Category> obtainCategories(){
        CategoriesHolder categoriesHolder = (CategoriesHolder) getArguments().getSerializable(SprintPrizes.PARAM_CATEGORIES);
        // A missing holder becomes an empty list, so the presenter builds no tiles.
        return categoriesHolder == null ? new ArrayList<Category>() : categoriesHolder.categories;
    }

    @Override
    public void loadGiftItems(List<GiftItem> giftItems) {
        GiftItems giftItemsView = (GiftItems) vw.get(R.id.sprint_prizes_gift_items);
        giftItemsView.loadGiftItems(this, giftItems);
    }

    @Override
    public void loadTileView(int i, CategoryType categoryType) {
        // Pairs the tile at board position i with its rank, so later calls can address the tile by
        // rank alone.
        View vwTile = obtainTile(i);
        Views vwCurrent = new Views(vwTile);
        vwCategory.put(categoryType, vwCurrent);
    }

    @Override
    public void setTileImage(CategoryType categoryType, int resourceId) {
        ImageView ivTitle = (ImageView) vwCategory.get(categoryType).get(R.id.sprint_prizes_item_iv_ap_fondo);
        ivTitle.setImageResource(resourceId);
    }

    /**
     * Positions count through the upper board first and then continue in the lower one. For
     * example, with 6 upper tiles, position 7 maps to lower child 1.
     */
    private View obtainTile(int position){
        if (position < llUpperBoard.getChildCount()) {
            return llUpperBoard.getChildAt(position);
        }else{
            return llLowerBoard.getChildAt(position - llUpperBoard.getChildCount());
        }
    }

    @Override
    public void setTileSubtitle(CategoryType categoryType, String text) {
        TextView tvTitle = (TextView) vwCategory.get(categoryType).get(R.id.sprint_prizes_item_tv_ap_clasificado);
        tvTitle.setText(text);
    }

    @Override
    public void setTileDescription(CategoryType categoryType, String description) {
        TextView tvRank = (TextView) vwCategory.get(categoryType).get(R.id.sprint_prizes_tv_rank);
        tvRank.setText(description);
    }

    @Override
    public void markTile(CategoryType categoryType) {
        (vwCategory.get(categoryType)).get(R.id.sprint_prizes_item_iv_ap_selected).setVisibility(View.VISIBLE);
    }

    @Override
    public void unmarkTile(CategoryType categoryType) {
        (vwCategory.get(categoryType)).get(R.id.sprint_prizes_item_iv_ap_selected).setVisibility(View.GONE);
    }

    @Override
    public void setTitleImageCategory(int resourceId) {
        ImageView ivRank = (ImageView) vw.get(R.id.sprint_prizes_iv_rank);
        ivRank.setImageResource(resourceId);
    }

    @Override
    public void setTitleText(String text) {
        TextView tvTitle = (TextView) vw.get(R.id.sprint_prizes_tv_title);
        tvTitle.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        TextView tvSubtitle = (TextView) vw.get(R.id.sprint_prizes_tv_subtitle);
        tvSubtitle.setText(text);
    }

    @Override
    public void loadBackground(String uri) {
        // Disk caching is off, and a bundled drawable is shown if the image cannot be loaded.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_bg_starter)
                .build();
        ImageView ivBackground = (ImageView) vw.get(R.id.sprint_prizes_iv_background);
        ImageLoader.getInstance().displayImage(uri, ivBackground, options);
    }

    @Override
    public void showDescriptionDialog(GiftItem giftItem) {
        // Uses miInterfaz from CommonFragment to build the dialog, then casts the builder returned
        // for GIFTITEM_DESC to the gift-item type so the item can be set before it is shown.
        DialogBuilder dialog = new DialogBuilderImpl(miInterfaz);
        GiftItemDescBuilder builder = (GiftItemDescBuilder) dialog.getBuilder(DialogType.GIFTITEM_DESC);
        builder.setGiftItem(giftItem);
        builder.show();
    }

    @Override
    public void setSectionText(String text) {
        TextView tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tvSection.setText(text);
    }

    /**
     * Serializable wrapper so the category list can travel in the arguments Bundle; each Category
     * must itself be serializable whenever the bundle is written.
     */
    private static class CategoriesHolder implements Serializable{

        /**
         * A fixed UID keeps holders serialized earlier readable after this class is recompiled.
         */
        private static final long serialVersionUID = 4869586169641851183L;
        List<Category> categories;

        public CategoriesHolder(List<Category> categories) {
            this.categories = categories;
        }

    }

}
