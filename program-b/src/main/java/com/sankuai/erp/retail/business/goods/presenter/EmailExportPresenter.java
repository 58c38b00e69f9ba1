/*
 * Checks an email address and asks the admin backend to send a batch goods export to it. An empty
 * or malformed address is rejected with a toast before any request is made. A valid address goes
 * out as the single parameter userEmail through GoodsApiClient, and a progress dialog stays up
 * until a main-thread callback runs. On success the view is closed and the address is saved
 * through RetailSpHelper, so an address is stored only after the server reports success.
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

public class EmailExportPresenter extends BasePresenter<EmailExportContract.View2> implements EmailExportContract.Presenter {
    /**
     * Patch redirect checked at the start of each method here. When a patch is present,
     * accessDispatch runs it in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmailExportPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65da29adae030a6b1ffcb671dcd6c4d3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65da29adae030a6b1ffcb671dcd6c4d3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void sendExportEmail(String userEmail) {
        if (PatchProxy.isSupport(new Object[]{userEmail}, this, changeQuickRedirect, false, "30140e1b35ad797c9601768aefb6d19f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userEmail}, this, changeQuickRedirect, false, "30140e1b35ad797c9601768aefb6d19f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty covers both null and the empty string, so a null never reaches
        // Pattern.matches, which would throw on it.
        if (TextUtils.isEmpty(userEmail)) {
            getMvpView().shortToast(R.string.business_goods_tip_email_not_empty);
            return;
        }
        // Letters, digits, underscores, dots, hyphens and plus signs before the @; letters, digits,
        // underscores and hyphens in the host labels, and the host needs at least one dot.
        if (!Pattern.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", userEmail)) {
            // The host part rejects a trailing dot, because each dot must be followed by at least
            // one label character. Pattern.matches compiles the expression again on every call.
            getMvpView().shortToast(R.string.business_goods_tip_email_invalid);
            return;
        }
        // A new single-entry map is built for each call, keyed userEmail.
        Map<String, String> params = new HashMap<>();
        params.put("userEmail", userEmail);
        // The dialog appears only after validation passes, so rejected input never leaves a dialog
        // open.
        getMvpView().showProgressDialog(R.string.business_goods_tip_sending, false);
        // The path is appended to getAdminHost with no separator, so the host string must already
        // end with a slash.
        addSubscription(GoodsApiClient.getInstance().getGoodsApi().batchExport(HostConfig.getAdminHost() + "api/v1/goods/batch-export", params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    // Shadows the presenter's redirect field, so the checks in this subscriber use
                    // its own.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "0cd177eac556e864fa21794f4be755b4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "0cd177eac556e864fa21794f4be755b4", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // userEmail is captured from the enclosing call. The toast, the dialog
                        // dismissal and the view dismissal come first, and the address is saved
                        // last.
                        getMvpView().shortToast(R.string.business_send_success);
                        getMvpView().dismissProgressDialog();
                        getMvpView().dismiss();
                        // This is the only place in this class that saves the address, so a failed
                        // send leaves the stored value untouched.
                        RetailSpHelper.setExportGoodsEmail(userEmail);
                    }

                    @Override
                    public void onHttpException(Throwable t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "8afa2390ce2b649386b32aa4ad999168", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "8afa2390ce2b649386b32aa4ad999168", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // On failure the view is not dismissed; only the success path closes it.
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable t, int errorCode, String errorMsg) {
                        if (PatchProxy.isSupport(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "917eb3ab062945df1a1d39a556826d5d", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t, errorCode, errorMsg}, this, changeQuickRedirect, false, "917eb3ab062945df1a1d39a556826d5d", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        getMvpView().dismissProgressDialog();
                        // A blank server message gives no toast, and errorCode is ignored.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            getMvpView().shortToast(errorMsg);
                        }
                    }
                }));
    }
}
