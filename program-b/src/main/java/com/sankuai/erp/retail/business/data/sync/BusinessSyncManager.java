/*
 * Every public entry point builds fresh task objects and routes them through dispatch, which
 * attaches the caller's listener and hands the task to the one shared dispatcher. startSync is the
 * full set: initialSync, startSync() and resync all call startSync(null), while sync() and
 * refreshData pick subsets. syncBaseData fans out to the category and unit tasks. Goods tasks also
 * receive every listener registered through addListener, copied under the goodsListeners lock at
 * the moment the task is built.
 */
package com.sankuai.erp.retail.business.data.sync;

import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.SyncDispatcher;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.retail.business.data.sync.task.OddConfigSyncTask;
import com.sankuai.erp.retail.business.data.sync.task.PayTypeSyncTask;
import com.sankuai.erp.retail.business.data.sync.task.PermissionSyncTask;
import com.sankuai.erp.retail.business.data.sync.task.PoiStateSyncTask;
import com.sankuai.erp.retail.business.data.sync.task.WaimaiBindStateSyncTask;
import com.sankuai.erp.retail.business.goods.data.task.CategorySyncTask;
import com.sankuai.erp.retail.business.goods.data.task.GoodsSyncTask;
import com.sankuai.erp.retail.business.goods.data.task.UnitSyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the business sync tasks (goods, categories, units, pay types, shop state, delivery
 * binding, odd configs, permissions) through one SyncDispatcher. A task runs once per call; a
 * call for a type that is still running is dropped by the dispatcher.
 */
public class BusinessSyncManager {

    /**
     * getId returns the number given here, not the ordinal, so GOODS reports 1 and PRINT_CONFIG 9;
     * reordering the constants keeps the ids.
     */
    public enum BusinessTaskID implements TaskType {
        GOODS(1), CATEGORY(2), UNIT(3), PAY_TYPE(4), POI_STATE(5), WAIMAI_BIND_STATE(6),
        ODD_CONFIG(7), PERMISSION(8), PRINT_CONFIG(9);

        private final int id;

        BusinessTaskID(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final BusinessSyncManager INSTANCE = new BusinessSyncManager();

    private final SyncDispatcher dispatcher = new SyncDispatcher();
    // Listeners of every goods sync (added through addListener).
    private final List<AbstractSyncTask.SyncListener> goodsListeners = new ArrayList<>();

    public static BusinessSyncManager getInstance() {
        return INSTANCE;
    }

    private BusinessSyncManager() {
    }

    /**
     * Null and an already added listener are ignored. Nothing in this class removes one, so each
     * stays attached to every later goods task.
     */
    public void addListener(AbstractSyncTask.SyncListener listener) {
        synchronized (goodsListeners) {
            if (listener != null && !goodsListeners.contains(listener)) {
                goodsListeners.add(listener);
            }
        }
    }

    /** First sync after login: base data, goods and the shop's configs. */
    public void initialSync() {
        startSync(null);
    }

    /** Periodic sync. */
    public void sync() {
        // Unlike startSync, this leaves out the odd config, delivery binding and permission tasks.
        syncBaseData(null);
        syncGoods(null);
        syncPayTypes(null);
        syncPoiState(null);
    }

    public void startSync() {
        startSync(null);
    }

    /**
     * Goods are dispatched last and are the only task that gets the listener; every other task
     * here is started with none.
     */
    public void startSync(AbstractSyncTask.SyncListener listener) {
        syncBaseData(null);
        syncGoodsConfig(null);
        syncPayTypes(null);
        syncPoiState(null);
        dispatch(new WaimaiBindStateSyncTask(BusinessTaskID.WAIMAI_BIND_STATE), null);
        dispatch(new PermissionSyncTask(BusinessTaskID.PERMISSION), null);
        syncGoods(listener);
    }

    public void resync() {
        startSync(null);
    }

    /** Refreshes what the side menu shows. */
    public void refreshData(AbstractSyncTask.SyncListener listener) {
        // The listener goes to the shop state task only.
        syncPoiState(listener);
        dispatch(new WaimaiBindStateSyncTask(BusinessTaskID.WAIMAI_BIND_STATE), null);
    }

    public void sync(BusinessTaskID id) {
        // A null id throws NullPointerException at the switch.
        switch (id) {
            case GOODS: syncGoods(null); break;
            case CATEGORY: syncCategories(null); break;
            case UNIT: syncUnits(null); break;
            case PAY_TYPE: syncPayTypes(null); break;
            case POI_STATE: syncPoiState(null); break;
            case WAIMAI_BIND_STATE: dispatch(new WaimaiBindStateSyncTask(id), null); break;
            case ODD_CONFIG: syncGoodsConfig(null); break;
            case PERMISSION: dispatch(new PermissionSyncTask(id), null); break;
            case PRINT_CONFIG:
                // The printer configuration rides with the shop's base data.
                syncBaseData(null);
                break;
            default: break;
        }
    }

    /**
     * The listener reaches the category task only; the unit task gets none.
     */
    public void syncBaseData(AbstractSyncTask.SyncListener listener) {
        syncCategories(listener);
        syncUnits(null);
    }

    public void syncGoodsConfig(AbstractSyncTask.SyncListener listener) {
        dispatch(new OddConfigSyncTask(BusinessTaskID.ODD_CONFIG), listener);
    }

    public void syncGoods(AbstractSyncTask.SyncListener listener) {
        GoodsSyncTask task = new GoodsSyncTask(BusinessTaskID.GOODS);
        // Copying under the lock keeps a concurrent addListener from changing the list
        // mid-iteration; listeners added later reach only later goods tasks.
        synchronized (goodsListeners) {
            for (AbstractSyncTask.SyncListener l : goodsListeners) {
                task.addListener(l);
            }
        }
        dispatch(task, listener);
    }

    public void syncCategories(AbstractSyncTask.SyncListener listener) {
        dispatch(new CategorySyncTask(BusinessTaskID.CATEGORY), listener);
    }

    public void syncUnits(AbstractSyncTask.SyncListener listener) {
        dispatch(new UnitSyncTask(BusinessTaskID.UNIT), listener);
    }

    public void syncPayTypes(AbstractSyncTask.SyncListener listener) {
        dispatch(new PayTypeSyncTask(BusinessTaskID.PAY_TYPE), listener);
    }

    public void syncPoiState(AbstractSyncTask.SyncListener listener) {
        dispatch(new PoiStateSyncTask(BusinessTaskID.POI_STATE), listener);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(AbstractSyncTask task, AbstractSyncTask.SyncListener listener) {
        // The listener is attached before the task is handed over, so it is in place whenever the
        // dispatcher starts the task.
        task.addListener(listener);
        dispatcher.dispatch(task);
    }
}
