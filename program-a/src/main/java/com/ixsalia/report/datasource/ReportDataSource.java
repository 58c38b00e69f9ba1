package com.ixsalia.report.datasource;

/**
 * 数据查询定义
 */
public interface ReportDataSource extends com.ixsalia.report.models.ReportDataSource{

}
