/*
 * Grid adapter for the cash summary report, with one colored tile per summary item. updateItems
 * swaps in a new list and picks the column count and side padding from the number of items.
 * getView binds each tile through a ViewHolder stored as the view's tag. Every tile shares one
 * click listener, which reads the bound item back from that tag and opens the nested detail
 * dialog. The detail dialog lists the item's children, grouped under headers, next to a chart of
 * their amounts.
 */
package com.ixsalia.report.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.CylindricalSummaryView;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.textView.IconFontTextView;

import java.util.ArrayList;

public class CashSummaryAdapter extends BaseAdapter {
    /**
     * The list is kept as given, not copied, and getData returns this same reference.
     */
    private ArrayList<CashSummaryItem> data;

    private ActivityRoot activity;
    private GridView gridView;
    /**
     * One listener instance is shared by every tile; it finds the clicked item through the tile's
     * ViewHolder tag.
     */
    View.OnClickListener itemClickListener = new SummaryItemClickListener(this);
    /**
     * Created once in the constructor and reused for every tile click.
     */
    CashSummaryDetailDialog detailDialog;

    public CashSummaryAdapter(ActivityRoot activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        data = new ArrayList<CashSummaryItem>();
        detailDialog = new CashSummaryDetailDialog(activity);
    }

