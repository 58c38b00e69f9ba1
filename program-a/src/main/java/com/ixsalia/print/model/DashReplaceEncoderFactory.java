/*
 * Builds a new encoder chain on each call: bitmaps are first scaled to at most 200 pixels wide,
 * then lines holding a run of ten dashes have dashes turned into dots, and TextEncoder produces
 * the bytes.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.encoder.ScalingEncoder;
import com.ixsalia.print.model.encoder.TextEncoder;
import com.ixsalia.print.model.encoder.TextReplaceEncoder;

class DashReplaceEncoderFactory implements PrintDataEncoder.EncoderFactory {
    final UsbSessionFactory sessionFactory;
    DashReplaceEncoderFactory(UsbSessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public PrintDataEncoder create(PrinterInfo printerInfo) {
        return new ScalingEncoder(new TextReplaceEncoder(new TextEncoder(),"-","."),200);
    }
}
