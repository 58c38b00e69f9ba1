/*
 * A RecyclerView adapter that shows product categories as RowLayoutView rows, each with a check
 * state taken from isSupportPromotion. All rows share the same PromotionRowCallback.
 * getSupportedTypes gathers the categories whose flag is currently set. onBindViewHolder picks a
 * rounded background from the row's position, so the list reads as one grouped block.
 */
package com.ixsalia.promotion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.ui.view.RowLayoutView;

import java.util.ArrayList;
import java.util.List;

public class PromotionProductTypeAdapter extends BaseQuickAdapter<ProductTypeEntity, BaseViewHolder> {

  /**
   * The same list instance is cleared and refilled on each getSupportedTypes call, so a caller
   * that keeps the returned list sees it change on the next call.
   */
  private ArrayList<ProductTypeEntity> selectData;

  public PromotionProductTypeAdapter(@Nullable List<ProductTypeEntity> data) {
    super(R.layout.pos_product_type_promotion_item, data);
    selectData = new ArrayList<>();
  }

  /**
   * The added entries last only until the next getSupportedTypes call, which clears the list
   * first.
   */
  public void addSelectData(List<ProductTypeEntity> list) {
    selectData.addAll(list);
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductTypeEntity item) {
    RowLayoutView productType = helper.getView(R.id.item);
    productType.setLeftText(item.name);
    // Passes the current flag as the initial check state, with the shared singleton as the
    // listener.
    productType.setCallback(item.isSupportPromotion, PromotionRowCallback.INSTANCE);
  }

  /**
   * 获得已选分类
   */
  public ArrayList<ProductTypeEntity> getSupportedTypes() {
    // The list is rebuilt from the current data each time, so it matches the flags as they stand
    // now, in adapter order.
    selectData.clear();
    for (int position = 0; position < getData().size(); position++) {
      ProductTypeEntity productTypeEntity = getData().get(position);
      if (productTypeEntity.isSupportPromotion) {
        selectData.add(productTypeEntity);
      }
    }
    return selectData;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    int count = getItemCount();
    View view = holder.getView(R.id.item);
    if (view == null) {
      return;
    }
    // A single row gets the fully rounded background. With three rows, row 0 gets the top shape,
    // row 1 the middle shape and row 2 the bottom shape.
    if (count == 1) {
      view.setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
    } else {
      if (position == 0) {
        view.setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
      } else if (position == count - 1) {
        view.setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
      } else {
        view.setBackgroundResource(R.drawable.pos_updown_sixteenth_state_item_background_retail);
      }
    }
  }
}
