/*
 * Forwards both report queries to a local or a network data source, chosen on first use from the
 * POS settings mode and then kept for the lifetime of the object.
 */
package com.ixsalia.report.models.datasource;

import android.content.Context;

import com.ixsalia.db.PosSettings;

import java.util.HashMap;
import java.util.List;

public class SwitchingReportDataSource implements ReportDataSource {
    private Context mContext;
    private ReportDataSource dataSource;
    public SwitchingReportDataSource(Context context) {
        mContext = context;
    }

    @Override
    public HashMap<String, String> queryRecord(String reportKey, boolean isOpen, long id) {
        return getDataSource().queryRecord(reportKey, isOpen, id);
    }

    @Override
    public List<HashMap<String, String>> queryRecords(String reportKey, boolean descending, String headOrderNo, long limit) {
        return getDataSource().queryRecords(reportKey, descending, headOrderNo, limit);
    }


    /**
     * Mode 0 picks the local source and any other value picks the network one; because the choice
     * is cached, later changes to the setting do not affect this instance.
     */
    public ReportDataSource getDataSource(){
        if(dataSource == null){
            if(PosSettings.getInstance().getDataSourceMode() == 0){
                dataSource = new LocalReportDataSource(mContext);
            }else{
                dataSource = new NetworkReportDataSource(mContext);
            }
        }
        return dataSource;
    }
}
