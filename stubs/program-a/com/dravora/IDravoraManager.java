// Stand-in for the board maker's GPIO system service interface (AIDL "dravora", part of the
// device's firmware, not served by any registry). With no such service on this machine,
// asInterface hands out a local board whose pins keep the last level written to them.
package com.dravora;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface IDravoraManager extends IInterface {

    boolean writeGpio(int pin, int value) throws RemoteException;

    abstract class Stub {
        public static IDravoraManager asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("com.dravora.IDravoraManager");
                if (local instanceof IDravoraManager) {
                    return (IDravoraManager) local;
                }
            }
            return new LocalBoard();
        }
    }

    final class LocalBoard implements IDravoraManager {
        private final Map<Integer, Integer> levels = new HashMap<>();

        @Override
        public synchronized boolean writeGpio(int pin, int value) {
            levels.put(pin, value);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
