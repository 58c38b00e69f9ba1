/*
 * Rx action that publishes each emitted list as the new value of a MutableLiveData, so LiveData
 * observers receive results from the stream. Instances come from the constructor or from create,
 * and a PatchProxy hook can redirect create so that it returns a different Action1.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import android.arch.lifecycle.MutableLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类LiveDataListConsumer
 * 将结果发送给LiveData订阅方.
 */
public final class LiveDataListConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Target that every emitted list is written to; each write replaces the previous value.
     */
    private final android.arch.lifecycle.MutableLiveData liveData;

    public LiveDataListConsumer(android.arch.lifecycle.MutableLiveData liveData) {
        this.liveData = liveData;
    }

    /**
     * Returns the action as a raw Action1 so it can be passed straight to subscribe. A registered
     * patch may return its own Action1 instead.
     */
    public static rx.functions.Action1 create(android.arch.lifecycle.MutableLiveData liveData) {
        if (PatchProxy.isSupport(new Object[]{liveData}, null, patchRedirect, true, "b2c9e7fff23be3e47b4d78d4b1c252aa", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{liveData}, null, patchRedirect, true, "b2c9e7fff23be3e47b4d78d4b1c252aa", new Class[]{android.arch.lifecycle.MutableLiveData.class}, rx.functions.Action1.class);
        } else {
            return new LiveDataListConsumer(liveData);
        }
    }

    @Override
    public void call(Object ts) {
        if (PatchProxy.isSupport(new Object[]{ts}, this, patchRedirect, false, "35e2fdb318f5062aeafd640cd223a1c0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ts}, this, patchRedirect, false, "35e2fdb318f5062aeafd640cd223a1c0", new Class[]{Object.class}, Void.TYPE);
        } else {
            // MutableLiveData.setValue must be called on the main thread, so the stream has to
            // deliver on that thread before reaching this action. A null item is published as a
            // null value.
            liveData.setValue((List) ts);
        }
    }
}
