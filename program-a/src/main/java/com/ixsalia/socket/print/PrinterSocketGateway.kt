/*
 * Adapts the shared SocketManager connection to the third-party printer interface: it lists
 * devices from SocketManager.getDevices(1) as printer infos, queries status and device info by
 * identifier, and sends encoded print jobs. It keeps no state of its own; every call goes straight
 * to SocketManager.
 */
package com.ixsalia.socket.print

import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.type.third.ThirdPartyPrinterInfo
import com.ixsalia.print.util.ByteArrayBuffer
import com.ixsalia.socket.SocketManager
import com.ixsalia.socket.entity.SerialDeviceEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import java.util.zip.CRC32

object PrinterSocketGateway {

    /**
     * Ignores info and reports only whether the shared socket is connected.
     */
    fun isConnected(info: ThirdPartyPrinterInfo): Boolean {
        return SocketManager.isConnected()
    }

    /**
     * 1. 判断打印机信息是否可用
     */
    fun testConnection(info: ThirdPartyPrinterInfo): Boolean {
        val response = SocketManager.queryStatus(info.identifier)
        return response.isSuccess
    }

    /**
     * 2. 获取可连接的打印机列表
     */
    fun getAvailablePrinters(): ArrayList<ThirdPartyPrinterInfo> {
        if (!SocketManager.isConnected()) {
            return ArrayList()
        }
        val printers = getDeviceList()
        val returnList: ArrayList<ThirdPartyPrinterInfo> = ArrayList<ThirdPartyPrinterInfo>()
        for (printer in printers) {
            val returnPrinter = ThirdPartyPrinterInfo(
                printer.device,
                1,
                PrinterSocketGateway.hashPath(printer.device)
            )
            // The display name falls back to the address when StringUtils.isNull holds for the
            // alias.
            returnPrinter.name = if (StringUtils.isNull(printer.alias)) printer.address else printer.alias
            returnList.add(returnPrinter)
        }
        return returnList
    }

    /**
     * 3. 获取原始设备列表
     */
    fun getDeviceList(): MutableList<SerialDeviceEntity> {
        return SocketManager.getDevices(1)
    }

    fun getDeviceStatus(device: String): LqkResponse {
        return SocketManager.queryStatus(device)
    }

    @Throws(Exception::class)
    fun fetchDeviceInfo(device: String): LqkResponse {
        return SocketManager.queryDeviceInfo(device)
    }

    fun hashPath(path: String): Long {
        // CRC32 of the string's UTF-8 bytes gives the same unsigned 32-bit id, held in a Long, for
        // the same path each time; different paths can still collide.
        val crc32 = CRC32()
        crc32.update(path.toByteArray())
        return crc32.getValue()
    }

    /**
     * 4. 打印方法
     */
    fun printJob(job: PrintTask2, info: ThirdPartyPrinterInfo): Int {
        // Each content is encoded separately, and its byte length is kept in sendEveryPrintSize in
        // the same order beside one concatenated buffer; for example, contents of 120 and 80 bytes
        // give a 200-byte buffer with sizes [120, 80].
        val byteArrayBuffer = ByteArrayBuffer(0)
        val printContents = job.contents
        val sendEveryPrintSize = IntArray(printContents.size)
        for (i in printContents.indices) {
            val printContent = printContents[i]
            val data = job.adapter.encode(printContent, info)
            sendEveryPrintSize[i] = data.size
            byteArrayBuffer.append(data)
        }
        val data = byteArrayBuffer.toByteArray()

        // Returns 0 when sendPrintData reports success, and 1 otherwise.
        return if (SocketManager.sendPrintData(
                data,
                sendEveryPrintSize,
                info.getIdentifier(),
                info.printOneSleepMillis,
                info.sendBulkSize
            )
        ) 0 else 1
    }
}
