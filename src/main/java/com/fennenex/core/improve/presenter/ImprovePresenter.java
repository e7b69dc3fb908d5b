/*
 * Declares the events the improve screen sends to its presenter: footballer selection for a gap,
 * lock, remove and profile button clicks, dialog confirmations, refresh requests, timer ticks, the
 * end of the first animation and resume.
 */
package com.fennenex.core.improve.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

public interface ImprovePresenter extends BasePresenter {
    void onFootballerSelected(int activeGap, Footballer footballer);
    void onLockAvailableButtonClick(int lockNumber);
    void onRemoveReadyButtonClick(int activeGap);
    void onPlayerViewButtonClick(int activeGap);
    void onWrongFootballerSelected(Footballer footballer);
    void onWrongSelectedFootballerDialogAcceptButtonClick(Footballer footballer);
    void onDialogToAccelerateFootballerAcceptButtonClick(Footballer footballer);
    void onUpdateImprove();
    void onTimerUpdate();
    void onFirstAnimationEnd();
    void onResume();
}
