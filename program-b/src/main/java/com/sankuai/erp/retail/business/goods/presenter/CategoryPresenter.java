/*
 * Runs category move and delete requests through GoodsCategoryManager and reports each outcome to
 * the attached view. Each action shows a progress dialog, then subscribes to the manager's
 * observable with results delivered on the Android main thread, and hands the subscription to
 * addSubscription from the base presenter. Unless a patch takes over, each callback dismisses the
 * dialog: success then passes the result to the view, and failures show either a fixed
 * network-error toast or the server's message. Both actions call getMvpView before any request
 * starts, so they depend on a view being attached.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CategoryPresenter extends BasePresenter<CategoryContract.View2> implements CategoryContract.Presenter {
    /**
     * Patch redirect used by every PatchProxy check in the presenter body. When isSupport reports
     * a patch for a method, accessDispatch runs the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CategoryPresenter() {
        // The constructor has no body beyond this check, so there is nothing after the dispatch to
        // skip and no return is needed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f21ec4520c0b4b2811bfccfafcdeecc", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f21ec4520c0b4b2811bfccfafcdeecc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void deleteCategory(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, "3548ee8b04ecb3ba2e268641d02d3172", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, "3548ee8b04ecb3ba2e268641d02d3172", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        // The dialog is shown before subscribing, and each callback below dismisses it, so success
        // and both error paths all close it.
        getMvpView().showProgressDialog(R.string.business_goods_tip_delete_goods_category_ing,
                false);
        // The delete call's success value is used as the refreshed category list rather than a
        // single category, which is why this path ends in showCategories and not onUpdated.
        // observeOn moves every callback onto the main thread because each one touches the view.
        addSubscription(
                GoodsCategoryManager.getInstance()
                        .deleteCategory(categoryId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {

                            // Shadows the presenter's static field of the same name, so the
                            // PatchProxy checks inside this subscriber consult the subscriber
                            // class's own redirect.
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onSuccess(Object data) {
                                // The cast only checks that data is a List; because of erasure the
                                // element type is not checked here. onSuccess has no redirect
                                // check of its own, so a patch applies through onCategoriesLoaded.
                                onCategoriesLoaded((List<GoodsCategory>) data);
                            }

                            public void onCategoriesLoaded(List<GoodsCategory> list) {
                                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c06da960fe7853da522b23102d25ed0e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c06da960fe7853da522b23102d25ed0e", new Class[]{List.class}, Void.TYPE);
                                    return;
                                }
                                // The dialog is dismissed before the list is handed over, so it
                                // does not stay up over the refreshed categories.
                                getMvpView().dismissProgressDialog();
                                getMvpView().showCategories(list);
                            }

                            @Override
                            public void onHttpException(Throwable t) {
                                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "8467cfda184423028a46f2031fc03d29", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "8467cfda184423028a46f2031fc03d29", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                getMvpView().dismissProgressDialog();
                                // A fixed resource string is shown; nothing from the throwable
                                // reaches the user.
                                getMvpView().shortToast(R.string.business_network_error);
                            }

                            @Override
                            public void onBusinessError(Throwable t, int errorCode, String errorMsg) {
                                if (PatchProxy.isSupport(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "4ebe10c17778dd04769c4f65244c8113", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "4ebe10c17778dd04769c4f65244c8113", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                    return;
                                }
                                getMvpView().dismissProgressDialog();
                                // A null or empty server message leaves the dialog dismissed and
                                // shows no toast at all; errorCode is not used.
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    getMvpView().shortToast(errorMsg);
                                }
                            }
                        }));
    }

    @Override
    public void moveCategory(GoodsCategory category, long parentId) {
        // parentId is a primitive, so it is boxed into a Long to fit the Object array that the
        // patch check takes.
        if (PatchProxy.isSupport(new Object[]{category, new Long(parentId)}, this, changeQuickRedirect, false, "3680135484469dd4f5919f76ce7cff42", 4611686018427387904L, new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(parentId)}, this, changeQuickRedirect, false, "3680135484469dd4f5919f76ce7cff42", new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE);
            return;
        }
        getMvpView().showProgressDialog(R.string.business_goods_tip_update_goods_category_ing, false);
        // A fresh object is sent instead of the caller's. It carries only the id, the name and the
        // new parentId, so the caller's category is only read and none of its other fields are
        // copied into the update.
        GoodsCategory updatingCategory = new GoodsCategory();
        // A null category throws here, after the progress dialog is already showing.
        updatingCategory.setId(category.getId());
        updatingCategory.setName(category.getName());
        updatingCategory.setParentId(parentId);
        // Same subscribe and main-thread delivery as deleteCategory, but the success value here is
        // a single GoodsCategoryExt, which goes to onUpdated.
        addSubscription(
                GoodsCategoryManager.getInstance()
                        .updateCategory(updatingCategory)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {

                            // The subscriber's own redirect field, shadowing the presenter's, as
                            // in the delete subscriber.
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Object data) {
                                // A payload that is not a GoodsCategoryExt throws
                                // ClassCastException here, before the dialog is dismissed; null
                                // passes the cast and reaches onUpdated.
                                onCategoryUpdated((GoodsCategoryExt) data);
                            }

                            public void onCategoryUpdated(GoodsCategoryExt ext) {
                                if (PatchProxy.isSupport(new Object[]{ext}, this, changeQuickRedirect, false, "76d39beebbcc0034c2908b793c21a788", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{ext}, this, changeQuickRedirect, false, "76d39beebbcc0034c2908b793c21a788", new Class[]{GoodsCategoryExt.class}, Void.TYPE);
                                    return;
                                }
                                getMvpView().dismissProgressDialog();
                                getMvpView().onUpdated(ext);
                            }

                            @Override
                            public void onHttpException(Throwable t) {
                                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "c803bb072ffeb5032fe2d36f1bc4cfb0", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "c803bb072ffeb5032fe2d36f1bc4cfb0", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                getMvpView().dismissProgressDialog();
                                // Network failures show the same fixed message as a failed delete.
                                getMvpView().shortToast(R.string.business_network_error);
                            }

                            @Override
                            public void onBusinessError(Throwable t, int errorCode, String errorMsg) {
                                if (PatchProxy.isSupport(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "67e2ca8c1c593d349b4ba9b89a4d134e", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "67e2ca8c1c593d349b4ba9b89a4d134e", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                    return;
                                }
                                getMvpView().dismissProgressDialog();
                                // As with delete, an empty message means the dialog closes without
                                // a toast.
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    getMvpView().shortToast(errorMsg);
                                }
                            }
                        }));
    }
}
