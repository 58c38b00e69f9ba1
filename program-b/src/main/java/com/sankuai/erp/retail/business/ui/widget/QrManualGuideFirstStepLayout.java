/*
 * Fills in the first step of the guide: the base constructor calls these hooks, which inflate this
 * step's own layout into the frame it is given, report index 0, and set a title, a subtitle and a
 * next button in the SELECTED state. Only the next button is set up here; the previous button is
 * left as the shared layout defines it.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 设备准备第一步
 */
public class QrManualGuideFirstStepLayout extends QrBaseManualGuideLayout {

    /**
     * Separate static redirect for this class's PatchProxy guards; the base class's guards check
     * their own field.
     */
    public static ChangeQuickRedirect firstStepRedirect;

    /**
     * By the time the guard below runs, the base constructor has already called
     * inflateStepContent, getStepIndex and setupContent.
     */
    public QrManualGuideFirstStepLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, firstStepRedirect, false, "c6697a839ae5cf68974c2add2bfc5c0c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, firstStepRedirect, false, "c6697a839ae5cf68974c2add2bfc5c0c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideFirstStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, firstStepRedirect, false, "155158c97a24e967d08f432a91b1833a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, firstStepRedirect, false, "155158c97a24e967d08f432a91b1833a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideFirstStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, firstStepRedirect, false, "0cb5af065017d782be79d3102567ecf1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, firstStepRedirect, false, "0cb5af065017d782be79d3102567ecf1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    @Override
    public void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, firstStepRedirect, false, "40adb42ec8991334e9cee90e435d0db4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, firstStepRedirect, false, "40adb42ec8991334e9cee90e435d0db4", new Class[0], Void.TYPE);
            return;
        }
        // Runs inside the base constructor and uses only getContext and base setters, which work
        // then because binding is assigned before this hook is called.
        setTitle(getContext().getString(R.string.business_prepare_the_following_equipment));
        setSubTitle(getContext().getString(R.string.business_frist_in_four_step));
        setNextButton(getContext().getString(R.string.business_ready_for_all_equipment), MTButton.STATE.SELECTED);
    }

    @Override
    public void inflateStepContent(View parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, firstStepRedirect, false, "d90b57f9b00f9c67f6b2d2a8dba0827f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, firstStepRedirect, false, "d90b57f9b00f9c67f6b2d2a8dba0827f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // parent is cast to ViewGroup, so it must be a container; attachToRoot true adds the
        // inflated views straight into it, and the returned binding is not kept.
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_base_add_qr_balance_first_step, (ViewGroup) parent, true);
    }

    @Override
    public int getStepIndex() {
        return 0;
    }

}
