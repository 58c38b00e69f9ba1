/*
 * Lists stock unit conversions with an auto-conversion switch as the first row and a sticky header
 * above the rest. Position 0 is always the switch. After it comes one row per conversion goods, or
 * a single add-conversion placeholder when the list is null or empty, so getItemCount,
 * getItemViewType and onBindViewHolder must agree on this offset of one. The switch state is read
 * from StockSpHelper on bind. Taps and switch changes are forwarded to the
 * ConversionActionListener; the adapter never changes the goods or the stored preference itself.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.data.StockConversionGoods;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class StockConversionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView
        .ViewHolder> {
    /**
     * View types chosen by getItemViewType; any position that is neither the switch nor the empty
     * placeholder gets CONVERSION_VIEW.
     */
    private static final int SWITCH_VIEW = 1;
    private static final int CONVERSION_VIEW = 2;
    private static final int EMPTY_CONVERSION_VIEW = 3;
    /**
     * Optional; every callback below returns early when it is null.
     */
    private ConversionActionListener listener;
    /**
     * Null until setConversionGoods is called; the caller's list is kept by reference, so later
     * changes to it show only after a notify.
     */
    private List<StockConversionGoods> conversionGoods;

    public StockConversionAdapter(ConversionActionListener listener) {
        this.listener = listener;
    }

    public void setConversionGoods(List<StockConversionGoods> conversionGoods) {
        this.conversionGoods = conversionGoods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the switch and the placeholder falls through to the conversion
        // row layout.
        if (viewType == SWITCH_VIEW) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_stock_conversion_header_layout,
                    parent, false);
            return new SwitchViewHolder(root);
        } else if (viewType == EMPTY_CONVERSION_VIEW) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_stock_conversion_empty_item_layout,
                    parent, false);
            return new AddConversionViewHolder(root);
        }

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_stock_conversion_item_layout, parent,
                false);
        return new ConversionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConversionViewHolder) {
            // Guards positions past the last goods. Valid goods positions run from 1 to the list
            // size; e.g. with 3 goods, positions 1, 2 and 3 read indices 0, 1 and 2.
            if (position > ListUtils.size(conversionGoods)) {
                return;
            }

            ConversionViewHolder conversionHolder = (ConversionViewHolder) holder;
            // position 0 is the switch row, so goods start at position 1
            final StockConversionGoods goods = conversionGoods.get(position - 1);

            conversionHolder.largeGoods.setText(AppUtils.getString2(R.string.business_stock_conversion_parent,
                    goods.getParentUnitName(), goods.getParentSkuName()));
            conversionHolder.smallGoods.setText(goods.getSubSkuName());

            String quantity = MoneyUtils.stripTrailingZeros(MoneyUtils.formatDecimalString(goods.getSubQuantity(), 3));
            // The unit name is appended directly after the quantity with no space between them.
            conversionHolder.conversionCount.setText(String.format("%s%s", quantity, goods.getSubUnitName()));
            // goods is final, so the click callback reports the goods bound at this position.
            conversionHolder.conversionItem.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener == null) {
                        return;
                    }

                    listener.onConversionClick(goods);
                }
            });
        } else if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
            // The switch state comes from the stored preference on every bind and defaults to off
            // when none is saved.
            boolean autoConversion = StockSpHelper.getInstance().getBoolean("stock_auto_conversion", false);
            switchHolder.conversionSwitch.setChecked(autoConversion);
            // The listener is attached only after setChecked, so setting the initial state on a
            // fresh holder does not report a change.
            switchHolder.conversionSwitch.setOnCheckedChangeListener(new ConversionSwitchListener(this));
        } else if (holder instanceof AddConversionViewHolder) {
            ((AddConversionViewHolder) holder).addConversion.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener == null) {
                        return;
                    }

                    listener.onAddClick();
                }
            });
        }
    }

    /**
     * Reached from ConversionSwitchListener on each toggle; the new state is passed on but not
     * saved here.
     */
    public final void onConversionSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener == null) {
            return;
        }

        listener.onAutoConversionChanged(isChecked);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return SWITCH_VIEW;
        } else if (ListUtils.isEmpty(conversionGoods) && position == 1) {
            return EMPTY_CONVERSION_VIEW;
        }

        return CONVERSION_VIEW;
    }

    /**
     * One header layout serves every position that shares a header id.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_stock_conversion_sticky_layout,
                parent, false);
        return new AddTextViewHolder(root);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddTextViewHolder) {
            AddTextViewHolder textHolder = (AddTextViewHolder) holder;
            if (!ListUtils.isEmpty(conversionGoods)) {
                textHolder.addText.setVisibility(View.VISIBLE);
            } else {
                // 没有数据的时候也要占位，所以设置成INVISIBLE
                textHolder.addText.setVisibility(View.INVISIBLE);
            }

            // Both the add text and the whole header area start the add flow, so taps on the
            // header still reach onAddClick while the text is invisible.
            textHolder.addText.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener == null) {
                        return;
                    }

                    listener.onAddClick();
                }
            });
            textHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener == null) {
                        return;
                    }

                    listener.onAddClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two rows when empty, the switch and the add placeholder; otherwise the switch plus one
        // row per goods, e.g. 3 goods give 4.
        if (ListUtils.isEmpty(conversionGoods)) {
            return 2;
        }

        return ListUtils.size(conversionGoods) + 1;
    }

    @Override
    public long getHeaderId(int position) {
        // the switch row at position 0 has no sticky header
        if (position == 0) {
            return -1L;
        }

        // Every other position shares id 0, so all rows after the switch fall under one sticky
        // header.
        return 0;
    }

    /**
     * Callbacks for add taps from the header or placeholder, taps on a conversion row, and switch
     * toggles.
     */
    public interface ConversionActionListener {
        void onAddClick();

        void onConversionClick(StockConversionGoods goods);

        void onAutoConversionChanged(boolean isOpened);
    }

    private class ConversionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout conversionItem;
        public TextView largeGoods;
        public TextView smallGoods;
        public TextView conversionCount;

        public ConversionViewHolder(View root) {
            super(root);
            conversionItem = (LinearLayout) root.findViewById(R.id.conversion_item);
            largeGoods = (TextView) root.findViewById(R.id.large_goods);
            smallGoods = (TextView) root.findViewById(R.id.small_goods);
            conversionCount = (TextView) root.findViewById(R.id.conversion_count);
        }
    }

    private class AddConversionViewHolder extends RecyclerView.ViewHolder {
        public TextView addConversion;

        public AddConversionViewHolder(View root) {
            super(root);
            addConversion = (TextView) root.findViewById(R.id.add_conversion);
        }
    }

    private class AddTextViewHolder extends RecyclerView.ViewHolder {
        public TextView addText;

        public AddTextViewHolder(View root) {
            super(root);
            addText = (TextView) root.findViewById(R.id.add_text);
        }
    }

    private class SwitchViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat conversionSwitch;

        public SwitchViewHolder(View root) {
            super(root);
            conversionSwitch = (SwitchCompat) root.findViewById(R.id.conversion_switch);
        }
    }
}
