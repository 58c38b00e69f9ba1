/*
 * Defines a one-method Binder callback that reports a job's print result, in the shape AIDL
 * generates. Stub is the receiving side: implementers extend it, and onTransact decodes incoming
 * calls into onPrintResult. asInterface gives a caller either that local object or a Proxy2, which
 * packs the call into a Parcel and sends it through the remote binder.
 */
package com.sankuai.erp.print.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrinterCallback extends IInterface {
    public abstract class Stub extends Binder implements PrinterCallback {
        private static class Proxy2 implements PrinterCallback {

            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPrintResult(String jobId, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jobId);
                    _data.writeInt(result);
                    // Flags 0 makes the call synchronous. readException rethrows any exception the
                    // other side reported in the reply, and the finally block recycles both
                    // parcels either way.
                    remote.transact(Stub.TRANSACTION_onPrintResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Both ends must use this exact string. It is written as the interface token, checked by
         * enforceInterface and used as the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.sankuai.erp.print.aidl.IPrinterCallback";

        //打印结果回调
        static final int TRANSACTION_onPrintResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PrinterCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means caller and implementation share the process, so the
            // object is used directly with no marshalling.
            if (((iin != null)) && (iin instanceof PrinterCallback)) {
                return ((PrinterCallback) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPrintResult: {
                    // Rejects parcels whose token is not DESCRIPTOR, then reads jobId and result
                    // in the order the proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    String jobId = data.readString();
                    int result = data.readInt();
                    onPrintResult(jobId, result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public void onPrintResult(String jobId, int status) throws RemoteException;
}
