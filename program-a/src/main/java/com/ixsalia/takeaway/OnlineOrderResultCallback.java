/*
 * Receives fetched order text, parses it into the owner's entities list, then has the owner load
 * the data using the raw text, the second string and the status codes fixed at construction.
 */
package com.ixsalia.takeaway;

import com.ixsalia.callback.OnlineOrderCallback;

class OnlineOrderResultCallback implements OnlineOrderCallback {
    private final AbstractPosMainTakeOut owner;
    private final int[] statusCodes;

    OnlineOrderResultCallback(AbstractPosMainTakeOut owner, int[] statusCodes) {
        this.owner = owner;
        this.statusCodes = statusCodes;
    }

    @Override
    public void onResult(String result, String unAccecpt) {
        System.out.println("online order result is:" + result);
        owner.entities = owner.takeoutOrderUtil.parseOrders(result);
        owner.loadOrderData(result, unAccecpt, statusCodes);
    }
}
