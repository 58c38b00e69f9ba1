package com.ixsalia.print.util;

/**
 * IPv4 addresses as numbers, for keeping sets of printer addresses.
 */
public final class AddressUtils {
    private AddressUtils() {
    }

    /**
     * "192.168.1.200" as 0xC0A801C8; -1 for text that is not a dotted IPv4 address.
     */
    public static long ipToLong(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            int n;
            try {
                n = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return -1;
            }
            if (n < 0 || n > 255) {
                return -1;
            }
            value = (value << 8) | n;
        }
        return value;
    }
}
