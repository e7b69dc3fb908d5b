/*
 * Interactor that loads booster shop items, with a tutorial flag, and passes the list to its
 * callback.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetBoosters {

    void execute(boolean isTutorial, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetBoostersSuccess(List<ShopItem> shopItems);
    }
}
