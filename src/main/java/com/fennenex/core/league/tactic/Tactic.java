/*
 * Fragment that shows and edits a league tactic, acting as the view half of a presenter pair.
 * newInstance stores a LeagueTactics in the arguments, and onActivityCreated hands it, with a
 * cache bound to the activity, to a TacticPresenterImpl. The fragment forwards each toggle tab
 * selection, the save click and back presses to that presenter. The presenter drives the screen
 * back through the TacticView methods: texts, tab values, selections, locks, the attack and
 * defense layers, dialogs and the tab bar. The viewHolder must exist before any of this, so the
 * work runs in order: onCreateView builds the holder, then onActivityCreated creates and
 * initializes the presenter, starts the entry animation and hooks the listeners.
 */
package com.fennenex.core.league.tactic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.tactic.customview.ToggleTab;
import com.fennenex.core.league.tactic.presenter.TacticPresenter;
import com.fennenex.core.league.tactic.presenter.TacticPresenterImpl;
import com.fennenex.core.league.tactic.presenter.TacticView;
import com.fennenex.lib.data.LayoutIds;
import com.transitionseverywhere.SidePropagation;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

/**
 * Every TacticView method here only touches widgets through viewHolder, so none of them may run
 * before onCreateView has built it.
 */
public class Tactic extends CommonFragment implements TacticView {

    // ARGUMENTS
    private static final String ARG_LEAGUE_TACTICS =
            "arg_league_tactics";

    // VIEW HOLDER
    private TacticViewHolder viewHolder;

    // PRESENTER
    private TacticPresenter presenter;

    /**
     * The tactics travel as a Serializable in the arguments bundle under ARG_LEAGUE_TACTICS, which
     * Android keeps across fragment recreation; obtainLeagueTactics reads the same key back and
     * casts it.
     */
    public static Tactic newInstance(LeagueTactics leagueTactics) {
        Tactic fragment = new Tactic();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LEAGUE_TACTICS, leagueTactics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the holder is built here so every later callback can reach the widgets.
        View view = inflater.inflate(R.layout.tactic, parent, false);
        viewHolder = new TacticViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter is built here rather than in onCreate because it needs getActivity() for
        // the cache and a viewHolder already created by onCreateView.
        super.onActivityCreated(savedInstanceState);

        LeagueTacticsCache cache = new LeagueTacticsCacheImpl(getActivity());
        presenter = new TacticPresenterImpl(
                            obtainLeagueTactics(),
                            cache
                    );
        // setView comes before initialize so the presenter already has its view when it starts
        // working.
        presenter.setView(this);
        presenter.initialize();

        // PREPARE ANIMATIONS
        loadAnimations();
        // Listeners are hooked last, after the presenter field is set; each callback reads that
        // field when it fires.
        hookListeners();
    }

    // ======================================================================
    // LISTENERS
    // ======================================================================

