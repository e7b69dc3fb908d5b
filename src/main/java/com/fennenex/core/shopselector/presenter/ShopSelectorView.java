/*
 * Shop selector screen operations: redraw the menu from ShopMenuItems, or launch one of three
 * tutorials.
 */
package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface ShopSelectorView extends BaseView {
    void refreshMenu(List<ShopMenuItem> shopMenuItems);

    void launchShopTutorial();

    void launchClubShopTutorial();

    void launchTutorial();
}
