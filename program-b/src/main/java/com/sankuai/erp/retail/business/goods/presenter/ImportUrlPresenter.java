/*
 * Fetches the goods import URL from the admin backend and emails it to an address on request.
 * fetchImportUrl shows a loading dialog and passes the URL string to the view on success; on
 * either failure path it also calls showImportError. sendImportUrlByEmail follows the same
 * validate, send and store steps as the export email flow: an empty or malformed address is
 * rejected with a toast, and the address is saved through RetailSpHelper only after the server
 * reports success. Callbacks run on the Android main thread, and each unpatched callback dismisses
 * the dialog.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class ImportUrlPresenter extends BasePresenter<ImportUrlContract.View2> implements ImportUrlContract.Presenter {
    /**
     * Patch redirect checked by each method in the presenter body; a matching patch runs through
     * accessDispatch in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImportUrlPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c65699f20ba04667f1dd4a40064d4017", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c65699f20ba04667f1dd4a40064d4017", new Class[0], Void.TYPE);
        }
    }


    @Override
    public void fetchImportUrl() {
        // Uses if/else around the patch check rather than an early return; the effect is the same,
        // and the request runs only when no patch handles the call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d052e983642fab1a78541e25f66d7c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d052e983642fab1a78541e25f66d7c4", new Class[0], Void.TYPE);
        } else {
            // The fetch uses the generic service_loading text, not the sending text that
            // sendImportUrlByEmail uses.
            getMvpView().showProgressDialog(R.string.service_loading, false);
            // The path is appended to the admin host with no separator, so the host must end with
            // a slash. This call takes no parameter map.
            addSubscription(GoodsApiClient.getInstance().getGoodsApi()
                    .getImportUrl(HostConfig.getAdminHost() + "api/v1/imports/url")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        // Shadows the presenter's redirect field for the checks inside this
                        // subscriber.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Object data) {
                            // The response is cast to String: null passes the cast and reaches
                            // showImportUrl as null, while any other type throws here.
                            onImportUrlLoaded((String) data);
                        }

                        public void onImportUrlLoaded(String url) {
                            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "359807d0a92c248277254675d03f8528", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "359807d0a92c248277254675d03f8528", new Class[]{String.class}, Void.TYPE);
                                return;
                            }
                            getMvpView().dismissProgressDialog();
                            getMvpView().showImportUrl(url);
                        }

                        @Override
                        public void onHttpException(Throwable t) {
                            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "e0d6bc1ba94e1b5403b74afd6ec6d260", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "e0d6bc1ba94e1b5403b74afd6ec6d260", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            getMvpView().dismissProgressDialog();
                            getMvpView().shortToast(R.string.business_network_error);
                            // Unlike the email send, both failure paths here also call
                            // showImportError, so the view learns that no URL is coming.
                            getMvpView().showImportError();
                        }

                        @Override
                        public void onBusinessError(Throwable t, int errorCode, String errorMsg) {
                            if (PatchProxy.isSupport(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "53308920b1ef86a842a71aa62e93c71b", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "53308920b1ef86a842a71aa62e93c71b", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            getMvpView().dismissProgressDialog();
                            // A blank message skips only the toast; showImportError below still
                            // runs.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                getMvpView().shortToast(errorMsg);
                            }
                            getMvpView().showImportError();
                        }
                    }));

        }
    }

    @Override
    public void sendImportUrlByEmail(String userEmail) {
        if (PatchProxy.isSupport(new Object[]{userEmail}, this, changeQuickRedirect, false, "b0405b6a199c5a6daeaa6b7c433405bb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userEmail}, this, changeQuickRedirect, false, "b0405b6a199c5a6daeaa6b7c433405bb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null and empty both stop here, before the regex.
        if (TextUtils.isEmpty(userEmail)) {
            getMvpView().shortToast(R.string.business_goods_tip_email_not_empty);
            return;
        }
        // Letters, digits, underscores, dots, hyphens and plus signs before the @; letters, digits,
        // underscores and hyphens in the host labels, and the host needs at least one dot.
        if (!Pattern.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", userEmail)) {
            // A leading or doubled dot in the host also fails, because every dot there must sit
            // between label characters. Dots before the @ are accepted in any position.
            getMvpView().shortToast(R.string.business_goods_tip_email_invalid);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userEmail", userEmail);
        // Shown only after validation, so a rejected address never opens a dialog.
        getMvpView().showProgressDialog(R.string.business_goods_tip_sending, false);
        // The same host-plus-path rule applies; the map's single userEmail entry is the only
        // parameter.
        addSubscription(GoodsApiClient.getInstance().getGoodsApi().sendImportUrl(HostConfig.getAdminHost() + "api/v1/goods/import-url-sending", params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    // The subscriber's own redirect field, shadowing the presenter's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3c387502128bd5f0e616b4b7875f19be", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3c387502128bd5f0e616b4b7875f19be", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // The order matches the export flow: toast, dismiss dialog, close the
                        // view, then store the address.
                        getMvpView().shortToast(R.string.business_send_success);
                        getMvpView().dismissProgressDialog();
                        getMvpView().dismiss();
                        // Saved through a different setter from the export flow's, and only on
                        // this success path, so a failed send keeps whatever was stored before.
                        RetailSpHelper.setImportGoodsEmail(userEmail);
                    }

                    @Override
                    public void onHttpException(Throwable t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "b2a5d1f2abd107aeb1d58a268567d209", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "b2a5d1f2abd107aeb1d58a268567d209", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // The view stays open on failure; only success calls dismiss.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable t, int errorCode, String errorMsg) {
                        if (PatchProxy.isSupport(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "48f2b33208620df9a8d0f7bdc8cfb919", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "48f2b33208620df9a8d0f7bdc8cfb919", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        // With a blank server message the dialog closes silently; errorCode is not
                        // used.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            getMvpView().shortToast(errorMsg);
                        }
                    }
                }));
    }
}
