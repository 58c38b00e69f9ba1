/*
 * Deletes the dialog's selected rule in a database transaction on a background task, then syncs
 * the deletion by the rule's id. For online members the deletion is committed only when the sync
 * succeeds. Other members commit even if the sync fails. There is no conflict check as in create
 * and edit.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class DeleteRuleTask extends BackgroundTask {
    final GiftUsageRulesDialog dialog;

    DeleteRuleTask(GiftUsageRulesDialog dialog, Callback2 callback) {
        super(callback);
        this.dialog = dialog;
    }

    @Override
    public void process(BackgroundTask task, String input) {
        BonusRuleDao rechargeDetailDao = new BonusRuleDao(dialog.mContext);
        rechargeDetailDao.beginTransaction();
        // Needs a non-null selectedRule; the delete button is shown only when setRule received a
        // rule.
        String strID = dialog.selectedRule.id + "";
        // The return value of deleteRule is ignored, so success depends only on the sync and
        // membership checks.
        rechargeDetailDao.deleteRule(dialog.selectedRule.id + "", dialog.bonusUsageRulesMode);
        boolean syncSuccess = SyncManager2.INSTANCE.syncStringRecord(StringUtils.parseLong(strID), 3, 11, "删除充值使用规则").isSuccess();
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (syncSuccess) {
                rechargeDetailDao.setTransactionSuccessful();
                task.sendMessageCode(task.success);
            } else {
                // The transaction is ended without being marked successful, and a network failure
                // message is reported.
                task.result = dialog.mContext.getString(R.string.recharge_failure_network);
                task.sendMessageCode(task.failureCode);
            }
        } else {
            rechargeDetailDao.setTransactionSuccessful();
            task.sendMessageCode(task.success);
        }
        rechargeDetailDao.endTransaction();
        rechargeDetailDao.close();
    }
}
