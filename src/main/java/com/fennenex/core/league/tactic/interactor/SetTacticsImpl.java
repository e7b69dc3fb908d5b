/*
 * Submits ten tactic choices to the server and, once the reply carries no error, copies them into
 * the given LeagueTactics, caches it and announces the change. execute stores the list, model and
 * callback in fields and hands this object to threadExecutor, whose run sends the list, parses the
 * reply as EmptyEntity and branches on ErrorManager. Any exception raised inside run's try block
 * is reported through notifyOnConnectionError instead of propagating. The fields are shared by
 * execute and run, so a second execute before the first run finishes would replace them.
 */
package com.fennenex.core.league.tactic.interactor;

import com.fennenex.busevents.league.leaguedetails.OnTacticChanged;
import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SetTacticsImpl extends InteractorImpl implements SetTactics
{
    private LeagueTacticsCache leagueTacticsCache;
    private List<Integer> tactics;
    private LeagueTactics leagueTactics;
    private SetTactics.Callback callback;

    public SetTacticsImpl(LeagueTacticsCache leagueTacticsCache)
    {
        this.leagueTacticsCache = leagueTacticsCache;
    }

    @Override
    public void run()
    {
        // A list such as 1,2,1,3,... becomes the single form field selection with the text
        // [1,2,1,3,...].
        JSONArray jTactics = new JSONArray();
        for (Integer tactic: tactics)
            jTactics.put(tactic);

        Map<String, String> post = new HashMap<>();
        post.put("selection", jTactics.toString());

        try
        {
            String raw = Connect.getInstance().execute("League/setTactics", post);
            udpateData(raw);

            EmptyEntity emptyEntity = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(emptyEntity);

            // The model and cache change only for a reply without an error; otherwise the old
            // selections stay and no success callback runs.
            if (!ErrorManager.isError(emptyEntity))
            {
              updateLeagueTactics();
              leagueTacticsCache.saveLeagueTactics(leagueTactics);
              notifyOnSetTacticsSuccess();
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Needs at least ten entries, indices 0 to 4 for attack and 5 to 9 for defense, in the order
     * TacticPresenterImpl.obtainSelectedTactics builds; a shorter list or a missing map key throws
     * inside run's try and is reported as a connection error.
     */
    private void updateLeagueTactics()
    {
        leagueTactics.setSelectedTactic(true);
        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();
        attackOptions.get(OptionTacticType.ATTACK).setSelected(tactics.get(0));
        attackOptions.get(OptionTacticType.PASS).setSelected(tactics.get(1));
        attackOptions.get(OptionTacticType.COUNTERATTACK).setSelected(tactics.get(2));
        attackOptions.get(OptionTacticType.STAR).setSelected(tactics.get(3));
        attackOptions.get(OptionTacticType.LINES_DISTANCES).setSelected(tactics.get(4));

        Map<OptionTacticType, OptionTactic> defenseOptions = leagueTactics.getDefenseOptions();
        defenseOptions.get(OptionTacticType.MARKING).setSelected(tactics.get(5));
        defenseOptions.get(OptionTacticType.TACKLE).setSelected(tactics.get(6));
        defenseOptions.get(OptionTacticType.OFFSIDE).setSelected(tactics.get(7));
        defenseOptions.get(OptionTacticType.STAR_DEFENSE).setSelected(tactics.get(8));
        defenseOptions.get(OptionTacticType.PRESSURE).setSelected(tactics.get(9));
    }

    private void notifyOnSetTacticsSuccess()
    {
        // The bus event is posted from the worker thread, while the callback is handed to
        // mainThread.
        EventBus.getDefault().post(new OnTacticChanged(leagueTactics));
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onSetTacticsSuccess(leagueTactics);
            }
        });
    }

    @Override
    public void execute(List<Integer> tactics, LeagueTactics leagueTactics, SetTactics.Callback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.tactics = tactics;
        this.leagueTactics = leagueTactics;
        threadExecutor.run(this);
    }
}
