// Stand-in for the web container's result model of the JS-bridge API "fingerprint"; it adds no field the
// host fills.
package com.dianping.titansmodel;

public class TTFingerprint extends TTResult {
}
