/*
 * Fixes the driver call rules and leaves the device work to the on* hooks. connect queues
 * onConnect on a private single-thread pool and returns at once. transmit, monitor and release run
 * on the caller's thread, serialized on the driver instance.
 */
package com.sankuai.erp.print.driver;

import com.sankuai.erp.print.device.PrintDriverStatus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该类满足driver的调用逻辑，具体的生命周期逻辑由子类实现。
 * 该类完成了PrintDriver的规范，具体可参照{@link PrintDriver}
 */
public abstract class BasePrintDriver implements PrintDriver {

    protected final String mPuid;

    private final ThreadPoolExecutor mExecutor;

    public BasePrintDriver(String puid) {
        mPuid = puid;
        mExecutor = new ThreadPoolExecutor(
                1,
                1,
                10,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // With core timeout on, the lone worker exits 10 ms after going idle, so a driver holds no
        // thread between connects. The unbounded queue keeps connect requests in order.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The lock covers only the queuing step. onConnect runs later on the worker without the lock,
     * and the callback is called on that worker thread.
     */
    @Override
    public synchronized void connect(final ConnectCallback callback) {
        // 异步执行任务，防止耗时操作阻塞调用线程（即用户线程）
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = onConnect();
                if (callback != null) {
                    callback.onConnected(result);
                }
            }
        });
    }

    @Override
    public synchronized void release() {
        onRelease();
    }

    @Override
    public synchronized boolean transmit(byte[] data) {
        // A null array returns false without reaching onTransmit.
        return data != null && onTransmit(data);
    }

    /**
     * 调用子类的onMonitor()方法触发具体的实现逻辑
     */
    @Override
    public synchronized PrintDriverStatus monitor() {
        return onMonitor();
    }

    protected abstract boolean onConnect();

    protected abstract void onRelease();

    protected abstract boolean onTransmit(byte[] data);

    protected abstract PrintDriverStatus onMonitor();
}
