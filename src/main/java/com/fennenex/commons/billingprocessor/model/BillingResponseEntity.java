/*
 * Gson-mapped server response that adds to the common status fields of ServerResponse a nested
 * InAPPPurchases object with a single numeric benefit.
 */
package com.fennenex.commons.billingprocessor.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// Respuesta del servidor a InAPPPurchases/insertTemp e InAPPPurchases/insertPago
public class BillingResponseEntity extends ServerResponse {

    @Expose
    @SerializedName("InAPPPurchases")
    private InAPPPurchasesEntity inAPPPurchasesEntity;

    public InAPPPurchasesEntity getInAPPPurchasesEntity() {
        return inAPPPurchasesEntity;
    }

    /**
     * Mapped from the "InAPPPurchases" key; benefit stays 0.0 when the key is absent, since a
     * primitive double keeps its default.
     */
    public static class InAPPPurchasesEntity {
        @Expose
        @SerializedName("benefit")
        private double benefit;

        public double getBenefit() {
            return benefit;
        }
    }
}
