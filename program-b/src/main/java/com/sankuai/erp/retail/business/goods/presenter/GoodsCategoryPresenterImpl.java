/*
 * Creates and renames goods categories through GoodsCategoryManager. Each method shows a progress
 * dialog and builds a fresh GoodsCategory holding only the fields the request needs. It then
 * subscribes on the main thread and reports the returned GoodsCategoryExt to the view. Every
 * callback path in both methods dismisses the dialog before doing anything else. HTTP failures
 * then show the generic network toast, and business errors show the server message only when it is
 * non-empty.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds no state apart from the redirect hook; both methods depend on getMvpView(), so the view
 * must be attached before they are called.
 */
public class GoodsCategoryPresenterImpl
        extends BasePresenter<GoodsCategoryContract.GoodsCategoryView> implements GoodsCategoryContract.GoodsCategoryPresenter {
    // Hot-patch hook: when set, PatchProxy redirects calls to the patched code.
    public static ChangeQuickRedirect patchRedirect;

    public GoodsCategoryPresenterImpl() {
        // When PatchProxy reports a redirect, construction is dispatched through it; nothing else
        // runs here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "caded83874b1ed84c0a9f1fc0f7226a4", 6917529027641081856L, new Class[0], Void.TYPE))
        {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "caded83874b1ed84c0a9f1fc0f7226a4", new Class[0], Void.TYPE);}
    }

    @Override
    public void addCategory(Long parentId, String name) {
        if (PatchProxy.isSupport(new Object[]{parentId, name}, this, patchRedirect, false, "6297e078c46f866db4ffd3e437d2e5ef", 4611686018427387904L, new Class[]{Long.class, String.class}, Void.TYPE))
        {PatchProxy.accessDispatch(new Object[]{parentId, name}, this, patchRedirect, false, "6297e078c46f866db4ffd3e437d2e5ef", new Class[]{Long.class, String.class}, Void.TYPE); return;}

        // The dialog opens before the request object is built. Each callback below closes it, so
        // every outcome clears it.
        getMvpView().showProgressDialog(R.string.business_goods_tip_add_goods_category_ing, false);
        // A fresh object carries only name and parentId; the id is left unset for the manager
        // call.
        GoodsCategory newCategory = new GoodsCategory();
        newCategory.setName(name);
        newCategory.setParentId(parentId);

        // The manager returns a GoodsCategoryExt, not the GoodsCategory that was sent, and that
        // richer object is what reaches the view.
        addSubscription(GoodsCategoryManager.getInstance().addCategory(newCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GoodsCategoryExt>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(GoodsCategoryExt data) {
                        // Success is forwarded so that the delivery step has its own PatchProxy
                        // check.
                        deliverCategory(data);
                    }

                    public void deliverCategory(GoodsCategoryExt data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "d6c9f925bae1ad94590524ee8f2aeba2", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "d6c9f925bae1ad94590524ee8f2aeba2", new Class[]{GoodsCategoryExt.class}, Void.TYPE); return;}

                        // Dismissal precedes onCategoryAdded, so a view that closes or navigates
                        // on success does so with the dialog already gone.
                        getMvpView().dismissProgressDialog();
                        getMvpView().onCategoryAdded(data);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "1f1ebf3d4120052e56ef8cdb343c6fe1", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "1f1ebf3d4120052e56ef8cdb343c6fe1", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // The throwable is not inspected; closing the dialog comes before the
                        // generic error toast.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "bb7ff5fd6d44dc9e3631d6ec768553bd", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "bb7ff5fd6d44dc9e3631d6ec768553bd", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // The dialog is closed even when the server message is blank and no toast
                        // follows.
                        getMvpView().dismissProgressDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }

    @Override
    public void updateCategory(GoodsCategory category, String newName) {
        if (PatchProxy.isSupport(new Object[]{category, newName}, this, patchRedirect, false, "47793cdf309624d8f23a5d032d3e3589", 4611686018427387904L, new Class[]{GoodsCategory.class, String.class}, Void.TYPE))
        {PatchProxy.accessDispatch(new Object[]{category, newName}, this, patchRedirect, false, "47793cdf309624d8f23a5d032d3e3589", new Class[]{GoodsCategory.class, String.class}, Void.TYPE); return;}

        // As in addCategory, the dialog is shown first and closed on every callback path.
        getMvpView().showProgressDialog(R.string.business_goods_tip_update_goods_category_ing, false);

        // A new object is sent instead of the caller's category, so that only id, name and
        // parentId go to the manager. Any other field of the original is left out, and the
        // caller's object is not modified.
        GoodsCategory diffCategory = new GoodsCategory();
        diffCategory.setId(category.getId());
        diffCategory.setName(newName);
        // The parentId is copied so that renaming keeps the category under its current parent.
        diffCategory.setParentId(category.getParentId());

        addSubscription(GoodsCategoryManager.getInstance().updateCategory(diffCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GoodsCategoryExt>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(GoodsCategoryExt data) {
                        // Routed through deliverCategory, so that the view update can be
                        // redirected on its own.
                        deliverCategory(data);
                    }

                    public void deliverCategory(final GoodsCategoryExt data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "9db0a44c3d1df80cb08b2fc04f5396b5", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "9db0a44c3d1df80cb08b2fc04f5396b5", new Class[]{GoodsCategoryExt.class}, Void.TYPE); return;}

                        getMvpView().dismissProgressDialog();
                        // The view receives the manager's returned category, not the diff object
                        // built above.
                        getMvpView().onCategoryUpdated(data);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "01e98e1e23ac06333b8d3f4471931c16", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "01e98e1e23ac06333b8d3f4471931c16", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // Closes the dialog, then shows the generic network-error string.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "0f27e3eba1ba6d2f9b59f409b9317372", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "0f27e3eba1ba6d2f9b59f409b9317372", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // The error code is ignored. The dialog always closes, but a toast appears
                        // only for a non-empty message.
                        getMvpView().dismissProgressDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }
}
