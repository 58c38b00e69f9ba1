/*
 * Shows a drop-down list of text actions next to an anchor view and reports which one was tapped.
 * The caller passes the labels and anchor to showItems, and taps arrive through ActionListener as
 * the list index. initViews finds the RecyclerView, and bindListeners then creates the adapter and
 * registers the click and dismiss handlers. Both must have run before showItems, because showItems
 * writes into the adapter. Dismissing the popup, whether directly or after a pick, goes to
 * onCancel, which reports onCancelled.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ChooseGoodsBatchActionPw extends AbstractPopWindow {
    /**
     * Each method first asks PatchProxy.isSupport whether this hook has a replacement for it; if
     * so, accessDispatch runs that replacement and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView typeRecycler;
    private ActionTypeAdapter typeAdapter;
    private ActionListener actionListener;

    /**
     * Callbacks to the owner; the popup holds at most one listener and checks for null before each
     * call.
     */
    public interface ActionListener {

        /**
         * Receives the row index, which is the index into the list last given to showItems.
         */
        void onActionSelected(int position);

        void onCancelled();
    }

    /**
     * Builds the popup from the pw_choose_odd_type layout, passing the dp_48 dimension and
     * WRAP_CONTENT as its two size arguments, and keeps the listener that later clicks and
     * dismissals report to.
     */
    public ChooseGoodsBatchActionPw(Activity activity, View anchorView, ActionListener listener) {
        super(activity, R.layout.business_cashier_setting_pw_choose_odd_type, anchorView,
                (int) AppUtils.getResources2().getDimension(R.dimen.dp_48), WindowManager.LayoutParams.WRAP_CONTENT);
        if (PatchProxy.isSupport(new Object[]{activity, anchorView, listener}, this, changeQuickRedirect, false, "2a163c05e68c2289002b919857d46bab", 6917529027641081856L, new Class[]{Activity.class, View.class, ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, anchorView, listener}, this, changeQuickRedirect, false, "2a163c05e68c2289002b919857d46bab", new Class[]{Activity.class, View.class, ActionListener.class}, Void.TYPE);
            return;
        }
        actionListener = listener;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0af3e362fb91eceeac9feaed97a72465", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0af3e362fb91eceeac9feaed97a72465", new Class[0], Void.TYPE);
            return;
        }
        // Must run before bindListeners, which attaches the adapter to this view.
        typeRecycler = (RecyclerView) findView(R.id.rv_choose_odd_type);
    }

    /**
     * No data is loaded here because the rows are supplied on every showItems call.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a152570fd111f497b9a374225a3a887e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a152570fd111f497b9a374225a3a887e", new Class[0], Void.TYPE);
            return;
        }
        // Creates the adapter with no rows; it stays empty until showItems fills it.
        typeAdapter = new ActionTypeAdapter();
        typeAdapter.setOnItemClickListener(this::onItemClick);
        typeRecycler.setAdapter(typeAdapter);
        // Registers onCancel to run on each dismissal, including the dismiss that onItemClick
        // makes after a pick.
        setOnDismissListener(this::onCancel);
    }

    /**
     * Reports the tapped index first and then closes the popup, so the owner sees onActionSelected
     * before the dismissal leads to onCancel.
     */
    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "0396276567ed941601ce2e1bc13d72af", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "0396276567ed941601ce2e1bc13d72af", new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE);
            return;
        }
        if (null != actionListener)
            actionListener.onActionSelected(position);
        dismiss();
    }

    void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad9819b865cde282290292bd88b44f29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad9819b865cde282290292bd88b44f29", new Class[0], Void.TYPE);
            return;
        }
        if (null != actionListener)
            actionListener.onCancelled();
    }

    /**
     * Swaps in the new labels, points the popup at the given anchor and shows it. Requires
     * bindListeners to have run first, because typeAdapter is created there.
     */
    public void showItems(List<String> items, View anchorView) {
        if (PatchProxy.isSupport(new Object[]{items, anchorView}, this, changeQuickRedirect, false, "b91a43029bf19a367357f1e4e46df55a", 4611686018427387904L, new Class[]{List.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, anchorView}, this, changeQuickRedirect, false, "b91a43029bf19a367357f1e4e46df55a", new Class[]{List.class, View.class}, Void.TYPE);
            return;
        }
        typeAdapter.setNewData(items);
        // Stores this anchor in the inherited field, replacing the one given to the constructor.
        this.anchorView = anchorView;
        // The x offset is +dp_3 and the y offset is -dp_3, so the popup shifts right and up by the
        // same amount, aligned by TOP|LEFT gravity. For example, if dp_3 resolves to 6 px, the
        // popup moves 6 px right and 6 px up.
        showAsDropDown(anchorView, activity.getResources().getDimensionPixelOffset(R.dimen.dp_3), -activity.getResources().getDimensionPixelOffset(R.dimen.dp_3), Gravity.TOP | Gravity.LEFT);
    }

    private final class ActionTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActionTypeAdapter() {
            // Starts with null data; the rows come only from setNewData in showItems.
            super(R.layout.business_goods_batch_action_type_item, null);
            if (PatchProxy.isSupport(new Object[]{ChooseGoodsBatchActionPw.this}, this, changeQuickRedirect, false, "331a03000d643a576818204cfcc9a019", 6917529027641081856L, new Class[]{ChooseGoodsBatchActionPw.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ChooseGoodsBatchActionPw.this}, this, changeQuickRedirect, false, "331a03000d643a576818204cfcc9a019", new Class[]{ChooseGoodsBatchActionPw.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, "22d60819342f7eb7b4ad274c8c0ef0f9", 4611686018427387904L, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{helper, item}, this, changeQuickRedirect, false, "22d60819342f7eb7b4ad274c8c0ef0f9", new Class[]{BaseViewHolder.class, String.class}, Void.TYPE);
                return;
            }
            helper.setText(R.id.tv_type_name, item);
            // Every row uses the same title color, because no row is shown as selected.
            helper.setTextColor(R.id.tv_type_name, mContext.getResources().getColor(R.color.widgetTitleColor));
            // Hides the divider under the last row only. With three labels, rows 0 and 1 show it
            // and row 2 hides it.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setVisible(R.id.view_separator, false);
            } else {
                helper.setVisible(R.id.view_separator, true);
            }
        }

    }
}
