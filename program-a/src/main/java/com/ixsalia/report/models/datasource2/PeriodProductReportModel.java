package com.ixsalia.report.models.datasource2;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The period product report: per product, the quantity sold in each hour of the business day
 * (from the begin hour up to the end hour), most sold first. Read from this device's T_PRODUCTDOC
 * with the operating report's rules (types 100001, 100015 and 100047, deleted rows left out;
 * 100001, 100047 and 100048 count up, others down) or from the server, as the query mode says.
 * Each hour is a column: its title ("09:00-10:00") is the row key, and the server's value is read
 * under the same text. The local source runs the statement as given, so the shop, range and user
 * (all numbers) are written into it.
 */
public class PeriodProductReportModel extends BaseReportModel {

    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_NAME_KEY = PRODUCT_NAME;

    private static final String SIGN = "case when nProductTransacType in(100001,100047,100048) then 1 else -1 end";

    /** The hour columns: row key (the title) and the server's key. */
    public List<Pair<String, String>> columns = new ArrayList<>();
    private int beginHour;
    private int endHour;
    private final CashSummaryDataSourceSelector dataSource;

    public PeriodProductReportModel(Context context) {
        super(context);
        dataSource = new CashSummaryDataSourceSelector(context, this);
    }

    public List<Pair<String, String>> getTimeTitles() {
        return columns;
    }

    /** The business day's hours; an end at or before the begin runs past midnight. */
    public void setBusinessTimeRange(int beginHour, int endHour) {
        this.beginHour = beginHour;
        this.endHour = endHour;
        columns = new ArrayList<>();
        int hours = endHour > beginHour ? endHour - beginHour : endHour + 24 - beginHour;
        for (int i = 0; i < hours; i++) {
            int hour = (beginHour + i) % 24;
            String title = String.format(Locale.ENGLISH, "%02d:00-%02d:00", hour, hour + 1);
            columns.add(new Pair<>(title, title));
        }
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        StringBuilder sql = new StringBuilder("select max(sProductName),nProductID,sum(" + SIGN + "*nProductQty) qty");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(",sum(case when cast(strftime('%H',nDateTime/1000,'unixepoch','localtime') as integer)=")
                    .append((beginHour + i) % 24).append(" then ").append(SIGN).append("*nProductQty else 0 end)");
        }
        sql.append(" from t_productdoc where nShopID=").append(ToastUtil.parseLong(getShopID()))
                .append(" and nDateTime>=").append(filter.getStart()).append(" and nDateTime<=").append(filter.getEnd())
                .append(" and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100001,100015,100047)");
        if (filter.getUserID() > 1L) {
            sql.append(" and nUserID=").append(filter.getUserID());
        }
        sql.append(" group by nProductID order by qty desc");
        dataSource.setSortOrder(sql.toString());

        ReportQuery query = new ReportQuery();
        query.pageStart = beginHour;
        query.pageSize = endHour;
        query.includeDeleted = isQueryAll();
        if (PosSettings.getInstance().getQueryMode() == 0) {
            query.limit = getLimit();
        } else {
            query.limit = isQueryAll() ? "" : String.valueOf(getPageSize());
            query.page = page++;
        }
        return dataSource.queryData(query, filter);
    }
}
