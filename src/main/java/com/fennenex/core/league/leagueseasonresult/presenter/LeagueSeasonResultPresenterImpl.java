/*
 * Decides whether to show the last league season's result and fills the result screen. initialize
 * makes sure league info is loaded, fetching it when missing. onLeagueInfoRefreshed then derives
 * win, reward and promotion flags from the last season. It shows the screen only if that season's
 * id differs from the one stored in default shared preferences, then stores the id so each season
 * is shown once. The flags pick the texts, executive pose and reward visibility, and decide
 * whether the continue button collects the reward through CollectReward or just closes.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;

import java.text.NumberFormat;

import org.json.JSONObject;

public class LeagueSeasonResultPresenterImpl extends BasePresenterImpl implements LeagueSeasonResultPresenter
    ,UpdateLeagueInfo.UpdateLeagueInfoCallback, CollectReward.Callback{

    /**
     * Shared preferences key holding the id of the last season already shown.
     */
    private static final String PARAM_LEAGUE_SEASON_RESULT = "param_league_season_result";

    private LeagueSeasonResultView view;
    private LastSeasonInfo lastSeasonInfo;
    /**
     * Stays false unless the host's promotion is a NormalPromotion flagged as league. Together
     * with hasReward, it makes the continue button collect the reward.
     */
    private boolean hasLeaguePromotionInDesktop;
    private boolean hasNewPlanet;
    private boolean hasReward;
    private boolean hasWon;
    private UpdateLeagueInfo updateLeagueInfo;
    private CollectReward collectReward;

    public LeagueSeasonResultPresenterImpl() {
        this.updateLeagueInfo = new UpdateLeagueInfoImpl();
        this.collectReward = new CollectRewardImpl();
    }
    
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueSeasonResultView) view;
    }

    @Override
    public void initialize() {
        // With league info already cached, the refresh callback is called directly; it never reads
        // its JSON argument, so an empty object is passed.
        if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
            view.showLoading();
            updateLeagueInfo.execute(this);
        } else {
            onLeagueInfoRefreshed(new JSONObject());
        }
    }

    private boolean hasToShowLeagueSeasonResult() {
        boolean hasToShowLeagueSeasonResult = false;
        if (lastSeasonInfo != null) {
            String lastSeasonId = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext())
                    .getString(PARAM_LEAGUE_SEASON_RESULT, "-1");
            if (!lastSeasonInfo.getSeasonId().equals(lastSeasonId)) {
                hasToShowLeagueSeasonResult = true;
            }
        }
        return hasToShowLeagueSeasonResult;
    }

    private void loadTexts() {
        Planet lastSeasonPlanet = Config.planetsManager.getPlanet(lastSeasonInfo.getPlanetId());

        String titleText;
        if (hasWon) {
            titleText = Lang.get("comun", "enhorabuena");
            view.showKeepMovingText();
        } else {
            titleText = Lang.get("alertas", "ups");
            view.hideKeepMovingText();
        }
        view.setTitleText(titleText);

        // Position and division are formatted as ordinals and substituted, with the planet name,
        // into the localized txt_has_quedado text.
        String messageText = Functions.replaceText(Lang.get("liga", "txt_has_quedado"),
                OrdinalNumbers.getInstance().format(lastSeasonInfo.getPosition()),
                OrdinalNumbers.getInstance().format(lastSeasonInfo.getDivision()),
                lastSeasonPlanet.getName());
        view.setMessageText(messageText);

        String keepMovingText = Lang.get("comun", "keep_moving");
        view.setKeepMovingText(keepMovingText);

        String continueButtonText;
        if (hasReward && hasLeaguePromotionInDesktop) {
            continueButtonText = Lang.get("liga", "recoger_premio_liga");
        } else {
            continueButtonText = Lang.get("comun", "continuar");
        }

        if (hasReward) {
            // A reward string without '=' or with a non-numeric part throws inside loadRewardText.
            // The exception is only printed, so the rest of the screen still loads with the reward
            // amount left unset.
            try {
                loadRewardText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.setContinueButtonText(continueButtonText);

        String rewardTitleText = Lang.get("liga", "premio_conseguido_semana");
        view.setRewardTitleText(rewardTitleText);

        // Shown when a new planet follows or a next division is known. A new planet takes
        // precedence and its name replaces $$$; otherwise the next division's ordinal does.
        boolean hasToShowNextWeekText = hasNewPlanet || lastSeasonInfo.getNextDivision() > 0;
        if (hasToShowNextWeekText) {
            view.showNextWeekText();
            String nextWeekText;
            if (hasNewPlanet) {
                Planet nextSeasonPlanet = Config.planetsManager.getPlanet(lastSeasonInfo.getNextPlanet());
                nextWeekText = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", nextSeasonPlanet.getName());
            } else {
                nextWeekText = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", OrdinalNumbers.getInstance().format(lastSeasonInfo.getNextDivision()));
            }
            view.setNextWeekText(nextWeekText);
        } else {
            view.hideNextWeekText();
        }
    }

    private void loadRewardText() throws Exception {
        // The reward reads code=amount. The part before '=' picks the gift type, and for CASH or
        // COINS the part after it is the amount, shown with locale grouping followed by the
        // localized currency word, e.g. 1500 as "1,500" in an English locale.
        String[] rewardDetails = lastSeasonInfo.getReward().split("=");
        GiftType giftType = GiftType.getGiftType(Integer.parseInt(rewardDetails[0]));
        // Gift types other than CASH and COINS leave the reward text and icon unchanged.
        switch (giftType) {
            case CASH:
                int cashAmount = Integer.parseInt(rewardDetails[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_cash_header);
                view.setCashCoinsText(String.format("%s %s",
                        NumberFormat.getInstance().format(cashAmount),
                        Lang.get("comun", "cash")));
                break;
            case COINS:
                int coinsAmount = Integer.parseInt(rewardDetails[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_coins_header);
                view.setCashCoinsText(String.format("%s %s",
                        NumberFormat.getInstance().format(coinsAmount),
                        Lang.get("comun", "escudos")));
                break;
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onContinueButtonClick() {
        // Same condition that chose the button label in loadTexts, so the label matches the
        // action.
        if (hasReward && hasLeaguePromotionInDesktop) {
            collectRewardButtonClick();
        } else {
            view.closeFragment();
        }
    }

    private void collectRewardButtonClick() {
        // Loading stays visible until onCollectRewardSuccess hides it and closes the screen.
        view.showLoading();
        collectReward.execute(this);
    }

    /** Callback method for updateLeagueInfo **/
    @Override
    public void onLeagueInfoRefreshed(JSONObject jLeaguesInfo) {
        view.hideLoading();

        // Closes without showing anything when league info is still missing after the refresh or
        // there is no last season.
        if (!LeaguesInfo.getInstance().hasLeagueInfo() || LeaguesInfo.getInstance().getLastSeasonInfo() == null) {
            view.closeFragment();
        } else {
            loadLeagueInfo();

            if (!hasToShowLeagueSeasonResult()) {
                view.closeFragment();
            } else {
                // Views are loaded before loadResources and loadTexts because those call setters
                // on widgets bound by loadViews. The season is marked as seen only after the
                // screen is filled.
                view.loadViews();
                loadResources();
                loadTexts();
                markAsSeen(lastSeasonInfo.getSeasonId());
            }
        }
    }

    private void markAsSeen(String lastSeasonId) {
        // apply writes to disk asynchronously, but the new value is visible at once to later reads
        // in hasToShowLeagueSeasonResult.
        PreferenceManager.getDefaultSharedPreferences(view.getCustomContext())
                .edit()
                .putString(PARAM_LEAGUE_SEASON_RESULT, lastSeasonId)
                .apply();
    }

    // Carga los recursos en la vista (imagenes, colores, visibilidades...)
    private void loadResources() {
        int personalColor = Functions.getPersonalizedColor(view.getCustomContext());
        view.setTitleTextColor(personalColor);

        // Executive pose 2 is used for a win and pose 4 otherwise.
        String poseUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(hasWon ? 2 : 4);
        view.loadEmployeeImage(poseUrl);

        if (hasReward) {
            view.showOval();
            view.showRewardLayer();
        } else {
            view.hideOval();
            view.hideRewardLayer();
        }

        view.setOvalColor(personalColor);
    }

    private void loadLeagueInfo() {
        Promotion promotion = view.getPromotion();
        if (promotion instanceof NormalPromotion) {
            NormalPromotion normalPromotion = (NormalPromotion) promotion;
            hasLeaguePromotionInDesktop = normalPromotion.isLeague();
        }
        lastSeasonInfo = LeaguesInfo.getInstance().getLastSeasonInfo();
        // Example: a next planet of 2 counts as a new planet, while 0 or 1 does not. Next division
        // 2 from division 3 is a better division, while a next division of 0 never counts.
        hasNewPlanet = lastSeasonInfo.getNextPlanet() > 1;
        boolean hasBetterDivision = lastSeasonInfo.getNextDivision() > 0 && lastSeasonInfo.getNextDivision() < lastSeasonInfo.getDivision();
        // Null and empty reward strings both count as no reward.
        hasReward = !TextUtils.isEmpty(lastSeasonInfo.getReward());
        // Won if any of reward, new planet or better division holds; it selects the title, the
        // keep-moving text and the executive pose.
        hasWon = hasReward || hasNewPlanet || hasBetterDivision;
    }

    /** Callback method for updateLeagueInfo **/
    @Override
    public void onRefreshError() {
        // A failed refresh closes the screen without calling markAsSeen, so the season can still
        // be shown on a later attempt.
        view.hideLoading();
        view.closeFragment();
    }

    /** Callback method for collectReward **/
    @Override
    public void onCollectRewardSuccess(JSONObject jData) {
        // The reward is cleared on lastSeasonInfo before closing, so later reads through this
        // reference see no reward.
        lastSeasonInfo.setReward(null);
        view.hideLoading();
        view.closeFragment();
    }

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }
}
