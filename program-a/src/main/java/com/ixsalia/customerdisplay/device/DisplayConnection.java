/*
 * Open, close and write contract implemented by the USB and serial-port display connections.
 */
package com.ixsalia.customerdisplay.device;

import java.io.IOException;

public interface DisplayConnection {

    boolean open() throws IOException;
    boolean close();

    int write(byte[] buffer, int offset, int count) throws IOException;
}
