/*
 * Builds one greenDAO session over a single database by copying a per-DAO configuration for each
 * of 17 DAO classes from the supplied map, giving each copy an identity scope of the requested
 * type, creating the DAO on top of it, and registering that DAO under its entity class. The base
 * session then routes entity-level calls to the registered DAO, while the getters hand out the
 * same DAO instances for typed queries. The configs are kept as fields so clearIdentityScopes can
 * empty every per-DAO entity cache at once. Every method first asks PatchProxy whether a
 * replacement is installed, and if so runs that instead of its own body.
 */
package com.sankuai.erp.retail.db.greendao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;
import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;
import com.sankuai.erp.retail.business.data.bean.print.Printer;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session that creates and registers all DAOs.
 */
public class DaoSession2 extends AbstractDaoSession {
    /**
     * Shared by the guard at the top of each method: when PatchProxy.isSupport reports a
     * replacement for that method, the call goes through PatchProxy.accessDispatch and the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Session-private copies of the configs from the constructor's map; each one owns the identity
     * scope (entity cache) used by its DAO and emptied by clearIdentityScopes.
     */
    private DaoConfig rotaDaoConfig;
    private DaoConfig rotaSummaryDaoConfig;
    private DaoConfig printTemplateDaoConfig;
    private DaoConfig printerConfigDaoConfig;
    private DaoConfig printerDaoConfig;
    private DaoConfig unitDaoConfig;
    private DaoConfig goodsCategoryDaoConfig;
    private DaoConfig scalesGoodsDaoConfig;
    private DaoConfig goodsDaoConfig;
    private DaoConfig scalesDaoConfig;
    private DaoConfig orderPaymentDaoConfig;
    private DaoConfig orderVipDaoConfig;
    private DaoConfig baseOrderDaoConfig;
    private DaoConfig orderGoodsItemDaoConfig;
    private DaoConfig orderCampaignDaoConfig;
    private DaoConfig promotionDaoConfig;
    private DaoConfig promotionsStatusCountDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor; the getters return these same
     * instances, and each is also registered under its entity class.
     */
    private RotaDao rotaDao;
    private RotaSummaryDao rotaSummaryDao;
    private PrintTemplateDao printTemplateDao;
    private PrinterConfigDao printerConfigDao;
    private PrinterDao printerDao;
    private UnitDao unitDao;
    private GoodsCategoryDao goodsCategoryDao;
    private ScalesGoodsDao scalesGoodsDao;
    private GoodsDao goodsDao;
    private ScalesDao scalesDao;
    private OrderPaymentDao orderPaymentDao;
    private OrderVipDao orderVipDao;
    private BaseOrderDao baseOrderDao;
    private OrderGoodsItemDao orderGoodsItemDao;
    private OrderCampaignDao orderCampaignDao;
    private PromotionDao promotionDao;
    private PromotionsStatusCountDao promotionsStatusCountDao;

