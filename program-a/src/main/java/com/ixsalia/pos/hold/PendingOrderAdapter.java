/*
 * Supplies a GridView with pending orders sorted by creation time, binding each order's table
 * number and time into a recycled item view. One selected position is shown by activating the
 * item's llBg view. setGridView must be called before updateSelectedTableNumber or moveSelection,
 * because both change visible child views directly instead of rebinding them. Every refresh
 * through notifyDataSetChanged or setData sorts the list again before redrawing.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.pendingorder.PendingOrderBuilder;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.NumberFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PendingOrderAdapter extends BaseAdapter {
    /**
     * Formats the creation time as hours and minutes on a 24-hour clock, so the date is not shown.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
    private LayoutInflater mInflater;
    protected Context mContext = null;
    /**
     * The caller's list is kept and sorted in place, not copied, so the caller sees the new order.
     */
    List<PendingOrderBuilder> orders;
    private int itemLayoutRes;
    GridView gridView = null;

    /**
     * Index into the sorted orders list; it starts at 0 and is not moved when a later sort
     * reorders the items.
     */
    private int selectedPosition;

    public PendingOrderAdapter(Context context, @NonNull ArrayList<PendingOrderBuilder> list, int itemLayoutRes) {
        mContext = context;
        orders = list;
        this.itemLayoutRes = itemLayoutRes;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = 0;
        // Field initializers run before the constructor body, so comparator is already set here
        // even though it is declared further down.
        Collections.sort(orders, comparator);
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }
    /**
     * 更新 选中挂单的座位号（信息）
     */
    public void updateSelectedTableNumber(String tableNumber) {
        int curPosition = selectedPosition;
        // Converts the list position to a child index of the grid: with selection 7 and first
        // visible position 5, the view is child 2. Off-screen rows are skipped.
        int index = curPosition - gridView.getFirstVisiblePosition();
        if (index >= 0 && curPosition <= gridView.getLastVisiblePosition()) {
            ViewHolder holder = (ViewHolder) gridView.getChildAt(index).getTag();
            // Only the on-screen text changes; the order's header keeps its old table number, so a
            // later getView rebinds the old value.
            holder.tvGrade.setText(String.format("%s %s",
                    mContext.getString(R.string.pos_main_hold_number),
                    tableNumber
            ));
        }

    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(itemLayoutRes, null);

            bindViews(holder, view);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled views keep their last activation state, so it is set in both branches.
        if (selectedPosition == position) {
            holder.llBg.setActivated(true);
        } else {
            holder.llBg.setActivated(false);
        }

        bindOrder(orders.get(position), holder);

        return view;
    }

    /**
     * Changes only the index; visible items keep their highlight until they are next bound through
     * getView.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Clears the highlight on the old row if it is visible, then stores and highlights the new
     * one. Off-screen rows pick up the right state in getView.
     */
    public void moveSelection(int position) {
        //被选中，设置item选中样式
        {
            int curPosition = selectedPosition;
            int index = curPosition - gridView.getFirstVisiblePosition();
            if (index >= 0 && curPosition <= gridView.getLastVisiblePosition()) {
                ViewHolder holder = (ViewHolder) gridView.getChildAt(index).getTag();
                if (null != holder)
                    holder.llBg.setActivated(false);
            }
        }
        {
            selectedPosition = position;
            int index = position - gridView.getFirstVisiblePosition();
            if (index >= 0 && position <= gridView.getLastVisiblePosition()) {
                ViewHolder holder = (ViewHolder) gridView.getChildAt(index).getTag();
                if (null != holder)
                    holder.llBg.setActivated(true);
            }
        }
    }

    private Comparator<PendingOrderBuilder> comparator = new OrderTimeComparator(this);

    @Override
    public void notifyDataSetChanged() {
        // Sorting before the base call makes the grid redraw in time order.
        Collections.sort(orders, comparator);
        super.notifyDataSetChanged();
    }

    public void setData(List<PendingOrderBuilder> orders) {
        // A null argument becomes an empty list, so getCount and getItem never see null.
        if (orders == null)
            orders = new ArrayList<>();
        this.orders = orders;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvGrade;
        TextView tvTime;
        TextView tvYesterday;
        View llBg;
    }

    private void bindViews(ViewHolder holder, View view) {
        holder.tvGrade = (TextView) view.findViewById(R.id.tvGrade);
        holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
        holder.tvYesterday = (TextView) view.findViewById(R.id.tvYesterday);
        holder.llBg = view.findViewById(R.id.llBg);
    }

    @Override
    public PendingOrderBuilder getItem(int position) {
        return orders.get(position);
    }

    private void bindOrder(PendingOrderBuilder order, ViewHolder holder) {
        // Without a table number the grade line is removed from the layout.
        if (order.getHeader().tableNumber != null) {
            holder.tvGrade.setVisibility(View.VISIBLE);
            holder.tvGrade.setText(NumberFormatUtils.normalize((String.format("%s %s",
                    mContext.getString(R.string.pos_main_hold_number),
                    order.getHeader().tableNumber
            ))));
        } else {
            holder.tvGrade.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the space of this line, unlike GONE, so item heights stay the same.
        holder.tvYesterday.setVisibility(View.INVISIBLE);
        holder.tvTime.setText(DATE_FORMAT.format(order.getHeader().createTime));
    }

    @Override
    public long getItemId(int position) {
        // The id is the sorted position, so it follows the item's place in the list, not the order
        // itself.
        return position;
    }
}
