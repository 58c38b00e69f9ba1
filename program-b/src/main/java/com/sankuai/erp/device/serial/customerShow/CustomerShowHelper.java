/*
 * Process-wide singleton that owns the single active CustomerShow connection. init must run first:
 * it creates a one-thread daemon executor and then calls initConnection. initConnection
 * disconnects any connected device, asks CustomerShowFactory for a connection matching the brand
 * and model, and queues the connect on that executor. The initialized flag is set only after an
 * asynchronous connect has returned, and display forwards content to the connection only while it
 * is true.
 */
package com.sankuai.erp.device.serial.customerShow;

import android.os.Build;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.customerShow.connection.CustomerShow;
import com.sankuai.erp.device.serial.customerShow.connection.CustomerShowFactory;
import com.sankuai.erp.device.serial.customerShow.util.DecimalTruncator;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomerShowHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CustomerShowHelper instance;
    private Executor executor;
    /**
     * Written by the executor thread after connect() returns and read on the display caller's
     * thread, hence volatile.
     */
    private volatile boolean initialized = false;

    private CustomerShow connection;

    private CustomerShowHelper() {
    }

    public static CustomerShowHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerShowHelper.class) {
                if (instance == null) {
                    instance = new CustomerShowHelper();
                }
            }
        }
        return instance;
    }


    public void initDefault() {
        init(Build.BRAND, Build.MODEL);
    }

    public void init(String brand, String model) {
        // With zero core threads, a maximum of one and an unbounded deque, queued tasks run one at
        // a time on a single thread that ends after 60 s idle and is recreated on demand.
        executor = new ThreadPoolExecutor(0, 1,
                60, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "Peripheral-customershow-connect");
                        // Daemon threads do not keep the process alive.
                        t.setDaemon(true);
                        return t;
                    }
                });

        initConnection(brand, model);
    }

    public void initConnection(String brand, String model) {
        if (executor == null) {
            // Calling initConnection before init fails here, because no executor exists yet.
            throw new NullPointerException("CustomerShow has not been initialized!");
        }
        // This takes the same lock the connect task holds, so replacing the connection cannot
        // interleave with a connect that is in progress.
        synchronized (this) {
            if (initialized) {
                // The previous device is disconnected only if its connect completed. A connection
                // still waiting to connect is simply replaced.
                disconnect();
            }
            connection = CustomerShowFactory.create(brand, model);
        }
        connectAsync();
    }


    public void display(DisplayDataTypeEnum displayType, String content) {
        if (!initialized) {
            LogFacade.warn("CustomerShowHelper", "CustomerShow has not been initialized!");
            return;
        }
        // A null result from the truncator means there is nothing valid to show, and the call is
        // logged and dropped.
        String newContent = DecimalTruncator.truncateDecimal(content, 8);
        if (null == newContent) {
            LogFacade.error("CustomerShowHelper", "Content to display do not contain the valid data!");
            return;
        }
        connection.display(displayType, newContent);
    }

    public void disconnect() {
        connection.disconnect();
        // Once this is cleared, display calls are ignored until a later connect completes.
        initialized = false;
    }


    private void connect() {
        if (connection == null) {
            LogFacade.error("CustomerShowHelper", "CustomerShow did not init correctly!");
            return;
        }
        connection.connect();
        initialized = true;
    }

    private void connectAsync() {
        // Capturing the connection at scheduling time lets the task skip connecting when a newer
        // initConnection has replaced it in the meantime.
        final CustomerShow target = connection;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CustomerShowHelper.this) {
                    if (target == connection) {
                        connect();
                    }
                }
            }
        });
    }

}
