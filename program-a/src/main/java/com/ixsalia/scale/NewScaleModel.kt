/*
 * Connects a weighing scale over USB, a serial port or a socket, polls its weight on RxJava
 * intervals and writes control and display frames to it. Each open method first reloads
 * scaleEntity, resets weight and dataReceived, and calls stopReading, so earlier polling chains
 * are disposed before a new chain starts. The configured company type picks the decoder, the
 * serial path, the keep-alive timer and which tare and zero bytes are sent. Polled readings go
 * through ReadWeightFunction to WeightUpdateConsumer on the main thread. Three consecutive read
 * failures make readWeight call reconnectScale.
 */
package com.ixsalia.scale

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.ScaleEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.ScaleManager
import com.ixsalia.sapphire.R
import com.ixsalia.scales.Scale
import com.ixsalia.scales.decoder.BaiLunSiDecoder
import com.ixsalia.scales.decoder.Decoder
import com.ixsalia.scales.decoder.DingJianDecoder
import com.ixsalia.scales.decoder.QiHuaDecoder
import com.ixsalia.scales.decoder.QianFengDecoder
import com.ixsalia.scales.decoder.ReadOnlyWeightDecoder
import com.ixsalia.scales.decoder.ShangtongDecoder
import com.ixsalia.scales.decoder.YingTuoDecoder
import com.ixsalia.scales.decoder.YouZhongHengDecoder
import com.ixsalia.scales.device.SerialDevice
import com.ixsalia.scales.device.UsbSerialController
import com.ixsalia.scales.result.Result
import com.ixsalia.scale.socket.AsciiScaleParser
import com.ixsalia.scale.socket.MixedBinaryScaleParser
import com.ixsalia.scale.socket.ScaleMessageConverter
import com.ixsalia.scale.socket.WeightReading
import com.ixsalia.socket.client.ScaleSocketDevice
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.entity.LqkResponse
import hugo.weaving.DebugLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.raid.libserialport.serialport.SerialPort
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 电子秤的连接、读取重量与写入指令
 */
object NewScaleModel {
    /**
     * Starts from the stored preference and gates every writeLog and logDebug call, plus the
     * reflective port dump in readScaleWeight.
     */
    private var debugEnabled: Boolean = RootApplication.getIxsaliaPreferenceManager().isScaleLogEnabled()

    /**
     * Never invoked here; resetAll sets it back to null.
     */
    var scaleCallback: ScaleCallback? = null

    interface ScaleCallback {
        fun onWeightReceived(weight: Double)

        fun onWeightChanged(weight: Double)

        fun onScaleReset()
    }

