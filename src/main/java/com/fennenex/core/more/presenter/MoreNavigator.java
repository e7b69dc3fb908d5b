/*
 * Screens the More section can open; the team file, help type and newspaper JSON are passed in by
 * the caller.
 */
package com.fennenex.core.more.presenter;

import com.fennenex.core.FichaEquipo;
import com.fennenex.view.helplayer.model.HelpType;

import org.json.JSONArray;

public interface MoreNavigator {
    void launchMessages();
    void launchMyAccount();
    void launchTeamFile(FichaEquipo teamFile);
    void launchSupport();
    void launchHelp(HelpType helpType);
    void launchNewspaper(JSONArray jNews);
    void launchSettings();
    void launchFantasyPoints();
    void launchFans();
}
