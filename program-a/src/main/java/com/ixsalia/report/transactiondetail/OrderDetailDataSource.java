/*
 * Lists the order-detail lookups the presenter needs. Each call returns its result directly and
 * blocks until done, which is why the presenter only calls them inside Observables subscribed on
 * an I/O thread.
 */
package com.ixsalia.report.transactiondetail;

import android.util.Pair;

import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.models.ProductDocEntity;

import java.util.ArrayList;

public interface OrderDetailDataSource {
    boolean isSalesReturned(String orderNo, String orderTime);

    /**
     * Returns whether the server pull and local import succeeded; the presenter loads the detail
     * pieces only on true.
     */
    boolean syncOrderFromServer(String orderNo);

    ProductDocEntity queryProductDoc(String orderNo, String orderTime, boolean loadItem);

    /**
     * The order time is a long here while every other method takes it as a string.
     */
    ReturnOrderInfoEntity queryReturnState(String orderNo, long orderTime);

    ArrayList<PayTypeRecord> queryPayTypes(String orderNo, String orderTime, boolean positive);

    /**
     * True when the order has a non-positive payment record or related orders; false also covers a
     * failed lookup.
     */
    boolean hasReturnRecords(String orderNo, String orderTime);

    ArrayList<PayTypeRecord> queryReturnPayTypes(String orderNo, String orderTime);

    Pair<String, String> queryOrderNoByReturnNo(String orderNo, String orderTime);

    ProductDocEntity queryProductDocByOrderNo(String orderNo, String orderTime);

    OrderHeadEntity queryOrderHead(String orderNo, String orderTime);
}
