// Stand-in for the debug drawer library: a developer-only side panel; here no panel is attached to
// the activity, and the lifecycle calls have nothing to do.
package io.jaldenia.debugdrawer;

import android.app.Activity;

public class DebugDrawer {

    private DebugDrawer() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder modules(Object... modules) {
            return this;
        }

        public DebugDrawer build() {
            return new DebugDrawer();
        }
    }
}
