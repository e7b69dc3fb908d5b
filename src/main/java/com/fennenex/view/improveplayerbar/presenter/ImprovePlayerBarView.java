/*
 * Bar display operations: show or hide the bar, draw the player and their name, set the accelerate
 * and chrono texts, and start or cancel the circle animation.
 */
package com.fennenex.view.improveplayerbar.presenter;

import android.content.Context;
import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarView {
    void hideBar(boolean isMainThreadSafe);

    void showBar();

    void drawPlayer(Footballer footballer);

    void setPlayerName(String name);

    void setAccelerateText(String text);

    void animateCircle();

    void cancelCircleAnimation();

    void setChronoDisplayText(String text);

    Context getCustomContext();
}
