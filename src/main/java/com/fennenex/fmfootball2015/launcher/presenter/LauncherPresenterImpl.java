/*
 * Runs the launch screen. initialize() reads the license, game URL and version from resources and
 * fills the static Config fields. It then clears notifications, starts crash reporting, the
 * database and the image downloader, resolves a deep link, and asks LoadCanvasUrlImpl for the
 * canvas configuration. That request calls back into onCanvasUrlLoaded, which installs the
 * server-supplied URLs, saves the device token and launches Login, or into notifyConnectionError,
 * which is forwarded to the view. State is shared through static Config fields and the DeepLink
 * singleton.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.login.login.Login;
import com.fennenex.data.Config;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrl;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrlImpl;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.presenter.BasePresenterImpl;

public class LauncherPresenterImpl extends BasePresenterImpl implements LauncherPresenter, LoadCanvasUrl.LoadCanvasUrlCallback {
	private LauncherView view;
	private Context context;

	private int license;
	private String gameUrl;
	private String appVersion;

	//LIFECYCLE

	@Override
	public void initialize() {
		// Every later step reads view or context, so this cast and lookup must run first.
		view = (LauncherView) super.view;
		context = view.getApplicationContext();
		loadBrand();
		// Reads the URL from the view, not the gameUrl field, so it can run before
		// loadLicenseAndUrl. substring(0, 4) keeps four characters of the version name, e.g.
		// "2.15.3" gives "<url>/2.15/services/", and throws if the name is shorter.
		// loadCanvasParams later overwrites this value.
		buildMockServicesUrl();
		// loadParams and loadCanvasUrl read license and appVersion, so this must precede them.
		loadLicenseAndUrl();
		loadParams();
		loadDebugLevel();
		clearNotifications();
		// initCrashlytics reads Config.deviceuid, which loadParams sets, so this call must stay
		// after loadParams.
		initLibraries();
		loadDeepLink();
		loadCanvasUrl();
	}

	private void loadBrand(){
		view.animateBrand();
	}

	private void buildMockServicesUrl(){
		Config.url_services = view.getGameUrl()+"/"+(view.getVersionName().substring(0, 4))+"/services/";
	}

	private void loadCanvasUrl() {
		// The result comes back through this presenter's onCanvasUrlLoaded or
		// notifyConnectionError.
		LoadCanvasUrl loadCanvasUrl = new LoadCanvasUrlImpl(license, appVersion);
		loadCanvasUrl.execute(this);
	}

	private void loadParams() {

		Config.deviceuid = Compatibility.getUniqueUserID(context);
		Config.lic = this.license;
		UserManager.getInstance().getUser().setFranchiseId(this.license);
		Config.ticket = "";

		Config.launcherpackage = view.getClassName();
	}

	private void loadDebugLevel() {
		String packageName = context.getPackageName();
		try {
			// Tests the FLAG_DEBUGGABLE bit in the application flags. Any lookup failure counts as
			// not debuggable.
			Compatibility.debuggable = (context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
		catch (Exception e){
			Compatibility.debuggable = false;
		}
	}

	private void clearNotifications() {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
	}

	private void initLibraries(){
		initCrashlytics();
		initDatabase();
		ImageDownloaderProvider.get().initialize(context);
	}

	private void initDatabase(){
		Database.initialize(context);
	}

	private void loadDeepLink(){
		Config.config_has_data = false;
		Intent intent = view.getIntent();
		if(intent != null) {
			DeepLink.getInstance().loadDeepLink(intent.getData());
		}

		// The Facebook lookup runs only when the launch intent gave no deep link. Its result
		// arrives in onFacebookDeepLinkLoaded.
		if (!DeepLink.getInstance().hasDeepLink()){
			view.loadFacebookDeepLink();
		}
	}

	private void loadLicenseAndUrl(){
		// Throws NumberFormatException if the lic string resource is not an integer.
		this.license = Integer.parseInt(context.getString(R.string.lic));
		this.gameUrl = context.getString(R.string.game_url);
		this.appVersion = Compatibility.getAppVersionName(context);
	}

	private void initCrashlytics(){
		Crashlytics.setString("deviceuuid", Config.deviceuid);
	}

	// LISTENERS

	@Override
	public void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration) {
		loadCanvasParams(canvasConfiguration);
		// Canvas params go first so that Config.config_gcm_senderid is set before the token is
		// saved.
		saveGoogleCloudMessagingDeviceToken();
		startGame(canvasConfiguration);
	}

	@Override
	public void notifyConnectionError() {
		view.notifyConnectionError();
	}

	//METODOS PRIVADOS

	private void saveGoogleCloudMessagingDeviceToken() {
		SaveDeviceToken saveDeviceToken = new SaveDeviceTokenImpl();
		saveDeviceToken.execute(view.getApplicationContext());
	}

	private void startGame(CanvasConfiguration canvasConfiguration) {
		Intent intent = new Intent(context, Login.class);
		addNotificationBundle(intent);
		intent.putExtra("received_data", canvasConfiguration.getRawResponse());
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		view.goToGame(intent);
	}

	private void addNotificationBundle(Intent intent) {
		Intent oldIntent = view.getIntent();
		if(oldIntent != null && oldIntent.getExtras() != null){
			Bundle notificationBundle = oldIntent.getExtras().getBundle("notificacion");
			if(notificationBundle != null){
				intent.putExtra("notificacion", notificationBundle);
			}
			// Copies every extra of the launch intent, which puts "notificacion" again with the
			// same bundle.
			intent.putExtras(oldIntent.getExtras());
		}
	}

	private void loadCanvasParams(CanvasConfiguration canvasConfiguration) {
		Config.gameURL = canvasConfiguration.getFtbConfigData().getUrl()+(canvasConfiguration.getFtbConfigData().getUrl().endsWith("/")?"":"/")+"android/";
		Config.url_services = canvasConfiguration.getFtbConfigData().getUrlServices();
		Config.config_gcm_senderid = canvasConfiguration.getFtbConfigData().getConfigGcmSenderid();
	}

	@Override
	public void onFacebookDeepLinkLoaded(Uri appLinkData) {
		// Stores the Facebook link in the same singleton that loadDeepLink fills from the intent.
		DeepLink.getInstance().loadDeepLink(appLinkData);
	}
}
