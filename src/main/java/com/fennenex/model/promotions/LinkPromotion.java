/*
 * Promotion that carries a Section holding a link string and its FTB link type. PromotionParser
 * builds it from a JSON promotion, and LinkAction later reads the section to pick and run the
 * matching FTB action.
 */
package com.fennenex.model.promotions;

import com.fennenex.core.shopselector.model.Section;

import java.io.Serializable;

import org.json.JSONObject;

public class LinkPromotion extends Promotion implements Serializable{
    private static final long serialVersionUID = 24022664934443933L;
    private Section section;

    public static LinkPromotion newInstance(JSONObject jPromotion){
        PromotionParser promotionParser = new PromotionParser(jPromotion);
        return promotionParser.obtainLinkPromotion();
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
