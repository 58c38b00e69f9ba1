/*
 * A TextWatcher tied to one product category's discount field, which writes each edit back into
 * that category entity. The field shows one form of the discount and the entity stores its
 * complement from TaxCalculator. Each accepted value is converted before it is stored. An empty
 * field stores a discount of 0.
 */
package com.ixsalia.promotion.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.promotion.R;
import com.ixsalia.util.ToastUtil;

class DiscountTextWatcher implements TextWatcher {
    /**
     * Kept on the watcher but not read by any of its callbacks.
     */
    final PromotionProductTypeDiscountAdapter adapter;
    final ProductTypeEntity type;
    /**
     * The same EditText that this watcher listens to, so the out-of-range reset edits the field
     * being watched.
     */
    final EditText view;

    DiscountTextWatcher(PromotionProductTypeDiscountAdapter adapter,  ProductTypeEntity type, EditText view) {
        this.adapter = adapter;
        this.type = type;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The raw 0D is stored here with no complement step, unlike an accepted value.
        if(TextUtils.isEmpty(s.toString())){
            type.setTypeDiscount(0D);
        }else {
            double discount = ToastUtil.parseDouble(s.toString());
            // Accepted range is 0 to 100 inclusive. Outside it, the field is reset to the stored
            // value in display form, and that setText runs this watcher again.
            if(discount < 0 || discount > 100){
                ToastUtil.showToast(R.string.pos_promotion_discount_between_0_and_100);
                // Shows the complement of the stored value, the same form that
                // PromotionProductTypeDiscountAdapter.convert writes into the field.
                view.setText(String.format("%s",TaxCalculator.getDiscountComplement(type.getTypeDiscount())));
            }else {
                // A value of 100 or less passes the check, and the entity then stores its
                // complement, not the typed number.
                discount = TaxCalculator.getDiscountComplement(discount);
                type.setTypeDiscount(discount);
            }
        }
    }
}
