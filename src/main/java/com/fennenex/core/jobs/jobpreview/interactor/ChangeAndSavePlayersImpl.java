/*
 * Applies pending player substitutions to a called-up list and saves the resulting line-up on the
 * server. execute stores the list, the substitution map and the callback, then hands the
 * interactor to the thread executor. Its run swaps players, serialises them by position and posts
 * the line-up; on success it posts onRosterSaved to the main thread. Server error messages and
 * exceptions go to notifyOnConnectionError. The roster used to look up substitutes is taken from
 * the current user when the interactor is constructed.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAndSavePlayersImpl extends InteractorImpl implements ChangeAndSavePlayers
{
    private ChangeAndSavePlayers.Callback callback;
    private Roster roster;

    private List<Footballer> calledUpFootballers;
    private SparseArray<Integer> changes;

    public ChangeAndSavePlayersImpl()
    {
        roster = UserManager.getInstance().getUser().getRoster();
    }

    @Override
    public void run()
    {
        // Substitution must happen first, because getPlayerIds reads the list that changePlayers
        // replaces.
        changePlayers();

        HashMap<String, String> post = new HashMap<>();

        post.put("op", "guarda_alineacion");
        post.put("alineacion", getPlayerIds());

        try
        {
            String raw = Connect.getInstance().execute("Roster/setLineUp", post);
            udpateData(raw);

            JSONObject jData = new JSONObject(raw);

            if(!ErrorManager.isError(jData))
                notifySavedRoster();
            else
            {
                String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        }
        catch(Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * changes maps a called-up player's id to its substitute's id. Builds a new list in the same
     * order: for example, ids [10, 11] with changes {10→25} give the roster's player 25 followed
     * by player 11.
     */
    private void changePlayers()
    {
        List<Footballer> changedFootballers = new ArrayList<>();

        for(int i = 0; i < calledUpFootballers.size(); i++)
        {
            Footballer footballer = calledUpFootballers.get(i);
            boolean hasToChange = changes.indexOfKey(footballer.getId()) >= 0;

            if(hasToChange)
            {
                // keyAt of the found index is the player's own id, so this looks up the substitute
                // id stored under it.
                int key = changes.keyAt(changes.indexOfKey(footballer.getId()));
                int sustitutePlayerId = changes.get(key);
                Footballer sustituteFootballer = roster.getFootballerById(sustitutePlayerId);
                changedFootballers.add(sustituteFootballer);
            }
            else
                changedFootballers.add(footballer);
        }

        calledUpFootballers = changedFootballers;
    }

    private void notifySavedRoster()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onRosterSaved();
            }
        });
    }

    @Override
    public void execute(List<Footballer> calledUpFootballers, SparseArray<Integer> changes, ChangeAndSavePlayers.Callback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.calledUpFootballers = calledUpFootballers;
        this.changes = changes;

        threadExecutor.run(this);
    }

    /* *********************** Json de jugadores a enviar *********************** */

    public String getPlayerIds()
    {
        // Numbers positions into slots: the goalkeeper takes "1", defenders count up from "2",
        // midfielders from "7" and forwards from "12", each slot mapped to a player id. For
        // example, two defenders and one forward give {"1":gk,"2":d1,"3":d2,"12":f1}. Players of
        // any other position type are left out.
        JSONObject jList = new JSONObject();

        int defenses = 2;
        int midfielders = 7;
        int forwards = 12;

        for(Footballer f : this.calledUpFootballers)
        {
            try
            {
                switch(f.getPositionType())
                {
                    case GOALKEEPER:
                        jList.put("1", f.getId());
                        break;
                    case DEFENSE:
                        jList.put("" + defenses++, f.getId());
                        break;
                    case MIDFIELDER:
                        jList.put("" + midfielders++, f.getId());
                        break;
                    case FORWARD:
                        jList.put("" + forwards++, f.getId());
                        break;
                }
            }
            catch(JSONException e)
            {
                // A failed put only drops that player; the rest of the list is still sent.
                e.printStackTrace();
            }
        }

        return jList.toString();
    }
}
