/*
 * Turns text into a JSONObject and fetches JSON from the network. parse returns null for null
 * input or text that fails to parse, and treats "" as "{}". connect logs the request, reads bytes
 * from NetUtils.doConnect, decodes them and parses them, then stores the raw text in lastResponse.
 * Any Exception or OutOfMemoryError makes connect return null.
 */
package com.fennenex.connect;

import com.fennenex.compat.Compatibility;
import com.fennenex.tools.Functions;

import java.net.URLDecoder;

import org.json.JSONObject;

public class JSON {
	private final static String TAG = "#JSON#";
	public static String lastResponse = "";

	public static JSONObject parse(String text) {
		JSONObject retParse = null;
		if (text == null) return null;
		try {
			if (text.equals("")) text = "{}";
			retParse = new JSONObject(text);
		} catch (Exception e) {
			Functions.myLog("json_parse", text);
			if (Compatibility.debuggable) e.printStackTrace();
		}
		return retParse;
	}

	public static JSONObject connect(String url) {
		return connect(url, null);
	}

	public static JSONObject connect(String url, String post) {
		// The post string is URL-decoded only for this log line. The request itself gets the post
		// exactly as passed in.
		Functions.myLog(TAG, "URL:" + url + " POST:" + (post == null ? "" : URLDecoder.decode(post)));
		Functions.myLog("TOMAS", post);
		JSONObject retConnect = null;
		try {
			byte[] bufConnect = NetUtils.doConnect(url, post);
			if (bufConnect != null) {
				// Decodes with the platform's default charset.
				String data = new String(bufConnect);
				data = data.intern();
				retConnect = parse(data);
				lastResponse = data;
				// If parse returned null, this call throws a NullPointerException that the catch
				// below swallows, so connect returns null while lastResponse already holds the
				// text.
				Functions.myLog(TAG, retConnect.toString(4));
			}
		} catch (Exception e) {			
			if (Compatibility.debuggable) e.printStackTrace();
		}  catch(OutOfMemoryError ofm) {
			if (Compatibility.debuggable) ofm.printStackTrace();
			retConnect = null;
			System.gc();
		}
		return retConnect;
	}

}
