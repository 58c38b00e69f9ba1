/*
 * Same lazy double-checked singleton pattern as MemberPoiDBManager, but opened through
 * MemberSingleDBOpenHelper, whose database name is fixed rather than keyed by store. Its static
 * fields are separate, so this DaoMaster/DaoSession pair coexists with the per-store pair. The
 * constructor fills master, then session. getDaoSession works on its own, and the first caller's
 * Context is the one used to open the file.
 */
package com.sankuai.erp.member.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.erp.member.sdk.dao.DaoMaster;
import com.sankuai.erp.member.sdk.dao.DaoSession;

/**
 * DB管理类
 */
public final class MemberRechargeOrderDBManager {
    private static DaoSession mDaoSession;

    private static DaoMaster mDaoMaster;

    private static MemberRechargeOrderDBManager mDbManager;

    private MemberRechargeOrderDBManager(Context context) {
        getDaoMaster(context);
        getDaoSession(context);
    }

    /**
     * 获取DB管理类实例
     */
    public static MemberRechargeOrderDBManager getInstance(Context context) {
        if (mDbManager == null) {
            synchronized (MemberRechargeOrderDBManager.class) {
                if (mDbManager == null) {
                    mDbManager = new MemberRechargeOrderDBManager(context);
                }
            }
        }
        return mDbManager;
    }

    /**
     * 获取可写数据库
     */
    private static SQLiteDatabase getWritableDatabase(Context context) {
        // No store id is involved, so every call path shares the single "member.db" file.
        MemberSingleDBOpenHelper helper = new MemberSingleDBOpenHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        return db;
    }

    /**
     * 获取DaoMaster
     */
    private static DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            synchronized (MemberRechargeOrderDBManager.class) {
                if (mDaoMaster == null) {
                    // Runs once; later calls reuse this master even if a different Context is
                    // passed.
                    mDaoMaster = new DaoMaster(getWritableDatabase(context));
                }
            }
        }
        return mDaoMaster;
    }

    /**
     * 获取DaoSession
     */
    public static DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            synchronized (MemberRechargeOrderDBManager.class) {
                if (mDaoSession == null) {
                    // Reentrant lock on the same class monitor that getDaoMaster uses.
                    mDaoSession = getDaoMaster(context).newSession();
                }
            }
        }
        return mDaoSession;
    }

}
