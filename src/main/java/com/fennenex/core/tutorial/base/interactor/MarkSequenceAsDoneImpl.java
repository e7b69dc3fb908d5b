package com.fennenex.core.tutorial.base.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MarkSequenceAsDoneImpl extends InteractorImpl implements MarkSequenceAsDone {

    private int sequenceId;
    private MarkSequenceAsDone.Callback callback;

    @Override
    public void execute(int sequenceId, MarkSequenceAsDone.Callback callback) {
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
            json = Connect.getInstance().execute("Tutorial/getPrizeTutorialSequence", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
        }

        try {
            udpateData(json);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
        }

        notifyOnSequenceMarkedAsDone();
    }

    private void notifyOnSequenceMarkedAsDone() {
        // post in main thread
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSequenceMarkedAsDone();
            }
        });
    }
}
