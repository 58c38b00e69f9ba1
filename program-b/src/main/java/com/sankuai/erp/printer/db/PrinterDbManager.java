/*
 * Holds the printer database session for the whole process. The first getPrinterSession call opens
 * the writable database, which creates or upgrades the schema, and caches the resulting session
 * for all later calls.
 */
package com.sankuai.erp.printer.db;

import com.sankuai.erp.printer.db.greendao.DaoMaster;
import com.sankuai.erp.printer.db.greendao.DaoSession2;
import com.sankuai.erp.printer.utils.AppUtils;

import java.util.HashMap;

/**
 * 打印机数据库管理器
 */
public final class PrinterDbManager {

    /**
     * Session对象
     */
    private HashMap<String, DaoSession2> sessions = new HashMap<>();

    private PrinterDbManager() {
    }

    public static PrinterDbManager getInstance() {
        return PrinterDbManager.SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized so two threads making the first call cannot open the database twice and cache
     * different sessions.
     */
    public synchronized DaoSession2 getPrinterSession() {
        DaoSession2 daoSession = this.sessions.get("printer");

        if (daoSession == null) {
            final org.greenrobot.greendao.database.Database building = new PrinterDBOpenHelper(AppUtils.getApplication()).getWritableDb();
            daoSession = new DaoMaster(building).newSession();
            this.sessions.put("printer", daoSession);
        }

        return daoSession;
    }

    private static class SingletonHolder {

        private static final PrinterDbManager INSTANCE = new PrinterDbManager();

    }

}
