/*
 * Server response that Gson maps from its social key; the nested Social object holds the friends
 * list read from the amigos key.
 */
package com.fennenex.core.friends.sections.yourfriends.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FacebookSocialEntity extends ServerResponse {

    @Expose
    @SerializedName("social")
    private Social social;

    public Social getSocial() {
        return social;
    }

    /**
     * The friends list starts empty, so getFriends returns an empty list rather than null when
     * amigos is missing.
     */
    public static class Social {

        @Expose
        @SerializedName("amigos")
        private List<FacebookFriend> friends = new ArrayList<>();

        public List<FacebookFriend> getFriends() {
            return friends;
        }
    }
}
