/*
 * Binds the import-goods dialog layout to a hint string and an ImportGoodsDialog presenter. Each
 * setter stores its value, ORs one bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later takes a copy of those bits, clears them and updates only the views
 * that the set bits affect. The tip text is rebuilt from the hint, but the two clickable views get
 * their press alpha and no-double-click listeners only on a full rebind. Clicks come back through
 * handleClick, which reads the presenter at click time, so setting the presenter changes no view.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog;

/**
 * Implements ClickHandler so that the two ClickListener objects built in the constructor, tagged
 * with source ids 1 and 2, route their clicks back into handleClick.
 */
public class ImportGoodsBindingImpl extends EmailInputBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {

    /**
     * Every method here that checks it works the same way: when PatchProxy.isSupport reports
     * support, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of the title, email field and divider to binding slots 4, 5 and 6; slots
     * 0 to 3 are filled by the other views mapBindings finds.
     */
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f9575565bad49206adb4944410985367", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f9575565bad49206adb4944410985367", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.tv_import_goods_title, 4);
            sViewsWithIds.put(R.id.et_import_goods_email, 5);
            sViewsWithIds.put(R.id.v_import_goods_divider, 6);
        }
    }
    // views
    private android.widget.ImageView mboundView1;
    private android.widget.TextView mboundView3;
    // listeners
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback1;
    // Dirty flags
    private  long mDirtyFlags ;
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/

    public ImportGoodsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Locates the seven views of the layout (slots 0 to 6) and passes them to the array
        // constructor below, which does all of the field setup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5dc7b1fc51c8252815f819db775c5cc3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5dc7b1fc51c8252815f819db775c5cc3", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public ImportGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 0, 2, 4 and 6 go to the superclass in the order its constructor takes them;
        // slots 1 and 3 are kept here as the two clickable views.
        super(bindingComponent, root, 0
            , (com.sankuai.erp.base.service.ui.widget.EmailAutoCompleteTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "9a91d5735806640d058772c06521de7e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "9a91d5735806640d058772c06521de7e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set so the binding counts as pending from the start, until the
        // invalidateAll call at the end of this constructor narrows the flags to the full-rebind
        // bit 0x4.
        this.mDirtyFlags = -1L;
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.container.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        mCallback1 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c18f2832bd496824887b24828d60e53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c18f2832bd496824887b24828d60e53", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x4 alone reaches every view:
                // executeBindings tests it in both the tip mask 0x5 and the listener mask 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2c6a00ad093e8dde19a7a4beeaab550", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2c6a00ad093e8dde19a7a4beeaab550", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit counts as pending, even a presenter-only change (0x2) that updates no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "2442a8c17cf62f1cea554ad83c7679ac", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "2442a8c17cf62f1cea554ad83c7679ac", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Unknown ids return false, which tells the caller this layout has no such variable. A
        // value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR2.hint == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (BR2.presenter == variableId) {
            setPresenter((com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHint(java.lang.String Hint) {
        if (PatchProxy.isSupport(new Object[]{Hint}, this, changeQuickRedirect, false, "0a72f2633f51c1cf7537b4fdf826db8d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Hint}, this, changeQuickRedirect, false, "0a72f2633f51c1cf7537b4fdf826db8d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only bit 0x1 is marked, so the next pass recomputes the tip text and leaves the click
        // listeners alone.
        this.hint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.hint);
        super.requestRebind();
    }

    @Override
    public void setPresenter(com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog Presenter) {
        if (PatchProxy.isSupport(new Object[]{Presenter}, this, changeQuickRedirect, false, "898d1fa3ed432ca699d518fb2cae3bf8", 4611686018427387904L, new Class[]{ImportGoodsDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Presenter}, this, changeQuickRedirect, false, "898d1fa3ed432ca699d518fb2cae3bf8", new Class[]{ImportGoodsDialog.class}, Void.TYPE);
            return;
        }
        // Bit 0x2 is tested by no branch of executeBindings; the presenter matters only when
        // handleClick reads it.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7251171dd853282d37494bb7f7c9050d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7251171dd853282d37494bb7f7c9050d", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hint = this.hint;
        com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog presenter = this.presenter;
        java.lang.String tipText = null;
        // Example: after setHint alone the flags are 0x1, and 0x1 & 0x5 is nonzero, so the tip is
        // rebuilt. On the first pass the flags are 0x4, so the tip is built then too. The hint
        // fills the format string read from the title label's resources.
        if ((dirtyFlags & 0x5L) != 0) {
            // tip text with the hint filled in
            tipText = String.format(titleLabel.getResources().getString(R.string.business_goods_import_goods_tip), hint);
        }
        // Runs only on a full rebind, because the press alpha and the listeners depend on no
        // variable.
        if ((dirtyFlags & 0x4L) != 0) {
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.mboundView1, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.mboundView1, mCallback1, 0);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.mboundView3, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.mboundView3, mCallback2, 0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, tipText);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog presenter = this.presenter;



        // A click that arrives before a presenter is set, or after it has been set to null, does
        // nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // Any id other than 1 or 2 falls through with no action.
            switch(sourceId) {
                case 1: {
                    presenter.dismiss();
                    break;
                }
                case 2: {
                    presenter.submitKeyword();
                    break;
                }
            }
        }
    }
}
