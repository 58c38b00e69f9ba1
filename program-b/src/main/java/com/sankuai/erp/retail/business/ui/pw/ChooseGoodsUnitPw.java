/*
 * Shows a drop-down list of goods units under an anchor view, colours the row whose id matches a
 * unit id given by the caller, and reports the user's choice to a UnitSelectionListener. The
 * adapter is created only in bindListeners, so bindListeners must run before showUnits. A row
 * click sends that Unit to the listener and then dismisses the popup. The dismiss listener then
 * resets the selected id to -1 and calls onUnitDismissed, so a pick is followed by onUnitDismissed
 * as well.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ChooseGoodsUnitPw extends AbstractPopWindow {

    private RecyclerView recyclerView;
    private UnitAdapter unitAdapter;
    private UnitSelectionListener listener;
    /**
     * Id of the unit to highlight, where -1 means none; showUnits sets it and each dismissal
     * resets it.
     */
    private long selectedUnitId;

    /**
     * Used by the adapter for every row it binds, to decide the row's colour.
     */
    public static boolean isUnitSelected(ChooseGoodsUnitPw pw, Unit unit) {
        return pw.matchesSelectedUnit(unit);
    }

    public ChooseGoodsUnitPw(Activity activity, View anchorView, UnitSelectionListener listener) {
        super(activity, R.layout.business_goods_pw_choose_unit, anchorView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectedUnitId = -1;
        this.listener = listener;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_choose_unit);
    }

    @Override
    public void bindListeners() {

        unitAdapter = new UnitAdapter();
        // Clicks reach onUnitItemClick through a GoodsUnitItemClickListener, and dismissals reach
        // onDismissed through a GoodsUnitDismissListener.
        unitAdapter.setOnItemClickListener(new GoodsUnitItemClickListener(this));

        recyclerView.setAdapter(unitAdapter);

        setOnDismissListener(new GoodsUnitDismissListener(this));
    }

    @Override
    public void loadData() {

    }

    public final void onUnitItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the Unit from this popup's own adapter at the clicked position, so the listener
        // gets the bound object and not a copy built from the view.
        Unit selectedUnit = unitAdapter.getItem(position);

        if (listener != null) {
            listener.onUnitSelected(selectedUnit);
        }

        dismiss();
    }

    /**
     * Runs on every dismissal, including the one that follows a row click.
     */
    public final void onDismissed() {

        selectedUnitId = -1;

        if (listener != null) {
            listener.onUnitDismissed();
        }
    }

    // show units
    public void showUnits(List<Unit> unitList, long selectedUnitId) {
        // The id is stored before the new data is set, so the rows bound from that data are
        // coloured against the new selection.
        this.selectedUnitId = selectedUnitId;
        unitAdapter.setNewData(unitList);

        // A negative y offset of one dp lifts the popup so it overlaps the anchor's bottom edge by
        // one dp.
        showAsDropDown(anchorView, 0, -activity.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }

    /**
     * For example, with selectedUnitId 5 a unit with id 5 matches; with selectedUnitId -1 nothing
     * matches, not even a unit whose id is -1.
     */
    private boolean matchesSelectedUnit(Unit unit) {
        if (unit == null) {
            return false;
        } else {
            if (selectedUnitId == -1) {
                return false;
            } else {
                return unit.getId() == selectedUnitId;
            }
        }
    }

    public interface UnitSelectionListener {
        void onUnitSelected(Unit unit);

        void onUnitDismissed();
    }

    private final class UnitAdapter extends BaseQuickAdapter<Unit, BaseViewHolder> {

        public UnitAdapter() {
            // Starts with no data; showUnits fills it.
            super(R.layout.business_goods_unit_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Unit item) {
            bindUnit(helper, item);
        }


        public void bindUnit(BaseViewHolder holder, Unit item) {

            // fill data to views and set style about UI
            holder.setText(R.id.tv_goods_unit_name, item.getName());

            // Both branches set a colour because row holders are reused, and a recycled row would
            // otherwise keep the colour it had before.
            if (isUnitSelected(ChooseGoodsUnitPw.this, item)) {
                holder.setTextColor(R.id.tv_goods_unit_name, mContext.getResources().getColor(R.color.widgetBrandColor));
            } else {
                holder.setTextColor(R.id.tv_goods_unit_name, mContext.getResources().getColor(R.color.widgetTitleColor));
            }

        }

    }
}
