/*
 * Opens the fantasy points screen as a layer, not a fragment. It builds a FantasyPoints view from
 * the application context and a close callback, then adds it with setLayer; on close, the callback
 * removes that layer by the id it receives.
 */
package com.fennenex.model.ftblink.actions;

import android.view.View;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.view.fantasypoints.FantasyPoints;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenter;

public class FantasyPointsActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        final MiInterfaz miInterfaz = ftbLinkData.getMiInterfaz();
        View vFantasyPoints = new FantasyPoints(miInterfaz.getMApplicationContext(), new FantasyPointsPresenter.FantasyPointsCallback() {
            @Override
            public void close(int safeIdLayout) {
                miInterfaz.removeLayerById(safeIdLayout);
            }
        });
        miInterfaz.setLayer(vFantasyPoints);
    }
}
