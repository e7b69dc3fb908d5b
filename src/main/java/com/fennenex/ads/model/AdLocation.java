/*
 * Names the screens where a banner may appear, each with a string id that toString also returns,
 * so concatenating a location yields its id.
 */
package com.fennenex.ads.model;

public enum AdLocation {

	UNKNOWN("unknown"),
	MORE("menu_mas"),
	AUCTIONS("subastas"),
	TEAM("equipo"),
	FINANCES("finanzas"),
	FANS("fans"),
	HIRE_EMPLOYEE("mejorar_empleado"),
	MATCHES("retos"),
	TOURNAMENTS("torneos_ronda"),
	BANK("finanzas_banco"),
	NEWSPAPER("newspaper"),
	SELLMARKET("transfers_market_sell"),
	BUYMARKET("transfers_market_buy"),
	TRANSFERS("transfers");
	
	private final String value;
	
	private AdLocation(String value) {
		this.value = value;
	}
	
	public String getId() {
		return value;
	}
	
	@Override
	public String toString() {
		return getId();
	}
	
	/**
	 * BannerConfig uses this to turn config keys into locations; null or unmatched keys give
	 * UNKNOWN, e.g. "finanzas_banco" gives BANK.
	 */
	public static AdLocation getAdLocation(String typeId) {
		for(AdLocation type : AdLocation.values()) {
			if(type.getId().equals(typeId)) {
				return type;
			}
		}
		
		return UNKNOWN;
	}
}
