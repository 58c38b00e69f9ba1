/*
 * Produces held-cart tags from a counter stored through RetailSpHelper, where -1 means the
 * sequence starts over.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.retail.business.utils.RetailSpHelper;

public final class CartTagSequence {

    /**
     * 生成下一个挂单号
     *
     * @return 1~99
     */
    synchronized public static int next() {
        int number = RetailSpHelper.getCountNumber();
        if (number < 0) {
            RetailSpHelper.setCountNumber(1);
            return 1;
        } else {
            // Adding 101 and wrapping at 100 moves forward by one: 5 gives 6, 98 gives 99, and 99
            // gives 200 % 100 = 0, which is turned into 1, so tags cycle from 1 to 99.
            number = (number + 1 + 99 + 1) % 100;
            if (number == 0) {
                number = 1;
            }
            RetailSpHelper.setCountNumber(number);
            return number;
        }
    }

    synchronized public static void reset() {
        RetailSpHelper.setCountNumber(-1);
    }
}
