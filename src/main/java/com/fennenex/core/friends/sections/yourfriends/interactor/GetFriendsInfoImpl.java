/*
 * Sends the Facebook friend ids to the game server and gets back the friends who play, with their
 * game data. run joins the ids into one comma-separated field and posts it to
 * Social/getFriendsInfo. It hands the raw response to udpateData and parses it into a
 * FacebookSocialEntity. If the response is not an error, it stores the friends in UserManager,
 * keyed by game id, and posts them to the callback. Any exception along the way is reported
 * through notifyOnConnectionError.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookSocialEntity;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFriendsInfoImpl extends InteractorImpl implements GetFriendsInfo {
    private GetFriendsInfo.Callback callback;
    private List<String> facebookFriendsIds;
    
    public void execute(List<String> facebookFriendsIds, GetFriendsInfo.Callback callback) {
    	this.callback = callback;
        // Sets the inherited callback field as well as this class's own field, which
        // notifyOnGetFriendsInfo uses.
        super.callback = callback;
        this.facebookFriendsIds = facebookFriendsIds;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String friendsList = "";
        // Joins the ids with commas: ["12","34"] gives "12,34", and an empty list sends an empty
        // string.
        for (String id : facebookFriendsIds) {
            if (friendsList.length() > 0) {
                friendsList += ",";
            }
            friendsList += id;
        }

        Map<String, String> post = new HashMap<>();
        post.put("lista_amigos", friendsList);

        try {
            String raw = Connect.getInstance().execute("Social/getFriendsInfo", post);
            udpateData(raw);
            FacebookSocialEntity facebookSocialEntity = gson.fromJson(raw, FacebookSocialEntity.class);
            // Called on every parsed response. The success path below runs only when ErrorManager
            // finds no error.
            notifyStatusServerError(facebookSocialEntity);

            if (!ErrorManager.isError(facebookSocialEntity)) {
                List<FacebookFriend> friends = facebookSocialEntity.getSocial().getFriends();

                // Put all the facebook friends in a SparseArray <id, FacebookFriend>
                SparseArray<FacebookFriend> facebookInGameFriends = new SparseArray<>();
                for (FacebookFriend friend : friends) {
                    // Keyed by the game id from getId(). If two friends share an id, the later one
                    // replaces the earlier one.
                    facebookInGameFriends.put(friend.getId(), friend);
                }
                
                UserManager.getInstance().setFacebookInGameFriends(facebookInGameFriends);

                notifyOnGetFriendsInfo(friends);
            }
        } catch (Exception e){
			notifyOnConnectionError(e.getMessage());
		}
    }

    private void notifyOnGetFriendsInfo(final List<FacebookFriend> friends) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetFriendsInfo(friends);
            }
        });
    }
}
