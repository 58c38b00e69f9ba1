/*
 * Keeps one printer setting (brand, width and print count) in the local store database and hands
 * it out through a single instance created on first use by the holder class. Reads and writes both
 * take the first row of a one-row query, so the table is treated as holding one record. When the
 * table is empty, reads fall back to a default built once in the constructor.
 */
package com.sankuai.erp.retail.business.print.biz;

import android.text.TextUtils;

import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.db.greendao.PrinterConfigDao;

import java.util.List;

/**
 * 打印机配置获取服务
 *
 */
public class PrinterConfigService {
    private PrinterConfig defaultConfig;

    private PrinterConfigService() {
        // The same default object is returned by every read that finds the table empty.
        defaultConfig = new PrinterConfig(0L, "佳博", 58, 1);
    }

    /**
     * Taken from DBSingleton on each use, so an account switch, which closes the previous store
     * database, is followed here.
     */
    private PrinterConfigDao dao() {
        return DBSingleton.getInstance().getPrinterConfigDao();
    }

    public static PrinterConfigService getInstance() {
        return PrinterConfigService.SingletonHolder.INSTANCE;
    }

    public void deleteAll() {
        dao().deleteAll();
    }

    public void addOrUpdateConfig(PrinterConfig config) {
        if (config == null) {
            return;
        }
        // Invalid input is dropped with no log or error: an empty brand, or a count or width of
        // zero or less, leaves the stored row as it was.
        if (TextUtils.isEmpty(config.getBrandName()) || config.getPrintCount() <= 0 || config.getPrintWidth() <= 0) {
            return;
        }
        List<PrinterConfig> list = dao().queryBuilder().limit(1).list();

        // When a row exists, its three fields are overwritten and it is written back under its own
        // key, so the table keeps one record instead of gaining a second.
        if (!CollectionUtils.isAnyEmpty(list)) {
            PrinterConfig printerConfig = list.get(0);
            printerConfig.setBrandName(config.getBrandName());
            printerConfig.setPrintWidth(config.getPrintWidth());
            printerConfig.setPrintCount(config.getPrintCount());
            dao().insertOrReplace(printerConfig);
        } else {
            // On an empty table the caller's own object is inserted.
            dao().insert(config);
        }

    }

    /**
     * Returns the first stored row, or logs and returns the shared default when there is none.
     */
    public PrinterConfig getConfig() {
        List<PrinterConfig> list = dao().queryBuilder().limit(1).list();
        if (!CollectionUtils.isAnyEmpty(list)) {
            return list.get(0);
        }
        PrintLog.info("使用默认打印机配置");
        return defaultConfig;
    }

    /**
     * A null argument counts as changed. Otherwise brand (compared null-tolerantly), width and
     * count are checked against getConfig(). With an empty table, a config equal to the default
     * reports no change even though nothing is stored.
     */
    public boolean isConfigChanged(PrinterConfig config) {
        if (config == null) {
            return true;
        }
        PrinterConfig dbConfig = getConfig();
        return !(dbConfig != null
                && TextUtils.equals(dbConfig.getBrandName(), config.getBrandName())
                && config.getPrintWidth() == dbConfig.getPrintWidth()
                && config.getPrintCount() == dbConfig.getPrintCount());
    }

    /**
     * 单例写法
     */
    private static class SingletonHolder {
        private static final PrinterConfigService INSTANCE = new PrinterConfigService();
    }
}
