/*
 * Callbacks the presenter invokes on the main thread: the set... methods receive loaded data,
 * while getPayTypes and getProductDoc ask the view to start those loads itself.
 */
package com.ixsalia.report.transactiondetail;

import android.util.Pair;

import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.models.ProductDocEntity;

import java.util.ArrayList;

public interface OrderDetailView {

    /**
     * The presenter always passes 3 as type, with count being its running number of completed
     * loads.
     */
    void onComplete(int type, int count);

    void getPayTypes(String orderNo, String orderTime);

    /**
     * Receives hasReturnRecords' result for the original order.
     */
    void getReturnNos(Boolean hasReturnRecord);

    void getOrderNoByReturnNo(Pair<String, String> returnedOrderNoAndTime);

    void getProductDoc(String orderNo, String orderTime);

    /**
     * 进入退货界面
     */
    void toReturnOrder(boolean canReturn);

    void setOrderPayTypes(ArrayList<PayTypeRecord> payTypes);

    void setOrderDoc(ProductDocEntity orderDoc);

    void setReturnState(ReturnOrderInfoEntity returnState);

    void setFirstLoadViewVisibility(int visibility);

    void setRefreshVisibility(int visibility);

    void setOrderHeadDoc(OrderHeadEntity orderHeadDoc);

}
