/*
 * Runs a background sync of one order. It looks up the order id for orderNo, adds the shop
 * account, password and shop id, sends the request through the shared OnlineSyncClient and, on a
 * positive result, marks the order as synced locally. The loader's result is true only in that
 * case. A false response or an exception thrown by the sync gives false.
 */
package com.ixsalia.pos.model;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.online.OnlineSyncRespond;
import com.ixsalia.util.ShopUserInfo;
import com.ixsalia.util.logger.LogHelper;

public class PosMemberChargeModel$OnlineSyncTask extends AsyncTaskLoader<Boolean> {
    private String orderNo;

    @Override
    public Boolean loadInBackground() {

        OnlineSyncRequest.Builder builder = new OnlineSyncRequest.Builder();
        com.ixsalia.models.ThirdEntranceModel thirdEntranceModel = new com.ixsalia.models.ThirdEntranceModel(getContext());

        // 订单号和订单步骤
        builder.setOrder(thirdEntranceModel.queryOrderId(orderNo),
                RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 0 ? 1 : 2);
        // The model is closed before the network call, and a new one is opened after a successful
        // sync to record it.
        thirdEntranceModel.close();

        // 账号、密码和店铺编号
        ShopUserInfo userInfo = new ShopUserInfo(getContext());
        builder.setAccount(userInfo.getAccount());
        builder.setPassword(userInfo.getPassword());
        // This parse runs before the try block, so a non-numeric shop id throws
        // NumberFormatException out of loadInBackground.
        builder.setShopId(Long.parseLong(userInfo.getShopId()));
        userInfo.close();

        // 实时同步
        OnlineSyncRespond respond;
        com.ixsalia.online.OnlineSyncClient client = com.ixsalia.online.OnlineSyncClient.INSTANCE;
        try {
            respond = client.sync(builder.build());
            if (respond.result) {
                LogHelper.INSTANCE.d("实时同步成功");
                // 标记为已经同步
                com.ixsalia.models.ThirdEntranceModel model2 = new com.ixsalia.models.ThirdEntranceModel(getContext());
                model2.setSynced(true, orderNo);
                model2.close();
                return true;
            } else {
                LogHelper.INSTANCE.d("实时同步失败" + respond.message);
                return false;
            }
        } catch (Exception e) {
            LogHelper.INSTANCE.d("实时同步失败" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    protected PosMemberChargeModel$OnlineSyncTask(Context context, String orderNo) {
        super(context);
        this.orderNo = orderNo;
    }
}
