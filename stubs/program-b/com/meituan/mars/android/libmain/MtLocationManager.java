// Stand-in for the location SDK's manager: hands on to android.location.LocationManager; each fix
// is passed on as an MtLocation whose extras hold the address parts found by android.location.Geocoder.
package com.meituan.mars.android.libmain;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.mars.android.libmain.defination.ILocationChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MtLocationManager {
    private static final MtLocationManager INSTANCE = new MtLocationManager();

    private Context context;
    private final Map<ILocationChangeListener, LocationListener> listeners = new HashMap<>();

    private MtLocationManager() {
    }

    public static MtLocationManager getInstance() {
        return INSTANCE;
    }

    synchronized void attach(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    /** {@code provider} "all" asks every enabled provider. */
    public synchronized void requestLocationUpdates(String provider, long minTime, float minDistance,
            final ILocationChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            listener.onError(null);
            return;
        }
        LocationListener platformListener = listeners.get(listener);
        if (platformListener == null) {
            platformListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(toMtLocation(location));
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            listeners.put(listener, platformListener);
        }
        List<String> providers = "all".equals(provider) ? manager.getProviders(true) : java.util.Collections.singletonList(provider);
        boolean requested = false;
        for (String p : providers) {
            try {
                manager.requestLocationUpdates(p, minTime, minDistance, platformListener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        if (!requested) {
            listener.onError(null);
        }
    }

    public synchronized void removeUpdates(ILocationChangeListener listener) {
        LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null && context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(platformListener);
            }
        }
    }

    private MtLocation toMtLocation(Location location) {
        MtLocation mtLocation = new MtLocation(location);
        Bundle extras = location.getExtras() == null ? new Bundle() : new Bundle(location.getExtras());
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    extras.putString("country", address.getCountryName());
                    extras.putString("province", address.getAdminArea());
                    extras.putString("city", address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    extras.putString("district", address.getSubLocality());
                    extras.putString("detail", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                }
            }
        } catch (Exception ignore) {
            // no geocoder answer: the fix goes on without address parts
        }
        mtLocation.setExtras(extras);
        return mtLocation;
    }
}
