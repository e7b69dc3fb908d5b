/*
 * Waits in one-second sleeps until the configured number of seconds has passed since run began,
 * then posts one "Metrics/storeMetric" request with the event name, unless kill was called first.
 * execute hands this object to the inherited threadExecutor, which is what calls run. The isAlive
 * flag is the only state shared between run and kill.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirstSecondsImpl extends InteractorImpl implements FirstSeconds {
    private static final int THREAD_WAITING = 1000;
    private int timeout;
    private String eventName;
    private boolean isAlive;

    public FirstSecondsImpl(String metricName, int timeoutInSeconds) {
        super();
        // Seconds become milliseconds, so 30 gives 30000.
        this.timeout = timeoutInSeconds * 1000;
        this.eventName = metricName;
        this.isAlive = true;
    }

    @Override
    public void run() {
        long currentMillis = System.currentTimeMillis();
        // This starts near zero, so the loop is skipped only when the timeout is zero or negative.
        long timeToWait = System.currentTimeMillis() - currentMillis;
        boolean waitMore = timeToWait < timeout;
        while (isAlive && waitMore) {
            try {
                // A kill is noticed only after the current sleep ends, so stopping can take up to
                // 1000 ms. An interrupt only prints a trace, and the loop goes on.
                Thread.sleep(THREAD_WAITING);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timeToWait = System.currentTimeMillis() - currentMillis;
            waitMore = timeToWait < timeout;
        }

        // Checked again so that a kill during the last sleep still stops the send.
        if (isAlive) {
            sendMetric();
        }
    }

    private void sendMetric() {
        Map<String, String> params = new HashMap<>();
        params.put("eventName", eventName);

        try {
            Connect.getInstance().execute("Metrics/storeMetric", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute() {
        threadExecutor.run(this);
    }

    @Override
    public void kill() {
        isAlive = false;
    }
}
