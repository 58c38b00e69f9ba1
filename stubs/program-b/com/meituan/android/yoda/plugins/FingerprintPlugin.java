// Stand-in for the verification SDK's fingerprint plugin: the app supplies the device fingerprint.
package com.meituan.android.yoda.plugins;

public interface FingerprintPlugin {
    String requestfingerPrint();
}
