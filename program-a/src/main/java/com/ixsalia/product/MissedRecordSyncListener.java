package com.ixsalia.product;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncSuccessCallback;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.v.b.PaymentInfo;

import io.reactivex.f.b_2;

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
        // Runs for the shop ID from preferences. Results reaching the second lambda are logged as
        // SYNC_MISSED_RECORD, and errors are only printed.
        PaymentInfo.a(RootApplication.getIxsaliaPreferenceManager().getShopId(), b_2.Cwa())
                .c(result -> PaymentInfo.x(result) != 0).a(result -> {
            LqkLogHelper.t(result.toString(), "SYNC_MISSED_RECORD", true);
        }, Throwable::printStackTrace);
    }
}
