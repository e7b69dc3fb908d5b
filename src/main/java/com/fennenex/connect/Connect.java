/*
 * Sends form-encoded POST requests through one shared OkHttpClient held by a lazily created
 * singleton. execute resolves a relative URL, then builds a body from the caller's fields plus
 * ticket, deviceuid and tlast. tlast is the number of whole seconds since the previous response
 * was read. The timestamp behind tlast is shared state and is updated only after a response body
 * has been read in full. lastConnectionTime is kept apart, and execute never reads or writes it.
 */
package com.fennenex.connect;

import com.fennenex.data.Config;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Connect {
    private static Connect INSTANCE;
    private long lastConnectionTime;
    private long lastRequestTimestamp;
    private OkHttpClient client;

    private Connect() {
        this.lastConnectionTime = 0;
        // Starts at construction time, so the first request's tlast counts seconds since the
        // singleton was created.
        lastRequestTimestamp = System.currentTimeMillis();
        client = new OkHttpClient();
    }

    public static Connect getInstance() {
        if (INSTANCE == null)
            INSTANCE = new Connect();
        return INSTANCE;
    }

    public String execute(String url, Map<String, String> post) throws IOException {
        RequestBody requestBody = getRequestBody(post);
        url = getUrl(url);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("User-Agent", "FromTheBench Android Client")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Connection", "close")
                .addHeader("METHOD", "POST")
                .build();

        Response response = client.newCall(request).execute();
        // Reads the whole body into memory before the timestamp is updated.
        String raw = response.body().string();

        // Updated only after the body is read, so the next request's tlast is measured from when
        // this response finished.
        synchronized (this) {
            lastRequestTimestamp = System.currentTimeMillis();
        }

        return raw;
    }

    private String getUrl(String url) {
        // Null or empty becomes "". Anything starting with "http" or "www" is left as is.
        // Otherwise an uppercase first letter selects Config.url_services as the prefix and
        // anything else selects Config.gameURL: "Login" becomes url_services + "Login", and
        // "play.php" becomes gameURL + "play.php".
        if (url == null || url.length() == 0)
            url = "";
        else if (!url.startsWith("http") && !url.startsWith("www")) {
            if (url != null && url.length() > 0 && Character.isUpperCase(url.charAt(0)))
                url = Config.url_services + url;
            else
                url = Config.gameURL + url;
        }
        return url;
    }

    private RequestBody getRequestBody(Map<String, String> post) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (post != null) {
            Set<String> keys = post.keySet();
            for (String key : keys) {
                formBodyBuilder.add(key, post.get(key));
            }
        }
        // ticket is added only when it is non-empty, but deviceuid and tlast are added to every
        // body.
        if (Config.ticket != null && Config.ticket.length() > 0)
            formBodyBuilder.add("ticket", Config.ticket);
        formBodyBuilder.add("deviceuid", Config.deviceuid);
        formBodyBuilder.add("tlast", ""+getSecondEllapsed());
        return formBodyBuilder.build();
    }

    private synchronized int getSecondEllapsed() {
        // Integer division truncates, so 5,900 ms since the last response gives a tlast of 5.
        return (int) ((System.currentTimeMillis() - lastRequestTimestamp) / 1000L);
    }

    public synchronized long getLastConnectionTime() {
        return this.lastConnectionTime;
    }

    public synchronized void setLastConnectionTime(long newTime) {
        this.lastConnectionTime = newTime;
    }
}
