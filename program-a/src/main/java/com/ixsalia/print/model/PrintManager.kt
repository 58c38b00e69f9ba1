package com.ixsalia.print.model

import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import com.ixsalia.db.DbApplication
import com.ixsalia.print.model.type.bluetooth.BluetoothDiscoverySession
import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager
import com.ixsalia.print.model.type.cloud.CloudPrintCallback
import com.ixsalia.print.model.type.cloud.CloudPrintManager
import com.ixsalia.print.model.type.net.NetDiscoverySession
import com.ixsalia.print.model.type.net.NetPrintManager
import com.ixsalia.print.model.type.serial.SerialPrintManager
import com.ixsalia.print.model.type.third.ThirdPartyDiscoverySession
import com.ixsalia.print.model.type.third.ThirdPartyPrintManager
import com.ixsalia.print.model.type.usb.UsbPrintManager
import com.ixsalia.print.model.type.usb.UsbPrinterPrintJob
import com.ixsalia.print.util.escprinter.EscPrinterDriver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Hub of printing: hands out one session per printer, runs connect and print jobs on a worker
 * thread of their printer (so one printer's jobs print in order) through the driver of the
 * printer's type, and opens the discovery sessions of each type.
 */
object PrintManager {

    /** Builds the session of a printer, or returns null to leave it to the next factory. */
    interface SessionFactory {
        fun createSession(manager: PrintManager, printerInfo: PrinterInfo): PrinterSession?
    }

    /** Hears the outcome of every connect started through connect(PrinterInfo). */
    fun interface ConnectionObserver {
        fun onConnectResult(printerName: String, connected: Boolean)
    }

    @JvmField
    var mObserver: ConnectionObserver? = null

    var cloudPrintCallBack: CloudPrintCallback? = null

    private val factories: List<SessionFactory> = listOf(UsbSessionFactory(this), ManagerSessionFactory(this))
    private val sessions = ConcurrentHashMap<String, PrinterSession>()
    private val workers = ConcurrentHashMap<String, ScheduledExecutorService>()

    fun setPrinterConnectionResultObserver(observer: ConnectionObserver?) {
        mObserver = observer
    }

    /**
     * The session of this printer; a later call with a changed info for the same identifier
     * updates the session's info.
     */
    fun getPrinter(printerInfo: PrinterInfo): PrinterSession {
        val existing = sessions[printerInfo.identifier]
        if (existing != null) {
            if (existing.printerInfo !== printerInfo) existing.setPrinterInfo(printerInfo)
            return existing
        }
        var session: PrinterSession? = null
        for (factory in factories) {
            session = factory.createSession(this, printerInfo)
            if (session != null) break
        }
        val created = session ?: PrinterSession(this, printerInfo)
        sessions[printerInfo.identifier] = created
        return created
    }

    /** The driver for the printer's type, or null for an unknown type. */
    fun getDriver(printer: PrinterInfo): PrinterDriver? = when (printer.type) {
        PrinterInfo.TYPE_USB -> UsbPrintManager
        PrinterInfo.TYPE_NET -> NetPrintManager
        PrinterInfo.TYPE_BLUETOOTH -> BluetoothPrintManager
        PrinterInfo.TYPE_SERIAL -> SerialPrintManager
        PrinterInfo.TYPE_CLOUD_PRINTER -> CloudPrintManager.INSTANCE
        PrinterInfo.TYPE_THIRD_PARTY_PRINTER -> ThirdPartyPrintManager
        else -> null
    }

    private fun worker(printer: PrinterInfo): ScheduledExecutorService =
        workers.getOrPut(printer.identifier) {
            ScheduledThreadPoolExecutor(1) { r -> Thread(r, "print-" + printer.identifier) }
        }

    /** Queues the task on its printer's worker, after the task's delay. */
    fun print(task: PrintTask2) {
        val driver = getDriver(task.printer)
        if (driver == null) {
            task.errorMessage = "unsupported printer type " + task.printer.typeName
            task.onFailed()
            return
        }
        worker(task.printer).schedule(PrintRunnable(this, driver, task), task.delay, TimeUnit.MILLISECONDS)
    }

    fun print(tasks: Collection<PrintTask2>?) {
        tasks?.forEach { print(it) }
    }

    fun print(tasks: Array<PrintTask2>?) {
        tasks?.forEach { print(it) }
    }

    /** Connects in the background; the result goes to the connection observer. */
    fun connect(printerInfo: PrinterInfo) {
        val driver = getDriver(printerInfo) ?: return
        worker(printerInfo).execute(ConnectRunnable(this, driver, printerInfo))
    }

    /** Connects in the background and reports through the task's status (4 connected, 5 not). */
    fun connect(task: PrintTask2) {
        val driver = getDriver(task.printer)
        if (driver == null) {
            task.onFailed()
            return
        }
        worker(task.printer).execute(ConnectAndStartRunnable(this, task, driver))
    }

    fun isConnected(printerInfo: PrinterInfo): Boolean = getDriver(printerInfo)?.isConnected(printerInfo) ?: false

    fun isUsbPrintAvailable(): Boolean =
        DbApplication.getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)

    fun isNetPrintAvailable(): Boolean = true

    fun isBluetoothPrintAvailable(): Boolean = BluetoothAdapter.getDefaultAdapter() != null

    fun isThirdPartyPrintAvailable(): Boolean = EscPrinterDriver.isSupportedModel()

    fun openUsbPrinterDiscoverySession(): PrintTask? =
        if (isUsbPrintAvailable()) UsbPrinterPrintJob(this) else null

    fun openNetPrinterDiscoverySession(): NetDiscoverySession = NetDiscoverySession(this)

    fun openBluetoothPrinterDiscoverySession(): PrintTask? =
        if (isBluetoothPrintAvailable()) BluetoothDiscoverySession(this) else null

    fun openThirdPartyPrinterDiscoverySession(): PrintTask? =
        if (isThirdPartyPrintAvailable()) ThirdPartyDiscoverySession(this) else null
}
