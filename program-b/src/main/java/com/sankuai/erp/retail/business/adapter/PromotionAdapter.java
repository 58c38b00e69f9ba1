/*
 * Shows a list of promotions in a RecyclerView and keeps one selected row by its index. Each bound
 * row styles itself as selected when its promotion is the one at selectedPosition. A click moves
 * that index, redraws the old and new rows, tells the listener and posts the promotion on the
 * event bus under "event_key_promotion_id". selectPosition moves the selection from code without
 * telling the listener or the bus.
 */
package com.sankuai.erp.retail.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionLabels;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Promotion> promotions;

    /**
     * -1 means no row is selected; any other value is range-checked by getSelectedPromotion before
     * it is used.
     */
    private int selectedPosition = -1;

    public PromotionAdapter() {
    }

    public void setPromotions(List<Promotion> promotions) {
        // The list is kept by reference and no change notification is sent here; getItemCount and
        // binding read it directly.
        this.promotions = promotions;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_promotion_activity_item, null);
        return new PromotionViewHolder(listItem);
    }

    public void setListener(PromotionListener listener) {
        this.listener = listener;
    }

    private PromotionListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding uses the holder's adapter position rather than the position argument, and skips
        // binding when that position is outside the list.
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < promotions.size()) {
            ((PromotionViewHolder) holder).bindPromotion(promotions.get(holder.getAdapterPosition()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time because the row may have moved since
                // binding; NO_POSITION (-1) fails the range check.
                if (listener != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < promotions.size()) {
                    listener.onPromotionSelected(promotions.get(holder.getAdapterPosition()));

                    // Move the selection to the clicked item and refresh the previously selected one
                    int pos = selectedPosition;
                    // The old index is saved first so its row can be redrawn unselected. For
                    // example, with row 2 selected, a click on row 5 rebinds both rows 2 and 5.
                    selectedPosition = holder.getAdapterPosition();

                    if (-1 != pos) {
                        notifyItemChanged(pos);
                    }
                    // The post comes after selectedPosition is updated, so the event carries the
                    // clicked promotion.
                    Promotion promotion = getSelectedPromotion();
                    if (promotion != null) EventBus.post("event_key_promotion_id",promotion);
                    notifyItemChanged(selectedPosition);
                }
            }
        });
    }

    class PromotionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView typeView;
        private TextView timeView;
        private TextView statusView;
        private View backgroundView;
        private View divider;


        public PromotionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_promotion_name);
            typeView = (TextView) itemView.findViewById(R.id.tv_promotion_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_promotion_time);
            statusView = (TextView) itemView.findViewById(R.id.tv_promotion_status);
            backgroundView = itemView.findViewById(R.id.iv_bg);
            divider = itemView.findViewById(R.id.view);

        }

        public void bindPromotion(Promotion promotion) {
            // Compares by identity, so a row looks selected only if its object is the very
            // instance held at selectedPosition. Both branches set every view's selected and bold
            // state because holders are reused and would otherwise keep another row's styling.
            if (getSelectedPromotion() != null && promotion == promotions.get(selectedPosition)) {
                titleView.setSelected(true);
                titleView.getPaint().setFakeBoldText(true);
                typeView.setSelected(true);
                typeView.getPaint().setFakeBoldText(true);
                statusView.setSelected(true);
                statusView.getPaint().setFakeBoldText(true);
                timeView.setSelected(true);
                timeView.getPaint().setFakeBoldText(true);
                backgroundView.setBackground(AppUtils.getDrawable(R.drawable.business_promotion_activitys_select_bg));
                divider.setVisibility(View.GONE);
            } else {
                backgroundView.setBackgroundColor(AppUtils.getColor(R.color.biz_white));
                divider.setVisibility(View.VISIBLE);
                titleView.setSelected(false);
                titleView.getPaint().setFakeBoldText(false);
                typeView.setSelected(false);
                typeView.getPaint().setFakeBoldText(false);
                statusView.setSelected(false);
                statusView.getPaint().setFakeBoldText(false);
                timeView.setSelected(false);
                timeView.getPaint().setFakeBoldText(false);
            }
            titleView.setText(promotion.getTitle());
            typeView.setText(PromotionLabels.getPromotionTypeText(promotion.getType()));
            statusView.setText(PromotionLabels.getActivityStatusText(promotion.getStatus()));
            // Start and end dates are parsed as yyyyMMdd and shown as yyyy/MM/dd, joined by a
            // dash.
            if (promotion.getTimeLimit() != null) {
                timeView.setText(DateUtils.formatDate(DateUtils.parseDate(promotion.getTimeLimit().startDate,
                        "yyyyMMdd"), "yyyy/MM/dd") + "-" + DateUtils.formatDate(DateUtils.parseDate(promotion.getTimeLimit().endDate,
                        "yyyyMMdd"), "yyyy/MM/dd"));
            } else {
                // A promotion without a time limit shows the always-valid text instead of a range.
                timeView.setText(AppUtils.getString(R.string.business_always_validate, new Object[0]));

            }
        }
    }

    /**
     * Returns null when nothing is selected or the index no longer fits the list, for example
     * after a shorter list is set.
     */
    private Promotion getSelectedPromotion() {
        if (selectedPosition >= 0 && selectedPosition < promotions.size())
            return promotions.get(selectedPosition);
        return null;
    }

    public interface PromotionListener {
        void onPromotionSelected(Promotion promotion);
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    public void selectPosition(int position) {
        // Selecting the current index returns early with no redraw. Passing -1 clears the
        // selection and redraws only the old row. The index is not range-checked here.
        if (position == selectedPosition) return;
        int pos = selectedPosition;
        selectedPosition = position;
        if (-1 != pos) {
            notifyItemChanged(pos);
        }
        if (-1 != selectedPosition) {
            notifyItemChanged(selectedPosition);
        }
    }
}
