/*
 * Abstract, serializable base for shop entries holding an id, currency type, ShopType, value,
 * image URL, name and an emptiness flag. Defaults are 0, EQUIPMENT, empty strings and isEmpty
 * true. It declares Comparable<ShopItem> but does not implement compareTo, so each concrete
 * subclass sets its own sort order.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;

import java.io.Serializable;

public abstract class ShopItem implements Comparable<ShopItem>, Serializable {

    private static final long serialVersionUID = 6470158393196283610L;

    protected int      id           = 0;
    protected int      currencyType = 0;
    /**
     * Defaults to EQUIPMENT, so an item whose type is never set reports that type.
     */
    protected ShopType type         = ShopType.EQUIPMENT;
    protected int      value        = 0;
    protected String   imageUrl     = "";
    protected String   name         = "";
    /**
     * Starts true, so an item counts as empty until setIsEmpty(false) is called.
     */
    protected boolean  isEmpty      = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public ShopType getType() {
        return type;
    }

    public void setType(ShopType type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
