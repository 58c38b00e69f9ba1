/*
 * Shows a focusable drop-down popup listing the member levels held by a MemberEditViewModel and
 * lets the user pick one. The popup acts as its own LifecycleOwner: show() moves it to RESUMED so
 * its observer of enableLevels starts feeding the adapter, and onDismiss() moves it to DESTROYED
 * after telling the view model's host that the window is hidden. A click in the inner adapter
 * clears every level's selected flag, marks the clicked level, publishes it to curLevel and
 * dismisses the popup. Each method first asks PatchProxy whether a redirect is installed, and if
 * so hands the call over to it.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.Observer;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.MemberMaxHeightRecyclerView;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;
import com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel;

import java.util.List;

public class MemberLevelListPw extends BasePopWindow implements LifecycleOwner, PopupWindow.OnDismissListener {
    /**
     * Static redirect hook checked at the top of each method; while it leaves PatchProxy.isSupport
     * false, the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MemberLevelAdapter mRulesAdapter;

    public MemberMaxHeightRecyclerView mLevelList;
    /**
     * Drives the LiveData observer in initView; its state only moves forward through show() and
     * onDismiss().
     */
    private LifecycleRegistry mLifecycleRegistry;

    private View mAnchorView;

    private MemberEditViewModel mViewModel;

    public MemberLevelListPw(View anchorView, MemberEditViewModel viewModel) {

        // The popup wraps its inflated layout, and the true flag makes it focusable so the content
        // view can receive the back key.
        super(View.inflate(anchorView.getContext(), R.layout.member_level_list, null),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        if (PatchProxy.isSupport(new Object[]{anchorView, viewModel}, this, changeQuickRedirect, false, "a2bb9b6e5266965955103aefc0a3520e", 6917529027641081856L, new Class[]{View.class, MemberEditViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorView, viewModel}, this, changeQuickRedirect, false, "a2bb9b6e5266965955103aefc0a3520e", new Class[]{View.class, MemberEditViewModel.class}, Void.TYPE);
            return;
        }
        // Must exist before initView, which registers an observer with this popup as owner and so
        // calls getLifecycle().
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(anchorView);
        // Set before initView because initView reads enableLevels from the view model.
        mViewModel = viewModel;
        // PopupWindow.setElevation is only available from Lollipop on, so older devices show the
        // popup without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10.0F);
        }

        initView();
        // Routes every dismissal, by back key, outside touch or item click, through onDismiss.
        setOnDismissListener(this);
    }

    private void init(View anchorView) {
        if (PatchProxy.isSupport(new Object[]{anchorView}, this, changeQuickRedirect, false, "661e579b3467801ad8b1c6cddb64f87a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorView}, this, changeQuickRedirect, false, "661e579b3467801ad8b1c6cddb64f87a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The key listener dismisses and consumes the back key; any other key returns false and is
        // left to normal handling.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "02c776452a566c3e9fa455a8cf1a30f8", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "02c776452a566c3e9fa455a8cf1a30f8", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Kept for show(), which anchors the drop-down to this view and sizes its offset from its
        // width.
        mAnchorView = anchorView;
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "024df62c45d251dfd26c496278214043", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "024df62c45d251dfd26c496278214043", new Class[0], Void.TYPE);
            return;
        }
        mRulesAdapter = new MemberLevelAdapter(R.layout.member_add_level_item);
        mLevelList = findViewById(R.id.member_level_list);
        // Caps the list height at dp_120 so a long level list scrolls inside the popup instead of
        // growing it.
        mLevelList.setMaxHeight(MemberAppUtil.getDimensionPixelOffset(R.dimen.dp_120));
        mLevelList.setAdapter(mRulesAdapter);
        // Registered while the lifecycle is still INITIALIZED, so LiveData keeps the observer
        // inactive until show() reaches RESUMED, then delivers the latest value; the ON_DESTROY in
        // onDismiss removes it.
        mViewModel.enableLevels.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "04191bfe5ced361ba3d06be0f0dc598e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "04191bfe5ced361ba3d06be0f0dc598e", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                // The observer is raw, so the value is cast here; a non-list value would fail with
                // a ClassCastException.
                mRulesAdapter.setData((List<MemberLevel>) o);
            }
        });
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fac8a6670e2a6af135d4cc384ddd2a7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fac8a6670e2a6af135d4cc384ddd2a7c", new Class[0], Void.TYPE);
            return;
        }
        // CREATED then RESUMED activates the enableLevels observer, so the adapter has data by the
        // time the window appears.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // The x offset aligns the popup near the anchor's right edge: if the anchor is 400 px wide
        // and dp_120 resolves to 180 px, the popup starts 220 px right of the anchor's left edge,
        // with no vertical gap.
        showAsDropDown(mAnchorView, mAnchorView.getWidth() - MemberAppUtil.getDimensionPixelOffset(R.dimen.dp_120), 0);
    }

    /**
     * Looks up views inside the popup's content view only; the return type is inferred from the
     * caller, so a wrong target type fails at the caller's cast.
     */
    public <VT extends View> VT findViewById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "b9974e43de40764cbde9100a1a93074d", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (VT) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "b9974e43de40764cbde9100a1a93074d", new Class[]{Integer.TYPE}, View.class);
        }
        return getContentView().findViewById(id);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3a494ae52baaba938f9c9a522669368", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3a494ae52baaba938f9c9a522669368", new Class[0], Void.TYPE);
            return;
        }
        // Posts a command so whichever LevelWindowChangedHandler the view model's uiActions
        // delivers to receives onHide.
        mViewModel.uiActions.execute(new VMCommandLiveData.LiveCommand<MemberEditViewModel.LevelWindowChangedHandler>() {
            @Override
            public void exec(MemberEditViewModel.LevelWindowChangedHandler host) {
                if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "751670c428b53a3adf25fd7c176ccdb2", 4611686018427387904L, new Class[]{MemberEditViewModel.LevelWindowChangedHandler.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "751670c428b53a3adf25fd7c176ccdb2", new Class[]{MemberEditViewModel.LevelWindowChangedHandler.class}, Void.TYPE);
                    return;
                }
                host.onHide();
            }
        });
        // Pausing then destroying the registry detaches the enableLevels observer, so a dismissed
        // popup stops reacting to level updates.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Binds MemberLevel items from mData into the list, and reads and writes the view model of the
     * enclosing popup.
     */
    public class MemberLevelAdapter extends SingleLayoutAdapter<MemberLevel> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the very list given to setData, so selection flags set here change the objects
         * held by the view model's list.
         */
        public List<MemberLevel> mData;

        private void clearSelected() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af98012fac8a09f28ffe5704d3c179f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af98012fac8a09f28ffe5704d3c179f7", new Class[0], Void.TYPE);
                return;
            }
            // Before any data arrives there is nothing to clear.
            if (mData == null) {
                return;
            }

            for (MemberLevel level : mData) {
                level.selected = false;
            }
        }

        public MemberLevelAdapter(int layoutId) {
            super(layoutId);
            if (PatchProxy.isSupport(new Object[]{MemberLevelListPw.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "b540e48ebb3b343e66d14078172e5362", 6917529027641081856L, new Class[]{MemberLevelListPw.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberLevelListPw.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "b540e48ebb3b343e66d14078172e5362", new Class[]{MemberLevelListPw.class, Integer.TYPE}, Void.TYPE);
            }
        }

        public void setData(List<MemberLevel> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d724dd4e2802acced012255365a77f99", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d724dd4e2802acced012255365a77f99", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Replaces the whole list and redraws every row; a null list shows zero rows through
            // getItemCount.
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public MemberLevel getObjForPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b09b3541f34d956c7593a288fec18067", 4611686018427387904L, new Class[]{Integer.TYPE}, MemberLevel.class)) {
                return (MemberLevel) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b09b3541f34d956c7593a288fec18067", new Class[]{Integer.TYPE}, MemberLevel.class);
            }
            // Relies on positions staying below getItemCount, which is zero while mData is null.
            return mData.get(position);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75d666fc7eefcca97045de94ce134adf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75d666fc7eefcca97045de94ce134adf", new Class[0], Integer.TYPE)).intValue();
            }
            // Null data counts as an empty list rather than failing.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onItemClick(MemberLevel memberLevel) {
            if (PatchProxy.isSupport(new Object[]{memberLevel}, this, changeQuickRedirect, false, "4280211ca7e207ee6dad53a757aa5a36", 4611686018427387904L, new Class[]{MemberLevel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{memberLevel}, this, changeQuickRedirect, false, "4280211ca7e207ee6dad53a757aa5a36", new Class[]{MemberLevel.class}, Void.TYPE);
                return;
            }
            // Clearing first keeps at most one level marked selected, given that the list is the
            // only place these flags are set here.
            clearSelected();
            memberLevel.selected = true;
            // The flag is set before publishing, so curLevel observers see the chosen level
            // already marked.
            mViewModel.curLevel.setValue(memberLevel);
            // Dismissing last triggers onDismiss, which sends onHide and ends the popup's
            // lifecycle.
            MemberLevelListPw.this.dismiss();
        }
    }
}
