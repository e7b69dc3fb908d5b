/*
 * Daily bonus screen contract. It builds and layers its view, runs the opening sequence, grants
 * the reward with a Runnable for when the bonus ends, and handles loading, dialogs, extra bonuses
 * and video reward reporting.
 */
package com.fennenex.interfaces;

import android.view.View;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;

public interface IDailyBonus {
	View setupDailyView();
	void setLayer(View layer);
	void launchFirstSequence();
	void getReward(Runnable onDailyBonusEnd);
	void close();
	void showLoading();
	void hideLoading();
	void showInfoDialog(String message);
	void getExtraBonus(VideoLocation videoLocation, VideoCallback callback);
	void registerOptionVideoReward(MetricData metricData, VideoCallback callback);
	void onVideoRewardError(VideoCallback callback);
}
