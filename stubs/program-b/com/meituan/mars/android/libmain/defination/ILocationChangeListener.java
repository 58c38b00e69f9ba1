// Stand-in for the location SDK's listener: a new fix, or an error.
package com.meituan.mars.android.libmain.defination;

import com.meituan.mars.android.libmain.MtLocation;

public interface ILocationChangeListener {
    void onLocationChanged(MtLocation location);

    void onError(MtLocation location);
}
