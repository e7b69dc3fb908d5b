// Stand-in for the Facebook SDK's share dialog: Facebook is absent, so no dialog opens and nothing is shared.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public void show(ShareFeedContent content) {
    }
}
