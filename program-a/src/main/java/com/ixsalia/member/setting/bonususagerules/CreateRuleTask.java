/*
 * Inserts a new bonus usage rule in a database transaction on a background task and reports the
 * outcome through the callback. The insert is checked for a conflict first; then the new id is
 * passed to the sync manager. For online members the local change is committed only if that sync
 * succeeds. Offline members commit regardless of the sync result.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class CreateRuleTask extends BackgroundTask {
    final GiftUsageRulesDialog dialog;
    final String rechargeAmount;
    final String giftAmount;

    CreateRuleTask(GiftUsageRulesDialog dialog, Callback2 callback, String rechargeAmount, String giftAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giftAmount = giftAmount;
    }

    @Override
    public void process(BackgroundTask task, String input) {
        // A new DAO per run; every exit path below ends the transaction and closes it.
        BonusRuleDao rechargeDetailDao = new BonusRuleDao(dialog.mContext);
        rechargeDetailDao.beginTransaction();
        // The current millisecond timestamp becomes the rule's id, stored as text and later parsed
        // back to a long for syncing.
        String strId = System.currentTimeMillis() + "";
        // A true return is handled as a conflict: the failure message is built from the recharge
        // amount and the transaction is ended without being marked successful.
        if (rechargeDetailDao.insertRule(rechargeAmount, giftAmount, strId, dialog.bonusUsageRulesMode)) {
            task.result = dialog.mContext.getString(R.string.consumption_unit_exist, rechargeAmount);
            task.sendMessageCode(task.failureCode);
            rechargeDetailDao.endTransaction();
            rechargeDetailDao.close();
            return;
        }

        //同步到线上
        boolean syncSuccess = SyncManager2.INSTANCE.syncStringRecord(StringUtils.parseLong(strId), 1, 11, "创建充值使用规则").isSuccess();
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (syncSuccess) {
                rechargeDetailDao.setTransactionSuccessful();
                task.sendMessageCode(task.success);
            } else {
                // Sync failed for an online member, so the transaction is ended without being
                // marked successful and a network failure message goes to onFailure.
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
