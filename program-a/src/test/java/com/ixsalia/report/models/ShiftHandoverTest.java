/*
 * Runs the shift handover against the program's own database file and its shared preference
 * manager under Robolectric. Setup deletes the database file, then writes the shop, the user, the
 * shift start, the cashier's name and the float into the preferences. The first test saves a shift
 * with a counted cash amount and reads the new T_SHIFT row back two ways: through ShiftTable by
 * end time, and with a raw read-only query keyed by the same time. The second test books two ended
 * shifts for one shop and asks for the shift before a given time. The third checks that the
 * after-shift step makes the float prompt required again for the user.
 */
package com.ixsalia.report.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.ShiftTable;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.setting.ShiftSettingHelper;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shift handover: the T_SHIFT record it books and the float asked again afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ShiftHandoverTest {
    /**
     * Deleted before each test so the program creates the database anew. mkdirs makes the parent
     * directory if it is absent, so the later read-only open has a real path to use.
     */
    private static final File DB = new File("/data/data/com.ixsalia.sapphire/ixsalia.db");
    private Context app;
    private IxsaliaPreferenceManager preferences;

    @Before
    public void signedInCashierWithFloat() {
        DB.getParentFile().mkdirs();
        DB.delete();
        app = RuntimeEnvironment.getApplication();
        // the settings the program reads, through its own shared manager
        preferences = RootApplication.getIxsaliaPreferenceManager();
        preferences.setShopId("1");
        preferences.setUserId("5");
        // The begin time the saved row must carry. The end time of 5000 passed to saveShift
        // becomes the row's _id, which is why the raw query below looks the row up by "5000".
        preferences.setShiftStartTime(1000L);
        preferences.put("user_phone", Collections.singletonList("Ann"));
        // Values are stored as single-item lists. fImprest comes back as a string, so the test
        // parses it and compares 200 as 200.0.
        preferences.put("initialFund", Collections.singletonList("200"));
    }

    @Test
    public void theHandoverBooksCashierPeriodFloatAndCountedCash() {
        CashSummaryItem.ItemFilter shift = new CashSummaryItem.ItemFilter(app);
        shift.setCash(350.5); // typed by a cashier without the shift right
        // The shift is ended at 5000 with the cash typed above; saveShift returns true when the
        // row is written.
        assertTrue(shift.saveShift(5000L, new CashSummaryReportModel(app, false)));

        ShiftTable table = new ShiftTable(app);
        // The map returned by the lookup holds the column values as read, so the user and the
        // begin time are compared as Long values 5 and 1000.
        HashMap<String, Object> row = table.getShiftByEndTime(5000L);
        table.close();
        assertEquals(5L, row.get("nUserID"));
        assertEquals(1000L, row.get("nShiftBeginTime"));
        assertEquals(200.0, Double.parseDouble((String) row.get("fImprest")), 0.001);

        // A separate read-only handle on the same file checks three more columns: the counted
        // cash, the cashier's name taken from user_phone, and the shop id.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select fSaleCashAmount, sUserName, nShopID from T_SHIFT where _id=?",
                new String[]{"5000"});
        assertTrue(c.moveToFirst());
        assertEquals(350.5, c.getDouble(0), 0.001);
        assertEquals("Ann", c.getString(1));
        assertEquals(1L, c.getLong(2));
        c.close();
        db.close();
    }

    @Test
    public void thePreviousShiftEndIsReadForTheShopAsked() {
        ShiftTable table = new ShiftTable(app);
        // Each pass puts a shop id and an end time and then creates a row, so two rows for shop 2
        // end at 700 and 900.
        for (long end : new long[]{700L, 900L}) {
            table.putValue("nShopID", "2");
            table.putValue("nShiftEndTime", end);
            assertTrue(table.create());
        }
        assertEquals(700L, table.getPreviousShiftEndTimeForShop(1000L, "2"));
        table.close();
    }

    @Test
    public void afterTheHandoverTheCashierIsAskedForTheFloatAgain() {
        // Marking the float as shown for user 5 first clears the requirement, so the later true
        // can only come from afterShift().
        preferences.setImprestShown(true, "5");
        assertFalse(preferences.isImprestRequired("5"));
        ShiftSettingHelper.afterShift();
        assertTrue(preferences.isImprestRequired("5"));
    }
}
