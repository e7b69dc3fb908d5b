/*
 * Holds one request description: the URL, a raw post string, a mode, a flag and optional error and
 * success callbacks. Each constructor calls a shorter one and then sets its own extra fields. The
 * URL is resolved once, when the object is built, and is read back through getters.
 */
package com.fennenex.connect;

import com.fennenex.data.Config;

public class Connect_Holder {

	private String url, post;
	private int mode, flag;
	private Runnable run_if_error, run_if_ok;

	public Connect_Holder(String url, String post) {
		this.url = "";
		this.post = "";
		this.flag = 0;
		
		// A URL whose first letter is uppercase gets Config.url_services in front. Any other URL,
		// including null, is stored exactly as given.
		if (url != null && url.length() > 0 && Character.isUpperCase(url.charAt(0)))
			this.url = Config.url_services + url;
		else
			this.url = url;
		
		this.post = post;
	}

	public Connect_Holder(String url, String post, int mode) {
		this(url, post);
		this.mode = mode;
	}

	public Connect_Holder(String url, String post, int mode,
			Runnable run_if_error) {
		this(url, post, mode);
		this.run_if_error = run_if_error;
	}

	public Connect_Holder(String url, String post, int mode,
			Runnable run_if_error, Runnable run_if_ok) {
		this(url, post, mode, run_if_error);
		this.run_if_ok = run_if_ok;
	}
	
	public Connect_Holder(String url, String post, int mode,
			Runnable run_if_error, Runnable run_if_ok,
			int flag) {
		// Chains to the four-argument constructor and sets run_if_ok itself, so the result matches
		// the five-argument form plus the flag.
		this(url, post, mode, run_if_error);
		this.run_if_ok = run_if_ok;
		this.flag = flag;
	}

	public String getURL() {
		return url;
	}

	public String getPOST() {
		// A null post comes back as "", unlike getUrlWithPost, which reads the field directly.
		return post == null ? "" : post;
	}

	public int getMode() {
		return mode;
	}

	public Runnable getRunIfError() {
		return run_if_error;
	}

	public Runnable getRunIfOk() {
		return run_if_ok;
	}
	
	public int getFlag() {
		return flag;
	}

	public String getUrlWithPost() {
		// Joins the URL and the raw post field with "?", so url "a" and post "x=1" give "a?x=1",
		// and a null post gives "a?null".
		return url + "?" + post;
	}
}
