/*
 * Backs the receipt settings screen. It loads the stored receipt config and copy count into two
 * LiveData fields at construction, and three text watchers edit the address, phone and extra text
 * of the shared config bean in place. The copy count changes through increment and decrement
 * calls. saveTicket writes both values back through TicketConfigUtils and passes the count to the
 * print helper. printTicket saves first, then prints a test receipt only when the cashier printer
 * reports connected.
 */
package com.sankuai.erp.retail.business.hardware.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

/**
 * Function: 小票管理 viewModel
 */
public class TicketManageViewModel extends ViewModel {

    /**
     * Holds one bean that the watchers mutate directly; postValue then re-notifies observers with
     * the same instance.
     */
    public MutableLiveData<TicketConfigBean> ticketConfig = new MutableLiveData<>();
    public MutableLiveData<Integer> printCount = new MutableLiveData<>();
    /**
     * Blank or whitespace-only input clears the address to an empty string; other input is stored
     * trimmed.
     */
    public EmptyTextWatcher addressWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            TicketConfigBean ticketConfigBean = ticketConfig.getValue();
            if (ticketConfigBean == null) {
                return;
            }
            String address = s.toString();
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
                ticketConfigBean.address = "";
            } else {
                ticketConfigBean.address = address.trim();
            }
            ticketConfig.postValue(ticketConfigBean);
        }
    };
    public EmptyTextWatcher phoneWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            TicketConfigBean ticketConfigBean = ticketConfig.getValue();
            if (ticketConfigBean == null) {
                return;
            }
            String phone = s.toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                ticketConfigBean.phone = "";
            } else {
                // Phone text with more than 13 digits is not stored, so the bean keeps its
                // previous phone. Spaces or dashes do not count toward the limit, e.g. "138 0000
                // 0000" has 11 digits and is accepted.
                if (TicketConfigUtils.countDigits(phone) <= 13) {
                    //输入的位数在可控的范围内
                    ticketConfigBean.phone = phone.trim();
                }
            }
            ticketConfig.postValue(ticketConfigBean);
        }
    };

    public EmptyTextWatcher extraWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            TicketConfigBean ticketConfigBean = ticketConfig.getValue();
            if (ticketConfigBean == null) {
                return;
            }
            String phone = s.toString();
            // Same blank-to-empty and trim rule as the address watcher, applied to the extra
            // field.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                ticketConfigBean.extra = "";
            } else {
                ticketConfigBean.extra = phone.trim();
            }
            ticketConfig.postValue(ticketConfigBean);
        }
    };

    public TicketManageViewModel() {
        // Loading in the constructor gives both LiveData fields values before any view observes
        // them.
        loadConfig();
    }

    /**
     * 读取小票配置
     */
    public void loadConfig() {
        //读取配置
        TicketConfigBean ticketConfigBean = TicketConfigUtils.getTicketConfig();

        // setValue updates synchronously, unlike the watchers' postValue, and so must run on the
        // main thread.
        ticketConfig.setValue(ticketConfigBean);
        //读取份数
        printCount.setValue(TicketConfigUtils.getPrintCount());
    }

    /**
     * 增加打印份数
     */
    public void increasePrintCount() {
        if (printCount.getValue() == null) {
            return;
        }
        // At exactly 5 a toast reports the cap and the value stays, e.g. 4 becomes 5 but 5 stays
        // 5.
        if (printCount.getValue() == 5) {
            UiUtils.showFormattedToast(R.string.business_hardware_print_max_count_warning, 5);
            return;
        }
        printCount.postValue(printCount.getValue() + 1);
    }

    /**
     * 减少打印份数
     */
    public void decreasePrintCount() {
        if (printCount.getValue() == null) {
            return;
        }
        // At exactly 1 a toast reports the minimum and the value stays, e.g. 2 becomes 1 but 1
        // stays 1.
        if (printCount.getValue() == 1) {
            UiUtils.showFormattedToast(R.string.business_hardware_print_min_count_warning, 1);
            return;
        }
        printCount.postValue(printCount.getValue() - 1);
    }

    public void printTicket() {
        // Saving runs before the connection check, so the settings are persisted even when
        // printing is refused.
        saveTicket();
        if (PrinterProxy.getInstance().getCashierPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
            UiUtils.showFormattedToast(R.string.business_order_print_error_toast);
            return;
        }
        RetailPrintHelper.printTestOrder();
    }

    public void saveTicket() {
        TicketConfigBean ticketConfigBean = ticketConfig.getValue();
        Integer printCountValue = printCount.getValue();
        // Nothing is written, and no toast shows, unless both values are loaded.
        if (ticketConfigBean == null || printCountValue == null) {
            return;
        }
        TicketConfigUtils.saveTicketConfig(ticketConfigBean);
        TicketConfigUtils.savePrintCount(printCountValue);
        // Besides being stored, the count is also handed to RetailPrintHelper.
        RetailPrintHelper.setCopyCount(printCountValue);
        UiUtils.showFormattedToast(R.string.business_label_template_save_success);
        PeripheralLogger.logPrinter("保存小票样式" + ticketConfigBean.toString());
    }

    /**
     * No-op TextWatcher base, so the field watchers only override afterTextChanged. As an inner
     * class, each instance holds a reference to this view model.
     */
    public class EmptyTextWatcher implements TextWatcher {
        public EmptyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
