/*
 * Role id constants for administrator and cashier, on a SqlModel base whose init() throws
 * AbstractMethodError.
 */
package com.ixsalia.db.tablemodel;

import com.ixsalia.db.model.SqlModel;

public class RoleTableBase extends SqlModel {

    // 管理员角色id
    public static long BOSS_ROLE = 150001;
    // 收银员角色ID
    public static long CASHIER_ROLE = 150003;

    @Override
    protected void init() {
        throw new AbstractMethodError();
    }

    protected RoleTableBase() {
        super(null);
    }
}
