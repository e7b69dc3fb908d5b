/*
 * Energy item built from a shop JSON object: newInstance copies the id, currency, type, cost,
 * image, name and description through Data and marks the item as not empty.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Data;

import org.json.JSONObject;

public class EnergyItem extends ShopItem {

    private static final long serialVersionUID = 3155835930375072430L;

    /**
     * Defaults to an empty string, so an item whose description is never set returns empty text
     * rather than null.
     */
    private String     description = "";

    @SuppressWarnings("deprecation")
	public static EnergyItem newInstance(JSONObject jData){
        EnergyItem energyItem = new EnergyItem();
        energyItem.setId(Data.getInstance(jData).getInt("id").toInt());
        energyItem.setCurrencyType(Data.getInstance(jData).getInt("currency").toInt());
        ShopType type = ShopType.getShopType(Data.getInstance(jData).getInt("tipo").toInt());
        energyItem.setType(type);
        energyItem.setValue(Data.getInstance(jData).getInt("coste").toInt());
        energyItem.setImageUrl(Data.getInstance(jData).getString("imagen").toString());
        energyItem.setName(Data.getInstance(jData).getString("nombre").toString());
        energyItem.setDescription(Data.getInstance(jData).getString("desc").toString());
        energyItem.setIsEmpty(false);

        return energyItem;
    }
    
    /**
     * Every energy item ranks equal to any other shop item, so compareTo gives it no precedence in
     * an ordering.
     */
    @Override
    public int compareTo(ShopItem another) {
        return 0;
    }
    
    public String getDescription() {
    	return this.description;
    }
    
    public void setDescription(String description) {
    	this.description = description;
    }
}
