/*
 * Action run for a link, given the link data that holds the interface and the link string.
 */
package com.fennenex.model.ftblink;

public interface FTBAction {
    void execute(FTBLinkData ftbLinkData);
}
