package com.ixsalia.db.model;

import android.content.Context;

import com.ixsalia.util.ToastUtil;

/**
 * The shop's business partners (T_BPARTNER: members, customers, vendors). Besides the reads and
 * writes of {@link SqlModel} it checks a key column ({@link #keyField}) for values already taken,
 * builds the member searches ({@link #setSearchMode}/{@link #getSearchWhere}) and marks changed
 * rows for the next upload.
 */
public class SqlTableModel extends SqlModel {

    /** The status value of a disabled partner (bIsActive). */
    protected final String disabledStatus = "N";
    /** The column that {@link #setKeyValueCondition} compares. */
    protected String keyField = "sNumber";

    private int searchMode;
    private int resultCode;

    public SqlTableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER");
        setIdFieldName("_id");
    }

    /** Chooses the shop's active partners whose key column has this value. */
    protected void setKeyValueCondition(String value) {
        setWhere(keyField + "=? and nShopID=? and bIsActive='Y'", new String[]{value, getShopID()});
    }

    /** As {@link #setKeyValueCondition}, leaving out the partner with this id. */
    protected void setKeyValueConditionExcept(String value, String id) {
        setWhere(keyField + "=? and nShopID=? and bIsActive='Y' and _id<>?", new String[]{value, getShopID(), id});
    }

    /**
     * How {@link #getSearchWhere} finds members: 3 by card number, 4 by mobile phone (values: shop
     * id, text), any other by card number or mobile phone (values: shop id, text, text).
     */
    protected void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    /** The condition of the member search chosen by {@link #setSearchMode}. */
    protected String getSearchWhere() {
        String members = "nShopID=? and sIsMember='Y' and bIsActive='Y'";
        if (searchMode == 3) {
            return members + " and sNumber=?";
        }
        if (searchMode == 4) {
            return members + " and sContactMobilePhone=?";
        }
        return members + " and (sNumber=? or sContactMobilePhone=?)";
    }

    /** Reads at most pageSize rows; the order of a page (newest first). */
    protected String orderByForPage(int pageSize) {
        setLimit(String.valueOf(pageSize));
        return "nDateTime desc";
    }

    /** Puts the partner's status (bIsActive) among the values to write. */
    protected void setStatus(String status) {
        putValue("bIsActive", status);
    }

    /** Puts the values that mark the row as changed and not yet uploaded. */
    protected void prepareUpdate() {
        putValue("nUpdateFlag", "2");
        putValue("nIsUpdated", "0");
        putValue("nOperationTime", String.valueOf(System.currentTimeMillis()));
    }

    /** The assignments of {@link #prepareUpdate} for an update statement. */
    protected String updateFlagSql() {
        return "nUpdateFlag=2,nIsUpdated=0,nOperationTime=" + System.currentTimeMillis();
    }

    /** A code of the last write's outcome for the caller (100: the member's level changed). */
    protected void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** Tells the user (a toast); with remember the text also becomes the error message. */
    protected void showMessage(String message, boolean remember) {
        if (remember) {
            setErrorMessage(message);
        }
        ToastUtil.showToast(mContext, message);
    }
}
