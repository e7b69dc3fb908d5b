/*
 * Full-screen background for the sign-up intro. Every constructor inflates sign_up_background into
 * this view. The activity then calls loadImages to set the clouds image and
 * animateTeamPresentationBackground to fade it in.
 */
package com.fennenex.core.login.signupanimation.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

public class SignUpBackgroundView extends FrameLayout {

	private static final int BACKGROUND_ANIMATION_DURATION = 800;

	public SignUpBackgroundView(Context context) {
		super(context);
		init();
	}

	public SignUpBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SignUpBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// attachToRoot is true, so the inflated views become children of this FrameLayout and
		// findViewById on it can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.sign_up_background, this, true);
	}

	public void loadImages() {
		ImageView ivClouds = (ImageView) findViewById(R.id.team_presentation_iv_bgnubesf);
		ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.bg_3_nubes, ivClouds);
	}

	public void animateTeamPresentationBackground() {
		// Fades the clouds from fully transparent to opaque over 800 ms.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.team_presentation_iv_bgnubesf), "alpha", 0f, 1f);
		fadeIn.setDuration(BACKGROUND_ANIMATION_DURATION);
		fadeIn.start();
	}
}
