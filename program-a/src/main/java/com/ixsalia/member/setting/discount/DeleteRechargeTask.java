/*
 * Removes the rule being edited in the dialog inside a database transaction and records a delete
 * operation for sync, using the rule's id parsed as a number for the operation time. Unlike create
 * and edit, no duplicate check comes first, so the delete always runs before sync.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.BackgroundTask.Callback2;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class DeleteRechargeTask extends BackgroundTask {
    final RechargePrivilegeDialog dialog;

    DeleteRechargeTask(RechargePrivilegeDialog dialog, Callback2 callback) {
        super(callback);
        this.dialog = dialog;
    }

    @Override
    public void process(BackgroundTask handler, String taskName) {
        BonusRuleDao bonusRuleDao = new BonusRuleDao(dialog.mContext);

        bonusRuleDao.beginTransaction();
        // Reads editingPrivilege, which setPrivilege sets to a non-null rule whenever it makes the
        // delete button visible.
        String rechargeId = dialog.editingPrivilege.id;
        bonusRuleDao.deleteRecharge(rechargeId);

        long operationTime = StringUtils.parseLong(rechargeId);
        // sync operation type 3: delete
        boolean succeed = SyncManager2.INSTANCE.syncStringRecord(operationTime, 3, 10, "删除充值优惠").isSuccess();

        // The transaction is marked successful only when the member is offline or sync succeeded.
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
