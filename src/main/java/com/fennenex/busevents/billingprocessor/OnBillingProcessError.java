package com.fennenex.busevents.billingprocessor;

public class OnBillingProcessError {
}
