/*
 * Shows a fixed-width drop-down list of odd-type names next to an anchor view and reports the
 * chosen position to an OddTypeSelectionListener. The caller passes an itemIndex to showOddTypes,
 * and that index is echoed back in both callbacks, so one popup can serve several rows of the
 * caller. showOddTypes also replaces the anchor each time. A click reports the item index and the
 * clicked position, then dismisses, and the dismissal in turn triggers onOddTypeDismissed.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ChooseOddTypePw extends AbstractPopWindow {
    private RecyclerView recyclerView;
    private OddTypeAdapter oddTypeAdapter;
    private OddTypeSelectionListener listener;
    /**
     * Adapter position to highlight, where -1 means none; showOddTypes sets it, and dismissal does
     * not reset it.
     */
    private int selectedPosition;
    /**
     * Caller's index for the row this popup was opened from, or -1 before the first showOddTypes.
     */
    private int itemIndex;

    public static int getSelectedPosition(ChooseOddTypePw pw) {
        return pw.selectedPosition;
    }

    public ChooseOddTypePw(Activity activity, View anchorView, OddTypeSelectionListener listener) {
        super(activity, R.layout.business_cashier_setting_pw_choose_odd_type, anchorView
               , (int) AppUtils.getResources2().getDimension(R.dimen.dp_80), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectedPosition = -1;
        itemIndex = -1;
        this.listener = listener;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_choose_odd_type);
    }

    @Override
    public void bindListeners() {
        oddTypeAdapter = new OddTypeAdapter();
        oddTypeAdapter.setOnItemClickListener(new OddTypeItemClickListener(this));

        recyclerView.setAdapter(oddTypeAdapter);


        setOnDismissListener(new ChooseOddTypePwDismissListener(this));
    }

    @Override
    public void loadData() {

    }

    public final void onOddTypeItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (listener != null) {
            // Passes the clicked adapter position as the odd-type index, not the string itself;
            // the caller maps it back into its own list.
            listener.onOddTypeSelected(itemIndex, position);
        }

        dismiss();
    }

    /**
     * Unlike a click, this runs on any dismissal, reporting only the item index.
     */
    public final void onDismissed() {
        if (listener != null) {
            listener.onOddTypeDismissed(itemIndex);
        }
    }

    public void showOddTypes(List<String> oddTypeList, int selectedPosition, View anchorView, int itemIndex) {
        this.selectedPosition = selectedPosition;
        oddTypeAdapter.setNewData(oddTypeList);
        // The anchor is replaced before showing, so the drop-down appears under whichever view the
        // latest call passed.
        this.anchorView = anchorView;
        this.itemIndex = itemIndex;

        // The one-dp upward offset overlaps the anchor, and the TOP | END gravity aligns the
        // popup's end edge with the anchor's end.
        showAsDropDown(this.anchorView, 0, -activity.getResources().getDimensionPixelOffset(R.dimen.dp_1),
                Gravity.TOP | Gravity.END);
    }

    public interface OddTypeSelectionListener {
        void onOddTypeSelected(int index, int oddTypeIndex);

        void onOddTypeDismissed(int index);
    }

    private final class OddTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OddTypeAdapter() {
            super(R.layout.business_odd_type_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            bindOddType(helper, item);
        }

        public void bindOddType(BaseViewHolder holder, String item) {

            // fill data to views and set style about UI
            holder.setText(R.id.tv_odd_type_name, item);

            // Compares the stored position with this holder's adapter position, so the highlight
            // follows list order rather than content; a -1 position matches no row.
            if (getSelectedPosition(ChooseOddTypePw.this) == holder.getAdapterPosition()) {
                holder.setTextColor(R.id.tv_odd_type_name, mContext.getResources().getColor(R.color.widgetBrandColor));
            } else {
                holder.setTextColor(R.id.tv_odd_type_name, mContext.getResources().getColor(R.color.widgetTitleColor));
            }

            // the last item shows no separator
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                holder.setVisible(R.id.view_separator, false);
            } else {
                holder.setVisible(R.id.view_separator, true);
            }

        }
    }
}
