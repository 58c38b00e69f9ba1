/*
 * Base for sync tasks that report their outcome to listeners held by weak reference. A subclass
 * puts its work in execute2 and execute runs it. The subclass passes results or failures out
 * through notifyResult or notifyError, which call every still-live listener in the order it was
 * added. Because listeners are not held strongly, one that nothing else keeps alive can vanish,
 * and its entry is dropped the next time a notify method walks the list. getType reports the
 * TaskType given at construction.
 */
package com.sankuai.erp.base.service.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sync.task.Task;
import com.sankuai.erp.base.service.sync.task.TaskType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractSyncTask<T> implements Task<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entries are pruned lazily, only inside notifyResult and notifyError; addListener never
     * removes cleared entries.
     */
    private List<WeakReference<SyncListener<T>>> listeners;
    private TaskType task;

    /**
     * onSuccess receives exactly the value passed to notifyResult, which may be null because
     * notifyResult does not check it.
     */
    public interface SyncListener<T> {
        void onError(Throwable error);

        void onSuccess(T t);
    }

    /**
     * Hook for the actual work. execute calls it but never calls notifyResult or notifyError
     * itself, so listeners hear of an outcome only if execute2 calls one of them.
     */
    public abstract void execute2() throws Exception;

    public AbstractSyncTask(TaskType taskType) {
        if (PatchProxy.isSupport(new Object[]{taskType}, this, changeQuickRedirect, false, "d44b796e88c9a8541cb514dacc262339", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, changeQuickRedirect, false, "d44b796e88c9a8541cb514dacc262339", new Class[]{TaskType.class}, Void.TYPE);
            return;
        }
        this.task = taskType;
        this.listeners = new ArrayList();
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae33e1ca141e431f7fecc338b88dfea7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae33e1ca141e431f7fecc338b88dfea7", new Class[0], Void.TYPE);
            return;
        }
        // Exceptions thrown by the task body are swallowed; errors still propagate
        try {
            // An exception from execute2 reaches listeners only if the subclass reported it
            // through notifyError before throwing.
            execute2();
        } catch (Exception unused) {
        }
    }

    public void notifyResult(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "589008d3c19c98e27cb87a6f0ccb2b32", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "589008d3c19c98e27cb87a6f0ccb2b32", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Example: entries [A, cleared, C] call A.onSuccess, remove the cleared entry through the
        // iterator, then call C, leaving [A, C]. Callbacks must not call addListener on this task,
        // because changing the list outside the iterator makes the next step throw
        // ConcurrentModificationException.
        Iterator<WeakReference<SyncListener<T>>> it = this.listeners.iterator();
        while (it.hasNext()) {
            SyncListener<T> syncListener = it.next().get();
            if (syncListener == null) {
                it.remove();
            } else {
                syncListener.onSuccess(t);
            }
        }
    }

    public void notifyError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8bd08a46b461b5b89fc3ecaacce15917", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8bd08a46b461b5b89fc3ecaacce15917", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Same walk and pruning as notifyResult, calling onError instead of onSuccess.
        Iterator<WeakReference<SyncListener<T>>> it = this.listeners.iterator();
        while (it.hasNext()) {
            SyncListener<T> syncListener = it.next().get();
            if (syncListener == null) {
                it.remove();
            } else {
                syncListener.onError(error);
            }
        }
    }

    public void addListener(SyncListener<T> syncListener) {
        if (PatchProxy.isSupport(new Object[]{syncListener}, this, changeQuickRedirect, false, "7d137141d1c99bcc1c038b22e9c20d80", 4611686018427387904L, new Class[]{SyncListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{syncListener}, this, changeQuickRedirect, false, "7d137141d1c99bcc1c038b22e9c20d80", new Class[]{SyncListener.class}, Void.TYPE);
        } else if (syncListener == null) {
        } else {
            // Duplicates are matched by identity (==), not equals. Adding the same listener twice
            // still yields one call per notify, and a null listener is ignored earlier.
            for (WeakReference<SyncListener<T>> weakReference : this.listeners) {
                if (weakReference.get() == syncListener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<>(syncListener));
        }
    }

    @Override
    public TaskType getType() {
        // Returns the constructor's TaskType unchanged.
        return this.task;
    }
}
