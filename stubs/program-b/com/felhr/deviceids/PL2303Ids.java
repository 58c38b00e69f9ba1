// Stand-in for the felHR85 UsbSerial id table PL2303Ids (JitPack only): the USB vendor/product ids of those adapters.
package com.felhr.deviceids;

public final class PL2303Ids {
    private static final int[][] IDS = {
            {0x067b, 0x2303},
            {0x067b, 0x04bb},
            {0x067b, 0x1234},
            {0x067b, 0xaaa0},
            {0x067b, 0xaaa2},
            {0x067b, 0x0611},
            {0x067b, 0x0612},
            {0x067b, 0x0609},
            {0x067b, 0x0331},
            {0x067b, 0x0307},
            {0x067b, 0x0463},
            {0x067b, 0x23a3},
    };

    private PL2303Ids() {
    }

    public static boolean isDeviceSupported(int vendorId, int productId) {
        for (int[] id : IDS) {
            if (id[0] == vendorId && id[1] == productId) {
                return true;
            }
        }
        return false;
    }
}