    private val simpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }

    /**
     * Set true by any path that gets data: a successful decoder callback, a non-null USB reading,
     * a non-empty readAll batch or a non-empty socket message. Each open method sets it back to
     * false. It is volatile because poll threads write it and other threads read it.
     */
    @Volatile
    var dataReceived: Boolean = false
        private set

    private val usbManager: UsbManager by lazy {
        RootApplication.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Parses every socket reply except those for company type 4.
     */
    val mixedProtocolScaleParser: MixedBinaryScaleParser by lazy {
        MixedBinaryScaleParser()
    }

    /**
     * Parses socket replies only for company type 4.
     */
    val asciiSpaceScaleParser: AsciiScaleParser by lazy {
        AsciiScaleParser()
    }

    /**
     * sendControlCommand builds frames with the same first, fourth and fifth bytes, so this frame
     * and the two below differ only in their two middle bytes.
     */
    private val readCommand = byteArrayOf(0x3C, 0x59, 0x54, 0x3E, 0x09)

    private val tareCommand = byteArrayOf(0x3C, 0x54, 0x4B, 0x3E, 0x09)

    private val zeroCommand = byteArrayOf(0x3C, 0x5A, 0x4B, 0x3E, 0x09)

    /**
     * Sent by sendTare and sendZero for type 9, and by the public sendJuLongTare and
     * sendJuLongZero for any type.
     */
    private val juLongTareCommand = byteArrayOf(0x55, 0xAA.toByte(), 0x02, 0x03, 0x05)

    private val juLongZeroCommand = byteArrayOf(0x55, 0xAA.toByte(), 0x02, 0x04, 0x06)

    /**
     * Written every 150 ms by startAutoRead for default-type serial scales, without going through
     * the writeEnabled check.
     */
    internal val keepAliveCommand = byteArrayOf(0x55, 0xAA.toByte())

    /**
     * The open paths also store this object in ScaleManager.scale, so ScaleManager's open, close
     * and readWeight act on the same device.
     */
    private var scale: Scale? = null

    internal fun getScale(): Scale? = scale

    /**
     * Set from the USB device chosen in setupScale2; resetAll puts it back to -1.
     */
    var productId: Int = -1

    /**
     * While false, sendCommand returns at once, so every tare, zero, read and display method does
     * nothing. The keep-alive timer is not affected.
     */
    var writeEnabled: Boolean = false

    /**
     * Holds the keep-alive timer from startAutoRead; stopReading disposes it.
     */
    @Volatile
    private var pollDisposable: Disposable? = null

    /**
     * Holds the weight polling chain; startPolling replaces it without disposing the previous one,
     * so callers run stopReading first.
     */
    @Volatile
    internal var readDisposable: Disposable? = null

    /**
     * -0.0001 is the reset value written by each open method and by stopReading.
     */
    @Volatile
    var weight: Double = -0.0001

    /**
     * Counts consecutive failed reads in readWeight. It is reset by any successful read and by
     * stopReading.
     */
    private var errorCount: Int = 0

    /**
     * Reloaded from preferences by each open method. When it is null, the company type is -1,
     * which matches none of the type checks.
     */
    var scaleEntity: ScaleEntity? = null
        private set

    fun setDebugEnabled(debugEnabled: Boolean) {
        this.debugEnabled = debugEnabled
    }

    /**
     * Each type check compares the configured company type with one fixed code from 1 to 9.
     */
    private fun isQianFengType() = getScaleCompanyType() == 1

    private fun isFirstReadOnlyScale() = getScaleCompanyType() == 2

    fun isKaiFengType() = getScaleCompanyType() == 3

    /** The scale whose readings are multiplied by the configured weight ratio (Kai Feng). */
    fun isRatioScale() = isKaiFengType()

    private fun isSecondReadOnlyScale() = getScaleCompanyType() == 4

    private fun isBaiLunSiType() = getScaleCompanyType() == 5

    private fun isQiHuaType() = getScaleCompanyType() == 6

    private fun isYouZhongHengType() = getScaleCompanyType() == 7

    fun isDingJianType() = getScaleCompanyType() == 8

    fun isYingTuoType() = getScaleCompanyType() == 9

    /**
     * True for any code outside 1 to 9, including -1 when no entity is stored. Only startAutoRead
     * uses it.
     */
    private fun isDefaultScaleType() =
        !isQianFengType() && !isFirstReadOnlyScale() && !isKaiFengType() && !isSecondReadOnlyScale() && !isBaiLunSiType() && !isQiHuaType() && !isYouZhongHengType() && !isDingJianType() && !isYingTuoType()

    /**
     * Passed to every decoder except the type 1 decoder. A successful decode only flags
     * dataReceived. The decoded value is ignored here because readings are taken from readAll.
     */
    private val readCallBack: ScaleReadCallback = object : ScaleReadCallback() {

        override fun onDecode(success: Boolean, message: String, scale: Double) {
            if (success) {
                dataReceived = true
            }
            if (debugEnabled) {
                writeLog("readCallBack---$message")
            }
        }

    }

    //重启秤
    internal fun reconnectScale() {
        // Reopens only a scale that reports itself open. Close and open run on an io thread and
        // re-read the field inside the callable. On success the polling chain keeps running
        // untouched; on failure everything is stopped with status 4.
        val current = scale
        if (current != null && current.isOpened) {
            io.reactivex.Observable.fromCallable(Callable {
                scale?.close()
                scale?.open()
                true
            })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _: Boolean -> }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    stopReading(4, "NewScaleModel")
                })
        } else {
            // A missing or closed scale is not reopened. Polling is stopped instead, and the scale
            // must be opened again by one of the open methods.
            stopReading(4, "NewScaleModel")
            writeLog("秤连接断开了")
        }
    }

    private fun getScaleCompanyType(): Int {
        return scaleEntity?.scaleCompanyType ?: -1
    }

    /**
     * Reports ScaleManager's state, which can differ from isScaleOpened when the local scale is
     * not the one ScaleManager holds.
     */
    fun isOpen(): Boolean {
        writeLog("isOpen")
        val scaleManager = ScaleManager.getInstance()
        return scaleManager.isOpen
    }

    @DebugLog
    @JvmOverloads
    fun openScale(method: String, device: UsbDevice? = null): Boolean {
        // USB path. stopReading disposes old chains and closes an open scale. The scale held by
        // ScaleManager is closed once more, and openCommunicationScale finds a device, installs a
        // new Scale and opens it. Polling with status 0 starts only when the result is open, and
        // the return value is that open state.
        scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity()
        weight = -0.0001
        dataReceived = false
        writeLog("调用方法-----$method")
        stopReading(1, "NewScaleModel")
        // Taken from ScaleManager rather than the local field, so a scale installed by another
        // path is closed too.
        scale = ScaleManager.getInstance().scale
        // 先关闭已有的秤
        if (scale != null) {
            closeScaleDevice()
        }
        // 开启秤
        openCommunicationScale(1, device)
        val current = scale
        if (current != null) {
            val opened = current.isOpened
            writeLog("通讯称连接状态$opened")
            if (opened) {
                // Status 0 polls every 100 ms through ScaleManager.readWeight.
                startPolling(0)
            }
            return opened
        }
        return false
    }

    /**
     * Both aliases run the USB open path unchanged.
     */
    fun connectScale(method: String): Boolean = openScale(method)

    fun openNewScaleTest(method: String): Boolean = openScale(method)

    fun openSerialScale() = openIntegratedScale()

    // 打开一体秤（串口）
    fun openIntegratedScale() {
        // Serial path at 9600 baud on the port chosen by getPath. An empty path returns after
        // stopReading has already closed the previous scale. Open runs before polling so the first
        // tick finds an open port. Failures from open or from the timers are reported and shown as
        // a toast, and polling is not started.
        scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity()
        weight = -0.0001
        dataReceived = false
        writeLog("打开一体秤")
        stopReading(2, "NewScaleModel")
        val path = getPath()
        if (path.isEmpty()) {
            writeLog("地址为空")
            return
        }
        val device = SerialDevice(File(path), 9600, 0)
        scale = Scale(device, createDecoder(true))
        ScaleManager.getInstance().scale = scale
        // A freshly built Scale is normally closed here, so this branch normally runs.
        if (!scale!!.isOpened) {
            try {
                scale!!.open()
                startPolling(1)
                startAutoRead()
                sendTareIfYingTuo()
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                writeLog("connectPosScale：" + e.message)
                e.printStackTrace()
                ToastUtil.showToast(R.string.pos_connect_pos_scale_exception)
            }
        }
    }

    // 打开Socket秤
    @SuppressLint("CheckResult")
    fun openSocketScale() {
        // Socket path. No local scale is opened. The callable only reads the configured address,
        // and its value is discarded. Polling with status 2 starts on the main thread, and each
        // tick fetches from the address again in readSocketWeight.
        scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity()
        weight = -0.0001
        dataReceived = false
        writeLog("打开Socket秤")
        stopReading(2, "NewScaleModel")
        io.reactivex.Observable.fromCallable(Callable { scaleEntity?.scaleSocketDevice ?: "" })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _: String -> startPolling(2) }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    // 关闭称连接
    private fun closeScaleDevice() {
        writeLog("tryCloseScale")
        ScaleManager.getInstance().close()
    }

    // 打开称
    private fun openScaleDevice() {
        writeLog("tryOpenScale")
        ScaleManager.getInstance().open()
    }

    /**
     * Status 0 is USB, 1 is serial, and anything else is socket. Only status 1 polls at 50 ms. For
     * example, status 1 gives 50 ms ticks and a 100 ms timeout, while status 0 gives 100 ms and
     * 200 ms. Ticks that arrive while a read is still running are dropped. A read that blocks
     * longer than the timeout raises an error, and the chain is resubscribed up to ten times.
     */
    internal fun startPolling(status: Int) {
        // 轮询间隔：状态0和2为100毫秒，其余为50毫秒
        val readInterval = if (status != 0 && status != 2) 50L else 100L

        readDisposable = io.reactivex.Flowable.interval(
                // 定时器，每隔（readInterval）毫秒数，发射一个Long类型数据，该数据从0开始，依次递增1，时间单位由参数unit指定。
                0L, readInterval, TimeUnit.MILLISECONDS,
                // 定义一个用于轮询任务的线程。
                io.reactivex.schedulers.Schedulers.io()
            )
            .onBackpressureDrop()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .timeout(readInterval * 2, TimeUnit.MILLISECONDS)
            // 读取重量
            .map(ReadWeightFunction(status))
            // 重试十次
            .retry(10L) { _: Throwable -> true }
            // 在主线程显示重量
            .observeOn(AndroidSchedulers.mainThread())
            // 订阅
            .subscribe(
                WeightUpdateConsumer,
                { throwable: Throwable ->
                    throwable.printStackTrace()
                    // Once the retries are used up, the failed chain is disposed and a new chain
                    // with the same status replaces readDisposable, so polling restarts on its own
                    // until stopReading disposes it.
                    disposeSubscription(readDisposable, status, "NewScaleModel")
                    startPolling(status)
                }
            )
    }

    /**
     * Dispatches by poll status. Any read that throws nothing resets errorCount, even one that
     * returns null. For example, the sequence fail, fail, success, fail gives counts 1, 2, 0, 1
     * and no reconnect.
     */
    internal fun readWeight(status: Int): Double? {
        var weight: Double?
        try {
            if (status == 0) {
                weight = ScaleManager.getInstance().readWeight()
                if (weight != null) {
                    dataReceived = true
                }
            } else if (status == 1) {
                weight = readWeightByCompany()
            } else {
                weight = readSocketWeight()
            }
            errorCount = 0
        } catch (e: Exception) {
            errorCount++
            TrackLogger.reportException(e)
            e.printStackTrace()
            writeLog("秤错误日志" + e.message)
            writeLog("错误次数：" + errorCount + ",秤错误日志" + e.message)
            // The count goes back to zero before reconnecting, so a scale that keeps failing
            // triggers a reconnect on every third consecutive failure.
            if (errorCount == 3) {
                errorCount = 0
                writeLog("错误次数过多需要重启")
                reconnectScale()
            }
            // ReadWeightFunction turns a failed read into -10000.0, which WeightUpdateConsumer reports
            // without overwriting the last weight.
            weight = null
        }
        return weight
    }

    /**
     * setupScale2 installs the new Scale into ScaleManager before ScaleManager.open runs, so the
     * new device is the one opened. If no device was found, ScaleManager opens whatever scale it
     * still holds.
     */
    private fun openCommunicationScale(status: Int, device: UsbDevice? = null) {
        writeLog("openCommunicationScale $status")
        setupScale2(device)
        openScaleDevice()
    }

    @Throws(Exception::class)
    private fun readSocketWeight(): Double? {
        // Called on every socket poll tick. With no entity, an empty address is passed.
        val fetched = ScaleSocketDevice.fetchDeviceInfo(scaleEntity?.scaleSocketDevice ?: "")
        return parseWeightResponse(
            fetched,
            scaleEntity?.scaleCompanyType
        )
    }

    @Throws(IOException::class)
    private fun readWeightByCompany(): Double {
        when {
            isQianFengType() -> return readScaleWeight<Result>()
            isFirstReadOnlyScale() -> return readScaleWeight<Result>()
            isKaiFengType() -> return readScaleWeight<Result>()
            isSecondReadOnlyScale() -> return readScaleWeight<Result>()
            isBaiLunSiType() -> return readScaleWeight<Result>()
            isQiHuaType() -> return readScaleWeight<Result>()
            isYouZhongHengType() -> return readScaleWeight<Result>()
            isDingJianType() -> return readScaleWeight<Result>()
            isYingTuoType() -> return readScaleWeight<Result>()
        }
        return readScaleWeight<Result>()
    }

    @Throws(IOException::class)
    private fun <T : Result> readScaleWeight(): Double {
        if (scale == null) {
            writeLog("读取的秤重量为scale null")
        }
        if (debugEnabled) {
            val serialScale = scale
            if (serialScale != null) {
                try {
                    val bipinMessage = JSONObject()
                    bipinMessage.put("decoder", serialScale.decoder.javaClass.toString())
                    bipinMessage.put("device", serialScale.isOpened)
                    val bipinDevice = serialScale.device
                    if (bipinDevice is SerialDevice) {
                        val serialPort = bipinDevice.javaClass.getDeclaredField("serialPort")
                        serialPort.isAccessible = true
                        val port = serialPort[bipinDevice] as SerialPort
                        bipinMessage.put("baudrate", port.baudrate)
                        bipinMessage.put("device", port.device)
                    }
                    writeLog(bipinMessage.toString())
                } catch (ignored: Exception) {
                    TrackLogger.reportException(ignored)
                }
            }
        }

        val current = scale
        return if (current == null) {
            // A null scale yields 0.0 rather than null, so readWeight treats it as a successful
            // read.
            0.0
        } else {
            @Suppress("UNCHECKED_CAST")
            val results = current.readAll() as ArrayList<T>
            val size = results.size
            val lastWeight: Double? = if (size > 0) {
                dataReceived = true
                writeLog("所有的读取的秤重量为$results")
                writeLog("读取的秤重量为" + results[size - 1].weight)
                results[size - 1].weight
            } else {
                writeLog("读取的秤重量为null")
                null
            }
            // An empty batch also yields 0.0, which reaches the consumer as a zero weight, and
            // dataReceived is left unchanged.
            lastWeight ?: 0.0
        }
    }

    // 定时写入数据
    private fun startAutoRead() {
        // Only default-type scales get the 150 ms keep-alive. Errors are printed and end the timer
        // until the next serial open.
        if (isDefaultScaleType()) {
            pollDisposable = io.reactivex.Flowable.interval(
                // 定时器，每隔150毫秒发射一个Long类型数据
                0L, 150L, TimeUnit.MILLISECONDS,
                io.reactivex.schedulers.Schedulers.io()
            )
                .onBackpressureDrop()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ _: Long ->
                    scale?.write(keepAliveCommand)
                }) { error: Throwable -> error.printStackTrace() }
        }
    }

    // 发送命令，仅在允许写入时发送
    private fun sendCommand(command: ByteArray) {
        // Writes run on an io thread, one Flowable per command. A write error triggers
        // reconnectScale. The outer try only catches failures thrown while subscribing.
        if (!writeEnabled) {
            return
        }

        try {
            io.reactivex.Flowable.fromCallable(Callable {
                scale?.write(command)
                true
            })
                .onBackpressureDrop()
                // 放到子线程依次执行写入
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ _: Boolean -> }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    reconnectScale()
                })
        } catch (ignored: Exception) {
            TrackLogger.reportException(ignored)
        }

    }

    /**
     * For type 9 this sends readCommand, not tareCommand, and it does nothing while writeEnabled
     * is false.
     */
    private fun sendTareIfYingTuo() {

        if (isYingTuoType()) {
            sendYingTuoRead()
        }
    }

    fun sendYingTuoRead() {
        sendCommand(readCommand)
    }

    fun sendControlCommand(first: Byte, second: Byte) {
        // The caller's two bytes become the middle of the five-byte frame used by readCommand,
        // tareCommand and zeroCommand.
        sendCommand(byteArrayOf(0x3C, first, second, 0x3E, 0x09))
    }

    fun sendRaw(first: Byte, second: Byte) = sendControlCommand(first, second)

    /**
     * 发送重量和总额
     * @param weight
     * @param amount
     */
    fun sendWeightFrame(weight: Double, amount: Double) {
        // Builds a 13-byte frame. Bytes 0 to 4 hold the weight text and bytes 5 to 10 hold the
        // amount text, each right-aligned and padded with byte 32 on the left. Bytes 11 and 12 are
        // the fixed values 10 and 13.
        val amountText = formatAmount(amount)
        val weightText = formatAmount(weight)
        val padding = 32.toByte()
        val frame = ByteArray(13)
        frame[12] = 13
        frame[11] = 10
        fillFrame(frame, amountText, 10, 5, padding)
        fillFrame(frame, weightText, 4, 0, padding)
        sendCommand(frame)
    }

    /**
     * 发送重量和按单价计算的总额
     * @param weight
     * @param price
     */
    fun sendAmountFrame(weight: Double, price: Double) {
        // The amount is the price times the weight; for example, 2.5 at price 4.0 sends 10.0.
        val weightAmount = price * weight
        sendWeightFrame(weight, weightAmount)
    }

    // 从右往左依次填入字符，字符不足时用填充字节补齐
    private fun fillFrame(
        destBytes: ByteArray,
        source: String,
        index: Int,
        last: Int,
        last1: Byte
    ) {
        // Walks from index down to last, taking characters from the end of source. For example,
        // "150" into slots 4 down to 0 puts '0' at 4, '5' at 3 and '1' at 2, with padding at 1 and
        // 0. Text longer than the slot keeps only its rightmost characters, so "123456" becomes
        // "23456".
        var i = index
        val data = source.toCharArray()
        var length = source.length
        while (i >= last) {
            destBytes[i] = if (length > 0) data[--length].code.toByte() else last1
            if (i == last) {
                break
            }
            i--
        }
    }

    private fun formatAmount(weight: Double): String {
        // Every '.' is removed, so only the remaining characters of the formatted number go into
        // the frame.
        val formatPrice: String = ToastUtil.getTwoDecimal(StringUtils.parseDouble(ToastUtil.formatNumber(weight)))
        return formatPrice.replace(".", "")
    }

    /**
     * Traced through the branches: types 1, 5 and 6 keep "/dev/ttyS4", types 2, 3, 4, 7, 8 and 9
     * use the configured address, and any other type gets "/dev/ttyS0". An empty configured
     * address makes openIntegratedScale give up.
     */
    private fun getPath(): String {
        var address = scaleEntity?.scaleCompanyAddress ?: ""
        var path = "/dev/ttyS4"
        if (!isQianFengType()) {
            if (!isFirstReadOnlyScale() && !isKaiFengType() && !isSecondReadOnlyScale()) {
                if (!isBaiLunSiType() && !isQiHuaType()) {
                    if (!isYouZhongHengType() && !isDingJianType() && !isYingTuoType()) {
                        address = "/dev/ttyS0"
                    }
                    path = address
                }
            } else {
                path = address
            }
        }
        logDebug("scale path", path)
        return path
    }

    /**
     * A requested device is matched by deviceName among the attached devices and must be
     * supported, or none is used. If nothing is found, the fields and ScaleManager are left
     * unchanged.
     */
    private fun setupScale2(usbDevice: UsbDevice?) {
        writeLog("初始化连接setupScale")
        if (usbManager != null) {
            var device: UsbDevice? = null
            val devices = usbManager.deviceList
            if (usbDevice != null) {
                for (iterator in devices.values) {
                    if (iterator.deviceName == usbDevice.deviceName) {
                        device = iterator
                        break
                    }
                }
                if (device == null || !UsbSerialController.isSupported(device)) {
                    device = null
                }
            } else {
                //check if we need multiple usb device
                var specialDeviceCount = 0
                for (each in devices.values) {
                    if (isSpecialUsbDevice(each)) {
                        specialDeviceCount++
                    }
                }
                for (each in devices.values) {
                    val isIgnoredDevice = isSpecialUsbDevice(each)
                    val isSupportedDevice = UsbSerialController.isSupported(each)
                    if (specialDeviceCount < 2) {
                        //for common case, ignore specific device
                        if (!isIgnoredDevice && isSupportedDevice) {
                            device = each
                            break
                        }
                    } else {
                        //check for multiple special device
                        if (isSupportedDevice && devices.size > 1) {
                            device = each
                            break
                        }
                    }
                }
            }

            if (device != null) {
                val controller = UsbSerialController(usbManager, device)
                // USB scales get the decoder built with integrationScale false, which differs from
                // the serial path only for default types.
                val scale = Scale(controller, createDecoder(false))
                this.scale = scale
                ScaleManager.getInstance().scale = scale
                val found = controller.device
                productId = found.productId
                AppLogger.debug(
                    "NewScaleModel",
                    "setupScale() called scale productId=[$productId]"
                )
                writeLog("setupScale() called scale productId=[$productId]")
                // The Scale is installed and opened even when permission is missing. The grant
                // comes back as a broadcast with this action.
                if (!usbManager.hasPermission(found)) {
                    val intent = Intent("com.ixsalia.scales.ACTION_PERMISSION")
                    val pendingIntent = PendingIntent.getBroadcast(
                        RootApplication.getApplication(),
                        1,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    usbManager.requestPermission(found, pendingIntent)
                    writeLog("requestPermission" + found.deviceName)
                }
            }
        }
    }

    /**
     * Type 1 gets no callback, so its data only shows through readAll. Type 3 scales readings by
     * the ratio parsed from settings. For default types, serial scales get ShangtongDecoder and
     * USB scales get the plain read-only decoder.
     */
    private fun createDecoder(integrationScale: Boolean): Decoder {
        val decoder: Decoder
        if (isQianFengType()) {
            decoder = QianFengDecoder()
        } else if (isFirstReadOnlyScale()) {
            decoder = ReadOnlyWeightDecoder(readCallBack) // 只读秤
        } else if (isKaiFengType()) {
            decoder = ReadOnlyWeightDecoder(
                readCallBack,
                StringUtils.parseDouble(PosSettings.getInstance().getScaleWeightRatio())
            )
        } else if (isSecondReadOnlyScale()) {
            decoder = ReadOnlyWeightDecoder(readCallBack)
        } else if (isBaiLunSiType()) {
            decoder = BaiLunSiDecoder(readCallBack)
        } else if (isQiHuaType()) {
            decoder = QiHuaDecoder(readCallBack)
        } else if (isYouZhongHengType()) {
            decoder = YouZhongHengDecoder(readCallBack)
        } else if (isDingJianType()) {
            decoder = DingJianDecoder(readCallBack)
        } else if (isYingTuoType()) {
            decoder = YingTuoDecoder(readCallBack)
        } else if (integrationScale) {
            decoder = ShangtongDecoder(readCallBack)
        } else {
            decoder = ReadOnlyWeightDecoder(readCallBack)
        }
        return decoder
    }

    /**
     * Matches only when the device model lowercases to "s16" and both the vendor id and the
     * product id equal the listed values. A model of "unknown" never matches.
     */
    private fun isSpecialUsbDevice(device: UsbDevice): Boolean {
        val model = Build.MODEL
        if (model == "unknown") {
            return false
        }
        return "s16" == model.lowercase(Locale.getDefault()) && device.vendorId == 6790 && device.productId == 29987
    }

    fun writeLog(message: String) {
        logDebug("NewScaleModel", message)
    }

    fun logDebug(tag: String, message: String) {
        if (debugEnabled) {
            TrackLogger.trackInfoLog(tag, message)
        }
    }

    /**
     * Resets weight and errorCount, disposes both timers, and closes through ScaleManager only if
     * the local scale is open. The status and name are used only in the log. The scale reference
     * itself is kept, so reconnectScale and isScaleOpened still see it.
     */
    fun stopReading(status: Int, name: String) {
        writeLog("disposedReadAndWrite取消订阅 $name $status")
        weight = -0.0001
        // 读取重量失败记录重复次数
        errorCount = 0
        disposeSubscription(readDisposable, status, name)
        disposeSubscription(pollDisposable, status, name)
        val current = scale
        if (current != null && current.isOpened) {
            closeScaleDevice()
        }
    }

    /**
     * Does nothing for null or already-disposed handles. The field that held the handle is not
     * cleared, so isReadDisposed then reports true through isDisposed.
     */
    internal fun disposeSubscription(b: Disposable?, status: Int, tag: String) {
        writeLog("disposed取消订阅 $tag $status")
        if (b == null) {
            return
        }
        var subscription: Disposable? = b

        if (subscription!!.isDisposed) {
            subscription = null
        }

        subscription?.dispose()
    }

    /**
     * Also clears productId and the callback before stopping, so a later open starts without a
     * registered listener.
     */
    fun resetAll(status: Int, name: String) {
        writeLog("resetAll重置 $name $status")
        productId = -1
        scaleCallback = null
        stopReading(status, name)
    }

    fun isReadDisposed(): Boolean {
        // Also true when polling was never started.
        return readDisposable?.isDisposed ?: true
    }

    fun isScaleOpened(): Boolean {
        val current = scale
        return current != null && current.isOpened
    }

    /**
     * A reading needs a non-null company type, a successful response and a non-empty message.
     * dataReceived is set before parsing, so even an unparsable message counts as data. A parse
     * failure logs the raw message and returns null.
     */
    private fun parseWeightResponse(response: LqkResponse, companyType: Int?): Double? {
        if (companyType != null && response.isSuccess) {
            if (!StringUtils.isNull(response.message)) {
                dataReceived = true
                try {
                    if (companyType == 4) {
                        val reading: WeightReading = asciiSpaceScaleParser.parse(ScaleMessageConverter.convert(response.message))
                        writeLog("读取的秤重量为$reading")
                        return reading.weight
                    }
                    val reading: WeightReading = mixedProtocolScaleParser.parse(ScaleMessageConverter.convert(response.message))
                    writeLog("读取的秤重量为$reading")
                    return reading.weight
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    writeLog("读取的秤重量原始值" + response.message)
                    return null
                }
            }
            writeLog("读取的秤重量为null")
            return null
        }
        writeLog("读取异常")
        return null
    }

    /**
     * Only types 3 and 9 have zero commands; for other types this only logs. Like every send, it
     * does nothing while writeEnabled is false.
     */
    fun sendZero() {
        TrackLogger.trackInfoLog("NewScaleModel", "zero")
        if (isKaiFengType()) {
            sendCommand(zeroCommand)
        } else if (isYingTuoType()) {
            sendJuLongZero()
        }
    }

    /**
     * No type check is made, so these bytes go to whatever scale is connected.
     */
    fun sendJuLongZero() {
        TrackLogger.trackInfoLog("NewScaleModel", "juLongZero")
        sendCommand(juLongZeroCommand)
    }

    /**
     * Follows the same type rules as sendZero, with the tare frames.
     */
    fun sendTare() {
        TrackLogger.trackInfoLog("NewScaleModel", "tare")
        if (isKaiFengType()) {
            sendCommand(tareCommand)
        } else if (isYingTuoType()) {
            sendJuLongTare()
        }
    }

    fun sendJuLongTare() {
        TrackLogger.trackInfoLog("NewScaleModel", "juLongTare")
        sendCommand(juLongTareCommand)
    }
}
