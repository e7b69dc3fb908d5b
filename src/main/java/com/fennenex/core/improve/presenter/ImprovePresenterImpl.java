/*
 * Runs the footballer-improvement screen, which has five training gaps. On resume it shows loading
 * and runs a roster indexer; when indexing finishes it clears both cached gap maps and refreshes.
 * Each refresh copies the current gap contents into oldFootballers, reloads the improving
 * footballers from the user's roster, and redraws every gap, comparing old and new contents to
 * choose a start or finish animation. Starting or finishing an improvement runs an interactor with
 * this presenter as the callback, and the success handlers reload state and post EventBus events.
 * Timer ticks post countdown and progress-arc updates through the main thread.
 */
package com.fennenex.core.improve.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.interactor.FinishImproveFootballer;
import com.fennenex.core.improve.interactor.FinishImproveFootballerImpl;
import com.fennenex.core.improve.interactor.ImproveFootballer;
import com.fennenex.core.improve.interactor.ImproveFootballerImpl;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.roster.interactor.RosterIndexer;
import com.fennenex.data.roster.interactor.RosterIndexerImpl;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

public class ImprovePresenterImpl extends BasePresenterImpl implements ImprovePresenter, RosterIndexer.Callback, ImproveFootballer.Callback, FinishImproveFootballer.Callback {

    /**
     * Number of gap slots drawn and scanned; gap indexes run from 0 to 4.
     */
    private static final int GAPS_SIZE = 5;

    private ImproveView view;

    private RosterIndexer rosterIndexer;
    /**
     * Current gap index to improving footballer; oldFootballers keeps the contents from before the
     * last loadData, so a redraw can tell which gaps just filled or emptied.
     */
    private SparseArray<Footballer> footballers;
    private SparseArray<Footballer> oldFootballers;

    /**
     * May be null; when set, onFirstAnimationEnd offers to finish this footballer's improvement if
     * it is in one of the gaps.
     */
    private Footballer footballerToAccelerate;

    private ImproveFootballer improveFootballer;
    private EmployeeManager employeeManager;
    private MainThread mainThread;
    private FinishImproveFootballer finishImproveFootballer;

    public ImprovePresenterImpl(Footballer footballerToAccelerate) {
        rosterIndexer = new RosterIndexerImpl();
        footballers = new SparseArray<>();
        oldFootballers = new SparseArray<>();
        this.footballerToAccelerate = footballerToAccelerate;
        improveFootballer = new ImproveFootballerImpl();
        employeeManager = FMEmployeeManager.getInstance();
        mainThread = new MainThreadImpl();
        finishImproveFootballer = new FinishImproveFootballerImpl();
    }

