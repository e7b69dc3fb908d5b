/*
 * Presenter behind FansSection. initialize reads the current user's fan code and the personalized
 * colour, then pushes localized texts and colours to the view. refresh stores the SocialEntity,
 * shows the formatted fans count, clears the input and decides whether to launch a tutorial.
 * Add-fan clicks post the typed code on the default EventBus.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.busevents.fans.OnAddFanButtonClick;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class FansSectionPresenterImpl extends BasePresenterImpl implements FansSectionPresenter {
	private String fanCode;
	private FansSectionView view;
	private int franchiseColor;
	private SocialEntity socialEntity;

	@Override
	public void setView(BaseView view) {
		super.setView(view);
		this.view = (FansSectionView) view;
	}

	@Override
	public void initialize() {
		this.fanCode = UserManager.getInstance().getUser().getFanCode();
		// Needs setView to have run, since the context comes from the view.
		this.franchiseColor = Functions.getPersonalizedColor(view.getCustomContext());
		
		loadTexts();
		loadResources();
	}
	
	private void loadResources() {
		view.setStandColor(franchiseColor);
		view.setFansSizeColor(franchiseColor);
	}

	private void loadTexts() {
		view.setFansText(Lang.get("seccion", "socios"));
		view.setYourFanCodeText(Lang.get("socios", "codigo_socio"));
		view.setFanCodeText(fanCode);
		view.setNewFanCode(Lang.get("socios", "nuevo_codigo"));
		view.setSendButtonText(Lang.get("socios", "btn_enviar_inv"));
	}

	@Override
	public void refresh(SocialEntity socialEntity) {
		// Kept for onTutorialArrowPlaced, which reads the tutorial fan code from it.
		this.socialEntity = socialEntity;
		
		view.setFansSizeText(Functions.formatNumber(socialEntity.getFansSize()));
		view.clearInput();
		loadTutorial();
	}

	private void loadTutorial() {
		// Nothing is launched while a tutorial layer is already on screen. Otherwise, any undone
		// sequence triggers the default tutorial. Only when there is none is the FANS tutorial
		// launched, and only if hasUndoneSequence(FANS) returns true.
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if (!hasLayerOnScreen) {
			if (TutorialManager.getInstance().hasUndoneSequence()) {
				view.launchTutorial();
			} else {
				boolean hasFansTutorialLaunched = TutorialManager.getInstance().hasUndoneSequence(SequenceType.FANS) == false; 
				if (hasFansTutorialLaunched == false) {
					view.launchFansTutorial();
				}
			}
		}
	}

	@Override
	public void onShareButtonClick() {
		view.showShareDialog();
	}

	@Override
	public void onAddFanButtonClick() {
		String code = view.getFanCode();
		// Null or empty codes post nothing; whitespace-only text still passes this check.
		if (code != null && code.length() != 0) {
			EventBus.getDefault().post(new OnAddFanButtonClick(code));
		}
	}
	
	@Override
	public void onTutorialArrowPlaced() {
		// socialEntity is only set by refresh and starts null, so this needs at least one refresh
		// beforehand.
		view.setTutorialFanCode(socialEntity.getTutorialFanCode());
	}
}
