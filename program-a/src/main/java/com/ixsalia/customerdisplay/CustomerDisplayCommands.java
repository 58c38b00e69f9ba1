/*
 * Builds raw byte commands for a customer display: two fixed setup sequences and one framed text
 * command.
 */
package com.ixsalia.customerdisplay;

import com.ixsalia.print.util.ByteArrayBuffer;

public class CustomerDisplayCommands {

    public static byte[] getCommandSetup2() {
        return new byte[]{0x1b, 0x73, 0x32};
    }

    public static byte[] getCommandSetup4() {
        return new byte[]{0x1b, 0x73, 0x34};
    }

    public static byte[] buildTextCommand(String text) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        buffer.append(new byte[]{0x1b, 0x51, 0x41});
        // Uses the platform default charset; empty text gives only the four framing bytes.
        buffer.append(text.getBytes());
        buffer.append(0x0d);
        return buffer.toByteArray();
    }

}
