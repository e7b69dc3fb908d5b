/*
 * The constructor stores the activity and the requested clients. onStart records the current
 * activity and connects when connectOnStart is set and no connection is live, while
 * beginUserInitiatedSignIn forces connectOnStart on first. connect() checks Play services, builds
 * one GoogleApiClient with Games.API the first time, and registers this object for its callbacks.
 * The listener then learns the outcome through onConnected or onConnectionFailed.
 */
package com.fennenex.lib.playservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Gestiona la sesion de Google Play Games de la actividad: intenta conectar al arrancar
 * (si procede) o cuando el usuario lo pide, y avisa al listener del resultado.
 * Sin Google Play services disponibles la conexion falla y no hay cliente de API.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "GameHelper";
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/**
	 * Replaced by each onStart, so the availability check in connect() uses the latest activity.
	 */
	private Activity activity;
	private final int requestedClients;
	/**
	 * Null until the first connect() that finds Play services available; isSignedIn counts null as
	 * signed out.
	 */
	private GoogleApiClient apiClient;
	private GameHelperListener listener;
	private boolean debugLog = false;
	/**
	 * Defaults to true, so onStart connects unless setConnectOnStart(false) was called before it.
	 */
	private boolean connectOnStart = true;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
		this.requestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setListener(GameHelperListener listener) {
		this.listener = listener;
	}

	/**
	 * Does the same as setListener: it only stores the listener.
	 */
	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	/**
	 * The isSignedIn check stops repeated starts from calling connect on a client that is already
	 * connected.
	 */
	public void onStart(Activity activity) {
		this.activity = activity;
		if (connectOnStart && !isSignedIn()) connect();
	}

	public void onStop() {
	}

	/**
	 * Setting connectOnStart means later onStart calls also connect; the connection is attempted
	 * now unless already signed in.
	 */
	public void beginUserInitiatedSignIn() {
		connectOnStart = true;
		if (!isSignedIn()) connect();
	}

	public void signOut() {
		disconnect();
	}

	/**
	 * Keeps apiClient, so a later connect() reuses the same client; does nothing when no client
	 * was built.
	 */
	public void disconnect() {
		if (apiClient != null) apiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	private void connect() {
		int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		debugLog("Conectando (clientes " + requestedClients + "), Play services: " + available);
		// Any result other than SUCCESS reports onSignInFailed at once and builds no client.
		if (available != ConnectionResult.SUCCESS) {
			if (listener != null) listener.onSignInFailed();
			return;
		}
		// Built only once, so the existing client keeps the activity it was first built with.
		if (apiClient == null) apiClient = new GoogleApiClient.Builder(activity, this, this).addApi(Games.API).build();
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// The listener is optional; with none set, a successful connection is not reported.
		if (listener != null) listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The ConnectionResult is not inspected; every failure reaches the listener as
		// onSignInFailed.
		if (listener != null) listener.onSignInFailed();
	}

	/**
	 * Logs under TAG only after enableDebugLog(true).
	 */
	private void debugLog(String message) {
		if (debugLog) Log.d(TAG, message);
	}
}
