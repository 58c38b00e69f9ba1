/*
 * Checks the cash-flow report and the record detail screen against records written straight into
 * the database. The @Before method stores four records for shop 1 and then deletes one of them. It
 * skips all of this when record 2000 is already there. The report helper builds a model filtered
 * to the period 1000 to 5000 and to an optional type, and the tests assert on the rows it returns.
 * The detail test edits record 2000 and then reads it back through a fresh CashFlowDeleter.
 */
package com.ixsalia.cashflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.report.models.ReportFilter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cash-flow report lists the till's income and expense records (T_STRING, field type 6). */
@RunWith(RobolectricTestRunner.class)
public class CashFlowReportTest {
    private Context app;

    @Before
    public void recordsOfTheShop() {
        // The folder for the fixed database path has to exist before the first database open, and
        // mkdirs does nothing when it is already there.
        new File("/data/data/com.ixsalia.sapphire").mkdirs();
        app = RuntimeEnvironment.getApplication();
        new IxsaliaPreferenceManager(app).setShopId("1");
        CashFlowDeleter records = new CashFlowDeleter(app);
        // Returning early means the inserts below run only once for each database, not once for
        // each test.
        if (records.queryById(2000L) != null) { // written by the class's first test
            records.close();
            return;
        }
        // saved as the create dialog saves them: id = time, the amount as typed
        assertTrue(records.insert(2000L, "25.5", CashFlowDao.TYPE_EXPENSE, 7, "Rent", 2000L, "May"));
        assertTrue(records.insert(3000L, "100", CashFlowDao.TYPE_INCOME, 8, "Deposit", 3000L, ""));
        // Record 2500 lies inside the report period but is deleted straight away, so any row for
        // it in the report would be a deleted record showing through.
        assertTrue(records.insert(2500L, "40", CashFlowDao.TYPE_EXPENSE, 7, "Rent", 2500L, "typo"));
        assertTrue(records.delete("2500"));
        // Record 9000 lies after the filter's end of 5000, so the report must leave it out.
        assertTrue(records.insert(9000L, "60", CashFlowDao.TYPE_EXPENSE, 7, "Rent", 9000L, "later"));
        records.close();
    }

    /**
     * Each call builds a new model. A typeID of 0 lists every type, because the first test gets
     * both income and expense back. Of the live records, the filter keeps only ids 2000 and 3000.
     */
    private ArrayList<HashMap<String, String>> report(long typeID) {
        CashFlowReportModel model = new CashFlowReportModel(app);
        model.typeID = typeID;
        model.setFilter(new ReportFilter.ReportFilterBuilder(1000L, 5000L).create());
        return model.getData();
    }

    @Test
    public void theReportListsLiveRecordsOfThePeriodNewestFirst() {
        // Newest first: Deposit (3000) comes before Rent (2000).
        ArrayList<HashMap<String, String>> rows = report(0);
        assertEquals(2, rows.size());
        assertEquals("Deposit", rows.get(0).get(CashFlowReportModel.KEY_SUB_TYPE));
        assertEquals(app.getString(com.ixsalia.sapphire.R.string.cashflow_type_income),
                rows.get(0).get(CashFlowReportModel.KEY_TYPE));
        assertEquals("Rent", rows.get(1).get(CashFlowReportModel.KEY_SUB_TYPE));
        // Every character except digits and dots is stripped, so a formatted amount still parses
        // to 25.5.
        assertEquals(25.5, Double.parseDouble(rows.get(1).get(CashFlowReportModel.KEY_AMOUNT).replaceAll("[^0-9.]", "")), 0.001);
    }

    @Test
    public void filteredByTypeOnlyThatTypeIsListed() {
        // Only 2000 is left: 3000 is income, 2500 is deleted and 9000 is outside the period.
        ArrayList<HashMap<String, String>> rows = report(CashFlowDao.TYPE_EXPENSE);
        assertEquals(1, rows.size());
        assertEquals("May", rows.get(0).get(CashFlowReportModel.KEY_REMARK));
    }

    /** The record's amount edited to a lone "." and saved: the save is refused and the record keeps 25.5. */
    @Test
    public void anAmountThatIsNoNumberIsNotSavedOverTheRecord() {
        Intent edit = new Intent(app, CashFlowDetailActivity.class).putExtra("id", 2000L);
        CashFlowDetailActivity detail = Robolectric.buildActivity(CashFlowDetailActivity.class, edit).setup().visible().get();
        ((EditText) detail.findViewById(com.ixsalia.sapphire.R.id.amount)).setText(".");
        // A lone "." is not a number, so the save must be refused.
        detail.findViewById(com.ixsalia.db.R.id.save).performClick();

        CashFlowDeleter records = new CashFlowDeleter(app);
        assertEquals(25.5, records.queryById(2000L).getAmount(), 0.001);
        records.close();
        // The activity stays open, so the refused save did not end with a finish.
        assertFalse(detail.isFinishing());
    }
}
