package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;

import com.ixsalia.db.tablemodel.AccountDocTableModel;

/**
 * Payment rows (T_ACCOUNTDOC) of an order written outside a settlement, such as the reversing
 * rows of a return. A row follows the settlement's account doc (SettlementAccountDocFactory): a
 * positive (receipt) row is transaction type 800001 with money direction 1, any other 800002 with
 * direction -1; the order source goes to nSpareField2.
 */
public class PaymentRecordModel extends AccountDocTableModel {

    private long documentTime;

    public PaymentRecordModel(Context context) {
        super(context);
    }

    /**
     * The document time (nDateTime) of the rows written next.
     */
    public void setDocumentTime(long documentTime) {
        this.documentTime = documentTime;
    }

    /**
     * Writes one payment row under the order number; false when the insert fails.
     */
    public boolean insertPaymentRecord(boolean positive, long id, int payTypeID, String name, String amount, String orderNo,
                                       long operationTime, long subType, int orderSource, String spareText) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", getShopID());
        values.put("nAccountID", payTypeID);
        values.put("sAccountName", name);
        values.put("nAccountTransacType", positive ? transacTypeIncome : transacTypeExpense);
        values.put("nMoneyDirection", positive ? directionIncoming : directionOutgoing);
        values.put("fAccountAmount", amount);
        values.put("sText", orderNo);
        values.put("nUserID", getUserID());
        values.put("nDateTime", documentTime);
        values.put("nOperationTime", operationTime);
        values.put("nDeletionFlag", 0);
        values.put("nUpdateFlag", 0);
        values.put("nIsUpdated", 0);
        values.put("nSpareField1", subType);
        values.put("nSpareField2", orderSource);
        values.put("sSpareField1", spareText);
        return getDatabase().insert("T_ACCOUNTDOC", null, values) != -1;
    }
}
