/*
 * Declares two printer reads from the host root: the printer configuration, and the print
 * templates for a version string that is dropped from the query when null.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface PrintApi {

    @GET("/api/v1/printers/config")
    Observable<PrinterConfig> getPrinterConfig();

    @GET("/api/v1/printers/templates")
    Observable<List<PrintTemplate>> getPrintTemplate(@Query("version") String version);

}
