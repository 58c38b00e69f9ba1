/*
 * Static helpers for the POS checkout screen. They fill a PosSettingEntity from PosSettings,
 * preferences and local tables, check cart volumes against server stock rows, and rebuild a
 * finished order's reprint data from the document tables. They also run account, device, shop and
 * log calls against the server. Most state lives outside the class, in RootApplication's
 * preference manager, the PosSettings singleton, TimeIntervalSingle and OrderQuantityLimitManager,
 * which these methods read and write. Some work goes to Schedulers.io() through scheduleDirect or
 * Observable chains that return to the main thread, while @WorkerThread methods and the inline
 * posts do their work on the calling thread. appendCreatePosSettingEntity stores the default type
 * ID that appendStartPosSettingEntity later reads.
 */
package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.ixsalia.config.AppConfig;
import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.constants.NumericConstants;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.pinyin.PinyinConverter;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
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
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import androidx.annotation.NonNull;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.codec.Md5Util;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.util.DateUtil;
import com.ixsalia.entity.OrderRecord;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.log.AppLogHelper;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.entity.NeglectSmallChangesEntity;
import com.ixsalia.main.poscache.SettleSettingEntity;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.member.setting.bonususagerules.UsageRule;
import com.ixsalia.models.PaymentMethodModel;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.dualscreen.DualScreenImageEntity;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.encrypt.CryptoUtil;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONException;
import com.ixsalia.AuditStatusManager;
import com.ixsalia.PayResultHelper;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.tablemodel.ProductUnitModel;
import com.ixsalia.entity.VipTempEntity;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.util.AliLogUtils;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.wallet.WalletService;
import io.reactivex.schedulers.Schedulers;
import java.util.Date;
import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.doc.OrderSettlementHelper;
import com.ixsalia.doc.SettlementSettingEntity;
import com.ixsalia.doc.SettlementDocBuilder;
import com.ixsalia.models.TempProductDocModel;
import java.util.concurrent.atomic.AtomicLong;
import android.database.Cursor;
import com.ixsalia.db.entity.ExtraDiscount;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.pos.ReprintInfo;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.tablemodel.AccountDocTableModel;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ProductPromotionRecordEntity;
import com.ixsalia.entity.PromotionSummary;
import com.ixsalia.models.ProductDocHeaderModel;
import com.ixsalia.util.CollectionUtils;

/**
 * Holds no fields. Each method reads and writes shared state through RootApplication's preference
 * manager, the PosSettings, TimeIntervalSingle and OrderQuantityLimitManager singletons, or
 * short-lived table models that it opens and closes itself.
 */
public class PosControl {
    /**
     * Picks the pay type preselected at checkout in priority order. A saved default wins, and its
     * getter is given 10001 as the fallback. Otherwise the result is 10022 when isShowRapidPay()
     * is true, and 10001 when it is not. For example, with no saved default and rapid pay shown,
     * the result is 10022.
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

    /**
     * Fills the parts of the settings entity that appendStartPosSettingEntity leaves alone: the
     * attribute price rule setting, the default product type ID and the scale product range. It
     * calls RootApplication.refreshCachedFlag() before reading any of them.
     */
    @WorkerThread
    public static void appendCreatePosSettingEntity(@Nullable PosSettingEntity posSettingEntity) {
        RootApplication.refreshCachedFlag();
        posSettingEntity.setAttributePriceRuleSetting(new AttributePriceRuleFactory().createHolder(
                new AttributePriceRuleFactory.RuleFactoryKey()).getSetting());
        // The default type ID stored here is the value appendStartPosSettingEntity later passes to
        // ToastUtil.isNewDefaultTypeID, so this method should run on an entity before that one.
        posSettingEntity.setDefaultProductTypeID(ToastUtil.getDefaultProductTypeID());
        posSettingEntity.setScaleProductRange(com.ixsalia.db.PosSettings.getInstance().getScaleProductRange());
    }

