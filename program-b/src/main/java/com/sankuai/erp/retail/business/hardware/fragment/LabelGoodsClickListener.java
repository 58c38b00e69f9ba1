/*
 * Forwards a click on whatever view it is attached to into LabelGoodsManageFragment.onBackClick,
 * passing that view along unchanged.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标签商品管理页点击回调
 */
public final class LabelGoodsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference to the owning fragment, held for the whole life of this listener.
     */
    private final LabelGoodsManageFragment fragment;

    public LabelGoodsClickListener(LabelGoodsManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "931c573fa2098433b11d79f450625a57",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "931c573fa2098433b11d79f450625a57", new Class[]{View.class}, void.class);
            // Because of this early return, the fragment is not called at all when the patch
            // handles the click.
            return;
        }
        fragment.onBackClick(view);
    }
}
