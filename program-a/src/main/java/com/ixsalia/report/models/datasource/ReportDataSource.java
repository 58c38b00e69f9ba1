/*
 * Declares the two report lookups, a single record by key and id and a limited, ordered list of
 * records, each returned as string maps.
 */
package com.ixsalia.report.models.datasource;

import java.util.HashMap;
import java.util.List;

/**
 * 报表数据获取接口,可根据配置从本地或者网络获取数据
 */
public interface ReportDataSource {
    HashMap<String, String> queryRecord(String reportKey, boolean isOpen, long id);

    List<HashMap<String, String>> queryRecords(String reportKey, boolean descending, String headOrderNo, long limit);

}
