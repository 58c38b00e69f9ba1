/*
 * Applies member changes to the POS activity's settlement. A selected VIP goes straight to
 * setVipToSettlement with false, and member info maps are ignored. onVipChanged re-reads the
 * settlement dialog's current VIP by ID on an RxJava io thread, then moves to the UI thread. There
 * it either applies the fresh row, with balance and card number from the cursor, or clears the VIP
 * from both settlement dialogs when the row no longer exists.
 */
package com.ixsalia.main;

import android.database.Cursor;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.pos.VipChangeCallback;
import com.ixsalia.pos.VipEntityConverter;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

class VipSelectListener implements VipChangeCallback {

    final PosActivity posActivity;

    VipSelectListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onVipSelected(VipEntity vip) {
        posActivity.setVipToSettlement(vip, false);
    }

    @Override
    public void onMemberInfo(HashMap<String, String> memberInfo) {
    }

    /**
     * 重新查询当前会员的信息和余额并刷新界面
     */
    @Override
    public void onVipChanged() {

        VipEntity vipEntity = posActivity.settlementDialog.get().getVipEntity();
        if (vipEntity != null) {
            // The cursor and table model are opened and closed on the io thread; only the UI
            // updates go through runOnUiThread.
            Schedulers.io().scheduleDirect(() -> {
                VipTableModel vipTableModel = new VipTableModel(posActivity);
                Cursor cursor = vipTableModel.findById(vipEntity.ID);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        VipEntity vip = VipEntityConverter.fromCursor(cursor);
                        // fAmount and sNumber are read now because the cursor is closed below,
                        // before the UI lambda runs.
                        double vipAmount = cursor.getDouble(cursor.getColumnIndex("fAmount"));
                        String sNumber = cursor.getString(cursor.getColumnIndex("sNumber"));
                        posActivity.runOnUiThread(() -> {
                            // Skips the update if the activity started finishing while the query
                            // ran.
                            if (posActivity.isFinishing()) return;
                            vip.balance = vipAmount;
                            vip.card = sNumber;
                            onVipSelected(vip);
                            posActivity.refreshVipInfo();
                        });
                    } else {
                        posActivity.runOnUiThread(() -> {
                            if (posActivity.isFinishing()) return;
                            posActivity.settlementDialog.get().setVipEntity(null);
                            posActivity.rapidSettlementDialog.get().setVipEntity(null);
                            posActivity.refreshVipInfo();
                        });
                    }

                    cursor.close();
                }
                vipTableModel.close();
            });
        }
    }
}
