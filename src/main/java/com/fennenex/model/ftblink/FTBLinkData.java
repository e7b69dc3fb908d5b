/*
 * Carries what an FTBAction needs: the MiInterfaz fixed at construction, which actions use to
 * switch fragments, and a link string that stays null until setLink is called.
 */
package com.fennenex.model.ftblink;

import com.fennenex.interfaces.MiInterfaz;

public class FTBLinkData {
    private MiInterfaz miInterfaz;
    private String link;

    public FTBLinkData(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
    }

    public MiInterfaz getMiInterfaz() {
        return miInterfaz;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
