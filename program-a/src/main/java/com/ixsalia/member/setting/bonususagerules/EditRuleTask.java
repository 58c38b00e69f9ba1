/*
 * Updates the dialog's selected rule with new recharge and gift amounts in a database transaction
 * on a background task. updateRule receives the rule id, the new amounts, the recharge amount the
 * form was opened with, and the current mode; a true return is handled as a conflict. Otherwise
 * the change is synced by id. Online members commit only if that sync succeeds; other members
 * always commit.
 */
package com.ixsalia.member.setting.bonususagerules;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class EditRuleTask extends BackgroundTask {
    final GiftUsageRulesDialog dialog;
    final String rechargeAmount;
    final String giftAmount;

    EditRuleTask(GiftUsageRulesDialog dialog, Callback2 callback, String rechargeAmount, String giftAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giftAmount = giftAmount;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void process(BackgroundTask task, String input) {
        BonusRuleDao rechargeDetailDao = new BonusRuleDao(dialog.mContext);
        rechargeDetailDao.beginTransaction();
        // selectedRule must be non-null here; submit only picks the edit path when it is.
        String strID = dialog.selectedRule.id + "";
        /*
         * 修改充值金额时需要判断是否和其他充值金额相同
         * */
        if (rechargeDetailDao.updateRule(dialog.selectedRule.id + "", rechargeAmount, giftAmount, dialog.originalRechargeAmount, dialog.bonusUsageRulesMode)) {
            // Conflict path: the message includes the new recharge amount, and the transaction
            // ends unmarked.
            task.result = dialog.mContext.getString(R.string.consumption_unit_exist, rechargeAmount);
            task.sendMessageCode(task.failureCode);
            rechargeDetailDao.endTransaction();
            rechargeDetailDao.close();
            return;
        }
        // The sync result is computed for everyone but used only when the member is online.
        boolean syncSuccess = SyncManager2.INSTANCE.syncStringRecord(StringUtils.parseLong(strID), 2, 11, "编辑充值使用规则").isSuccess();
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (syncSuccess) {
                rechargeDetailDao.setTransactionSuccessful();
                task.sendMessageCode(task.success);
            } else {
                // Online sync failed, so the transaction ends without being marked successful and
                // a network failure message is sent.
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
