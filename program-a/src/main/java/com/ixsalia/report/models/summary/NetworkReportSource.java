/*
 * Builds day-summary report rows from a server reply rather than a local database. queryData posts
 * the filter's start, end and employee ID, parses the reply message as a list of string maps, and
 * turns each entry into formatted values. It uses the shared SummaryReportModel's Time, currency
 * symbol, day key and next-page flag.
 */
package com.ixsalia.report.models.summary;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NetworkReportSource implements ReportModelSource {

	private Context mContext;
	private String baseQuery;
	private SummaryReportModel proxy;

	public NetworkReportSource(Context context, SummaryReportModel reportModel) {
		this.mContext = context;
		this.proxy = reportModel;
	}

	@Override
	public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter filter) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		// An empty limit clause means all rows were requested, and only a paged request touches
		// the next-page flag.
		boolean isFilledAll = reportQuery.limit.length() == 0;

		HashMap<String, Object> data = new HashMap<>();
		data.put("start", filter.getStart());
		data.put("end", filter.getEnd());
		data.put("employeeID", filter.getUserID());


		NetworkClient networkClient = new NetworkClient();
		try {
			LqkResponse responses = networkClient.post(networkClient.toJson(data), ServerUrls.INSTANCE.daySummaryReport(), 1);
			// On a failed response the server message is shown as a toast and an empty list is
			// returned.
			if (!responses.getIsSuccess()) {
				ToastUtil.showToast(responses.getMessage());
				return result;
			}
			ArrayList<Map<String, String>> list = JsonUtils.jsonArrayToStringMapList(responses.getMessage());
			// When the parser returns null the result is empty, and no toast is shown.
			if (list == null) {
				return result;
			}

			// The response already holds every row, since the limit is not sent, so no further
			// page exists.
			if (!isFilledAll) {
				proxy.setHasNextPage(false);
			}

			for (Map<String, String> jsonStringMap : list) {
				HashMap<String,String> map=new HashMap<>();
				// proxy.time is one Time object shared with the model, so each entry sets it and
				// formats it before the next entry overwrites it.
				proxy.time.set(ToastUtil.parseLong(jsonStringMap.get("nDateTime")));
				String timeStr = proxy.time.format(proxy.createInstance(Time.class));

				map.put(SummaryReportModel.DATE_KEY, timeStr); //日期

				map.put("day", proxy.toDayKey(timeStr)); //日期(对应图表)
				double amount = ToastUtil.parseDouble(jsonStringMap.get("amount"));
				map.put(SummaryReportModel.AMOUNT_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount,true)); //实收总额
				int orderCount = ToastUtil.parseInt(jsonStringMap.get("orderNoCount"));
				map.put(SummaryReportModel.ORDER_COUNT_KEY, ToastUtil.formatNumber(mContext,orderCount,false)); //订单数量
				// With an order count of zero this double division yields Infinity or NaN instead
				// of throwing, and the same holds for the per-product averages below.
				map.put(SummaryReportModel.AVG_AMOUNT_PER_ORDER_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount/(double)orderCount, true)); //每单平均收入
				double productCount = ToastUtil.parseDouble(jsonStringMap.get("productCount"));
				map.put(SummaryReportModel.PRODUCT_COUNT_KEY, ToastUtil.formatNumber(mContext,productCount,false)); //商品数量
				map.put(SummaryReportModel.AVG_PRODUCT_PER_ORDER_KEY, ToastUtil.formatNumber(mContext,productCount/1.0d/orderCount,false)); //平均每单商品数量
				map.put(SummaryReportModel.AVG_PRICE_PER_PRODUCT_KEY, proxy.currencySymbol + ToastUtil.formatNumber(mContext,amount/1.0d/productCount,true)); //平均每件商品的价格

				result.add(map);
			}


		} catch (Exception e) {
			// Any exception, even one thrown mid-loop, is only logged, so the caller gets the rows
			// built up to that point.
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setSortOrder(String where) {
		this.baseQuery = where;
	}

}
