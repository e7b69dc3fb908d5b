/*
 * NarrationMessage subtype that adds no fields or behavior of its own.
 */
package com.fennenex.core.livematch.model;

public class LineUpNarrationMessage extends NarrationMessage {

	private static final long serialVersionUID = 1L;
}
