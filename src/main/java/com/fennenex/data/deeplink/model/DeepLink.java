/*
 * Holds at most one incoming deep link Uri in a process-wide singleton and classifies it by the
 * prefix of its authority. loadDeepLink fills the shared state, the isSeccion methods test the
 * prefix, and getDeepLinkId or getFTBLink strip that prefix and parse the remainder as an integer
 * id.
 */
package com.fennenex.data.deeplink.model;

import android.net.Uri;

import com.fennenex.model.ftblink.FTBLink;

public class DeepLink {
	private static final String PERIODICO = "periodico_";
	private static final String DEEP_LINK = "deep_link_";

	private static DeepLink _instance;

	private Uri _data = Uri.parse("");
	private boolean _isThereDeepLink = false;
	
	private DeepLink(){
		
	}
	
	public synchronized static DeepLink getInstance(){
		if(_instance == null){
			_instance = new DeepLink();
		}
		return _instance;
	}
	
	// POPULATOR
	public void loadDeepLink(Uri data){
		if(data == null){
			// A null Uri swaps the shared instance for a fresh empty one, so later getInstance
			// calls report no deep link.
			_instance = new DeepLink();
		}else{
			_data = data;
			_isThereDeepLink = true;
		}
	}
	
	// Utils
	public boolean hasDeepLink(){
		return _isThereDeepLink;
	}
	
	public Uri getData(){
		return _data;
	}
	
	public boolean isSeccionPeriodico(){
		if(!_isThereDeepLink){
			return false;
		}
		String tipo = _data.getAuthority();
		// A missing authority is treated as an empty string, which matches neither prefix and so
		// yields false.
		tipo = tipo != null ? tipo : "";
		return tipo.startsWith(PERIODICO);
	}

	public boolean isSeccionDeepLink() {
		if (!_isThereDeepLink) {
			return false;
		}
		
		String tipo = _data.getAuthority();
		tipo = tipo != null ? tipo : "";
		return tipo.startsWith(DEEP_LINK);
	}
	
	public int getDeepLinkId() throws Exception {
		String tipo = _data.getAuthority();
		tipo = tipo != null ? tipo : "";
		// Removes the prefix and parses the rest: "deep_link_42" gives 42, while a non-numeric
		// remainder throws NumberFormatException.
		String strId = tipo.replace(DEEP_LINK, "");
		return Integer.parseInt(strId);
	}

	// Expects an authority like periodico_X; otherwise parsing the id throws
	public FTBLink getFTBLink()throws Exception{
		String tipo = _data.getAuthority();
		tipo = tipo != null ? tipo : "";
		String strId = tipo.replace(PERIODICO, "");
		int intId = Integer.parseInt(strId);
		return FTBLink.getFTBLink(intId);
	}
	
	public void reset(){
		// Only the shared reference is replaced; code still holding the old object keeps seeing
		// its data.
		_instance = new DeepLink(); 
	}
}
