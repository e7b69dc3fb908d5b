/*
 * Gson-mapped coins shop product: numeric id, product id, name, coin amount, free coins and two
 * integer flags, plus SkuDetails attached after parsing. Because the SkuDetails field is
 * transient, both Gson and Java serialization skip it. It is null after deserialization until
 * setSkuDetails is called again.
 */
package com.fennenex.core.shop.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinsShopItemEntity implements Serializable {

    private static final long serialVersionUID = 4316705728814129066L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("product")
    private String productId;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("cantidad")
    private int coins;

    @Expose
    @SerializedName("gratis")
    private int freeCoins;

    @Expose
    @SerializedName("destacado")
    private int isFeatured;

    @Expose
    @SerializedName("activo")
    private int isEnabled;

    private transient SkuDetails skuDetails;

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getCoins() {
        return coins;
    }

    public int getFreeCoins() {
        return freeCoins;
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
