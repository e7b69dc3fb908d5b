/*
 * Shows the tactic details for one ChallengeResult as a full-screen layer in two scenes, with a
 * presenter deciding what each row, text and image shows. onCreateView gives the fragment manager
 * only an empty placeholder. The real tactic_details layout is pushed onto miInterfaz as a layer
 * whose id is safeLayoutId. onActivityCreated builds the presenter from the fragment arguments and
 * a LeagueTacticsCacheImpl, then schedules a runnable that tells the presenter when to switch
 * scenes. The presenter then calls back through the TacticDetailsView methods, such as hideSceneA
 * and showSceneB, and onDestroyView cancels that runnable and removes the layer.
 */
package com.fennenex.core.league.tacticsdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsPresenter;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsPresenterImpl;
import com.fennenex.core.league.tacticsdetails.presenter.TacticDetailsView;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

public class TacticDetails extends CommonFragment implements TacticDetailsView {

    /**
     * Despite the name, this is the delay in milliseconds (3000 ms = 3 s) before
     * onTimeToTransition is posted, not the length of an animation.
     */
    private static final int TRANSITION_DURATION = 3000;

    private static final String ARG_CHALLENGE_RESULT = "arg_challenge_result";

    /**
     * Both ids are set in onCreateView; safeLayoutId is also stamped on the inflated layer so it
     * can be found and removed again.
     */
    private int layoutId;
    private int safeLayoutId;
    private TacticDetailsViewHolder viewHolder;
    private TacticDetailsPresenter presenter;
    private Runnable rOnTimeTransition;

    /**
     * Use this factory rather than the constructor, because obtainChallengeResult reads the
     * ChallengeResult back from these arguments and would otherwise get no Bundle.
     */
    public static TacticDetails newInstance(ChallengeResult challengeResult) {
        TacticDetails tacticDetails = new TacticDetails();

        Bundle args = new Bundle();
        args.putSerializable(ARG_CHALLENGE_RESULT, challengeResult);
        tacticDetails.setArguments(args);

        return tacticDetails;
    }

    @Override
    public boolean isFullScreenFragment() {
        //Si no hay una vista abierta
        View lastLayer = miInterfaz.getLastLayer();
        // Returns true when no layer is open, or when the top layer is this fragment's own view,
        // identified by the id loadView gave it.
        return lastLayer == null || lastLayer.getId() == safeLayoutId;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Vista vacía
        View view = inflater.inflate(R.layout.vacio, container, false);

        //Inflate de la vista
        layoutId = R.layout.tactic_details;
        // Must be computed before loadView, which assigns this id to the inflated layer.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        loadView(inflater, container);

        return view;
    }

