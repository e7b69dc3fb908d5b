package com.fennenex.core.tutorial;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;

public class TutorialFactory {

    private SequenceType sequenceType;

    public TutorialFactory(SequenceType sequenceType) {
        this.sequenceType = sequenceType;
    }

    public CommonFragment getTutorialFragment() {
        return getFragment(false);
    }

    public CommonFragment getUnlockedFragment() {
        return getFragment(true);
    }

    private CommonFragment getFragment(boolean hasToUnlock) {
        return SequenceType.INTRO == sequenceType ? TutorialIntro.newInstance() :
                SequenceType.DAILY_BONUS == sequenceType ? new TutorialIntro() :
                SequenceType.MATCHES== sequenceType ? TutorialMatches.newInstance(hasToUnlock) :
                SequenceType.LINEUP == sequenceType ? TutorialLineUp.newInstance(hasToUnlock) :
                SequenceType.TOURNAMENT == sequenceType ? TutorialTournaments.newInstance(hasToUnlock) :
                SequenceType.FREE_AGENTS == sequenceType ? TutorialFreeAgents.newInstance(hasToUnlock) :
                SequenceType.IMPROVE_PLAYER == sequenceType ? TutorialImprovePlayer.newInstance(hasToUnlock) :
                SequenceType.MISSIONS == sequenceType ? new TutorialDailyTasks() :
                SequenceType.HEAD_COACH == sequenceType ? TutorialHeadCoach.newInstance(hasToUnlock) :
                SequenceType.FANS == sequenceType ? TutorialFans.newInstance(hasToUnlock) :
                SequenceType.SHOP == sequenceType ? TutorialShop.newInstance(hasToUnlock) :
                SequenceType.LEAGUE == sequenceType ? TutorialLeague.newInstance(hasToUnlock) :
                SequenceType.SPRINTS == sequenceType ? TutorialSprints.newInstance(hasToUnlock) :
                SequenceType.CLUB_SHOP == sequenceType ? TutorialClubShop.newInstance(hasToUnlock) :
                TutorialIntro.newInstance();
    }
}
