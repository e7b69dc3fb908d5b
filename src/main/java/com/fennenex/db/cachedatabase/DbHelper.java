/*
 * Creates and migrates the cache database file: a new file gets all three tables, while an upgrade
 * adds only the tables that belong to versions after the stored one.
 */
package com.fennenex.db.cachedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fmcache.db";
    private static final int DATABASE_VERSION = 3;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(obtainSQLUserMatchesInfoCreateEntries());
        db.execSQL(obtainSQLSpyDataCreateEntries());
        db.execSQL(obtainSQLLeagueTacticsCreateEntries());

    }

    private String obtainSQLSpyDataCreateEntries() {

        // user_id is UNIQUE, so a second insert for the same user fails and the caller can fall
        // back to an update.
        String sql = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER UNIQUE, %s INTEGER, %s BLOB)";
        return String.format(
                sql,
                "spy_data",
                "_id",
                "user_id",
                "round",
                "spy_data_raw"
        );

    }

    private String obtainSQLLeagueTacticsCreateEntries() {

        String sql = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s BLOB)";
        return String.format(
                sql,
                "league_tactics",
                "_id",
                "ticket",
                "league_tactics_raw"
        );

    }

    private String obtainSQLUserMatchesInfoCreateEntries() {

        // This statement lacks IF NOT EXISTS and runs only from onCreate, where the file is new;
        // player_id is UNIQUE for the same insert-then-update pattern.
        String sql = "CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER UNIQUE, %s TEXT, %s TEXT, %s TEXT)";
        return String.format(
                sql,
                "player_matches_info",
                "_id",
                "player_id",
                "matches_info",
                "last_update",
                "ticket"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Steps add up: a database at version 1 gets both the spy and tactics tables, one at
        // version 2 gets only the tactics table, and one already at 3 gets none. IF NOT EXISTS
        // makes a repeated step harmless.
        if (oldVersion < 2)
            db.execSQL(obtainSQLSpyDataCreateEntries());

        if (oldVersion < 3)
            db.execSQL(obtainSQLLeagueTacticsCreateEntries());

    }

}
