/*
 * Callbacks for a Footballer chosen in the selector, or for the onErrorMejorarSelected case.
 */
package com.fennenex.interfaces;

import com.fennenex.data.footballer.Footballer;

public interface ISelectorJugador {
	void onPlayerSelected(Footballer player);
	void onErrorMejorarSelected(Footballer player);
}
