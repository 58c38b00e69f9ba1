/*
 * Shows a drop-down popup listing the view model's available give rules plus a trailing "no rule"
 * entry, and writes the rule the user taps back to the view model's current give rule. The popup
 * is its own lifecycle owner. The constructor registers two observers on the view model, show()
 * moves the lifecycle to resumed so those observers start receiving values and filling the
 * adapter, and onDismiss() moves it to destroyed. The inner adapter holds a copy of the list and
 * the current selection. A tap sets the view model value, which reaches the adapter again through
 * the curGiveRule observer, and then closes the popup. Most methods first ask PatchProxy whether
 * to dispatch the call elsewhere and, if it says yes, return that result without running their own
 * body.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LifecycleOwner so LiveData observers can be tied to the popup's visibility rather
 * than to a screen, and OnDismissListener so every way of closing the popup ends that lifecycle.
 */
public class MemberGiveListPw extends BasePopWindow implements LifecycleOwner, PopupWindow.OnDismissListener {
    /**
     * Static hook passed to every PatchProxy check made on this class's own methods; each
     * anonymous and inner class declares its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view passed to the constructor, used only as the anchor in show(); the popup's displayed
     * content is the inflated member_pw_list layout, not this view.
     */
    private View mAnchorView;
    private LifecycleRegistry mLifecycleRegistry;
    private MemberGiveRuleAdapter mRulesAdapter;
    private MemberRechargeViewModel mViewModel;

