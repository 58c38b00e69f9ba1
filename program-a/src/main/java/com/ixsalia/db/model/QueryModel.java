package com.ixsalia.db.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The members' charge documents (T_BPARTNER_CHARGEDOC: top-ups, refunds, points), with the
 * filter of the charge reports ({@link #buildWhere}) and an option to forget the query settings
 * after each read ({@link #setAutoReset}).
 */
public class QueryModel extends SqlModel {

    private boolean autoReset;

    public QueryModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER_CHARGEDOC");
        setIdFieldName("_id");
    }

    /** With true each read forgets the query settings afterwards. */
    public void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }

    @Override
    public Cursor read() {
        Cursor cursor = super.read();
        if (autoReset) {
            close();
        }
        return cursor;
    }

    /** Chooses the shop's charge documents of the filter (see the longest form). */
    public String buildWhere(String[] dsDate, String userID, String[] chargeTypes, String productName,
                             String customerName, String vipNumber) {
        return buildWhere(dsDate, userID, chargeTypes, productName, customerName, vipNumber, null, null, false);
    }

    /** As the longest form, with a pay type; sShopID and notUploaded as there, text: sText. */
    public String buildWhere(String[] dsDate, String userID, String[] chargeTypes, String productName,
                             String customerName, String vipNumber, String sShopID, String text,
                             boolean notUploaded, String payTypeID) {
        List<String> args = new ArrayList<>();
        String where = condition(dsDate, userID, chargeTypes, customerName, vipNumber, payTypeID, sShopID, notUploaded, args);
        if (!TextUtils.isEmpty(text)) {
            where += " and sText=?";
            args.add(text);
        }
        setWhere(where, args.toArray(new String[0]));
        return getWhere();
    }

    /**
     * Chooses the charge documents of a shop (sShopID, or the current shop when empty) of the time
     * range dsDate (start, end; nOperationTime), the user, one of the charge types, the member's
     * name (part of) and card number, the pay type (nSpareField2) and, with notUploaded, only those
     * not yet uploaded. Empty filters are left out; charge documents carry no product, so the
     * product name filters nothing. Returns the condition with its values written in.
     */
    public String buildWhere(String[] dsDate, String userID, String[] chargeTypes, String productName,
                             String customerName, String vipNumber, String payTypeID, String sShopID,
                             boolean notUploaded) {
        List<String> args = new ArrayList<>();
        String where = condition(dsDate, userID, chargeTypes, customerName, vipNumber, payTypeID, sShopID, notUploaded, args);
        setWhere(where, args.toArray(new String[0]));
        return getWhere();
    }

    private String condition(String[] dsDate, String userID, String[] chargeTypes, String customerName,
                             String vipNumber, String payTypeID, String sShopID, boolean notUploaded,
                             List<String> args) {
        StringBuilder where = new StringBuilder("nShopID=?");
        args.add(TextUtils.isEmpty(sShopID) ? getShopID() : sShopID);
        if (dsDate != null && dsDate.length >= 2) {
            where.append(" and nOperationTime>=? and nOperationTime<=?");
            args.add(dsDate[0]);
            args.add(dsDate[1]);
        }
        if (!TextUtils.isEmpty(userID)) {
            where.append(" and nUserID=?");
            args.add(userID);
        }
        if (chargeTypes != null && chargeTypes.length > 0) {
            where.append(" and nChargeType in (");
            for (int i = 0; i < chargeTypes.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(chargeTypes[i]);
            }
            where.append(")");
        }
        if (!TextUtils.isEmpty(customerName)) {
            where.append(" and sBPartnerName like ?");
            args.add("%" + customerName + "%");
        }
        if (!TextUtils.isEmpty(vipNumber)) {
            where.append(" and sBPartnerNumber=?");
            args.add(vipNumber);
        }
        if (!TextUtils.isEmpty(payTypeID)) {
            where.append(" and nSpareField2=?");
            args.add(payTypeID);
        }
        if (notUploaded) {
            where.append(" and nIsUpdated=0");
        }
        return where.toString();
    }
}
