/*
 * Presenter behind TableList that issues the area and table queries through TableServiceRouter,
 * built with the data source tag. Each query first shows a shared waiting dialog. The matching
 * callback object, given this presenter, later passes the result to the view and hides the dialog.
 * A MyException thrown by a call becomes a toast and a log entry when it has a hint, and the
 * dialog is then hidden.
 */
package com.ixsalia.opentable.tablelist;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.table.TableOperations;
import com.ixsalia.opentable.common.table.TableServiceRouter;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

public class TableListPresenterImpl implements TableListPresenter {
    private Context context;
    TableListView view;
    private TableOperations tableService;
    private WaitingDialog waitingDialog;

    public TableListPresenterImpl(Context context, TableListView pView, Tag2 tag) {
        tableService = new TableServiceRouter(context, tag);
        this.view = pView;
        this.context = context;
    }

    /**
     * <p style="border-bottom: 1px solid #000;">刷新区域数据</p>
     *
     */
    public void queryAreaList() {
        try {
            showWaitingDialog();
            tableService.submitOrder(new AreaListCallback(this));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * TableList sends areaId -1 when no area is picked, and tableId as the preselected table id,
     * which is 0 when there is none.
     */
    public void queryTableList(long areaId, long tableId) {
        try {
            showWaitingDialog();
            tableService.mergeTable(areaId, tableId, new TableListCallback(this));
        } catch (MyException e) {
            handleError(e);
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * The dialog is created once, non-cancelable, and shown only while the activity is at least
     * RESUMED. Queries made during onCreate therefore run with no visible dialog. The context must
     * be an AppCompatActivity.
     */
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
        }

        if (((AppCompatActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            waitingDialog.show();
        }
    }

    /**
     * The toast and log need a non-empty hint. The dialog is hidden for every error.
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
