/*
 * Opens serial device files as channels for StreamPrinterDriver, using the path, baud rate and
 * flow control setting read from the printer info at the moment the port is opened.
 */
package com.ixsalia.print.model.type.serial

import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.StreamPrinterDriver
import me.raid.libserialport.serialport.SerialPort
import java.io.File
import java.io.IOException

/**
 * Driver of serial printers: the device file at the printer's baud rate; flag 1 asks for
 * hardware flow control.
 */
object SerialPrintManager : StreamPrinterDriver() {

    override fun accepts(printer: PrinterInfo): Boolean = printer is SerialPrinterInfo

    @Throws(IOException::class)
    override fun open(printer: PrinterInfo): Channel? {
        val info = printer as SerialPrinterInfo
        // The settings are read only here, so a change to them applies only after the cached
        // channel is dropped.
        val port = SerialPort(File(info.path), info.baudrate, if (info.isUseHardwareFlowControl) 1 else 0)
        port.open()
        val out = port.outputStream
        return object : Channel {
            override fun write(data: ByteArray, offset: Int, length: Int) {
                out.write(data, offset, length)
                out.flush()
            }

            override fun close() {
                port.close()
            }
        }
    }
}
