/*
 * Single shared coordinator for the electronic scale. It owns a serial-port driver and a USB
 * serial driver, chooses between them by the scale protocol type, and relays readings and
 * connection changes to registered callbacks. Construction starts one daemon IO thread that loads
 * the device config and then the saved preferences, which may restore the type and last port and
 * start a connection. Readings from postWeightData and status from updateDeviceStatus become
 * messages that MessageHandler handles on the main thread. Status updates also queue saving the
 * connected device, and setWeightType queues saving the type code, both on the IO thread.
 */
package com.sankuai.erp.device.serial.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.DeviceConfigBean;
import com.sankuai.erp.device.serial.DeviceConfigLoader;
import com.sankuai.erp.device.serial.assist.DeviceCallback;
import com.sankuai.erp.device.serial.assist.ReadListener;
import com.sankuai.erp.device.serial.assist.SerialPortFinder;
import com.sankuai.erp.device.serial.driver.Device;
import com.sankuai.erp.device.serial.weight.connection.SerialDriver;
import com.sankuai.erp.device.serial.weight.connection.UsbSerialDriver;
import com.sankuai.erp.device.serial.weight.domain.WeightData;
import com.sankuai.erp.device.serial.weight.parser.AsciiWeightParser;
import com.sankuai.erp.device.serial.weight.parser.PaddedWeightParser;
import com.sankuai.erp.device.serial.weight.parser.TopScaleWeightParser;
import com.sankuai.erp.device.util.AndroidEnv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.sankuai.erp.device.serial.weight.WeightTypeEnum.DAHUA_15Ab;
import static com.sankuai.erp.device.serial.weight.WeightTypeEnum.KAIFENG_AB;
import static com.sankuai.erp.device.serial.weight.WeightTypeEnum.YOUSHENG_AB;

/**
 * <p>
 * 电子称助手
 * </p>
 *
 */
public class WeightHelper {
    /**
     * Turns the Device into JSON and back for the weight_device preference, and parses the older
     * device list.
     */
    private Gson gson = new Gson();
    /**
     * Guarded by this and copied into a snapshot before each notification, so callbacks run
     * outside the lock.
     */
    private LinkedList<DeviceCallback<WeightData>> listeners;
    private SerialDriver driver;
    /**
     * Used instead of driver when the type is KAIFENG_AB or YOUSHENG_AB.
     */
    private UsbSerialDriver usbDriver;
    private SharedPreferences preferences;
    /**
     * Port restored from preferences or found through findDevice; it is what connect opens for
     * serial types.
     */
    private Device device;
    private DeviceConfigBean deviceConfig;
    /**
     * Null until set or loaded; a null type takes the serial path and gets an AsciiWeightParser.
     */
    private WeightTypeEnum weightType;
    private Context context;
    private Executor executor;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread.
     */
    private MessageHandler handler;
    private SerialPortFinder assistant;
    /**
     * One instance is reused for every status update because it holds no state.
     */
    private SaveDeviceTask saveDeviceTask;

    // - 私有构造器, 仅通过单例获取
    private WeightHelper() {
        // The list is created before initialize so it already exists when the IO task started
        // there begins reporting status.
        listeners = new LinkedList<>();
        initialize();
    }

