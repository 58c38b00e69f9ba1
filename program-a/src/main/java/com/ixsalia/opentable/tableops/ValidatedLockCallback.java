package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.LockResultDispatcher;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;

class ValidatedLockCallback implements ResultCallback {
    final OpenTablePresenter presenter;
    final ResultCallback callback;

    ValidatedLockCallback(OpenTablePresenter presenter, ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        // Results are forwarded only while DeviceHelper reports the lock service ready.
        if (DeviceHelper.isLockServiceReady()) {
            if (success) {
                // Success goes through LockResultDispatcher. Failure is handed straight to the
                // wrapped callback.
                LockResultDispatcher.dispatch(true, callback);
            } else {
                callback.onComplete(false);
            }
        }
    }
}
