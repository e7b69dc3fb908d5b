/*
 * One row of the More screen. The type is fixed at construction, while the title and resource id
 * are set afterwards; until then the title is null and resourceId is 0.
 */
package com.fennenex.core.more.model;

public class MoreItem {
    private MoreItemType type;
    private String title;
    private int resourceId;

    public MoreItem(MoreItemType type) {
        this.type = type;
    }

    public MoreItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
