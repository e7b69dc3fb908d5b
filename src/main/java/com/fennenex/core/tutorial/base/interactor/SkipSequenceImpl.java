package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SkipSequenceImpl extends InteractorImpl implements SkipSequence {

    private int sequenceId;
    private SkipSequence.Callback callback;

    @Override
    public void execute(int sequenceId, SkipSequence.Callback callback) {
        this.sequenceId = sequenceId;
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("id", "" + sequenceId);
        String json = "";

        try {
            json = Connect.getInstance().execute("Tutorial/skipTutorialSequence", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(json);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        notifyOnSequenceSkipped();
    }

    private void notifyOnSequenceSkipped() {
        // post in main thread
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSequenceSkipped();
            }
        });
    }
}
