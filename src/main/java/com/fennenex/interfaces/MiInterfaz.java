/*
 * Declares what an implementing host, on top of BaseBehavior, offers its fragments: switching,
 * looking up and finishing fragments, reaching tab and background views, home data, a settable
 * promotion, menu state and a billing processor.
 */
package com.fennenex.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.fennenex.model.promotions.Promotion;

import java.util.List;

import org.json.JSONObject;

public interface MiInterfaz extends BaseBehavior {
	void cambiarDeFragment(Fragment fragment);
	void cambiarDeFragment(Fragment fragment, boolean finishActual);
	Fragment getCurrentFragment();
	Fragment getFragmentByTag(String tag);
	void finishFragment();
	List<Fragment> getFragmentList();
	TabHost getTabHost();
	ViewGroup getTabsViewGroup();
	View getCommonBackground();
	Bundle getHomeNotificacion();
	JSONObject getHomeFirstData();
	/**
	 * Paired with setPromotion so fragments can share one promotion through the host.
	 */
	Promotion getPromotion();
	void setPromotion(Promotion promotion);
	void setMenuActive(boolean active);
	BillingProcessor getBillingProcesor();
}
