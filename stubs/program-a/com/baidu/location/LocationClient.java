// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): finds the
// device's location through the system android.location.LocationManager (satellite fixes as type
// 61, network fixes as type 161) and, when the option asks for an address, fills it in with the
// system Geocoder. Coordinates are the providers' own (WGS-84) whatever coordinate type is asked
// for. Results reach the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
            if (option.scanSpan < 1000) {
                stop();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.locationMode != LocationClientOption.LocationMode.Battery_Saving && option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        int requested = 0;
        String failure = "no location provider";
        if (manager != null) {
            for (String provider : providers) {
                try {
                    if (!manager.isProviderEnabled(provider)) {
                        continue;
                    }
                    // Fixes come from the platform's own GPS and network providers here, whereas
                    // the Baidu SDK uses its own location service to find them.
                    manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0f,
                            systemListener, Looper.getMainLooper());
                    requested++;
                } catch (SecurityException | IllegalArgumentException e) {
                    failure = e.toString();
                }
            }
        }
        started = requested > 0;
        if (!started) {
            final String message = failure;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BDLocation location = new BDLocation();
                    location.setLocType(BDLocation.TypeCriteriaException);
                    location.setCoorType(option.coorType);
                    for (BDAbstractLocationListener listener : snapshot()) {
                        listener.onLocDiagnosticMessage(BDLocation.TypeCriteriaException, 0, message);
                        listener.onReceiveLocation(location);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(systemListener);
        }
    }

    private synchronized List<BDAbstractLocationListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private void deliverFix(final Location fix) {
        final BDLocation location = new BDLocation();
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setCoorType(option.coorType);
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            send(location);
            return;
        }
        // The Geocoder may ask a server, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        location.setProvince(address.getAdminArea());
                        location.setCity(address.getLocality());
                        location.setDistrict(address.getSubLocality());
                        location.setStreet(address.getThoroughfare());
                        location.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                        if (option.isNeedLocationDescribe) {
                            // The Baidu SDK fills the location description and the POI list from
                            // its own server data, but here both come only from the Geocoder's
                            // feature name. The list gets one Poi with a null id and rank 1.0.
                            location.setLocationDescribe(address.getFeatureName());
                        }
                        if (option.isNeedLocationPoiList && address.getFeatureName() != null) {
                            location.getPoiList().add(new Poi(null, address.getFeatureName(), 1.0));
                        }
                    }
                } catch (Exception ignored) {
                    // The fix is still delivered, without an address.
                }
                send(location);
            }
        }, "LocationClient-geocoder").start();
    }

    private void send(final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : snapshot()) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
