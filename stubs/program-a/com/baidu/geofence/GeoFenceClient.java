// Stand-in for the Baidu geofence SDK (com.baidu.geofence, not served by any registry): a plain
// stand-in of the fence client. No fence service runs here, so there is never a fence to remove.
package com.baidu.geofence;

public class GeoFenceClient {

    /** Removes every fence of this client. */
    public void removeGeoFence() {
    }
}
