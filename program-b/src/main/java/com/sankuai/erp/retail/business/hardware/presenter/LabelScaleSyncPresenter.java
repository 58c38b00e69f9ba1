/*
 * Syncs goods (PLU records) to label scales and tracks each record's sync status for the label
 * screen. saveLabelGoods starts a chain: stored scales replace scalesList, their IPs fill the
 * view's dropdown, then the goods of the selected scale fill goodsItems. syncAllGoods,
 * selectLabelGoods and uploadScalesGoods push records through ScaleManager. Their results mark
 * statuses on goodsItems and persist them through ScalesManager. The view's getLabelCount is used
 * as an index into scalesList, so scales must be loaded before any sync path has data to work on.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.labelscale.PaddedString;
import com.sankuai.erp.base.service.labelscale.LabelScaleService.LabelScaleBatch;
import com.sankuai.erp.base.service.labelscale.LabelScaleService.PluResult;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelGoodsListItem;
import com.sankuai.erp.retail.business.data.manager.ScalesManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.hardware.contract.LabelPrintContract;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 条码秤同步商品功能独立Presenter类
 */

public class LabelScaleSyncPresenter extends BasePresenter<LabelPrintContract.LabelPrintView> implements LabelPrintContract.LabelPrintPresenter {
    /**
     * Stored scales, in the same order as the IPs given to showLabelNames, so a dropdown position
     * is a valid index here; it is cleared and refilled rather than replaced.
     */
    private List<Scales> scalesList = new ArrayList<>();
    /**
     * Rows for the currently selected scale; positions passed to selectLabelGoods and
     * setItemStatus index this list, and the view is handed this same instance.
     */
    private List<LabelGoodsListItem> goodsItems;
    /**
     * Set by startSyncAll and subtracted in onSyncFinished, giving the difference of two
     * System.currentTimeMillis readings.
     */
    private  long syncStartTime = 0;
    /**
     * Size of the full goods list sent by the last startSyncAll, used only for the finish log.
     */
    private  int syncGoodsCount = 0;
    public LabelScaleSyncPresenter() {
        goodsItems = new ArrayList<>();
        syncStartTime = 0;
        syncGoodsCount = 0;
    }


    /**
     * One callback instance handed to ScaleManager for every full sync, routing its batch results
     * to onSyncFinished.
     */
    private Callback2<List<LabelScaleBatch>> syncCallback = this::onSyncFinished;

    /**
     * The dialog is dismissed before the empty check so it closes even when no batches come back;
     * with batches for scales named A and B the toast reads "A、B同步完成".
     */
    public final void onSyncFinished(List<LabelScaleBatch> results) {
        getMvpView().dismissProgressDialog();

        if (results == null || results.size() == 0) {
            return;
        }

        StringBuilder buffer = new StringBuilder();
        // Joins batch names with "、", skipping the separator after the last one.
        for(int i = 0;i < results.size(); i++){
            if(i == results.size() -1){
                buffer.append(results.get(i).getItem().getName());
            }else {
                buffer.append(results.get(i).getItem().getName());
                buffer.append("、");
            }
        }
        getMvpView().shortToast(buffer.toString()+"同步完成");
        PeripheralLogger.logQrBalance("条码秤同步商品完成："+ buffer.toString() );
        long syncEndTime = System.currentTimeMillis();
        long spendTime = (syncEndTime - syncStartTime );
        PeripheralLogger.logQrBalance("同步商品数量："+ syncGoodsCount + "耗时：" + spendTime +"s");
        // Each batch updates stored and displayed statuses first, then reports one event per PLU
        // result.
        for (LabelScaleBatch result : results) {
            this.applyScaleSyncResult(result);
            this.applyScaleStatus(result);

        }
    }

