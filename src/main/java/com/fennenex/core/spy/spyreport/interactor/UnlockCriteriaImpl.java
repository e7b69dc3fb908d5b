/*
 * Asks the server to unlock the spy report's criteria for one tactic option and stores the result.
 * execute records the option, the spy data and the callback, then hands this object to the thread
 * executor. On that thread, run posts the request, applies the returned report to the spy data,
 * caches it and reports back on the main thread. The fields carry one request from execute to run,
 * so a second execute on the same instance can replace them before run reads them.
 */
package com.fennenex.core.spy.spyreport.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.Report;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.model.ReportEntity;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.HashMap;
import java.util.Map;

public class UnlockCriteriaImpl extends InteractorImpl implements UnlockCriteria {
    private UnlockCriteria.Callback callback;
    private OptionTacticType optionTacticType;
    private SpyData spyData;
    private SpyDataCache spyDataCache;
    private int round;

    public UnlockCriteriaImpl(SpyDataCache spyDataCache) {
        this.spyDataCache = spyDataCache;
        // The round is read once here, so every save from this instance goes under the next round
        // known at construction time.
        this.round = LeaguesInfo.getInstance().getNextRound();
    }

    @Override
    public void execute(OptionTacticType optionTacticType, SpyData spyData, UnlockCriteria.Callback callback) {
        super.callback = this.callback = callback;
        this.optionTacticType = optionTacticType;
        this.spyData = spyData;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // Sends the enum constant's name lowercased, so a constant ABC_DEF is sent as abc_def.
        post.put("name", optionTacticType.name().toLowerCase());
        try {
            String raw = Connect.getInstance().execute("League/unlockCriteria", post);
            udpateData(raw);
            ReportEntity reportEntity = gson.fromJson(raw, ReportEntity.class);
            notifyStatusServerError(reportEntity);
            if(!ErrorManager.isError(reportEntity)) {
                Report report = reportEntity.getReport();
                spyData.setReport(report);
                // Saving happens before the success post; if the cache throws, the catch below
                // reports a connection error instead of success.
                spyDataCache.saveSpyData(spyData, round);
                notifyOnUnlockCriteriaSuccess(spyData);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUnlockCriteriaSuccess(final SpyData spyData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUnlockCriteriaSuccess(spyData);
            }
        });
    }

}
