package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.util.Pair;
import androidx.annotation.WorkerThread;
import com.ixsalia.AuditStatusManager;
import com.ixsalia.PayResultHelper;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.config.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.tablemodel.ProductUnitModel;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.db.util.DbLogger;
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences;
import com.ixsalia.dualscreenadvert.utils.DeviceInfo;
import com.ixsalia.entity.VipTempEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.util.AliLogUtils;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.common.JsonUtils;
import com.ixsalia.util.common.TextUtil;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.logger.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.wallet.WalletService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商业流水 逻辑控制类
 */
public class PosControl {

    public static void initProductUnit() {
        ProductUnitModel productUnitModel = new ProductUnitModel(RootApplication.getApplication());
        try {
            // Units are fetched only while the local table has no special units, so this runs once
            // per fresh database.
            if (productUnitModel.getSpecialUnits().isEmpty()) {
                HashMap<String, Object> key = new HashMap<>();
                NetworkClient HClient = new NetworkClient();
                String urlStr = ServerUrls.INSTANCE.listProductUnits();
                JSONObject jsonObject2 = HClient.toJson(key);
                String resultStr = HClient.post(jsonObject2, urlStr,1);
                OperationResult result = parseStr(resultStr);
                if (result.isSuccess && !StringUtils.isNull(result.message)) {
                    ArrayList<ProductUnitEntity> productUnitEntities = new ArrayList<>();
                    JSONObject object = new JSONObject(result.message);
                    // The response info holds groups under "units", and each group carries its own
                    // "units" array that parseUnits flattens.
                    JSONArray jsonArray = object.getJSONArray("units");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        productUnitEntities.addAll(parseUnits(jsonArray.getJSONObject(i)));
                    }
                    if (productUnitEntities.size() > 0) {
                        productUnitModel.insertUnits(productUnitEntities);
                    }
                }
            }
        } catch (Exception e) {
            // Network and parse failures are swallowed. The local table stays empty, so the next
            // call tries again.
            e.printStackTrace();
        } finally {
            // The model is closed on every path, including after an exception.
            productUnitModel.close();
        }
    }

    public static boolean isNeedBinding() {
        if (AppConfig.getInstance().isBindingExempt()) {
            return false;
        }
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String rapidPayID = ixsaliaPreferenceManager.getRapidPayId();
        String wechatAccount = ixsaliaPreferenceManager.getWechatAccount();
        ixsaliaPreferenceManager.close();
        // Binding is needed only when both the rapid pay id and the WeChat account are empty.
        // Exempt builds never need it.
        return TextUtil.isNull(rapidPayID) && TextUtil.isNull(wechatAccount);
    }

    public static boolean isShowPosMainRapid() {
        return RootApplication.getIxsaliaPreferenceManager().isPosMainRapidEnabled() && isShowRapid();
    }

    public static boolean isShowRapid() {
        if (AppConfig.getInstance().isBindingExempt()) {
            return isShowRapidPay();
        } else {
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String rapidPayID = ixsaliaPreferenceManager.getRapidPayId();
            String wechatID = ixsaliaPreferenceManager.getWechatAccount();
            ixsaliaPreferenceManager.close();
            // True when neither id is set, or when both are set and equal. If only one is set, or
            // they differ, the result is false.
            return (TextUtil.isNull(rapidPayID) && TextUtil.isNull(wechatID))
                    || (!(TextUtil.isNull(rapidPayID) || TextUtil.isNull(wechatID)) && ObjectUtils.equals(rapidPayID, wechatID));
        }
    }

    /**
     * 是否允许微信支付和快捷支付
     */
    public static boolean isShowRapidPay() {
        return PayTypeHelper.isShowRapidPay();
    }

    /**
     * 是否显示“升级个体工商户”的Dialog
     */
    public static boolean isShowUpgradeToIndividualMerchantDialog() {
        if (!RootApplication.getIxsaliaPreferenceManager().isUpgradeToIndividualMerchantEnabled()) {
            return false;
        }
        long firstLoginTime = RootApplication.getIxsaliaPreferenceManager().getFirstLoginTime();
        if (firstLoginTime > 0) {//每次都判断现在的时间和第一次登录的时间
            long lastShowDialogTime = RootApplication.getIxsaliaPreferenceManager().getUpgradeDialogNextTime();
            // The dialog is suppressed if the clock reads earlier than the first login, or until
            // the stored next time has passed.
            if (System.currentTimeMillis() < firstLoginTime || System.currentTimeMillis() <= lastShowDialogTime) {
                return false;
            }
            long nowTime = getNowTime();
            // Whole days since first login, rounded down. For example, 3 days and 20 hours gives
            // 3, and the dialog shows only if the configured list contains "3".
            long dateDvalue = (nowTime - firstLoginTime) / (1000 * 60 * 60 * 24);
            String weekJson = RootApplication.getIxsaliaPreferenceManager().getUpgradeDialogDays();
            if (!TextUtil.isNull(weekJson)) {
                try {
                    boolean isShow = false;
                    JSONArray jsonArray = new JSONArray(weekJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // List entries are strings parsed to ints. The loop stops at the first
                        // match, because a later mismatch would reset isShow.
                        isShow = dateDvalue == TextUtil.parseInt(jsonArray.getString(i));
                        if (isShow) {
                            break;
                        }
                    }
                    if(isShow){//当天需要展示,进行进行刷新操作
                        // Pushing the next allowed time a day ahead keeps the dialog to at most
                        // once per matching day.
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeDialogNextTime(nowTime + (1000 * 60 *60 *24));
                    }
                    return isShow;//对比失败则返回false不弹窗
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else {
            // On the first call no login time is stored yet. That time is recorded now, the dialog
            // is shown at once, and it is held back for one day.
            long nowTime = getNowTime();
            RootApplication.getIxsaliaPreferenceManager().setFirstLoginTime(nowTime);//设置初始化时间
            RootApplication.getIxsaliaPreferenceManager().setUpgradeDialogNextTime(nowTime + (1000 * 60 *60 *24));
            return true;
        }
    }

    /**
     * 解析商铺和vip信息
     */
    private static void parseShopVipInfo(String str) {
        // getLong and getJSONObject throw on a missing key, and the catch skips every step after
        // that point. A response without delay_time still saves the expiry values but leaves the
        // delay values unchanged.
        try {
            JSONObject result = new JSONObject(str);
            long vipExpireTime = result.getLong("vip_expire_time");      // 商铺vip过期时间，单位秒
            // A missing storage_expire_time defaults to -1, so the order quantity check below
            // treats it as allowed.
            long storageExpireTime = result.optLong("storage_expire_time", -1);       // 订单数量限制时间，单位秒
            long currentTimestamp = result.getLong("current_timestamp"); // 服务器当前时间戳，单位秒
            long expireTimestamp = result.getLong("expire_timestamp");   // 每次登陆后的过期的时间戳，单位秒
            TimeIntervalSingle.INSTANCE.setCurrentTimestamp(currentTimestamp);
            TimeIntervalSingle.INSTANCE.setShopVipExpireTime(vipExpireTime); // 本地保存时间不转换
            OrderQuantityLimitManager.INSTANCE.setLimitThreshold(storageExpireTime); // 本地保存时间不转换
            // All timestamps here are in seconds and are stored unconverted. A negative expiry
            // means no limit. For example, vip_expire_time -1 counts as VIP, and current 1000
            // against expiry 999 does not.
            TimeIntervalSingle.INSTANCE.setShopVip(vipExpireTime < 0 || (currentTimestamp <= vipExpireTime));
            OrderQuantityLimitManager.INSTANCE.setAllowed(storageExpireTime < 0 || currentTimestamp <= storageExpireTime);
            // The stored shop id is replaced only while it is still "-1"; a shop id that is
            // already registered is never overwritten from the server response.
            if("-1".equals(RootApplication.getIxsaliaPreferenceManager().getShopId())){ // 获取不到注册的shopId
                JSONObject shop_info = result.getJSONObject("shop_info");
                long shopId = shop_info.getLong("id");
                RootApplication.getIxsaliaPreferenceManager().setShopId(shopId + "");
            }


            // 保存数据在偏好设置
            RootApplication.getIxsaliaPreferenceManager().setShopVipExpireTime(vipExpireTime);
            RootApplication.getIxsaliaPreferenceManager().setServerCurrentTime(currentTimestamp);
            RootApplication.getIxsaliaPreferenceManager().setLastServerTime(currentTimestamp);
            RootApplication.getIxsaliaPreferenceManager().setStorageExpireTime(storageExpireTime);
            RootApplication.getIxsaliaPreferenceManager().setExpireTimestamp(expireTimestamp);
            // 解析延迟时间
            JSONObject delay_time = result.getJSONObject("delay_time");
            int minDelay = delay_time.getInt("minDelay");
            int maxDelay = delay_time.getInt("maxDelay");
            // 保存延迟时间
            TimeIntervalSingle.INSTANCE.setMinDelay(minDelay);
            TimeIntervalSingle.INSTANCE.setMaxDelay(maxDelay);
            RootApplication.getIxsaliaPreferenceManager().setMinDelay(minDelay);
            RootApplication.getIxsaliaPreferenceManager().setMaxDelay(maxDelay);

        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    /**
     * 解析结果并返回operationResult
     */
    public static OperationResult parseStr(String resultStr) {
        // Null or empty input, malformed JSON, or a missing "result", "code" or "info" key all
        // give (false, 0, "").
        if (StringUtils.isNull(resultStr))
            return new OperationResult(false, 0, "");
        try {
            JSONObject obj = new JSONObject(resultStr);
            OperationResult operationResult = new OperationResult(obj.getBoolean("result"), obj.getInt("code"), obj.getString("info"));

            return operationResult;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OperationResult(false, 0, "");
    }

    /**
     * 解析unit
     */
    private static ArrayList<ProductUnitEntity> parseUnits(JSONObject object) throws JSONException {
        JSONArray jsons = object.getJSONArray("units");
        ArrayList<ProductUnitEntity> units = new ArrayList<>();
        for (int i = 0; i < jsons.length(); i++) {
            JSONObject json = jsons.getJSONObject(i);
            // Units with id 0 are skipped. isDefault is read as a string and then parsed to an
            // int.
            if (json.getLong("id") != 0) {
                ProductUnitEntity entity = new ProductUnitEntity(json.getLong("id"),
                        json.getString("name"),
                        json.getInt("type"),
                        StringUtils.parseInt(json.getString("isDefault")));
                units.add(entity);
            }
        }
        return units;
    }

    public static void print(PosActivitySettementEntity settlementEntity) {
        if (!RootApplication.getIxsaliaPreferenceManager().isAutoPrintSettlement()) {
            return;
        }

        Thread settlementPrintTask;
        // Delivery info is looked up only when table numbers are present. The printer helper is
        // closed before the print thread starts.
        if (hasPendingOrder(settlementEntity) && settlementEntity.tableNumbers != null) {
            DeliveryInfoEntity deliveryInfoEntity;
            OrderPrinter orderPrinter = new OrderPrinter(RootApplication.getApplication());
            deliveryInfoEntity = orderPrinter.queryDeliveryInfo(settlementEntity.tableNumbers);
            orderPrinter.close();
            settlementPrintTask = new SettlementPrintTask(RootApplication.getApplication(), settlementEntity, deliveryInfoEntity);
        } else {
            settlementPrintTask = new SettlementPrintTask(RootApplication.getApplication(), settlementEntity);
        }
        // Printing runs on its own thread, so this returns without waiting for the printer.
        settlementPrintTask.start();
    }

    /**
     * 会员充值
     *
     * @param vipTempEntity 会员数据
     */
    public static void printVip(VipTempEntity vipTempEntity) {
        ReceiptPrinter2 receiptPrinter = ReceiptPrinter2.getInstance(RootApplication.getApplication());
        String memberName = vipTempEntity.getName();
        if (ToastUtil.shouldMaskMemberName(RootApplication.getApplication())) {
            // The name is masked only when the setting asks for it. Phone and card are always
            // masked in the middle.
            memberName = StringUtils.replaceFirstCharacter(memberName, "*");
        }
        String phoneNumber = vipTempEntity.getPhone();
        phoneNumber = StringUtils.maskMiddle(phoneNumber, "******");
        String vipCard = vipTempEntity.getVipCard();
        vipCard = StringUtils.maskMiddle(vipCard, "******");
        receiptPrinter.printToAllPrinters(receiptPrinter.buildChargeReceipt(new Date(System.currentTimeMillis()),
                memberName, phoneNumber, vipCard, vipTempEntity.getBalance(), vipTempEntity.getChargeAmount(),
                vipTempEntity.getChargeGrantAmount(), null, vipTempEntity.getPayName()));
    }

    /**
     * 批量删除产品后产生日志
     */
    public static void productAllDeleteOperationLog(ArrayList<PosActivityProductEntity> posActivityProductEntities, int operationTag) {
        // Bulk deletion logs only for tags 0, 2 and 3, and single deletion logs only for 1, 2 and
        // 3, so tag 1 is never logged here. An empty list still logs empty names and "[]".
        if (operationTag == 0 || operationTag == 2 || operationTag == 3) {
            JSONArray logDetailArray = new JSONArray();
            StringBuilder names = new StringBuilder();
            for (PosActivityProductEntity entity : posActivityProductEntities) {
                Pair<String, JSONObject> deleteProductInfo = getDeleteProductInfo(entity);
                logDetailArray.put(deleteProductInfo.second);
                if (names.length() > 0) {
                    // Product names are joined with a backtick, for example "A`B`C".
                    names.append("`");
                }
                names.append(deleteProductInfo.first);
            }
            AliLogUtils.logOperation(0, operationTag, names.toString(), logDetailArray.toString());
        }
    }

    /**
     * 删除产品后产生日志
     */
    public static void productDeleteOperationLog(PosActivityProductEntity entity, int operationTag) {
        if (operationTag == 1 || operationTag == 2 || operationTag == 3) {
            Pair<String, JSONObject> deleteProductInfo = getDeleteProductInfo(entity);
            JSONArray logDetailArray = new JSONArray();
            logDetailArray.put(deleteProductInfo.second);
            AliLogUtils.logOperation(0, operationTag, deleteProductInfo.first, logDetailArray.toString());
        }
    }

    /**
     * @param productId 商品id
     */
    public static LqkResponse queryProductStock(String productId) {
        try {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String username = preferenceManager.getUserName(); // 用户名
            String password = preferenceManager.getPassword(); // 用户登录密码
            String shopId = preferenceManager.getShopId();
            // Preferences are read and closed before the network call. Any failure returns (false,
            // 0, "").
            preferenceManager.close();
            JSONObject params = new JSONObject();
            params.put("username", username);
            params.put("password", password);
            params.put("version", 1.0);
            params.put("shop_id", shopId);
            params.put("product_id", productId);
            LqkResponse productJson = HttpRequestHelper.INSTANCE.postEncryptedEntity(params.toString(), ServerUrls.INSTANCE.stockQuery(), 1);
            return productJson;

        } catch (Exception e) {
            e.printStackTrace();
            return new LqkResponse(false, 0, "");
        }
    }

    /**
     * 注册钱包
     */
    public static void registerWallet() {
        if (AppConfig.getInstance().isWalletCallbackMode()) {
            PayResultHelper.registerWallet(RootApplication.getApplication(), new PosWalletRegisterCallback());
        }else {
            //注册钱包
            Schedulers.Cwa().scheduleDirect(() -> {
                WalletService.registerWallet();
                AuditStatusManager.INSTANCE.syncAuditStatus(true);
                AuditStatusManager.INSTANCE.syncAuditStatus(false);
                getSupportUpgradeToIndividualMerchant();
            });
        }
    }

    /**
     * 请求交易信息
     */
    public static LqkResponse requestDealInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            params.put("version", "1");
            // The shop id is sent under both "shop_id" and "shopid".
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String response = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(),
                    ServerUrls.INSTANCE.channelInfo(), 1);
            // Whatever text comes back is wrapped as a success. Only an exception gives a
            // different result.
            return new LqkResponse(true, 0, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other requests here, failure returns null, so callers must check for it.
        return null;
    }

    /**
     * 获取服务器记录日志开关
     */
    @WorkerThread
    public static void requestLog() {
        try {
            DbLogger.INSTANCE.log("requestLog", "start");
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            HashMap<String, String> params = new HashMap<>();
            AppLogger.INSTANCE.info("request_shopid",shopId);
            params.put("shopid", shopId);
            params.put("shop_id", shopId);
            params.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            params.put("auth_type", "0");
            params.put("version", "2");
            String sResultLog = HttpUtil.postForm(ServerUrls.INSTANCE.getLog(),
                    RootApplication.getApplication().getApplicationContext(), params);
            AppLogger.INSTANCE.info("sResultLog", sResultLog);
            HashMap result = JsonUtils.toMap(sResultLog);
            if (result != null && result.containsKey("open_log")) {
                RootApplication.getIxsaliaPreferenceManager().setOpenLog(ToastUtil.parseInt(String.valueOf(result.get("open_log"))) == 1);
                // If open_log is present but min_number is absent, parsing "null" throws. The
                // open_log flag is already saved by then, but the min number settings are not.
                Long min_number = Long.parseLong("" + result.get("min_number"));
                // A min number of 0 turns on uploading all logs.
                RootApplication.getIxsaliaPreferenceManager().setUploadAllLogs(min_number == 0);
                RootApplication.getIxsaliaPreferenceManager().setLogMinNumber(min_number);
            }
            DbLogger.INSTANCE.log("requestLog", "end");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取shop信息
     */
    @WorkerThread
    public static LqkResponse requestShopSetting(String shopId) {
        try {
            JSONObject params = new JSONObject();
            params.put("shop_id", shopId);
            params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            params.put("version", "1");
            params.put("upgrade_expire", "1");
            LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedEntity(params.toString(), ServerUrls.INSTANCE.shopSetting(), 1);
            TrackLogger.INSTANCE.writeLog("requestShopSetting", response.toString());
            if (response.getIsSuccess()) {
                RootApplication.getIxsaliaPreferenceManager().setShopSettingSuccess(true);
                JSONObject jsonObject = new JSONObject(response.getMessage());
                String base = jsonObject.getString("base");
                // This must run before the isAllowed check below, because parseShopVipInfo is what
                // sets the allowed flag from storage_expire_time.
                parseShopVipInfo(base);
                MemberSettings.getInstance().saveMemberInfo(jsonObject.getString("member"));
                if (!OrderQuantityLimitManager.INSTANCE.isAllowed()) {
                    // 查询订单数量限制
                    if (!OrderQuantityLimitManager.INSTANCE.queryOrderLimit().getLqkResponse().isSuccess()) {
                        return response;
                    }
                } else {
                    // The preference is set to true only when the parsed limit allows orders. A
                    // failed request sets both flags to false.
                    RootApplication.getIxsaliaPreferenceManager().setOrderQuantityAllowed(true);
                }
            } else {
                RootApplication.getIxsaliaPreferenceManager().setShopSettingSuccess(false);
                RootApplication.getIxsaliaPreferenceManager().setOrderQuantityAllowed(false);
            }
            return response;
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            // Any exception, including malformed JSON in the message, becomes a failed response
            // carrying the exception text.
            return new LqkResponse(false, 0, e.getMessage());
        }
    }

    /**
     * 初始化店铺信息同步到服务器
     */
    @SuppressLint("CheckResult")
    public static void sendShopInfoToServer() {
        ShopModel model = new ShopModel(RootApplication.getApplication());
        // Shop info is read from the database even when there is no network, and the model is
        // closed before the request.
        ShopModel.ShopInfo2 shopInfo = model.getShopInfo();
        model.close();

        if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {//有网络
            HashMap<String, Object> keyMap = new HashMap<>();
            keyMap.put("id", shopInfo._id + "");
            keyMap.put("name", shopInfo.shopName);
            // Address parts are joined with no separator.
            keyMap.put("address", shopInfo.province + shopInfo.city + shopInfo.district + shopInfo.shopAddress);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shopName", shopInfo.shopName);
                jsonObject.put("shopType", shopInfo.shopType);
                jsonObject.put("industryID", shopInfo.shopIndustrys);
                jsonObject.put("province", shopInfo.province);
                jsonObject.put("city", shopInfo.city);
                jsonObject.put("area", shopInfo.district);
                jsonObject.put("address", shopInfo.shopAddress);
                jsonObject.put("uniqueNumber", DeviceInfo.INSTANCE.getCachedDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            keyMap.put("data", jsonObject);
            NetworkClient HClient = new NetworkClient();
            // The post runs on Schedulers.Cwa(), and the result is handled on the main thread.
            r.a(
                    () -> {
                        String urlStr = ServerUrls.INSTANCE.updateShop();
                        JSONObject jsonObject2 = HClient.toJson(keyMap);
                        return HClient.post(jsonObject2, urlStr, 1);
                    })
                    .b(Schedulers.Cwa())
                    .a(AndroidSchedulers.mainThread()).a(response -> {
                AppLogger.INSTANCE.logObject("shop_info_init_send", response);
                if (!StringUtils.isNull(response)) {
                    JSONObject resultJson = new JSONObject(response);
                    // Only an "sResult" of "success" marks the info as sent.
                    if (resultJson.has("sResult") && resultJson.get("sResult").toString().equals("success")) {
                        DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                        String deviceId = databaseSettings.getDeviceId();
                        databaseSettings.close();
                        // The flag key combines both device ids, so a change in either one clears
                        // the sent mark.
                        String sendSuccessKey =  DeviceInfo.INSTANCE.getCachedDeviceId() + "_" + deviceId + "_sendShopInfo";
                        AdvertPreferences.INSTANCE.putBoolean2(sendSuccessKey, true, true);
                    }
                }
            }, error -> {
                AppLogger.INSTANCE.errorMessage(error.getMessage());
            });
        }
    }

    /**
     * 向中国移动发送店铺活跃数据
     */
    public static void sendStoreActivityStatistics(String currentDateStrYYYYMMDD) {
        // The class lock keeps concurrent calls from reporting the same day twice.
        synchronized (PosControl.class) {
            if (!AppConfig.getInstance().isChinaMobile()) { // 不是中国移动
                return;
            }

            if (TextUtil.isNull(RootApplication.getIxsaliaPreferenceManager().getChinaMobileLinkId())) {
                return;
            }

            long dbDateTime = RootApplication.getIxsaliaPreferenceManager().getLastStoreActivityReportTime();
            long nowDateTime = getStartOfDayTimestamp();
            // The stored time equals this value only after a successful report today, so the
            // report goes out at most once per day.
            if(nowDateTime == dbDateTime) return;

            if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {//有网络
                try {
                    IxsaliaPreferenceManager ixsaliaPreferenceManager =
                            new IxsaliaPreferenceManager(RootApplication.getApplication());
                    String userName = ixsaliaPreferenceManager.getUserName();
                    String shopId = ixsaliaPreferenceManager.getShopId();
                    ixsaliaPreferenceManager.close();
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("user_name", userName);
                    jsonRequest.put("version", 1.0);
                    jsonRequest.put("shop_id", shopId);
                    if (RootApplication.getIxsaliaPreferenceManager().isCloudDesktop()) {
                        jsonRequest.put("device_type", "cloud_desktop");
                    }
                    jsonRequest.put("industry", PosConfig.nSqlIndustryType);
                    JSONObject reportParams = getStoreActivityStatisticsJson(shopId, currentDateStrYYYYMMDD,
                            "retail");
                    jsonRequest.put("reportParams", reportParams);
                    LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedTracked(jsonRequest.toString(),
                            ServerUrls.INSTANCE.hyAccountReport(), 1, false);
                    if (!TextUtil.isNull(response.getMessage()) && new JSONObject(response.getMessage()).getBoolean("result")) {
                        // The report time is saved only when the server returns result true. Any
                        // failure leaves it unchanged, so the next call retries.
                        RootApplication.getIxsaliaPreferenceManager().setLastStoreActivityReportTime(nowDateTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
