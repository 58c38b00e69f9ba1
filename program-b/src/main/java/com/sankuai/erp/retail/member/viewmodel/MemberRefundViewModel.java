/*
 * Runs a member asset refund and reports its progress to the UI as commands on a VMCommandLiveData
 * of RefundHandler. refund first executes a start command, then calls the MemberApi refundAssets
 * endpoint and receives the outcome on the Android main thread. A result leads to a command that
 * calls endRefund(true, null). An error leads to a command that calls endRefund(false, message),
 * where the message comes from the exception or from a fixed fallback text. The small command and
 * callback classes beside this one only forward into the _lambda methods here.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;

import rx.android.schedulers.AndroidSchedulers;

public class MemberRefundViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every refund step reaches the handler only through execute on this field, never through a
     * direct reference to the handler.
     */
    public VMCommandLiveData<RefundHandler> uiHandler;

    /**
     * startRefund is called when a refund begins. endRefund is called when it ends, either with
     * true and a null message or with false and an error message.
     */
    public interface RefundHandler {
        void endRefund(boolean success, String errorMessage);

        void startRefund();
    }

    public MemberRefundViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "262ce325c36e439ca67c4d7bd4503018", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "262ce325c36e439ca67c4d7bd4503018", new Class[0], Void.TYPE);
            return;
        }
        this.uiHandler = new VMCommandLiveData<>();
    }

    /**
     * Creates the MemberApi Retrofit service through RetrofitFactory on every call; this class
     * caches nothing.
     */
    private static MemberApi getApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cf1026f75904897e159794904178f5e4", 4611686018427387904L, new Class[0], MemberApi.class)) {
            return (MemberApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cf1026f75904897e159794904178f5e4", new Class[0], MemberApi.class);
        }
        return RetrofitFactory.createService(MemberApi.class);
    }

    /**
     * The start command is executed before the request is made, so the handler hears that the
     * refund began before either callback can fire. observeOn moves both callbacks to the main
     * thread, so the commands they queue are executed on that thread.
     */
    public void refund(String refundId) {
        if (PatchProxy.isSupport(new Object[]{refundId}, this, changeQuickRedirect, false, "4a69a5e43cd4843c62293f93595cef68", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refundId}, this, changeQuickRedirect, false, "4a69a5e43cd4843c62293f93595cef68", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.uiHandler.execute(MemberRefundViewModel$$Lambda$0.$instance);
        getApi().refundAssets(refundId).observeOn(AndroidSchedulers.mainThread()).subscribe(new MemberRefundViewModel$$Lambda$1(this), new MemberRefundViewModel$$Lambda$2(this));
    }

    public static final void _lambda$refund$166$MemberRefundViewModel(RefundHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "0badb0bb2a23dc42a39713c76bb92e1e", 4611686018427387904L, new Class[]{RefundHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "0badb0bb2a23dc42a39713c76bb92e1e", new Class[]{RefundHandler.class}, Void.TYPE);
            return;
        }
        handler.startRefund();
    }

    public static final void _lambda$null$167$MemberRefundViewModel(RefundHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "37266b9a59f38a5d8a455670ba047a63", 4611686018427387904L, new Class[]{RefundHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "37266b9a59f38a5d8a455670ba047a63", new Class[]{RefundHandler.class}, Void.TYPE);
            return;
        }
        handler.endRefund(true, null);
    }

    /**
     * Runs on the main thread with the request's result, which it ignores. It queues the shared
     * success command instead of calling a handler directly.
     */
    public final void _lambda$refund$168$MemberRefundViewModel(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "bdfd7030c087cd0b1841f17f8d365519", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "bdfd7030c087cd0b1841f17f8d365519", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.uiHandler.execute(MemberRefundViewModel$$Lambda$4.$instance);
    }

    /**
     * MemberErpRequestExceptionUtils builds the message from the exception and uses the fixed text
     * given here when it has none.
     */
    public static final void _lambda$null$169$MemberRefundViewModel(Throwable e, RefundHandler handler) {
        if (PatchProxy.isSupport(new Object[]{e, handler}, null, changeQuickRedirect, true, "c600466986ac0a2e2000c284e90097ee", 4611686018427387904L, new Class[]{Throwable.class, RefundHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e, handler}, null, changeQuickRedirect, true, "c600466986ac0a2e2000c284e90097ee", new Class[]{Throwable.class, RefundHandler.class}, Void.TYPE);
            return;
        }
        handler.endRefund(false, MemberErpRequestExceptionUtils.getErrorMessage(e, "\u64a4\u9500\u5931\u8d25"));
    }

    /**
     * A new command is created for each error because it has to carry this Throwable, unlike the
     * shared stateless start and success commands.
     */
    public final void _lambda$refund$170$MemberRefundViewModel(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "22ffddfeab12f2449bb0d04ae90948d1", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "22ffddfeab12f2449bb0d04ae90948d1", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        this.uiHandler.execute(new MemberRefundViewModel$$Lambda$3(e));
    }
}
