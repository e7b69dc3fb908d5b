/*
 * Drives an area tile's view through three looks: the plain area (its name in capitals and its
 * drawable), a locked look with lock image and gray layer, and a revealed gift showing the bonus
 * name and image. setView must come before initialize, since every step calls the view. When not
 * locked, startAreaAnimation marks the area selected and starts the view's animation, and the view
 * is expected to call onAreaAnimationEnd, which swaps in the gift; revealHiddenGift swaps it in
 * without the animation.
 */
package com.fennenex.view.area.presenter;

import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.JobArea;

public class AreaPresenterImpl implements AreaPresenter {
    private AreaView view;
    private boolean isLocked;
    private JobArea area;

    @Override
    public void setView(AreaView view) {
        this.view = view;
    }

    @Override
    public void initialize(JobArea area) {
        this.area = area;
        isLocked = false;
        loadArea();
    }

    private void loadArea() {
        unlock();
        view.setNameAllCaps();
        view.setName(area.getName());
        view.hideShine();
        view.setImage("drawable://" + area.getDrawableId());
        view.hideGiftImage();
        view.hideAnimationLayer();
    }

    private void unlock() {
        view.hideLockImage();
        view.hideGrayLayer();
    }

    @Override
    public void startAreaAnimation() {
        // Only initialize clears the lock flag, so once onLock has run every later call takes this
        // branch until the area is initialized again.
        if (isLocked) {
            view.launchHireEmployee();
        } else {
            area.setSelected(true);
            loadArea();
            view.showAnimationLayer();
            view.launchAreaAnimation();
        }
    }

    @Override
    public void onAreaAnimationEnd() {
        loadGift();
    }

    private void loadGift() {
        view.unsetNameAllCaps();
        view.setName(area.getBonus().getFullName());
        view.showGiftImage();
        view.showShine();
        view.setGiftImage(getBonusImage(area.getBonus().getType()));
    }

    /**
     * Types 1, 2 and 5 map to bundled drawables, type 4 uses the bonus's own image URI, and any
     * other type yields an empty string.
     */
    private String getBonusImage(int type) {
        return 1 == type ? "drawable://" + R.drawable.shield_inicio
                : 2 == type ? "drawable://" + R.drawable.cash_inicio
                : 5 == type ? "drawable://" + R.drawable.experience_inicio
                : 4 == type ? area.getBonus().getImageUri() : "";
    }

    @Override
    public void onLock() {
        // The guard makes repeated lock calls do nothing.
        if (!isLocked) {
            lock();
        }
    }

    @Override
    public void revealHiddenGift() {
        loadGift();
    }

    private void lock() {
        isLocked = true;
        view.showLockImage();
        view.showGrayLayer();
    }
}
