/*
 * Concrete takeout screen that gives its abstract base the main settings class and jump window id,
 * and turns a takeout order into a settlement run. Only the first createOrdersToFinish does work:
 * it passes the order, index, pay types, check flag, remark and callback to
 * TransformOrderToSettlement, sets the amount and table ID, then starts the async task. The other
 * order, amount and delivery hooks have empty bodies, and isShow reports false.
 */
package com.ixsalia.takeaway;

import com.ixsalia.callback.OrderSettlementCallback;
import com.ixsalia.callback.TakeOrderCallback;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.main.TransformOrderToSettlement;
import com.ixsalia.pendingorder.PendingOrderModifyEntryHolder;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConcretePosMainTakeOut extends AbstractPosMainTakeOut {

    /**
     * Fixed id the base class uses when jumping to the main settings window.
     */
    @Override
    protected int injectMainSettingJumpWindowId() {
        return 90010;
    }

    @Override
    protected Class<?> injectMainSettingClass() {
        return MainSetting.class;
    }

    @Override
    protected void createOrdersToFinish(TakeOrderEntity mEntity, int index, ArrayList<PosActivityPayTypeItem> payTypeArray, boolean isChecked, String remark, OrderSettlementCallback orderSettlementCallback, double uncheckedTotalMoney, long uncheckedMemberId) {
        // The order's received amount becomes the settlement total, and its serial number, parsed
        // with StringUtils.parseLong, is passed as the table ID. Both setters are chained before
        // startOrderAsyncTask, so the values are in place before the task starts.
        new TransformOrderToSettlement(this, mEntity, index, payTypeArray, isChecked, remark, orderSettlementCallback)
                .setTotalAmount(mEntity.getReceived())
                .setTableID(StringUtils.parseLong(mEntity.getSerialNumber()))
                .startOrderAsyncTask();
    }

    @Override
    protected void createOrdersToFinish(PendingOrderModifyEntryHolder holder, TakeOrderEntity mEntity, int index, ArrayList<PosActivityPayTypeItem> payTypeArray, OrderSettlementCallback orderSettlementCallback, double uncheckedTotalMoney) {
    }

    public void getAllAmount(String order_time) {

    }

    public void getAllAmountAfter(Map map) {

    }

    @Override
    public void getOrderData(String orderType, int translen, int defaultLoadOrderMax, boolean isLoadingMore) {

    }

    @Override
    public void updatePhoneOrderDeliveryManID(TakeOrderEntity takeOrderEntity, int deliveryMode, String deliveryManID, long deliveryTimeMode) {

    }

    public void updatePhoneOrderDeliveryManIDAfter(TakeOrderEntity takeOrderEntity, int deliveryMode, boolean success) {

    }

    public void getOrderDataAfter(List<TakeOrderEntity> mList, boolean isLoadingMore) {

    }

    @Override
    public void refuseOrder(String orderID, TakeOrderCallback mCallBack) {

    }

    @Override
    public void completeOrder(String orderID, int shouldQianTime, String mCompleteTime, TakeOrderCallback mCallBack) {

    }

    public boolean isShow() {
        return false;
    }
}
