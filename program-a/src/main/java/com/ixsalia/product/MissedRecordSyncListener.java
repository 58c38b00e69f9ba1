/*
 * After a successful sync, passes the current shop id and the io scheduler to PaymentInfo.a, and
 * logs each emitted result for which PaymentInfo.x is nonzero under the SYNC_MISSED_RECORD tag.
 */
package com.ixsalia.product;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncSuccessCallback;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.v.b.PaymentInfo;

import io.reactivex.schedulers.Schedulers;

/**
 * 遗失数据单独同步成功后的回调
 */
class MissedRecordSyncListener implements SyncSuccessCallback {
    final MissedRecordSyncTask task;

    MissedRecordSyncListener(MissedRecordSyncTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Errors emitted by this stream are only printed as stack traces, so they do not reach
        // whoever called onSuccess.
        PaymentInfo.a(RootApplication.getIxsaliaPreferenceManager().getShopId(), Schedulers.io())
                .filter(result -> PaymentInfo.x(result) != 0).subscribe(result -> {
            LqkLogHelper.log(result.toString(), "SYNC_MISSED_RECORD", true);
        }, Throwable::printStackTrace);
    }
}
