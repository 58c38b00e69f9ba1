/*
 * Drives the table screen's open, unlock, release and checkout actions. Each public action shows
 * the waiting dialog, sends a request through TableOperations and hands it a callback. Except for
 * unlock, those callbacks call back into startSync and finally report to the TableView and hide
 * the dialog. A MyException thrown while starting an action goes to handleError. All actions share
 * one waiting dialog, so the first action to finish dismisses it.
 */
package com.ixsalia.opentable.tableopen;

import android.content.Context;

import com.ixsalia.r.tag.Tag2;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.OpenTableMarker;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.table.TableOperations;
import com.ixsalia.opentable.common.table.TableServiceRouter;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

/**
 * 桌台控制器
 */
public class TableOpenPresenter implements CouponObserver, OpenTableMarker {

    /**
     * Built as a TableServiceRouter from the context and tag; every action sends its request
     * through it.
     */
    private TableOperations tableService;
    /**
     * Package-private so the callbacks in this package read it directly.
     */
    TableView tableView;
    private Context context;
    private WaitingDialog waitingDialog;

    public TableOpenPresenter(Context context, TableView tableView, Tag2 tag) {
        tableService = new TableServiceRouter(context, tag);
        this.tableView = tableView;
        this.context = context;
    }

    /**
     * Refreshes the area and reports through UnlockCallback, which updates the view without a sync
     * step or a main-thread post.
     */
    public void unlockTable(long areaId) {
        try {
            showWaitingDialog();
            tableService.refreshArea(areaId, new UnlockCallback(this));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * Looks up the table by the entered code; OpenTableCallback parses the reply as the table id
     * to sync.
     */
    public void openTableByCode(String tableNo) {
        try {
            showWaitingDialog();
            tableService.lookupTable(tableNo, new OpenTableCallback(this, tableNo));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * Loads the area's tables; AreaCallback then syncs by area id and reports a checkout result.
     */
    public void openArea(AreaEntity area) {
        try {
            showWaitingDialog();
            tableService.loadAreaTables(area, new AreaCallback(this, area));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * Does nothing if showWaitingDialog has never run.
     */
    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use and makes it non-cancelable so the user cannot dismiss it
     * while a request runs; later calls reuse the same instance.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    /**
     * Loads the area by id; TableCallback syncs the same id and reports a release result.
     */
    public void openTable(long areaId) {
        try {
            showWaitingDialog();
            tableService.loadArea(areaId, new TableCallback(this, areaId));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * With direct notify enabled and a network available, it sends a notify and reports success at
     * once. Otherwise it starts a SyncThread when there is a network, or reports success at once
     * without one.
     */
    final void startSync(long tableId, int status, ResultCallback syncCallback)
            throws MyException {
        if (DeviceHelper.isDirectNotifyEnabled()
                && NetworkUtil.isNetworkAvailable(context)) {
            DeviceHelper.sendNotify(context, "", "", 3006, 2);
            // Success is reported on the caller's thread right after the notify is sent, and the
            // method returns without starting any sync thread.
            syncCallback.onComplete(true);
            return;
        }
        // without a network the sync is skipped and reported as done
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The id is passed as its decimal string, so 42 becomes "42". SyncGuardCallback sits
            // between the thread and syncCallback.
            new TableSyncLoader.SyncThread(context, tableId + "", status,
                    new SyncGuardCallback(this, syncCallback)).start();
        } else {
            syncCallback.onComplete(true);
        }
    }

    /**
     * The hint is shown and logged only when StringUtils.isNull rejects it. The waiting dialog is
     * hidden in every case, so a failed start does not leave it on screen.
     */
    public void handleError(MyException e) {
        if (!StringUtils.isNull(e.getExceptionHint())) {
            tableView.toastErrorMessage(e.getExceptionHint());
            AppLogger.INSTANCE.logObject(e.getExceptionHint(), e.getExceptionContent());
        }
        hideWaitingDialog();
        e.printStackTrace();
    }

}
