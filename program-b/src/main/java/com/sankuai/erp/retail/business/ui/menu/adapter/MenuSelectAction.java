/*
 * Forwards each value an RxJava stream emits to MainMenuAdapter.selectItem, using the adapter
 * given at construction so selection changes can be subscribed as an Action1.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将收到的数据交给适配器设置选择状态
 */
public final class MenuSelectAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set once by the constructor and used by every call; a null value only fails when call runs.
     */
    private final MainMenuAdapter adapter;

    /**
     * 执行本动作的适配器对象
     *
     * @param adapter 执行本动作的适配器对象
     */
    public MenuSelectAction(MainMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(final Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "c34a9a10ffd3673125c78a966fbd2b66", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "c34a9a10ffd3673125c78a966fbd2b66", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The value reaches selectItem exactly as emitted, with no cast or null check, so
        // selectItem handles any type checking.
        adapter.selectItem(data);
    }
}