    //region: View management
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast needs the view to implement ImproveView, otherwise a ClassCastException is
        // thrown.
        this.view = (ImproveView) view;
    }
    //endregion

    //region: BasePresenterImpl implementation
    @Override
    public void initialize() {
        loadTexts();
        loadTutorial();
    }
    //endregion

    //region: ImprovePresenter implementation
    @Override
    public void onResume() {
        view.showLoading();
        rosterIndexer.execute(this);
    }

    @Override
    public void onFirstAnimationEnd() {
        // Refreshing first makes footballers match the roster before the loop looks up the
        // footballer by id.
        refresh();

        boolean hasFootballerToAccelerate = footballerToAccelerate != null;
        boolean hasToAcellerateFootballer = false;
        if(hasFootballerToAccelerate) {
            for(int i = 0; i < GAPS_SIZE; i++) {
                Footballer footballer = footballers.get(i, null);
                if(footballer != null && footballer.getId() == footballerToAccelerate.getId()) {
                    hasToAcellerateFootballer = true;
                    break;
                }
            }
        }
        if(hasFootballerToAccelerate && hasToAcellerateFootballer) {
            showDialogToAccelerateFootballer(footballerToAccelerate);
        }
    }

    private void showDialogToAccelerateFootballer(Footballer footballerToAccelerate) {
        // Cost is one unit for each started 600 of countdown, rounded up: 1201 gives ceil(2.0017)
        // = 3, 600 gives 1, and 0 gives 0.
        int cost = (int) Math.ceil(footballerToAccelerate.getImproveCountdown() / 600F);
        String message = Functions.replaceText(
                Lang.get("mejorar", "completar_mejora"), footballerToAccelerate.getNickname(), cost + "");
        String cancelButtonText = Lang.get("comun", "no");
        String acceptButtonText = Lang.get("comun", "si");
        view.showDialogToAccelerateFootballer(footballerToAccelerate, message, acceptButtonText, cancelButtonText);
    }

    @Override
    public void onDialogToAccelerateFootballerAcceptButtonClick(Footballer footballer) {
        view.showLoading();
        // The loading indicator stays up until onFinishImproveFootballerSuccess hides it.
        finishImproveFootballer.execute(footballer, this);
    }

    @Override
    public void onUpdateImprove() {
        refresh();
    }

    @Override
    public void onTimerUpdate() {
        // Reads footballers on the calling thread, but view calls are posted to the main thread;
        // gaps whose countdown has reached zero get no update.
        for(int i = 0; i < GAPS_SIZE; i++) {
            Footballer footballer = footballers.get(i);
            if(footballer != null) {
                int countdown = footballer.getImproveCountdown();
                if(countdown> 0) {
                    final int finalI = i;
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setTimeCountdownText(finalI, Functions.getFormattedTextFromSecsChrono(countdown));
                            view.setTrainingArcProgress(finalI, obtainCurrentImprovingProgress(footballer));
                        }
                    });
                }

            }
        }
    }
    //endregion

    //region: Implementation of all button clicks
    @Override
    public void onPlayerViewButtonClick(int activeGap) {
        // An empty gap returns null from the sparse array, so the click does nothing.
        Footballer footballer = footballers.get(activeGap);
        if(footballer != null) {
            FichaJugador footballerProfile = new FichaJugador();
            Bundle b = new Bundle();
            b.putSerializable("JUGADOR_VALUE", footballer);
            footballerProfile.setArguments(b);
            view.launchFootballerProfile(footballerProfile);
        }
    }

    @Override
    public void onRemoveReadyButtonClick(int activeGap) {
        Footballer footballer = footballers.get(activeGap);
        if(footballer != null) {
            showDialogToAccelerateFootballer(footballer);
        }
    }

    @Override
    public void onLockAvailableButtonClick(int lockNumber) {
        // A free gap opens the footballer selector. Otherwise an upgradable coach leads to the
        // hire screen for employee type 1, and a coach that can't be upgraded gets a locked-gap
        // dialog.
        if(isFreeGap(lockNumber)) {
            view.showFootballerSelector(lockNumber);
        } else {
            if (employeeManager.getCoach().isMejorable()) {
                int employeeType = Integer.parseInt("1");
                view.launchHireEmployee(HireEmployee.newInstance(employeeType));
            } else {
                String message = Lang.get("mejorar", "entrenador_bloqueado");
                view.showLockedGapDialog(message);
            }
        }

    }
    //endregion

    //region: Implementation of all callbacks
    @Override
    public void onRosterIndexed() {
        view.hideLoading();
        // Clearing both maps first leaves oldFootballers empty after refresh clones it, so every
        // occupied gap plays its starting animation and no gap plays a finished one.
        deleteOldData();
        refresh();
    }

    @Override
    public void onFootballerSelected(int activeGap, Footballer footballer) {
        view.showLoading();
        // The gap is handed to the interactor and comes back in onImproveFootballerSuccess.
        improveFootballer.execute(footballer, activeGap, this);
    }

    @Override
    public void onWrongFootballerSelected(Footballer footballer) {
        String title = Lang.get("alertas","jugador_ocupado");
        String message = obtainFootballerImproveErrorMessage(footballer);
        String acceptButton = Lang.get("comun","ir");
        view.showWrongSelectedFootballerDialog(employeeManager.getCoach(), footballer, title, message, acceptButton);
    }

    /**
     * A text is built only for footballers who are called up; any other case yields an empty
     * message.
     */
    private String obtainFootballerImproveErrorMessage(Footballer footballer) {
        String message;
        if(footballer.isCalledUp())
            message = Lang.get("alertas","jugador_alineado").replace("$$$", footballer.getNickname());
        else
            message = "";

        return message;
    }

    @Override
    public void onWrongSelectedFootballerDialogAcceptButtonClick(Footballer footballer) {
        // Only called-up footballers lead to the line-up screen; otherwise accepting just closes
        // the dialog.
        if(footballer.isCalledUp())
            view.launchLineUp(new Alineacion());
    }

    @Override
    public void onImproveFootballerSuccess(int gap, Footballer footballer) {
        view.hideLoading();
        // loadData refreshes both maps, but only the affected gap is redrawn; because that gap was
        // empty in oldFootballers, its starting animation plays.
        loadData();
        updateGap(gap);
        EventBus.getDefault().post(new PlayerStartedImproving(footballer));
    }

    @Override
    public void onFinishImproveFootballerSuccess(Footballer footballer) {
        view.hideLoading();

        // The footballer is read again from the roster by id so the name and level in the message
        // reflect the finished improvement rather than the passed instance.
        Roster roster = UserManager.getInstance().getUser().getRoster();
        Footballer updatedFootballer = roster.getFootballerById(footballer.getId());

        // The bundle carries the action, a formatted message with name and new level, the
        // footballer id and the footballer, and travels inside an UpdateImproveLayer event.
        Bundle b = new Bundle();
        String action = "MEJORAR";
        b.putString("accion", action);
        b.putString("message", Functions.replaceText(
                Lang.get("notif_push", "mejora_ok"),
                updatedFootballer.getName(),
                updatedFootballer.getLevel() + ""));
        b.putString("id_jugador", updatedFootballer.getId() + "");
        b.putSerializable("jugador", updatedFootballer);
        EventBus.getDefault().post(new UpdateImproveLayer(b));

        FootballerAlarm footballerAlarm = new FootballerAlarm(updatedFootballer);
        // The improvement is complete, so its scheduled alarm is cancelled before
        // PlayerFinishedImproving is posted.
        footballerAlarm.cancelImproveAlarm();
        EventBus.getDefault().post(new PlayerFinishedImproving());
    }
    //endregion

    //region: Utility methods
    private void loadTutorial() {
        // A tutorial is launched only when no tutorial layer is already shown, and any undone
        // sequence takes precedence over the IMPROVE_PLAYER one.
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        if(!hasLayerOnScreen) {
            if(TutorialManager.getInstance().hasUndoneSequence()){
                view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
            }else if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.IMPROVE_PLAYER)){
                view.launchTutorial(TutorialManager.getInstance().getTutorialFragment(SequenceType.IMPROVE_PLAYER));
            }
        }
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mejorar_jugador"));
    }

    private void refresh() {
        loadData();
        updateGaps();
    }

    private void updateGaps() {
        for (int gap = 0; gap < GAPS_SIZE; gap++) {
            updateGap(gap);
        }

    }

    /**
     * A gap counts as occupied only when it holds a footballer with a positive countdown.
     * Unoccupied gaps show the add or blocked image, then either play the finished animation or
     * reset to the lock view, and finally drop from footballers, so a footballer at zero countdown
     * no longer counts toward footballers.size().
     */
    private void updateGap(int gap) {
        Footballer footballer = footballers.get(gap);
        boolean isThereFootballerInTheGap = footballer != null && footballer.getImproveCountdown() > 0;
        if(!isThereFootballerInTheGap) {
            if(isFreeGap(gap)) {
                view.loadLockAvailableImage(gap, R.drawable.btn_mas_training);
            } else {
                view.loadLockAvailableImage(gap, R.drawable.btn_bloqued_training);
            }

            // True when the gap held a footballer before the reload and has none now; a footballer
            // still present with zero countdown takes the reset path instead.
            boolean isFinishedImprovingFootballer = oldFootballers.get(gap) != null && footballers.get(gap) == null;
            if(isFinishedImprovingFootballer) {
                view.startFinishedAnimations(gap);
            } else {
                view.hideImprovingLayer(gap);
                view.showLockAvailable(gap);
                view.setLockAvailableScale(gap, 1);
            }
            footballers.remove(gap);
        } else {
            // Occupied gaps set the improve alarm on every redraw.
            FootballerAlarm footballerAlarm = new FootballerAlarm(footballer);
            footballerAlarm.setImproveAlarm();

            view.loadFootballer(gap, footballer);
            view.setTrainingArcProgress(gap, obtainCurrentImprovingProgress(footballer));
            view.setNameText(gap, footballer.getNickname());
            view.setPlayerValueText(gap, NumberFormat.getInstance().format(footballer.getPlayerValue()));
            // Icons show the current and next level: level 3 loads icon_level3.png and
            // icon_level4.png.
            String startLevelUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
            view.loadStartLevelImage(gap, startLevelUrl);

            String endLevelUrl = Config.cdn.getUrl("icon_level" + (footballer.getLevel() + 1) + ".png");
            view.loadEndLevelImage(gap, endLevelUrl);

            view.tintBackground(gap);

            // No previous footballer in this gap means it was just filled, so the starting
            // animation plays once.
            boolean isNewInsertedFootballer = oldFootballers.get(gap) == null; //No hay nada en la vista.
            if(isNewInsertedFootballer) {
                view.startImproveStartingAnimations(gap);
            }

            view.setRemoveReadyText(gap, Lang.get("entrenamiento", "acelerar"));

            Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
            String resourceName = planet.getPlanetImage().get();
            int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
            String uri = String.format("drawable://%s", resourceId);
            view.loadPlanetImage(gap, uri);
        }
    }

    /**
     * Returns the percentage done with integer division: total 3600 and countdown 900 give 100 -
     * 25 = 75. A total of 0 returns 0 and avoids dividing by zero.
     */
    private int obtainCurrentImprovingProgress(Footballer footballer) {
        int countdown = footballer.getImproveCountdown();
        int totalCountdown = footballer.getImproveTotalTime();

        return totalCountdown > 0 ? 100 - (countdown * 100 / totalCountdown) : 0;
    }

    /**
     * Free slots are the coach's improvement gaps minus occupied gaps, never below zero; a gap is
     * free while gap minus occupied is below that. With 3 coach gaps and 1 occupied, free is 2, so
     * gaps 1 and 2 are free and gap 3 is not (3 - 1 = 2).
     */
    private boolean isFreeGap(int gap) {
        CoachEmployee coach = (CoachEmployee) employeeManager.getCoach();
        int freeGapsSize = coach.getHabilidades().getHuecosMejora() - footballers.size();
        if(freeGapsSize < 0) freeGapsSize = 0;
        return gap - footballers.size() < freeGapsSize;
    }

    private void loadData() {
        // Cloning before clearing keeps the previous contents for the old and new comparison in
        // updateGap.
        oldFootballers = footballers.clone();
        footballers.clear();
        List<Footballer> footballersList = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IMPROVING);
        for(Footballer footballer : footballersList) {
            // Improve positions start at 1 and gap keys at 0, so position 1 goes to gap 0; two
            // footballers with the same position leave only the later one.
            footballers.put(footballer.getImprovePosition() - 1, footballer);
        }

    }

    private void deleteOldData() {
        // Emptying both maps makes the next redraw treat every gap as new.
        footballers.clear();
        oldFootballers.clear();
    }
    //endregion
}
