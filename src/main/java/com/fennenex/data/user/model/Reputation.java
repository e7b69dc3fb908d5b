/*
 * Serializable class that declares nothing besides its serialVersionUID.
 */
package com.fennenex.data.user.model;

import java.io.Serializable;

public class Reputation implements Serializable
{
	private static final long serialVersionUID = -4118224375519004356L;
}
