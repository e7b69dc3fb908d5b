/*
 * Shared checker that returns false when a JSON response's status is one of the listed codes, and
 * true otherwise or when data is null.
 */
package com.fennenex.lib.error;

import org.json.JSONObject;

public class ErrorManager {
	private static ErrorManager instance = null;
	
	protected ErrorManager(){
		
	}
	
	public static ErrorManager getInstance(){
		if(instance == null)
			instance = new ErrorManager();
		
		return instance;
	}
	public boolean check(JSONObject data){
		boolean res = true;
		if(data != null){
			// optInt gives 0 when status is absent, so a response without it fails the check.
			int status = data.optInt("status");
			switch (status) {
				case 99:
							res = false;
							break;
				case 0:
						res = false;
						break;
				case 604:
					res = false;
					break;
				case 605:
						res = false;
						break;
				case 609:
						res = false;
						break;
				case 611:
						res = false;
						break;
				case 613:
						res = false;
						break;
			}
		}
		return res;
	}

}
