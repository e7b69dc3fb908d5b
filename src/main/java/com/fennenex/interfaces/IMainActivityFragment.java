/*
 * Hooks the main activity asks its fragment about: full-screen state, back locking and back
 * handling.
 */
package com.fennenex.interfaces;

public interface IMainActivityFragment {
	boolean currentFragmentIsFullScreen();
	boolean checkLastFragment();
	boolean isBackLocked();
	boolean onFMBackPressed();
}
