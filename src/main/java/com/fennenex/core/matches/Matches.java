/*
 * Fragment screen that lists challenge opponents in a pull-to-refresh list, with a header showing
 * both team shields and names, a history button, a league changer and an ad banner. Click
 * listeners, the swipe refresh and ChallengesAdapter row callbacks pass user events to a
 * MatchesPresenterImpl. The presenter drives the screen back through the MatchesView methods,
 * which set texts, load images, refresh the two adapters, show dialogs or move to other fragments
 * through miInterfaz. onCreateView must build the view holder before onActivityCreated creates the
 * adapters, the presenter and the listeners, in that order.
 */
package com.fennenex.core.matches;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.adapter.ChallengesAdapter;
import com.fennenex.core.matches.adapter.LeagueAdapter;
import com.fennenex.core.matches.customviews.LeagueSelector;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.presenter.MatchesPresenter;
import com.fennenex.core.matches.presenter.MatchesPresenterImpl;
import com.fennenex.core.matches.presenter.MatchesView;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * Serves as the presenter's view, as the refresh listener for its own swipe layout and as the
 * callback target for challenge rows.
 */
public class Matches extends CommonFragment implements MatchesView, SwipeRefreshLayout.OnRefreshListener, ChallengesAdapter.Callback
{
    /**
     * Set in onCreateView, and every other method reaches widgets through it, so none of them may
     * run before the view exists.
     */
    private MatchesViewHolder viewHolder;
    /**
     * Created in onActivityCreated, and the listeners that call it are hooked only after that.
     */
    private MatchesPresenter presenter;
    private ChallengesAdapter challengesAdapter;
    /**
     * Kept across selector openings: refreshLeagueModels fills it, and each LeagueSelector from
     * showLeagueSelector reads chosen positions back from it.
     */
    private LeagueAdapter leagueAdapter;

