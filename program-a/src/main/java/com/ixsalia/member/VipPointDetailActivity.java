package com.ixsalia.member;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A points document of the member doc (VipDocActivity, charge type 370009), opened with its "_id"
 * and "nDateTime": the member, the time, the points' change and the note, as the shop keeps the
 * charge document; Close (CloseOnClickListener) leaves.
 */
public class VipPointDetailActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_vip_charge_doc_detail);
        setTitleTextView(R.string.point_detail_title);
        findViewById(R.id.btn_doc_close).setOnClickListener(new CloseOnClickListener(this));
        ((TextView) findViewById(R.id.tv_doc_detail)).setText(describe(this, getIntent().getLongExtra("_id", 0),
                getIntent().getLongExtra("nDateTime", 0), null));
    }

    /**
     * The charge document's lines (member, time, kind, amounts or points, note), or "" when the
     * document is not on this device.
     */
    public static String describe(ActivityRoot activity, long id, long dateTime, String kind) {
        StringBuilder text = new StringBuilder();
        BpartnerChargeDoc docs = new BpartnerChargeDoc(activity);
        try {
            Cursor c = docs.queryDetailById(Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId()), id);
            if (c.moveToNext()) {
                text.append(activity.getString(R.string.charge_doc_detail,
                        c.getString(c.getColumnIndexOrThrow("sBPartnerName")), c.getString(c.getColumnIndexOrThrow("sBPartnerNumber")),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(dateTime)),
                        kind == null ? "" : kind, c.getString(c.getColumnIndexOrThrow("fOldAmount")),
                        c.getString(c.getColumnIndexOrThrow("fNewAmount")), c.getString(c.getColumnIndexOrThrow("fSpareField3")),
                        c.getString(c.getColumnIndexOrThrow("sText"))));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            docs.close();
        }
        return text.toString();
    }
}
