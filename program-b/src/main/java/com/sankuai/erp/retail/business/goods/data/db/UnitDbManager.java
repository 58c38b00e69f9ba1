/*
 * Wraps the greenDAO unit table with the same single-instance and open/close pattern as the goods
 * manager. onOpen fetches the DAO, onClose clears it, and each method returns an empty list, null
 * or nothing while it is null. Lookups cover all units by rank, two fixed names and a primary key,
 * while replaceAllUnits swaps the whole table in one transaction.
 */
package com.sankuai.erp.retail.business.goods.data.db;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.UnitDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class UnitDbManager implements DbLifecycle {

    private static final LazySingleton<UnitDbManager> instance = new LazySingleton<UnitDbManager>() {
        @Override
        public UnitDbManager create() {
            return new UnitDbManager();
        }
    };

    private UnitDao unitDao;

    private UnitDbManager() {
    }

    public static UnitDbManager getInstance() {
        return instance.get();
    }

    @Override
    public void onOpen() {
        unitDao = DBSingleton.getInstance().getUnitDao();
    }

    @Override
    public void onClose() {
        unitDao = null;
    }

    public List<Unit> queryAllUnits() {
        if (unitDao == null) {
            return new ArrayList<>();
        }

        // Ordered by Rank ascending; rows with equal Rank come back in no defined order.
        return unitDao.queryBuilder()
                .orderAsc(new Property[]{UnitDao.Properties.Rank})
                .list();
    }

    public Unit findKilogramUnit() {
        if (unitDao == null) {
            return null;
        }

        // Exact match of the Name column against a fixed literal, so a name that differs in any
        // character is not found. limit(1) keeps unique() from throwing if the name appears more
        // than once.
        QueryBuilder<Unit> query = unitDao.queryBuilder()
                .where(UnitDao.Properties.Name.eq((Object) "千克"), new WhereCondition[0])
                .limit(1);

        return query.unique();
    }

    public Unit findPieceUnit() {
        if (unitDao == null) {
            return null;
        }

        // Same exact-name lookup as findKilogramUnit, with a different literal.
        QueryBuilder<Unit> query = unitDao.queryBuilder()
                .where(UnitDao.Properties.Name.eq((Object) "个"), new WhereCondition[0])
                .limit(1);

        return query.unique();
    }

    public Unit getUnitById(Long unitId) {
        if (unitDao == null) {
            return null;
        }
        // Returns null when no row has this primary key.
        return unitDao.load(unitId);
    }

    /**
     * 在一个事务中清空单位表并写入新的单位
     */
    public void replaceAllUnits(List<Unit> units) {
        if (unitDao == null) {
            return;
        }

        // The delete and the insert share one outer transaction. If insertInTx throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the old units
        // remain rather than an empty table.
        unitDao.getDatabase().beginTransaction();
        try {
            unitDao.deleteAll();
            unitDao.insertInTx(units);
            unitDao.getDatabase().setTransactionSuccessful();
        } finally {
            unitDao.getDatabase().endTransaction();
        }
    }
}
