/*
 * Drives the login screen as the passive view of LoginPresenter. onCreate reads the launch extras
 * and hands the received data to the error manager when a previous error was passed in; otherwise
 * it prepares config, the database, click listeners and an embedded web page, then starts the
 * presenter. Clicks are forwarded to the presenter, which calls back through LoginView methods to
 * set texts, switch layouts, run cover animations, start Facebook sign-in, open the sign-up and
 * league screens, and finally launch MainActivity. Back-key handling reads shared state that the
 * presenter sets: isBackEnabled, plus a one-shot runnable with its checkBack flag.
 */
package com.fennenex.core.login.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.FMApplication;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.CommonActivity;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.login.login.presenter.LoginPresenter;
import com.fennenex.core.login.login.presenter.LoginView;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.mainactivity.MainDataHolder;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.services.UpdateCacheService;
import com.fennenex.lib.utils.ServiceHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.ConnectButton;
import com.fennenex.view.helplayer.HelpLayer;
import com.fennenex.view.helplayer.model.HelpType;
import com.gameanalytics.android.GameAnalytics;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Implements LoginView so the injected presenter can drive every visible change; the activity
 * itself keeps only back-key state, the WebView and the cover timer.
 */
public class  Login extends CommonActivity implements LoginView {

    /**************/
    /** MEMBERS ***/
    /**************/

    @Inject LoginPresenter presenter;

    /**
     * Read from the launch extra comingFromLogout; when true, an error in received_data does not
     * send the screen down the error path.
     */
    private boolean comingFromLogout;
    /**
     * Created in createFtbAccountWebView during onCreate, filled by loadFtbAccount and destroyed
     * in onDestroy.
     */
    private WebView webView;
    /**
     * Starts true but onCreate turns it off; while false the back key only hides the FTB panel and
     * the help layer. launchMainActivity turns it back on.
     */
    private boolean isBackEnabled = true;
    /**
     * One-shot action set by checkBackRunnable; it is cleared before it runs, so each stored
     * action runs on at most one back press.
     */
    private Runnable onBackPressAction = null;
    /**
     * Paired with onBackPressAction: when true the back press ends after the action runs, when
     * false it goes on to layer removal or exit.
     */
    private boolean checkBack = false;

    /**
     * Replaced by each startCoverTimer call and cancelled in onDestroy.
     */
    private Timer coverTimer;

