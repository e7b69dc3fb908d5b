/*
 * View contract for the sprint prizes screen: a presenter fills a list of gift items, a title area
 * and a set of tiles, and it picks each tile by its CategoryType.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface SprintPrizesView extends BaseView {

    void loadGiftItems(List<GiftItem> giftItems);

    /**
     * The tile setters below take only a CategoryType, not this int i, to choose their tile.
     */
    void loadTileView(int i, CategoryType categoryType);

    void setTileImage(CategoryType categoryType, int resourceId);

    void setTileSubtitle(CategoryType categoryType, String text);

    void setTileDescription(CategoryType categoryType, String description);

    void markTile(CategoryType categoryType);

    void unmarkTile(CategoryType categoryType);

    void setTitleImageCategory(int resourceId);

    void setTitleText(String text);

    void setSubtitleText(String text);

    /**
     * Takes a URI string, unlike the title and tile images, which take resource ids.
     */
    void loadBackground(String uri);

    void setSectionText(String text);
}
