/*
 * Background step that loads the next page of the horizontal product list, passing the checked
 * products so it can keep them, then refreshes the list.
 */
package com.ixsalia.product.retail;

import com.ixsalia.util.log.AppLogger;

class LoadMoreRunnable implements Runnable {
    final HorizontalRetailProductListView list;

    LoadMoreRunnable(HorizontalRetailProductListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.nPage++;
        AppLogger.INSTANCE.info("正在加载第" + list.nPage, "isLoading" + list.isLoading + "isLoadFull->" + list.isLoadFull);
        list.setResultSize(
                list.getListData(list.nPage, list.checkedProductList));
        list.notifyData();
        // isLoading is cleared only after the page has been fetched and the list notified.
        list.isLoading = false;
    }
}