    /**
     * Inflates the real layout against the container without attaching it, wraps it in the view
     * holder and hands it to miInterfaz as a layer.
     */
    private void loadView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);
        view.setId(safeLayoutId);
        viewHolder = new TacticDetailsViewHolder(view);

        miInterfaz.setLayer(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Creates the runnable first; posting a null runnable at the end of this method would
        // fail.
        loadVariables();

        LeagueTacticsCache leagueTacticsCache = new LeagueTacticsCacheImpl(getActivity());
        presenter = new TacticDetailsPresenterImpl(obtainChallengeResult(), leagueTacticsCache);
        // The view is attached before initialize so the presenter can fill titles, rows and images
        // immediately; viewHolder already exists from onCreateView.
        presenter.setView(this);
        presenter.initialize();

        hookListeners();

        // Posting on the layer view lets onDestroyView cancel the callback through the same view.
        viewHolder.view.postDelayed(rOnTimeTransition, TRANSITION_DURATION);
    }

    private void loadVariables() {
        rOnTimeTransition = new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread once the delay elapses; the presenter then decides whether
                // to call hideSceneA and showSceneB.
                if (presenter != null) presenter.onTimeToTransition();
            }
        };
    }

    private ChallengeResult obtainChallengeResult() {
        final Bundle args = getArguments();
        return (ChallengeResult) args.getSerializable(ARG_CHALLENGE_RESULT);
    }

    private void hookListeners() {
        hookCloseListener();
    }

    private void hookCloseListener() {
        viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is routed through the presenter, which may answer with closeFragment.
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending transition callback so it cannot fire after the view is gone.
        viewHolder.view.removeCallbacks(rOnTimeTransition);

        // Removes the layer added in loadView before the superclass tears the fragment's own view
        // down.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    //region TacticDetailsView

    @Override
    public void setTacticName(OptionTacticType optionTacticType, String tacticName) {
        // optionTacticType must be one of the ten types mapped in TacticDetailsViewHolder; any
        // other type makes get return null here. The same applies to every row method below.
        viewHolder.tacticRows.get(optionTacticType).tvTacticName.setText(tacticName);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setTitleText(String titleText) {
        viewHolder.tvTitle.setText(titleText);
    }

    @Override
    public void setTacticProgress(OptionTacticType optionTacticType, int progress) {
        viewHolder.tacticRows.get(optionTacticType).tacticProgressBar.setProgress(progress);
    }

    @Override
    public void setSceneATitle(String title) {
        viewHolder.sceneA.tvTitle.setText(title);
    }

    @Override
    public void setSceneADescription(String description) {
        viewHolder.sceneA.tvDescription.setText(description);
    }

    @Override
    public void loadSceneAEmployeeImage(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.sceneA.ivEmployee);
    }

    @Override
    public void loadStatusImage(int resId) {
        viewHolder.sceneA.ivStatus.setImageResource(resId);
    }

    @Override
    public void hideSceneA() {
        // The transition must begin before the visibility change, so that going GONE is animated
        // as a slide toward the start edge. Both scenes are targeted so the transition covers them
        // together.
        Slide slideLeft = new Slide(Gravity.START);
        slideLeft.addTarget(viewHolder.svSceneB);
        slideLeft.addTarget(viewHolder.sceneA.view);
        // The cast requires the root of tactic_details to be a ViewGroup.
        TransitionManager.beginDelayedTransition((ViewGroup) viewHolder.view, slideLeft);

        viewHolder.sceneA.view.setVisibility(View.GONE);
    }

    @Override
    public void showSceneB() {
        Slide slideLeft = new Slide(Gravity.START);
        slideLeft.addTarget(viewHolder.svSceneB);
        slideLeft.addTarget(viewHolder.sceneA.view);
        slideLeft.addListener(new Transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // Ignores the end event when no presenter is set.
                if (presenter == null) return;

                View close = viewHolder.ivClose;
                // The 40 dp value, converted to pixels, is passed to getTouchDelegateRun for all
                // four sides of the close button, together with its parent.
                int increase = (int) Functions.convertDpToPixel(40);
                close.post(Functions.getTouchDelegateRun(((View) close.getParent()), close, increase, increase, increase, increase));

                // Signals the presenter only after scene B's slide has finished.
                presenter.onSceneAAnimationEnd();
            }
        });
        // Scene B becomes VISIBLE inside the transition, so it slides in from the start edge.
        TransitionManager.beginDelayedTransition((ViewGroup) viewHolder.view, slideLeft);

        viewHolder.svSceneB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOptionTactic(OptionTacticType optionTacticType) {
        // Hides the whole row container, name and progress bar together.
        viewHolder.tacticRows.get(optionTacticType).llTacticLayer.setVisibility(View.GONE);
    }

    @Override
    public void showOptionTactic(OptionTacticType optionTacticType) {
        viewHolder.tacticRows.get(optionTacticType).llTacticLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundRowColor(OptionTacticType optionTacticType, int color) {
        viewHolder.tacticRows.get(optionTacticType).llTacticLayer.setBackgroundColor(color);
    }

    //endregion
}
