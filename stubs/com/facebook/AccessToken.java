// Stand-in for the Facebook SDK's access token: Facebook is never reached, so no user is signed in
// and there is no current token.
package com.facebook;

import java.util.Date;

public final class AccessToken {

    private final Date expires;

    private AccessToken(Date expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
