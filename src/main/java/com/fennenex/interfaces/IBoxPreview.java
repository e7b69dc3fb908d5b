/*
 * Callback for a preview box: it receives a section title and the scroll position together with
 * its maximum values.
 */
package com.fennenex.interfaces;

public interface IBoxPreview {
	void titleSeccion(String seccion);
	void moveLittleBox(int scrollX, int scrollY, int maxScrollX, int maxScrollY);
}
