/*
 * Contract the planet info screen fulfils: setters for texts, colours and the requirement list, a
 * countdown started from a millisecond count, and two navigation calls that open the planet info
 * fragment or finish the current one.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.presenter.BaseView;

import java.util.List;

public interface WorldCupPlanetInfoView extends BaseView {
    void setDescriptionText(String text);
    void setPlanetName(String text);
    void setRequirements(List<String> requirements);
    void setInfoButtonText(String text);
    void setInfoButtonColor(int color);
    void setBackButtonText(String text);
    void setBackButtonColor(int color);
    void setTitleText(String text);
    void setSubtitleText(String text);
    void setCountdownTitleText(String text);
    void startCountdown(long millisUtilFinish);
    void goPlanetInfoFragment();
    void finishFragment();
}
