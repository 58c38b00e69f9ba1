/*
 * Picks an encoder by the printer's protocol: 2 gets a new LabelEncoder, any other value a new
 * EscPosEncoder, made fresh on each call.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.encoder.EscPosEncoder;
import com.ixsalia.print.model.encoder.LabelEncoder;

final class ProtocolEncoderFactory implements PrintDataEncoder.EncoderFactory {
    @Override
    public PrintDataEncoder create(PrinterInfo printerInfo) {
        if (printerInfo.getProtocol() != 2) {
            return new EscPosEncoder();
        } else {
            return new LabelEncoder();
        }
    }
}
