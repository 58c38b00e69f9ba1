/*
 * Shows the shop's cash-flow records as a paged report list; the ReportRoot base class drives the
 * loading and a CashFlowReportModel runs the query. Two filter dialogs, one for type and one for
 * item, pass their selections to the model through setOtherParameterForModel before each load. The
 * item dialog's lists depend on the selected type. Title buttons open the create dialog, the item
 * list and a more menu, and tapping a row opens CashFlowDetailActivity. A successful return from
 * the detail screen reloads the list, and a return from the item list rebuilds the item dialog.
 */
package com.ixsalia.cashflow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.ui.ReportRoot;
import com.ixsalia.report.ui.ReportRootKt;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 现金流量表: the cash-flow records of the chosen range, filtered by type and item. New records
 * come from the create dialog, items from the item list, and a row opens the record to edit.
 */
public class CashFlowReport extends ReportRoot {

    /**
     * Request codes told apart in onActivityResult; REQUEST_DETAIL is the one onClickItem starts
     * the detail screen with.
     */
    private static final int REQUEST_TYPE_LIST = 111;
    private static final int REQUEST_DETAIL = 112;

    /**
     * The type filter; its selection also decides which item list the item dialog offers.
     */
    SelectDialog2<CashFlowTypeEntity> selectTypeDialog;
    /**
     * Replaced with a new dialog on every setCostDialog call, so other code must read this field
     * rather than keep an older reference.
     */
    SelectDialog2<CashFlowSubTypeEntity> selectCostDialog;
    private TextView costText;
    private ReportRootKt.ReportListAdapter adapter;

