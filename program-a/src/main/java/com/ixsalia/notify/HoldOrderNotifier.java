package com.ixsalia.notify;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the screens that the held (pending) orders changed: sends
 * "pos_activity_change_data_takeorderscount" (which the pending-order dialog reloads on) with the
 * totals of the order just held and the number of held orders.
 */
public class HoldOrderNotifier {

    public static final String ACTION = "pos_activity_change_data_takeorderscount";
    public static final String EXTRA_AMOUNT = "totalAmount";
    public static final String EXTRA_QUANTITY = "totalQuantity";
    public static final String EXTRA_ORDER_COUNT = "orderCount";

    public static void notifyHoldOrder(Context context, String totalAmount, String totalQuantity, String orderCount) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_AMOUNT, totalAmount);
        intent.putExtra(EXTRA_QUANTITY, totalQuantity);
        intent.putExtra(EXTRA_ORDER_COUNT, orderCount);
        context.sendBroadcast(intent);
    }
}
