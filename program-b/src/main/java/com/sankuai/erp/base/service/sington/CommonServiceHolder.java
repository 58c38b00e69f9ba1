/*
 * Supplies the LocationInfo2 object that other code shares, such as the location callback in
 * LocateServiceHolder, which writes each new fix into it. The static initializer wraps
 * construction in a LazySingleton, and getCommonService hands out whatever that wrapper's get
 * returns. Each block first asks PatchProxy whether a redirect is installed through
 * changeQuickRedirect; if so, accessDispatch handles the call and the body is skipped.
 */
package com.sankuai.erp.base.service.sington;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.common.LocationInfo2;

public final class CommonServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LazySingleton<LocationInfo2> commonService;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2332e7af6b4fce4f177ea0d800e129b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2332e7af6b4fce4f177ea0d800e129b6", new Class[0], Void.TYPE);
        } else {
            // create() only builds a plain LocationInfo2. LazySingleton decides when it runs and
            // how often.
            commonService = new LazySingleton<LocationInfo2>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public LocationInfo2 create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47bb230bcca75301e6be2f6a2fbb8ab6", 4611686018427387904L, new Class[0], LocationInfo2.class)) {
                        return (LocationInfo2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47bb230bcca75301e6be2f6a2fbb8ab6", new Class[0], LocationInfo2.class);
                    }
                    return new LocationInfo2();
                }
            };
        }
    }

    /**
     * LocateServiceHolder assigns location and endTime directly on the returned object, so readers
     * see those values only while get keeps returning that same instance.
     */
    public static LocationInfo2 getCommonService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a48a81e57df0c5b238194096e6be872d", 4611686018427387904L, new Class[0], LocationInfo2.class)) {
            return (LocationInfo2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a48a81e57df0c5b238194096e6be872d", new Class[0], LocationInfo2.class);
        }
        return commonService.get();
    }
}