    /****************/
    /** LIFECYCLE ***/
    /****************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Runs first so Compatibility.debuggable is already set for later readers such as
        // initGameAnalytics.
        setupDebugMode();
        // Injection must come before any use of presenter in initPresenter and in the click
        // listeners.
        injectDependencies();
        // Sets comingFromLogout, which loginMustGetClosed reads on the next step.
        processLauncherInfo();

        // Error path: when the screen was not reached through logout and received_data holds an
        // error or cannot be processed, the error manager gets the data and none of the login
        // setup runs.
        if ( loginMustGetClosed() ) {
            errorManager.processError(receivedData);
        } else {
            // Database, cache dir and display metrics are ready before the presenter starts.
            initPersistence();
            setInitialEnviromentValues();
            initPresenter();
            // Back stays disabled until launchMainActivity enables it again.
            setBackEnabled(false);
            hookListeners();
            // Builds the WebView in onCreate so the FTB button's click handler has a view to load
            // the page into.
            createFtbAccountWebView();
        }
    }

    private void hookListeners(){
        hookPlayListener();
        hookAccountLoginListener();
        hookFTBListener();
        hookFacebookListener();
        hookCancelListener();
        hookOptinTextListener();
    }

    /**
     * The only hook with a null check, so a layout without login_tv_optin is skipped here.
     */
    private void hookOptinTextListener(){
        View optIntextView = findViewById( R.id.login_tv_optin );
        if ( optIntextView == null ){
            return;
        }

        optIntextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOptinTextClick();
            }
        } );
    }

    private void hookCancelListener(){
        findViewById( R.id.login_bt_cancel ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });
    }

    private void hookFacebookListener(){
        findViewById( R.id.login_bt_facebook ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFacebookLoginButtonClick();
            }
        });
    }

    /**
     * Handled in the activity rather than by the presenter: it opens the embedded FTB account
     * page.
     */
    private void hookFTBListener() {
        findViewById(R.id.login_bt_ftb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFtbAccount();
            }
        });
    }

    private void hookAccountLoginListener(){
        findViewById( R.id.login_cb_account ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAccountLoginButtonClick();
            }
        });
    }

    private void hookPlayListener(){
        findViewById( R.id.login_bt_play ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayButtonClick();
            }
        });
    }

    private void setupDebugMode() {
        // Masks the debuggable bit out of the application flags; any nonzero result means the
        // build is debuggable.
        boolean isDebuggable =  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) );
        Compatibility.debuggable = isDebuggable;
    }

    private void injectDependencies() {
        // The cast requires the application class to be FMApplication; its inject call fills the
        // @Inject presenter field.
        FMApplication application = (FMApplication) getApplicationContext();
        application.inject(this);
    }

    private void processLauncherInfo() {
        // Extras may be absent; then comingFromLogout keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            comingFromLogout = extras.getBoolean("comingFromLogout");
        }
    }

    private boolean loginMustGetClosed() {
        // True only when the screen was not opened from logout and isPreviousError reports an
        // error.
        return !comingFromLogout && isPreviousError();
    }

    private boolean isPreviousError() {
        // When parsing succeeds, receivedData and lastReceivedData both refer to the parsed
        // object.
        String receivedStringData = getIntent().getStringExtra("received_data");
        // Starts true, so any exception while parsing or checking is swallowed and the data is
        // treated as an error.
        boolean isError = true;
        try {
            receivedData = new JSONObject(receivedStringData);
            lastReceivedData = receivedData;
            isError = ErrorManager.isError(receivedData);
        } catch(Exception e) {
        }
        return isError;
    }

    private void initPersistence() {
        Database.initialize(this);
    }

    private void setInitialEnviromentValues(){
        // Fills static Config values that later code reads, including the image prefix that is
        // also sent to the download service.
        Config.setCacheDir(getApplicationContext());
        Config.displayMetrics = getResources().getDisplayMetrics();
        Config.scale = getResources().getDisplayMetrics().density;
        Config.img_prefix = getResources().getString(R.string.img_cab);
    }

    private void createFtbAccountWebView(){
        cleanCookies();

        RelativeLayout rlWebViewContainer = ((RelativeLayout) findViewById(R.id.login_rl_ftb_account));

        webView = (WebView) rlWebViewContainer.findViewById(R.id.login_welcome_wv);
        // Exposes a WebAppInterface to the page's JavaScript under the name Android, with an
        // FtbAccountWebViewHandler bound to this activity, so the page can call back into the app.
        webView.addJavascriptInterface(new WebAppInterface(this, new FtbAccountWebViewHandler(this)), "Android");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Starts at 90 percent scale; wide viewport and overview mode then fit the page width to
        // the screen.
        webView.setInitialScale(90);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setSaveFormData(true);
        // Form data may be kept, but passwords are not saved.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, disk files included, and turning the app cache off make each load
        // fetch the page again.
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Gives the WebView focus so its inputs can take key events.
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        webView.getSettings().setLightTouchEnabled(true);
    }

    /**
     * Turns cookie acceptance on and syncs the cookie store before any page loads; acceptCookie
     * only reads the current setting.
     */
    private void cleanCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }

    private void initPresenter() {
        // The view is attached before initialize so the presenter already has a target for its
        // callbacks.
        presenter.setView(this);
        presenter.initialize();
    }

    /******************/
    /** LOGIN VIEW ****/
    /******************/

    @Override
    public void launchDownloadImageService(String initialImageList, String priority, String timeStamp) {
        // Checked by class name so a second call, or an instance still running from an earlier
        // launch, does not start another copy.
        boolean downloadServiceRuning = ServiceHelper.isServiceRunning(getApplicationContext(), "com.fennenex.lib.services.UpdateCacheService");
        if(!downloadServiceRuning) {
            // Passes the cache path, CDN base url, services url, image prefix and license,
            // together with the presenter's initial list, timestamp and priority.
            Intent intent = new Intent(this, UpdateCacheService.class);
            intent.putExtra("cachePathExtra", Config.ruta_images_cache);
            intent.putExtra("cdnUrlExtra", Config.cdn.getCdnBaseUrl());
            intent.putExtra("gameUrlExtra", Config.url_services);
            intent.putExtra("imagePreExtra", getString(R.string.img_cab));
            intent.putExtra("licenciaExtra", Config.lic);
            intent.putExtra("nameGeneratorExtra", 1);
            intent.putExtra("initialList", initialImageList);
            intent.putExtra("initialTimestamp", timeStamp);
            intent.putExtra("initialPriority", priority);
            startService(intent);
        } else {
            Functions.myLog("UpdateCacheService", "The service already exists. We are not launching it again.");
        }
    }

    @Override
    public void initGameAnalytics() {
        // Inicio de GameAnalytics
        String secretKey = Config.config_secret_game_analytics;
        String localization = Config.config_key_game_analytics;
        GameAnalytics.initialise(this, secretKey, localization);
        // The debug log level is changed only in debuggable builds, as detected by setupDebugMode.
        if(Compatibility.debuggable) {
            GameAnalytics.setDebugLogLevel(0);
        }
    }

    @Override
    public void initTextsFromRemote(JSONObject data, String updatesTxt) {
        // Lang is constructed for its effects; this method keeps no reference to the new instance.
        new Lang(data, updatesTxt);
    }

    @Override
    public void setLangResources() {
        Lang.setResources(getResources());
    }

    /**
     * Sign up for an account for FTB.
     * @param json JSONObject
     */
    public void doFtbAccountSignUp(JSONObject json) {
        // Pairs the device's unique id with the given JSON and lets the presenter carry out the
        // FTB sign-up.
        presenter.doFTBAccountSignUp( Compatibility.getUniqueUserID(getApplicationContext()), json);
    }

    private void loadFtbAccount(){
        // Se muestra el panel del cuadro.
        ((RelativeLayout) findViewById(R.id.login_rl_ftb_account)).setVisibility(View.VISIBLE);

        // Se carga contenido de la URL via WebView.
        webView.loadUrl(Config.config_url_ftbaccount);
    }

    @Override
    public void launchMainActivity(int delay) {

        // Resets SimpleAnimation's shared default interpolator to null before leaving login.
        SimpleAnimation.setDefaultInterpolator(null);

        // Back works again during the delay, before MainActivity starts.
        setBackEnabled(true);
        // The no-argument Handler is bound to the calling thread's looper, so the runnable runs on
        // that thread after delay milliseconds; a delay of 0 still waits for a later loop pass.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTransition(false);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Saves the current user id under last_user_id; apply writes it asynchronously.
                preferences
                        .edit()
                        .putInt("last_user_id", UserManager.getInstance().getUser().getId())
                        .apply();
                // The alarm controller is loaded from preferences first and then from its JSON, in
                // that order.
                AlarmController.getInstance().loadSharedPref(preferences);
                AlarmController.getInstance().loadJson();
                Intent intent = new Intent(Login.this, MainActivity.class);
                // Forwards every launch extra, received_data and comingFromLogout included, to
                // MainActivity.
                if(getIntent()!=null && getIntent().getExtras()!=null){
                    intent.putExtras( getIntent().getExtras() );
                }
                // MainDataHolder and the tutorial, built from the "tutorial" array, are both
                // filled before startActivity; getDataForHome is called once for each.
                MainDataHolder.DATA.setData(presenter.getDataForHome() );
                TutorialManager.getInstance().init(Data.getInstance(presenter.getDataForHome()).getJSONArray("tutorial").toJSONArray());
                initOrdinalNumbers();
                startActivity(intent);
                // finish removes login from the back stack, so back from MainActivity does not
                // return here.
                finish();
            }
        }, delay);
    }

    private void initOrdinalNumbers(){
        // Only the language is passed, so the Locale has no country part.
        Locale locale = new Locale( UserManager.getInstance().getUser().getLanguage());
        OrdinalNumbers.getInstance().setLocale(locale);
    }

    @Override
    public void checkBackRunnable(boolean flag, Runnable runnable) {
        // Stores a back action for the next back press; a later call replaces an action that has
        // not run yet.
        this.checkBack = flag;
        onBackPressAction = runnable;
    }

    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.isBackEnabled = backEnabled;
    }

    @Override
    public void onFacebookLoginSuccess() {
        // Only relays the event; the presenter continues the Facebook flow.
        presenter.onSignedInFacebook();
    }

    @Override
    public void fetchUserProfile() {
        // Requests the signed-in user's profile with the current access token; executeAsync
        // returns at once and the callback hands the profile JSON to the presenter.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject jFacebookProfile, GraphResponse response) {
                presenter.onFacebookProfileFetched( jFacebookProfile );
            }
        });

        request.executeAsync();
    }

    @Override
    public void showTeamPresentation() {
        // Request code 931 ties this launch to the first case in onActivityResult.
        Intent signUpActivityIntent = new Intent(this, SignUpAnimationActivity.class);
        // Opens the sign-up screen without a transition animation.
        signUpActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivityForResult(signUpActivityIntent, 931);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 931 comes from showTeamPresentation and 7 from launchLeagueSelector; other codes and
        // non-OK results are ignored.
        switch (requestCode){
            case 931:
                if(resultCode == RESULT_OK) {
                    // On RESULT_OK the result intent must carry nameSelected in its extras.
                    String nameSelected = data.getExtras().getString("nameSelected");
                    presenter.onManagerNameSelected(nameSelected);
                }
            break;

            case 7: {
                if ( resultCode == RESULT_OK ){
                    presenter.onTeamSelected();
                }
                break;
            }


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled, even while disabled; every other key goes to the
        // default handling.
        boolean processed = true;

        if(keyCode == KeyEvent.KEYCODE_BACK) {

            // These two steps run on every back press, even while back is disabled.
            hideFtbAccountIfVisible();
            checkHelpLayer();

            if ( isBackEnabled ) {

                // Precedence is a pending back action, then layer removal, then exit. If the
                // action ran without checkBack, the press still continues down this chain.
                if ( !executeBackActionIfAvailable() ){

                    if ( !removeLastLayerIfAvailable() ) {
                        // No layer is showing, so back leaves the app.
                        Functions.exit();
                    }
                }
            }
        } else {
            processed = super.onKeyDown(keyCode, event);
        }

        return processed;
    }

    private void checkHelpLayer(){
        // Looks up the help layer id through LayoutIds before removing that layer; the HelpLayer
        // close callback uses this same method.
        int safeHelpLayerId = LayoutIds.getInstance().getSafeLayoutId(R.layout.help);
        removeLayerById( safeHelpLayerId );
    }

    private void hideFtbAccountIfVisible(){
        if(findViewById(R.id.login_rl_ftb_account).getVisibility() == View.VISIBLE) {
            findViewById(R.id.login_rl_ftb_account).setVisibility(View.GONE);
        }
    }

    /**
     *
     * @return <code>true</code> if back was handled, <code>false</code> otherwise.
     */
    private boolean executeBackActionIfAvailable(){
        // Only a stored action with checkBack set reports the press as handled.
        boolean backHandled = false;

        if ( onBackPressAction != null ) {
            // Cleared before it runs, so the action cannot run twice, while a new action stored by
            // the action itself through checkBackRunnable is kept.
            Runnable backAction = onBackPressAction;
            onBackPressAction = null;

            if ( checkBack ) {
                // checkBack is reset only on this path; when the action runs without it, the flag
                // is already false.
                checkBack = false;
                backAction.run();
                backHandled = true;
            } else {
                backAction.run();
            }

        }

        return backHandled;
    }

    /**
     *
     * @return <code>true</code> if back was handled, <code>false</code> otherwise.
     */
    private boolean removeLastLayerIfAvailable(){
        boolean backHandled;

        // With a layer showing, back removes the last layer only while the mantenimiento layer is
        // present and otherwise exits the app. With no layer it returns false, and onKeyDown exits
        // instead.
        if (getLastLayer() != null) {
            if(getLayerById(R.layout.mantenimiento) != null){
                removeLastLayer();

                backHandled = true;
            } else {
                Functions.exit();
                backHandled = true;
            }
        } else {
            backHandled = false;
        }

        return backHandled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions open in onResume and close in onPause, and only when Config enables
        // them.
        if(Config.config_game_analytics_abierto) {
            GameAnalytics.startSession(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Config.config_game_analytics_abierto) {
            GameAnalytics.stopSession();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and cancels any pending cover timer task, so the cover callback is
        // not scheduled again for a destroyed screen.
        if(webView != null) {
            webView.destroy();
        }
        if(coverTimer != null) {
            coverTimer.cancel();
        }
        super.onDestroy();
    }

    /**************************/
    /** LOGIN VIEW SETTERS ****/
    /**************************/

    @Override
    public int getLicense() {
        return Config.lic;
    }

    @Override
    public String getDeviceUid() {
        return Compatibility.getUniqueUserID( getApplicationContext() );
    }

    @Override
    public String getDeviceMaker() {
        return Compatibility.getDeviceManufacturer();
    }

    @Override
    public String getAppVersion() {
        return Compatibility.getAppVersionName( getApplicationContext() );
    }

    @Override
    public String getDeviceModel(){
        return Compatibility.getDeviceModel();
    }

    @Override
    public String getDeviceScreen() {
        return Compatibility.getScreenSizeString( this );
    }

    @Override
    public String getUpdateTexts() {
        // Returns "0" when updatesTextos was never stored.
        return PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext())
                .getString("updatesTextos", "0");
    }

    @Override
    public String getUpdateImages() {
        // Returns an empty string when updatesImagenes was never stored.
        return PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext())
                .getString("updatesImagenes", "");
    }

    @Override
    public String getImagePrefix() {
        return getString(R.string.img_cab);
    }

    @Override
    public void setPlayAsGuestText(String text) {
        ((Button) findViewById( R.id.login_bt_play )).setText(text);
    }

    @Override
    public void setAccountLoginText(String text) {
        ((ConnectButton) findViewById( R.id.login_cb_account )).setText( text );
    }

    @Override
    public void setFacebookText(String text) {
        ( (Button) findViewById(R.id.login_bt_facebook) ).setText(text);
    }

    @Override
    public void setFTBAccountText(String text) {
        ((Button) findViewById(R.id.login_bt_ftb)).setText( text );
    }

    @Override
    public void setCancelText(String text) {
        ( (Button) findViewById(R.id.login_bt_cancel) ).setText( text );
    }

    @Override
    public void showFirstMenu() {
        findViewById( R.id.login_ll_first_menu ).setVisibility( View.VISIBLE );
    }

    @Override
    public void hideSecondMenu() {
        findViewById( R.id.login_ll_second_menu ).setVisibility( View.GONE );
    }

    @Override
    public void hideFirstMenu() {
        findViewById(R.id.login_ll_first_menu).setVisibility( View.GONE );
    }

    @Override
    public void showSecondMenu() {
        findViewById( R.id.login_ll_second_menu ).setVisibility( View.VISIBLE );
    }

    @Override
    public void setTeamShieldImage( String imageUrl ) {
        ImageView ivTeamShield = (ImageView) findViewById(R.id.login_special_edition_iv_team_shield);
        // Hands the URL and the target view to the shared image downloader.
        ImageDownloaderProvider.get().setImageCache(imageUrl, ivTeamShield);
    }

    @Override
    public void setPlayersImage(String imageUrl) {
        ImageView ivPlayers = (ImageView) findViewById(R.id.login_special_edition_iv_players);
        ImageDownloaderProvider.get().setImageCache( imageUrl, ivPlayers);
    }

    @Override
    public void setLogoImage(String imageUrl) {
        ImageView ivLogo = (ImageView) findViewById(R.id.login_special_edition_iv_logo);
        ImageDownloaderProvider.get().setImageCache(imageUrl, ivLogo);
    }

    @Override
    public void setBoxView() {
        // Replaces the whole content view; later lookups resolve against the login layout.
        setContentView(R.layout.login);
    }

    @Override
    public void setSpecialEditionView() {
        // Switches to the special edition layout, whose shield, bar, logo and player images the
        // animateSpecialEdition methods look up.
        setContentView( R.layout.login_special_edition );
    }

    @Override
    public void hideSpecialEditionCoverPlayers() {
        ImageView ivPlayers = ( (ImageView) findViewById(R.id.login_special_edition_iv_players) );
        // Alpha 0 hides the image but keeps its layout space; the matching animation brings the
        // alpha back.
        ivPlayers.setAlpha( 0f );
    }

    @Override
    public void hideSpecialEditionCoverOfficial() {
        ImageView ivTeamShield = ( (ImageView) findViewById(R.id.login_special_edition_iv_team_shield) );
        ivTeamShield.setAlpha( 0f );
    }

    @Override
    public void hideSpecialEditionCoverLogo() {
        ImageView ivLogo = ( (ImageView) findViewById(R.id.login_special_edition_iv_logo) );
        ivLogo.setAlpha( 0f );
    }

    @Override
    public void animateSpecialEditionCoverPlayers(int duration, int delay) {
        final ImageView ivPlayers = ( (ImageView) findViewById(R.id.login_special_edition_iv_players) );
        int [] screenLocation = new int[2];
        ivPlayers.getLocationOnScreen(screenLocation);

        // The start offset is the root height minus the view's screen Y. Example: a root height of
        // 1920 and a view top at 600 give translationY 1320, which puts the image's top at the
        // root's bottom when the root starts at screen top; it then slides up to 0.
        float translationYFrom = findViewById(R.id.login_rl_root).getHeight() - screenLocation[1];
        float translationYTo = 0;

        ObjectAnimator translationUp = ObjectAnimator.ofFloat(ivPlayers, "translationY", translationYFrom, translationYTo);
        translationUp.setDuration(duration);
        translationUp.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stays invisible through the start delay and appears only when the slide begins.
                ivPlayers.setAlpha(1f);
            }
        });
        translationUp.setInterpolator(new DecelerateInterpolator());
        translationUp.setStartDelay( delay );
        translationUp.start();
    }

    @Override
    public void startCoverTimer(int waitingTime) {
        // Any previous timer is cancelled first, so only one cover task is pending.
        if(coverTimer != null) {
            coverTimer.cancel();
        }
        coverTimer = new Timer();
        // After waitingTime milliseconds the task fires on the Timer's own thread and posts
        // onCoverClick to the main thread, acting as an automatic cover click.
        coverTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(getApplicationContext() != null) {
                    new MainThreadImpl().post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onCoverClick();
                        }
                    });
                }
            }
        }, waitingTime);
    }

    @Override
    public void animateSpecialEditionTeamShield(int duration, int delay) {
        ImageView ivTeamShield = ( (ImageView) findViewById(R.id.login_special_edition_iv_team_shield) );
        // Fades the shield from 0 to 1 after the delay on a decelerating curve.
        ObjectAnimator showShieldDelayed = ObjectAnimator.ofFloat(ivTeamShield, "alpha", 0, 1);
        showShieldDelayed.setDuration(duration);
        showShieldDelayed.setInterpolator(new DecelerateInterpolator());
        showShieldDelayed.setStartDelay( delay );
        showShieldDelayed.start();
    }

    @Override
    public void removeCoverListener() {
        findViewById(R.id.login_rl_root).setOnClickListener(null);
    }

    @Override
    public void animateSpecialEditionLogo( int duration, int delay ) {
        ImageView ivLogo = ( (ImageView) findViewById(R.id.login_special_edition_iv_logo) );
        ObjectAnimator showLogoDelayed = ObjectAnimator.ofFloat(ivLogo, "alpha", 0, 1);
        showLogoDelayed.setDuration(duration);
        showLogoDelayed.setInterpolator(new DecelerateInterpolator());
        showLogoDelayed.setStartDelay( delay );
        showLogoDelayed.start();
    }

    @Override
    public void setSocialButtonColor( int color ) {
        ConnectButton connectButton = ( (ConnectButton) findViewById(R.id.login_cb_account) );
        connectButton.setBackgroundColor( color );
    }

    @Override
    public void fadeOutSpecialEditionCoverShield() {
        View vShield = findViewById(R.id.login_special_edition_iv_shield);
        // A fixed 400 ms fade from fully visible to transparent, starting at once.
        ObjectAnimator fadeOutShield = ObjectAnimator.ofFloat(vShield, "alpha", 1, 0);
        fadeOutShield.setDuration(400);
        fadeOutShield.start();
    }

    @Override
    public void launchLeagueSelector() {
        // Request code 7 sends the result to presenter.onTeamSelected on RESULT_OK.
        Intent intent = LeagueSelector.newIntent(this );

        startActivityForResult( intent, 7 );
    }

    @Override
    public void setOptinText(Spanned text) {
        TextView tvOptin = (TextView) findViewById(R.id.login_tv_optin);
        tvOptin.setText(text);
    }

    @Override
    public void showPersonalDataInfo(HelpType helpType) {
        HelpLayer helpLayer = new HelpLayer(this);
        // Closing the help layer removes it through checkHelpLayer, the same removal the back key
        // uses.
        helpLayer.setHelpLayerCallback(new HelpLayer.HelpLayerCallback() {
            @Override
            public void finishHelpLayerView() {
                checkHelpLayer();
            }
        });
        // The layer is added before its help type is set.
        setLayer(helpLayer);
        helpLayer.setHelpType(helpType);
    }

    @Override
    public boolean isOptinChecked() {
        AnimCheckBox acbOptin = (AnimCheckBox) findViewById(R.id.login_acb_optin);
        return acbOptin.isChecked();
    }

    @Override
    public void showFTBButton() {
        findViewById(R.id.login_bt_ftb).setVisibility( View.VISIBLE );
    }

    @Override
    public void hideFTBHidden() {
        // GONE makes the button take no space.
        findViewById( R.id.login_bt_ftb).setVisibility( View.GONE );
    }

    @Override
    public void animateBoxBackground(int duration, int delay) {
        View vBackground = findViewById( R.id.login_cover_iv_background );
        // Alpha is forced to 0 at once so the background stays hidden through the start delay.
        vBackground.setAlpha( 0f );

        ObjectAnimator coverFadeIn = ObjectAnimator.ofFloat(vBackground, "alpha", 0, 1);
        coverFadeIn.setStartDelay( delay );
        coverFadeIn.setDuration(duration);
        coverFadeIn.start();

    }

    @Override
    public void animateBoxShine(int duration, int delay) {
        View vBackground = findViewById( R.id.login_cover_shine );
        vBackground.setAlpha( 0f );

        // Three values make one flash: alpha rises from 0 to 1 and falls back to 0 within
        // duration, so the shine ends invisible.
        ObjectAnimator coverFadeIn = ObjectAnimator.ofFloat(vBackground, "alpha", 0, 1, 0);
        coverFadeIn.setStartDelay( delay );
        coverFadeIn.setDuration(duration);
        coverFadeIn.start();

    }

    @Override
    public void animateBoxLiveFootball(final int duration, final int delay) {
        final View vRoot = findViewById( R.id.login_rl_root );
        final View vView = findViewById( R.id.login_cover_iv_live_football );

        // Hidden until its slide starts.
        vView.setAlpha(0f);


        final Runnable translationAnimation = new Runnable() {
            @Override
            public void run() {

                // Starts a full root width to the right and slides to its layout position.
                float xFrom = vRoot.getWidth() ;
                float xTo = 0f;

                ObjectAnimator coverLiveFootballAnimation = ObjectAnimator.ofFloat(vView, "translationX", xFrom, xTo);
                coverLiveFootballAnimation.setDuration(duration);
                coverLiveFootballAnimation.setStartDelay(delay);
                coverLiveFootballAnimation.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        vView.setAlpha(1f);
                    }
                });
                coverLiveFootballAnimation.start();
            }
        };

        // Posted to the view's queue so the root width is read on a later pass, after layout,
        // rather than while it may still be 0.
        vView.post(translationAnimation);

    }

    @Override
    public void animateBoxFootballer(final int duration, final int delay) {

        final View vView = findViewById( R.id.login_cover_iv_soccer );
        vView.setAlpha( 0f );
        final Runnable translationAnimation = new Runnable() {
            @Override
            public void run() {

                ObjectAnimator coverFadeAnimation = ObjectAnimator.ofFloat(vView, "alpha", 0f, 1f);
                coverFadeAnimation.setStartDelay( delay );
                // The fade lasts 20 percent of duration and shares the slide's delay. Example: a
                // duration of 1000 gives a 200 ms fade during a 1000 ms slide.
                coverFadeAnimation.setDuration( (int)(duration* 0.2) );
                coverFadeAnimation.start();

                // Starts shifted left by its own width and slides back to its layout position.
                float xFrom = -vView.getWidth();
                float xTo = 0f;

                ObjectAnimator coverLiveFootballAnimation = ObjectAnimator.ofFloat(vView, "translationX", xFrom, xTo);
                coverLiveFootballAnimation.setDuration(duration);
                coverLiveFootballAnimation.setStartDelay(delay);
                coverLiveFootballAnimation.start();
            }
        };

        vView.post(translationAnimation);

    }

    @Override
    public void animateBoxLines(int duration, int delay) {
        final View vView = findViewById( R.id.login_cover_iv_upper_shadow );
        vView.setAlpha(0f);
        final Runnable translationAnimation = new Runnable() {
            @Override
            public void run() {
                // Starts shifted right by its own width.
                float xFrom = vView.getWidth();
                float xTo = 0f;

                ObjectAnimator coverLiveFootballAnimation = ObjectAnimator.ofFloat(vView, "translationX", xFrom, xTo);
                coverLiveFootballAnimation.setDuration(duration);
                coverLiveFootballAnimation.setStartDelay(delay);
                coverLiveFootballAnimation.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        vView.setAlpha(1f);
                    }
                });
                coverLiveFootballAnimation.start();
            }
        };

        vView.post(translationAnimation);
    }

    @Override
    public void animateBoxLogo(int duration, int delay) {
        final View vView = findViewById( R.id.login_cover_iv_logo );
        vView.setAlpha(0f);
        final Runnable translationAnimation = new Runnable() {
            @Override
            public void run() {

                // Grows from 60 percent to full size; OvershootInterpolator with tension 2 goes
                // past 1 before settling at 1.
                float scaleFrom = .6f;
                float scaleTo = 1f;

                PropertyValuesHolder scale1 = PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo);
                PropertyValuesHolder scale2 = PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo);
                ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(vView, scale1, scale2);

                scale.setDuration(duration);
                scale.setInterpolator( new OvershootInterpolator( 2 ) );
                scale.setStartDelay( delay );

                scale.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        vView.setAlpha( 1f );
                    }
                });

                scale.start();
            }
        };

        vView.post(translationAnimation);
    }

    @Override
    public void animateBoxFadeOffBackground(int duration, int delay) {
        View vView = findViewById( R.id.login_cover_iv_background );
        fadeOffView( vView, duration, delay );
    }

    @Override
    public void animateBoxFadeOffFootballer(int duration, int delay) {
        View vView = findViewById( R.id.login_cover_iv_soccer );
        fadeOffView( vView, duration, delay );
    }

    @Override
    public void animateBoxFadeOffLines(int duration, int delay) {
        View vView = findViewById( R.id.login_cover_iv_upper_shadow );
        fadeOffView( vView, duration, delay );
    }

    @Override
    public void animateBoxFadeOffLogo(int duration, int delay) {
        View vView = findViewById( R.id.login_cover_iv_logo );
        fadeOffView( vView, duration, delay );
    }

    @Override
    public void animateBoxFadeOffKeep(int duration, int delay) {
        // The Keep fade targets the live football image.
        View vView = findViewById( R.id.login_cover_iv_live_football );
        fadeOffView( vView, duration, delay );
    }

    private void fadeOffView(View vView, int duration, int delay ){
        // Starts from the current alpha rather than 1, so a view that is still fading in fades out
        // without a jump.
        ObjectAnimator coverFadeOff = ObjectAnimator.ofFloat(vView, "alpha", vView.getAlpha(), 0f);
        coverFadeOff.setStartDelay( delay );
        coverFadeOff.setDuration(duration);
        coverFadeOff.start();
    }

    @Override
    public void animateSpecialEditionCoverBar( int duration, int delay ) {

        final View vBar = findViewById( R.id.login_special_edition_iv_bar );
        vBar.setAlpha(0f);

        int [] screenLocation = new int[2];
        vBar.getLocationOnScreen(screenLocation);

        // The offset is the bar's screen Y plus its height. Example: a Y of 1700 and a height of
        // 220 give 1920, so the bar slides up from that far below its place.
        float translationYFrom =  screenLocation[1] + vBar.getHeight();
        float translationYTo = 0;

        ObjectAnimator translationUp = ObjectAnimator.ofFloat(vBar, "translationY", translationYFrom, translationYTo);
        translationUp.setStartDelay( delay );
        translationUp.addListener( new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vBar.setAlpha(1f);
            }
        } );
        translationUp.setDuration(duration);
        translationUp.start();

    }

    @Override
    public void setBarImage(String imageUrl) {
        ImageView ivBar = (ImageView) findViewById(R.id.login_special_edition_iv_bar);
        ImageDownloaderProvider.get().setImageCache(imageUrl, ivBar);
    }

    @Override
    public void animateSpecialEditionShield(int duration, int delay) {
        View vShield = findViewById(R.id.login_special_edition_iv_shield);

        vShield.setAlpha(0f);

        // Shrinks from five times its size to normal while fading in; one animator drives all
        // three values, so they share duration and delay.
        float scaleInitial = 5f;
        PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat( "scaleX", scaleInitial, 1f );
        PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", scaleInitial, 1f);
        PropertyValuesHolder alphaHolder =  PropertyValuesHolder.ofFloat("alpha", 0f, 1f );

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder( vShield, scaleHolderX, scaleHolderY, alphaHolder);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay( delay );
        objectAnimator.start();
    }

    @Override
    public void setShieldImage( String imageURL ) {
        ImageView ivShield = (ImageView) findViewById(R.id.login_special_edition_iv_shield);
        ImageDownloaderProvider.get().setImageCache( imageURL, ivShield);
    }

    @Override
    public void setRegisterWithFacebookText(String text) {
        ((TextView) findViewById(R.id.login_tv_register_with_facebook)).setText(text);
    }

    @Override
    public void showAcceptLegalMessageDialog(String title, SpannableString spannableMessage, String employeeImage, String textAccept, String textCancel) {

        DialogBuilder dialogBuilder = new DialogBuilderImpl( this );
        // The cast requires the BASIC builder to be a BasicBuilder.
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder( DialogType.BASIC );

        basicBuilder.setTitle( title );
        basicBuilder.setMessage( spannableMessage );
        basicBuilder.loadEmployeeImage( employeeImage );
        basicBuilder.setOKButton(textAccept, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAcceptLegalMessageAcceptButtonClick();
            }
        });
        // Cancel gets no listener, so only the accept button reaches the presenter.
        basicBuilder.setCancelButton( textCancel, null );

        basicBuilder.show();
    }

    @Override
    public void setOptinChecked() {
        ((AnimCheckBox) findViewById(R.id.login_acb_optin)).setChecked( true );
    }

    @Override
    public void launchFacebookSDKLoginProcess() {
        // facebookManager starts the SDK login with this activity as its host.
        facebookManager.login( this );
    }
}
