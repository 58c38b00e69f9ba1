/*
 * Passes each LabelScaleResult given to accept on to QrBalanceFragment.onLabelResult unchanged.
 * The only state is the fragment bound at construction.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.retail.business.labelscale.result.LabelScaleResult;

/**
 * 标签秤结果回调
 */
public final class LabelScaleCallback implements Callback2<LabelScaleResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QrBalanceFragment fragment;


    public LabelScaleCallback(QrBalanceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both PatchProxy calls describe the parameter as Object.class, not LabelScaleResult. That
     * descriptor and the string key must stay identical in the two calls.
     */
    @Override
    public void accept(LabelScaleResult labelScaleResult) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{labelScaleResult}, this, changeQuickRedirect, false,
                "1f211ba67e35dd30973bed41316b8813", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{labelScaleResult}, this, changeQuickRedirect, false,
                    "1f211ba67e35dd30973bed41316b8813", new Class[]{Object.class}, void.class);
            return;
        }
        // There is no null check here, so a null result reaches the fragment as it is.
        fragment.onLabelResult(labelScaleResult);
    }
}
