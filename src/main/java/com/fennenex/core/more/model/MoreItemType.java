/*
 * Kinds of entries the More screen can list and pass to onItemClicked.
 */
package com.fennenex.core.more.model;

public enum MoreItemType {
    ACHIEVEMENTS,
    LEADERBOARD,
    TEAM_FILE,
    FANTASY_POINTS,
    FANS,
    MY_ACCOUNT,
    MESSAGES,
    NEWSPAPER,
    SETTINGS,
    HELP,
    SUPPORT
}