    // - 使用双层锁, 实现单例模式
    private static volatile WeightHelper instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each building one.
     */
    public static WeightHelper getInstance() {
        if (instance == null) {
            synchronized (WeightHelper.class) {
                if (instance == null) {
                    instance = new WeightHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Static, so it holds no reference to the helper and reaches it through getInstance when each
     * message arrives.
     */
    static class MessageHandler extends Handler {
        // - 直接透传looper对象
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries a WeightData from postWeightData, and what 1 carries a Device,
            // possibly null, from updateDeviceStatus.
            switch (msg.what) {
                case 0:
                    WeightData data = (WeightData) msg.obj;
                    getInstance().notifyWeightListeners(data);
                    break;
                case 1:
                    Device device = (Device) msg.obj;
                    getInstance().notifyDeviceStatus(device);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }


    /**
     * Set by connect(boolean); it lets one status update through even when nothing changed, and
     * updateDeviceStatus clears it.
     */
    private boolean reconnecting;

    /**
     * 设备是否连上
     */
    public boolean isConnected() {
        // The two USB protocols are answered by usbDriver's own flag; every other type, including
        // null, is answered by the serial driver's session device flag.
        if (weightType == KAIFENG_AB || weightType == YOUSHENG_AB) {
            return usbDriver.isConnected();
        }
        return driver.isConnected();
    }

    /**
     * 连接硬件
     */
    public void connect() {
        connect(false);
    }

    /**
     * 连接硬件
     */
    public synchronized void connect(boolean reconnecting) {
        // Stored first: a successful open sends no update from here, so the flag lets the monitor
        // thread's first check reach listeners even when the state has not changed.
        this.reconnecting = reconnecting;

        // When already connected, it reports with a null device instead of reopening.
        if (isConnected()) {
            updateDeviceStatus(null, true);
            return;
        }

        try {
            if (weightType == KAIFENG_AB || weightType == YOUSHENG_AB) {
                LogFacade.error("WeightHelper","connect KAIFENG_AB or YOUSHENG_AB");
                // Both drivers are closed before either opens, so only one pair of read and
                // monitor threads is left running.
                driver.close();
                usbDriver.close();
                usbDriver.open(null);
            } else {
                usbDriver.close();
                driver.close();
                // A serial type with no known port has nothing to open, so listeners get a null
                // device.
                if (device == null) {
                    updateDeviceStatus(null, true);
                    return;
                }
                driver.open(device);
            }
        } catch (IOException e) {
            LogFacade.exception("WeightHelper", "serial port connect failed", e);
            updateDeviceStatus(device, true);
        }

    }

    /**
     * 断开硬件连接
     */
    public synchronized void disconnect() {
        // USB types close only usbDriver; serial types close driver only once a port has been
        // chosen.
        if (weightType == KAIFENG_AB || weightType == YOUSHENG_AB) {
            usbDriver.close();
            return;
        }
        if (device == null || driver == null) {
            return;
        }

        driver.close();
    }

    /**
     * Maps the protocol to a ReadListener. For KAIFENG_AB and YOUSHENG_AB a packet is complete
     * when its first two bytes are 0x0A and then 0x0D. DINGJIAN_PBX uses TopScaleWeightParser, and
     * the other types, like a null type, use AsciiWeightParser.
     */
    public ReadListener createParser() {
        if (weightType == null) {
            return new AsciiWeightParser();
        }

        ReadListener parser = null;
        switch (weightType) {
            case DAHUA_15Ab:
                parser = new AsciiWeightParser();
                break;
            case KAISHI_PR:
                parser = new AsciiWeightParser();
                break;
            case KAIFENG_AB:
                parser = new AsciiWeightParser() {
                    @Override
                    protected boolean isPacketComplete() {
                        return buffer.get(0) == 0x0A && buffer.get(1) == 0x0D;
                    }
                };
                break;
            case YOUSHENG_AB:
                parser = new PaddedWeightParser() {
                    @Override
                    protected boolean isPacketComplete() {
                        return buffer.get(0) == 0x0A && buffer.get(1) == 0x0D;
                    }
                };
                break;
            case DINGJIAN_PBX:
                parser = new TopScaleWeightParser();
                break;
            default:
                parser = new AsciiWeightParser();
        }
        return parser;
    }

    /**
     * 初始化一些静态变量、对象
     */
    private void initialize() {
        // Both drivers exist from the start, so isConnected and close can be called on either one
        // whatever the type.
        driver = new SerialDriver();
        usbDriver = new UsbSerialDriver();
        context = AndroidEnv.getAndroidContext();
        assistant = new SerialPortFinder();
        handler = new MessageHandler(Looper.getMainLooper());

        // - 只需要一个IO线程, 因此使用单例的线程池策略
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread c = new Thread(r, "Peripheral-weight-io");
                c.setDaemon(true);  // 设置守护线程, 保证线程池可以退出
                return c;
            }
        });

        saveDeviceTask = new SaveDeviceTask();

        // - 设置运行环境，加载配置, 建立连接
        if (context == null) {
            // Without an Android context no preferences can be read, so nothing loads and no
            // connection starts.
            return;
        }

        // Config loads before preferences because loadPreferences may call findDevice, which reads
        // deviceConfig.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadDeviceConfig();
                loadPreferences();
            }
        });
    }

    /**
     * 将一个新的读取结果提交到主线程
     */
    public void postWeightData(WeightData data) {
        // Stamped before posting, so getIdleTime, which the monitor threads poll every 5 seconds,
        // measures the time since the last reading.
        lastReceiveTime = System.currentTimeMillis();

        Message message = Message.obtain();
        message.obj = data;
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * 更新设备状态
     */
    public void updateDeviceStatus(Device device, boolean insert) {
        // Drops updates that carry no change unless a reconnect is pending, so the monitors'
        // periodic calls with insert false normally notify no one.
        if (!insert && !reconnecting) {
            return;
        }

        if (reconnecting) {
            reconnecting = false;
        }

        Message message = Message.obtain();
        message.obj = device;
        message.what = 1;
        handler.sendMessage(message);
        // Each delivered update also schedules saving the connected serial device on the IO
        // thread.
        executor.execute(saveDeviceTask);
    }

    /**
     * Writes the serial driver's current session device as JSON under weight_device. It writes
     * nothing when there is no session or when preferences have not loaded yet.
     */
    private static class SaveDeviceTask implements Runnable {
        @SuppressLint("ApplySharedPref")
        @Override
        public void run() {
            WeightHelper helper = getInstance();
            Device device = helper.getDevice();
            if (device == null || helper.preferences == null) {
                return;
            }

            // commit is synchronous, and running on the single IO thread keeps the writes in the
            // order they were submitted.
            helper.preferences.edit().putString("weight_device", helper.gson.toJson(device)).commit();
        }
    }

    /**
     * Saves the type code under weight_type, which loadPreferences reads back through fromCode.
     */
    private static class SaveWeightTypeTask implements Runnable {
        @SuppressLint("ApplySharedPref")
        @Override
        public void run() {
            WeightHelper helper = getInstance();
            if (helper.preferences == null) {
                return;
            }
            helper.preferences.edit().putInt("weight_type", helper.weightType.getCode()).commit();
        }
    }

    /**
     * 取出当前连接的串口
     */
    public Device getDevice() {
        // Comes from the serial driver's latest session and never from usbDriver, so it is null
        // until a serial port has been opened.
        return driver.getConnectedDevice();
    }

    /**
     * 设置设备类型
     */
    public void setWeightType(WeightTypeEnum weightType) {
        // The new parser takes effect at once on the running serial read thread; usbDriver picks
        // up the type only at its next open.
        this.weightType = weightType;

        executor.execute(new SaveWeightTypeTask());
        driver.setListener(createParser());
    }

    /**
     * 最近一次收到数据的时间
     */
    private long lastReceiveTime;

    /**
     * Milliseconds since the last posted reading. Before the first reading lastReceiveTime is 0,
     * so the result is the whole current epoch time and the monitors treat the scale as idle.
     */
    public long getIdleTime() {
        return System.currentTimeMillis() - lastReceiveTime;
    }

    /**
     * 添加监听器
     */
    public void addListener(DeviceCallback<WeightData> listener) {
        synchronized (this) {
            // A listener that is already in the list, compared by equals, is not added again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 通知所有电子秤监听者
     */
    private void notifyWeightListeners(WeightData data) {
        // Copying under the lock lets callbacks run unlocked and lets listeners be added while
        // delivery is in progress.
        ArrayList<DeviceCallback<WeightData>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (DeviceCallback<WeightData> listener : snapshot) {
            if (listener == null) {
                continue;
            }
            listener.onResult(data);
        }
    }

    /**
     * 设备状态发生改变 通知所有监听者
     */
    private void notifyDeviceStatus(Device device) {
        LogFacade.warn("WeightHelper", "device status change: " + device);
        ArrayList<DeviceCallback<WeightData>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (DeviceCallback<WeightData> listener : snapshot) {
            if (listener == null) {
                continue;
            }

            listener.onDeviceFound(device);
        }
    }

    /**
     * 加载共享配置的SharedPreferences，如果配置则发起连接
     */
    private void loadPreferences() {
        // Runs on the IO thread; preferences stays null until this point, so the save tasks do
        // nothing before it.
        preferences = context.getSharedPreferences("device_config", Context.MODE_PRIVATE);

        // An unknown stored code falls back to DAHUA_15Ab through fromCode.
        if (preferences.contains("weight_type")) {
            weightType = WeightTypeEnum.fromCode(preferences.getInt("weight_type", DAHUA_15Ab.getCode()));
        }

        // - USB 串口电子称, 直接连接
        if (WeightTypeEnum.KAIFENG_AB == weightType || weightType == WeightTypeEnum.YOUSHENG_AB) {
            connect();
            return;
        }

        // The older device key holds a JSON list. Its first entry is taken and the key is removed,
        // so this migration runs only once.
        if (preferences.contains("device")) {
            try {
                String json = preferences.getString("device", "[]");
                ArrayList<Device> devices = gson.fromJson(json, new TypeToken<ArrayList<Device>>() {
                }.getType());

                if (!devices.isEmpty() && devices.size() > 0) {
                    device = devices.get(0);
                }

                preferences.edit().remove("device").apply();
            } catch (JsonParseException e) {
                LogFacade.exception("WeightHelper", "syncSharePreference", e);
            }
        } else if (preferences.contains("weight_device")) {
            // Otherwise the device last saved by SaveDeviceTask is restored.
            device = gson.fromJson(preferences.getString("weight_device", null),
                    new TypeToken<Device>() {}.getType());
        }

        // A saved port is connected right away; otherwise a port is looked up from the config and
        // kept for later without connecting.
        if (device != null) {
            connect();
        } else {
            device = findDevice();
        }
    }

    /**
     * 加载设备配置
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigLoader.getConfig(Build.BRAND, Build.MODEL,
                AndroidEnv.getSystemProperty("ro.product.firmware", null));

        LogFacade.warn("WeightHelper", "DeviceConfig: " + deviceConfig);
    }

    /**
     * 基于当前系统配置，查询对应端口，仅返回第一个设备
     */
    private Device findDevice() {
        // A loaded config that names a weight serial port is needed; without one the result is
        // null.
        if (deviceConfig == null || deviceConfig.getWeightSerial() == null) {
            LogFacade.error("WeightHelper", "DeviceConfig = " + deviceConfig);
            return null;
        }

        // Searches for the config's single port number and name and keeps only the first match.
        ArrayList<Device> devices = assistant.findDevices(new int[]{deviceConfig.getWeightSerial().getPort()}, deviceConfig.getWeightSerial().getName());
        if (devices.isEmpty() || devices.size() < 1) {
            LogFacade.error("WeightHelper", "devices = null");
            return null;
        }

        LogFacade.error("WeightHelper", "device = " + devices.get(0));
        return devices.get(0);
    }


}
