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
        // While DeviceHelper reports the lock service ready, success goes through the dispatcher;
        // otherwise the result goes straight to the wrapped callback.
        if (DeviceHelper.isLockServiceReady()) {
            if (success) {
                // Success goes through LockResultDispatcher. Failure is handed straight to the
                // wrapped callback.
                LockResultDispatcher.dispatch(true, callback);
            } else {
                callback.onComplete(false);
            }
        } else {
            callback.onComplete(success);
        }
    }
}
