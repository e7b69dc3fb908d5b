/*
 * Turns one promotion JSON object into a Rookie, Link or Normal promotion. Each method reads its
 * own keys through the Data wrapper and sets the matching PromotionType. The rookie method also
 * turns every entry of "items" into a GiftItem through GiftItemFactoryImpl. The link method reads
 * a nested "section_link" object into a Section. Rookie promotions take their title from "name",
 * while link and normal ones use "titulo".
 */
package com.fennenex.model.promotions;

import com.fennenex.core.shopselector.model.Section;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.data.Data;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionParser {
    private JSONObject jData;

    public PromotionParser(JSONObject jData) {
        this.jData = jData;
    }

    public RookiePromotion obtainRookiePromotion(){
        RookiePromotion rookiePromotion = new RookiePromotion();
        rookiePromotion.setId(Data.getInstance(jData).getInt("id").toInt());
        rookiePromotion.setTitle(Data.getInstance(jData).getString("name").toString());
        rookiePromotion.setType(PromotionType.ROOKIE);
        rookiePromotion.setHeaderImage(Data.getInstance(jData).getString("imagen_overlay").toString());
        rookiePromotion.setCarrouselImage(Data.getInstance(jData).getString("imagen_tienda").toString());
        rookiePromotion.setDiscount(Data.getInstance(jData).getInt("descuento").toInt());
        rookiePromotion.setImageUri(Data.getInstance(jData).getString("imagen").toString());
        // A missing "time" gives -1, which RookiePromotion.isTimeBased reports as not time based.
        // setCountdown also records the current time as the start of the countdown.
        rookiePromotion.setCountdown(Data.getInstance(jData).getLong("time",-1).toLong());
        rookiePromotion.setProductId(Data.getInstance(jData).getInt("product_id").toInt());

        //Obteniendo los items del premio.
        GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();
        // Each array element is wrapped again with Data and passed to the factory, which chooses
        // the concrete GiftItem. The list keeps the array's order.
        JSONArray jGiftItems = Data.getInstance(jData).getJSONArray("items").toJSONArray();
        List<GiftItem> giftItems = new ArrayList<>();
        for(int i=0;i<jGiftItems.length();i++){
            JSONObject jGiftItem = Data.getInstance(jGiftItems).getJSONObject(i).toJSONObject();
            GiftItem giftItem = giftItemFactory.getGiftItem(jGiftItem);
            giftItems.add(giftItem);
        }
        rookiePromotion.setGiftItems(giftItems);
        return rookiePromotion;
    }

    public LinkPromotion obtainLinkPromotion(){
        LinkPromotion linkPromotion = new LinkPromotion();

        Section section = new Section();
        String link = Data.getInstance(jData).getJSONObject("section_link").getString("link").toString();
        // The link string and the integer type both come from the same "section_link" object. The
        // type is mapped through FTBLink.getFTBLink, and LinkAction later uses the result to
        // choose the action to run.
        int rawType = Data.getInstance(jData).getJSONObject("section_link").getInt("type").toInt();
        section.setLink(link);
        section.setFtbLink(FTBLink.getFTBLink(rawType));
        linkPromotion.setSection(section);
        linkPromotion.setId(Data.getInstance(jData).getInt("id").toInt());
        linkPromotion.setTitle(Data.getInstance(jData).getString("titulo").toString());
        linkPromotion.setType(PromotionType.LINK);
        linkPromotion.setImageUri(Data.getInstance(jData).getString("imagen").toString());
        return linkPromotion;
    }

    public NormalPromotion obtainNormalPromotion(){
        NormalPromotion normalPromotion = new NormalPromotion();
        normalPromotion.setId(Data.getInstance(jData).getInt("id").toInt());
        normalPromotion.setTitle(Data.getInstance(jData).getString("titulo").toString());
        normalPromotion.setType(PromotionType.NORMAL);
        normalPromotion.setImageUri(Data.getInstance(jData).getString("imagen").toString());
        normalPromotion.setDescription(Data.getInstance(jData).getString("texto").toString());
        // setReward keeps only the string form of this object.
        normalPromotion.setReward(Data.getInstance(jData).getJSONObject("premio").toJSONObject());
        normalPromotion.setImageOverlayUri(Data.getInstance(jData).getString("imagen_overlay").toString());

        // Any division above zero marks a league promotion. A division of 0 or below gives false.
        int division = Data.getInstance(jData).getInt("division").toInt();
        normalPromotion.setIsLeague(division > 0);
        return normalPromotion;
    }
}
