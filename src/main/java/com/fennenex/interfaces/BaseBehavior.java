/*
 * Activity contract through which screens stack views as layers, by index or with animation, and
 * look them up or remove them by id. Screens also toggle back handling, set a back Runnable,
 * restart the app or go back to the launcher, and reach the contexts, the parent container and the
 * FacebookManager.
 */
package com.fennenex.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.facebook.FacebookManager;

/**
 * Comportamiento comun de la actividad: capas, transicion de carga, back y dialogos.
 */
public interface BaseBehavior {
	void setTransition(boolean hasToShow);
	void setTransition(boolean state, boolean hide);
	void setLayer(View v);
	void setLayer(View v, boolean anim);
	void setLayer(View v, int index);
	View removeLayerById(int id);
	View removeLayerById(int id, boolean isAnim);
	void removeAllViews();
	View getLastLayer();
	View getLayerById(int id);
	int getLayerCount();
	void setBackEnabled(boolean estado);
	void checkBackRunnable(boolean check, Runnable r);
	Runnable getBackRunnable();
	void reiniciar(boolean hasToReloadConfig);
	void reiniciarToLauncher();
	ViewGroup getParentViewContainer();
	Context getMApplicationContext();
	Context getActivity();
	FacebookManager getFacebookManager();
	void showNoConnectionDialog(String info);
	void showInfoDialog(String info);
}
