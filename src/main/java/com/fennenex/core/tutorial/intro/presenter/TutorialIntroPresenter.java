/*
 * Intro tutorial presenter contract that adds nothing to the base tutorial presenter.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialIntroPresenter extends TutorialBasePresenter {

}
