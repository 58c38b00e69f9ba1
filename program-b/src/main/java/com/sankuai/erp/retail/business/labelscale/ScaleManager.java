/*
 * Keeps an in-memory registry of label scales keyed by host, filled from the list ScalesManager
 * has saved and then probed every five seconds through LabelScaleService. Search, add, replace,
 * delete, PLU and shortcut sync, and template printing each build an RxJava chain that works on
 * the io scheduler and delivers on the Android main thread. Most of these chains hold the caller's
 * callback through a WeakReference, so a caller that has been collected simply gets no reply. The
 * public final and static helpers below carry the per-step logic that the chains' function objects
 * use. scaleMap is the shared state: search merges into it, add and save insert, replace and
 * delete rename or remove, and connection events flip its connected flags and are fanned out to
 * the registered listeners.
 */
package com.sankuai.erp.retail.business.labelscale;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.RetryHelper;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.labelscale.DeviceConnectionEvent;
import com.sankuai.erp.base.service.labelscale.LabelScaleService;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.Tag0RCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.Tag0TCommandBean;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfig;
import com.sankuai.erp.retail.business.data.manager.ScalesManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.labelscale.result.LabelScaleResult;
import com.sankuai.erp.retail.business.labelscale.result.LsResultEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description : 标签秤管理
 */
public final class ScaleManager {

    /**
     * 记录已经成功添加的标签秤
     */
    private HashMap<String, ConnectionInfo> scaleMap;

    /**
     * Listeners told about connection changes in onScaleEvent; as a HashSet, adding the same
     * listener twice keeps a single entry.
     */
    private Set<ScaleDeviceListener> listeners;
    /**
     * Set to true when searchScales starts and back to false by either notifySearchSuccess or
     * notifySearchFailure; read through isSyncing.
     */
    private boolean syncing;

    /**
     * Starts two subscriptions that are never unsubscribed: a one-time load of the saved scale
     * list and an endless poll, so building this more than once would start duplicate polls.
     */
    public ScaleManager() {
        scaleMap = new HashMap<>();
        listeners = new HashSet<>();
        syncing = false;
        // The saved list goes to ScaleListConsumer with this manager; load errors go to
        // RxErrorLogger.
        ScalesManager.getInstance().getScalesList()
                .subscribe(new ScaleListConsumer(this), RxErrorLogger.INSTANCE);
        // 定时同步已添加标签秤的连接状态
        Observable.interval(1L, 5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScaleIdConsumer(this), ThrowableLogConsumer.instance);
    }

    /**
     * Lazy holder idiom: SingletonHolder is initialized on the first call, and class
     * initialization builds the instance exactly once.
     */
    public static ScaleManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        private static final ScaleManager instance = new ScaleManager();

