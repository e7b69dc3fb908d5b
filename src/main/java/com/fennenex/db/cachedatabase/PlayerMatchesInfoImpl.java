/*
 * Caches one row of match info per player in player_matches_info. Saving stores the JSON as text
 * together with a last-update value and the current Config.ticket, and each reader fetches one
 * column of that row by player id. A missing row reads as an empty JSON object, false or 0, and
 * isCached() is built on getPlayerMatchesInfo().
 */
package com.fennenex.db.cachedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.data.Config;
import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMatchesInfoImpl extends CacheDatabaseImpl implements PlayerMatchesInfo {

    public PlayerMatchesInfoImpl(Context context) {

        super(context);

    }

    @Override
    public void savePlayerMatchesInfo(int playerId, MatchesInfo matchesInfo) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("player_id", playerId);
        contentValues.put("matches_info", matchesInfo.getMatchesInfo().toString());
        contentValues.put("last_update", matchesInfo.getLastUpdate());
        // Storing the ticket current at save time lets hasBeenReadInSession() later check whether
        // the row was written under the same ticket.
        contentValues.put("ticket", Config.ticket);

        try {

            // The UNIQUE player_id makes a second insert for the same player throw, and the catch
            // turns that into an update of the existing row, so each player keeps one row.
            db.insertOrThrow("player_matches_info", null, contentValues);

        } catch (SQLException e) {

            String where = String.format("%s=?", "player_id");
            db.update(
                    "player_matches_info",
                    contentValues,
                    where,
                    new String[]{"" + playerId}
            );

        }

    }

    @Override
    public JSONObject getPlayerMatchesInfo(int playerId) {

        String where = String.format("%s=?", "player_id");
        Cursor cursor = db.query(
                "player_matches_info",
                new String[]{"matches_info"},
                where,
                new String[]{"" + playerId},
                null,
                null,
                null
        );
        // At most one row can match because player_id is unique, and the cursor is closed on both
        // branches.
        if (cursor != null && cursor.getCount() != 0) {

            cursor.moveToFirst();
            String matchesInfo = cursor.getString(cursor.getColumnIndex("matches_info"));
            cursor.close();
            JSONObject jMatchesInfo = new JSONObject();

            try {

                // Text that does not parse as JSON is logged, and the empty object is returned
                // instead.
                jMatchesInfo = new JSONObject(matchesInfo);

            } catch (JSONException e) {

                e.printStackTrace();

            }

            return jMatchesInfo;

        } else if (cursor != null) cursor.close();

        return new JSONObject();

    }

    @Override
    public boolean hasBeenReadInSession(int playerId) {

        String where = String.format("%s=?", "player_id");
        Cursor cursor = db.query(
                "player_matches_info",
                new String[]{"ticket"},
                where,
                new String[]{"" + playerId},
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() != 0) {

            cursor.moveToFirst();
            String ticket = cursor.getString(cursor.getColumnIndex("ticket"));
            cursor.close();
            // True only when a non-empty ticket was stored and it equals the current
            // Config.ticket; a row saved under another ticket returns false.
            return ticket != null && ticket.length() != 0 && Config.ticket.equals(ticket);

        } else if (cursor != null) cursor.close();

        return false;

    }

    @Override
    public long getLastUpdate(int playerId) {

        String where = String.format("%s=?", "player_id");
        Cursor cursor = db.query(
                "player_matches_info",
                new String[]{"last_update"},
                where,
                new String[]{"" + playerId},
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() != 0) {

            cursor.moveToFirst();
            String lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
            cursor.close();

            long lastUpdateLong = 0;
            try {

                // last_update is kept as TEXT, so it is parsed here; "1500" gives 1500, while null
                // or "abc" throws and leaves 0.
                lastUpdateLong = Long.parseLong(lastUpdate);

            } catch (Exception e) {

                e.printStackTrace();

            }

            return lastUpdateLong;

        } else if (cursor != null) cursor.close();

        return 0;

    }

    @Override
    public boolean isCached(int playerId) {

        JSONObject matchesInfo = getPlayerMatchesInfo(playerId);

        // Missing rows and unparseable JSON both come back as empty objects, so both count as not
        // cached.
        if (matchesInfo == null || matchesInfo.length() <= 0)

            return false;

        return true;

    }

}
