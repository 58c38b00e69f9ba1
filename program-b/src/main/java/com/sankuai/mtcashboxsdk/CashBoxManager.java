/*
 * Holds one shared CashBox: openCashBox does nothing until createInstance has run, and each
 * createInstance call replaces the instance.
 */
package com.sankuai.mtcashboxsdk;

public class CashBoxManager {

    public static CashBox cashBox;

    public static void createInstance() {
        cashBox = new CashBox();
    }

    public static void openCashBox() {
        if (null == cashBox) {
            return;
        }
        cashBox.openByModel();
    }
}
