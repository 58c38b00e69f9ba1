/*
 * Finds network printers by trying a TCP connection to port 9100 on every host of each local IPv4
 * /24 network. candidates builds the ordered address list, start queues one probe per address on a
 * 32-thread pool from a background thread, and each probe that connects adds a NetPrinterInfo
 * result. The cancelled flag, set by cancel and read by the queued probes, stops further probing
 * and decides whether the session ends cancelled or completed.
 */
package com.ixsalia.print.model.type.net

import com.ixsalia.print.model.AbstractPrintTask
import com.ixsalia.print.model.PrintManager
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Searches the local IPv4 subnets for hosts that accept a connection on the raw printing port;
 * each one is reported as a network printer session. Known addresses inside the swept subnets
 * are probed first; addresses outside them are never contacted.
 */
class NetDiscoverySession(private val manager: PrintManager) : AbstractPrintTask() {
    /**
     * Addresses as unsigned 32-bit values in the form toLong produces; only those inside a swept
     * network are used.
     */
    private var knownAddresses: Set<Long> = emptySet()
    @Volatile
    private var cancelled = false

    init {
        setStatus(1)
    }

    fun setKnownAddresses(addresses: Set<Long>) {
        knownAddresses = addresses
    }

    private fun candidates(): LinkedHashSet<Long> {
        val swept = LinkedHashSet<Long>()
        try {
            for (nif in NetworkInterface.getNetworkInterfaces()) {
                if (!nif.isUp || nif.isLoopback) continue
                for (ia in nif.interfaceAddresses) {
                    val address = ia.address as? Inet4Address ?: continue
                    // Only /24 or smaller networks are swept, host part 1..254.
                    if (ia.networkPrefixLength < 24) continue
                    val own = toLong(address.address)
                    val base = own and 0xFFFFFF00L
                    for (host in 1..254) {
                        val candidate = base or host.toLong()
                        if (candidate != own) swept.add(candidate)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // LinkedHashSet keeps first-insertion order, so the known addresses come first and addAll
        // skips them when it meets them again.
        val result = LinkedHashSet<Long>()
        for (known in knownAddresses) {
            if (known in swept) result.add(known)
        }
        result.addAll(swept)
        return result
    }

    override fun start() {
        cancelled = false
        onStarted()
        Thread {
            val pool = Executors.newFixedThreadPool(32)
            for (candidate in candidates()) {
                pool.execute {
                    if (!cancelled) probe(toAddress(candidate))
                }
            }
            pool.shutdown()
            // The result is reported after at most 60 seconds of waiting.
            pool.awaitTermination(60, TimeUnit.SECONDS)
            if (cancelled) onCancelled() else onCompleted()
        }.start()
    }

    private fun probe(address: String) {
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(address, NetPrinterInfo.DEFAULT_PORT), 800)
            }
        } catch (e: Exception) {
            return
        }
        // Probes still in flight when cancel is called add no result.
        if (!cancelled) {
            addResult(manager.getPrinter(NetPrinterInfo(address, NetPrinterInfo.DEFAULT_PORT)))
        }
    }

    override fun cancel() {
        cancelled = true
    }

    private fun toLong(bytes: ByteArray): Long {
        var value = 0L
        // Masking with 0xFF undoes sign extension, so the byte -64 becomes 192.
        for (b in bytes) value = (value shl 8) or (b.toLong() and 0xFF)
        return value
    }

    private fun toAddress(value: Long): String =
        "${value shr 24 and 0xFF}.${value shr 16 and 0xFF}.${value shr 8 and 0xFF}.${value and 0xFF}"
}
