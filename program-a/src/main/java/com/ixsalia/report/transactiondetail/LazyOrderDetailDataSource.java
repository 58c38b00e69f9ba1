/*
 * Gives the presenter an OrderDetailDataSource that builds its real LocalOrderDetailDataSource
 * only on the first query, so constructing it only stores the context. Every interface method goes
 * through getDataSource and forwards its arguments unchanged, returning the delegate's result as
 * is. The delegate is created once and reused by all later calls.
 */
package com.ixsalia.report.transactiondetail;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.models.ProductDocEntity;

import java.util.ArrayList;

public class LazyOrderDetailDataSource implements OrderDetailDataSource {

    /**
     * Null until the first getDataSource call; since the field is package-visible, code in this
     * package can assign another source beforehand and getDataSource will use it instead of
     * creating the local one.
     */
    OrderDetailDataSource dataSource;

    private Context mContext;


    public LazyOrderDetailDataSource(Context context) {
        mContext = context;
    }

    @Override
    public boolean isSalesReturned(String orderNo, String orderTime) {
        return getDataSource().isSalesReturned(orderNo, orderTime);
    }

    @Override
    public boolean syncOrderFromServer(String orderNo) {
        return getDataSource().syncOrderFromServer(orderNo);
    }

    @Override
    public ProductDocEntity queryProductDoc(String orderNo, String orderTime, boolean loadItem) {
        return getDataSource().queryProductDoc(orderNo, orderTime, loadItem);
    }

    @Override
    public ArrayList<PayTypeRecord> queryPayTypes(String orderNo, String orderTime, boolean positive) {
        return getDataSource().queryPayTypes(orderNo, orderTime, positive);
    }

    @Override
    public boolean hasReturnRecords(String orderNo, String orderTime) {
        return getDataSource().hasReturnRecords(orderNo, orderTime);
    }

    /**
     * Builds the local delegate only while the field is null, so every later call, from any of the
     * forwarding methods, returns the same instance.
     */
    public OrderDetailDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new LocalOrderDetailDataSource(mContext);
        }
        return dataSource;
    }

    @Override
    public ArrayList<PayTypeRecord> queryReturnPayTypes(String originalOrderNo, String originalOrderTime) {
        return getDataSource().queryReturnPayTypes(originalOrderNo, originalOrderTime);
    }

    @Override
    public Pair<String, String> queryOrderNoByReturnNo(String orderNo, String orderTime) {
        return getDataSource().queryOrderNoByReturnNo(orderNo, orderTime);
    }

    @Override
    public ProductDocEntity queryProductDocByOrderNo(String orderNo, String orderTime) {
        return getDataSource().queryProductDocByOrderNo(orderNo, orderTime);
    }

    @Override
    public OrderHeadEntity queryOrderHead(String orderNo, String orderTime) {
        return getDataSource().queryOrderHead(orderNo, orderTime);
    }

    /**
     * Unlike the other queries, the order time arrives here already parsed as a long and is
     * forwarded as such.
     */
    @Override
    public ReturnOrderInfoEntity queryReturnState(String orderNo, long orderTime) {
        return getDataSource().queryReturnState(orderNo, orderTime);
    }
}
