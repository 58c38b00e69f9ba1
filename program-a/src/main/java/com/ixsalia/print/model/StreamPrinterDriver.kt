package com.ixsalia.print.model

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of the drivers that reach a printer through a byte channel (socket, USB bulk endpoint,
 * RFCOMM, serial port). A channel is opened on connect and kept per printer identifier; a write
 * error drops it so the next job opens it again.
 */
abstract class StreamPrinterDriver : PrinterDriver {

    /** An open byte channel to one printer. */
    interface Channel {
        @Throws(IOException::class)
        fun write(data: ByteArray, offset: Int, length: Int)

        fun close()
    }

    private val channels = ConcurrentHashMap<String, Channel>()

    /** Opens the channel, or returns null when the printer cannot be reached. */
    @Throws(IOException::class)
    protected abstract fun open(printer: PrinterInfo): Channel?

    protected abstract fun accepts(printer: PrinterInfo): Boolean

    @Synchronized
    @Throws(IOException::class)
    private fun obtain(printer: PrinterInfo): Channel? {
        channels[printer.identifier]?.let { return it }
        val channel = open(printer) ?: return null
        channels[printer.identifier] = channel
        return channel
    }

    fun disconnect(printer: PrinterInfo) {
        channels.remove(printer.identifier)?.close()
        printer.isConnected = false
    }

    override fun connect(printer: PrinterInfo): Boolean {
        if (!accepts(printer)) return false
        return try {
            obtain(printer) != null
        } catch (e: IOException) {
            false
        } catch (e: RuntimeException) {
            false
        }
    }

    override fun isConnected(printer: PrinterInfo): Boolean = channels.containsKey(printer.identifier)

    /**
     * Encodes each content with the task's encoder and writes it, in pieces of the printer's
     * bulk size when one is set, pausing the printer's per-content sleep between contents.
     */
    override fun print(task: PrintTask2) {
        val printer = task.printer
        task.onStart()
        if (!accepts(printer)) {
            task.errorMessage = "unsupported printer type " + printer.typeName
            task.onFailed()
            return
        }
        try {
            val channel = obtain(printer) ?: throw IOException("cannot connect to " + printer.identifier)
            printer.isConnected = true
            task.onPrinting()
            val encoder = task.adapter
            if (encoder != null) {
                for (content in task.contents) {
                    val data = encoder.encode(content, printer) ?: continue
                    val bulk = if (printer.sendBulkSize > 0) printer.sendBulkSize else data.size
                    var offset = 0
                    while (offset < data.size) {
                        val length = minOf(bulk, data.size - offset)
                        channel.write(data, offset, length)
                        offset += length
                    }
                    if (printer.printOneSleepMillis > 0) {
                        Thread.sleep(printer.printOneSleepMillis)
                    }
                }
            }
            task.setResultCode(0)
            task.onComplete()
        } catch (e: Exception) {
            if (e is InterruptedException) Thread.currentThread().interrupt()
            disconnect(printer)
            task.setResultCode(-1)
            task.errorMessage = e.message ?: e.toString()
            task.onFailed()
        }
    }
}
