package com.ixsalia.member;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.ui.dialog.WaitingDialog;

/**
 * Loads the member list of the member list screen from the local members (t_bpartner), or from
 * the member server once the shop keeps its members online, and holds
 * the waiting dialog shown while the members are exported.
 */
class MemberListPresenter {

    /** Columns of VipTableModel.getListSql shown in each row. */
    static final String[] COLUMNS = {"sNumber", "sName", "sContactMobilePhone", "fAmount", "fPoints"};
    /** The columns read for each row: the shown ones and the member's id, which opens it. */
    private static final String[] ROW_COLUMNS = {"sNumber", "sName", "sContactMobilePhone", "fAmount", "fPoints", "_id"};

    private static final String TOTALS_SQL = "select count(*), ifnull(sum(fAmount),0), ifnull(sum(fSpareField2),0)"
            + " from t_bpartner where nShopID=? and sIsMember='Y' and bIsActive='Y'";

    private final MemberListActivity activity;
    private final WaitingDialog exportDialog;

    MemberListPresenter(MemberListActivity activity) {
        this.activity = activity;
        this.exportDialog = new WaitingDialog(activity);
    }

    WaitingDialog getExportDialog() {
        return exportDialog;
    }

    /**
     * Reads the first page of the members whose card number, mobile or name contains the query
     * text (latest first), and the member count and balances, which go to the screen through
     * MemberNumberHandler as "count,balance,gift balance".
     */
    void reload() {
        activity.ivProgress.setVisibility(android.view.View.VISIBLE);
        String like = "%" + activity.et_query.getText().toString().trim() + "%";
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        VipTableModel model = new VipTableModel(activity);
        String sql = model.getListSql("nDateTime desc");
        String[] args = model.listArgs(like);
        model.close();
        activity.lv_member.initData();
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            // Online members: each page comes from the member server, the same on every till.
            com.ixsalia.member.FilterParams filter = new com.ixsalia.member.FilterParams();
            filter.setFilter(like);
            activity.lv_member.setOnLoadListener(new com.ixsalia.ui.listview.FormListView.OnLoadListener() {
                @Override
                public void getListData(int page) {
                    new com.ixsalia.member.query.OnlineMemberDataSource(activity).fetchMembers(5, page, filter,
                            (rows, index) -> activity.lv_member.loadListDataAfter(rows, index));
                }
            });
        }
        activity.lv_member.setData(activity, sql, args, ROW_COLUMNS);
        new Thread(() -> activity.memberNumberHandler.obtainMessage(0, readTotals(shopId)).sendToTarget()).start();
    }

    private static String readTotals(String shopId) {
        SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        Cursor cursor = db.rawQuery(TOTALS_SQL, new String[]{shopId});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0) + "," + cursor.getString(1) + "," + cursor.getString(2);
            }
            return "0,0,0";
        } finally {
            cursor.close();
        }
    }
}
