/*
 * Holds the finances section flags that Gson reads from JSON. Each int counts as enabled only when
 * it equals exactly 1.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Finances extends Section
{
	@Expose
	@SerializedName("contratar_financiera")
	private int improveEmployee;
	@Expose
	@SerializedName("iniciar_trabajo")
	private int jobs;

	public Finances()
	{
		this.improveEmployee = 0;
		this.jobs = 0;
	}

	/**
	 * Any other value, including the constructor default of 0, reads as disabled.
	 */
	public boolean isImproveEmployeEnable()
	{
		return improveEmployee == 1;
	}

	public boolean isJobsEnable()
	{
		return jobs == 1;
	}
}
