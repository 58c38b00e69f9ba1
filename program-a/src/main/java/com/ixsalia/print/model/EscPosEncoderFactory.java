/*
 * Builds a new chain on each call: bitmaps scaled to at most 200 pixels wide, then dashes turned
 * into dots in lines with a run of ten, then EscPosEncoder produces the bytes.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.encoder.EscPosEncoder;
import com.ixsalia.print.model.encoder.ScalingEncoder;
import com.ixsalia.print.model.encoder.TextReplaceEncoder;

class EscPosEncoderFactory implements PrintDataEncoder.EncoderFactory {
    final UsbSessionFactory sessionFactory;
    EscPosEncoderFactory(UsbSessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public PrintDataEncoder create(PrinterInfo printerInfo) {
        return new ScalingEncoder(new TextReplaceEncoder(new EscPosEncoder(),"-","."),200);
    }
}
