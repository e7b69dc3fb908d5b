// Stand-in for the vendored wappier SDK's missing flush layer: on a background thread, sends the
// stored events as one JSON POST to the events URL that Wappier names, with the installation's uuid
// and package; sent events are deleted, and the listener is told, only when the server accepts them.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFlusher {

    private static final String EVENTS_URL = "https://events.example/sdk/events";
    private static final int BATCH = 50;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final EventDatabase database = new EventDatabase();
    private SharedPreferences preferences;
    private String packageName;

    public void init(Context context) {
        database.init(context);
        preferences = context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        packageName = context.getPackageName();
    }

    public void flush(final FlushListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (send() && listener != null) listener.onCompletedFlush();
            }
        });
    }

    private boolean send() {
        List<Long> ids = new ArrayList<>();
        JSONArray events = database.pending(BATCH, ids);
        if (events.length() == 0) return true;
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("uuid", preferences.getString("uuid", null));
            body.put("package", packageName);
            body.put("events", events);
            connection = (HttpURLConnection) new URL(EVENTS_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                DebugLog.e("Events not accepted, HTTP " + code);
                return false;
            }
            database.delete(ids);
            preferences.edit().putLong("sent timestamp", System.currentTimeMillis()).apply();
            DebugLog.d("Sent " + ids.size() + " events");
            return true;
        } catch (IOException | JSONException e) {
            DebugLog.e("Events not sent: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
