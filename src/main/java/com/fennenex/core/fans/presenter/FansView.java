/*
 * View contract for the fans screen, which sets its title and redraws its fans and prizes sections
 * from one SocialEntity.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BaseView;

public interface FansView extends BaseView {
    void setSectionTitle(String title);

    void updateFansSection(SocialEntity socialEntity);

    void updateFansPrizesSection(SocialEntity socialEntity);
}
