// Stand-in for the Tapjoy SDK's placement: the Tapjoy service is never reached, so content never
// becomes ready and every request ends in onRequestFailure.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.name = placementName;
        this.listener = listener;
    }

    public void requestContent() {
        if (listener != null)
            listener.onRequestFailure(this, new TJError("Tapjoy is not connected: no content for " + name));
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
