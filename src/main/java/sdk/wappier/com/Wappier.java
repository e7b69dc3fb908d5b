/*
 * Collects device and app attributes into public static fields when a session starts. It then
 * records analytics events (first run, open, in-app action, purchase, time spent) into an event
 * database and sends them through a flush layer. startSession must run first, because every
 * tracking method depends on the session storage and layers that initialize creates. When the
 * device is not registered, each event is stored only if timeElapsed allows its type. onResume and
 * onPause add up foreground time, and each onPause also triggers a flush.
 */
package sdk.wappier.com;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.CurrencyValidator;
import unnamed.DebugLog;
import unnamed.EventDatabase;
import unnamed.EventFlusher;
import unnamed.FlushListener;
import unnamed.SessionStorage;
import unnamed.UuidGenerator;

/**
 * This is singleton factory to get a new Wappier instance.
 */

public class Wappier implements FlushListener {

    /**
     * Threshold in milliseconds for accumulated foreground time: onPause saves a TIME_SPENT event
     * only when sTime exceeds it, so 15000 means more than 15 seconds.
     */
    public static final int MIN_TIME = 15000;

    /**
     * Protected, so callers normally obtain the shared object through getInstance.
     */
    protected Wappier() {}

    /**
     * Created on the first call to getInstance.
     */
    private static Wappier instance = null;

    /**
     * Loaded from session storage under "uuid", or generated once and written back, so later
     * starts reuse the same value.
     */
    public static String mUUID;

    /**
     * Assigned by initialize. trackAction, trackOpen, trackPurchase, trackTime and flush all
     * return early while it is still null.
     */
    public static Context sContext;

    /**
     * Built in initialize as a fixed SDK name and version, followed by "/Android/" and the OS
     * release string.
     */
    public static String sUserAgent;
    public static String sPackageName;
    /**
     * Read from session storage at startup and passed along with every saved event.
     */
    public static String sReferrer;
    /**
     * Written only by setCampaign; no other method here reads it.
     */
    public static String sCampaign;

    /**
     * Last known network-provider coordinates, or 0.0 when no fix is available or location access
     * throws SecurityException.
     */
    public static double sLatitude;
    public static double sLongitude;
    public static String sAppVersion;
    public static String sLanguage;
    public static String sCarrier;
    public static String sAndroidId;
    public static String sMACAddress;
    public static String sCountryCode;
    public static String sDeviceId;

    /**
     * elapsedRealtime value at the last resume. It is monotonic, so changes to the wall clock do
     * not distort measured durations.
     */
    public static long sOnResumeTime;
    /**
     * Foreground milliseconds summed over pause cycles but not yet saved; reset to 0 once a
     * TIME_SPENT event is written.
     */
    public static long sTime; // time spent

    /**
     * Both layers are created in initialize: tracking methods write through mDatabaseLayer, and
     * flush sends through mFlushLayer.
     */
    public static EventDatabase mDatabaseLayer;
    public static EventFlusher mFlushLayer;
    public static SessionStorage sSessionHandler;
    /**
     * Overwritten at startup from the stored "is device registered" flag, which defaults to true.
     */
    public static boolean sDeviceRegistered = true;

    /**
     * Returns Wappier instance
     */

