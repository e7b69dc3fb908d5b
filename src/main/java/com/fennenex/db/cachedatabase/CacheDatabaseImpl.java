/*
 * Base for the cache tables: it opens the cache database writable as soon as it is built and gives
 * subclasses the handle through db, which they query directly.
 */
package com.fennenex.db.cachedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CacheDatabaseImpl implements CacheDatabase {

    protected SQLiteDatabase db;
    private DbHelper dbHelper;

    public CacheDatabaseImpl(Context context) {

        dbHelper = new DbHelper(context);
        open(false);

    }

    @Override
    public void open(boolean isReadOnly) {

        if (db == null) {

            if (isReadOnly)

                db = dbHelper.getReadableDatabase();

            else

                db = dbHelper.getWritableDatabase();

        }

    }

    @Override
    public void close() {

        // Both the handle and the helper are shut; isOpen() asks the handle itself, so it needs
        // open() to have set db.
        if (db != null) db.close();
        if (dbHelper != null) dbHelper.close();

    }

    @Override
    public boolean isOpen() {

        return db.isOpen();

    }

}
