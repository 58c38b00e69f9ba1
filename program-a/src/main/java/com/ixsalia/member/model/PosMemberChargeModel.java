package com.ixsalia.member.model;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.OnlineSyncRequest;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.online.OnlineSyncClient;

/**
 * One member charge document (t_bpartner_chargedoc): the caller puts the row's columns, then
 * create() writes it. OnlineSyncTask uploads a written row to the online server at once.
 */
public class PosMemberChargeModel extends BpartnerChargeDoc {

    public PosMemberChargeModel(Context context) {
        super(context);
    }

    public void put(String field, String value) {
        putValue(field, value);
    }

    public void setField(String field, String value) {
        putValue(field, value);
    }

    /** The id the row is written under. */
    public void setChargeId(long chargeId) {
        putValue(getIdFieldName(), String.valueOf(chargeId));
    }

    /**
     * Writes the row; the shop, platform and upload flag that the callers don't put are filled
     * in as addChargeRecord writes them.
     */
    @Override
    public boolean create() {
        if (getValue("nShopID") == null) {
            putValue("nShopID", getShopID());
        }
        if (getValue("sPlatform") == null) {
            putValue("sPlatform", "Android");
        }
        if (getValue("nIsUpdated") == null) {
            putValue("nIsUpdated", "0");
        }
        return super.create();
    }

    /**
     * Uploads the charge document with the given id through the real-time sync (rows sent as
     * inserts). True when the server took it.
     */
    public static class OnlineSyncTask extends AsyncTaskLoader<Boolean> {
        private final String chargeId;

        public OnlineSyncTask(Context context, String chargeId) {
            super(context);
            this.chargeId = chargeId;
        }

        @Override
        public Boolean loadInBackground() {
            try {
                OnlineSyncRequest.OnlineSyncRequestBuilder builder = new OnlineSyncRequest.OnlineSyncRequestBuilder();
                BpartnerChargeDoc chargeDoc = new BpartnerChargeDoc(getContext());
                builder.addRows(chargeDoc.findById(chargeId), 1);
                chargeDoc.close();
                IxsaliaPreferenceManager pm = RootApplication.getIxsaliaPreferenceManager();
                builder.setUserName(pm.getUserName());
                builder.setPassword(pm.getPassword());
                builder.setShopId(Long.parseLong(pm.getShopId()));
                return OnlineSyncClient.sync(builder.build()).result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
