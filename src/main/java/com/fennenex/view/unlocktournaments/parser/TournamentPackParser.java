/*
 * Turns one pack JSON object into a TournamentPack. It copies the id, the request and access
 * costs, and the tasks built from "tournament_tasks". It also splits the comma-separated "amigos"
 * string into a list of friend ids. Each field is read through a fresh Data wrapper around the
 * same JSONObject, so the parser keeps no state beyond that object. Calling obtainTournamentPack
 * again builds a new, separate TournamentPack.
 */
package com.fennenex.view.unlocktournaments.parser;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.data.Data;
import com.fennenex.view.unlocktournaments.model.TournamentPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TournamentPackParser {

    // Variables
    private JSONObject pack;

    public TournamentPackParser(JSONObject pack){
        this.pack = pack;
    }

    public TournamentPack obtainTournamentPack(){
        TournamentPack tournamentPack = new TournamentPack();

        // Id
        tournamentPack.setId(Data.getInstance(pack).getInt("id").toInt());

        // Costs
        tournamentPack.setRequestCost(Data.getInstance(pack).getInt("coste_peticion").toInt());
        tournamentPack.setAccessCost(Data.getInstance(pack).getInt("coste_acceso").toInt());

        // Tasks
        JSONObject jTournamentTasks = Data.getInstance(pack).getJSONObject("tournament_tasks").toJSONObject();
        DailyTasks dailyTasks = DailyTasksImpl.newInstance(jTournamentTasks);
        tournamentPack.setTasks(dailyTasks);
        // The number of parsed tasks is passed as the default for "total_misiones", so the stored
        // task number has a value even when the pack leaves that key out.
        tournamentPack.setTasksNumber(Data.getInstance(pack).getInt("total_misiones", dailyTasks.getCount()).toInt());

        // FriendsIds (comma separated)
        String friendsIds = Data.getInstance(pack).getString("amigos").toString();
        List<String> friendsIdsList = new ArrayList<>();
        // An empty string needs its own branch because "".split(",") returns one empty element,
        // which would count as one friend. "a,b" gives two ids. String.split drops trailing empty
        // pieces, so "a,b," also gives two.
        if(friendsIds.length() > 0){
            String[] friendsIdsArray = friendsIds.split(",");
            Collections.addAll(friendsIdsList, friendsIdsArray);
        }
        tournamentPack.setFriendsIdsList(friendsIdsList);

        return tournamentPack;
    }
}
