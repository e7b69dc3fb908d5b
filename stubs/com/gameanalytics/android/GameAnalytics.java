// Stand-in for the GameAnalytics SDK: the analytics service is never reached, so events are dropped.
package com.gameanalytics.android;

import android.content.Context;

public class GameAnalytics {

    public static void initialise(Context context, String secretKey, String gameKey) {
    }

    public static void initialise(Context context, String secretKey, String gameKey, String build) {
    }

    public static void setDebugLogLevel(int level) {
    }

    public static void setSendEventsInterval(int millis) {
    }

    /**
     * Installs no handler in this stub, so uncaught exceptions are not logged as the SDK's error
     * events.
     */
    public static void logUnhandledExceptions() {
    }

    public static void startSession(Context context) {
    }

    public static void stopSession() {
    }

    public static void newDesignEvent(String eventId, Float value) {
    }

    public static void newDesignEvent(String eventId, Float value, String area, Float x, Float y, Float z) {
    }

    public static void newBusinessEvent(String eventId, String currency, int amount, String area,
                                        Float x, Float y, Float z) {
    }

    public static void newUserEvent(String eventId, char gender, int birthYear, int friendCount) {
    }
}
