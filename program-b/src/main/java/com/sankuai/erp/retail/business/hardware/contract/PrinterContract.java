package com.sankuai.erp.retail.business.hardware.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;

import java.util.List;

/**
 * Printer list screen. The view receives all three lists of showPrinters in one call.
 */
public interface PrinterContract {

    interface PrinterView extends BaseView {

        /**
         * 显示打印机列表
         *
         * @param printers
         * @param leftChColumns
         * @param printerListBeans
         */
        void showPrinters(List<AbstractPrinter> printers, List<String> leftChColumns, List<PrinterListBean> printerListBeans);
    }

    /**
     * Ports are checked two ways: addPrinter for one role and address, refreshPrinters
     * for a whole list of beans.
     */
    interface PrinterPresenter extends MvpPresenter<PrinterView> {

        /**
         * 获取全部打印机列表并显示
         */
        void connectPrinter();

        /**
         * 选择端口
         *
         * @param serialPort
         */
        void deletePrinter(String serialPort);

        /**
         * 检测端口是否分配
         *
         * @param serialInterface 串口类型
         * @param rid             角色Id
         * @param mac             物理地址
         * @param isOccupied      是否为分配打印机
         */
        void addPrinter(String serialInterface, PrinterRoleEnum rid, String mac, boolean isOccupied);

        /**
         * 验证串口是否占用
         *
         * @param ids
         */
        void refreshPrinters(List<PrinterListBean> ids);

        /**
         * 切换打印机
         *
         * @param printerListBean
         */
        void savePrinter(Printer printerListBean);

        /**
         * 停用打印机
         */
        void createMvpView();
    }
}
