/*
 * Picks a CustomerShow implementation for the brand and model through CustomerShowTypeEnum. The
 * two vendor-specific classes take no arguments, while the common serial one receives brand and
 * model so it can load its port config.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

public class CustomerShowFactory {

    public static CustomerShow create(String brand, String model) {
        CustomerShowTypeEnum type = CustomerShowTypeEnum.fromPosDevice(brand, model);
        CustomerShow customerShow;
        switch (type) {
            case GB_CUSTOMER_SHOW:
                customerShow = new GPCustomerShow();
                break;
            case SA_BAO_A7_CUSTOMER_SHOW:
                customerShow = new SBA7CustomerShow();
                break;
            case COMMON_CUSTOMER_SHOW:
                customerShow = new CommonCustomerShow(brand, model);
                break;
            // No constant reaches this case today, but any future one falls back to the common
            // serial display.
            default:
            customerShow = new CommonCustomerShow(brand, model);
        }
        return customerShow;
    }
}
