/*
 * Turns one raw gift JSON object into a typed GiftItem by reading its numeric "tipo" field,
 * mapping it to a GiftType and deserializing with Gson into the matching model class. License and
 * real-gift items are parsed from the nested "datos" object and then given the top-level "desc"
 * text; the other known kinds are parsed from the whole object, so their own @SerializedName
 * fields pick out nested keys.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Data;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class GiftItemFactoryImpl implements GiftItemFactory {

    private Gson gson;

    public GiftItemFactoryImpl() {
        gson = new GsonBuilder()
                .create();
    }

    @Override
    public GiftItem getGiftItem(JSONObject jGiftItem) {
        // -1 is passed as the fallback for a missing "tipo" and goes to GiftType.getGiftType like
        // any other id.
        int giftTypeId = Data.getInstance(jGiftItem).getInt("tipo", -1).toInt();
        GiftType giftType = GiftType.getGiftType(giftTypeId);
        GiftItem giftItem;
        switch (giftType) {
            case COINS:
                giftItem = obtainGiftCoins(jGiftItem);
                break;
            case CASH:
                giftItem = obtainGiftCash(jGiftItem);
                break;
            case EQUIPMENT:
                giftItem = obtainGiftEquipment(jGiftItem);
                break;
            case PLAYER:
                giftItem = obtainGiftPlayer(jGiftItem);
                break;
            case RANDOM_PLAYER:
                giftItem = obtainGiftRandomPlayer(jGiftItem);
                break;
            case REAL_GIFT:
                giftItem = obtainGiftRealGift(jGiftItem);
                break;
            case LICENSE:
                giftItem = obtainGiftLicense(jGiftItem);
                break;
            // Any type without a case here, such as UNKNOWN, gets a NullGiftItem whose getters all
            // return empty strings rather than a Gson-built object.
            default:
                giftItem = new NullGiftItem();
                break;
        }
        return giftItem;
    }

    private GiftItem obtainGiftLicense(JSONObject jGiftItem) {
        // Only "datos" is handed to Gson, so "desc" here must be set separately from the outer
        // object in the next step.
        GiftLicense giftLicense = gson.fromJson(Data.getInstance(jGiftItem).getJSONObject("datos").toJSONObject().toString(), GiftLicense.class);
        giftLicense.setDescription(Data.getInstance(jGiftItem).getString("desc").toString());
        return giftLicense;
    }

    private GiftItem obtainGiftRealGift(JSONObject jGiftItem) {
        GiftRealGift giftRealGift = gson.fromJson(Data.getInstance(jGiftItem).getJSONObject("datos").toJSONObject().toString(), GiftRealGift.class);
        giftRealGift.setDescription(Data.getInstance(jGiftItem).getString("desc").toString());
        return giftRealGift;
    }

    private GiftItem obtainGiftRandomPlayer(JSONObject jGiftItem) {
        // Parses the whole gift object, unlike license and real gift.
        return gson.fromJson(jGiftItem.toString(), GiftRandomPlayer.class);
    }

    private GiftItem obtainGiftPlayer(JSONObject jGiftItem) {
        return gson.fromJson(jGiftItem.toString(), GiftPlayer.class);
    }

    private GiftItem obtainGiftEquipment(JSONObject jGiftItem) {
        return gson.fromJson(jGiftItem.toString(), GiftEquipment.class);
    }

    private GiftItem obtainGiftCash(JSONObject jGiftItem) {
        return gson.fromJson(jGiftItem.toString(), GiftCash.class);
    }

    private GiftItem obtainGiftCoins(JSONObject jGiftItem) {
        return gson.fromJson(jGiftItem.toString(), GiftCoins.class);
    }
}
