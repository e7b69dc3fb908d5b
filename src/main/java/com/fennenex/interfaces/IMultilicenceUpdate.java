/*
 * Show and hide hooks for the multilicence update view.
 */
package com.fennenex.interfaces;

public interface IMultilicenceUpdate {
	void show();
	void hide();
}
