/*
 * Answers order-detail queries from the device's local store, and can pull an order's related
 * records from the server into that store. Most methods open a model object with the stored
 * context, run one query and close it before returning, so no model outlives a call.
 * syncOrderFromServer is the only network call; queryReturnState is delegated straight to
 * ReturnHelper without opening a model.
 */
package com.ixsalia.report.transactiondetail;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.util.DbOrderUtil;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.models.PaymentRecordModel;
import com.ixsalia.models.ProductDocHeaderModel;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.pos.order.OrderDeleter;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.ReturnHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class LocalOrderDetailDataSource implements OrderDetailDataSource {
    private Context mContext;

    public LocalOrderDetailDataSource(Context context) {
        mContext = context;
    }
    @Override
    public boolean isSalesReturned(String orderNo, String orderTime) {
        boolean isSalesReturned;
        OrderBusinessModel model = new OrderBusinessModel(mContext);
        isSalesReturned = model.hasSpareField4(orderNo, orderTime);
        model.close();
        return isSalesReturned;
    }

    @Override
    public boolean syncOrderFromServer(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            jsonObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            // Comma-separated list of the tables whose rows the server is asked to return for this
            // order.
            jsonObject.put("tables", "t_productdoc,t_productdoc_ext1,t_productdoc_header,t_accountdoc,t_bpartner_chargedoc");
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("isQueryReturn", true);
            jsonObject.put("isQueryDeletion", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LqkResponse lqkResponse = HttpRequestHelper.INSTANCE.postEncryptedEntity(jsonObject.toString(), ServerUrls.INSTANCE.getRelateRecords(), 1);
        if (lqkResponse.isSuccess()) {
            // Importing only on success keeps a failure response's message out of the local
            // database.
            DbOrderUtil.INSTANCE.importData(lqkResponse.getMessage());
        }
        // The same success flag decides the presenter's next step: true lets it load the detail
        // pieces, false shows a load-failure toast.
        return lqkResponse.isSuccess();
    }

    @Override
    public ProductDocEntity queryProductDoc(String orderNo, String orderTime, boolean loadItem) {
        ProductDocEntity orderDoc;
        OrderBusinessModel model = new OrderBusinessModel(mContext);
        // loadItem is passed through unchanged; the presenter calls this with false and with true
        // for the same order when building a returned order's doc.
        orderDoc = model.loadActiveProductDoc(orderNo, orderTime, loadItem);
        model.close();
        return orderDoc;
    }

    @Override
    public ArrayList<PayTypeRecord> queryPayTypes(String orderNo, String orderTime, boolean positive) {
        PaymentRecordModel model = new PaymentRecordModel(mContext);
        // The order time string is parsed to a long and applied to the model before it is queried.
        model.applyStartTime(StringUtils.parseLong(orderTime));
        ArrayList<PayTypeRecord> arrayList = model.queryActiveRecords(orderNo, null, positive);
        model.close();
        return arrayList;
    }

    @Override
    public boolean hasReturnRecords(String orderNo, String orderTime) {
        PaymentRecordModel model = new PaymentRecordModel(mContext);
        OrderDeleter deleter = new OrderDeleter(mContext);
        try {
            model.applyStartTime(StringUtils.parseLong(orderTime));
            ArrayList<PayTypeRecord> returned = model.queryActiveRecords(orderNo, null, false);
            PayTypeRecord result = CollectionUtils.findFirst(returned, input -> !input.isPositive);
            if (result == null) {
                // The order time is parsed again here because findRelatedOrderNos takes it as a
                // long.
                if (!deleter.findRelatedOrderNos(orderNo, StringUtils.parseLong(orderTime)).isEmpty()) {
                    return true;
                }
            } else {
                return true;
            }

        } catch (Exception e) {
        } finally {
            // The finally block runs on the early returns too, so both the model and the deleter
            // are closed on every path.
            model.close();
            deleter.close();
        }

        return false;
    }

    @Override
    public ArrayList<PayTypeRecord> queryReturnPayTypes(String originalOrderNo, String originalOrderTime) {
        PaymentRecordModel model = new PaymentRecordModel(mContext);
        // The original order's time string is parsed to a long and applied before the
        // deleted-record query.
        model.applyStartTime(StringUtils.parseLong(originalOrderTime));
        // The original order of a changed payment keeps its payments as deleted account rows.
        ArrayList<PayTypeRecord> arrayList = model.queryDeletedRecords(originalOrderNo, null);
        model.close();
        return arrayList;
    }

    @Override
    public Pair<String, String> queryOrderNoByReturnNo(String orderNo, String orderTime) {
        OrderBusinessModel model = new OrderBusinessModel(mContext);
        // Returns the pair exactly as queryOrderNoAndTime gives it; the presenter emits nothing
        // when it is null.
        Pair<String, String > returnedOrderNoAndTime = model.queryOrderNoAndTime(orderNo, orderTime);
        model.close();
        return returnedOrderNoAndTime;
    }

    @Override
    public ProductDocEntity queryProductDocByOrderNo(String orderNo, String orderTime) {
        OrderBusinessModel model = new OrderBusinessModel(mContext);
        // Unlike queryProductDoc, this loads through loadDeletedProductDoc.
        ProductDocEntity orderDoc = model.loadDeletedProductDoc(orderNo, orderTime);
        model.close();
        return orderDoc;
    }

    @Override
    public OrderHeadEntity queryOrderHead(String orderNo, String orderTime) {
        OrderHeadEntity orderHeadDoc;
        ProductDocHeaderModel model = new ProductDocHeaderModel(mContext);
        orderHeadDoc = model.getOrderHead(orderNo, orderTime);
        model.close();
        return orderHeadDoc;
    }

    @Override
    public ReturnOrderInfoEntity queryReturnState(String orderNo, long orderTime) {
        // No model is opened here; the result comes straight from ReturnHelper with the order time
        // already a long.
        return ReturnHelper.INSTANCE.queryReturnOrderStatus(orderNo, orderTime);
    }
}
