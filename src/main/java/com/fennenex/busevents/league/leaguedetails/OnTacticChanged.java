package com.fennenex.busevents.league.leaguedetails;

import com.fennenex.core.league.league.model.LeagueTactics;

public class OnTacticChanged {
	private LeagueTactics leagueTactics;

	public OnTacticChanged(LeagueTactics leagueTactics) {
		this.leagueTactics = leagueTactics;
	}

	public LeagueTactics getLeagueTactics() {
		return leagueTactics;
	}
}
