/*
 * Delivers a loaded list of goods to the view model's onGoodsPageLoaded, together with the page
 * index and page size fixed when the consumer was created.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class GoodsListConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final AbstractChooseGoodsCardViewModel viewModel;

    /**
     * Both page values are copied at construction, so a consumer built for page 3 with size 20
     * reports page 3 and size 20 even if the caller moves on before the list arrives.
     */
    private final int pageIndex;

    private final int pageSize;

    public GoodsListConsumer(AbstractChooseGoodsCardViewModel viewModel, int pageIndex, int pageSize) {
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    @Override
    public void call(Object goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false, "aedbd2fc797a210c6fa89dd4c7cfdd7b", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false, "aedbd2fc797a210c6fa89dd4c7cfdd7b", new Class[]{Object.class}, void.class);
            return;
        }
        viewModel.onGoodsPageLoaded(pageIndex, pageSize, (List)goodsList);
    }
}
