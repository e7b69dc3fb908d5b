/*
 * Sprint prize collection screen operations: inflating the layout, showing gift items, a tile
 * image and three texts, loading a background from a URI, and closing.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface SprintCollectView extends BaseView {

    void inflateView();

    void loadGiftItems(List<GiftItem> giftItems);

    void setTileImage(int imageResource);

    void setTitleText(String text);

    void setSubtitleText(String text);

    void setCollectButtonText(String text);

    void loadBackground(String uri);

    void finish();
}
