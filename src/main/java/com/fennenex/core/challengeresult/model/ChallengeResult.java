/*
 * Serializable Gson model of a challenge result: a map from tactic option type to chosen tactic, a
 * finger type and its text, all read-only after parsing.
 */
package com.fennenex.core.challengeresult.model;

import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ChallengeResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("tactics")
	private Map<OptionTacticType, OptionTactic> tactics;

	@Expose
	@SerializedName("finger")
	private FingerType fingerType;

	@Expose
	@SerializedName("finger_text")
	private String fingerText;

	public Map<OptionTacticType, OptionTactic> getTactics()
	{
		return tactics;
	}

	/**
	 * True only for a non-null map with at least one entry, so callers can check it before
	 * iterating getTactics, which may return null.
	 */
	public boolean hasTactics()
	{
		return tactics != null && tactics.size() > 0;
	}

	public FingerType getFingerType()
	{
		return fingerType;
	}

	public String getFingerText()
	{
		return fingerText;
	}
}
