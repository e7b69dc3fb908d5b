/*
 * Fragment showing fans content as two tabbed pages, fans and fans prizes, in a ViewPager with a
 * tab strip, driven by a FansPresenter. onCreateView inflates and binds the views, then
 * onActivityCreated builds the page adapter before creating and initializing the presenter. The
 * presenter calls back into setSectionTitle and the update methods, which pass the SocialEntity to
 * the page at index 0 or 1. Button-click events from the pages are forwarded to the presenter.
 */
package com.fennenex.core.fans;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.busevents.fans.OnAddFanButtonClick;
import com.fennenex.busevents.fans.OnCollectRewardButtonClick;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.fans.adapter.FansSectionAdapter;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.presenter.FansPresenter;
import com.fennenex.core.fans.presenter.FansPresenterImpl;
import com.fennenex.core.fans.presenter.FansView;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

public class Fans extends CommonFragment implements FansView {

	private TextView tvSection;
	private PagerSlidingTabStrip	pagerIndicator;
	private ViewPager				viewPager;

	private FansPresenter presenter;
	private FansSectionAdapter sectionAdapter;

	public static Fans newInstance() {
		return new Fans();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view	= inflater.inflate(R.layout.fans, container, false);
		final Views vw	= new Views(view);
		// Binding here assigns viewPager and the other fields before onActivityCreated uses them.
		bindViews(vw);
		return view;
	}

	private void bindViews(Views vw) {
		tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
		pagerIndicator = (PagerSlidingTabStrip) vw.get(R.id.fans_psts_indicator);
		viewPager = (ViewPager) vw.get(R.id.fans_viewpager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter must exist before presenter.initialize, because the presenter may call
		// updateFansSection or updateFansPrizesSection, which read sectionAdapter.
		initSections();

		presenter = new FansPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void initSections() {
		sectionAdapter = new FansSectionAdapter(getChildFragmentManager());
		// A limit of 1 keeps the neighbouring page alive, so with two pages both stay loaded and
		// both can be refreshed.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(sectionAdapter);
		
		// Linked after setAdapter so the tab strip can build its tabs from the adapter's pages.
		pagerIndicator.setViewPager(viewPager);
		pagerIndicator.setIndicatorColor(Functions.getPersonalizedColor(getActivity().getApplicationContext()));
		pagerIndicator.setTextColor(getResources().getColor(R.color.dark_gray_less_dark));
		pagerIndicator.setTextSize(getResources().getDimensionPixelSize(R.dimen.indicator_text_size));
	}

	@Override
	public void setSectionTitle(String title) {
		tvSection.setText(title);
	}

	@Override
	public void updateFansSection(SocialEntity socialEntity) {
		// Index 0 is cast to FansSection, so the adapter must keep that page first; if no page is
		// returned, the refresh is skipped.
		FansSection fansSection = (FansSection) sectionAdapter.getItem(0);
		if (fansSection != null)
			fansSection.refresh(socialEntity);
	}

	public void onEventMainThread(OnAddFanButtonClick event) {
		// Passes the clicked fan's code from the event to the presenter.
		presenter.onAddFanButtonClick(event.getFanCode());
	}

	@Override
	public void updateFansPrizesSection(SocialEntity socialEntity) {
		// Index 1 must stay the prizes page for this cast to hold.
		FansPrizesSection fansPrizesSection = (FansPrizesSection) sectionAdapter.getItem(1);
		if (fansPrizesSection != null)
			fansPrizesSection.refresh(socialEntity);
	}

	public void onEventMainThread(OnCollectRewardButtonClick event) {
		// The event's fans size is passed on to the presenter for collecting the reward.
		presenter.onCollectRewardButtonClick(event.getFansSize());
	}

	/**
	 * Only valid after onActivityCreated, since presenter is null until it is assigned there.
	 */
	public void updateFans() {
		presenter.updateFans();
	}
}