    public static Matches newInstance() {
        return new Matches();
    }

    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.retos, container, false);

        View headerView = Layer.inflar(getActivity(), R.layout.retos_list_header, null, false);
        headerView.setId(LayoutIds.getInstance().getSafeLayoutId(R.id.listHeader));
        ListView lv = (ListView) view.findViewById(R.id.retos_lv);
        // The header is added here, before onActivityCreated sets the adapter, because older
        // ListView versions reject addHeaderView once an adapter is set.
        lv.addHeaderView(headerView);

        viewHolder = new MatchesViewHolder(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Adapters and the refresh listener exist before initialize, so calls the presenter makes
        // into refreshChallenges, refreshLeagueModels or the loading methods find them ready;
        // listeners come last, so no click reaches a null presenter.
        setupChallengesAdapter();
        setupLeagueAdapter();
        setupSwipeRefreshLayout();

        presenter = new MatchesPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void setupChallengesAdapter()
    {
        challengesAdapter = new ChallengesAdapter(this);
        viewHolder.lvOpponents.setAdapter(challengesAdapter);

        // Image loading is paused while the list scrolls and while it flings, and resumes when it
        // stops.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        viewHolder.lvOpponents.setOnScrollListener(pauseOnScrollListener);
    }

    private void setupLeagueAdapter()
    {
        // No list is attached here; the adapter is shown only inside a LeagueSelector.
        leagueAdapter = new LeagueAdapter();
    }

    private void hookListeners()
    {
        hookReloadButtonListener();
        hookHistoryButtonListener();
        hookChangeLeagueButtonListener();
        hookLeagueShieldButtonListener();
    }

    private void hookLeagueShieldButtonListener()
    {
        viewHolder.ivLeagueShield.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onLeagueShieldButtonClick();
            }
        });
    }

    private void hookChangeLeagueButtonListener()
    {
        viewHolder.tvChangeLeague.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onChangeLeagueButtonClick();
            }
        });
    }

    private void hookHistoryButtonListener()
    {
        viewHolder.ivHistory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onHistoryButtonClick();
            }
        });
    }

    private void hookReloadButtonListener()
    {
        viewHolder.ivReload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onImageReloadButtonClick();
            }
        });
    }

    private void setupSwipeRefreshLayout()
    {
        // Four colors cycle in the refresh spinner, and the null theme reads the plain resource
        // values.
        viewHolder.swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), android.R.color.holo_blue_bright, null),
                ResourcesCompat.getColor(getResources(), android.R.color.holo_green_light, null),
                ResourcesCompat.getColor(getResources(), android.R.color.holo_orange_light, null),
                ResourcesCompat.getColor(getResources(), android.R.color.holo_red_light, null));
        viewHolder.swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh()
    {
        presenter.onSwipeRefreshLayoutRefresh();
    }

    @Override
    public void showLoading()
    {
        super.showLoading();

        // Keeps the pull-to-refresh spinner in step with the shared loading state, whether loading
        // began from a swipe or from elsewhere.
        viewHolder.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading()
    {
        super.hideLoading();

        // Also stops a spinner that a swipe started.
        viewHolder.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void launchHistory()
    {
        miInterfaz.cambiarDeFragment( new RetosHistorico());
    }

    @Override
    public void setSectionTitle(String text)
    {
        viewHolder.tvSectionTitle.setText(text);
    }

    @Override
    public void setChangeLeagueButtonText(String text)
    {
        viewHolder.tvChangeLeague.setText(text);
    }

    @Override
    public void setHistoryButtonText(String text)
    {
        viewHolder.tvHistory.setText(text);
    }

    @Override
    public void loadAd(AdLocation adLocation)
    {
        viewHolder.fmBanner.loadAd(adLocation);
    }

    @Override
    public void loadUserShieldImage(String url)
    {
        ImageDownloaderProvider.get().setImageCacheTagged(url, viewHolder.ivUserShield);
    }

    @Override
    public void loadHistoryButtonTint()
    {
        ImageUtils.setTint(viewHolder.ivHistory, R.drawable.btn_menuback_historial, R.drawable.btn_menuback_historial_mask);
    }

    @Override
    public void showHistoryButton()
    {
        viewHolder.rlHistoryLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserTeamName(String text)
    {
        viewHolder.tvUserTeamName.setText(text);
    }

    @Override
    public void loadOpponentShieldImage(String url)
    {
        ImageDownloaderProvider.get().setImageCacheTagged(url, viewHolder.ivOpponentShield);
    }

    @Override
    public void setOpponentTeamName(String text)
    {
        viewHolder.tvOpponentTeamName.setText(text);
    }

    @Override
    public void refreshChallenges(List<Challenge> challenges)
    {
        challengesAdapter.refreshChallenges(challenges);
    }

    @Override
    public void onFootballerButtonClick(Footballer footballer, int opponentFranchiseId)
    {
        // Opens the player profile with the footballer serialized into the arguments, the flag
        // stored as true and the franchise id the row passed in.
        FichaJugador fichaJugador = new FichaJugador();
        Bundle b = new Bundle();
        b.putSerializable("JUGADOR_VALUE", footballer);
        b.putBoolean("extra_is_mine", true);
        b.putInt("extra_id_franquicia", opponentFranchiseId);
        fichaJugador.setArguments(b);
        miInterfaz.cambiarDeFragment(fichaJugador);
    }

    @Override
    public void onShieldButtonClick(int id, int opponentFranchiseId, String server)
    {
        // Opens the team profile marked as rival, identified by team id, franchise id and server
        // string.
        FichaEquipo fe = new FichaEquipo();
        Bundle b = new Bundle();
        b.putBoolean("rival", true);
        b.putInt("id_franquicia", opponentFranchiseId);
        b.putInt("id", id);
        b.putString("server", server);
        fe.setArguments(b);

        miInterfaz.cambiarDeFragment(fe);
    }

    @Override
    public void onPlayChallengeButtonClick(int position)
    {
        // The presenter receives only the row position.
        presenter.onPlayChallengeButtonClick(position);
    }

    @Override
    public void launchChallengeResult(String challengeData)
    {
        // The challenge data string is passed unchanged as the "data" argument of the result
        // screen.
        RetosResultado challengeResult = new RetosResultado();
        Bundle b = new Bundle();
        b.putString("data", challengeData);
        challengeResult.setArguments(b);

        miInterfaz.cambiarDeFragment(challengeResult);
    }

    /**
     * challenge and position are final so that the OK listener can hand them back to the
     * presenter.
     */
    @Override
    public void showFriendWithDifferentLevelDialog(final Challenge challenge, final int position, String message, CoachEmployee coach, String acceptButton)
    {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

        basicBuilder.setEmployeeImage(coach);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(acceptButton, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog closes first, and then the presenter receives the same challenge and
                // position that opened it.
                basicBuilder.dismiss();
                presenter.onFriendWithDifferentLevelAcceptButtonClick(challenge, position);
            }
        });
        basicBuilder.setCancelButton(null, null);
        basicBuilder.show();
    }

    @Override
    public void showErrorNotEnoughEnergy()
    {
        // The energy error is handled by ErrorNoEnergy.process, using the fragment's miInterfaz.
        ErrorNoEnergy errorNoEnergy = new ErrorNoEnergy(miInterfaz);
        errorNoEnergy.process();
    }

    @Override
    public void showLeagueSelector()
    {
        // Each call builds a new selector, and all of them share the one league adapter.
        final LeagueSelector leagueSelector = new LeagueSelector(getActivity());
        leagueSelector.setAdapter(leagueAdapter);
        leagueSelector.setCallback(new LeagueSelector.Callback()
        {
            @Override
            public void onItemSelected(int position)
            {
                // The selector closes before the chosen model is read; position indexes the
                // adapter's current list as last set by refreshLeagueModels.
                leagueSelector.close();

                LeagueModel leagueModel = leagueAdapter.getItem(position);

                presenter.onLeagueSelectorLeagueSelected(leagueModel);
            }
        });
        leagueSelector.show();
    }

    @Override
    public void refreshLeagueModels(List<LeagueModel> leagueModels)
    {
        leagueAdapter.refresh(leagueModels);
    }

    @Override
    public void launchMatchesTutorial(SequenceType sequenceType)
    {
        CommonFragment matchesTutorial;
        // A null sequence type asks TutorialManager for its default tutorial fragment; any other
        // value requests the MATCHES sequence.
        if (sequenceType == null)
        {
            matchesTutorial = TutorialManager.getInstance().getTutorialFragment();

        }
        else
        {
            matchesTutorial = TutorialManager.getInstance().getTutorialFragment(SequenceType.MATCHES);
        }
        miInterfaz.cambiarDeFragment(matchesTutorial);
    }

    /**
     * The host activity must be a MainActivity, because its Facebook manager is reached through a
     * cast; success and error are both reported back to the presenter.
     */
    @Override
    public void doLoginInFacebook() {
        ((MainActivity)getActivity()).getFacebookManager()
                .loginWithCallback(getActivity(), new FacebookManager.GenericCallback() {
            @Override
            public void onSuccess(Object o) {
                presenter.onLoginInFacebookSuccess();
            }

            @Override
            public void onError() {
                presenter.onLoginInFacebookError();
            }
        });
    }
}
