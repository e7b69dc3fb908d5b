/*
 * Abstract Serializable parent of the per-section flag classes such as Finances and Team.
 */
package com.fennenex.data.user.model.sections;

import java.io.Serializable;

public abstract class Section implements Serializable
{
	private static final long serialVersionUID = -8126489237411470215L;
}
