// Stand-in for the Facebook SDK's access token. The one stand-in Facebook account is kept here: USER_ID,
// NAME, EMAIL and FRIENDS (each an id and a name). LoginManager signs it in (the current token, for a day)
// and out (no current token).
package com.facebook;

import java.util.Date;

public final class AccessToken {

    public static final String USER_ID = "100004533221100";
    public static final String NAME = "Robin Reed";
    public static final String EMAIL = "robin.reed@example.com";
    public static final String[][] FRIENDS = {
            {"100004512345678", "Lucas Gray"},
            {"100004598765432", "Nora Pike"},
            {"100004577001122", "Mia Stone"}
    };

    private static AccessToken current;

    private final Date expires;

    public AccessToken(Date expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
