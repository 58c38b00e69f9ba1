/*
 * Checks whether a printer can be reached and reports true or false to a callback. Each check runs
 * in its own coroutine on the main dispatcher. A network printer is probed with a socket connect
 * on the IO dispatcher. A Bluetooth printer must have an enabled adapter and be bonded; it then
 * goes through PrintManager, and the checker waits up to 4000 ms for CompletionListener to
 * resolve. Open sockets are kept in a synchronized set so that close can abort them, and the
 * closed flag stops any result being delivered after close.
 */
package com.ixsalia.hardware

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo
import com.ixsalia.print.model.type.net.NetPrinterInfo
import java.io.Closeable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 打印机连接检测工具类。
 * checkConnectionAsync 只发起检测，结果通过回调返回。
 */
class PrinterConnectionChecker : java.io.Closeable {

    /**
     * Volatile because the flag is written by close on one thread and read on the IO thread during
     * a socket connect.
     */
    @Volatile private var closed = false
    /**
     * 已打开、未关闭的连接。
     * close 后不再加入新的连接；close 时统一关闭。
     */
    private val closeables: HashSet<Closeable> = HashSet<Closeable>()
    /**
     * SupervisorJob keeps one failing check from cancelling the others; the main dispatcher means
     * callbacks run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val isClosed: Boolean
        get() = closed

    /**
     * 已关闭时直接关闭传入的连接，否则将其加入集合。
     * @return 是否已加入
     */
    @Synchronized
    private fun addIfOpen(closeable: Closeable): Boolean {
        // This method and close are both synchronized, so a socket is either in the set when close
        // goes through it or is closed here, and none is left open.
        if (closed) {
            closeQuietly(closeable)
            return false
        }
        closeables.add(closeable)
        return true
    }

    /**
     * 移除并关闭连接
     */
    @Synchronized
    private fun removeAndClose(closeable: Closeable) {
        closeables.remove(closeable)
        closeQuietly(closeable)
    }

    private fun closeQuietly(socket: Closeable) {
        try {
            socket.close()
        } catch(e: IOException) {
            // ignore this exception
        }
    }

    fun interface ResultCallback {
        fun onResult(success: Boolean)
    }

    @Synchronized
    override fun close() {
        closed = true
        // Closing an in-flight socket makes its blocked connect throw IOException, which
        // checkConnection turns into false; the callback is still skipped because closed is set.
        scope.cancel()

        // 进行中的连接直接关闭
        closeables.forEach(::closeQuietly)
        closeables.clear()
    }

    fun checkConnectionAsync(
        printer: PrinterInfo,
        callback: ResultCallback
    ) {
        if (closed) return

        scope.launch {
            val result = checkConnection(printer)
            // Checked again because close may run while the check is suspended.
            if (!closed) callback.onResult(result)
        }
    }

    private suspend fun checkConnection(printer: PrinterInfo): Boolean {
        if (closed) return false
        return try {
            when (printer) {
                is NetPrinterInfo -> withContext(Dispatchers.IO) {
                    connectNetPrinter(printer)
                }

                is BluetoothPrinterInfo -> checkBluetoothConnection(printer)
                else -> false
            }
        } catch(e: CancellationException) {
            // Rethrown so that cancelling the scope stops the coroutine instead of being reported
            // as a failed check.
            throw e
        } catch(e: IOException) {
            false
        } catch(e: RuntimeException) {
            false
        }
    }


    private fun connectNetPrinter(printer: NetPrinterInfo): Boolean {
        val socket = Socket()
        var ret = false
        if (addIfOpen(socket)) {
            try {
                // The timeout is in milliseconds; if it runs out, SocketTimeoutException, an
                // IOException, ends up as false.
                socket.connect(InetSocketAddress(printer.address, printer.port), 4000)
                // The connect can succeed just as close runs, so closed is checked again.
                ret = !closed && socket.isConnected
            } finally {
                // Runs in every case, so the set only ever holds sockets whose connect is still in
                // progress.
                removeAndClose(socket)
            }
        }
        return ret
    }

    private suspend fun checkBluetoothConnection(printer: BluetoothPrinterInfo): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        if (!bluetoothAdapter.isEnabled) return false
        val bluetoothDevice = bluetoothAdapter.getRemoteDevice(printer.macAddress)
        if (bluetoothDevice.bondState != BluetoothDevice.BOND_BONDED) return false

        val deferred = CompletableDeferred<Boolean>()
        val printTask2 = PrintTask2(printer).apply {
            setObserver(CompletionListener(deferred))
        }
        try {
            // withTimeoutOrNull returns null after 4000 ms, and the comparison with true maps that
            // to false.
            return withTimeoutOrNull(4000) {
                withContext(Dispatchers.Main) {
                    PrintManager.connect(printTask2)
                }
                deferred.await() && !closed
            } == true
        } finally {
            // If the deferred is still pending, cancelling it makes any later complete from the
            // listener return false with no effect.
            deferred.cancel()
        }
    }
}
