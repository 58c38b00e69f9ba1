/*
 * Opens raw TCP channels to network printers for StreamPrinterDriver, one socket per address:port
 * identifier, flushing after each written piece.
 */
package com.ixsalia.print.model.type.net

import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.StreamPrinterDriver
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Driver of network printers: raw TCP printing to address:port (9100 by default).
 */
object NetPrintManager : StreamPrinterDriver() {
    /**
     * Milliseconds to wait for the TCP connect before open fails with an exception.
     */
    private const val CONNECT_TIMEOUT = 4000
    /**
     * Milliseconds, applied as the socket's SO_TIMEOUT once it is connected.
     */
    private const val WRITE_TIMEOUT = 10000

    override fun accepts(printer: PrinterInfo): Boolean = printer is NetPrinterInfo

    @Throws(IOException::class)
    override fun open(printer: PrinterInfo): Channel? {
        val info = printer as NetPrinterInfo
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(info.address, info.port), CONNECT_TIMEOUT)
            socket.soTimeout = WRITE_TIMEOUT
        } catch (e: IOException) {
            // A failed connect closes the socket before rethrowing; the base driver turns the
            // exception into connect returning false or a failed task.
            socket.close()
            throw e
        }
        val out = socket.getOutputStream()
        return object : Channel {
            override fun write(data: ByteArray, offset: Int, length: Int) {
                out.write(data, offset, length)
                out.flush()
            }

            override fun close() {
                try {
                    socket.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }
}
