/*
 * Stores and reads member charge documents in the T_BPARTNER_CHARGEDOC table. Three insert paths
 * stage every column with putValue and then call create(): the addChargeRecord overloads, which
 * fill in defaults one argument at a time and also copy most values into a caller's
 * ChargeDocRecord; addCharge; and addChargeRecordFromEntity. Report queries first call the
 * inherited buildWhere, then setColumns and setOrderBy, and last buildSelectSql, buildQuery or
 * read, so that order must hold. Lookups by sText or _id are limited to getShopID(), and the mark
 * methods raise nUpdateFlag and set nIsUpdated. The documentTime field, set through
 * setDocumentTime, is read only by addChargeRecord.
 */
package com.ixsalia.db.tablemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.DbHolder;
import com.ixsalia.entity.BpartnerDocEntity;
import com.ixsalia.db.entity.QueryFilter;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.model.QueryModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BpartnerChargeDoc extends QueryModel {
	/**
	 * Column handles named by their SQL column names. Several Java names differ from their
	 * columns: chargeTypeColumn is nChargeType, datetimeColumn is nDateTime, spareNumber4 is
	 * nSpareField4 and spareDecimal1 to spareDecimal5 are fSpareField1 to fSpareField5.
	 */
	public static final SqlModel.Column<Long> id;
	public static final SqlModel.Column<Long> BPartnerID;
	public static final SqlModel.Column<String> BPartnerNumber;
	public static final SqlModel.Column<String> BPartnerMobile;
	public static final SqlModel.Column<String> BPartnerName;
	public static final SqlModel.Column<Long> chargeTypeColumn;
	public static final SqlModel.Column<Double> fOldAmount;
	public static final SqlModel.Column<Double> chargeAmountColumn;
	public static final SqlModel.Column<Double> fNewAmount;
	public static final SqlModel.Column<Long> datetimeColumn;
	public static final SqlModel.Column<String> sText;
	public static final SqlModel.Column<Long> updateFlag;
	public static final SqlModel.Column<Long> nShopId;
	public static final SqlModel.Column<Long> nUserID;
	public static final SqlModel.Column<Long> isUpdated;
	public static final SqlModel.Column<Long> nOperationTime;
	public static final SqlModel.Column<String> sPlatform;
	public static final SqlModel.Column<Double> fReceived;
	public static final SqlModel.Column<Long> nWarehouseID;
	public static final SqlModel.Column<String> sSpareField1;
	public static final SqlModel.Column<String> sSpareField2;
	public static final SqlModel.Column<String> sSpareField3;
	public static final SqlModel.Column<String> sSpareField4;
	public static final SqlModel.Column<String> sSpareField5;
	public static final SqlModel.Column<Long> nSpareField1;
	public static final SqlModel.Column<Long> nSpareField2;
	public static final SqlModel.Column<Long> nSpareField3;
	public static final SqlModel.Column<Long> spareNumber4;
	public static final SqlModel.Column<Long> nSpareField5;
	public static final SqlModel.Column<Double> spareDecimal1;
	public static final SqlModel.Column<Double> spareDecimal2;
	public static final SqlModel.Column<Double> spareDecimal3;
	public static final SqlModel.Column<Double> spareDecimal4;
	public static final SqlModel.Column<Double> spareDecimal5;
	/**
	 * Every column of the table in declaration order. ChargeDocRecord is built over this
	 * collection, so a column added to the table needs a field, an assignment and an add below.
	 */
	public static final Collection<SqlModel.Column> COLUMNS;
	static {
		id = SqlModel.Column.longColumn("_id");
		BPartnerID = SqlModel.Column.longColumn("nBPartnerID");
		BPartnerNumber = SqlModel.Column.stringColumn("sBPartnerNumber");
		BPartnerMobile = SqlModel.Column.stringColumn("sBPartnerMobile");
		BPartnerName = SqlModel.Column.stringColumn("sBPartnerName");
		chargeTypeColumn = SqlModel.Column.longColumn("nChargeType");
		fOldAmount = SqlModel.Column.doubleColumn("fOldAmount");
		chargeAmountColumn = SqlModel.Column.doubleColumn("fChargeAmount");
		fNewAmount = SqlModel.Column.doubleColumn("fNewAmount");
		datetimeColumn = SqlModel.Column.longColumn("nDateTime");
		sText = SqlModel.Column.stringColumn("sText");
		updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
		nShopId = SqlModel.Column.longColumn("nShopID");
		nUserID = SqlModel.Column.longColumn("nUserID");
		isUpdated = SqlModel.Column.longColumn("nIsUpdated");
		nOperationTime = SqlModel.Column.longColumn("nOperationTime");
		sPlatform = SqlModel.Column.stringColumn("sPlatform");
		fReceived = SqlModel.Column.doubleColumn("fReceived");
		nWarehouseID = SqlModel.Column.longColumn("nWarehouseID");
		sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
		sSpareField2 = SqlModel.Column.stringColumn("sSpareField2");
		sSpareField3 = SqlModel.Column.stringColumn("sSpareField3");
		sSpareField4 = SqlModel.Column.stringColumn("sSpareField4");
		sSpareField5 = SqlModel.Column.stringColumn("sSpareField5");
		nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
		nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
		nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
		spareNumber4 = SqlModel.Column.longColumn("nSpareField4");
		nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
		spareDecimal1 = SqlModel.Column.doubleColumn("fSpareField1");
		spareDecimal2 = SqlModel.Column.doubleColumn("fSpareField2");
		spareDecimal3 = SqlModel.Column.doubleColumn("fSpareField3");
		spareDecimal4 = SqlModel.Column.doubleColumn("fSpareField4");
		spareDecimal5 = SqlModel.Column.doubleColumn("fSpareField5");
		ArrayList<SqlModel.Column> columns = new ArrayList<>();
		columns.add(id);
		columns.add(BPartnerID);
		columns.add(BPartnerNumber);
		columns.add(BPartnerMobile);
		columns.add(BPartnerName);
		columns.add(chargeTypeColumn);
		columns.add(fOldAmount);
		columns.add(chargeAmountColumn);
		columns.add(fNewAmount);
		columns.add(datetimeColumn);
		columns.add(sText);
		columns.add(updateFlag);
		columns.add(nShopId);
		columns.add(nUserID);
		columns.add(isUpdated);
		columns.add(nOperationTime);
		columns.add(sPlatform);
		columns.add(fReceived);
		columns.add(nWarehouseID);
		columns.add(sSpareField1);
		columns.add(sSpareField2);
		columns.add(sSpareField3);
		columns.add(sSpareField4);
		columns.add(sSpareField5);
		columns.add(nSpareField1);
		columns.add(nSpareField2);
		columns.add(nSpareField3);
		columns.add(spareNumber4);
		columns.add(nSpareField5);
		columns.add(spareDecimal1);
		columns.add(spareDecimal2);
		columns.add(spareDecimal3);
		columns.add(spareDecimal4);
		columns.add(spareDecimal5);
		// Wrapped as unmodifiable, so callers can read the column list but cannot add to it or
		// remove from it.
		COLUMNS = Collections.unmodifiableCollection(columns);
	}

	/**
	 * A row of T_BPARTNER_CHARGEDOC over COLUMNS. The find methods fill one per cursor row, and
	 * addChargeRecord writes into one that the caller supplies.
	 */
	public static class ChargeDocRecord extends SqlModel.Record {
		public ChargeDocRecord() {
			super("T_BPARTNER_CHARGEDOC", COLUMNS);
		}

		public ChargeDocRecord(ChargeDocRecord original) {
			super(original);
		}
	}

	/**
	 * The addChargeRecord overloads each supply one missing argument and delegate to the next. uid
	 * becomes null here, point becomes vipEntity.point, and the three trailing decimals become 0.
	 */
	public boolean addChargeRecord(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord record){
		return addChargeRecord(serverID, chargeAmount, chargeType, pay, text, id, spareNumber1, spareNumber2, spareNumber3, vipEntity, record, ((String) null));
	}

	public boolean addChargeRecord(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord record, String uid){
		return addChargeRecord(serverID, chargeAmount, chargeType, pay, text, id, spareNumber1, spareNumber2, spareNumber3, vipEntity, record, uid, vipEntity.point);
	}

	public boolean addChargeRecord(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord record, String uid, long point){
		return addChargeRecord(serverID, chargeAmount, chargeType, pay, text, id, spareNumber1, spareNumber2, spareNumber3, vipEntity, record, uid, point, 0d, 0d, 0d);
	}

	/**
	 * Full insert. Most columns go both into record and through putValue, but card, phone, name,
	 * old amount and warehouse ID go only through putValue, and _id reaches record only when an id
	 * is given. An id that is not numeric makes Long.valueOf throw before anything is written.
	 */
	public boolean addChargeRecord(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity, @NonNull ChargeDocRecord record, String uid, long point, double spareDecimal2, double spareDecimal4, double spareDecimal5){
		// An empty string or the text "null" counts as no id, so _id is staged as null.
		if ("".equals(id) || "null".equals(id))
			id = null;
		if (id != null) {
			record.getEntry(BpartnerChargeDoc.id).setValue(Long.valueOf(id));
		}
		putValue("_id", id);
		record.getEntry(BPartnerID).setValue(serverID);
		putValue("nBPartnerID", serverID + "");
		// oldAmount starts as the member's balance and becomes the new balance below. For example,
		// a balance of 50 and a charge of 20 give fNewAmount 70 when spareNumber2 is 10006, and 50
		// otherwise.
		double oldAmount = vipEntity.balance;
		putValue("sBPartnerNumber", vipEntity.card);
		putValue("sBPartnerMobile", vipEntity.phone);
		putValue("sBPartnerName", vipEntity.name);
		putValue("fOldAmount", vipEntity.balance + "");
		record.getEntry(chargeTypeColumn).setValue(chargeType);
		putValue("nChargeType", chargeType + "");
		record.getEntry(chargeAmountColumn).setValue(chargeAmount);
		putValue("fChargeAmount", chargeAmount + "");
		// 只有 nSpareField2 为 10006 时新余额才加上本次金额
		if (spareNumber2 == 10006) {
			oldAmount += chargeAmount;
		}
		record.getEntry(fNewAmount).setValue(oldAmount);
		putValue("fNewAmount", oldAmount + "");
		// One timestamp feeds both nDateTime and nOperationTime, so the two columns match for rows
		// written here, unless setDocumentTime gave the document's own time for nDateTime.
		final long time = System.currentTimeMillis();
		record.getEntry(datetimeColumn).setValue(documentTime > 0 ? documentTime : time);
		putValue("nDateTime", (documentTime > 0 ? documentTime : time) + "");
		record.getEntry(sText).setValue(text);
		putValue("sText", text);
		record.getEntry(updateFlag).setValue(0L);
		putValue("nUpdateFlag", "0");
		// getShopID() returns a String, so it is parsed for the record and staged as is.
		record.getEntry(nShopId).setValue(Long.valueOf(getShopID()));
		putValue("nShopID", getShopID());
		// Any uid that is empty or does not parse to more than zero, such as "0" or "-3", is
		// replaced by getUserID(). Long.valueOf below then needs an integer string.
		if (TextUtils.isEmpty(uid) || !(StringUtils.INSTANCE.parseDouble(uid) > 0d))
			uid = getUserID();
		record.getEntry(nUserID).setValue(Long.valueOf(uid));
		putValue("nUserID", uid);
		record.getEntry(isUpdated).setValue(0L);
		putValue("nIsUpdated", "0");
		record.getEntry(nOperationTime).setValue(time);
		putValue("nOperationTime", time + "");
		record.getEntry(sPlatform).setValue("");
		putValue("sPlatform", "");
		record.getEntry(fReceived).setValue(pay);
		putValue("fReceived", pay + "");
		//添加积分
		record.getEntry(nSpareField1).setValue((long) spareNumber1);
		putValue("nSpareField1", spareNumber1 + "");

		record.getEntry(nSpareField2).setValue(spareNumber2);
		putValue("nSpareField2", spareNumber2 + "");

		record.getEntry(nSpareField3).setValue(spareNumber3);
		putValue("nSpareField3", spareNumber3 + "");

		// Only staged with putValue; the record's nWarehouseID entry is left untouched.
		putValue("nWarehouseID", vipEntity.belongShopID + "");

		// fSpareField3 gets the member's points plus the points from this charge. For example,
		// point 100 and spareNumber1 5 give 105.0.
		double totalPoint = point + spareNumber1;
		putValue(spareDecimal3.getName(), totalPoint + "");
		record.getEntry(spareDecimal3).setValue(totalPoint);

		// The current shift is read twice, once for the record and once for putValue.
		record.getEntry(sSpareField5).setValue(String.valueOf(PosSettings.getInstance().getCurrentShift()));
		putValue("sSpareField5", String.valueOf(PosSettings.getInstance().getCurrentShift()));

		// The parameters spareDecimal2, spareDecimal4 and spareDecimal5 hide the static columns of
		// the same name, so "this." is needed to reach the column handles.
		record.getEntry(this.spareDecimal2).setValue(spareDecimal2);
		putValue("fSpareField2", String.valueOf(spareDecimal2));

		record.getEntry(this.spareDecimal4).setValue(spareDecimal4);
		putValue("fSpareField4", String.valueOf(spareDecimal4));

		record.getEntry(this.spareDecimal5).setValue(spareDecimal5);
		putValue("fSpareField5", String.valueOf(spareDecimal5));
		// Calls the create() override in this class, which passes straight to super.create().
		return create();
	}
	public boolean addCharge(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity) {
		return addCharge(serverID, chargeAmount, chargeType, pay, text, id, spareNumber1, spareNumber2, spareNumber3, vipEntity, (String) null);
	}
	/**
	 * Differs from addChargeRecord in several ways. It fills no record and ignores documentTime.
	 * fNewAmount is always balance plus charge, whatever spareNumber2 is. nDateTime and
	 * nOperationTime come from two separate clock reads, so they can differ by a few milliseconds.
	 * nSpareField3 is staged only when it is nonzero. fSpareField3 holds vipEntity.point without
	 * this charge's points, fSpareField2 is "0", and both fSpareField4 and fSpareField5 take
	 * chargeGrantAmount.
	 */
	public boolean addCharge(long serverID, double chargeAmount, long chargeType, double pay, String text, String id, final int spareNumber1, final long spareNumber2, final long spareNumber3, @NonNull VipEntity vipEntity, String uid) {
		if ("".equals(id) || "null".equals(id))
			id = null;
		double oldAmount = vipEntity.balance;
		putValue("_id", id);
		putValue("nBPartnerID", serverID + "");
		putValue("sBPartnerNumber", vipEntity.card);
		putValue("sBPartnerMobile", vipEntity.phone);
		putValue("sBPartnerName", vipEntity.name);
		putValue("fOldAmount", vipEntity.balance + "");
		if (!TextUtils.isEmpty(uid) && StringUtils.INSTANCE.parseDouble(uid) > 0d) {
			putValue("nUserID", uid);
		}
		putValue("nChargeType", chargeType + "");
		putValue("fChargeAmount", chargeAmount + "");
		putValue("fNewAmount", (oldAmount + chargeAmount) + "");
		putValue("nDateTime", System.currentTimeMillis() + "");
		putValue("sText", text);
		putValue("nUpdateFlag", "0");
		putValue("nShopID", getShopID());
		// Uses the same uid fallback as addChargeRecord: a blank or non-positive uid gives
		// getUserID().
		putValue("nUserID", !TextUtils.isEmpty(uid) && StringUtils.INSTANCE.parseDouble(uid) > 0d ? uid : getUserID());
		putValue("nIsUpdated", "0");
		putValue("nOperationTime", System.currentTimeMillis() + "");
		putValue("sPlatform", "");
		putValue("fReceived", pay + "");
		//添加积分
		putValue("nSpareField1", spareNumber1 + "");
		putValue("nSpareField2", spareNumber2 + "");
		if (spareNumber3 != 0) {
			putValue("nSpareField3", spareNumber3 + "");
		}
		putValue("nWarehouseID", vipEntity.belongShopID + "");
		putValue(spareDecimal3.getName(), vipEntity.point + "");
		putValue("fSpareField2", "0");
		putValue("fSpareField4", vipEntity.chargeGrantAmount + "");
		putValue("fSpareField5", vipEntity.chargeGrantAmount + "");
		return super.create();
	}

	public BpartnerChargeDoc(Context context) {
		super(context);
	}

	/**
	 * Starts at 0 and is not cleared after a write, so one value carries over to every later
	 * addChargeRecord call until it is set again.
	 */
	private long documentTime;

	/** The document time that the charge records written next carry as nDateTime (0: the current time). */
	public void setDocumentTime(long documentTime) {
		this.documentTime = documentTime;
	}

	@Override
	public boolean create() {
		return super.create();
	}

	/**
	 * 将查询的开始时间和结束时间都设为 startTime
	 */
	public void setTimeRange(long startTime){
		setStartTime(startTime);
		setEndTime(startTime);
	}

	/**
	 * 通过会员ID获得会员充值金额
	 *
	 * @return 充值金额
	 */
	public double queryChargeAmount(long nBPartnerID) throws Exception {
		double chargeAmount = 0d;
		// Returns the fChargeAmount of the first matching row only, not a sum. It covers
		// nChargeType 370011 for this member and shop, and gives 0 when no row matches.
		String sql = "select fChargeAmount from t_bpartner_chargedoc" +
				" where  nChargeType=370011 and nBPartnerID=" + nBPartnerID+
				" and t_bpartner_chargedoc.nShopID=" + getShopID();
		Cursor mCur = getDatabase().rawQuery(sql, null);
		if (mCur.moveToNext()) {
			chargeAmount = mCur.getDouble(mCur.getColumnIndex("fChargeAmount"));
			mCur.close();
		}else{
			chargeAmount = 0.0d;
			mCur.close();
		}
		return chargeAmount;
	}

	/**
	 * 只设置超市会员消费充值查询的开始时间
	 */
	public void setStartTimeOnly(long startOnlyTime) {
		setStartTime(startOnlyTime);
	}

	/**
	 * 超市会员充值流水查询，返回查询语句
	 */
	public String buildChargeSql(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber) throws Exception {
		// The computed fChargeAmount keeps the stored amount when nSpareField2 is 10006, null or
		// 0, and otherwise shows minus fReceived. For example, a row with charge 120 and received
		// 100 shows 120 and fIncrementAmount 20 when nSpareField2 is 10006, but -100 when
		// nSpareField2 is 5.
		buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber);
		String cols = "_id,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,"
				+ "nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,"
				+ "ifnull(nSpareField1,0) as points,"
				+ "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else -fReceived  end fChargeAmount,fSpareField3";
		super.setColumns(cols);
		super.setOrderBy(" nOperationTime  desc ");
		// Uses this class's buildSelectSql, which returns null when no columns or table are set.
		return buildSelectSql();
	}
	public String buildPointsSql(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber, String payTypeID) throws Exception {
		// Uses the ten-argument buildWhere with null for the seventh and eighth arguments and
		// false for the ninth, so payTypeID is the only extra filter passed.
		buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber,null,null,false,payTypeID);
		String col = " ifnull(nSpareField1,0) as points,nBPartnerID,nOperationTime";
		super.setColumns(col);
		//DateTime Desc
		super.setOrderBy(" nOperationTime  desc ");
		return super.buildQuery();
	}
	/**
	 * Selects the same columns and order as buildChargeSql, but builds the statement with the
	 * inherited buildQuery instead of buildSelectSql.
	 */
	public String buildSumSql(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber) throws Exception {
		buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber);
		String cols = "_id,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,"
				+ "nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,"
				+ "ifnull(nSpareField1,0) as points,"
				+ "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else -fReceived  end fChargeAmount,fSpareField3";
		super.setColumns(cols);
		super.setOrderBy(" nOperationTime  desc ");
		return super.buildQuery();
	}
	
	/**
	 * 查询超市会员充值记录
	 */
	public Cursor queryCharges(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber){
		// The start and end times are set after buildWhere and before read(). dsDate must hold two
		// numeric strings, or Long.valueOf throws.
		buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber);
		if(dsDate!=null){
			setStartTime(Long.valueOf(dsDate[0]));
			setEndTime(Long.valueOf(dsDate[1]));
		}
		setQueryType(1);
		String cols = "_id,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,"
				+ "nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,"
				+ "ifnull(nSpareField1,0) as points,"
				+ "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else -fReceived  end fChargeAmount,fSpareField3,nDateTime,fSpareField5" ;
		super.setColumns(cols);
		super.setOrderBy(" nOperationTime  desc ");
		return super.read();
	}

	/**
	 * 查询超市会员积分记录
	 */
	public Cursor queryPoints(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber, String payTypeID){
		buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber,null,null,false,payTypeID);
		String cols = " ifnull(nSpareField1,0) as points,nBPartnerID" ;
		super.setColumns(cols);
		super.setOrderBy(" nOperationTime  desc ");
		return super.read();
	}

	public Cursor queryChargeOrder(String[] dsDate, String userID, String[] nChargeType, String productName, String sCustomerName, String vipNumber, String payTypeID, String sShopID, boolean isSync) {
		// Here buildWhere returns the condition text, which is placed straight into a raw SELECT.
		// If rawQuery throws, the stack trace is printed and null is returned, so callers must
		// check for null and close the cursor.
		String where = buildWhere(dsDate, userID, nChargeType, productName, sCustomerName, vipNumber, payTypeID, sShopID, isSync);
		Cursor c = null;
		try {
			c = getDatabase().rawQuery("SELECT nSpareField2,nSpareField3,nOperationTime FROM T_BPARTNER_CHARGEDOC"
							+ " where " + where
							+ " ORDER BY nOperationTime  desc "
					, null);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return c;
	}

	/**
	 * Retrieve chargedoc data which is queried by chargeDocID.
	 *
	 * @param id the chargedoc id.
	 * @return the matching records.
	 */
	public ArrayList<ChargeDocRecord> findById(String id) {
		ArrayList<ChargeDocRecord> records = null;
		// The shop-scoped _id condition is bound as arguments. A null cursor raises
		// NullPointerException, and no match gives an empty list.
		setAutoReset(true);
		String where = "_id = ? and nShopID = ?";
		setWhere(where, new String[]{id,getShopID()});
		Cursor c = read();
		if (c == null) {
			throw new NullPointerException("cursor is null");
		}
		records = new ArrayList<>();
		while (c.moveToNext()) {
			final ChargeDocRecord record = new ChargeDocRecord();
			SqlModel.fillRecord(c, record);
			records.add(record);
		}
		c.close();
		return records;
	}

	/**
	 * Retrieve chargedoc data which is queried by text.
	 *
	 * @param uuid the chargedoc uuid
	 * @return the matching records.
	 */
	public ArrayList<ChargeDocRecord> findByText(String uuid) {
		ArrayList<ChargeDocRecord> records = null;
		setAutoReset(true);
		// Matches every row whose sText equals the given value in the current shop. Each row
		// becomes its own ChargeDocRecord.
		String where = "sText = ? and nShopID = ? ";
		setWhere(where, new String[]{uuid,getShopID()});
		Cursor c = read();
		if (c == null) {
			throw new NullPointerException("wrong sql");
		}
		records = new ArrayList<>();
		while (c.moveToNext()) {
			final ChargeDocRecord record = new ChargeDocRecord();
			SqlModel.fillRecord(c, record);
			records.add(record);
		}
		c.close();
		return records;
	}

	public ArrayList<ChargeDocRecord> findNotUpdatedByText(String uuid) {
		ArrayList<ChargeDocRecord> records = null;
		setAutoReset(true);
		// Returns only rows with nIsUpdated=0. markUpdatedByText sets this flag to 1, while
		// markSpareById and markSpareField5 with markType true set it back to 0.
		String where = "sText = ? and nShopID = ? and nIsUpdated=0";
		setWhere(where, new String[]{uuid,getShopID()});
		Cursor c = read();
		if (c == null) {
			throw new NullPointerException("cursor is null");
		}
		records = new ArrayList<>();
		while (c.moveToNext()) {
			final ChargeDocRecord record = new ChargeDocRecord();
			SqlModel.fillRecord(c, record);
			records.add(record);
		}
		c.close();
		return records;
	}

	public ArrayList<ChargeDocRecord> findNotUpdatedByTextInShop(String uuid, long shopId) throws Exception {
		// The shopId argument only chooses the database through getDatabaseForRange. The nShopID
		// condition still uses getShopID().
		String sql = "select * from T_BPARTNER_CHARGEDOC  where sText = ? and nShopID = " + getShopID() +
				" and nIsUpdated=0 ";
		Cursor c = getDatabaseForRange(shopId, shopId).rawQuery(sql, new String[]{uuid});
		if (c == null) {
			throw new NullPointerException("cursor is null");
		}
		ArrayList<ChargeDocRecord> records = new ArrayList<>();
		while (c.moveToNext()) {
			final ChargeDocRecord record = new ChargeDocRecord();
			SqlModel.fillRecord(c, record);
			records.add(record);
		}
		c.close();
		return records;
	}

	public List<BpartnerDocEntity> listByText(String uuid,long shopId) {
		StringBuilder buffer = new StringBuilder();
		Cursor cur = null;
		List<BpartnerDocEntity> lstVipLevel = new ArrayList<BpartnerDocEntity>();
		try {
			// Values are read by position below: 0 nBPartnerID, 1 the member's fAmount, 4 fPoints,
			// 6 to 8 the old, charge and new amounts, 11 fReceived, 12 nSpareField1 and 13
			// nSpareField2. fDocGift adds fSpareField2 and fSpareField5, counting nulls as 0.
			cur = getDatabase().rawQuery(buffer.append("SELECT t_bpartner_chargedoc.nBPartnerID nBPartnerID," +
					"t_bpartner.fAmount fAmount," +
					"t_bpartner_chargedoc.sBPartnerNumber sBPartnerNumber," +
					"t_bpartner_chargedoc.sBPartnerName sBPartnerName," +
					"t_bpartner.fPoints fPoints," +
					"t_bpartner_chargedoc.sBPartnerMobile sBPartnerMobile," +
					"t_bpartner_chargedoc.fOldAmount fOldAmount," +
					"t_bpartner_chargedoc.fChargeAmount fChargeAmount," +
					"t_bpartner_chargedoc.fNewAmount fNewAmount," +
					"t_bpartner_chargedoc.nWarehouseID nWarehouseID, " +
					"t_bpartner_chargedoc.fSpareField3 fSpareField3, " +
					"t_bpartner_chargedoc.fReceived fReceived, " +
					"t_bpartner_chargedoc.nSpareField1 nSpareField1, " +
					"t_bpartner_chargedoc.nSpareField2 nSpareField2, " +
					"t_bpartner.fSpareField2 fGift, ifnull(t_bpartner_chargedoc.fSpareField2, 0) + ifnull(t_bpartner_chargedoc.fSpareField5, 0) fDocGift " +
					"FROM t_bpartner_chargedoc " +
					"LEFT JOIN t_bpartner on t_bpartner_chargedoc.nBPartnerID = t_bpartner._id " +
					"WHERE t_bpartner_chargedoc.sText=? AND t_bpartner_chargedoc.nShopID="+getShopID()).toString(), new String[]{uuid});
			BpartnerDocEntity vipLevel = null;
			while (cur.moveToNext()) {
				Long id = cur.getLong(0);
				String number = cur.getString(2);
				String name = cur.getString(3);
				// point starts from the member's fPoints and is replaced by the document's
				// fSpareField3 when that column is not null.
				int point = cur.getInt(4);
				String phone = cur.getString(5);
				double oldAmount = cur.getDouble(6);
				double fChargeAmount = cur.getDouble(7);
				double newAmount = cur.getDouble(8);
				int warehouseId = cur.getInt(9);
				double fReceived = cur.getDouble(11);
				double changePoint = cur.getDouble(12);
				// chageType is filled from column 13, which is nSpareField2, not nChargeType.
				long chageType = cur.getLong(13);
				if (!cur.isNull(cur.getColumnIndex("fSpareField3"))){
					point = (int)cur.getDouble(cur.getColumnIndex("fSpareField3"));
				}
				// The balance is the member's own, as it is now (a return of the order starts from it); the
				// document's new amount stands in for a member not held here.
				double balance = cur.isNull(1) ? newAmount : cur.getDouble(1);
				vipLevel = new BpartnerDocEntity(id, number, name, phone, balance, point, oldAmount, newAmount, warehouseId,fChargeAmount,fReceived);
				vipLevel.changePoint = changePoint;
				vipLevel.chageType = chageType;
				// her gift as it is now, or for a member not held here her gift after the document (before it and its change)
				vipLevel.canUseGiftAmount = cur.getDouble(cur.getColumnIndex(cur.isNull(1) ? "fDocGift" : "fGift"));
				lstVipLevel.add(vipLevel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}

		if (lstVipLevel.isEmpty()) {
			// An empty result is returned as the immutable Collections.emptyList(), not the list
			// built above.
			return Collections.emptyList();
		}

		return lstVipLevel;
	}

    public BpartnerDocEntity findEntity(long shopId,String uuid) throws Exception {
        String sql = "SELECT t_bpartner_chargedoc.nBPartnerID,t_bpartner.fAmount,t_bpartner_chargedoc.sBPartnerNumber," +
                "t_bpartner_chargedoc.sBPartnerName,t_bpartner.fPoints,t_bpartner_chargedoc.sBPartnerMobile," +
                "t_bpartner_chargedoc.fOldAmount,t_bpartner_chargedoc.fChargeAmount,t_bpartner_chargedoc.fNewAmount," +
                "t_bpartner_chargedoc.nWarehouseID, t_bpartner_chargedoc.fSpareField3, t_bpartner.bIsActive, " +
                "t_bpartner_chargedoc.nChargeType, t_bpartner_chargedoc.fSpareField5, t_bpartner_chargedoc.fSpareField2, t_bpartner_chargedoc.fSpareField4 "+
                "FROM t_bpartner_chargedoc LEFT JOIN t_bpartner on t_bpartner_chargedoc.nBPartnerID = t_bpartner._id WHERE t_bpartner_chargedoc.sText=? AND t_bpartner_chargedoc.nShopID="+getShopID();
        // The database is chosen by shopId, while the rows are filtered by getShopID(). The query
        // has no ORDER BY.
        Cursor mCursor = getDatabaseForRange(shopId, shopId).rawQuery(sql, new String[]{uuid});

        List<HashMap<String,String>> mLstHashMapVipLevelSum = new LinkedList<>();
        double firstSpendingCredits = 0;
        while (mCursor.moveToNext()) {
        	String chargeType = mCursor.getString(mCursor.getColumnIndex("nChargeType"));
        	// Rows with charge type 370016 are kept out of the list. Only their fSpareField5 is
        	// taken, and the last such row seen wins.
        	if (chargeType.equals("370016")) {
				firstSpendingCredits = StringUtils.INSTANCE.parseDouble(mCursor.getString(mCursor.getColumnIndex("fSpareField5")));
				continue;
			}

            HashMap<String, String> map = new HashMap<>();
            map.put("id", mCursor.getLong(0) + "");
            map.put("number", mCursor.getString(2));
            map.put("name", mCursor.getString(3));
            map.put("points", mCursor.getDouble(mCursor.getColumnIndex("fSpareField3")) + "");
            map.put("phone", mCursor.getString(5));
            map.put("fOldAmount", mCursor.getDouble(6) + "");
            map.put("fChargeAmount", mCursor.getDouble(7) + "");
            map.put("fNewAmount", mCursor.getDouble(8) + "");
            map.put("nWarehouseID", mCursor.getInt(9) + "");
            map.put("bIsActive", mCursor.getString(mCursor.getColumnIndex("bIsActive")));
            map.put("fSpareField5", mCursor.getString(mCursor.getColumnIndex("fSpareField5")));
            map.put("fSpareField4", mCursor.getString(mCursor.getColumnIndex("fSpareField4")));
            map.put("fSpareField2", mCursor.getString(mCursor.getColumnIndex("fSpareField2")));
            mLstHashMapVipLevelSum.add(map);
        }

        mCursor.close();

        BpartnerDocEntity vipEntity = null;
        // The entity is built from the first remaining row. With no remaining rows the method
        // returns null.
        if (!mLstHashMapVipLevelSum.isEmpty()) {
            Map<String, String> map = mLstHashMapVipLevelSum.get(0);
        	long id = StringUtils.parseLong(map.get("id"));
        	String number = map.get("number");
        	String name = map.get("name");
        	int point = (int) StringUtils.INSTANCE.parseDouble(map.get("points"));
        	String phone = map.get("phone");
        	double oldAmount = StringUtils.INSTANCE.parseDouble(map.get("fOldAmount"));
        	double fChargeAmount = StringUtils.INSTANCE.parseDouble(map.get("fChargeAmount"));
        	double newAmount = StringUtils.INSTANCE.parseDouble(map.get("fNewAmount"));
        	double canUseGrantAmount = StringUtils.INSTANCE.parseDouble(map.get("fSpareField4"));
        	int warehouseId = StringUtils.parseInt(map.get("nWarehouseID"));
			String isActive=map.get("bIsActive");
			String chargeType=map.get("nChargeType");
			String nowUseGrantAmount=map.get("fSpareField5");
			// A blank bIsActive, including one from a member missing from t_bpartner, counts as
			// active. Otherwise only "Y" counts.
			boolean isActiveBool = true;
			if (!TextUtils.isEmpty(isActive)){
				isActiveBool="Y".equals(isActive);
			}

			// 充值金额为 0 时取后续记录的余额和赠送金额
			double latestNewAmount = newAmount;
			// A zero charge on the first row takes balance and gift amounts from the last row in
			// the list. The query has no ORDER BY, so first and last follow the order the database
			// returns. The points are reread from each later row as well.
			if (fChargeAmount == 0) {
				for (int i = 1; i < mLstHashMapVipLevelSum.size(); i++) {
					Map<String, String> laterRow = mLstHashMapVipLevelSum.get(i);

					latestNewAmount = StringUtils.INSTANCE.parseDouble(laterRow.get("fNewAmount"));
					canUseGrantAmount = StringUtils.INSTANCE.parseDouble(laterRow.get("fSpareField4"));
					nowUseGrantAmount = laterRow.get("fSpareField5");
					if (!StringUtils.isNull(laterRow.get("points"))) {
						point = (int) StringUtils.INSTANCE.parseDouble(laterRow.get("points"));
					}
				}
			}

        	// The first row's fNewAmount is passed as the balance, and latestNewAmount is passed
        	// as the new amount.
        	vipEntity = new BpartnerDocEntity(id, number, name, phone, newAmount, point, oldAmount, latestNewAmount, warehouseId);
			vipEntity.canUseGiftAmount = canUseGrantAmount;
			vipEntity.firstSpendingCredits = firstSpendingCredits;
			// The document's fSpareField5 is stored with its sign flipped, so "15" becomes -15.
			vipEntity.nowUseGiftAmount = -StringUtils.INSTANCE.parseDouble(nowUseGrantAmount);
			vipEntity.isActive=isActiveBool;
        }
        return vipEntity;
    }

	public void markUpdatedByTime(String text,long loss,long profit) {
		// Each matching row's nUpdateFlag rises by 2 (null becomes 2, 2 becomes 4), and nIsUpdated
		// is set to 1. A row matches when its operation time equals either given value.
		String sql = "UPDATE t_bpartner_chargedoc set nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end, nIsUpdated = 1  Where sText = ? and nShopID = ? and (nOperationTime =? or nOperationTime =?)";
		Object[] args = {text,getShopID(),loss+"",profit+""};
		// Runs on DbHolder.mDatabase directly rather than through getDatabase().
		DbHolder.mDatabase.execSQL(sql, args);
	}

	/**
	 * 按 sText 把记录标记为已更新
	 */
	public boolean markUpdatedByText(long shopId, String text) throws Exception {
		String table = getTableName();
		ContentValues values = new ContentValues();
		// The flag increment and the nIsUpdated update are two separate statements on the shop's
		// database. The result reflects only the second one: true when it changed at least one
		// row.
		getDatabaseForRange(shopId, shopId).execSQL("UPDATE " + table + " set nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end Where sText= ? and nShopID= ? ", new Object[]{text, getShopID()});
		values.put("nIsUpdated", "1");
		return getDatabaseForRange(shopId, shopId).update(table, values, " sText= ? and nShopID= ? ", new String[]{text, getShopID()}) > 0;
	}

	public boolean markSpareById(String id){
		// Setting sSpareField1 drops the row from sumConsumeByDate, which keeps only rows with an
		// empty sSpareField1. Resetting nIsUpdated to 0 brings the row back into
		// findNotUpdatedByText. The method always returns true.
		String sql = "UPDATE " + getTableName() + " set sSpareField1 = 1 , nIsUpdated = 0  , nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end   Where _id = ? and nShopID = ?";
		Object[] args = {id,getShopID()};
		DbHolder.mDatabase.execSQL(sql, args);
		return true;
	}

	/**
	 * 设置 nSpareField5 标记，markType 为 true 时同时置需要更新标志
	 * @param markType true 写入 1，false 写入 0
	 * @param id 记录 _id
	 */
	public boolean markSpareField5(long id, boolean markType) {
		String sql = "UPDATE " + getTableName() + " set nSpareField5 = ?  ";
		if(markType){
			sql += ", nIsUpdated = 0  , nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end ";
		}
		sql += "   Where _id = ? and nShopID = ?";
		// The argument order follows the placeholders: the flag value, then _id, then the shop.
		// When markType is false, only nSpareField5 is changed.
		Object[] args = {markType?"1":"0",id,getShopID()};
		DbHolder.mDatabase.execSQL(sql, args);
		return true;
	}

	/**
	 * 根据 id 设置 nSpareField5 标记
	 */
	public boolean markSpareField5ById(long id, long shopId, boolean markType) throws Exception {
		String sql = "UPDATE " + getTableName() + " set nSpareField5 = ?  ";
		if (markType) {
			sql += ", nIsUpdated = 0  , nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end ";
		}
		sql += "   Where _id = ? and nShopID = ?";
		Object[] args = {markType ? "1" : "0", id, getShopID()};
		getDatabaseForRange(shopId, shopId).execSQL(sql, args);
		return true;
	}

	/**
	 * Assembles the statement from the inherited table, columns, where, order and limit. Where,
	 * order and limit each get their keyword only when non-empty. For example, columns "_id",
	 * where "nShopID=1" and order " nOperationTime  desc " give "select _id from
	 * T_BPARTNER_CHARGEDOC  where nShopID=1  order by  nOperationTime  desc ". A missing table or
	 * column list prints an exception and returns null.
	 */
	public String buildSelectSql() {
		String table = getTableName();

		if(table.equals(""))
		{
			new Exception("no sSqlModelTableName").printStackTrace();
			return null;
		}

		String coln = getColumns();
		if(null==coln || coln.equals(null) || coln.length()==0)
		{
			new Exception("no Column Names").printStackTrace();
			return null;
		}

		String cond = getWhere();
		if(null==cond) 
			cond = "";
		if(!cond.equals(""))
			cond = " where " + cond;

		String order = getOrderBy();
		if(null==order) 
			order = "";
		if(!order.equals(""))
			order = " order by " + order;

		String limit = getLimit();
		if(null==limit) 
			limit = "";
		if(!limit.equals(""))
			limit = " limit " + limit;

		String sql = "select " + coln + " from " + table + " " + cond + " " + order + " " + limit;

		return sql;
	}

	/**
	 * Arguments map to columns by role rather than by name: score becomes fChargeAmount, pay
	 * becomes fNewAmount, spareDecimal1 becomes fReceived, spareNumber1 becomes nSpareField1 and
	 * point becomes fSpareField3. datetime fills both nDateTime and nOperationTime, nUserID is
	 * always getUserID(), and documentTime is not read.
	 */
	public boolean addChargeRecordFromEntity(long id, VipEntity vipEntity, long chargeType, double score, double pay, long datetime, String text, double spareDecimal1, final long spareNumber1, final long point, final long spareNumber2, final long spareNumber3) {
		putValue("_id",String.valueOf(id));
		putValue("nBPartnerID",vipEntity.ID+"");
		putValue("sBPartnerNumber",vipEntity.card);
		putValue("sBPartnerMobile",vipEntity.phone);
		putValue("sBPartnerName",vipEntity.name);
		putValue("fOldAmount",vipEntity.balance + "");
		putValue("nChargeType",String.valueOf(chargeType));
		putValue("fChargeAmount",String.valueOf(score));
		putValue("fNewAmount",String.valueOf(pay));
		putValue("nDateTime",String.valueOf(datetime));
		putValue("sText",text);
		putValue("nUpdateFlag","0");
		putValue("nShopID",getShopID());
		putValue("nUserID",getUserID());
		putValue("nIsUpdated","0");
		putValue("nOperationTime",String.valueOf(datetime));
		putValue("sPlatform","");
		putValue("fReceived",spareDecimal1+"");
		//添加积分
		putValue("nSpareField1", spareNumber1+"");
		putValue("nSpareField2", spareNumber2+"");
		putValue("nSpareField3", spareNumber3+"");
		putValue("nWarehouseID", vipEntity.belongShopID + "");
		// her gift before and after the record: none is spent here
		putValue("fSpareField2", vipEntity.canUseGiftAmount + "");
		putValue("fSpareField4", vipEntity.canUseGiftAmount + "");

		putValue(spareDecimal3.getName(),String.valueOf(point));

		putValue("sSpareField5", String.valueOf(PosSettings.getInstance().getCurrentShift()));
		return create();
	}

	public String buildTextSql(String text){
		// 将相关字段一起查询
		return "select t_bpartner_chargedoc.fNewAmount,t_bpartner_chargedoc.fOldAmount," +
				"t_bpartner_chargedoc.fChargeAmount,t_bpartner_chargedoc.nWarehouseID," +
				"t_bpartner_chargedoc.nBPartnerID,t_bpartner_chargedoc._id," +
				"t_bpartner_chargedoc.nSpareField2,t_bpartner_chargedoc.nChargeType," +
				"t_bpartner_chargedoc.fSpareField5,t_bpartner_chargedoc.fSpareField4" +
				" from t_bpartner_chargedoc where t_bpartner_chargedoc.sText=" + DatabaseUtils.sqlEscapeString(String.valueOf(text)) +
				" and t_bpartner_chargedoc.nShopID=" + getShopID();
	}

	public void deleteById(String id) {
		// Deletes by _id alone, without the nShopID condition that the lookups use. Any failure is
		// printed and not reported to the caller.
		String sql = "delete from t_bpartner_chargedoc where _id=?";
		try {
			getDatabase().execSQL(sql, new Object[]{id});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public BpartnerDocEntity findLatestEntity(long shopId, String uuid) {
		StringBuilder buffer = new StringBuilder();
		Cursor cur = null;
		try {
			// Rows come in descending _id order, so the entity is built from the row with the
			// highest _id.
			cur = getDatabase().rawQuery(buffer.append("SELECT t_bpartner_chargedoc.nBPartnerID nBPartnerID," +
					"t_bpartner.fAmount fAmount," +
					"t_bpartner_chargedoc.sBPartnerNumber sBPartnerNumber," +
					"t_bpartner_chargedoc.sBPartnerName sBPartnerName," +
					"t_bpartner.fPoints fPoints," +
					"t_bpartner_chargedoc.sBPartnerMobile sBPartnerMobile," +
					"t_bpartner_chargedoc.fOldAmount fOldAmount," +
					"t_bpartner_chargedoc.fChargeAmount fChargeAmount," +
					"t_bpartner_chargedoc.fNewAmount fNewAmount," +
					"t_bpartner_chargedoc.nWarehouseID nWarehouseID, " +
					"t_bpartner_chargedoc.fSpareField3 fSpareField3, " +
					"t_bpartner_chargedoc._id id " +
					"FROM t_bpartner_chargedoc " +
					"LEFT JOIN t_bpartner on t_bpartner_chargedoc.nBPartnerID = t_bpartner._id " +
					"WHERE t_bpartner_chargedoc.sText=? AND t_bpartner_chargedoc.nShopID="+getShopID() +
					" ORDER BY t_bpartner_chargedoc._id desc").toString()
					, new String[]{uuid});
			BpartnerDocEntity vipLevel = null;
			if (cur.moveToFirst()){
				Long id = cur.getLong(0);
				String number = cur.getString(2);
				String name = cur.getString(3);
				// getInt reads the points first, and the value is read again as a double when
				// fSpareField3 is not null.
				int point =  cur.getInt(cur.getColumnIndex("fSpareField3"));
				String phone = cur.getString(5);
				double oldAmount = cur.getDouble(6);
				double fChargeAmount = cur.getDouble(7);
				double newAmount = cur.getDouble(8);
				int warehouseId = cur.getInt(9);
				if (!cur.isNull(cur.getColumnIndex("fSpareField3"))){
					point = (int)cur.getDouble(cur.getColumnIndex("fSpareField3"));
				}

				// 充值金额为 0 时取最后一条记录的余额
				double latestNewAmount = newAmount;
				// When the first row's charge is 0, the cursor is walked to its end, so
				// latestNewAmount comes from the row with the lowest _id. For example, with _ids
				// 7, 5 and 3, a zero charge on row 7 takes row 3's fNewAmount.
				if (fChargeAmount == 0) {
					while (cur.moveToNext()) {
						latestNewAmount = cur.getDouble(8);
					}
				}

				vipLevel = new BpartnerDocEntity(id, number, name, phone, newAmount, point, oldAmount, latestNewAmount, warehouseId);
				return vipLevel;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return null;
	}

	public Cursor queryDetailById(long shopId, long id) throws Exception {
		// The LEFT JOIN on t_user adds the operator's name and phone, which are null when nUserID
		// has no user. The caller owns and must close the returned cursor.
		return getDatabaseForRange(shopId, shopId).rawQuery("select t_bpartner_chargedoc.sBPartnerNumber as sBPartnerNumber," +
				"t_bpartner_chargedoc.sBPartnerMobile as sBPartnerMobile, " +
				"t_bpartner_chargedoc.nSpareField5 as nSpareField5, " +
				"t_bpartner_chargedoc.sBPartnerName as sBPartnerName, " +
				"t_bpartner_chargedoc.fOldAmount as fOldAmount,  " +
				"t_bpartner_chargedoc.fNewAmount as fNewAmount,  " +
				"t_bpartner_chargedoc.sText as sText,  " +
				"t_bpartner_chargedoc.fReceived as fReceived,  " +
				"t_bpartner_chargedoc.fChargeAmount as fChargeAmount,  " +
				"t_bpartner_chargedoc.fChargeAmount -  t_bpartner_chargedoc.fReceived as fIncrementAmount,  " +
				"t_bpartner_chargedoc.nOperationTime as nOperationTime,   " +
				"t_bpartner_chargedoc.nChargeType nChargeType , " +
				"t_bpartner_chargedoc.fSpareField3 fSpareField3 ," +
				"t_bpartner_chargedoc.nSpareField1 nSpareField1," +
				"t_bpartner_chargedoc.nSpareField2 as nSpareField2, " +
				"t_bpartner_chargedoc.nSpareField3 as nSpareField3, " +
				"t_user.sUserName as sUserName,   " +
				"t_user.sUserPhone as sUserPhone  " +
				"from t_bpartner_chargedoc left join t_user on t_bpartner_chargedoc.nUserID =t_user._id  " +
				"where t_bpartner_chargedoc._id =" + id + " and t_bpartner_chargedoc.nShopID=" + getShopID(), null);
	}

    public String buildSqlFromRequest(QueryFilter filter) throws Exception {
		String[] dsDate = filter.getTimePeriod();
		if (dsDate != null) {
			setStartTime(Long.valueOf(dsDate[0]));
			setEndTime(Long.valueOf(dsDate[1]));
		}
		// The date range is set before buildWhere here, the reverse of queryCharges. The filter's
		// values are passed in a fixed order of ten arguments.
		buildWhere(filter.getTimePeriod(), filter.getUserID(), filter.getChargeType(), filter.getProductName(),
                filter.getStartDate(), filter.getMemberFilter(), filter.getPayTypeID(), filter.getEndDate(), filter.isEnabled(),
                filter.getRemark());
        String cols = "_id,nWarehouseID,nBPartnerID,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,"
                + "nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,"
                + "ifnull(nSpareField1,0) as points,"
                + "sSpareField5,"
                + "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else (case when nChargeType=370004 or nChargeType=370010 or nChargeType=370011 or nChargeType=370018 then fChargeAmount else -fReceived end ) end fChargeAmount,"
                + "nUserID,sBPartnerMobile,sSpareField5,nDateTime,sText";
        super.setColumns(cols);
        // Sorted by nDateTime, the document time, rather than nOperationTime.
        super.setOrderBy(" nDateTime desc ");
        return buildSelectSql();
    }
	/**
	 * Same filter as buildSqlFromRequest, except that 370018 is not in the positive-amount list.
	 * It sorts by nOperationTime and builds with the inherited buildQuery.
	 */
	public String buildDetailSql(QueryFilter filter) throws Exception {
		String[] dsDate = filter.getTimePeriod();
		if (dsDate != null) {
			setStartTime(Long.valueOf(dsDate[0]));
			setEndTime(Long.valueOf(dsDate[1]));
		}

		buildWhere(filter.getTimePeriod(), filter.getUserID(), filter.getChargeType(), filter.getProductName(),
				filter.getStartDate(), filter.getMemberFilter(), filter.getPayTypeID(), filter.getEndDate(), filter.isEnabled(),
				filter.getRemark());
		String cols = "_id,nWarehouseID,nBPartnerID,nOperationTime,fOldAmount,fNewAmount,fReceived,sBPartnerNumber,sBPartnerName,nChargeType,nSpareField2,"
				+ "nSpareField3,fReceived,(fChargeAmount-fReceived) as fIncrementAmount,"
				+ "ifnull(nSpareField1,0) as points,"
				+ "sSpareField5,"
				+ "case when nSpareField2=10006 or nSpareField2 is null or nSpareField2=0 then fChargeAmount else (case when nChargeType=370004 or nChargeType=370010 or nChargeType=370011 then fChargeAmount else -fReceived end ) end fChargeAmount,"
				+ "nUserID,sBPartnerMobile,sSpareField5,nDateTime,sText";
		super.setColumns(cols);
		super.setOrderBy(" nOperationTime  desc ");
		return super.buildQuery();
	}
	public LinkedHashMap<String, Double> sumConsumeByDate(final long bpartnerId, final long beforeTime, final long nowTime) throws Exception {

		LinkedHashMap<String,Double> hashMap=new LinkedHashMap<>();
		// Days are formatted as dd/mm/yyyy from nDateTime in milliseconds divided by 1000, using
		// 'unixepoch' without 'localtime', so the buckets are UTC days. For example, nDateTime 0
		// falls in "01/01/1970".
		String sql = "SELECT  strftime('%d/%m/%Y',nDateTime/1000,'unixepoch') as 'date'," +
				"sum(ifnull(fChargeAmount,0)) as 'consume' FROM t_bpartner_chargedoc " +
				"where  (case when nChargeType=370005 then nSpareField2=10006 and nOperationTime between " + beforeTime + " and " + nowTime +
				" and nBPartnerID = " + bpartnerId + "  and (sSpareField1 is null or sSpareField1='') " +
				" and nChargeType =370005 " +
				" and nShopID=" + getShopID() +
				" when nChargeType=370004 then " +
				"  nOperationTime between " + beforeTime + " and " + nowTime +
				" and nBPartnerID = " + bpartnerId + "  and (sSpareField1 is null or sSpareField1='') " +
				" and nChargeType =370004 " +
				" and nShopID=" + getShopID() +
				" when nChargeType=370007 then " +
				" nOperationTime between  " + beforeTime + " and " + nowTime +
				" and nBPartnerID = " + bpartnerId +
				"  and (sSpareField1 is null or sSpareField1='') " +
				" and nChargeType =370007 " +
				" and nShopID=" + getShopID() +
				" end)" +
				"  group by strftime('%d/%m/%Y',nDateTime/1000,'unixepoch')  " +
				"order by nDateTime desc";

		AppLogger.INSTANCE.info("sql",sql);
		Cursor cursor = getDatabase().rawQuery(sql, null);
		// Each group becomes one entry that sums fChargeAmount, with nulls counted as 0. For
		// example, two rows of 30 and 20 on the same UTC day give 50.0. The LinkedHashMap keeps
		// the order the cursor returns.
		while (cursor.moveToNext()) {
			hashMap.put(cursor.getString(cursor.getColumnIndex("date")), cursor
					.getDouble(cursor.getColumnIndex("consume")));
		}
		cursor.close();
		return hashMap;
    }

}
