/*
 * Watches one match node in the Firebase Realtime Database and keeps the shared LiveMatch and
 * LeaguesInfo in step with it. It also flags the current user as connected on that node.
 * initialize builds the node path from the two player ids, attaches the value listener and writes
 * the presence flag. Each snapshot is parsed into FirebaseMatchData, stored on the match and
 * broadcast on the EventBus. The first processed snapshot with a positive timestamp triggers one
 * GetLastMatch request, whose result replaces the LiveMatch. setView must run before initialize,
 * because the listener and initialize both use the view.
 */
package com.fennenex.core.livematch.presenter;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnRefreshFirebaseMatchData;
import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class LiveMatchFragmentPresenterImpl extends BasePresenterImpl implements LiveMatchFragmentPresenter, GetLastMatch.Callback {

	private FirebaseDatabase firebaseDatabase;
	private LiveMatchFragmentView view;
	private GetLastMatch getLastMatch;
	/**
	 * Built once in the constructor so that onDetach can remove the same instance that initialize
	 * added.
	 */
	private ValueEventListener matchRefValueEventListener;
	private FirebaseMatchData firebaseMatchData;
	private long processedTimestamp;
	/**
	 * Latches to true once a fetch is started and is never reset, so each presenter runs
	 * GetLastMatch at most once.
	 */
	private boolean lastHasBeenProcessed;
	private LiveMatch liveMatch;
	private DatabaseReference matchRef;
	private DatabaseReference userConnectedRef;

	public LiveMatchFragmentPresenterImpl(LiveMatch liveMatch) {
		this.firebaseDatabase = FirebaseDatabase.getInstance();
		this.liveMatch = liveMatch;
        this.getLastMatch = new GetLastMatchImpl();
		this.processedTimestamp = 0;

		createMatchRefValueEventListener();
	}

	private void createMatchRefValueEventListener() {
		matchRefValueEventListener = new ValueEventListener() {
			@Override
			public synchronized void onDataChange(DataSnapshot dataSnapshot) {
				Timber.i("Firebase callback fired up.");
				view.hideLoading();

				// obtainFirebaseMatchData also assigns the firebaseMatchData field, so the field
				// and this local result are the same object.
				firebaseMatchData = obtainFirebaseMatchData(dataSnapshot);
				Timber.i("firebase data RAW: " +
						"processed timestamp -> '%s', " +
						"processed -> '%s', " +
						"home connected -> '%s', " +
						"away connected -> '%s'",
						dataSnapshot.child("processed_time").getValue(),
						dataSnapshot.child("processed").getValue(),
						dataSnapshot.child("is_home_user_connected").getValue(),
						dataSnapshot.child("is_away_user_connected").getValue());

				Timber.i("firebase data: " +
								"processed timestamp -> '%s', " +
								"processed -> '%b', " +
								"home connected -> '%b', " +
								"away connected -> '%b'",
						firebaseMatchData.getProcessedTimestamp(),
						firebaseMatchData.hasBeenProcessed(),
						firebaseMatchData.isHomeUserConnected(),
						firebaseMatchData.isAwayUserConnected());

                liveMatch.setFirebaseMatchData(firebaseMatchData);
                processedTimestamp = firebaseMatchData.getProcessedTimestamp();
				LeaguesInfo.getInstance().setLastProcessedTimestamp(processedTimestamp);

				// For example, a snapshot with processed 0 starts nothing. A later one with
				// processed 1 and processed_time 5000 triggers the fetch. If processed is 1 but
				// the timestamp is 0, the latch stays false, so a later snapshot with a timestamp
				// can still trigger it.
				boolean firstTimeProccessed = !lastHasBeenProcessed && firebaseMatchData.hasBeenProcessed();
				boolean itHasToBeProcessed = firstTimeProccessed && processedTimestamp > 0;

				if (itHasToBeProcessed) {
                    Timber.i("It has to proccess. Calling getLastMatch...");
					lastHasBeenProcessed = true;
					getLastMatch.execute(liveMatch.getCurrentRound(), LiveMatchFragmentPresenterImpl.this);
				}

				EventBus.getDefault().post(new OnRefreshFirebaseMatchData(firebaseMatchData));
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				view.hideLoading();
			}
		};
	}

	/**
	 * Each child is copied only when present, so a missing key leaves the default value of the new
	 * FirebaseMatchData.
	 */
	private FirebaseMatchData obtainFirebaseMatchData(DataSnapshot dataSnapshot) {
		firebaseMatchData = new FirebaseMatchData();

		Integer processed = dataSnapshot.child("processed").getValue(Integer.class);
		if (processed != null) {
			firebaseMatchData.setHasBeenProcessed(processed);
		}

		Integer isHomeUserConnected = dataSnapshot.child("is_home_user_connected").getValue(Integer.class);
		if (isHomeUserConnected != null) {
			firebaseMatchData.setHomeUserConnected(isHomeUserConnected);
		}

		Integer isAwayUserConnected = dataSnapshot.child("is_away_user_connected").getValue(Integer.class);
		if (isAwayUserConnected != null) {
			firebaseMatchData.setAwayUserConnected(isAwayUserConnected);
		}

		Long processedTime = dataSnapshot.child("processed_time").getValue(Long.class);
		if (processedTime != null) {
			firebaseMatchData.setProcessedTimestamp(processedTime);
		}

		return firebaseMatchData;
	}

	@Override
	public void setView(BaseView view) {
		super.setView(view);
		this.view = (LiveMatchFragmentView) view;
	}

	@Override
	public void initialize() {
		checkForMatchProcessed();
	}

	private void checkForMatchProcessed() {
		view.showLoading();

		// The match id joins both player ids, for example 12 and 34 give "12:34", placed under the
		// Config.lic segment.
		int homeUserId = liveMatch.getHomePlayer().getId();
		int awayUserId = liveMatch.getAwayPlayer().getId();
		boolean isHomeUser = UserManager.getInstance().getUser().getId() == homeUserId;

		String matchId = String.format("%s:%s", homeUserId, awayUserId);
		String currentMatchRefString = String.format("/league/matches/%s/data/%s/", Config.lic, matchId);
		Timber.i(currentMatchRefString);
		matchRef = firebaseDatabase.getReference(currentMatchRefString);
		matchRef.addValueEventListener(matchRefValueEventListener);

		// The path already ends with a slash, so this gives ".../is_home_user_connected" or
		// ".../is_away_user_connected", depending on which side the logged-in user plays.
		String userConnectedRefString = String.format("%sis_%s_user_connected", currentMatchRefString, isHomeUser ? "home" : "away");
		userConnectedRef = firebaseDatabase.getReference(userConnectedRefString);
		// The disconnect write is registered before the flag is set to 1. If the connection drops,
		// the server then resets the flag to 0 on its own.
		userConnectedRef.onDisconnect().setValue(0);
		userConnectedRef.setValue(1);
	}

    @Override
    public void onGetLastMatchSuccess(JSONObject jData) {
		//Convert jData -> liveMatch
		Gson gson = new Gson();
		JSONObject jLiveMatch = jData.optJSONObject("League");
		// The local variable shadows the field. After the next line both name the new match parsed
		// from the "League" object.
		LiveMatch liveMatch = gson.fromJson(jLiveMatch.toString(), LiveMatch.class);
		this.liveMatch = liveMatch;
		this.liveMatch.setProcessedTimestamp(processedTimestamp);
		view.refreshLiveMatch(liveMatch);
		// Carries the latest Firebase snapshot onto the replaced match before it is posted to
		// subscribers.
		liveMatch.setFirebaseMatchData(firebaseMatchData);
		EventBus.getDefault().post(new OnRefreshLiveMatch(liveMatch));
    }

    @Override
	public void onDetach() {
		// Stops snapshot callbacks and clears this user's presence flag at once, instead of
		// waiting for the disconnect handler.
		if (matchRef != null && matchRefValueEventListener != null) {
			matchRef.removeEventListener(matchRefValueEventListener);
		}
		if (userConnectedRef != null) {
			userConnectedRef.setValue(0);
		}
	}
}
