/*
 * Singleton entry point that reaches the system service registered as "dravora" through Binder and
 * writes GPIO pin levels with it. The first getInstance call builds the object, whose constructor
 * runs init to look up the service. setGpioState then sends a pin and a 0/1 level to mService. The
 * service reference and the pin and callback tables are static, so every caller shares them.
 */
package com.dravora;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class YNHAPI{
    private static volatile YNHAPI mInstance = null;
    private static IDravoraManager mService = null;

    private static Map<Integer, Set<Object>> callbacksByPin = new HashMap<Integer, Set<Object>>();
    private static Set<Integer> registeredPins = new HashSet<Integer>();
    private static IGpioListener mBinder = new GpioListenerBinder();

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check stops two threads that both passed the first check from each building an
     * instance.
     */
    public static YNHAPI getInstance(){
        if (mInstance == null) {
            synchronized (YNHAPI.class) {
                if (mInstance == null) {
                    mInstance = new YNHAPI();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
        // Looks up the binder registered as "dravora". Every call through mService depends on this
        // having run first.
        mService = IDravoraManager.Stub.asInterface(ServiceManager.getService("dravora"));
    }

    //Pin 输出低电平还是高电平，UNKNOWN 时不写入
    public boolean setGpioState(int pin, GpioState value) {
        // The result stays false for UNKNOWN and when the remote call throws; otherwise it is the
        // service's reply. For example, HIGH sends 1 and LOW sends 0.
        boolean flag = false;
        if(value != GpioState.UNKNOWN) {
            try {
                flag = mService.writeGpio(pin, value == GpioState.HIGH ? 1 : 0);
            } catch(RemoteException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public enum GpioState {
        LOW(0),
        HIGH(1),
        UNKNOWN(-1);

        /**
         * setGpioState does not read this code; it maps HIGH and LOW to 1 and 0 itself.
         */
        public int mValue;
        private GpioState(int value) {
            mValue = value;
        }
    }

    private YNHAPI(){
        // init ignores its Context, so passing null is accepted here.
        init(null);
    }
}
