/*
 * Navigation contract for the tutorials: close the tutorial or open one of fourteen game sections,
 * from intro and matches through to free agents.
 */
package com.fennenex.core.tutorial;

public interface TutorialNavigator {
    void closeTutorial();
    void launchMatches();
    void launchLineUp();
    void launchIntro();
    void launchImprovePlayer();
    void launchMissions();
    void launchTournament();
    void launchFans();
    void launchHeadCoach();
    void launchLeagues();
    void launchMarketingDirector();
    void launchShop();
    void launchSprints();
    void launchClubShop();
    void launchFreeAgents();
}
