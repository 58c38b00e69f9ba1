/*
 * Packages a paged goods query as an RxJava Func0 whose call runs GoodsManager.fetchOrLocalPage
 * with the flag, keyword, two longs and limit fixed at construction, after a PatchProxy check.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func0;

public final class GoodsQueryFunc implements Func0 {
    public static ChangeQuickRedirect patchRedirect;
    private final boolean enabled;
    private final GoodsManager goodsRepository;
    private final String keyword;
    private final int limit;
    private final long one;
    private final long two;

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "269fc252ad87b311c351d4bd64ee118e", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "269fc252ad87b311c351d4bd64ee118e", new Class[0], Object.class);
        }
        return this.goodsRepository.fetchOrLocalPage(this.enabled, this.keyword, this.two, this.one, this.limit);
    }

    public GoodsQueryFunc(GoodsManager goodsManager, boolean enabled, String keyword, long first, long second, int limit) {
        this.goodsRepository = goodsManager;
        this.enabled = enabled;
        this.keyword = keyword;
        // first goes into two and second into one, and call passes two before one, so
        // fetchOrLocalPage receives first and then second, in constructor order; e.g. first 10,
        // second 20 arrive as 10, 20.
        this.two = first;
        this.one = second;
        this.limit = limit;
    }
}
