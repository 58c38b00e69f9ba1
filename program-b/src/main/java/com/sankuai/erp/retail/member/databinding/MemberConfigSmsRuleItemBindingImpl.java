/*
 * Binds one SMS send rule to a list item made of a frame and two text views: the rule's
 * description goes to the first view, and the second shows an enable or disable label whose color
 * depends on the rule's status. Setting the rule or the click handler stores it, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and updates
 * only the views they cover. A click on the frame is routed through a numbered callback to the
 * handler's onItemClick with the current rule. Each method except the click callback and
 * onFieldChange first asks PatchProxy whether a replacement is registered and, if so, hands the
 * call to it.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

public class MemberConfigSmsRuleItemBindingImpl extends MemberConfigSmsRuleItemBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class; the patching library
     * uses it to decide whether a method is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both lookup tables stay null, so mapBindings gets no included layouts and no extra id-mapped
     * views.
     */
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;
    static {
        // When a patch is registered, the static setup is delegated to it; otherwise both tables
        // are set to null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8718b3afa861a83acbb83e11c6b4a7a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8718b3afa861a83acbb83e11c6b4a7a7", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }
    // views
    @NonNull
    private android.widget.FrameLayout mboundView0;
    @NonNull
    private android.widget.TextView mboundView1;
    @NonNull
    private android.widget.TextView mboundView2;
    // listeners
    private View.OnClickListener mCallback6;

    /**
     * Collects the layout's three bound views, indexes 0 to 2, into an array for the main
     * constructor; the patch check here runs only after that constructor has finished.
     */
    public MemberConfigSmsRuleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ffa9d119175a1070434f977a6b8ead03", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ffa9d119175a1070434f977a6b8ead03", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    /**
     * Takes views from the bindings array in index order: 0 is the root frame, and 1 and 2 are the
     * text views. Passing 0 to super means no observable fields are tracked, so onFieldChange has
     * nothing to handle.
     */
    public MemberConfigSmsRuleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3e216c7c8e5b7fbc01f9a1585a84450e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3e216c7c8e5b7fbc01f9a1585a84450e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty before the views are assigned; invalidateAll below replaces this
        // with the single full-rebind bit 0x4.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so the texts, the color and the click listener are set
        // even before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "481113fbaa96cbcbf03fbc2128af3ef3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "481113fbaa96cbcbf03fbc2128af3ef3", new Class[0], Void.TYPE);
            return;
        }
        // Assigns instead of ORing: 0x4 alone passes both the 0x4 and the 0x6 tests in
        // executeBindings, so every view is refreshed.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9020ca10ada69f29955646f1c529c60", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9020ca10ada69f29955646f1c529c60", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero bit, including the full-rebind bit 0x4, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "9b9d885370b3c8d219b2b7fa562ad499", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "9b9d885370b3c8d219b2b7fa562ad499", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // The BR id selects the setter; an unknown id changes nothing and returns false, which
        // tells the caller the variable does not belong to this layout.
        if (BR.handler == variableId) {
            setHandler((com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter) variable);
        }
        else if (BR.obj == variableId) {
            setObj((com.sankuai.erp.member.sdk.data.bean.SmsSendRule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter Handler) {
        if (PatchProxy.isSupport(new Object[]{Handler}, this, changeQuickRedirect, false, "6321c37ccdfabcbad5aefbf5e8144c56", 4611686018427387904L, new Class[]{SingleLayoutAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Handler}, this, changeQuickRedirect, false, "6321c37ccdfabcbad5aefbf5e8144c56", new Class[]{SingleLayoutAdapter.class}, Void.TYPE);
            return;
        }
        // Bit 0x1 is outside the 0x6 mask tested in executeBindings, and the handler is read only
        // when a click arrives, so a handler change alone leaves the views as they are.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable com.sankuai.erp.member.sdk.data.bean.SmsSendRule Obj) {
        if (PatchProxy.isSupport(new Object[]{Obj}, this, changeQuickRedirect, false, "e0330d23650773ea81473a459e28ae65", 4611686018427387904L, new Class[]{SmsSendRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Obj}, this, changeQuickRedirect, false, "e0330d23650773ea81473a459e28ae65", new Class[]{SmsSendRule.class}, Void.TYPE);
            return;
        }
        // Bit 0x2 falls inside the 0x6 mask, so a new rule rewrites both texts and the status
        // color on the next bind.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39691924c428cbe90017c6bd12093812", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39691924c428cbe90017c6bd12093812", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // bind sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter handler = mHandler;
        java.lang.String objDesc = null;
        boolean javaLangStringObjStatus3 = false;
        int objStatus = 0;
        boolean javaLangStringObjStatus = false;
        int javaLangStringObjStatus3RTextMemberJavaLangStringObjStatus10 = 0;
        java.lang.String objStatus1MemberEnableMemberDisable = null;
        com.sankuai.erp.member.sdk.data.bean.SmsSendRule obj = mObj;

        // Worked cases: status 1 gives the member_enable label in widgetBrandColor; status 2 gives
        // member_disable in widgetTitleColor; status 0 or any other value gives member_disable in
        // widgetBrandColor. Both resources are resolved through the second text view.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null rule, objDesc stays null and objStatus stays 0, so the first view
                // gets null text and the second falls into the status 0 case.
                if (obj != null) {
                    // read obj.desc
                    objDesc = obj.getDesc();
                    // read obj.status
                    objStatus = obj.getStatus();
                }


                // read obj.status == 1
                javaLangStringObjStatus = (objStatus) == (1);
                // read obj.status == 2
                javaLangStringObjStatus3 = (objStatus) == (2);
            // These bits go only into the local copy of the flags and record which branch each
            // status test took; mDirtyFlags itself is not touched.
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangStringObjStatus) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangStringObjStatus3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read obj.status == 1 ? @string/member_enable : @string/member_disable
                objStatus1MemberEnableMemberDisable = ((javaLangStringObjStatus) ? (mboundView2.getResources().getString(R.string.member_enable)) : (mboundView2.getResources().getString(R.string.member_disable)));
                // read obj.status == 2 ? @color/widgetTitleColor : @color/widgetBrandColor
                javaLangStringObjStatus3RTextMemberJavaLangStringObjStatus10 = ((javaLangStringObjStatus3) ? (getColorFromResource(mboundView2, R.color.widgetTitleColor)) : (getColorFromResource(mboundView2, R.color.widgetBrandColor)));
        }
        // Only the full-rebind bit attaches the click listener, so it is set after invalidateAll,
        // not on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback6);
        }
        // The description and the status label go through TextViewBindingAdapter, while the color
        // is applied to the view directly.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, objDesc);
            TextViewBindingAdapter.setText(this.mboundView2, objStatus1MemberEnableMemberDisable);
            this.mboundView2.setTextColor(javaLangStringObjStatus3RTextMemberJavaLangStringObjStatus10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Handler != null
        boolean androidDatabindingViewDatabindingSafeUnboxJavaLangObjectHandlerNull = false;
        // Handler
        com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter handler = mHandler;
        // obj
        com.sankuai.erp.member.sdk.data.bean.SmsSendRule obj = mObj;


        // A click that arrives before a handler is set, or after it is set to null, does nothing;
        // the rule is passed as it stands and may be null.
        androidDatabindingViewDatabindingSafeUnboxJavaLangObjectHandlerNull = (handler) != (null);
        if (androidDatabindingViewDatabindingSafeUnboxJavaLangObjectHandlerNull) {



            handler.onItemClick(obj);
        }
    }

    @Override
    public boolean onFieldChange(int id, @Nullable Object obj, int fieldId) {
        // Always reports no change, because with zero observable fields registered there is
        // nothing to react to.
        boolean result = false;
        return result;
    }
    // dirty flag
    private  long mDirtyFlags;
}
