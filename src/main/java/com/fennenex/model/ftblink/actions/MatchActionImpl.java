/*
 * Replaces the current fragment with Matches.newInstance() on every run. No section flag is
 * checked before switching.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.matches.Matches;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class MatchActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(Matches.newInstance());
    }
}
