/*
 * Serializable base for promotions that holds an id, title, type and image URI through plain
 * getters and setters. Subclasses such as NullPromotion fill these in. getDefaultImageId returns
 * the same drawable resource for every instance unless a subclass overrides it.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.R;

import java.io.Serializable;

public abstract class Promotion implements Serializable{
    private static final long serialVersionUID = -2287355169614873871L;
    private int id;
    private String title;
    private PromotionType type;
    private String imageUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PromotionType getType() {
        return type;
    }

    public void setType(PromotionType type) {
        this.type = type;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getDefaultImageId() {
        return R.drawable.promotion_default;
    }
}
