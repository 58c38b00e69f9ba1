/*
 * Holds two greenDAO sessions for the whole process, and every path that opens or clears a session
 * is synchronized on the single instance. The common session is opened on first use and kept. The
 * shop session is rebuilt whenever PassportManager reports a different user name than the one it
 * was opened for: the old helper is closed first, then a new one is opened for the new name.
 */
package com.sankuai.erp.retail.business.data.db.core;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.retail.db.greendao.DaoMaster;
import com.sankuai.erp.retail.db.greendao.DaoSession2;
import com.sankuai.erp.retail.db.greendao.GoodsCategoryDao;
import com.sankuai.erp.retail.db.greendao.GoodsDao;
import com.sankuai.erp.retail.db.greendao.PrinterConfigDao;
import com.sankuai.erp.retail.db.greendao.UnitDao;

/**
 * 持有两个数据库的会话：
 * <ul>
 * <li>公共库retail.db（CommonDBOpenHelper）：订单、电子秤、促销，经getDaoSession/getSession取得；</li>
 * <li>门店私库"门店账号+retail.db"（PoiDBOpenHelper）：商品、分类、单位、交班、打印配置，
 * 经getDaoSession2和getInstance()的各个getXxxDao取得。账号变化时重新打开。</li>
 * </ul>
 */
public final class DBSingleton {

    private static final DBSingleton INSTANCE = new DBSingleton();

    private DaoSession2 commonSession;

    private DaoSession2 poiSession;

    private String poiName;

    private PoiDBOpenHelper poiHelper;

    private DBSingleton() {
    }

    public static DBSingleton getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppUtils.getApplication();
    }

    /**
     * Opened at most once; later calls reuse the same session and helper, and the common database
     * is not reopened when the account changes.
     */
    private synchronized DaoSession2 common() {
        if (commonSession == null) {
            CommonDBOpenHelper helper = new CommonDBOpenHelper(context());
            commonSession = new DaoMaster(helper.getWritableDb()).createSession();
        }
        return commonSession;
    }

    private synchronized DaoSession2 poi() {
        String name = PassportManager.getUserName();
        // TextUtils.equals treats two nulls as equal, so repeated calls with no logged-in user
        // keep the existing session instead of rebuilding it each time.
        if (poiSession == null || !TextUtils.equals(name, poiName)) {
            if (poiHelper != null) {
                // Closing the previous account's helper before opening the next one keeps only one
                // shop database open at a time.
                poiHelper.close();
            }
            PoiDBOpenHelper helper = new PoiDBOpenHelper(context(), name);
            poiSession = new DaoMaster(helper.getWritableDb()).createSession();
            poiHelper = helper;
            poiName = name;
        }
        return poiSession;
    }

    /**
     * 公共库的会话
     */
    public static DaoSession2 getDaoSession() {
        return INSTANCE.common();
    }

    /**
     * 公共库的会话，同getDaoSession
     */
    public static DaoSession2 getSession() {
        return INSTANCE.common();
    }

    /**
     * 当前门店私库的会话
     */
    public static DaoSession2 getDaoSession2() {
        return INSTANCE.poi();
    }

    /**
     * 写入记录的账号
     */
    public static String getUserInfo() {
        // Reads the current user name on each call, not the name the open shop session was built
        // for.
        return PassportManager.getUserName();
    }

    public GoodsDao getGoodsDao() {
        // Each getter goes through poi(), so a DAO fetched before an account switch still points
        // at the previous user's session and should not be held across a switch.
        return poi().getGoodsDao();
    }

    public GoodsCategoryDao getGoodsCategoryDao() {
        return poi().getGoodsCategoryDao();
    }

    public UnitDao getUnitDao() {
        return poi().getUnitDao();
    }

    public PrinterConfigDao getPrinterConfigDao() {
        return poi().getPrinterConfigDao();
    }

    /**
     * 数据写入后清掉门店私库会话里缓存的实体，之后的查询从库里重新读取
     */
    public synchronized void notifyDataChanged() {
        if (poiSession != null) {
            // Only the shop session's identity caches are cleared; entities cached in the common
            // session stay as they were.
            poiSession.clearIdentityScopes();
        }
    }
}
