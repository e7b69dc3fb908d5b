package com.fennenex.busevents.header;

/**
 * Diferencias de recursos del usuario que la cabecera anima.
 */
public class OnHeaderAnimationData {
	private int coinsDiff;
	private int cashDiff;
	private int teamValueDiff;
	private int energyDiff;

	public int getCoinsDiff() {
		return coinsDiff;
	}

	public void setCoinsDiff(int coinsDiff) {
		this.coinsDiff = coinsDiff;
	}

	public int getCashDiff() {
		return cashDiff;
	}

	public void setCashDiff(int cashDiff) {
		this.cashDiff = cashDiff;
	}

	public int getTeamValueDiff() {
		return teamValueDiff;
	}

	public void setTeamValueDiff(int teamValueDiff) {
		this.teamValueDiff = teamValueDiff;
	}

	public int getEnergyDiff() {
		return energyDiff;
	}

	public void setEnergyDiff(int energyDiff) {
		this.energyDiff = energyDiff;
	}
}
