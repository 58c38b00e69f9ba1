/*
 * Lazily created singleton over the greenDAO PrinterDao that stores configured printers keyed by
 * their MAC or IP address. savePrinter and deletePrinter both look the row up with findByMacOrIp
 * first. A save therefore either inserts a new row or rewrites the matching one, and a delete of
 * an unknown address does nothing.
 */
package com.sankuai.erp.printer;

import com.sankuai.erp.printer.db.PrinterDbManager;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.db.greendao.PrinterDao;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public final class PrinterRepository {

    private PrinterDao printerDao;

    private PrinterRepository() {
        printerDao = PrinterDbManager.getInstance().getPrinterSession().getPrinterDao();
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * makes the repository and its DAO lookup happen once.
     */
    private static class InstanceHolder {
        private final static PrinterRepository INSTANCE = new PrinterRepository();
    }

    public static PrinterRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<Printer> getAllPrinters() {
        // The count in the log comes from a separate loadAll call made before the one whose list
        // is returned.
        PrintLog.debug("数据库层--获取所有打印机:" + printerDao.loadAll().size());
        return printerDao.loadAll();
    }

    /**
     * An upsert keyed on macOrIp. An existing row keeps its id and gets name, address, type, width,
     * role and brand overwritten.
     */
    public void savePrinter(Printer printer) {
        Printer p = findByMacOrIp(printer.getMacOrIp());
        if (p == null) {
            printerDao.insert(printer);
            PrintLog.debug("数据库层--插入一个打印机,name:" + printer.getName() + " mac:" + printer.getMacOrIp()
                    + " brand:" + printer.getBrand() + " width:" + printer.getPaperWidth() + " role:" + printer.getRole());
        } else {
            PrintLog.debug("数据库层--当前设备ID为:" + p.getId());
            p.setName(printer.getName());
            p.setMacOrIp(printer.getMacOrIp());
            p.setType(printer.getType());
            p.setPaperWidth(printer.getPaperWidth());
            p.setRole(printer.getRole());
            p.setBrand(printer.getBrand());
            // p keeps its database id, so insertOrReplace overwrites the existing row instead of
            // adding a second one for the same address.
            printerDao.insertOrReplace(p);
            PrintLog.debug("数据库层--插入一个打印机,name:" + printer.getName() + " mac:" + printer.getMacOrIp()
                    + " brand:" + printer.getBrand() + " width:" + printer.getPaperWidth() + " role:" + printer.getRole());
        }
    }

    public Printer findByMacOrIp(String macOrIp) {
        List<Printer> printers = printerDao.queryBuilder()
                .where(PrinterDao.Properties.macOrIp.eq((Object) macOrIp), new WhereCondition[0]).limit(1).list();

        if (CollectionUtils.isAnyEmpty(printers)) {
            return null;
        }
        return printers.get(0);
    }

    public void deletePrinter(String macOrIp) {
        PrintLog.debug("数据库层--删除ip/mac为：" + macOrIp + "的设备");
        Printer printer = findByMacOrIp(macOrIp);
        if (printer != null) {
            printerDao.delete(printer);
        }
    }
}
