/*
 * Loads the next page of a RetailProductListView: it advances nPage, fetches that page, updates
 * isLoadFull, refreshes the adapter and clears isLoading, but never calls the load-finished
 * listener.
 */
package com.ixsalia.product.retail;

import com.ixsalia.util.log.AppLogger;

class LoadDataTask implements Runnable {
    final RetailProductListView listView;

    LoadDataTask(RetailProductListView retailProductListView) {
        this.listView = retailProductListView;
    }

    @Override
    public void run() {
        listView.nPage++;
        AppLogger.INSTANCE.info("正在加载第" + listView.nPage, "isLoading" + listView.isLoading + "isLoadFull->" + listView.isLoadFull);
        listView.setResultSize(listView.getListData(listView.nPage, listView.checkedProductList));
        listView.notifyData();
        listView.isLoading = false;
    }
}
