/*
 * Reads shift rows and totals for the report straight from the shop's T_SHIFT table in the device
 * database. where builds the shared from/where clause and its bind arguments, so queryData and
 * getSummary count the same shifts. queryData returns either the whole list when there is no
 * limit, storing [row count, total] in the model's summary, or one page, setting the model's
 * next-page flag instead. getSummary runs a count and a sum over the same clause. Each query opens
 * its own ShiftModel and closes it together with the cursor.
 */
package com.ixsalia.report.datasource;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.model.ShiftModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportModel;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the shift reports from this device's T_SHIFT, in the rows the network source gives: the
 * shifts that ended in the query's range (of one user when the query names one), newest first;
 * the amount is the shift's total (fTotalAmount) and the float its imprest (fImprest).
 */
public class LocalReportDataSource implements ReportDataSource {

	private final Context mContext;
	private final ReportModel model;

	public LocalReportDataSource(Context context, ReportModel model) {
		mContext = context;
		this.model = model;
	}

	/**
	 * Bind arguments are added in placeholder order: shop id, start and end, then the user id when
	 * filtered. Both ends of the range are inclusive, and rows with nDeletionFlag 1 are left out.
	 */
	private String where(ReportQuery query, ArrayList<String> args, ShiftModel shiftModel) {
		args.add(shiftModel.getShopID());
		args.add("" + query.startTime);
		args.add("" + query.endTime);
		String where = " from T_SHIFT where nShopID=? and nShiftEndTime>=? and nShiftEndTime<=? and (nDeletionFlag is null or nDeletionFlag<>1)";
		// Only ids above 1 filter by user, while 0 or 1 keep every user. For userID 5 the clause
		// gains and nUserID=? bound to "5".
		if (query.userID > 1L) {
			where += " and nUserID=?";
			args.add("" + query.userID);
		}
		return where;
	}

	@Override public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
		ArrayList<HashMap<String, String>> result = new ArrayList<>();
		// Only whether limit is empty is checked; the page bounds come from page and pageSize,
		// e.g. page 2 with size 20 gives limit 40,20.
		boolean isSum = query.limit == null || query.limit.length() == 0;
		ArrayList<String> args = new ArrayList<>();
		ShiftModel shiftModel = new ShiftModel(mContext);
		String sql = "select _id,nShiftBeginTime,nShiftEndTime,sUserName,fTotalAmount,fImprest" + where(query, args, shiftModel)
				+ " order by nShiftEndTime desc" + (isSum ? "" : " limit " + (query.page * query.pageSize) + "," + query.pageSize);
		Cursor cursor = shiftModel.getDatabase().rawQuery(sql, args.toArray(new String[0]));
		String simpleFormat = RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDF);
		Time aTime = new Time();
		double total = 0;
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<>();
				item.put("id", cursor.getString(0));
				item.put("shiftEndTime", cursor.getString(2));
				double amount = cursor.getDouble(4);
				total += amount;
				// The end time is formatted before aTime is reset to the begin time below, so one
				// Time object serves both.
				aTime.set(cursor.getLong(2));
				String endTime = aTime.format(simpleFormat);
				// Whole-list rows carry the begin time and bare numbers; paged rows carry the
				// currency symbol and the model's formatTime of the end time.
				if (isSum) {
					aTime.set(cursor.getLong(1));
					item.put(ReportModel.USER_NAME, cursor.getString(3));
					item.put(ReportModel.SHIFT_BEGIN_TIME, aTime.format(simpleFormat));
					item.put(ReportModel.SHIFT_END_TIME, endTime);
					item.put(ReportModel.AMOUNT, ToastUtil.formatNumber(mContext, amount, true, false));
					item.put(ReportModel.IMPREST, ToastUtil.formatNumber(mContext, cursor.getDouble(5), true, false));
				} else {
					item.put(ReportModel.USER_NAME, cursor.getString(3));
					item.put(ReportModel.SHIFT_END_TIME, model.formatTime(endTime));
					item.put(ReportModel.IMPREST, String.format(mContext.getString(R.string.pos_shift_report_imprest), model.currencySymbol,
							ToastUtil.formatValue(mContext, cursor.getDouble(5), true)));
					item.put(ReportModel.AMOUNT, model.currencySymbol + ToastUtil.formatValue(mContext, amount, true));
				}
				result.add(item);
			}
		} finally {
			cursor.close();
			// Closed in finally, so the cursor and database helper are released even if reading a
			// row throws.
			shiftModel.close();
		}
		if (!isSum) {
			// A full page counts as more to read: 20 rows with page size 20 gives true, 19 gives
			// false.
			model.setHasNextPage(result.size() >= model.getPageSize());
		}
		if (isSum) {
			// Paged reads leave the summary as it was.
			model.summary = new double[]{result.size(), total};
		}
		return result;
	}

	@Override public double[] getSummary(String userID, ReportQuery query, ReportFilter filter) {
		// Starts as three zeros and only the first two are filled, so if no row comes back, zeros
		// are returned.
		model.summary = new double[3];
		ArrayList<String> args = new ArrayList<>();
		ShiftModel shiftModel = new ShiftModel(mContext);
		Cursor cursor = shiftModel.getDatabase().rawQuery("select count(*),sum(fTotalAmount)" + where(query, args, shiftModel), args.toArray(new String[0]));
		try {
			if (cursor.moveToFirst()) {
				model.summary[0] = cursor.getDouble(0);
				model.summary[1] = cursor.getDouble(1);
			}
		} finally {
			cursor.close();
			shiftModel.close();
		}
		return model.summary;
	}

	/**
	 * Sorting is ignored, and rows always come newest end time first.
	 */
	@Override public void setSortOrder(String sourceKey) {
	}
}
