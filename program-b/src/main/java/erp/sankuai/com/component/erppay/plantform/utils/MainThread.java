/*
 * Runs runnables on the main looper through one shared Handler that is created on first use.
 */
package erp.sankuai.com.component.erppay.plantform.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread.
 */
public final class MainThread {
    private static MainHandler handler;

    public static void post(Runnable r) {
        if (handler == null) {
            handler = new MainHandler();
        }
        handler.post(r);
    }

    private static class MainHandler extends Handler {
        MainHandler() {
            // Binding to the main looper makes posts run on the main thread whatever thread calls
            // post.
            super(Looper.getMainLooper());
        }
    }
}
