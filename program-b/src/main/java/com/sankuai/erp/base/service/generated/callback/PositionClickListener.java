/*
 * Turns a View click into a callback that also receives a fixed position. One
 * PositionClickCallback can therefore serve many views, each wrapped with its own index. The
 * constructor stores the callback and the position, and onClick forwards both the stored position
 * and the clicked view, unless PatchProxy dispatches a patched body instead.
 */
package com.sankuai.erp.base.service.generated.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 自动生成
 */

public final class PositionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    // 这是静态内部接口
    public interface PositionClickCallback {
        void onPositionClick(int position, View view);
    }


    /**
     * 内部类里面包装原有点击事件接口
     */
    public PositionClickCallback listener;
    /**
     * 点击时回传给回调的位置值
     */
    public int position;

    /**
     * The callback is not checked here, so a null listener makes onClick throw
     * NullPointerException.
     */
    public PositionClickListener(PositionClickCallback listener, int position) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(position)}, this, patchRedirect, false, "90c7ba1f9fc31a6dff0125a7d4d15a8e", 6917529027641081856L, new Class[]{PositionClickCallback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Integer(position)}, this, patchRedirect, false, "90c7ba1f9fc31a6dff0125a7d4d15a8e", new Class[]{PositionClickCallback.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "73c391be234986133103483aff46234d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "73c391be234986133103483aff46234d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reads the position field at click time, so reassigning the public field changes what
            // later clicks report.
            listener.onPositionClick(position, view);
        }
    }
}
