/*
 * Fragment for the sprint prize collect screen. newInstance packs the sprint id, category and gift
 * items into the arguments, and onActivityCreated reads them back to build a
 * SprintCollectPresenterImpl that drives this class through the SprintCollectView methods.
 * onCreateView returns only an empty placeholder. The real layout is inflated later as a layer in
 * inflateView and tagged with a safe id, so isFullScreenFragment and onDestroyView can find it.
 * Every setter looks up widgets through vw, so each one needs inflateView to have run first.
 */
package com.fennenex.core.sprints.sprintcollect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.sprints.sprintcollect.model.GiftItemsHolder;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectPresenter;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectPresenterImpl;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectView;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SprintCollect extends CommonFragment implements SprintCollectView, GiftItemsCallback {

    // CONTRACT
    private static final int LAYOUT_ID = R.layout.sprint_collect;
    /**
     * Resolved once, when the class loads, and used as the id of the inflated layer.
     */
    private static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
    private static final String PARAM_SPRINT_ID = "param_sprint_id";
    private static final String PARAM_CATEGORY_TYPE = "param_category_type";
    private static final String PARAM_GIFT_ITEMS = "param_gift_items";

    // ATTS
    private SprintCollectPresenter presenter;
    private Views vw;    // Object to interact views

    // CREATOR
    public static SprintCollect newInstance(long sprintId, CategoryType categoryType, List<GiftItem> giftItems) {
        SprintCollect fragment = new SprintCollect();
        Bundle args = new Bundle();
        // The long is autoboxed and stored as a Serializable Long, which getLong in obtainSprintId
        // reads back.
        args.putSerializable(PARAM_SPRINT_ID, sprintId);
        args.putSerializable(PARAM_CATEGORY_TYPE, categoryType);
        // The list is wrapped in a holder so it can travel through putSerializable;
        // obtainGiftItems unwraps it.
        args.putSerializable(PARAM_GIFT_ITEMS, new GiftItemsHolder(giftItems));
        fragment.setArguments(args);
        return fragment;
    }

    /********************/
    /** ANDROID METHODS */
    /*******************/

    @Override
    public boolean isFullScreenFragment() {
        // True only while the topmost layer is this fragment's layer, matched by the id set in
        // inflateView.
        return miInterfaz.getLastLayer().getId() == SAFE_LAYOUT_ID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder view only; the visible content is the layer built in inflateView, which the
        // presenter requests after the prize is collected.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is built here from the fragment arguments. setView must come before
        // initialize, because initialize casts the base view and starts the prize request.
        presenter = new SprintCollectPresenterImpl(obtainSprintId(), obtainCategory(), obtainGiftItems());
        presenter.setView(this);
        presenter.initialize();
    }

    private long obtainSprintId() {
        // Bundle.getLong returns 0 when the key is absent.
        return getArguments().getLong(PARAM_SPRINT_ID);
    }

    @Override
    public void inflateView() {

        // Inflated without attaching, then handed to miInterfaz as a layer instead of being placed
        // in the fragment's own view.
        View view = Layer.inflar(getCustomContext(), LAYOUT_ID, miInterfaz.getParentViewContainer(), false);
        // The safe id is what removeLayerById and isFullScreenFragment later match against.
        view.setId(SAFE_LAYOUT_ID);
        miInterfaz.setLayer(view);
        // Every later widget lookup goes through this wrapper around the layer.
        vw = new Views(view);

        hookListeners();
    }

    private void hookListeners() {
        hookContinueListener();
    }

    private void hookContinueListener() {

        Button btContinue = (Button) vw.get(R.id.sprint_collect_bt_collect);
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's response is to finish the fragment.
                presenter.onAcceptButtonClick();
            }
        });
    }

    private CategoryType obtainCategory() {
        return (CategoryType) getArguments().getSerializable(PARAM_CATEGORY_TYPE);
    }

    /**
     * Returns an empty list, never null, when the arguments or the holder are missing.
     */
    private List<GiftItem> obtainGiftItems() {
        List<GiftItem> giftItems = new ArrayList<>();

        if(getArguments() != null) {
            final GiftItemsHolder giftItemsHolder = (GiftItemsHolder) getArguments().getSerializable(PARAM_GIFT_ITEMS);
            if(giftItemsHolder != null) { giftItems = giftItemsHolder.getGiftItems(); }
        }

        return giftItems;
    }

    /** SPRINT COLLECT VIEW */

    @Override
    public void loadGiftItems(List<GiftItem> giftItems) {
        GiftItems giftItemsView = (GiftItems) vw.get(R.id.sprint_collect_gift_items);
        // This fragment is passed as the GiftItemsCallback for item interactions.
        giftItemsView.loadGiftItems(this, giftItems);
    }

    @Override
    public void showDescriptionDialog(GiftItem giftItem) {

        // The builder is fetched by DialogType and cast, so the type and the cast must stay in
        // step.
        DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
        GiftItemDescBuilder dialog = (GiftItemDescBuilder) builder.getBuilder(DialogType.GIFTITEM_DESC);
        dialog.setGiftItem(giftItem);
        dialog.show();

    }

    @Override
    public void setTileImage(int imageResource) {
        ImageView ivRank = (ImageView) vw.get(R.id.sprint_collect_iv_rank);
        ivRank.setImageResource(imageResource);
    }

    @Override
    public void setTitleText(String text) {
        TextView tvTitle = (TextView) vw.get(R.id.sprint_collect_tv_title);
        tvTitle.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        TextView tvSubtitle = (TextView) vw.get(R.id.sprint_collect_tv_subtitle);
        tvSubtitle.setText(text);
    }

    @Override
    public void setCollectButtonText(String text) {
        Button btCollect = (Button) vw.get(R.id.sprint_collect_bt_collect);
        btCollect.setText(text);
    }

    @Override
    public void loadBackground(String uri) {

        // Disk caching is off, and a bundled drawable is shown if the download fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_bg_starter)
                .build();

        ImageView ivBackground = (ImageView) vw.get(R.id.sprint_collect_iv_background);

        final ImageLoader imageLoader = ImageLoader.getInstance();
        // Loads asynchronously through Universal Image Loader; the view updates once the image
        // arrives.
        imageLoader.displayImage(uri, ivBackground, options);
    }

    @Override
    public void finish() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // The layer is removed first. Then the presenter's onDestroyView may launch the footballer
        // upgrade screen.
        miInterfaz.removeLayerById(SAFE_LAYOUT_ID);
        super.onDestroyView();
        presenter.onDestroyView();
    }
}
