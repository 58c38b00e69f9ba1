/*
 * Dispatches table and area operations to one of three TableOperations implementations. Load,
 * lookup and release calls go straight to a lazily created data service. Order submission, merge,
 * transfer, switch and area refresh go through selectTableService, which checks the network and
 * mode flags again on every call. Each implementation is created at most once per router and
 * cached in its own field, so later calls reuse it even if conditions change.
 */
package com.ixsalia.opentable.common.table;

import android.content.Context;

import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.MessageCallback;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.TableCallback;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.TableSwapCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.util.NetworkUtil;

public class TableServiceRouter implements TableOperations {
    private Context context;
    private Tag2 orderDataSource;
    /**
     * Built the first time cloud is selected, around its own DataTableService instance, which is
     * separate from defaultTableService.
     */
    private TableOperations cloudTableService;
    /**
     * Shared by getDefaultTableService and the local branch of selectTableService, so both paths
     * use the same instance.
     */
    private TableOperations defaultTableService;

    public TableServiceRouter(Context context,
                              Tag2 orderDataSource) {
        this.context = context;
        this.orderDataSource = orderDataSource;
    }

    /**
     * Ignores the network and mode flags, so the direct calls below reach the data service even
     * when selectTableService would pick the cloud or the local fallback.
     */
    private TableOperations getDefaultTableService() {
        if (defaultTableService == null) {
            defaultTableService = new DataTableService(context, orderDataSource);
        }
        return defaultTableService;
    }

    /**
     * Routed by current conditions, unlike releaseTable, lookupTable, releaseArea, loadAreaTables,
     * loadArea and loadTable, which always use the data service.
     */
    @Override
    public void submitOrder(AreaListCallback callback) throws MyException {
        selectTableService().submitOrder(callback);
    }

    @Override
    public void releaseTable(TableEntity tableEntity, ResultCallback resultCallback) throws MyException {
        getDefaultTableService().releaseTable(tableEntity, resultCallback);
    }

    @Override
    public void lookupTable(String number, MessageCallback callback) throws MyException {
        getDefaultTableService().lookupTable(number, callback);
    }

    @Override
    public void releaseArea(long areaId, ResultCallback callback) throws MyException {
        getDefaultTableService().releaseArea(areaId, callback);
    }

    @Override
    public void loadAreaTables(AreaEntity areaEntity, ResultCallback callback) throws MyException {
        getDefaultTableService().loadAreaTables(areaEntity, callback);
    }

    @Override
    public void loadArea(long areaId, ResultCallback callback) throws MyException {
        getDefaultTableService().loadArea(areaId, callback);
    }

    @Override
    public void mergeTable(long tableId, long tableId1, TableListCallback callback) throws MyException {
        selectTableService().mergeTable(tableId, tableId1, callback);
    }

    @Override
    public void loadTable(TableEntity tableEntity, ResultCallback callback) throws MyException {
        getDefaultTableService().loadTable(tableEntity, callback);
    }

    @Override
    public void transferTable(long tableId, long tableId1, TableCallback callback) throws MyException {
        selectTableService().transferTable(tableId, tableId1, callback);
    }

    @Override
    public void switchTable(TableEntity fromTableEntity, TableEntity toTableEntity, int transferType, TableSwapCallback callback) throws MyException {
        selectTableService().switchTable(fromTableEntity, toTableEntity, transferType, callback);
    }

    @Override
    public void refreshArea(long areaId, ResultCallback resultCallback) throws MyException {
        selectTableService().refreshArea(areaId, resultCallback);
    }

    /**
     * Fallback built without the order data source. It is used only when cloud is unreachable or
     * off and local mode is also off.
     */
    private TableOperations localTableService;

    // Cloud service when the network is up and cloud mode is on, else the data service or the local fallback.
    public TableOperations selectTableService() {
        // Cloud takes precedence, and the local flag is checked only if the network is down or
        // cloud mode is off. For example, with no network and local mode on, the shared data
        // service is returned. With local mode also off, the LocalTableService fallback is
        // returned.
        if (NetworkUtil.isNetworkAvailable(context) && DeviceHelper.isCloudEnabled()) {
            if (cloudTableService == null) {
                cloudTableService = new CloudTableService(context, new DataTableService(context, orderDataSource));
            }
            return cloudTableService;
        } else if (DeviceHelper.isLocalEnabled()) {
            if (defaultTableService == null) {
                defaultTableService = new DataTableService(context, orderDataSource);
            }
            return defaultTableService;
        } else {
            if (localTableService == null) {
                localTableService = new LocalTableService(context);
            }
            return localTableService;
        }
    }
}
