/*
 * Reads and writes member rows of the t_bpartner table for the current shop, using SqlTableModel's
 * set-condition-then-read pattern. Each query method first puts a where clause, select list or
 * order on the shared model state, then calls read, readAsString or update, so those setters must
 * run before the call that uses them. Lookups copy cursor rows into CustomerVipEntity, VipEntity
 * or VipRow objects and close their cursors, while methods that return a Cursor leave closing to
 * the caller. Uniqueness checks switch the shared keyField between the card number and mobile
 * columns before each existence query, and balance, rank, flag and import changes run raw SQL.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlTableModel;
import com.ixsalia.db.util.TrackLogger;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VipTableModel extends SqlTableModel {
	public final int modeSingle = 1;
	public final int modeBatch = 2;
	public final int maxBatchSize = 200;

	/**
	 * Generic record bound to T_BPARTNER and to the full COLUMNS list, so SqlModel.fillRecord in
	 * queryRows can copy every listed column of a cursor row into it.
	 */
	public static class VipRow extends SqlModel.Record {
		public VipRow() {
			super("T_BPARTNER", VipTableModel.COLUMNS);
		}
	}

	public static final SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
	public static final SqlModel.Column<String> number = SqlModel.Column.stringColumn("sNumber");
	public static final SqlModel.Column<String> name = SqlModel.Column.stringColumn("sName");
	public static final SqlModel.Column<String> name2 = SqlModel.Column.stringColumn("sName2");
	public static final SqlModel.Column<String> address = SqlModel.Column.stringColumn("sAddress");
	public static final SqlModel.Column<String> isActive = SqlModel.Column.stringColumn("bIsActive");
	public static final SqlModel.Column<String> isVendor = SqlModel.Column.stringColumn("bIsVendor");
	public static final SqlModel.Column<String> isCustomer = SqlModel.Column.stringColumn("bIsCustomer");
	public static final SqlModel.Column<String> contactPerson = SqlModel.Column.stringColumn("sContactPerson");
	public static final SqlModel.Column<String> contactMobilePhone = SqlModel.Column.stringColumn("sContactMobilePhone");
	public static final SqlModel.Column<String> contactFax = SqlModel.Column.stringColumn("sContactFAX");
	public static final SqlModel.Column<String> contactFixedPhone = SqlModel.Column.stringColumn("sContactFixedPhone");
	public static final SqlModel.Column<String> contactEmail = SqlModel.Column.stringColumn("sContactEmail");
	public static final SqlModel.Column<String> contactIm = SqlModel.Column.stringColumn("sContactIM");
	public static final SqlModel.Column<String> sText = SqlModel.Column.stringColumn("sText");
	public static final SqlModel.Column<String> field1 = SqlModel.Column.stringColumn("sField1");
	public static final SqlModel.Column<String> field2 = SqlModel.Column.stringColumn("sField2");
	public static final SqlModel.Column<String> field3 = SqlModel.Column.stringColumn("sField3");
	public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
	public static final SqlModel.Column<Long> userId = SqlModel.Column.longColumn("nUserID");
	public static final SqlModel.Column<Long> nShopId = SqlModel.Column.longColumn("nShopID");
	public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
	public static final SqlModel.Column<Long> nDeletionFlag = SqlModel.Column.longColumn("nDeletionFlag");
	public static final SqlModel.Column<Integer> isUpdated = SqlModel.Column.intColumn("nIsUpdated");
	public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
	public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");

	public static final SqlModel.Column<Long> partnerType = SqlModel.Column.longColumn("nBPartnerType");
	public static final SqlModel.Column<String> partnerTypeName = SqlModel.Column.stringColumn("sBPartnerTypeName");
	public static final SqlModel.Column<Double> discount = SqlModel.Column.doubleColumn("fDiscount");
	public static final SqlModel.Column<Double> amount = SqlModel.Column.doubleColumn("fAmount");
	public static final SqlModel.Column<Double> points = SqlModel.Column.doubleColumn("fPoints");
	public static final SqlModel.Column<String> isMember = SqlModel.Column.stringColumn("sIsMember");

	/**
	 * Besides the noted uses, the shown code also reads sSpareField1 as the birthday (setBirthday,
	 * and the month/day split in getListSql), nSpareField2 as the consume count, fSpareField2 as
	 * the gift amount, sSpareField2 as the login password, fSpareField3 as the end time and
	 * sSpareField3 as the value written by markModified.
	 */
	public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
	public static final SqlModel.Column<String> spareField2 = SqlModel.Column.stringColumn("sSpareField2");
	public static final SqlModel.Column<String> spareField3 = SqlModel.Column.stringColumn("sSpareField3");
	public static final SqlModel.Column<String> spareField4 = SqlModel.Column.stringColumn("sSpareField4");
	public static final SqlModel.Column<String> spareField5 = SqlModel.Column.stringColumn("sSpareField5");
	public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");//用于存放会员的状态
	public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
	public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");//用于存放会员上次交易时间的时间戳
	public static final SqlModel.Column<Long> spareNumber4 = SqlModel.Column.longColumn("nSpareField4");
	public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
	public static final SqlModel.Column<Double> spareAmount1 = SqlModel.Column.doubleColumn("fSpareField1");//用于会员的总消费
	public static final SqlModel.Column<Double> spareAmount2 = SqlModel.Column.doubleColumn("fSpareField2");
	public static final SqlModel.Column<Double> spareAmount3 = SqlModel.Column.doubleColumn("fSpareField3");//用于存会员的日期值
	public static final SqlModel.Column<Double> spareAmount4 = SqlModel.Column.doubleColumn("fSpareField4");
	public static final SqlModel.Column<Double> spareAmount5 = SqlModel.Column.doubleColumn("fSpareField5");


	/**
	 * Every column the record type knows, _id included, in a fixed order; wrapped as unmodifiable
	 * so callers sharing this static list cannot add or remove entries.
	 */
	public static final Collection<SqlModel.Column> COLUMNS;
	static {
		List<SqlModel.Column> columns;
		columns = new ArrayList<>();
		columns.add(id);
		columns.add(number);
		columns.add(name);
		columns.add(name2);
		columns.add(address);
		columns.add(isActive);
		columns.add(isVendor);
		columns.add(isCustomer);
		columns.add(contactPerson);
		columns.add(contactMobilePhone);
		columns.add(contactFax);
		columns.add(contactFixedPhone);
		columns.add(contactEmail);
		columns.add(contactIm);
		columns.add(sText);
		columns.add(field1);
		columns.add(field2);
		columns.add(field3);
		columns.add(dateTime);
		columns.add(userId);
		columns.add(nShopId);
		columns.add(updateFlag);
		columns.add(nDeletionFlag);
		columns.add(isUpdated);
		columns.add(nOperationTime);
		columns.add(platform);
		columns.add(partnerType);
		columns.add(partnerTypeName);
		columns.add(discount);
		columns.add(amount);
		columns.add(points);
		columns.add(isMember);
		columns.add(sSpareField1);
		columns.add(spareField2);
		columns.add(spareField3);
		columns.add(spareField4);
		columns.add(spareField5);
		columns.add(nSpareField1);
		columns.add(nSpareField2);
		columns.add(nSpareField3);
		columns.add(spareNumber4);
		columns.add(nSpareField5);
		columns.add(spareAmount1);
		columns.add(spareAmount2);
		columns.add(spareAmount3);
		columns.add(spareAmount4);
		columns.add(spareAmount5);

		COLUMNS = Collections.unmodifiableCollection(columns);
	}

	public VipTableModel(Context context) {
		super(context);
	}

	/**
	 * Tests whether any row has keyField equal to the given value, so callers must set keyField
	 * first, as validateUnique and importVips do; a null value counts as "not present" and skips
	 * the query.
	 */
	private boolean existsWhere(String where) {
		if (where == null) {
			return false;
		}
		setKeyValueCondition(where);
		Cursor cursor = read();
		boolean ret = cursor.moveToFirst();
		cursor.close();
		return ret;
	}

	/**
	 * 判断ID以外的记录中，是否存在指定 字段keyField 的值为 value
	 *
	 * @param value
	 * @param id
	 * @return value存在返回true, value不存在返回 false
	 */
	private boolean existsExcept(String value, String id) {
		if (value == null) {
			return false;
		}
		if (id == null) {
			return false;
		}
		// Uses the keyField left by the caller, as validateNumber sets it to sNumber, and excludes
		// the row with the given id so a record does not clash with itself.
		setKeyValueConditionExcept(value, id);
		Cursor cursor = read();
		boolean ret = cursor.moveToFirst();
		cursor.close();
		return ret;
	}

	/**
	 * 判断ID以外的记录中，是否存在指定手机的值为 mobile
	 *
	 * @param mobile
	 * @param id
	 * @return mobile存在返回true, mobile不存在返回 false
	 */
	private boolean existsMobileExcept(String mobile, String id) {
		if (mobile == null) {
			return false;
		}
		if (id == null) {
			return false;
		}
		// Overwrites the shared keyField and leaves it set to the mobile column after returning,
		// so any later keyed lookup must set keyField again.
		keyField = "sContactMobilePhone";
		setKeyValueConditionExcept(mobile, id);
		Cursor cursor = read();
		boolean ret = cursor.moveToFirst();
		cursor.close();
		return ret;
	}

	/**
	 * A new SimpleDateFormat is built on each call with the default locale and time zone, so the
	 * result follows device settings; for example a pattern of "yyyy-MM-dd" gives the local
	 * calendar day of the millisecond value.
	 */
	public static String formatDate(long timeMillis, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		String tTicketTime = dateFormat.format(new Date(timeMillis));

		return tTicketTime;
	}

	/**
	 * Parses the text as epoch milliseconds via StringUtils.parseLong before formatting, letting
	 * the code format millisecond values it holds as strings.
	 */
	public static String formatMillisString(String strTime, String pattern) {
		return formatDate(StringUtils.parseLong(strTime), pattern);
	}

	/**
	 * Loads one member by _id into a CustomerVipEntity and returns null when no row matches;
	 * fPoints is read with getInt, so a fractional point value such as 12.7 comes back as 12.
	 */
	public CustomerVipEntity findCustomerVip(String keyId) {
		super.setQueryWhere(" _id= ? ", new String[]{keyId});
		Cursor cursor = super.read();
		CustomerVipEntity token = new CustomerVipEntity();
		if (cursor.moveToNext()) {

			token.card = cursor.getString(cursor.getColumnIndex("sNumber"));
			token.balance = cursor.getDouble(cursor.getColumnIndex("fAmount"));
			token.ID = cursor.getLong(cursor.getColumnIndex("_id"));
			token.name = cursor.getString(cursor.getColumnIndex("sName"));
			token.phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
			token.createTime = cursor.getString(cursor.getColumnIndex("nDateTime"));
			token.lastestTime = cursor.getString(cursor.getColumnIndex("nOperationTime"));
			token.discount = cursor.getDouble(cursor.getColumnIndex("fDiscount"));
			token.point = cursor.getInt(cursor.getColumnIndex("fPoints"));
			token.status = cursor.getString(cursor.getColumnIndex("nSpareField1"));
			token.setBirthday(cursor.getString(cursor.getColumnIndex("sSpareField1")));
			token.consumeTimes = cursor.getInt(cursor.getColumnIndex("nSpareField2"));
			token.totalConsume = cursor.getDouble(cursor.getColumnIndex("fSpareField1"));
			token.levelName = cursor.getString(cursor.getColumnIndex("sBPartnerTypeName"));
			token.levelNumber = cursor.getLong(cursor.getColumnIndex("nBPartnerType"));
			token.address = cursor.getString(cursor.getColumnIndex("sAddress"));
			token.area = cursor.getString(cursor.getColumnIndex("sField2"));
			token.landMank = cursor.getString(cursor.getColumnIndex("sField3"));
			// Membership is true only for the exact text "Y"; null or any other value gives false.
			token.isMemBer = "Y".equals(cursor.getString(cursor.getColumnIndex("sIsMember")));
		} else {
			token = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		return token;
	}

	/**
	 * Arguments for the two-placeholder searches used by radio modes 3 and 4: the shop ID, then
	 * the search text as given, with null turned into an empty string.
	 */
	public String[] shopArgs(String vipSearch) {
		if (vipSearch == null) {
			vipSearch = "";
		}
		return new String[]{getShopID(), vipSearch};
	}

	/**
	 * Builds the member list query for the current shop: active members only, matched by card,
	 * mobile or name with LIKE, and ordered by the caller's vipOrder text appended as is.
	 * nConsumeTime falls back to the creation time when no last consume time is stored (null or
	 * 0). From a birthday "1990-05-12", substr from position 6 gives "05-12", which SQLite turns
	 * into 5 for month, and the last two characters "12" give day; for "1990-5-3" the day part
	 * "-3" loses its dash and becomes "3".
	 */
	public String getListSql(String vipOrder) {
		String posSimpleVip = "select t_bpartner._id,t_bpartner.sNumber " +
				",t_bpartner.sName " +
				",t_bpartner.sContactMobilePhone " +
				",t_bpartner.fAmount " +
				",t_bpartner.nSpareField2  " +
				" , t_bpartner.sSpareField1 " +
				",ifnull(t_bpartner.fPoints,0) " +
				"  as fPoints " +
				",(case  when  t_bpartner.nSpareField3  is null or t_bpartner.nSpareField3=0   then  t_bpartner.nDateTime  else t_bpartner.nSpareField3 end ) as nConsumeTime" +
				",t_bpartner.fSpareField1 " +
				",CASE (substr(t_bpartner.sSpareField1, 6) + 0)" +
				"WHEN 0 THEN   substr(t_bpartner.sSpareField1, 1) + 0 " +
				" ELSE  substr(t_bpartner.sSpareField1, 6) + 0 " +
				" END AS month, " +
				"replace(substr(t_bpartner.sSpareField1, length(t_bpartner.sSpareField1)-1),'-','') day " +
				" ,t_bpartner.sField1 " +
				", t_bpartner.nDateTime  nDateTime from  t_bpartner  where  t_bpartner.nShopID=?  and t_bpartner.sIsMember='Y' and t_bpartner.bIsActive='Y'   and (   t_bpartner.sNumber like ?    or t_bpartner.sContactMobilePhone like ? or t_bpartner.sName like ?)   order by " + vipOrder;
		AppLogger.INSTANCE.info("getListSqlWithDoc", posSimpleVip);
		return posSimpleVip;
	}

	/**
	 * Fills the four placeholders of getListSql: shop ID, then the same text for card, mobile and
	 * name. The text is bound unchanged, so any LIKE wildcards must already be in it.
	 */
	public String[] listArgs(String posSimpleVip_like_vipSearch) {
		if (posSimpleVip_like_vipSearch == null) {
			posSimpleVip_like_vipSearch = "";
		}
		return new String[]{getShopID(), posSimpleVip_like_vipSearch, posSimpleVip_like_vipSearch, posSimpleVip_like_vipSearch};
	}

	/**
	 * Loads one member by _id into a VipEntity, returning null when the cursor is null or empty.
	 * The finally block closes the cursor even if a column read throws.
	 */
	public VipEntity findVip(String keyId) {
		super.setQueryWhere(" _id= ? ", new String[]{keyId});
		Cursor cursor = super.read();
		VipEntity token = new VipEntity();
		try {
			if (cursor != null && cursor.moveToNext()) {
				token.card = cursor.getString(cursor.getColumnIndex("sNumber"));
				token.balance = cursor.getDouble(cursor.getColumnIndex("fAmount"));
				token.canUseGiftAmount = cursor.getDouble(cursor.getColumnIndex("fSpareField2"));
				token.ID = cursor.getLong(cursor.getColumnIndex("_id"));
				token.name = cursor.getString(cursor.getColumnIndex("sName"));
				token.phone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
				token.createTime = cursor.getString(cursor.getColumnIndex("nDateTime"));
				token.lastestTime = cursor.getString(cursor.getColumnIndex("nOperationTime"));
				token.remark = cursor.getString(cursor.getColumnIndex("sField1"));
				token.discount = cursor.getDouble(cursor.getColumnIndex("fDiscount"));
				token.point = cursor.getInt(cursor.getColumnIndex("fPoints"));
				token.status = cursor.getString(cursor.getColumnIndex("nSpareField1"));
				token.setBirthday(cursor.getString(cursor.getColumnIndex("sSpareField1")));
				token.consumeTimes = cursor.getInt(cursor.getColumnIndex("nSpareField2"));
				token.totalConsume = cursor.getDouble(cursor.getColumnIndex("fSpareField1"));
				token.levelName = cursor.getString(cursor.getColumnIndex("sBPartnerTypeName"));
				token.levelNumber = cursor.getLong(cursor.getColumnIndex("nBPartnerType"));
				token.loginPassword = cursor.getString(cursor.getColumnIndex("sSpareField2"));
				// The end time is stored as a number in fSpareField3 and turned into text without
				// grouping separators.
				token.endTime = NumberFormatter.INSTANCE.formatOptionalGrouping(cursor.getDouble(cursor.getColumnIndex("fSpareField3")), false);
				// nowTime records the moment of the lookup, not a stored value.
				token.nowTime = System.currentTimeMillis() + "";
				String stringIsActive = cursor.getString(cursor.getColumnIndex("bIsActive"));
				// isActive keeps the entity's default when bIsActive is empty; otherwise it is
				// true only for "Y".
				if (!TextUtils.isEmpty(stringIsActive))
					token.isActive = "Y".equals(stringIsActive) ? true : false;
			} else {
				token = null;
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return token;
	}

	/**
	 * Splits a comma-separated id list and trims each part, so "3, 7 ,9" becomes {"3", "7", "9"}
	 * and can be bound one value per placeholder.
	 */
	private static String[] splitIdList(String idList) {
		String[] ids = idList.split(",");
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ids[i].trim();
		}
		return ids;
	}

	/**
	 * Builds one "?" per value joined by commas, e.g. 3 gives "?,?,?"; paired with splitIdList so
	 * the IN list and its bound arguments always have the same count.
	 */
	private static String inPlaceholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Sums points over active members, either all of them or only the listed ids. Returns the open
	 * cursor, which the caller must close.
	 */
	public Cursor sumPoints(String idList) {
		if (StringUtils.isNull(idList)) {
			super.setWhere(" sIsMember='Y' and bIsActive='Y' ");
		} else {
			String[] ids = splitIdList(idList);
			super.setQueryWhere(" sIsMember='Y' and bIsActive='Y' and _id in (" + inPlaceholders(ids.length) + ")", ids);
		}
		super.setSelectColumns("sum(fPoints) fPoints ");
		return super.read();
	}

	/**
	 * Same filter and sum as sumPoints, but the model turns the result into text, so no cursor is
	 * returned.
	 */
	public String sumPointsText(String idList) throws Exception {
		if (StringUtils.isNull(idList)) {
			super.setWhere(" sIsMember='Y' and bIsActive='Y' ");
		} else {
			String[] ids = splitIdList(idList);
			super.setQueryWhere(" sIsMember='Y' and bIsActive='Y' and _id in (" + inPlaceholders(ids.length) + ")", ids);
		}
		super.setSelectColumns("sum(fPoints) fPoints ");
		return super.readAsString();
	}

	/**
	 * The id and the disabled status are put on the model before prepareUpdate, then update writes
	 * them.
	 */
	public boolean disable(long vipId) {
		setUpdateId(vipId);
		setStatus(disabledStatus);
		prepareUpdate();
		return super.update();
	}

	public Cursor findById(long id) {
		super.setQueryId(id);
		return super.read();
	}


	/**
	 * True when the id belongs to an active row of the current shop; the finally block closes the
	 * cursor even though the result is returned inside try.
	 */
	public boolean existsActive(long id) {
		setQueryWhere(" nShopID=? and _id=? and bIsActive='Y' ", new String[]{getShopID(), String.valueOf(id)});
		Cursor cursor = read();
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns true when no active row of this shop has the given partner type, and also when read
	 * gives no cursor, so a failed query reads as "type unused".
	 */
	public boolean noPartnerOfType(long idPartnerTypeCustomer) {
		setSelectColumns("_id");
		setWhere("bIsActive='Y' and nShopID=" + getShopID() + " and nBPartnerType=" + idPartnerTypeCustomer);
		Cursor cursor = super.read();
		if (null == cursor) {
			return true;
		}
		try {
			return !cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Runs an update keyed only by the id, with whatever values are already on the model; any
	 * exception is printed and reported as false.
	 */
	public boolean remove(long vipId) {
		try {
			setUpdateId(vipId);
			return super.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Replaces the balance outright, unlike recharge, which adds to it; the number is sent as
	 * text, so 12.5 is stored from "12.5 ".
	 */
	public boolean setAmount(long vipId, double vipAmount) {
		putValue("fAmount", vipAmount + " ");
		setUpdateWhere(" _id = ? ", new String[]{vipId + ""});
		return super.update();
	}

	/**
	 * Sets the balance for one id; unlike setAmount it catches exceptions and returns false
	 * instead of throwing.
	 */
	public boolean updateAmount(long vipId, double amount) {
		try {
			setUpdateId(vipId);
			putValue("fAmount", amount + "");
			return super.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * One page of search results as text. queryWithArgs sets the where clause and its arguments,
	 * then the fixed column list (including the nConsumeTime fallback) and the caller's order are
	 * applied before reading.
	 */
	public String queryPage(String vipSearch, int radioMode, String vipOrder) throws Exception {
		queryWithArgs(vipSearch, radioMode, false);
		super.setSelectColumns("_id,sNumber,sName,sContactMobilePhone,fAmount,sSpareField1,nSpareField2,sSpareField3,fSpareField1,ifnull(fPoints,0) as fPoints,(case  when  nSpareField3 is null or nSpareField3=0   then  nDateTime else nSpareField3 end ) as nConsumeTime,nSpareField1,sBPartnerTypeName,nUpdateFlag, fDiscount, nBPartnerType,sField1,nDateTime,fSpareField3 ");
		super.setOrderBy(vipOrder);
		return super.readAsString();
	}

	@Override
	public boolean create() {
		boolean ret = false;
		if (validateUnique()) {
			ret = super.create();
			showMessage(mContext.getString(R.string.ud_createMsg2), false);
		}
		clearValues();
		return ret;
	}

	/**
	 * Overwrites all 46 listed columns of the row named by the JSON "_id", binding every value as
	 * a parameter. optString gives an empty string for a missing key, so absent fields are written
	 * as empty text rather than left unchanged. Any failure is printed and returns false.
	 */
	public boolean updateFromJson(JSONObject jsonObject) {
		try {
			String[] columns = {"sNumber", "sName", "sName2", "sAddress", "bIsActive", "bIsVendor", "bIsCustomer",
					"sContactPerson", "sContactMobilePhone", "sContactFAX", "sContactFixedPhone", "sContactEmail",
					"sContactIM", "sText", "sField1", "sField2", "sField3", "nDateTime", "nUserID", "nShopID",
					"nUpdateFlag", "nDeletionFlag", "nIsUpdated", "nOperationTime", "sPlatform", "nBPartnerType",
					"sBPartnerTypeName", "fDiscount", "fAmount", "fPoints", "sIsMember",
					"sSpareField1", "sSpareField2", "sSpareField3", "sSpareField4", "sSpareField5",
					"nSpareField1", "nSpareField2", "nSpareField3", "nSpareField4", "nSpareField5",
					"fSpareField1", "fSpareField2", "fSpareField3", "fSpareField4", "fSpareField5"};

			// values are bound as parameters instead of being quoted into the statement
			StringBuilder sql = new StringBuilder("update t_bpartner set ");
			// One slot per column plus a final slot for the _id in the where clause, in the same
			// order as the placeholders.
			Object[] values = new Object[columns.length + 1];
			for (int i = 0; i < columns.length; i++) {
				if (i > 0) {
					sql.append(", ");
				}
				sql.append(columns[i]).append(" = ?");
				values[i] = jsonObject.optString(columns[i]);
			}
			sql.append(" where _id = ?");
			values[columns.length] = jsonObject.optString("_id");

			getDatabase().execSQL(sql.toString(), values);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Same where clause as queryPage, but the order comes from orderByForPage and the raw cursor
	 * is returned for the caller to close.
	 */
	public Cursor queryPageWithLimit(String vipSearch, int radioMode, int pageSize) {
		queryWithArgs(vipSearch, radioMode, false);
		super.setOrderBy(orderByForPage(pageSize));
		return super.read();
	}

	/**
	 * Moves every member of this shop to the given type, except rows whose nBPartnerType text
	 * matches the shop ID followed by "26" and exactly three more characters. Null types are
	 * included through the explicit null test. The type name is the only bound value.
	 */
	public boolean setPartnerType(long partnerTypeId, String partnerTypeName) {
		try {
			String sql = "update t_bpartner set nBPartnerType = '"
					+ partnerTypeId + "', sBPartnerTypeName = ?, " + updateFlagSql()
					+ " where (nBPartnerType is null or nBPartnerType not like '" + getShopID() + "26___' ) and nShopID="
					+ getShopID();
			getDatabase().execSQL(sql, new Object[]{partnerTypeName});
			return true;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return false;
	}

	/**
	 * Search mode 4 takes two arguments (shop ID and text); every other mode takes three, with the
	 * text repeated.
	 */
	public String[] typeArgs(String sArg, int iSearchMode) {
		if (sArg == null) {
			sArg = "";
		}
		if (iSearchMode == 4) {
			return new String[]{getShopID(), sArg};
		} else {
			return new String[]{getShopID(), sArg, sArg};
		}
	}

	/**
	 * Sets the sync flag to "1" or "0" for one row of the current shop; execSQL throws on error,
	 * so the method returns true or throws.
	 */
	public boolean setUpdated(boolean setUpdate, String id) {
		String sql = "UPDATE " + getTableName() + " set nIsUpdated = ? Where _id = ? and nShopID = ?";
		DbHolder.mDatabase.execSQL(sql, new Object[]{(setUpdate ? "1" : "0"), id, getShopID()});
		return true;
	}

	/**
	 * Builds arguments for the general search where clause. With iSearchMode true the result has
	 * nine entries: the shop ID, then eight copies wrapped as "%text%". With false it has three:
	 * shop ID, then the raw text twice. For text "13", true gives {shop, "%13%", …} and false
	 * gives {shop, "13", "13"}.
	 */
	public String[] searchArgs(String sArg, boolean iSearchMode) {
		if (sArg == null) {
			sArg = "";
		}
		String[] double_query = new String[9];
		String[] triple_query = new String[3];
		for (int iIndex = 0; iIndex < triple_query.length; iIndex++) {
			triple_query[iIndex] = sArg;
		}
		for (int iIndex = 0; iIndex < double_query.length; iIndex++) {
			double_query[iIndex] = "%" + sArg + "%";
		}
		triple_query[0] = getShopID();
		double_query[0] = getShopID();
		return iSearchMode ? double_query : triple_query;
	}

	/**
	 * The card number is checked before the mobile, so when both clash only the number message is
	 * shown. A null value passes its check because existsWhere returns false for null.
	 */
	protected boolean validateUnique() {
		keyField = "sNumber";
		if (existsWhere(getValue(keyField))) {
			showMessage(mContext.getString(R.string.pos_number_already_exists), false);
			return false;
		}
		keyField = "sContactMobilePhone";
		if (existsWhere(getValue(keyField))) {
			showMessage(mContext.getString(R.string.pos_mobile_already_exists), false);
			return false;
		}
		return true;
	}

	/**
	 * One map per active member of the shop, keyed by the localized column headers, for export.
	 */
	public ArrayList<HashMap<String, String>> getExportRows() {
		super.setWhere("bIsActive='Y' and nShopID=" + getShopID());
		Cursor cursor = super.read();
		ArrayList<HashMap<String, String>> rows = new ArrayList<>();
		while (cursor.moveToNext()) {
			String amount = NumberFormatter.INSTANCE.formatAmount(cursor.getDouble(cursor.getColumnIndex("fAmount")), true, false);
			String amountGift = NumberFormatter.INSTANCE.formatAmount(cursor.getDouble(cursor.getColumnIndex("fSpareField2")), true, false);
			HashMap<String, String> row = new HashMap<>();
			row.put(mContext.getString(R.string.export_vip_name), cursor.getString(cursor.getColumnIndex("sName")));
			row.put(mContext.getString(R.string.export_vip_mobile), cursor.getString(cursor.getColumnIndex("sContactMobilePhone")));
            row.put(mContext.getString(R.string.export_vip_birthday), cursor.getString(cursor.getColumnIndex("sSpareField1")));
            // Principal equals balance minus gift amount, parsed back from the formatted strings;
            // for example a balance of 150.00 and a gift of 30.00 give 120.
            row.put(mContext.getString(R.string.pos_principal), NumberFormatter.INSTANCE.formatGrouped(StringUtils.INSTANCE.parseDouble(amount) - StringUtils.INSTANCE.parseDouble(amountGift)));
			row.put(mContext.getString(R.string.pos_member_charge_print_amount_gift), amountGift);
			row.put(mContext.getString(R.string.pos_vip_total_consume_title), NumberFormatter.INSTANCE.formatAmount(cursor.getDouble(cursor.getColumnIndex("fSpareField1")), true, false));
			row.put(mContext.getString(R.string.pos_vip_latest_consume), formatMillis(cursor.getLong(cursor.getColumnIndex("nSpareField3")) + "", mContext.getString(R.string.pos_pos_SimpleDateFormatDay)));
            row.put(mContext.getString(R.string.pos_vip_consume_times), (cursor.getLong(cursor.getColumnIndex("nSpareField2")) + ""));
			row.put(mContext.getString(R.string.export_vip_amount), amount);
			row.put(mContext.getString(R.string.export_vip_number), cursor.getString(cursor.getColumnIndex("sNumber")));
			row.put(mContext.getString(R.string.export_vip_point), cursor.getString(cursor.getColumnIndex("fPoints")));
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	/**
	 * Returns the active member count of the shop in slot 0 and the summed balance in slot 1; the
	 * aggregate query yields one row.
	 */
	public double[] getTotals() {
		super.setSelectColumns("count(*),sum(fAmount),sum(fSpareField2)");
		super.setWhere("bIsActive='Y' and sIsMember='Y' and nShopID=" + getShopID());
		Cursor cursor = super.read();
		double[] totals = new double[2];
		while (cursor.moveToNext()) {
			totals[0] = cursor.getDouble(0);
			totals[1] = cursor.getDouble(1);
		}
		cursor.close();
		return totals;
	}

	public String formatMillis(String strTime, String pattern) {
		return formatMillisString(strTime, pattern);
	}

	/**
	 * An unchanged mobile skips the lookup; otherwise any other row holding the new mobile fails
	 * the check and sets the error message. before must not be null.
	 */
	public boolean validateMobile(String before, String after, String id) {
		if (!before.equals(after) && existsMobileExcept(after, id)) {
			String msg = mContext.getString(R.string.pos_mobile_already_exists);
			setErrorMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * Stores the given time in sSpareField3, raises nUpdateFlag by 2 (null becomes 2, 3 becomes 5)
	 * and clears nIsUpdated so the row is picked up as changed.
	 */
	public boolean markModified(String time, String id) {
		String sql = "UPDATE " + getTableName()
				+ " set sSpareField3 = ? , "
				+ " nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end , "
				+ "nIsUpdated=0 "
				+ "Where _id = ? and nShopID = ? ";
		DbHolder.mDatabase.execSQL(sql, new Object[]{time, id, getShopID()});
		return true;
	}

	/**
	 * Sets keyField to the card column before existsExcept, which reads it; an unchanged number
	 * skips the lookup.
	 */
	public boolean validateNumber(String before, String after, String id) {
		keyField = "sNumber";
		if (!before.equals(after) && existsExcept(after, id)) {
			String msg = mContext.getString(R.string.pos_already_exists);
			setErrorMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * Returns every column of the matching row of the current shop as VipRow records; a null
	 * cursor is reported as a NullPointerException with the message "wrong sql".
	 */
	public ArrayList<VipRow> queryRows(String id) {
		setQueryWhere("_id = ? and nShopID = ?", new String[]{id, getShopID()});
		Cursor cursor = read();
		if (cursor == null) {
			throw new NullPointerException("wrong sql");
		}
		ArrayList<VipRow> data = new ArrayList<>();
		while (cursor.moveToNext()) {
			VipRow item = new VipRow();
			SqlModel.fillRecord(cursor, item);
			data.add(item);
		}
		cursor.close();
		return data;
	}

	/**
	 * Hands the text to the model as its condition and returns the open cursor, which the caller
	 * must close.
	 */
	public Cursor queryByCondition(String vipSearch) {
		super.setCondition(vipSearch);
		return super.read();
	}

	/**
	 * Adds a recharge to a member in one update: balance, consume count, total consumption and
	 * points are raised, and the last consume time is set to now. With a positive totalRecharge
	 * and rank upgrade turned on, the member's rank may also change in the same statement. Errors
	 * are printed and return false.
	 */
	public boolean recharge(long vipId, double
			svAmountCharge, int svTimes, double totalRecharge, int points) {
		try {
			String sql;
			String addPartnerType = "";
			List<Object> bindArgs = new ArrayList<>();
			if (totalRecharge > 0 && PosSettings.getInstance().isRankUpgradeEnabled()) {
                // Reads the member's total consumption and the number of its current rank from
                // t_string; -1 when the rank row is missing, so any configured level outranks it.
                sql = "select t_bpartner.fSpareField1,ifnull(t_string.nSpareField1,-1) from t_bpartner"
                        + " left join t_string on t_string.nFieldType = 26"
                        + " and t_string._id=t_bpartner.nBPartnerType"
                        + " where t_bpartner._id=" + vipId
                        + " and t_bpartner.nShopID=" + getShopID();
				Cursor cursor = getDatabase().rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					// The tiny addition keeps a sum such as 999.9999999 from falling just below a
					// 1000 threshold through floating-point rounding.
					double totalPrice = cursor.getDouble(0) + totalRecharge + 0.00001;
					int partnerTypeNumber = cursor.getInt(1);
					SettingTableModel settingTableModel = new SettingTableModel(mContext);
					List<MemberRankDiscount> levels = settingTableModel.getRankDiscounts();
					settingTableModel.close();
					// Scanning from the end of the level list, the first level whose amount is
					// reached and whose number is above the current rank wins. For example, totals
					// of 800 plus 200 reach a level needing 1000 with number 3 when the current
					// rank number is 1. Result code 100 marks that a rank change was added.
					for (int iIndex = levels.size() - 1; iIndex >= 0; iIndex--) {
						if (totalPrice >= levels.get(iIndex).getRankAmount()
								&& partnerTypeNumber < levels.get(iIndex).getNumber()) {
							addPartnerType = ",nBPartnerType=" + levels.get(iIndex).getId()
								+ ",sBPartnerTypeName=?, fDiscount=" + levels.get(iIndex).getRankDiscount();
							// The rank name is the only bound value; its placeholder sits in
							// addPartnerType, so bindArgs stays empty when no upgrade is chosen.
							bindArgs.add(levels.get(iIndex).getRankName());
							setResultCode(100);
							break;
						}
					}
				}
				cursor.close();
			}
			sql = "update t_bpartner set fAmount=fAmount+" + svAmountCharge
					+ ",nSpareField2=nSpareField2+" + svTimes
					+ ",fSpareField1=fSpareField1+" + totalRecharge
					+ ",fPoints=case when fPoints is null then " + points
					+ " else fPoints+" + points + " end,"
					+ "nSpareField3=" + System.currentTimeMillis()
					+ addPartnerType + ","
					+ updateFlagSql() + " where _id=" + vipId + " and "
					+ "nShopID=" + getShopID();
			TrackLogger.INSTANCE.emptyLog("修改会员信息的SQL语句：", sql);
			getDatabase().execSQL(sql, bindArgs.toArray());
			return true;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return false;
	}

	/**
	 * Radio modes 3 and 4 bind only shop ID and text; other modes use searchArgs. The search mode
	 * is set before getSearchWhere so the where clause and argument count match.
	 */
	private boolean queryWithArgs(String vipSearch, int radioMode, boolean findMode) {
		String[] argvs = radioMode == 3 || radioMode == 4 ? shopArgs(vipSearch) : searchArgs(vipSearch, findMode);
		setSearchMode(radioMode);
		return super.setQueryWhere(getSearchWhere(), argvs);
	}

	/**
	 * Renames the type on every member of this shop that holds the given type id, binding the new
	 * name and marking the rows through updateFlagSql.
	 */
	public boolean updateTypeName(long typeId, String type) {
		try {
			String sql = "update t_bpartner set sBPartnerTypeName = ?, " + updateFlagSql()
					+ " where nBPartnerType = " + typeId + " and nShopID = " + getShopID();
			getDatabase().execSQL(sql, new Object[]{type});
			return true;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return false;
	}

	/**
	 * Imports members in one transaction and returns how many were inserted. msgs must line up
	 * with entities by index, since duplicate messages are appended to msgs at the same position.
	 * Every imported member gets the first configured rank, so the level list must hold at least
	 * one entry once any row is inserted.
	 */
	public int importVips(ArrayList<VipEntity> entities, ArrayList<StringBuffer> msgs) {
		// Start value for the charge document ids; it is pre-incremented before each use, so
		// documents from one run get consecutive, distinct ids.
		long id = System.currentTimeMillis();
		for (StringBuffer sbError : msgs) {
			sbError.length();
		}
		SettingTableModel settingTableModel = new SettingTableModel(mContext);
		List<MemberRankDiscount> levels = settingTableModel.getRankDiscounts();
		settingTableModel.close();

		// Transaction success is set only after the loop finishes; if any statement throws,
		// endTransaction in finally discards every insert of this run.
		beginTransaction();
		int insertNum = 0;
		try {

		for (int iEntity = 0; iEntity < entities.size(); iEntity++) {
			if (entities.get(iEntity) == null) {
				continue;
			}
			VipEntity vip = entities.get(iEntity);
			boolean canImport = true;

			// Rows are skipped, not rejected as a batch, when their card or mobile already exists;
			// both checks run so both messages can be recorded.
			keyField = "sNumber";
			if (existsWhere(vip.card)) {
				msgs.get(iEntity).append(mContext.getString(R.string.pos_number_already_exists) + " ");
				canImport = false;
			}
			keyField = "sContactMobilePhone";
			if (existsWhere(vip.phone)) {
				msgs.get(iEntity).append(mContext.getString(R.string.pos_mobile_already_exists) + " ");
				canImport = false;
			}

			if (canImport) {
				insertNum++;
				getDatabase().execSQL("insert into t_bpartner(_id,sNumber,sName,bIsActive,sContactPerson,sContactMobilePhone"
								+ ",nDateTime,nUserID,nShopID,nIsUpdated,nOperationTime,sPlatform,fAmount,sIsMember"
								+ ",nBPartnerType,sBPartnerTypeName,fDiscount,sSpareField1,fPoints,bIsCustomer,bIsVendor)"
								+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{vip.ID, vip.card, vip.name, "Y", vip.name, vip.phone,
								System.currentTimeMillis(), getUserID(), getShopID(),
								0, System.currentTimeMillis(), "Android",
								vip.balance, "Y",
								levels.get(0).getId(),
								levels.get(0).getRankName(),
								levels.get(0).getRankDiscount(),
                                vip.getBirthday(), vip.point, "N", "N"});

				// A charge document is written only when the imported balance or points are
				// nonzero, showing a change from 0 to the imported balance and carrying the points
				// in nSpareField1.
				if (vip.balance != 0 || vip.point != 0) {
					getDatabase().execSQL("insert into t_bpartner_chargedoc(_id,nBPartnerID,sBPartnerNumber,sBPartnerMobile"
									+ ",sBPartnerName,nChargeType,fOldAmount,fChargeAmount,fNewAmount,nDateTime,nShopID"
									+ ",nUserID,nIsUpdated,nOperationTime,sPlatform,fReceived,nWarehouseID,nSpareField1"
									+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[]{++id, vip.ID, vip.card, vip.phone, vip.name, 370011L,
									0, vip.balance, vip.balance, System.currentTimeMillis(),
									getShopID(), getUserID(), 0, System.currentTimeMillis(),
									"Android", vip.balance, getShopID(), vip.point});
				}
			}
		}
		setTransactionSuccessful();
		} finally {
			endTransaction();
		}
		return insertNum;
	}
}
