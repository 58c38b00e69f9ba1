/*
 * Forwards each value it receives to the captured view model's setTotalCount.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsIdConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final AbstractChooseGoodsCardViewModel viewModel;

    public GoodsIdConsumer(AbstractChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, "f99bc4476157a14dab8f1ac544f50bb1", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, "f99bc4476157a14dab8f1ac544f50bb1", new Class[]{Object.class}, void.class);
            return;
        }
        // Although the parameter is named id, the value is cast to Long and used as the total
        // count; anything other than a Long or null throws ClassCastException.
        viewModel.setTotalCount((Long)id);
    }
}