    /**
     * Reports one event per PLU result; a null entry is reported as a failure.
     */
    private void applyScaleStatus(LabelScaleBatch result){
        if (result == null) {
            return;
        }

        List<PluResult> pluResults = result.getItems();
        if (pluResults == null) {
            return;
        }
        for (PluResult pluResult : pluResults) {
            if(pluResult != null){
                this.updateBarcodeBalance(pluResult.isSuccess());
            }else {
                this.updateBarcodeBalance(false);
            }

        }
    }
    private void updateBarcodeBalance(boolean success){
        if (success) {
            EventReporter.reportDefault("barcode_balance");
        } else {
            EventReporter.reportAlternate("barcode_balance");
        }
    }

    /**
     * Does nothing until loadScales has filled scalesList; errors in the load chain are only
     * printed.
     */
    @Override
    public void syncAllGoods() {
        if (CollectionUtils.isAnyEmpty(scalesList)) {
            return;
        }
        // 以第一台条码秤的商品开始同步
        Observable.just(scalesList.get(0)).flatMap(LabelScaleSyncPresenter::loadScalesGoods).map(LabelScaleSyncPresenter::extractGoods).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::startSyncAll, Throwable::printStackTrace);
    }

    /**
     * Thin wrapper so the Rx chain in syncAllGoods can use a method reference.
     */
    public static final Observable<List<ScalesGoods>> loadScalesGoods(Scales scales) {
        return ScalesManager.getInstance().loadScalesGoods(scales);
    }

    /**
     * Null or empty input gives an empty list; entries whose goods are null are dropped.
     */
    public static final List<Goods> extractGoods(List<ScalesGoods> scalesGoodsList) {
        List<Goods> goodsList = new ArrayList<>();
        if (scalesGoodsList != null && scalesGoodsList.size() > 0) {
            for (ScalesGoods scalesGoods : scalesGoodsList) {
                if (scalesGoods.getGoods() != null) {
                    goodsList.add(scalesGoods.getGoods());
                }
            }
        }
        return goodsList;
    }

    /**
     * 全部同步
     */
    public final void startSyncAll(List<Goods> scaleGoodsList) {
        // Without a connected scale the user is told and no progress dialog opens, so none is left
        // open.
        if(!ScaleManager.getInstance().hasConnectedScale()){
            getMvpView().shortToast("当前没有连接的条码秤！");
            return ;
        }
        getMvpView().showProgressDialog(R.string.business_label_sync, true);
        // A new list holding all goods from GoodsManager is passed along with the first scale's
        // goods; its size is the count logged when the sync finishes.
        List<Goods> goods = new ArrayList<>(GoodsManager.getInstance().listAllGoods());
        ScaleManager.getInstance().syncPluListsWithCallback(scaleGoodsList,goods, syncCallback);
        PeripheralLogger.logQrBalance("开始同步全部商品："+ JsonUtils.toJson2(goods));
        syncStartTime = System.currentTimeMillis();
        syncGoodsCount = goods.size();
    }


    /**
     * Splits the batch into succeeded and failed PLUs, skipping null entries. If the batch host is
     * the selected scale's IP, both the rows and the stored records are updated; otherwise the
     * matching scale's stored goods are reloaded and only their stored status changes.
     */
    private void applyScaleSyncResult(LabelScaleBatch result) {
        Set<String> syncSuccessSet = new HashSet<>();
        Set<String> syncFailedSet = new HashSet<>();
        List<PluResult> pluResults = result.getItems();
        if (pluResults == null) {
            return;
        }
        for (PluResult pluResult : pluResults) {
            if (pluResult == null) {
                continue;
            }
            if (pluResult.isSuccess()) {
                syncSuccessSet.add(pluResult.getPlu());
            } else {
                syncFailedSet.add(pluResult.getPlu());
            }
        }

        // The view's current index must be inside scalesList here; the shown code does no range
        // check.
        Scales scales = scalesList.get(getMvpView().getLabelCount());
        if (TextUtils.equals(result.getItem().getHost(), scales.getIp())) // 更新当前条码秤商品的同步状态
        {
            for ( int i = 0 ;i< goodsItems.size() ;i++ )
            {
                LabelGoodsListItem item = goodsItems.get(i);
                // The row's PLU is wrapped in a width-4 PaddedString before lookup, so the set
                // entries must use the same padded form to match.
                String plu = new PaddedString(4, item.plu).toString();
                // PLUs found in neither set keep their previous status.
                if (syncSuccessSet.contains(plu)) {
                    this.setItemStatus(i, true);
                    setGoodsStatus(item.scalesGoods, true);
                } else if (syncFailedSet.contains(plu)) {
                    this.setItemStatus(i, false);
                    this.setGoodsStatus(item.scalesGoods, false);
                }
            }
        }
        else // 更新其他条码秤商品的同步状态
        {
            Scales currentScales = null;
            // 找到当前所有连接的条码秤中IP地址与与处理结果中 IP 地址相等的条码秤
            for (Scales scalesitem : scalesList) {
                if (TextUtils.equals(result.getItem().getHost(), scalesitem.getIp())) {
                    currentScales = scalesitem;
                }
            }
            // No scale with that IP means the batch result is not stored anywhere.
            if ( currentScales != null ) {
                ScalesManager.getInstance().loadScalesGoods(currentScales).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(scalesGoodss -> applyGoodsSyncSets(syncSuccessSet, syncFailedSet, scalesGoodss), Throwable::printStackTrace);
            }
        }

    }


    /**
     * Updates stored status only, not the on-screen rows, for goods of a scale that is not
     * selected; padded PLU lookup as in applyScaleSyncResult.
     */
    public final void applyGoodsSyncSets(Set<String> syncSuccessSet,Set<String> syncFailedSet,List<ScalesGoods> scalesGoodss){
        for (ScalesGoods scalesGoods : scalesGoodss) {
            String plu = new PaddedString(4, scalesGoods.getGoods().getPlu()).toString();
            if (syncSuccessSet.contains(plu)) {
                this.setGoodsStatus(scalesGoods, true);
            } else if (syncFailedSet.contains(plu)) {
                this.setGoodsStatus(scalesGoods, false);
            }
        }
    }

    @Override
    public void createMvpView() {
        // Loads the selected scale's goods and shows them only if the cashier printer reports
        // CONNECTED; errors are ignored, and an out-of-range index yields an empty observable so
        // onNext never runs.
        this.getCurrentScaleGoods().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object goods) {
                checkPrinterAndPrint((List<Goods>) goods);

            }

            private void checkPrinterAndPrint(List<Goods> goods) {
                if (PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED) {
                    getMvpView().showGoods(goods);
                } else {
                    UiUtils.showToast("打印机未连接");
                }
            }
        });
    }

    @Override
    public void deleteLabelGoods(int position) {
        loadScaleGoods(position);
    }

    @Override
    public void uploadScalesGoods(ScalesGoods scalesGoods) {
        // The single goods record is sent through ScaleManager, not through the selected scale, so
        // the index check only guards the later per-scale update.
        int index = getMvpView().getLabelCount();
        if (index < 0 || index >= scalesList.size()) {
            return;
        }

        getMvpView().showProgressDialog(R.string.business_label_manage_wait, true);

        // The callback's results are cast to a raw List before being treated as ConnectedResult
        // entries.
        ScaleManager.getInstance().syncPluForGoods(scalesGoods.getGoods(), results -> onGoodsSyncResults(scalesGoods, (List) results));
    }

    /**
     * Collects the hosts whose result data is Boolean true and reports each result. It then builds
     * a fresh record for every stored scale and saves status true only where that scale's IP is
     * among those hosts.
     */
    public final void onGoodsSyncResults(final ScalesGoods goods, final List<ConnectedResult> results) {
        getMvpView().dismissProgressDialog();
        final Set<String> availableIps = new HashSet<>();
        for (ConnectedResult result : results) {
            if(Boolean.class.cast(result.getData())){
                availableIps.add(result.getConnection().getHost());
            }
            this.updateBarcodeBalance(Boolean.class.cast(result.getData()));
        }
        // reloadCurrentScale runs once per emitted pair, so with three stored scales the selected
        // scale's list is reloaded three times.
        Observable.from(scalesList).map(scales -> createScalesGoodsPair(goods, scales)).doOnNext(pair -> applyPairResult(availableIps, pair)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::reloadCurrentScale, Throwable::printStackTrace);
    }

    /**
     * Builds a new record for the given scale that shares the source record's goods object and
     * goods id; the source record is not changed.
     */
    public static final Pair<Scales, ScalesGoods> createScalesGoodsPair(ScalesGoods goods, Scales scales) {
        ScalesGoods scalesGoods = new ScalesGoods();
        scalesGoods.setScalesId(scales.getId());
        scalesGoods.setGoodsId(goods.getGoodsId());
        scalesGoods.setGoods(goods.getGoods());
        return Pair.create(scales, scalesGoods);
    }

    /**
     * A scale counts as successful only when its IP matches a host that reported true.
     */
    public final void applyPairResult(Set<String> availableIp, Pair<Scales, ScalesGoods> pair) {
        this.setGoodsStatus(pair.second, availableIp.contains(pair.first.getIp()));
    }

    /**
     * The pair is ignored; only the currently selected scale is reloaded.
     */
    public final void reloadCurrentScale(Pair<Scales, ScalesGoods> pair) {
        loadScaleGoods(getMvpView().getLabelCount());
    }

    /**
     * Flattens the stored records to their Goods, giving one list for createMvpView.
     */
    private Observable<List<Goods>> getCurrentScaleGoods() {
        int index = getMvpView().getLabelCount();
        if (index < 0 || index >= scalesList.size()) {
            return Observable.empty();
        }

        Scales scales = scalesList.get(index);

        return ScalesManager.getInstance().loadScalesGoods(scales).flatMap(Observable::from).map(ScalesGoods::getGoods).toList();
    }

    @Override
    public void refreshLabelGoods() {
        // Only closes the progress dialog; no data is reloaded.
        getMvpView().dismissProgressDialog();
    }

    @Override
    public List<LabelGoodsListItem> loadLabelGoods(int index) {
        return Collections.emptyList();
    }

    @Override
    public void saveLabelGoods() {
        // Entry point of the load chain: scales, then IPs, then the selected scale's goods.
        loadScales();
    }

    /**
     * 加载本地保存的条码秤设置
     */
    private void loadScales() {
        // No schedulers are set, so onNext runs on whatever thread getScalesList emits on; errors
        // are ignored.
        ScalesManager.getInstance().getScalesList().subscribe(new Subscriber<List<Scales>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Scales> scalesListt) {
                onScalesLoaded(scalesListt);
            }
        });
    }

    /**
     * Refills in place so the list keeps the same instance.
     */
    private void onScalesLoaded(List<Scales> scalesListt) {
        if( scalesList != null ){
            scalesList.clear();
            scalesList.addAll(scalesListt);
        }

        loadScaleIps();
    }

    private void loadScaleIps() {
        if (scalesList == null) {
            return;
        }

        // Maps each scale to its IP in list order, keeping dropdown positions aligned with
        // scalesList.
        Observable.from(scalesList).map(Scales::getIp).toList().subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<String> strings) {
                onIpsLoaded(strings);
            }
        });
    }

    /**
     * 刷新条码秤下拉框
     *
     * @param hosts 条码秤列表
     */
    private void onIpsLoaded(List<String> hosts) {
        getMvpView().showLabelNames(hosts);
        // Loads goods for whatever position the view now reports as selected.
        loadScaleGoods(getMvpView().getLabelCount());
    }

    /**
     * 选择某个条码秤
     *
     * @param position 选择位置
     */
    private void loadScaleGoods(int position) {
        if (scalesList == null) {
            return;
        }
        // An out-of-range position clears the list on screen without opening a dialog.
        if (position < 0 || position >= scalesList.size()) {
            getMvpView().showLabelGoods(new ArrayList<LabelGoodsListItem>());
            return;
        }

        // The dialog is closed in onGoodsItemsLoaded or onError, so any path that ends the load
        // must dismiss it.
        getMvpView().showProgressDialog(R.string.business_label_manage_wait, true);

        Scales scale = scalesList.get(position);

        // Each stored record becomes a list row through parseGoods; a load error only closes the
        // dialog and leaves goodsItems unchanged.
        ScalesManager.getInstance().loadScalesGoods(scale).flatMap(Observable::from).map(LabelGoodsListItem::parseGoods).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LabelGoodsListItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getMvpView().dismissProgressDialog();
            }

            @Override
            public void onNext(List<LabelGoodsListItem> goodsListItems) {
                onGoodsItemsLoaded(goodsListItems);
            }
        });
    }

    /**
     * Replaces contents in place so the view's list reference stays valid, then closes the dialog.
     */
    private void onGoodsItemsLoaded(List<LabelGoodsListItem> goodsListItems) {
        if( goodsItems != null){
            goodsItems.clear();
            goodsItems.addAll(goodsListItems);
            getMvpView().showLabelGoods(goodsItems);
        }

        getMvpView().dismissProgressDialog();
    }

    @Override
    public void selectLabelGoods(final int position) {
        // Only rows with status 0 are sent; rows already marked 1 are ignored, as are rows without
        // a stored record.
        if (position < 0 || position >= goodsItems.size()) {
            return;
        }

        LabelGoodsListItem item = goodsItems.get(position);
        if (item.status != 0) {
            return;
        }

        Scales scale = scalesList.get(getMvpView().getLabelCount());
        final ScalesGoods scalesGoods = item.scalesGoods;
        if (scalesGoods == null) {
            return;
        }
        final Goods goods = scalesGoods.getGoods();
        // The connection is looked up by the selected scale's IP in ScaleManager's scale map.
        ConnectionInfo connectionInfo = ScaleManager.getInstance().getScaleMap().get(scale.getIp());
        ScaleManager.getInstance().sendPluCommand(connectionInfo, goods).map(LabelScaleSyncPresenter::getSyncFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                // The dialog opens in onStart, when the subscription begins.
                getMvpView().showProgressDialog(R.string.business_label_manage_wait, true);
            }

            // A failed command closes the dialog, reports a failure event and logs the goods,
            // leaving the row status as it was.
            @Override
            public void onError(Throwable e) {
                getMvpView().dismissProgressDialog();
                LabelScaleSyncPresenter.this.updateBarcodeBalance(false);
                PeripheralLogger.logQrBalance("商品同步失败:"+ JsonUtils.toJson2(goods));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            // Applies the returned flag to the row and the stored record, then closes the dialog
            // and reports the event.
            private void handleResult(Boolean aBoolean) {
                setItemStatus(position, aBoolean);
                setGoodsStatus(scalesGoods, aBoolean);
                getMvpView().dismissProgressDialog();
                LabelScaleSyncPresenter.this.updateBarcodeBalance(aBoolean);
                PeripheralLogger.logQrBalance("商品同步成功:"+ JsonUtils.toJson2(goods));
            }

        });
    }

    /**
     * Reads the result's data as a Boolean, used as the sync flag.
     */
    public static final Boolean getSyncFlag(ConnectedResult result) {
        return Boolean.class.cast(result.getData());
    }

    /**
     * Every status change is saved at once through ScalesManager; a null record is skipped.
     */
    private void setGoodsStatus(ScalesGoods scalesGoods, boolean status) {
        if (scalesGoods != null) {
            scalesGoods.setStatus(status);
            ScalesManager.getInstance().saveScalesGoods(scalesGoods);
        }
    }

    /**
     * Maps true to status 1 and false to 0, then redraws the whole list, so a batch redraws once
     * per matched row.
     */
    private void setItemStatus(int position, boolean status) {
        if (position < 0 || position >= goodsItems.size()) {
            return;
        }

        LabelGoodsListItem item = goodsItems.get(position);
        if (item != null) {
            item.status = status ? 1 : 0;
            getMvpView().showLabelGoods(goodsItems);
        }
    }
}
