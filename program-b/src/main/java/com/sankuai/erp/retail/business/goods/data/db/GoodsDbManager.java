/*
 * Wraps the greenDAO goods table in a single instance whose DAO reference is set by onOpen and
 * cleared by onClose. Each query and write method returns 0, null, an empty list or nothing while
 * that reference is null, so calls made before onOpen or after onClose never reach the database.
 * Most reads keep only rows whose deleted flag is 0 and order by a timestamp and then id, so ties
 * always resolve the same way. Filtered counting and paging share buildGoodsQuery, so a count and
 * the pages it describes apply the same category and keyword rules.
 */
package com.sankuai.erp.retail.business.goods.data.db;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.data.db.core.DbLifecycle;
import com.sankuai.erp.retail.db.greendao.GoodsDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class GoodsDbManager implements DbLifecycle {

    /**
     * The anonymous create() supplies the instance that getInstance hands out; the private
     * constructor stops any other code from making one.
     */
    private static final LazySingleton<GoodsDbManager> instance = new LazySingleton<GoodsDbManager>() {
        @Override
        public GoodsDbManager create() {
            return new GoodsDbManager();
        }
    };

    /**
     * Null until onOpen and again after onClose; every method below tests it before touching the
     * database.
     */
    private GoodsDao goodsDao;

    private GoodsDbManager() {
    }

    public static GoodsDbManager getInstance() {
        return instance.get();
    }

    @Override
    public void onOpen() {
        goodsDao = DBSingleton.getInstance().getGoodsDao();
    }

    @Override
    public void onClose() {
        // Once this is cleared, later calls return their empty results instead of reaching the
        // DAO.
        goodsDao = null;
    }

    /**
     * 查询商品总数
     */
    public long countGoods() {
        if (goodsDao == null) {
            return 0;
        }

        return goodsDao.count();
    }

    /**
     * 查询第一个商品信息
     */
    public Goods getFirstGoods() {
        if (goodsDao == null) {
            return null;
        }

        // No deleted filter here. The newest lastModifiedTime wins, and equal times go to the
        // larger id; limit(1) keeps unique() from throwing when the table holds many rows.
        QueryBuilder<Goods> query = goodsDao.queryBuilder()
                .orderDesc(new Property[]{GoodsDao.Properties.lastModifiedTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .limit(1);

        return query.unique();
    }

    /**
     * 查找指定id分类下满足关键词的商品数量
     *
     * @param idList  分类id集合，为null或者空集合表示不过滤分类
     * @param keyword 关键字，为null或者空字符串表示不过滤关键字
     * @return 商品数量
     */
    public long countByIdsAndKeyword(List<Long> idList, String keyword) {
        if (goodsDao == null) {
            return 0;
        }

        QueryBuilder<Goods> query = buildGoodsQuery(idList, keyword);

        if (query == null) {
            return 0;
        }

        return query.count();
    }

    /**
     * 查找指定id分类下满足关键词的商品size条数据
     * 使用创建时间进行分页，不支持修改时间排序
     *
     * @param idList   分类id集合，为null或者空集合表示不过滤分类
     * @param keyword  关键字，为null或者空字符串表示不过滤关键字
     * @param lastTime 上一页的最后一个商品的创建时间，首次查询时传0
     * @param lastId   上一页的最后一个商品id，首次查询时传0
     * @param size     每页大小，如果小于1，重置为20
     * @param forward  是否是向下翻页
     * @return 商品列表
     */
    public List<Goods> queryGoodsPage(List<Long> idList, String keyword, long lastTime, long lastId, int size,
                                      boolean forward) {
        if (goodsDao == null) {
            return new ArrayList<>();
        }

        // Clears the DAO's identity scope so the page is built from freshly read rows rather than
        // entities cached by earlier loads.
        goodsDao.detachAll();

        // Negative cursor values are treated as the first-page value 0, and a size of 0 or less
        // becomes 20.
        lastTime = lastTime < 0 ? 0 : lastTime;
        lastId = lastId < 0 ? 0 : lastId;
        size = (size < 1) ? 20 : size;

        QueryBuilder<Goods> query = buildGoodsQuery(idList, keyword);

        if (query == null) {
            return new ArrayList<>();
        }

        if (forward) {
            // The keyset cursor applies only when both lastTime and lastId are nonzero, so passing
            // 0 for either restarts at the first page. With lastTime=1000 and lastId=7, the page
            // starts after (1000, 7): createdTime > 1000, or createdTime = 1000 with id > 7. This
            // keeps rows that share a timestamp from being skipped or repeated.
            if (lastTime != 0 && lastId != 0) {
                query.whereOr(GoodsDao.Properties.createdTime.gt(lastTime),
                        query.and(GoodsDao.Properties.createdTime.eq(lastTime),
                                GoodsDao.Properties.id.gt(lastId)),
                        new WhereCondition[0]);
            }
            // The sort must follow the same (createdTime, id) order as the cursor comparison;
            // otherwise the last row of this page would not mark where the next page begins.
            query.orderAsc(new Property[]{GoodsDao.Properties.createdTime}).orderAsc(new Property[]{GoodsDao.Properties.id});
        } else {
            // Mirror of the forward case: it takes rows before (lastTime, lastId) and returns them
            // newest first, so a backward page comes in descending order.
            if (lastTime != 0 && lastId != 0) {
                query.whereOr(GoodsDao.Properties.createdTime.lt(lastTime),
                        query.and(GoodsDao.Properties.createdTime.eq(lastTime),
                                GoodsDao.Properties.id.lt(lastId)),
                        new WhereCondition[0]);
            }
            query.orderDesc(new Property[]{GoodsDao.Properties.createdTime}).orderDesc(new Property[]{GoodsDao.Properties.id});
        }

        List<Goods> res = query.limit(size).list();
        // Callers always get a list, never null.
        return res == null ? new ArrayList<>(1) : res;
    }

    private QueryBuilder<Goods> buildGoodsQuery(List<Long> idList, String keyword) {
        if (goodsDao == null) {
            return null;
        }

        // The base filter keeps only rows whose deleted flag is 0.
        QueryBuilder<Goods> query = goodsDao.queryBuilder()
                .where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0]);
        // A null or empty idList adds no category restriction.
        if (!ListUtils.isEmpty(idList)) {
            query.where(GoodsDao.Properties.categoryId.in(idList), new WhereCondition[0]);
        }
        if (keyword != null) {
            // Trims and removes every space, so " a b " becomes "ab". A keyword made only of
            // spaces becomes empty and adds no filter.
            keyword = keyword.trim().replace(" ", "");
        }
        if (!TextUtils.isEmpty(keyword)) {
            // Substring match on either pinyinInitials or barcode. Both terms sit in one whereOr,
            // so together they are ANDed with the deleted and category conditions.
            query.whereOr(GoodsDao.Properties.pinyinInitials.like("%" + keyword + "%"),
                    GoodsDao.Properties.barcode.like("%" + keyword + "%"), new WhereCondition[0]);
        }

        return query;
    }

    /**
     * 根据条码查找商品，该方法不过滤使用条码秤状态
     */
    public Goods findByBarcode(String barcode) {
        if (goodsDao == null || TextUtils.isEmpty(barcode)) {
            return null;
        }

        // Does not check canWeigh or useBarcodeScale. When several live rows share a barcode, the
        // most recently modified one (then the larger id) is returned.
        return goodsDao.queryBuilder()
                .where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0])
                .where(GoodsDao.Properties.barcode.eq((Object) barcode), new WhereCondition[0])
                .orderDesc(new Property[]{GoodsDao.Properties.lastModifiedTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .limit(1)
                .unique();
    }

    /**
     * 根据国际码查找商品，该方法过滤可称重及使用条码秤状态
     */
    public Goods findOnSaleByCode(String code) {
        if (goodsDao == null || TextUtils.isEmpty(code)) {
            return null;
        }

        // Matches weighCode, not barcode, and requires canWeigh and useBarcodeScale to be true
        // along with a deleted flag of 0.
        return goodsDao.queryBuilder()
                .where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0])
                .where(GoodsDao.Properties.canWeigh.eq(true), new WhereCondition[0])
                .where(GoodsDao.Properties.useBarcodeScale.eq(true), new WhereCondition[0])
                .where(GoodsDao.Properties.weighCode.eq((Object) code), new WhereCondition[0])
                .orderDesc(new Property[]{GoodsDao.Properties.lastModifiedTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .limit(1)
                .unique();
    }

    /**
     * 保存商品，通过商品id自动识别新增或替换
     */
    public void saveGoods(List<Goods> goodsList) {
        if (goodsDao == null || ListUtils.isEmpty(goodsList)) {
            return;
        }

        // The whole batch runs in one transaction; a row whose primary key already exists is
        // replaced in full, and any other row is inserted.
        goodsDao.insertOrReplaceInTx(goodsList);
    }

    public List<Goods> queryGoodsByIds(List<Long> goodsIds) {
        // Excludes rows flagged deleted.
        return queryGoodsByIdsFiltered(goodsIds, false);
    }

    public List<Goods> queryGoodsByIdsFiltered(List<Long> goodsIds, boolean includeDeleted) {
        if (goodsDao == null) {
            return new ArrayList<>();
        }

        QueryBuilder<Goods> builder = goodsDao.queryBuilder();

        if (!includeDeleted) {
            builder.where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0]);
        }

        // Results come newest created first, not in the order of goodsIds; ids with no matching
        // row are simply absent.
        return builder.where(GoodsDao.Properties.id.in(goodsIds), new WhereCondition[0])
                .orderDesc(new Property[]{GoodsDao.Properties.createdTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .list();
    }

    public Goods getGoodsById(Long goodsId) {
        if (goodsDao == null) {
            return null;
        }

        // Primary-key load that ignores the deleted flag; greenDAO returns null when no row has
        // this id.
        return goodsDao.load(goodsId);
    }

    /**
     * 查询未删除、可称重、使用条码秤的商品，并按快捷码过滤
     */
    public List<Goods> queryAvailableGoods() {
        if (goodsDao == null) {
            return new ArrayList<>();
        }

        // Same base filter as queryEnabledGoods, plus a shortcut that is neither null nor the
        // empty string. Rows are ordered by createdTime rather than lastModifiedTime.
        return goodsDao.queryBuilder()
                .where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0])
                .where(GoodsDao.Properties.canWeigh.eq(true), new WhereCondition[0])
                .where(GoodsDao.Properties.useBarcodeScale.eq(true), new WhereCondition[0])
                .where(GoodsDao.Properties.shortcut.isNotNull(), new WhereCondition[0])
                .where(GoodsDao.Properties.shortcut.notEq(""), new WhereCondition[0])
                .orderDesc(new Property[]{GoodsDao.Properties.createdTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .list();
    }

    /**
     * 查询商品表中所有未删除、可称重、使用条码秤的商品
     */
    public List<Goods> queryEnabledGoods() {
        if (goodsDao == null) {
            return new ArrayList<>();
        }

        return goodsDao.queryBuilder()
                .where(GoodsDao.Properties.deleted.eq(0), new WhereCondition[0])
                .where(GoodsDao.Properties.canWeigh.eq(true), new WhereCondition[0])
                .where(GoodsDao.Properties.useBarcodeScale.eq(true), new WhereCondition[0])
                .orderDesc(new Property[]{GoodsDao.Properties.lastModifiedTime})
                .orderDesc(new Property[]{GoodsDao.Properties.id})
                .list();
    }

    public void clearGoods() {
        if (goodsDao == null) {
            return;
        }

        // Removes every row, including those already flagged deleted.
        goodsDao.deleteAll();
    }
}
