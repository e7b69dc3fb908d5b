/*
 * Caches one serialized SpyData object per user in spy_data, together with the round it was saved
 * for. The user id is fixed when the object is built, and every query and write is keyed on it.
 * The object goes into a BLOB through Java serialization and is read back the same way.
 */
package com.fennenex.db.cachedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.core.spy.spymain.model.SpyData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SpyDataCacheImpl extends CacheDatabaseImpl implements SpyDataCache {

    /**
     * Fixed at construction; each method here reads or writes only the row with this user_id.
     */
    private int userId;

    public SpyDataCacheImpl(int userId, Context context) {

        super(context);
        this.userId = userId;

    }

    @Override
    public SpyData getSpyData() {

        String where = String.format("%s=?", "user_id");
        Cursor cursor = db.query(
                "spy_data",
                new String[]{"spy_data_raw"},
                where,
                new String[]{"" + userId},
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() != 0) {

            cursor.moveToFirst();
            byte[] objectBytes = cursor.getBlob(cursor.getColumnIndex("spy_data_raw"));
            cursor.close();
            SpyData spyData = null;

            ByteArrayInputStream bis = new ByteArrayInputStream(objectBytes);

            try {

                // A missing row returns null, and so do bytes that fail to deserialize, because an
                // IOException or ClassNotFoundException is only logged and leaves spyData null.
                ObjectInput in = new ObjectInputStream(bis);
                spyData = (SpyData) in.readObject();
                in.close();
                bis.close();

            } catch (IOException | ClassNotFoundException e) {

                e.printStackTrace();

            }

            return spyData;

        } else if (cursor != null) cursor.close();

        return null;

    }

    @Override
    public void saveSpyData(SpyData spyData, int round) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {

            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(spyData);
            // The object stream is closed before toByteArray() so everything it buffered has
            // reached bos.
            out.close();
            bos.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", userId);
        contentValues.put("round", round);
        contentValues.put("spy_data_raw", bos.toByteArray());

        try {

            // user_id is UNIQUE, so saving again for the same user throws and falls back to
            // updating that row, replacing both the blob and the round.
            db.insertOrThrow("spy_data", null, contentValues);

        } catch (SQLException e) {

            String where = String.format("%s=?", "user_id");
            db.update(
                    "spy_data",
                    contentValues,
                    where,
                    new String[]{"" + userId}
            );

        }

    }

    @Override
    public int getRound() {

        String where = String.format("%s=?", "user_id");
        Cursor cursor = db.query(
                "spy_data",
                new String[]{"round"},
                where,
                new String[]{"" + userId},
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() != 0) {

            cursor.moveToFirst();
            int round = cursor.getInt(cursor.getColumnIndex("round"));
            cursor.close();
            return round;

        } else if (cursor != null) cursor.close();

        // -1 means no row exists for this user, since a stored round only comes from saveSpyData.
        return -1;

    }

}
