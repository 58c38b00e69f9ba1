/*
 * Builds the raw byte frames for a serial customer display. A text frame is a three-byte header,
 * the content bytes and a closing 0x0D. A mode frame is a two-byte header followed by the type
 * character.
 */
package com.sankuai.erp.device.serial.customerShow;

public class CommandBuilder {
    public static byte[] textCommand(String content) {
        // Null or empty content yields a zero-length array instead of a frame.
        if (content == null || content.length() == 0)
            return new byte[0];

        // getBytes uses the platform default charset, so "12.50" gives 5 bytes and a 9-byte frame.
        byte[] contentBytes = content.getBytes();
        byte[] data = new byte[4 + contentBytes.length];
        data[0] = 0x1B;
        data[1] = 0x51;
        data[2] = 0x41;
        data[data.length - 1] = 0x0D;

        for (int i = 0; i < contentBytes.length; i++) {
            data[3 + i] = contentBytes[i];
        }
        return data;
    }

    public static byte[] modeCommand(char type) {
        byte[] data = new byte[3];
        data[0] = 0x1B;
        data[1] = 0x73;
        data[2] = (byte) type;
        return data;
    }
}
