/*
 * Supplies the statistics library with environment values for this device and session by
 * overriding AbsEnvironment getters. Device-wide values come from DeviceInfo fields, the brand
 * from BrandUtils, and user identity and login state from PassportManager. The four location
 * getters share one LocationProvider that is fetched lazily from LocateServiceHolder on first use
 * and then reused. Each patchable method first asks PatchProxy whether a patch covers it; if one
 * does, the patch's result is returned and the body below is skipped.
 */
package com.sankuai.erp.base.service.init;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.locate.LocationProvider;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.utils.BrandUtils;

public class StatisticsEnvironment extends AbsEnvironment {


    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until one of the location getters first runs. If LocateServiceHolder still has no
     * service at that point, the field stays null and the lookup is repeated on the next call.
     */
    private LocationProvider locationCache;
    private Context context;

    public StatisticsEnvironment(Context context) {
        // When PatchProxy reports a patch for the constructor, the patch runs instead and context
        // is not assigned here.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a16b4a850e67b2688d99661b0708b9d6", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a16b4a850e67b2688d99661b0708b9d6", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    @Override
    public String getLch() {
        //渠道号标示
        return "erp_retail_pos";
    }

    @Override
    public String getCh() {
        return DeviceInfo.platformName;
    }

    @Override
    public String getLat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cbd80025ff88a277bb60cd5ca9a06eca", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cbd80025ff88a277bb60cd5ca9a06eca", new Class[0], String.class);
        }
        // The lookup is lazy so that the provider can appear after this object is built. getLng,
        // getCityId and getLocateCityId do the same and share the cached result.
        if (this.locationCache == null) {
            this.locationCache = LocateServiceHolder.getLocateService();
        }
        // Returns null, not an empty string, when there is no provider or no fix yet. Otherwise
        // the latitude double is turned into text, so 31.2 gives "31.2".
        if (this.locationCache == null || this.locationCache.getLocation() == null) {
            return null;
        }
        return String.valueOf(this.locationCache.getLocation().getLatitude());
    }

    @Override
    public String getLng() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2c75070ec3de05a9bfe6b4e82a82800b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2c75070ec3de05a9bfe6b4e82a82800b", new Class[0], String.class);
        }
        if (this.locationCache == null) {
            this.locationCache = LocateServiceHolder.getLocateService();
        }
        // Same null rule as getLat, applied to the longitude.
        if (this.locationCache == null || this.locationCache.getLocation() == null) {
            return null;
        }
        return String.valueOf(this.locationCache.getLocation().getLongitude());
    }

    @Override
    public String getMno() {
        return DeviceInfo.operatorName;
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eb95670b63ce328e6f55184115f9fb47", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eb95670b63ce328e6f55184115f9fb47", new Class[0], String.class);
        }
        if (locationCache == null) {
            locationCache = LocateServiceHolder.getLocateService();
        }
        // Only a positive city id is reported. An id of 0 or below gives "" rather than null, so
        // 10 becomes "10" and 0 becomes "".
        if (locationCache != null && locationCache.getCityId() > 0L) {
            return String.valueOf(locationCache.getCityId());
        }
        return "";
    }

    @Override
    public String getSubcid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "82b84177234cbb671cc39a11e1af49e8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "82b84177234cbb671cc39a11e1af49e8", new Class[0], String.class);
        }
        return BrandUtils.getBrand();
    }

    @Override
    public String getImsi() {
        return DeviceInfo.subscriberId;
    }

    @Override
    public String getIccId() {
        return DeviceInfo.simSerialNumber;
    }

    @Override
    public String getUid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9b8a4fe1b8a135995e247c60a6edbc73", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9b8a4fe1b8a135995e247c60a6edbc73", new Class[0], String.class);
        }
        // The staff code serves as the user id.
        return PassportManager.getStaffCode();
    }

    @Override
    public String getLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb987cfb12d1384f39fad4e4fac7d683", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb987cfb12d1384f39fad4e4fac7d683", new Class[0], String.class);
        }
        // Reports "true" or "false" by whether a token exists, rather than a login type name.
        return String.valueOf(PassportManager.hasToken());
    }

    @Override

    public String getLocateCityId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5d1567c72b47a38e81b3375b2c0cc10", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5d1567c72b47a38e81b3375b2c0cc10", new Class[0], String.class);
        }
        // Same lookup and rule as getCityId, reading getCityId() from the same shared provider
        // field.
        if (locationCache == null) {
            locationCache = LocateServiceHolder.getLocateService();
        }
        if (locationCache != null && locationCache.getCityId() > 0L) {
            return String.valueOf(locationCache.getCityId());
        }
        return "";
    }

    @Override
    public String getAPP() {
        return DeviceInfo.sdkVersion;
    }
}
