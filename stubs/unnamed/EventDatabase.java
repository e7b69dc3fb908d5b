// Stand-in for the vendored wappier SDK's missing event store: each tracked event is kept as a JSON
// row in an SQLite table until EventFlusher has sent it.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDatabase {

    private static final String TABLE = "events";
    private static Helper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "wappier_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void init(Context context) {
        synchronized (EventDatabase.class) {
            if (helper == null) helper = new Helper(context.getApplicationContext());
        }
    }

    public void saveOpen(String referrer) {
        save(event("OPEN", referrer));
    }

    public void saveFirstRun(String downloadTimestamp, String firstRunTimestamp, String referrer) {
        JSONObject event = event("FIRST_RUN", referrer);
        put(event, "downloadTimestamp", downloadTimestamp);
        put(event, "firstRunTimestamp", firstRunTimestamp);
        save(event);
    }

    public void saveAction(String actionName, String referrer) {
        JSONObject event = event("INAPP_ACTION", referrer);
        put(event, "action", actionName);
        save(event);
    }

    public void savePurchase(double price, String currency, String orderId, JSONObject eventInfo,
                             String payload, String referrer) {
        JSONObject event = event("PURCHASE", referrer);
        put(event, "price", price);
        put(event, "currency", currency);
        put(event, "orderId", orderId);
        put(event, "eventInfo", eventInfo);
        put(event, "payload", payload);
        save(event);
    }

    public void saveTime(String time, String referrer) {
        JSONObject event = event("TIME_SPENT", referrer);
        put(event, "time", time);
        save(event);
    }

    /** The stored events, oldest first, at most {@code limit}; their row ids are added to {@code ids}. */
    JSONArray pending(int limit, List<Long> ids) {
        JSONArray events = new JSONArray();
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, null, null,
                null, null, "_id", String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                try {
                    events.put(new JSONObject(c.getString(1)));
                    ids.add(c.getLong(0));
                } catch (JSONException e) {
                    DebugLog.e("Dropping unreadable event: " + e.getMessage());
                    helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(c.getLong(0))});
                }
            }
        } finally {
            c.close();
        }
        return events;
    }

    void delete(List<Long> ids) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Long id : ids) db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static JSONObject event(String type, String referrer) {
        JSONObject event = new JSONObject();
        put(event, "type", type);
        put(event, "timestamp", System.currentTimeMillis());
        put(event, "referrer", referrer);
        return event;
    }

    private static void put(JSONObject event, String key, Object value) {
        try {
            event.put(key, value);
        } catch (JSONException e) {
            DebugLog.e("Bad event value for " + key + ": " + e.getMessage());
        }
    }

    private void save(JSONObject event) {
        if (helper == null) {
            DebugLog.e("Event database not initialized");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", event.toString());
        helper.getWritableDatabase().insert(TABLE, null, values);
        DebugLog.d("Stored event: " + event);
    }
}
