/*
 * Lazily created singleton that owns two ways of reaching the printer. The AIDL handler is built
 * at once in init, and the socket server is built on one background thread. PrintConfig flags read
 * during init decide which of them exist. destroy stops the socket server on that same thread and
 * drops the AIDL handler.
 */
package com.sankuai.erp.print.linkedup;

import android.content.Context;

import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.aidl.IPrintService;
import com.sankuai.erp.print.device.PrinterManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LinkedUpServiceManager {

    private static LinkedUpServiceManager instance;

    private LinkedUpAidl aidlService;
    private SocketPrintServer socketServer;
    /**
     * With a single thread, destroy's stop task runs after a creation task init queued earlier, so
     * it sees the created server.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    private LinkedUpServiceManager() {

    }

    public static LinkedUpServiceManager getInstance() {
        if (instance == null) {

            synchronized (LinkedUpServiceManager.class) {
                if (instance == null) {
                    instance = new LinkedUpServiceManager();
                }
            }

        }
        return instance;
    }

    public void init(final Context context) {
        // Called only to set up the PrinterManager singleton; the returned instance is not kept.
        PrinterManager.getInstance();

        // The AIDL handler is built only when isAutoRetry is set; otherwise getBinder returns
        // null.
        if (PrintConfig.getInstance().isAutoRetry()) {
            aidlService = new LinkedUpAidl(context);
        }

        if (PrintConfig.getInstance().isCashBoxReady()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    socketServer = new SocketPrintServer(context);
                }
            });
        }
    }

    IPrintService.Stub getBinder() {
        return aidlService == null ? null : aidlService.getBinder();
    }

    public void destroy() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (socketServer != null) {
                    socketServer.stopServer();
                }
            }
        });
        // Cleared at once, while stopping the socket server happens later on the executor.
        aidlService = null;
    }
}
