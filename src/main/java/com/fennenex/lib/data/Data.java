/*
 * Wraps a JSON object or array and walks into it by chained calls: each getter replaces the held
 * value with the child it reads and returns the same instance, and a final toX or get(Class) casts
 * it out. For example, with {"a":{"b":3}}, getJSONObject("a").getInt("b").toInt() gives 3, and
 * with "a" absent it gives 0.
 */
package com.fennenex.lib.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utilidad contenedora de tipos de datos que permite un acceso mas limpio y
 * directo a los mismos.
 */
public class Data {

	/**
	 * Current position in the walk: a JSONObject, a JSONArray or a boxed leaf value; every getter
	 * overwrites it, so one instance cannot be reused to read two sibling fields.
	 */
	private Object obj = null;

	/**
	 * A null source becomes an empty object, so later lookups see missing keys rather than null.
	 */
	private Data(JSONObject obj) {
		this.obj = obj == null ? new JSONObject() : obj;
	}

	private Data(JSONArray obj) {
		this.obj = obj == null ? new JSONArray() : obj;
	}

	public static Data getInstance(JSONObject obj) {
		return new Data(obj);
	}

	public static Data getInstance(JSONArray obj) {
		return new Data(obj);
	}

	/**
	 * When the held value is not an object, or the key is missing or not an object, the result is
	 * an empty JSONObject, so the chain continues instead of failing.
	 */
	public Data getJSONObject(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optJSONObject(name);
		else
			obj = new JSONObject();

		if (obj == null)
			obj = new JSONObject();
		return this;
	}

	public Data getJSONObject(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optJSONObject(index);
		else
			obj = new JSONObject();

		if (obj == null)
			obj = new JSONObject();
		return this;
	}

	public Data getJSONArray(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optJSONArray(name);
		else
			obj = new JSONArray();

		if (obj == null)
			obj = new JSONArray();
		return this;
	}

	public Data getJSONArray(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optJSONArray(index);
		else
			obj = new JSONArray();

		if (obj == null)
			obj = new JSONArray();
		return this;
	}

	/**
	 * Only reads when an object is held; otherwise the held value stays as it is. optInt gives 0
	 * for a missing or unreadable key, so {"b":"x"} yields 0.
	 */
	public Data getInt(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optInt(name);

		if (obj == null)
			obj = 0;
		return this;
	}

	public Data getInt(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optInt(index);

		if (obj == null)
			obj = 0;
		return this;
	}

	public Data getInt(String name, int defaultValue) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optInt(name, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	public Data getInt(int index, int defaultValue) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optInt(index, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	/**
	 * optString yields an empty string for a missing key, and a non-string value such as 5 comes
	 * back as its text "5".
	 */
	public Data getString(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optString(name);

		if (obj == null)
			obj = "";
		return this;
	}

	public Data getString(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optString(index);

		if (obj == null)
			obj = "";
		return this;
	}

	/**
	 * Devuelve el valor del campo o bien el valor por defecto. En caso de que
	 * no exista campo con ese identificador la funcion utilizara el valor por
	 * defecto. En caso de que el valor por defecto sea nulo se considerara
	 * cadena vacia.
	 */
	public Data getString(String name, String defaultValue) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optString(name, defaultValue);

		if (obj == null)
			obj = defaultValue == null ? "" : defaultValue;
		return this;
	}

	/**
	 * Devuelve el valor del campo o bien el valor por defecto. En caso de que
	 * no exista campo con ese identificador la funcion utilizara el valor por
	 * defecto. En caso de que el valor por defecto sea nulo se considerara
	 * cadena vacia.
	 */
	public Data getString(int index, String defaultValue) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optString(index, defaultValue);

		if (obj == null)
			obj = defaultValue == null ? "" : defaultValue;
		return this;
	}

	/**
	 * Class.cast throws ClassCastException when the held value is not of type cl, for example
	 * asking for String after getInt.
	 */
	public <T> T get(Class<T> cl) {
		return cl.cast(this.obj);
	}

	/**
	 * Unboxes the held value, which must be an Integer; after getLong it holds a Long and this
	 * cast throws.
	 */
	public int toInt() {
		return (Integer) obj;
	}

	public JSONObject toJSONObject() {
		return (JSONObject) obj;
	}

	public JSONArray toJSONArray() {
		return (JSONArray) obj;
	}

	/**
	 * Returns the held value only when it is a String; string concatenation and logging also call
	 * this, so a Data holding a JSONObject throws there.
	 */
	public String toString() {
		return (String) obj;
	}

	public long toLong() {
		return (Long) obj;
	}

	public double toDouble() {
		return (Double) obj;
	}

	public boolean toBoolean() {
		return (Boolean) obj;
	}
	
	/**
	 * optLong gives 0L for a missing key, leaving a Long leaf that toLong reads.
	 */
	public Data getLong(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optLong(name);

		if (obj == null)
			obj = 0L;
		return this;
	}

	public Data getLong(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optLong(index);

		if (obj == null)
			obj = 0L;
		return this;
	}

	public Data getLong(String name, long defaultValue) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optLong(name, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	public Data getLong(int index, long defaultValue) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optLong(index, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	public Data getDouble(String name) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optDouble(name);

		if (obj == null)
			obj = 0;
		return this;
	}

	public Data getDouble(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optDouble(index);

		if (obj == null)
			obj = 0;
		return this;
	}

	public Data getDouble(String name, double defaultValue) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optDouble(name, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	public Data getDouble(int index, double defaultValue) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optDouble(index, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	/**
	 * optBoolean gives false when the index is out of range or the element cannot be read as a
	 * boolean.
	 */
	public Data getBoolean(int index) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optBoolean(index);

		if (obj == null)
			obj = false;
		return this;
	}

	public Data getBoolean(String name, boolean defaultValue) {
		if (obj instanceof JSONObject)
			obj = ((JSONObject) obj).optBoolean(name, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

	public Data getBoolean(int index, boolean defaultValue) {
		if (obj instanceof JSONArray)
			obj = ((JSONArray) obj).optBoolean(index, defaultValue);

		if (obj == null)
			obj = defaultValue;
		return this;
	}

}
