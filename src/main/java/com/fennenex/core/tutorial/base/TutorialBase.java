/*
 * Shows a tutorial overlay in which an employee image, a message box and pointer arrows guide the
 * user. The real layout is inflated into the host's layer stack, and the view returned from
 * onCreateView is only a placeholder. A presenter decides the steps and drives this class through
 * its view methods. Taps on the arrows, the skip label, the skip dialog and a transparent touch
 * view laid over a bottom tab are reported back to that presenter, so it must be set through
 * setTutorialBasePresenter before any of these callbacks fire. The constructor raises the tutorial
 * manager's layer flag and closeTutorial clears it; the launch methods replace this fragment with
 * the tutorial fragment for one topic.
 */
package com.fennenex.core.tutorial.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.busevents.tutorial.OnTutorialException;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;
import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

/**
 * Acts both as the view that TutorialBasePresenter drives and as the navigator that switches to
 * each topic's tutorial fragment.
 */
public class TutorialBase extends CommonFragment implements TutorialBaseView, TutorialNavigator {
	/**
	 * Lookup of overlay child views by resource id. It stays null when the overlay could not be
	 * inflated, and then no texts or listeners are set up.
	 */
	protected Views vw;
	/**
	 * Id given to the inflated overlay by LayoutIds. It is used to recognise this overlay as the
	 * top layer and to remove it on close or when the view is destroyed.
	 */
	protected int layoutId;

	/**
	 * Receives every user action and animation callback. It is used without a null check, so it
	 * must be set before the overlay can be tapped or an employee image finishes loading.
	 */
	private TutorialBasePresenter presenter;

	public TutorialBase() {
		// Raised as soon as the fragment is constructed; closeTutorial is the method here that
		// clears it again.
		TutorialManager.getInstance().setLayerFlag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns only a placeholder. The visible tutorial is a separate layer added by
		// inflateView, and this placeholder is registered in vw as the root that later code
		// measures.
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The overlay is inflated here because it goes into the host's layer container. When that
		// fails, vw stays null and the fragment has already asked to finish, so text and listener
		// setup are skipped.
		inflateView();
		if (vw != null) {
			loadTexts();
			hookListeners();
		}
	}

	/**
	 * Subclasses pass their presenter here; every click, animation and image callback in this
	 * class goes to it.
	 */
	protected void setTutorialBasePresenter(TutorialBasePresenter presenter) {
		this.presenter = presenter;
	}

	private void hookListeners() {
		hookSkipListener();
		hookNextListener();
	}

