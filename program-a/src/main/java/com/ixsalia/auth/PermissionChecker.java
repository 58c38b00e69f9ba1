package com.ixsalia.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.tablemodel.RoleTableBase;

import org.json.JSONException;

/**
 * What the logged-in user may do. A user's role (t_user.nUserRole) is granted windows (features,
 * by window code) through t_window_access rows (nRoleID, nWindowID); the boss role may do
 * everything. Roles themselves are rows of t_role (_id, sRoleName). Open, ask, then close.
 */
public class PermissionChecker extends SqlModel {

    /** 报表（清除筛选、按员工查看） */
    public static final int WINDOW_REPORT = 90030;
    /** 商品 */
    public static final int WINDOW_PRODUCT = 90004;
    /** 进价/库存资产 */
    public static final int WINDOW_STOCK_PRICE = 90022;
    /** 库存 */
    public static final int WINDOW_STOCK = 90027;
    /** 交班（查看全部收款方式） */
    public static final int WINDOW_SHIFT = 90010;
    /** 员工权限验证（收银时的授权） */
    public static final int WINDOW_EMPLOYEE_RIGHT = 90011;

    /**
     * The windows behind the flag array, by index: report, product, discount, stock price, return,
     * gift, (unused), price change, delete.
     */
    public static final int[] FLAG_WINDOWS = {WINDOW_REPORT, WINDOW_PRODUCT, 90002, WINDOW_STOCK_PRICE, 90005,
            90006, 90007, 90008, 90009};

    public PermissionChecker(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_window_access");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,nRoleID,nWindowID,nShopID,nUserID,sIsActive,nDateTime,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The role of the logged-in user, or -1 when the user is not found.
     */
    private long currentRole() {
        Cursor cursor = getDatabase().rawQuery("select nUserRole from t_user where _id = ?", new String[]{getUserID()});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public boolean hasPermission(int windowId) {
        long role = currentRole();
        return role == RoleTableBase.BOSS_ROLE || roleHasWindow(role, windowId);
    }

    /**
     * Whether the role is granted the window (an active row of t_window_access).
     */
    public boolean roleHasWindow(long role, int windowId) {
        Cursor cursor = getDatabase().rawQuery("select count(*) from t_window_access where nRoleID = ? and nWindowID = ?"
                        + " and (sIsActive is null or sIsActive = 'Y')",
                new String[]{String.valueOf(role), String.valueOf(windowId)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * One flag per window of FLAG_WINDOWS.
     */
    public Boolean[] getPermissionFlags() {
        Boolean[] flags = new Boolean[FLAG_WINDOWS.length];
        for (int i = 0; i < FLAG_WINDOWS.length; i++) {
            flags[i] = hasPermission(FLAG_WINDOWS[i]);
        }
        return flags;
    }

    public Boolean[] getPermissions() {
        return getPermissionFlags();
    }

    public Boolean[] getReportPermissions() {
        return getPermissionFlags();
    }

    public Boolean[] queryRoles() {
        return getPermissionFlags();
    }

    public boolean hasShiftPermission() {
        return hasPermission(WINDOW_SHIFT);
    }

    public boolean hasEmployeeRight() {
        return hasPermission(WINDOW_EMPLOYEE_RIGHT);
    }

    /**
     * Whether the shop already has a role of this name.
     */
    public boolean nameExists(String name) {
        Cursor cursor = getDatabase().rawQuery("select count(*) from t_role where sRoleName = ? and nShopID = ?"
                + " and (sIsActive is null or sIsActive = 'Y')", new String[]{name, getShopID()});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deactivates a role and its window grants; true when the role was found.
     */
    public boolean deleteAuth(long roleId) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nOperationTime", now);
        values.put("nUpdateFlag", 3);
        values.put("nIsUpdated", 0);
        int rows = getDatabase().update("t_role", values, "_id = ?", new String[]{String.valueOf(roleId)});
        getDatabase().update("t_window_access", values, "nRoleID = ?", new String[]{String.valueOf(roleId)});
        return rows > 0;
    }
}
