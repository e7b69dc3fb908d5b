/*
 * Shows a reputation screen as a layer on top of the activity rather than as the fragment's own
 * view. onViewCreated inflates the real layout and registers it through miInterfaz, then
 * onActivityCreated gives the presenter this view, wires the continue button to it and starts it.
 * The presenter then drives the screen through the view methods: it picks either a grid of several
 * games or a single game icon, and finally either closes the screen or replaces it with
 * SecondReputationScreen. Every view method reads from the shared rootView field.
 */
package com.fennenex.core.reputation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.adapter.MultilicenciaAdapter;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.view.FirstReputationScreenView;
import com.fennenex.data.Config;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMultilicenceUpdate;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import java.util.List;

import javax.inject.Inject;

public class FirstReputationScreen extends CommonFragment implements FirstReputationScreenView
{
    @Inject
    FirstReputationScreenPresenter presenter;

    private MultilicenciaAdapter multiLicenseAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment's own view is only an empty placeholder; the visible content is the layer
        // added in onViewCreated.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly, null, false);

        // If inflation gives no view, the screen closes at once, and onActivityCreated checks the
        // same null so the presenter is never set up.
        if(rootView == null)
        {
            closeReputationScreen();
            return;
        }

        // This id is the one removeLayerById later uses in closeReputationScreen and
        // moveToSecondReputationScreen, so the layer can be found and removed again.
        rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        miInterfaz.setLayer(rootView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Matches the early return in onViewCreated when the layer could not be inflated.
        if(rootView == null)
            return;

        // The view is attached before initialize runs, so the presenter has a view to call back
        // into when it starts.
        presenter.setView(this);
        rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onContinueButtonClick();
            }
        });

        presenter.initialize();
    }

    // region ============================================== FirstReputationScreenView Methods =============================================

    @Override
    public void closeReputationScreen()
    {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        miInterfaz.finishFragment();
    }

    @Override
    public void setScreenTitle(String title)
    {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_title)).setText(title);
    }

    @Override
    public void tintScreenTitle()
    {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_title))
                .setTextColor(Functions.getPersonalizedColor(getActivity()));
    }

    @Override
    public void setSubtitle(String text)
    {
        ((TextView)rootView.findViewById(R.id.inc_reputacion_ly_tv_desc)).setText(text);
    }


    @Override
    public void setContinueButtonText(String text)
    {
        ((TextView)rootView.findViewById(R.id.inc_reputation_ly_tv_continuar)).setText(text);
    }

    @Override
    public void displayMultilicenseVersion(List<ReputationGame> reputationGames)
    {
        rootView.findViewById(R.id.inc_reputacion_ly_rl_monolicencia).setVisibility(View.GONE);
        rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia).setVisibility(View.VISIBLE);

        // The adapter calls show or hide to toggle the continue button between full opacity and
        // enabled, and half opacity and disabled.
        IMultilicenceUpdate iMultilicenceupdate = new IMultilicenceUpdate() {
            @Override
            public void show() {
                rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(1);
                rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(true);
            }
            @Override
            public void hide() {
                rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(0.5f);
                rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(false);
            }
        };

        multiLicenseAdapter = new MultilicenciaAdapter(iMultilicenceupdate, getActivity());
        multiLicenseAdapter.add(reputationGames);
        ((GridView)rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia)).setAdapter(multiLicenseAdapter);
        multiLicenseAdapter.notifyDataSetChanged();

        // The continue button starts dimmed and disabled and stays that way until the adapter
        // calls show.
        rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(0.5f);
        rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(false);
    }

    @Override
    public void displaySingleLicenseVersion(ReputationGame reputationGame)
    {
        rootView.findViewById(R.id.inc_reputacion_ly_rl_monolicencia).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia).setVisibility(View.GONE);

        // The icon name is built from the game id, so a game id of 7 requests "iconapp_7.png"
        // through Config.cdn.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("iconapp_" + reputationGame.getGameId() + ".png"),
                (ImageView) rootView.findViewById(R.id.inc_reputacion_ly_iv_monolicencia));
    }

    @Override
    public void moveToSecondReputationScreen(GetReputationDataResponse reputationData)
    {
        SecondReputationScreen secondReputationScreen = SecondReputationScreen.newInstance(reputationData);
        // The current layer is removed and this fragment finished before the second screen is
        // switched in.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        ((MiInterfaz)getActivity()).finishFragment();
        miInterfaz.cambiarDeFragment(secondReputationScreen);
    }

    @Override
    public ReputationGame getMultilicenseSelectedGame()
    {
        // Returns null when displayMultilicenseVersion never ran, because the adapter is only
        // created there.
        return multiLicenseAdapter != null ? multiLicenseAdapter.getSelectedGame() : null;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Returning true marks this fragment as a full-screen fragment.
        return true;
    }

    // endregion
}
