/*
 * Declares the calls a free agents screen must answer on top of BaseView: drawing the footballer
 * list and the bids text, toggling the refresh and bids controls and the position filters, and
 * showing the buy, error and purchase-result dialogs. The screen also stores a pending footballer
 * id, which can be read and cleared.
 */
package com.fennenex.core.freeagents.mvp.view;

import android.text.Spanned;

import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FreeAgentsView extends BaseView
{
    void loadAd();

    void loadTutorial();

    void stopCountdowns();

    void showBidsButton();

    void hideBidsButton();

    void showRefresh();

    void hideRefresh();

    FreeAgentsType getFreeAgentsType();

    void closePlayerView();

    void drawPlayers(List<Footballer> footballers);

    /**
     * Read together with clearPendingFootballerId and showPendingFootballerView, which take the
     * same pending footballer through to being shown and then dropped.
     */
    int getPendingFootballerId();

    void setUserBidsText(String bidsText);

    /**
     * Unlike the cash variant below, the caller supplies the title and cancel texts here.
     */
    void showBuyConfirmationDialog(Footballer footballer, String message, String titleMessage, String cancel);

    void hideBuyConfirmationDialog();

    void showNoFreeGapsInRosterDialogError(String message, String titleMessage, String cancel);

    void showNotEnoughCashDialog();

    void showNotEnoughCoinsDialog();

    void sendBoughtPlayerAppsFlyerEvent();

    void displayBoughtPlayerDialog(Footballer footballer, String messageApi);

    void clearPendingFootballerId();

    void showPendingFootballerView(Footballer footballer);

    void changeMidfielderFilterStatus();

    void changeForwardFilterStatus();

    void changeDefenseFilterStatus();

    void changeGoalkeeperFilterStatus();

    /**
     * The four position toggles take no argument, but this user-bids filter takes its target state
     * explicitly.
     */
    void changeUserBidsFilterStatusTo(boolean show);

    void loadTutorialForced();

    void loadFilterColor(int mainColorResource);

    void syncPlayerSignedAchievements();

    void setFeedText(Spanned description);

    void showBuyWithCashConfirmationDialog(Footballer footballer, String message);

    void showRosterHeaderButton();
}
