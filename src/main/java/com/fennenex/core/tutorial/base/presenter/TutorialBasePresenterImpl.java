package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDone;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDoneImpl;
import com.fennenex.core.tutorial.base.interactor.SkipSequence;
import com.fennenex.core.tutorial.base.interactor.SkipSequenceImpl;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.model.Step;
import com.fennenex.core.tutorial.model.StepType;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class TutorialBasePresenterImpl extends BasePresenterImpl implements TutorialBasePresenter,
														                             SkipSequence.Callback,
                                                                                     MarkSequenceAsDone.Callback {
	protected TutorialBaseView view;
	protected TutorialNavigator navigator;
	protected Sequence sequence;

    private final int EMPLOYEE_ANIMATION_DURATION = 600;

    public TutorialBasePresenterImpl(TutorialNavigator navigator) {
        this.navigator = navigator;
        this.sequence = TutorialManager.getInstance().getCurrentSequence();
    }

    @Override
    public void initialize() {
        this.view = (TutorialBaseView) super.view;
    }

    protected void loadStep() {
        TutorialManager.getInstance().setLayerFlag();

        StepType stepType = sequence.getCurrentStep().getType();

        if (StepType.MESSAGE == stepType)
            loadMessageStep();
        else if (StepType.ACTION == stepType)
            loadActionStep();
        else if (StepType.REWARD == stepType)
            loadRewardStep();
        else
            navigator.closeTutorial();
    }

    private void loadRewardStep() {
        view.hideActionStepComponents();
        view.showRewardMessageStepComponents();

        view.hideEmployee();
        view.animateNextStepArrows();

        loadStepMessage();
        loadStepEmployee();
        loadRewardBox();

        doRewardAction();
    }

    private void markSequenceAsDone(boolean hasToGetReward) {
        sequence.markAsDone();

        if (hasToGetReward) {
            view.showLoading();

            MarkSequenceAsDone markSequenceAsDone = new MarkSequenceAsDoneImpl();
            int sequenceId = sequence.getType().getValue();
            markSequenceAsDone.execute(sequenceId, this);
        }
    }

    private void loadRewardBox() {
        boolean hasCashReward = sequence.getCash() > 0;

        if (hasCashReward) {
            view.showCashReward();
            view.setCashReward(Functions.formatNumber(sequence.getCash()));
        }
        else {
            view.hideCashReward();
        }

        boolean hasExperienceReward = sequence.getExperience() > 0;

        if (hasExperienceReward) {
            view.showExperienceReward();
            view.setExperienceReward(Functions.formatNumber(sequence.getExperience()));
        }
        else {
            view.hideExperienceReward();
        }
    }

    private void loadActionStep() {
        view.hideMessageStepComponents();
        view.showActionComponents();

        doActionStep();

        view.animateArrow();
    }

    private void loadMessageStep() {
        view.hideActionStepComponents();
        view.showMessageStepComponents();

        loadStepEmployee();
        loadStepMessage();

        view.animateNextStepArrows();
    }

    private void loadStepEmployee() {
        int typeEmployee = sequence.getTypeEmployee();
        int employeeFace = sequence.getCurrentStep().getEmployeeFace();

        view.loadEmployee(typeEmployee, employeeFace);
    }

    private void loadStepMessage() {
        view.hideMessage();
        view.setStepMessage(sequence.getCurrentStep().getText());

        int delay = sequence.isEqualsStepTypePreviousAndCurrent() ? 0 : 300;

        doMessageStepActions();

        int TEXT_ANIMATION_DURATION = 200;

        view.animateMessage(TEXT_ANIMATION_DURATION, delay);
    }

    @Override
    public void onSkipStep() {
        if (!TutorialManager.getInstance().hasSkippedBefore()) {
            String title = Lang.get("tutorial", "skip_titulo");
            String message = Lang.get("tutorial", "skip_descripcion");

            view.showFirstSkipConfirmation(title, message);
        }
        else {
            doSkipStep();
        }
    }

    @Override
    public void onNextStep() {
        boolean hasNextStep = sequence.hasNextStep();

        if (hasNextStep) {
            nextStepOrSequence();

            loadStep();
        }
        else {
            animateOutMessageBox();
            animateOutEmployee();
        }
    }

    private void animateOutEmployee() {
        view.animateOutEmployeeBox(EMPLOYEE_ANIMATION_DURATION, 200, new Runnable() {
            @Override
            public void run() {
                boolean hasNextStep = sequence.hasNextStep();

                nextStepOrSequence();

                if (hasNextStep)
                    loadStep();
            }
        });
    }

    private void animateOutMessageBox() {
        view.animateOutMessageBox(EMPLOYEE_ANIMATION_DURATION);
    }

    protected void nextStepOrSequence() {
        sequence.moveToNextStep();

        if (!sequence.hasStep()) {
            boolean hasToGetReward = true;

            nextSequence(hasToGetReward);
        }
    }

    @Override
    public void onCancelDialog() {
        view.hideSkipDialog();
    }

    @Override
    public void onAcceptDialog() {
        doSkipStep();
    }

    private void doSkipStep() {
        view.showLoading();

        int sequenceId       = sequence.getType().getValue();
        SkipSequence skipSequence = new SkipSequenceImpl();

        skipSequence.execute(sequenceId, this);
    }

    private void nextSequence(boolean hasToGetReward) {
        markSequenceAsDone(hasToGetReward);

        SequenceType lastSequenceType = TutorialManager.getInstance().getCurrentSequence().getType();

        if (SequenceType.DAILY_BONUS == lastSequenceType) {
            TutorialManager.getInstance().moveToNextSequence();

            navigator.closeTutorial();
        }
        else {
            TutorialManager.getInstance().moveToNextSequence();

            if (!TutorialManager.getInstance().hasUndoneSequence()) {
                navigator.closeTutorial();

                EventBus.getDefault().post(new OnTutorialFinished());
            }
            else {
                navigator.closeTutorial();
                launchNavigatorSequence();
            }
        }
    }

    private void launchNavigatorSequence() {
        SequenceType sequenceType = TutorialManager.getInstance().getCurrentSequence().getType();

        if (SequenceType.INTRO == sequenceType)
            navigator.launchIntro();
        else if (SequenceType.MATCHES == sequenceType)
            navigator.launchMatches();
        else if (SequenceType.LINEUP == sequenceType)
            navigator.launchLineUp();
        else if (SequenceType.TOURNAMENT == sequenceType)
            navigator.launchTournament();
        else if (SequenceType.FREE_AGENTS == sequenceType)
            navigator.launchFreeAgents();
        else if (SequenceType.IMPROVE_PLAYER == sequenceType)
            navigator.launchImprovePlayer();
        else if (SequenceType.MISSIONS == sequenceType)
            navigator.launchMissions();
        else if (SequenceType.FANS == sequenceType)
            navigator.launchFans();
        else if (SequenceType.HEAD_COACH == sequenceType)
            navigator.launchHeadCoach();
        else if (SequenceType.SHOP == sequenceType)
            navigator.launchShop();
        else if (SequenceType.LEAGUE == sequenceType)
            navigator.launchLeagues();
        else if (SequenceType.MARKETING_DIRECTOR == sequenceType)
            navigator.launchMarketingDirector();
        else if (SequenceType.SPRINTS == sequenceType)
            navigator.launchSprints();
        else if (SequenceType.CLUB_SHOP == sequenceType)
            navigator.launchClubShop();
    }

    @Override
    public void onSequenceSkipped() {
        view.hideLoading();

        TutorialManager.getInstance().setTutorialSkipped();
        view.hideSkipDialog();

        boolean hasToGetReward = false;

        nextSequence(hasToGetReward);
    }

    @Override
    public void onEmployeeImageLoaded() {
        if (!sequence.isEqualsStepTypePreviousAndCurrent()) {
            view.animateEmployee(EMPLOYEE_ANIMATION_DURATION);
        }
        else {
            view.showEmployee();
        }
    }

    @Override
    public void onMessageAnimationStart() {
        view.showMessage();
    }

    @Override
    public void onSequenceMarkedAsDone() {
        view.hideLoading();
    }

    protected void moveArrowToTeam() {
        view.moveArrowToTeam();

        view.configTeamButton();
    }

    protected void moveArrowToShop() {
        view.moveArrowToShop();
    }

    protected void moveArrowToMore() {
        view.moveArrowToMore();
    }

    protected void moveArrowToHome() {
        view.moveArrowToHome();

        view.configHomeButton();
    }

    protected void moveArrowToTransfers() {
        view.moveArrowToTransfers();

        view.configTransfersButton();
    }

    protected void moveArrowToFinances() {
        view.moveArrowToFinances();

        view.configFinancesButton();
    }

    @Override
    public void onTutorialException() {
        boolean hasToGetReward = true;
        Step currentStep = sequence.getCurrentStep();

        if (StepType.REWARD == currentStep.getType()) {
            nextSequence(hasToGetReward);
        }
        else {
            List<Step> stepList = sequence.getStepsList();
            Step lastStep = stepList.get(stepList.size() - 1);

            if (StepType.REWARD != lastStep.getType()) {
                nextSequence(hasToGetReward);
            }
            else {
                sequence.moveToRewardStep();

                loadStep();
            }
        }
    }

    protected abstract void doActionStep();
    protected abstract void doMessageStepActions();
    protected abstract void doRewardAction();

    @Override
    public abstract void onHomeClicked(boolean hasBeenTouched);

    @Override
    public abstract void onFinancesClicked(boolean hasBeenTouched);

    @Override
    public abstract void onTeamClicked(boolean hasBeenTouched);

    @Override
    public abstract void onShopClicked(boolean hasBeenTouched);

    @Override
    public abstract void onMoreClicked(boolean hasBeenTouched);
}
