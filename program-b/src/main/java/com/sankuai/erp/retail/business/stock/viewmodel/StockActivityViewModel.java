/*
 * Forwards view clicks to the hosting screen's callback and holds no state of its own. Like the
 * constructor, the click method first lets PatchProxy run a patch from patchRedirect in place of
 * its body.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;

/**
 * 库存 viewModel
 */
@ViewModelBinding(value = StockActivityViewModel.StockActivityCallback.class)
public class StockActivityViewModel extends CallbackViewModel<StockActivityViewModel.StockActivityCallback> {
    public static ChangeQuickRedirect patchRedirect;

    public StockActivityViewModel() {
        // Outside the patch check the constructor body is empty, so only a patch can give
        // construction any effect.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0587279e2d93dd5f3f7d9b12b02ffa0e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0587279e2d93dd5f3f7d9b12b02ffa0e", new Class[0], Void.TYPE);
        }
    }

    /**
     * 点击事件的监听
     * @param v 点击view
     */
    public void onViewClicked(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cc5d36e08d5444b342a7fdbc47b84076", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // Every click, whatever the view, is handed on unchanged; telling views apart is left
            // to the callback's onViewClicked.
            getCallback().onViewClicked(v);

        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cc5d36e08d5444b342a7fdbc47b84076", new Class[]{View.class}, Void.TYPE);
        }
    }


    public interface StockActivityCallback extends Callback2 {
        void onViewClicked(View v);
    }
}
