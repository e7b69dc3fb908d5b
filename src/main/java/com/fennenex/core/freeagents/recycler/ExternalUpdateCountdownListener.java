/*
 * Callback for driving countdown refreshes, including the timer of a player view if one is shown.
 */
package com.fennenex.core.freeagents.recycler;

public interface ExternalUpdateCountdownListener {
    void updateCountdown();

    void updatePlayerViewTimerIfPresent();
}