    /**
     * Replaces the data and lays the grid out for the new size: 4 or 2 items give two columns, 1
     * item gives one wide column, and any other count (0, 3, 5 and up) gives three columns. For
     * example, 5 items become two rows of three columns, the second row holding two.
     */
    public void updateItems(ArrayList<CashSummaryItem> data) {
        this.data = data;
        int gap;
        switch (getCount()) {
            case 4:
            case 2:
                gridView.setNumColumns(2);
                gap = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_middling);
                break;
            case 1:
                gridView.setNumColumns(1);
                gap = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_long);
                break;
            default:
                gridView.setNumColumns(3);
                gap = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_padding_short);
                break;
        }
        // Only left and right padding change; top and bottom are forced to 0.
        gridView.setPadding(gap, 0, gap, 0);

        // Called after the columns and padding are set, so the redraw uses the new layout.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<CashSummaryItem> getData() {
        return data;
    }

    @Override
    public CashSummaryItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a tile and its holder only when no recycled view is offered. Every call then
     * rebinds height, color, texts and the held item, because a recycled view still shows an
     * earlier position's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(activity, com.ixsalia.sapphire.R.layout.pos_report_cash_summary_item, null);

            View cv = convertView.findViewById(com.ixsalia.sapphire.R.id.icon_top);
            View llContent = convertView.findViewById(R.id.content);
            TextView account = (TextView) llContent.findViewById(com.ixsalia.sapphire.R.id.amount);
            TextView type = (TextView) llContent.findViewById(com.ixsalia.vip.R.id.type);
            IconFontTextView iconTextView = (IconFontTextView) llContent.findViewById(androidx.media.R.id.icon);
            View check = convertView.findViewById(com.ixsalia.sapphire.R.id.check);

            vh = new ViewHolder(cv, llContent, account, type, iconTextView, check);
            convertView.setTag(vh);
            // The listener is attached once per inflated view; rebinding only changes vh.item,
            // which the listener reads at click time.
            convertView.setOnClickListener(itemClickListener);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CashSummaryItem summaryItem = getItem(position);
        int height;
        // A lone item gets the tall height so it fills the single-column layout; every other count
        // uses the low height.
        if (getCount() == 1) {
            height = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_height_high);
        } else {
            height = activity.getResources().getDimensionPixelOffset(R.dimen.pos_report_cash_summary_item_height_low);
        }
        vh.content.getLayoutParams().height = height;

        // A GradientDrawable is recolored in place so its shape is kept; any other background is
        // replaced with a flat color.
        Drawable dc = vh.colorBar.getBackground();
        if (dc != null && dc instanceof GradientDrawable) {
            ((GradientDrawable) dc).setColor(summaryItem.color);
        } else {
            vh.colorBar.setBackgroundColor(summaryItem.color);
        }
        vh.amount.setText(summaryItem.amountText);
        vh.type.setText(summaryItem.typeName);
        vh.icon.setText(summaryItem.iconID);
        convertView.setEnabled(true);
        vh.check.setVisibility(View.VISIBLE);
        // Must be refreshed on every bind, or a click on a recycled tile would open the details of
        // a previous item.
        vh.item = summaryItem;
        return convertView;
    }

    /**
     * Caches a tile's child views plus the item last bound to it, so neither the lookups nor the
     * click handler need the adapter position.
     */
    class ViewHolder {
        View colorBar;
        View content;
        TextView amount;
        TextView type;
        View check;
        IconFontTextView icon;
        CashSummaryItem item;

        public ViewHolder(View colorBar, View content, TextView amount, TextView type,
                          IconFontTextView icon, View check) {
            super();
            this.colorBar = colorBar;
            this.content = content;
            this.amount = amount;
            this.type = type;
            this.icon = icon;
            this.check = check;
        }
    }

    /**
     * Full-screen detail for one summary item: a total, a row for each child grouped under
     * headers, and a chart of the child amounts.
     */
    class CashSummaryDetailDialog extends BaseLayoutDialog {
        public CashSummaryDetailDialog(ActivityRoot context) {
            super(context, com.ixsalia.sapphire.R.layout.pos_report_cash_summary_dialog);
            // The close button only cancels the dialog; it is built once, so the same dialog is
            // reused across clicks.
            mView.findViewById(R.id.close).setOnClickListener(new DialogCloseClickListener(this, CashSummaryAdapter.this));
            amountSumView = (TextView) mView.findViewById(com.ixsalia.sapphire.R.id.amount_sum);
            amountSumLabelView = (TextView) mView.findViewById(com.ixsalia.sapphire.R.id.amount_sum_lab);
            amountContainer = (ViewGroup) mView.findViewById(com.ixsalia.sapphire.R.id.amount_viewgroup);

        }

        TextView amountSumView, amountSumLabelView;

        ViewGroup amountContainer;

        /**
         * Rebuilds the whole content for the given item, then shows it. Children that share a
         * groupName sit under one header row. For example, children in groups A, A, B, plus one
         * with no group, produce: header A, child 1, child 2, header B, child 3, child 4. A null
         * groupName adds no header and leaves the current group unchanged.
         */
        public void showSummary(CashSummaryItem summary) {
            // Tracks the last header written, so a new header appears only when the group name
            // changes.
            String lastType = null;
            amountSumView.setText(summary.amountText);
            amountSumLabelView.setText(summary.typeName);
            // Clears rows from any earlier call, because the dialog instance is reused.
            amountContainer.removeAllViews();
            ArrayList<CashSummaryItem> subItems = summary.getChildren();
            // One amount per direct child, in list order, for the chart; the grandchildren below
            // are not counted here.
            double[] amounts = new double[subItems.size()];
            for (int i = 0; i < subItems.size(); i++) {
                CashSummaryItem item = subItems.get(i);
                amounts[i] = item.amount;
                View view = View.inflate(activity, com.ixsalia.sapphire.R.layout.pos_report_cash_summary_dialog_item, null);
                View amountLayout = view.findViewById(com.ixsalia.vip.R.id.amount_l);
                // 分组名称变化时先插入一行分组标题
                if (item.groupName != null && !item.groupName.equals(lastType)) {
                    // The header takes its own inflated row with the amount part hidden, and a
                    // fresh row is inflated below it for the item itself.
                    lastType = item.groupName;
                    TextView tv = (TextView) view.findViewById(com.ixsalia.vip.R.id.type);
                    tv.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.GONE);
                    tv.setText(item.groupName);
                    amountContainer.addView(view);
                    view = View.inflate(activity, com.ixsalia.sapphire.R.layout.pos_report_cash_summary_dialog_item, null);
                    amountLayout = view.findViewById(com.ixsalia.vip.R.id.amount_l);
                }
                ((TextView) amountLayout.findViewById(com.ixsalia.eleme.R.id.amount_lab)).setText(item.typeName);
                ((TextView) amountLayout.findViewById(com.ixsalia.sapphire.R.id.amount_value)).setText(item.amountText);
                // Only a GradientDrawable marker is tinted with the item color; any other
                // background keeps its default look.
                Drawable dc = amountLayout.findViewById(androidx.media.R.id.icon).getBackground();
                if (dc != null && dc instanceof GradientDrawable) {
                    ((GradientDrawable) dc).setColor(item.color);
                }
                amountContainer.addView(view);
                // Grandchildren are listed inside the child's own row as plain label and amount
                // lines.
                ArrayList<CashSummaryItem> childSubItems = item.getChildren();
                if (!childSubItems.isEmpty()) {
                    ViewGroup cd = (ViewGroup) amountLayout.findViewById(com.ixsalia.sapphire.R.id.child_list);
                    for (CashSummaryItem childItem : childSubItems) {
                        View cV = View.inflate(activity, com.ixsalia.sapphire.R.layout.pos_report_cash_summary_dialog_item_child, null);
                        ((TextView) cV.findViewById(com.ixsalia.eleme.R.id.amount_lab)).setText(childItem.typeName);
                        ((TextView) cV.findViewById(com.ixsalia.sapphire.R.id.amount_value)).setText(childItem.amountText);
                        cd.addView(cV);
                    }
                }
            }
            CylindricalSummaryView chartView = (CylindricalSummaryView) mView.findViewById(com.ixsalia.sapphire.R.id.view_chart);
            int bgColor = mActivity.getResources().getColor(R.color.dialog_background);
            // The chart gets the collected amounts, the shared palette, and the dialog background
            // color.
            chartView.setData(amounts, CashSummaryReportModel.PIE_COLORS, bgColor);
            // Calls the parent show directly, because this class's own show() is marked deprecated
            // in favor of showSummary.
            super.show();
        }

        /**
         * Shows the dialog without filling it; showSummary is the entry point that builds the
         * content first.
         */
        @Override
        @Deprecated
        public void show() {
            super.show();
        }

    }
}
