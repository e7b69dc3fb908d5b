/*
 * Callbacks from the missions screen to open the shop or collect a Mision.
 */
package com.fennenex.interfaces;

import com.fennenex.data.Mision;

public interface IMisiones {
	void abrirTienda();
	void recoger(Mision m);
}
