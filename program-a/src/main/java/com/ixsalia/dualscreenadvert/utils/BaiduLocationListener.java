/*
 * Receives Baidu location callbacks for a LocationHelper: every diagnostic and fix is logged, and
 * the first fix of network or GPS type is stored on the helper, which then stops the client.
 */
package com.ixsalia.dualscreenadvert.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.ixsalia.util.log.AppLogger;

class BaiduLocationListener extends BDAbstractLocationListener {
    final LocationHelper helper;

    BaiduLocationListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        AppLogger.INSTANCE.logObject("LocationHelp", "onLocDiagnosticMessage() called with: i = [" + locType + "], i1 = [" + diagnosticType + "], s = [" + diagnosticMessage + "]");
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        AppLogger.INSTANCE.logObject("LocationHelp",location.getLocType()+"---"+location.getAddrStr());
        // 161: network location result, 61: GPS location result
        if (location.getLocType() == 161 ||
                location.getLocType() == 61) {
            // Any other result type is only logged and the client keeps requesting at its scan
            // interval; stop() also unregisters this listener, so the stored fix is not
            // overwritten by later results.
            helper .location = location ;
            helper.stop() ;
        }
    }
}
