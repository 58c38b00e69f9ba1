// Stand-in for the felHR85 UsbSerial id table CP210xIds (JitPack only): the USB vendor/product ids of those adapters.
package com.felhr.deviceids;

public final class CP210xIds {
    private static final int[][] IDS = {
            {0x10c4, 0xea60},
            {0x10c4, 0xea61},
            {0x10c4, 0xea70},
            {0x10c4, 0xea71},
            {0x10c4, 0xea80},
    };

    private CP210xIds() {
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
