/*
 * Defines the Facebook integration the activity uses: setup with an activity, passing on activity
 * results, login and logout, game requests, help requests, sharing, deep-link fetching and event
 * logging. Login outcomes come back through FacebookManagerCallback, and the other calls report
 * through GenericCallback<T>.
 */
package com.fennenex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.appevents.AppEventsLogger;
import com.fennenex.model.facebook.RequestResult;

import java.util.List;

public interface FacebookManager {

    /**
     * Receives exactly one of success, cancel or error for a login made through login().
     */
    interface FacebookManagerCallback {
        void onFacebookLoginSuccess();

        void onFacebookLoginCancel();

        void onFacebookLoginError();
    }

    /**
     * onSuccess carries the result typed per call: a string list for friend requests, a
     * RequestResult for help requests and a Uri for deep links. onError carries no detail.
     */
    interface GenericCallback<T> {
        void onSuccess(T data);

        void onError();
    }

    void setCallback(FacebookManagerCallback facebookManagerCallback);

    void initialize(Activity activity);

    /**
     * Takes the host activity's result arguments unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void logout();

    void login(Activity activity);

    void addFacebookFriendsGameRequests(Activity activity, GenericCallback<List<String>> callback);

    void sendHelpRequestFacebookConfirmation(Activity activity, String requestId, String facebookId,
                                             String message, GenericCallback<Object> callback);

    void askFacebookFriendsForHelp(Activity activity, int requestType, String message,
                                   GenericCallback<RequestResult> genericCallback);

    /**
     * Uses a raw GenericCallback, so the type of the success data is unchecked here.
     */
    void loginWithCallback(Activity activity, GenericCallback genericCallback);

    void shareContent(Activity activity, String destinationFacebookId, String contentUrl,
                      String contentTitle, String imageUrl, String contentDescription);

    void fetchDeferredAppLinkData(Context context, Intent intent, GenericCallback<Uri> callback);

    /**
     * Gives callers the SDK's AppEventsLogger for sending app events.
     */
    AppEventsLogger getAppEventLogger();
}
