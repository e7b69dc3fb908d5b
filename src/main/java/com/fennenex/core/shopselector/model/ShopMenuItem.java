/*
 * One entry of the shop menu: a Section, the ShopItems under it, and a name and image resource.
 * The name and image are taken from the action that ShopMenuItemHandler returns for the section's
 * FTBLink. loadDefaults reads the current section, so it must run after setSection; until then the
 * name is empty and the image id is 0.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemAction;
import com.fennenex.core.shopselector.model.shopmenuitemactions.ShopMenuItemHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuItem {
	/**
	 * A new Section defaults to FTBLink.NONE with an empty link.
	 */
	private Section section = new Section();
	private List<ShopItem> shopItems = new ArrayList<ShopItem>();
	private String name = "";
	private int imageResourceId = 0;

	// Takes the name and the image of the section's default action
	public void loadDefaults() {
		ShopMenuItemAction action = new ShopMenuItemHandler().getDefaultAction(section.getFtbLink());
		name = action.getName();
		imageResourceId = action.getImageResourceId();
	}

	// Sections without an image of their own show the one the server links
	public boolean hasDynamicImage() {
		// Example: image id 0 with a non-empty link gives true. Any non-zero resource id, or a
		// null or empty link, gives false; getImageUrl then returns that same link.
		return imageResourceId == 0 && section.getLink() != null && !section.getLink().isEmpty();
	}

	public String getImageUrl() {return section.getLink();}

	public Section getSection() {return section;}

	public void setSection(Section section) {this.section = section;}

	public List<ShopItem> getShopItems() {return shopItems;}

	public void setShopItems(List<ShopItem> shopItems) {this.shopItems = shopItems;}

	public String getName() {return name;}

	public int getImageResourceId() {return imageResourceId;}
}
