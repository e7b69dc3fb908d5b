/*
 * Enumerates help page kinds with numeric ids and converts ids back to constants.
 */
package com.fennenex.view.helplayer.model;

public enum HelpType
{
    HELP(1),
    LEGAL(2),
    POLICY(3),
    NOTICE(4),
    PERSONAL_DATA(5);

    private final int value;

    HelpType(int value)
    {
        this.value = value;
    }

    /**
     * Falls back to HELP for any unmatched id, so 7 opens the general help page.
     */
    public static HelpType getHelpType(int type)
    {
        for (HelpType helpType: HelpType.values())
        {
            if (helpType.getId() == type)
            {
                return helpType;
            }
        }

        return HelpType.HELP;
    }

    public int getId()
    {
        return value;
    }
}