        public static ScaleManager getInstance() {
            return instance;
        }
    }


    /**
     * When CollectionUtils.isAnyEmpty reports the list empty, the current registry is kept as it
     * is; otherwise it is rebuilt from the given list.
     */
    public final void refreshScales(List<Scales> scales) {
        if (CollectionUtils.isAnyEmpty(scales)) {
            return;
        }
        // Clearing first drops scales that are no longer saved; every rebuilt entry starts
        // disconnected until a poll or event marks it connected, and a repeated IP keeps the last
        // entry with that IP.
        scaleMap.clear();
        for (Scales scale : scales) {
            ConnectionInfo info = new ConnectionInfo(scale.getIp());
            info.setConnected(false);
            info.setName(scale.getName());
            scaleMap.put(info.getHost(), info);
        }
    }

    /**
     * The tick number is ignored; each tick runs one full status sync.
     */
    public final void onPollTick(Long id) {
        syncAllScales();
    }


    /**
     * Linear scan over the registry; false when it is empty.
     */
    public boolean hasConnectedScale() {
        for (ConnectionInfo info : scaleMap.values()) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new list, but it holds the same ConnectionInfo objects as the map, so changing an element
     * changes the registry entry too.
     */
    public List<ConnectionInfo> getScaleList() {
        return new ArrayList<>(scaleMap.values());
    }

    /**
     * Returns the live map, not a copy; callers that change it change the registry.
     */
    public HashMap<String, ConnectionInfo> getScaleMap() {
        return scaleMap;
    }

    public void addListener(ScaleDeviceListener scaleDeviceListener) {
        listeners.add(scaleDeviceListener);
    }

    public void removeListener(ScaleDeviceListener scaleDeviceListener) {
        if (listeners.contains(scaleDeviceListener)) {
            listeners.remove(scaleDeviceListener);
        }
    }


    /**
     * Returns the fixed base name if the set lacks it, otherwise the base name plus "-" and the
     * smallest number from 1 up that is free. Each chosen name is added to the set, so repeated
     * calls in one merge never collide. Example: with the base name and base-1 taken, the result
     * is base-2.
     */
    private String generateUniqueName(Set<String> names) {
        if (!names.contains("\u5927\u534e\u6761\u7801\u79e4")) {
            names.add("\u5927\u534e\u6761\u7801\u79e4");
            return "\u5927\u534e\u6761\u7801\u79e4";
        }
        int id = 1;
        while (true) {
            String name = "\u5927\u534e\u6761\u7801\u79e4-" + id;
            if (!names.contains(name)) {
                names.add(name);
                return name;
            }
            id++;
        }
    }

    /**
     * 合并标签秤扫描结果，返回新增设备列表
     */
    private List<ConnectionInfo> mergeScales(List<ConnectionInfo> infos) {
        // A null or empty input is returned as it is, so a null scan result stays null.
        if (infos == null || ListUtils.size(infos) == 0) {
            return infos;
        }
        List<ConnectionInfo> uniquesInfoList = new ArrayList<>();
        Set<String> uniqueNameSet = new HashSet<>();
        // Names of registered scales are collected first so that names given to new devices avoid
        // all of them.
        for (ConnectionInfo info : scaleMap.values()) {
            uniqueNameSet.add(info.getName());
        }
        // A scanned host already in the registry only marks that entry connected and is left out
        // of the result. Any other host gets a fresh unique name and is returned. Example:
        // registry holds host A; a scan of A and B marks A connected and returns only B, named
        // base-1 if the base name is taken.
        for (ConnectionInfo scale : infos) {
            if (scaleMap.containsKey(scale.getHost())) {
                scaleMap.get(scale.getHost()).setConnected(true);
            } else {
                scale.setName(generateUniqueName(uniqueNameSet));
                uniquesInfoList.add(scale);
            }
        }
        return uniquesInfoList;
    }

    /**
     * The scan starts from the device's local IP as given by NetworkUtils; LabelBuilder maps the
     * raw result on the io thread, and the outcome reaches one of the two notifySearch methods on
     * the main thread.
     */
    public void searchScales(Callback2<List<ConnectionInfo>> callback) {
        syncing = true;
        WeakReference<Callback2<List<ConnectionInfo>>> weakCallback = new WeakReference<>(callback);
        String baseIp = NetworkUtils.getLocalIpAddress();
        LabelScaleService.getInstance().fetchLabels(baseIp)
                .map(new LabelBuilder(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListBindAction(this, weakCallback), new ErrorHandlerWithRef(this, weakCallback));
    }


    /**
     * Public, raw-typed entry point that delegates to the private mergeScales.
     */
    public final List mergeScaleResults(List list) {
        return mergeScales(list);
    }


    /**
     * Clears the syncing flag before calling back, so isSyncing is already false inside the
     * callback; a collected callback gets nothing.
     */
    public final void notifySearchSuccess(WeakReference ref, List result) {
        syncing = false;
        Callback2<List<ConnectionInfo>> searchListener = (Callback2<List<ConnectionInfo>>) ref.get();
        if (searchListener != null) {
            searchListener.accept(result);
        }
    }

    /**
     * The error is dropped; the callback receives a null list as the failure signal.
     */
    public final void notifySearchFailure(WeakReference ref, Throwable error) {
        syncing = false;
        Callback2<List<ConnectionInfo>> searchListener = (Callback2<List<ConnectionInfo>>) ref.get();
        if (searchListener != null) {
            searchListener.accept(null);
        }
    }

    /**
     * Checks run in a fixed order, and the first that fails ends the call with one synchronous
     * result: null connection gives FAIL_OTHER_REASON, a registered host gives FAIL_IP_CONFLICT, a
     * registered name gives FAIL_NAME_CONFLICT. A null callback is allowed for all of them.
     */
    public void addScale(ConnectionInfo connection, Callback2<LabelScaleResult> callback) {
        if (connection == null) {
            if (callback != null) {
                callback.accept(new LabelScaleResult(LsResultEnum.FAIL_OTHER_REASON, connection));
            }
            return;
        }
        if (scaleMap.containsKey(connection.getHost())) {
            if (callback != null) {
                callback.accept(new LabelScaleResult((LsResultEnum.FAIL_IP_CONFLICT), connection));
            }
            return;
        }
        // TextUtils.equals treats two null names as equal, so a null name conflicts with any
        // registered scale that also has a null name.
        for (ConnectionInfo info : scaleMap.values()) {
            if (TextUtils.equals(info.getName(), connection.getName())) {
                if (callback != null) {
                    callback.accept(new LabelScaleResult(LsResultEnum.FAIL_NAME_CONFLICT, connection));
                }
                return;
            }
        }
        // Only the asynchronous connect result is held weakly; the synchronous rejections above
        // use the strong reference.
        WeakReference<Callback2<LabelScaleResult>> weakCallback = new WeakReference<>(callback);
        connectScale(connection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakRefDeviceConsumer(weakCallback), new ErrorConsumer(weakCallback));
    }


    /**
     * Wraps the connected device in a SUCCESS result.
     */
    public static final void onAddSuccess(WeakReference ref, ConnectionInfo result) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.SUCCESS, result));
        }
    }


    /**
     * The error is dropped and the result carries FAIL_OTHER_REASON with a null connection.
     */
    public static final void onAddFailure(WeakReference ref, Throwable error) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.FAIL_OTHER_REASON, null));
        }
    }

    /**
     * 连接标签秤设备
     */
    private Observable<ConnectionInfo> connectScale(ConnectionInfo info) {
        // Both doOnNext steps run in this order, DeviceConsumer then ScaleDiscardConsumer, on each
        // emitted device before any subscriber sees it.
        return LabelScaleService.getInstance()
                .processItem(info)
                .doOnNext(new DeviceConsumer(this))
                .doOnNext(new ScaleDiscardConsumer(this));
    }


    /**
     * Only a host not yet registered is stored in memory and persisted as a new Scales record with
     * its name and IP; a known host is left untouched, so a changed name is not saved here.
     */
    public final void saveScale(ConnectionInfo ci) {
        if (!scaleMap.containsKey(ci.getHost())) {
            scaleMap.put(ci.getHost(), ci);
            Scales scale = new Scales();
            scale.setName(ci.getName());
            scale.setIp(ci.getHost());
            ScalesManager.getInstance()
                    .saveScales(scale);
        }
    }

    /**
     * 打印标签
     */
    public final void printSample(ConnectionInfo connection) {
        // Does nothing for a disconnected scale. It sends only the template commands, with the
        // store name from PoiStatusStore as bottom text, and passes no callback, so the outcome is
        // not reported.
        if (connection.isConnected()) {
            LabelConfig labelConfig = new LabelConfig();
            labelConfig.bottomText = PoiStatusStore.getInstance().getPoiName();
            printLabel(connection, labelConfig, null);
        }
    }

    /**
     * 替换标签秤，成功返回替换后的
     */
    public void replaceScale(ConnectionInfo newDm, ConnectionInfo oldDm, Callback2<LabelScaleResult> callback) {
        // isSameScale also returns true when either argument is null, so a null scale ends here
        // with FAIL_OTHER_REASON carrying oldDm.
        if (isSameScale(newDm, oldDm)) {
            if (callback != null) {
                callback.accept(new LabelScaleResult(LsResultEnum.FAIL_OTHER_REASON, oldDm));
            }
            return;
        }
        WeakReference<Callback2<LabelScaleResult>> weakCallback = new WeakReference<>(callback);
        // Same host, so only the name differs: fails with FAIL_NAME_CONFLICT when any registered
        // scale carries oldDm's name, otherwise hands the saved list to ScaleListBinder with
        // oldDm.
        if (TextUtils.equals(newDm.getHost(), oldDm.getHost())) {
            for (ConnectionInfo info : scaleMap.values()) {
                if (TextUtils.equals(info.getName(), oldDm.getName())) {
                    if (callback != null) {
                        callback.accept(new LabelScaleResult(LsResultEnum.FAIL_NAME_CONFLICT, oldDm));
                    }
                    return;
                }
            }
            ScalesManager.getInstance()
                    .getScalesList()
                    .map(new ScaleListBinder(this, oldDm))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScaleReadyConsumer(weakCallback), new ScaleFailureConsumer(weakCallback));
        } else {
            // Different host: the name check runs only when the two names differ; with equal names
            // it goes straight to the chain below.
            if (!TextUtils.equals(oldDm.getName(), newDm.getName())) {
                for (ConnectionInfo info : scaleMap.values()) {
                    if (TextUtils.equals(info.getName(), oldDm.getName())) {
                        if (callback != null) {
                            callback.accept(new LabelScaleResult(LsResultEnum.FAIL_NAME_CONFLICT, oldDm));
                        }
                        return;
                    }
                }
            }

            // newDm passes through ScaleRegisterFunc and then ScaleToggleFunc with oldDm; each is
            // a flatMap, so the second stage starts from what the first one emits.
            Observable.just(newDm)
                    .flatMap(new ScaleRegisterFunc(this))
                    .flatMap(new ScaleToggleFunc(this, oldDm))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScaleConnectConsumer(weakCallback), new ScaleDisconnectErrorConsumer(weakCallback));
        }
    }

    /**
     * Applies updateScale and returns the same object whether or not the update found anything.
     */
    public final ConnectionInfo updateScaleEntry(ConnectionInfo oldConnection, List scales) {
        updateScale(oldConnection, scales);
        return oldConnection;
    }


    /**
     * Wraps the replaced device in a SUCCESS result.
     */
    public static final void onReplaceSuccess(WeakReference ref, ConnectionInfo result) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.SUCCESS, result));
        }
    }


    /**
     * The error is dropped and the result carries FAIL_OTHER_REASON with a null connection.
     */
    public static final void onReplaceFailure(WeakReference ref, Throwable error) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.FAIL_OTHER_REASON, null));
        }
    }


    /**
     * The shouldConnect flag is ignored; the scale is always connected.
     */
    public final Observable connectScaleChecked(ConnectionInfo connection, Boolean shouldConnect) {
        return connectScale(connection);
    }


    /**
     * Wraps the device in a SUCCESS result.
     */
    public static final void onReplaceHostSuccess(WeakReference ref, ConnectionInfo result) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.SUCCESS, result));
        }
    }


    /**
     * The error is dropped and the result carries FAIL_OTHER_REASON with a null connection.
     */
    public static final void onReplaceHostFailure(WeakReference ref, Throwable error) {
        Callback2<LabelScaleResult> callback = (Callback2<LabelScaleResult>) ref.get();
        if (callback != null) {
            callback.accept(new LabelScaleResult(LsResultEnum.FAIL_OTHER_REASON, null));
        }
    }

    /**
     * True when either argument is null, or when host and name both match under TextUtils.equals.
     */
    private boolean isSameScale(ConnectionInfo a, ConnectionInfo b) {
        if (b == null || a == null) {
            return true;
        }
        return TextUtils.equals(b.getHost(), a.getHost()) &&
                TextUtils.equals(b.getName(), a.getName());
    }

    /**
     * 更新成员变量表项
     */
    private boolean updateScale(ConnectionInfo dm, List<Scales> scales) {
        // Returns false for a null scale or an empty saved list. Otherwise the first saved record
        // with the same IP is renamed and persisted, then the in-memory entry with that host is
        // renamed, and true is returned even when no saved record matched.
        if (dm == null) {
            return false;
        }
        if (CollectionUtils.isAnyEmpty(scales)) {
            return false;
        }
        for (Scales scale : scales) {
            if (TextUtils.equals(scale.getIp(), dm.getHost())) {
                scale.setName(dm.getName());
                ScalesManager.getInstance()
                        .saveScales(scale);
                break;
            }
        }
        if (scaleMap.containsKey(dm.getHost())) {
            scaleMap.get(dm.getHost())
                    .setName(dm.getName());
        }
        return true;
    }

    /**
     * 删除成员变量表项
     */
    private boolean deleteScale(ConnectionInfo dm, List<Scales> managers) {
        // Returns false for a null scale or an empty saved list. Otherwise the first saved record
        // with the same IP is deleted, and the host is removed from the registry even when no
        // saved record matched.
        if (dm == null) {
            return false;
        }
        if (CollectionUtils.isAnyEmpty(managers)) {
            return false;
        }
        for (Scales s : managers) {
            if (TextUtils.equals(s.getIp(), dm.getHost())) {
                ScalesManager.getInstance()
                        .deleteScales(s);
                break;
            }
        }
        scaleMap.remove(dm.getHost());
        return true;
    }


    /**
     * 删除标签秤
     */
    public void toggleScale(ConnectionInfo connectionInfo, Callback2<Boolean> callback) {
        // Reports the Boolean produced by toggleScaleRemote; on error the callback gets false.
        WeakReference<Callback2<Boolean>> weakCallback = new WeakReference<>(callback);
        toggleScaleRemote(connectionInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScaleStatusConsumer(weakCallback), new WeakErrorConsumer(weakCallback));
    }


    /**
     * Passes the Boolean through unchanged.
     */
    public static final void onToggleSuccess(WeakReference ref, Boolean result) {
        Callback2<Boolean> callback = (Callback2<Boolean>) ref.get();
        if (callback != null) {
            callback.accept(result);
        }
    }


    /**
     * The error is dropped and reported as false.
     */
    public static final void onToggleFailure(WeakReference ref, Throwable error) {
        Callback2<Boolean> callback = (Callback2<Boolean>) ref.get();
        if (callback != null) {
            callback.accept(false);
        }
    }

    /**
     * 从已保存的标签秤列表中删除该标签秤
     */
    private Observable<Boolean> toggleScaleRemote(ConnectionInfo connection) {
        // Loads the saved list and maps it, with this connection, through ScaleListMapper into one
        // Boolean.
        return ScalesManager.getInstance()
                .getScalesList()
                .map(new ScaleListMapper(this, connection));
    }


    /**
     * Public raw-typed bridge to deleteScale; the boolean is autoboxed.
     */
    public final Boolean removeScale(ConnectionInfo dm, List scales) {
        return deleteScale(dm, scales);
    }

    /**
     * 同步所有标签秤状态
     */
    private void syncAllScales() {
        // An empty registry sends no request. Otherwise a snapshot of the entries is probed, so
        // map changes during the io work do not affect the list being probed, and results reach
        // ScaleResultConsumer on the main thread.
        if (scaleMap.isEmpty()) {
            return;
        }
        LabelScaleService.getInstance()
                .processItems(new ArrayList<>(scaleMap.values()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScaleResultConsumer(this), StackTracePrinter.instance);
    }


    /**
     * Only connection-change events are handled. A known host gets its connected flag copied from
     * the event. Every listener is told about the event device, even one whose host is unknown:
     * onDeviceAdded when connected, onDeviceRemoved otherwise.
     */
    public final void onScaleEvent(DeviceConnectionEvent event) {
        if (event.isConnectionChange()) {
            final ConnectionInfo connection = event.getDevice();
            if (scaleMap.containsKey(connection.getHost())) {
                scaleMap.get(connection.getHost()).setConnected(connection.isConnected());
            }
            if (!listeners.isEmpty()) {
                for (ScaleDeviceListener listener : listeners) {
                    if (connection.isConnected()) {
                        listener.onDeviceAdded(connection);
                    } else {
                        listener.onDeviceRemoved(connection);
                    }
                }
            }
        }
    }

    /**
     * 更新商品 PLU
     */
    public void syncPluForGoods(Goods goods, Callback2<List<ConnectedResult<Boolean>>> callback) {
        // A null goods returns without calling back. The callback is held strongly, and errors go
        // only to ThrowableReporter.
        if (goods == null) {
            return;
        }
        sendPlu(goods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScaleListConsumer2(callback), ThrowableReporter.instance);
    }


    /**
     * Null-tolerant delivery of a raw list.
     */
    public static final void deliverList(Callback2 callback, List list) {
        if (callback != null) {
            callback.accept(list);
        }
    }

    /**
     * 同步单个商品的PLU
     *
     * @param goods 需要发送到标签秤的商品
     */
    public Observable<List<ConnectedResult<Boolean>>> sendPlu(Goods goods) {
        // Works on a snapshot of the registry filtered by ScaleEntityMapper, sends to each
        // remaining scale through GoodsScaleMapper, and emits one list after all scales finish;
        // flatMap adds results in completion order, not registry order.
        return Observable.from(getScaleList())
                .filter(ScaleEntityMapper.instance)
                .flatMap(new GoodsScaleMapper(this, goods))
                .toList();
    }


    /**
     * Reads the connected flag; a null device throws NullPointerException.
     */
    public static final Boolean isConnected(ConnectionInfo dm) {
        return dm.isConnected();
    }


    /**
     * Reorders the arguments for sendPluCommand.
     */
    public final Observable sendPluTo(Goods goods, ConnectionInfo connectionInfo) {
        return sendPluCommand(connectionInfo, goods);
    }


    /**
     * Goods with an empty shortcut get only the PLU command. Otherwise the PLU and a full re-send
     * of both shortcut areas run together, and zip waits for both before ScaleStatusCombiner
     * merges them.
     */
    public Observable<ConnectedResult<Boolean>> sendPluCommand(ConnectionInfo connection, Goods goods) {
        PluCommandBean command = LabelScaleBeanFactory.toPluCommand(goods);
        if (TextUtils.isEmpty(goods.getShortcut())) {
            return LabelScaleService.getInstance()
                    .syncPlu(connection.getHost(), command)
                    .map(new ScaleStatusMapper2(connection));
        }
        // The store goods list is copied when the chain is built, on the calling thread, before
        // any subscription.
        List<Goods> currStoreGoods = new ArrayList<>(GoodsManager.getInstance().listAllGoods());
        Observable syncPlu = LabelScaleService.getInstance().syncPlu(connection.getHost(), command);
        Observable sendShortcut = sendShortcut(connection.getHost(), currStoreGoods);
        return Observable.zip(syncPlu, sendShortcut, ScaleStatusCombiner.instance)
                .map(new ScaleFlagMapper(connection));
    }


    /**
     * Reduces a PLU result to its success flag tagged with the device.
     */
    public static final ConnectedResult toConnectedResult(ConnectionInfo dm, LabelScaleService.PluResult result) {
        return new ConnectedResult<>(dm, result.isSuccess());
    }


    /**
     * True only when the PLU succeeded and the shortcut result is true.
     */
    public static final Boolean pluSuccessAnd(LabelScaleService.PluResult result, Boolean old) {
        return result.isSuccess() && old;
    }


    /**
     * Tags a Boolean with the device it came from.
     */
    public static final ConnectedResult wrapFlagResult(ConnectionInfo dm, Boolean result) {
        return new ConnectedResult<>(dm, result);
    }

    /**
     * 异步同步PLU，并通过回调返回结果
     *
     * @param toAddGoods    需要更新的商品列表
     * @param currStoreGoods  全部的商品列表
     */
    public void syncPluListsWithCallback(List<Goods> toAddGoods, List<Goods> currStoreGoods, Callback2<List<LabelScaleService.LabelScaleBatch>> result) {
        // Errors are only logged by ThrowableLogAction, so on failure the callback is never
        // called.
        WeakReference<Callback2<List<LabelScaleService.LabelScaleBatch>>> weakCallback = new WeakReference<>(result);
        syncPluLists(toAddGoods, currStoreGoods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakListConsumer(weakCallback), ThrowableLogAction.instance);
    }


    public static final void onPluListSynced(WeakReference ref, List result) {
        Callback2<List<LabelScaleService.LabelScaleBatch>> callback = (Callback2<List<LabelScaleService.LabelScaleBatch>>) ref.get();
        if (callback != null) {
            callback.accept(result);
        }
    }

    /**
     * 批量同步PLU到所有已连接的标签秤
     *
     * @param toAddGoods    需要更新的商品列表
     * @param currStoreGoods  全部的商品列表
     * @return 返回批量设置结果
     */
    public Observable<List<LabelScaleService.LabelScaleBatch>> syncPluLists(List<Goods> toAddGoods, List<Goods> currStoreGoods) {
        List<PluCommandBean> commands = new ArrayList<>();
        for (Goods goods : toAddGoods) {
            commands.add(LabelScaleBeanFactory.toPluCommand(goods));
        }
        // A snapshot of the registry filtered by DeviceQueryMapper; BatchDeviceSelector gets both
        // goods lists and emits per scale, and all batches are gathered into one list.
        return Observable.from(getScaleList())
                .filter(DeviceQueryMapper.instance)
                .flatMap(new BatchDeviceSelector(this, toAddGoods, currStoreGoods))
                .toList();
    }


    public static final Boolean isConnectedForSync(ConnectionInfo dm) {
        return dm.isConnected();
    }


    /**
     * Reorders the arguments for syncPluList.
     */
    public final Observable syncPluListTo(List toAddGoods, List currStoreGoods, ConnectionInfo connection) {
        return syncPluList(connection, toAddGoods, currStoreGoods);
    }

    /**
     * 先同步快捷键，再逐条同步PLU，完成后汇总为一个批量结果
     */
    public Observable<LabelScaleService.LabelScaleBatch> syncPluList(ConnectionInfo connection,
            List<Goods> toAddGoods, List<Goods> currStoreGoods) {
        // Commands keep the order of toAddGoods; a null list throws NullPointerException here.
        List<PluCommandBean> commands = new ArrayList<>();
        for (Goods goods : toAddGoods) {
            commands.add(LabelScaleBeanFactory.toPluCommand(goods));
        }
        // Shortcuts go first; FlagMapper releases the PLU commands after the shortcut result,
        // PluCommandSender sends each, toList waits for all replies, and LabelListSender turns
        // them into the batch.
        return sendShortcut(connection.getHost(), currStoreGoods)
                .flatMap(new FlagMapper(commands))
                .flatMap(new PluCommandSender(connection))
                .toList()
                .map(new LabelListSender(connection));
    }


    /**
     * shortcutResult is not read; every command is emitted whatever the shortcut outcome.
     */
    public static final Observable emitPluCommands(List commands, Boolean shortcutResult) {
        return Observable.from(commands);
    }


    /**
     * Sends one PLU command to the device's host.
     */
    public static final Observable syncPluBean(ConnectionInfo connection, PluCommandBean command) {
        return LabelScaleService.getInstance().syncPlu(connection.getHost(), command);
    }


    /**
     * Logs the raw result list before wrapping it with its device.
     */
    public static final LabelScaleService.LabelScaleBatch toBatchResult(ConnectionInfo connection, List results) {
        Logger.logInfo("LabelScale", "syncPlu(onCompleted): " + results);
        return new LabelScaleService.LabelScaleBatch(connection, results);
    }

    /**
     * 分别向两个快捷键区域发送快捷键
     */
    private Observable<Boolean> sendShortcut(String host, List<Goods> goodsList) {
        // Both commands are built from the same goods list and differ only in isArea1; zip waits
        // for both area replies, and FlagCombiner combines them.
        ShortcutCommandBean area1Command = LabelScaleBeanFactory.toShortcutCommand(goodsList);
        ShortcutCommandBean area2Command = LabelScaleBeanFactory.toShortcutCommand(goodsList);
        area1Command.isArea1 = true;
        area2Command.isArea1 = false;
        return Observable.zip(LabelScaleService.getInstance().syncShortcut(host, area1Command),
                LabelScaleService.getInstance().syncShortcut(host, area2Command), FlagCombiner.instance);
    }


    /**
     * True only when both are true.
     */
    public static final Boolean andBoolean(Boolean found, Boolean old) {
        return found && old;
    }

    /**
     * True between the start of searchScales and its success or failure callback.
     */
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * 使用当前配置打印标签，打印成功后回调返回
     *
     * @param config 标签配置
     */
    public void fetchScalesFor(LabelConfig config, Callback2<List<ConnectionInfo>> callback) {
        // Errors are only logged by ThrowableLogAction2, so on failure the callback is never
        // called.
        WeakReference<Callback2<List<ConnectionInfo>>> weakCallback = new WeakReference<>(callback);
        queryScales(config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LabelBindAction(weakCallback), ThrowableLogAction2.instance);
    }


    /**
     * Null-tolerant delivery of the scale list.
     */
    public static final void deliverScales(WeakReference ref, List scales) {
        Callback2<List<ConnectionInfo>> callback = (Callback2<List<ConnectionInfo>>) ref.get();
        if (callback != null) {
            callback.accept(scales);
        }
    }

    /**
     * 使用当前配置打印标签，打印成功后回调返回
     *
     * @param config 标签配置
     */
    public Observable<List<ConnectionInfo>> queryScales(LabelConfig config) {
        // A snapshot of the registry filtered by DeviceOpener; each remaining scale gets the
        // config through LabelDeviceSender, results pass DeviceLabelCanceler and are mapped by
        // DeviceLabelPrinter, and one list is emitted after all scales finish.
        return Observable.from(getScaleList())
                .filter(DeviceOpener.instance)
                .flatMap(new LabelDeviceSender(this, config))
                .filter(DeviceLabelCanceler.instance)
                .map(DeviceLabelPrinter.instance)
                .toList();
    }


    /**
     * Reads the connected flag of the scale.
     */
    public static final Boolean isEnabledScale(ConnectionInfo scale) {
        return scale.isConnected();
    }


    /**
     * Reorders the arguments for printLabelBatch.
     */
    public final Observable buildPrintTask(LabelConfig config, ConnectionInfo connection) {
        return printLabelBatch(connection, config);
    }


    /**
     * Unboxes the result data as a Boolean; data that is not a Boolean throws ClassCastException.
     */
    public static final Boolean isCommandSuccess(ConnectedResult labelScaleResult) {
        return (Boolean) labelScaleResult.getData();
    }


    /**
     * Returns the device a result belongs to.
     */
    public static final ConnectionInfo commandDevice(ConnectedResult labelScaleResult) {
        return labelScaleResult.getConnection();
    }

    /**
     * 为标签秤设置打印内容，包括设置是否打印13位条码、秤端显示内容和打印底部文字
     *
     * @param dm          标签秤
     * @param labelConfig 标签配置
     */
    private Observable<ConnectedResult<Boolean>> printLabelBatch(ConnectionInfo dm, LabelConfig labelConfig) {
        // Template, 13-digit barcode flag and display text are sent together; zip waits for all
        // three before ResultMerger combines them, and each of the three has its own retry.
        Observable<ConnectedResult<Boolean>> setLabelConfigObservable = buildPrintCommands(dm, labelConfig);
        Observable<ConnectedResult<Boolean>> syncFlagOb = setPrintFlag(dm, labelConfig.is13BarCode);
        Observable<ConnectedResult<Boolean>> sendTextOb = sendTextLine(dm, "05", "\u65e5\u671f");
        return Observable.zip(setLabelConfigObservable, syncFlagOb, sendTextOb, ResultMerger.instance);
    }


    /**
     * The combined flag is true only when all three are true; the device comes from the template
     * result.
     */
    public static final ConnectedResult combineFlagResults(ConnectedResult setLabelsResult, ConnectedResult syncFlagResult, ConnectedResult sendTextResult) {
        return new ConnectedResult<>(setLabelsResult.getConnection(), (Boolean) setLabelsResult.getData() && (Boolean) syncFlagResult.getData() && (Boolean) sendTextResult.getData());
    }

    /**
     * 使用当前配置打印标签，打印成功后回调返回
     *
     * @param labelConfig 标签配置
     */
    private void printLabel(ConnectionInfo dm, LabelConfig labelConfig,
                            Callback2<ConnectedResult<Boolean>> callback) {
        // With a null callback, as from printSample, both outcomes are dropped.
        WeakReference<Callback2<ConnectedResult<Boolean>>> weakCallback = new WeakReference<>(callback);
        buildPrintCommands(dm, labelConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultBindAction(weakCallback), new ErrorBindAction(weakCallback));
    }


    /**
     * Null-tolerant delivery of the print result.
     */
    public static final void onPrintSuccess(WeakReference ref, ConnectedResult result) {
        Callback2<ConnectedResult<Boolean>> callback = (Callback2<ConnectedResult<Boolean>>) ref.get();
        if (callback != null) {
            callback.accept(result);
        }
    }


    /**
     * Takes the failed device from the error, so it assumes the error is an OptionFailException;
     * any other Throwable makes the cast throw ClassCastException.
     */
    public static final void onPrintFailure(WeakReference ref, Throwable throwable) {
        Callback2<ConnectedResult<Boolean>> callback = (Callback2<ConnectedResult<Boolean>>) ref.get();
        if (callback != null) {
            callback.accept(new ConnectedResult<Boolean>(((OptionFailException) throwable).getDevice(), false));
        }
    }

    /**
     * 根据标签配置设置标签秤打印模板
     *
     * @param dm   标签秤
     * @param lcfg 标签配置
     */
    private Observable<ConnectedResult<Boolean>> buildPrintCommands(ConnectionInfo dm, LabelConfig lcfg) {
        // Both beans start from their own defaults, and each option that is off clears matching
        // fields; produce date clears both date and time. The tag ids are passed to
        // setVisibaleTagId as they stand.
        Tag0TCommandBean tag0TCommandBean = new Tag0TCommandBean();
        Tag0RCommandBean tag0RCommandBean = new Tag0RCommandBean();
        if (!lcfg.titleEnabled) {
            tag0TCommandBean.hasGoodsName = false;
        }
        if (!lcfg.weightEnabled) {
            tag0TCommandBean.hasWeightJShijin = false;
            tag0RCommandBean.setVisibaleTagId(false, 2, 20);
        }
        if (!lcfg.priceEnabled) {
            tag0TCommandBean.hasPriceShiJin = false;
            tag0RCommandBean.setVisibaleTagId(false, 3, 16, 21, 22);
        }
        if (!lcfg.totalPriceEnabled) {
            tag0TCommandBean.hasTotalPriceDiscount = false;
            tag0RCommandBean.setVisibaleTagId(false, 4, 15, 19, 23);
        }
        if (!lcfg.shelfLifeEnabled) {
            tag0TCommandBean.hasPeriod = false;
            tag0RCommandBean.setVisibaleTagId(false, 6);
        }
        if (!lcfg.produceDateEnabled) {
            tag0TCommandBean.hasDate = false;
            tag0TCommandBean.hasTime = false;
            tag0RCommandBean.setVisibaleTagId(false, 5);
        }
        if (!lcfg.barcodeEnabled) {
            tag0TCommandBean.hasMainCode = false;
        }

        // Three separate commands to the same host: the 0T bean, the 0R bean and the bottom text.
        Observable<Boolean> tag0Tob = LabelScaleService.getInstance().syncTag0T(dm.getHost(), tag0TCommandBean);
        Observable<Boolean> tag0Rob = LabelScaleService.getInstance().syncTag0R(dm.getHost(), tag0RCommandBean);
        Observable<Boolean> bottomTextOb = LabelScaleService.getInstance().syncCommandText(dm.getHost(), lcfg.bottomText);

        // PowerStateSetter tags the zipped flags with dm, and the whole template step goes to
        // RetryHelper.retry with a count of 3 and CommandValidityFilter.
        Observable<ConnectedResult<Boolean>> setTemplateObservable = Observable.zip(tag0Tob, tag0Rob, bottomTextOb, FlagTripleCombiner.instance).
                map(new PowerStateSetter(dm));
        return new RetryHelper().retry(setTemplateObservable, 3, CommandValidityFilter.INSTANCE);
    }


    /**
     * True only when all three are true.
     */
    public static final Boolean allTrue(Boolean b1, Boolean b2, Boolean b3) {
        return b1 && b2 && b3;
    }


    /**
     * Tags a flag with its device.
     */
    public static final ConnectedResult wrapResult(ConnectionInfo dm, Boolean flag) {
        return new ConnectedResult<>(dm, flag);
    }


    /**
     * Unboxes the result data as a Boolean.
     */
    public static final boolean resultValue(ConnectedResult result) {
        return (Boolean) result.getData();
    }

    /**
     * 根据13位条码设置标签秤显示内容
     *
     * @param dm            标签秤
     * @param is13BarCode 是否需要打印13位条码
     */
    private Observable<ConnectedResult<Boolean>> setPrintFlag(ConnectionInfo dm, boolean is13BarCode) {
        // The flag reply is tagged with the device by ScaleStateMapper and handed to
        // RetryHelper.retry with a count of 3 and CommandEnabledFilter.
        Observable<Boolean> d = LabelScaleService.getInstance().syncFlag(dm.getHost(), is13BarCode);
        Observable<ConnectedResult<Boolean>> ob = d.map(new ScaleStateMapper(dm));
        return new RetryHelper().retry(ob, 3, CommandEnabledFilter.INSTANCE);
    }


    /**
     * Tags a flag with its device.
     */
    public static final ConnectedResult wrapBoolResult(ConnectionInfo dm, Boolean flag) {
        return new ConnectedResult<>(dm, flag);
    }


    /**
     * Unboxes the result data as a Boolean.
     */
    public static final boolean resultFlag(ConnectedResult result) {
        return (Boolean) result.getData();
    }

    /**
     * 发送标签秤显示内容
     *
     * @param dm     标签秤
     */
    private Observable<ConnectedResult<Boolean>> sendTextLine(ConnectionInfo dm, String indexA, String indexB) {
        // Both index strings go to syncChangeText unchanged; the reply is tagged by
        // ScaleStatusMapper and retried through RetryHelper with a count of 3 and
        // ResultTrueFilter.
        Observable setTextOb = LabelScaleService.getInstance().syncChangeText(dm.getHost(), indexA, indexB);
        Observable<ConnectedResult<Boolean>> ob = setTextOb.map(new ScaleStatusMapper(dm));
        return new RetryHelper().retry(ob, 3, ResultTrueFilter.INSTANCE);
    }


    /**
     * Tags a result flag with its device.
     */
    public static final ConnectedResult newBoolResult(ConnectionInfo connection, Boolean result) {
        return new ConnectedResult<>(connection, result);
    }


    /**
     * Unboxes the setting's data as a Boolean.
     */
    public static final boolean isResultTrue(ConnectedResult setting) {
        return (Boolean) setting.getData();
    }

    /**
     * Raw-typed bridge to toggleScaleRemote.
     */
    public final Observable setScaleStatus(ConnectionInfo dm) {
        return toggleScaleRemote(dm);
    }
}
