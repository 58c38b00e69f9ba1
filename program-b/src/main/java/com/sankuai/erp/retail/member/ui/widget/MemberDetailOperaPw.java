/*
 * Pops up a menu of member actions (freeze or unfreeze, unregister, change score, change password)
 * above an anchor view and forwards each tap to MemberDetailViewModel before closing. The
 * constructor creates the lifecycle registry, sets background and key handling, then builds the
 * menu from the view model's frozen flag and the security config. show drives its own Lifecycle to
 * RESUMED and places the popup; every dismissal drives it to DESTROYED through onDismiss. The view
 * model must be set before initView runs, and both the password row and the vertical offset depend
 * on isPasswordShow.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.MemberSecurityService;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.BasePopWindow;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;

public class MemberDetailOperaPw extends BasePopWindow implements LifecycleOwner, View.OnClickListener, PopupWindow.OnDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exposed through getLifecycle so observers can follow the popup's shown period; it is created
     * first in the constructor, ahead of every other step.
     */
    private LifecycleRegistry mLifecycleRegistry;

    private MemberDetailViewModel mViewModel;

    private View mAnchorView;

    public MemberDetailOperaPw(View anchor, MemberDetailViewModel viewModel) {
        // Width is the pixel size of R.dimen.dp_53 instead of wrap content, height wraps the
        // content, and the last argument passed to BasePopWindow is true.
        super(View.inflate(anchor.getContext(), R.layout.member_detail_more, null), anchor.getContext().getResources().getDimensionPixelSize(R.dimen.dp_53), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (PatchProxy.isSupport(new Object[]{anchor, viewModel}, this, changeQuickRedirect, false, "e7a869cbc26e67139ddcf93bdd9a2243", 6917529027641081856L, new Class[]{View.class, MemberDetailViewModel.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{anchor, viewModel}, this, changeQuickRedirect, false, "e7a869cbc26e67139ddcf93bdd9a2243", new Class[]{View.class, MemberDetailViewModel.class}, Void.TYPE);
            return;
        }
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(anchor);
        // Assigned after init but before initView, which reads mViewModel.memberFrozen; placing it
        // below initView would make that read throw NullPointerException.
        mViewModel = viewModel;
        // Elevation requires API 21; on SDK 21 itself this pairs with the drawable background from
        // init, because that check uses a strict greater-than.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setElevation(10);
        }
        initView();
        // Registering itself makes onDismiss run on every dismiss, including the ones from onClick
        // and handleKey.
        setOnDismissListener(this);
    }

    private void init(View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "332a84a192678559a56064b143b454b7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "332a84a192678559a56064b143b454b7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "794f3ba634e26fbd84ed29342ec2f782", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "794f3ba634e26fbd84ed29342ec2f782", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                return handleKey(v, keyCode, event);
            }
        });
        // Above API 21 a plain white background is used; on 21 and below the member_bg_pop
        // drawable is set on both the popup and its content view. Example: SDK 22 takes the white
        // branch, SDK 21 the drawable branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        } else {
            setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.drawable.member_bg_pop));
            getContentView().setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.drawable.member_bg_pop));
        }
        mAnchorView = anchor;
    }

    protected boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "c547f5feaa34fd08205d47a26176d5b5", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "c547f5feaa34fd08205d47a26176d5b5", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back dismisses and consumes the key, which also triggers onDismiss; other keys are left
        // to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04c6a4a4ab770c99f7a35b23fd00112e", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04c6a4a4ab770c99f7a35b23fd00112e", new Class[0], Void.TYPE);
            return;
        }
        TextView freezeTv = this.findViewById(R.id.freeze);
        // A null frozen value counts as not frozen, so the label offers freezing; the text is set
        // once here and is not refreshed if memberFrozen changes while the popup exists.
        if (null == mViewModel.memberFrozen.getValue() || !mViewModel.memberFrozen.getValue()) {
            freezeTv.setText("冻结");
        } else {
            freezeTv.setText("解冻");
        }
        freezeTv.setOnClickListener(this);
        this.findViewById(R.id.unregister).setOnClickListener(this);
        this.findViewById(R.id.modifyscore).setOnClickListener(this);
        TextView modifyPasswordTv = this.findViewById(R.id.tv_modify_password);
        modifyPasswordTv.setOnClickListener(this);
        // The password entry and the view_modify_password view are shown or hidden together, both
        // decided by isPasswordShow.
        modifyPasswordTv.setVisibility(isPasswordShow() ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.view_modify_password).setVisibility(isPasswordShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when MemberSecurityService's configType holds 2; it is read afresh on each call,
     * so initView and getYOffset each evaluate it again.
     */
    private boolean isPasswordShow() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cad2a73c08ff0633d4b8061a9db181d6", 4611686018427387904L, new Class[0], Boolean.TYPE) ?
                (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cad2a73c08ff0633d4b8061a9db181d6", new Class[0], Boolean.TYPE) :
                MemberSecurityService.get().configType.get() == 2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b661dd77d1c35be23c53b61c9bd6fa12", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b661dd77d1c35be23c53b61c9bd6fa12", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // Re-reads memberFrozen rather than the label: only an explicit true calls unfreeze, while
        // null or false calls freeze, the same rule initView used for the text.
        if (R.id.freeze == id) {
            if (null != mViewModel.memberFrozen.getValue() && mViewModel.memberFrozen.getValue()) {
                mViewModel.unfreeze(v);
            } else {
                mViewModel.freeze(v);
            }
        } else if (R.id.unregister == id) {
            mViewModel.unregister(v);
        } else if (R.id.modifyscore == id) {
            mViewModel.modifyScore();
        } else if (R.id.tv_modify_password == id) {
            mViewModel.modifyPassword();
        }
        // Every click closes the menu, even one whose id matches no branch, and dismissing moves
        // the lifecycle to DESTROYED through onDismiss.
        dismiss();
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2ebf5e31e68ca6aba683880c332a7ee", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2ebf5e31e68ca6aba683880c332a7ee", new Class[0], Void.TYPE);
            return;
        }
        // ON_CREATE then ON_RESUME leaves the registry in RESUMED; LifecycleRegistry steps its
        // observers through the start event in between.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        //在pop上方显示 showAsDropDown
        showAsDropDown(mAnchorView, 0, getYOffset());
    }

    private int getYOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ad7b4ab3a0f61458f65160aa7d16af0", 4611686018427387904L, new Class[0], Integer.TYPE)){
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ad7b4ab3a0f61458f65160aa7d16af0", new Class[0], Integer.TYPE);
        }
        // The larger offset is used when the password row is visible. The result is negated so the
        // popup sits above its drop-down position; e.g. if dp_88 resolves to 132 px,
        // showAsDropDown receives -132. Sizes come from the application context's resources, not
        // the anchor's.
        int offsetHeight = isPasswordShow() ? R.dimen.dp_110 : R.dimen.dp_88;
        return -1 * MemberAppUtil.getApplicationContext().getResources().getDimensionPixelSize(offsetHeight);
    }

    /**
     * Searches the popup's content view; the unchecked cast lets initView assign results straight
     * to TextView.
     */
    public <VT extends View> VT findViewById(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "3dc2ef2503959f8bd0d98a89191fa72a", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)){
            return (VT) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "3dc2ef2503959f8bd0d98a89191fa72a", new Class[]{Integer.TYPE}, View.class);
        }
        return (VT) getContentView().findViewById(id);
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returns the registry itself, so its state follows the events handled in show and
        // onDismiss.
        return mLifecycleRegistry;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c86512739f8830216c89f022f208b4c", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c86512739f8830216c89f022f208b4c", new Class[0], Void.TYPE);
            return;
        }
        // ON_PAUSE then ON_DESTROY ends in DESTROYED; the registry steps observers through the
        // stop event in between.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
