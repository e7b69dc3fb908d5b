/*
 * Shows a basic congratulation dialog whose message is the bundle's "message" string, and does
 * nothing when the bundle is null. The OK button dismisses the dialog and then routes the user to
 * the Fans screen. If that screen is already current it is cleared and told to refresh in place.
 * Otherwise a new Fans fragment is opened.
 */
package com.fennenex.core.mainactivity.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.fans.Fans;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

public class FansNotificationDialog {

    private MiInterfaz miInterfaz;
    /**
     * Notification data handed in at construction; show() does nothing while this is null.
     */
    private Bundle b;

    public FansNotificationDialog(MiInterfaz miinterfaz, Bundle bundle) {
        miInterfaz = miinterfaz;
        b = bundle;
    }

    public void show() {
        if (b != null) {
            DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
            final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
            basicBuilder.setTitle(Lang.get("comun", "enhorabuena"));
            basicBuilder.setMessage(b.getString("message"));
            basicBuilder.setOKButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                basicBuilder.dismiss();
                                Fragment frg = miInterfaz.getCurrentFragment();
                                // Reusing the Fans fragment already on screen avoids stacking a
                                // second copy. removeAllViews runs before updateFans so the reload
                                // draws into an empty container.
                                if (frg instanceof Fans) {
                                    Fans fans = (Fans) frg;
                                    miInterfaz.removeAllViews();
                                    fans.updateFans();
                                } else {
                                    miInterfaz.cambiarDeFragment(Fans.newInstance());
                                }
                            }
                        });
            basicBuilder.show();
        }
    }
}
