/*
 * Connects the stock query screen to its data: type lists and stock totals are fetched on an
 * RxJava io thread through StockDataRepository and handed to ProductStockView on the Android main
 * thread. A single RetailProductBusinessModel is shared by the filter-argument, where-clause and
 * paging helpers and by loadStockTotal, and stays in use until closeDB closes it.
 */
package com.ixsalia.product.stock;

import android.content.Context;

import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.log.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductStockPresenter {
    ProductStockView mView;
    StockDataRepository dataSource;
    Context context;
    RetailProductBusinessModel businessModel;
    /**
     * Rows per page used by buildPageQuery.
     */
    private int nPageSize = 100;

    public ProductStockPresenter(ProductStockView view, Context context){
        this.mView = view;
        this.context = context;
        dataSource = new StockDataRepository(context);
        businessModel = new RetailProductBusinessModel(context);
    }

    /**
     * Replaces the shared business model with a new instance; every later helper call and
     * stock-total load uses the new one.
     */
    public void refreshBusinessModel() {
        businessModel = new RetailProductBusinessModel(context);
    }

    public void loadStockTotal(String filterTxt, int[] productStatus, long typeID) {
        // The filter text is turned into arguments and the totals are queried inside the io-thread
        // body, so the business model is also used off the main thread.
        io.reactivex.Single.<StockTotalInfo>create(emitter -> {
            AppLogger.INSTANCE.logObject("开始请求2",System.currentTimeMillis()+"");
            emitter.onSuccess(dataSource.queryStockTotal(businessModel.buildFilterArgs(filterTxt), productStatus, typeID));
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockTotalInfo -> {
                    AppLogger.INSTANCE.logObject("完成请求2",System.currentTimeMillis()+"");
                    mView.loadStockTotalInfo (stockTotalInfo);
                    AppLogger.INSTANCE.logObject("结束请求2",System.currentTimeMillis()+"");
                });
    }


    public String buildWhereClause(int[] productStatus, long productTypeID){
        return businessModel.buildWhereClause(productStatus, productTypeID);
    }


    public void closeDB() {
        businessModel.close();
    }

    public void init() {
        io.reactivex.Single.<ArrayList<HashMap<String, String>>>create(emitter -> {
            AppLogger.INSTANCE.logObject("开始请求1",System.currentTimeMillis()+"");
            emitter.onSuccess(dataSource.getTypeList());
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hashMaps -> {
                    AppLogger.INSTANCE.logObject("完成请求1",System.currentTimeMillis()+"");
                    mView.getProductType(hashMaps);
                    AppLogger.INSTANCE.logObject("结束请求1",System.currentTimeMillis()+"");
                });
    }

    public String[] getFilterArgs(String tmpFilterTxt) {
        return businessModel.buildFilterArgs(tmpFilterTxt);
    }

    /**
     * Appends an offset,count limit to the where clause with a zero-based page number: page 0
     * gives " limit 0,100" and page 2 gives " limit 200,100".
     */
    public String buildPageQuery(int[] productStatus,long typeId, int pageNumber){
        return businessModel.buildWhereClause(productStatus,typeId) + " limit " + nPageSize * pageNumber+","+nPageSize;
    }
}
