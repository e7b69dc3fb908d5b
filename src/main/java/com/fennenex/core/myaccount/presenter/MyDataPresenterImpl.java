/*
 * Drives the account "my data" screen. initialize fills the view with localized labels and the
 * current user's values, and loads the country spinner from Config.paises. A later spinner pick
 * sends the country code through UpdateCountry. setView and setBasePresenter must come first, and
 * initialize must run before onCountrySelected, because lPaises is the index space both methods
 * share. Besides success, the interactor's outcomes are forwarded to basePresenter, which must
 * also implement Interactor.Callback or the cast throws ClassCastException.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.myaccount.interactor.UpdateCountry;
import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.Interactor;
import com.fennenex.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MyDataPresenterImpl implements MyDataPresenter {

    private UpdateCountry updateCountry;
    private MyDataView myDataView;
    /**
     * Null until initialize runs; its order defines the spinner positions that onCountrySelected
     * and getPaisPosition translate back to countries.
     */
    private List<Pais> lPaises;
    /**
     * Only used as an Interactor.Callback target when an update reports errors or other events.
     */
    private BasePresenter basePresenter;

    @Inject MyDataPresenterImpl(UpdateCountry updateCountry)
    {
        this.updateCountry = updateCountry;
    }

    @Override
    public void setView(MyDataView view) {
        myDataView = view;
    }

    @Override
    public void setBasePresenter(BasePresenter basePresenter)
    {
        this.basePresenter = basePresenter;
    }

    @Override
    public void initialize() {
        myDataView.tintSeparators();
        initViewTexts();

        // Kept in the field rather than only passed to the view, so spinner positions can later be
        // mapped back to Pais objects.
        lPaises = getAvailableCountries();

        myDataView.setSpinnerCountries(lPaises);
        // If the user's country code is not in the list, getPaisPosition yields -1 and that value
        // is passed on unchanged.
        myDataView.setCountrySpinnerSelection(getPaisPosition(UserManager.getInstance().getUser().getCountry()));
    }

    private void initViewTexts()
    {
        myDataView.setManagerNameTitle(Lang.get(R.string.myaccount_ManagerNameTitle));
        myDataView.setManagerName(UserManager.getInstance().getUser().getName());
        myDataView.setAccountIdTitle(Lang.get(R.string.myaccount_IdTitle));
        // Shown as server id and user id joined by a colon, e.g. server 3 and user 42 give "3:42".
        myDataView.setAccountId(Config.config_id_servidor + ":" + UserManager.getInstance().getUser().getId());

        myDataView.setFancodeTitle(Lang.get(R.string.myaccount_FancodeTitle));

        // The fancode is revealed only at level config_min_nivel_socios or above. Otherwise the
        // lock message is shown with "$$$" replaced by that level, e.g. a minimum of 5 puts "5" in
        // the text.
        myDataView.setFancode(UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_socios ? UserManager.getInstance().getUser().getFanCode() : Lang.get(R.string.common_lockByLevel).replace("$$$", "" + Config.config_min_nivel_socios));
        myDataView.setCountryTitle(Lang.get(R.string.myaccount_CountryTitle)+":");
        myDataView.setUserCountry(UserManager.getInstance().getUser().getFullNameCountry());
        myDataView.setCountryButtonText(Lang.get(R.string.myaccount_change));
    }

    @Override
    public void onCountrySelected(int position) {
        // position must be a valid index into lPaises, otherwise get throws
        // IndexOutOfBoundsException. The abbreviation is what the server update receives.
        String paisAbreviatura = lPaises.get(position).abreviatura;
        // Declared final so the anonymous callback can capture it. The label shows the full name,
        // not the code sent.
        final String paisNombre = lPaises.get(position).nombre;

        updateCountry.execute(paisAbreviatura, new UpdateCountry.UpdateCountryCallback() {
            @Override
            public void onCountryUpdated() {
                // The label changes only once the update succeeds, so a failed request leaves the
                // old country displayed.
                myDataView.setUserCountry(paisNombre);
            }

            // Every non-success outcome is handed to the base presenter unchanged, so shared error
            // and event handling stays in one place.
            @Override
            public void onConnectionError(boolean mostrar, String message) {
                ((Interactor.Callback)basePresenter).onConnectionError(mostrar, message);
            }

            @Override
            public void onStatusServerError(ServerResponse serverResponse) {
                ((Interactor.Callback)basePresenter).onStatusServerError(serverResponse);
            }

            @Override
            public void onStatusServerError(JSONObject jRes) {
                ((Interactor.Callback)basePresenter).onStatusServerError(jRes);
            }

            @Override
            public void updateAppsFlyer() {
                ((Interactor.Callback)basePresenter).updateAppsFlyer();
            }

            @Override
            public void updateLevelUp() {
                ((Interactor.Callback)basePresenter).updateLevelUp();
            }

            @Override
            public void updateBuyMessage(BuyMessage buyMessage) {
                ((Interactor.Callback)basePresenter).updateBuyMessage(buyMessage);
            }

            @Override
            public void launchPlanetLevelUp() {
                ((Interactor.Callback)basePresenter).launchPlanetLevelUp();
            }

            @Override
            public void launchWorldCupPlanetLevelUp() {
                ((Interactor.Callback)basePresenter).launchWorldCupPlanetLevelUp();
            }
        });
    }


    private ArrayList<Pais> getAvailableCountries()
    {
        ArrayList<Pais> lPaises = new ArrayList<>();
        // The list order is the map's iteration order, so spinner positions depend on how
        // Config.paises iterates.
        for (Map.Entry<String, Pais> entry : Config.paises.entrySet()) {
            lPaises.add(entry.getValue());
        }

        return lPaises;
    }

    private int getPaisPosition(String pais)
    {
        for (int i = 0; i < lPaises.size(); i++) {
            Pais p = lPaises.get(i);
            // Matches on abbreviation and returns the first hit.
            if(p.abreviatura.equals(pais))
                return i;
        }

        // -1 signals that no entry has this abbreviation.
        return -1;
    }
}
