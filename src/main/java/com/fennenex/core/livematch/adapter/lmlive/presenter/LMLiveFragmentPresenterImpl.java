package com.fennenex.core.livematch.adapter.lmlive.presenter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.fennenex.busevents.leagues.OnLiveMatchSeen;
import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.core.livematch.model.LeaguePlayer;
import com.fennenex.core.livematch.model.LineUpNarrationMessage;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.fennenex.core.livematch.model.NarrationMessageType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LMLiveFragmentPresenterImpl extends BasePresenterImpl implements LMLiveFragmentPresenter{
	//region Presenter members
	//region Constants
	private static final int MAX_SPEED_DIFFERENCE = 3;
	private static final int MATCH_DURATION = Config.config_league_live_movie_time;
	private static final int STEP_MILLIS = 1000;
	//endregion

	private LMLiveFragmentView view;
	//endregion

	//region Model members
	// Live match
	private LiveMatch liveMatch;
	// Graphic narration system
	private List<NarrationMessage> graphicNSSource;
	private List<NarrationMessage> graphicNSTarget;

	//endregion

	//region Accessory members
	private FilmStatus filmStatus;
	private int speed;
	private int basePeriod;
	private int currentPeriod;
	private int accMinutes;
	//endregion

	//region Constructors
	public LMLiveFragmentPresenterImpl(LiveMatch liveMatch){
		super();

		//region Models
		this.liveMatch = liveMatch;
		this.graphicNSSource = new ArrayList<>();
		this.graphicNSTarget = new ArrayList<>();
		//endregion

		//region Accessories
		this.filmStatus = FilmStatus.STOPPED;
		//endregion
	}
	//endregion

	//region Presenter implementation
	@Override
	public void setView(BaseView view) {
		super.setView(view);
		// The view must implement LMLiveFragmentView, or this cast throws ClassCastException.
		this.view = (LMLiveFragmentView)view;
	}

	//region View Events
	@Override
	public void initialize(){
		loadResources();
		loadTexts();
		loadRosters();
		onRefreshFirebaseMatchData(liveMatch.getFirebaseMatchData());

		// Initially all video controllers are hidden.
		view.hideVideoControllers();
		// If the user has already seen the match, or it is neither prime time nor pre-match
		if(hasToShowVideoControllers()){
			// We show the final score regardless of the user has seen the match or not, since it makes now sense to hide it.
			setFinalScore();
			// Show the end time text.
			setEndTimeLabel();
			// Show check summary button.
			view.showCheckSummaryButton();
		}
		else{
			// Show connected items and hide the rest.
			boolean isHomeUser = UserManager.getInstance().getUser().getId() == liveMatch.getHomePlayer().getId();
			if(isHomeUser) view.showHomeConnectedItems();
			else view.showAwayConnectedItems();

			if(LeaguesInfo.getInstance().isPrimeTime()){
				setLiveTimeLabel();
				// stopFilm sets filmStatus to STOPPED first, so startFilm always runs here.
				stopFilm();
				startFilm();
			}
			else{
				setClockTimeLabel();
				// The warming-up countdown is in seconds and the view timer takes milliseconds.
				view.startCountdownTimer(LeaguesInfo.getInstance().getWarmingUpCountdown() * 1000);
			}
		}
	}
	@Override
	public void onGoalAnimationEnded() {
		// Restarts the timer stopped for a goal; if the film was stopped in the meantime it stays
		// stopped.
		if(FilmStatus.PLAYING == filmStatus) view.startTimer(currentPeriod);
	}
	@Override
	public void onRefreshFirebaseMatchData(FirebaseMatchData firebaseMatchData){
		if(!hasToShowVideoControllers() && firebaseMatchData != null){
			if(firebaseMatchData.isHomeUserConnected()) view.showHomeConnectedItems();
			else view.showHomeDisconnected();
			if(firebaseMatchData.isAwayUserConnected()) view.showAwayConnectedItems();
			else view.showAwayDisconnected();
		}
		else{
			view.hideHomeConnectedItems();
			view.hideHomeDisconnected();
			view.hideAwayConnectedItems();
			view.hideAwayDisconnected();
		}
	}
	@Override
	public void onCheckSummaryButtonClick() {
		view.hideCheckSummaryButton();
		view.showVideoControllers();
	}
	//endregion

	//region Video controllers events
	@Override
	public void onVideoControllerPlay() {
		if(FilmStatus.PLAYING == filmStatus){
			// Back to normal speed
			if(speed != 0){
				speed = 0;
				// speed is 0 at this point, so this sets currentPeriod back to basePeriod.
				currentPeriod = basePeriod * (1 << Math.abs(speed));
				view.changeSpeed(currentPeriod);
			}
		}
		else{
			// When not playing, Play restarts from minute 0: stopFilm resets the state,
			// loadRosters redraws the initial line-ups and startFilm reloads the narration.
			stopFilm();
			loadRosters();
			startFilm();
		}
	}
	@Override
	public void onVideoControllerStop() {
		stopFilm();
	}
	@Override
	public void onVideoControllerForward() {
		if(FilmStatus.PLAYING != filmStatus) return;

		// speed stays within -MAX_SPEED_DIFFERENCE..MAX_SPEED_DIFFERENCE; a step past the limit is
		// undone and the period is left unchanged. Positive speed divides basePeriod by 2^speed,
		// zero or negative multiplies it by 2^|speed|: with basePeriod 1000, speed 2 gives 250 ms
		// per minute and speed -2 gives 4000 ms.
		speed++;
		if(speed > MAX_SPEED_DIFFERENCE) speed--;
		else{
			if(speed <= 0) currentPeriod = basePeriod * (1 << Math.abs(speed));
			else currentPeriod = basePeriod / (1 << Math.abs(speed));
			view.changeSpeed(currentPeriod);
		}
	}
	@Override
	public void onVideoControllerRewind() {
		if(FilmStatus.PLAYING != filmStatus) return;

		// Mirror of forward: each step down doubles the period until speed reaches
		// -MAX_SPEED_DIFFERENCE.
		speed--;
		if(speed < -MAX_SPEED_DIFFERENCE) speed++;
		else{
			if(speed <= 0) currentPeriod = basePeriod * (1 << Math.abs(speed));
			else currentPeriod = basePeriod / (1 << Math.abs(speed));
			view.changeSpeed(currentPeriod);
		}
	}
	//endregion

	// region Events
	@Override
	public void onCountDownTimerUpdate(long millisUntilFinished) {
		// Truncates to whole seconds, so 59999 ms shows as 59 seconds.
		int secsUntilFinished = (int) (millisUntilFinished / 1000);
		String text = Functions.getFormattedChronoMMSS(secsUntilFinished);
		view.setCountdownTimerText(text);
	}
	@Override
	public void onTimerUpdate() {
		// Note that this verification assures that we always have at least one (normal or lineup) message available.
		if(graphicNSSource.size() == 0){
			stopFilm();
			// When timer ends
			markAsSeen();
		}
		else{
			// Is the next message still ahead of the current minute?
			boolean hasToWait = graphicNSSource.get(0).getMinute() > accMinutes;
			// Display accumulated minutes
			view.setMinuteText(String.format("'%s", accMinutes));
			// Increase accumulated minutes
			// 1 Thread step corresponds to 1 virtual minute from the match.
			accMinutes++;
			// If next message has to display in the future...
			if(hasToWait)
				Functions.myLog("livematch", String.format("Wait for message: accMinutes: %s, nextMessageMinute: %s", accMinutes, graphicNSSource.get(0).getMinute()));
			// If has to display now...
			else{
				Functions.myLog("livematch", String.format("Displaying message: accMinutes: %s, message minute: %s", accMinutes, graphicNSSource.get(0).getMinute()));
				// Messages are consumed in source order and each tick shows at most one, so
				// several messages for the same minute appear on consecutive ticks while
				// accMinutes keeps advancing.
				NarrationMessage narrationMessage = graphicNSSource.remove(0);
				// Add it to the graphic narration target list.
				graphicNSTarget.add(0, narrationMessage);
				// Refresh mini rosters and move rosters.
				view.refreshNarrationMessages(graphicNSTarget);
				// Only normal messages (not roster sections) are displayed on the field.
				if(!(narrationMessage instanceof LineUpNarrationMessage)){
					loadMessageBox(narrationMessage);
					// If message is not located in the field...
					if(narrationMessage.getCoordinates() == null){
						view.hideItem();
					}
					// Otherwise...
					else{
						loadFieldItem(narrationMessage);
						// Goal animation
						if(NarrationMessageType.GOAL == narrationMessage.getType()){
							// The timer stays stopped for the whole goal animation and
							// onGoalAnimationEnded restarts it.
							view.stopTimer();
							// The animation runs from the message coordinates to the fixed point
							// (0.5, 1) and uses the current period.
							view.launchGoalAnimation(currentPeriod, narrationMessage.getCoordinates(), new NarrationMessageCoordinates(0.5f, 1f));
							view.setHomeScoreText(String.format("%s", narrationMessage.getHomeScore()));
							view.setAwayScoreText(String.format("%s", narrationMessage.getAwayScore()));
							refreshGoalData(narrationMessage);
						}
					}
				}
			}
		}
	}
	//endregion
	//endregion

	//region UI helpers
	private void setFinalScore(){
		view.setLeftScoreText(liveMatch.getHomePlayer().getGoals() + "");
		view.setRightScoreText(liveMatch.getAwayPlayer().getGoals() + "");
	}
	private void setClockTimeLabel(){
		// Ensure that no time related component is shown.
		view.hideTimeSpinner();
		view.hideTimeText();
		// And only shows the desired ones.
		view.showClock();
		view.showClockTime();
	}
	private void setLiveTimeLabel(){
		// Ensure that no time related component is shown.
		view.hideClock();
		view.hideClockTime();
		// And only shows the desired ones.
		view.showTimeText();
		view.showTimeSpinner();
		view.setMinuteText(String.format("'%s", 0));
	}
	private void setEndTimeLabel(){
		// Ensure that no time related component is shown.
		view.hideTimeSpinner();
		view.setMinuteText(Lang.get("league", "end"));
		// And only shows the desired ones.
		view.hideClock();
		view.hideClockTime();
	}
	//endregion

	//region Rosters' helpers
	private void loadRosters(){
		view.refreshNarrationMessages(obtainRosterNarrationMessages(false));
		// Before the match starts, show the warming up message.
		if(LeaguesInfo.getInstance().isPreMatch() && !LeaguesInfo.getInstance().isPrimeTime() && !hasToShowVideoControllers()){
			view.showMessageBox();
			view.setMessageUpperText(Lang.get("liga", "players_warming"));
			view.placeMessageBox();
		}
	}
	private List<NarrationMessage> obtainRosterNarrationMessages(boolean hasToReverse){
		// Section message
		NarrationMessage lineUpNarrationMessage = new NarrationMessage();
		lineUpNarrationMessage.setMessage(Lang.get("comun", "alineaciones"));
		lineUpNarrationMessage.setType(NarrationMessageType.SECTION);
		// Build list...
		List<NarrationMessage> narrationMessages = new ArrayList<>();
		// false gives [section, away, home]; true gives the exact reverse [home, away, section],
		// matching the newest-first order of graphicNSTarget.
		narrationMessages.add(obtainRosterNarrationMessage(hasToReverse));
		narrationMessages.add(obtainRosterNarrationMessage(!hasToReverse));
		if(hasToReverse) narrationMessages.add(lineUpNarrationMessage);
		else narrationMessages.add(0, lineUpNarrationMessage);

		// ... and return it.
		return narrationMessages;
	}
	private NarrationMessage obtainRosterNarrationMessage(boolean isHome){
		LeaguePlayer leaguePlayer = isHome ? liveMatch.getHomePlayer() : liveMatch.getAwayPlayer();
		// Footballers in the formatted form
		List<Footballer> footballers = leaguePlayer.getRoster();
		StringBuilder messageBuilder = new StringBuilder();
		for (Footballer footballer : footballers)
			messageBuilder.append(footballer.getName()).append(", ");
		// Removes the trailing ", " after the last name. Requires at least one footballer, since
		// with an empty roster delete(-2, 0) throws StringIndexOutOfBoundsException.
		messageBuilder.delete(messageBuilder.length() - 2, messageBuilder.length());
		// The total message
		LineUpNarrationMessage lineUpNarrationMessage = new LineUpNarrationMessage();
		// Typed NORMAL, yet onTimerUpdate tells these apart by class and keeps them off the field.
		lineUpNarrationMessage.setType(NarrationMessageType.NORMAL);
		lineUpNarrationMessage.setMessage(messageBuilder.toString());
		lineUpNarrationMessage.setBackgroundColor(isHome ? Color.WHITE : Color.parseColor("#F4F2F3"));
		lineUpNarrationMessage.setUserId(leaguePlayer.getId());
		lineUpNarrationMessage.setFranchiseColor(Functions.getPersonalizedColor(view.getCustomContext(), leaguePlayer.getFranchiseId()));
		lineUpNarrationMessage.setFranchiseId(leaguePlayer.getFranchiseId());
		lineUpNarrationMessage.setHome(isHome);
		return lineUpNarrationMessage;
	}
	//endregion

	//region Resume helpers
	private boolean hasToShowVideoControllers(){
		// Show video controllers if the user has already watched it, or it is neither prime time nor pre-match.
		return hasUserSeenTheMatch() || (!LeaguesInfo.getInstance().isPrimeTime() && !LeaguesInfo.getInstance().isPreMatch());
	}
	/**
	 * This method returns true if and only if the user has genuinely watched the last match for his/her team.
	 * @return <code>true</code> if the user has seen the match, <code>false</code> in any other case.
	 */
	private boolean hasUserSeenTheMatch(){
		boolean result = false;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		// The value is stored by markAsSeen as "round#matchId". The empty default splits into one
		// element and counts as not seen; parseInt throws if the first part is not an integer.
		String[] roundAndMatch = sharedPreferences.getString(LiveMatch.ARG_LIVE_MATCH_SEEN, "").split("#");
		if(roundAndMatch.length == 2){
			int round = Integer.parseInt(roundAndMatch[0]);
			String matchId = roundAndMatch[1];
			result = round == liveMatch.getCurrentRound() && matchId.equals(liveMatch.getMatchId());
		}

		return result;
	}
	//endregion

	//region Loading helpers
	private void loadResources(){
		view.loadHomeShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId())));
		view.loadAwayShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId())));
	}
	private void loadTexts(){
		view.setCheckSummaryText(Lang.get("liga", "ver_resumen"));

		view.setLeftUsernameText(liveMatch.getHomePlayer().getName());
		view.setRightUsernameText(liveMatch.getAwayPlayer().getName());

		view.setLeftScoreText("0");
		view.setRightScoreText("0");

		view.setLeftConnectedText(Lang.get("liga", "connected"));
		view.setRightConnectedText(Lang.get("liga", "connected"));

		view.setLeftBonusText("BONUS");
		view.setRightBonusText("BONUS");

		view.setLeftDisconnectedText(Lang.get("liga", "disconnected"));
		view.setRightDisconnectedText(Lang.get("liga", "disconnected"));
	}
	//endregion

	//region Rewind/fast-forward helpers
	private void loadNarrationMessages(){
		// Phase 1: add all lists together
		List<NarrationMessage> narrationMessages = new ArrayList<>();
		narrationMessages.addAll(liveMatch.getNarration().getFirstHalfMessages());
		narrationMessages.addAll(liveMatch.getNarration().getSecondHalfMessages());

		// Get the real home and away rosters (with initial formation)
		Roster homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
		Roster awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());

		// Phase 2: calculate if the message is emitted from the home player,
		// the running score, the colors and the footballer.
		int homeScore = 0, awayScore = 0;
		// Scores are counted in list order, first half then second half, so each GOAL message
		// carries the score after that goal: home, away, home gives 1-0, 1-1, 2-1.
		for(NarrationMessage narrationMessage : narrationMessages){
			boolean isHome = narrationMessage.getUserId() == liveMatch.getHomePlayer().getId();
			narrationMessage.setHome(isHome);
			// Personalized colors: extract color and set it.
			int backgroundColor;
			// When a goal is scored, the whole background and not just the goal background is colored
			if(NarrationMessageType.GOAL == narrationMessage.getType()){
				if(isHome) backgroundColor = Functions.getPersonalizedColor(view.getCustomContext(), liveMatch.getHomePlayer().getFranchiseId());
				else backgroundColor = Functions.getPersonalizedColor(view.getCustomContext(), liveMatch.getAwayPlayer().getFranchiseId());

				if(isHome) homeScore++;
				else awayScore++;
				narrationMessage.setHomeScore(homeScore);
				narrationMessage.setAwayScore(awayScore);
			}
			// Common case
			else backgroundColor = isHome ? Color.WHITE : Color.parseColor("#F4F2F3");
			narrationMessage.setFranchiseColor(isHome ?
					Functions.getPersonalizedColor(view.getCustomContext(), liveMatch.getHomePlayer().getFranchiseId())
					: Functions.getPersonalizedColor(view.getCustomContext(), liveMatch.getAwayPlayer().getFranchiseId()));
			narrationMessage.setBackgroundColor(backgroundColor);

			// SECTION messages get no footballer or franchise id.
			if(NarrationMessageType.SECTION != narrationMessage.getType()){
				narrationMessage.setFootballer(isHome ? homeRoster.getFootballerById(narrationMessage.getFootballerId()) : awayRoster.getFootballerById(narrationMessage.getFootballerId()));
				narrationMessage.setFranchiseId(isHome ? liveMatch.getHomePlayer().getFranchiseId() : liveMatch.getAwayPlayer().getFranchiseId());
			}
		}

		// Phase 3: invoke private method with narration message list
		onGetNarration(narrationMessages);
	}
	/**
	 * Prepares the narration queues and starts the movie timer.
	 * @param narrationMessages Source list of narration message (by minute)
	 */
	private void onGetNarration(List<NarrationMessage> narrationMessages){
		// narrationMessages must hold at least one message, since the match length is read from
		// the last one.
		graphicNSSource = new ArrayList<>(narrationMessages);
		graphicNSTarget.clear();
		// Read the footballers arriving to the field.
		graphicNSTarget.addAll(obtainRosterNarrationMessages(true));
		// Default movie period
		currentPeriod = STEP_MILLIS;
		// Get total minutes of the match from the last message
		int realMatchLength = narrationMessages.get(narrationMessages.size() - 1).getMinute();
		// Calculate period from both real match length and the desired movie length
		if(realMatchLength < MATCH_DURATION) realMatchLength = MATCH_DURATION;
		// basePeriod is the tick length in ms that fits the whole narration into MATCH_DURATION
		// seconds; realMatchLength is raised to at least MATCH_DURATION, so a tick is never longer
		// than 1000 ms. Example: with MATCH_DURATION 60 and a last message at minute 93,
		// round(60000 / 93) = 645 ms.
		basePeriod = Math.round(1000f * MATCH_DURATION / realMatchLength);
		currentPeriod = basePeriod;

		// Runs before startTimer so a resumed match starts ticking from the skipped-to minute.
		resumeFilmIfNeeded(realMatchLength);
		view.startTimer(currentPeriod);
	}

	private void resumeFilmIfNeeded(int realMatchLength){
		view.hideMessageBox();
		// This method checks the firebase data timestamp and tunes the graphic narration queues in order to fast forward the movie.
		if(liveMatch.getFirebaseMatchData() == null) return;
		long currentTimestamp = System.currentTimeMillis() / 1000;
		// Instead of calculate it from seconds to minutes...
		long processedMinutes = currentTimestamp - liveMatch.getFirebaseMatchData().getProcessedTimestamp();
		// Nothing is skipped if the timestamp lies in the future or the whole match has already
		// elapsed; the film then plays from minute 0.
		if(processedMinutes <= 0 || processedMinutes >= realMatchLength) return;

		int index = 0;
		// Find the narration message reached by processed minutes (cursor index)
		for(int i = 0; i < graphicNSSource.size(); ++i){
			NarrationMessage currentNarrationMessage = graphicNSSource.get(i);
			if(currentNarrationMessage.getMinute() > processedMinutes) break;
			index = i;
		}
		// If at most the first message has been reached, nothing is skipped.
		if(index <= 0) return;
		// Prepare moving messages from source to target list
		List<NarrationMessage> resumedNarrationMessages = new ArrayList<>(graphicNSSource.subList(0, index + 1));
		// The target list keeps the newest message at index 0, as onTimerUpdate inserts there, so
		// the skipped messages are reversed before being prepended.
		Collections.reverse(resumedNarrationMessages);
		graphicNSTarget.addAll(0, resumedNarrationMessages);
		// The source becomes a subList view of the previous list; later remove(0) calls go through
		// that view.
		graphicNSSource = graphicNSSource.subList(index + 1, graphicNSSource.size());
		// View logic
		accMinutes = (int)processedMinutes;
		NarrationMessage lastNarrationMessage = graphicNSTarget.get(0);
		// Because the list is reversed, the first goal found is the latest one and carries the
		// running score; without any goal the score comes from the most recent skipped message.
		for(NarrationMessage resumedNarrationMessage : resumedNarrationMessages){
			if(NarrationMessageType.GOAL == resumedNarrationMessage.getType()){
				lastNarrationMessage = resumedNarrationMessage;
				break;
			}
		}
		view.setLeftScoreText(lastNarrationMessage.getHomeScore() + "");
		view.setRightScoreText(lastNarrationMessage.getAwayScore() + "");
		view.refreshNarrationMessages(graphicNSTarget);
		view.setMinuteText(String.format("'%s", accMinutes));
	}
	private void startFilm(){
		if(FilmStatus.PLAYING != filmStatus){
			// Play --> Play film
			setLiveTimeLabel();
			filmStatus = FilmStatus.PLAYING;
			// Accumulated minutes
			accMinutes = 0;
			// Load scores and narration messages
			view.setLeftScoreText("0");
			view.setRightScoreText("0");
			loadNarrationMessages();
		}
	}
	private void stopFilm(){
		filmStatus = FilmStatus.STOPPED;
		// Movie speed normal
		currentPeriod = STEP_MILLIS;
		speed = 0;
		// Clean next movie minute
		accMinutes = 0;
		// Stop both timers
		view.stopTimer();
		view.stopCountdownTimer();
	}
	@SuppressLint("ApplySharedPref")
	private void markAsSeen(){
		// We finally store into preferences that the user has seen the match.
		if(view.getCustomContext() == null) return;
		// Reached only with a context; without one nothing is stored and none of the view changes
		// below are made.
		PreferenceManager.getDefaultSharedPreferences(view.getCustomContext())
				.edit()
				.putString(LiveMatch.ARG_LIVE_MATCH_SEEN, String.format("%s#%s", liveMatch.getCurrentRound(), liveMatch.getMatchId()))
				.commit();
		// Hide connected items
		view.hideHomeConnectedItems();
		view.hideAwayConnectedItems();
		// and hide disconnected items.
		view.hideHomeDisconnected();
		view.hideAwayDisconnected();
		// Show bottom buttons once movie has ended
		view.showVideoControllers();
		// Show end time text once movie has ended
		setEndTimeLabel();
		// Notify that the live match has been seen.
		EventBus.getDefault().post(new OnLiveMatchSeen());
	}
	//endregion

	//region Goal related helpers
	private void refreshGoalData(NarrationMessage narrationMessage){
		// Goal footballer
		if(narrationMessage.getFootballer() != null){
			view.setGoalFootballerName(String.format("\u00b4%s %s", narrationMessage.getMinute(), narrationMessage.getFootballer().getName()));
			view.setGoalFootballer(narrationMessage.getFootballer());
		}
		// Team shield
		view.setGoalShield(Config.cdn.getUrl(Functions.getTeamImgName(narrationMessage.getFranchiseId())));
	}
	private void loadMessageBox(NarrationMessage narrationMessage){
		// Messages with field coordinates are shown on the field item instead, so the box is
		// hidden for them.
		if(narrationMessage.getCoordinates() != null) view.hideMessageBox();
		else{
			// Reset message box
			view.showMessageBox();
			view.setMessageUpperText(narrationMessage.getMessage());
			view.setMessageLowerColor(Functions.getPersonalizedColor(view.getCustomContext(), narrationMessage.getFranchiseId()));
			view.setMessageLowerText(narrationMessage.isHome() ? liveMatch.getHomePlayer().getName() : liveMatch.getAwayPlayer().getName());
			// Place the message box
			view.placeMessageBox();
		}
	}
	private void loadFieldItem(NarrationMessage narrationMessage){
		boolean isHomeNarrationMessage = narrationMessage.getUserId() == liveMatch.getHomePlayer().getId();

		// Calculate middle field position
		view.showItem();
		NarrationMessageCoordinates sightPosition = new NarrationMessageCoordinates();
		sightPosition.setY(0.5f);
		// Home events get x = 1 and away events x = 0, both at y = 0.5.
		if(isHomeNarrationMessage) sightPosition.setX(1f);
		else sightPosition.setX(0f);
		// Load on marker data from narration message
		view.setFieldItemPosition(narrationMessage.getCoordinates(), sightPosition);
		view.setFieldItemUpperText(narrationMessage.getMessage());
		// Extract player data: name and shield. If no footballer is available, take home or away username according to is home
		String lowerText = narrationMessage.getFootballer() != null ? narrationMessage.getFootballer().getName()
				: isHomeNarrationMessage ? liveMatch.getHomePlayer().getName()
				: liveMatch.getAwayPlayer().getName();
		view.setFieldItemLowerText(lowerText);
		int franchiseColor = Functions.getPersonalizedColor(view.getCustomContext(), narrationMessage.getFranchiseId());
		view.setFieldItemCustomColor(franchiseColor);
		view.loadFieldItemShield(Config.cdn.getUrl(Functions.getTeamImgName(narrationMessage.getFranchiseId())));
	}
	//endregion

	//region Private enums
	private enum FilmStatus{
		STOPPED, PLAYING
	}
	//endregion
}
