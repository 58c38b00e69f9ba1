/*
 * A drop-down popup for choosing a bill record type from three entries, kept in step with an
 * activity-scoped MemberBillViewModel. The popup is its own LifecycleOwner: show moves its
 * LifecycleRegistry to RESUMED so the LiveData observer from initView becomes active, and
 * onDismiss moves it through PAUSE to DESTROY. A click parses the entry's tag into an integer and
 * writes it to mRecordType; setSelect then highlights the entry, logs the click and closes the
 * popup. The observer maps values 1, 2 and 8 back to the asset, point and all entries, so the
 * highlight follows the shared value.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;
import com.sankuai.erp.retail.member.viewmodel.MemberBillViewModel;

public class MemberBillTypePw extends BasePopWindow implements LifecycleOwner, View.OnClickListener, PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The popup is dropped below this view at offset 0, 0 in show.
     */
    private View mAnchorView;
    private TextView mTypeAll;
    private TextView mTypeAsset;
    private TextView mTypePoint;
    /**
     * Must exist before initView runs, because observe calls getLifecycle on this popup to bind
     * the observer.
     */
    private LifecycleRegistry mLifecycleRegistry;
    /**
     * Obtained through ViewModelProviders.of(activity), so it is shared with any other code that
     * asks the same activity for MemberBillViewModel, and mRecordType outlives each popup
     * instance.
     */
    private MemberBillViewModel mViewModel;

    public MemberBillTypePw(FragmentActivity fragmentActivity, View view) {
        // The content view is inflated from R.layout.member_bill_type without a parent; -2 equals
        // the platform's WRAP_CONTENT value.
        super(View.inflate(fragmentActivity, R.layout.member_bill_type, null), -2, -2, true);
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, view}, this, changeQuickRedirect, false, "35f0146de94e2856c3413cd2636e5fbc", 6917529027641081856L, new Class[]{FragmentActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, view}, this, changeQuickRedirect, false, "35f0146de94e2856c3413cd2636e5fbc", new Class[]{FragmentActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.mLifecycleRegistry = new LifecycleRegistry(this);
        init(fragmentActivity, view);
        this.mViewModel = ViewModelProviders.of(fragmentActivity).get(MemberBillViewModel.class);
        // setElevation exists only from API 21, so older devices get no elevation set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10.0f);
        }
        // Order matters: the registry and mViewModel are assigned above because initView observes
        // mViewModel.mRecordType with this popup as owner.
        initView();
        // Because the popup registers itself, every dismissal, whether by a selection, the Back
        // key or an outside touch, ends the lifecycle in onDismiss.
        setOnDismissListener(this);
    }

    private void init(Activity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, this, changeQuickRedirect, false, "2ecabd38732afd20a21703da675635c8", 4611686018427387904L, new Class[]{Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, this, changeQuickRedirect, false, "2ecabd38732afd20a21703da675635c8", new Class[]{Activity.class, View.class}, Void.TYPE);
            return;
        }
        // Back key closes the popup
        getContentView().setOnKeyListener((v, keyCode, keyEvent) -> {
            if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "fe603f1a3ca4b367d2407ca4d933c005", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "fe603f1a3ca4b367d2407ca4d933c005", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
            } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            } else {
                // Returning true consumes the Back event so it goes no further.
                MemberBillTypePw.this.dismiss();
                return true;
            }
        });
        // A transparent colour gives a transparent, non-null background, so the popup also handles outside
        // touches and back presses on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mAnchorView = view;
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6856752dc7437c77f60c0fbf5575fd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6856752dc7437c77f60c0fbf5575fd5", new Class[0], Void.TYPE);
            return;
        }
        this.mTypeAll = (TextView) findViewById(R.id.bill_typeAll);
        this.mTypeAsset = (TextView) findViewById(R.id.bill_typeAsset);
        this.mTypePoint = (TextView) findViewById(R.id.bill_typePoint);
        this.mTypeAll.setOnClickListener(this);
        this.mTypeAsset.setOnClickListener(this);
        this.mTypePoint.setOnClickListener(this);
        // Bound to this popup's lifecycle: values arrive only while it is started or resumed, and
        // LiveData removes the observer once onDismiss reaches DESTROY.
        this.mViewModel.mRecordType.observe(this, recordType -> {
            if (PatchProxy.isSupport(new Object[]{recordType}, this, changeQuickRedirect, false, "3da584e86ce6d3467d60ebb989ff94ac", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recordType}, this, changeQuickRedirect, false, "3da584e86ce6d3467d60ebb989ff94ac", new Class[]{Integer.class}, Void.TYPE);
            } else if (recordType != null) {
                switch (recordType.intValue()) {
                    case 1:
                        MemberBillTypePw.this.setHighlight(MemberBillTypePw.this.mTypeAsset);
                        return;
                    case 2:
                        MemberBillTypePw.this.setHighlight(MemberBillTypePw.this.mTypePoint);
                        return;
                    default:
                        // Only 8 reaches the all entry; any other value, such as 0 or 3, changes
                        // nothing.
                        switch (recordType.intValue()) {
                            case 8:
                                MemberBillTypePw.this.setHighlight(MemberBillTypePw.this.mTypeAll);
                                return;
                            default:
                                return;
                        }
                }
            }
        });
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6807f4a0a87543ae0b760ff4738ca73f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6807f4a0a87543ae0b760ff4738ca73f", new Class[0], Void.TYPE);
            return;
        }
        // The lifecycle moves to RESUMED before showAsDropDown. That delivers the current
        // mRecordType to the observer, which only updates the highlight.
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // With offsets 0, 0 the popup sits directly below the anchor's bottom-left corner.
        showAsDropDown(this.mAnchorView, 0, 0);
    }

    /**
     * Looks up ids in the popup's content view. The cast to VT is unchecked, so asking for the
     * wrong type fails with ClassCastException where the result is assigned.
     */
    public <VT extends View> VT findViewById(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "846bd9b2672516c8ea3d5855589c6632", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (VT) ((View) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "846bd9b2672516c8ea3d5855589c6632", new Class[]{Integer.TYPE}, View.class));
        }
        return (VT) getContentView().findViewById(i);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1eec70a62db5d3a726409afa430035a4", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1eec70a62db5d3a726409afa430035a4", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            try {
                // Each entry's tag must be a String holding an integer. For example, tag "2" sets
                // mRecordType to 2, which the observer maps to mTypePoint. A missing, non-String
                // or non-numeric tag throws before setValue; the exception is caught below, and
                // both the value and the popup stay as they were.
                this.mViewModel.mRecordType.setValue(Integer.valueOf(Integer.parseInt((String) view.getTag())));
                // Runs only after setValue succeeds. It sets the highlight itself, so the
                // selection does not depend on the observer being active.
                setSelect(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears all three entries before selecting the given one, so among them only that one stays
     * selected.
     */
    private void setHighlight(View view) {
        this.mTypeAll.setSelected(false);
        this.mTypeAsset.setSelected(false);
        this.mTypePoint.setSelected(false);
        view.setSelected(true);
    }

    private void setSelect(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b7a4a772e322febf50d061b699f6a305", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b7a4a772e322febf50d061b699f6a305", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.mTypeAll.setSelected(false);
        this.mTypeAsset.setSelected(false);
        this.mTypePoint.setSelected(false);
        view.setSelected(true);
        // Each entry logs a click under its own id, with a page key built from this popup and a
        // shared second id. A view that is none of the three logs nothing but still closes the
        // popup.
        String generatePageInfoKey = MemberAppUtil.generatePageInfoKey(this);
        if (view == this.mTypeAll) {
            LoggerDelegate.writeModelClick(generatePageInfoKey, "b_dylw5d36", null, "c_v1y1igrw");
        } else if (view == this.mTypeAsset) {
            LoggerDelegate.writeModelClick(generatePageInfoKey, "b_j93bmubj", null, "c_v1y1igrw");
        } else if (view == this.mTypePoint) {
            LoggerDelegate.writeModelClick(generatePageInfoKey, "b_txwk8as0", null, "c_v1y1igrw");
        }
        // Closing here triggers onDismiss, which ends the lifecycle.
        dismiss();
    }

    @Override
    public Lifecycle getLifecycle() {
        // LiveData reads this when the observer is registered and checks its state before each
        // delivery.
        return this.mLifecycleRegistry;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31e8f50f5802b751473633c6a717f5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31e8f50f5802b751473633c6a717f5c", new Class[0], Void.TYPE);
            return;
        }
        // Steps go PAUSE then DESTROY, mirroring CREATE then RESUME in show. Reaching DESTROYED
        // makes LiveData drop the observer from initView.
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
