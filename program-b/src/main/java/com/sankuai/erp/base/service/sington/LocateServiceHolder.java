/*
 * Builds the app's location callback and keeps it behind a LazySingleton, handed out by
 * getLocateService. The callback is an anonymous LocationProvider that lets the base class handle
 * each update first. It then pushes latitude and longitude into the statistics channel's
 * environment and stores the fix on the shared LocationInfo2 from CommonServiceHolder. Each update
 * therefore flows through onLocationChanged into two shared places: the statistics environment and
 * the common service object.
 */
package com.sankuai.erp.base.service.sington;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.init.StatisticsInitializer;
import com.sankuai.erp.base.service.locate.LocationProvider;

public final class LocateServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LazySingleton<LocationProvider> locateService;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "55c7757e700ce3423570d2e72e4da66a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "55c7757e700ce3423570d2e72e4da66a", new Class[0], Void.TYPE);
        } else {
            // Nothing here starts location updates. The provider built in create() only reacts
            // when something calls onLocationChanged on it.
            locateService = new LazySingleton<LocationProvider>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public LocationProvider create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4782bd9145f3f47c5e8a6a9eb348b8d", 4611686018427387904L, new Class[0], LocationProvider.class)) {
                        return (LocationProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4782bd9145f3f47c5e8a6a9eb348b8d", new Class[0], LocationProvider.class);
                    }
                    return new LocationProvider() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLocationChanged(MtLocation mtLocation) {
                            if (PatchProxy.isSupport(new Object[]{mtLocation}, this, changeQuickRedirect, false, "bc18a479d7770c65a48e914222496de4", 4611686018427387904L, new Class[]{MtLocation.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{mtLocation}, this, changeQuickRedirect, false, "bc18a479d7770c65a48e914222496de4", new Class[]{MtLocation.class}, Void.TYPE);
                                return;
                            }
                            // super runs before the null check, so the base LocationProvider sees
                            // every update, including null ones. Only non-null fixes reach
                            // statistics and the shared object.
                            super.onLocationChanged(mtLocation);
                            if (mtLocation == null) {
                                return;
                            }
                            // Report the new position to statistics and cache it in the common service
                            Statistics.getChannel(StatisticsInitializer.environment()).updateEnvironment("lat", String.valueOf(mtLocation.getLatitude()));
                            // Each coordinate is turned into text with String.valueOf on the
                            // double, so a latitude of 31.2 is stored as "31.2" under the key
                            // "lat".
                            Statistics.getChannel(StatisticsInitializer.environment()).updateEnvironment("lng", String.valueOf(mtLocation.getLongitude()));
                            // Overwrites the previous value, so the shared object keeps only the
                            // latest non-null fix.
                            CommonServiceHolder.getCommonService().location = mtLocation;
                            CommonServiceHolder.getCommonService().endTime = getCityId();
                        }
                    };
                }
            };
        }
    }

    /**
     * Only the provider returned here runs the statistics and CommonServiceHolder steps above. A
     * different LocationProvider would not run them.
     */
    public static LocationProvider getLocateService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "895636828e7e351fe129ea04045f2f9d", 4611686018427387904L, new Class[0], LocationProvider.class)) {
            return (LocationProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "895636828e7e351fe129ea04045f2f9d", new Class[0], LocationProvider.class);
        }
        return locateService.get();
    }
}
