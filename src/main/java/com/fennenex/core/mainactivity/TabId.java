/*
 * Main screen tabs, each with a fixed lowercase string that getValue returns; for example, SHOP
 * gives "shop".
 */
package com.fennenex.core.mainactivity;

public enum TabId {
    HOME("home"),
    TRANSFERS("transfers"),
    TEAM("team"),
    FINANCES("finances"),
    SHOP("shop"),
    MORE("more");

    private final String value;

    TabId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
