/*
 * Chooses the title and page URL for a help type and pushes them, together with header styling,
 * into a HelpLayerView. setView must be called before loadHelpType, since every step calls the
 * view.
 */
package com.fennenex.view.helplayer.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.helplayer.model.HelpType;

public class HelpLayerPresenterImpl implements HelpLayerPresenter
{
    /**
     * Two placeholders, section then language, are filled in loadData, so HELP with language es
     * gives ayuda.php?seccion=ayuda&idioma=es&lic= followed by the license value.
     */
    private static final String URL_RAW = Config.gameURL + "ayuda.php?seccion=%s&idioma=%s&lic=" + Config.lic;

    private HelpLayerView view;

    private HelpType helpType;

    private String url;

    private String title;

    @Override
    public void loadHelpType(HelpType helpType)
    {
        this.helpType = helpType;

        // loadData must run first because loadTexts and the final loadUrl read the title and url
        // it sets.
        loadData();
        loadResources();
        loadTexts();

        view.loadUrl(url);
    }

    @Override
    public void setView(HelpLayerView view)
    {
        this.view = view;
    }

    private void loadData()
    {
        String language = UserManager.getInstance().getUser().getLanguage();

        // Each constant has its own case, and a constant added without a case would keep the title
        // and url from the previous call, or null on first use.
        switch (helpType)
        {
            case HELP:
                title = Lang.get("seccion", "ayuda");
                url = String.format(URL_RAW, "ayuda", language);
                break;
            case NOTICE:
                title = Lang.get("comun", "aviso_legal");
                url = String.format(URL_RAW, "aviso", language);
                break;
            case LEGAL:
                title = Lang.get("comun", "bases_premios");
                url = String.format(URL_RAW, "bases", language);
                break;
            case POLICY:
                title = Lang.get("comun", "politica_privacidad");
                url = String.format(URL_RAW, "politica", language);
                break;
            case PERSONAL_DATA:
                title = Lang.get("login", "cesion_datos");
                url = String.format(URL_RAW, "optin_cesion_datos", language);
                break;
        }
    }

    private void loadTexts()
    {
        view.setTitleText(title);
    }

    private void loadResources()
    {
        // The personalized color is computed separately for the header and the title, both from
        // the view's context.
        view.setHeaderColor(Functions.getPersonalizedColor(view.getCustomContext()));
        view.setEmployeeImage(FMEmployeeManager.getInstance().getExecutive());
        view.setTitleTextColor(Functions.getPersonalizedColor(view.getCustomContext()));
        view.setTitleTextSize(16);
    }

    @Override
    public void onCloseButtonClick()
    {
        view.finish();
    }
}
