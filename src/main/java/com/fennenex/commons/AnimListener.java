package com.fennenex.commons;

import android.animation.Animator;

// Listener de animacion con todos los metodos vacios, para sobrescribir solo los que se necesiten
public class AnimListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
