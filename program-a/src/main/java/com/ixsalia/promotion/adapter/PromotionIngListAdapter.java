/*
 * A RecyclerView adapter for the list of running promotions. Each row shows the name, the time
 * range formatted by DateRangeUtil and the text of the target people type. onBindViewHolder also
 * sets the activated state of the row background from ListSizeUtils.isOdd(position).
 */
package com.ixsalia.promotion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.util.DateRangeUtil;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.util.ListSizeUtils;

import java.util.List;

public class PromotionIngListAdapter extends BaseQuickAdapter<PromotionEntity, BaseViewHolder> {
  public PromotionIngListAdapter(@Nullable List<PromotionEntity> data) {
    super(R.layout.pos_promotion_ing_list_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PromotionEntity item) {
    helper.setText(R.id.tv_promotion_name, item.getName())
        .setText(R.id.tv_promotion_time, DateRangeUtil.formatTime(item.getTime(),mContext))
        .setText(R.id.tv_promotion_object, item.getPeopleTypeEntity().getTextOfDialogItem());
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // The view is used without a null check, so the row layout must contain R.id.bg.
    View view = holder.getView(R.id.bg);
    view.setActivated(ListSizeUtils.isOdd(position));
  }
}
