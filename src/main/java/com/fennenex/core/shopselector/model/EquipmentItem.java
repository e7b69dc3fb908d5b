/*
 * Equipment item for the shop, parsed from a JSON object by newInstance and ordered so that
 * limited items come first. Integer flags in the JSON become booleans, and the parse time is
 * stored so that getRemainingTime can count down the limited period from it without another
 * request.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.PositionType;

import org.json.JSONObject;

public class EquipmentItem extends ShopItem {

    private static final long serialVersionUID = 2834896170979376847L;

    /**
     * The defaults describe a blank item: position ALL, zero counts and amounts, and no flags set.
     */
    private PositionType position         = PositionType.ALL;
    private int          teamValue        = 0;
    private boolean      isNew            = false;
    private int          validMatches     = 0;
    private boolean      isLimited        = false;
    private long         limitedTimestamp = 0;
    private int          amount           = 0;
    private boolean      isLocked         = false;
    private int          boughtAmount     = 0;
    private int 		 reaminingAmount  = 0;
    private int          minLevel         = 0;
    /**
     * Time in milliseconds when this item was built or parsed; getRemainingTime measures elapsed
     * time from it.
     */
    private long         updateTimestamp  = System.currentTimeMillis();

    @SuppressWarnings("deprecation")
	public static EquipmentItem newInstance(JSONObject jData){
        EquipmentItem equipmentItem = new EquipmentItem();
        equipmentItem.setId(Data.getInstance(jData).getInt("id").toInt());
        equipmentItem.setCurrencyType(Data.getInstance(jData).getInt("currency").toInt());
        ShopType type = ShopType.getShopType(Data.getInstance(jData).getInt("tipo").toInt());
        equipmentItem.setType(type);
        equipmentItem.setValue(Data.getInstance(jData).getInt("coste").toInt());
        equipmentItem.setImageUrl(Data.getInstance(jData).getString("imagen").toString());
        equipmentItem.setPosition(PositionType.getPositionType(Data.getInstance(jData).getInt("posicion").toInt()));
        equipmentItem.setTeamValue(Data.getInstance(jData).getInt("team_value").toInt());
        // Only the value 1 sets a flag; 0, 2 or any other value leaves it false. The same rule
        // applies to limited and bloqueado below.
        equipmentItem.setIsNew(Data.getInstance(jData).getInt("nuevo").toInt() == 1);
        equipmentItem.setValidMatches(Data.getInstance(jData).getInt("partidos_valido").toInt());
        equipmentItem.setIsLimited(Data.getInstance(jData).getInt("limited").toInt() == 1);
        // fecha_limited is stored as given; getRemainingTime treats it as the number of seconds
        // left at updateTimestamp.
        equipmentItem.setLimitedTimestamp(Data.getInstance(jData).getLong("fecha_limited").toLong());
        equipmentItem.setAmount(Data.getInstance(jData).getInt("amount").toInt());
        equipmentItem.setIsLocked(Data.getInstance(jData).getInt("bloqueado").toInt() == 1);
        equipmentItem.setBoughtAmount(Data.getInstance(jData).getInt("contador").toInt());
        equipmentItem.setName(Data.getInstance(jData).getString("nombre").toString());
        equipmentItem.setReaminingAmount(Data.getInstance(jData).getInt("unidades").toInt());
        equipmentItem.setMinLevel(Data.getInstance(jData).getInt("min_nivel").toInt());
        // Resets the timestamp to parse time, so the countdown starts when this JSON was read.
        equipmentItem.updateTimestamp = System.currentTimeMillis();
        equipmentItem.setIsEmpty(false);

        return equipmentItem;
    }
    
    /**
     * A limited item scores 0 and an unlimited one 1, so limited against unlimited gives 0 - 1 =
     * -1 and an ascending sort puts limited items first; two limited or two unlimited items give
     * 0.
     */
    @Override
	public int compareTo(ShopItem another) {
		int score = 0;

		// Only two equipment items are compared; against any other ShopItem the result stays 0.
		if(another instanceof EquipmentItem) {
			int thisLimitedScore = isLimited ? 0 : 1;
			int anotherLimitedScore = ((EquipmentItem) another).isLimited() ? 0 : 1;
			score = thisLimitedScore - anotherLimitedScore;
		}
		
		return score;
	}

	public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public PositionType getPosition() {
        return position;
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getValidMatches() {
        return validMatches;
    }

    public void setValidMatches(int validMatches) {
        this.validMatches = validMatches;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setIsLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }

    public long getLimitedTimestamp() {
        return limitedTimestamp;
    }

    public void setLimitedTimestamp(long limitedTimestamp) {
        this.limitedTimestamp = limitedTimestamp;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getBoughtAmount() {
        return boughtAmount;
    }

    public void setBoughtAmount(int boughtAmount) {
        this.boughtAmount = boughtAmount;
    }

    public int getReaminingAmount() {
        return reaminingAmount;
    }

    public void setReaminingAmount(int reaminingAmount) {
        this.reaminingAmount = reaminingAmount;
    }
    
    /**
     * Subtracts the whole seconds elapsed since updateTimestamp from limitedTimestamp and clamps
     * the result at 0. With limitedTimestamp 3600 and 90,500 ms elapsed, 90,500 / 1000 = 90 and
     * the result is 3510; after 3600 or more seconds it returns 0.
     */
    public long getRemainingTime() {
    	long milliSecondsDiff = System.currentTimeMillis() - updateTimestamp;
    	long secondsDiff = milliSecondsDiff / 1000;
    	long remainingTime = limitedTimestamp - secondsDiff;
    	remainingTime = remainingTime < 0 ? 0 : remainingTime;
    	return remainingTime;
    }
}
