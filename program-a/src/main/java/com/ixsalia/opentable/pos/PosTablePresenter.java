/*
 * Presenter for the table screen that runs table service calls behind a modal waiting dialog and a
 * timeout. Each TableActionListener operation (load start, table move, table switch) does the same
 * steps: it schedules the timeout controller with the main-looper handler, shows the dialog, then
 * calls TableServiceRouter with a callback object that holds this presenter. hideWaitingDialog
 * closes the dialog and stops the timer. handleError sends any MyException thrown by a call to a
 * toast, a log entry and hideWaitingDialog. The context must be an Activity, because the dialog
 * methods cast it.
 */
package com.ixsalia.opentable.pos;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.TableListLog;
import com.ixsalia.opentable.common.TimeOutController;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.table.TableOperations;
import com.ixsalia.opentable.common.table.TableServiceRouter;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

import java.lang.ref.WeakReference;

public class PosTablePresenter implements TableActionListener {
    TableListView view;
    Context context;
    private TableOperations tableService;
    TimeOutController timeOutController = new TimeOutController();
    /**
     * 60 × 1000 = 60000, passed unchanged on every schedule call.
     */
    private final int TIMEOUT_LIMIT = 60 * 1000;
    private WaitingDialog waitingDialog;
    /**
     * Optional observer of the dialog state, held weakly. It receives true on show and false on
     * hide, and is skipped when unset or already collected.
     */
    private WeakReference<com.jakewharton.rxrelay2.PublishRelay<Boolean>> loadingStateRelay;

    public PosTablePresenter(Context context, TableListView view, Tag2 tag) {
        tableService = new TableServiceRouter(context, tag);
        this.view = view;
        this.context = context;
        // The handler is bound to the main looper, so its messages run on the UI thread. It must
        // exist before any operation schedules the timer.
        handler = new TimeoutHandler(this, context.getMainLooper());
    }

    @Override
    public void onLoadStarted() {
        try {
            TableListLog.logRefreshStarted();
            timeOutController.schedule(handler, TIMEOUT_LIMIT);
            showWaitingDialog(2);
            // Only a MyException thrown by this call itself reaches the catch below. The loaded
            // areas come back later through AreaListCallback.
            tableService.submitOrder(new AreaListCallback(PosTablePresenter.this));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * Creates the non-cancelable dialog once and reuses it, forwarding position to setPosition on
     * each call (0 for list reloads, 2 for table operations here). While the activity is
     * finishing, nothing is shown and the relay is not told.
     */
    public void showWaitingDialog(int position) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.setPosition(position);
        if (!((Activity) context).isFinishing()) {
            waitingDialog.show();
            if (loadingStateRelay != null) {
                com.jakewharton.rxrelay2.PublishRelay<Boolean> relay = loadingStateRelay.get();
                if (relay != null) {
                    relay.accept(true);
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // Finishing a load triggers a full list reload with the dialog visible.
        loadTableList(true);
    }

    @Override
    public void onTableMoved(long newTableId, long oldTableId) {
        try {
            timeOutController.schedule(handler, TIMEOUT_LIMIT);
            showWaitingDialog(2);
            // mergeTable receives the new table id first, then the old one.
            tableService.mergeTable(newTableId, oldTableId, new TableListCallback(this));
        } catch (MyException e) {
            handleError(e);
        }

    }

    private Handler handler;

    public void hideWaitingDialog() {
        // The dismiss is skipped while the activity is finishing, but the timer below is stopped
        // in every case, even if the dialog was never created.
        if (waitingDialog != null && !((Activity) context).isFinishing()) {
            waitingDialog.dismiss();
            if (loadingStateRelay != null) {
                com.jakewharton.rxrelay2.PublishRelay<Boolean> relay = loadingStateRelay.get();
                if (relay != null) {
                    relay.accept(false);
                }
            }
        }
        timeOutController.stopTimerTask();
    }

    public void loadTableList(boolean showProgress) {
        try {

            // Passing false refreshes without the dialog. The timeout is scheduled either way.
            if (showProgress) {
                showWaitingDialog(0);
            }
            timeOutController.schedule(handler, TIMEOUT_LIMIT);
            com.ixsalia.opentable.common.TableDataLoader.load(false, new MainThreadResultCallback(this));
        } catch (MyException e) {
            handleError(e);
        }
    }

    @Override
    public void onTableOperated(AreaEntity areaEntity, TableEntity sourceTable, TableEntity targetTable, int calculateOrder) {
        try {
            showWaitingDialog(2);
            timeOutController.schedule(handler, TIMEOUT_LIMIT);
            // The area entity goes to the callback, not to the service, together with this
            // presenter.
            tableService.switchTable(sourceTable, targetTable, calculateOrder, new AreaTableCallback(PosTablePresenter.this, areaEntity));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * The toast and log run only when the exception carries a non-empty hint. The dialog is hidden
     * and the timer stopped for every error.
     */
    public void handleError(MyException e) {
        if (!StringUtils.isNull(e.getExceptionHint())) {
            view.toastErrorMessage(e.getExceptionHint());
            AppLogger.INSTANCE.logObject(e.getExceptionHint(), e.getExceptionContent());
        }
        hideWaitingDialog();
        e.printStackTrace();
    }
}
