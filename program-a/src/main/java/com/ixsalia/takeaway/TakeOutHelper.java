/*
 * Keeps the per-platform takeaway order lists stored on the device in step with the server, and
 * drives printing and auto-acceptance of orders. Each code in PLATFORM_CODES owns a JSON object in
 * IxsaliaPreferenceManager that maps a status key to an array of {"order_id": ...} objects. The
 * refresh, save and update methods rewrite those objects under LOCK, and countOrdersByStatus reads
 * them into a TakeOrderStatusCounter. New pending orders on platforms with auto-accept switched on
 * go to autoConfirmOrders, whose response is written back into the same store and announced by
 * broadcasts.
 */
package com.ixsalia.takeaway;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.TakeoutSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.takeaway.print.KitchenTakeawayPrinter;
import com.ixsalia.takeaway.print.ReceiptTakeawayPrinter;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.message.MessageFacade;
import com.ixsalia.util.network.HttpRequestHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOutHelper {

    /**
     * Platform codes whose order lists are stored separately; the loops in countOrdersByStatus,
     * saveTakeOrders and applyAllOrders walk only this array, so a code missing here is never
     * counted, refreshed or bulk-saved.
     */
    public static final String[] PLATFORM_CODES = {"tao", "weixin", "koubei", "weixin_eat_in", "meituan", "phone_order", "eleme", "eb", "jd"};
    /**
     * Active status keys in underscore form. countOrdersByStatus reads them by index, so their
     * order matters. updateOrderStatusInDb creates a missing status array only for a key listed
     * here, and saveTakeOrders replaces only these statuses.
     */
    public static final String[] ORDER_STATUS_KEYS = { "pending",
            "refund",
            "confirmed_new", "wait_rider_pending", "rider_confirmed", "rider_delivery_exception"};

    public static final String[] ALL_STATUS_KEYS = {"pending","refund","confirmed_new","wait_rider_pending","rider_confirmed","rider_delivery_exception","cancel", "change", "changed"};

    /**
     * Builds the signed "c" request parameter. It wraps the stored user name and password as
     * {type: {"sName": ..., "sPwd": ...}} and passes that JSON text to CryptoUtil.encode. It
     * returns null when the stored user name is the empty string, and "" when encoding throws;
     * both branches close the preference manager before returning.
     */
    public static String buildSignedCredentials(Context context, String type) {
        final IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context);
        String sName = ixsaliaPreferenceManager.getUserName();
        String sPwd = ixsaliaPreferenceManager.getPassword();
        String signed = "";
        if(!"".equals(sName)) {
            JSONObject params = new JSONObject();
            try {
                JSONObject nameObject = new JSONObject();
                nameObject.put("sName", sName);
                nameObject.put("sPwd", sPwd);
                params.put(type, nameObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ixsaliaPreferenceManager.close();

            String strC = "";
            try {
                // With a null type, org.json rejects the name in the put above, params stays empty
                // and the method returns "".
                if (params.length() > 0) {
                    strC = params.toString();
                    signed = CryptoUtil.INSTANCE.encode(strC);
                }
            } catch (Exception e) {
                signed = "";
                e.printStackTrace();
            }
        } else {
            ixsaliaPreferenceManager.close();
            signed = null;
        }
        return signed;
    }

    /**
     * Prints cancel notices for the given orders on two paths. The receipt path builds content
     * once, lets ReceiptTakeawayPrinter split it into tasks with a zero delay, and prints them as
     * one batch. The kitchen path builds content again for each printer KitchenTakeawayPrinter
     * lists and prints one task per printer. Failures are recorded and logged by observers and are
     * never rethrown here.
     */
    public static void printCancelOrders(String type, String status, String ordersJson) {
        ReceiptTakeawayPrinter printer = ReceiptTakeawayPrinter.getInstance(RootApplication.getApplication());
        ArrayList<PrintTask2> printTasks = printer.toPrintJobs(printer.buildCancelOrderContent(type, status, ordersJson));
        for (PrintTask2 printTask : printTasks) {
            printTask.setDelay(0L);
            printTask.setObserver((error, eventType) -> {
                // Only event type 5 is handled: the task's printer and contents go to
                // FailedPrintJobRecorder, then a log entry is built from the first content's
                // log_serial_number and log_number data plus the error's message and its printer's
                // type name and name.
                if (eventType == 5) {
                    FailedPrintJobRecorder.getInstance(RootApplication.getApplication())
                            .record(new FailedPrintJob(printTask.getPrinter(), printTask.getContents()));
                    // With empty contents, get(0) would throw inside the observer, so this case
                    // logs a fixed message with an empty serial instead.
                    if(printTask.getContents().size() > 0) {
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        printTask.getContents().get(0).getData("log_serial_number"),
                                        printTask.getContents().get(0).getData("log_number") + " 订单号:" + printTask.getContents().get(0).getData("log_serial_number") + ","
                                                + error.getErrorMessage() + ","
                                                + error.getPrinter().getTypeName() + ","
                                                + error.getPrinter().getName() + "\n"
                                                + printTask.getContents().get(0).getData("log_number")),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    } else {
                        // no content to read a log number from
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        "",
                                        "打印内容是空"),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    }
                }
            });
        }
        PrintManager.INSTANCE.print(printTasks);

        List<PrinterInfo> printers = KitchenTakeawayPrinter.getInstance(RootApplication.getApplication()).getPrinters();
        for (PrinterInfo printerInfo : printers) {
            // Content is built anew for each kitchen printer from the same arguments; with no
            // kitchen printers, only the receipt path prints.
            ArrayList<PrintContent> contents = KitchenTakeawayPrinter.getInstance(RootApplication.getApplication()).buildCancelOrderContent(type, status, ordersJson);
            PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createPrintTask(contents);
            printTask.setObserver((error, eventType) -> {
                if (eventType == 5) {
                    FailedPrintJobRecorder.getInstance(RootApplication.getApplication())
                            .record(new FailedPrintJob(printTask.getPrinter(), printTask.getContents()));
                    if(printTask.getContents().size() > 0) {
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        printTask.getContents().get(0).getData("log_serial_number"),
                                        printTask.getContents().get(0).getData("log_number") + " 订单号:" + printTask.getContents().get(0).getData("log_serial_number") + ","
                                                + error.getErrorMessage() + ","
                                                + error.getPrinter().getTypeName() + ","
                                                + error.getPrinter().getName() + "\n"
                                                + printTask.getContents().get(0).getData("log_number")),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    } else {
                        // no content to read a log number from
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        "",
                                        "打印内容是空"),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    }
                }
            });
            PrintManager.INSTANCE.print(printTask);
        }
    }

    /**
     * Same two-path printing and failure recording as printCancelOrders, but the content comes
     * from buildOtherOrderConfirmedContent on both the receipt and kitchen printers.
     */
    public static void printTakeOutOrdersByQuery(String type, String status, String ordersJson) {
        ReceiptTakeawayPrinter printer = ReceiptTakeawayPrinter.getInstance(RootApplication.getApplication());
        ArrayList<PrintTask2> printTasks = printer.toPrintJobs(printer.buildOtherOrderConfirmedContent(type, status, ordersJson));
        for (PrintTask2 printTask : printTasks) {
            printTask.setDelay(0L);
            printTask.setObserver((error, eventType) -> {
                if (eventType == 5) {
                    FailedPrintJobRecorder.getInstance(RootApplication.getApplication())
                            .record(new FailedPrintJob(printTask.getPrinter(), printTask.getContents()));
                    if(printTask.getContents().size() > 0) {
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        printTask.getContents().get(0).getData("log_serial_number"),
                                        printTask.getContents().get(0).getData("log_number") + " 订单号:" + printTask.getContents().get(0).getData("log_serial_number") + ","
                                                + error.getErrorMessage() + ","
                                                + error.getPrinter().getTypeName() + ","
                                                + error.getPrinter().getName() + "\n"
                                                + printTask.getContents().get(0).getData("log_number")),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    } else {
                        // no content to read a log number from
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        "",
                                        "打印内容是空"),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    }
                }
            });
        }
        PrintManager.INSTANCE.print(printTasks);

        List<PrinterInfo> printers = KitchenTakeawayPrinter.getInstance(RootApplication.getApplication()).getPrinters();
        for (PrinterInfo printerInfo : printers) {
            ArrayList<PrintContent> contents = KitchenTakeawayPrinter.getInstance(RootApplication.getApplication()).buildOtherOrderConfirmedContent(type, status, ordersJson);
            PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createPrintTask(contents);
            printTask.setObserver((error, eventType) -> {
                if (eventType == 5) {
                    FailedPrintJobRecorder.getInstance(RootApplication.getApplication())
                            .record(new FailedPrintJob(printTask.getPrinter(), printTask.getContents()));
                    if(printTask.getContents().size() > 0) {
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        printTask.getContents().get(0).getData("log_serial_number"),
                                        printTask.getContents().get(0).getData("log_number") + " 订单号:" + printTask.getContents().get(0).getData("log_serial_number") + ","
                                                + error.getErrorMessage() + ","
                                                + error.getPrinter().getTypeName() + ","
                                                + error.getPrinter().getName() + "\n"
                                                + printTask.getContents().get(0).getData("log_number")),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    } else {
                        // no content to read a log number from
                        LqkLogHelper.getInstance().logResult(new ErrorInfo("TAKE_OUT_UTIL", "厨打异常",
                                        "",
                                        "打印内容是空"),
                                LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.TAKE_OUT);
                    }
                }
            });
            PrintManager.INSTANCE.print(printTask);
        }
    }

    /**
     * Serializes every read-modify-write of the stored per-platform order JSON in this class;
     * countOrdersByStatus reads the store without taking it.
     */
    public static final Object LOCK = new Object();
    /**
     * 更改订单状态
     * @param orderType
     * @param orderId
     * @param newStatus 订单需要更新的状态
     */
    public static boolean updateOrderStatus(String orderType, String orderId, String newStatus) {
        // Returns true once the platform's stored list is rewritten, and false if anything throws,
        // including a null newStatus. cancel and changed drop the id from every status array of
        // that platform; any other status moves it through updateOrderStatusInDb.
        try {
            synchronized (TakeOutHelper.LOCK) {
                final IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                if (newStatus.equals("cancel") || newStatus.equals("changed")) {
                    removeOrderFromAllStatuses(preferenceManager, orderType, orderId);
                } else {
                    updateOrderStatusInDb(preferenceManager, orderType, orderId, newStatus);
                }
                preferenceManager.close();
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns request parameters into JSON text for the tracking log. Entries with a null key are
     * skipped, and org.json's put with a null value leaves the key out, so a null credential does
     * not appear.
     */
    private static String mapToJsonString(HashMap<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject params = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if(entry.getKey() != null) {
                try {
                    params.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return params.toString();
    }

    /**
     * Returns true and broadcasts check_meituan_pay only when the response parses as JSON whose
     * "code" reads as "1401"; getString coerces a numeric 1401 to the same text. A response that
     * StringUtils.isNull rejects, unparsable text or any other code gives false.
     */
    public static boolean checkMeituanPayError(String response) {
        try {
            if(StringUtils.isNull(response)){
                return false;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.getString("code").equals("1401")) {
                RootApplication.getApplication().sendBroadcast(new Intent("check_meituan_pay"));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Linear scan over ALL_STATUS_KEYS; a null status gives false because equals(null) never
     * matches.
     */
    public static boolean isKnownOrderStatus(String status) {
        for (String statusKey:ALL_STATUS_KEYS) {
            if (statusKey.equals(status)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Applies a reply shaped {"orders": {group: [order, ...]}}. Each order's businessType picks
     * the platform, its status picks the target array (refunding is stored as refund) and its id
     * picks the entry. The group keys themselves are ignored. Every order is saved by its own
     * updateOrderStatusInDb call, so a JSONException part way, such as an order with no status,
     * keeps the earlier orders saved and skips the rest.
     */
    public static void saveOrdersFromResponse(String response){
        if(StringUtils.isNull(response)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("orders");
            synchronized (TakeOutHelper.LOCK) {
                final IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    JSONArray jsonArray = jsonObject.getJSONArray(iterator.next());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject orderJson = jsonArray.getJSONObject(i);
                        String type = orderJson.getString("businessType");
                        String status = orderJson.getString("status");
                        String id = orderJson.getString("id");
                        if(status.equals("refunding")){
                            status = "refund";
                        }
                        updateOrderStatusInDb(preferenceManager, type, id, status);
                    }
                }
                preferenceManager.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each key, passes its hyphenated spelling to copyOrderStatus so that a target given as
     * either confirmed-new or confirmed_new matches. Only the key equal to targetStatus is
     * written, and keys outside the six active ones are ignored.
     */
    private static void copyOrdersForStatuses(String[] statuses, String targetStatus, JSONObject networkOrders, JSONObject targetOrders) throws JSONException {
        for (String status : statuses) {
            if (status.equals("pending")) {
                copyOrderStatus(targetStatus, "pending", status, networkOrders, targetOrders);
            } else if (status.equals("refund")) {
                copyOrderStatus(targetStatus, "refund", status, networkOrders, targetOrders);
            } else if (status.equals(toSnakeCase("confirmed-new"))) {
                copyOrderStatus(targetStatus, "confirmed-new", status, networkOrders, targetOrders);
            } else if (status.equals(toSnakeCase("wait-rider-pending"))) {
                copyOrderStatus(targetStatus, "wait-rider-pending", status, networkOrders, targetOrders);
            } else if (status.equals(toSnakeCase("rider-confirmed"))) {
                copyOrderStatus(targetStatus, "rider-confirmed", status, networkOrders, targetOrders);
            } else if (status.equals(toSnakeCase("rider-delivery-exception"))) {
                copyOrderStatus(targetStatus, "rider-delivery-exception", status, networkOrders, targetOrders);
            }
        }
    }

    /**
     * Replaces one status list, targetStatus, on every platform with the given orders. The orders
     * are first grouped as type -> {status -> [{"order_id": id}]}. Then, under LOCK, only the
     * targetStatus array of each platform's stored JSON is overwritten, so platforms with no such
     * order get an empty array and other statuses stay as stored. Example: (meituan, pending, 1)
     * and (meituan, refunding, 2) with target pending store meituan pending = [{"order_id":1}] and
     * every other platform pending = []; the refund entry for 2 is grouped but never written.
     */
    public static void saveTakeOrders(ArrayList<TakeOrderEntity> orders, String targetStatus, boolean analysisTakeOrders) {
        // A null list returns before anything is stored; an empty list still clears targetStatus
        // on every platform.
        if (orders == null) return;

        final HashMap<String, JSONObject> allOrdersJsonObject = new HashMap<>();
        try {
            for (TakeOrderEntity order : orders) {
                String type = order.getType();
                String status = order.getStatus();
                // A null status throws here and ends grouping, but the orders grouped before it
                // are still saved below.
                if (status.equals("refunding")) {
                    status = "refund";
                }
                JSONArray jsonArray;
                JSONObject allOrdersJsonObjec;
                if (allOrdersJsonObject.containsKey(type)) {
                    allOrdersJsonObjec = allOrdersJsonObject.get(type);
                    if (allOrdersJsonObjec == null || !allOrdersJsonObjec.has(status)) {
                        jsonArray = new JSONArray();
                        appendOrderId(order, jsonArray);
                        if (allOrdersJsonObjec != null) {
                            allOrdersJsonObjec.put(status, jsonArray);
                        }
                    } else {
                        jsonArray = allOrdersJsonObjec.getJSONArray(status);
                        appendOrderId(order, jsonArray);
                    }
                } else {
                    allOrdersJsonObjec = new JSONObject();
                    jsonArray = new JSONArray();
                    appendOrderId(order, jsonArray);
                    allOrdersJsonObjec.put(status, jsonArray);
                    allOrdersJsonObject.put(type, allOrdersJsonObjec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Auto-accept works on the grouped orders before they are stored, and only when the caller
        // asks for it.
        if (analysisTakeOrders) {
            reportPendingAnalysis(targetStatus, allOrdersJsonObject);
        }
        synchronized (TakeOutHelper.LOCK) {
            final IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            for (String orderType : PLATFORM_CODES) {
                try {
                    // Stored text that fails to parse skips this platform only; the loop goes on
                    // with the next code.
                    String response = preferenceManager.getOrders(orderType);
                    JSONObject orders1 = new JSONObject(response);
                    // A platform absent from the batch passes null, which makes copyOrderStatus
                    // write an empty target array.
                    JSONObject networkOrders = allOrdersJsonObject.containsKey(orderType)
                            ? allOrdersJsonObject.get(orderType) : null;
                    copyOrdersForStatuses(ORDER_STATUS_KEYS, targetStatus, networkOrders, orders1);
                    preferenceManager.saveOrders(orderType, orders1.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            preferenceManager.close();
        }
        RootApplication.getApplication().sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
    }

    /**
     * Acts only when the target status is pending. For each platform that has a pending array and
     * passes isAutoAcceptable, it gathers the order_id values as strings into {type: [ids]}. The
     * whole object goes out in one autoConfirmOrders call labelled analysisAllOrders; tao and
     * phone_order never qualify.
     */
    private static void reportPendingAnalysis(String state, HashMap<String, JSONObject> allOrdersJsonObject) {
        if (state.equals(toSnakeCase("pending"))) {
            final JSONObject allOrders = new JSONObject();
            final boolean enableAutoAcceptMeiTuan = TakeoutSettings.getInstance().isAutoAcceptMeituan();
            final boolean enableAutoAcceptEle    = TakeoutSettings.getInstance().isAutoAcceptEleme();
            final boolean enableAutoAcceptEb     = TakeoutSettings.getInstance().isAutoAcceptEb();
            final boolean enableAutoAcceptJd     = TakeoutSettings.getInstance().isAutoAcceptJd();
            final boolean enableAutoAcceptEatIn  = TakeoutSettings.getInstance().isAutoAcceptEatIn();
            final boolean enableAutoAcceptWechat = TakeoutSettings.getInstance().isAutoAcceptWeixin();
            for (Map.Entry<String, JSONObject> integerStringEntry : allOrdersJsonObject.entrySet()) {
                String type = integerStringEntry.getKey();
                JSONObject value = integerStringEntry.getValue();
                if(!value.has("pending")){
                    continue;
                }
                boolean isNeedAutoPending = isAutoAcceptable(enableAutoAcceptMeiTuan, enableAutoAcceptEle, enableAutoAcceptEb, enableAutoAcceptJd, enableAutoAcceptEatIn, enableAutoAcceptWechat, type, true);
                if(isNeedAutoPending) {
                    JSONArray foAnalysis = new JSONArray();
                    try {
                        JSONArray pendingOrders = value.getJSONArray("pending");
                        for (int i = 0; i < pendingOrders.length(); i++) {
                            foAnalysis.put(pendingOrders.getJSONObject(i).getString("order_id"));
                        }
                        // A platform whose pending array is empty adds no key, and nothing is sent
                        // when no platform qualifies.
                        if (foAnalysis.length() > 0) {
                            allOrders.put(type, foAnalysis);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (allOrders.length() > 0) {
                autoConfirmOrders("analysisAllOrders", allOrders.toString());
            }
        }
    }

    /**
     * Handles pushed takeaway orders on the RxJava IO scheduler. Only when
     * TakeOrderProcessor.handleOrders returns true is the message acknowledged, by posting the
     * common parameters with type TAKEAWAY_ORDER and msg_id to the delete-message URL. Errors are
     * printed and swallowed, and the callable returns true in every case, so the caller learns
     * nothing of the outcome.
     */
    public static void submitTakeOrder(@NotNull String orders, @NotNull String msgId) {
        Observable.fromCallable(() -> {
            try {
                JSONObject orderList = new JSONObject(orders);
                TakeOrderProcessor processor = new TakeOrderProcessor(RootApplication.getApplication());
                boolean result = processor.handleOrders(orderList, RootApplication.getApplication(), true, true);

                if (result) {
                    JSONObject messageBodyJSON = new JSONObject(MessageFacade.INSTANCE.getEntity().getCallback().getCommonParameter());
                    messageBodyJSON.put("type", "TAKEAWAY_ORDER");
                    messageBodyJSON.put("msg_id", msgId);
                    String message = messageBodyJSON.toString();
                    HttpRequestHelper.INSTANCE.postEncryptedText(message, MessageFacade.INSTANCE.getEntity().getDeleteMessageUrl(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((Consumer<Boolean>) aBoolean -> {
                });
    }

    /**
     * 自动接单
     * @param type 外卖平台名
     * @param orderIds JSONObject 转换的string
     */
    public static void autoConfirmOrders(String type, String orderIds) {
        // Builds the form for the autoConfirm endpoint: c holds the credentials signed under type
        // (null or "" when signing fails), and order_ids holds the caller's JSON {platform:
        // [ids]}. The shop id, the app version name and the current locale are added too. Batch
        // callers pass analysisAllOrders as type.
        final HashMap<String, String> params = new HashMap<>();
        final String credentials = buildSignedCredentials(RootApplication.getApplication(), type);
        params.put("c", credentials);
        params.put("order_ids", orderIds);
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        String version_name = RootApplication.getApplication().getString(R.string.version_name);
        params.put("client_type", version_name);
        params.put("language", RootApplication.getApplication().getResources().getConfiguration().locale.toString());

        TrackLogger.INSTANCE.trackTakeOutConfirm(type, credentials, "请求自动接单开始 " + mapToJsonString(params));
        // Runs with the raw reply. If checkMeituanPayError reports code 1401, all handling stops,
        // and an empty reply is only logged. Otherwise the take-out timer is delayed three
        // seconds, the reply is written to the stored lists, the MainTakeOutBroadReceiver and
        // ListTakeOutBroadReceiver broadcasts go out, and every parsed order is saved to
        // TakeOrderStore.
        OrderFetchTask orderFetchTask = new OrderFetchTask(params, (response, url) -> {
            TrackLogger.INSTANCE.trackTakeOutConfirm(type, response, "请求自动接单结束");
            AppLogger.INSTANCE.logObject("数据结果", response);

            TakeOrderRepository takeOrderRepository = new TakeOrderRepository(RootApplication.getApplication());
            TakeOrderStore mTakeOrderStore = new TakeOrderStore(RootApplication.getApplication());
            if (checkMeituanPayError(response)) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                RootApplication.getApplication().getTakeOutTimer().delay(3L, TimeUnit.SECONDS);
                ArrayList<TakeOrderEntity> orders = takeOrderRepository.parseOrders(response);
                takeOrderRepository.setListener(new PendingListListener());
                // A non-empty reply that yields no parsed orders is logged as a failure, and
                // nothing is stored.
                if (null == orders || orders.size() == 0) {
                    TrackLogger.INSTANCE.trackTakeOutConfirm(type, StringUtils.isNull(response) ? "" : response, "用户自动接单打印失败2");
                } else {
                    // The store is updated from the raw reply rather than the parsed list, and
                    // before the broadcasts, so receivers read the new state.
                    saveOrdersFromResponse(response);
                    RootApplication.getApplication().sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
                    TakeOrderStatusCounter statusCounter = countOrdersByStatus();
                    Intent aiuiIntent = new Intent();
                    aiuiIntent.setAction("ListTakeOutBroadReceiver");
                    aiuiIntent.putExtra("bRefereshPending", true);
                    // bRefereshPending is always true here; bRefereshRefund follows
                    // getCompletedCount, which countOrdersByStatus fills from the refund arrays.
                    aiuiIntent.putExtra("bRefereshRefund", statusCounter.getCompletedCount() > 0);
                    RootApplication.getApplication().sendBroadcast(aiuiIntent);

                    TrackLogger.INSTANCE.trackTakeOutConfirmMessage("订单数量更新");
                    for (int i = 0; i < orders.size(); i++) {
                        mTakeOrderStore.save((TakeOrderEntity) ToastUtil.deepCopy(orders.get(i)));
                        TakeOrderEntity takeOrderEntity = orders.get(i);
                        // Only weixin, koubei, weixin_eat_in and eb orders go on to
                        // takeOrderRepository.confirmOrder, always with true; orders from other
                        // platforms are only stored.
                        if (takeOrderEntity.getType().equals("weixin")
                                || takeOrderEntity.getType().equals("koubei")
                                || takeOrderEntity.getType().equals("weixin_eat_in")
                                || takeOrderEntity.getType().equals("eb")) {

                            takeOrderRepository.confirmOrder(orders.get(i), true, (s1, entity) -> AppLogger.INSTANCE.warn("onAutoConfirm",
                                    "onPhoneTakeOutOrderSuccess ........."));
                        }
                    }
                }
            } else {
                TrackLogger.INSTANCE.trackTakeOutConfirm(type, StringUtils.isNull(response) ? "" : response, "用户自动接单打印失败3");
            }
        });
        orderFetchTask.execute(ServerUrls.INSTANCE.orderPathPrefix() + "autoConfirm");
    }

    /**
     * 自动接单，单个
     * @param type
     * @param orderId
     */
    public static void autoConfirmOrder(String type, String orderId) {
        // Wraps one id as {type: [orderId]} and reuses autoConfirmOrders. An id that
        // StringUtils.isNull rejects sends nothing.
        if (!StringUtils.isNull(orderId)) {
            JSONObject orderJson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(orderId);
                orderJson.put(type, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            autoConfirmOrders(type, orderJson.toString());
        }
    }

    /**
     * 取消订单 for 指定type 的type
     * @param type
     * @param orderId 要取消的订单ID
     * @param status
     */
    public static void cancelTakeOrder(String type, String orderId, boolean status) {
        // Requests one order from the getOrderById endpoint and applies the reply to the stored
        // lists. The form carries the same fields as in autoConfirmOrders, with order_ids set to
        // {type: [orderId]}. An id that StringUtils.isNull rejects returns before any broadcast or
        // request.
        if (StringUtils.isNull(orderId)) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        JSONObject orderJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(orderId);
            orderJson.put(type, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String credentials = buildSignedCredentials(RootApplication.getApplication(), type);
        params.put("c", credentials);
        params.put("order_ids", orderJson.toString());
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        String version_name = RootApplication.getApplication().getString(R.string.version_name);
        params.put("client_type", version_name);
        params.put("language", RootApplication.getApplication().getResources().getConfiguration().locale.toString());

        // This list refresh is broadcast before the request, using the counts already stored, so
        // it does not reflect this order's reply; each flag is set only when its count is above
        // zero.
        TakeOrderStatusCounter statusCounter = countOrdersByStatus();
        Intent aiuiIntent = new Intent();
        aiuiIntent.setAction("ListTakeOutBroadReceiver");
        aiuiIntent.putExtra("bRefereshPending", statusCounter.getPendingCount() > 0);
        aiuiIntent.putExtra("bRefereshRefund", statusCounter.getCompletedCount() > 0);
        RootApplication.getApplication().sendBroadcast(aiuiIntent);

        TrackLogger.INSTANCE.trackTakeOutConfirm(type, credentials, "取消订单开始 " + mapToJsonString(params));

        OrderFetchTask orderFetchTask = new OrderFetchTask(params, (response, url) -> {
            TrackLogger.INSTANCE.trackTakeOutConfirm(type, response, "取消订单结束");
            AppLogger.INSTANCE.logObject("数据结果", response);
            TakeOrderRepository takeOrderRepository = new TakeOrderRepository(RootApplication.getApplication());
            // Unlike autoConfirmOrders, this callback has no Meituan pay-error check and no timer
            // delay, and the repository gets a RefundListListener.
            if (!TextUtils.isEmpty(response)) {
                ArrayList<TakeOrderEntity> orders = takeOrderRepository.parseOrders(response);
                takeOrderRepository.setListener(new RefundListListener());
                if (null == orders || orders.size() == 0) {
                    TrackLogger.INSTANCE.trackTakeOutConfirm(type, StringUtils.isNull(response) ? "" : response, orderId + "查询订单失败2");
                } else {
                    saveOrdersFromResponse(response);
                    RootApplication.getApplication().sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
                    TrackLogger.INSTANCE.trackTakeOutConfirmMessage("订单数量更新");
                    for (int i = 0; i < orders.size(); i++) {
                        // The platform test uses the type argument, not each order's own type, and
                        // the boolean status argument is passed straight to confirmOrder.
                        if (type.equals("weixin")
                                || type.equals("koubei")
                                || type.equals("eb")
                                || type.equals("weixin_eat_in")) {

                            takeOrderRepository.confirmOrder(orders.get(i), status,
                                    (s1, entity) -> AppLogger.INSTANCE.warn("onAutoConfirm", "onPhoneTakeOutOrderSuccess ........."));
                        }
                    }
                }
            } else {
                TrackLogger.INSTANCE.trackTakeOutConfirm(type, StringUtils.isNull(response) ? "" : response, orderId + "取消订单失败3");
            }
        });
        orderFetchTask.execute(ServerUrls.INSTANCE.orderPathPrefix() + "getOrderById");
    }

    /**
     * 统计订单数量
     * @return
     */
    public static TakeOrderStatusCounter countOrdersByStatus() {
        // Sums the array lengths of the active statuses across all platforms, without taking LOCK.
        // The keys map by index: pending to addPending, refund to addCompleted, confirmed_new to
        // addRefund, wait_rider_pending to addCancelled, rider_confirmed to addDelivered, and
        // rider_delivery_exception to addRejected. Text that fails to parse ends the loop, so
        // later platforms are left out of the totals. Example: meituan pending 2 and eleme pending
        // 1 give pending 3.
        final TakeOrderStatusCounter statusCounter = new TakeOrderStatusCounter();
        String response;
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        try {
            for (String s : PLATFORM_CODES) {
                response = preferenceManager.getOrders(s);
                JSONObject orders = new JSONObject(response);
                if(orders.has(ORDER_STATUS_KEYS[0])){// "pending"
                    statusCounter.addPending(orders.getJSONArray(ORDER_STATUS_KEYS[0]).length());
                }
                if(orders.has(ORDER_STATUS_KEYS[1])){//"refund"
                    statusCounter.addCompleted(orders.getJSONArray(ORDER_STATUS_KEYS[1]).length());
                }
                if(orders.has(ORDER_STATUS_KEYS[2])){//"confirmed_new"
                    statusCounter.addRefund(orders.getJSONArray(ORDER_STATUS_KEYS[2]).length());
                }
                if(orders.has(ORDER_STATUS_KEYS[3])){//"wait_rider_pending"
                    statusCounter.addCancelled(orders.getJSONArray(ORDER_STATUS_KEYS[3]).length());
                }
                if(orders.has(ORDER_STATUS_KEYS[4])){//"rider_confirmed"
                    statusCounter.addDelivered(orders.getJSONArray(ORDER_STATUS_KEYS[4]).length());
                }
                if(orders.has(ORDER_STATUS_KEYS[5])){//"rider_delivery_exception"
                    statusCounter.addRejected(orders.getJSONArray(ORDER_STATUS_KEYS[5]).length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferenceManager.close();
        return statusCounter;
    }

    /**
     * 更新所有外卖订单为新数据
     * 先获得新的数量，然后如果add的时候有new数据需要自动接单，进行自动接单
     * @param orders
     * @return
     */
    private static boolean applyAllOrders(String orders) {
        // Input is {platform: {status: [id, ...]}}. A value that StringUtils.isNull rejects counts
        // as success and changes nothing.
        if(StringUtils.isNull(orders)){
            return true;
        }

        if (orders != null) {
            TrackLogger.INSTANCE.trackInfoLog("analysisAllOrders", orders);
        }
        // Collects {platform: [ids]} for auto-accept; the six settings are read once, before the
        // lock is taken.
        final JSONObject allOrders = new JSONObject();
        final boolean enableAutoAcceptMeiTuan = TakeoutSettings.getInstance().isAutoAcceptMeituan();
        final boolean enableAutoAcceptEle    = TakeoutSettings.getInstance().isAutoAcceptEleme();
        final boolean enableAutoAcceptEb     = TakeoutSettings.getInstance().isAutoAcceptEb();
        final boolean enableAutoAcceptJd     = TakeoutSettings.getInstance().isAutoAcceptJd();
        final boolean enableAutoAcceptEatIn  = TakeoutSettings.getInstance().isAutoAcceptEatIn();
        final boolean enableAutoAcceptWechat = TakeoutSettings.getInstance().isAutoAcceptWeixin();
        synchronized (TakeOutHelper.LOCK) {
            try {
                final IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                try {
                    JSONObject result = new JSONObject(orders);

                    // Every code in PLATFORM_CODES is saved, so a platform missing from the input
                    // is stored as {} and loses all its lists. Every status key in the input is
                    // kept, and each id becomes {"order_id": "<id>"} after StringUtils.parseLong.
                    // Example: {"meituan": {"pending": ["101"], "refund": ["102"]}} with Meituan
                    // auto-accept on stores meituan as
                    // {"pending":[{"order_id":"101"}],"refund":[{"order_id":"102"}]} and queues
                    // meituan [101].
                    for (String type : PLATFORM_CODES) {
                        final JSONObject datas = new JSONObject();
                        if (result.has(type)) {
                            JSONObject datasObject = result.getJSONObject(type);
                            final Iterator<String> datasKeys = datasObject.keys();
                            while (datasKeys.hasNext()) {
                                final String key = datasKeys.next();
                                boolean isNeedAutoPending = key.equals("pending");
                                final JSONArray foAnalysis = new JSONArray();
                                JSONArray jsonArray = datasObject.getJSONArray(key);
                                final JSONArray secondDatas = new JSONArray();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    final long orderId = StringUtils.parseLong(jsonArray.get(j).toString());
                                    final JSONObject orderJson = new JSONObject();
                                    orderJson.put("order_id", orderId + "");
                                    secondDatas.put(orderJson);
                                    // Only pending keys can qualify; ids are added here as
                                    // numbers, whereas reportPendingAnalysis sends them as
                                    // strings.
                                    if (isAutoAcceptable(enableAutoAcceptMeiTuan, enableAutoAcceptEle, enableAutoAcceptEb, enableAutoAcceptJd, enableAutoAcceptEatIn, enableAutoAcceptWechat, type, isNeedAutoPending)) {
                                        foAnalysis.put(orderId);
                                    }
                                }
                                if (isNeedAutoPending) {
                                    if (foAnalysis.length() > 0) {
                                        allOrders.put(type, foAnalysis);
                                    }
                                }
                                datas.put(key, secondDatas);
                            }
                        }
                        preferenceManager.saveOrders(type, datas.toString());
                    }
                    if (allOrders.length() > 0) {
                        autoConfirmOrders("analysisAllOrders", allOrders.toString());
                    }
                } finally {
                    preferenceManager.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Replaces every hyphen with an underscore, so rider-delivery-exception becomes
     * rider_delivery_exception; text without hyphens comes back unchanged.
     */
    private static String toSnakeCase(String text) {
        return text.replace("-", "_");
    }

    /**
     * 实时更新所有外卖平台的订单
     */
    public static void refreshTakeOutOrders() {
        // Posts {"shop_id": ...} to the allOrderIds URL and yields true only when the reply has
        // status true and applyAllOrders succeeds on its orders field; an empty reply or any
        // exception yields false. In RxJava, the subscribeOn nearest the source decides the
        // thread, so the work runs on the IO scheduler. With no observeOn, the
        // MainTakeOutBroadReceiver broadcast is also sent from that thread.
        Observable.fromCallable(() -> {
            try {
                final JSONObject requestObj = new JSONObject();
                requestObj.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
                final String result = HttpRequestHelper.INSTANCE.postEncryptedText(requestObj.toString(), ServerUrls.INSTANCE.allOrderIds(), 1);
                if (!StringUtils.isNull(result)) {
                    final JSONObject jsonObject = new JSONObject(result);
                    return jsonObject.optBoolean("status", false) && applyAllOrders(jsonObject.optString("orders", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe((Consumer<Boolean>) aBoolean -> {
            if(aBoolean) {
                RootApplication.getApplication().sendBroadcast(new Intent().setAction("MainTakeOutBroadReceiver"));
            }
        });
    }

    /**
     * Writes orders1[status] only when newStatus equals namedStatus in either hyphen or underscore
     * form. It writes the network array for that status if present, and a new empty array
     * otherwise. Example: newStatus wait-rider-pending, with namedStatus wait-rider-pending and
     * status wait_rider_pending, replaces the stored wait_rider_pending array.
     */
    private static void copyOrderStatus(String newStatus, String namedStatus, String status, JSONObject allOrderJsonObject, JSONObject orders1) throws JSONException {
        if (newStatus.equals(namedStatus) || newStatus.equals(toSnakeCase(namedStatus))) {
            if (allOrderJsonObject != null && allOrderJsonObject.has(status)) {
                orders1.put(status, allOrderJsonObject.getJSONArray(status));
            } else {
                orders1.put(status, new JSONArray());
            }
        }
    }

    /**
     * Adds {"order_id": order.getId()} to jsonArray and returns that same array, so callers may
     * ignore the result.
     */
    private static JSONArray appendOrderId(TakeOrderEntity order, JSONArray jsonArray) throws JSONException {
        JSONObject orderJson = new JSONObject();
        orderJson.put("order_id", order.getId());
        jsonArray.put(orderJson);
        return jsonArray;
    }

    /**
     * Drops orderId from every status array of one platform, then saves. Only the first matching
     * entry in each array is removed, and if any stored value is not an array, getJSONArray throws
     * and nothing is saved.
     */
    private static void removeOrderFromAllStatuses(IxsaliaPreferenceManager preferenceManager, String orderType, String orderId) throws JSONException {
        String response;
        JSONArray originalOrders;
        JSONObject orders;
        response = preferenceManager.getOrders(orderType);
        orders = new JSONObject(response);
        Iterator<String> keys = orders.keys();
        while (keys.hasNext()) {
            originalOrders = orders.getJSONArray(keys.next());
            removeOrderIdFromArray(orderId, originalOrders, true);
        }
        preferenceManager.saveOrders(orderType, orders.toString());
    }

    /**
     * Moves orderId into newStatus for one platform. The array named newStatus gains the id if it
     * lacks it, and every other array loses its first matching entry. When no array has that name,
     * one is created only for an active key, so cancel, for example, only removes the id. Example:
     * {"pending":[{"order_id":"7"}]} with refund becomes
     * {"pending":[],"refund":[{"order_id":"7"}]}.
     */
    private static void updateOrderStatusInDb(IxsaliaPreferenceManager preferenceManager, String orderType, String orderId, String newStatus) throws JSONException {
        String response;
        JSONArray originalOrders;
        JSONObject orders;
        boolean deleted = false;
        response = preferenceManager.getOrders(orderType);
        orders = new JSONObject(response);
        Iterator<String> keys = orders.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            originalOrders = orders.getJSONArray(key);
            if (key.equals(newStatus)) {
                // Called with needRemoved false, this is a contains check, so repeating an update
                // adds no duplicate.
                if (!removeOrderIdFromArray(orderId, originalOrders, false)) {
                    JSONObject orderJson = new JSONObject();
                    orderJson.put("order_id", orderId);
                    originalOrders.put(orderJson);
                }
                // Set whenever an array named newStatus exists, whether or not the id was added to
                // it.
                deleted = true;
            } else {
                removeOrderIdFromArray(orderId, originalOrders, true);
            }
        }
        boolean contains = false;
        for (int i = 0; i < ORDER_STATUS_KEYS.length; i++) {
            if (ORDER_STATUS_KEYS[i].equals(newStatus)) {
                contains = true;
                break;
            }
        }
        if (!deleted && contains) {
            JSONArray anotherArray = new JSONArray();
            JSONObject orderJson = new JSONObject();
            orderJson.put("order_id", orderId);
            anotherArray.put(orderJson);
            orders.put(newStatus, anotherArray);
        }
        preferenceManager.saveOrders(orderType, orders.toString());
    }

    /**
     * Looks for the first entry whose order_id equals orderId. With needRemoved false it is a
     * contains check, returning true if found and false if not. With needRemoved true it removes
     * the entry and returns true, and it also returns true when nothing matched. Any exception,
     * such as an entry without order_id, returns false, and entries after it are not checked.
     */
    public static boolean removeOrderIdFromArray(String orderId, JSONArray jsonArray, boolean needRemoved) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("order_id").equals(orderId)) {
                    if (!needRemoved) {
                        return true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        jsonArray.remove(i);
                        return true;
                    } else {
                        Field valuesField = JSONArray.class.getDeclaredField("values");
                        valuesField.setAccessible(true);

                        List list = (List) valuesField.get(jsonArray);
                        if (i >= list.size()) {
                            return true;
                        }
                        list.remove(i);
                        return true;
                    }
                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
            return false;
        }
        return needRemoved;
    }

    /**
     * Returns true only for pending entries on a platform whose setting is on. The eat-in setting
     * covers both weixin_eat_in and koubei, and each other setting covers its one platform. tao
     * and phone_order have no setting here and always give false.
     */
    private static boolean isAutoAcceptable(boolean enableAutoAcceptMeiTuan, boolean enableAutoAcceptEle, boolean enableAutoAcceptEb, boolean enableAutoAcceptJd, boolean enableAutoAcceptEatIn, boolean enableAutoAcceptWechat, String type, boolean isNeedAutoPending) {
        boolean isNeedAutoConfirm = false;
        if(isNeedAutoPending) {
            if (enableAutoAcceptEatIn && (type.equals("weixin_eat_in") || type.equals("koubei"))) {
                isNeedAutoConfirm = true;
            } else if (enableAutoAcceptMeiTuan && type.equals("meituan")) {
                isNeedAutoConfirm = true;
            } else if (enableAutoAcceptEle && type.equals("eleme")) {
                isNeedAutoConfirm = true;
            } else if (enableAutoAcceptJd && type.equals("jd")) {
                isNeedAutoConfirm = true;
            } else if (enableAutoAcceptEb && type.equals("eb")) {
                isNeedAutoConfirm = true;
            } else if (enableAutoAcceptWechat && type.equals("weixin")) {
                isNeedAutoConfirm = true;
            }
        }
        return isNeedAutoConfirm;
    }
}
