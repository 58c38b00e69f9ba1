/*
 * Loads goods categories for the category picker. It picks one of two GoodsCategoryManager sources
 * by dialog type, observes the result on the main thread and passes the list to showCategories.
 * Errors follow the shared pattern: a generic network toast for HTTP failures, and the server
 * message for business errors when one is present. No progress dialog is shown, so nothing needs
 * dismissing on any path.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Keeps no fields besides the redirect hook; every call reads the view through getMvpView(), so a
 * view must be attached first.
 */
public class ChooseCategoryPresenterImpl extends BasePresenter<ChooseCategoryContract.ChooseCategoryView>
        implements ChooseCategoryContract.ChooseCategoryPresenter {
    // Hot-patch hook: when set, PatchProxy redirects calls to the patched code.
    public static ChangeQuickRedirect patchRedirect;

    public ChooseCategoryPresenterImpl() {
        // A PatchProxy redirect, when present, handles construction; there is no other constructor
        // body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "095b3548d156707a9ada5de143a57b93", 6917529027641081856L, new Class[0], Void.TYPE))
        {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "095b3548d156707a9ada5de143a57b93", new Class[0], Void.TYPE);}
    }

    @Override
    public void loadCategories(ChooseCategoryDialog.CategoryType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, "5806cae1941c410ba573354d58f5e0e2", 4611686018427387904L, new Class[]{ChooseCategoryDialog.CategoryType.class}, Void.TYPE))
        {PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, "5806cae1941c410ba573354d58f5e0e2", new Class[]{ChooseCategoryDialog.CategoryType.class}, Void.TYPE); return;}

        // TopLevel selects fetchCategories. Any other type, including null, selects
        // fetchFlatCategories, because the comparison is only against TopLevel.
        addSubscription((type == ChooseCategoryDialog.CategoryType.TopLevel ?
                        GoodsCategoryManager.getInstance().fetchCategories() :
                        GoodsCategoryManager.getInstance().fetchFlatCategories())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<GoodsCategory>>() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onSuccess(List<GoodsCategory> data) {
                // Success goes through deliverCategories, so that the view update carries its own
                // PatchProxy check.
                deliverCategories(data);
            }

            public void deliverCategories(final List<GoodsCategory> data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "9d8a96c3b9e765912497333c70038356", 4611686018427387904L, new Class[]{List.class}, Void.TYPE))
                {PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "9d8a96c3b9e765912497333c70038356", new Class[]{List.class}, Void.TYPE); return;}

                // The list is passed as received, with no copy, sort or null check.
                getMvpView().showCategories(data);
            }

            @Override
            public void onHttpException(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "90d87cd1b97788ea3f535058cc8762fc", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "90d87cd1b97788ea3f535058cc8762fc", new Class[]{Throwable.class}, Void.TYPE); return;}

                // The throwable is not inspected; every HTTP failure shows the same resource
                // string.
                getMvpView().shortToast(R.string.business_network_error);
            }

            @Override
            public void onBusinessError(Throwable error, int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "5b75e179268a28abd45b6ad6850839a6", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "5b75e179268a28abd45b6ad6850839a6", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                // The code is ignored, and a blank message produces no feedback.
                if (!TextUtils.isEmpty(msg)) {
                    getMvpView().shortToast(msg);
                }
            }
        }));
    }
}
