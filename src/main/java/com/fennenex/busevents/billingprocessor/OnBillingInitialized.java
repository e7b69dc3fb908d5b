package com.fennenex.busevents.billingprocessor;

public class OnBillingInitialized {
}
