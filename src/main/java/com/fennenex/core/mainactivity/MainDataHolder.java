/*
 * Single shared holder for one JSONObject. The value stays until it is replaced, and hasData is
 * false until a non-null object is set.
 */
package com.fennenex.core.mainactivity;

import org.json.JSONObject;

public enum MainDataHolder {
    DATA;

    private JSONObject data;

    public boolean hasData() {
        return data != null;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
