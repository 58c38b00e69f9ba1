/*
 * Dropdown for choosing how to round off an amount, with five options indexed 0 to 4 as listed in
 * the class comment. initViews finds the option views and highlights option 0. showForAmount shows
 * the window by the anchor, hides options that would remove nothing from the amount, and
 * highlights the caller's index. A click reports the option's index to the ReduceListener, moves
 * the highlight and dismisses. selectedView is the state that select, updateVisibility and onClick
 * share.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 抹零方式选择框
 * 选项角标：0 不抹零，1 分，2 角，3 元，4 自定义
 */
public class ReducePw extends AbstractPopWindow {
    public static ChangeQuickRedirect patchRedirect43;
    /**
     * 分
     */
    private TextView fenText;
    private View fenDivider;
    /**
     * 角
     */
    private TextView jiaoText;
    private View jiaoDivider;
    /**
     * 元
     */
    private TextView yuanText;
    private View yuanDivider;
    /**
     * 自定义
     */
    private TextView customText;
    /**
     * 不抹零
     */
    private TextView noneText;

    /**
     * 已选中的项
     */
    private View selectedView;
    /**
     * Assigned only after the base constructor has run the hooks, so it is still null during
     * initViews and bindListeners. onClick reads it only when a click arrives.
     */
    private ReduceListener listener;

