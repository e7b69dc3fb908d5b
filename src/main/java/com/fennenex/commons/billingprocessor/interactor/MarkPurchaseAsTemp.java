package com.fennenex.commons.billingprocessor.interactor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennenex.executor.Interactor;

public interface MarkPurchaseAsTemp {

    void execute(TransactionDetails details, Callback callback);

    interface Callback extends Interactor.Callback {
        void onTempSuccess(TransactionDetails transactionDetails);

        void onTempError();
    }
}
