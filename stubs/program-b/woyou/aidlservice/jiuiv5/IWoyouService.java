// Stand-in for the Sunmi printer service interface (AIDL woyou.aidlservice.jiuiv5.IWoyouService):
// the client side that talks to the printer service over its Binder (the members this app calls).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    String getPrinterSerialNo() throws RemoteException;

    String getPrinterVersion() throws RemoteException;

    String getPrinterModal() throws RemoteException;

    String getServiceVersion() throws RemoteException;

    int getOpenDrawerTimes() throws RemoteException;

    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void openDrawer(ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION across only these eight methods, unlike
         * the published Sunmi IWoyouService, which numbers its full method list and puts calls
         * such as updateFirmware, getFirmwareStatus and getServiceVersion ahead of
         * getPrinterSerialNo; a real printer service therefore reads these codes as other calls.
         */
        static final int TRANSACTION_getPrinterSerialNo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPrinterVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPrinterModal = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getServiceVersion = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getOpenDrawerTimes = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printerInit = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_sendRAWData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_openDrawer = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWoyouService) {
                return (IWoyouService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPrinterSerialNo:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(getPrinterSerialNo());
                    return true;
                case TRANSACTION_getPrinterVersion:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(getPrinterVersion());
                    return true;
                case TRANSACTION_getPrinterModal:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(getPrinterModal());
                    return true;
                case TRANSACTION_getServiceVersion:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(getServiceVersion());
                    return true;
                case TRANSACTION_getOpenDrawerTimes:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeInt(getOpenDrawerTimes());
                    return true;
                case TRANSACTION_printerInit:
                    data.enforceInterface(DESCRIPTOR);
                    printerInit(ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendRAWData:
                    data.enforceInterface(DESCRIPTOR);
                    sendRAWData(data.createByteArray(), ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openDrawer:
                    data.enforceInterface(DESCRIPTOR);
                    openDrawer(ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IWoyouService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private String callString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void callWithCallback(int code, byte[] bytes, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bytes != null) {
                        data.writeByteArray(bytes);
                    }
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPrinterSerialNo() throws RemoteException {
                return callString(TRANSACTION_getPrinterSerialNo);
            }

            @Override
            public String getPrinterVersion() throws RemoteException {
                return callString(TRANSACTION_getPrinterVersion);
            }

            @Override
            public String getPrinterModal() throws RemoteException {
                return callString(TRANSACTION_getPrinterModal);
            }

            @Override
            public String getServiceVersion() throws RemoteException {
                return callString(TRANSACTION_getServiceVersion);
            }

            @Override
            public int getOpenDrawerTimes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOpenDrawerTimes, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printerInit(ICallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_printerInit, null, callback);
            }

            @Override
            public void sendRAWData(byte[] bytes, ICallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_sendRAWData, bytes == null ? new byte[0] : bytes, callback);
            }

            @Override
            public void openDrawer(ICallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_openDrawer, null, callback);
            }
        }
    }
}
