/*
 * Opens RFCOMM channels to Bluetooth printers for the shared StreamPrinterDriver logic, which
 * caches one channel per MAC address and calls open only when none is cached.
 */
package com.ixsalia.print.model.type.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.StreamPrinterDriver
import java.io.IOException
import java.util.UUID

/**
 * Driver of Bluetooth printers: an RFCOMM socket on the serial port profile.
 */
object BluetoothPrintManager : StreamPrinterDriver() {
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    override fun accepts(printer: PrinterInfo): Boolean = printer is BluetoothPrinterInfo

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    override fun open(printer: PrinterInfo): Channel? {
        // Returning null here makes connect report false and print fail with a cannot-connect
        // message.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        if (!adapter.isEnabled) return null
        // The cast holds because the base driver checks accepts before it opens a channel.
        val device = adapter.getRemoteDevice((printer as BluetoothPrinterInfo).macAddress)
        // A discovery still running would slow the connection, so it is stopped first.
        adapter.cancelDiscovery()
        val socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
        try {
            socket.connect()
        } catch (e: IOException) {
            // The socket is closed before the error propagates, so a failed attempt leaves nothing
            // open.
            socket.close()
            throw e
        }
        val out = socket.outputStream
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
