/*
 * Serves the member picker from the local t_bpartner table. A search matches the card number,
 * mobile or name of the shop's active members, returning at most 50 of them in card order. A
 * single member is loaded by id. Both queries turn their cursor into rows that map column name to
 * string value through one helper, which closes the cursor.
 */
package com.ixsalia.member.select;

import android.app.Activity;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member picker for shops that keep their members on this till (t_bpartner).
 */
public class OfflineVipSelectDialog extends PosSelectVipDialog {

    /** At most this many members are listed. */
    private static final int LIMIT = 50;

    public OfflineVipSelectDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected List<Map<String, String>> queryMembers(String text) {
        // The text is wrapped in % so it matches anywhere in a column. An empty text matches every
        // active member, up to the limit.
        String like = "%" + text + "%";
        Cursor cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select * from t_bpartner where nShopID = ? and sIsMember = 'Y' and bIsActive = 'Y'"
                        + " and (sNumber like ? or sContactMobilePhone like ? or sName like ?) order by sNumber limit " + LIMIT,
                new String[]{RootApplication.getIxsaliaPreferenceManager().getShopId(), like, like, like});
        return readRows(cursor);
    }

    @Override
    protected Map<String, String> loadMember(long vipId) {
        // This lookup checks neither the shop nor the active flag; it goes by _id alone.
        Cursor cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                "select * from t_bpartner where _id = ?", new String[]{String.valueOf(vipId)});
        List<Map<String, String>> rows = readRows(cursor);
        // No matching row gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * A null cursor gives an empty list. Every column is read as a string, so numbers reach the
     * base class parsers as text.
     */
    private static List<Map<String, String>> readRows(Cursor cursor) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
