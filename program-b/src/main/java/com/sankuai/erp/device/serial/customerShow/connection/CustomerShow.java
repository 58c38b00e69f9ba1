/*
 * Contract for a customer display: connect, show a value of a given type, then disconnect.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;

public interface CustomerShow {

    void connect();

    void display(DisplayDataTypeEnum displayType, String content);

    void disconnect();
}