    public MemberGiveListPw(View contentView, MemberRechargeViewModel viewModel) {
        // Wrap-content size in both directions, and the last argument makes the popup focusable so
        // it can receive the back key handled in init().
        super(View.inflate(contentView.getContext(), R.layout.member_pw_list, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (PatchProxy.isSupport(new Object[]{contentView, viewModel}, this, changeQuickRedirect, false, "87dd5e4b66759704b4002e7920d6d662", 6917529027641081856L, new Class[]{View.class, MemberRechargeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, viewModel}, this, changeQuickRedirect, false, "87dd5e4b66759704b4002e7920d6d662", new Class[]{View.class, MemberRechargeViewModel.class}, Void.TYPE);
            return;
        }
        // Must be created before initView(), because observe(this, ...) there reads the registry
        // through getLifecycle().
        this.mLifecycleRegistry = new LifecycleRegistry(this);
        // Style 0 turns off the popup's show and hide animation.
        setAnimationStyle(0);
        // Runs before mViewModel is assigned, which is fine because init() only touches the
        // content view and the anchor.
        init(contentView);
        this.mViewModel = viewModel;
        // setElevation exists only from API 21, so older devices get a popup with no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10.0f);
        }
        // Has to follow the mViewModel assignment, since initView() registers observers on the
        // view model's fields.
        initView();
        setOnDismissListener(this);
    }

    private void init(final View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "09ddacb939da6be7852e809c7dfb350a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "09ddacb939da6be7852e809c7dfb350a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Consumes the back key for any key action and dismisses; every other key returns false so
        // it is handled elsewhere.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "e04d1a785b943ff8160fa7d758c89108", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "e04d1a785b943ff8160fa7d758c89108", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                } else if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "71931e29b5c6073e126d62646453bc65", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "71931e29b5c6073e126d62646453bc65", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    // Back key closes the popup
                    MemberGiveListPw.this.dismiss();
                    return true;
                }
            }
        });
        // Gives the popup a transparent background so only the inflated layout draws.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mAnchorView = contentView;
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf12d263f4092254f0158c39e3851ff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf12d263f4092254f0158c39e3851ff5", new Class[0], Void.TYPE);
            return;
        }
        this.mRulesAdapter = new MemberGiveRuleAdapter(R.layout.member_give_item);
        RecyclerView mContainer = (RecyclerView) findViewById(R.id.member_level_list);
        // Spaces list items with a divider whose padding is the dp_9 dimension converted to
        // pixels.
        mContainer.addItemDecoration(new PaddingDividerItemDecoration(mContainer.getContext(), mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.dp_9)));
        mContainer.setAdapter(this.mRulesAdapter);
        // Registered while the lifecycle is still only initialized; LiveData holds back values
        // until show() makes the owner active, then delivers the latest list.
        this.mViewModel.availableGiveRules.observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Object data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "fd3d8ce7b74d038c67a7d41284356b7d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "fd3d8ce7b74d038c67a7d41284356b7d", new Class[]{Object.class}, Void.TYPE);
                } else if (!PatchProxy.isSupport(new Object[]{data}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "f2ae88307cffe0738215dd2e964bbb08", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    // A null value reaches setData(), which ignores it and keeps the previous
                    // list.
                    MemberGiveListPw.this.mRulesAdapter.setData((List) data);
                } else {
                    PatchProxy.accessDispatch(new Object[]{data}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "f2ae88307cffe0738215dd2e964bbb08", new Class[]{List.class}, Void.TYPE);
                }
            }
        });
        // Keeps the adapter's highlight in step with the view model, including changes made by
        // onItemClick().
        this.mViewModel.curGiveRule.observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Object rule) {
                if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, false, "86421a03b3afdfc9a0d09c17eea790b9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, false, "86421a03b3afdfc9a0d09c17eea790b9", new Class[]{Object.class}, Void.TYPE);
                } else if (!PatchProxy.isSupport(new Object[]{rule}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "956561ff6204207dacf7b5691fadea93", 4611686018427387904L, new Class[]{MemberRechargeRule.class}, Void.TYPE)) {
                    MemberGiveListPw.this.mRulesAdapter.setCurRule((MemberRechargeRule) rule);
                } else {
                    PatchProxy.accessDispatch(new Object[]{rule}, MemberGiveListPw.this, MemberGiveListPw.changeQuickRedirect, false, "956561ff6204207dacf7b5691fadea93", new Class[]{MemberRechargeRule.class}, Void.TYPE);
                }
            }
        });
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "735574d82babbde9011cdc7087336e80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "735574d82babbde9011cdc7087336e80", new Class[0], Void.TYPE);
            return;
        }
        // Moving the lifecycle from created to resumed passes through started, which is the point
        // at which both observers become active and receive current values.
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // The x offset is the gap between laid-out and measured width; for example, a width of 300
        // and a measured width of 280 shift the popup 20 px right, and equal widths give 0.
        showAsDropDown(this.mAnchorView, this.mAnchorView.getWidth() - this.mAnchorView.getMeasuredWidth(), 0);
    }

    /**
     * Searches the popup's inflated content, not the anchor view, and the result is cast to
     * whatever view type the caller expects.
     */
    public <VT extends View> VT findViewById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "3f52ce98952c7d6f757f14375da01088", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (VT) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "3f52ce98952c7d6f757f14375da01088", new Class[]{Integer.TYPE}, View.class);
        }
        return getContentView().findViewById(id);
    }

    public Lifecycle getLifecycle() {
        return this.mLifecycleRegistry;
    }

    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e3ccf11f77115412be54afa7cea590", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e3ccf11f77115412be54afa7cea590", new Class[0], Void.TYPE);
            return;
        }
        // Reaching destroyed makes LiveData remove both observers registered in initView().
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Adapter for the rule list that keeps its own copy of the rules and the current selection,
     * and reports taps back to the enclosing popup.
     */
    public class MemberGiveRuleAdapter extends SingleLayoutAdapter<MemberRechargeRule> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The highlighted rule; null means no row is shown as selected.
         */
        public MemberRechargeRule curRule;
        /**
         * Null until the first non-null setData(); afterwards its last element is always mNoRule.
         */
        public List<MemberRechargeRule> mData;
        /**
         * One instance per adapter, so every list built by setData() ends with this same object.
         */
        public MemberRechargeRule mNoRule;

        public MemberGiveRuleAdapter(int layoutResId) {
            super(layoutResId);
            if (PatchProxy.isSupport(new Object[]{MemberGiveListPw.this, new Integer(layoutResId)}, this, changeQuickRedirect, false, "387ea40ee6231f92c1ab913a53133ea5", 6917529027641081856L, new Class[]{MemberGiveListPw.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberGiveListPw.this, new Integer(layoutResId)}, this, changeQuickRedirect, false, "387ea40ee6231f92c1ab913a53133ea5", new Class[]{MemberGiveListPw.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Anonymous subclass whose only change is that its description reads from the
            // member_recharge_rule_no string resource.
            this.mNoRule = new MemberRechargeRule() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String getDescName() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4d8396c9841e12da672e0041f5ab2c0", 4611686018427387904L, new Class[0], String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4d8396c9841e12da672e0041f5ab2c0", new Class[0], String.class);
                    }
                    return MemberAppUtil.getString(R.string.member_recharge_rule_no);
                }
            };
        }

        public void setData(List<MemberRechargeRule> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a035a63e98edd8e059618b7f343c5190", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a035a63e98edd8e059618b7f343c5190", new Class[]{List.class}, Void.TYPE);
            } else if (data != null) {
                // Copies the list so that appending mNoRule never changes the list the view model
                // holds; for example, 3 rules become 4 rows, with "no rule" as row 3.
                this.mData = new ArrayList(data);
                // Last entry lets the user pick "no rule"
                this.mData.add(this.mNoRule);
                notifyDataSetChanged();
            }
        }

        public MemberRechargeRule getObjForPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "cc5f8d35c3c5a1b769cee652fba5e968", 4611686018427387904L, new Class[]{Integer.TYPE}, MemberRechargeRule.class)) {
                return (MemberRechargeRule) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "cc5f8d35c3c5a1b769cee652fba5e968", new Class[]{Integer.TYPE}, MemberRechargeRule.class);
            }
            // Valid positions are 0 to getItemCount() - 1, and mData is non-null whenever that
            // count is above 0.
            return this.mData.get(position);
        }

        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c77598f2f5d0c66cc98f96b01a733f05", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c77598f2f5d0c66cc98f96b01a733f05", new Class[0], Integer.TYPE)).intValue();
            } else if (this.mData != null) {
                return this.mData.size();
            } else {
                return 0;
            }
        }

        public void onItemClick(MemberRechargeRule rule) {
            if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, false, "8808c70ff41267979494778a31f84c4d", 4611686018427387904L, new Class[]{MemberRechargeRule.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, false, "8808c70ff41267979494778a31f84c4d", new Class[]{MemberRechargeRule.class}, Void.TYPE);
                return;
            }
            // Sets the highlight directly as well, so the adapter is marked even before the view
            // model value comes back through the observer.
            this.curRule = rule;
            // Publishes the choice, including mNoRule, as the view model's current give rule for
            // the rest of the screen.
            MemberGiveListPw.this.mViewModel.curGiveRule.setValue(rule);
            MemberGiveListPw.this.dismiss();
        }

        public void setCurRule(MemberRechargeRule rule) {
            if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, false, "5873cc5193cd023b4c2c90689c788c7c", 4611686018427387904L, new Class[]{MemberRechargeRule.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, false, "5873cc5193cd023b4c2c90689c788c7c", new Class[]{MemberRechargeRule.class}, Void.TYPE);
                return;
            }
            this.curRule = rule;
            // Redraws every row, because both the old and the new highlighted row may have
            // changed.
            notifyDataSetChanged();
        }

        public boolean isItemSelected(MemberRechargeRule object) {
            // Matches rules by id rather than by reference, so a rule object from a fresh list
            // still shows as selected; the argument must be non-null.
            return this.curRule != null && this.curRule.id == object.id;
        }
    }
}
