/*
 * Caches one LeagueTactics as a Java-serialized blob in the league_tactics table, keyed by the
 * current Config.ticket, using the db inherited from CacheDatabaseImpl. getLeagueTactics reads the
 * row for the current ticket and deserializes it. saveLeagueTactics clears the table, serializes,
 * inserts, and falls back to an update if the insert throws.
 */
package com.fennenex.core.league.league.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.data.Config;
import com.fennenex.db.cachedatabase.CacheDatabaseImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LeagueTacticsCacheImpl extends CacheDatabaseImpl implements LeagueTacticsCache
{
    public LeagueTacticsCacheImpl(Context context) 
    {
        super(context);
    }

    @Override
    public LeagueTactics getLeagueTactics()
    {
        String where = String.format("%s=?", "ticket");

        Cursor cursor = db.query("league_tactics", new String[]{"league_tactics_raw"}, where, new String[]{Config.ticket+""}, null, null, null);
        
        LeagueTactics leagueTactics = null;

        // If the current ticket has no row, the whole table is emptied, which drops rows left by
        // another ticket, and null is returned.
        if (cursor == null || cursor.getCount() == 0)
        {
            db.delete("league_tactics", null, null);
            if (cursor != null)
                cursor.close();
        }
        else
        {
            // Only the first matching row is read.
            cursor.moveToFirst();
            byte[] rawInfo = cursor.getBlob(cursor.getColumnIndex("league_tactics_raw"));

            cursor.close();

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(rawInfo);
            try
            {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                leagueTactics = (LeagueTactics) objectInputStream.readObject();
                objectInputStream.close();
                byteArrayInputStream.close();
            } 
            catch (IOException | ClassNotFoundException e) 
            {
                // A failed read leaves leagueTactics null, so the caller sees a cache miss.
                e.printStackTrace();
            }
        }

        return leagueTactics;
    }

    @Override
    public void saveLeagueTactics(LeagueTactics leagueTactics)
    {
        // Clearing first means the table holds only the row written below.
        db.delete("league_tactics", null, null);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try 
        {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(leagueTactics);
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } 
        catch (IOException e) 
        {
            // If serialization fails, whatever bytes were written before the failure are still
            // stored below.
            e.printStackTrace();
        }

        ContentValues row = new ContentValues();
        row.put("ticket", Config.ticket);
        row.put("league_tactics_raw", byteArrayOutputStream.toByteArray());
        try
        {
            db.insertOrThrow("league_tactics", null, row);
        }
        catch (SQLException e) 
        {
            String where = String.format("%s=?", "ticket");
            db.update("league_tactics", row, where, new String[]{Config.ticket+""});
        }
    }
}
