/*
 * Counts down one unit per second on a Timer and posts the remaining time to a TextView. Once the
 * count drops below zero, it runs an end callback and stops.
 */
package com.fennenex.data;

import android.widget.TextView;

import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class Contador{
    private Timer t;
    private TimerTask tt;
    private TextView display;
    private Runnable rEnd;
    private long restante;

    public Contador(long restant, TextView disp, Runnable re){
        this(restant, disp, re, false);
    }

    public Contador(long restant, TextView disp, Runnable re, final boolean cronoTorneos){
        restante = restant;
        display = disp;
        rEnd = re;
        tt = new TimerTask() {
            @Override
            public void run() {
                // The count drops before the check, so a start of 3 shows 2, 1 and 0 on the first
                // three ticks, and the fourth tick runs rEnd and stops.
                restante--;
                if(restante<0){
                    if(rEnd!=null)
                        rEnd.run();
                    stop();
                }
                else{
                    if(display!=null)
                        display.post(new Runnable() {
                            @Override
                            public void run() {
                                if(display!=null)
                                    display.setText(cronoTorneos ? Functions.getFormattedTextFromSecsTorneos(restante) : Functions.getFormattedTextFromSecs(restante));
                            }
                        });
                }
            }
        };
        t = new Timer();
    }

    public void start(){
        // The task and the Timer can be scheduled only once; calling start again, or after stop,
        // throws IllegalStateException.
        if(t!=null)
            t.schedule(tt, 0, 1000);
    }

    public void stop(){
        if(t!=null) t.cancel();
        if(tt!=null) tt.cancel();
    }
}
