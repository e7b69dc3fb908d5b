/*
 * Wraps a Play Games helper in a lazily created singleton that receives the host activity's
 * lifecycle events and reports sign-in results to one registered callback. onCreate builds the
 * helper only when Play services report success. Without it, login reports failure and the other
 * calls do nothing. A flag set by login and cleared on reported success or on failure decides
 * whether success is reported as user-initiated or automatic. Connect-on-start is turned on after
 * success and off after failure or logout, so onStart reconnects only after a successful sign-in.
 */
package com.fennenex.lib.playservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class PlayGames implements GameHelper.GameHelperListener {
	private static PlayGames INSTANCE;
	/**
	 * Request code shared by the leaderboard and achievement screens, so onActivityResult can
	 * recognise results coming back from either of them.
	 */
	private static final int RC_INTENT = 6795;
	private GameHelper helper;
	private boolean isDebug 			= false;
	private boolean isConnectionOnStart = true;
	/**
	 * Guarded by this object's lock because login and the failure listener write it and
	 * notifyOnSignInSucceeded reads and clears it.
	 */
	private boolean isUserSignIn 		= false;
	
	private PlayGamesLoginCallback loginCallback;

	/* Events */
	public interface PlayGamesLoginCallback{
		public void onSignInSucceeded();
		public void onSignInFailed();
		public void onLoggedOut();
		public void onUserSignInSucceeded();
	}
	
	/* Constructor and getInstance */
	private PlayGames(){}
	
	public static PlayGames getInstance(){
		if(INSTANCE==null)
			INSTANCE = new PlayGames();
		return INSTANCE;
	}
	
	/* Public methods */
	public void onCreate(Activity activity, PlayGamesLoginCallback loginCallback){
		this.loginCallback = loginCallback;
		// When Play services are unavailable the helper stays null, and every later method checks
		// for that.
		if(isSupported(activity))
			createHelper(activity);
	}
	
	public boolean isSupported(Activity activity){
		int resultCode 	= GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		boolean success = resultCode==ConnectionResult.SUCCESS;
		
		return success;
	}
	
	public void onStart(Activity activity){
		if(helper!=null)
			helper.onStart(activity);
	}
	
	public void onStop(){
		if(helper!=null)
			helper.onStop();
	}
	
	public void onActivityResult(int request, int response, Intent data){
		if(helper!=null)
			helper.onActivityResult(request, response, data);
		
		boolean isGooglePlayServicesIntent 	= request==RC_INTENT;
		boolean isLogoutPress 				= response==GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED;
		
		// A reconnect-required result from those screens is treated as the player signing out
		// there, so the client is disconnected and the callback is told of the logout.
		if(isGooglePlayServicesIntent && isLogoutPress){
			helper.disconnect();
			notifyOnLoggedOut();
		}
	}
	
	public void login(){
		if(helper==null)
			notifyOnSignInFailed();
		else{
			//Marca el login como iniciado por el usuario, para notificar onUserSignInSucceeded en vez de onSignInSucceeded
			synchronized (this) {				
				isUserSignIn = true;
			}
			
			// Already connected, so success is reported at once; this consumes the flag just set
			// and fires onUserSignInSucceeded.
			if(helper.isSignedIn())
				notifyOnSignInSucceeded();
			else{
				helper.setListener(this);
				helper.beginUserInitiatedSignIn();
			}
		}
	}
	
	public void showLeaderboards(Activity activity){
		if(isSignedIn()){
			Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient());
			activity.startActivityForResult(intent, RC_INTENT);
		}
	}
	
	public void showAchievements(Activity activity){
		if(isSignedIn()){
			Intent intent = Games.Achievements.getAchievementsIntent(helper.getApiClient());
			activity.startActivityForResult(intent, RC_INTENT);
		}
	}
	
	public void submitLeaderboardScore(int puntuacion, String id){
		// A null or empty id, or no signed-in player, drops the score silently; the achievement
		// methods below follow the same rule.
		boolean isValidLeaderboardId = id!=null && id.length()>0;
		
		if(isValidLeaderboardId && isSignedIn())
			Games.Leaderboards.submitScore(helper.getApiClient(), id, puntuacion);
	}
	
	public void unlockAchievement(String id){
		boolean isValidAchievementId = id!=null && id.length()>0;
		
		if(isValidAchievementId && isSignedIn())
			Games.Achievements.unlock(helper.getApiClient(), id);
	}
	
	public void incrementAchievement(int steps, String id){
		boolean isValidAchievementId = id!=null && id.length()>0;
		
		if(isValidAchievementId && isSignedIn())
			Games.Achievements.increment(helper.getApiClient(), id, steps);
	}
	
	public void setAchievementSteps(int steps, String id){
		boolean isValidAchievementId = id!=null && id.length()>0;
		
		if(isValidAchievementId && isSignedIn())
			Games.Achievements.setSteps(helper.getApiClient(), id, steps);
	}
	
	public boolean isSignedIn(){
		return helper!=null && helper.isSignedIn();
	}
	
	private void notifyOnSignInFailed(){
		if(loginCallback!=null)
			loginCallback.onSignInFailed();
	}
	
	public void logout(){
		if(isSignedIn()){
			// Turning off connect-on-start keeps the next onStart from signing the player straight
			// back in.
			helper.setConnectOnStart(false);
			helper.signOut();
			notifyOnLoggedOut();
		}
	}
	
	private void notifyOnLoggedOut(){
		if(loginCallback!=null)
			loginCallback.onLoggedOut();
	}
	
	/* Private methods */
	private void createHelper(Activity activity){
		helper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		helper.enableDebugLog(isDebug);
		helper.setConnectOnStart(isConnectionOnStart);
		helper.setup(this);
	}
	
	/* Listener methods */	
	@Override
	public void onSignInFailed() {		
		synchronized (this) {
			isUserSignIn = false;
		}
		
		helper.setConnectOnStart(false);
		notifyOnSignInFailed();
	}
	
	@Override
	public void onSignInSucceeded() {
		helper.setConnectOnStart(true);
		notifyOnSignInSucceeded();
	}

	private void notifyOnSignInSucceeded(){		
		if(loginCallback != null){
			boolean isUserSignInFinal;
			
			// Reading and clearing in one locked step means each user-started login yields a
			// single onUserSignInSucceeded, and later automatic sign-ins report onSignInSucceeded.
			synchronized(this){
				isUserSignInFinal = isUserSignIn;
				isUserSignIn = false;
			}
			
			if(isUserSignInFinal)
				loginCallback.onUserSignInSucceeded();
			else
				loginCallback.onSignInSucceeded();
		}
	}
}
