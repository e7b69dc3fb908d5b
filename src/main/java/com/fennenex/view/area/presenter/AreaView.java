/*
 * Screen operations a presenter calls on one area tile: showing or hiding the lock, gray layer,
 * animation layer, gift and shine, setting the name and images, and launching the area animation
 * or hiring.
 */
package com.fennenex.view.area.presenter;

public interface AreaView {
    void hideLockImage();

    void hideGrayLayer();

    void hideAnimationLayer();

    void setName(String text);

    void setImage(String uri);

    void showAnimationLayer();

    void launchAreaAnimation();

    void setNameAllCaps();

    void unsetNameAllCaps();

    void hideGiftImage();

    void showGiftImage();

    void setGiftImage(String uri);

    void hideShine();

    void showShine();

    void showGrayLayer();

    void showLockImage();

    void launchHireEmployee();
}
