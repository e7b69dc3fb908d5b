/*
 * Base for error handlers. Each is built from the activity behaviour and a JSON payload, and
 * subclasses act on both in process().
 */
package com.fennenex.error.errortype;

import com.fennenex.interfaces.BaseBehavior;

import org.json.JSONObject;

public abstract class Error
{
	protected BaseBehavior baseBehavior;
	protected JSONObject data;

	public Error(BaseBehavior baseBehavior, JSONObject data)
	{
		this.baseBehavior = baseBehavior;
		this.data = data;
	}

	public abstract void process();
}
