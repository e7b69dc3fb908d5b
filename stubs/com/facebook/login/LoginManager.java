// Stand-in for the Facebook SDK's login manager: a login signs in the stand-in account (AccessToken) and the
// registered callback gets onSuccess; logOut signs it out.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;

public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken.setCurrentAccessToken(new AccessToken(new Date(System.currentTimeMillis() + 86400000L)));
        if (callback != null) callback.onSuccess(new LoginResult());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
