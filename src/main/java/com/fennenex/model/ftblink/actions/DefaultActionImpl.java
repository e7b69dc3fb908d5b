/*
 * Fallback action: execute leaves the screen unchanged and never reads the link data.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class DefaultActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // Enlace sin accion asociada
    }
}
