package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.ixsalia.appconfig.AppConfig;
import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.constants.NumericConstants;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.pinyin.PinyinConverter;
import com.ixsalia.db.prefs.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.db.util.SyncTableUtil;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.dualscreenadvert.entity.ShopInfo;
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences;
import com.ixsalia.dualscreenadvert.utils.DeviceInfo;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.imageload.ProductImageCacheTask;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.poscache.ProductSettingEntity;
import com.ixsalia.main.poscache.ProductTypeSettingEntity;
import com.ixsalia.meituan.R;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.print.selflabel.download.TemplateDownloadTask;
import com.ixsalia.product.ai.uiimage.UiImageDatabase;
import com.ixsalia.product.ai.uiimage.entity.UiImageEntity;
import com.ixsalia.setting.AiDataFileHelper;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.r;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosControl {
    /**
     * An explicitly saved default wins. Otherwise rapid pay, when shown, gives 10022, and
     * everything else falls back to 10001. That is also the fallback passed to the getter.
     */
    public static long getDefaultPayTypeID() {
        final IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
        if (ixsaliaPreferenceManager.isDefaultPayTypeSet()) {
            return ixsaliaPreferenceManager.getDefaultPayTypeId(10001L);
        } else if (PosControl.isShowRapidPay()) {
            return 10022L;
        } else {
            return 10001L;
        }
    }

    @WorkerThread
    public static void appendCreatePosSettingEntity(@Nullable PosSettingEntity posSettingEntity) {
        RootApplication.refreshCachedFlag();
        // Uses a rule holder built from a default factory key.
        posSettingEntity.setAttributePriceRuleSetting(new AttributePriceRuleFactory().createHolder(
                new AttributePriceRuleFactory.RuleFactoryKey()).build());
        // Stores the default product type ID that appendStartPosSettingEntity later reads for the
        // new-default-type check.
        posSettingEntity.setDefaultProductTypeID(ToastUtil.getDefaultProductTypeID());
        posSettingEntity.setScaleProductRange(com.ixsalia.db.PosSettings.getInstance().getScaleProductRange());
    }

    /**
     * 封装POS设置
     */
    @WorkerThread
    public static void appendStartPosSettingEntity(@Nullable PosSettingEntity posSettingEntity) {
        posSettingEntity.setProductWeightExtraSetting(com.ixsalia.db.PosSettings.getInstance().getProductWeightExtraSetting());
        posSettingEntity.setWeightExtraValue(com.ixsalia.db.PosSettings.getInstance().getWeightExtraValue());
        final IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
        posSettingEntity.setSkipWeightCheck(ixsaliaPreferenceManager.isSkipWeightCheck());
        posSettingEntity.setVoiceMode(com.ixsalia.db.PosSettings.getInstance().getVoiceMode());
        posSettingEntity.setEnableOnlinePromotion(ixsaliaPreferenceManager.isEnableOnlinePromotion());
        posSettingEntity.setDualScreenAdvert(com.ixsalia.db.PosSettings.getInstance().isDualScreenAdvert());
        posSettingEntity.setFirstShowWeightInfo(PosSettings.getInstance().isFirstShowWeightInfo());
        posSettingEntity.setCartProductNameTextSize(StringUtils.parseInt(PosSettings.getInstance().getCartProductNameTextSize()));
        posSettingEntity.setBarcodeScaleWeightUnitId(PosSettings.getInstance().getBarcodeScaleWeightUnitId());
        posSettingEntity.setHasNetworkMode(PosSettings.getInstance().hasNetworkMode());
        posSettingEntity.setNetworkMode(PosSettings.getInstance().getNetworkMode());
        posSettingEntity.setUpdateVipCoupon(PosSettings.getInstance().getUpdateVipCoupon());
        ProductTypeSettingEntity productTypeSettingEntity =
                new ProductTypeSettingEntity(StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductTypeSettingNumber()),
                        PosSettings.getInstance().getProductTypeSettingMode());
        posSettingEntity.setProductTypeSettingEntity(productTypeSettingEntity);
        final boolean isCanUseAI = ToastUtil.isCanUseAI();//人工智能
        posSettingEntity.setCanUseAI(isCanUseAI);//人工智能
        // Auto-add is forced off whenever AI is unavailable, whatever the stored setting says.
        posSettingEntity.setAutoAddProduct(PosSettings.getInstance().isAutoAddProduct() && isCanUseAI);//是否自动添加商品
        posSettingEntity.setOpenContinuousWeighing(PosSettings.getInstance().isOpenContinuousWeighing());
        posSettingEntity.setOpenQuickPayment(PosSettings.getInstance().isOpenQuickPayment());
        posSettingEntity.setAIStartingRecognitionWeight(StringUtils.parseDouble(PosSettings.getInstance().getAIStartingRecognitionWeight()));
        posSettingEntity.setWeightStabilityCheck(PosSettings.getInstance().isWeightStabilityCheck());
        // Prohibiting sales into negative inventory only takes effect when network mode is 1. It
        // relies on setNetworkMode having run earlier in this method.
        posSettingEntity.setOpenProhibitSellingToNegativeInventory(posSettingEntity.getNetworkMode() == 1 && PosSettings.getInstance().isProhibitSellingToNegativeInventory());

        final SettingTableModel settingTableModel = new SettingTableModel(RootApplication.getApplication());
        posSettingEntity.setOpenPendingOrderEnabled(settingTableModel.isOpenPendingOrder(false));
        // The model is closed right after the single read it serves.
        settingTableModel.close();

        // ====== 会员价 ====================================== start
        posSettingEntity.setOpenMemberPrice(!com.ixsalia.db.PosSettings.getInstance().isMemberPriceDisabled());
        // ====== 会员价 ====================================== end

        // ======= 商品标签 ======= start
        posSettingEntity.setOpenBarcodeScale(com.ixsalia.db.PosSettings.getInstance().isOpenBarcodeScale());//开启电子称
        posSettingEntity.setOpenBarcodeScaleType(com.ixsalia.db.PosSettings.getInstance().getBarcodeScaleType());//电子称格式
        posSettingEntity.setFormatBarcode(com.ixsalia.db.PosSettings.getInstance().getFormatBarcode());//电子称条码格式
        posSettingEntity.setAmountDecimal(com.ixsalia.db.PosSettings.getInstance().getAmountDecimal());//金额小数位数
        posSettingEntity.setWeightDecimal(com.ixsalia.db.PosSettings.getInstance().getWeightDecimal());//重量小数位数
        posSettingEntity.setBarcodeMark(com.ixsalia.db.PosSettings.getInstance().getBarcodeMark());//条码标识
        // ========= 商品标签 ======= end

        // ========= 解锁密码管理 ======= start
        posSettingEntity.setPermissionUserEntity(PosControl.getPermissioinUserEntity());
        // ========= 解锁密码管理 ======= end

        posSettingEntity.setNegativeStockOn(com.ixsalia.db.PosSettings.getInstance().isNegativeStockOn());// 是否开启负库存
        posSettingEntity.setStockOn(RootApplication.getIxsaliaPreferenceManager().isStockOn());// 是否开启库存
        posSettingEntity.setOnlinePaymentMustBeBound(com.ixsalia.db.PosSettings.getInstance().isOnlinePaymentMustBeBound());//强制绑定设置
        posSettingEntity.setAllowOwnDiet(PosSettings.getInstance().isAllowOwnDiet());
        posSettingEntity.setOpenRetailQueryProduct(PosSettings.getInstance().isOpenRetailQueryProduct());
        posSettingEntity.setBPendingOrderPrint(PosSettings.getInstance().isPendingOrderPrint());
        posSettingEntity.setPendingOrderTagPrint(PosSettings.getInstance().isPendingOrderTagPrint());
        posSettingEntity.setMemberOnlyReadCard(PosSettings.getInstance().isMemberOnlyReadCard());
        posSettingEntity.setShowTareZero(PosSettings.getInstance().isShowTareZero());
        posSettingEntity.setHandWeight(com.ixsalia.db.PosSettings.getInstance().isHandWeight());
        posSettingEntity.setSameProductBranchDisplay(com.ixsalia.db.PosSettings.getInstance().isSameProductBranchDisplay());
        posSettingEntity.setShowMemberPrice(PosSettings.getInstance().isShowMemberPrice());
        ProductSettingEntity productSettingEntity =
                new ProductSettingEntity(StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductSettingPrimary()),
                        StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductSettingSecondary()),
                        com.ixsalia.db.PosSettings.getInstance().getProductSettingText());
        posSettingEntity.setProductSetting(productSettingEntity);
        final boolean isOnlineMember = ixsaliaPreferenceManager.isOnlineMember();
        posSettingEntity.setOnlineMember(isOnlineMember);
        posSettingEntity.setSettleSettingEntity(PosControl.getSettleSettingEntity(isOnlineMember));
        posSettingEntity.setOpenDouYinConpon(PosSettings.getInstance().isOpenDouYinCoupon());

        // This reads the default product type ID that appendCreatePosSettingEntity sets. Run that
        // method first, or this check sees whatever value the entity already held. A flag that is
        // already true is never recomputed.
        if (!posSettingEntity.isHasNewDefaultTypeID()) {
            posSettingEntity.setHasNewDefaultTypeID(ToastUtil.isNewDefaultTypeID(posSettingEntity.getDefaultProductTypeID()));
        }

        // Logged last so the entry reflects every field set above.
        TrackLogger.INSTANCE.trackInfoLog("PosSetting", posSettingEntity.toString());
    }

    public static void downloadTagTemplate() {
        // The task starts only while the downloaded flag is still false.
        if (!RootApplication.getIxsaliaPreferenceManager().isTagTemplateDownloaded()) {
            new TemplateDownloadTask(new SelfLabelPrintListener()).execute();
        }
    }

    public static void downloadTagFontsConfiguration() {
        HttpRequestHelper.INSTANCE.getAsync("https://cdn.possoft.example/fonts/pos/font_list.json", new FontListListener());
    }

    public static void downloadNetworkLatencySolutionHint() {
        HttpRequestHelper.INSTANCE.getAsync(
                "https://cdn.possoft.example/posinform/networkdelay.txt", new NetworkLogListener());
    }

    public static void downloadUiImageName() {
        // 版本号检测
        io.reactivex.f.b_2.Cwa().i(() -> {
            // 获取文件版本号
            final String result = HttpRequestHelper.INSTANCE.getString("https://cdn.possoft.example/cdn/item-image-version.txt");
            if (StringUtils.isNull(result)) {
                return;
            }

            // 远程版本号不大于本地缓存的版本号时，不需要下载
            if (RootApplication.getIxsaliaPreferenceManager().getUiImageVersion() >= StringUtils.parseDouble(result)) {
                return;
            }

            String mockResult = HttpRequestHelper.INSTANCE.getString("https://cdn.possoft.example/cdn/item-image.json");
            if (StringUtils.isNull(mockResult)) {
                return;
            }

            // 解析
            try {
                JSONArray jsonArray = new JSONArray(mockResult);
                List<UiImageEntity> list = new ArrayList<>();
                int size = jsonArray.length();

                for (int i = 0; i < size; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // getString throws if "p" is absent. That aborts the whole import through the
                    // outer catch, before any database write.
                    String objectName = object.getString("p");
                    if (objectName == null || objectName.length() == 0) {
                        continue; // 跳过空文件名
                    }

                    int objectNameLength = objectName.length();
                    int lastIndex = objectName.lastIndexOf(".");
                    // lastIndexOf splits at the final dot. "a.b.png" gives name "a.b" and suffix
                    // "png". Names with no dot, or ending in a dot like "apple.", are skipped.
                    if (lastIndex < 0 || objectNameLength == lastIndex + 1) {
                        continue; // 跳过没有后缀的文件名
                    }

                    String fileName = objectName.substring(0, lastIndex);
                    String fileSuffix = objectName.substring(lastIndex + 1);

                    // 解析成拼音实体
                    PinyinConverter.PinyinResult result2 = PinyinConverter.INSTANCE.toPinyinResult(fileName);

                    // 准备就绪，初始化实体直接加到集合
                    list.add(new UiImageEntity(fileName, fileSuffix,
                            result2.getLetterOfJianpin(),
                            result2.getNumberOfJianpin(),
                            result2.getNumberOfQuanpin()
                    ));
                }

                // An empty parse returns before the tables are cleared, so the existing image
                // names stay in place.
                if (list.size() == 0) {
                    return;
                }

                // 开始操作数据库
                final UiImageDatabase database = UiImageDatabase.Companion.getInstance(RootApplication.getApplication());
                if (database != null) {
                    // The old rows are cleared before the insert, so the table holds only the
                    // newly downloaded list.
                    database.clearAllTables();
                    database.uiImageDao().deleteAll();
                    database.uiImageDao().insertAll(list);
                }
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
        });
    }

    private static void failsafe(Double recommendProduct, double realAmount) {
        if (null == recommendProduct) {
            return;
        }
        if (Double.isNaN(recommendProduct) || Double.isInfinite(recommendProduct)) {
            recommendProduct = realAmount;
        }
    }

    public static void downloadImage() {

        // The image cache task starts only while the downloaded flag is still false.
        if (!RootApplication.getIxsaliaPreferenceManager().isProductImageDownloaded()) {
            new ProductImageCacheTask(new ImageLoadListener()).execute();
        }
    }

    /**
     * 删除无效的历史数据
     */
    public static void deleteOldHistoryDbData() {
        io.reactivex.f.b_2.Cwa().i(() -> {
            // 仅当联网时进行
            if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                return;
            }

            // 获取网络时间
            final Long networkDate = com.aliyun.android.util.c_2.Tu();
            if (networkDate == null) {
                return;
            }

            final long currentTimeMillis = System.currentTimeMillis();
            // The cutoff uses the earlier of network time and device time, so a clock that runs
            // ahead cannot widen the purge. The L suffixes keep the math in long: 90 days is
            // 7,776,000,000 ms, which would overflow int.
            final long endTime = Math.min(networkDate, currentTimeMillis) - 90L * 24L * 3600L * 1000L; // 保留三个月数据
            final String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();

            SQLiteDatabase _connection = null;
            try {
                _connection = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
                // All deletes share one transaction. If any step throws, setTransactionSuccessful
                // is skipped and endTransaction in finally rolls back, so no table is left half
                // purged.
                _connection.beginTransaction();

                // Only orders with sIsActive = 'N' are removed. The other tables are purged by the
                // time cutoff and shop id alone.
                SyncTableUtil.INSTANCE.deleteUpToIdWithFilter(_connection, "T_ORDER", endTime, shopId, " and sIsActive = 'N'");
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC_EXT1", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC_HEADER", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_ACCOUNTDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_BPARTNER_CHARGEDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_BPARTNER_CHARGEDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_TEMP_PRODUCTDOC_STATUS_HISTORY", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_TEMP_PRODUCTDOC", endTime, shopId);

                _connection.setTransactionSuccessful();
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            } finally {
                if (_connection != null) {
                    _connection.endTransaction();
                }
            }
        });
    }

    public static void deleteChuangJiAiImage() {
        // 使用创基AI时，删除其缓存的实时图片
        if (RootApplication.getIxsaliaPreferenceManager().getAiSdkType() == NumericConstants.INSTANCE.getFirst()) {
            io.reactivex.f.b_2.Cwa().i(() -> {
                FileUtils.INSTANCE.deleteRecursive(new File(AiDataFileHelper.INSTANCE.getAiModuleDir() + "/realtimeImage"), false);
            });
        }

    }

    /**
     * 创建默认VIP优惠券
     */
    @SuppressLint("CheckResult")
    public static void createDefaultVipCoupon() {
        // 只有联网时才进行
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        // _id and start_time share this timestamp string, so the promotion starts at the moment it
        // is created.
        String meituanId = System.currentTimeMillis() + "";
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        params.put("_id", meituanId);
        params.put("shop_id", shopId);
        params.put("promotion_name", "新会员送余额");
        params.put("promotion_type", 10);
        params.put("start_time", meituanId);
        params.put("end_time", "4744321003797");
        params.put("fit_people", shopId + "111002");
        params.put("gift_amount", "5.0"); //送余额大小
        params.put("text", "消费者扫二维码支付、微信外卖下单、扫码点菜下单后可注册成为店铺会员，享受新会员送余额的优惠，赠送的余额无门槛使用，支持堂食和外卖");
        params.put("status", "N");

        NetworkClient networkClient = new NetworkClient();
        r
                .a(() -> {
                    LqkResponse result = HttpRequestHelper.INSTANCE.postEncryptedEntity(networkClient.buildRequestBody(params),
                            ServerUrls.INSTANCE.getCreatePromotionUrl(),
                            1
                    );
                    return result;
                })
                .b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<LqkResponse>) result -> {
                    // The coupon flag is set to 1 only on success. It is read back into the POS
                    // settings by setUpdateVipCoupon in appendStartPosSettingEntity. A failure or
                    // error is only logged and leaves the flag unchanged.
                    if (!result.isSuccess()) {
                        return;
                    }

                    com.ixsalia.db.PosSettings.getInstance().setUpdateVipCoupon(1);
                }, (Consumer<Throwable>) throwable -> AppLogger.INSTANCE.errorMessage(throwable.getMessage()));
    }

    public static void getAgreePrivacy() {
        io.reactivex.f.b_2.Cwa().i(() -> {
            try {
                float version = RootApplication.getIxsaliaPreferenceManager().getPrivacyVersion();
                RootApplication.getApplication();
                String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("shop_id", shopId);
                jsonObject.put("username", RootApplication.getIxsaliaPreferenceManager().getUserPhone());
                jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
                jsonObject.put("privacy_version", version);
                jsonObject.put("version", 1);
                LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedEntity(jsonObject.toString(), ServerUrls.INSTANCE.getAgreePrivacy(), 1);
                // The local privacy version is stored only after the server accepts it. It is
                // saved as float text, so 2.0f becomes "2.0".
                if (response.getIsSuccess()) {
                    SettingTableModel settingTableModel = new SettingTableModel(RootApplication.getApplication());
                    settingTableModel.setPrivacyVersion(version + "");
                    settingTableModel.close();
                }
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
        });
    }

    public static void deviceRegister(Boolean printBillInfo) {
        r.a(() -> {
            if (AppConfig.getInstance().isDualScreenAdvertEnabled()) {
                boolean res = false;
                DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                String phoneOfBOSS = databaseSettings.getBossPhone();
                // The settings are closed as soon as the boss phone is read, before the network
                // work below.
                databaseSettings.close();

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "userPhoneOfBOSS->" + phoneOfBOSS);

                AdvertManager advertManager = AdvertManager.Companion.newInstance();
                advertManager.setRunning(true);

                ShopInfo shopInfo;
                {
                    ShopModel shopModel = new ShopModel(RootApplication.getApplication());
                    ShopModel.ShopInfo2 source = shopModel.getShopInfo();
                    shopInfo = new ShopInfo(
                            source._id,
                            source.shopName,
                            source.shopType,
                            source.shopIndustrys,
                            source.province,
                            source.city,
                            source.district,
                            source.shopAddress
                    );
                    // The shop model is closed only after its fields have been copied into the
                    // advert ShopInfo.
                    shopModel.close();

                }

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "advertShopInfo->" + shopInfo.toString());
                String uri = ServerUrls.INSTANCE.serverIpUrl();
                // The server IP URL is fetched, and its response body, not the URL itself, is
                // passed as the address for registration.
                uri = HttpRequestHelper.INSTANCE.getString(uri);
                advertManager.deviceRegister(phoneOfBOSS, LQKVersion.getProjectType(), shopInfo, uri);

                String name = DeviceInfo.INSTANCE.getCachedDeviceId();
                // The preference keys combine the cached device ID and the boss phone, so each
                // device and boss pair tracks its own status.
                name += "_" + phoneOfBOSS + "_registerStatus_v2";
                boolean over1 = AdvertPreferences.INSTANCE.getBoolean2(name, false, true);
                name = DeviceInfo.INSTANCE.getCachedDeviceId() + "_" + phoneOfBOSS + "_sendShopInfo";
                boolean over2 = AdvertPreferences.INSTANCE.getBoolean2(name, false, true);

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "over->" + over1 + " " + over2);
                // Shop info is sent only when registration is recorded and shop info has not been
                // sent yet. Any other combination emits false.
                if (over1 && !over2) {
                    res = true;
                }
                return res;
            }
            // With dual-screen adverts disabled, the stream emits false and nothing is sent.
            return false;

        }).b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<Boolean>) el -> {
                    if (el) {
                        // This runs on the main thread because of observeOn above.
                        sendShopInfoToServer();
                    }
                    printBillInfo.booleanValue();

                }, (Consumer<Throwable>) throwable -> {
                    TrackLogger.INSTANCE.reportException(throwable);
                });
    }


    /**
     * 检测当前存库是否充足
     */
    public static boolean checkProductStockSufficient(HashMap<String, ProductStockInfoEntity> productQuota,
                                                      ArrayList<PosActivityProductEntity> originalSelectedProductList) {
        // 先清空所有库存的扣除值，然后统计出所有商品
        for (Map.Entry<String, ProductStockInfoEntity> entry : productQuota.entrySet()) {
            // Used quantities are reset first. Repeated checks on the same map would otherwise
            // keep stale values. The map is changed in place.
            entry.getValue().clearUseQuantities();
        }

        HashMap<Long, Double> productIdsList = getSelectProductIdsMap(originalSelectedProductList);

        // 按已选商品设置各库存的使用数量
        for (Map.Entry<String, ProductStockInfoEntity> entry : productQuota.entrySet()) {
            ProductStockInfoEntity productStockInfoEntity = entry.getValue();
            // An entry can take quantity both as a product and as the parent of selected products,
            // so both lookups run for every entry.
            if (productIdsList.containsKey(productStockInfoEntity.getProductID())) {
                productStockInfoEntity.setUseProductQty(productIdsList.get(productStockInfoEntity.getProductID()));
            }
            if (productIdsList.containsKey(productStockInfoEntity.getParentProductId())) {
                productStockInfoEntity.setUseParentProductQty(productIdsList.get(
                        productStockInfoEntity.getParentProductId()));
            }
        }

        return updateProductStockSufficient(productQuota, originalSelectedProductList);
    }

    /**
     * 随机等待[最小延迟, 最大延迟]秒
     */
    public static void checkShopVip() {
        if (!AppConfig.getInstance().isVipCheckEnabled() || TimeIntervalSingle.INSTANCE.isShopVip()) {
            return;
        }
        try {
            Random random = new Random();
            // The +1 makes the upper bound reachable, because nextInt excludes its bound. For
            // example, min 2 and max 5 give delay 4, nextInt yields 0..3, and the sleep is 2000 to
            // 5000 ms.
            int delay = TimeIntervalSingle.INSTANCE.getMaxDelay() - TimeIntervalSingle.INSTANCE.getMinDelay() + 1;
            // nextInt throws for a bound of zero or less, so a max below min falls back to
            // sleeping exactly the minimum.
            if (delay <= 0) {
                delay = 1;
            }
            // This blocks the calling thread for the whole delay, so callers must not be on the
            // main thread.
            Thread.sleep(TimeIntervalSingle.INSTANCE.getMinDelay() * 1000 + random.nextInt(delay) * 1000);
        } catch (Exception e) {
            TrackLogger.INSTANCE.trackInfoLog("submit ", e.getMessage());
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    //订单挂单名是否存在
    public static boolean checkHoldNumber(String holdNumber) {
        // The model is closed before any return, so the toast path does not leave it open.
        OrderBusinessModel otm = new OrderBusinessModel(RootApplication.getApplication());
        boolean isExisted = otm.isHoldNumberExisted(holdNumber);
        otm.close();
        // false means the hold name is already in use and the user has been told by toast. true
        // means the name is free.
        if (isExisted) {
            ToastUtils.INSTANCE.showToast(
                    RootApplication.getApplication(),
                    RootApplication.getApplication().getString(R.string.pos_gradesway_existed)
            );
            return false;
        }
        return true;
    }

    private static Pair<String, JSONObject> getDeleteProductInfo(PosActivityProductEntity posActivityProductEntity) {
        JSONObject deleteInfo = new JSONObject();

        try {
            deleteInfo.put("id", posActivityProductEntity.ID);
            deleteInfo.put("name", posActivityProductEntity.getName());
            deleteInfo.put("qty", posActivityProductEntity.getSalesVolumesString());
            deleteInfo.put("unitName", posActivityProductEntity.getUnitName());
            deleteInfo.put("total", posActivityProductEntity.getAmountString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The display text joins the fields directly. Name "Cola", qty "2", unit "bottle" and
        // amount "6.00" give "Colax2bottle，6.00".
        return new Pair<>(posActivityProductEntity.getName() + "x" + posActivityProductEntity.getSalesVolumesString() + posActivityProductEntity.getUnitName()
                + "，" + posActivityProductEntity.getAmountString(), deleteInfo);
    }

    // 检测服务器上是否存在该 message id 的消息
    public static boolean checkMessageID(long messageID) {
        try {
            Map<String, String> params = new HashMap<>();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
            String phone = ixsaliaPreferenceManager.getUserPhone();
            String password = ixsaliaPreferenceManager.getPassword();
            String shopId = ixsaliaPreferenceManager.getShopId();
            ixsaliaPreferenceManager.close();
            params.put("user_name", phone);
            params.put("password", password);
            params.put("auth_type", "0");
            params.put("shop_id", shopId);
            params.put("version", "1");
            params.put("message_id", messageID + "");

            String requestConnection = HttpUtil.postRequest(ServerUrls.INSTANCE.getCheckMessageUrl(), RootApplication.getApplication(), params);

            if (!TextUtils.isEmpty(requestConnection)) {
                HashMap<String, Object> result = JsonUtils.jsonToMap(requestConnection);
                if (null != result && result.containsKey("message") && result.containsKey("result")) {
                    // Returns true only when both "message" and "result" parse as true. An empty
                    // response, a missing key or any exception all give false, so false does not
                    // tell a missing message from a failed request.
                    if (StringUtils.parseBooleanSafe("" + result.get("message")) && StringUtils.parseBooleanSafe("" + result.get(
                            "result"))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
