/*
 * Sends a list of Facebook ids to Social/inviteFriends as one comma-separated field. The server's
 * reply is not read. The only outcome reported is an exception, which goes to
 * notifyOnConnectionError.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendsImpl extends InteractorImpl implements InviteFriends {
    private List<String> facebookIds;

    @Override
    public void execute(List<String> facebookIds) {
        this.facebookIds = facebookIds;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String facebookIdsString = "";
        // Same join as GetFriendsInfoImpl: ["12","34"] becomes "12,34".
        for (String id : facebookIds) {
            if (facebookIdsString.length() > 0) {
                facebookIdsString += ",";
            }
            facebookIdsString += id;
        }

        Map<String, String> post = new HashMap<>();
        post.put("friend_list", facebookIdsString);

        try {
            Connect.getInstance().execute("Social/inviteFriends", post);
        } catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
    }
}
