/*
 * Shows the second reputation step as a full-screen layer. The fragment's own view is an inflated
 * R.layout.vacio, while the real content, inc_reputation_ly_2, is inflated separately and passed
 * to miInterfaz.setLayer. The reputation data arrives through the argument bundle built by
 * newInstance and is handed to SecondReputationScreenPresenter together with this fragment as its
 * view. From then on the presenter drives the screen through the SecondReputationScreenView
 * callbacks below, which set texts, animate the progress mask and stars, and either close the
 * screen or replace it with ThirdReputationScreen.
 */
package com.fennenex.core.reputation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.presenter.SecondReputationScreenPresenter;
import com.fennenex.core.reputation.view.SecondReputationScreenView;
import com.fennenex.evaluators.ReputacionCategoriaEvaluator;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

public class SecondReputationScreen extends CommonFragment implements SecondReputationScreenView {

	/**
	 * Layer view that holds every widget the view callbacks look up. It stays null when inflation
	 * fails, and then onActivityCreated returns before the presenter is set up.
	 */
	private View rootView;
	private GetReputationDataResponse reputationData;

	@Inject SecondReputationScreenPresenter presenter;

	/**
	 * Stores the response under the key "reputation_data", which onViewCreated reads back. A
	 * fragment built with the bare constructor has no arguments, so getArguments() returns null
	 * there.
	 */
	public static SecondReputationScreen newInstance(GetReputationDataResponse reputationData) {
		SecondReputationScreen fragment = new SecondReputationScreen();
		Bundle args = new Bundle();
		args.putSerializable("reputation_data", reputationData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.reputationData = (GetReputationDataResponse) this.getArguments().getSerializable("reputation_data");

		rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly_2, null, false);

		// When Layer.inflar returns null, the layer is removed by id and the fragment is finished
		// at once, so no view callback runs against a missing rootView.
		if(rootView == null) {
			closeReputationScreen();
			return;
		}

		// closeReputationScreen and moveToThirdReputationScreen compute this same id, so
		// removeLayerById can find this layer again.
		rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));

		miInterfaz.setLayer(rootView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (rootView == null) return;
		// Data and view are given to the presenter before the click listener is set and before
		// initialize runs, so the presenter already holds both at either point.
		presenter.setReputationData(reputationData);
		presenter.setView(this);

		rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onContinueButtonClick();
			}
		});

		presenter.initialize();
	}

	/**
	 * Removes the layer by the id assigned in onViewCreated, then finishes the fragment. It also
	 * serves as the fallback when inflation fails.
	 */
	public void closeReputationScreen(){
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));
		miInterfaz.finishFragment();
	}

	@Override
	public void postProgressMaskAnimation(final int category) {
		// Posting to the mask view defers the width read until the view has been laid out, since
		// getWidth() returns 0 before that.
		rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask).post(new Runnable() {
			@Override
			public void run() {
				float width = rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask).getWidth();
				// The mask width is split into five equal steps, and the target offset is category
				// steps. For example, a 500 px mask with category 3 gives incr 100 and x 300,
				// animated linearly from 0 to 300 over one second by ReputacionCategoriaEvaluator
				// on the mask ImageView.
				float incr = width / 5f;
				int x = (int) (category * incr);
				ValueAnimator va = ValueAnimator.ofObject(
						new ReputacionCategoriaEvaluator(
								(ImageView) rootView.findViewById(R.id.inc_reputacion_ly_2_iv_mask)
						),0,x
				);
				va.setInterpolator(new LinearInterpolator());
				va.setDuration(1000);
				va.start();
			}
		});
	}

	@Override
	public void hideStars() {
		rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der).setVisibility(View.INVISIBLE);
	}

	@Override
	public void postStarAnimation(final int category) {
		rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Categories 1 to 3 fade in only the centre star with the matching drawable. Any
				// other value up to 3 matches no case and fades in the centre star with whatever
				// image it already has.
				if (category<=3) {
					switch (category) {
						case 1 : ((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation1); break;
						case 2 : ((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation2); break;
						case 3 : ((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation3); break;
					}
					ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen), "alpha", 0f, 1f);
					alpha.addListener(new AnimListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							// The star is made visible as the fade starts because hideStars may
							// have left it INVISIBLE, and an alpha change alone would not show it.
							rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.VISIBLE);
						}
					});
					alpha.setDuration(500);
					alpha.start();
				} else {
					((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq)).setImageResource(R.drawable.reputation3);
					((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen)).setImageResource(R.drawable.reputation3);
					((ImageView) rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der)).setImageResource(R.drawable.reputation3);
					// Above 3, all three stars get reputation3. The left star fades in at once and
					// the right one after 400 ms. The centre star fades in after 800 ms only from
					// category 5 up, so category 4 shows two stars and 5 or more shows three.
					ObjectAnimator alpha_izq = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq), "alpha", 0f, 1f);
					alpha_izq.setDuration(500);
					alpha_izq.addListener(new AnimListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_izq).setVisibility(View.VISIBLE);
						}
					});
					alpha_izq.start();

					ObjectAnimator alpha_der = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der), "alpha", 0f, 1f);
					alpha_der.setDuration(500);
					alpha_der.setStartDelay(400);
					alpha_der.addListener(new AnimListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_der).setVisibility(View.VISIBLE);
						}
					});
					alpha_der.start();
					if (category>=5) {
						ObjectAnimator alpha_cen = ObjectAnimator.ofFloat(rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen), "alpha", 0f, 1f);
						alpha_cen.setDuration(500);
						alpha_cen.setStartDelay(800);
						alpha_cen.addListener(new AnimListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								rootView.findViewById(R.id.inc_reputation_ly_2_iv_star_cen).setVisibility(View.VISIBLE);
							}
						});
						alpha_cen.start();
					}
				}
			}
		}, 500);

	}

	@Override
	public void moveToThirdReputationScreen() {
		ThirdReputationScreen thirdReputationScreen = new ThirdReputationScreen();
		// The layer is removed by the same id used in closeReputationScreen before
		// ThirdReputationScreen is passed to cambiarDeFragment, which inflates its own layer.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly_2));
		((MiInterfaz)getActivity()).finishFragment();
		miInterfaz.cambiarDeFragment(thirdReputationScreen);
	}

	@Override
	public void setScreenTitle(String title) {
		((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_2_title)).setText(title);
	}

	@Override
	public void tintScreenTitle() {
		((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_2_title)).setTextColor(Functions.getPersonalizedColor(getActivity()));
	}

	@Override
	public void setSubtitle(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_2_desc)).setText(text);
	}

	@Override
	public void setContinueButtonText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_tv_continuar)).setText(text);
	}

	@Override
	public void setReputationTypeText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_2_tv_reputacion)).setText(text);
	}

	@Override
	public void setCashPrizeText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_2_tv_cash)).setText(text);
	}

	@Override
	public void setCoinsPrizeText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_2_tv_shield)).setText(text);
	}

	@Override
	public void setPlayersPrizeText(String text) {
		((TextView) rootView.findViewById(R.id.inc_reputation_ly_2_tv_players)).setText(text);
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}
}
