/*
 * Forwards each value an RxJava stream emits to MainMenuAdapter.removeItem, using the adapter
 * given at construction so removal can be subscribed as an Action1.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将收到的数据交给适配器移除
 */
public final class MenuRemoveAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set once by the constructor and shared by every call; if it is null, the failure appears
     * only when call runs.
     */
    private final MainMenuAdapter adapter;

    /**
     * 执行本动作的适配器对象
     *
     * @param adapter 执行本动作的适配器对象
     */
    public MenuRemoveAction(MainMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(final Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "d58f5037f68cf9be04448328ed99c43e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "d58f5037f68cf9be04448328ed99c43e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The emitted value is passed on uncast and unchecked; removeItem alone determines what
        // counts as a removable item.
        adapter.removeItem(data);
    }
}
