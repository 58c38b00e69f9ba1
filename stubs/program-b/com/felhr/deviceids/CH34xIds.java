// Stand-in for the felHR85 UsbSerial id table CH34xIds (JitPack only): the USB vendor/product ids of those adapters.
package com.felhr.deviceids;

public final class CH34xIds {
    private static final int[][] IDS = {
            {0x4348, 0x5523},
            {0x1a86, 0x7523},
            {0x1a86, 0x5523},
            {0x1a86, 0x0445},
    };

    private CH34xIds() {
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
