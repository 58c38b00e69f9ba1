/*
 * Queues listener objects and hands them to lifecycle-bound observers through a MutableLiveData
 * whose value is the queue itself. add appends to the queue, publishes it, then publishes null, so
 * only observers active at that moment see the list. CommandObserver passes each delivered list to
 * replayTo, which feeds every element to that observer's ItemConsumer and then starts a new queue.
 * add uses setValue, so it must run on the main thread, as LiveData requires.
 */
package com.sankuai.erp.base.platform.viewmodel.command;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommandChannel<T> {
    public static ChangeQuickRedirect quickRedirect;
    protected MutableLiveData<List<ElementListener<T>>> liveData;
    /**
     * Pending listeners. After a non-empty delivery this is replaced with a new list rather than
     * cleared, so the list already handed to observers stays intact.
     */
    protected List<ElementListener<T>> items;

    public interface ElementListener<E> {
        void onItem(E e);
    }

    public interface ItemConsumer<R> {
        void accept(ElementListener<R> elementListener);
    }

    public CommandChannel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e0deec4294d1bf0cec2355f540b8f925", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e0deec4294d1bf0cec2355f540b8f925", new Class[0], Void.TYPE);
            return;
        }
        this.liveData = new MutableLiveData<>();
        this.items = new ArrayList();
    }

    public void add(ElementListener<T> elementListener) {
        if (PatchProxy.isSupport(new Object[]{elementListener}, this, quickRedirect, false, "0d8646aae8c7a547d713754eefd388ac", 4611686018427387904L, new Class[]{ElementListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{elementListener}, this, quickRedirect, false, "0d8646aae8c7a547d713754eefd388ac", new Class[]{ElementListener.class}, Void.TYPE);
            return;
        }
        this.items.add(elementListener);
        this.liveData.setValue(this.items);
        // Publishing null right after the list leaves null as the latest value, so an observer
        // that becomes active later receives null and replays nothing. With no observer active,
        // add(a) then add(b) keep [a, b] queued, and both are delivered only by the next add made
        // while an observer is active.
        this.liveData.setValue(null);
    }

    public void observe(LifecycleOwner lifecycleOwner, ItemConsumer<T> elementListener) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner, elementListener}, this, quickRedirect, false, "e398939fdf7f89ddc30215639f1d6e0d", 4611686018427387904L, new Class[]{LifecycleOwner.class, ItemConsumer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner, elementListener}, this, quickRedirect, false, "e398939fdf7f89ddc30215639f1d6e0d", new Class[]{LifecycleOwner.class, ItemConsumer.class}, Void.TYPE);
        } else {
            this.liveData.observe(lifecycleOwner, new CommandObserver(this, elementListener));
        }
    }

    public final void replayTo(ItemConsumer itemConsumer, List list) {
        if (PatchProxy.isSupport(new Object[]{itemConsumer, list}, this, quickRedirect, false, "82d7cb9a4c3dce525d953b9dc430079a", 4611686018427387904L, new Class[]{ItemConsumer.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemConsumer, list}, this, quickRedirect, false, "82d7cb9a4c3dce525d953b9dc430079a", new Class[]{ItemConsumer.class, List.class}, Void.TYPE);
            return;
        }
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                itemConsumer.accept((ElementListener) it.next());
            }
        }
        // Delivered items are dropped by starting a fresh list
        if (list != null && !list.isEmpty()) {
            this.items = new ArrayList();
        }
    }
}
