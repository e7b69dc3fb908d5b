/*
 * Reindexes the current user's roster on a background executor and reports completion on the main
 * thread. execute stores the callback and schedules run, which blocks on the reindex and then
 * posts onRosterIndexed.
 */
package com.fennenex.data.roster.interactor;

import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class RosterIndexerImpl extends InteractorImpl implements RosterIndexer {

    private RosterIndexer.Callback callback;

    @Override
    public void execute(RosterIndexer.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Roster roster = UserManager.getInstance().getUser().getRoster();
        // If reindexing throws, the stack trace is printed and the callback is never invoked.
        try {
            roster.reindexAndWait();
            notifiyOnRosterReindexed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifiyOnRosterReindexed() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRosterIndexed();
            }
        });
    }

}
