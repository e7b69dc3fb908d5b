/*
 * Runs a link promotion in three steps. It looks up the FTBAction for the section's FTB link type,
 * wraps the interface and the section's link string in FTBLinkData, and executes that action,
 * which decides what the link means.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.core.shopselector.model.Section;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.model.promotions.LinkPromotion;

public class LinkAction implements PromotionAction<LinkPromotion>{
    public void execute(MiInterfaz miInterfaz, LinkPromotion linkPromotion){
        FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
        Section section = linkPromotion.getSection();
        FTBAction ftbAction = ftbLinkHandler.getFTBAction(section.getFtbLink());
        FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);
        ftbLinkData.setLink(section.getLink());
        ftbAction.execute(ftbLinkData);
    }
}
