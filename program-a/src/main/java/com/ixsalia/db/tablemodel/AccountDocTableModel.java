/*
 * Maps the T_ACCOUNTDOC table for one shop: its columns, the field-name list handed to the
 * TableModel base, and the queries and updates callers run on it. Every query and update filters
 * by the current shop id from getShopID(), and all but the id lookup also filter by sText, so a
 * caller works on one document's rows at a time. Reads take one of two routes. Some go through
 * setSelection() and read(), filling AccountDocRow records column by column. Others use hand-built
 * selects whose result columns are read by position and turned into PayTypeRecord or
 * PosActivityPayTypeItem objects with localised display names. Updates run straight on
 * DbHolder.mDatabase and set only the nIsUpdated and nUpdateFlag columns.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.R;
import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.TableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AccountDocTableModel extends TableModel {
    /** 交易唯一主键ID */
    public static final SqlModel.Column<Long> id = SqlModel.Column.ofLong("_id");
    /** 交易所在门店ID */
    public static final SqlModel.Column<Long> nShopId = SqlModel.Column.ofLong("nShopID");
    /**
     * Read back as the pay type at position 0 of both hand-built queries.
     */
    public static final SqlModel.Column<Long> accountId = SqlModel.Column.ofLong("nAccountID");
    /** 交易名 */
    public static final SqlModel.Column<String> sAccountName = SqlModel.Column.ofString("sAccountName");
    /** 交易类型 */
    public static final SqlModel.Column<Long> nAccountTransacType = SqlModel.Column.ofLong("nAccountTransacType");
    /** 交易方向，值为：1（收入），-1（支出）*/
    public static final SqlModel.Column<Long> nMoneyDirection = SqlModel.Column.ofLong("nMoneyDirection");
    /**
     * Stored without sign; the queries multiply it by nMoneyDirection.
     */
    public static final SqlModel.Column<Double> fAccountAmount = SqlModel.Column.ofDouble("fAccountAmount");
    /**
     * The document key that every query except queryById filters on, alongside nShopID;
     * queryPayTypeRecords reads it back as the order number.
     */
    public static final SqlModel.Column<String> sText = SqlModel.Column.ofString("sText");
    /** 用户ID */
    public static final SqlModel.Column<Long> nUserId = SqlModel.Column.ofLong("nUserID");
    /** 记录时间 */
    public static final SqlModel.Column<Long> nDateTime = SqlModel.Column.ofLong("nDateTime");
    /**
     * Only the value 1 counts as deleted; null or any other value is treated as active by
     * queryActiveRecords.
     */
    public static final SqlModel.Column<Long> nDeletionFlag = SqlModel.Column.ofLong("nDeletionFlag");
    public static final SqlModel.Column<Long> nProductdocId = SqlModel.Column.ofLong("nProductdocID");
    /**
     * markUpdated adds 2 to this on each call.
     */
    public static final SqlModel.Column<Long> nUpdateFlag = SqlModel.Column.ofLong("nUpdateFlag");
    /**
     * Only rows holding exactly 0 count as not updated; markUpdated sets 1, and setUpdatedFlag
     * sets 1 or 0.
     */
    public static final SqlModel.Column<Long> nIsUpdated = SqlModel.Column.ofLong("nIsUpdated");
    /**
     * markUpdated matches rows whose value equals either of its two time arguments.
     */
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.ofLong("nOperationTime");
    public static final SqlModel.Column<String> sPlatform = SqlModel.Column.ofString("sPlatform");
    public static final SqlModel.Column<Long> nWarehouseId = SqlModel.Column.ofLong("nWarehouseID");
    /**
     * Passed as the ninth constructor argument of PayTypeRecord.
     */
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.ofString("sSpareField1");
    public static final SqlModel.Column<String> sSpareField2 = SqlModel.Column.ofString("sSpareField2");
    public static final SqlModel.Column<String> sSpareField3 = SqlModel.Column.ofString("sSpareField3");
    public static final SqlModel.Column<String> sSpareField4 = SqlModel.Column.ofString("sSpareField4");
    public static final SqlModel.Column<String> sSpareField5 = SqlModel.Column.ofString("sSpareField5");
    /**
     * Read as the pay code that selects the method part of a display name.
     */
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.ofLong("nSpareField1");
    /**
     * Read as the scene code that selects the prefix of a display name.
     */
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.ofLong("nSpareField2");
    /**
     * Copied into PayTypeRecord.splitPayIndex.
     */
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.ofLong("nSpareField3");
    public static final SqlModel.Column<Long> nSpareField4 = SqlModel.Column.ofLong("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.ofLong("nSpareField5");
    public static final SqlModel.Column<Double> fSpareField1 = SqlModel.Column.ofDouble("fSpareField1");
    public static final SqlModel.Column<Double> fSpareField2 = SqlModel.Column.ofDouble("fSpareField2");
    public static final SqlModel.Column<Double> fSpareField3 = SqlModel.Column.ofDouble("fSpareField3");
    public static final SqlModel.Column<Double> fSpareField4 = SqlModel.Column.ofDouble("fSpareField4");
    public static final SqlModel.Column<Double> fSpareField5 = SqlModel.Column.ofDouble("fSpareField5");
    public static String transacTypeIncome = "800001";
    public static String transacTypeExpense = "800002";
    /**
     * String forms of the nMoneyDirection values, which the queries also use as multipliers on the
     * amount.
     */
    public static String directionIncoming = "1";
    public static String directionOutgoing = "-1";

    public AccountDocTableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNTDOC");
        setIdFieldName("_id");
        // applyStartTime is given the order's time, which the documents keep in nDateTime.
        setTimeFieldName("nDateTime");
        // Joins every column name in COLUMNS order with commas, e.g. "_id,nShopID,nAccountID,...",
        // so the field list tracks the static list below. COLUMNS is already set here because the
        // static block runs before any constructor.
        StringBuilder names = new StringBuilder();
        for (SqlModel.Column column : COLUMNS) {
            names.append(names.length() > 0 ? "," : "").append(column.getName());
        }
        try {
            tableInfo.put(FIELD_NAMES, names.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same value for start and end, so the model's time range is a single instant rather
     * than a span.
     */
    public void applyStartTime(long startTime) {
        setStartTime(startTime);
        setEndTime(startTime);
    }

    /**
     * Returns false without creating anything; ensureCreated() is the method that reaches the base
     * class create().
     */
    @Override
    public boolean create() {
        return false;
    }

    /**
     * Builds the joined select whose result columns queryPayTypeRecords reads by position: 0
     * nAccountID, 1 sAccountName, 2 fAccountAmount, 3 nSpareField1, 4 nSpareField2, 5
     * nMoneyDirection, 6 nOperationTime, 7 sUserName, 8 sUserPhone, 9 sSpareField1, 10 sText, 11
     * nDateTime, 12 nSpareField3. Adding or reordering columns here shifts every index there.
     */
    public void appendAccountDocQuery(StringBuilder sql, String extraSql) {
        sql.append("select t_accountdoc.nAccountID,t_accountdoc.sAccountName,t_accountdoc.fAccountAmount ");
        sql.append(",t_accountdoc.nSpareField1,t_accountdoc.nSpareField2,t_accountdoc.nMoneyDirection");
        sql.append(",t_accountdoc.nOperationTime,t_user.sUserName,t_user.sUserPhone ");
        sql.append(",t_accountdoc.sSpareField1, t_accountdoc.sText, t_accountdoc.nDateTime ,t_accountdoc.nSpareField3  ");
        // The left join keeps account rows with no matching t_user row; their user name and phone
        // come back null.
        sql.append("from ").append("t_accountdoc ").append(" left join t_user on t_user."+ "_id"+ "=t_accountdoc." + "nUserID" + "  ");
        // The two placeholders bind shop id first, then sText. extraSql is appended after them, so
        // it must start with AND and carry no further placeholders, since callers pass exactly two
        // arguments.
        sql.append("where t_accountdoc.nShopID= ? and t_accountdoc.sText = ? ");
        sql.append(extraSql);
    }

    // 将 nOperationTime 为任一给定时间的记录标记为已更新，并累加 nUpdateFlag
    public void markUpdated(String sText, long date, long operateTime) {
        // A null nUpdateFlag becomes 2 and an existing one grows by 2, e.g. 2 becomes 4. Both
        // times are bound as decimal strings.
        DbHolder.mDatabase.execSQL("UPDATE t_accountdoc set nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end, nIsUpdated = 1  Where sText = ? and nShopID = ? and (nOperationTime =? or nOperationTime =?)", new String[]{sText, getShopID(), date + "", operateTime + ""});
    }

    /**
     * Both branches drop rows whose nDeletionFlag is 1 but keep rows where it is null, which a
     * plain != 1 would lose because NULL != 1 is not true in SQL. isReturn additionally keeps only
     * rows with nMoneyDirection = -1.
     */
    public ArrayList<PayTypeRecord> queryActiveRecords(String saleId,String sPlatform,boolean isReturn) {
        return queryPayTypeRecords(saleId, isReturn?" AND (t_accountdoc.nDeletionFlag ISNULL OR t_accountdoc.nDeletionFlag != 1) "
                +" and t_accountdoc.nMoneyDirection=-1":" AND (t_accountdoc.nDeletionFlag ISNULL OR t_accountdoc.nDeletionFlag != 1) ", sPlatform);
    }

    /**
     * Reads from the database returned by getDatabaseForRange for the single instant startTime,
     * not from getDatabase(). saleId is matched against sText, and a null nIsUpdated does not
     * satisfy nIsUpdated=0, so those rows are left out.
     */
    public ArrayList<AccountDocRow> queryNotUpdated(String saleId, long startTime) throws Exception {
        String sql = "select * from t_accountdoc "
        +" where sText = ? and nShopID = ?"
        +" and nIsUpdated=0 ";
        Cursor c = getDatabaseForRange(startTime, startTime).rawQuery(sql, new String[]{String.valueOf(saleId), getShopID()});
        // A null cursor becomes a NullPointerException rather than an empty list, so callers see
        // the failure.
        if(null == c){
            throw new NullPointerException("cursor is null");
        }else{
            ArrayList<AccountDocRow> accountDocs = new ArrayList<>();
            while(c.moveToNext()){
                AccountDocRow accountDocRow = new AccountDocRow();
                // fillRecord copies this cursor row into a fresh AccountDocRow built over the
                // shared COLUMNS list.
                SqlModel.fillRecord(c, accountDocRow);
                accountDocs.add(accountDocRow);
            }
            c.close();
            return accountDocs;
        }
    }

    /**
     * Takes only rows with nDeletionFlag = 1, the mirror of queryActiveRecords; null flags count
     * as not deleted.
     */
    public ArrayList<PayTypeRecord> queryDeletedRecords(String sText,String sPlatform) {
        return queryPayTypeRecords(sText, " AND (t_accountdoc.nDeletionFlag = 1) ", sPlatform);
    }


    /**
     * Returns whatever super.create() returns, going around the override above that always answers
     * false.
     */
    public boolean ensureCreated() {
        if (!super.create()) {
            return false;
        }
        return true;
    }

    /**
     * Matches on _id and the current shop, so an id stored under another shop yields an empty
     * list. Unlike queryByText, it does not call setFullQuery(true) before read().
     */
    public ArrayList<AccountDocRow> queryById(Long id) {
        setSelection("_id = ? and nShopID = ?", new String[]{id+"", getShopID()});
        Cursor c = read();
        if(null == c){
            throw new NullPointerException("cursor is null");
        }else{
            ArrayList<AccountDocRow> accountDocs = new ArrayList<>();
            while(c.moveToNext()){
                AccountDocRow accountDocRow = new AccountDocRow();
                SqlModel.fillRecord(c, accountDocRow);
                accountDocs.add(accountDocRow);
            }
            c.close();
            return accountDocs;
        }

    }

    /**
     * 更新 nIsUpdated 字段
     * @param updateFlag 更新标示字段
     * @param sText 记录的 sText
     * @return true
     */
    public boolean setUpdatedFlag(boolean updateFlag, String sText) {
        // Touches every row of the current shop with this sText, not a single record. The flag is
        // bound as the string "1" or "0", and true is returned however many rows changed.
        String updateSql = "UPDATE " + getTableName() + " set nIsUpdated = ? Where sText = ? and nShopID = ?";
        String whetherUpdate = updateFlag ? "1" : "0";
        DbHolder.mDatabase.execSQL(updateSql, new Object[]{whetherUpdate, sText, getShopID()});
        return true;
    }
    /**
     * Builds one PosActivityPayTypeItem per row of document sText, naming it by the same rules as
     * queryPayTypeRecords but from the shorter query of appendSummaryQuery.
     */
    public ArrayList<PosActivityPayTypeItem> querySummary(String sText,String platform) {
        ArrayList<PosActivityPayTypeItem> records = new ArrayList();
        SQLiteDatabase db = getDatabase();
        StringBuilder sql = new StringBuilder();
        appendSummaryQuery(sql);
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{getShopID(), sText});
        while (cursor.moveToNext()) {
            // Positions follow appendSummaryQuery: 0 nAccountID, 1 sAccountName, 2 fAccountAmount,
            // 3 nSpareField1, 4 nSpareField2, 5 nMoneyDirection.
            int payType = cursor.getInt(0);
            double amount = cursor.getDouble(2);
            long payCode = cursor.getLong(3);
            int scanCodePayType = cursor.getInt(4);
            String name = "";
            // Pay type 10001 is named from nSpareField2 alone: 1 has its own string, 2 and 3 share
            // one, and any other value gets the cash_amount string.
            if (payType == 10001) {

                switch (scanCodePayType){
                    case 1:
                        name = mContext.getString(R.string.pos_report_cashsummary_cash_takeaway);//外卖收款
                        break;
                    case 2:
                    case 3:
                        name = mContext.getString(R.string.pos_report_cashsummary_pay_offline_accounting);//线下记账收款
                        break;
                    default:
                        name = mContext.getString(R.string.pos_report_cashsummary_cash_amount);
                        break;
                }
            } else if (payType == 10007||payType == 10009) {
                switch (scanCodePayType){
                    case 0:
                        name = mContext.getString(R.string.pos_report_cashsummary_scene_local);
                        name += "-";
                        break;
                    case 1:
                        name = mContext.getString(R.string.pos_report_cashsummary_scene_wechat_takeaway);
                        name += "-";
                        break;
                    case 2:
                    case 3:
                        name = mContext.getString(R.string.pos_report_cashsummary_scene_scancode);
                        name += "-";
                        break;
                }
                // The long pay code is cast to int before switching; only 0, 1, 2, 4, 5, 6, 7 and
                // 8 have names.
                switch ((int)payCode){
                    case 1:
                        //支付宝条码支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_alipay_barcode);
                        break;
                    case 4:
                        //支付宝标准支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_alipay);
                        break;
                    case 0:
                        //支付宝二维码支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_alipay_qrcode);
                        break;
                    case 2:
                        //支付宝线下记账收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_alipay_accounting);
                        break;
                    case 5:
                        // 微信条码支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_wechat_barcode);
                        break;
                    case 8:
                        // 微信二维码支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_wechat_qrcode);
                        break;
                    case 6:
                        //微信标准支付收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_wechat);
                        break;
                    case 7:
                        //微信记账收款
                        name += mContext.getString(R.string.pos_report_cashsummary_pay_wechat_accounting);
                        break;
                    default:
                        break;
                }
            } else {
                // Any other pay type keeps the stored sAccountName.
                name = cursor.getString(1);
            }
            // The amount is signed by nMoneyDirection at position 5, e.g. 30.0 with direction -1
            // becomes -30.0.
            PosActivityPayTypeItem data = (new PosActivityPayTypeItem(payType, amount * cursor.getInt(5), name, payCode));
            records.add(data);
        }
        cursor.close();
        return records;
    }

    public void appendSummaryQuery(StringBuilder sql) {
        // The placeholders take shop id, then sText, matching the argument order in querySummary.
        sql.append("select nAccountID,sAccountName,fAccountAmount,nSpareField1,nSpareField2,nMoneyDirection from ").append("t_accountdoc ").append("where t_accountdoc.nShopID= ? and t_accountdoc.sText=? ");
    }

    public ArrayList<AccountDocRow> queryByText(String text) {
        // Each method that uses read() sets its own selection just before the call, so none
        // depends on a selection left by an earlier query.
        setFullQuery(true);
        setSelection("sText = ? and nShopID = ? ", new String[]{text, getShopID()});
        Cursor c = read();
        // A null cursor is reported as "wrong sql"; otherwise every row becomes an AccountDocRow
        // and the cursor is closed before returning.
        if(null == c){
            throw new NullPointerException("wrong sql");
        }else{
            ArrayList<AccountDocRow> accountDocs = new ArrayList<>();
            while(c.moveToNext()){
                AccountDocRow vipRechargeRecodeRow = new AccountDocRow();
                SqlModel.fillRecord(c, vipRechargeRecodeRow);
                accountDocs.add(vipRechargeRecodeRow);
            }
            c.close();
            return accountDocs;
        }
    }

    public ArrayList<AccountDocRow> queryNotUpdatedByText(String text) {
        setFullQuery(true);

        // Same as queryByText but limited to nIsUpdated = 0, so rows whose nIsUpdated is null are
        // left out.
        setSelection("sText = ? and nShopID = ? and nIsUpdated=0", new String[]{text, getShopID()});
        Cursor c = read();
        if(null == c){
            throw new NullPointerException("cursor is null");
        }else{
            ArrayList<AccountDocRow> accountDocs = new ArrayList<>();
            while(c.moveToNext()){
                AccountDocRow accountDocRow = new AccountDocRow();
                SqlModel.fillRecord(c, accountDocRow);
                accountDocs.add(accountDocRow);
            }
            c.close();
            return accountDocs;
        }
    }

    /**
     * A generic record over T_ACCOUNTDOC with the full COLUMNS list, filled from a cursor by
     * SqlModel.fillRecord.
     */
    public static class AccountDocRow extends SqlModel.Record{

         public AccountDocRow() {
            super("T_ACCOUNTDOC", AccountDocTableModel.COLUMNS);
        }
    }

    /**
     * A fixed column list in table order. init() joins it into the field-name string and every
     * AccountDocRow is built on it, so editing it changes both.
     */
    public static final Collection<SqlModel.Column> COLUMNS;
    static {
        ArrayList<SqlModel.Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(nShopId);
        columns.add(accountId);
        columns.add(sAccountName);
        columns.add(nAccountTransacType);
        columns.add(nMoneyDirection);
        columns.add(fAccountAmount);
        columns.add(sText);
        columns.add(nUserId);
        columns.add(nDateTime);
        columns.add(nDeletionFlag);
        columns.add(nProductdocId);
        columns.add(nUpdateFlag);
        columns.add(nIsUpdated);
        columns.add(nOperationTime);
        columns.add(sPlatform);
        columns.add(nWarehouseId);
        columns.add(sSpareField1);
        columns.add(sSpareField2);
        columns.add(sSpareField3);
        columns.add(sSpareField4);
        columns.add(sSpareField5);
        columns.add(nSpareField1);
        columns.add(nSpareField2);
        columns.add(nSpareField3);
        columns.add(nSpareField4);
        columns.add(nSpareField5);
        columns.add(fSpareField1);
        columns.add(fSpareField2);
        columns.add(fSpareField3);
        columns.add(fSpareField4);
        columns.add(fSpareField5);
        // Wrapped as unmodifiable so code sharing this list cannot add or remove columns.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Runs appendAccountDocQuery with extraSql, binding saleId to sText. Each row becomes a
     * PayTypeRecord whose amount carries the sign of nMoneyDirection.
     */
    public ArrayList<PayTypeRecord> queryPayTypeRecords(String saleId, String extraSql,String sPlatform) {
        ArrayList<PayTypeRecord> records = new ArrayList();
        SQLiteDatabase db = getDatabase();
        StringBuilder sql = new StringBuilder();
        appendAccountDocQuery(sql, extraSql);
        Cursor cursor = db.rawQuery(sql.toString()
                , new String[]{getShopID(), saleId});
        while (cursor.moveToNext()) {
            int payType = cursor.getInt(0);
            double amount = cursor.getDouble(2);
            long payCode = cursor.getLong(3);
            int scanCodePayType = cursor.getInt(4);
            String name;
            // The naming rules match querySummary's. Here the 10007/10009 case is built in a
            // StringBuilder, which yields an empty string when neither switch matches.
            if (payType == 10001) {
                switch (scanCodePayType){
                    case 1:
                        name = mContext.getString(R.string.pos_report_cashsummary_cash_takeaway);//外卖收款
                        break;
                    case 2:
                    case 3:
                        name = mContext.getString(R.string.pos_report_cashsummary_pay_offline_accounting);//线下记账收款
                        break;
                    default:
                        name = mContext.getString(R.string.pos_report_cashsummary_cash_amount);
                        break;
                }
            } else if (payType != 10007 && payType != 10009) {
                name = cursor.getString(1);
            } else {
                StringBuilder nameBuilder = new StringBuilder();
                switch (scanCodePayType){
                    case 0:
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_scene_local));
                        nameBuilder.append("-");
                        break;
                    case 1:
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_scene_wechat_takeaway));
                        nameBuilder.append("-");
                        break;
                    case 2:
                    case 3:
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_scene_scancode));
                        nameBuilder.append("-");
                        break;
                }
                switch ((int)payCode){
                    case 1:
                        //支付宝条码支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_alipay_barcode));
                        break;
                    case 4:
                        //支付宝标准支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_alipay));
                        break;
                    case 0:
                        //支付宝二维码支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_alipay_qrcode));
                        break;
                    case 2:
                        //支付宝线下记账收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_alipay_accounting));
                        break;
                    case 5:
                        // 微信条码支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_wechat_barcode));
                        break;
                    case 8:
                        // 微信二维码支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_wechat_qrcode));
                        break;
                    case 6:
                        //微信标准支付收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_wechat));
                        break;
                    case 7:
                        //微信记账收款
                        nameBuilder.append(mContext.getString(R.string.pos_report_cashsummary_pay_wechat_accounting));
                        break;
                    default:
                        break;
                }
                name = nameBuilder.toString();
            }
            long operationTime = cursor.getLong(6);
            // A missing or empty user name falls back to the phone number; with no joined user
            // both are null, so userName stays null.
            String userName = cursor.getString(7);
            String mobileNumber = cursor.getString(8);
            if (userName == null || userName.length() == 0) {
                userName = mobileNumber;
            }
            // nMoneyDirection both signs the amount and sets the income flag, which is true only
            // for 1. For example, 25.0 with direction -1 gives -25.0 and false.
            int moneyDirection = cursor.getInt(5);
            // nSpareField3 at position 12 is set as splitPayIndex after the record is constructed.
            int payIndex = cursor.getInt(12);
            String orderNo = cursor.getString(10);
            long dateTime = cursor.getLong(11);
            // The ninth argument is sSpareField1 from position 9, and the order number is sText
            // from position 10.
            PayTypeRecord data = new PayTypeRecord(payType, amount * ((double) moneyDirection), name, payCode, (moneyDirection == 1), orderNo, userName, operationTime, cursor.getString(9),dateTime);
            data.splitPayIndex = payIndex;
            records.add(data);
        }
        cursor.close();
        return records;
    }
}
