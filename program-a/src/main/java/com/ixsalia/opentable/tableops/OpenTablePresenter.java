/*
 * Runs three table flows, and each one shows a single shared waiting dialog, calls tableService
 * and chains callbacks. checkTable goes through loadTable and lock status 1 to onTableChecked.
 * releaseTable goes through releaseTable and lock status 2 to onStatusChanged. deleteTable goes
 * through transferTable, a state check, releaseArea and lock status 3 to onDeleted. A failed
 * service step skips the lock and reports false, and a MyException from a service call goes to
 * handleError.
 */
package com.ixsalia.opentable.tableops;

import android.content.Context;

import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.OpenTableMarker;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.table.TableOperations;
import com.ixsalia.opentable.common.table.TableServiceRouter;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

public class OpenTablePresenter implements TableOpsCallback, OpenTableMarker {

    Context context;

    private WaitingDialog waitingDialog;

    TableOpsListener listener;


    private TableOperations tableService;

    public OpenTablePresenter(Context context, TableOpsListener listener, Tag2 productAtrribute){
        tableService = new TableServiceRouter(context, productAtrribute);

        this.listener = listener;
        this.context = context;
    }

    /**
     * 检查是否在使用中，如果不是在使用中，就删除
     */
    public void deleteTable(long deletedTableId, long dest_table_id) {
        try{
            showWaitingDialog();
            // The callback gets dest_table_id, not deletedTableId, so that id is the one later
            // passed to deleteTableRecord.
            tableService.transferTable(deletedTableId,dest_table_id,
                    new TableDeleteCheckCallback(OpenTablePresenter.this, dest_table_id));
        }catch (MyException e){
            handleError(e);
        }
    }

    /**
     * 删除表号记录
     *
     */
    public void deleteTableRecord(long tableId) {
        try{

            showWaitingDialog();
            tableService.releaseArea(tableId,
                    new TableIdDeleteCallback(this,tableId));
        }catch (MyException e){
            handleError(e);
        }
    }

    public void hideWaitingDialog(){
        // Does nothing if showWaitingDialog never ran, since the dialog is created lazily.
        if(waitingDialog != null){
            waitingDialog.dismiss();
        }
    }

    /**
     * 清台
     */
    public void releaseTable(TableEntity tableEntity) {
        try {
            showWaitingDialog();
            tableService.releaseTable(tableEntity,
                    new EntityReleaseCallback(OpenTablePresenter.this, tableEntity));
        } catch (MyException e) {
            handleError(e);
        }
    }

    public void showWaitingDialog(){
        // Created once and reused, so the nested call from deleteTableRecord shows the same
        // non-cancelable dialog rather than a second one.
        if(waitingDialog == null){
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    public void checkTable(TableEntity tableEntity, boolean showDialog) {

        try {
            showWaitingDialog();
            tableService.loadTable(tableEntity,
                    new EntityCheckCallback(OpenTablePresenter.this, tableEntity, showDialog));
        }catch (MyException e){
            handleError(e);
        }

    }

    final void acquireTableLock(long mainTableId, int status, ResultCallback lockCallback) throws MyException {
        // When the device should report the lock and the network is up, an event is reported and
        // the lock is treated as granted at once, on the calling thread.
        if (DeviceHelper.shouldReportLock() && NetworkUtil.isNetworkAvailable(context)) {
            DeviceHelper.reportEvent(context, "", "", 3006, 2);
            lockCallback.onComplete(true);
            return;
        }

        // With a network, LockThread receives the id as a string (42 becomes "42"), and its result
        // passes through ValidatedLockCallback. Offline, the lock step counts as success.
        if (NetworkUtil.isNetworkAvailable(context))
            new TableLockSync.LockThread(context, "" + mainTableId, status,
                    new ValidatedLockCallback(OpenTablePresenter.this, lockCallback)).start();
        else
            lockCallback.onComplete(true);
    }


    public void handleError(MyException e) {
        // Without a hint the error is only printed; with one it is toasted and logged. Either way
        // the dialog is hidden.
        if (StringUtils.isNull(e.getExceptionHint())) {
            e.printStackTrace();
        } else {
            listener.toastErrorMessage(e.getExceptionHint());
            AppLogger.INSTANCE.logObject(e.getExceptionHint(), e.getExceptionContent());
        }

        hideWaitingDialog();
    }

}
