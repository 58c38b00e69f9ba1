// Stand-in for the board maker's GPIO listener interface (AIDL, part of the device's firmware,
// not served by any registry): the callback binder that apps hand to the GPIO service.
package com.dravora;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGpioListener extends IInterface {

    abstract class Stub extends Binder implements IGpioListener {
        public Stub() {
            attachInterface(this, "com.dravora.IGpioListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