    public ReducePw(Activity activity, View anchorView, ReduceListener listener) {
        // Width is dp_80 converted to pixels; height wraps the content.
        super(activity, R.layout.business_pay_pw_reduce, anchorView, (int) activity.getResources().getDimension(R.dimen.dp_80), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (PatchProxy.isSupport(new Object[]{activity, anchorView, listener}, this, patchRedirect43, false, "928075eaa7085d80a8f0f5062234e738", 6917529027641081856L, new Class[]{Activity.class, View.class, ReduceListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, anchorView, listener}, this, patchRedirect43, false, "928075eaa7085d80a8f0f5062234e738", new Class[]{Activity.class, View.class, ReduceListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect43, false, "a02de3e6d0aec100daa316099b8d3a18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect43, false, "a02de3e6d0aec100daa316099b8d3a18", new Class[0], Void.TYPE);
            return;
        }
        fenText = findView(R.id.business_reduce_fen);
        fenDivider = findView(R.id.business_reduce_fen_divider);
        jiaoText = findView(R.id.business_reduce_jiao);
        jiaoDivider = findView(R.id.business_reduce_jiao_divider);
        yuanText = findView(R.id.business_reduce_yuan);
        yuanDivider = findView(R.id.business_reduce_yuan_divider);
        customText = findView(R.id.business_reduce_custom);
        noneText = findView(R.id.business_reduce_none);
        //默认不抹零
        select(0);
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect43, false, "807cad17b888758865d958a8e7350661", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect43, false, "807cad17b888758865d958a8e7350661", new Class[0], Void.TYPE);
            return;
        }
        // All five options share this window's onClick, which tells them apart by view id.
        fenText.setOnClickListener(this);
        jiaoText.setOnClickListener(this);
        yuanText.setOnClickListener(this);
        customText.setOnClickListener(this);
        noneText.setOnClickListener(this);
    }

    /**
     * 显示
     *
     * @param amount    价格
     * @param selectPos 选中角标
     */
    public void showForAmount(long amount, int selectPos) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount), new Integer(selectPos)}, this, patchRedirect43, false, "a7a7170394e833d9efaa96bff445aefc", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount), new Integer(selectPos)}, this, patchRedirect43, false, "a7a7170394e833d9efaa96bff445aefc", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The window is shown before visibility is updated, offset by minus dp_61 horizontally and
        // dp_3 vertically from the anchor.
        showAsDropDown(anchorView,(int) -activity.getResources().getDimension(R.dimen.dp_61), (int) activity.getResources().getDimension(R.dimen.dp_3));
        updateVisibility(amount);
        // Runs after updateVisibility, so selectPos replaces any reset to 0 made there, even when
        // it names an option just hidden.
        select(selectPos);
    }

    /**
     * 根据订单金额修改抹零方式选择项显示：如果无法再抹零，隐藏该选项
     *
     * @param amount 订单金额
     */
    private void updateVisibility(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, patchRedirect43, false, "597b327d601de7c41dead001504543fe", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, patchRedirect43, false, "597b327d601de7c41dead001504543fe", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        //分位为0时隐藏抹分选项
        if (amount % 10 == 0L) {
            // Example: amount 1230 gives 1230 % 10 = 0, so this option hides, while 1230 % 100 =
            // 30 and 1230 % 1000 = 230 keep the other two visible. With 1200 the first two hide
            // and only the third remains.
            fenText.setVisibility(View.GONE);
            fenDivider.setVisibility(View.GONE);
            // A hidden option cannot stay highlighted, so the highlight falls back to option 0.
            if (selectedView == fenText) {
                select(0);
            }
        } else {
            fenText.setVisibility(View.VISIBLE);
            fenDivider.setVisibility(View.VISIBLE);
        }
        //角、分位均为0时隐藏抹角选项
        if (amount % 100 == 0L) {
            jiaoText.setVisibility(View.GONE);
            jiaoDivider.setVisibility(View.GONE);
            if (selectedView == jiaoText) {
                select(0);
            }
        } else {
            jiaoText.setVisibility(View.VISIBLE);
            jiaoDivider.setVisibility(View.VISIBLE);
        }
        //元、角、分位均为0时隐藏抹元选项
        if (amount % 1000 == 0L) {
            // An amount of 0 hides all three options, since 0 modulo anything is 0. For negative
            // amounts Java's remainder keeps the sign but is still zero exactly when the amount is
            // divisible.
            yuanText.setVisibility(View.GONE);
            yuanDivider.setVisibility(View.GONE);
            if (selectedView == yuanText) {
                select(0);
            }
        } else {
            yuanText.setVisibility(View.VISIBLE);
            yuanDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选取item
     *
     * @param selected 选中的view角标
     */
    private void select(int selected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selected)}, this, patchRedirect43, false, "bb7d29cc0153a41136d180cf55a8baa3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selected)}, this, patchRedirect43, false, "bb7d29cc0153a41136d180cf55a8baa3", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        //取消之前选中
        if (selectedView != null) {
            // The old highlight is cleared first, so at most one option is selected at a time.
            selectedView.setSelected(false);
            selectedView = null;
        }
        // Maps indexes to views as in the class comment. An index outside 0 to 4 leaves
        // selectedView null and nothing highlighted.
        switch (selected) {
            case 0:
                selectedView = noneText;
                break;
            case 3:
                selectedView = yuanText;
                break;
            case 1:
                selectedView = fenText;
                break;
            case 2:
                selectedView = jiaoText;
                break;
            case 4:
                selectedView = customText;
                break;
            default:
                break;
        }
        if (selectedView != null) {
            selectedView.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect43, false, "fbc04745a75e335438cae80808b5e444", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect43, false, "fbc04745a75e335438cae80808b5e444", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a listener a click only dismisses and leaves the highlight unchanged.
        if (listener == null) {
            dismiss();
            return;
        }
        // Each id maps to the same index that select uses for that view, so the reported index and
        // the highlight agree.
        if (v.getId() == R.id.business_reduce_fen) {
            listener.onSelect(1);
        } else if (v.getId() == R.id.business_reduce_jiao) {
            listener.onSelect(2);
        } else if (v.getId() == R.id.business_reduce_yuan) {
            listener.onSelect(3);
        } else if (v.getId() == R.id.business_reduce_custom) {
            listener.onSelect(4);
        } else if (v.getId() == R.id.business_reduce_none) {
            listener.onSelect(0);
        }
        // Moves the highlight directly rather than through select. Clicking the option that is
        // already highlighted skips the swap.
        if (selectedView != v) {
            v.setSelected(true);
            selectedView.setSelected(false);
            selectedView = v;
        }
        // Dismisses after every click, including a click on the option already selected.
        dismiss();
    }

    @Override
    public void loadData() {

    }

    /**
     * 角标点击监听器
     */
    public interface ReduceListener {
        /**
         * Receives the clicked option's index, 0 to 4, before the window dismisses.
         */
        void onSelect(int selected);
    }
}
