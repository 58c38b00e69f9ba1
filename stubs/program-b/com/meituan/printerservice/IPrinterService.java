// Stand-in for the maker's printer-service interface (AIDL): the client side that talks to the
// external print service over its Binder (the members this app calls).
package com.meituan.printerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {
    boolean isReady() throws RemoteException;

    void print(byte[] data, IPrintResultCallback callback) throws RemoteException;

    String getBrandName() throws RemoteException;

    String getFirmwareVersion() throws RemoteException;

    int getPaperType() throws RemoteException;

    int getPrinterType() throws RemoteException;

    int getPrinterStatus() throws RemoteException;

    abstract class PrinterServiceStub extends Binder implements IPrinterService {
        static final String DESCRIPTOR = "com.meituan.printerservice.IPrinterService";
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_print = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBrandName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getFirmwareVersion = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPaperType = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPrinterType = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getPrinterStatus = IBinder.FIRST_CALL_TRANSACTION + 6;

        public PrinterServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPrinterService) {
                return (IPrinterService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isReady || code > TRANSACTION_getPrinterStatus) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isReady:
                    boolean ready = isReady();
                    reply.writeNoException();
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                case TRANSACTION_print:
                    byte[] bytes = data.createByteArray();
                    final IBinder callbackBinder = data.readStrongBinder();
                    print(bytes, callbackBinder == null ? null : new CallbackProxy(callbackBinder));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBrandName:
                    String brand = getBrandName();
                    reply.writeNoException();
                    reply.writeString(brand);
                    return true;
                case TRANSACTION_getFirmwareVersion:
                    String firmware = getFirmwareVersion();
                    reply.writeNoException();
                    reply.writeString(firmware);
                    return true;
                case TRANSACTION_getPaperType:
                    int paper = getPaperType();
                    reply.writeNoException();
                    reply.writeInt(paper);
                    return true;
                case TRANSACTION_getPrinterType:
                    int type = getPrinterType();
                    reply.writeNoException();
                    reply.writeInt(type);
                    return true;
                default:
                    int status = getPrinterStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
            }
        }

        private static final class CallbackProxy implements IPrintResultCallback {
            private final IBinder remote;

            CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IPrintResultCallback.PrintResultCallback.DESCRIPTOR);
                    remote.transact(IPrintResultCallback.PrintResultCallback.TRANSACTION_onSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IPrintResultCallback.PrintResultCallback.DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    remote.transact(IPrintResultCallback.PrintResultCallback.TRANSACTION_onFailure, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        private static final class Proxy implements IPrinterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, byte[] bytes, IPrintResultCallback callback, boolean withArgs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withArgs) {
                        data.writeByteArray(bytes);
                        data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private int callInt(int code) throws RemoteException {
                Parcel reply = call(code, null, null, false);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            private String callString(int code) throws RemoteException {
                Parcel reply = call(code, null, null, false);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                return callInt(TRANSACTION_isReady) != 0;
            }

            @Override
            public void print(byte[] data, IPrintResultCallback callback) throws RemoteException {
                call(TRANSACTION_print, data, callback, true).recycle();
            }

            @Override
            public String getBrandName() throws RemoteException {
                return callString(TRANSACTION_getBrandName);
            }

            @Override
            public String getFirmwareVersion() throws RemoteException {
                return callString(TRANSACTION_getFirmwareVersion);
            }

            @Override
            public int getPaperType() throws RemoteException {
                return callInt(TRANSACTION_getPaperType);
            }

            @Override
            public int getPrinterType() throws RemoteException {
                return callInt(TRANSACTION_getPrinterType);
            }

            @Override
            public int getPrinterStatus() throws RemoteException {
                return callInt(TRANSACTION_getPrinterStatus);
            }
        }
    }
}
