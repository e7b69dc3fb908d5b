/*
 * Builds, once in the constructor, an ordered queue of home-screen steps from the user's planet
 * level-up, the tutorial state, the deep link and two flags. Callers read getCurrentStep and
 * advance with moveToNextStep, and any position past the end yields NONE.
 */
package com.fennenex.core.home.model;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSteps {

    private List<HomeStep> list;
    private int pointer;

    public HomeSteps(boolean hasToShowPlanetInfoTutorial, boolean hasToShowTapjoyAppLaunch) {
        list = new ArrayList<>();
        pointer = 0;
        
        boolean hasDailyBonusTutorial = isDailyBonusTutorial();
        boolean hasPlanetLevelUp = UserManager.getInstance().getUser().getPlanetLevelUp() != null;
        
        if (hasPlanetLevelUp) {
            list.add(HomeStep.PLANET_LEVEL_UP);
        }

        if (hasToShowPlanetInfoTutorial) {
            list.add(HomeStep.PLANET_INFO_TUTORIAL);
        }

        // The league results and DAILY_BONUS are always queued. With no level-up, no tutorials, no
        // deep link and both flags false, the queue is LEAGUE_MATCH_RESULT, LEAGUE_SEASON_RESULT,
        // DAILY_BONUS, POINTS_UPDATE, NEWSPAPER.
        list.add(HomeStep.LEAGUE_MATCH_RESULT);
        list.add(HomeStep.LEAGUE_SEASON_RESULT);

        boolean hasDeepLink = DeepLink.getInstance().hasDeepLink();

        list.add(HomeStep.DAILY_BONUS);

        // A pending non-daily-bonus tutorial replaces everything after DAILY_BONUS. A pending
        // daily-bonus tutorial leaves DAILY_BONUS as the last step. Otherwise a deep link takes
        // precedence over points, news and the app-launch step.
        if (isNotDailyBonusButTutorial()) {
           list.add(HomeStep.NOT_DAILY_BONUS_TUTORIAL);
        } else if (!hasDailyBonusTutorial) {
            if(hasDeepLink) {
                list.add(HomeStep.DEEP_LINK);
            } else {
                list.add(HomeStep.POINTS_UPDATE);
                list.add(HomeStep.NEWSPAPER);
                if(hasToShowTapjoyAppLaunch) {
                    list.add(HomeStep.TAPJOY_APP_LAUNCH);
                }
            }
        }
    }

    public HomeStep getCurrentStep() {
        // The pointer only grows, so once it passes the last step every further call returns NONE.
        if (pointer >= 0 && pointer < list.size()) {
            return list.get(pointer);
        } else {
            return HomeStep.NONE;
        }
    }

    public void moveToNextStep() {
        ++pointer;
    }

    private boolean isNotDailyBonusButTutorial() {
        // These two predicates are mutually exclusive, and both are false when no tutorial
        // sequence is undone.
        return TutorialManager.getInstance().hasUndoneSequence() && TutorialManager.getInstance().getCurrentSequence().getType() != SequenceType.DAILY_BONUS;
    }

    private boolean isDailyBonusTutorial() {
        return TutorialManager.getInstance().hasUndoneSequence() && TutorialManager.getInstance().getCurrentSequence().getType() == SequenceType.DAILY_BONUS;
    }

    public enum HomeStep {
        PLANET_INFO_TUTORIAL,
        PLANET_LEVEL_UP,
        DAILY_BONUS,
        POINTS_UPDATE,
        NEWSPAPER,
        NOT_DAILY_BONUS_TUTORIAL,
        /**
         * NONE is never added to the list; it only marks the end of the queue.
         */
        NONE,
        DEEP_LINK,
        LEAGUE_MATCH_RESULT,
        LEAGUE_SEASON_RESULT,
        TAPJOY_APP_LAUNCH;
    }

}
