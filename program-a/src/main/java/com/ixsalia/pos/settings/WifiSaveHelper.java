/*
 * Saves a Wi-Fi configuration by calling WifiManager's save method through reflection. The method
 * signature is built from WifiConfiguration and WifiManager's nested class whose simple name is
 * ActionListener.
 */
package com.ixsalia.pos.settings;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;

public class WifiSaveHelper {
    private WifiManager wifiManager;

    public WifiSaveHelper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    private Class<?> findActionListenerClass() {
        for (Class clas : WifiManager.class.getDeclaredClasses()) {
            if (clas.getSimpleName().equals("ActionListener")) {
                return clas;
            }
        }
        // Returns null when no nested class of WifiManager has that simple name.
        return null;
    }

    // Calls the hidden WifiManager.save(WifiConfiguration, ActionListener) through reflection.
    public void saveConfiguration(WifiConfiguration config) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A null listener is passed, so no success or failure callback is received. Lookup and
        // call errors reach the caller as the declared exceptions, with errors thrown inside save
        // wrapped in InvocationTargetException.
        this.wifiManager.getClass().getDeclaredMethod("save", new Class[]{WifiConfiguration.class, findActionListenerClass()}).invoke(this.wifiManager, new Object[]{config, null});
    }
}
