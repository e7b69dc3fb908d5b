package com.fennenex.busevents.billingprocessor;

import com.anjlab.android.iab.v3.TransactionDetails;

public class OnBillingProccessSuccess {
	private TransactionDetails transactionDetails;

	public OnBillingProccessSuccess(TransactionDetails transactionDetails) {
		this.transactionDetails = transactionDetails;
	}
}