    /**
     * 封装POS设置
     */
    @WorkerThread
    public static void appendStartPosSettingEntity(@Nullable PosSettingEntity posSettingEntity) {
        // Copies the remaining cashier settings into the entity on the calling thread, reading
        // PosSettings and the preference manager afresh for each field. Numbers stored as text,
        // such as the weight extra setting, text sizes and the scale unit ID, go through
        // StringUtils.parseInt, parseDouble or parseLong. Nothing is cached between calls, so a
        // setting changed in the meantime shows up on the next call.
        posSettingEntity.setProductWeightExtraSetting(StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductWeightExtraSetting()));
        posSettingEntity.setWeightExtraValue(StringUtils.parseDouble(com.ixsalia.db.PosSettings.getInstance().getWeightExtraValue()));
        final IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
        posSettingEntity.setSkipWeightCheck(ixsaliaPreferenceManager.isSkipWeightCheck());
        posSettingEntity.setVoiceMode(com.ixsalia.db.PosSettings.getInstance().getVoiceMode());
        posSettingEntity.setEnableOnlinePromotion(ixsaliaPreferenceManager.isEnableOnlinePromotion());
        posSettingEntity.setDualScreenAdvert(com.ixsalia.db.PosSettings.getInstance().isDualScreenAdvert());
        posSettingEntity.setFirstShowWeightInfo(PosSettings.getInstance().isFirstShowWeightInfo());
        posSettingEntity.setCartProductNameTextSize(StringUtils.parseInt(PosSettings.getInstance().getProductNameTextSize()));
        posSettingEntity.setBarcodeScaleWeightUnitId(StringUtils.parseLong(PosSettings.getInstance().getBarcodeScaleWeightUnitId()));
        posSettingEntity.setHasNetworkMode(PosSettings.getInstance().hasNetworkMode());
        posSettingEntity.setNetworkMode(PosSettings.getInstance().getNetworkMode());
        posSettingEntity.setUpdateVipCoupon(PosSettings.getInstance().getUpdateVipCoupon());
        // The type panel's text size and its display mode travel together in one
        // ProductTypeSettingEntity.
        ProductTypeSettingEntity productTypeSettingEntity =
                new ProductTypeSettingEntity(StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductTypeTextSize()),
                        PosSettings.getInstance().getProductTypeSettingMode());
        posSettingEntity.setProductTypeSettingEntity(productTypeSettingEntity);
        // The AI check runs once and feeds two fields. Auto-add is stored as on only when this
        // check passes as well, so the PosSettings switch alone does not turn it on.
        final boolean isCanUseAI = ToastUtil.isCanUseAI();//人工智能
        posSettingEntity.setCanUseAI(isCanUseAI);//人工智能
        posSettingEntity.setAutoAddProduct(PosSettings.getInstance().isAutoAddProduct() && isCanUseAI);//是否自动添加商品
        posSettingEntity.setOpenContinuousWeighing(PosSettings.getInstance().isOpenContinuousWeighing());
        posSettingEntity.setOpenQuickPayment(PosSettings.getInstance().isOpenQuickPayment());
        posSettingEntity.setAIStartingRecognitionWeight(StringUtils.parseDouble(PosSettings.getInstance().getAIStartingRecognitionWeight()));
        posSettingEntity.setWeightStabilityCheck(PosSettings.getInstance().isWeightStabilityCheck());
        // Prohibiting sales into negative stock is on only in network mode 1. This reads the
        // network mode set a few lines above, so that setter must stay ahead of this line, or the
        // check sees the entity's earlier value.
        posSettingEntity.setOpenProhibitSellingToNegativeInventory(posSettingEntity.getNetworkMode() == 1 && PosSettings.getInstance().isProhibitSellingToNegativeInventory());

        // The pending-order switch comes from the local setting table, with false as the default.
        // The table model is opened for this single read and closed right after it.
        final SettingTableModel settingTableModel = new SettingTableModel(RootApplication.getApplication());
        posSettingEntity.setOpenPendingOrderEnabled(settingTableModel.isOpenPendingOrder(false));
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
        // The general stock switch comes from the preference manager, while the negative-stock
        // switch and its check mode come from PosSettings, so the two are kept in separate stores.
        posSettingEntity.setStockOn(RootApplication.getIxsaliaPreferenceManager().isStockOn());// 是否开启库存
        posSettingEntity.setOnlinePaymentMustBeBound(com.ixsalia.db.PosSettings.getInstance().isOnlinePaymentMustBeBound());//强制绑定设置
        posSettingEntity.setStockCheckMode(PosSettings.getInstance().getNegativeStockMode());
        posSettingEntity.setAllowOwnDiet(PosSettings.getInstance().isAllowOwnDiet());
        posSettingEntity.setOpenRetailQueryProduct(PosSettings.getInstance().isOpenRetailQueryProduct());
        posSettingEntity.setBPendingOrderPrint(PosSettings.getInstance().isPendingOrderPrint());
        posSettingEntity.setPendingOrderTagPrint(PosSettings.getInstance().isPendingOrderTagPrint());
        posSettingEntity.setMemberOnlyReadCard(PosSettings.getInstance().isMemberOnlyReadCard());
        posSettingEntity.setShowTareZero(PosSettings.getInstance().isShowTareZero());
        posSettingEntity.setHandWeight(com.ixsalia.db.PosSettings.getInstance().isHandWeight());
        posSettingEntity.setSameProductBranchDisplay(com.ixsalia.db.PosSettings.getInstance().isSameProductBranchDisplay());
        posSettingEntity.setShowMemberPrice(PosSettings.getInstance().isShowMemberPrice());
        // The goods panel's text size, price text size and line count are bundled into one
        // ProductSettingEntity. The two sizes are parsed from text and the line count is passed as
        // PosSettings returns it.
        ProductSettingEntity productSettingEntity =
                new ProductSettingEntity(StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductTextSize()),
                        StringUtils.parseInt(com.ixsalia.db.PosSettings.getInstance().getProductPriceTextSize()),
                        com.ixsalia.db.PosSettings.getInstance().getProductNumberLines());
        posSettingEntity.setProductSetting(productSettingEntity);
        // Online membership is read once and used both for the entity's own flag and for building
        // the settlement settings, so the two agree within one call.
        final boolean isOnlineMember = ixsaliaPreferenceManager.isOnlineMember();
        posSettingEntity.setOnlineMember(isOnlineMember);
        posSettingEntity.setSettleSettingEntity(PosControl.getSettleSettingEntity(isOnlineMember));
        posSettingEntity.setOpenDouYinConpon(PosSettings.getInstance().isOpenDouYinCoupon());

        // The new-type flag is computed only while it is still false. Once it is true it stays
        // true across later calls on the same entity.
        if (!posSettingEntity.isHasNewDefaultTypeID()) {
            posSettingEntity.setHasNewDefaultTypeID(ToastUtil.isNewDefaultTypeID(posSettingEntity.getDefaultProductTypeID()));
        }

        // The whole entity is logged through its toString only after every field above has been
        // set.
        TrackLogger.INSTANCE.trackInfoLog("PosSetting", posSettingEntity.toString());
    }

    /**
     * Starts the template download only while the preference says templates have not been
     * downloaded. SelfLabelPrintListener receives the task's outcome.
     */
    public static void downloadTagTemplate() {
        if (!RootApplication.getIxsaliaPreferenceManager().isTagTemplateDownloaded()) {
            new TemplateDownloadTask(new SelfLabelPrintListener()).execute();
        }
    }

    /**
     * Fetches the font list asynchronously from a fixed CDN address. FontListListener handles the
     * reply, and nothing here waits for it.
     */
    public static void downloadTagFontsConfiguration() {
        HttpRequestHelper.INSTANCE.getAsync("https://cdn.possoft.example/fonts/pos/font_list.json", new FontListListener());
    }

    /**
     * Same pattern for the network-delay hint text. NetworkLogListener handles the reply
     * asynchronously.
     */
    public static void downloadNetworkLatencySolutionHint() {
        HttpRequestHelper.INSTANCE.getAsync(
                "https://cdn.possoft.example/posinform/networkdelay.txt", new NetworkLogListener());
    }

    /**
     * Refreshes the local table of UI image names on an io thread. It fetches a remote version
     * text and stops unless that version is greater than the locally stored one. It then fetches
     * the image list and replaces the whole table with the list's usable entries.
     */
    public static void downloadUiImageName() {
        // 版本号检测
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            // 获取文件版本号
            final String result = HttpRequestHelper.INSTANCE.getString("https://cdn.possoft.example/cdn/item-image-version.txt");
            // An empty or failed version fetch ends the task with the table left as it was.
            if (StringUtils.isNull(result)) {
                return;
            }

            // 远程版本号不大于本地缓存的版本号时，不需要下载
            if (StringUtils.parseDouble(RootApplication.getIxsaliaPreferenceManager().getUiImageVersion()) >= StringUtils.parseDouble(result)) {
                return;
            }

            String mockResult = HttpRequestHelper.INSTANCE.getString("https://cdn.possoft.example/cdn/item-image.json");
            if (StringUtils.isNull(mockResult)) {
                return;
            }

            // 解析
            try {
                // Each element is an object whose "p" field holds a file name with its suffix.
                // getString throws when "p" is absent, which aborts the whole parse into the catch
                // below and leaves the table untouched.
                JSONArray jsonArray = new JSONArray(mockResult);
                List<UiImageEntity> list = new ArrayList<>();
                int size = jsonArray.length();

                for (int i = 0; i < size; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    String objectName = object.getString("p");
                    if (objectName == null || objectName.length() == 0) {
                        continue; // 跳过空文件名
                    }

                    int objectNameLength = objectName.length();
                    // The split is at the last dot: "green.apple.png" gives the name "green.apple"
                    // and the suffix "png". "apple" (no dot) and "apple." (a dot at the end) are
                    // skipped.
                    int lastIndex = objectName.lastIndexOf(".");
                    if (lastIndex < 0 || objectNameLength == lastIndex + 1) {
                        continue; // 跳过没有后缀的文件名
                    }

                    String fileName = objectName.substring(0, lastIndex);
                    String fileSuffix = objectName.substring(lastIndex + 1);

                    // 解析成拼音实体
                    PinyinConverter.PinyinResult pinyin = PinyinConverter.INSTANCE.toPinyinResult(fileName);

                    // 准备就绪，初始化实体直接加到集合
                    list.add(new UiImageEntity(fileName, fileSuffix,
                            pinyin.getLetterOfJianpin(),
                            pinyin.getNumberOfJianpin(),
                            pinyin.getNumberOfQuanpin()
                    ));
                }

                // An empty parse result keeps the existing rows instead of clearing them.
                if (list.size() == 0) {
                    return;
                }

                // 开始操作数据库
                final UiImageDatabase database = UiImageDatabase.Companion.getDatabase(RootApplication.getApplication());
                // Clears every table and resets the dao's sequence before inserting, so the table
                // ends up holding only this download's entries. A null database skips all three
                // steps.
                if (database != null) {
                    database.clearAllTables();
                    database.uiImageDao().resetSequence();
                    database.uiImageDao().insertAll(list);
                }
            } catch (Exception e) {
                // Any parse or database failure is reported, and the task ends without retrying.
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

    /**
     * Product images are cached by ProductImageCacheTask, with ImageLoadListener receiving its
     * outcome.
     */
    public static void downloadImage() {

        // The task starts only until the preference marks product images as downloaded.
        if (!RootApplication.getIxsaliaPreferenceManager().isProductImageDownloaded()) {
            new ProductImageCacheTask(new ImageLoadListener()).execute();
        }
    }

    /**
     * 删除无效的历史数据
     */
    public static void deleteOldHistoryDbData() {
        // Prunes local order and document tables on an io thread, keeping about three months of
        // data. It runs only with network access and a network time, and it never runs on the
        // calling thread.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            // 仅当联网时进行
            if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                return;
            }

            // 获取网络时间
            final Long networkDate = com.aliyun.android.util.DateUtils.getNetworkTime();
            // No network time means nothing is deleted at all.
            if (networkDate == null) {
                return;
            }

            final long currentTimeMillis = System.currentTimeMillis();
            // Ninety days is 7,776,000,000 ms. Taking the earlier of network and device time means
            // a device clock running ahead cannot move the cutoff later. For example, with network
            // time N and a device clock one day ahead, the cutoff is N minus 90 days.
            final long endTime = Math.min(networkDate, currentTimeMillis) - 90L * 24L * 3600L * 1000L; // 保留三个月数据
            final String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();

            SQLiteDatabase _connection = null;
            try {
                _connection = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
                // All deletes share one transaction on the shared connection, so the tables are
                // pruned together or not at all.
                _connection.beginTransaction();

                // Orders get an extra condition, so only rows with sIsActive = 'N' are removed.
                // The other tables pass only endTime and the shop ID.
                SyncTableUtil.INSTANCE.deleteUpToIdWithFilter(_connection, "T_ORDER", endTime, shopId, " and sIsActive = 'N'");
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC_EXT1", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_PRODUCTDOC_HEADER", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_ACCOUNTDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_BPARTNER_CHARGEDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_BPARTNER_CHARGEDOC", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_TEMP_PRODUCTDOC_STATUS_HISTORY", endTime, shopId);
                SyncTableUtil.INSTANCE.deleteUpToId(_connection, "T_TEMP_PRODUCTDOC", endTime, shopId);

                // Success is marked only after the last delete. If any delete throws,
                // endTransaction in the finally block rolls every table back.
                _connection.setTransactionSuccessful();
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            } finally {
                if (_connection != null) {
                    // The transaction is ended on every path once a connection was obtained,
                    // including the failing one.
                    _connection.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes the AI module's realtimeImage folder on an io thread, and only when the configured
     * AI SDK type equals NumericConstants' first value. deleteRecursive is given false as its
     * second argument.
     */
    public static void deleteChuangJiAiImage() {
        // 使用创基AI时，删除其缓存的实时图片
        if (RootApplication.getIxsaliaPreferenceManager().getAiSdkType() == NumericConstants.INSTANCE.getFirst()) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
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

        // The request body describes a balance-gift promotion: promotion type 10, a gift amount of
        // 5.0 and status "N". fit_people is the shop ID followed by a fixed suffix, and end_time
        // is a fixed value. The method returns at once without network access.
        HashMap<String, Object> params = new HashMap<>();

        // One timestamp, taken once, serves as both the promotion's _id and its start_time, so the
        // two are always equal.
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
        // The post runs on an io thread and the reply is handled on the main thread. A throw from
        // the post reaches the error consumer, which only logs its message.
        Observable
                .fromCallable(() -> {
                    LqkResponse result = HttpRequestHelper.INSTANCE.postEncryptedEntity(networkClient.buildRequestBody(params),
                            ServerUrls.INSTANCE.createPromotion(),
                            1
                    );
                    return result;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LqkResponse>) result -> {
                    if (!result.isSuccess()) {
                        return;
                    }

                    // Storing 1 here is what appendStartPosSettingEntity later copies into the
                    // entity's update-coupon field. A reply that is not a success leaves the
                    // setting unchanged.
                    com.ixsalia.db.PosSettings.getInstance().setUpdateVipCoupon(1);
                }, (Consumer<Throwable>) throwable -> AppLogger.INSTANCE.errorMessage(throwable.getMessage()));
    }

    /**
     * Sends the stored privacy version with the account credentials on an io thread. Only a
     * successful reply copies that version into the setting table, and any exception is reported.
     */
    public static void getAgreePrivacy() {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            try {
                // The version is read once, so the value saved on success is the one that was
                // sent, even if the preference changes in between.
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

    /**
     * When dual-screen adverts are enabled, registers the device with the advert manager on an io
     * thread. Back on the main thread, it sends the shop info when the stored flags show that
     * registration is done but the shop info is not yet sent. With adverts disabled the callable
     * returns false and nothing further happens.
     */
    public static void deviceRegister(Boolean printBillInfo) {
        Observable.fromCallable(() -> {
            if (AppConfig.getInstance().isDualScreenAdvertEnabled()) {
                boolean res = false;
                DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                String phoneOfBOSS = databaseSettings.getBossPhone();
                databaseSettings.close();

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "userPhoneOfBOSS->" + phoneOfBOSS);

                AdvertManager advertManager = AdvertManager.Companion.newInstance();
                // The manager is marked running before deviceRegister is called on it.
                advertManager.setRunning(true);

                ShopInfo shopInfo;
                {
                    // Copies the shop record's fields, in order, into the advert module's
                    // ShopInfo, and closes the model right after the copy.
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
                    shopModel.close();

                }

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "advertShopInfo->" + shopInfo.toString());
                // The URL from serverIpUrl is fetched, and the body of that reply, not the URL
                // itself, is passed to deviceRegister.
                String uri = ServerUrls.INSTANCE.serverIpUrl();
                uri = HttpRequestHelper.INSTANCE.getString(uri);
                advertManager.deviceRegister(phoneOfBOSS, LQKVersion.getProjectType(), shopInfo, uri);

                // Both flag keys are the cached device ID plus the boss phone plus a suffix.
                // sendShopInfoToServer writes the second key, so each device and phone pair
                // triggers the shop-info send only until one send succeeds.
                String name = DeviceInfo.INSTANCE.getCachedDeviceId();
                name += "_" + phoneOfBOSS + "_registerStatus_v2";
                boolean over1 = AdvertPreferences.INSTANCE.getBoolean2(name, false, true);
                name = DeviceInfo.INSTANCE.getCachedDeviceId() + "_" + phoneOfBOSS + "_sendShopInfo";
                boolean over2 = AdvertPreferences.INSTANCE.getBoolean2(name, false, true);

                TrackLogger.INSTANCE.trackInfoLog("ADeviceRegister", "over->" + over1 + " " + over2);
                // Registered and not yet sent gives true. Every other combination of the two flags
                // gives false.
                if (over1 && !over2) {
                    res = true;
                }
                return res;
            }
            return false;

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) el -> {
                    // The shop info send starts from the main thread; the send itself posts on an
                    // io thread.
                    if (el) {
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
            // Usage from any earlier check is cleared first, so entries for products no longer in
            // the cart end with zero usage rather than stale amounts.
            entry.getValue().clearUseQuantities();
        }

        // Volumes are summed per product ID across cart lines, so two lines of the same product
        // are checked as one total.
        HashMap<Long, Double> productIdsList = getSelectProductIdsMap(originalSelectedProductList);

        // 按已选商品设置各库存的使用数量
        for (Map.Entry<String, ProductStockInfoEntity> entry : productQuota.entrySet()) {
            ProductStockInfoEntity productStockInfoEntity = entry.getValue();
            // An entry is charged for its own product's volume and, separately, for its parent
            // product's volume when that parent is in the cart.
            if (productIdsList.containsKey(productStockInfoEntity.getProductID())) {
                productStockInfoEntity.setUseProductQty(productIdsList.get(productStockInfoEntity.getProductID()));
            }
            if (productIdsList.containsKey(productStockInfoEntity.getParentProductId())) {
                productStockInfoEntity.setUseParentProductQty(productIdsList.get(
                        productStockInfoEntity.getParentProductId()));
            }
        }

        // Returns true when at least one cart line lacks stock. As a side effect, each line's
        // sufficiency flag is set.
        return updateProductStockSufficient(productQuota, originalSelectedProductList);
    }

    /**
     * 随机等待[最小延迟, 最大延迟]秒
     */
    public static void checkShopVip() {
        // Returns at once when the VIP check is disabled or the shop is already VIP. Otherwise it
        // sleeps the calling thread for whole seconds, so it should not run on the main thread.
        if (!AppConfig.getInstance().isVipCheckEnabled() || TimeIntervalSingle.INSTANCE.isShopVip()) {
            return;
        }
        try {
            Random random = new Random();
            // The delay range is inclusive. With minDelay 2 and maxDelay 5, delay is 4, nextInt
            // yields 0 to 3, and the sleep lasts 2 to 5 seconds. A maximum below the minimum makes
            // delay 1, so the sleep is exactly minDelay seconds.
            int delay = TimeIntervalSingle.INSTANCE.getMaxDelay() - TimeIntervalSingle.INSTANCE.getMinDelay() + 1;
            if (delay <= 0) {
                delay = 1;
            }
            Thread.sleep(TimeIntervalSingle.INSTANCE.getMinDelay() * 1000 + random.nextInt(delay) * 1000);
        } catch (Exception e) {
            // An interrupted or failed sleep is logged and reported, not rethrown, so the caller
            // continues as if the wait had finished.
            TrackLogger.INSTANCE.trackInfoLog("submit ", e.getMessage());
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    //订单挂单名是否存在
    public static boolean checkHoldNumber(String holdNumber) {
        // Returns false and shows a toast when an order already uses this hold name, and true when
        // the name is free. The model is closed before the toast.
        OrderBusinessModel otm = new OrderBusinessModel(RootApplication.getApplication());
        boolean isExisted = otm.isHoldNumberExisted(holdNumber);
        otm.close();
        if (isExisted) {
            ToastUtils.INSTANCE.showToast(
                    RootApplication.getApplication(),
                    RootApplication.getApplication().getString(R.string.pos_gradesway_existed)
            );
            return false;
        }
        return true;
    }

    /**
     * Builds a one-line text and a JSON detail for a removed cart line. With name "Tea", volume
     * "2", unit "cup" and amount "10.00", the text is "Teax2cup，10.00". A failing put leaves the
     * JSON partly filled, and the text is still built.
     */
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
        return new Pair<>(posActivityProductEntity.getName() + "x" + posActivityProductEntity.getSalesVolumesString() + posActivityProductEntity.getUnitName()
                + "，" + posActivityProductEntity.getAmountString(), deleteInfo);
    }

    // 检测服务器上是否存在该 message id 的消息
    public static boolean checkMessageID(long messageID) {
        // Asks the server whether a message ID exists, using the stored credentials and auth_type
        // "0". True requires both the message and result fields to parse as true. An empty reply,
        // a parse failure or an exception gives false.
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


    @NonNull
    public static ArrayList<DualScreenImageEntity> getDualScreenUrl(String imageUrlsJson) {
        // Turns the advert JSON into image entries, idle images first and then order images. Each
        // list is numbered from 0 by its own counter.
        ArrayList<DualScreenImageEntity> images = new ArrayList<>();
        try {
            if (!StringUtils.isNull(imageUrlsJson)) {
                JSONObject jsonObject = new JSONObject(imageUrlsJson);
                if (jsonObject.has("idleImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("idleImageList");
                    // The counter advances only for entries with a usable url, so idle entries a,
                    // (no url), b become pic_0.jpg and pic_1.jpg. Order images use the half_
                    // prefix, and their numbering starts again at 0.
                    int imageIndex = 0;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject imageObject = jsonArray.getJSONObject(index);
                        if (imageObject.has("url")) {
                            String url = imageObject.getString("url");
                            if (!StringUtils.isNull(url)) {
                                images.add(new DualScreenImageEntity(imageIndex, "pic_" + imageIndex + ".jpg", url));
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
                                images.add(new DualScreenImageEntity(imageIndex, "half_" + imageIndex + ".jpg", url));
                                imageIndex++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // After a parse failure the list still holds the entries read before it, and it is
            // returned as it is rather than emptied.
            TrackLogger.INSTANCE.reportException(e);
        }
        return images;
    }

    /**
     * Today's local midnight in milliseconds, the same value that getStartOfDayTimestamp computes.
     */
    private static long getNowTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Posts the shop and account fields to the fee-rate check URL, decrypts the reply and parses
     * it as JSON. Any failure in the post, the decryption or the parse is reported and yields an
     * empty JSONObject.
     */
    public static JSONObject getOnlinePayFeeRate() {
        try {
            RootApplication.getApplication();
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            String sxfActivityCheck = ServerUrls.INSTANCE.sxfActivityCheck();
            JSONObject request = new JSONObject();
            request.put("shop_id", shopId);
            request.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            request.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            request.put("auth_type", 0);
            request.put("version", 1.0);
            String response = NetworkUtil.postForString(sxfActivityCheck, NetworkUtil.encodeParams(request));
            return new JSONObject(CryptoUtil.INSTANCE.decrypt(response));
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return new JSONObject();
        }
    }

    public static String getPayTypeName(long payTypeId) {
        // The name starts as the localized "others" industry string, which is what is returned
        // when the lookup below throws.
        String name = RootApplication.getApplication().getString(com.ixsalia.db.R.string.industry_type_others);
        try {
            PaymentMethodModel paymentMethodModel = new PaymentMethodModel(RootApplication.getApplication());
            // ids above 10013 are user-defined pay types stored in the database
            name = payTypeId > 10013L ? paymentMethodModel.getAccountName("" + payTypeId)
                    : PayTypeHelper.getPayTypeNameByCode(payTypeId);
            paymentMethodModel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Builds the cashier's permission set from the checker's flag array. Indexes 1 to 5, 7 and 8
     * are copied; indexes 0 and 6 are not read here. The checker is closed before the flags are
     * used.
     */
    static PermissionUserEntity getPermissioinUserEntity() {
        PermissionUserEntity permissionUserEntity = new PermissionUserEntity();
        PermissionChecker permissionChecker = new PermissionChecker(RootApplication.getApplication());
        Boolean[] boolArr = permissionChecker.getPermissionFlags();
        permissionChecker.close();
        permissionUserEntity.hasProductPermission = boolArr[1];
        permissionUserEntity.hasDiscountPermission = boolArr[2];
        permissionUserEntity.hasStockPrice = boolArr[3];
        permissionUserEntity.hasReturnPermission = boolArr[4];
        permissionUserEntity.hasGiftPermission = boolArr[5];
        permissionUserEntity.hasPriceChangePermission = boolArr[7];
        permissionUserEntity.hasDeletePermission = boolArr[8];
        // The cart's price change (SelectedProductAdapter hands useBatchPrice on as canModifyPrice).
        permissionUserEntity.useBatchPrice = permissionUserEntity.hasPriceChangePermission;
        // Goods may be created and edited from the main screen with the goods permission.
        permissionUserEntity.canCreateProduct = permissionUserEntity.hasEditPermission = permissionUserEntity.allowEditProduct
                = permissionUserEntity.priceOnlyFlag = permissionUserEntity.hasProductPermission;
        permissionUserEntity.isBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRoleId());
        // The goods flag from the array overrides the product permission that the PermissionEntity
        // came with, for boss users as well.
        permissionUserEntity.permissionEntity = getUserPermission(permissionUserEntity.isBoss);
        permissionUserEntity.permissionEntity.setProductPermission(permissionUserEntity.hasProductPermission);
        return permissionUserEntity;
    }

    /**
     * Builds the first screen of the goods panel: the full type list plus the products of the
     * first type. Returns null when there are no types or anything throws.
     */
    public static PosCacheProductEntity getPosCacheProductEntity(String gridSize, int pageCount) {
        PosCacheProductEntity posCacheProductEntity = null;
        try {
            ArrayList<ProductTypeEntity> productTypeList = getProductTypeList();
            if (productTypeList != null && !productTypeList.isEmpty()) {
                ProductTypeEntity firstType = productTypeList.get(0);
                boolean noGridSize = StringUtils.isNull(gridSize);
                // Sixteen items per page is the default when the grid size is empty or not in
                // two-part form. "4x" splits into a single part and keeps 16, while "4x5" gives
                // 20.
                int pageSize = 16;
                if (!noGridSize) {
                    // grid size is written as "columnsxrows"
                    String[] split = gridSize.split("x");
                    if (split.length == 2) {
                        pageSize = StringUtils.parseInt(split[0]) * StringUtils.parseInt(split[1]);
                    }
                }
                RetailProductBusinessModel productService = new RetailProductBusinessModel(RootApplication.getApplication());
                // The stored count is one more than the number of products in the first type,
                // while the query below asks for one fewer than the pages' capacity.
                int productCount = productService.getProductCountOfType(firstType.ID) + 1;
                // Only products of the first type are loaded, in the goods panel's order. With a
                // 4x5 grid and 2 pages, the first 39 are loaded.
                List<ProductItemWrapper> products = productService.queryByType(firstType.ID,
                        PosSettings.getInstance().getProductOrderBy(), pageSize * pageCount - 1, 0);
                productService.close();
                posCacheProductEntity = new PosCacheProductEntity(productTypeList, productCount, products);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
        }
        return posCacheProductEntity;
    }

    /**
     * Returns (true, rows) only when the post succeeds and its message parses as a JSON array of
     * maps. A failed post, an unparsable message or an exception gives (false, empty list).
     */
    public static Pair<Boolean, ArrayList<HashMap<String, Object>>> getProductInfoByBarcode(String barcode) {
        try {
            RootApplication.getApplication();
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            JSONObject request = new JSONObject();
            request.put("shop_id", shopId);
            request.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            request.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            request.put("barcode", barcode);
            request.put("version", 1.0);
            LqkResponse post = HttpRequestHelper.INSTANCE.postEncryptedEntity(request.toString(),
                    ServerUrls.INSTANCE.getProductInfoByBarcode(), Integer.valueOf(1));
            if (!post.isSuccess()) {
                return Pair.create(false, new ArrayList<>());
            }
            ArrayList<HashMap<String, Object>> jsonArrayToMapList = JsonUtils.jsonArrayToMapList(post.getMessage());
            if (jsonArrayToMapList == null) {
                return Pair.create(false, new ArrayList<>());
            }
            return Pair.create(true, jsonArrayToMapList);
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return Pair.create(false, new ArrayList<>());
        }
    }

    /**
     * Loads the product types and closes the table on every path. A query failure closes the table
     * quietly and rethrows, so the handlers see the query's exception, not one thrown by close.
     */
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
            productTypeTable.close();
            return gVector;
        } catch (Exception e) {
            // Any Exception, whether from the query or from the later close, is reported and turns
            // into null. getPosCacheProductEntity tests for that null.
            TrackLogger.INSTANCE.reportException(e);
            return null;
        } catch (Throwable t) {
            // Errors propagate unchanged, and any other Throwable is wrapped in a
            // RuntimeException.
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        }
    }

    /**
     * Sums sales volume per product ID over the cart, skipping lines with ID 0. Negative volumes
     * count as zero: lines of product 5 with 2, 1.5 and -1 give 5 → 3.5. A NaN volume is not below
     * zero and makes that product's sum NaN.
     */
    @NonNull
    public static HashMap<Long, Double> getSelectProductIdsMap(ArrayList<PosActivityProductEntity> products) {
        HashMap<Long, Double> idsToVolumes = new HashMap<>();
        for (PosActivityProductEntity posActivityProductEntity : products) {
            if (posActivityProductEntity.ID == 0L) {
                continue;
            }
            double salesVolumes = 0.0;
            if (!(posActivityProductEntity.getSalesVolumes() < 0.0)) {
                salesVolumes = posActivityProductEntity.getSalesVolumes();
            }
            if (idsToVolumes.containsKey(posActivityProductEntity.ID)) {
                idsToVolumes.put(posActivityProductEntity.ID, idsToVolumes.get(posActivityProductEntity.ID).doubleValue() + salesVolumes);
                continue;
            }
            idsToVolumes.put(posActivityProductEntity.ID, salesVolumes);
        }
        return idsToVolumes;
    }

    /**
     * Joins the map's keys with commas and no spaces. The order is the HashMap's iteration order,
     * not cart order, and an empty map gives an empty string.
     */
    @NonNull
    public static String getSelectProductIdsStr(HashMap<Long, Double> idsToVolumes) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, Double> entry : idsToVolumes.entrySet()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(entry.getKey());
        }
        return sb.toString();
    }

    /**
     * Turns the server's stock rows into entries keyed "productId_parentId", keeping only rows
     * whose product or parent is in the selection. Each entry starts with the selected volume of
     * its product and of its parent, 0 for one not selected. A missing field throws JSONException
     * to the caller.
     */
    public static HashMap<String, ProductStockInfoEntity> getServerProductStock(LqkResponse entity, HashMap<Long, Double> selectedVolumes) throws JSONException {
        String message = entity.getMessage();
        JSONArray stockRows = new JSONArray(message);
        HashMap<String, ProductStockInfoEntity> stockByKey = new HashMap<>();
        for (int i = 0; i < stockRows.length(); i++) {
            JSONObject stockRow = stockRows.getJSONObject(i);
            long productId = stockRow.getLong("id");
            long parentId = stockRow.getLong("parent_id");
            String key = productId + "_" + parentId;
            boolean productInSelection = selectedVolumes.containsKey(productId);
            boolean parentInSelection = selectedVolumes.containsKey(parentId);
            // The first row for a key wins, and a repeated row is ignored. With selection {7:
            // 2.0}, rows (7, 0) and (9, 7) both pass: the first with selected 2 and parent 0, the
            // second with selected 0 and parent 2.
            if (!stockByKey.containsKey(key) && (productInSelection || parentInSelection)) {
                double quantity = stockRow.getDouble("quantity");
                double parentQuantity = stockRow.getDouble("parent_quantity");
                double convertRatio = stockRow.getDouble("convert_ratio");
                boolean hasParent = parentId > 0L;
                double parentSelected = 0.0;
                double selected = productInSelection ? selectedVolumes.get(Long.valueOf(productId)).doubleValue() : 0.0;
                if (parentInSelection) {
                    parentSelected = selectedVolumes.get(parentId).doubleValue();
                }
                stockByKey.put(key, new ProductStockInfoEntity(productId, parentId, quantity, parentQuantity, convertRatio,
                        hasParent, selected, parentSelected));
            }
        }
        return stockByKey;
    }

    /**
     * Builds the settlement settings on the calling thread from PosSettings, the saved
     * small-change setting and the spending-credit rules.
     */
    @WorkerThread
    public static SettleSettingEntity getSettleSettingEntity(boolean isOnlineMember) {
        // The bonus mode comes from the cached rule type when spending credits are cached,
        // otherwise from PosSettings. getSpendingCreditList makes the same cache test, so the mode
        // and the rule list come from the same source.
        PosSettings settings = PosSettings.getInstance();
        int bonusMode = RootApplication.getIxsaliaPreferenceManager().isSpendingCreditsCached()
                ? RootApplication.getIxsaliaPreferenceManager().getCachedBonusRuleType()
                : settings.getBonusRuleType();
        ArrayList<UsageRule> spendingCreditList = getSpendingCreditList(bonusMode);
        // Each value from where its setting is stored: the cashier settings' guide switch, small
        // change and discount; the member settings' negative balance (on credit) and its limit,
        // points as cash, and discount mode; the amount broadcast. No screen or download stores
        // the amount rounding, the low-balance pop-up, the account-pay voice or the table
        // number, so they keep their defaults.
        return new SettleSettingEntity(false, !settings.isShoppingGuideEnabled(), settings.isRoundingEnabled(),
                NeglectSmallChangesEntity.loadSaved().neglectEnabled, settings.getOnCredit(), settings.getCreditLimit(),
                bonusMode, spendingCreditList, settings.isMemberPointsEnabled() && settings.isMemberPointsCashEnabled(),
                settings.isMemberDiscountOpen(), settings.isAmountBroadcastOpen(), false, false,
                settings.getLastDiscount(), isOnlineMember);
    }

    /**
     * Passes the record's orderNo, dateTime, amount and remark as the four arguments, so dateTime
     * fills the userID slot and remark fills the tableNumber slot.
     */
    public static SettleOrderDetail getSettlementOrder(OrderRecord orderRecord) {
        return getSettlementOrder(orderRecord.orderNo, orderRecord.dateTime, orderRecord.amount, orderRecord.remark);
    }

    public static ArrayList<UsageRule> getSpendingCreditList(int bonusRuleType) {
        // With cached spending credits, the rules come from the preference JSON and the rule type
        // argument is ignored. Otherwise they are read from the bonus rule table for that type.
        if (RootApplication.getIxsaliaPreferenceManager().isSpendingCreditsCached()) {
            return getSpendingCreditsFromCache();
        }
        BonusRuleDao bonusRuleDao = new BonusRuleDao(RootApplication.getApplication());
        ArrayList<UsageRule> usageRules = bonusRuleDao.getUsageRules(bonusRuleType);
        bonusRuleDao.close();
        return usageRules;
    }

    private static ArrayList<UsageRule> getSpendingCreditsFromCache() {
        ArrayList<UsageRule> usageRules = new ArrayList<>();
        try {
            String cachedCredits = RootApplication.getIxsaliaPreferenceManager().getCachedSpendingCredits();
            // An empty cache gives an empty list, not null.
            if (TextUtils.isEmpty(cachedCredits)) {
                return usageRules;
            }
            JSONArray cachedRules = new JSONArray(cachedCredits);
            int i = 0;
            while (i < cachedRules.length()) {
                JSONObject cachedRule = cachedRules.getJSONObject(i);
                double min = cachedRule.getDouble("min");
                double use = cachedRule.getDouble("use");
                i++;
                // rules are numbered from 1
                usageRules.add(new UsageRule(min, use, i));
            }
        } catch (Exception e) {
            // A malformed cache stops parsing at the bad entry, and the rules read before it are
            // still returned.
            e.printStackTrace();
        }
        return usageRules;
    }

    /**
     * Local midnight of today. sendStoreActivityStatistics uses it as its once-a-day marker.
     */
    public static long getStartOfDayTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the report parameters with the fixed device type "POS" and the caller's event ID and
     * business type. The shown code calls it only from sendStoreActivityStatistics.
     */
    private static JSONObject getStoreActivityStatisticsJson(String shopId, String eventId, String businessType) throws Exception {
        JSONObject statistics = new JSONObject();
        statistics.put("deviceType", "POS");
        // The uuid is the lowercase MD5 hex of the device ID, shopId and the current millis, so it
        // differs on each call.
        statistics.put("uuid", Md5Util.md5Hex(SyncHelper.getDeviceID() + shopId + System.currentTimeMillis())
                .toLowerCase(Locale.ROOT));
        statistics.put("eventId", eventId);
        statistics.put("businessType", businessType);
        return statistics;
    }

    /**
     * Runs only while connected: it posts the account check and copies the answer into
     * preferences. The stored unpaid flag is the inverse of the reply's isPaid. Each upgradeInfo
     * field that is absent is stored as an empty string, and a missing top-level field throws,
     * keeping the values stored before it.
     */
    public static void getSupportUpgradeToIndividualMerchant() {
        if (NetworkUtil.isNetworkConnected(RootApplication.getApplication())) {
            try {
                // A fresh preference manager is used for the reads and closed before the post. The
                // writes that follow go through RootApplication's shared manager instead.
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String userName = preferenceManager.getUserName();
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
                    boolean needUpgrade = result.getBoolean("needUpgrade");
                    RootApplication.getIxsaliaPreferenceManager().setNeedUpgradeToIndividualMerchant(needUpgrade);
                    int merchantType = result.getInt("merchantType");
                    RootApplication.getIxsaliaPreferenceManager().setMerchantType(merchantType);
                    boolean isPaid = result.getBoolean("isPaid");
                    RootApplication.getIxsaliaPreferenceManager().setUpgradeUnpaid(!isPaid);
                    JSONObject upgradeInfo = result.getJSONObject("upgradeInfo");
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

    /**
     * Boss users get an entity with all eight flags on and no lookup. Others get the printer
     * model's lookup for the stored user and shop. The printer model is opened in both cases and
     * closed at the end.
     */
    private static PermissionEntity getUserPermission(boolean isBoss) {
        OrderPrinter orderPrinter = new OrderPrinter(RootApplication.getApplication());
        IxsaliaPreferenceManager instance = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String userId = instance.getUserId();
        String shopId = instance.getShopId();
        instance.close();
        PermissionEntity permissionEntity = isBoss ? new PermissionEntity(true, true, true, true, true, true, true, true)
                : orderPrinter.getUserPermission(userId, shopId, false);
        orderPrinter.close();
        return permissionEntity;
    }

    /**
     * Reports whether any idle entry and any order entry has a non-empty url. In the pair, the
     * first value is idle and the second is order. A parse failure keeps whatever answers were
     * found before it.
     */
    public static Pair<Boolean, Boolean> hasDualScreenUrl(String imageUrlsJson) {
        boolean hasOrderImage = false;
        boolean hasIdleImage = false;
        try {
            if (!com.ixsalia.util.toast.StringUtils.isNull(imageUrlsJson)) {
                JSONObject jsonObject = new JSONObject(imageUrlsJson);
                if (jsonObject.has("idleImageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("idleImageList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject imageObject = jsonArray.getJSONObject(i);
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
            TrackLogger.INSTANCE.reportException(e);
        }
        return Pair.create(hasIdleImage, hasOrderImage);
    }

    /**
     * True as soon as one cart line came from a pending order. An empty product list gives false.
     */
    private static boolean hasPendingOrder(PosActivitySettementEntity posActivitySettementEntity) {
        for (PosActivityProductEntity productEntity : posActivitySettementEntity.productList) {
            if (productEntity.isFromPendingOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Authority means the user table holds exactly one row for the stored user ID and that row's
     * numeric ID equals the parsed ID. Zero rows or several rows both give false.
     */
    public static boolean hasReturnAuthority(Context context) {
        UserModel userModel = new UserModel(context);
        String userId = RootApplication.getIxsaliaPreferenceManager().getUserId();
        ArrayList<UserEntity> users = userModel.getUsersById(userId);
        boolean hasAuthority = users.size() == 1 && users.get(0).getID() == StringUtils.parseLong(userId);
        userModel.close();
        return hasAuthority;
    }

    /**
     * Asks the server for this shop's and device serial's AI scale state, then stores it. The
     * reply is applied only when its result field is true, and an empty reply returns before the
     * end-of-login log line.
     */
    public static void initAiScaleInfo() {
        try {
            TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 开始initAiScaleInfo. 当前时间: " + DateUtil.getCurrentTimeString());
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            jSONObject.put("sn", AppLogHelper.INSTANCE.getDeviceSn(RootApplication.getApplication()));
            String postEncryptedText = HttpRequestHelper.INSTANCE.postEncryptedText(jSONObject.toString(),
                    ServerUrls.INSTANCE.getAiScaleLimit(), Integer.valueOf(1));
            TrackLogger.INSTANCE.trackInfoLog("initAiScaleInfo", postEncryptedText);
            if (StringUtils.isNull(postEncryptedText)) {
                return;
            }
            JSONObject result = new JSONObject(postEncryptedText);
            if (result.getBoolean("result")) {
                JSONObject data = result.getJSONObject("data");
                RootApplication.getIxsaliaPreferenceManager().setAiScaleOpen(data.getBoolean("isOpen"));
                RootApplication.getIxsaliaPreferenceManager().setAiScaleRegisteredAndActive(data.getBoolean("isRegisteredAndActive"));
                // Test mode is stored as the inverse of the reply's prodMode.
                RootApplication.getIxsaliaPreferenceManager().setAiScaleTestMode(!data.getBoolean("prodMode"));
                // A missing aiType falls back to the default type. The activation code is stored
                // for two of the types, and for one of them the tenant code as well.
                int optInt = data.optInt("aiType", NumericConstants.INSTANCE.getDefaultAiType());
                RootApplication.getIxsaliaPreferenceManager().setAiScaleType(optInt);
                if (optInt == NumericConstants.INSTANCE.getYuanMangAiType()) {
                    RootApplication.getIxsaliaPreferenceManager().setYuanMangSnCode(data.getString("activeCode"));
                    RootApplication.getIxsaliaPreferenceManager().setYuanMangTenant(data.getString("tenantCode"));
                } else if (optInt == NumericConstants.INSTANCE.getChuangZhiLianAiType()) {
                    RootApplication.getIxsaliaPreferenceManager().setChuangZhiLianSnCode(data.getString("activeCode"));
                }
            }
            TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 结束initAiScaleInfo. 当前时间: " + DateUtil.getCurrentTimeString());
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            // Any failure, including a missing field in data, leaves test mode on. Fields stored
            // before the failure keep their new values.
            RootApplication.getIxsaliaPreferenceManager().setAiScaleTestMode(true);
            e.printStackTrace();
        }
    }


    /**
     * Fetches product units from the server only when no special units exist locally, then inserts
     * every parsed unit in one call. The model is closed in finally on every path, and a failure
     * inserts nothing.
     */
    public static void initProductUnit() {
        ProductUnitModel productUnitModel = new ProductUnitModel(RootApplication.getApplication());
        try {
            if (productUnitModel.getSpecialUnits().isEmpty()) {
                HashMap<String, Object> key = new HashMap<>();
                NetworkClient HClient = new NetworkClient();
                String urlStr = ServerUrls.INSTANCE.listProductUnits();
                String requestJson = HClient.toJson(key);
                String resultStr = HClient.postForString(requestJson, urlStr,1);
                // The reply's info field holds a JSON object whose units array contains groups,
                // and each group has its own units array.
                OperationResult result = parseStr(resultStr);
                if (result.isSuccess && !StringUtils.isNull(result.message)) {
                    ArrayList<ProductUnitEntity> productUnitEntities = new ArrayList<>();
                    JSONObject object = new JSONObject(result.message);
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
            e.printStackTrace();
        } finally {
            productUnitModel.close();
        }
    }

    /**
     * Never needed when the config exempts binding. Otherwise binding is needed only when both the
     * rapid-pay ID and the other stored account ID are empty.
     */
    public static boolean isNeedBinding() {
        if (AppConfig.getInstance().isBindingExempt()) {
            return false;
        }
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String rapidPayID = ixsaliaPreferenceManager.getRapidPayId();
        String wechatAccount = ixsaliaPreferenceManager.getWechatAccount();
        ixsaliaPreferenceManager.close();
        return TextUtil.isNull(rapidPayID) && TextUtil.isNull(wechatAccount);
    }

    /**
     * Both the main-screen preference and isShowRapid() must be true.
     */
    public static boolean isShowPosMainRapid() {
        return RootApplication.getIxsaliaPreferenceManager().isPosMainRapidEnabled() && isShowRapid();
    }

    /**
     * When exempt from binding, the answer is isShowRapidPay(). Otherwise it is true when both IDs
     * are empty, or when both are set and equal. One set and one empty, or two different IDs, give
     * false.
     */
    public static boolean isShowRapid() {
        if (AppConfig.getInstance().isBindingExempt()) {
            return isShowRapidPay();
        } else {
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String rapidPayID = ixsaliaPreferenceManager.getRapidPayId();
            String wechatID = ixsaliaPreferenceManager.getWechatAccount();
            ixsaliaPreferenceManager.close();
            return (TextUtil.isNull(rapidPayID) && TextUtil.isNull(wechatID))
                    || (!(TextUtil.isNull(rapidPayID) || TextUtil.isNull(wechatID)) && ObjectUtils.equals(rapidPayID, wechatID));
        }
    }

    /**
     * 是否允许微信支付和快捷支付
     */
    public static boolean isShowRapidPay() {
        // Delegates to PayTypeHelper, which also decides getDefaultPayTypeID's 10022 case.
        return PayTypeHelper.isShowRapidPay();
    }

    /**
     * 是否显示“升级个体工商户”的Dialog
     */
    public static boolean isShowUpgradeToIndividualMerchantDialog() {
        // Decides at most once per day whether the upgrade dialog appears. The first call with no
        // stored first-login time records today's midnight, sets the next allowed time to
        // tomorrow's midnight and shows the dialog.
        if (!RootApplication.getIxsaliaPreferenceManager().isUpgradeToIndividualMerchantEnabled()) {
            return false;
        }
        long firstLoginTime = RootApplication.getIxsaliaPreferenceManager().getFirstLoginTime();
        if (firstLoginTime > 0) {//每次都判断现在的时间和第一次登录的时间
            long lastShowDialogTime = RootApplication.getIxsaliaPreferenceManager().getUpgradeDialogNextTime();
            // A clock earlier than the first login, or a time not yet past the next allowed
            // moment, hides the dialog without changing anything.
            if (System.currentTimeMillis() < firstLoginTime || System.currentTimeMillis() <= lastShowDialogTime) {
                return false;
            }
            long nowTime = getNowTime();
            // Counts whole days from the first-login midnight to today's midnight. First login on
            // day D, checked on D+3, gives 3, and the dialog shows if the day list contains "3".
            long dateDvalue = (nowTime - firstLoginTime) / (1000 * 60 * 60 * 24);
            String weekJson = RootApplication.getIxsaliaPreferenceManager().getUpgradeDialogDays();
            if (!TextUtil.isNull(weekJson)) {
                try {
                    boolean isShow = false;
                    JSONArray jsonArray = new JSONArray(weekJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        isShow = dateDvalue == TextUtil.parseInt(jsonArray.getString(i));
                        if (isShow) {
                            break;
                        }
                    }
                    if(isShow){//当天需要展示,进行进行刷新操作
                        // Showing moves the next allowed time to tomorrow's midnight, so later
                        // calls that day return false at the time check above.
                        RootApplication.getIxsaliaPreferenceManager().setUpgradeDialogNextTime(nowTime + (1000 * 60 *60 *24));
                    }
                    return isShow;//对比失败则返回false不弹窗
                } catch (JSONException e) {
                    // A malformed day list hides the dialog.
                    e.printStackTrace();
                }
            }
            return false;
        } else {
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
        // Parses the shop base block: server time, VIP expiry, storage limit and the delay range.
        // Each value goes both into the in-memory singletons and into preferences.
        try {
            JSONObject result = new JSONObject(str);
            long vipExpireTime = result.getLong("vip_expire_time");      // 商铺vip过期时间，单位秒
            long storageExpireTime = result.optLong("storage_expire_time", -1);       // 订单数量限制时间，单位秒
            long currentTimestamp = result.getLong("current_timestamp"); // 服务器当前时间戳，单位秒
            long expireTimestamp = result.getLong("expire_timestamp");   // 每次登陆后的过期的时间戳，单位秒
            TimeIntervalSingle.INSTANCE.setCurrentTimestamp(currentTimestamp);
            TimeIntervalSingle.INSTANCE.setShopVipExpireTime(vipExpireTime); // 本地保存时间不转换
            OrderQuantityLimitManager.INSTANCE.setLimitThreshold(storageExpireTime); // 本地保存时间不转换
            // A negative expiry means no limit. Otherwise the shop is VIP while the server time is
            // at or before the expiry: current 1000 with expiry 999 gives false, and expiry -1
            // gives true. The order limit follows the same rule with storage_expire_time, which
            // defaults to -1 when absent.
            TimeIntervalSingle.INSTANCE.setShopVip(vipExpireTime < 0 || (currentTimestamp <= vipExpireTime));
            OrderQuantityLimitManager.INSTANCE.setAllowed(storageExpireTime < 0 || currentTimestamp <= storageExpireTime);
            // The shop ID from shop_info replaces the stored one only when the stored ID is "-1".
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
        // Maps a reply with result, code and info fields to an OperationResult. An empty reply,
        // bad JSON or a missing field all give (false, 0, "").
        if (StringUtils.isNull(resultStr))
            return new OperationResult(false, 0, "");
        try {
            JSONObject resultJson = new JSONObject(resultStr);
            return new OperationResult(resultJson.getBoolean("result"), resultJson.getInt("code"), resultJson.getString("info"));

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
            // Units with id 0 are dropped, and isDefault arrives as a string that is parsed to an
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

    /**
     * Prints only when auto print of settlements is on. Orders with a pending-order line and table
     * numbers print with delivery info looked up by those numbers; others print without it. The
     * print runs on its own thread, so this call returns at once.
     */
    public static void print(PosActivitySettementEntity settlementEntity) {
        if (!RootApplication.getIxsaliaPreferenceManager().isAutoPrintSettlement()) {
            return;
        }

        Thread settlementPrintTask;
        if (hasPendingOrder(settlementEntity) && settlementEntity.tableNumbers != null) {
            DeliveryInfoEntity deliveryInfoEntity;
            OrderPrinter orderPrinter = new OrderPrinter(RootApplication.getApplication());
            deliveryInfoEntity = orderPrinter.queryDeliveryInfo(settlementEntity.tableNumbers);
            orderPrinter.close();
            settlementPrintTask = new SettlementPrintTask(RootApplication.getApplication(), settlementEntity, deliveryInfoEntity);
        } else {
            settlementPrintTask = new SettlementPrintTask(RootApplication.getApplication(), settlementEntity);
        }
        settlementPrintTask.start();
    }

    /**
     * 会员充值
     *
     * @param vipTempEntity 会员数据
     */
    public static void printVip(VipTempEntity vipTempEntity) {
        // Builds a charge receipt stamped with the current time and sends it to every printer.
        // Phone and card always have their middle masked, while the member name's first character
        // is masked only when the mask setting is on.
        ReceiptPrinter2 receiptPrinter = ReceiptPrinter2.getInstance(RootApplication.getApplication());
        String memberName = vipTempEntity.getName();
        if (ToastUtil.shouldMaskMemberName(RootApplication.getApplication())) {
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
        // Logs the removal of several lines for tags 0, 2 and 3, and logs nothing for other tags.
        // Line texts are joined with a backtick, as in "Teax2cup，10.00`Coffeex1cup，8.00", and the
        // details go as one JSON array.
        if (operationTag == 0 || operationTag == 2 || operationTag == 3) {
            JSONArray logDetailArray = new JSONArray();
            StringBuilder names = new StringBuilder();
            for (PosActivityProductEntity entity : posActivityProductEntities) {
                Pair<String, JSONObject> deleteProductInfo = getDeleteProductInfo(entity);
                logDetailArray.put(deleteProductInfo.second);
                if (names.length() > 0) {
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
        // Single-line counterpart of the batch log. Tags 1, 2 and 3 log and the others do nothing,
        // and the detail is still a one-element array, matching the batch shape.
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
        // Posts the stock query and returns the server's response unchanged. An exception before
        // or during the post gives (false, 0, "").
        try {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String username = preferenceManager.getUserName(); // 用户名
            String password = preferenceManager.getPassword(); // 用户登录密码
            String shopId = preferenceManager.getShopId();
            preferenceManager.close();
            JSONObject params = new JSONObject();
            params.put("username", username);
            params.put("password", password);
            params.put("version", 1.0);
            params.put("shop_id", shopId);
            params.put("product_id", productId);
            return HttpRequestHelper.INSTANCE.postEncryptedEntity(params.toString(), ServerUrls.INSTANCE.stockQuery(), 1);

        } catch (Exception e) {
            e.printStackTrace();
            return new LqkResponse(false, 0, "");
        }
    }

    /**
     * 注册钱包
     */
    public static void registerWallet() {
        // In callback mode, registration goes through PayResultHelper with a callback. Otherwise a
        // single io task runs wallet registration, then the two audit syncs (true, then false),
        // then the upgrade check, each step after the one before.
        if (AppConfig.getInstance().isWalletCallbackMode()) {
            PayResultHelper.registerWallet(RootApplication.getApplication(), new PosWalletRegisterCallback());
        }else {
            //注册钱包
            Schedulers.io().scheduleDirect(() -> {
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
        // Returns a response marked successful that wraps the raw reply text, whatever the server
        // said. Only an exception returns null, so callers have to test for null.
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("username", RootApplication.getIxsaliaPreferenceManager().getUserName());
            params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            params.put("version", "1");
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String response = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(),
                    ServerUrls.INSTANCE.channelInfo(), 1);
            return new LqkResponse(true, 0, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取服务器记录日志开关
     */
    @WorkerThread
    public static void requestLog() {
        // Fetches the server's log switches, sending the shop ID and the user name under two key
        // spellings each, and stores them. open_log equal to 1 turns logging on. A min_number of 0
        // means upload all logs, and the number itself is saved as well.
        try {
            com.ixsalia.db.util.TrackLogger.INSTANCE.infoLog("requestLog", "start");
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
            HashMap result = com.ixsalia.util.toast.JsonUtils.toMap(sResultLog);
            if (result != null && result.containsKey("open_log")) {
                RootApplication.getIxsaliaPreferenceManager().setOpenLog(ToastUtil.parseInt(String.valueOf(result.get("open_log"))) == 1);
                // A missing min_number becomes the text "null", which Long.parseLong rejects. The
                // catch then swallows it, after the open-log flag has already been stored.
                Long min_number = Long.parseLong("" + result.get("min_number"));
                RootApplication.getIxsaliaPreferenceManager().setUploadAllLogs(min_number == 0);
                RootApplication.getIxsaliaPreferenceManager().setLogMinNumber(min_number);
            }
            com.ixsalia.db.util.TrackLogger.INSTANCE.infoLog("requestLog", "end");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取shop信息
     */
    @WorkerThread
    public static LqkResponse requestShopSetting(String shopId) {
        // Fetches shop settings and applies them in order: the success flag, the base block
        // through parseShopVipInfo, the member settings, and then the order limit. A failed reply
        // clears both the success flag and the order-allowed flag.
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
                parseShopVipInfo(base);
                MemberSettings.getInstance().saveMemberInfo(jsonObject.getString("member"));
                // parseShopVipInfo has just set isAllowed, so this branch sees the new server
                // value. When orders are not allowed, the limit is queried and a failed query
                // returns early. A successful query does not set the order-allowed preference
                // here.
                if (!OrderQuantityLimitManager.INSTANCE.isAllowed()) {
                    // 查询订单数量限制
                    if (!OrderQuantityLimitManager.INSTANCE.queryOrderLimit().getLqkResponse().isSuccess()) {
                        return response;
                    }
                } else {
                    RootApplication.getIxsaliaPreferenceManager().setOrderQuantityAllowed(true);
                }
            } else {
                RootApplication.getIxsaliaPreferenceManager().setShopSettingSuccess(false);
                RootApplication.getIxsaliaPreferenceManager().setOrderQuantityAllowed(false);
            }
            return response;
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            // An exception returns a failed response that carries the exception's message.
            return new LqkResponse(false, 0, e.getMessage());
        }
    }

    /**
     * 初始化店铺信息同步到服务器
     */
    @SuppressLint("CheckResult")
    public static void sendShopInfoToServer() {
        // Reads the shop record first, then, only with network, posts its fields on an io thread.
        // A reply whose sResult is "success" marks the shop info as sent for this device and boss
        // phone, which deviceRegister reads.
        ShopModel model = new ShopModel(RootApplication.getApplication());
        ShopModel.ShopInfo2 shopInfo = model.getShopInfo();
        model.close();

        if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {//有网络
            HashMap<String, Object> keyMap = new HashMap<>();
            keyMap.put("id", shopInfo._id + "");
            keyMap.put("name", shopInfo.shopName);
            // The address is province, city, district and street joined with no separator, so A,
            // B, C and D give "ABCD".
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
            // A failed put above leaves the data object partly filled, and the post still goes out
            // with it.
            keyMap.put("data", jsonObject);
            NetworkClient HClient = new NetworkClient();
            // The post runs on Schedulers.io(), and the result is handled on the main thread.
            Observable.fromCallable(
                    () -> {
                        String urlStr = ServerUrls.INSTANCE.updateShop();
                        String requestJson = HClient.toJson(keyMap);
                        return HClient.postForString(requestJson, urlStr, 1);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                AppLogger.INSTANCE.logObject("shop_info_init_send", response);
                if (!StringUtils.isNull(response)) {
                    JSONObject resultJson = new JSONObject(response);
                    if (resultJson.has("sResult") && resultJson.get("sResult").toString().equals("success")) {
                        DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                        String phoneOfBOSS = databaseSettings.getBossPhone();
                        databaseSettings.close();
                        // The flag key combines the device id and the boss phone, the same key
                        // deviceRegister reads, so a change in either one clears the sent mark.
                        String sendSuccessKey =  DeviceInfo.INSTANCE.getCachedDeviceId() + "_" + phoneOfBOSS + "_sendShopInfo";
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
        // Calls are serialized on the class lock, and the config check, the once-a-day test, the
        // post and the date write all happen under it, so two calls on one day cannot both post.
        synchronized (PosControl.class) {
            if (!AppConfig.getInstance().isChinaMobile()) { // 不是中国移动
                return;
            }

            if (TextUtil.isNull(RootApplication.getIxsaliaPreferenceManager().getChinaMobileLinkId())) {
                return;
            }

            long dbDateTime = RootApplication.getIxsaliaPreferenceManager().getLastStoreActivityReportTime();
            long nowDateTime = getStartOfDayTimestamp();
            // Reports at most once per local day: after a success, the saved midnight equals
            // today's midnight.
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
                    // Cloud desktops add a device_type field; other devices send none.
                    if (RootApplication.getIxsaliaPreferenceManager().isCloudDesktop()) {
                        jsonRequest.put("device_type", "cloud_desktop");
                    }
                    jsonRequest.put("industry", PosConfig.nSqlIndustryType);
                    JSONObject reportParams = getStoreActivityStatisticsJson(shopId, currentDateStrYYYYMMDD,
                            "retail");
                    jsonRequest.put("reportParams", reportParams);
                    LqkResponse response = HttpRequestHelper.INSTANCE.postEncryptedTracked(jsonRequest.toString(),
                            ServerUrls.INSTANCE.hyAccountReport(), 1, false);
                    // The day is recorded only when the reply's message is non-empty and its
                    // result parses as true. Any failure leaves the date unchanged, so the next
                    // call posts again.
                    if (!TextUtil.isNull(response.getMessage()) && new JSONObject(response.getMessage()).getBoolean("result")) {
                        RootApplication.getIxsaliaPreferenceManager().setLastStoreActivityReportTime(nowDateTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Starts ten ThreadStressTask runs on io threads, all sharing one AtomicLong seeded with the
     * current time.
     */
    public static void test(){
        AtomicLong al=new AtomicLong(System.currentTimeMillis());
        for(int i=0;i<10;i++) {
            Schedulers.io().scheduleDirect(new ThreadStressTask(al));
        }
    }

    /**
     * Writes a single settlement row inside a transaction and returns whether it was created.
     * Quantity is fixed at 1 and discount at 100, and price and amount both take number.
     * fSpareField4 holds temp when openFieldPriceType is false and productUnit otherwise.
     */
    public static boolean testSave(String productName,double number, double temp, long id, String type,  boolean openFieldPriceType, int productUnit, long productID) {
        boolean result = false;
        PosActivitySettlementModel settlementModel = new PosActivitySettlementModel(RootApplication.getApplication());
        settlementModel.beginTransaction();
        try {
            settlementModel.putValue("nProductID", productID + "");
            settlementModel.putValue("sProductName", productName);
            settlementModel.putValue("nProductQty", "1");
            settlementModel.putValue("fDiscount", "100");
            settlementModel.putValue("fPrice", ToastUtil.formatDouble(number));
            settlementModel.putValue("fAmount", ToastUtil.formatDouble(number));

            settlementModel.putValue("fSpareField1", ToastUtil.formatDouble(temp));


            settlementModel.putValue("fSpareField3", ToastUtil.formatDouble(0D));

            if (!openFieldPriceType)
                settlementModel.putValue("fSpareField4", ToastUtil.formatDouble(temp));
            settlementModel.putValue("nProductUnit", "400001");
            settlementModel.putValue("sItemNo", "0");
            settlementModel.putValue("_id", id + "");
            settlementModel.putValue("nProductTransacType", type);
            settlementModel.putValue("nSpareField3", "0");


            if (openFieldPriceType)
                settlementModel.putValue("fSpareField4", productUnit + "");
            // A failed create returns false before setTransactionSuccessful, so the finally block
            // ends the transaction without committing.
            if (!settlementModel.create()) {
                return false;
            }


            settlementModel.setTransactionSuccessful();
            result = true;
        } finally {
            settlementModel.endTransaction();
        }
        return result;
    }

    /**
     * Loads the order's status on an io thread. On the main thread, it opens the online-pay detail
     * screen when a record was found; an empty map opens nothing, and errors are reported.
     */
    public static void toQueryChargePayState(Context context, String nOrderId) {
        Observable.fromCallable(() -> {
            TempProductDocModel tempProductDocModel = new TempProductDocModel(RootApplication.getApplication());
            HashMap orderInfo = tempProductDocModel.getOrderStatusInfo(System.currentTimeMillis(), nOrderId);
            tempProductDocModel.close();
            return orderInfo;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<HashMap>) map -> {

            if (!map.isEmpty()) {
                Intent intent = new Intent();
                intent.setClassName(RootApplication.getApplication(), "com.ixsalia.report.onlinepay.OnlinePayReportDetailActivity");
                // setComponent names the same activity that setClassName set, and this component
                // is what the intent targets.
                intent.setComponent(new ComponentName(RootApplication.getApplication(), "com.ixsalia.report.onlinepay.OnlinePayReportDetailActivity"));
                Bundle bundle = new Bundle();
                bundle.putString("sOrderNo", nOrderId);
                bundle.putString("sStatusText", "");

                // A parent pay type of 10006 shows the member pay-type label. Any other value
                // shows the description for nPayType.
                String payParentType = (String) map.get("nPayParentType");
                bundle.putString("sPayType",
                        (!com.ixsalia.util.toast.StringUtils.isNull(payParentType) && payParentType.equals(String.valueOf(10006)))
                                ? context.getString(com.ixsalia.db.R.string.pos_paytype_vip)
                                : PayTypeSpecific.getPayTypeDescription(ToastUtil.parseInt((String) map.get("nPayType")))
                );

                bundle.putInt("nPayType", ToastUtil.parseInt((String) map.get("nPayType")));
                bundle.putInt("nStatus", ToastUtil.parseInt((String) map.get("nStatus")));
                bundle.putLong("nDateTime", ToastUtil.parseLong((String) map.get("nDateTime")));

                bundle.putString("fAmount", com.ixsalia.util.toast.StringUtils.abbreviateNumberFallback(
                        com.ixsalia.util.toast.StringUtils.INSTANCE
                                .toPlainDecimal((String) map.get("fAmount")),
                                9999, context, "2"));
                DatabaseSettings db = new DatabaseSettings(RootApplication.getApplication());
                String userName = db.getUserName(RootApplication.getIxsaliaPreferenceManager().getUserId());
                db.close();
                bundle.putString("sUserName", userName);
                String tempType = (String) map.get("tempType");
                // showType falls back to "0" when the record has no tempType.
                if (!com.ixsalia.util.toast.StringUtils.isNull(tempType)) {
                    bundle.putString("showType", tempType);
                } else {
                    bundle.putString("showType", "0");
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, (Consumer<Throwable>) throwable -> {
            TrackLogger.INSTANCE.reportException(throwable);
        });
    }

    /**
     * Marks each cart line as sufficient or not and returns true when at least one line is not. A
     * null map returns false and marks nothing.
     */
    public static boolean updateProductStockSufficient(HashMap<String, ProductStockInfoEntity> productStockInfoEntities,
                                                       ArrayList<PosActivityProductEntity> posActivityProductList) {
        boolean beyondVolume = false;
        if (productStockInfoEntities == null) {
            return beyondVolume;
        }
        // Index each stock entry by both its product ID and its parent product ID
        HashMap<Object, ProductStockInfoEntity> entityMap = new HashMap<>();
        for (Map.Entry<String, ProductStockInfoEntity> entry : productStockInfoEntities.entrySet()) {
            ProductStockInfoEntity productStockInfoEntity = entry.getValue();
            // A stock entry is reachable through either of its IDs. When two entries share an ID,
            // the one iterated later wins.
            entityMap.put(productStockInfoEntity.getProductID(), productStockInfoEntity);
            entityMap.put(productStockInfoEntity.getParentProductId(), productStockInfoEntity);
        }
        for (PosActivityProductEntity posActivityProductEntity : posActivityProductList) {
            // A line counts as sufficient when its ID is 0 or no entry matches it. Only a matched
            // entry that reports insufficiency fails the line.
            boolean productStockSufficient = posActivityProductEntity.ID == 0L || (!entityMap.containsKey(posActivityProductEntity.getID())) ||
                    entityMap.get(posActivityProductEntity.getID()).isProductStockSufficient();
            if (!productStockSufficient) {
                beyondVolume = true;
            }
            posActivityProductEntity.setProductStockSufficient(productStockSufficient);
        }
        return beyondVolume;
    }

    /**
     * Writes the close reason through OrderSettlementHelper, using the shop ID and database from
     * SettlementDocBuilder's settings and false as the third argument. Any failure is reported,
     * not thrown.
     */
    public static void updateSettlementCloseReason(Context context, String orderId, String reason) {
        try {
            SettlementSettingEntity settlementSettingEntity = SettlementDocBuilder.INSTANCE.getSettingEntity();
            OrderSettlementHelper.INSTANCE.updateCloseReason(
                    orderId,
                    reason,
                    false,
                    settlementSettingEntity.getShopID(),
                    settlementSettingEntity.getDatabase());
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    public static void updateUserRole() {
        // Reads the current role from the database settings and closes them before the role is
        // written to preferences.
        DatabaseSettings settings = new DatabaseSettings(RootApplication.getApplication());
        long role = settings.getCurrentUserRole();
        settings.close();
        IxsaliaPreferenceManager instance = new IxsaliaPreferenceManager(RootApplication.getApplication());
        // The signed-in user's role is stored in text form, as the role checks compare it.
        instance.setUserRole(role + "");
        instance.close();
    }

    /**
     * Only coarse location is checked.
     */
    public static boolean verifyLocationPermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Any exception from the check counts as not granted.
     */
    public static boolean verifyPermissions(Context context, String permission) {
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks external-storage write permission alone through the same helper.
     */
    public static boolean verifyStoragePermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 获取结算订单详情。
     *
     * @param orderID    订单号
     * @param userID     商户编号
     * @param allPaid    应付
     * @param tableNumber 桌号
     * @return 结算订单详情
     */
    public static SettleOrderDetail getSettlementOrder(String orderID, String userID, double allPaid, String tableNumber) {
        //构造对象
        SettleOrderDetail result = new SettleOrderDetail();

        //1.收银单头
        ProductDocHeaderModel productDocHeaderModel = new ProductDocHeaderModel(RootApplication.getApplication());
        // Rebuilds a finished order for reprinting from the header, payment, document and
        // extra-discount tables. userID is parsed as a long for the document queries and used as
        // the shop ID for the member charge lookup. Everything after the header depends on the
        // document cursor having a first row; without one, the result carries only the returned
        // info and remark.
        OrderHeadEntity orderHead = productDocHeaderModel.getOrderHead(orderID, userID);
        productDocHeaderModel.close();
        PromotionSummary promotionEntity = null;
        if (orderHead != null) {
            promotionEntity = orderHead.getOrderPromotionRecordEntity();
            result.returnedInfoEntity = orderHead.getReturnedInfoEntity();
            result.orderRemark = orderHead.getText();
        }

        //2.订单明细
        ArrayList<HashMap<String, Object>> itemMaps = new ArrayList<>();
        //3.桌号
        String table = tableNumber;
        //4.支付方式
        AccountDocTableModel accountDoc = new AccountDocTableModel(RootApplication.getApplication());
        // Pay-type summaries are read before the cursor check, but they reach the result only when
        // the order has document rows.
        ArrayList<PosActivityPayTypeItem> payTypeItems = accountDoc.querySummary(orderID, userID);
        accountDoc.close();
        //5.收银订单
        ProductDocTable productDocTable = new ProductDocTable(RootApplication.getApplication());
        Cursor orderDocCursor = productDocTable.getOrderDocCursor(orderID, StringUtils.parseLong(userID));
        //6.额外优惠
        ArrayList<ExtraDiscount> extraDiscount = productDocTable.getExtraDiscounts(orderID, StringUtils.parseLong(userID));
        //7.抹零金额
        Double Allexpdiscount = productDocTable.getExtraDiscountAmount(orderID, StringUtils.parseLong(userID));

        // The bill number and cashier come from the first row, before the loop reads any other
        // row.
        if (orderDocCursor != null && orderDocCursor.moveToFirst()) {
            //账单编号
            String billNumber = orderDocCursor.getString(orderDocCursor.getColumnIndex("sSpareField1"));
            //操作员工
            String userIDCeshi = orderDocCursor.getString(orderDocCursor.getColumnIndex("nUserID"));
            String cashier = ToastUtil.getUserNameById(userIDCeshi, RootApplication.getApplication());

            //8.会员信息
            VipEntity vipEntity;
            // A member is attached only when the first row's partner ID is nonzero and the charge
            // record is found. A failing lookup is logged and leaves no member.
            Long bpartnerId = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nBPartnerID"));
            if (!bpartnerId.equals(0L)) {
                VipEntity entity = null;
                try {
                    BpartnerChargeDoc bpartnerChargeDoc = new BpartnerChargeDoc(RootApplication.getApplication());
                    try {
                        String nShopID = userID;
                        entity = bpartnerChargeDoc.findEntity(Long.valueOf(nShopID), orderID);

                    } finally {
                        bpartnerChargeDoc.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity != null) {
                    vipEntity = new VipEntity();
                    // The first-spending credits are added to both the balance and the usable gift
                    // amount: a new amount of 50 with credits of 5 prints a balance of 55.
                    vipEntity.balance = entity.newAmount + entity.firstSpendingCredits;
                    vipEntity.card = entity.card;
                    vipEntity.name = entity.name;
                    vipEntity.phone = entity.phone;
                    vipEntity.point = entity.point;
                    vipEntity.nowUseGiftAmount = entity.nowUseGiftAmount;
                    vipEntity.canUseGiftAmount = entity.canUseGiftAmount + entity.firstSpendingCredits;
                    vipEntity.firstSpendingCredits = entity.firstSpendingCredits;
                } else {
                    vipEntity = null;
                }
            } else {
                vipEntity = null;
            }
            //9.被选桌子号
            RootApplication rootApplication = RootApplication.getApplication();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(rootApplication);
            // An empty table number becomes null, so the receipt sees a single value for no table.
            if ("".equals(table) || table == null) {
                table = null;
            }

            //10.重打信息
            ReprintInfo reprintInfo = ixsaliaPreferenceManager.getReprintInfo(orderID);
            ixsaliaPreferenceManager.close();

            //订单详情——生成订单
            ProductTableModel productTableModel = new ProductTableModel(RootApplication.getApplication());

            //税额合计
            double productSumAmount = 0.00;
            //实收合计
            double orderRecordAmount = 0.00;
            ArrayList<TaxInSettementEntity> taxes = new ArrayList<>();
            double serviceCharge = 0;
            //成本价格和
            double productSumOriginalPrice = 0.00;
            //标记是否为退货的购物车
            boolean isReturn = false;

            Date date = null;
            do {
                //明细记录ID
                long productDocDetailId = orderDocCursor.getLong(orderDocCursor.getColumnIndex("_id"));
                // The guide and the trade time come from the first row only. An unparsable
                // nDateTime leaves the time null.
                if (orderDocCursor.isFirst()) {
                    //服务员编号
                    String guiderUserID = orderDocCursor.getString(orderDocCursor.getColumnIndex("sSpareField5"));
                    DatabaseSettings databaseSettings = new DatabaseSettings(RootApplication.getApplication());
                    String guiderPhone = databaseSettings.getPhoneByUserId(StringUtils.isNull(guiderUserID) ? "" : guiderUserID);
                    result.guiderUserPhone = guiderPhone;
                    result.guiderUserID = StringUtils.isNull(guiderUserID) ? "" : guiderUserID;
                    databaseSettings.close();

                    try {
                        //交易时间
                        String nDateTime = orderDocCursor.getString(orderDocCursor.getColumnIndex("nDateTime"));
                        long ll = Long.parseLong(nDateTime);
                        date = new Date(ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //获取这条订单的交易类型，根据交易类型切换对应模式退货/实收
                Long productTransacType = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nProductTransacType"));
                // The return mode follows the last row whose type is 100001 or 100015. Rows of
                // other types leave it as it was.
                if (100001L == productTransacType) {
                    isReturn = false;
                } else if (100015L == productTransacType) {
                    isReturn = true;
                }

                //获取商品类型
                int productType = orderDocCursor.getInt(orderDocCursor.getColumnIndex("nSpareField3"));

                //nSpareField3 为 1 的行不计入
                if (productType != 1) {
                    //计算每一行折扣差额
                    double discount = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fDiscount"));
                    // An unusable or zero discount is treated as 100, full price, so the computed
                    // unit price then equals fPrice.
                    if (Double.isInfinite(discount) || Double.isNaN(discount)) {
                        discount = 100.0;
                    }
                    if (discount == 0.0) {
                        discount = 100.0;
                    }
                    ToastUtil.formatDiscount(discount - 100.0f);

                    //获取商品信息（单位、优惠、改价）
                    String name;
                    ProductUnitEntity unitE = null;
                    String productInfoJson = orderDocCursor.getString(orderDocCursor.getColumnIndex("productInfo"));
                    String fAttributeAmountStr = null;
                    String fOrigPriceStr = null;
                    String discountBefore = null;
                    String priceBefore = null;
                    // productInfo is optional JSON with unit info and the original, attribute,
                    // discount and changed-price values. A parse error is logged and keeps the
                    // fields read before it.
                    if (StringUtils.isNull(productInfoJson)) {
                        unitE = null;
                    } else {
                        try {
                            JSONObject productInfo = new JSONObject(productInfoJson);
                            if (productInfo.has("unitInfo")) {
                                JSONObject unitInfo = productInfo.getJSONObject("unitInfo");
                                long unitId = unitInfo.getLong("unitId");
                                String unitName = unitInfo.getString("unitName");
                                int unitType = unitInfo.getInt("unitType");
                                unitE = new ProductUnitEntity(unitId, unitName, unitType);
                            } else {
                                unitE = null;
                            }
                            if (productInfo.has("fOrigPrice")) {
                                fOrigPriceStr = productInfo.getString("fOrigPrice");
                            }
                            if (productInfo.has("fAttributeAmount")) {
                                fAttributeAmountStr = productInfo.getString("fAttributeAmount");
                            }
                            if (productInfo.has("productDiscount")) {
                                discountBefore = productInfo.getString("productDiscount");
                            }
                            if (productInfo.has("changePriceAmount")) {
                                priceBefore = productInfo.getString("changePriceAmount");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //初始商品名称（从数据中获取）
                    String orderDocName = orderDocCursor.getString(orderDocCursor.getColumnIndex("sProductName"));
                    String subName = "";
                    //商品ID
                    long productID = orderDocCursor.getLong(orderDocCursor.getColumnIndex(ProductDocTable.nProductID.getName()));
                    //数量
                    double productQty = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("nProductQty"));
                    //单价
                    double productUnitPrice = StringUtils.parseDouble(ToastUtil.formatAmount(orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fPrice")) * discount / 100.0));
                     double productAmount = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fAmount"));

                    //实收合计
                    orderRecordAmount += orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fReceived"));
                    //成本
                    double productOriginalPrice = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField1"));
                    // Both totals include every counted row, tax and service lines as well:
                    // received amounts add as stored, and cost adds cost times quantity, so 3.5 ×
                    // 2 adds 7.
                    productSumOriginalPrice += productOriginalPrice * productQty;
                    //从收银单中，根据产品交易单的交易方式类型编码判断是否为税收
                    Long productTransacTypeTax = orderDocCursor.getLong(orderDocCursor.getColumnIndex("nProductTransacType"));
                    // A tax row adds a tax entry, and its amount to the tax total, only when the
                    // tax still exists in the tax table. The table is opened and closed for each
                    // such row.
                    if (productTransacTypeTax.equals(100060L)) {
                        long productIdTax = orderDocCursor.getLong(orderDocCursor.getColumnIndex(ProductDocTable.nProductID.getName()));
                        //税收数据库
                        TaxTable taxTable = new TaxTable(RootApplication.getApplication());
                        TaxEntity taxEntity = taxTable.getTaxById(productIdTax);
                        if (taxEntity != null) {
                            //实收（税）
                            double productAmountTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fAmount"));
                            //名称
                            String relationName = taxEntity.getsName();
                            //税值
                            double relationValue = taxEntity.getfValue();
                            double amountTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField4"));
                            double originalPriceTax = orderDocCursor.getDouble(orderDocCursor.getColumnIndex("fSpareField1"));
                            //设置税
                            TaxInSettementEntity taxInSettement = new TaxInSettementEntity(productIdTax, relationName,
                                    relationValue, productAmountTax, amountTax, originalPriceTax);
                            taxes.add(taxInSettement);
                            productSumAmount += productAmountTax;
                        }
                        taxTable.close();
                        //服务费
                    } else if (productTransacTypeTax.equals(100068L)) {
                        // The service charge takes the amount column of the service row; with
                        // several such rows, the last one wins.
                        serviceCharge = orderDocCursor.getDouble(orderDocCursor.getColumnIndex(ProductDocTable.amount.getName()));
                    } else if (productTransacTypeTax.equals(100001L)
                            || productTransacTypeTax.equals(100015L)
                            || productTransacTypeTax.equals(100047L)) {
                        //根据商品来获取sql单项数据
                        HashMap<String, Object> productMap = new HashMap<>();
                        productMap.put("nSpareField3", productType);
                        Cursor cursor = productTableModel.queryProductDetail(productID, true);
                        // When the product is found, its current table name and description build
                        // the display name and original price. When it is not found, the
                        // document's stored name is used.
                        if (cursor.moveToFirst()) {
                            productMap.put("nProductType", Long.valueOf(cursor.getLong(cursor.getColumnIndex(ProductTableModel.productType.getName()))).toString());
                            //商品名称
                            String productName = cursor.getString(cursor.getColumnIndex("sProductName"));
                            //产品描述
                            String productDesc = cursor.getString(cursor.getColumnIndex("sSpareField5"));
                            if (productDesc == null) {
                                productDesc = "";
                            }
                            //取出订单名称中商品名之后的部分
                            if (orderDocName.contains(productName)) {
                                // The suffix is the text after the product name's length: document
                                // name "Latte(Large)" with product "Latte" gives "(Large)". The
                                // printed name is then the table name plus that suffix, and the
                                // description is tried only when the name is not contained.
                                if (orderDocName.length() > productName.length()) {
                                    subName = orderDocName.substring(productName.length());
                                }
                            } else if (orderDocName.contains(productDesc)) {
                                if (orderDocName.length() > productDesc.length()) {
                                    subName = orderDocName.substring(productDesc.length());
                                }
                            }
                            productMap.put("sSpareField5", productDesc);
                            // The member price goes in only when the column is not null, so the
                            // map has no fMemberPrice key otherwise.
                            if (!cursor.isNull(cursor.getColumnIndex("fDiscountSalePrice"))) {
                                productMap.put("fMemberPrice", cursor.getDouble(cursor.getColumnIndex("fDiscountSalePrice")));
                            }
                            //最后的名字
                            name = productName + subName;

                            productMap.put("nFoodCategory", productType);

                            // With either saved price missing, the original price is the table's
                            // current sale price. With both present, it is the saved original plus
                            // a non-negative attribute amount, formatted by
                            // ToastUtil.formatAmount: 12 and 3 give 15, while 12 with -1 or NaN
                            // gives 12.
                            if (StringUtils.isNull(fOrigPriceStr) || StringUtils.isNull(fAttributeAmountStr)) {
                                productMap.put("fDbOrigPrice", cursor.getDouble(cursor.getColumnIndex("fSalePrice")));
                            } else {
                                double fOrigPrice = StringUtils.parseDouble(fOrigPriceStr);
                                double fAttributeAmount = StringUtils.parseDouble(fAttributeAmountStr);
                                if (!(fAttributeAmount >= 0)) {
                                    fAttributeAmount = 0;
                                }
                                fAttributeAmount = fOrigPrice + fAttributeAmount;
                                productMap.put("fDbOrigPrice", ToastUtil.formatAmount(fAttributeAmount));
                            }
                        } else {
                            name = orderDocName;
                        }
                        cursor.close();
                        //商品ID为0时保留订单中的名称
                        if (0 == productID) {
                            // A product ID of 0 keeps the document name and cost and sets type
                            // 500000, overriding any lookup above.
                            productMap.put("nProductType", 500000L);
                            productMap.put("fDbOrigPrice", productOriginalPrice + "");
                            name = orderDocName;
                        }

                        //促销标记
                        if (promotionEntity != null) {
                            // Only promotion records whose record ID equals this row's _id mark
                            // the name. Marks are appended in record order, and promotion types
                            // other than 0, 1, 3 and 4 add nothing.
                            ArrayList<ProductPromotionRecordEntity> recordEntityArrayList = promotionEntity.getPromotionRecordEntities();
                            if (recordEntityArrayList.size() != 0) {
                                for (ProductPromotionRecordEntity promotionRecordEntity : recordEntityArrayList) {
                                    //明细记录与促销记录对应
                                    if (productDocDetailId == promotionRecordEntity.recordID) {
                                        if (promotionRecordEntity.promotionType == 0) {//商品打折
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_disount));
                                        } else if (promotionRecordEntity.promotionType == 1) {//商品调价
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_disount_price));
                                        } else if (promotionRecordEntity.promotionType == 3
                                                || promotionRecordEntity.promotionType == 4) {//赠品
                                            name = String.format("%s%s", name, RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_promotion_mark_gift));
                                        }
                                    }
                                }
                            }
                        }
                        // 处理该商品订单中的折扣信息
                        if (!StringUtils.isNull(discountBefore)) {
                            // A missing discount becomes an empty string, while a missing changed
                            // price below becomes "0", so both keys are always present.
                            productMap.put("productDiscount", "" + discountBefore);
                        } else {
                            productMap.put("productDiscount", "");
                        }
                        // 处理该商品订单中的改价信息
                        if (!StringUtils.isNull(priceBefore)) {
                            productMap.put("changePriceAmount", "" + priceBefore);
                        } else {
                            productMap.put("changePriceAmount", "0");
                        }

                        productMap.put("productUnitName", unitE == null ? "" : unitE.getName());
                        productMap.put("sProductName", name);
                        // fPrice is the discounted unit price computed above, for example 20 × 85
                        // / 100 = 17.00, formatted as the sale's receipt formats it. fAmount is that price times the quantity (17 × 2 = 34), not
                        // the stored fAmount.
                        productMap.put("fPrice", ToastUtil.formatAmount(productUnitPrice));
                        productMap.put("fAmount", (productUnitPrice * productQty) + "");
                        productMap.put("nProductQty", String.valueOf(productQty));
                        productMap.put("fOriginalPrice", productOriginalPrice + "");//成本价格

                        itemMaps.add(productMap);
                    }
                }
            }
            while (orderDocCursor.moveToNext());
            productTableModel.close();

            // For a return, the paid amount turns negative before the totals below: 100 becomes
            // -100.
            if (isReturn) {
                allPaid = -allPaid;
            }
            result.orderNo = orderID;
            // Rounding is taken only when it is finite; otherwise the result keeps its default.
            if (Allexpdiscount != null) {
                if (!Allexpdiscount.isInfinite() && !Allexpdiscount.isNaN()) {
                    result.rounding = Allexpdiscount;
                }
            }
            // Every order built here is marked as a reprint.
            result.isReprint = true;
            result.isReturn = isReturn;
            result.time = date;
            result.tableNumber = table;
            result.ownerName = "";
            //应收金额
            result.shouldReceive = productSumOriginalPrice;
            failsafe(result.shouldReceive, 0d);
            //此单额外优惠的合计
            final double allExtraDiscount = CollectionUtils.sumBy(extraDiscount, extra -> extra.getValue() * (extra.isIncome() ? 1 : -1));
            // Received plus rounding gives the actual receipt. The order amount subtracts the
            // extra discounts, summed with income as plus and the others as minus: paid 100,
            // income 5 and other 3 give an extra of 2 and an amount of 98.
            result.actualReceive = orderRecordAmount + result.rounding;
            failsafe(result.actualReceive, 0d);
            //订单金额
            result.amount = allPaid - allExtraDiscount;
            //订单折扣优惠
            result.discountAmount = 0.0;
            failsafe(result.discountAmount, 0d);
            //服务费
            result.serviceCharge = serviceCharge;
            //添加参数信息
            result.payTypeList.addAll(payTypeItems);
            result.items.addAll(itemMaps);
            //操作人
            result.operator = cashier;
            result.operatorUserID = userIDCeshi;
            //vip设置
            result.vipEntity = vipEntity;
            //税收缴纳
            result.appliedTaxes.addAll(taxes);
            result.totalGst = productSumAmount;
            //重打信息
            result.reprintInfo = reprintInfo;
            //单据编号
            result.billNumber = billNumber;
            //取出会员券优惠（编号 8）
            if(extraDiscount!=null&&!extraDiscount.isEmpty()){
                // Only the first extra discount with product ID 8 becomes the coupon amount and is
                // removed from the list. Later ones stay in the list, and the extra total computed
                // above still includes the removed one.
                int hy = -1;
                for(int i=0;i<extraDiscount.size();i++){
                    if(extraDiscount.get(i).getProductId() == 8){
                        result.hyCouponAmount = extraDiscount.get(i).getValue();
                        hy=i;
                        break;
                    }
                }
                if(hy>=0){
                    extraDiscount.remove(hy);
                }
            }
            //额外优惠（此单）
            result.extraDiscounts.addAll(extraDiscount);

            //促销信息
            if (promotionEntity != null) {
                result.orderPromotionAmount = promotionEntity.orderSumPromotionAmount;
                result.orderPromotionEntity = promotionEntity.promotionEntity;
                result.discountAmount = promotionEntity.orderReduceAmount;
                result.discount = promotionEntity.orderReduceDiscount;
                result.productSumSalesVolume = promotionEntity.productSumSalesVolume;
                // With a promotion, the order-level reduction is added back to the amount, so 98
                // with a reduction of 10 becomes 108. The discount amount set to 0 above is
                // replaced by that reduction.
                result.amount = allPaid - allExtraDiscount + promotionEntity.orderReduceAmount;
                result.productSumExtraCoupon = promotionEntity.productSumExtraCoupon;
            }
        }

        if (orderDocCursor != null) {
            orderDocCursor.close();
        }
        productDocTable.close();
        return result;
    }
}
