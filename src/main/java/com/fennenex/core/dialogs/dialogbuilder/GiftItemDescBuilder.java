/*
 * Fills a description dialog for one gift item. At construction it tints the separator and the
 * info icon background with the personalized color. Once setGiftItem is called, it writes the
 * item's title and description, plus a localized info label, into the text views. All of this
 * works on the view inherited from the base builder, which has to be inflated by the time the
 * constructor runs, and the texts are not set until setGiftItem is called.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

public class GiftItemDescBuilder extends AbstractDialogBuilder {

    //region Constants,Variables
    private static final int LAYOUT_ID = R.layout.desc_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    /**
     * Null until setGiftItem assigns it; loadTexts is only called from there, after the
     * assignment.
     */
    private GiftItem giftItem;
    //endregion

    //region Constructor
    public GiftItemDescBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
        // Runs right after super, so it depends on the superclass having already set view.
        loadResources();
    }
    //endregion

    //region Load Texts
    private void loadTexts() {
        // Info text
        TextView tvInfo = view.findViewById(R.id.desc_dialog_tv_info);
        tvInfo.setText(Lang.get("alertas", "info"));

        // Title text
        TextView tvTitle = view.findViewById(R.id.desc_dialog_tv_title);
        tvTitle.setText(giftItem.getTitle());

        // Description text
        TextView tvDescription = view.findViewById(R.id.desc_dialog_tv_description);
        tvDescription.setText(giftItem.getDescription());
    }
    //endregion

    //region Layout Handlers
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }
    //endregion

    //region Listeners
    @Override
    public void setOKButton(String okButtonLabel, View.OnClickListener listener) {
        // Do nothing
    }
    //endregion

    //region Public Methods
    public void setGiftItem(GiftItem giftItem) {
        this.giftItem = giftItem;
        // Texts are reloaded on each call, so the same builder can be reused for another item.
        loadTexts();
    }
    //endregion

    //region Private Methods
    private void loadResources() {
        setSeparatorColor();
        setInfoIconColor();
    }

    private void setInfoIconColor() {
        ImageView ivInfo = view.findViewById(R.id.desc_dialog_iv_info);
        Drawable infoCircleDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.circle_simple);
        // MULTIPLY scales each pixel of the circle by the color, so white areas take the
        // personalized color and transparent areas stay transparent.
        infoCircleDrawable.setColorFilter(Functions.getPersonalizedColor(view.getContext()), PorterDuff.Mode.MULTIPLY);
        // setBackground exists only from API 16 (Jelly Bean); older devices fall back to the
        // deprecated setBackgroundDrawable, which sets the same background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ivInfo.setBackground(infoCircleDrawable);
        else
            ivInfo.setBackgroundDrawable(infoCircleDrawable);
    }

    private void setSeparatorColor() {
        // Uses the same personalized color as the info icon, read from the view's context.
        view.findViewById(R.id.desc_dialog_separator).setBackgroundColor(Functions.getPersonalizedColor(view.getContext()));
    }
    //endregion
}
