/*
 * Requests location updates for the current user and caches the first fix that comes with address
 * extras. startLocating watches the user-id data through a UuidObserver and starts a request at
 * once if DeviceInfo.userId is already set; later id changes arrive through requestLocation. Every
 * request builds a fresh MtLocationService and registers this object as its listener, so fixes
 * reach onLocationChanged, which stores them and reads the address fields from the extras. The
 * getters return empty defaults until some location has been stored.
 */
package com.sankuai.erp.base.service.locate;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;

public class LocationProvider implements ILocationChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Location location;
    /**
     * Filled only from fix extras, so while only fixes without extras have arrived, cityId stays 0
     * and the string fields stay null.
     */
    private long cityId;
    private String country;
    private String province;
    private String city;
    private String district;
    private String detail;

    public LocationProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "808ed2390776cb0d2cf89c1884f9f411",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "808ed2390776cb0d2cf89c1884f9f411", new Class[0], Void.TYPE);
        }
    }

    public void startLocating() {
        // As in every patched method here, an installed Robust patch runs through PatchProxy in
        // place of the body below, and the method returns right after it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8acdc15f29c862e7f783c0c8d5eb356b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8acdc15f29c862e7f783c0c8d5eb356b", new Class[0], Void.TYPE);
            return;
        }
        // Each call adds one more observer, and none is removed anywhere in this class, so calling
        // startLocating twice makes every user-id change request location twice.
        DeviceInfo.userIdData.observeForever(new UuidObserver(this));
        // Requests at once only when the id is already known; a null or empty id leaves the start
        // to UuidObserver.
        if (!TextUtils.isEmpty(DeviceInfo.userId)) {
            createLocationService().getLocationManager().requestLocationUpdates("all", 3600000L, 5, this);
        }
    }

    /**
     * Called by UuidObserver with each new user-id value. The argument only decides whether to
     * request: null or empty skips it, and the service itself takes its uuid from
     * DeviceInfo.userId.
     */
    public final void requestLocation(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "ee77def78795ea639ac46cc03f93fcd8",
                4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false,
                    "ee77def78795ea639ac46cc03f93fcd8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            MtLocationService service = createLocationService();
            // Uses the same arguments as the immediate request in startLocating, but registers
            // this listener with a newly built service.
            service.getLocationManager().requestLocationUpdates("all", 3600000L, 5, this);
        }
    }

    /**
     * Builds a new service on every call and reads DeviceInfo.userId and
     * PassportManager.getStaffCode() at that moment, so each request carries the identity that is
     * current when it is made.
     */
    private MtLocationService createLocationService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04d57cad52ef70732470d4def3198614",
                4611686018427387904L, new Class[0], MtLocationService.class)) {
            return (MtLocationService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "04d57cad52ef70732470d4def3198614", new Class[0], MtLocationService.class);
        }
        MtLocationService service = new MtLocationService.Builder().setAuthKey("YOUR_MT_LOCATION_AUTH_KEY").setContext(AppUtils.getApplication()).setRequestCityId(1).setUuid(DeviceInfo.userId).build();
        service.setUserid(PassportManager.getStaffCode());
        return service;
    }

    public Location getLocation() {
        return this.location;
    }

    @Override // com.meituan.mars.android.libmain.defination.ILocationChangeListener
    public void onLocationChanged(MtLocation mtLocation) {
        if (PatchProxy.isSupport(new Object[]{mtLocation}, this, changeQuickRedirect, false, "7e5f4f96da11e53b63c0b1b9176d6643",
                4611686018427387904L, new Class[]{MtLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mtLocation}, this, changeQuickRedirect, false,
                    "7e5f4f96da11e53b63c0b1b9176d6643", new Class[]{MtLocation.class}, Void.TYPE);
        } else if (mtLocation != null) {
            // Any non-null fix replaces location, even one without extras, so getLocation can move
            // ahead while the address fields still hold values from an earlier fix.
            this.location = mtLocation;
            Bundle extras = mtLocation.getExtras();
            if (extras != null) {
                // Stop listening once a location carrying address extras has arrived
                MtLocationManager.getInstance().removeUpdates(this);
                // Missing keys fall back to -1 for the city id and to empty strings for the text
                // fields, and they overwrite any earlier values.
                this.cityId = extras.getLong("cityid_mt", -1L);
                this.country = extras.getString("country", "");
                this.province = extras.getString("province", "");
                this.city = extras.getString("city", "");
                this.district = extras.getString("district", "");
                this.detail = extras.getString("detail", "");
            }
        }
    }

    /**
     * Errors are ignored: the cached values stay as they were and no retry starts here.
     */
    @Override // com.meituan.mars.android.libmain.defination.ILocationChangeListener
    public void onError(MtLocation mtLocation) {
    }

    /**
     * Returns -1 until a location is stored. If the first fix had no extras, it returns the field
     * default 0 until a fix with extras arrives.
     */
    public long getCityId() {
        if (this.location == null) {
            return -1L;
        }
        return this.cityId;
    }

    /**
     * Like getCityId, this and the next two getters return "" until a location is stored, then the
     * cached value, which is null while no fix with extras has arrived.
     */
    public String getProvince() {
        return this.location == null ? "" : this.province;
    }

    public String getCity() {
        return this.location == null ? "" : this.city;
    }

    public String getDistrict() {
        return this.location == null ? "" : this.district;
    }
}
