/*
 * BaseView that draws stat bars from a matches info JSONObject.
 */
package com.fennenex.core.playerprofile.presenter;

import com.fennenex.presenter.BaseView;
import org.json.JSONObject;

public interface PlayerProfileView extends BaseView {
    void drawStatBars(JSONObject matchesInfo);
}
