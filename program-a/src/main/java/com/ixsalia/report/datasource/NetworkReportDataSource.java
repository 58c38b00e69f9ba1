/*
 * Fetches shift report rows from the server and turns each JSON record into a display map, writing
 * paging state and totals back into the shared ReportModel. queryData posts the time range and
 * employee, together with paging when query.includeDeleted is false. When includeDeleted is true
 * it calls the all-report URL, drops paging and builds full rows with user and begin-time columns.
 * getSummary posts to the paged URL and reads a count and a sum into model.summary. Unsuccessful
 * responses show the message as a toast, and exceptions are only printed, so callers get whatever
 * was collected.
 */
package com.ixsalia.report.datasource;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportModel;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkReportDataSource implements ReportDataSource {

	private ReportModel model;
	private Context mContext;
	private String sourceKey;

	public NetworkReportDataSource(Context context, ReportModel model) {
		mContext = context;
		this.model = model;
	}

	/**
	 * {@link com.ixsalia.report.models.ReportDataSource#queryData(ReportQuery, ReportFilter)}
	 */
	@Override public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		HashMap<String, Object> params = new HashMap<>();
		String pageSize;
		pageSize = query.limit ;
		params.put("start", query.startTime);
		params.put("end", query.endTime);
		if(!query.includeDeleted){
			params.put("page", query.page);
			params.put("limit", query.limit);
		}else {
			// Clearing pageSize here is what turns the call below into the unpaged full-list mode.
			pageSize = "";
		}

		params.put("employeeID", query.userID);
		// isSum is also true when query.limit is null or empty without includeDeleted; page and
		// limit are still sent, but the rows are built in full-list form.
		boolean isSum = pageSize == null || pageSize.length() == 0;
		NetworkClient networkClient = new NetworkClient();
		try {
			LqkResponse response = networkClient.post(networkClient.buildRequestBody(params) ,
							query.includeDeleted
									? ServerUrls.INSTANCE.shiftDataAllReport()
									: ServerUrls.INSTANCE.shiftDataReport(),
							1);
			if (response.getIsSuccess()) {
				JSONObject jsonObject = new JSONObject(response.getMessage());
				if (jsonObject.has("data")) {
					ArrayList<Map<String, String>> arrayList = JsonUtils.jsonArrayToStringMapList(jsonObject.get("data"));
					if (arrayList != null){
						int count = arrayList.size();
						if (!isSum) {
							// Only the paged mode updates this flag: a response with at least
							// model.getPageSize() rows marks a next page, so 20 rows with a page
							// size of 20 gives true.
							model.setHasNextPage(count >= model.getPageSize());
						}
						// totals are only accumulated for the full list or the last page
						boolean calculateTotal = isSum || model.isLastPage();
						double total = 0;
						// One Time instance is reused for both the end and begin times and is set
						// from epoch milliseconds.
						Time aTime = new Time();
						String simpleFormat = RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDF);
						for (Map<String, String> map : arrayList){
							HashMap<String, String> item = new HashMap<>();
							item.put("id",map.get("_id"));
							item.put("shiftEndTime",map.get("nShiftEndTime"));
							double amount = ToastUtil.parseDouble(map.get("amount"));
							if (calculateTotal){
							    total += amount;
                            }
							// A missing or non-numeric nShiftEndTime throws here; the catch below
							// ends the loop, keeping the rows already added and leaving the
							// summary unset.
							aTime.set(Long.parseLong(map.get("nShiftEndTime")));
							String nShiftEndTimeStr = aTime.format(simpleFormat);
							if (isSum){
								String user = map.get("sUserName");
								// Falls back to the phone number when the user name is missing or
								// empty.
								if (user == null || user.length()==0){
								    user = map.get("sUserPhone");
                                }
								item.put(ReportModel.USER_NAME, user);
								item.put(ReportModel.SHIFT_END_TIME, nShiftEndTimeStr);
								aTime.set(Long.parseLong(map.get("nShiftBeginTime")));
							    String nShiftBeginTimeStr = aTime.format(simpleFormat);
							    item.put(ReportModel.SHIFT_BEGIN_TIME, nShiftBeginTimeStr);
								item.put(ReportModel.AMOUNT, ToastUtil.formatNumber(mContext, amount, true, false));
								item.put(ReportModel.IMPREST, ToastUtil.formatNumber(mContext, map.get("imprest"), true, false));
							}else {
								// Paged rows use the model's time formatting and prefix the amount
								// with the model's currency symbol.
								item.put(ReportModel.SHIFT_END_TIME, model.formatTime(nShiftEndTimeStr));
								item.put(ReportModel.IMPREST, String.format(mContext.getString(R.string.pos_shift_report_imprest), model.currencySymbol,ToastUtil.formatValue(mContext, map.get("imprest"), true)));
								item.put(ReportModel.AMOUNT, model.currencySymbol + ToastUtil.formatValue(mContext, amount, true));
							}
							result.add(item);
						}
						if (calculateTotal){
							// Replaces the summary with two slots: the number of rows in this
							// response and their amount total. On a last page this counts that
							// page only.
							model.summary = new double[2];
							model.summary[0] = count;
							model.summary[1] = total;
						}
					}
				}else{
					// With no "data" key, the whole response body is shown as the toast text.
					ToastUtil.showToast(response.getMessage());
				}
			} else {
				ToastUtil.showToast(response.getMessage());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Empty when the request fails, the body has no data, or an exception occurs before the
		// first row.
		return result;
	}

	@Override public double[] getSummary(String userID, ReportQuery query, ReportFilter filter) {
		// Reset to three zeros before the request, so the caller gets zeros on any failure; only
		// the first two slots are filled below.
		model.summary = new double[3];
		HashMap<String, Object> params = new HashMap<>();
		params.put("start", query.startTime);
		params.put("end", query.endTime);
		params.put("page", query.page);
		params.put("limit", query.limit);
		params.put("employeeID", query.userID);
		NetworkClient networkClient = new NetworkClient();
		try {
			LqkResponse response = networkClient.post(networkClient.buildRequestBody(params) ,
							ServerUrls.INSTANCE.shiftDataReport(),
							1);
			if (response.isSuccess()) {
				JSONObject jsonObject = new JSONObject(response.getMessage());
				if (jsonObject.has("sum")) {
					JSONObject sumObject = jsonObject.getJSONObject("sum");
					if (sumObject != null) {
						// The server sends count0 and sum0 as strings, so they are read with
						// getString and then parsed.
						model.summary[0] = ToastUtil.parseDouble(sumObject.getString("count0"));
						model.summary[1]=ToastUtil.parseDouble(sumObject.getString("sum0"));
					}
				}else {
					ToastUtil.showToast(response.getMessage());
				}
			} else {
				ToastUtil.showToast(response.getMessage());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return model.summary;
	}

	/**
	 * {@link com.ixsalia.report.models.ReportDataSource#setSortOrder(String)}
	 */
	@Override public void setSortOrder(String key) {
		// Stores the key on this instance only; no request in this class includes it.
		sourceKey = key;
	}
}
