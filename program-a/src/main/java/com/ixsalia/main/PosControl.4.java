package com.ixsalia.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.config.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.doc.OrderSettlementHelper;
import com.ixsalia.doc.SettlementSettingEntity;
import com.ixsalia.doc.SettlementSettingHolder;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.models.TempProductDocModel;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PosControl {

    public static void test(){
        // All ten tasks share one counter seeded with the current time.
        AtomicLong al=new AtomicLong(System.currentTimeMillis());
        for(int i=0;i<10;i++) {
            Schedulers.Cwa().i(new ThreadStressTask(al));
        }
    }

    public static boolean testSave(String productName,double number, double temp, long id, String type,  boolean openFieldPriceType, int productUnit, long productID) {
        boolean result = false;
        PosActivitySettlementModel settlementModel = new PosActivitySettlementModel(RootApplication.getApplication());
        settlementModel.beginTransaction();
        try {
            settlementModel.putValue("nProductID", productID + "");
            settlementModel.putValue("sProductName", productName);
            // Quantity is fixed at 1 with a discount of 100, so fAmount equals fPrice. For
            // example, number 12.5 stores 12.5 for both.
            settlementModel.putValue("nProductQty", "1");
            settlementModel.putValue("fDiscount", "100");
            settlementModel.putValue("fPrice", ToastUtil.formatDouble(number));
            settlementModel.putValue("fAmount", ToastUtil.formatDouble(number));

            settlementModel.putValue("fSpareField1", ToastUtil.formatDouble(temp));


            settlementModel.putValue("fSpareField3", ToastUtil.formatDouble(0D));

            // fSpareField4 is written exactly once: with temp when openFieldPriceType is false, or
            // with productUnit when it is true.
            if (!openFieldPriceType)
                settlementModel.putValue("fSpareField4", ToastUtil.formatDouble(temp));
            // nProductUnit is always the fixed value 400001. The productUnit argument only reaches
            // fSpareField4.
            settlementModel.putValue("nProductUnit", "400001");
            settlementModel.putValue("sItemNo", "0");
            settlementModel.putValue("_id", id + "");
            settlementModel.putValue("nProductTransacType", type);
            settlementModel.putValue("nSpareField3", "0");


            if (openFieldPriceType)
                settlementModel.putValue("fSpareField4", productUnit + "");
            // Returning here still runs the finally block, which ends the transaction without
            // marking it successful, so the insert is not committed.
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

    public static void toQueryChargePayState(Context context, String nOrderId) {
        // The lookup runs off the main thread. The activity is started on the main thread.
        // Failures are only reported.
        r.a(() -> {
            TempProductDocModel tempProductDocModel = new TempProductDocModel(RootApplication.getApplication());
            HashMap orderInfo = tempProductDocModel.getOrderStatusInfo(System.currentTimeMillis(), nOrderId);
            // The model is closed before the result is handed on, so the main-thread part never
            // touches it.
            tempProductDocModel.close();
            return orderInfo;
        }).b(Schedulers.Cwa()).a(AndroidSchedulers.mainThread()).a((Consumer<HashMap>) map -> {

            // An empty result means no order status was found, and nothing is opened.
            if (!map.isEmpty()) {
                Intent intent = new Intent();
                intent.setClassName(RootApplication.getApplication(), "com.ixsalia.report.onlinepay.OnlinePayReportDetailActivity");
                intent.setComponent(new ComponentName(RootApplication.getApplication(), "com.ixsalia.report.onlinepay.OnlinePayReportDetailActivity"));
                Bundle bundle = new Bundle();
                bundle.putString("sOrderNo", nOrderId);
                bundle.putString("sStatusText", "");

                // A parent pay type of 10006 shows the VIP pay-type label. Otherwise the label
                // comes from nPayType.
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
                // Without a tempType the detail screen gets "0" as showType.
                String tempType = (String) map.get("tempType");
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

    public static boolean updateProductStockSufficient(HashMap<String, ProductStockInfoEntity> productStockInfoEntities,
                                                       ArrayList<PosActivityProductEntity> posActivityProductList) {
        boolean beyondVolume = false;
        // With no stock map the list is left untouched and false is returned. Otherwise the list
        // must be non-null.
        if (productStockInfoEntities == null) {
            return beyondVolume;
        }
        // Index each stock entry by both its product ID and its parent product ID
        HashMap<Object, ProductStockInfoEntity> entityMap = new HashMap<>();
        // An ID can match a product's own ID or its parent ID. When two entries share a key, the
        // one iterated later overwrites the earlier, and HashMap order is not fixed.
        for (Map.Entry<String, ProductStockInfoEntity> entry : productStockInfoEntities.entrySet()) {
            ProductStockInfoEntity productStockInfoEntity = entry.getValue();
            entityMap.put(productStockInfoEntity.getProductID(), productStockInfoEntity);
            entityMap.put(productStockInfoEntity.getParentProductId(), productStockInfoEntity);
        }
        for (PosActivityProductEntity posActivityProductEntity : posActivityProductList) {
            // A zero ID and any product with no stock entry both count as sufficient, so only a
            // listed entry reporting insufficient stock flags a product.
            boolean productStockSufficient = posActivityProductEntity.ID == 0L || (!entityMap.containsKey(posActivityProductEntity.getID())) ||
                    entityMap.get(posActivityProductEntity.getID()).isProductStockSufficient();
            if (!productStockSufficient) {
                beyondVolume = true;
            }
            posActivityProductEntity.setProductStockSufficient(productStockSufficient);
        }
        return beyondVolume;
    }

    public static void updateSettlementCloseReason(Context context, String orderId, String reason) {
        // Any failure, including a missing setting entity, is reported and swallowed, so the
        // caller cannot tell whether the reason was saved.
        try {
            SettlementSettingEntity settlementSettingEntity = SettlementSettingHolder.INSTANCE.getSettingEntity();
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
        DatabaseSettings settings = new DatabaseSettings(RootApplication.getApplication());
        long shopID = settings.getCurrentShopId();
        settings.close();
        IxsaliaPreferenceManager instance = new IxsaliaPreferenceManager(RootApplication.getApplication());
        // The current shop ID is stored as the user role, in text form.
        instance.setUserRole(shopID + "");
        instance.close();
    }

    public static boolean verifyLocationPermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean verifyPermissions(Context context, String permission) {
        // Any exception during the check counts as not granted.
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean verifyStoragePermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
