/*
 * Replaces the current fragment with a new MyAccount instance on every run, without any
 * enabled-section check.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class MyAccountActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(new MyAccount());
    }
}