    /**
     * Runs in three ordered passes: clone and scope every config, then build every DAO from its
     * config, then register every DAO. The map must hold an entry for each of the 17 DAO classes
     * used here, because a missing key makes get return null and the following clone call throws.
     */
    public DaoSession2(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database, and every DAO created below works through it.
        super(db);
        // When this branch is taken the constructor returns before any config or DAO field is
        // assigned, so on that path the getters return null and nothing is registered.
        if (PatchProxy.isSupport(new Object[]{db, type, daoConfigMap}, this, changeQuickRedirect, false, "99f083d91d9c2734862c1347fbfb1ed9", 6917529027641081856L, new Class[]{Database.class, IdentityScopeType.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, type, daoConfigMap}, this, changeQuickRedirect, false, "99f083d91d9c2734862c1347fbfb1ed9", new Class[]{Database.class, IdentityScopeType.class, Map.class}, Void.TYPE);
            return;
        }

        // Cloning keeps the map's config untouched, so the identity scope set up on the next line
        // belongs to this session only; two sessions built from the same map that each load the
        // Unit row with id 5 hold separate cached objects.
        rotaDaoConfig = daoConfigMap.get(RotaDao.class).clone();
        // The scope type decides whether a cache exists: IdentityScopeType.Session keeps loaded
        // entities keyed by id so repeated loads return the same object, while
        // IdentityScopeType.None keeps no cache.
        rotaDaoConfig.initIdentityScope(type);

        rotaSummaryDaoConfig = daoConfigMap.get(RotaSummaryDao.class).clone();
        rotaSummaryDaoConfig.initIdentityScope(type);

        printTemplateDaoConfig = daoConfigMap.get(PrintTemplateDao.class).clone();
        printTemplateDaoConfig.initIdentityScope(type);

        printerConfigDaoConfig = daoConfigMap.get(PrinterConfigDao.class).clone();
        printerConfigDaoConfig.initIdentityScope(type);

        printerDaoConfig = daoConfigMap.get(PrinterDao.class).clone();
        printerDaoConfig.initIdentityScope(type);

        unitDaoConfig = daoConfigMap.get(UnitDao.class).clone();
        unitDaoConfig.initIdentityScope(type);

        goodsCategoryDaoConfig = daoConfigMap.get(GoodsCategoryDao.class).clone();
        goodsCategoryDaoConfig.initIdentityScope(type);

        scalesGoodsDaoConfig = daoConfigMap.get(ScalesGoodsDao.class).clone();
        scalesGoodsDaoConfig.initIdentityScope(type);

        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(type);

        scalesDaoConfig = daoConfigMap.get(ScalesDao.class).clone();
        scalesDaoConfig.initIdentityScope(type);

        orderPaymentDaoConfig = daoConfigMap.get(OrderPaymentDao.class).clone();
        orderPaymentDaoConfig.initIdentityScope(type);

        orderVipDaoConfig = daoConfigMap.get(OrderVipDao.class).clone();
        orderVipDaoConfig.initIdentityScope(type);

        baseOrderDaoConfig = daoConfigMap.get(BaseOrderDao.class).clone();
        baseOrderDaoConfig.initIdentityScope(type);

        orderGoodsItemDaoConfig = daoConfigMap.get(OrderGoodsItemDao.class).clone();
        orderGoodsItemDaoConfig.initIdentityScope(type);

        orderCampaignDaoConfig = daoConfigMap.get(OrderCampaignDao.class).clone();
        orderCampaignDaoConfig.initIdentityScope(type);

        promotionDaoConfig = daoConfigMap.get(PromotionDao.class).clone();
        promotionDaoConfig.initIdentityScope(type);

        promotionsStatusCountDaoConfig = daoConfigMap.get(PromotionsStatusCountDao.class).clone();
        promotionsStatusCountDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has been scoped, since the DAO takes the
        // config's identity scope and this session when it is constructed.
        rotaDao = new RotaDao(rotaDaoConfig, this);
        rotaSummaryDao = new RotaSummaryDao(rotaSummaryDaoConfig, this);
        printTemplateDao = new PrintTemplateDao(printTemplateDaoConfig, this);
        printerConfigDao = new PrinterConfigDao(printerConfigDaoConfig, this);
        printerDao = new PrinterDao(printerDaoConfig, this);
        unitDao = new UnitDao(unitDaoConfig, this);
        goodsCategoryDao = new GoodsCategoryDao(goodsCategoryDaoConfig, this);
        scalesGoodsDao = new ScalesGoodsDao(scalesGoodsDaoConfig, this);
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        scalesDao = new ScalesDao(scalesDaoConfig, this);
        orderPaymentDao = new OrderPaymentDao(orderPaymentDaoConfig, this);
        orderVipDao = new OrderVipDao(orderVipDaoConfig, this);
        baseOrderDao = new BaseOrderDao(baseOrderDaoConfig, this);
        orderGoodsItemDao = new OrderGoodsItemDao(orderGoodsItemDaoConfig, this);
        orderCampaignDao = new OrderCampaignDao(orderCampaignDaoConfig, this);
        promotionDao = new PromotionDao(promotionDaoConfig, this);
        promotionsStatusCountDao = new PromotionsStatusCountDao(promotionsStatusCountDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic calls find
        // the right DAO from the entity's class; for example, inserting a Unit through the session
        // goes to unitDao.
        registerDao(Rota.class, rotaDao);
        registerDao(RotaSummary.class, rotaSummaryDao);
        registerDao(PrintTemplate.class, printTemplateDao);
        registerDao(PrinterConfig.class, printerConfigDao);
        registerDao(Printer.class, printerDao);
        registerDao(Unit.class, unitDao);
        registerDao(GoodsCategory.class, goodsCategoryDao);
        registerDao(ScalesGoods.class, scalesGoodsDao);
        registerDao(Goods.class, goodsDao);
        registerDao(Scales.class, scalesDao);
        registerDao(OrderPayment.class, orderPaymentDao);
        registerDao(OrderVip.class, orderVipDao);
        registerDao(BaseOrder.class, baseOrderDao);
        registerDao(OrderGoodsItem.class, orderGoodsItemDao);
        registerDao(OrderCampaign.class, orderCampaignDao);
        registerDao(Promotion.class, promotionDao);
        registerDao(PromotionsStatusCount.class, promotionsStatusCountDao);
    }

    /**
     * Empties the entity cache behind every one of the 17 configs. After this, a load by key reads
     * the row from the database again instead of returning a previously loaded object, which
     * matters when rows were changed without going through these DAOs.
     */
    public void clearIdentityScopes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e4ee330a328d22956c69afbf0322a75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e4ee330a328d22956c69afbf0322a75", new Class[0], Void.TYPE);
            return;
        }
        rotaDaoConfig.clearIdentityScope();
        rotaSummaryDaoConfig.clearIdentityScope();
        printTemplateDaoConfig.clearIdentityScope();
        printerConfigDaoConfig.clearIdentityScope();
        printerDaoConfig.clearIdentityScope();
        unitDaoConfig.clearIdentityScope();
        goodsCategoryDaoConfig.clearIdentityScope();
        scalesGoodsDaoConfig.clearIdentityScope();
        goodsDaoConfig.clearIdentityScope();
        scalesDaoConfig.clearIdentityScope();
        orderPaymentDaoConfig.clearIdentityScope();
        orderVipDaoConfig.clearIdentityScope();
        baseOrderDaoConfig.clearIdentityScope();
        orderGoodsItemDaoConfig.clearIdentityScope();
        orderCampaignDaoConfig.clearIdentityScope();
        promotionDaoConfig.clearIdentityScope();
        promotionsStatusCountDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances created in the constructor, so every call yields the same
     * DAO for the life of the session.
     */
    public RotaDao getRotaDao() {
        return rotaDao;
    }

    public RotaSummaryDao getRotaSummaryDao() {
        return rotaSummaryDao;
    }

    public PrinterConfigDao getPrinterConfigDao() {
        return printerConfigDao;
    }

    public UnitDao getUnitDao() {
        return unitDao;
    }

    public GoodsCategoryDao getGoodsCategoryDao() {
        return goodsCategoryDao;
    }

    public ScalesGoodsDao getScalesGoodsDao() {
        return scalesGoodsDao;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public ScalesDao getScalesDao() {
        return scalesDao;
    }

    public OrderPaymentDao getOrderPaymentDao() {
        return orderPaymentDao;
    }

    public OrderVipDao getOrderVipDao() {
        return orderVipDao;
    }

    public BaseOrderDao getBaseOrderDao() {
        return baseOrderDao;
    }

    public OrderGoodsItemDao getOrderGoodsItemDao() {
        return orderGoodsItemDao;
    }

    public OrderCampaignDao getOrderCampaignDao() {
        return orderCampaignDao;
    }

    public PromotionDao getPromotionDao() {
        return promotionDao;
    }
}
