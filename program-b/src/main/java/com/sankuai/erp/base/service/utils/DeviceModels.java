/*
 * Checks whether the running Android device matches fixed brand and model pairs by comparing
 * Build.BRAND and Build.MODEL exactly. Each named check hands its pairs to isDevice, which does
 * the comparison. Every method first offers the call to PatchProxy through the shared
 * patchRedirect field; when PatchProxy.isSupport answers true, the dispatched value is returned
 * and the method's own body is skipped.
 */
package com.sankuai.erp.base.service.utils;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不同设备型号工具
 */
public final class DeviceModels {

    /**
     * Public and static, so it can be assigned from outside. Every method here passes it to
     * PatchProxy to decide whether to run its own body or return the dispatched result.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static boolean isEaglePos() {
        // The same redirect guard opens every method in this class: the arguments and their types
        // go to PatchProxy.accessDispatch, and its value is cast back to the declared return type.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "69ffee5c2a6dd65c3d7d147c7feef050", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "69ffee5c2a6dd65c3d7d147c7feef050", new Class[0], Boolean.TYPE);
        }
        return isDevice("Allwinner", "eagle-pos");
    }

    public static boolean isNewsmyS16() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a7e123df8dfd7bd9f649017bc4d62374", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a7e123df8dfd7bd9f649017bc4d62374", new Class[0], Boolean.TYPE);
        }
        return isDevice("Newsmy", "S16");
    }

    public static boolean isMeetsunDevice() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "004733e8b8731849cbef33bc3a9f8225", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "004733e8b8731849cbef33bc3a9f8225", new Class[0], Boolean.TYPE);
        }
        // Matches either of two models under the first brand, or a single model under a second
        // brand. Because of the ||, the second isDevice call runs only when the first returns
        // false.
        return isDevice("meetsun", "MS-900", "MS-900A") || isDevice("meituan.com", "MTDP-A900");
    }

    public static boolean isRk3368Device() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e4f8f4337fdbd96b4846ab0ddd6d51fd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e4f8f4337fdbd96b4846ab0ddd6d51fd", new Class[0], Boolean.TYPE);
        }
        return isDevice("Android", "rk3368");
    }

    public static boolean isAllwinnerS1() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "da85ccefeec5867b1a3e4e82b0c049cb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "da85ccefeec5867b1a3e4e82b0c049cb", new Class[0], Boolean.TYPE);
        }
        return isDevice("Allwinner", "S1");
    }

    public static boolean isAllwinnerS11() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5f8aeee90cee1369e839b3ce3861069e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5f8aeee90cee1369e839b3ce3861069e", new Class[0], Boolean.TYPE);
        }
        return isDevice("Allwinner", "S11");
    }

    public static boolean isAlpsS21() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "19f1bbb7870415ae0eab692c898cc96a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "19f1bbb7870415ae0eab692c898cc96a", new Class[0], Boolean.TYPE);
        }
        return isDevice("alps", "S21");
    }

    /**
     * Returns true only when the device brand equals brand and the device model equals at least
     * one of models. Both comparisons are case-sensitive, and TextUtils.equals treats two nulls as
     * equal. For example, isDevice("X", "A", "B") on a device with brand X and model B fails on
     * the first model, matches on the second, and returns true.
     */
    public static boolean isDevice(String brand, String... models) {
        if (PatchProxy.isSupport(new Object[]{brand, models}, null, patchRedirect, true, "781a05e43dbc4df3c4c508eb7e379f70", 4611686018427387904L, new Class[]{String.class, String[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{brand, models}, null, patchRedirect, true, "781a05e43dbc4df3c4c508eb7e379f70", new Class[]{String.class, String[].class}, Boolean.TYPE);
        }
        // A null array or an empty varargs list leaves the loop without a match, so the result is
        // false.
        if (models != null) {
            for (String model : models) {
                // The brand test is repeated on every pass of the loop, but its outcome is the
                // same each time; only the model comparison changes between iterations.
                if (TextUtils.equals(Build.BRAND, brand) && TextUtils.equals(Build.MODEL, model)) {
                    return true;
                }
            }
        }
        return false;
    }
}
