/*
 * Plays the sign-up intro as a chain of sequences and returns the chosen manager name to the
 * caller. onCreate starts the background and field-line animations, builds the text and players
 * sequences, and starts the welcome text. Each sequence reports back through onSequenceFinished,
 * which picks the next step: welcome, then players, then the manager text, then the name form.
 * currentSequence is the step that the skip button acts on.
 */
package com.fennenex.core.login.signupanimation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.login.signupanimation.customviews.SignUpBackgroundView;
import com.fennenex.core.login.signupanimation.loginsequences.FieldLinesAnimator;
import com.fennenex.core.login.signupanimation.loginsequences.PlayersPresentationSequence;
import com.fennenex.core.login.signupanimation.loginsequences.SignUpSequence;
import com.fennenex.core.login.signupanimation.loginsequences.SignUpSequenceListener;
import com.fennenex.core.login.signupanimation.loginsequences.TutorialTextLoginSequence;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

public class SignUpAnimationActivity extends CommonActivity implements SignUpSequenceListener {

	/**
	 * These values index Config.config_signin_dialog and are also the ids passed to
	 * onSequenceFinished; MANAGER is 1 although it plays after PLAYERS.
	 */
	private static final int SEQUENCE_WELCOME = 0;
	private static final int SEQUENCE_MANAGER = 1;
	private static final int SEQUENCE_PLAYERS = 2;

	private TutorialTextLoginSequence textSequence;
	private PlayersPresentationSequence playersSequence;
	private SignUpSequence currentSequence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up_animation);

		View root = findViewById(R.id.sign_up_animation_rl_root);
		SignUpBackgroundView backgroundView = (SignUpBackgroundView) findViewById(R.id.sign_up_animation_subv);
		backgroundView.loadImages();
		backgroundView.animateTeamPresentationBackground();

		// The field lines sit inside the background layout, so they are looked up through
		// backgroundView; the players sequence gets the same view.
		View fieldLines = backgroundView.findViewById(R.id.team_presentation_ll_bgfieldlines);
		new FieldLinesAnimator(fieldLines).animate(0);

		textSequence = new TutorialTextLoginSequence(this, (ViewStub) findViewById(R.id.sign_up_animation_vs_text), root);
		playersSequence = new PlayersPresentationSequence(this, (ViewStub) findViewById(R.id.sign_up_animation_vs_players), root, fieldLines);

		hookListeners();
		// Skip starts hidden; sequences can show it through enableSkip.
		enableSkip(false);
		startTextSequence(SEQUENCE_WELCOME);
	}

	private void hookListeners() {
		TextView tvSkip = (TextView) findViewById(R.id.sign_up_animation_tv_skip);
		tvSkip.setText(Lang.get("tutorial", "skip_titulo"));
		tvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip does nothing when no sequence is running, as during name selection.
				if (currentSequence != null) {
					currentSequence.skip();
				}
			}
		});

		TextView tvOk = (TextView) findViewById(R.id.sign_up_animation_tv_name_ok);
		tvOk.setText(Lang.get("comun", "btn_aceptar"));
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNameSelected();
			}
		});
	}

	private void startTextSequence(int sequence) {
		// A text step plays only if the config array has an entry at that index. With an array of
		// length 1, step 0 shows entry 0, but step 1 finds none and goes straight to
		// onSequenceFinished(1), which opens the name form. With a null array, the welcome step
		// jumps directly to the players sequence.
		boolean hasDialog = Config.config_signin_dialog != null && Config.config_signin_dialog.length > sequence;

		if (hasDialog) {
			currentSequence = textSequence;
			textSequence.startPresentation(Config.config_signin_dialog[sequence], sequence);
		} else {
			onSequenceFinished(sequence);
		}
	}

	private void startPlayersSequence() {
		currentSequence = playersSequence;
		playersSequence.startPresentation(UserManager.getInstance().getUser().getRoster());
	}

	private void showNameSelection() {
		// Clearing currentSequence and hiding skip keeps the skip button from acting once the form
		// is shown.
		currentSequence = null;
		enableSkip(false);

		((TextView) findViewById(R.id.sign_up_animation_tv_name_title)).setText(Lang.get("login", "nombre_manager"));
		((EditText) findViewById(R.id.sign_up_animation_et_name)).setText(UserManager.getInstance().getUser().getName());
		findViewById(R.id.sign_up_animation_ll_name).setVisibility(View.VISIBLE);
	}

	private void onNameSelected() {
		// The name is trimmed, so input made only of spaces is ignored and the form stays open.
		String name = ((EditText) findViewById(R.id.sign_up_animation_et_name)).getText().toString().trim();
		if (name.length() == 0) {
			return;
		}

		Intent data = new Intent();
		// The caller reads the name from the "nameSelected" extra, with RESULT_OK as the result
		// code.
		data.putExtra("nameSelected", name);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void enableSkip(boolean enabled) {
		findViewById(R.id.sign_up_animation_tv_skip).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onSequenceFinished(int sequence) {
		// Any id other than WELCOME and PLAYERS, including MANAGER, leads to the name form.
		if (sequence == SEQUENCE_WELCOME) {
			startPlayersSequence();
		} else if (sequence == SEQUENCE_PLAYERS) {
			startTextSequence(SEQUENCE_MANAGER);
		} else {
			showNameSelection();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot close the activity during the intro or the name
		// form.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Both sequences release their animations before the activity is torn down.
		textSequence.releaseAnimations();
		playersSequence.releaseAnimations();
		super.onDestroy();
	}
}
