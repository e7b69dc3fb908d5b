/*
 * Drives the shop part of the tutorial. initialize casts the base view to the shop view and loads
 * the current step. Action steps either place an arrow by step index or point it at the shop tab
 * before advancing. When an arrow arrives, the matching button is set up. Buying equipment
 * advances in place, while a touched power-ups click or a shop tab click advances and then closes
 * the tutorial.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialShopPresenterImpl extends TutorialBasePresenterImpl implements TutorialShopPresenter{

	private TutorialShopView view;
	
	public TutorialShopPresenterImpl(TutorialNavigator navigator){
		super(navigator);
	}
	
	@Override
	public void initialize(){
		super.initialize();
		// The cast must follow super.initialize, which sets the inherited view; every later call
		// goes through this typed field.
		view = (TutorialShopView)super.view;
		loadStep();
	}

	@Override
	protected void doRewardAction() {
		view.closeShopFragment();
	}
	@Override
	protected void doMessageStepActions() {
	}
	@Override
	protected void doActionStep() {
		int stepTabbar = sequence.getCurrentStep().getTabbar();
		// A zero tabbar means arrow placement by step index; any other value aims the arrow at the
		// shop tab.
		if(stepTabbar == 0){
			placeArrow();
		}
		else{
			if(view.hasToMoveArrowToShop()){
				view.moveArrowToShop();
			}
			else{
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}
	private void placeArrow() {
		int stepIndex = sequence.getCurrentStep().getIndex();
		// Only indexes 2 and 4 act; any other index leaves the step waiting.
		switch (stepIndex) {
		case 2:
			if(view.hasToMoveArrowToPowerUps()){
				view.moveArrowToPowerUps();
			}
			else{
				// When no arrow move is needed, step 2 is skipped and the next step loads at once.
				sequence.moveToNextStep();
				loadStep();
			}
			break;
		case 4:
			view.moveArrowToEquipment();
			break;
		}
	}

	/*Tabbar Clicks*/
	@Override
	public void onTeamClicked(boolean hasBeenTouched) {
		//Do nothing
	}
	@Override
	public void onHomeClicked(boolean hasBeenTouched) {
		//Do nothing
	}
	@Override
	public void onFinancesClicked(boolean hasBeenTouched) {
		//Do nothing
	}
	@Override
	public void onShopClicked(boolean hasBeenTouched) {
		nextStepOrSequence();
		navigator.closeTutorial();
	}
	@Override
	public void onMoreClicked(boolean hasBeenTouched) {
		//Do nothing
	}

	/*Arrow Animations*/
	@Override
	public void onArrowMovedToPowerUps() {
		view.configPowerUpsButton();
	}
	@Override
	public void onArrowMovedToEquipment() {
		view.configEquipmentButton();
	}

	/*Button Clicks*/
	@Override
	public void onEquipmentPurchased() {
		nextStepOrSequence();
		loadStep();
	}
	@Override
	public void onPowerUpsButtonClick(boolean hasBeenTouched) {
		// An untouched click is ignored, so the tutorial advances only on a real touch.
		if(hasBeenTouched){
			nextStepOrSequence();
			navigator.closeTutorial();
		}
	}
}
