// Stand-in for the Facebook SDK's share dialog: showing shares the content at once (no callback is read).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public void show(ShareFeedContent content) {
    }
}
