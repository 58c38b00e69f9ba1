package com.ixsalia.takeaway;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.callback.OnlineOrderCallback;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads takeaway orders from the order service's answers and confirms, rejects or re-checks single
 * orders there, keeping the stored status lists in step.
 */
public class TakeOrderRepository {

    /** Told when an order moves to another status list. */
    public interface OrderListListener {
        void onOrderStatusChanged(TakeOrderEntity order, String newStatus);
    }

    /** The service's answer to a confirmation, empty when it could not be reached. */
    public interface ConfirmCallback {
        void onConfirmed(String result, TakeOrderEntity order);
    }

    final Context context;
    private OrderListListener listener;

    public TakeOrderRepository(Context context) {
        this.context = context;
    }

    public void setListener(OrderListListener listener) {
        this.listener = listener;
    }

    /**
     * Every order object under "orders" ({"orders":{key:[order…]}}); an empty list when the text is
     * blank or has no orders.
     */
    public ArrayList<TakeOrderEntity> parseOrders(String json) {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return orders;
        }
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        try {
            JSONObject groups = new JSONObject(json).optJSONObject("orders");
            if (groups == null) {
                return orders;
            }
            Iterator<String> keys = groups.keys();
            while (keys.hasNext()) {
                JSONArray array = groups.optJSONArray(keys.next());
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        orders.add(gson.fromJson(item.toString(), TakeOrderEntity.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

    private HashMap<String, String> baseParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("c", TakeOutHelper.buildSignedCredentials(context, type));
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("client_type", context.getString(R.string.version_name));
        params.put("language", context.getResources().getConfiguration().locale.toString());
        return params;
    }

    /**
     * Accepts (accept true) or rejects the order at the order service. When the service agrees the
     * order moves to "confirmed_new", or leaves the lists when rejected. For an order whose customer
     * asked for a refund, accepting agrees the refund (the order is cancelled) and rejecting keeps
     * it confirmed.
     */
    public void confirmOrder(TakeOrderEntity order, boolean accept, ConfirmCallback callback) {
        HashMap<String, String> params = baseParams(order.getType());
        params.put("order_id", order.getId());
        params.put("type", order.getType());
        params.put("status", accept ? "1" : "0");
        if (!accept && order.getReturnMessage() != null) {
            params.put("return_message", order.getReturnMessage());
        }
        new OrderFetchTask(params, (result, unused) -> {
            if (isSuccess(result)) {
                boolean refund = "refund".equals(order.getStatus()) || "refunding".equals(order.getStatus());
                String newStatus = accept != refund ? "confirmed_new" : "cancel";
                TakeOutHelper.updateOrderStatus(order.getType(), order.getId(), newStatus);
                if (listener != null) {
                    listener.onOrderStatusChanged(order, newStatus);
                }
            }
            if (callback != null) {
                callback.onConfirmed(result, order);
            }
        }).execute(ServerUrls.INSTANCE.confirmOrder());
    }

    /**
     * Asks the order service for the order again and settles what is left: a pending order is
     * accepted, any other state only updates the stored lists.
     */
    public void handleTakeOrder(TakeOrderEntity order, TakeoutOperationCallback callback) {
        if (order == null) {
            callback.onErrorCode(0);
            return;
        }
        HashMap<String, String> params = baseParams(order.getType());
        JSONObject orderIds = new JSONObject();
        try {
            orderIds.put(order.getType(), new JSONArray().put(order.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("order_ids", orderIds.toString());
        callback.onLoadingChanged(true);
        new OrderFetchTask(params, (result, unused) -> {
            callback.onLoadingChanged(false);
            if (TextUtils.isEmpty(result)) {
                callback.showTimeOutDialog(order, context.getString(R.string.connection_timeout_try_again), order.getSerialNumber());
                return;
            }
            if (TakeOutHelper.checkMeituanPayError(result)) {
                callback.onErrorCode(1401);
                return;
            }
            TakeOrderEntity current = null;
            for (TakeOrderEntity entity : parseOrders(result)) {
                if (order.getId().equals(entity.getId())) {
                    current = entity;
                }
            }
            if (current == null) {
                callback.onErrorCode(errorCode(result));
                return;
            }
            TakeOutHelper.saveOrdersFromResponse(result);
            if ("pending".equals(current.getStatus())) {
                confirmOrder(current, true, (confirmResult, entity) -> {
                    if (isSuccess(confirmResult)) {
                        callback.onSuccess();
                    } else {
                        callback.onErrorCode(errorCode(confirmResult));
                    }
                });
            } else {
                callback.onSuccess();
            }
        }).execute(ServerUrls.INSTANCE.orderPathPrefix() + "getOrderById");
    }

    /**
     * Asks the order service for the given orders of one platform ({"orders":{key:[order…]}} comes
     * back through callback).
     */
    public void fetchOrders(String type, JSONArray orderIds, OnlineOrderCallback callback) {
        HashMap<String, String> params = baseParams(type);
        JSONObject ids = new JSONObject();
        try {
            ids.put(type, orderIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("order_ids", ids.toString());
        new OrderFetchTask(params, callback).execute(ServerUrls.INSTANCE.orderPathPrefix() + "getOrderById");
    }

    /**
     * One page (1-based) of the phone orders kept on this device, newest first; with a delivery man
     * id only his orders.
     */
    public ArrayList<TakeOrderEntity> loadOrders(String deliveryManID, int pageSize, int page) {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        for (TakeOrderEntity order : new TakeOrderStore(context).loadAll()) {
            if ("phone_order".equals(order.getType())
                    && (TextUtils.isEmpty(deliveryManID) || deliveryManID.equals(String.valueOf(order.getDelivery())))) {
                orders.add(order);
            }
        }
        Collections.sort(orders, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        int from = Math.max(0, (page - 1) * pageSize);
        return new ArrayList<>(orders.subList(Math.min(from, orders.size()), Math.min(from + pageSize, orders.size())));
    }

    /** Keeps a copy of the order given as JSON text. */
    public void saveOrder(String orderJson) {
        new TakeOrderStore(context).save(new Gson().fromJson(orderJson, TakeOrderEntity.class));
    }

    /**
     * Accepts (accept true) or rejects the order at the order service, reporting through callback;
     * on success the main screen is told to reload.
     */
    public void sendOrder(TakeOrderEntity order, boolean accept, TakeoutOperationCallback callback) {
        confirmOrder(order, accept, (result, entity) -> {
            callback.onLoadingChanged(false);
            if (isSuccess(result)) {
                callback.onSuccess();
                context.sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
            } else {
                callback.onErrorCode(errorCode(result));
            }
        });
    }

    /** "refuse" rejects the order at the order service; any other status accepts it. */
    public void updateOrderStatus(TakeOrderEntity order, String status, TakeoutOperationCallback callback) {
        sendOrder(order, !"refuse".equals(status), callback);
    }

    /** Rejecting or refunding an order paid online gives the money back. */
    public boolean isRefundable(String method) {
        return "reject".equals(method) || "refuse".equals(method) || "wxRefund".equals(method);
    }

    /**
     * No request that cancels an online payment exists in this program, so only the refusal that
     * follows reaches the order service.
     */
    public void cancelPayment(String orderNo) {
        AppLogger.INSTANCE.info("TakeOrderRepository", "no payment cancel request for " + orderNo);
    }

    private static boolean isSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            return new JSONObject(result).optBoolean("status", false);
        } catch (JSONException e) {
            return false;
        }
    }

    private static int errorCode(String result) {
        try {
            return new JSONObject(result).optInt("code", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
