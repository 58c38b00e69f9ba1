/*
 * Opens a cash drawer on an Android device, either by writing to a sysfs node through a shell or
 * by calling a native library function. openByModel reads two system properties through getModel
 * and getCashBoxApi, and their values pick the path. Both getters turn an empty or unreadable
 * value into null. execCommand runs the shell path, and openCashBoxNative runs the native one.
 */
package com.sankuai.mtcashboxsdk;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class CashBox {

    static {
        // A failure to load the native library is only printed, so the class still loads; a later
        // call to openCashBoxNative then throws at the point of the call instead.
        try {
            System.loadLibrary("CashBoxJNI");
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    public void openByModel() {
        String model = getModel();
        String api = getCashBoxApi();

        // With no api property, the model decides: one model name uses the shell write, and every
        // other model, including a null one, uses the native call. An api property set to any
        // value other than the two recognised ones opens nothing.
        if (api == null) {
            if (model != null && model.equals("MT-A4")) {
                execCommand(new String[]{"sh","-c","echo 1 >/sys/class/neostra_gpioctl/dev/gpioctl"});
            } else {
                openCashBoxNative();
            }
        } else {
            if (api.equals("mtsysnode")) {
                execCommand(new String[]{"sh","-c","echo 1 >/sys/class/neostra_gpioctl/dev/gpioctl"});
            } else if (api.equals("mtdevnode")) {
                openCashBoxNative();
            }
        }
    }

    private void execCommand(String[] command) {
        Runtime rt = Runtime.getRuntime();
        try {
            // The shell is waited for and then destroyed; the success log does not check its
            // exit status.
            Process process = rt.exec(command);
            try {
                // Closing the child's standard input first means it sees end of input at once, and
                // the caller then blocks until the shell exits.
                process.getOutputStream().close();
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; the finally block
                // destroys the process on both paths.
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
            Log.d("CashBox", "cmd(" + Arrays.toString(command) + ")exect successfully!");
        } catch (IOException e) {
            Log.d("CashBox", "cmd(" + Arrays.toString(command) + ")exect failed!");
        }

    }

    private String getModel() {
        String model = null;

        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so it is reached by reflection; get is
            // static, so the receiver passed to invoke is ignored.
            model = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls,  new Object[]{"ro.product.model"});

            // An unset property comes back as an empty string, and mapping it to null lets
            // openByModel treat unset and unreadable values alike.
            if (model != null && model.length() == 0) {
                model = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        return model;
    }

    private String getCashBoxApi() {
        String cashBoxApi = null;

        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            cashBoxApi = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls,  new Object[]{"ro.cashbox.api"});

            if (cashBoxApi != null && cashBoxApi.length() == 0) {
                cashBoxApi = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        return cashBoxApi;
    }

    public static native int openCashBoxNative();
}
