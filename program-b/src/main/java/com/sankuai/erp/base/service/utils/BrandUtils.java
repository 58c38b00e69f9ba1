/*
 * Answers brand questions for the rest of the program from fixed values. getBrand supplies the
 * brand code, and the checks, import link, display name and platform code come from it or from
 * literals. Every method first asks PatchProxy.isSupport, with the shared quickRedirect, whether
 * its body should be replaced; if so it returns what PatchProxy.accessDispatch yields, cast to its
 * return type, and otherwise runs the plain expression. Left unpatched, getBrand's code makes
 * isHouseBrand false, and the three house-brand switches at the end follow from that.
 */
package com.sankuai.erp.base.service.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BrandUtils {
    /**
     * Passed to every PatchProxy check in this class; what it holds decides, per method, whether
     * the body below runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isFeatureEnabled() {
        // With no patch this reports false.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "186f0fbc880e3aa83526f7cfd35feb9b", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "186f0fbc880e3aa83526f7cfd35feb9b", new Class[0], Boolean.TYPE)).booleanValue() : false;
    }

    public static boolean isHouseBrand() {
        // Compares against getBrand() rather than a literal, so a patch to getBrand alone also
        // changes this result.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8bf99822f90e2cda7edf51c14e504791", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8bf99822f90e2cda7edf51c14e504791", new Class[0], Boolean.TYPE)).booleanValue() : TextUtils.equals("MEITUAN", getBrand());
    }

    public static boolean isSpecialBrand() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "ccefafa053e9d496ef587f3d15515cf8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "ccefafa053e9d496ef587f3d15515cf8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean flag = false;
        // Both sides of each comparison are literals and the fourth pair is identical, so
        // unpatched the flag always ends up true.
        if (TextUtils.equals("LAIQIANKUAI", "ZHENZHU") || TextUtils.equals("LAIQIANKUAI", "LINNUO")
                || TextUtils.equals("LAIQIANKUAI", "KESHAN") || TextUtils.equals("LAIQIANKUAI", "LAIQIANKUAI")) {
            flag = true;
        }
        return flag;
    }

    public static boolean isPartnerBrand() {
        // Unpatched, getBrand returns a different code from the one compared here, so this is
        // false.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "fdaf0b9ee817ec2d57c8bc9bc1ada9fe", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "fdaf0b9ee817ec2d57c8bc9bc1ada9fe", new Class[0], Boolean.TYPE)).booleanValue() : TextUtils.equals("ZHENZHU", getBrand());
    }

    public static String getBrand() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "5053e595b9410345de99b7bc25de6c70", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "5053e595b9410345de99b7bc25de6c70", new Class[0], String.class) : "LAIQIANKUAI";
    }

    public static String getDisplayName() {
        // A fixed label not derived from getBrand, so patching getBrand leaves it unchanged.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7b6416441055980c2ed45f533d0d61cd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7b6416441055980c2ed45f533d0d61cd", new Class[0], String.class) : "示例商超版";
    }

    public static String buildImportUrl() {
        // Appends the code from getBrand as the posBrand query value, so the link follows any
        // patch to getBrand.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "257e055bfd993161576addf9d4553e29", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "257e055bfd993161576addf9d4553e29", new Class[0], String.class) : "https://admin.example/commodityImport.html?posBrand=" + getBrand();
    }

    public static int getPlatformCode() {
        // A fixed integer unless patched; nothing else in this class reads it.
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "eee75dfd9ebf36207bc95b1b3ed8f89e", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "eee75dfd9ebf36207bc95b1b3ed8f89e", new Class[0], Integer.TYPE)).intValue() : 4101;
    }

    /**
     * The material shop is offered under the house brand only.
     */
    public static boolean isBuyMaterialEnabled() {
        // Unpatched this is false, since getBrand's code differs from the house brand code.
        return isHouseBrand();
    }

    /**
     * Service hours belong to the house brand's hotline; other brands hide them.
     */
    public static boolean isWorkTimeHidden() {
        // Unpatched this is true, for the same reason isBuyMaterialEnabled is false.
        return !isHouseBrand();
    }

    /**
     * The WeChat service account is shown under the house brand only.
     */
    public static boolean isWechatEnabled() {
        return isHouseBrand();
    }

}
