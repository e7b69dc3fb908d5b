/*
 * Maps the numeric sequence ids found in tutorial JSON to named kinds of sequence. The ids are not
 * contiguous: 4 and 14 have no constant. getSequenceType compares the id with each constant's
 * value in a chain of conditionals, and any unmatched id becomes INTRO, so an unknown or
 * unsupported id silently turns into the intro sequence.
 */
package com.fennenex.core.tutorial.model;

public enum SequenceType {
    INTRO(0),
    DAILY_BONUS(1),
    MATCHES(2),
    LINEUP(3),
    TOURNAMENT(5),
    FREE_AGENTS(6),
    IMPROVE_PLAYER(7),
    MISSIONS(8),
    TRAINING(9),
    FANS(10),
    HEAD_COACH(11),
    SHOP(12),
    LEAGUE(13),
    MARKETING_DIRECTOR(15),
    SPRINTS(16),
    CLUB_SHOP(17);

    /**
     * The raw id from JSON, which getValue returns. For every constant,
     * getSequenceType(c.getValue()) gives back c.
     */
    private final int value;

    SequenceType(int value) {
        this.value = value;
    }

    /**
     * MARKETING_DIRECTOR is tested last, out of declaration order, but this does not change
     * results because every value is distinct. For example, 15 maps to MARKETING_DIRECTOR, while
     * 14 and 4 fall through to INTRO.
     */
    public static SequenceType getSequenceType(int type) {
        return (INTRO.value == type) ? INTRO :
                (DAILY_BONUS.value == type) ? DAILY_BONUS :
                        (MATCHES.value == type) ? MATCHES :
                                (LINEUP.value == type) ? LINEUP :
                                        (TOURNAMENT.value == type) ? TOURNAMENT :
                                                (FREE_AGENTS.value == type) ? FREE_AGENTS :
                                                        (IMPROVE_PLAYER.value == type) ? IMPROVE_PLAYER :
                                                                (MISSIONS.value == type) ? MISSIONS :
                                                                        (TRAINING.value == type) ? TRAINING :
                                                                                (FANS.value == type) ? FANS :
                                                                                        (HEAD_COACH.value == type) ? HEAD_COACH :
                                                                                                (SHOP.value == type) ? SHOP :
                                                                                                        (LEAGUE.value == type) ? LEAGUE :
                                                                                                                (SPRINTS.value == type) ? SPRINTS :
                                                                                                                        (CLUB_SHOP.value == type) ? CLUB_SHOP :
                                                                                                                                (MARKETING_DIRECTOR.value == type) ? MARKETING_DIRECTOR :
                                                                                                                                        INTRO;
    }

    public int getValue() {
        return value;
    }
}
