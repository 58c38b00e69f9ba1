/*
 * Applies the app's broadcasts to the main POS activity by matching the intent action against a
 * fixed set of strings. For each match it either applies the change at once (adapter text sizes,
 * scale settings, payment display, dialogs, printers) or only sets an isChange flag field on the
 * activity for other code to act on; several actions check isShowing to choose between the two.
 * After whatever action arrived, a pending full data change with a product adapter present reloads
 * the selected product type's products. Everything runs inline in onReceive except the
 * pushed-message parse, which is moved to an IO scheduler.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PushMessage;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.util.StringUtils;

class PosActivityReceiver extends BroadcastReceiver {

    final PosActivity posActivity;

    PosActivityReceiver(final PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action matching none of the strings passes every branch and only reaches the
        // full-data check at the end.
        String action = intent.getAction();

        if ("pos_activity_change_data_all".equals(action)) {
            // These branches only raise flags; nothing is reloaded here, except that the full-data
            // flag is acted on at the end of this method.
            posActivity.isChangeDataAll = true;
        } else if ("pos_activity_change_product_lines".equals(action)) {
            posActivity.isChangeProductNumberLines = true;
        } else if ("pos_activity_change_query_product".equals(action)) {
            // The new value comes as a boolean extra named like the action, false when absent; the
            // keyboard toggle is unchecked either way, turning the feature on unchecks the no-name
            // product toggle, and turning it off hides the query view.
            posActivity.posSettingEntity.setOpenRetailQueryProduct(intent.getBooleanExtra("pos_activity_change_query_product", false));
            posActivity.iv_keyBoard.setChecked(false);
            if (posActivity.posSettingEntity.isOpenRetailQueryProduct()) {
                posActivity.tvNoNameProduct.setChecked(false);
            } else {
                posActivity.hideQueryProductView();
            }
        } else if ("pos_shut_down".equals(action)) {
            // The shutdown is logged with its reason before posFinish is called.
            TrackLogger.INSTANCE.trackExit("Pos POS_SHUT_DOWN", "收到消息");
            posActivity.posFinish();
        } else if ("pos_activity_change_data_product".equals(action)) {
            posActivity.isChangeDataProduct = true;
        } else if ("pos_activity_change_data_producttype".equals(action)) {
            posActivity.isChangeDataProductType = true;
        } else if ("pos_activity_change_data_attribute".equals(action)) {
            posActivity.isChangeDataAttribute = true;
        } else if ("CHANGE_PRODUCT_VIP_PRICE_SHOW".equals(action)) {
            // Adapter branches skip the update when the adapter does not exist yet, and nothing
            // here keeps the value for later, so the setting is not applied in that case.
            if (posActivity.posMainProductAdapter != null) {
                boolean isOpenVipPriceShow = intent.getBooleanExtra("CHANGE_PRODUCT_VIP_PRICE_SHOW", false);
                posActivity.posMainProductAdapter.setShowMemberPrice(isOpenVipPriceShow);
                posActivity.posMainProductAdapter.notifyDataSetChanged();
            }
        } else if ("CHANGE_PRODUCT_SIZE".equals(action)) {
            // Sizes arrive as string extras parsed by StringUtils.parseInt, unlike the scale
            // settings further down, which use numeric extras; parsing happens before the adapter
            // check.
            int orderSize = StringUtils.parseInt(intent.getStringExtra("CHANGE_PRODUCT_SIZE"));
            if (posActivity.posMainProductAdapter != null) {
                posActivity.posMainProductAdapter.setProductTextSize(orderSize);
                posActivity.posMainProductAdapter.notifyDataSetChanged();
            }
        } else if ("CHANGE_PRODUCT_PRICE_SIZE".equals(action)) {
            int priceSize = StringUtils.parseInt(intent.getStringExtra("CHANGE_PRODUCT_PRICE_SIZE"));
            if (posActivity.posMainProductAdapter != null) {
                posActivity.posMainProductAdapter.setPriceTextSize(priceSize);
                posActivity.posMainProductAdapter.notifyDataSetChanged();
            }
        } else if ("CHANGE_PRODUCT_TYPE_SIZE".equals(action)) {
            int typeSize = StringUtils.parseInt(intent.getStringExtra("CHANGE_PRODUCT_TYPE_SIZE"));
            if (posActivity.productTypeAdapter != null) {
                posActivity.productTypeAdapter.setProductTypeTextSize(typeSize);
                // The type list is refreshed with redrawPage rather than notifyDataSetChanged.
                posActivity.productTypeAdapter.redrawPage();
            }
        } else if ("CHANGE_CART_PRODUCT_NAME_SIZE".equals(action)) {
            int nameSize = StringUtils.parseInt(intent.getStringExtra("CHANGE_CART_PRODUCT_NAME_SIZE"));
            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.getAdapterConfig().setProductNameTextSize(nameSize);
                posActivity.selectedAdapter.notifyDataSetChanged();
            }
        } else if ("change_main_auxiliary_screens_show_price".equals(action)) {
            posActivity.isChangeMainAuxiliaryScreensShowPrice = true;
        } else if ("pos_activity_change_data_vip".equals(action)) {
            // While the activity is showing, member data is updated at once; otherwise only the
            // flag is set.
            if (posActivity.isShowing) {
                posActivity.afterUpdateVip();
            } else {
                posActivity.isChangeDataVip = true;
            }
        } else if ("pos_activity_change_data_vip_online".equals(action)) {
            // Online member changes set the flag and also clear the member from settlement and
            // rebuild the member dialog at once, whether or not the activity is showing.
            posActivity.isChangeDataVipOnline = true;
            posActivity.setVipToSettlement(null, false);
            posActivity.initMemberDialog();
        } else if ("pos_activity_change_data_paytype".equals(action)) {
            if (posActivity.isShowing) {
                // settlementDialog is a holder read with get(); pay types are reloaded only while
                // the activity is showing, otherwise the flag is set.
                posActivity.settlementDialog.get().reloadPayTypes();
            } else {
                posActivity.isChangeDataPayType = true;
            }
        } else if ("pos_activity_change_data_printer".equals(action)) {
            if (posActivity.isShowing) {
                // The printer list is rebuilt from cache before connecting, so the connections use
                // the new printer settings.
                posActivity.initCachedPrinters();
                posActivity.connectPrinters();
            } else {
                posActivity.isChangeDataPrinter = true;
            }
        } else if ("pos_activity_change_data_takeorderscount".equals(action)) {
            // If the changed take-out order is the pending order being edited, it is read again
            // from the order store and given to the hold-order callback; a missing order number or
            // no order being edited skips this, and the count update below runs in every case.
            String sOrderNo = intent.getStringExtra("sOrderNo");
            if (sOrderNo != null && posActivity.editingPendingOrder != null) {
                String id = posActivity.editingPendingOrder.orderNo;
                if (id != null && id.equals(sOrderNo)) {
                    OrderPrinter orderPrinter = new OrderPrinter(posActivity.mContext);
                    // The query result is cast to DeliveryInfoEntity, so it must be of that type
                    // for this order number.
                    DeliveryInfoEntity packet = (DeliveryInfoEntity) orderPrinter.queryOrder(sOrderNo);
                    posActivity.holdOrderCallback.onItemChanged(packet, false);
                }
            }
            if (posActivity.isShowing) {
                posActivity.updateTakeOrdersCount();
            } else {
                posActivity.isChangeTakeOrdersCount = true;
            }
        } else if ("pos_activity_change_data_producttype_undiscount".equals(action)) {
            posActivity.isChangeDataProductTypeUnDiscount = true;
        } else if ("pos_activity_change_promotion".equals(action)) {
            posActivity.initPromotion();
        } else if ("pos_activity_network_disconnection".equals(action)) {

        } else if ("pos_activity_network_resume".equals(action)) {
        } else if ("change_has_default_type_id".equals(action)) {
            // The default-type flag is only raised here, never cleared.
            if (!posActivity.posSettingEntity.isHasNewDefaultTypeID()) {
                posActivity.posSettingEntity.setHasNewDefaultTypeID(true);
            }
        } else if ("have_data_need_down".equals(action)) {
            // A blank content extra shows the generic updated-data text and any other content
            // shows the download text; the content is kept as the view's tag and the banner is
            // made visible either way.
            String content = intent.getStringExtra("content");
            if (StringUtils.isNull(content))
                posActivity.tvDataNeedDownLoad.setText(R.string.updated_data_available);
            else
                posActivity.tvDataNeedDownLoad.setText(R.string.have_date_to_download);
            posActivity.tvDataNeedDownLoad.setVisibility(View.VISIBLE);
            posActivity.tvDataNeedDownLoad.setTag(content);
        } else if ("update_back_up_setting".equals(action)) {
            posActivity.settingAutoBackUp();
        } else if ("change_scale_open_log".equals(action)) {
            // The scale log setting is read from the app preferences, not from the intent.
            NewScaleModel.INSTANCE.setDebugEnabled(RootApplication.getIxsaliaPreferenceManager().isScaleLogOpen());
        } else if ("change_skip_weight_check".equals(action)) {
            posActivity.posSettingEntity.setSkipWeightCheck(intent.getBooleanExtra("change_skip_weight_check", false));
        } else if ("change_open_voice_broadcast_product_name".equals(action)) {
            // The voice mode comes as an int extra, 0 when absent.
            posActivity.posSettingEntity.setVoiceMode(intent.getIntExtra("change_open_voice_broadcast_product_name", 0));
        } else if ("accept_customer_message_notification".equals(action)) {
            // A blank message is ignored; otherwise the JSON is parsed and shown on an RxJava IO
            // thread, and any parse or display error is passed to printErrorMessage.
            final String notificationMessage = intent.getStringExtra("notification_message");
            if (!(StringUtils.isNull(notificationMessage))) {
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                    try {
                        PushMessage message = PushMessage.fromJson(notificationMessage);
                        posActivity.showOneMessage(message);
                    } catch (Exception e) {
                        posActivity.printErrorMessage(e);
                    }
                });
            }
        } else if ("change_member_recharge_default_online_payment".equals(action)) {
            // The recharge dialog is refreshed only when it exists and is open.
            if (posActivity.vipDialog != null && posActivity.vipDialog.isShowing())
                posActivity.vipDialog.updateDefaultOnlinePayment();
        } else if ("show_settlement_message".equals(action)) {
            posActivity.rSettlementMessage.setVisibility(View.VISIBLE);
        } else if ("SMS_FAILED".equals(action)) {
            posActivity.showSendSMSFailTip(posActivity);
        } else if ("android.intent.action.newServerMessage".equals(action)) {
            try {
                // A missing messageID extra reads as -1; the id is logged either way, and only a
                // positive id triggers a server query.
                long messageID = intent.getLongExtra("messageID", -1);
                TrackLogger.INSTANCE.trackInfoLog("PosActivity", "" + messageID);
                if (messageID > 0) {
                    posActivity.queryServerMessage(messageID);
                }
            } catch (Exception e) {
                posActivity.printErrorMessage(e);
            }
        } else if ("NEED_INIT_AI".equals(action)) {
            posActivity.needReInit();
        } else if ("UPDATE_CURRENCY_SYMBOL".equals(action)) {
            // The currency symbol refresh needs both adapters; if either is missing, neither is
            // refreshed.
            if (posActivity.selectedAdapter != null && posActivity.posMainProductAdapter != null) {
                posActivity.selectedAdapter.onSymbolChanged();
                posActivity.posMainProductAdapter.notifyDataSetChanged();
            }
        } else if ("CHANGE_SCALE_PRODUCT_RANGE".equals(action)) {
            //设置了称重范围
            int scaleProductRange = intent.getIntExtra("CHANGE_SCALE_PRODUCT_RANGE", 0);
            // Each scale setting is stored on the settings entity first and then copied from the
            // entity into the cart adapter config; without an adapter only the entity changes.
            posActivity.posSettingEntity.setScaleProductRange(scaleProductRange);
            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.getAdapterConfig().setScaleProductRange(posActivity.posSettingEntity.getScaleProductRange());
            }
        } else if ("CHANGE_SCALE_WEIGHT_EXTRA_SETTING".equals(action)) {
            int extraSetting = intent.getIntExtra("CHANGE_SCALE_WEIGHT_EXTRA_SETTING", 0);
            posActivity.posSettingEntity.setProductWeightExtraSetting(extraSetting);
            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.getAdapterConfig().setProductWeightExtraSetting(posActivity.posSettingEntity.getProductWeightExtraSetting());
            }
        } else if ("CHANGE_SCALE_WEIGHT_EXTRA_VALUE".equals(action)) {
            double extraValue = intent.getDoubleExtra("CHANGE_SCALE_WEIGHT_EXTRA_VALUE", 0.0);
            posActivity.posSettingEntity.setWeightExtraValue(extraValue);
            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.getAdapterConfig().setWeightExtraValue(posActivity.posSettingEntity.getWeightExtraValue());
            }
        } else if ("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID".equals(action)) {
            // Unlike the other scale settings, the barcode scale unit id goes only into the
            // adapter config, so it is not kept anywhere when no adapter exists.
            long barcodeScaleUnitId = intent.getLongExtra("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID", 0);
            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.getAdapterConfig().setBarcodeScaleWeightUnitId(barcodeScaleUnitId);
            }
        } else if ("CHANGE_POS_MAIN_PAYMENT_SHOW".equals(action)) {
            posActivity.showPosMainPayType();
        } else if ("CONNECT_SCALE".equals(action)) {
            posActivity.connectScale();
        } else if ("CHANGE_PROMOTION_ONLINE".equals(action)) {
            // Enabling online promotion also clears the pending order and switches the cart
            // adapter from local to online promotion.
            posActivity.posSettingEntity.setEnableOnlinePromotion(true);
            posActivity.setPendingOrderNull();

            if (posActivity.selectedAdapter != null) {
                posActivity.selectedAdapter.setOnlinePromotion(true);
                posActivity.selectedAdapter.setLocalPromotion(false);
            }
        } else if ("first_online_pay_success".equals(action)) {
            posActivity.showFirstOnlinePaySuccessInfo(posActivity);
        }
        // Checked after every action, not only the full-data one, so as long as the flag stays
        // set, each later broadcast reloads the products again.
        if (posActivity.isChangeDataAll && posActivity.posMainProductAdapter != null) {
            posActivity.initSelectedProductTypeProduct();
        }
    }

}
