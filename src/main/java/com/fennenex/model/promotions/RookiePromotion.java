/*
 * Promotion holding a discount, a product id, gift items, two images, a SKU and an optional
 * countdown, filled in by PromotionParser.obtainRookiePromotion. The countdown is stored together
 * with the time it was set, so each read reports the seconds still left rather than the original
 * value.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RookiePromotion extends Promotion implements Serializable{
    private static final long serialVersionUID = -5052074854581174967L;
    private int discount = 0;
    private long countdown;
    private long updateTimestamp;
    private int productId;
    private List<GiftItem> giftItems = new ArrayList<>();
    private String headerImage;
    private String carrouselImage;
    private String sku = "";

    public static RookiePromotion newInstance(JSONObject jPromotion){
        PromotionParser promotionParser = new PromotionParser(jPromotion);
        return promotionParser.obtainRookiePromotion();
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Subtracts the whole seconds elapsed since setCountdown from the stored value and clamps the
     * result at zero. For example, a countdown of 120 set 45.5 seconds ago gives 120 - 45 = 75. A
     * countdown of -1, meaning not time based, also returns 0.
     */
    public long getCountdown() {
        long now = System.currentTimeMillis();
        long diff = now - updateTimestamp;
        diff/=1000;//Convert to seconds
        long realCountdown = countdown - diff;
        if(realCountdown < 0)
            realCountdown = 0;
        return realCountdown;
    }

    /**
     * Recording the timestamp here is what makes getCountdown decrease over time. The value is
     * counted in seconds, while the timestamp is in milliseconds.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
        updateTimestamp = System.currentTimeMillis();
    }

    /**
     * Zero still counts as time based. Only negative values, such as the parser's default of -1,
     * mean there is no countdown.
     */
    public boolean isTimeBased() {
        return countdown >= 0;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public List<GiftItem> getGiftItems() {
        return giftItems;
    }

    public void setGiftItems(List<GiftItem> giftItems) {
        this.giftItems = giftItems;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getCarrouselImage() {
        return carrouselImage;
    }

    public void setCarrouselImage(String carrouselImage) {
        this.carrouselImage = carrouselImage;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
