package com.ixsalia.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.codec.Md5Util;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.constants.NumericConstants;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.db.util.DateUtil;
import com.ixsalia.entity.OrderRecord;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.log.AppLogHelper;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.main.poscache.SettleSettingEntity;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.member.setting.bonususagerules.UsageRule;
import com.ixsalia.models.PaymentMethodModel;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.dualscreen.DualScreenImageEntity;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosControl {

    @NonNull
    public static ArrayList<DualScreenImageEntity> getDualScreenUrl(String str) {
        ArrayList<DualScreenImageEntity> arrayList = new ArrayList<>();
        try {
            if (!StringUtils.isNull(str)) {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("idleImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("idleImageList");
                    int imageIndex = 0;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject imageObject = jsonArray.getJSONObject(index);
                        if (imageObject.has("url")) {
                            String url = imageObject.getString("url");
                            if (!StringUtils.isNull(url)) {
                                // Idle images are named pic_N.jpg and order images half_N.jpg.
                                // Each list counts from 0 on its own. The counter advances only
                                // for non-empty URLs, so URLs [a, "", b] become pic_0 and pic_1.
                                arrayList.add(new DualScreenImageEntity(imageIndex, "pic_" + imageIndex + ".jpg", url));
                                imageIndex++;
                            }
                        }
                    }
                }
                if (jsonObject.has("orderImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("orderImageList");
                    int imageIndex = 0;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject imageObject = jsonArray.getJSONObject(index);
                        if (imageObject.has("url")) {
                            String url = imageObject.getString("url");
                            if (!StringUtils.isNull(url)) {
                                arrayList.add(new DualScreenImageEntity(imageIndex, "half_" + imageIndex + ".jpg", url));
                                imageIndex++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
        }
        return arrayList;
    }

    private static long getNowTime() {
        Calendar calendar = Calendar.getInstance();
        // This returns local midnight of the current day, the same value as
        // getStartOfDayTimestamp.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    public static JSONObject getOnlinePayFeeRate() {
        try {
            RootApplication.getApplication();
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            String sxfActivityCheck = ServerUrls.INSTANCE.sxfActivityCheck();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("shop_id", shopId);
            jSONObject.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            jSONObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            jSONObject.put("auth_type", 0);
            jSONObject.put("version", 1.0);
            // Any failure in posting, decrypting or parsing yields an empty JSONObject, never
            // null.
            String response = NetworkUtil.postForString(sxfActivityCheck, NetworkUtil.encodeParams(jSONObject));
            return new JSONObject(CryptoUtil.INSTANCE.decrypt(response));
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
            return new JSONObject();
        }
    }

    public static String getPayTypeName(long payTypeId) {
        // This default name is returned when the lookup throws.
        String name = RootApplication.getApplication().getString(com.ixsalia.db.R.string.industry_type_others);
        try {
            PaymentMethodModel paymentMethodModel = new PaymentMethodModel(RootApplication.getApplication());
            // ids above 10013 are user-defined pay types stored in the database
            name = payTypeId > 10013L ? paymentMethodModel.getPayTypeNameById("" + payTypeId)
                    : PayTypeHelper.getPayTypeNameByCode(payTypeId);
            paymentMethodModel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    static PermissionUserEntity getPermissioinUserEntity() {
        PermissionUserEntity permissionUserEntity = new PermissionUserEntity();
        PermissionChecker permissionChecker = new PermissionChecker(RootApplication.getApplication());
        // Indexes 1 to 5, 7 and 8 are read, so the array needs at least nine entries. Indexes 0
        // and 6 are not used.
        Boolean[] boolArr = permissionChecker.getPermissionFlags();
        permissionChecker.close();
        permissionUserEntity.hasProductPermission = boolArr[1];
        permissionUserEntity.hasDiscountPermission = boolArr[2];
        permissionUserEntity.hasStockPrice = boolArr[3];
        permissionUserEntity.hasReturnPermission = boolArr[4];
        permissionUserEntity.hasGiftPermission = boolArr[5];
        permissionUserEntity.hasPriceChangePermission = boolArr[7];
        permissionUserEntity.hasDeletePermission = boolArr[8];
        permissionUserEntity.isBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRoleId());
        permissionUserEntity.permissionEntity = getUserPermission(permissionUserEntity.isBoss);
        // The product permission from the flag array overrides the one in the permission entity,
        // even the all-true entity built for the boss role.
        permissionUserEntity.permissionEntity.setProductPermission(permissionUserEntity.hasProductPermission);
        return permissionUserEntity;
    }

    public static PosCacheProductEntity getPosCacheProductEntity(String gridSize, int pageCount) {
        PosCacheProductEntity posCacheProductEntity = null;
        try {
            ArrayList<ProductTypeEntity> productTypeList = getProductTypeList();
            // A null or empty type list makes this return null, not an empty entity.
            if (productTypeList != null && !productTypeList.isEmpty()) {
                ProductTypeEntity firstType = productTypeList.get(0);
                boolean noGridSize = StringUtils.isNull(gridSize);
                int pageSize = 16;
                if (!noGridSize) {
                    // grid size is written as "columnsxrows"
                    String[] split = gridSize.split("x");
                    if (split.length == 2) {
                        // For example, "4x5" gives 20 per page. Anything that does not split into
                        // exactly two parts keeps the default of 16.
                        pageSize = StringUtils.parseInt(split[0]) * StringUtils.parseInt(split[1]);
                    }
                }
                RetailProductBusinessModel productService = new RetailProductBusinessModel(RootApplication.getApplication());
                int productCount = productService.getProductCountOfType(firstType.ID) + 1;
                // Only products of the first type are loaded. With a 4x5 grid and 2 pages, the
                // bounds passed are 0 and 39.
                ArrayList<PosProductEntity> products = productService.getProductsOfType(firstType.ID,
                        PosSettings.getInstance().getProductSortMode(), 0, pageSize * pageCount - 1);
                productService.close();
                posCacheProductEntity = new PosCacheProductEntity(productTypeList, productCount, products);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.logException(e);
        }
        return posCacheProductEntity;
    }

    public static Pair<Boolean, ArrayList<HashMap<String, Object>>> getProductInfoByBarcode(String barcode) {
        try {
            RootApplication.getApplication();
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("shop_id", shopId);
            jSONObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            jSONObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            jSONObject.put("barcode", barcode);
            jSONObject.put("version", 1.0);
            LqkResponse post = HttpRequestHelper.INSTANCE.post(jSONObject.toString(),
                    ServerUrls.INSTANCE.getProductInfoByBarcode(), Integer.valueOf(1));
            // The result is (false, empty) for an unsuccessful response, an unparsable message, or
            // any exception. The result is (true, list) otherwise, and the list may be empty.
            if (!post.isSuccess()) {
                return Pair.create(false, new ArrayList<>());
            }
            ArrayList<HashMap<String, Object>> jsonArrayToMapList = JsonUtils.jsonArrayToMapList(post.getMessage());
            if (jsonArrayToMapList == null) {
                return Pair.create(false, new ArrayList<>());
            }
            return Pair.create(true, jsonArrayToMapList);
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
            return Pair.create(false, new ArrayList<>());
        }
    }

    public static ArrayList<ProductTypeEntity> getProductTypeList() {
        try {
            ProductTypeTable productTypeTable = new ProductTypeTable(RootApplication.getApplication());
            ArrayList<ProductTypeEntity> gVector;
            try {
                gVector = productTypeTable.getProductTypes(true, null, true);
            } catch (Throwable queryError) {
                // close quietly so that the query's failure is the one reported
                try {
                    productTypeTable.close();
                } catch (Throwable ignored) {
                }
                throw queryError;
            }
            // The table is closed on both the success path and the failure path.
            productTypeTable.close();
            return gVector;
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
            return null;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @NonNull
    public static HashMap<Long, Double> getSelectProductIdsMap(ArrayList<PosActivityProductEntity> arrayList) {
        HashMap<Long, Double> hashMap = new HashMap<>();
        for (PosActivityProductEntity posActivityProductEntity : arrayList) {
            // Entries with ID 0 never enter the map.
            if (posActivityProductEntity.ID == 0L) {
                continue;
            }
            double salesVolumes = 0.0;
            // This is written as "not below zero" so only negative volumes become 0; a NaN volume
            // passes through unchanged.
            if (!(posActivityProductEntity.getSalesVolumes() < 0.0)) {
                salesVolumes = posActivityProductEntity.getSalesVolumes();
            }
            // Duplicate IDs are summed. For example, entries (5, 2.0), (5, -1.0) and (5, 1.5) give
            // {5: 3.5}.
            if (hashMap.containsKey(posActivityProductEntity.ID)) {
                hashMap.put(posActivityProductEntity.ID, hashMap.get(posActivityProductEntity.ID).doubleValue() + salesVolumes);
                continue;
            }
            hashMap.put(posActivityProductEntity.ID, salesVolumes);
        }
        return hashMap;
    }

    @NonNull
    public static String getSelectProductIdsStr(HashMap<Long, Double> hashMap) {
        StringBuilder sb = new StringBuilder();
        // The result is IDs joined by commas with no spaces, in HashMap iteration order. An empty
        // map gives "".
        for (Map.Entry<Long, Double> entry : hashMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(entry.getKey());
        }
        return sb.toString();
    }

    public static HashMap<String, ProductStockInfoEntity> getServerProductStock(LqkResponse entity, HashMap<Long, Double> hashMap) throws JSONException {
        String message = entity.getMessage();
        JSONArray jSONArray = new JSONArray(message);
        HashMap<String, ProductStockInfoEntity> hashMap2 = new HashMap<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            long productId = jSONObject.getLong("id");
            long parentId = jSONObject.getLong("parent_id");
            // For example, id 12 with parent_id 3 gives the key "12_3".
            String key = productId + "_" + parentId;
            boolean containsKey = hashMap.containsKey(productId);
            boolean containsKey2 = hashMap.containsKey(parentId);
            // Only the first row for each "id_parentId" key is kept; later duplicates are ignored.
            // A row is kept only if the product or its parent is in the selection map.
            if (!hashMap2.containsKey(key) && (containsKey || containsKey2)) {
                // A row that is kept but lacks any of these fields throws JSONException to the
                // caller. No partial map is returned.
                double quantity = jSONObject.getDouble("quantity");
                double parentQuantity = jSONObject.getDouble("parent_quantity");
                double convertRatio = jSONObject.getDouble("convert_ratio");
                boolean hasParent = parentId > 0L;
                double parentSelected = 0.0;
                // A product or parent that is not in the selection map counts as 0 selected.
                double selected = containsKey ? hashMap.get(Long.valueOf(productId)).doubleValue() : 0.0;
                if (containsKey2) {
                    parentSelected = hashMap.get(parentId).doubleValue();
                }
                hashMap2.put(key, new ProductStockInfoEntity(productId, parentId, quantity, parentQuantity, convertRatio,
                        hasParent, selected, parentSelected));
            }
        }
        return hashMap2;
    }

    /**
     * This may read usage rules from the database through BonusRuleDao.
     */
    @WorkerThread
    public static SettleSettingEntity getSettleSettingEntity(boolean z) {
        boolean pointDeductionEnabled = PosSettings.getInstance().isPointDeductionEnabled();
        boolean printReceiptAfterSettle = PosSettings.getInstance().isPrintReceiptAfterSettle();
        boolean openCashBoxAfterSettle = PosSettings.getInstance().isOpenCashBoxAfterSettle();
        boolean memberDiscountEnabled = PosSettings.getInstance().isMemberDiscountEnabled();
        boolean memberPriceEnabled = PosSettings.getInstance().isMemberPriceEnabled();
        double pointDeductionRate = PosSettings.getInstance().getPointDeductionRate();
        // The same cache flag decides where getSpendingCreditList reads rules from, so the mode
        // and the rule list come from the same source.
        int bonusMode = RootApplication.getIxsaliaPreferenceManager().isSpendingCreditsCached()
                ? RootApplication.getIxsaliaPreferenceManager().getCachedBonusRuleType()
                : PosSettings.getInstance().getBonusRuleType();
        ArrayList<UsageRule> spendingCreditList = getSpendingCreditList(bonusMode);
        boolean roundingEnabled = PosSettings.getInstance().isRoundingEnabled();
        boolean wipeZeroEnabled = PosSettings.getInstance().isWipeZeroEnabled();
        boolean tipEnabled = PosSettings.getInstance().isTipEnabled();
        boolean serviceChargeEnabled = PosSettings.getInstance().isServiceChargeEnabled();
        boolean prepaidCardEnabled = PosSettings.getInstance().isPrepaidCardEnabled();
        double serviceChargeRate = PosSettings.getInstance().getServiceChargeRate();
        return new SettleSettingEntity(pointDeductionEnabled, printReceiptAfterSettle, openCashBoxAfterSettle,
                memberDiscountEnabled, memberPriceEnabled, pointDeductionRate, bonusMode, spendingCreditList,
                roundingEnabled, wipeZeroEnabled, tipEnabled, serviceChargeEnabled, prepaidCardEnabled,
                serviceChargeRate, z);
    }

    public static SettleOrderDetail getSettlementOrder(OrderRecord orderRecord) {
        return getSettlementOrder(orderRecord.orderNo, orderRecord.dateTime, orderRecord.amount, orderRecord.remark);
    }

    public static ArrayList<UsageRule> getSpendingCreditList(int bonusRuleType) {
        // When credits are cached, the bonusRuleType argument is ignored.
        if (RootApplication.getIxsaliaPreferenceManager().isSpendingCreditsCached()) {
            return getSpendingCreditsFromCache();
        }
        BonusRuleDao bonusRuleDao = new BonusRuleDao(RootApplication.getApplication());
        ArrayList<UsageRule> usageRules = bonusRuleDao.getUsageRules(bonusRuleType);
        bonusRuleDao.close();
        return usageRules;
    }

    private static ArrayList<UsageRule> getSpendingCreditsFromCache() {
        ArrayList<UsageRule> arrayList = new ArrayList<>();
        try {
            String cachedCredits = RootApplication.getIxsaliaPreferenceManager().getCachedSpendingCredits();
            // An empty or missing cache gives an empty rule list.
            if (TextUtils.isEmpty(cachedCredits)) {
                return arrayList;
            }
            JSONArray jSONArray = new JSONArray(cachedCredits);
            int i = 0;
            while (i < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                double min = jSONObject.getDouble("min");
                double use = jSONObject.getDouble("use");
                i++;
                // rules are numbered from 1
                arrayList.add(new UsageRule(min, use, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static long getStartOfDayTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static JSONObject getStoreActivityStatisticsJson(String str, String str2, String str3) throws Exception {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("deviceType", "POS");
        // The uuid is the lowercase MD5 hex of the device ID, str and the current millis, so it
        // differs on each call.
        jSONObject.put("uuid", Md5Util.md5Hex(SyncHelper.getDeviceID() + str + System.currentTimeMillis())
                .toLowerCase(Locale.ROOT));
        jSONObject.put("eventId", str2);
        jSONObject.put("businessType", str3);
        return jSONObject;
    }

    public static void getSupportUpgradeToIndividualMerchant() {
        // Without a network, no request is sent and the stored upgrade state is left as it was.
        if (NetworkUtil.isNetworkConnected(RootApplication.getApplication())) {
            try {
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String userName = preferenceManager.getUserName();
                // This request uses the login password, while the other requests in this class use
                // getPassword.
                String password = preferenceManager.getLoginPassword();
                int businessMode = preferenceManager.getBusinessMode();
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                JSONObject request = new JSONObject();
                request.put("user_name", userName);
                request.put("password", password);
                request.put("auth_type", businessMode);
                request.put("version", 1.0);
                request.put("shop_id", shopId);
                String response = HttpRequestHelper.INSTANCE.postEncryptedText(request.toString(),
                        ServerUrls.INSTANCE.checkSxfAccountInfo(), Integer.valueOf(1));
                if (!com.ixsalia.util.toast.StringUtils.isNull(response)) {
                    TrackLogger.INSTANCE.trackInfoLog("CHECK_ACCOUNT_INFO", response);
                    JSONObject result = new JSONObject(response);
                    // Preferences are written in sequence. A field missing partway through throws,
                    // leaving the earlier values saved and the later ones unchanged.
                    boolean needUpgrade = result.getBoolean("needUpgrade");
                    RootApplication.getIxsaliaPreferenceManager().setNeedUpgradeToIndividualMerchant(needUpgrade);
                    int merchantType = result.getInt("merchantType");
                    RootApplication.getIxsaliaPreferenceManager().setMerchantType(merchantType);
                    boolean isPaid = result.getBoolean("isPaid");
                    // isPaid is stored inverted, as the unpaid flag.
                    RootApplication.getIxsaliaPreferenceManager().setUpgradeUnpaid(!isPaid);
                    JSONObject upgradeInfo = result.getJSONObject("upgradeInfo");
                    // A missing key stores an empty string, which clears any value saved earlier.
                    if (upgradeInfo.has("time")) {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeTime(upgradeInfo.getString("time"));
                    } else {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeTime("");
                    }
                    if (upgradeInfo.has("url")) {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeUrl(upgradeInfo.getString("url"));
                    } else {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeUrl("");
                    }
                    if (upgradeInfo.has("tips")) {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeTips(upgradeInfo.getString("tips"));
                    } else {
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeTips("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static PermissionEntity getUserPermission(boolean isBoss) {
        OrderPrinter orderPrinter = new OrderPrinter(RootApplication.getApplication());
        IxsaliaPreferenceManager instance = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String userId = instance.getUserId();
        String shopId = instance.getShopId();
        instance.close();
        // The boss role gets an all-true entity without querying OrderPrinter.
        PermissionEntity permissionEntity = isBoss ? new PermissionEntity(true, true, true, true, true, true, true, true)
                : orderPrinter.getUserPermission(userId, shopId, false);
        orderPrinter.close();
        return permissionEntity;
    }

    public static Pair<Boolean, Boolean> hasDualScreenUrl(String str) {
        boolean hasOrderImage = false;
        boolean hasIdleImage = false;
        try {
            if (!com.ixsalia.util.toast.StringUtils.isNull(str)) {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("idleImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("idleImageList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject imageObject = jsonArray.getJSONObject(i);
                        // This uses the same non-empty URL rule as getDualScreenUrl, so both
                        // methods agree on whether a list has images.
                        if (imageObject.has("url") && !com.ixsalia.util.toast.StringUtils.isNull(imageObject.getString("url"))) {
                            hasIdleImage = true;
                            break;
                        }
                    }
                }
                if (jsonObject.has("orderImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("orderImageList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject imageObject = jsonArray.getJSONObject(i);
                        if (imageObject.has("url") && !com.ixsalia.util.toast.StringUtils.isNull(imageObject.getString("url"))) {
                            hasOrderImage = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
        }
        // The first element is the idle flag and the second is the order flag. This is the reverse
        // of the order in which the locals are declared.
        return Pair.create(hasIdleImage, hasOrderImage);
    }

    private static boolean hasPendingOrder(PosActivitySettementEntity posActivitySettementEntity) {
        // An empty product list gives false.
        for (PosActivityProductEntity productEntity : posActivitySettementEntity.productList) {
            if (productEntity.isFromPendingOrder()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasReturnAuthority(Context context) {
        UserModel userModel = new UserModel(context);
        String userId = RootApplication.getIxsaliaPreferenceManager().getUserId();
        ArrayList<UserEntity> users = userModel.getUsersById(userId);
        // This is true only when exactly one user row matches and its ID equals the parsed current
        // user ID.
        boolean hasAuthority = users.size() == 1 && users.get(0).getID() == StringUtils.parseLong(userId);
        userModel.close();
        return hasAuthority;
    }

    public static void initAiScaleInfo() {
        try {
            TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 开始initAiScaleInfo. 当前时间: " + DateUtil.getCurrentTimeText());
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            jSONObject.put("sn", AppLogHelper.INSTANCE.getDeviceSn(RootApplication.getApplication()));
            String postEncryptedText = HttpRequestHelper.INSTANCE.postEncryptedText(jSONObject.toString(),
                    ServerUrls.INSTANCE.getAiScaleLimit(), Integer.valueOf(1));
            TrackLogger.INSTANCE.trackInfoLog("initAiScaleInfo", postEncryptedText);
            // An empty response returns without changing preferences and without writing the end
            // log.
            if (StringUtils.isNull(postEncryptedText)) {
                return;
            }
            JSONObject result = new JSONObject(postEncryptedText);
            // When result is false, nothing is stored, but the end log is still written.
            if (result.getBoolean("result")) {
                JSONObject data = result.getJSONObject("data");
                RootApplication.getIxsaliaPreferenceManager().setAiScaleOpen(data.getBoolean("isOpen"));
                RootApplication.getIxsaliaPreferenceManager().setAiScaleRegisteredAndActive(data.getBoolean("isRegisteredAndActive"));
                // Test mode is stored as the inverse of prodMode.
                RootApplication.getIxsaliaPreferenceManager().setAiScaleTestMode(!data.getBoolean("prodMode"));
                // An absent aiType falls back to the default type.
                int optInt = data.optInt("aiType", NumericConstants.INSTANCE.getDefaultAiType());
                RootApplication.getIxsaliaPreferenceManager().setAiScaleType(optInt);
                // The activeCode is stored under the matching type only. Any other type stores no
                // code.
                if (optInt == NumericConstants.INSTANCE.getYuanMangAiType()) {
                    RootApplication.getIxsaliaPreferenceManager().setYuanMangSnCode(data.getString("activeCode"));
                    RootApplication.getIxsaliaPreferenceManager().setYuanMangTenant(data.getString("tenantCode"));
                } else if (optInt == NumericConstants.INSTANCE.getChuangZhiLianAiType()) {
                    RootApplication.getIxsaliaPreferenceManager().setChuangZhiLianSnCode(data.getString("activeCode"));
                }
            }
            TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 结束initAiScaleInfo. 当前时间: " + DateUtil.getCurrentTimeText());
        } catch (Exception e) {
            TrackLogger.INSTANCE.logException(e);
            // Any failure, including one after some preferences were already written, forces test
            // mode on.
            RootApplication.getIxsaliaPreferenceManager().setAiScaleTestMode(true);
            e.printStackTrace();
        }
    }
}
