/*
 * Builds day-summary report rows from the local SQLite database. setSortOrder must run before
 * queryData, because its argument is stored as the full base SQL and each page's limit clause is
 * appended to it. Each cursor row becomes a map of formatted values.
 */
package com.ixsalia.report.models.summary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SqliteReportSource implements ReportModelSource {

	private Context mContext;
	private String baseQuery;
	private SQLiteDatabase database;
	private SummaryReportModel proxy;
	
	public SqliteReportSource(Context context, SummaryReportModel reportModel){
		this.mContext = context;
		this.proxy = reportModel;
		// The database handle is taken once, at construction, and reused for every query.
		this.database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
	}
	
	@Override
	public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		
		boolean isFilledAll = query.limit.length() == 0;
		
		// The limit string is appended as is, so the base query must end where a limit clause can
		// follow.
		Cursor c = database.rawQuery(baseQuery+query.limit, null);

		if (!isFilledAll) {
			// A full page means more rows may follow. With a page size of 20, 20 rows set the flag
			// true and 13 set it false. A total that is an exact multiple of the page size costs
			// one last empty fetch.
			proxy.setHasNextPage(c.getCount() >= proxy.getPageSize());
		}
		
		while (c.moveToNext()) {
			HashMap<String,String> map=new HashMap<String,String>();

			// Columns are read by position: 0 is the time in milliseconds, then amount, order
			// count and product count, so the query's select order must match.
			proxy.time.set(c.getLong(0));
			String timeStr = proxy.time.format(proxy.createInstance(Time.class));

			map.put(SummaryReportModel.DATE_KEY, timeStr); //日期
			map.put("day", proxy.toDayKey(timeStr)); //日期(对应图表)
			double amount = c.getDouble(1);
			map.put(SummaryReportModel.AMOUNT_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount,true)); //实收总额
			int orderCount = c.getInt(2);
			map.put(SummaryReportModel.ORDER_COUNT_KEY, ToastUtil.formatNumber(mContext,orderCount,false)); //订单数量
			map.put(SummaryReportModel.AVG_AMOUNT_PER_ORDER_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount/(double)orderCount, true)); //每单平均收入
			double productCount = c.getDouble(3);
			map.put(SummaryReportModel.PRODUCT_COUNT_KEY, ToastUtil.formatNumber(mContext,productCount,false)); //商品数量
			map.put(SummaryReportModel.AVG_PRODUCT_PER_ORDER_KEY, ToastUtil.formatNumber(mContext,productCount/1.0d/orderCount,false)); //平均每单商品数量
			map.put(SummaryReportModel.AVG_PRICE_PER_PRODUCT_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount/1.0d/productCount,true)); //平均每件商品的价格

			result.add(map);
		}
		c.close();
		
		return result;
	}

	@Override
	public void setSortOrder(String where) {
		this.baseQuery = where;
	}

}
