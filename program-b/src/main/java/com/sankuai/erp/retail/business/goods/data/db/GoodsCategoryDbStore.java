/*
 * Keeps goods categories in a local greenDAO table and is reached through getInstance. The DAO is
 * set in onOpen from DBSingleton and cleared in onClose. While it is null, reads return an empty
 * list or null, and replaceCategories does nothing. replaceCategories numbers the incoming list
 * with assignServerOrder, swaps the whole table in one transaction and then signals DBSingleton.
 * getCategoryList reads back the root rows sorted by that number, which restores the order of the
 * list last written.
 */
package com.sankuai.erp.retail.business.goods.data.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.GoodsCategoryDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public final class GoodsCategoryDbStore implements DbLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingleton<GoodsCategoryDbStore> instance = new LazySingleton<GoodsCategoryDbStore>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public GoodsCategoryDbStore create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d24edd02f5bdb263dfde062a4d2f2ed", 4611686018427387904L, new Class[0], GoodsCategoryDbStore.class)) {
                return (GoodsCategoryDbStore) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d24edd02f5bdb263dfde062a4d2f2ed", new Class[0], GoodsCategoryDbStore.class);
            }
            return new GoodsCategoryDbStore();
        }
    };
    /**
     * Null before onOpen and after onClose. Each method that uses it checks for null first.
     */
    private GoodsCategoryDao goodsCategoryDao;

    public GoodsCategoryDbStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aaeecd6117aaab162554caf8c5ef65d6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aaeecd6117aaab162554caf8c5ef65d6", new Class[0], Void.TYPE);
        }
    }

    public static GoodsCategoryDbStore getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5666fe53cd7c61b4f7aeaa3db4eab68c", 4611686018427387904L, new Class[0], GoodsCategoryDbStore.class)) {
            return (GoodsCategoryDbStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5666fe53cd7c61b4f7aeaa3db4eab68c", new Class[0], GoodsCategoryDbStore.class);
        }
        return instance.get();
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e08bc9396bbae11402148e44d3ae7fce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e08bc9396bbae11402148e44d3ae7fce", new Class[0], Void.TYPE);
            return;
        }
        // The DAO is read again on every onOpen, so after a reopen the reference is whatever
        // DBSingleton holds at that time.
        goodsCategoryDao = DBSingleton.getInstance().getGoodsCategoryDao();
    }

    @Override
    public void onClose() {
        // Dropping the reference makes the store's methods return their empty results instead of
        // touching a closed database.
        this.goodsCategoryDao = null;
    }

    public List<GoodsCategory> getCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7126ee5fab94b753d29da70ee2582c6", 4611686018427387904L, new Class[0], List.class)) {
            return (List<GoodsCategory>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7126ee5fab94b753d29da70ee2582c6", new Class[0], List.class);
        }
        if (goodsCategoryDao == null) {
            return new ArrayList<>();
        }
        // Only categories with parentId 0 are returned; child rows stay in the table and can be
        // loaded by id. Sorting ascending by serverOrder gives the order of the list last stored,
        // because its first element was numbered 1.
        return goodsCategoryDao.queryBuilder().where(GoodsCategoryDao.Properties.parentIdProperty.eq(0), new WhereCondition[0])
                .orderAsc(new Property[]{GoodsCategoryDao.Properties.serverOrderProperty})
                .list();
    }

    public GoodsCategory getCategoryById(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "1230081ccb850ebaad687a7d03242784", 4611686018427387904L, new Class[]{Long.class}, GoodsCategory.class)) {
            return (GoodsCategory) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "1230081ccb850ebaad687a7d03242784", new Class[]{Long.class}, GoodsCategory.class);
        }
        if (goodsCategoryDao == null) {
            return null;
        }
        // This is a primary-key lookup and yields null when no row has that id.
        return goodsCategoryDao.load(id);
    }

    public void replaceCategories(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "ce4e05e24f81d09ab8e79fdc1fb5da0d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "ce4e05e24f81d09ab8e79fdc1fb5da0d", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (goodsCategoryDao == null) {
            return;
        }
        // Numbering happens before the transaction and changes the caller's own objects, so the
        // list passed in carries the new orders afterwards.
        List<GoodsCategory> categoryList = assignServerOrder(categories);
        // The delete and insert share one transaction. If either throws, setTransactionSuccessful
        // is skipped and endTransaction rolls both back, so the old rows survive.
        goodsCategoryDao.getDatabase().beginTransaction();
        try {
            goodsCategoryDao.deleteAll();
            // An empty list leaves the table empty after deleteAll.
            goodsCategoryDao.insertInTx(categoryList);
            goodsCategoryDao.getDatabase().setTransactionSuccessful();
        } finally {
            goodsCategoryDao.getDatabase().endTransaction();
        }
        // This line is reached only when the transaction block did not throw. On an exception, the
        // finally block ends the transaction and the exception propagates past this notification.
        DBSingleton.getInstance().notifyDataChanged();
    }

    /**
     * Writes 1-based positions into each element in list order and returns the same list object,
     * not a copy. For example, [A, B, C] becomes A=1, B=2, C=3.
     */
    public List<GoodsCategory> assignServerOrder(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "d0e4f1f34a3ad48a694a816e4d9deb18", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List<GoodsCategory>) PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "d0e4f1f34a3ad48a694a816e4d9deb18", new Class[]{List.class}, List.class);
        }
        // Null and empty lists are returned unchanged, without any numbering.
        if (categories == null || categories.isEmpty()) {
            return categories;
        }
        int index = 0;
        for (GoodsCategory category : categories) {
            // The pre-increment makes the first order 1 rather than 0.
            category.setServerOrder(++index);
        }
        return categories;
    }
}
