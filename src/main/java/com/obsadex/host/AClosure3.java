package com.obsadex.host;

import com.obsadex.core.support.Callback;

// Callback created by Host, holding a reference back to its creator.
final class AClosure3 extends Callback {
    final Host host;

    AClosure3(final Host host) {
        this.host = host;
    }

}
