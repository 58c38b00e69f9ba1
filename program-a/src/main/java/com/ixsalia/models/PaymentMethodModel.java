/*
 * Extends PayTypeModel so that each payment-method write reporting success also queues an account
 * sync through SyncManager2. The sync receives an id, a numeric operation code and a Chinese
 * label; a failed write queues nothing.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.tablemodel.PayTypeModel;

public class PaymentMethodModel extends PayTypeModel {

    public PaymentMethodModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean deleteById(long id) {
        final boolean isSuccess = super.deleteById(id);
        if (isSuccess) {
            SyncManager2.INSTANCE.queueAccountSync(id, 3, "删除支付方式");
        }
        return isSuccess;
    }

    // 设置选中状态
    @Override
    public boolean setSelected(long selectId, String posID) {
        final boolean isSuccess = super.setSelected(selectId, posID);
        if (isSuccess) {
            // Selection and renaming queue the same code 2 and the same label.
            SyncManager2.INSTANCE.queueAccountSync(selectId, 2, "编辑支付方式");
        }
        return isSuccess;
    }

    // 修改支付方式名字
    @Override
    public boolean update(long id, String name) {
        final boolean isSuccess = super.update(id, name);
        if (isSuccess) {
            SyncManager2.INSTANCE.queueAccountSync(id, 2, "编辑支付方式");
        }
        return isSuccess;
    }

    /**
     * 保存新增的支付方式
     *
     * @param posID     当前pos id
     * @param paramName 支付方式名字
     * @return 成功、失败
     */
    public boolean insert(long posID, String paramName) {
        // Always passes the fixed type value 10013, and the queued sync uses posID rather than an
        // id for the new record.
        final boolean isSuccess = super.insertPayType(posID, 10013, paramName);
        if (isSuccess) {
            SyncManager2.INSTANCE.queueAccountSync(posID, 1, "创建支付方式");
        }
        return isSuccess;
    }
}
