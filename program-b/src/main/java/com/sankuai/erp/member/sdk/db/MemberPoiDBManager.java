/*
 * Lazily builds one process-wide greenDAO DaoMaster and DaoSession over a writable database opened
 * through MemberDBOpenHelper for the store id returned by BusinessDelegate.poiId(). getInstance
 * creates the singleton, and its constructor forces master creation, then session creation.
 * Callers may also use getDaoSession directly without ever calling getInstance. Each of the three
 * static fields is set at most once under the class lock and is never cleared here, so the
 * database chosen on first use stays in use even if poiId later returns another value.
 */
package com.sankuai.erp.member.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.dao.DaoMaster;
import com.sankuai.erp.member.sdk.dao.DaoSession;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

/**
 * DB管理类
 */
public final class MemberPoiDBManager {
    private static DaoSession mDaoSession;

    private static DaoMaster mDaoMaster;

    private static MemberPoiDBManager mDbManager;

    private MemberPoiDBManager(Context context) {
        getDaoMaster(context);
        getDaoSession(context);
    }

    /**
     * 获取DB管理类实例
     */
    public static MemberPoiDBManager getInstance(Context context) {
        if (mDbManager == null) {
            synchronized (MemberPoiDBManager.class) {
                if (mDbManager == null) {
                    mDbManager = new MemberPoiDBManager(context);
                }
            }
        }
        return mDbManager;
    }

    /**
     * 获取可写数据库
     */
    private static SQLiteDatabase getWritableDatabase(Context context) {
        // Read only once, on the first database open, because the result is cached in mDaoMaster.
        // The default provider throws here unless BusinessDelegate.sProvider has been set.
        String poiId = BusinessDelegate.poiId();
        // A null id is normalized so MemberDBOpenHelper never receives null.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "";
        }
        MemberDBOpenHelper helper = new MemberDBOpenHelper(context, poiId);
        SQLiteDatabase db = helper.getWritableDatabase();
        return db;
    }

    /**
     * 获取DaoMaster
     */
    private static DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            synchronized (MemberPoiDBManager.class) {
                if (mDaoMaster == null) {
                    // The only caller of getWritableDatabase, so at most one helper and connection
                    // is created.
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
            synchronized (MemberPoiDBManager.class) {
                if (mDaoSession == null) {
                    // getDaoMaster locks the same class monitor again; Java monitors are
                    // reentrant, so this nested lock cannot deadlock.
                    mDaoSession = getDaoMaster(context).newSession();
                }
            }
        }
        return mDaoSession;
    }

}
