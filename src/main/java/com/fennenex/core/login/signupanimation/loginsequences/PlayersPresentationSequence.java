/*
 * Plays a sign-up presentation that shows a roster's footballers one position group at a time and
 * marks the one with the most coins. startPresentation stores the roster, finds that player and
 * inflates the layout. It then posts the logo text setup and the logo animation. After that the
 * animator drives the flow through callbacks: logosReady and playersGone load the next batch,
 * playersHiddenReady reveals it, and playersRevealed either hides it or ends the scene. Each
 * callback does nothing once running is false.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.roster.Roster;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class PlayersPresentationSequence extends SignUpSequence implements PlayersPresentationAnimator.LoginPlayersPresentationListener {

	private Roster roster;

	private PlayersPresentationAnimator animator;

	private Queue<Footballer> footballersToShow = new LinkedList<>();

	/**
	 * Id of the next position group to load. It is incremented after each load, so groups follow
	 * ascending ids starting from the goalkeeper's.
	 */
	private int nextPlayerPosition = PositionType.GOALKEEPER.getId();

	public PlayersPresentationSequence(SignUpSequenceListener listener, ViewStub stub, View generalListener, View fieldLines) {
		super(listener, stub, generalListener, 2);
		animator = new PlayersPresentationAnimator(this, fieldLines);
	}

	public void startPresentation(Roster roster) {
		this.roster = roster;
		computeBestPlayer();

		inflateLayout();
		running = true;

		// Posted so the logo texts are set and animated on a later pass of the view's message
		// queue, after inflation; skipping becomes possible only once the logos start.
		root.post(new Runnable(){
			@Override public void run() {
				// Primero preparar los textos para poder animar los logos
				loadLogosTexts();
				animator.showLogos();
				listener.enableSkip(true);
			}});
	}

	/**
	 * Keeps the first footballer with a strictly higher coin count. For example, coins 5, 9, 9
	 * select the second footballer. With an empty roster or all zero coins, idBestPlayer keeps the
	 * field default of 0.
	 */
	private void computeBestPlayer() {
		int bestValue = 0;
		for (Footballer footballer : roster.getAllFootballers()) {
			if (footballer.getCoins() > bestValue) {
				bestValue = footballer.getCoins();
				idBestPlayer = footballer.getId();
			}
		}
	}

	private int idBestPlayer;
	//-------------------LOGO----------------
	private void loadLogosTexts() {

		TextView text01 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack01);
		TextView text02 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack02);
		TextView text03 = (TextView) root.findViewById(R.id.team_presentation_tv_player_pack03);

		text01.setText(Lang.get("login", "presentacion_welcome"));
		text02.setText(Lang.get("login", "presentacion_players"));
		text03.setText(Lang.get("login", "presentacion_pack"));
	}

	//-------------------INTERFAZ----------------------
	@Override public void logosReady() {
		if(running) {
			// Emptying the queue makes the first batch load the goalkeeper group.
			footballersToShow.clear();
			showNextPlayersBatch();
		}
	}

	@Override public void playersHiddenReady() {
		if(running) {
			animator.revealPlayersHidden();
		}
	}

	@Override public void playersGone() {
		if(running) {
			showNextPlayersBatch();
		}
	}

	private void showNextPlayersBatch() {
		if(footballersToShow.size() == 0) {
			loadTeamPresentationPlayersNextGroup();
		}
		// For example, a queue of A, B and the best player gives 2. The queue the animator returns
		// replaces ours and is what later emptiness checks see.
		int indexBestPlayer = checkHasBestPlayer(footballersToShow);
		footballersToShow = animator.loadPlayers(footballersToShow, indexBestPlayer);
	}

	/**
	 * Returns the zero-based index in iteration order, or -1 if the best player is absent.
	 */
	private int checkHasBestPlayer(Queue<Footballer> footballers) {
		int index = 0;
		Iterator<Footballer> iterator = footballers.iterator();
		while(iterator.hasNext()) {
			if(iterator.next().getId() == idBestPlayer) {
				return index;
			}
			index++;
		}
		return -1;
	}

	private void loadTeamPresentationPlayersNextGroup() {
		// Runs before the increment, so the label matches the group being loaded.
		changePositionLabel();
		footballersToShow.clear();
		PositionType positionType = PositionType.getPositionType(nextPlayerPosition);
		footballersToShow.addAll(roster.getFootballersByPosition(positionType));
		nextPlayerPosition++;
	}

	private void changePositionLabel() {
		// An id matching no branch passes an empty label and color 0.
		String label = "";
		int color = 0;
		if(nextPlayerPosition == PositionType.FORWARD.getId()) {
			label = "delanteros";
			color = root.getResources().getColor(R.color.delantero);
		}
		if(nextPlayerPosition == PositionType.MIDFIELDER.getId()) {
			label = "medios";
			color = root.getResources().getColor(R.color.medio);
		}
		if(nextPlayerPosition == PositionType.DEFENSE.getId()) {
			label = "defensas";
			color = root.getResources().getColor(R.color.defensa);
		}
		if(nextPlayerPosition == PositionType.GOALKEEPER.getId()) {
			label = "porteros";
			color = root.getResources().getColor(R.color.portero);
		}
		animator.showPositionLabel(label, color);
	}

	@Override public void playersRevealed() {
		if(running) {
			final int lastPosition = PositionType.FORWARD.getId();
			final int DELAY_BETWEEN_PLAYER_ROUNDS = 1125;
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					// Ends only after the forward group has been loaded and the queue is drained.
					// Otherwise the players are hidden, and playersGone then shows the next batch.
					if(nextPlayerPosition > lastPosition && footballersToShow.isEmpty()) {
						end(false);
					} else {
						animator.hidePlayers(true);
					}
				}}, DELAY_BETWEEN_PLAYER_ROUNDS);
		}
	}

	@Override protected void end(boolean skipping) {
		listener.enableSkip(false);
		// Skipping hides everything at once through root; the normal path plays the finishing
		// animation.
		if(skipping) {
			animator.hideAllSkipping(root);
		} else {
			animator.finishScene();
		}
	}

	@Override public void finished() {
		// The guard lets this take effect only once; running is cleared after the listener is
		// notified.
		if(running) {
			animator.stopAllAnimations();
			root.setVisibility(View.GONE);
			listener.onSequenceFinished(sequence);
			running = false;
		}
	}

	@Override public void releaseAnimations() {
		if(animator != null) {
			animator.stopAllAnimations();
		}
	}
}
