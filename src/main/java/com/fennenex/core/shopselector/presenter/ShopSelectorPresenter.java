/*
 * Shop selector presenter contract, given a ShopEntity when the shop data changes.
 */
package com.fennenex.core.shopselector.presenter;

import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.presenter.BasePresenter;

public interface ShopSelectorPresenter extends BasePresenter {
    void onDataSetChanged(ShopEntity shopEntity);
}
