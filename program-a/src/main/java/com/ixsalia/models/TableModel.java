package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The server messages announced to this device (T_SERVER_MESSAGE: the message id in sMessageID,
 * nIsRead 1 once the message was fetched and shown), and the removal of a dining table
 * (T_FOOD_TABLE rows are marked inactive so that the sync sends the deletion).
 */
public class TableModel extends com.ixsalia.db.model.TableModel {

    public static final String MESSAGE_TABLE = "T_SERVER_MESSAGE";

    public TableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName(MESSAGE_TABLE);
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,sMessageID,nIsRead,nShopID,nDateTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The messages of this shop not fetched yet: (row id, message id), oldest first. */
    public List<Pair<Long, String>> getUnreadMessages() {
        List<Pair<Long, String>> list = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select _id, sMessageID from " + MESSAGE_TABLE
                + " where nShopID = ? and (nIsRead is null or nIsRead = 0) order by _id", new String[]{getShopID()});
        try {
            while (cursor.moveToNext()) {
                list.add(new Pair<>(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Records the message as fetched: marks its row read, or adds a read row. */
    public void saveMessageId(String messageId) {
        String shopId = getShopID();
        Cursor cursor = getDatabase().rawQuery("select count(*) from " + MESSAGE_TABLE
                + " where sMessageID = ? and nShopID = ?", new String[]{messageId, shopId});
        boolean exists;
        try {
            exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
        if (exists) {
            getDatabase().execSQL("update " + MESSAGE_TABLE + " set nIsRead = 1 where sMessageID = ? and nShopID = ?",
                    new Object[]{messageId, shopId});
        } else {
            getDatabase().execSQL("insert into " + MESSAGE_TABLE + " (sMessageID, nIsRead, nShopID, nDateTime) values (?, 1, ?, ?)",
                    new Object[]{messageId, shopId, System.currentTimeMillis()});
        }
    }

    /** Marks the dining table deleted (sIsActive 'N', to be uploaded). */
    public void deleteTable(String tableId) {
        getDatabase().execSQL("update T_FOOD_TABLE set sIsActive = 'N', nIsUpdated = 0 where _id = ? and nShopID = ?",
                new Object[]{tableId, getShopID()});
    }
}
