/*
 * Fragment that inflates the vacio layout into its container without attaching it, reports itself
 * as not full screen, and otherwise defers to CommonFragment for activity creation and resume.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;

public class ToLauncher extends CommonFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vacio, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
