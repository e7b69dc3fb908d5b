/*
 * Intro tutorial step. Once the activity exists, it builds its presenter with itself as both
 * navigator and view, initializes the presenter and hands it to the base class.
 */
package com.fennenex.core.tutorial.intro;

import android.os.Bundle;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroPresenter;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroPresenterImpl;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroView;

public class TutorialIntro extends TutorialBase implements TutorialIntroView, TutorialNavigator {

    public TutorialIntro() {
        //required
    }

    public static TutorialIntro newInstance() {
        return new TutorialIntro();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When vw is null, no presenter is created or registered.
        if (vw == null) return;

        //injection
        TutorialIntroPresenter presenter = new TutorialIntroPresenterImpl(this);
        presenter.setView(this);
        presenter.initialize();

        setTutorialBasePresenter(presenter);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen only while the top layer of miInterfaz carries this fragment's
        // layoutId.
        return miInterfaz.getLastLayer().getId() == layoutId;
    }
}
