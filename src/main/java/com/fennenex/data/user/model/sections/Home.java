/*
 * Gson model for a home section: four JSON keys map onto fields, and the three int switches are
 * read back as booleans that are true only for the value 1.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Home extends Section
{
	@Expose
	@SerializedName("jugar_torneo")
	private int playTournament;
	@Expose
	@SerializedName("liga")
	private int league;
	@Expose
	@SerializedName("sprints")
	private int sprints;
	@Expose
	@SerializedName("sprints_bg")
	private String superleagueButtonImage;
	
	public Home()
	{	
		// Switches start at 0, so a key absent from the JSON reads as disabled; the image stays
		// null.
		this.playTournament = 0;
		this.league = 0;
		this.sprints = 0;
	}
	
	public boolean isPlayTournamentEnable()
	{
		// Any value other than 1 counts as disabled, so 0 and 2 both return false.
		return playTournament == 1;
	}

	public boolean isLeagueEnable()
	{
		return league == 1;
	}

	public boolean isSprintsEnable()
	{
		return sprints == 1;
	}

	public String getSuperleagueButtonImage()
	{
		return superleagueButtonImage;
	}
}
