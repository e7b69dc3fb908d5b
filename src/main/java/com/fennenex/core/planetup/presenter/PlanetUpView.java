/*
 * View contract for the planet up screen: texts for the planet, congrats, tip, gift and continue
 * button, planet images by drawable name, a Footballer view, animations, and finishing the
 * fragment.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface PlanetUpView extends BaseView {
    void setPlanetText(String text);
    void loadPlanetImage(String drawableName);
    void startAnimations();
    void setContinueButtonText(String text);
    void setTipText(String text);
    void setGiftText(String text);
    void loadPlayerView(Footballer footballer);
    void finishFragment();
    void loadFootballerPlanetImage(String drawableName);
    void setCongratsText(String text);
}