	private void hookNextListener() {
		// Both the left and the right arrow advance the tutorial; neither one goes back a step.
		vw.get(R.id.tutorial_employee_iv_arrow_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextStep();
			}
		});
		vw.get(R.id.tutorial_employee_iv_arrow_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextStep();
			}
		});
	}

	private void onNextStep() {
		presenter.onNextStep();
	}

	private void hookSkipListener() {
		vw.get(R.id.tutorial_employee_tv_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onSkipStep();
			}
		});
	}

	/**
	 * The skip label text comes from the tutorial section of the language table.
	 */
	private void loadTexts() {
		((TextView) vw.get(R.id.tutorial_employee_tv_skip)).setText(Lang.get("tutorial", "skip_titulo"));
	}

	private void inflateView() {
		// Layer.inflar may return null. In that case the fragment finishes itself and vw is left
		// unset.
		View v = Layer.inflar(getCustomContext(), R.layout.tutorial_employee, miInterfaz.getParentViewContainer(), false);

		if(v == null){
			miInterfaz.finishFragment();
		}else{
			layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.tutorial_employee);
			v.setId(layoutId);
			vw = new Views(v);
			// The fragment's own placeholder view is stored under the root id, so code that needs
			// the full fragment size reads it through vw.
			vw.put(R.id.tutorial_employee_rl_root, getView());
			int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado);
			// When a level-up layer is already present, the overlay is added through the indexed
			// setLayer call with index 1 instead of the plain setLayer call.
			if(miInterfaz.getLayerById(safeLayoutId) != null){
				setLayerBehindLevelUp(v);
			} else {
				miInterfaz.setLayer(v);
			}
		}
	}
	private void setLayerBehindLevelUp(View layerView) {
		miInterfaz.setLayer(layerView, 1);
	}

	@Override
	public boolean isFullScreenFragment() {
		// True only while this overlay is the last layer. Once another layer, such as the skip
		// dialog, is placed above it, this returns false.
		return miInterfaz.getLastLayer().getId() == layoutId;
	}

	@Override
	public boolean hasTransparencies() {
		return true;
	}

	@Override
	public void setStepMessage(String stepDescription) {
		((TextView) vw.get(R.id.tutorial_employee_tv_message)).setText(stepDescription);
	}

	@Override
	public void loadEmployee(int typeEmployee, int employeeFace) {
		final ImageView ivEmployee = (ImageView) vw.get(R.id.tutorial_employee_iv_employee);
		// The employee type selects the employee and the face value selects the pose image. The
		// presenter is notified through onEmployeeImageLoaded once the download has set the image.
		String imageUrl = FMEmployeeManager.getInstance().getEmployeeByType(typeEmployee).getImageUrlForPose(employeeFace);
		ImageDownloaderProvider.get().setImageEmployeeAlta(ivEmployee, imageUrl, new Runnable() {
			@Override
			public void run() {
				presenter.onEmployeeImageLoaded();
			}
		});
	}

	@Override
	public void showFirstSkipConfirmation(String title, String message) {
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		// The builder returned for DialogType.BASIC is cast to BasicBuilder. Only the OK button
		// reports to the presenter, and both button labels are passed as null.
		BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

		basicBuilder.setTitle(title);
		basicBuilder.setMessage(message);
		basicBuilder.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onAcceptDialog();
			}
		});
		basicBuilder.setCancelButton(null, null);

		basicBuilder.show();
	}

	@Override
	public void hideSkipDialog() {
		// Removes the dialog by the fixed layer id that BasicBuilder uses.
		miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
	}

	@Override
	public void closeTutorial() {
		// Clears the flag set in the constructor, then removes the overlay layer, then finishes
		// the fragment.
		TutorialManager.getInstance().clearLayerFlag();
		miInterfaz.removeLayerById(layoutId);
		miInterfaz.finishFragment();
	}

	@Override
	public void launchMatches() {
		// Each launch method creates a new tutorial fragment with no arguments and hands it to
		// cambiarDeFragment.
		TutorialMatches tutorialMatches = new TutorialMatches();
		miInterfaz.cambiarDeFragment(tutorialMatches);
	}

	@Override
	public void launchLineUp() {
		TutorialLineUp tutorialLineUp = new TutorialLineUp();
		miInterfaz.cambiarDeFragment(tutorialLineUp);
	}

	@Override
	public void launchIntro() {
		TutorialIntro tutorialIntro = new TutorialIntro();
		miInterfaz.cambiarDeFragment(tutorialIntro);
	}

	@Override
	public void launchImprovePlayer() {
		TutorialImprovePlayer tutorialImprovePlayer = new TutorialImprovePlayer();
		miInterfaz.cambiarDeFragment(tutorialImprovePlayer);
	}

	@Override
	public void launchMissions() {
		TutorialDailyTasks tutorialDailyTasks = new TutorialDailyTasks();
		miInterfaz.cambiarDeFragment(tutorialDailyTasks);
	}

	@Override
	public void launchTournament() {
		TutorialTournaments tutorialTournaments = new TutorialTournaments();
		miInterfaz.cambiarDeFragment(tutorialTournaments);
	}

	@Override
	public void launchFans() {
		TutorialFans tutorialFans = new TutorialFans();
		miInterfaz.cambiarDeFragment(tutorialFans);
	}

	@Override
	public void launchHeadCoach() {
		TutorialHeadCoach tutorialHeadCoach = new TutorialHeadCoach();
		miInterfaz.cambiarDeFragment(tutorialHeadCoach);
	}

	@Override
	public void launchLeagues() {
		TutorialLeague tutorialLeague = new TutorialLeague();
		miInterfaz.cambiarDeFragment(tutorialLeague);
	}

	@Override
	public void launchMarketingDirector() {
		TutorialHeadCoach tutorialMarketingDirector = new TutorialHeadCoach();
		miInterfaz.cambiarDeFragment(tutorialMarketingDirector);
	}

	@Override
	public void launchShop() {
		TutorialShop tutorialShop = new TutorialShop();
		miInterfaz.cambiarDeFragment(tutorialShop);
	}

	@Override
	public void launchSprints() {
		TutorialSprints tutorialSprints = new TutorialSprints();
		miInterfaz.cambiarDeFragment(tutorialSprints);
	}

	@Override
	public void launchClubShop() {
		TutorialClubShop tutorialClubShop = new TutorialClubShop();
		miInterfaz.cambiarDeFragment(tutorialClubShop);
	}

	@Override
	public void hideMessageStepComponents() {
		// Hides every part of the message step with GONE. The reward row is not touched here.
		vw.get(R.id.tutorial_employee_iv_employee).setVisibility(ImageView.GONE);
		vw.get(R.id.tutorial_employee_rl_box).setVisibility(ImageView.GONE);
		vw.get(R.id.tutorial_employee_separator).setVisibility(View.GONE);
		vw.get(R.id.tutorial_employee_tv_message).setVisibility(TextView.GONE);
		vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(ImageView.GONE);
		vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(ImageView.GONE);
		vw.get(R.id.tutorial_employee_tv_skip).setVisibility(TextView.GONE);
		vw.get(R.id.tutorial_employee_iv_ball).setVisibility(ImageView.GONE);
	}

	@Override
	public void showMessageStepComponents() {
		// The employee is left INVISIBLE rather than VISIBLE, so it keeps its space while the box
		// shows; animateEmployee makes it visible when its entrance starts. The reward row is
		// hidden because this is a plain message step.
		vw.get(R.id.tutorial_employee_iv_employee).setVisibility(ImageView.INVISIBLE);
		vw.get(R.id.tutorial_employee_rl_box).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_separator).setVisibility(View.VISIBLE);
		vw.get(R.id.tutorial_employee_tv_message).setVisibility(TextView.VISIBLE);
		vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_tv_skip).setVisibility(TextView.VISIBLE);
		vw.get(R.id.tutorial_employee_ll_reward).setVisibility(LinearLayout.GONE);
		vw.get(R.id.tutorial_employee_iv_ball).setVisibility(ImageView.GONE);
	}

	@Override
	public void showActionComponents() {
		// The pulsing arrow and the transparent touch view appear together. The touch view
		// intercepts taps over a tab once one of the config methods has sized and placed it.
		vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.VISIBLE);
		vw.get(R.id.tutorial_employee_touch).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideActionStepComponents() {
		vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.GONE);
		vw.get(R.id.tutorial_employee_touch).setVisibility(View.GONE);
	}

	@Override
	public void showRewardMessageStepComponents() {
		// Reward steps reuse the message box, but they hide the skip label and show the reward
		// row. Experience and cash inside that row are shown or hidden separately.
		vw.get(R.id.tutorial_employee_rl_box).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_separator).setVisibility(View.VISIBLE);
		vw.get(R.id.tutorial_employee_tv_message).setVisibility(TextView.VISIBLE);
		vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(ImageView.VISIBLE);
		vw.get(R.id.tutorial_employee_tv_skip).setVisibility(TextView.GONE);
		vw.get(R.id.tutorial_employee_ll_reward).setVisibility(LinearLayout.VISIBLE);
	}

	@Override
	public void showExperienceReward() {
		vw.get(R.id.tutorial_employee_tv_experience).setVisibility(TextView.VISIBLE);
	}

	@Override
	public void setExperienceReward(String experience) {
		TextView tvExperience = (TextView) vw.get(R.id.tutorial_employee_tv_experience);
		tvExperience.setText(experience);
	}

	@Override
	public void hideExperienceReward() {
		vw.get(R.id.tutorial_employee_tv_experience).setVisibility(TextView.GONE);
	}

	@Override
	public void hideCashReward() {
		vw.get(R.id.tutorial_employee_tv_cash).setVisibility(TextView.GONE);
	}

	@Override
	public void showCashReward() {
		vw.get(R.id.tutorial_employee_tv_cash).setVisibility(TextView.VISIBLE);
	}

	@Override
	public void setCashReward(String cash) {
		TextView tvCash = (TextView) vw.get(R.id.tutorial_employee_tv_cash);
		tvCash.setText(cash);
	}

	@Override
	public void animateArrow() {
		View arrow =  vw.get(R.id.tutorial_employee_iv_action_arrow);
		// Fades the action arrow from transparent to opaque in 400 ms and back again without end,
		// giving an 800 ms pulse. Nothing in this class stops it.
		ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(
				arrow,
				PropertyValuesHolder.ofFloat(
						"alpha",
						0f,
						1f
				)
		);
		scale.setDuration(400);
		scale.setRepeatCount(ObjectAnimator.INFINITE);
		scale.setRepeatMode(ObjectAnimator.REVERSE);
		scale.start();
	}

	@Override
	public void animateNextStepArrows() {
		View leftArrow = 	vw.get(R.id.tutorial_employee_iv_arrow_left);
		View rightArrow =  vw.get(R.id.tutorial_employee_iv_arrow_right);
		// The left arrow fades out while the right fades in, and REVERSE swaps the direction each
		// cycle, so the two arrows alternate.
		ObjectAnimator leftFade = ObjectAnimator.ofFloat(leftArrow, "alpha", 1, 0.5F, 0);
		leftFade.setRepeatCount(ObjectAnimator.INFINITE);
		leftFade.setRepeatMode(ObjectAnimator.REVERSE);
		ObjectAnimator rightFade = ObjectAnimator.ofFloat(rightArrow, "alpha", 0, 0.5F, 1);
		rightFade.setRepeatCount(ObjectAnimator.INFINITE);
		rightFade.setRepeatMode(ObjectAnimator.REVERSE);
		AnimatorSet animatorSet = new AnimatorSet();
		// The set's duration replaces each child's own duration, so every half cycle of both fades
		// lasts 450 ms.
		animatorSet.setDuration(450);
		animatorSet.playTogether(leftFade, rightFade);
		animatorSet.start();
	}

	@Override
	public void animateEmployee(final int duration) {
		final View rootView = vw.get(R.id.tutorial_employee_rl_root);

		if(rootView != null){
			// Posted so that the root has been laid out and getHeight returns its real height
			// instead of 0.
			rootView.post(new Runnable() {
				@Override
				public void run() {
					final ImageView ivEmployee = (ImageView) vw.get(R.id.tutorial_employee_iv_employee);
					if(rootView != null && ivEmployee != null){
						int screenHeight = rootView.getHeight();
						// Starts the employee one full root height below its place, for example
						// 1920 px down on a 1920 px tall root, and slides it back to translation
						// 0. The decelerate factor of 2.5 makes it slow sharply near the end.
						ivEmployee.setY(screenHeight);
						ObjectAnimator translationY = ObjectAnimator.ofFloat(ivEmployee, "translationY", screenHeight, 0);
						translationY.addListener(new AnimListener(){
							@Override
							public void onAnimationStart(Animator animation) {
								super.onAnimationStart(animation);
								// Made visible only when the animation starts, since it was left
								// INVISIBLE by showMessageStepComponents.
								ivEmployee.setVisibility(ImageView.VISIBLE);
							}
						});
						translationY.setDuration(duration);
						translationY.setInterpolator(new DecelerateInterpolator(2.5f));
						translationY.start();
					}
				}
			});
		}
	}

	@Override
	public void hideEmployee() {
		// Guarded so that nothing happens when inflation failed and vw is null.
		if (vw != null && vw.get(R.id.tutorial_employee_iv_employee) != null) {
			vw.get(R.id.tutorial_employee_iv_employee).setVisibility(ImageView.INVISIBLE);
		}
	}

	@Override
	public void showEmployee() {
		if (vw != null && vw.get(R.id.tutorial_employee_iv_employee) != null) {
			vw.get(R.id.tutorial_employee_iv_employee).setVisibility(ImageView.VISIBLE);
		}
	}

	@Override
	public void animateMessage(final int duration, final int delay) {
		final TextView tvMessage = (TextView) vw.get(R.id.tutorial_employee_tv_message);
		// Posted for the same reason as animateEmployee: the root width is needed, and it is only
		// known after layout.
		tvMessage.post(new Runnable() {
			@Override
			public void run() {
				postAnimateMessage(tvMessage, duration, delay);
			}
		});
	}
	private void postAnimateMessage(TextView tvMessage, int duration, int delay) {
		int screenWidth = vw.get(R.id.tutorial_employee_rl_root).getWidth();
		// Slides the message in from one root width to the right, for example from 1080 px to 0,
		// after the given start delay.
		ObjectAnimator translationX = ObjectAnimator.ofFloat(tvMessage, "translationX", screenWidth, 0);
		translationX.setDuration(duration);
		translationX.setStartDelay(delay);
		translationX.setInterpolator(new DecelerateInterpolator());
		translationX.addListener(new AnimListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Fires when the animation actually starts, which is after the start delay, not
				// when animateMessage is called.
				presenter.onMessageAnimationStart();
			}
		});
		translationX.start();
	}

	@Override
	public void hideMessage() {
		vw.get(R.id.tutorial_employee_tv_message).setVisibility(TextView.INVISIBLE);
	}

	@Override
	public void showMessage() {
		if (vw.get(R.id.tutorial_employee_tv_message) != null) {
			vw.get(R.id.tutorial_employee_tv_message).setVisibility(TextView.VISIBLE);
		}
	}

	@Override
	public void animateOutEmployeeBox(int duration, int delay, final Runnable callback) {
		View employeeView = vw.get(R.id.tutorial_employee_iv_employee);
		// Slides the employee image down by its own height. The callback runs when the animation
		// ends, and a null callback is skipped.
		int boxHeight = employeeView.getHeight();
		ObjectAnimator txY = ObjectAnimator.ofFloat(employeeView, "translationY", 0, boxHeight);
		txY.setDuration(duration);
		txY.setStartDelay(delay);
		txY.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if(callback != null){
					callback.run();
				}
			}
		});
		txY.setInterpolator(new DecelerateInterpolator(2.5f));
		txY.start();
	}

	@Override
	public void animateOutMessageBox(int duration) {
		View boxView = vw.get(R.id.tutorial_employee_rl_box);
		int boxHeight = boxView.getHeight();
		// Moves the message box down by its own height. Unlike animateOutEmployeeBox, there is no
		// start delay and no end callback.
		ObjectAnimator txY = ObjectAnimator.ofFloat(boxView, "translationY", 0, boxHeight);
		txY.setDuration(duration);
		txY.setInterpolator(new DecelerateInterpolator());
		txY.start();
	}

	@Override
	public void launchFreeAgents() {
		TutorialFreeAgents tutorialFreeAgents = new TutorialFreeAgents();
		miInterfaz.cambiarDeFragment(tutorialFreeAgents);
	}

	/**
	 * Points the action arrow at the third tab. Each moveArrowTo method uses slot n for tab index
	 * n - 1, and the config methods use that same index.
	 */
	@Override
	public void moveArrowToTeam(){
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		// measure(0, 0) uses an UNSPECIFIED spec, so getMeasuredWidth gives the arrow's natural
		// width even before the arrow has been laid out.
		arrow.measure(0,0);
		if(root != null){
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			// Puts the arrow's top edge at the top of the tab bar, for example 1920 - 150 = 1770.
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			// The tab bar is split into equal slots. Slot n has its centre at n*w - w/2, and half
			// the arrow width is then subtracted to centre the arrow. With 1080 px and 6 tabs, w
			// is 180, so slot 3 gives 540 - 90 = 450, and a 40 px arrow ends at 430.
			float holderWidth = 1f * tabsWidth / (float) tabs.getChildCount();
			float x = (3 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
		}
	}

	/**
	 * Uses slot 5, matching tab index 4 in configShopButton. A null root is reported to the
	 * presenter as a tutorial exception instead of being ignored. The shop touch view is set up
	 * here rather than by a separate public call.
	 */
	@Override
	public void moveArrowToShop() {
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0, 0);
		if(root == null){
			presenter.onTutorialException();
		}else{
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			float holderWidth = 1f * tabsWidth / (float) tabs.getChildCount();
			float x = (5 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
			configShopButton();
		}
	}

	private void configShopButton() {
		TabHost tabHost = miInterfaz.getTabHost();
		// Index 4 is the fifth tab, the same slot the arrow points at.
		final View shop = tabHost.getTabWidget().getChildTabViewAt(4);

		// Posted so that the tab already has a size and a screen position when the touch view
		// copies them.
		shop.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, shop);
				hookShopButtonListener(touchView, shop);
			}
		});
	}

	@Override
	public void configTeamButton() {
		TabHost tabHost = miInterfaz.getTabHost();
		// Index 2 is the third tab, matching slot 3 in moveArrowToTeam.
		final View team = tabHost.getTabWidget().getChildTabViewAt(2);

		team.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, team);
				hookTeamButtonListener(touchView, team);
			}
		});
	}

	/**
	 * Gives the touch view the target's size and moves it to the given coordinates with a
	 * transparent background; location holds x and then y. requestLayout makes the new layout
	 * params take effect. A null touch view is ignored.
	 */
	protected void resizeTouchView(final View touchView, int width, int height, int[] location) {
		if(touchView != null){
			touchView.getLayoutParams().width = width;
			touchView.getLayoutParams().height = height;
			touchView.setBackgroundColor(0);
			touchView.setX(location[0]);
			touchView.setY(location[1]);
			touchView.requestLayout();
		}
	}

	private void hookTeamButtonListener(final View touchView, final View team) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Every event is forwarded to the real tab first, and the tab's result goes to the
				// presenter on release. The check below only confirms that the finger was lifted
				// inside the touch view, because event coordinates are relative to that view.
				boolean hasBeenTouched = team.dispatchTouchEvent(motionEvent);

				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							presenter.onTeamClicked(hasBeenTouched);
						}
						break;
				}
				// Returning true consumes every event, so the touch view stops touches from
				// reaching anything beneath it while it is visible.
				return true;
			}
		});
	}

	private void hookShopButtonListener(final View touchView, final View buttonView) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				boolean hasBeenTouched = buttonView.dispatchTouchEvent(motionEvent);

				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							presenter.onShopClicked(hasBeenTouched);
						}
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Uses slot 1, the first tab, which is index 0 in configHomeButton.
	 */
	@Override
	public void moveArrowToHome() {
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0,0);
		if(root != null){
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			float holderWidth   = tabsWidth / tabs.getChildCount();
			float x = (1 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
		}

	}

	@Override
	public void configHomeButton() {
		TabHost tabHost = miInterfaz.getTabHost();
		final View home = tabHost.getTabWidget().getChildTabViewAt(0);

		home.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, home);
				hookHomeButtonListener(touchView, home);
			}
		});
	}

	protected void resizeTouchViewToViewSize(View touchView, View view) {
		int viewWidth = view.getWidth();
		int viewHeight = view.getHeight();
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		resizeTouchView(touchView, viewWidth, viewHeight, viewLocation);
	}

	private void hookHomeButtonListener(final View touchView, final View home) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Unlike the team, shop, finances and more listeners, this one forwards only DOWN
				// and UP events that land inside the touch view. The presenter is told on UP with
				// a fixed true instead of the tab's dispatch result, and move and cancel events
				// are dropped.
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							if(MotionEvent.ACTION_UP == motionEvent.getAction()){
								presenter.onHomeClicked(true);
							}
							home.dispatchTouchEvent(motionEvent);
						}
						break;
				}
				return true;
			}
		});

	}

	/**
	 * Uses slot 4, matching tab index 3 in configFinancesButton.
	 */
	@Override
	public void moveArrowToFinances() {
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0, 0);
		if(root != null){
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			float holderWidth = 1f * tabsWidth / tabs.getChildCount();
			float x = (4 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
		}
	}

	@Override
	public void configFinancesButton() {
		TabHost tabHost = miInterfaz.getTabHost();
		final View finances = tabHost.getTabWidget().getChildTabViewAt(3);

		finances.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, finances);
				hookFinancesButtonListener(touchView, finances);
			}
		});
	}

	private void hookFinancesButtonListener(final View touchView, final View finances) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				boolean hasBeenTouched = finances.dispatchTouchEvent(motionEvent);

				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							presenter.onFinancesClicked(hasBeenTouched);
						}
						break;
				}
				return true;
			}
		});
	}

	protected Fragment getCurrentNonTutorialFragment() {
		List<Fragment> fragmentList = miInterfaz.getFragmentList();
		// Walks back from the newest fragment past every TutorialBase to find the screen the
		// tutorial sits on. The list must hold at least one non-tutorial fragment, otherwise the
		// index drops below 0 and get throws.
		int pointer = fragmentList.size() - 1;
		while (fragmentList.get(pointer) instanceof TutorialBase) {
			pointer--;
		}
		//noinspection UnnecessaryLocalVariable
		Fragment currentNonTutorialFragment = fragmentList.get(pointer);
		return currentNonTutorialFragment;
	}

	/**
	 * Handler for OnTutorialException events; the handling itself is left to the presenter.
	 */
	public void onEvent(OnTutorialException onTutorialException) {
		presenter.onTutorialException();
	}

	@Override
	public void onDestroyView() {
		// Removes the overlay layer whenever the view goes away, so the overlay is also removed
		// when the fragment is destroyed without closeTutorial.
		miInterfaz.removeLayerById(layoutId);
		super.onDestroyView();
	}

	/**
	 * Uses slot 2, matching tab index 1 in configTransfersButton.
	 */
	@Override
	public void moveArrowToTransfers() {
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0, 0);
		if(root != null){
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			float holderWidth = tabsWidth / tabs.getChildCount();
			float x = (2 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
		}
	}

	@Override
	public void configTransfersButton() {

		TabHost tabHost = miInterfaz.getTabHost();
		final View transfers = tabHost.getTabWidget().getChildTabViewAt(1);

		transfers.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, transfers);
				hookTransfersButtonListener(touchView, transfers);
			}
		});
	}

	private void hookTransfersButtonListener(final View touchView, final View transfers) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Uses the same filtering as the home listener: only DOWN and UP events inside the
				// view reach the tab, and the presenter is notified on UP through onHomeClicked
				// with true.
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							if(MotionEvent.ACTION_UP == motionEvent.getAction()){
								presenter.onHomeClicked(true);
							}
							transfers.dispatchTouchEvent(motionEvent);
						}
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Uses slot 6, matching tab index 5 in configMoreButton. Like moveArrowToShop, it reports a
	 * null root to the presenter and sets up the touch view itself.
	 */
	@Override
	public void moveArrowToMore() {
		ViewGroup tabs = miInterfaz.getTabsViewGroup();
		View root = getView();
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0, 0);
		if(root == null){
			presenter.onTutorialException();
		}else{
			int fragmentHeight = root.getHeight();
			int arrowWidth = arrow.getMeasuredWidth();
			int tabsWidth = tabs.getWidth();
			int tabsHeight = tabs.getHeight();
			float y = fragmentHeight - tabsHeight;
			arrow.setY(y);
			float holderWidth = 1f * tabsWidth / (float) tabs.getChildCount();
			float x = (6 * holderWidth) - (holderWidth / 2f) - (arrowWidth / 2f);
			arrow.setX(x);
			configMoreButton();
		}
	}

	private void configMoreButton() {
		TabHost tabHost = miInterfaz.getTabHost();
		final View more = tabHost.getTabWidget().getChildTabViewAt(5);

		more.post(new Runnable() {
			@Override
			public void run() {
				View touchView = vw.get(R.id.tutorial_employee_touch);
				resizeTouchViewToViewSize(touchView, more);
				hookMoreButtonListener(touchView, more);
			}
		});
	}

	private void hookMoreButtonListener(final View touchView, final View buttonView) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Follows the same pattern as the team listener: forward first, then report the
				// dispatch result to onMoreClicked on release inside the view.
				boolean hasBeenTouched = buttonView.dispatchTouchEvent(motionEvent);

				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(), view.getTop(),
								view.getRight(), view.getBottom());
						boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() +
										(int) motionEvent.getX(),
								view.getTop() + (int) motionEvent.getY());
						if(hasBeenTouchedInside){
							presenter.onMoreClicked(hasBeenTouched);
						}
						break;
				}
				return true;
			}
		});
	}
}
