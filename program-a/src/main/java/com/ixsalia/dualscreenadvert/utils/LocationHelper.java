/*
 * Wraps a Baidu LocationClient as a process-wide singleton that obtains one address-level fix and
 * exposes it as a BaiDuLocationEntity. The call order is getLocationInfo() to build and configure
 * a fresh client, then start() to begin requesting. BaiduLocationListener writes the
 * package-private location field and calls stop() once a usable fix arrives. getLocationEntity()
 * can be called at any time and reflects the last stored fix, or returns an empty entity before
 * the first one.
 */
package com.ixsalia.dualscreenadvert.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.ixsalia.dualscreenadvert.entity.BaiDuLocationEntity;

import java.util.List;

public class LocationHelper {

    private static LocationHelper instance ;

    /**
     * Created lazily on the first call and kept for the process; only the application context is
     * held, so passing an Activity does not keep that Activity alive.
     */
    public static LocationHelper getInstance(Context context){
        if (instance==null){
            instance = new LocationHelper(context.getApplicationContext()) ;
        }
        return instance ;
    }

    private LocationClient locationClient = null;
    private BDAbstractLocationListener locationListener = new BaiduLocationListener(this);
    private Context context;

    LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Longitude and latitude become strings by concatenation, and the POI value is the first POI's
     * name, or an empty string when the list is null or empty.
     */
    public BaiDuLocationEntity getLocationEntity() {
        if (location != null) {
            List<Poi> poiList = location.getPoiList();//必须设置 option.setIsNeedLocationPoiList(true);才能获得
            String poiString = "";
            if (poiList != null) {
                if (poiList.size() > 0) {
                    Poi poi = poiList.get(0);
                    poiString = poi.getName();
                }
            }
            String province     = location.getProvince();
            String district     = location.getDistrict();
            String street       = location.getStreet();
            String addStr       = location.getAddrStr();
            return new BaiDuLocationEntity(location.getLongitude() + "", location.getLatitude() + "", province, location.getCity(), district, street, addStr,poiString);
        } else {
            return new BaiDuLocationEntity();
        }
    }

    BDLocation location ;

    /**
     * Does nothing until getLocationInfo() has created a client.
     */
    public LocationHelper start() {
        if (locationClient != null) {
            locationClient.start();
        }
        return this;
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    public LocationHelper getLocationInfo() {
        // Stopping first unregisters the listener from any previous client, so an old client
        // cannot write a location after it is replaced.
        stop();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Requests repeat every 3000 ms until the listener receives a network or GPS fix and stops
        // the client.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        locationClient.setLocOption(option);
        return this;
    }

}
