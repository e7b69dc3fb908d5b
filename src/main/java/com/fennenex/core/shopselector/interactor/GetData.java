/*
 * Interactor that loads the shop selector data and hands a ShopSelectorEntity to its callback.
 */
package com.fennenex.core.shopselector.interactor;

import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;
import com.fennenex.executor.Interactor;

public interface GetData {

    void execute(GetDataCallback callback);

    interface GetDataCallback extends Interactor.Callback {
        void onGetData(ShopSelectorEntity shopSelectorEntity);
    }
}
