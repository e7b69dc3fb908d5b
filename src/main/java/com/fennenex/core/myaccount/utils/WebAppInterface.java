/*
 * Lets JavaScript in a WebView signal the app. Each @JavascriptInterface method can be called from
 * page script and posts a Message to the handler. A boolean key in the message data ("salir" or
 * "convertido") tells the receiver which event occurred. The handler delivers the message on its
 * own looper thread, away from the bridge thread the call arrives on.
 */
package com.fennenex.core.myaccount.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
    Context context;
    Handler handler;

    public WebAppInterface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @JavascriptInterface
    public void salir() {
        Message msg = new Message();
        msg.getData().putBoolean("salir", true);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void creationSuccess(String datos) {
        Message msg = new Message();
        msg.getData().putBoolean("convertido", true);
        // The script's string is passed through untouched for the handler to interpret.
        msg.getData().putString("convertido_datos", datos);
        handler.sendMessage(msg);
    }

}
