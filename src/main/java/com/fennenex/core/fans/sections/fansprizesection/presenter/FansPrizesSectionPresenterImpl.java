/*
 * Keeps the latest SocialEntity and renders its prizes. The view's list is hidden when there are
 * no prizes, and shown otherwise. setView must come before initialize or refresh, because both
 * call the view. A collect-reward click posts the fans count on the default EventBus.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.busevents.fans.OnCollectRewardButtonClick;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

public class FansPrizesSectionPresenterImpl extends BasePresenterImpl implements FansPrizesSectionPresenter {
	private FansPrizesSectionView view;
	/**
	 * Starts as a freshly constructed entity, so initialize can render before any refresh supplies
	 * real data.
	 */
	private SocialEntity socialEntity = new SocialEntity();
	
	@Override
	public void setView(BaseView view) {
		super.setView(view);
		this.view = (FansPrizesSectionView) view;
	}
	
	@Override
	public void initialize() {
		refreshPrizes();
	}
	
	private void refreshPrizes() {
		if(socialEntity.getPrizes().size() == 0)
			view.hideList();
		else
			view.showList();
		
		// Runs for empty and non-empty lists alike, so the view always receives the current prizes
		// and fans count.
		view.refreshPrizes(socialEntity.getPrizes(), socialEntity.getFansSize());
	}

	@Override
	public void refresh(SocialEntity socialEntity) {
		this.socialEntity = socialEntity;
		refreshPrizes();
	}

	@Override
	public void onCollectRewardButtonClick(int fansSize) {
		EventBus.getDefault().post(new OnCollectRewardButtonClick(fansSize));
	}
}
