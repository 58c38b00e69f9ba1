/*
 * Builds a new FilteringEncoder around a new EscPosEncoder on every call, with no bitmap scaling
 * or text replacement; the printer argument does not affect the result.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.encoder.EscPosEncoder;
import com.ixsalia.print.model.encoder.FilteringEncoder;

class RasterEncoderFactory implements PrintDataEncoder.EncoderFactory {
    final UsbSessionFactory sessionFactory;
    RasterEncoderFactory(UsbSessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public PrintDataEncoder create(PrinterInfo printerInfo) {
        return new FilteringEncoder(new EscPosEncoder());
    }
}
