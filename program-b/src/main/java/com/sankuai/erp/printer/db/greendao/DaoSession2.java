/*
 * Builds one session over the database with its own PrinterDao and PrintTemplateDao. It registers
 * each DAO under its entity class so that generic session calls reach the right DAO.
 */
package com.sankuai.erp.printer.db.greendao;

import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;
import com.sankuai.erp.printer.db.entity.Printer;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the printer and print template DAOs.
 * 
 * @see AbstractDaoSession
 */
public class DaoSession2 extends AbstractDaoSession {

    private final DaoConfig printerConfig;
    private final DaoConfig printTemplateConfig;

    private final PrinterDao printerDao;
    private final PrintTemplateDao printTemplateDao;

    public DaoSession2(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. With IdentityScopeType.Session, an
        // entity loaded twice through the same session comes back as the same object, while other
        // sessions keep separate copies.
        printerConfig = daoConfigMap.get(PrinterDao.class).clone();
        printerConfig.initIdentityScope(type);

        printTemplateConfig = daoConfigMap.get(PrintTemplateDao.class).clone();
        printTemplateConfig.initIdentityScope(type);

        printerDao = new PrinterDao(printerConfig, this);
        printTemplateDao = new PrintTemplateDao(printTemplateConfig, this);

        registerDao(Printer.class, printerDao);
        registerDao(PrintTemplate.class, printTemplateDao);
    }

    public PrinterDao getPrinterDao() {
        return printerDao;
    }

    public PrintTemplateDao getPrintTemplateDao() {
        return printTemplateDao;
    }

}
