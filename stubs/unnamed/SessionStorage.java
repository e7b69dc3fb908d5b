// Stand-in for the vendored wappier SDK's missing session storage: the SDK's settings kept in
// SharedPreferences.
package unnamed;

import android.content.SharedPreferences;

public class SessionStorage {

    /** Key of the time the last OPEN event was let through. */
    private static final String LAST_OPEN = "last open timestamp";
    private static final long OPEN_PERIOD = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;

    public SessionStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** True at most once a day: an OPEN is tracked if none was in the last 24 hours. */
    public boolean shouldTrackOpen() {
        long now = System.currentTimeMillis();
        if (now - getLong(LAST_OPEN) < OPEN_PERIOD) return false;
        putLong(LAST_OPEN, now);
        return true;
    }
}
