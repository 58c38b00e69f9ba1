/*
 * Runs two batch operations on goods for a view: moving a list of goods into one category, and
 * deleting a list of goods. Each operation first shows a progress dialog. It then starts a request
 * through the GoodsManager singleton, moves the results onto the Android main thread and registers
 * the subscription through addSubscription. Every outcome dismisses the dialog first. Success then
 * notifies the view, an HTTP failure shows a fixed network-error toast, and a business error shows
 * the server message only when it is non-empty. Every method first asks PatchProxy whether a
 * Robust patch handles the call and, if so, hands the call to it.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.dto.BatchDealPostData;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The view type is GoodsBatchContract.View2, so getMvpView() here returns the object that offers
 * the progress dialog, the toasts and the onMoveSuccess and onDeleteSuccess callbacks.
 */
public class GoodsBatchPresenter extends BasePresenter<GoodsBatchContract.View2> implements GoodsBatchContract
        .Presenter {
    /**
     * Robust patch hook shared by all instances; each guarded method passes it to PatchProxy to
     * decide whether a patch runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public GoodsBatchPresenter() {
        // When a patch claims the constructor, accessDispatch runs it; no return is needed here
        // because nothing follows in the body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3bc8a725eebec90e1f5ef077e580dd3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f3bc8a725eebec90e1f5ef077e580dd3", new Class[0], Void.TYPE);
        }
    }

    /**
     * getMvpView() is used straight away with no check, so a view must be attached to the
     * presenter when this is called.
     */
    @Override
    public void moveGoodsToCategory(long categoryId, List<Long> goodsIdList) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId), goodsIdList}, this, patchRedirect, false, "94f5017d72cd48c043cc045067908b80", 4611686018427387904L, new Class[]{Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId), goodsIdList}, this, patchRedirect, false, "94f5017d72cd48c043cc045067908b80", new Class[]{Long.TYPE, List.class}, Void.TYPE);
            return;
        }
        // The request body carries both the ids and the target category; later steps work only
        // with this object, not with the arguments.
        BatchDealPostData data = new BatchDealPostData();
        data.setGoodsIdList(goodsIdList);
        data.setCategoryId(categoryId);
        // The dialog opens before the request starts, so every callback below must close it, and
        // each one does so as its first step.
        getMvpView().showProgressDialog(R.string.business_goods_tip_update_ing, false);
        // observeOn(mainThread) delivers every callback on the Android main thread, where the view
        // calls inside them run. The subscription goes to BasePresenter through addSubscription
        // rather than being kept here.
        addSubscription(GoodsManager.getInstance().batchChangeCategory(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    // Each anonymous subscriber has its own static patch hook, separate from the
                    // presenter's.
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "a437b7fd5911c5eb0c46a0eb31a94461", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "a437b7fd5911c5eb0c46a0eb31a94461", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // The dialog is closed before onMoveSuccess, so the view's success
                        // handling runs with it already gone; the result o is not read.
                        getMvpView().dismissProgressDialog();
                        getMvpView().onMoveSuccess();
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "2cf2c1d2c4f627ad95f2ee5d8f8be0e8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "2cf2c1d2c4f627ad95f2ee5d8f8be0e8", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // The exception is not read; every HTTP failure shows the same
                        // network-error string resource.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    // e and errorCode are not read; only errorMessage decides what the user sees.
                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (PatchProxy.isSupport(new Object[]{e, new Integer(errorCode), errorMessage}, this, patchRedirect, false, "58b7ea888f03c3fa20b2ed82641f9164", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e, new Integer(errorCode), errorMessage}, this, patchRedirect, false, "58b7ea888f03c3fa20b2ed82641f9164", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        // A null or empty message leaves the dialog closed and shows no toast,
                        // since TextUtils.isEmpty is true for both.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as moveGoodsToCategory, with three differences: the id list goes
     * straight to batchDeleteGoods with no request body, the dialog shows the delete text, and
     * success calls onDeleteSuccess.
     */
    @Override
    public void deleteGoodsByIds(List<Long> goodsIdList) {
        if (PatchProxy.isSupport(new Object[]{goodsIdList}, this, patchRedirect, false, "b43e93dcfd1b07a33d13509c93a0aacf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsIdList}, this, patchRedirect, false, "b43e93dcfd1b07a33d13509c93a0aacf", new Class[]{List.class}, Void.TYPE);
            return;
        }
        getMvpView().showProgressDialog(R.string.business_goods_tip_delete_ing, false);
        addSubscription(GoodsManager.getInstance().batchDeleteGoods(goodsIdList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "ec0fbea105e4dd297da656e7ba1018f7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "ec0fbea105e4dd297da656e7ba1018f7", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        getMvpView().onDeleteSuccess();
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "f3d2e6e10cb2398d1ead94326395cbf9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "f3d2e6e10cb2398d1ead94326395cbf9", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (PatchProxy.isSupport(new Object[]{e, new Integer(errorCode), errorMessage}, this, patchRedirect, false, "97b8c2dbeed82b54942dec325d1dafd8", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e, new Integer(errorCode), errorMessage}, this, patchRedirect, false, "97b8c2dbeed82b54942dec325d1dafd8", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        // As in the move flow, a null or empty errorMessage only closes the
                        // dialog.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }

                    }
                }));
    }
}
