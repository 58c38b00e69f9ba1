// Stand-in for the location SDK's MtLocation: an android.location.Location whose extras carry the
// address parts (country, province, city, district, detail) when they are known.
package com.meituan.mars.android.libmain;

import android.location.Location;

public class MtLocation extends Location {
    public MtLocation(Location location) {
        super(location);
    }

    public MtLocation(String provider) {
        super(provider);
    }
}