    public static Wappier getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (instance == null) {
            instance = new Wappier();
        }
        return instance;
    }

    /**
     * Find the meta data boolean and returns its value
     */
    private boolean getMetaDataBoolean(String key) {
        ApplicationInfo app;
        Bundle bundle;
        boolean value = false;
        try {
            // Reads the host app's manifest meta-data through sContext, so this may run only after
            // initialize has assigned it.
            app = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            bundle = app.metaData;
            // A missing bundle, a missing key or a failed lookup all yield false.
            value = bundle != null && bundle.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Find the meta data string and returns its value
     */
    private String getMetaDataString(String key) {
        ApplicationInfo app;
        Bundle bundle;
        String value = null;
        try {
            app = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            bundle = app.metaData;
            // A null bundle throws here; the NullPointerException handler below then leaves the
            // result null.
            value = bundle.getString(key);
            if (value == null) {
                // Covers numeric meta-data: a number such as 42 is stored as an int, so getString
                // returns null and this yields "42". A key that is absent entirely yields "0",
                // since getInt defaults to 0.
                value = String.valueOf(bundle.getInt(key));
            }

        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch(NullPointerException e) {
            DebugLog.e("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return value;
    }

    /**
     * Init method which assigns all required values in order to start a session
     */
    private void initialize(Context context) {

        DebugLog.d("Initialization timestamp: " + String.valueOf(System.currentTimeMillis()));

        // With a null context, no static state is set, so the tracking methods that check sContext
        // keep returning early.
        if (context == null) {
            DebugLog.d("Application context is null");
            return;
        }

        // Must be assigned before getMetaDataBoolean, which reads the package manager through it.
        sContext = context;

        DebugLog.setEnabled(getMetaDataBoolean("wappier_debug") );

        // init session handler
        sSessionHandler = new SessionStorage(sContext.getSharedPreferences("PREFS_PRIVATE", context.MODE_PRIVATE));

        // auto onResume
        sOnResumeTime = SystemClock.elapsedRealtime();
        // A new session starts with no accumulated time, as though it had just been resumed.
        sTime = 0;

        // Runs before the referrer check at the end of this method, which measures elapsed time
        // from the stored install timestamp.
        setInstallationTime();

        // is device registered
        sDeviceRegistered = sSessionHandler.getBoolean("is device registered", true);

        // get referrer from sessionHandler if stored.
        sReferrer = sSessionHandler.getString("referrer");

        // init UUID
        String storedUUID = sSessionHandler.getString("uuid");
        // The first start generates and stores the id; later starts reuse the stored one.
        if(storedUUID == null) {
            mUUID = new UuidGenerator(context).generate().toString();
            sSessionHandler.putString("uuid", mUUID);
        } else {
            mUUID = storedUUID;
        }

        // init package name
        sPackageName = context.getPackageName();

        /**
         * get the location
         */
        double latitude;
        double longitude;
        // getLastKnownLocation throws SecurityException when location permission is missing; both
        // coordinates then fall back to 0.0.
        try {
            LocationManager locationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            Location lastKnownLocationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastKnownLocationNetwork != null) {
                longitude = lastKnownLocationNetwork.getLongitude();
            } else {
                longitude = 0.0;
            }
            sLongitude = longitude;

            if (lastKnownLocationNetwork != null) {
                latitude = lastKnownLocationNetwork.getLatitude();
            } else {
                latitude = 0.0;
            }
            sLatitude = latitude;
        } catch (SecurityException e) {
            sLongitude = 0.0;
            sLatitude = 0.0;
        }

        /**
         * get carrier
         */
        TelephonyManager tManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        sCarrier = tManager.getNetworkOperatorName();

        /**
         * get language and country code
         */
        sLanguage = Locale.getDefault().getLanguage();
        sCountryCode = Locale.getDefault().getCountry();

        /**
         * get android id
         */
        sAndroidId = Settings.Secure.getString(sContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        /**
         * get MAC Address
         */
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        sMACAddress = info.getMacAddress();

        /**
         * get Application version
         */
        sAppVersion = AppUtils.getAppVersion(sContext);

        /**
         * get SDK version
         */
        sUserAgent = "WappierSDK-" + "1.3.3" ;

        sUserAgent += "/Android/" + Build.VERSION.RELEASE;

        /**
         * Init the database
         */
        mDatabaseLayer = new EventDatabase();
        // The database must be initialised before trackFirstRun and trackOpen below, since both
        // save through it.
        mDatabaseLayer.init(context);

        /**
         * Init the flush layer
         */
        mFlushLayer = new EventFlusher();
        mFlushLayer.init(context);

        // Tracks Open & FirstRun
        trackFirstRun();
        // FIRST_RUN is recorded before OPEN on the very first start.
        trackOpen();

        // Checks if Install Referrer Intent Received in 5 mins

        boolean is_referrer_set = sSessionHandler.getBoolean("referrer_set", false);
        boolean no_gplay = sSessionHandler.getBoolean("no_gplay", false);

        // Checked only while no referrer has been marked as set and the no_gplay flag has not
        // already been stored.
        if (!is_referrer_set && !no_gplay) {
            long referrerIntentSetDate = sSessionHandler.getLong("install_ts");
            long currentDate = new Date().getTime();
            // 300000 ms is five minutes after install_ts. For example, with install at time t and
            // a start at t plus 301000, no_gplay becomes true, so later starts skip this check.
            if (currentDate - referrerIntentSetDate > 300000) {
                DebugLog.i("Receiver not run for " + 300000 + "ms. Classifying traffic as thirdPartyStore...");
                sSessionHandler.putBoolean("no_gplay", true);
            }
        }
    }

    /**
     * Set installation time.
     */
    public void setInstallationTime () {
        // A value of 0 counts as not yet stored.
        long saved_ts = sSessionHandler.getLong("install_ts");
        if (saved_ts == 0) {
            // Only the first recorded install time is kept; later calls leave it unchanged.
            Long installation_ts = new Date().getTime();
            sSessionHandler.putLong("install_ts", installation_ts);
        }
    }

    /**
     * Tells Wappier the duration your user spent within your app.
     */
    public void onResume() {
        // Restarts the interval that onPause measures.
        sOnResumeTime = SystemClock.elapsedRealtime();
        DebugLog.d("onResume: " + String.valueOf(sOnResumeTime));
    }

    /**
     * Tells Wappier the duration your user spent within your app.
     */
    public void onPause() {
        // Adds this foreground interval to the running total. For example, three 6-second visits
        // give 6000, then 12000 (not saved), then 18000, which exceeds MIN_TIME, so the third
        // pause saves 18000 and resets the total.
        long fromLastResumeToPauseTime = SystemClock.elapsedRealtime() - sOnResumeTime;
        sTime = sTime + fromLastResumeToPauseTime;
        if(sTime > MIN_TIME) {
            trackTime(sTime);
            sTime = 0;
        } else {
            DebugLog.d("Tracked time: " + String.valueOf(sTime));
            DebugLog.d("Tracked time is less than 15 seconds so isn't written to database");
        }
        // Sends events after tracking time.
        this.flush();
    }

    /**
     * Sets the campaign
     */
    public void setCampaign(String campaign) {
        DebugLog.d("Setting campaign to " + campaign);
        // Assigns the static field, so the value is shared by all instances.
        this.sCampaign = campaign;
    }

    /**
     * Create a session
     */
    public void startSession(Context context) {
        DebugLog.i("Environment: " + "https://events.example/sdk/events" + " -- Version: " + "1.3.3");
        DebugLog.i("Starting session...");

        // Sets up all the static state that the tracking and flush methods rely on.
        initialize(context);
    }

    /**
     * This method checks if the resend after period has passed and returns whether the given
     * event type should be saved
     */
    public boolean timeElapsed(String eventType) {


        boolean result = false;

        // The resend period and the store-when-unregistered option come from session storage; the
        // option defaults to true.
        long resendAfterPeriod = sSessionHandler.getLong("resend after period"); // milliseconds
        boolean storeNotReg = sSessionHandler.getBoolean("store_not_reged", true); // get store not registered option true for default
        DebugLog.d("Resend after period: " + String.valueOf(resendAfterPeriod / 1000) + " sec");

        long timeStamp = sSessionHandler.getLong("sent timestamp"); // milliseconds
        long timeElapsedAfterLastResponse = System.currentTimeMillis() - timeStamp;


        // Blocks saving only when the option is false and less than the resend period has passed
        // since "sent timestamp". For example, with a period of 60000 and 20000 elapsed, it logs
        // 40 sec and returns false.
        if (!storeNotReg && (timeElapsedAfterLastResponse < resendAfterPeriod)) {
            DebugLog.d("Event won't be saved. SDK will save events after " + String.valueOf((resendAfterPeriod - timeElapsedAfterLastResponse) / 1000 ) + " sec." );
            return false;
        }

        // OPEN depends on shouldTrackOpen; FIRST_RUN and PURCHASE give true; INAPP_ACTION,
        // TIME_SPENT and any other type give false.
        switch (eventType) {

            case "OPEN":
                if (sSessionHandler.shouldTrackOpen()) {
                    result = true;
                } else {
                    result = false;
                }

                break;
            case "FIRST_RUN":

                result = true;
                break;

            case "INAPP_ACTION":

                result = false;
                break;

            case "PURCHASE":

                result = true;
                break;

            case "TIME_SPENT":

                result = false;
                break;

            default:
                result = false;
        }
        return result;
    }

    /**
     * Track Action
     *
     * @param inappName name of the in-app action
     */
    public synchronized void trackAction(String inappName) {

        DebugLog.d("******* Tracking INAPP_ACTION *******");

        if (sContext == null) {
            DebugLog.d("Context is null");
            return;
        }


        // check if device is registered
        if (!sDeviceRegistered) {

            DebugLog.d("Device is not registered");

            if (timeElapsed("INAPP_ACTION")) {

                // Store Action

                if (!TextUtils.isEmpty(inappName)) {
                    mDatabaseLayer.saveAction(inappName, sReferrer);
                } else {
                    DebugLog.d("Action is empty");
                }
            }

            return;
        }


        // Store Action

        if (!TextUtils.isEmpty(inappName)) {
            mDatabaseLayer.saveAction(inappName, sReferrer);
        } else {
            DebugLog.d("Action is empty");
        }

    }

    /**
     * Track FirstRun
     */

    public synchronized void trackFirstRun() {

        // Check if FIRST_RUN tracked

        boolean isFirstLaunched = sSessionHandler.getBoolean("is first launched", true); // check if First Run tracked;

        // The flag defaults to true and is cleared before saving, so FIRST_RUN is saved once per
        // stored preferences, regardless of registration or the sContext check.
        if (isFirstLaunched) {

            DebugLog.d("******* Tracking FIRST_RUN *******");

            // Get Time
            String downloadTimestamp = sSessionHandler.getString("downloaded timestamp");
            // The download timestamp is read from session storage; this class never writes it, so
            // it may be null.
            String firstRunTimestamp = String.valueOf(System.currentTimeMillis());

            DebugLog.d("Download TimeStamp: " + downloadTimestamp);
            DebugLog.d("First run Timestamp: " + firstRunTimestamp);

            sSessionHandler.putBoolean("is first launched", false);

            // Store event
            mDatabaseLayer.saveFirstRun(downloadTimestamp, firstRunTimestamp, sReferrer);

        } else {
            DebugLog.d("FIRST_RUN already tracked. No FIRST_RUN is stored.");
        }

    }

    /**
     * Track Open
     */

    public synchronized void trackOpen() {

        DebugLog.d("******* Tracking OPEN *******");

        if (sContext == null) {
            DebugLog.d("Context is null");
            return;
        }


        // While unregistered, an OPEN is saved only if shouldTrackOpen allows it and the resend
        // window does not block it.
        if (!sDeviceRegistered) {

            DebugLog.d("Device is not registered");

            if (timeElapsed("OPEN")) {
                mDatabaseLayer.saveOpen(sReferrer);
            }
            return;
        }

        mDatabaseLayer.saveOpen(sReferrer);

    }

    /**
     * This method may be used when you want to track orders
     *
     * @param price    value which describes the amount of money spent
     * @param currency currency code
     * @param orderId  transaction id important for identifying unique orders
     */
    public void trackPurchase(double price, String currency, String orderId) {
        trackPurchase(price, currency, orderId, null, null, null);
    }

    /**
     * This method may be used when you want to track orders with additional information
     *
     * @param price    value which describes the amount of money spent
     * @param currency currency code
     * @param orderId  transaction id important for identifying unique orders
     * @param payload  additional (custom) information to be tracked with purchase event
     */
    public void trackPurchase(double price, String currency, String orderId,
                              String payload) {
        trackPurchase(price, currency, orderId, null, null, payload);
    }

    /**
     * Tracks a purchase with the product id and purchase token used for verification
     */
    public synchronized void trackPurchase(double price, String currency, String orderId, String skuId,
                                           String purchaseToken, String payload) {
        DebugLog.d("******* Tracking PURCHASE *******");

        // With org.json, putting a null value removes the key, so a missing SKU or token leaves
        // that field out of eventInfo.
        JSONObject eventInfo = new JSONObject();
        try {
            eventInfo.put("productId", skuId);
            eventInfo.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sContext == null) {
            DebugLog.d("Context is null");
            return;
        }


        // Check if revenue is set
        if ((price == 0)
                // check currency
                || (TextUtils.isEmpty(currency))
                // check transactionId
                || (TextUtils.isEmpty(orderId))
                ) {

            // The inner checks only log which inputs are missing, including the optional SKU and
            // token, before the method returns without saving.
            if(price <= 0) {
                DebugLog.d("Revenue should be a positive int value.");
            }

            if (TextUtils.isEmpty(currency)) {
                DebugLog.d("Currency code is empty.");
            }

            if (TextUtils.isEmpty(orderId)) {
                DebugLog.d("Google order id is empty.");
            }

            if (TextUtils.isEmpty(skuId)) {
                DebugLog.d("Verification will not be performed because the ProductId(SKU id) is empty. Please set the ProductId(SKU id) if you want to proceed with the verification(optional)");
            }

            if (TextUtils.isEmpty(purchaseToken)) {
                DebugLog.d("Verification will not be performed because the PurchaseToken is empty. Please set the purchaseToken if you want to proceed with the verification(optional)");
            }

            return;

        }else {

            // Complete inputs still need a currency code that CurrencyValidator accepts.
            if (!CurrencyValidator.isValid(currency)) {
                DebugLog.d("Currency code is not valid.");
                return;
            }

        }


        // PURCHASE always passes the switch in timeElapsed, so while unregistered only the resend
        // window can hold it back.
        if (!sDeviceRegistered) {

            DebugLog.d("Device is not registered");

            if (timeElapsed("PURCHASE")) {
                // Store event
                mDatabaseLayer.savePurchase(price, currency, orderId, eventInfo, payload,
                        sReferrer);
            }

            return;

        }

        // Store event
        mDatabaseLayer.savePurchase(price, currency, orderId, eventInfo, payload, sReferrer);
    }

    /**
     * Tracks Time
     * Auto-called when Application Pauses
     */

    public synchronized void trackTime(long time) {

        DebugLog.d("******* Tracking TIME_SPENT *******");

        if (sContext == null) {
            DebugLog.d("Context is null");
            return;
        }

        // check if device is registered
        if (!sDeviceRegistered) {

            DebugLog.d("Device is not registered");

            // timeElapsed returns false for TIME_SPENT on every path, so while unregistered no
            // time event is saved.
            if (timeElapsed("TIME_SPENT")) {

                // Store Time

                DebugLog.d("Tracking time");
                DebugLog.d("Tracked time: " + String.valueOf(time));
                mDatabaseLayer.saveTime(String.valueOf(time), sReferrer);
            }

            return;
        }


        // store the event
        DebugLog.d("Tracked time: " + String.valueOf(time));
        // The duration is stored as the decimal string of its milliseconds.
        mDatabaseLayer.saveTime(String.valueOf(time), sReferrer);

    }


    /**
     * Sends the stored events through the flush layer
     */
    public void flush() {
        DebugLog.d("******* Flush events *******");

        if (sContext == null) {
            DebugLog.d("Context is null");
            return;
        }

        // Unregistered devices flush without the network check that registered devices get below.
        if (!sDeviceRegistered) {
            DebugLog.d("Device is not registered");
            mFlushLayer.flush(this);
            return;
        }

        // With no network, this call sends nothing and returns silently.
        if (!AppUtils.isNetworkAvailable(sContext)) return;
        mFlushLayer.flush(this);
    }

    /**
     * Invoked by the flush layer, which receives this object as its listener; it only logs.
     */
    @Override
    public void onCompletedFlush() {
        DebugLog.d("******* Flushed events *******");
    }


}
