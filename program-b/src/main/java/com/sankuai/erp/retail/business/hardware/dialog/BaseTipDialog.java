/*
 * Provides a shared tip-dialog frame for subclasses. onCreate inflates a common data-bound layout,
 * places the layout id returned by onOverLimit into its container, and hands the dialog to the
 * binding so layout expressions can use onCancel and the instructions text. show then stretches
 * the window to the screen height less a margin above and below. The two subclasses in this
 * package supply the layout id and set instructions after calling super.onCreate.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.HardwareDialogBinding;

/**
 * @desc: 提示窗基类
 */
public abstract class BaseTipDialog extends KeyAwareDialog {

    /**
     * Static, so every instance shares it. Each method first asks PatchProxy.isSupport with this
     * field; when it reports a redirect, the call goes to accessDispatch and the normal body is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 操作说明
     */
    protected String instructions;

    /**
     * Only passes the context to KeyAwareDialog. The redirect check runs after super and has no
     * body left to skip.
     */
    public BaseTipDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "58cc46be52a2272935629f52243a09d7", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "58cc46be52a2272935629f52243a09d7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "fb9c44ea357f40b082f8317e145621d9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "fb9c44ea357f40b082f8317e145621d9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        HardwareDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_base_tip, null, false);
        // onOverLimit is called here, inside the base onCreate, so a subclass must return its
        // layout id without relying on work done later in its own onCreate. The subclass layout is
        // attached to the container before the root becomes the content view.
        View.inflate(getContext(), onOverLimit(), binding.container);
        super.setContentView(binding.getRoot());
        // Subclasses call setInstructions only after this returns, so the binding holds the dialog
        // before the text is set.
        binding.setDialog(this);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "afe29623a8ccf959f742557633a5d39f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "afe29623a8ccf959f742557633a5d39f", new Class[0], Void.TYPE);
            return;
        }
        // super.show() runs first so the attributes changed below apply to the window that is now
        // showing. With no window or no attributes, the dialog keeps its default height.
        super.show();
        if (getWindow() == null || getWindow().getAttributes() == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The dp_26 margin is taken off twice, once for the top and once for the bottom. For
        // example, screenHeight 800 with dp_26 resolving to 26 px gives 800 − 52 = 748; the cast
        // drops any fraction.
        windowParams.height = (int) (DeviceInfo.screenHeight -
                2 * AppUtils.getResources().getDimension(R.dimen.dp_26));
        getWindow().setAttributes(windowParams);
    }

    /**
     * 提示内容布局
     */
    public abstract int onOverLimit();

    /**
     * Takes a View so the layout can use it as a click handler. It calls the inherited dismiss
     * directly.
     */
    public void onCancel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "02956c433ab94350cd329ba90bef856d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "02956c433ab94350cd329ba90bef856d", new Class[]{View.class}, Void.TYPE);
        } else {
            super.dismiss();
        }
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
