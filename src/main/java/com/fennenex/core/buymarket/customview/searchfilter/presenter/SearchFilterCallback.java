/*
 * Receives the player name the user searches for in the market.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterCallback {
    void onSearchPlayerName(String playerName);
}
