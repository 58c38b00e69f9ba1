/*
 * Looks up stored template text in the greenDAO PrintTemplate table. The single instance is
 * created on the first getInstance call through its holder class, and it takes its DAO from
 * PrinterDbManager's session when constructed.
 */
package com.sankuai.erp.printer.biz;

import com.sankuai.erp.printer.db.PrinterDbManager;
import com.sankuai.erp.retail.business.data.bean.print.PrintTemplate;
import com.sankuai.erp.printer.db.greendao.PrintTemplateDao;
import com.sankuai.erp.printer.utils.CollectionUtils;

import java.util.List;

public class TemplateManager {
    private static class SingletonHolder{
        private static final TemplateManager instance=new TemplateManager();
    }

    public static TemplateManager getInstance(){
        return TemplateManager.SingletonHolder.instance;
    }
    private TemplateManager(){
        dao= PrinterDbManager.getInstance().getPrinterSession().getPrintTemplateDao();
    }
    private PrintTemplateDao dao;

    /**
     * Returns the template data of at most one row whose name equals tid and whose width equals
     * printerType, or null when no row matches.
     */
    public String getTemplateData2(String tid, int printerType){
        List<PrintTemplate> list=dao.queryBuilder()
                .where(PrintTemplateDao.Properties.name.eq(tid),PrintTemplateDao.Properties.width.eq(printerType))
                .limit(1).list();
        if(!CollectionUtils.isAnyEmpty(list)){
            return list.get(0).getTemplateData();
        }
        return null;
    }

}
