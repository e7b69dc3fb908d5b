/*
 * Final reputation screen operations: ball label, reward description and ball animation.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.presenter.BaseView;

public interface ThirdReputationScreenView extends BaseView {
    void setBallText(String text);

    void setRewardDescription(String description);

    void postBallAnimation();
}
