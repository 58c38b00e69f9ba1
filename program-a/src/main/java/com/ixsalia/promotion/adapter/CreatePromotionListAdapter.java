/*
 * A RecyclerView adapter that lists promotions for the create screen and tracks which single row
 * is selected. Each row shows the promotion's name, plus a state icon, text colour and label that
 * convert picks from the promotion's state code. The selected position is kept in the adapter, and
 * onBindViewHolder marks only that row's container as activated. changeSelection rebinds both the
 * old and the new row so the highlight moves. setSelectedPosition only stores the value, so the
 * caller must refresh the rows itself.
 */
package com.ixsalia.promotion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.R;

import java.util.List;

public class CreatePromotionListAdapter extends BaseQuickAdapter<PromotionEntity, BaseViewHolder> {

  /**
   * Index into the adapter data of the highlighted row; it starts at 0, so the first row shows as
   * selected until it is changed.
   */
  private int selectedPosition;
  /**
   * Written only by changeSelection, so that the row that loses the highlight can be rebound.
   */
  private int previousSelectedPosition;

  public CreatePromotionListAdapter(@Nullable List<PromotionEntity> data) {

    super(R.layout.item_layout_create_promotion_list, data);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  /**
   * The old row is notified before the index moves, so that it rebinds with setActivated(false).
   * Moving from 2 to 5 notifies row 2 and then row 5.
   */
  public void changeSelection(int newSelected) {
    previousSelectedPosition = selectedPosition;
    notifyItemChanged(previousSelectedPosition);
    selectedPosition = newSelected;
    notifyItemChanged(selectedPosition);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Reads straight from the backing list at the stored index, so the index has to be inside the
   * current data.
   */
  public PromotionEntity getSelectedItem() {
    return mData.get(selectedPosition);
  }

  @Override
  protected void convert(BaseViewHolder helper, PromotionEntity item) {
    int promotionState = item.getState();
    // These defaults match state 0, so a state code outside the switch is shown as "creating".
    int promotionStateDrawableId = R.drawable.ic_promotion_state_create;
    int promotionStateTextId = R.color.error_background_color_retail;
    String promotionStateValue = mContext.getString(R.string.pos_promotion_state_creating);
    // 0: creating, 1: running, 2: paused, 3: expired
    switch (promotionState) {
      case 0:
        promotionStateDrawableId = R.drawable.ic_promotion_state_create;
        promotionStateTextId = R.color.error_background_color_retail;
        promotionStateValue = mContext.getString(R.string.pos_promotion_state_creating);
        break;
      case 1:
        promotionStateDrawableId = R.drawable.ic_promotion_state_ing;
        promotionStateTextId = R.color.success_background_color_retail;
        promotionStateValue = mContext.getString(R.string.pos_promotion_state_ing);
        break;
      case 2:
        promotionStateDrawableId = R.drawable.ic_promotion_state_pasue;
        promotionStateTextId = R.color.info_text_color_retail;
        promotionStateValue = mContext.getString(R.string.pos_promotion_state_pause);
        break;
      case 3:
        promotionStateDrawableId = R.drawable.ic_promotion_state_expire;
        promotionStateTextId = R.color.info_text_color_retail;
        promotionStateValue = mContext.getString(R.string.pos_promotion_state_expire);
        break;
    }
    // The click listener is registered on the state label, so taps on it go to the adapter's
    // child-click listener and not to the row click.
    helper.setText(R.id.tv_promotion_name, item.getName())
        .setImageResource(R.id.iv_status, promotionStateDrawableId)
        .setTextColor(R.id.tv_promotion_state, mContext.getResources().getColor(promotionStateTextId))
        .setText(R.id.tv_promotion_state, promotionStateValue)
        .addOnClickListener(R.id.tv_promotion_state);
  }

  /**
   * Rebinds the selected row, for example after its entity was edited in place or after
   * setSelectedPosition.
   */
  public void refreshSelectedItem() {
    notifyItemChanged(selectedPosition);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // The lookup is null-checked, so a layout without this container is skipped and not
    // highlighted.
    View view = holder.getView(R.id.ll_promotion_create_item);
    if (view != null) {
      view.setActivated(position == selectedPosition);
    }
  }
}
