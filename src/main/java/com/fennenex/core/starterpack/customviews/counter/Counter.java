/*
 * A centered horizontal view that shows a duration given in seconds as days, hours, minutes and
 * seconds. On construction it inflates its layout, gathers each unit's label and value text views
 * into maps keyed by unit, fills in fixed label texts and shows zero. setTime splits the seconds
 * into per-unit amounts in the time map and then writes each amount, padded to two digits, into
 * its value view.
 */
package com.fennenex.core.starterpack.customviews.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

import java.util.HashMap;
import java.util.Map;

public class Counter extends LinearLayout {

    private Map<TIMEUNIT, TextView> tvLabels;
    private Map<TIMEUNIT, TextView> tvValues;
    private Map<TIMEUNIT, Integer> time;

    public Counter(Context context) {
        super(context);
        init();
    }

    public Counter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Counter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: inflateViews creates and fills the view maps that loadTexts and setTime
     * read, so calling either earlier would throw a NullPointerException.
     */
    private void init() {
        time = new HashMap<>();
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        inflateViews();
        loadTexts();
        // Starts every unit at "00" until a real time is set.
        setTime(0);
    }

    private void loadTexts() {
        tvLabels.get(TIMEUNIT.DAYS).setText("DAYS");
        tvLabels.get(TIMEUNIT.HOURS).setText("HRS");
        tvLabels.get(TIMEUNIT.MINUTES).setText("MIN");
        tvLabels.get(TIMEUNIT.SECONDS).setText("SEC");
    }

    private void inflateViews() {
        //Inflate the layout
        Layer.inflar(getContext(), R.layout.counter, this, true);
        Views vw = new Views(this);

        //Obtain the label text views
        tvLabels = new HashMap<>();
        tvLabels.put(TIMEUNIT.DAYS, (TextView) vw.get(R.id.counter_tv_days_label));
        tvLabels.put(TIMEUNIT.HOURS, (TextView) vw.get(R.id.counter_tv_hours_label));
        tvLabels.put(TIMEUNIT.MINUTES, (TextView) vw.get(R.id.counter_tv_minutes_label));
        tvLabels.put(TIMEUNIT.SECONDS, (TextView) vw.get(R.id.counter_tv_seconds_label));

        //Obtain the value text views
        tvValues = new HashMap<>();
        tvValues.put(TIMEUNIT.DAYS, (TextView) vw.get(R.id.counter_tv_days_value));
        tvValues.put(TIMEUNIT.HOURS, (TextView) vw.get(R.id.counter_tv_hours_value));
        tvValues.put(TIMEUNIT.MINUTES, (TextView) vw.get(R.id.counter_tv_minutes_value));
        tvValues.put(TIMEUNIT.SECONDS, (TextView) vw.get(R.id.counter_tv_seconds_value));
    }

    /**
     * Example: 90061 splits as 90061 / 86400 = 1 day with 3661 left, 3661 / 3600 = 1 hour with 61
     * left, and 61 / 60 = 1 minute with 1 second left, so the view shows 01, 01, 01, 01.
     */
    public void setTime(long timeInSeconds) {
        formatSeconds(timeInSeconds);
        writeTimeToCounter();
    }

    private void writeTimeToCounter() {
        // Every unit needs an entry in both tvValues and time, which inflateViews and
        // formatSeconds provide.
        for(TIMEUNIT timeunit : TIMEUNIT.values()) {
            tvValues.get(timeunit).setText(formatTime(time.get(timeunit)));
        }
    }
    
    /**
     * Days are not capped, so a large amount of days shows as three or more digits.
     */
    private void formatSeconds(long secondsAmount) {
        //Obtain the days
        int days = (int) (secondsAmount / 86400);
        secondsAmount %= 86400;

        //Obtain the hours
        int hours = (int) (secondsAmount / 3600);
        secondsAmount %= 3600;

        //Obtain the minutes
        int mins = (int) (secondsAmount / 60);
        secondsAmount %= 60;

        //Obtain the rest of seconds
        int seconds = (int) secondsAmount;

        //Store the data in the map
        time.put(TIMEUNIT.DAYS, days);
        time.put(TIMEUNIT.HOURS, hours);
        time.put(TIMEUNIT.MINUTES, mins);
        time.put(TIMEUNIT.SECONDS, seconds);
    }

    private String formatTime(int time) {
        // Pads single digits with a leading zero, so 7 becomes "07" while 12 stays "12".
        return time >= 10 ? String.valueOf(time) : String.format("0%s", time);
    }
    
    private enum TIMEUNIT {
        DAYS, HOURS, MINUTES, SECONDS;
    }
}
