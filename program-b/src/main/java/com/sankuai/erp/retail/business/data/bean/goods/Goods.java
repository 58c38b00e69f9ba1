/*
 * Holds one goods record, together with the limits and sentinel constants used around it, and also
 * acts as a greenDAO entity bound to a DaoSession2. After __setDaoSession attaches a session,
 * delete, refresh and update forward to the session's GoodsDao. getUnit and getGoodsCategory load
 * the related rows lazily by unitId and categoryId, caching each one against the key it was loaded
 * for. Many methods first ask PatchProxy whether a patch is registered; if one is, they hand the
 * call to it and skip their own body. The session, the DAO and the cache keys are transient, so a
 * deserialized copy starts detached.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.GoodsCategoryDao;
import com.sankuai.erp.retail.db.greendao.GoodsDao;
import com.sankuai.erp.retail.db.greendao.UnitDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Goods implements Serializable {

    /**
     * Passed to every PatchProxy check in this class; when a check reports support, the method
     * forwards through accessDispatch and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * STOCK_INVALID lies below MIN_STOCK, outside the valid range, so it cannot be confused with a
     * real stock level.
     */
    public final static double MIN_STOCK = -99999.999;
    public final static double MAX_STOCK = 99999.999;
    public final static double STOCK_INVALID = -999999.999;

    /**
     * This price ceiling is a float, while sellingPrice and memberPrice are stored as long.
     */
    public final static float MAX_PRICE = 99999.99f;

    public final static int INVALID_ID = -1;
    public final static int NOT_DELETED = 0;
    /**
     * The type values are bit sums: TYPE_NOT_BARCODE_SCALE 3 is 1+2, TYPE_NOT_WEIGH 5 is 1+4,
     * TYPE_NOT_NORMAL 6 is 2+4 and TYPE_ALL 7 holds all three. Each NOT_ value is therefore
     * TYPE_ALL minus the single type it names.
     */
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_WEIGH = 2;
    public final static int TYPE_BARCODE_SCALE = 4;
    public final static int TYPE_NOT_BARCODE_SCALE = 3;
    public final static int TYPE_NOT_NORMAL = 6;
    public final static int TYPE_NOT_WEIGH = 5;
    public final static int TYPE_ALL = 7;

    /**
     * The constructor puts this same -999999 value into both costPrice and costPriceNoUse.
     */
    public static final int COST_PRICE_INVALID = -999999;
    public static final String COST_PRICE_INVALID_TEXT = "-";


    /**
     * The setters in this class do not enforce these length limits; setName, setIngredient and
     * setOrigin store any string as given.
     */
    public final static int NAME_MAX_LENGTH = 50;
    private static final long serialVersionUID = 1035523626969144621L;
    public final static int INGREDIENT_MAX_LENGTH = 40;
    public final static int ORIGIN_MAX_LENGTH = 20;

    public static final int NO_MEMBER_PRICE = -1;

    public static final long NO_LAST_GOODS_ID = 0;

    public static final long NO_LAST_CREATED_TIME = 0;

    /**
     * The constructor starts stockStatus at STOCK_STATUS_LOADING, and setStockStatus accepts any
     * int without checking it against these three values.
     */
    public static final int STOCK_STATUS_LOADING = 0;
    public static final int STOCK_STATUS_SUCCESS = 1;
    public static final int STOCK_STATUS_FAILURE = 2;

    private int stockStatus;

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * A boxed Long, so unlike the primitive unitId and categoryId it can be null.
     */
    private Long id;

    private String barcode;
    private String name;
    private String pinyinInitials;
    private String specification;
    private long sellingPrice;
    private long lastModifiedTime;
    private long createdTime;
    /**
     * The key getGoodsCategory loads by; a new value makes the next getGoodsCategory reload.
     */
    private long categoryId;
    /**
     * A boxed Double, so getStock can return null as well as a number.
     */
    private Double stock;
    private long deleted;

    private boolean canWeigh;

    /**
     * The key getUnit loads by; changing it through setUnitId makes the next getUnit reload.
     */
    private long unitId;

    private boolean useBarcodeScale;

    private String weighCode;

    private String plu;

    private String shortcut;

    private long memberPrice;

    private String shelfLife;

    private String origin;

    private String ingredient;

    private String imgUrl;

    private long costPrice;

    private long costPriceNoUse;

    /**
     * These cached related objects are not marked transient, whereas their resolved keys are.
     */
    private Unit unit;

    private GoodsCategory goodsCategory;


    public Goods() {
        // If a patch handles the constructor, it returns here and the defaults below are never
        // applied. costPrice and costPriceNoUse then stay at 0, and stockStatus stays at 0, which
        // equals STOCK_STATUS_LOADING anyway.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e9ff1cdf9c3526a1eacc460038db3aa",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7e9ff1cdf9c3526a1eacc460038db3aa", new Class[0], void.class);
            return;
        }
        // The literal equals COST_PRICE_INVALID, so both cost fields start at the invalid marker
        // until a setter stores another value.
        costPrice = -999999;
        costPriceNoUse = COST_PRICE_INVALID;
        stockStatus = STOCK_STATUS_LOADING;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinInitials() {
        return pinyinInitials;
    }

    public void setPinyinInitials(String pinyinInitials) {
        this.pinyinInitials = pinyinInitials;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public long getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(long sellingPrice) {
        // A guarded setter like this one may be taken over by a patch, which leaves the field
        // untouched here; unguarded setters such as setName always assign.
        if (PatchProxy.isSupport(new Object[]{new Long(sellingPrice)}, this, changeQuickRedirect, false,
                "23273262fcfdea884459165f7c98dc5f", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sellingPrice)}, this, changeQuickRedirect, false,
                    "23273262fcfdea884459165f7c98dc5f", new Class[]{long.class}, void.class);
            return;
        }
        this.sellingPrice = sellingPrice;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastModifiedTime)}, this, changeQuickRedirect, false,
                "0bcf33fb2e369dcb8dc18a2fa526261e", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastModifiedTime)}, this, changeQuickRedirect, false,
                    "0bcf33fb2e369dcb8dc18a2fa526261e", new Class[]{long.class}, void.class);
            return;
        }
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false,
                "0df1ec74eb81b9184e3be81fb3652dc2", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false,
                    "0df1ec74eb81b9184e3be81fb3652dc2", new Class[]{long.class}, void.class);
            return;
        }
        this.createdTime = createdTime;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false,
                "9a3f94e6e80b558c3f9ce0764cda34de", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false,
                    "9a3f94e6e80b558c3f9ce0764cda34de", new Class[]{long.class}, void.class);
            return;
        }
        this.categoryId = categoryId;
    }

    public Double getStock() {
        return stock;
    }

    public void setStock(Double stock) {
        this.stock = stock;
    }

    public long getDeleted() {
        return deleted;
    }

    public void setDeleted(long deleted) {
        if (PatchProxy.isSupport(new Object[]{new Long(deleted)}, this, changeQuickRedirect, false,
                "509ce2858aab3e2adc833e4dcff453d4", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(deleted)}, this, changeQuickRedirect, false,
                    "509ce2858aab3e2adc833e4dcff453d4", new Class[]{long.class}, void.class);
            return;
        }
        this.deleted = deleted;
    }

    public boolean getCanWeigh() {
        return canWeigh;
    }

    public void setCanWeigh(boolean canWeigh) {
        this.canWeigh = canWeigh;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        if (PatchProxy.isSupport(new Object[]{new Long(unitId)}, this, changeQuickRedirect, false,
                "640fc8ba03b41276131c865b97365205", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(unitId)}, this, changeQuickRedirect, false,
                    "640fc8ba03b41276131c865b97365205", new Class[]{long.class}, void.class);
            return;
        }
        this.unitId = unitId;
    }

    public boolean getUseBarcodeScale() {
        return useBarcodeScale;
    }

    public void setUseBarcodeScale(boolean useBarcodeScale) {
        this.useBarcodeScale = useBarcodeScale;
    }

    public String getWeighCode() {
        return weighCode;
    }

    public void setWeighCode(String weighCode) {
        this.weighCode = weighCode;
    }

    public String getPlu() {
        return plu;
    }

    public void setPlu(String plu) {
        this.plu = plu;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public long getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(long memberPrice) {
        if (PatchProxy.isSupport(new Object[]{new Long(memberPrice)}, this, changeQuickRedirect, false,
                "c52be870e5b9796945c74bb000a29c85", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(memberPrice)}, this, changeQuickRedirect, false,
                    "c52be870e5b9796945c74bb000a29c85", new Class[]{long.class}, void.class);
            return;
        }
        this.memberPrice = memberPrice;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * The key that unit was last loaded or set for, with null meaning not yet resolved. Because it
     * is transient, a deserialized copy resolves again on its first getUnit.
     */
    private transient Long unit__resolvedKey;

    /**
     * To-one relationship, resolved on first access.
     */
    public Unit getUnit() {
        // A patch may supply the return value, which bypasses the cache below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68470779cf81dd52dd7d876ee86cf491",
                4611686018427387904L, new Class[0], Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "68470779cf81dd52dd7d876ee86cf491", new Class[0], Unit.class);
        }
        // The primitive is boxed for equals, so the cache hits only when the stored Long has the
        // same value.
        long __key = this.unitId;
        // For example, loading with unitId 5 stores key 5; after setUnitId(7) the keys differ, so
        // the next call loads unit 7.
        if (unit__resolvedKey == null || !unit__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;
            // A reload needs an attached session, so a detached entity with a stale or null key
            // throws here. A detached entity whose key still matches returns its cached unit.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            // The load runs outside the lock. If no row has this key, load returns null, and that
            // null is cached with the key, so it is not retried until unitId changes.
            Unit unitNew = targetDao.load(__key);
            // The object and its key are written together under the entity's monitor, which
            // setUnit also uses.
            synchronized (this) {
                unit = unitNew;
                unit__resolvedKey = __key;
            }
        }
        return unit;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setUnit(Unit unit) {
        if (PatchProxy.isSupport(new Object[]{unit}, this, changeQuickRedirect, false,
                "569ac0771287f7ed02aa2b5e7862676f", 4611686018427387904L, new Class[]{Unit.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{unit}, this, changeQuickRedirect, false,
                    "569ac0771287f7ed02aa2b5e7862676f", new Class[]{Unit.class}, void.class);
            return;
        }
        // The relation cannot be cleared this way, because unitId is a primitive and always keeps
        // some value.
        if (unit == null) {
            throw new DaoException(
                    "To-one property 'unitId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.unit = unit;
            // The key is taken from the given unit, so the next getUnit returns this object
            // without a load, even with no session attached.
            unitId = unit.getId();
            unit__resolvedKey = unitId;
        }
    }

    /**
     * Follows the same caching rule as unit__resolvedKey, keyed by categoryId.
     */
    private transient Long goodsCategory__resolvedKey;

    /**
     * To-one relationship, resolved on first access.
     */
    public GoodsCategory getGoodsCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ae48f3671c0b3a6fe2d0579f58943eb",
                4611686018427387904L, new Class[0], GoodsCategory.class)) {
            return (GoodsCategory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0ae48f3671c0b3a6fe2d0579f58943eb", new Class[0], GoodsCategory.class);
        }
        long __key = this.categoryId;
        // A category is reloaded only when no key is cached or categoryId has moved, for example
        // from 3 to 4 through setCategoryId.
        if (goodsCategory__resolvedKey == null
                || !goodsCategory__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GoodsCategoryDao targetDao = daoSession.getGoodsCategoryDao();
            // A null result is cached with its key the same way as for unit.
            GoodsCategory goodsCategoryNew = targetDao.load(__key);
            synchronized (this) {
                goodsCategory = goodsCategoryNew;
                goodsCategory__resolvedKey = __key;
            }
        }
        return goodsCategory;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGoodsCategory(GoodsCategory goodsCategory) {
        if (PatchProxy.isSupport(new Object[]{goodsCategory}, this, changeQuickRedirect, false,
                "2db3fbbd3825bd9eb0e1c8e82e47247e", 4611686018427387904L, new Class[]{GoodsCategory.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goodsCategory}, this, changeQuickRedirect, false,
                    "2db3fbbd3825bd9eb0e1c8e82e47247e", new Class[]{GoodsCategory.class}, void.class);
            return;
        }
        if (goodsCategory == null) {
            throw new DaoException(
                    "To-one property 'categoryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.goodsCategory = goodsCategory;
            // categoryId and the cached key are set together, so getGoodsCategory returns this
            // object until categoryId changes.
            categoryId = goodsCategory.getId();
            goodsCategory__resolvedKey = categoryId;
        }
    }

    /**
     * Set only through __setDaoSession; because it is transient, it is not kept through
     * serialization.
     */
    private transient DaoSession2 daoSession;

    /**
     * Derived from daoSession; delete, refresh and update need it and throw DaoException while it
     * is null.
     */
    private transient GoodsDao myDao;

    public void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ec2a13ece260beccdde43e2adf05ad5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2ec2a13ece260beccdde43e2adf05ad5", new Class[0], void.class);
            return;
        }
        // A detached entity has no DAO to delete through.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4cd4721e0cdebe13e61381f9d4423e2",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c4cd4721e0cdebe13e61381f9d4423e2", new Class[0], void.class);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's fields from the database through its DAO.
        myDao.refresh(this);
    }

    public void update() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9830c914519d139e36b8a0b26152fe6c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9830c914519d139e36b8a0b26152fe6c", new Class[0], void.class);
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back through the DAO; the relation caches are not
        // changed by this method.
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession2 daoSession) {
        // Passing null detaches the entity: myDao becomes null and later DAO calls throw. Unlike
        // most methods around it, this one has no patch guard.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGoodsDao() : null;
    }

    public long getCostPrice() {
        return costPrice;
    }

    /**
     * Stores any long, including COST_PRICE_INVALID, which puts the field back to its constructor
     * default.
     */
    public void setCostPrice(long costPrice) {
        if (PatchProxy.isSupport(new Object[]{new Long(costPrice)}, this, changeQuickRedirect, false,
                "47900f07edf97bf000df5761a51f54f2", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(costPrice)}, this, changeQuickRedirect, false,
                    "47900f07edf97bf000df5761a51f54f2", new Class[]{long.class}, void.class);
            return;
        }
        this.costPrice = costPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCostPriceNoUse() {
        return costPriceNoUse;
    }

    /**
     * Follows the same pattern as setCostPrice; this field's constructor default is also
     * COST_PRICE_INVALID.
     */
    public void setCostPriceNoUse(long costPriceNoUse) {
        if (PatchProxy.isSupport(new Object[]{new Long(costPriceNoUse)}, this, changeQuickRedirect, false,
                "e83dfbf227971e2b16e78850e92b25fa", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(costPriceNoUse)}, this, changeQuickRedirect, false,
                    "e83dfbf227971e2b16e78850e92b25fa", new Class[]{long.class}, void.class);
            return;
        }
        this.costPriceNoUse = costPriceNoUse;
    }

}
