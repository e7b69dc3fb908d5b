/*
 * Shop filter values: all items, or one of four player positions.
 */
package com.fennenex.core.shop.model;

public enum ShopFilter {
    ALL,
    GOALKEEPER,
    DEFENSE,
    MIDFIELDER,
    FORWARD
}
