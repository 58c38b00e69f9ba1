/*
 * Maps a role name to a numeric ID kept in one static field, with both setters synchronized on the
 * class.
 */
package com.sankuai.erp.base.service.permission;

import android.text.TextUtils;

/**
 * 角色管理类
 * 根据角色名设置当前角色的ID
 */

public final class RoleSettings {

    private static long currentRole = 0L;

    /**
     * 通过角色名设置当前角色
     *
     * @param role 角色名
     */
    public static synchronized void setRoleName(final String role) {
        // Matching ignores case, so "admin" and "ADMIN" set the same ID. Null, empty or
        // unrecognised names all reset the role to 0.
        if (!TextUtils.isEmpty(role)) {
            if ("ADMIN".equalsIgnoreCase(role)) {
                setCurrentRole(3395291906441215L);
            } else if ("CASHIER".equalsIgnoreCase(role)) {
                setCurrentRole(2258272597172720L);
            } else {
                setCurrentRole(0L);
            }
        } else {
            setCurrentRole(0L);
        }
    }

    public static synchronized void setCurrentRole(final long id) {
        currentRole = id;
    }
}
