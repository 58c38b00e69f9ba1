/*
 * Encodes print content for a printer by passing it unchanged to the EscPosEncoder implementation
 * it extends.
 */
package com.ixsalia.print.encoder;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.EscPosEncoder;

public class PrintBytesEncoder extends EscPosEncoder {

    @Override
    public byte[] encode(PrintContent content, PrinterInfo info) {
        return super.encode(content, info);
    }
}