    @NonNull
    @Override
    protected BaseReportModel getModel() {
        // A fresh model on each call; the filter ids reach it only through
        // setOtherParameterForModel.
        return new CashFlowReportModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.cashflow_report_title);
        setFilterDate(0, false);
        setFilterOther(0);
        setTitleButtons();
        // Order matters here: setTypeDialog must run before setCostDialog, which reads the type
        // selection, and costText must exist before setCostDialog binds to it. The adapter is set
        // up before showData loads rows into it.
        setTypeDialog();
        costText = new CustomFilterItem(R.string.cashflow_report_types, new ReportShowCostDialogClickListener(this)).getValueText();
        setCostDialog();
        setListView();
        setOnClickListenerByShowType(null, null, 0);
        showData();
    }

    private void setTitleButtons() {
        ViewGroup customize = getRightCustomizeView();
        View buttons = View.inflate(this, R.layout.pos_report_cashflow_title_buttons, null);
        customize.addView(buttons);
        buttons.findViewById(R.id.cashflow_create).setOnClickListener(new ReportCreateClickListener(this));
        buttons.findViewById(R.id.cashflow_types).setOnClickListener(new ReportTypeListClickListener(this));
        buttons.findViewById(R.id.title_more).setOnClickListener(new ReportMoreMenuClickListener(this, buttons));
    }

    private void setTypeDialog() {
        List<CashFlowTypeEntity> types = new ArrayList<>();
        // An "all" entry with id 0 goes first, and id 0 makes the model skip its type clause.
        types.add(new CashFlowTypeEntity(0, getString(R.string.cashflow_type_all)));
        types.addAll(CashFlowDao.getTypeList());
        selectTypeDialog = new MultiSelectDialog<>(this, types, new ReportCostTypeSelectListener(this));
        TextView typeText = new CustomFilterItem(R.string.cashflow_create_title, new ReportShowTypeDialogClickListener(this)).getValueText();
        selectTypeDialog.bindTextView(typeText, 0);
    }

    /**
     * Builds the item dialog from the stored items: mode 0 lists all, mode 1 the income items and
     * mode 2 the expense items, each after an "all" entry.
     */
    final void setCostDialog() {
        CashFlowDao dao = new CashFlowDao(this);
        List<CashFlowSubTypeEntity> income = withAll(dao.getSubTypeList("" + CashFlowDao.TYPE_INCOME));
        List<CashFlowSubTypeEntity> expense = withAll(dao.getSubTypeList("" + CashFlowDao.TYPE_EXPENSE));
        dao.close();
        List<CashFlowSubTypeEntity> all = new ArrayList<>(income);
        // subList(1, ...) drops the expense list's own "all" entry so the combined list has only
        // one. Example: income [all, A, B] and expense [all, C] give all = [all, A, B, C].
        all.addAll(expense.subList(1, expense.size()));
        int mode = 0;
        // No selection, or the "all" entry with id 0, keeps mode 0.
        CashFlowTypeEntity type = selectTypeDialog.getSelectedItem();
        if (type != null && type.getID() == CashFlowDao.TYPE_INCOME) {
            mode = 1;
        } else if (type != null && type.getID() == CashFlowDao.TYPE_EXPENSE) {
            mode = 2;
        }
        @SuppressWarnings("unchecked")
        List<CashFlowSubTypeEntity>[] lists = new List[]{all, income, expense};
        selectCostDialog = new MultiSelectDialog<>(this, lists, new ReportSubTypeSelectListener(this));
        selectCostDialog.setItemMode(mode);
        selectCostDialog.bindTextView(costText, 0);
    }

    private List<CashFlowSubTypeEntity> withAll(List<CashFlowSubTypeEntity> items) {
        List<CashFlowSubTypeEntity> list = new ArrayList<>();
        list.add(new CashFlowSubTypeEntity(0, getString(R.string.cashflow_type_all), 0));
        list.addAll(items);
        return list;
    }

    private void setListView() {
        // Keys and view ids pair up by position. KEY_ID is not bound to a view but stays in each
        // row for onClickItem and sync.
        adapter = new ReportRootKt.ReportListAdapter(new ArrayList<HashMap<String, String>>(), R.layout.pos_report_cashflow_item,
                new String[]{CashFlowReportModel.KEY_TIME, CashFlowReportModel.KEY_TYPE, CashFlowReportModel.KEY_SUB_TYPE, CashFlowReportModel.KEY_AMOUNT, CashFlowReportModel.KEY_REMARK},
                new int[]{R.id.cashflow_time, R.id.cashflow_type, R.id.cashflow_sub_type, R.id.cashflow_amount, R.id.cashflow_remark}) {
            @Override
            public ReportRootKt.ReportListAdapter.ReportItemHolder createHolder(View view) {
                return new ReportRootKt.ReportListAdapter.ReportItemHolder();
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.no_data));
    }

    @Override
    protected void setOtherParameterForModel(BaseReportModel model) {
        super.setOtherParameterForModel(model);
        // No selection counts as 0, the same as the "all" entries, and CashFlowReportModel.getData
        // adds no clause for 0.
        CashFlowTypeEntity type = selectTypeDialog.getSelectedItem();
        CashFlowSubTypeEntity subType = selectCostDialog.getSelectedItem();
        ((CashFlowReportModel) model).typeID = type == null ? 0 : type.getID();
        ((CashFlowReportModel) model).subTypeID = subType == null ? 0 : subType.getID();
    }

    @Override
    protected boolean hasClickListenerOfListViewItem() {
        return true;
    }

    @Override
    protected void onClickItem(View view) {
        super.onClickItem(view);
        // Reads back the holder that createHolder in setListView set up for the row.
        HashMap<String, String> row = ((ReportRootKt.ReportListAdapter.ReportItemHolder) view.getTag()).getRowData();
        if (row != null) {
            Intent intent = new Intent(this, CashFlowDetailActivity.class);
            intent.putExtra("id", ToastUtil.parseLong(row.get(CashFlowReportModel.KEY_ID)));
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPE_LIST) {
            // The item list edits the items in place, so the item dialog is built again.
            new ReportSettingSuccessListener(this).onSuccess();
        } else if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Reached only on RESULT_OK, so leaving the detail screen any other way does not
            // reload the list.
            showData();
        }
    }

    /** Queues the listed records for upload again. */
    void sync() {
        ArrayList<Long> ids = new ArrayList<>();
        // Queues only the rows loaded into the adapter so far, not later pages of the range.
        for (HashMap<String, String> row : adapter.getData()) {
            ids.add(ToastUtil.parseLong(row.get(CashFlowReportModel.KEY_ID)));
        }
        // With no rows loaded, nothing is queued.
        if (!ids.isEmpty()) {
            SyncManager2.INSTANCE.queueStringIds(ids, getString(R.string.cashflow_report_title), CashFlowDeleter.FIELD_TYPE);
        }
    }

    @Override
    protected void setHanderOther(Message message) {
    }

    @Override
    protected void showData() {
        clearData();
        setListViewScrllListener(true);
        // The data is cleared first. The load runs inside checkNetWork's callback, so nothing is
        // fetched until that callback fires.
        checkNetWork(true, unused -> getData(true));
    }
}
