/*
 * Runs in the background to send one member's records and one charge document to the server as a
 * single sync request, and returns whether that request succeeded. It reads the member rows for
 * vipId and adds them to the request builder, then closes that table. It then reads the charge
 * document for docId and adds it in the same way. Finally it adds the user name, password and shop
 * id from the preferences and builds and sends the request. If either table cannot be opened, it
 * returns false before anything is sent.
 */
package com.ixsalia.db.businessmodel;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.OnlineSyncRequest;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.VipTableModel;

import java.util.ArrayList;

public class PosTelephoneAddModel$OnlineSyncTask extends AsyncTaskLoader<Boolean> {

    private String docId;
    private String vipId;

    @Override
    public Boolean loadInBackground() {


        OnlineSyncRequest.OnlineSyncRequestBuilder onlineSyncRequestBuilder = new OnlineSyncRequest.OnlineSyncRequestBuilder();
        ArrayList<VipTableModel.VipRow> vipRows = null;

        VipTableModel VipTable = null;
        try {
            VipTable = new VipTableModel(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If the member table cannot be opened, the task ends here, so no partial request is
            // sent.
            return false;
        }
        vipRows = VipTable.queryRows(vipId);
        // Business mode 0 maps to the flag 1, and any other mode maps to 2. The charge document
        // rows below use the same mapping.
        onlineSyncRequestBuilder.setRows(vipRows, DbUtils.INSTANCE.getIxsaliaPreferenceManager().getBusinessMode() == 0 ? 1 : 2);
        VipTable.close();

        // The amount on each fetched member row is set to zero only after the rows have been
        // passed to the builder.
        for (VipTableModel.VipRow vipRow : vipRows) {
            vipRow.getField(VipTableModel.amount).setValue(0.00);
        }

        BpartnerChargeDoc mBpartnerChargeDoc = null;
        try {
            mBpartnerChargeDoc = new BpartnerChargeDoc(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // This failure also returns false, even though the member rows have already been added
            // to the builder.
            return false;
        }
        onlineSyncRequestBuilder.setRows(mBpartnerChargeDoc.findById(docId), DbUtils.INSTANCE.getIxsaliaPreferenceManager().getBusinessMode() == 0 ? 1 : 2);
        mBpartnerChargeDoc.close();

        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(getContext());
        onlineSyncRequestBuilder.setUserName(lpm.getUserName());
        onlineSyncRequestBuilder.setPassword(lpm.getPassword());
        // A shop id that is not a decimal number makes parseLong throw NumberFormatException,
        // which is not caught here.
        onlineSyncRequestBuilder.setShopId(Long.parseLong(lpm.getShopId()));
        lpm.close();

        // The builder is built only once, after both sets of rows and the credentials have been
        // added.
        return DbApplication.Companion.getApplication().requestOnlineSync(onlineSyncRequestBuilder.build());
    }

    protected PosTelephoneAddModel$OnlineSyncTask(Context context, String docId, String vipId) {

        super(context);
        this.docId = docId;
        this.vipId = vipId;
    }
}
