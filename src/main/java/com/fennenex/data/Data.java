package com.fennenex.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data {
	
	private Object obj = null;
	
	
	
	private Data(JSONArray array){
		
		obj = array != null ? array : new JSONArray();
	}
	private Data(JSONObject object){
		
		obj = object != null ? object : new JSONObject();
	}
	public static Data getInstance(JSONObject receivedData){
				
		return new Data(receivedData);
	}
	public static Data getInstance(JSONArray receivedData){
				
		return new Data(receivedData);
	}
	/**
	 * Returns data that is a JsonObject in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns an empty JSONObject instance.
	 * @param fieldName
	 * @return
	 */
	public Data getJSONObject(String fieldName){
		if(obj instanceof JSONObject)
			obj = (JSONObject)((JSONObject)obj).optJSONObject(fieldName);
		else
			obj = new JSONObject();
		
		if(obj == null) obj = new JSONObject();
		
		return this;
	}
	/**
	 * Returns data that is a JsonObject in the index position of the actual data object if it exists and is a JSONArray, otherwise returns an empty JSONObject instance.
	 * @param index
	 * @return
	 */
	public Data getJSONObject(int index){
		if(obj instanceof JSONArray)
			obj = (JSONObject)((JSONArray)obj).optJSONObject(index);
		else
			obj = new JSONObject();
		
		if(obj == null) obj = new JSONObject();
		
		return this;
	}
	/**
	 * Returns data that is a JsonArray in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns an empty JSONArray instance.
	 * @param fieldName
	 * @return
	 */
	public Data getJSONArray(String fieldName){
		if(obj instanceof JSONObject)
			obj = (JSONArray)((JSONObject)obj).optJSONArray(fieldName);
		else
			obj = new JSONArray();
		
		if(obj == null) obj = new JSONArray();
		
		return this;
	}
	/**
	 * Returns data that is a JsonArray in the index position of the actual data object if it exists and is a JSONArray, otherwise returns an empty JSONArray instance.
	 * @param index
	 * @return
	 */
	public Data getJSONArray(int index){
		if(obj instanceof JSONArray)
			obj = (JSONArray)((JSONArray)obj).optJSONArray(index);
		else
			obj = new JSONArray();
		
		if(obj == null) obj = new JSONArray();
		
		return this;
	}
	/**
	 * Returns data that is an Integer in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns 0.
	 * @param fieldName
	 * @return
	 */
	public Data getInt(String fieldName){
		if(obj instanceof JSONObject)
			obj = (Integer)((JSONObject)obj).optInt(fieldName);
		
		if(obj == null) obj = 0;
		
		return this;
	}
	/**
	 * Returns data that is a Integer in the index position of the actual data object if it exists and is a JSONArray, otherwise returns 0;
	 * @param index
	 * @return
	 */
	public Data getInt(int index){
		if(obj instanceof JSONArray)
			obj = (Integer)((JSONArray)obj).optInt(index);
		
		if(obj == null) obj = 0;
		
		return this;
	}
	/**
	 * Returns data that is a Integer in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns defaultValue.
	 * @param fieldName
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getInt(String fieldName, int defaultValue){
		if(obj instanceof JSONObject)
			obj = (Integer)((JSONObject)obj).optInt(fieldName, defaultValue);

		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a Integer in the index position of the actual data object if it exists and is a JSONArray, otherwise returns defaultValue;
	 * @param index
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getInt(int index, int defaultValue){
		if(obj instanceof JSONArray)
			obj = (Integer)((JSONArray)obj).optInt(index, defaultValue);
		
		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a String in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns the constant String "";
	 * @param fieldName
	 * @return
	 */
	public Data getString(String fieldName){
		if(obj instanceof JSONObject)
			obj = (String)((JSONObject)obj).optString(fieldName);
		
		if(obj == null) obj = "";
		
		return this;
	}
	/**
	 * Returns data that is a String in the index position of the actual data object if it exists and is a JSONArray, otherwise returns the constant String ""; 
	 * @param index
	 * @return
	 */
	public Data getString(int index){
		if(obj instanceof JSONArray)
			obj = (String)((JSONArray)obj).optString(index);
		
		if(obj == null) obj = "";
		
		return this;
	}
	/**
	 * Returns data that is a String in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns defaultValue;
	 * @param fieldName
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getString(String fieldName, String defaultValue){
		if(obj instanceof JSONObject)
			obj = (String)((JSONObject)obj).optString(fieldName, defaultValue);
		
		if(obj == null) obj = (defaultValue != null) ? defaultValue : "";
		
		return this;
	}
	/**
	 * Returns data that is a String in the index position of the actual data object if it exists and is a JSONArray, otherwise returns defaultValue;
	 * @param index
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getString(int index, String defaultValue){
		if(obj instanceof JSONArray)
			obj = (String)((JSONArray)obj).optString(index, defaultValue);
		
		if(obj == null) obj = (defaultValue != null) ? defaultValue : "";
		
		return this;
	}
	public boolean has(String frieldName){
		
		return obj instanceof JSONObject ? ((JSONObject)obj).has(frieldName) : false;
	}
	/**
	 * Returns data as object type T that is in the actual data object. Checks typing.
	 * @return
	 */
	public <T> T get(Class<T> type){
		return type.cast(obj);
	}
	/**
	 * Returns data as Integer.
	 * @return
	 */
	public int toInt(){
		return (int)(Integer)obj;
	}
	/**
	 * Returns data as JSONObject
	 * @return
	 */
	public JSONObject toJSONObject(){
		return (JSONObject)obj;
	}
	/**
	 * Returns data as a JSONArray
	 * @return
	 */
	public JSONArray toJSONArray(){
		return (JSONArray)obj;
	}
	/**
	 * Returns data as String. Does not check if data isn't String.
	 * @return
	 */
	public String toString(){
		return (String)obj;
	}
	/**
	 * Returns data as a Long
	 * @return
	 */
	public long toLong(){
		return (long)(Long)obj;
	}
	/**
	 * Returns data as a decimal number
	 * @return
	 */
	public double toDouble(){
		return (double)(Double)obj;
	}
	public boolean toBoolean(){
		return (boolean)(Boolean)obj;
	}
	/**
	 * Returns data that is a Long in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns 0.
	 * @param fieldName
	 * @return
	 */
	public Data getLong(String fieldName){
		if(obj instanceof JSONObject)
			obj = (Long)((JSONObject)obj).optLong(fieldName);
		
		if(obj == null) obj = (long)0;
		
		return this;
	}
	/**
	 * Returns data that is a Long in the index position of the actual data object if it exists and is a JSONArray, otherwise returns 0;
	 * @param index
	 * @return
	 */
	public Data getLong(int index){
		if(obj instanceof JSONArray)
			obj = (Long)((JSONArray)obj).optLong(index);
		
		if(obj == null) obj = (long)0;
		
		return this;
	}
	/**
	 * Returns data that is a Long in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns defaultValue.
	 * @param fieldName
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getLong(String fieldName, long defaultValue){
		if(obj instanceof JSONObject)
			obj = (Long)((JSONObject)obj).optLong(fieldName, defaultValue);

		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a Long in the index position of the actual data object if it exists and is a JSONArray, otherwise returns defaultValue;
	 * @param index
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getLong(int index, long defaultValue){
		if(obj instanceof JSONArray)
			obj = (Long)((JSONArray)obj).optLong(index, defaultValue);
		
		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a Double in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns NaN.
	 * @param fieldName
	 * @return
	 */
	public Data getDouble(String fieldName){
		if(obj instanceof JSONObject)
			obj = (Double)((JSONObject)obj).optDouble(fieldName);
		
		if(obj == null) obj = 0;
		
		return this;
	}
	/**
	 * Returns data that is a Double in the index position of the actual data object if it exists and is a JSONArray, otherwise returns NaN;
	 * @param index
	 * @return
	 */
	public Data getDouble(int index){
		if(obj instanceof JSONArray)
			obj = (Double)((JSONArray)obj).optDouble(index);
		
		if(obj == null) obj = 0;
		
		return this;
	}
	/**
	 * Returns data that is a Double in fieldName of the actual data object if it exists and is a JSONObject, otherwise returns defaultValue.
	 * @param fieldName
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getDouble(String fieldName, double defaultValue){
		if(obj instanceof JSONObject)
			obj = (Double)((JSONObject)obj).optDouble(fieldName, defaultValue);

		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a Double in the index position of the actual data object if it exists and is a JSONArray, otherwise returns defaultValue;
	 * @param index
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getDouble(int index, double defaultValue){
		if(obj instanceof JSONArray)
			obj = (Double)((JSONArray)obj).optDouble(index, defaultValue);
		
		if(obj == null) obj = defaultValue;
		
		return this;
	}
	public Data getBoolean(int index){
		if(obj instanceof JSONArray)
			obj = (Boolean)((JSONArray)obj).optBoolean(index);
		
		if(obj == null) obj = false;
		
		return this;
	}
	public Data getBoolean(String fieldName, boolean defaultValue){
		if(obj instanceof JSONObject)
			obj = (Boolean)((JSONObject)obj).optBoolean(fieldName, defaultValue);

		if(obj == null) obj = defaultValue;
		
		return this;
	}
	/**
	 * Returns data that is a Boolean in the index position of the actual data object if it exists and is a JSONArray, otherwise returns defaultValue;
	 * @param index
	 * @param defaultValue the object that will be encapsuled on this if any error is triggered
	 * @return
	 */
	public Data getBoolean(int index, boolean defaultValue){
		if(obj instanceof JSONArray)
			obj = (Boolean)((JSONArray)obj).optBoolean(index, defaultValue);
		
		if(obj == null) obj = defaultValue;
		
		return this;
	}
	

}
