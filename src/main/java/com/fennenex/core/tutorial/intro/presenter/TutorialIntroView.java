/*
 * Intro tutorial view contract with no methods beyond the base tutorial view.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialIntroView extends TutorialBaseView {

}
