/*
 * Background task that changes the amounts of the rule currently edited in the dialog inside a
 * database transaction and records an edit operation for sync. It follows the same steps as
 * creation, except that the rule keeps its id and the duplicate check also gets the recharge
 * amount shown when editing began.
 */
package com.ixsalia.member.setting.discount;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.BackgroundTask.Callback2;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class EditRechargeTask extends BackgroundTask {
    final RechargePrivilegeDialog dialog;
    final String rechargeAmount;
    final String giveAmount;

    EditRechargeTask(RechargePrivilegeDialog dialog, Callback2 callback, String rechargeAmount, String giveAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giveAmount = giveAmount;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void process(BackgroundTask handler, String taskName) {
        BonusRuleDao bonusRuleDao = new BonusRuleDao(dialog.mContext);

        bonusRuleDao.beginTransaction();
        String privilegeId = dialog.editingPrivilege.id;
        // true when an equal rule already exists
        if (bonusRuleDao.updateRecharge(privilegeId, rechargeAmount, giveAmount, dialog.originalRechargeAmount)) {
            handler.result = dialog.mContext.getString(R.string.recharge_exist);
            handler.sendMessageCode(handler.failureCode);
            // Ends the transaction without marking it successful and returns, so sync is never
            // reached for a duplicate.
            bonusRuleDao.endTransaction();
            bonusRuleDao.close();
            return;
        }

        // The operation time is the existing id parsed as a number; since create used its creation
        // time in milliseconds as the id, an edit reports that same time, not the current one.
        long operationTime = StringUtils.parseLong(privilegeId);
        // sync operation type 2: edit
        boolean succeed = SyncManager2.INSTANCE.syncStringRecord(operationTime, 2, 10, "编辑充值优惠").isSuccess();

        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (succeed) {
                bonusRuleDao.setTransactionSuccessful();
                handler.sendMessageCode(handler.success);
            } else {
                handler.result = dialog.mContext.getString(R.string.recharge_failure_network);
                handler.sendMessageCode(handler.failureCode);
            }
        } else {
            bonusRuleDao.setTransactionSuccessful();
            handler.sendMessageCode(handler.success);
        }

        bonusRuleDao.endTransaction();
        bonusRuleDao.close();
    }
}
