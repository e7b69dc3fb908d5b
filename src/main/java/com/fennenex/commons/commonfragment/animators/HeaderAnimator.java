package com.fennenex.commons.commonfragment.animators;

import android.view.View;

import com.fennenex.busevents.header.OnHeaderAnimationData;

// Rellena y anima los contadores de la cabecera de las secciones
public interface HeaderAnimator {
    void updateData(View headerRootView);

    void animateHeader(View headerRootView, OnHeaderAnimationData onHeaderAnimationData);
}
