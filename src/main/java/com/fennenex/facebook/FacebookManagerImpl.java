/*
 * Wraps the Facebook SDK behind FacebookManager to provide login, game request dialogs, feed
 * sharing, deferred app link lookup and app event logging. initialize must run first, because it
 * creates the one CallbackManager that login and every GameRequestDialog register with.
 * onActivityResult feeds activity results into that CallbackManager so those registered callbacks
 * fire. Login outcomes reach this object's own FacebookCallback methods, which notify the
 * FacebookManagerCallback set through setCallback and then the GenericCallback stored by
 * loginWithCallback. Dialog outcomes go straight to the callback passed into each dialog method.
 */
package com.fennenex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bolts.AppLinks;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.fennenex.data.Config;
import com.fennenex.model.facebook.RequestResult;

import java.util.Collections;
import java.util.List;

public class FacebookManagerImpl implements FacebookManager, com.facebook.FacebookCallback<LoginResult> {

    private FacebookManagerCallback facebookManagerCallback;
    /**
     * Set by loginWithCallback and kept for every later login result, including logins started
     * through plain login, until another loginWithCallback replaces it.
     */
    private GenericCallback<Object> genericCallback;
    private CallbackManager callbackManager;
    private AppEventsLogger appEventsLogger;
    private LoginManager loginManager;

    @Override
    public void setCallback(FacebookManagerCallback facebookManagerCallback) {
        this.facebookManagerCallback = facebookManagerCallback;
    }

    @Override
    public void initialize(Activity activity) {
        // Every other method uses callbackManager or loginManager, so they need this call first;
        // before it, those fields are null.
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, this);
        appEventsLogger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The stored genericCallback is only notified inside this check, so a loginWithCallback
        // caller hears back only when setCallback has also been given a non-null callback.
        if(facebookManagerCallback != null) {
            facebookManagerCallback.onFacebookLoginSuccess();
            if(genericCallback != null)
                genericCallback.onSuccess(null);
        }
    }

    @Override
    public void onCancel() {
        if(facebookManagerCallback != null) {
            facebookManagerCallback.onFacebookLoginCancel();
            // A cancelled login and a failed login both reach genericCallback as onError, so its
            // caller cannot tell the two apart; only the FacebookManagerCallback sees the
            // difference.
            if(genericCallback != null)
                genericCallback.onError();
        }
    }

    @Override
    public void onError(FacebookException error) {
        if(facebookManagerCallback != null) {
            facebookManagerCallback.onFacebookLoginError();
            if(genericCallback != null)
                genericCallback.onError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting activity's onActivityResult, or the login and dialog
        // callbacks registered on callbackManager never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        loginManager.logOut();
    }

    @Override
    public void login(Activity activity) {
        // Returns before the login finishes; the result arrives later through onSuccess, onCancel
        // or onError on this object.
        loginManager.logInWithReadPermissions(activity, Config.getFBDefaultPermisions());
    }

    @Override
    public void addFacebookFriendsGameRequests(Activity activity, final GenericCallback<List<String>> callback) {
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        // Each call builds a fresh dialog and registers it on the shared callbackManager, so its
        // result also depends on onActivityResult being forwarded.
        gameRequestDialog.registerCallback(callbackManager,
                new com.facebook.FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        // Passes on the recipient ids exactly as the dialog reports them.
                        callback.onSuccess(result.getRequestRecipients());
                    }

                    public void onCancel() {
                        callback.onError();
                    }

                    public void onError(FacebookException error) {
                        callback.onError();
                    }
                });
        // The APP_NON_USERS filter limits the friend picker to people who do not use the app yet.
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage("Play now!")
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .build();
        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void sendHelpRequestFacebookConfirmation(Activity activity, String requestId,
                                                    String facebookId, String message,
                                                    final GenericCallback<Object> callback) {
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager,
                new com.facebook.FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        callback.onSuccess(null);
                    }

                    public void onCancel() {
                        callback.onError();
                    }

                    public void onError(FacebookException error) {
                        callback.onError();
                    }
                });
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(message)
                .setRecipients(Collections.singletonList(facebookId))
                .build();
        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void askFacebookFriendsForHelp(Activity activity, final int requestType, String message,
                                          final GenericCallback<RequestResult> genericCallback) {
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager,
                new com.facebook.FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        // Pairs the id of the sent request with its recipient ids so the caller
                        // can match later replies to this request.
                        RequestResult helpRequest = new RequestResult(result.getRequestId(),
                                result.getRequestRecipients());
                        genericCallback.onSuccess(helpRequest);
                    }

                    public void onCancel() {
                        genericCallback.onError();
                    }

                    public void onError(FacebookException error) {
                        genericCallback.onError();
                    }
                });

        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(message)
                .setData(requestType + "")
                .build();

        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void loginWithCallback(Activity activity, final GenericCallback genericCallback) {
        // Stored before the login starts so the asynchronous login callbacks can find it.
        this.genericCallback = genericCallback;
        login(activity);
    }

    @Override
    public void shareContent(Activity activity, String destinationFacebookId, String contentUrl,
                             String contentTitle, String imageUrl, String contentDescription) {
        ShareFeedContent linkContent = new ShareFeedContent.Builder()
                .setLinkName(contentTitle)
                .setLinkDescription(contentDescription)
                .setLink(contentUrl)
                .setLinkCaption(imageUrl)
                .setToId(destinationFacebookId)
                .build();

        // No callback is registered on this dialog, so the caller is not told whether the share
        // went through.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(linkContent);
    }

    @Override
    public void fetchDeferredAppLinkData(final Context context, final Intent intent,
                                         final GenericCallback<Uri> callback) {
        AppLinkData.fetchDeferredAppLinkData(context,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // With no deferred app link data, falls back to the target URL that Bolts
                        // reads from the inbound intent; onError fires only when neither source
                        // yields a URI.
                        if (appLinkData == null) {
                            Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(context, intent);
                            if (targetUrl != null) {
                                callback.onSuccess(targetUrl);
                            } else {
                                callback.onError();
                            }
                        } else {
                            Uri targetUri = appLinkData.getTargetUri();
                            if (targetUri != null) {
                                callback.onSuccess(targetUri);
                            } else {
                                callback.onError();
                            }
                        }
                    }
                });
    }

    @Override
    public AppEventsLogger getAppEventLogger() {
        // Null until initialize has created the logger for the activity.
        return appEventsLogger;
    }
}
