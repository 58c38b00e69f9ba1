/*
 * Counts the shop's active members and sums their balance, gift part and points in one query on a
 * worker thread, then shows the four totals on the main thread. The principal shown is not stored;
 * it is the balance sum less the gift sum.
 */
package com.ixsalia.member.report;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.vip.R;

/**
 * Member statistics of the shop, from the local members (t_bpartner): the number of members,
 * their stored balance split into principal and gift balance, and their points.
 */
public class VipReportActivity extends ActivityRoot {

    /**
     * ifnull makes the sums 0 when no member matches, so a shop without members shows zeros;
     * count(*) is then 0 as well.
     */
    private static final String TOTALS_SQL = "select count(*), ifnull(sum(fAmount),0), ifnull(sum(fSpareField2),0),"
            + " ifnull(sum(fPoints),0) from t_bpartner where nShopID=? and sIsMember='Y' and bIsActive='Y'";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_vip_report);
        setTitleTextView(R.string.member_report_title);
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        new Thread(() -> {
            // The indexes follow the select's columns: 0 count, 1 balance, 2 gift, 3 points. They
            // stay 0 if the cursor has no row.
            double[] totals = new double[4];
            Cursor cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(TOTALS_SQL, new String[]{shopId});
            try {
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < totals.length; i++) {
                        totals[i] = cursor.getDouble(i);
                    }
                }
            } finally {
                cursor.close();
            }
            // The views are set back on the main thread, as Android requires for views.
            runOnUiThread(() -> showTotals(totals));
        }).start();
    }

    /**
     * Example: a balance sum of 500 with a gift sum of 120 shows a principal of 380. The count is
     * cast to long so it shows no decimals.
     */
    private void showTotals(double[] totals) {
        ((TextView) findViewById(R.id.tv_vip_report_count)).setText(String.valueOf((long) totals[0]));
        ((TextView) findViewById(R.id.tv_vip_report_amount)).setText(NumberFormatter.INSTANCE.formatAmount(totals[1], true, false));
        ((TextView) findViewById(R.id.tv_vip_report_principal)).setText(NumberFormatter.INSTANCE.formatAmount(totals[1] - totals[2], true, false));
        ((TextView) findViewById(R.id.tv_vip_report_gift)).setText(NumberFormatter.INSTANCE.formatAmount(totals[2], true, false));
        ((TextView) findViewById(R.id.tv_vip_report_points)).setText(NumberFormatter.INSTANCE.formatGrouped(totals[3]));
    }
}
