/*
 * Gson-mapped sprint prize category holding a CategoryType read from the categoria key, a
 * description and a list of gift items. Defaults are CategoryType.UNKNOWN, an empty string and an
 * empty list. Because the class has an implicit no-argument constructor, these defaults remain
 * when a key is absent, but an explicit JSON null replaces them with null.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

    private static final long serialVersionUID = 2517043290154877962L;

    @Expose
    @SerializedName("categoria")
    private CategoryType categoryType = CategoryType.UNKNOWN;

    @Expose
    @SerializedName("desc")
    private String description = "";

    @Expose
    @SerializedName("items")
    private List<GiftItem> giftItems = new ArrayList<>();

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public String getDescription() {
        return description;
    }

    public List<GiftItem> getGiftItems() {
        return giftItems;
    }
}
