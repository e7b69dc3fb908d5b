/*
 * Callback that receives the dart board index, 0 to 5, that a throw gesture picked.
 */
package com.fennenex.core.dailybonus.listeners;

public interface ThrowBallListener {
    void onThrowGestureFinished(int dartBoard);
}
