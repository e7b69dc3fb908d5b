/*
 * Handles the message sent when the account web view flow ends. It always hides the account layout
 * in the Login screen first. Only when the bundle flag convertido is true does it clear the web
 * cookies and pass the parsed convertido_datos JSON to doFtbAccountSignUp.
 */
package com.fennenex.core.login.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;

import com.fennenex.core.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FtbAccountWebViewHandler extends Handler {

    private final Login login;

    public FtbAccountWebViewHandler(Login login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        login.findViewById(R.id.login_rl_ftb_account).setVisibility(View.GONE);

        if (msg.getData().getBoolean("convertido")) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are cleared before parsing, so they are gone even if the data then fails to
            // parse.
            cookieManager.setAcceptCookie(false);
            cookieManager.removeAllCookie();

            JSONObject json;
            try {
                json = new JSONObject(msg.getData().getString("convertido_datos"));
            } catch (JSONException e) {
                return;
            }
            login.doFtbAccountSignUp(json);
        }
    }
}
