/*
 * Reports newly attached USB printers to registered listeners. onUsbAttached builds a
 * SearchPrintTO on a pool thread, derives brand, label-printer flag and paper width from the
 * device id, and hands the result to each non-null listener on that thread. The single shared
 * instance owns the pool. destroy shuts the pool down and clears the listeners; after that, attach
 * events are logged and dropped.
 */
package com.sankuai.erp.print.device;

import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.data.bean.SearchPrintTO;
import com.sankuai.erp.print.driver.usb.UsbPrintDriver;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该类只对usb设备进行插拔的监听
 */
public class PrinterSearchCenter {

    final private CopyOnWriteArrayList<SearchListener> listeners = new CopyOnWriteArrayList<>();

    private ExecutorHolder holder;
    /**
     * Two core threads and at most 10. A thread beyond the core starts only once 20 tasks are
     * queued. When 10 threads are busy and 20 tasks wait, the oldest waiting attach event is
     * discarded. Idle extra threads exit after one hour.
     */
    private final ThreadPoolExecutor executor;

    private PrinterSearchCenter() {
        executor = new ThreadPoolExecutor(
                2,
                10,
                1,
                TimeUnit.HOURS,
                new LinkedBlockingDeque<Runnable>(20),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static PrinterSearchCenter instance = null;

    /**
     * Lazily creates the shared instance. The second null check under the class lock stops two
     * first callers from each building their own pool.
     */
    public static PrinterSearchCenter getInstance() {
        if (instance == null) {
            synchronized (PrinterSearchCenter.class) {
                if (instance == null) {
                    instance = new PrinterSearchCenter();
                }
                return instance;
            }
        }
        return instance;
    }

    void onUsbAttached(final UsbDevice device) {
        // Returns early for a null device, or when CommonUtils2.isAnyEmpty holds for the listener
        // list.
        if (device == null || CommonUtils2.isAnyEmpty(listeners, new Collection[0])) {
            return;
        }

        if (!isAlive(executor)) {
            Logger.error("PrinterSearchCenter", "USB 打印机 即插即拔失败，线程池已关闭");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Type is fixed at 2, so resolveWidth never takes its 80 branch here. Example: a
                // puid containing "/26728/1280" on any model other than the one isLabelPrinter
                // excludes gives a label printer with width 101. A puid containing only "/26728"
                // gives the matching brand and width 58. Any other puid gives width null.
                final SearchPrintTO to = new SearchPrintTO();
                to.setPuid(UsbPrintDriver.buildDeviceId(device));
                to.setType(2);
                to.setBrand(resolveBrand(to.getPuid()));
                to.setLabelPrinter(isLabelPrinter(to.getPuid()));
                to.setWidth(resolveWidth(to.getType(), to.getBrand(), to.isLabelPrinter()));
                to.setStatus(PrintDriverStatus.DISCONNECT.getCode());
                // The copy-on-write list lets this loop walk a snapshot, unaffected by changes
                // made while it runs.
                for (SearchListener listener : listeners) {
                    if (listener != null) {
                        listener.onPrinterFound(to);
                    }
                }
            }
        });
    }

    /**
     * Shutdown is one-way and the singleton is never replaced, so every later onUsbAttached stops
     * at the alive check.
     */
    public void destroy() {
        if (isAlive(executor)) {
            executor.shutdown();
        }
        listeners.clear();
        if (holder != null) {
            holder.shutdownExecutor();
        }
    }

    private String resolveBrand(String puid) {
        return (!TextUtils.isEmpty(puid) && puid.contains("/26728"))
                ? "佳博" : "其他";
    }

    /**
     * A null result means no width is known. The label-printer check takes precedence over the
     * brand check.
     */
    private Integer resolveWidth(int type, String brand, boolean labelPrinter) {
        if (1 == type || 0 == type) {
            return 80;
        } else if (labelPrinter) {
            return 101;
        } else if (CommonUtils2.objectsEqual("佳博", brand)) {
            return 58;
        } else {
            return null;
        }
    }

    private boolean isLabelPrinter(String puid) {
        return !TextUtils.equals(Build.MODEL, "QBOSSI_printer")
                && !TextUtils.isEmpty(puid) && puid.contains("/26728/1280");
    }

    private boolean isAlive(ThreadPoolExecutor executor) {
        return executor != null
                && !executor.isShutdown()
                && !executor.isTerminated()
                && !executor.isTerminating();
    }

    public interface SearchListener {
        void onPrinterFound(SearchPrintTO printTO);
    }
}
