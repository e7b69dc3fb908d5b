/*
 * Gson-mapped cash shop product: product id, name, cash amount, free cash and two integer flags,
 * plus SkuDetails attached after parsing. Because the SkuDetails field is transient, both Gson and
 * Java serialization skip it. It is null after deserialization until setSkuDetails is called
 * again.
 */
package com.fennenex.core.shop.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashShopItemEntity implements Serializable {

    private static final long serialVersionUID = -3062785513436283471L;

    @Expose
    @SerializedName("product")
    private String productId;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("cantidad")
    private int cash;

    @Expose
    @SerializedName("gratis")
    private int freeCash;

    @Expose
    @SerializedName("destacado")
    private int isFeatured;

    @Expose
    @SerializedName("activo")
    private int isEnabled;

    private transient SkuDetails skuDetails;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getCash() {
        return cash;
    }

    public int getFreeCash() {
        return freeCash;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or a missing key all give false.
     */
    public boolean isFeatured() {
        return isFeatured == 1;
    }

    /**
     * Same rule as isFeatured: only 1 means enabled.
     */
    public boolean isEnabled() {
        return isEnabled == 1;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
