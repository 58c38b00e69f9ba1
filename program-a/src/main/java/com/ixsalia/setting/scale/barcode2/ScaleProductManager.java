/*
 * Loads bar-scale products in pages of 10 on a single-thread executor and delivers each list
 * through mHandler to a ScaleProductListener, with the loadType choosing the callback. It also
 * pushes products to scales: importToScale builds a brand-specific command string and queues a
 * ScaleManager.SendTask on a second single-thread executor, and ProductSendCallback reports the
 * results back through mListener. The page and sort fields are shared state, which each
 * ProductLoadTask copies when it is built.
 */
package com.ixsalia.setting.scale.barcode2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.BarScaleCommandFormatter;
import com.ixsalia.db.PosSettings;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScaleProductManager {
    /**
     * Built with the no-argument Handler constructor during field initialization, so the thread
     * that constructs the manager must have a Looper, and load results are delivered on that
     * thread.
     */
    Handler mHandler = new ListResultHandler(this);
    Context mContext;

    final ScaleProductListener mListener;

    private ExecutorService loadExecutor;
    private ExecutorService importExecutor;

    private int page;
    private int sort;


    public ScaleProductManager(Context context,ScaleProductListener listener) {
        mContext = context;
        this.mListener = listener;
    }


    /**
     * One thread per executor means load tasks run in the order they were submitted. A null or
     * shut-down executor is replaced with a new one.
     */
    private ExecutorService getLoadExecutor() {
        if (loadExecutor == null || loadExecutor.isShutdown()) {
            loadExecutor = Executors.newFixedThreadPool(1);
        }
        return loadExecutor;
    }

    private ExecutorService getImportExecutor() {
        if (importExecutor == null || importExecutor.isShutdown()) {
            importExecutor = Executors.newFixedThreadPool(1);
        }
        return importExecutor;
    }

    /**
     * Writes scale state "1" for every given product through a short-lived model.
     */
    public void markProductsSynced(List<BarScaleProductEntity> productList) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        model.updateScaleState(productList, "1");
        model.close();

    }

    public void addToPrintQueue(ArrayList<BarScaleProductEntity> products) {
        ReceiptPrinter printer = ReceiptPrinter.getInstance(mContext);
        printer.print(printer.buildPrintContent(products, mContext));
    }

    public void importToScale(List<BarScaleProductEntity> products, BarcodeScaleEntity scale, int index) {
        ScaleManager scaleManager = ScaleManager.getInstance(mContext);
        importExecutor = getImportExecutor();
        AppLogger.INSTANCE.errorMessage("\u6279\u91cf\u5bfc\u5165\u5546\u54c1\u6570\u91cf" + products.size());
        String requestContent = "";
        // Brand 1 gets DaHua commands and brand 0 gets PLU commands, and each needs its setting
        // switched on. Any other combination leaves the content empty, and the empty string is
        // still queued.
        if (scale.getBrandType() == 1 && PosSettings.getInstance().isDaHuaScaleEnabled()) {
            requestContent = BarScaleCommandFormatter.buildDaHuaCommands(products, mContext);
        } else if (scale.getBrandType() == 0 && PosSettings.getInstance().isPluScaleEnabled()) {
            requestContent = BarScaleCommandFormatter.buildPluCommands(products);
        }
        // Each call gets its own ProductSendCallback, so every scale reports and prints its
        // receipt separately.
        importExecutor.execute(scaleManager.new SendTask(index, requestContent, 3,
                scale, 5000, new ProductSendCallback(this, scale, products, scaleManager), false, 1));
    }


    /**
     * index is the scale's position in the list, starting at 0. All tasks share the import
     * executor, so the scales are sent to one after another.
     */
    public void importToScales(List<BarScaleProductEntity> products, List<BarcodeScaleEntity> scales) {
        int index = 0;
        for (BarcodeScaleEntity scale : scales) {
            importToScale(products, scale, index);
            index++;
        }
    }

    public void loadPageAsync(int sort, int loadType, String filterTxt, boolean dataFilter) {
        // page and sort are copied into the task when it is made, so a later call does not change
        // what an earlier task queries.
        this.sort = sort;
        // 类型 1 为加载下一页，其余从第一页开始
        if (1 != loadType) {
            page = 0;
        } else {
            page++;
        }
        // Paged loads run with search off and cache on, which is the reverse of
        // queryProductsAsync.
        ProductLoadTask task = new ProductLoadTask(loadType, filterTxt, false, true,dataFilter);
        loadExecutor = getLoadExecutor();
        loadExecutor.submit(task);
    }

    /**
     * Leaves page unchanged, so the query runs on whatever page the last loadPageAsync set. It
     * uses search on and cache off.
     */
    public void queryProductsAsync(int sort, int loadType, String filterTxt, boolean dataFilter) {
        this.sort = sort;
        ProductLoadTask task = new ProductLoadTask(loadType, filterTxt, true, false,dataFilter);
        loadExecutor = getLoadExecutor();
        loadExecutor.submit(task);
    }



    private class ProductLoadTask implements Runnable {
        private int loadType;
        private String filterTxt;
        private boolean useSearch;
        private boolean useCache;
        private boolean dataFilter;
        private final int taskPage = page;
        private final int taskSort = sort;

        public ProductLoadTask(int loadType, String filterTxt, boolean useSearch, boolean useCache, boolean dataFilter) {
            this.filterTxt = filterTxt;
            this.loadType = loadType;
            this.useSearch = useSearch;
            this.useCache = useCache;
            this.dataFilter = dataFilter;
        }

        @Override
        public void run() {
            RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
            // The page size of 10 is the number that ListResultHandler compares against when it
            // reports hasMore.
            ArrayList<BarScaleProductEntity> productList = model.queryBarScaleProducts(taskPage, 10, taskSort, filterTxt, useSearch, useCache,dataFilter);
            model.close();
            Message msg = mHandler.obtainMessage();
            // ListResultHandler turns this value into the callback: 0 or 2 goes to onDataLoaded, 1
            // to onPageLoaded, 3 to onPrintData, 4 to onSearchResult and 5 to onAllLoaded.
            msg.what = loadType;
            msg.obj = productList;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The load callbacks arrive on mHandler's thread. The import callbacks come from
     * ProductSendCallback, invoked by TcpUtil.
     */
    public interface ScaleProductListener {
        void onDataLoaded(ArrayList<BarScaleProductEntity> productList);
        void onPrintData(ArrayList<BarScaleProductEntity> productList);
        void onImportFinished(int status);
        void onErrorMessage(String message);
        void onHasMoreChanged(boolean hasMore);
        void onPageLoaded(ArrayList<BarScaleProductEntity> result);
        void onAllLoaded(ArrayList<BarScaleProductEntity> result);
        void onSearchResult(ArrayList<BarScaleProductEntity> result);
        void onFail(List<String> message);
        void onSuccessMessage(String message);
    }
}
