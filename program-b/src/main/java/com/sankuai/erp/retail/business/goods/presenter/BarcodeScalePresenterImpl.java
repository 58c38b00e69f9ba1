/*
 * Implements the barcode-scale presenter as four independent requests: the first unit, a unit by
 * id, a goods save and the scale fillings. Each request builds an Rx stream and switches delivery
 * to the Android main thread. It registers the subscription through addSubscription and routes the
 * outcome to the attached view. In every callback, success forwards the payload to one view
 * method, an HTTP failure shows the generic network-error toast, and a business error toasts the
 * server message only when it is non-empty. Only saveGoods wraps its request in a progress dialog,
 * and it closes that dialog on all three outcomes.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.HostConfig;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * Holds no state of its own; each call relies on getMvpView() from BasePresenter, so a view must
 * be attached before any load or save runs.
 */
public class BarcodeScalePresenterImpl extends BasePresenter<BarcodeScaleContract.BarcodeScaleView> implements BarcodeScaleContract.BarcodeScalePresenter {
    // Hot-patch hook: when set, PatchProxy redirects calls to the patched code.
    public static ChangeQuickRedirect patchRedirect;

    public BarcodeScalePresenterImpl() {
        // When PatchProxy reports a redirect, the construction is dispatched through it; the
        // constructor has no further body in either case.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f7d0228ac6a00e00722a148ee3a15c6c", 6917529027641081856L, new Class[0], Void.TYPE))
        {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f7d0228ac6a00e00722a148ee3a15c6c", new Class[0], Void.TYPE);}
    }

    @Override
    public void loadFirstUnit() {
        // If PatchProxy reports a redirect for this method, the call is dispatched there and the
        // method returns before building the stream; every method and callback below opens with
        // the same check.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c8c6f30a1ef75a8cd0abcd366f640b9", 4611686018427387904L, new Class[0], Void.TYPE))
        {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c8c6f30a1ef75a8cd0abcd366f640b9", new Class[0], Void.TYPE); return;}

        // Delivery is moved to the main thread because every callback touches the view, which must
        // be updated on the UI thread.
        addSubscription(UnitManager.getInstance().observeFirstUnit()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Unit>() {
                    // Each anonymous subscriber carries its own static redirect field, separate
                    // from the presenter's, so its callbacks are checked independently.
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(Unit unit) {
                        // Success is forwarded to a separate method, so that the view update has
                        // its own PatchProxy check.
                        deliverUnit(unit);
                    }

                    public void deliverUnit(Unit unit) {
                        if (PatchProxy.isSupport(new Object[]{unit}, this, patchRedirect, false, "038f64e2062fa3d680e3bc69e5a37b68", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{unit}, this, patchRedirect, false, "038f64e2062fa3d680e3bc69e5a37b68", new Class[]{Unit.class}, Void.TYPE); return;}

                        getMvpView().showFirstUnit(unit);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "3d3314db5b2cfb94c888991067caab78", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "3d3314db5b2cfb94c888991067caab78", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // The throwable is not inspected; every transport-level failure shows the
                        // same string resource.
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "8f69f56577e3b875b41277b846e6ad6a", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "8f69f56577e3b875b41277b846e6ad6a", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // The error code is ignored. An empty or null message shows nothing, so
                        // the user gets no feedback in that case.
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }

    @Override
    public void loadUnit(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, "60d6924d7157a6824d7310cb7ef28d17", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE))
        {PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, "60d6924d7157a6824d7310cb7ef28d17", new Class[]{Long.class}, Void.TYPE); return;}

        addSubscription(UnitManager.getInstance().observeUnitById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Unit>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(Unit unit) {
                        deliverUnit(unit);
                    }

                    public void deliverUnit(Unit unit) {
                        if (PatchProxy.isSupport(new Object[]{unit}, this, patchRedirect, false, "002064fb7fe994d9abc31d0b8b6361ef", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{unit}, this, patchRedirect, false, "002064fb7fe994d9abc31d0b8b6361ef", new Class[]{Unit.class}, Void.TYPE); return;}

                        getMvpView().showUnit(unit);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "1e0a07fb6460ebe4a1d49569e0617120", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "1e0a07fb6460ebe4a1d49569e0617120", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // Same generic network-error toast as the other requests.
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "6c40201a552d38b5d1219f6f68d08069", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "6c40201a552d38b5d1219f6f68d08069", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // Shows only a non-empty server message, so a business error with a blank
                        // message passes silently.
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }

    @Override
    public void saveGoods(Map<String, Object> goodsDiff) {
        if (PatchProxy.isSupport(new Object[]{goodsDiff}, this, patchRedirect, false, "f6a681e8cb865f65d6cd19cdf25319cc", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE))
        {PatchProxy.accessDispatch(new Object[]{goodsDiff}, this, patchRedirect, false, "f6a681e8cb865f65d6cd19cdf25319cc", new Class[]{Map.class}, Void.TYPE); return;}

        // The dialog opens before the request is built. Each of the three callbacks below
        // dismisses it, so no outcome leaves it on screen.
        getMvpView().showProgressDialog(R.string.business_goods_tip_update_goods_ing, true);

        // GoodsManager.updateGoodsDiff receives the map as given; no field is checked or filled in
        // here.
        addSubscription(GoodsManager.getInstance().updateGoodsDiff(goodsDiff)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Goods>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(Goods data) {
                        deliverGoods(data);
                    }

                    public void deliverGoods(final Goods data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "2c52f746f70d0eafec4fd75d824eedb9", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "2c52f746f70d0eafec4fd75d824eedb9", new Class[]{Goods.class}, Void.TYPE); return;}

                        // The dialog is dismissed before showGoodsSaved, so a view that closes the
                        // screen on success does so without the dialog still attached.
                        getMvpView().dismissProgressDialog();
                        getMvpView().showGoodsSaved(data);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "3165920d87ccf7745730e71f4e88bb35", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "3165920d87ccf7745730e71f4e88bb35", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // Dismissal comes first so that the dialog is gone even though the error
                        // toast follows.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "28c5b0e607369afed112a7cfd026a09e", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "28c5b0e607369afed112a7cfd026a09e", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // Dismisses the dialog whether or not a message follows, so a blank server
                        // message still closes it.
                        getMvpView().dismissProgressDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }

    @Override
    public void loadBarcodeScaleFillings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa295dcbd0ee6633435549c808dfdd20", 4611686018427387904L, new Class[0], Void.TYPE))
        {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa295dcbd0ee6633435549c808dfdd20", new Class[0], Void.TYPE); return;}

        // The URL is the admin host plus a relative path with no leading slash, so the host string
        // from HostConfig must supply the trailing separator. For a host "h/" the request goes to
        // "h/api/v1/goods/barcode-scale-fillings".
        addSubscription(GoodsApiClient.getInstance().getGoodsApi()
                .barcodeScaleFillings(HostConfig.getAdminHost() + "api/v1/goods/barcode-scale-fillings")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BarcodeScaleFillings>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(BarcodeScaleFillings data) {
                        deliverFillings(data);
                    }

                    public void deliverFillings(BarcodeScaleFillings data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "0a1e2fa03092ed8daf0c06bbab5f5a93", 4611686018427387904L, new Class[]{BarcodeScaleFillings.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "0a1e2fa03092ed8daf0c06bbab5f5a93", new Class[]{BarcodeScaleFillings.class}, Void.TYPE); return;}

                        // The data object is handed to the view as received, with no null check.
                        getMvpView().showBarcodeScaleFillings(data);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "a1b5bf9bb48b1637221f54c0faba31f6", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "a1b5bf9bb48b1637221f54c0faba31f6", new Class[]{Throwable.class}, Void.TYPE); return;}

                        // No progress dialog was shown for this request, so the error path only
                        // toasts.
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable error, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "59234f345157cbffa9365dceae43ed02", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE))
                        {PatchProxy.accessDispatch(new Object[]{error, new Integer(code), msg}, this, patchRedirect, false, "59234f345157cbffa9365dceae43ed02", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE); return;}

                        // As in the other requests, the code argument is ignored and only a
                        // non-empty message is toasted.
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }
}
