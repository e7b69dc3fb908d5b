/*
 * Opens the link's URI with a view intent. A null or empty link does nothing.
 */
package com.fennenex.model.ftblink.actions;

import android.content.Intent;
import android.net.Uri;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class LinkActionImpl implements FTBAction {
    public void execute(FTBLinkData ftbLinkData){
        if(ftbLinkData.getLink() != null && ftbLinkData.getLink().length()!= 0){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ftbLinkData.getLink()));
            // The new-task flag is needed because the activity is started from the application
            // context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ftbLinkData.getMiInterfaz().getMApplicationContext().startActivity(intent);
        }
    }
}
