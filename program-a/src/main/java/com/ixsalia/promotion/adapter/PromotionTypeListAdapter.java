/*
 * A RecyclerView adapter for the list of promotion types, with rows built from TextItem entries.
 */
package com.ixsalia.promotion.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.entity.TextItem;
import com.ixsalia.promotion.R;

import java.util.List;

public class PromotionTypeListAdapter extends BaseQuickAdapter<TextItem, BaseViewHolder> {
  public PromotionTypeListAdapter(@Nullable List<TextItem> data) {
    super(R.layout.pos_promotion_list_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, TextItem item) {
    helper.setText(R.id.tv_left, item.getLeftText())
        .setText(R.id.tv_right, item.getRightText())
        .setImageResource(R.id.iv_left, item.getLevel())
        .setImageResource(R.id.iv_right, R.drawable.ic_promotion_add);
  }
}
