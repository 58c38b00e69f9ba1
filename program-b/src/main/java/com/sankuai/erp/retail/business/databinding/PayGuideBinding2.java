/*
 * Concrete binding for the pay guide layout. It has no variables, so its content is fixed and is
 * drawn only after an invalidation. The constructor pulls six views out of the inflated tree, then
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings takes and clears that bit
 * under the lock, loads two drawables and builds two texts by joining string resources.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.constants.BusinessDrawables;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class PayGuideBinding2 extends PayGuideBaseBinding2 {
    /**
     * Separate redirect slot for this class's methods; the inherited one covers only the base
     * constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect20;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdToIndex;

    private long dirtyFlags;
    private LinearLayout guideContainer;
    private TextView stepOneText;
    private TextView downloadHintText;
    private ImageView qrCodeImage;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect20, true, "942c380cf1cb2be060d27f0b15ef1554", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect20, true, "942c380cf1cb2be060d27f0b15ef1554", new Class[0], Void.TYPE);

        } else {
            includedLayouts = null;
            // layout_step_1 is mapped by id to slot 5, which the base keeps as guideFrame.
            viewIdToIndex = new SparseIntArray();
            viewIdToIndex.put(R.id.layout_step_1, 5);
        }
    }

    public PayGuideBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots, 0 to 5, from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect20, false, "9f5b383818c528ac078550c7cf53166e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect20, false, "9f5b383818c528ac078550c7cf53166e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public PayGuideBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes guideImage and slot 5 becomes guideFrame in the base; slots 0, 1, 3 and 4
        // are kept below.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (FrameLayout) bindings[5]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect20, false, "41646065410f548048d53e6a55fd2591", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect20, false, "41646065410f548048d53e6a55fd2591", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit starts set; invalidateAll at the end narrows the flags to 0x1.
        dirtyFlags = -1;
        // Tags are cleared on each view kept here; guideFrame, mapped by id, is not touched.
        guideImage.setTag(null);
        guideContainer = (LinearLayout) bindings[0];
        guideContainer.setTag(null);
        stepOneText = (TextView) bindings[1];
        stepOneText.setTag(null);
        downloadHintText = (TextView) bindings[3];
        downloadHintText.setTag(null);
        qrCodeImage = (ImageView) bindings[4];
        qrCodeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect20, false, "d1c2e752008679336e80aaae4575b9ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect20, false, "d1c2e752008679336e80aaae4575b9ef", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x1 is the only bit this binding uses, so an invalidation is the only thing that
            // gets content drawn.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect20, false, "ea439754c2b5b3c14a4de0989f00b4df", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect20, false, "ea439754c2b5b3c14a4de0989f00b4df", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Stays true until executeBindings has consumed the invalidation bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, and true is returned whatever variableId is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect20, false, "6e107208e653b961b87fec481a0f6331", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect20, false, "6e107208e653b961b87fec481a0f6331", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock, so an invalidation during drawing
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both images come from BusinessDrawables constants through
            // ViewBindingAdapters.loadImageResource.
            ViewBindingAdapters.loadImageResource(guideImage, BusinessDrawables.enableOnlinePayCodeTip);
            // Each text is a plain concatenation of string resources with no separator. Step one
            // is business_enable_online_pay_guide_step_1 plus service_login_regist_tip.
            TextViewBindingAdapter.setText(stepOneText,
                    stepOneText.getResources().getString(R.string.business_enable_online_pay_guide_step_1) +
                            stepOneText.getResources().getString(R.string.service_login_regist_tip)
                   );
            // The scan hint joins business_enable_online_pay_guide_scan_to_download,
            // service_login_regist_tip and business_enable_online_pay_app in that order.
            TextViewBindingAdapter.setText(downloadHintText,
                    downloadHintText.getResources().getString(R.string.business_enable_online_pay_guide_scan_to_download) +
                            downloadHintText.getResources().getString(R.string.service_login_regist_tip) +
                            downloadHintText.getResources().getString(R.string.business_enable_online_pay_app)
                    );

            ViewBindingAdapters.loadImageResource(qrCodeImage, BusinessDrawables.enableOnlinePayPhoneTip);
        }
    }

}
