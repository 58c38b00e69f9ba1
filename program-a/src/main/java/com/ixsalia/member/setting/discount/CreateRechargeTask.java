/*
 * Runs in the background to add one recharge bonus rule inside a database transaction, then
 * records a create operation for sync. The rule's id is the current time in milliseconds, and that
 * same number becomes the sync operation time. Results go back through handler codes to the
 * callback given to the constructor.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.member.model.BonusRuleDao;
import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.BackgroundTask.Callback2;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class CreateRechargeTask extends BackgroundTask {
    final RechargePrivilegeDialog dialog;
    final String rechargeAmount;
    final String giveAmount;

    CreateRechargeTask(RechargePrivilegeDialog dialog, Callback2 callback, String rechargeAmount, String giveAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giveAmount = giveAmount;
    }

    @Override
    public void process(BackgroundTask handler, String taskName) {
        BonusRuleDao bonusRuleDao = new BonusRuleDao(dialog.mContext);

        bonusRuleDao.beginTransaction();
        // The id doubles as the timestamp: an id of "12345" parses back to an operation time of
        // 12345.
        String newPrivilegeId = "" + System.currentTimeMillis();
        // true when an equal rule already exists
        if (bonusRuleDao.createRecharge(rechargeAmount, giveAmount, newPrivilegeId)) {
            handler.result = dialog.mContext.getString(R.string.recharge_exist);
            handler.sendMessageCode(handler.failureCode);
            // Ends the transaction without setTransactionSuccessful and closes the DAO before
            // returning, so the duplicate case never reaches sync.
            bonusRuleDao.endTransaction();
            bonusRuleDao.close();
            return;
        }
        long operationTime = StringUtils.parseLong(newPrivilegeId);
        // sync operation type 1: create
        boolean succeed = SyncManager2.INSTANCE.syncStringRecord(operationTime, 1, 10, "创建充值优惠").isSuccess();

        // Online members keep the rule only if sync succeeded, and otherwise the failure carries
        // the network message; offline, the rule is committed whatever sync returned.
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
