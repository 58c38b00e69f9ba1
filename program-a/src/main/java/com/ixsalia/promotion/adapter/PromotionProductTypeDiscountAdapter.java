/*
 * A RecyclerView adapter that lets the user type a discount for each product category. convert
 * fills each row's EditText from the entity and attaches a fresh DiscountTextWatcher bound to that
 * row's entity. The watcher is kept in the view's tag, so a recycled view can drop the old one
 * before it is rebound. getAllSupportingTypes marks every category as supporting the promotion and
 * returns them all. Row backgrounds follow the same first, middle and last rule as
 * PromotionProductTypeAdapter.
 */
package com.ixsalia.promotion.adapter;

import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.promotion.R;
import com.ixsalia.util.InputFilterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类折扣 适配器
 */
public class PromotionProductTypeDiscountAdapter extends BaseQuickAdapter<ProductTypeEntity, BaseViewHolder> {

  /**
   * Reused output list: getAllSupportingTypes clears and refills it, which drops entries added
   * through addSelectData.
   */
  private ArrayList<ProductTypeEntity> selectData;
  /**
   * Stored from the constructor; no shown method reads it.
   */
  private boolean isCreate;

  public PromotionProductTypeDiscountAdapter(@Nullable List<ProductTypeEntity> data, boolean isCreate) {
    super(R.layout.pos_product_type_discount_promotion_item, data);
    selectData = new ArrayList<>();
    this.isCreate = isCreate;
  }

  public void addSelectData(List<ProductTypeEntity> list) {
    selectData.addAll(list);
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductTypeEntity item) {
    helper.setText(R.id.promotion_product_type_name, item.name);
    EditText discount = helper.getView(R.id.et_promotion_product_type);
    discount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // Input type and filters are set again on every bind, since a recycled view may come from any
    // row.
    discount.setFilters(InputFilterUtil.createDecimalFilters(6, 3));

    // The previous watcher is removed before setText. Otherwise setText on a recycled field would
    // fire the old watcher and write this item's value into the entity of the row the view showed
    // before.
    Object tag = discount.getTag();
    if (tag instanceof TextWatcher) {
      discount.removeTextChangedListener((TextWatcher) tag);
    }

    // Shows the complement of the stored discount, so the field holds the same form the user types
    // and the watcher converts it back.
    discount.setText(TaxCalculator.getDiscountComplement(item.getTypeDiscount()) + "");

    // The new watcher is attached only after setText, so filling the field does not write back
    // into the entity.
    DiscountTextWatcher discountTextWatcher = new DiscountTextWatcher(PromotionProductTypeDiscountAdapter.this,item,discount);

    discount.addTextChangedListener(discountTextWatcher);

    // The tag holds the live watcher so the next bind of this view can find and remove it.
    discount.setTag(discountTextWatcher);
  }

  /**
   * 获得已选分类及折扣
   */
  public ArrayList<ProductTypeEntity> getAllSupportingTypes() {
    // Every row is returned, in adapter order, and each one's isSupportPromotion is forced to true
    // as a side effect on the shared entities.
    selectData.clear();
    for (int position = 0; position < getData().size(); position++) {
      ProductTypeEntity productTypeEntity = getData().get(position);
      if (!productTypeEntity.isSupportPromotion) {
        productTypeEntity.isSupportPromotion = true;
      }
      selectData.add(productTypeEntity);
    }
    return selectData;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    int count =  getItemCount();

    View view = holder.getView(R.id.item);
    if (view == null) {
      return;
    }
    // One row gets the fully rounded shape; otherwise the first, last and middle rows each get
    // their own drawable.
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
