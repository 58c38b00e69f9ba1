/*
 * Shows one member's account summary and the list of that member's charge documents. The member is
 * looked up by the long "id" extra, and the screen closes at once if no member matches. Otherwise
 * a summary line is filled in. Then every charge document of the member's card is turned into one
 * ready-made text row, and the rows are shown through a plain ArrayAdapter with an empty view for
 * when there are none. Pay-type names for the rows are resolved against both the available pay
 * types and those plus the built-in ones.
 */
package com.ixsalia.member;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.paytype.PayTypeHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A member's details (opened by MemberDialogCallback with the member's "id" and "nBelongShopID"):
 * card, name, mobile, balance and points, and all the member's charge documents (recharges, online
 * recharges, card pays, points), newest first, as the shop keeps them.
 */
public class MemberInfoActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_member_info);
        setTitleTextView(R.string.member_bill);
        VipTableModel vipModel = new VipTableModel(this);
        // A missing "id" extra becomes 0, and the id is passed to findVip in string form, so with
        // no extra the lookup is for "0". The model is closed right after this single lookup.
        VipEntity vip = vipModel.findVip(String.valueOf(getIntent().getLongExtra("id", 0)));
        vipModel.close();
        // The return is needed because finish() does not end onCreate. Without it, vip.card below
        // would be read from null.
        if (vip == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_member_info)).setText(getString(R.string.member_info,
                vip.card, vip.name, vip.phone, ToastUtil.formatAmount(vip.balance), String.valueOf(vip.point)));
        // Both lists are passed to getPayTypeDisplayName for every row, so they are built once
        // before the loop rather than once per document.
        ArrayList<PayTypeEntity> payTypes = PayTypeHelper.getAvailablePayTypes();
        ArrayList<PayTypeEntity> allPayTypes = PayTypeHelper.withBuiltInPayTypes(payTypes);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ArrayList<String> rows = new ArrayList<>();
        BpartnerChargeDoc docs = new BpartnerChargeDoc(this);
        // Only the card number is given; all other filters are null, so the cursor holds every
        // charge document of this card.
        Cursor c = docs.queryCharges(null, null, null, null, null, vip.card);
        // A null cursor skips the loop and leaves rows empty, which makes the list show its empty
        // view.
        while (c != null && c.moveToNext()) {
            String type = PayTypeHelper.getPayTypeDisplayName(c.getString(c.getColumnIndexOrThrow("nChargeType")),
                    c.getString(c.getColumnIndexOrThrow("nSpareField2")), c.getString(c.getColumnIndexOrThrow("nSpareField3")),
                    null, allPayTypes, payTypes);
            // each row: time, kind, the balance's change and the balance after it
            rows.add(getString(R.string.member_info_doc, format.format(new Date(c.getLong(c.getColumnIndexOrThrow("nOperationTime")))),
                    type, ToastUtil.formatAmount(c.getDouble(c.getColumnIndexOrThrow("fNewAmount")) - c.getDouble(c.getColumnIndexOrThrow("fOldAmount"))),
                    ToastUtil.formatAmount(c.getDouble(c.getColumnIndexOrThrow("fNewAmount")))));
        }
        // The rows are already copied into Strings, so the cursor and the table model can be
        // closed before the adapter is set.
        if (c != null) {
            c.close();
        }
        docs.close();
        ListView list = findViewById(R.id.lv_member_docs);
        // The empty view is shown by ListView only while the adapter has no rows.
        list.setEmptyView(findViewById(R.id.tv_member_docs_empty));
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_member_info_doc, rows));
    }
}
