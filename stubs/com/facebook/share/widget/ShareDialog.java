// Stand-in for the Facebook SDK's share dialog: showing shares the content at once (no callback is read); what
// was shared is kept in SHARED, as Facebook would keep it.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.internal.ShareFeedContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    public static final List<ShareFeedContent> SHARED = new ArrayList<>();

    public ShareDialog(Activity activity) {
    }

    public void show(ShareFeedContent content) {
        SHARED.add(content);
    }
}
