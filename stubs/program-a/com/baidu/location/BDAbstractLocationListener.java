// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): receives
// the results of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** Why a location could not be found: the result type, a diagnostic code and a message. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
