/*
 * Presenter contract for the more-offers screen: a refresh request and the sale the user picks.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.presenter.BasePresenter;

public interface MoreOffersPresenter extends BasePresenter {
    void onUpdateRequest();

    void onSaleSelected(Sale sale);
}
