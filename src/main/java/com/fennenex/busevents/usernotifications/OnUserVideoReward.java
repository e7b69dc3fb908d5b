/*
 * Event holding a video reward amount, its security token and metric data, all set only in the
 * constructor and exposed through getters, with no setters.
 */
package com.fennenex.busevents.usernotifications;

import com.fennenex.data.MetricData;

public class OnUserVideoReward {
	private int amount;
	private String securityToken;
	private MetricData metricData;

	public OnUserVideoReward(int amount, String securityToken, MetricData metricData) {
		super();
		this.amount = amount;
		this.securityToken = securityToken;
		this.metricData = metricData;
	}

	public int getAmount() {
		return amount;
	}
	
	public String getSecurityToken() {
		return securityToken;
	}

	public MetricData getMetricData() {
		return metricData;
	}
}
