/*
 * Shows a payment result panel through data binding and, when the view model's autoDismiss flag is
 * set, closes itself 2000 ms after showing. The constructor builds a DelayedHandler whose
 * PayResultMessageCallback routes message 0 back to onHandleMessage, which dismisses. onCreate
 * inflates the layout and hands it the view model and this dialog as handler; setViewModel may run
 * before or after that. Left and right clicks go to PayResultListener, and the close icon cancels
 * the pending timer before dismissing.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DelayedHandler;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.DialogPanelBinding;
import com.sankuai.erp.retail.business.viewmodel.PayViewModel2;

public class PayResultDialog extends KeyAwareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 按钮点击监听
    private PayResultListener listener;
    // 视图数据
    private PayViewModel2 viewModel;
    // 布局 DataBinding
    private DialogPanelBinding binding;
    // 倒计时
    private DelayedHandler timerHandler;

    public PayResultDialog(Context context, PayResultListener listener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "584de85b677eeb9c42d0c741139bc8fe", 6917529027641081856L, new Class[]{Context.class, PayResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "584de85b677eeb9c42d0c741139bc8fe", new Class[]{Context.class, PayResultListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
        // The timer has to exist before show, since startAutoDismiss and the close click use it
        // without a null check.
        onOverLimit();
    }

    /**
     * Builds the dialog with no button listener; onClick then ignores left and right clicks.
     */
    public PayResultDialog(Context context) {
        this(context, null);

        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f9d317124454cb481193cd25369fa339", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f9d317124454cb481193cd25369fa339", new Class[]{Context.class}, Void.TYPE);
    }

    /**
     * 绑定视图，快速将按钮事件和视图事件都监听起来
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b650942eb69a20fc0a03b74d88ac7782", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b650942eb69a20fc0a03b74d88ac7782", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // 绑定布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_pay_result, null, false);
        // viewModel is null here unless setViewModel ran first; a later setViewModel rebinds it.
        binding.setViewModel(viewModel);
        binding.setDialogHandler(this);
        setContentView(binding.getRoot());
        // Both back and a touch outside the panel close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e84de0c06d27d456c463dcfb3689817", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e84de0c06d27d456c463dcfb3689817", new Class[0], Void.TYPE);
            return;
        }
        // The base show runs first so the window exists before its width is set.
        super.show();
        // Any exception from resizing or starting the timer is swallowed, so show does not throw;
        // with no view model set, the auto-dismiss start throws here and the dialog stays open.
        try {
            if (getWindow() != null) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Width is set to the dp_200 dimension; other window attributes are kept.
                params.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
                getWindow().setAttributes(params);
            }
            startAutoDismiss();
        } catch (Exception e) {

        }
    }

    /**
     * 创建自动关闭用的计时 Handler
     */
    private void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4175802c66c7e5dbb19dda09cb572d4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4175802c66c7e5dbb19dda09cb572d4f", new Class[0], Void.TYPE);
            return;
        }
        // Timer messages reach onHandleMessage through PayResultMessageCallback, which holds this
        // dialog.
        timerHandler = new DelayedHandler(new PayResultMessageCallback(this));
    }

    /**
     * Message what 0 dismisses the dialog and other codes are ignored; it returns true only for a
     * null message, otherwise false.
     */
    public final boolean onHandleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "5339b4b0949039844f818703760f2f67", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "5339b4b0949039844f818703760f2f67", new Class[]{Message.class}, Boolean.TYPE);
        }
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case 0:
                dismiss();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 倒计时 2 秒后自动关闭
     */
    private void startAutoDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c2c97744b923c09821392635cfb31fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c2c97744b923c09821392635cfb31fd", new Class[0], Void.TYPE);
            return;
        }
        // Clearing message 0 before posting it again means a repeated show restarts the 2000 ms
        // countdown rather than queuing a second dismiss.
        if (viewModel.autoDismiss.get()) {
            timerHandler.cancelMessages(0);
            timerHandler.postDelayedMessage(0, 2000L);
        }

    }

    /**
     * Works before or after onCreate: the binding is updated only if it already exists, and
     * otherwise onCreate picks the model up.
     */
    public void setViewModel(PayViewModel2 viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "1795b8c71413fbbdeb096a74714302a9", 4611686018427387904L, new Class[]{PayViewModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "1795b8c71413fbbdeb096a74714302a9", new Class[]{PayViewModel2.class}, Void.TYPE);
            return;
        }
        this.viewModel = viewModel;
        if (binding != null) {
            binding.setViewModel(this.viewModel);
        }
    }

    /**
     * Public so the binding's dialog handler can reach it; routes by view id, and ids other than
     * the three below are ignored.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "86297bf218cbe02c2d928e952fa87640", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "86297bf218cbe02c2d928e952fa87640", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.btn_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (v.getId() == R.id.btn_right) {
            if (listener != null) {
                listener.onRightClick();
            }
        } else if (v.getId() == R.id.img_close) {
            // The pending auto-dismiss is cleared before closing by hand, so no timer message
            // outlives this close.
            timerHandler.cancelMessages(0);
            dismiss();
        }
    }

    /**
     * Supplied through the constructor and may be null, so both calls are guarded in onClick.
     */
    public interface PayResultListener {
        void onLeftClick();

        void onRightClick();
    }

}
