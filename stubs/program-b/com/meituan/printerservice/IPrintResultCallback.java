// Stand-in for the maker's printer-service callback (AIDL): the result of one print job.
package com.meituan.printerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrintResultCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFailure(int errorCode, String errorMsg) throws RemoteException;

    /** The app's side of the callback: a Binder the service calls back on. */
    abstract class PrintResultCallback extends Binder implements IPrintResultCallback {
        static final String DESCRIPTOR = "com.meituan.printerservice.IPrintResultCallback";
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

        public PrintResultCallback() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void onSuccess();

        @Override
        public abstract void onFailure(int errorCode, String errorMsg);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readInt(), data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
