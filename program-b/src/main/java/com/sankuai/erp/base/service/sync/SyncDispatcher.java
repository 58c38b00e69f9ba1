/*
 * Hands sync tasks to a TaskDispatcher one by one through register and keeps going when a single
 * task is rejected. Each instance creates its own TaskDispatcher in the constructor, and every
 * dispatch call on that instance goes to it. The debug flag is read from DebugSettings once, when
 * the class loads, and it fixes the log tag at the same time.
 */
package com.sankuai.erp.base.service.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.sync.dispatch.TaskDispatcher;
import com.sankuai.erp.base.service.sync.exception.DuplicateTaskTypeException;
import com.sankuai.erp.base.service.sync.exception.UnSupportedTaskTypeException;
import com.sankuai.erp.base.service.sync.task.Task;

public final class SyncDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in the static initializer, so a later change in DebugSettings has no effect once
     * the class is loaded.
     */
    private static boolean debugEnabled;
    private static String tag;
    private TaskDispatcher dispatcher;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "493584397c550a59e7ea202330716049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "493584397c550a59e7ea202330716049", new Class[0], Void.TYPE);
        } else {
            debugEnabled = DebugSettings.isDebug();
            // The tag is "SyncApi" in debug builds and "SyncDispatcher" otherwise.
            tag = debugEnabled ? "SyncApi" : SyncDispatcher.class.getSimpleName();
        }
    }

    public SyncDispatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51357a3c51942467c079f16afe150868", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51357a3c51942467c079f16afe150868", new Class[0], Void.TYPE);
        } else {
            this.dispatcher = new TaskDispatcher();
        }
    }

    /**
     * An empty array does nothing. A null array, which a caller can pass explicitly to a varargs
     * method, throws NullPointerException at the length check.
     */
    public void dispatch(Task... taskArr) {
        if (PatchProxy.isSupport(new Object[]{taskArr}, this, changeQuickRedirect, false, "862f94304349aaa26132ac6d3a90147e", 4611686018427387904L, new Class[]{Task[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskArr}, this, changeQuickRedirect, false, "862f94304349aaa26132ac6d3a90147e", new Class[]{Task[].class}, Void.TYPE);
        } else if (taskArr.length == 0) {
        } else {
            dispatchTasks(taskArr);
        }
    }

    private void dispatchTasks(Task... taskArr) {
        // The patch check is inverted compared with the other methods here: the loop runs when no
        // redirect is installed, and the accessDispatch call at the end runs only otherwise.
        if (!PatchProxy.isSupport(new Object[]{taskArr}, this, changeQuickRedirect, false, "49677860b8c1032d1619563b3414c26c", 4611686018427387904L, new Class[]{Task[].class}, Void.TYPE)) {
            for (Task task : taskArr) {
                try {
                    this.dispatcher.register(task);
                } catch (DuplicateTaskTypeException | UnSupportedTaskTypeException e) {
                    if (debugEnabled) {
                        Logger.logWarn(tag, "dispatchTask : " + e.getMessage());
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{taskArr}, this, changeQuickRedirect, false, "49677860b8c1032d1619563b3414c26c", new Class[]{Task[].class}, Void.TYPE);
    }
}
