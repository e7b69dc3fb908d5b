/*
 * Activity that lets the user pick a league and confirm a team, acting as a passive view for
 * LeagueSelectorPresenter. onCreate inflates the layout, builds the list and click listeners,
 * injects dependencies through the application and then hands itself to the presenter. From then
 * on the presenter drives visibility and texts through the view methods here. Both the back icon
 * and the hardware back key go to presenter.onBackPressed, and confirming ends in
 * reportTeamSelected, which returns RESULT_OK to the caller. Each view method looks up its widget
 * by id on every call, so these methods work only after setContentView.
 */
package com.fennenex.core.leagueselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.leagueselector.adapter.LeagueSelectorAdapter;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorPresenter;
import com.fennenex.core.leagueselector.presenter.LeagueSelectorView;
import com.fennenex.core.login.signupanimation.customviews.SignUpBackgroundView;
import com.fennenex.core.login.signupanimation.loginsequences.FieldLinesAnimator;
import com.fennenex.core.more.adapter.SpacesItemDecoration;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.List;

import javax.inject.Inject;

public class LeagueSelector extends CommonActivity implements LeagueSelectorView, LeagueSelectorAdapter.Callback, View.OnClickListener  {

    // Constants -------------------------------------------------------------------------
    public static final int REQUEST_CODE = 7;

    // Member variables ------------------------------------------------------------------
    @Inject
    LeagueSelectorPresenter                 presenter;

    private RecyclerView                    recyclerView;
    private LeagueSelectorAdapter           adapter;

    // Lifecycle -------------------------------------------------------------------------

