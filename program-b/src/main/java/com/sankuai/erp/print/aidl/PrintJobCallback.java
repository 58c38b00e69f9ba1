package com.sankuai.erp.print.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Job results from the print service: a job id that printed, or one that failed with the printer
 * status and a reason. Written as a plain interface in the AIDL layout; the stub serves callers in
 * the same process.
 */
public interface PrintJobCallback extends IInterface {

    abstract class PrintJobCallbackStub extends Binder implements PrintJobCallback {

        private static final String DESCRIPTOR = "com.sankuai.erp.print.aidl.PrintJobCallback";

        public PrintJobCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PrintJobCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof PrintJobCallback ? (PrintJobCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onJobSuccess(String jobId) throws RemoteException;

    void onJobFailure(String jobId, int printStatus, String message) throws RemoteException;
}
