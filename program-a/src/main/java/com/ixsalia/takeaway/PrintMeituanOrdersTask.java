/*
 * Runnable that reports printed takeaway orders to the server. It builds a form map from a fixed
 * type, the shop ID from preferences and the print_orders data of the print job's first content.
 * It sends the map to the phone-number callback URL, then resets the stored print orders to an
 * empty JSON array.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.util.HttpUtil;

import java.util.HashMap;

class PrintMeituanOrdersTask implements Runnable {
    private final TakeoutPrintJob printJob;

    PrintMeituanOrdersTask(TakeoutPrintJob printJob) {
        this.printJob = printJob;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "meituan");
        map.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        // Expects at least one content, and the first must be a PrintContent; otherwise get or the
        // cast throws.
        String orders = ((PrintContent) printJob.printTask.getContents().get(0)).getData("print_orders");
        map.put("orders", orders);
        HttpUtil.sendRequest(ServerUrls.INSTANCE.takeawayPhoneNumberCallback(),
                printJob.owner.context, map);
        //将要打印的订单ID删掉
        RootApplication.getIxsaliaPreferenceManager().setPrintOrders("[]");
    }
}