    public static Intent newIntent(Context context) {
        return new Intent(context, LeagueSelector.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup ui
        setContentView(R.layout.league_selector);
        // Listeners are attached before injection; they read presenter only when a click arrives,
        // which cannot happen until onCreate has returned.
        loadRecyclerView();
        hookListeners();

        // Inject dependencies
        FMApplication application = (FMApplication) getApplicationContext();
        // Fills presenter, so this call must come before setView and initialize.
        application.inject(this);

        // Set view presenter
        presenter.setView(this);
        // setView comes first, so the presenter already holds this view when initialize runs.
        presenter.initialize();
    }

    private void hookListeners() {
        TextView tvChange = (TextView) findViewById(R.id.league_selector_tv_confirmation_change);
        TextView tvConfirm = (TextView) findViewById(R.id.league_selector_tv_confirmation_confirm);
        // Both confirmation buttons share this activity's onClick, which tells them apart by id.
        tvChange.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        hookBackListener();
    }

    private void hookBackListener() {
        View ivBack = findViewById(R.id.league_selector_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon ignores the presenter's return value, while onKeyDown passes it
                // on.
                presenter.onBackPressed();
            }
        });
    }

    private void loadRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.league_selector_rv);

        // Setup layoutManager
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getCustomContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Setup adapter
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration(8));
        loadAdapter();
    }

    private void loadAdapter() {
        // The adapter receives this activity as its Callback, so item taps arrive in
        // onItemSelected.
        adapter = new LeagueSelectorAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    // Implemented methods ---------------------------------------------------------------

    @Override
    public void loadBackground() {
        SignUpBackgroundView backgroundView = (SignUpBackgroundView)findViewById(R.id.league_selector_subv);
        backgroundView.loadImages();
        backgroundView.animateTeamPresentationBackground();

        // Animate field lines
        View fieldLines = backgroundView.findViewById(R.id.team_presentation_ll_bgfieldlines);
        FieldLinesAnimator fieldLinesAnimator = new FieldLinesAnimator(fieldLines);
        fieldLinesAnimator.animate(0);
    }

    @Override
    public void setChooseText(String text) {
        TextView tvChoose = (TextView)findViewById(R.id.league_selector_tv_choose);
        tvChoose.setText(text);
    }

    @Override
    public void setChoiseText(String text) {
        TextView tvChoise = (TextView)findViewById(R.id.league_selector_tv_choise);
        tvChoise.setText(text);
    }

    @Override
    public void hideLeagueFlag() {
        View ivLeagueFlag = findViewById(R.id.league_selector_iv_league_flag);
        ivLeagueFlag.setVisibility(View.GONE);
    }

    @Override
    public void showLeagueFlag() {
        View ivLeagueFlag = findViewById(R.id.league_selector_iv_league_flag);
        ivLeagueFlag.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLeagueFlagImage(String flagImageUrl) {
        ImageView ivLeagueFlag = (ImageView)findViewById(R.id.league_selector_iv_league_flag);
        // The flag comes from a URL through the shared image downloader; the overload that takes
        // an int uses a local drawable instead.
        ImageDownloaderProvider.get().setImageCacheTagged(flagImageUrl, ivLeagueFlag);
    }

    @Override
    public void loadItems(List<LeagueSelectorItem> items) {

        // Each call swaps in a fresh adapter before filling it, so no items from an earlier call
        // remain.
        loadAdapter();

        adapter.updateItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(LeagueSelectorItem item) {
        presenter.onItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, super.onKeyDown is skipped, so the presenter alone decides what
            // back does, and its boolean is returned as whether the event was handled.
            return presenter.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSelectingLeague() {
        // This view method simply asks the presenter for its state.
        return presenter.isSelectingLeague();
    }

    @Override
    public void hideLeagueText() {
        View tvLeagueTitle = findViewById(R.id.league_selector_tv_league_title);
        tvLeagueTitle.setVisibility(View.GONE);
    }

    @Override
    public void showLeagueText() {
        View tvLeagueTitle = findViewById(R.id.league_selector_tv_league_title);
        tvLeagueTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLeagueText(String text) {
        TextView tvLeagueTitle = (TextView) findViewById(R.id.league_selector_tv_league_title);
        tvLeagueTitle.setText(text);
    }

    @Override
    public void setLeagueFlagImage(int flagResource) {
        ImageView ivLeagueFlag = (ImageView)findViewById(R.id.league_selector_iv_league_flag);
        ivLeagueFlag.setImageResource(flagResource);
    }

    @Override
    public void hideConfirmationTeamShield() {
        View ivConfirmationTeamShield = findViewById(R.id.league_selector_iv_confirmation_team_shield);
        ivConfirmationTeamShield.setVisibility(View.GONE);
    }

    @Override
    public void hideConfirmationTeamName() {
        View tvConfirmationTeamName = findViewById(R.id.league_selector_tv_confirmation_team_name);
        tvConfirmationTeamName.setVisibility(View.GONE);
    }

    @Override
    public void hideConfirmationChangeButton() {
        View tvConfirmationChange = findViewById(R.id.league_selector_tv_confirmation_change);
        tvConfirmationChange.setVisibility(View.GONE);
    }

    @Override
    public void hideConfirmationConfirmButton() {
        View tvConfirmationConfirm = findViewById(R.id.league_selector_tv_confirmation_confirm);
        tvConfirmationConfirm.setVisibility(View.GONE);
    }

    @Override
    public void showConfirmationTeamShield() {
        View ivConfirmationTeamShield = findViewById(R.id.league_selector_iv_confirmation_team_shield);
        ivConfirmationTeamShield.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmationTeamName() {
        View tvConfirmationTeamName = findViewById(R.id.league_selector_tv_confirmation_team_name);
        tvConfirmationTeamName.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmationChangeButton() {
        View tvConfirmationChange = findViewById(R.id.league_selector_tv_confirmation_change);
        tvConfirmationChange.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmationConfirmButton() {
        View tvConfirmationConfirm = findViewById(R.id.league_selector_tv_confirmation_confirm);
        tvConfirmationConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void setConfirmationTeamShield(String url) {
        ImageView ivConfirmationTeamShield = (ImageView) findViewById(R.id.league_selector_iv_confirmation_team_shield);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivConfirmationTeamShield);
    }

    @Override
    public void setConfirmationTeamName(String text) {
        // The local name is reused, but this TextView is the confirmation team name, not the
        // league title.
        TextView tvLeagueTitle = (TextView) findViewById(R.id.league_selector_tv_confirmation_team_name);
        tvLeagueTitle.setText(text);
    }

    @Override
    public void hideList() {
        // GONE removes the list from layout, unlike hideBackButton.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setConfirmationChangeButtonText(String text) {
        TextView tvChange = (TextView) findViewById(R.id.league_selector_tv_confirmation_change);
        tvChange.setText(text);
    }

    @Override
    public void setConfirmationConfirmButtonText(String text) {
        TextView tvConfirm = (TextView) findViewById(R.id.league_selector_tv_confirmation_confirm);
        tvConfirm.setText(text);
    }

    @Override
    public void reportTeamSelected() {
        setResult(Activity.RESULT_OK);
        // finish follows setResult so the caller receives RESULT_OK for REQUEST_CODE.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the two confirmation buttons are handled; clicks from any other id are ignored.
        if(v.getId() == R.id.league_selector_tv_confirmation_change) {
            presenter.onChangeClick();
        } else if (v.getId() == R.id.league_selector_tv_confirmation_confirm) {
            presenter.onConfirmClick();
        }
    }

    @Override
    public void showBackButton() {
        View ibBack = findViewById(R.id.league_selector_iv_back);
        ibBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackButton() {
        View inBack = findViewById(R.id.league_selector_iv_back);
        // INVISIBLE keeps the back icon's layout space, unlike the other hide methods, which use
        // GONE.
        inBack.setVisibility(View.INVISIBLE);
    }
}
