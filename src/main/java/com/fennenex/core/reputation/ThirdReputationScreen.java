/*
 * Shows the third reputation step as a full-screen layer, inflated from inc_reputation_ly_3 and
 * passed to the activity's setLayer through BaseBehavior. ThirdReputationScreenPresenter receives
 * this fragment as its view and, through the view callbacks, fills the ball and reward texts and
 * starts the ball animation. Tapping the ball shown after that animation clears the user's
 * reputation, removes all views and closes the screen.
 */
package com.fennenex.core.reputation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.presenter.ThirdReputationScreenPresenter;
import com.fennenex.core.reputation.view.ThirdReputationScreenView;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import javax.inject.Inject;

public class ThirdReputationScreen extends CommonFragment implements ThirdReputationScreenView {

	private View rootView;

	@Inject ThirdReputationScreenPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly_3, null, false);

		// On failed inflation, the layer is removed and the fragment finished. onActivityCreated
		// then skips the presenter, so no callback touches a null rootView.
		if(rootView == null) { closeReputationScreen(); return; }

		// This id must match the one in closeReputationScreen for removeLayerById to find this
		// layer.
		rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_3));

		((BaseBehavior) getActivity()).setLayer(rootView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(rootView == null) return;
		presenter.setView(this);
		presenter.initialize();
	}

	public void closeReputationScreen(){
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_3));
		miInterfaz.finishFragment();
	}

	@Override
	public void setBallText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_3_tv_ball)).setText(text);
	}

	@Override
	public void setRewardDescription(String description) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_3_tv_recompensas)).setText(description);
	}

	@Override
	public void postBallAnimation() {
		// Posting waits for layout so the background and ball sizes are not read as 0.
		rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).post(new Runnable() {
			@Override
			public void run() {
				int[] display = {rootView.findViewById(R.id.login_iv_background).getWidth(), rootView.findViewById(R.id.login_iv_background).getHeight()};
				// Centres the ball at 30% of the background's width and 77% of its height. With a
				// 1000 x 2000 background and a 100 x 100 ball, x = 300 - 50 = 250 and y = 1540 -
				// 50 = 1490. The halves use integer division, so a width of 101 subtracts 50.
				float x = display[0]*0.3f - rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).getWidth() / 2;
				float y = display[1]*0.77f - rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).getHeight() / 2;
				rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).setX(x);
				rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball).setY(y);

				ObjectAnimator sx = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball), "scaleX", 1f, 1.3f, 1f);
				sx.setDuration(600);
				sx.addListener(new AnimListener(){
					@Override
					public void onAnimationEnd(Animator animation) {
						ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball_off), "alpha", 0f, 1f);
						alpha.setDuration(750);
						alpha.start();

						rootView.findViewById(R.id.inc_reputacion_ly_3_iv_ball_off).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UserManager.getInstance().getUser().clearReputation();
								((BaseBehavior)getActivity()).removeAllViews();
								closeReputationScreen();
							}
						});
					}
				});
				// One repeat plays each 1 to 1.3 to 1 pulse twice, 1200 ms in total, with scaleX
				// and scaleY started together by the AnimatorSet.
				sx.setRepeatCount(1);

				ObjectAnimator sy = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputacion_ly_3_rl_ball), "scaleY", 1f, 1.3f, 1f);
				sy.setDuration(600);
				sy.setRepeatCount(1);

				AnimatorSet as = new AnimatorSet();
				as.playTogether(sx, sy);

				as.start();
			}
		});
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}
}