    /**
     * Load animations.
     */
    private void loadAnimations() {
        // Only the attack-side labels and tabs, the choose tab, the "your tactic" label and the
        // save button are hidden here, so only these slide in; the defense-side widgets appear
        // without the slide.
        viewHolder.tvYourTactic.setVisibility(View.INVISIBLE);
        viewHolder.tbChoose.setVisibility(View.INVISIBLE);
        viewHolder.tvAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tbAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tvPassType.setVisibility(View.INVISIBLE);
        viewHolder.tbPassType.setVisibility(View.INVISIBLE);
        viewHolder.tvCounterAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tbCounterAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tvStarType.setVisibility(View.INVISIBLE);
        viewHolder.tbStarType.setVisibility(View.INVISIBLE);
        viewHolder.tvLinesDistancesType.setVisibility(View.INVISIBLE);
        viewHolder.tbLinesDistancesType.setVisibility(View.INVISIBLE);
        viewHolder.btSave.setVisibility(View.INVISIBLE);

        // Posting defers the transition until the view is attached and the INVISIBLE states above
        // are in place, so the transition has a real invisible-to-visible change to animate.
        viewHolder.view.post(new Runnable() {
            @Override
            public void run() {

                // With a propagation speed of 1 the start delays between the nearest and farthest
                // views span about one transition duration; at 0.6 that spread is about 300 / 0.6
                // = 500 ms, so the rows enter in a visible cascade.
                SidePropagation sidePropagation = new SidePropagation();
                sidePropagation.setPropagationSpeed(0.6f);

                // Each view slides in from the start edge (left in left-to-right layouts) over 300
                // ms, with its start delayed by the propagation above.
                Slide slideInLeft = new Slide(Gravity.START);
                slideInLeft.setDuration(300);

                // The presenter hears when the slide begins and ends, so it can time its own work
                // around the entry animation.
                slideInLeft.addListener(
                        new Transition.TransitionListenerAdapter() {
                            @Override
                            public void onTransitionEnd(Transition transition) {
                                presenter.onFirstAnimationEnd();
                            }
                            @Override
                            public void onTransitionStart(Transition transition) {
                                presenter.onFirstAnimationStart();
                            }
                        }
                );

                slideInLeft.setPropagation(sidePropagation);

                // beginDelayedTransition records the current state of the root, and the visibility
                // changes that follow in the same pass are what the Slide animates. The root
                // layout must be a ViewGroup for this cast to succeed.
                TransitionManager.beginDelayedTransition(
                        (ViewGroup) viewHolder.view,
                        slideInLeft
                );

                // These changes must come after beginDelayedTransition; made before it, they would
                // apply at once with no animation.
                viewHolder.tvYourTactic.setVisibility(View.VISIBLE);
                viewHolder.tbChoose.setVisibility(View.VISIBLE);
                viewHolder.tvAttackType.setVisibility(View.VISIBLE);
                viewHolder.tbAttackType.setVisibility(View.VISIBLE);
                viewHolder.tvPassType.setVisibility(View.VISIBLE);
                viewHolder.tbPassType.setVisibility(View.VISIBLE);
                viewHolder.tvCounterAttackType.setVisibility(View.VISIBLE);
                viewHolder.tbCounterAttackType.setVisibility(View.VISIBLE);
                viewHolder.tvStarType.setVisibility(View.VISIBLE);
                viewHolder.tbStarType.setVisibility(View.VISIBLE);
                viewHolder.tvLinesDistancesType.setVisibility(View.VISIBLE);
                viewHolder.tbLinesDistancesType.setVisibility(View.VISIBLE);
                viewHolder.btSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hook presenter listeners to the implementation.
     */
    private void hookListeners() {
        // Each hook method sets one widget's listener; none depends on another, so their order has
        // no effect on behavior.
        hookChooseToggleTabListener();
        hookSaveListener();

        hookAttackTypeTabListener();
        hookPassTypeTabListener();
        hookCounterAttackTypeTabListener();
        hookStarTypeTabListener();
        hookLinesDistancesTypeTabListener();

        hookMarkingTypeTabListener();
        hookTackleTypeTabListener();
        hookOffsideTypeTabListener();
        hookStarDefenseTypeTabListener();
        hookPressureTypeTabListener();
    }

    /**
     * Every tab hook below follows one pattern: the tab's callback passes the position ToggleTab
     * reports, unchanged, to the matching presenter method.
     */
    private void hookPressureTypeTabListener() {
        viewHolder.tbPressureType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedPressureType(position);
                    }
                }
        );
    }

    /**
     * Star defense tab selections go to the presenter untouched, like the other tabs.
     */
    private void hookStarDefenseTypeTabListener() {
        viewHolder.tbStarDefenseType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedStarDefenseType(position);
                    }
                }
        );
    }

    private void hookOffsideTypeTabListener() {
        viewHolder.tbOffsideType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedOffsideType(position);
                    }
                }
        );
    }

    /**
     * Tackle type tab selections are forwarded in the same way.
     */
    private void hookTackleTypeTabListener() {
        viewHolder.tbTackleType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedTackleType(position);
                    }
                }
        );
    }

    private void hookMarkingTypeTabListener() {
        viewHolder.tbMarkingType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedMarkingType(position);
                    }
                }
        );
    }

    /**
     * Lines distances tab selections are forwarded in the same way.
     */
    private void hookLinesDistancesTypeTabListener() {
        viewHolder.tbLinesDistancesType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedLinesDistancesType(position);
                    }
                }
        );
    }

    private void hookStarTypeTabListener() {
        viewHolder.tbStarType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedStarType(position);
                    }
                }
        );
    }

    private void hookCounterAttackTypeTabListener() {
        viewHolder.tbCounterAttackType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedCounterAttackType(position);
                    }
                }
        );
    }

    private void hookPassTypeTabListener() {
        viewHolder.tbPassType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedPassType(position);
                    }
                }
        );
    }

    private void hookAttackTypeTabListener() {
        viewHolder.tbAttackType.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onMarkAsSelectedAttackType(position);
                    }
                }
        );
    }

    /**
     * The click carries no tactic values; the presenter can read the current selections through
     * the obtain*Value methods.
     */
    private void hookSaveListener() {
        viewHolder.btSave.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onSaveButtonClick();
                    }
                }
        );
    }

    /**
     * Hook on the listener of the choose {@link ToggleTab}
     * to delegate to the presenter.
     */
    private void hookChooseToggleTabListener() {
        // The choose tab sits above both layers; its selection goes to a dedicated presenter
        // method rather than a per-type one.
        viewHolder.tbChoose.setCallback(
                new ToggleTab.Callback() {
                    @Override
                    public void onMarkAsSelected(int position) {
                        presenter.onChooseMarkAsSelected(position);
                    }
                }
        );
    }

    // ======================================================================
    // ARGUMENTS
    // ======================================================================

    /**
     * Get info passed through arguments.
     * @return The league tactics received as an argument.
     */
    private LeagueTactics obtainLeagueTactics() {
        // If the fragment was created without newInstance, getArguments() returns null and this
        // throws. After recreation from saved state, the object returned is a deserialized copy.
        return (LeagueTactics) getArguments().getSerializable(ARG_LEAGUE_TACTICS);
    }

    // ======================================================================
    // VIEW
    // ======================================================================

    @Override
    public void setSectionTitle(String sectionTitle) {
        // The title string is supplied by the presenter; the fragment only shows it.
        viewHolder.tvSectionTitle.setText(sectionTitle);
    }

    @Override
    public void loadChooseOptionsTexts(List<String> values,
                                       int minDivisionToUnlock) {
        // Values and minDivisionToUnlock are passed unchanged to the tab; how the threshold
        // affects each option is decided inside ToggleTab.
        viewHolder.tbChoose.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedChooseOptions(int selected) {
        // The index is in the same order as the values list most recently loaded into the choose
        // tab.
        viewHolder.tbChoose.markAsSelected(selected);
    }

    @Override
    public void setYourTactic(String yourTactic) {
        viewHolder.tvYourTactic.setText(yourTactic);
    }

    @Override
    public void setChooseToggleTabActiveBackgroundColor(int color) {
        // The colour is passed as a plain int; the fragment does not resolve it from resources.
        viewHolder.tbChoose.setActiveBackgroundColor(color);
    }

    @Override
    public void setAttackTypeText(String attackTypeText) {
        viewHolder.tvAttackType.setText(attackTypeText);
    }

    @Override
    public void showAttackLayer() {
        // VISIBLE and GONE toggle the whole attack layer; GONE removes it from layout, so the
        // other layer can take its space.
        viewHolder.llAttackLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttackLayer() {
        // GONE rather than INVISIBLE, so the hidden layer leaves no empty gap.
        viewHolder.llAttackLayer.setVisibility(View.GONE);
    }

    @Override
    public void loadAttackTypeTexts(List<String> values,
                                    int minDivisionToUnlock) {
        // Attack tab values and their unlock division go straight to the tab.
        viewHolder.tbAttackType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedAttackType(int selected) {
        // Programmatic selection of the attack tab, used by the presenter to show the stored
        // choice.
        viewHolder.tbAttackType.markAsSelected(selected);
    }

    @Override
    public void setPassTypeText(String passTypeText) {
        viewHolder.tvPassType.setText(passTypeText);
    }

    @Override
    public void loadPassTypeTexts(List<String> values,
                                  int minDivisionToUnlock) {
        viewHolder.tbPassType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedPassType(int selected) {
        viewHolder.tbPassType.markAsSelected(selected);
    }

    @Override
    public void loadCounterAttackTypeTexts(List<String> values,
                                           int minDivisionToUnlock) {
        viewHolder.tbCounterAttackType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedCounterAttackType(int selected) {
        viewHolder.tbCounterAttackType.markAsSelected(selected);
    }

    @Override
    public void setCounterAttackTypeText(String counterAttackTypeText) {
        viewHolder.tvCounterAttackType.setText(counterAttackTypeText);
    }

    @Override
    public void setStarTypeText(String starTypeText) {
        viewHolder.tvStarType.setText(starTypeText);
    }

    @Override
    public void loadStarTypeTexts(List<String> values, int minDivisionToUnlock) {
        viewHolder.tbStarType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedStarType(int selected) {
        viewHolder.tbStarType.markAsSelected(selected);
    }

    @Override
    public void setLinesDistancesTypeText(String linesDistancesTypeText) {
        viewHolder.tvLinesDistancesType.setText(linesDistancesTypeText);
    }

    @Override
    public void loadLinesDistancesTypeTexts(List<String> values,
                                            int minDivisionToUnlock) {
        viewHolder.tbLinesDistancesType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void markAsSelectedLinesDistancesType(int selected) {
        viewHolder.tbLinesDistancesType.markAsSelected(selected);
    }

    @Override
    public void setSaveButtonText(String buttonText) {
        // Button text comes from the presenter, like every other label on this screen.
        viewHolder.btSave.setText(buttonText);
    }

    @Override
    public void lockAttackType() {
        // Locking hides the label with INVISIBLE, which keeps its space so the rows below do not
        // shift, and leaves the tab itself to show its locked state through lock().
        viewHolder.tvAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tbAttackType.lock();
    }

    @Override
    public void lockPassType() {
        viewHolder.tvPassType.setVisibility(View.INVISIBLE);
        viewHolder.tbPassType.lock();
    }

    @Override
    public void lockCounterAttackType() {
        viewHolder.tvCounterAttackType.setVisibility(View.INVISIBLE);
        viewHolder.tbCounterAttackType.lock();
    }

    @Override
    public void lockStarType() {
        viewHolder.tvStarType.setVisibility(View.INVISIBLE);
        viewHolder.tbStarType.lock();
    }

    @Override
    public void lockLinesDistancesType() {
        viewHolder.tvLinesDistancesType.setVisibility(View.INVISIBLE);
        viewHolder.tbLinesDistancesType.lock();
    }

    @Override
    public void lockMarkingType() {
        // The defense-side lock methods follow the same pattern as the attack-side ones: hide the
        // label and lock the matching tab.
        viewHolder.tvMarkingType.setVisibility(View.INVISIBLE);
        viewHolder.tbMarkingType.lock();
    }

    @Override
    public void lockTackleType() {
        viewHolder.tvTackleType.setVisibility(View.INVISIBLE);
        viewHolder.tbTackleType.lock();
    }

    @Override
    public void lockOffsideType() {
        viewHolder.tvOffsideType.setVisibility(View.INVISIBLE);
        viewHolder.tbOffsideType.lock();
    }

    @Override
    public void lockStarDefenseType() {
        viewHolder.tvStarDefenseType.setVisibility(View.INVISIBLE);
        viewHolder.tbStarDefenseType.lock();
    }

    @Override
    public void lockPressureType() {
        viewHolder.tvPressureType.setVisibility(View.INVISIBLE);
        viewHolder.tbPressureType.lock();
    }

    @Override
    public void setMarkingTypeText(String markingTypeText) {
        viewHolder.tvMarkingType.setText(markingTypeText);
    }

    @Override
    public void loadMarkingTypeTexts(List<String> values,
                                     int minDivisionToUnlock) {
        // Marking tab values and unlock division are passed through unchanged.
        viewHolder.tbMarkingType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void setTackleTypeText(String tackleTypeText) {
        viewHolder.tvTackleType.setText(tackleTypeText);
    }

    @Override
    public void loadTackleTypeTexts(List<String> values,
                                    int minDivisionToUnlock) {
        viewHolder.tbTackleType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void setOffsideTypeText(String offsideTypeText) {
        viewHolder.tvOffsideType.setText(offsideTypeText);
    }

    @Override
    public void loadOffsideTypeTexts(List<String> values,
                                     int minDivisionToUnlock) {
        viewHolder.tbOffsideType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void setStarDefenseTypeText(String starDefenseTypeText) {
        viewHolder.tvStarDefenseType.setText(starDefenseTypeText);
    }

    @Override
    public void loadStarDefenseTypeTexts(List<String> values,
                                         int minDivisionToUnlock) {
        viewHolder.tbStarDefenseType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void setPressureTypeText(String pressureTypeText) {
        viewHolder.tvPressureType.setText(pressureTypeText);
    }

    @Override
    public void loadPressureTypeTexts(List<String> values,
                                      int minDivisionToUnlock) {
        viewHolder.tbPressureType.loadValues(values, minDivisionToUnlock);
    }

    @Override
    public void showDefenseLayer() {
        // Mirrors showAttackLayer for the defense group; the presenter decides which layer is
        // visible.
        viewHolder.llDefenseLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDefenseLayer() {
        // GONE removes the defense layer from layout, so only one layer occupies the space.
        viewHolder.llDefenseLayer.setVisibility(View.GONE);
    }

    @Override
    public void markAsSelectedMarkingType(int selected) {
        viewHolder.tbMarkingType.markAsSelected(selected);
    }

    @Override
    public void markAsSelectedTackleType(int selected) {
        viewHolder.tbTackleType.markAsSelected(selected);
    }

    @Override
    public void markAsSelectedOffsideType(int selected) {
        viewHolder.tbOffsideType.markAsSelected(selected);
    }

    @Override
    public void markAsSelectedStarDefenseType(int selected) {
        viewHolder.tbStarDefenseType.markAsSelected(selected);
    }

    @Override
    public void markAsSelectedPressureType(int selected) {
        viewHolder.tbPressureType.markAsSelected(selected);
    }

    @Override
    public void setChooseToggleTabAllCaps() {
        // Forces upper-case rendering on the choose tab's options only; the other tabs keep the
        // case of their strings.
        viewHolder.tbChoose.setAllCaps(true);
    }

    @Override
    public Integer obtainAttackTypeValue() {
        // Each obtain*Value method returns the tab's current selection exactly as
        // ToggleTab.getSelected gives it; the fragment keeps no copy of its own.
        return viewHolder.tbAttackType.getSelected();
    }

    @Override
    public Integer obtainPassTypeValue() {
        return viewHolder.tbPassType.getSelected();
    }

    @Override
    public Integer obtainCounterAttackTypeValue() {
        return viewHolder.tbCounterAttackType.getSelected();
    }

    @Override
    public Integer obtainStarTypeValue() {
        return viewHolder.tbStarType.getSelected();
    }

    @Override
    public Integer obtainLinesDistancesTypeValue() {
        return viewHolder.tbLinesDistancesType.getSelected();
    }

    @Override
    public Integer obtainMarkingTypeValue() {
        // Read at the moment the presenter asks, so it reflects the latest tap rather than the
        // initial selection.
        return viewHolder.tbMarkingType.getSelected();
    }

    @Override
    public Integer obtainTackleTypeValue() {
        return viewHolder.tbTackleType.getSelected();
    }

    @Override
    public Integer obtainOffsideTypeValue() {
        return viewHolder.tbOffsideType.getSelected();
    }

    @Override
    public Integer obtainStarDefenseTypeValue() {
        return viewHolder.tbStarDefenseType.getSelected();
    }

    @Override
    public Integer obtainPressureTypeValue() {
        // Pressure type is the last of the ten values the presenter can collect before saving.
        return viewHolder.tbPressureType.getSelected();
    }

    @Override
    public void showCantSaveTacticDialog(String title,
                                         String message,
                                         String acceptButtonText,
                                         String bossImageUrl) {
        // The two informational dialogs (this one and showTacticSavedDialog) are built
        // identically; only the texts and image URL the presenter supplies differ. The OK button
        // gets a null listener, so no fragment code runs on accept.
        DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) builder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(acceptButtonText, null);
        // The image is loaded from the URL given by the presenter, unlike the confirm dialog,
        // which takes the coach from employeeManager.
        basicBuilder.loadEmployeeImage(bossImageUrl);
        basicBuilder.show();
    }

    @Override
    public void showTacticSavedDialog(String title,
                                      String message,
                                      String acceptButtonText,
                                      String bossImageUrl) {
        // Same construction as showCantSaveTacticDialog; the presenter decides which of the two to
        // call.
        DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) builder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(acceptButtonText, null);
        basicBuilder.loadEmployeeImage(bossImageUrl);
        basicBuilder.show();
    }

    @Override
    public void hideTabbar() {
        // The tab bar is hidden by deactivating the host menu through miInterfaz; showTabbar
        // reverses it.
        miInterfaz.setMenuActive(false);
    }

    @Override
    public void showTabbar() {
        miInterfaz.setMenuActive(true);
    }

    @Override
    public void onDestroyView() {
        // The menu is re-enabled before the view is torn down, so leaving this screen while the
        // tab bar is hidden does not leave the menu inactive elsewhere.
        miInterfaz.setMenuActive(true);
        super.onDestroyView();
    }

    @Override
    public boolean onFMBackPressed() {
        // The presenter's boolean is returned as is, so the presenter alone decides whether this
        // fragment consumes the back press.
        return presenter.onFMBackPressed();
    }

    @Override
    public void showConfirmSaveTacticDialog(String title,
                                            String message,
                                            String acceptButtonText,
                                            String cancelButtonText) {
        // basicBuilder is final because the anonymous click listeners below capture it to dismiss
        // the dialog.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        // The confirm dialog shows the coach from employeeManager instead of an image URL.
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(acceptButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the presenter is told, so it is already closed
                // when the presenter reacts to the accept click.
                basicBuilder.dismiss();
                presenter.onConfirmSaveTacticDialogAcceptButtonClick();
            }
        });
        basicBuilder.setCancelButton(cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order: close first, then notify the presenter.
                basicBuilder.dismiss();
                presenter.onConfirmSaveTacticDialogCancelButtonClick();
            }
        });
        basicBuilder.show();
    }

    @Override
    public boolean hasToShowConfirmSaveTacticDialog() {
        // Returns true only when the host has no layer with the basic dialog layout id (mapped
        // through LayoutIds.getSafeLayoutId). This keeps a confirm dialog from being opened over a
        // basic dialog that is already showing.
        return miInterfaz.getLayerById(
               LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_basic_dialog)) == null;
    }

    @Override
    public void closeFragment() {
        // Closing goes through the host via miInterfaz rather than through the fragment manager
        // directly.
        miInterfaz.finishFragment();
    }

    @Override
    public void scrollToTop() {
        // smoothScrollTo(0, 0) animates the scroll view back to its top-left instead of jumping.
        viewHolder.scrollView.smoothScrollTo(0, 0);
    }
}
