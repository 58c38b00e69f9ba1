/*
 * Binds the promotion dialog's rows (titles, gifts, discounts and promotion products) and turns
 * box and product taps into listener calls. Gift and discount boxes end in onItemChecked. A
 * promotion-product box calls onProductChecked with no product, and a tap on one of its products
 * calls onProductChecked with that product. Product views of one row share one ProductViewTag
 * list, selectedViews, through which ItemClickListener and addToSelection keep one view selected.
 * The listener must be set before any tap, since every callback reads it directly.
 */
package com.ixsalia.main.promotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.List;

public class PosActivityPromotionAdapter extends BaseMultiItemQuickAdapter<PosPromotionItem, BaseViewHolder> {

    private Context activity;
    /**
     * Package-private so the check listeners and ItemClickListener can call it; set through
     * setOnPromotionSelectListener.
     */
    OnPromotionSelectListener listener;
    /**
     * One instance serves every product view, since it reads all its state from the clicked view's
     * ProductViewTag.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * @param context  A context.
     * @param dataList The items to display.
     */
    public PosActivityPromotionAdapter(Context context, List<PosPromotionItem> dataList) {
        super(dataList);
        // Discount and promotion-product rows share the product-item layout; gift rows use the
        // check-box layout.
        addItemType(PosPromotionItem.TYPE_TITLE, R.layout.pos_select_promotion_title);
        addItemType(PosPromotionItem.TYPE_GIFT, com.ixsalia.sapphire.R.layout.pos_select_promotion_check_box_item);
        addItemType(PosPromotionItem.TYPE_DISCOUNT, com.ixsalia.sapphire.R.layout.pos_select_promotion_product_item);
        addItemType(PosPromotionItem.TYPE_PROMOTION_PRODUCT, com.ixsalia.sapphire.R.layout.pos_select_promotion_product_item);
        activity = context;
    }

    /**
     * 添加到选中里面，并在Tag中标记
     */
    final void addToSelection(@NonNull View view, boolean holdSelection) {
        // Adds the view to its list's shared selection and selects it unless holdSelection is
        // true, so true means "leave unselected".
        final ProductViewTag tag = (ProductViewTag) view.getTag();
        tag.selectedViews.add(view);
        view.setSelected(!holdSelection);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final PosPromotionItem item) {
        // The listener is cleared before each setChecked so that restoring the state of a recycled
        // row cannot reach a listener bound for the previous item.
        switch (helper.getItemViewType()) {
            case PosPromotionItem.TYPE_TITLE:
                helper.setText(com.ixsalia.db.R.id.tvLable, item.getProductName());
                break;
            case PosPromotionItem.TYPE_GIFT: {
                ImageCheckBox checkBox = helper.getView(com.ixsalia.db.R.id.cb);
                helper.setText(com.ixsalia.db.R.id.tvLable, item.getGiftAndDiscountProductInfoEntity().getPromotionName());
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelected());
                checkBox.setOnCheckedChangeListener(new GiftCheckListener(this,item));
                checkBox.setClickable(true);
            }
            break;
            case PosPromotionItem.TYPE_DISCOUNT: {
                ImageCheckBox checkBox = helper.getView(com.ixsalia.db.R.id.cb);
                helper.setText(com.ixsalia.db.R.id.tvLable, item.getGiftAndDiscountProductInfoEntity().getPromotionName());
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelected());
                checkBox.setOnCheckedChangeListener(new DiscountCheckListener(this,item));
                // A disabled discount that is already selected stays usable: bindCheckBox rebinds
                // the box and performClick is then called with that listener in place.
                if (item.isDisabled()) {
                    if (item.isSelected()) {
                        bindCheckBox(helper, item, checkBox);
                        checkBox.performClick();
                    } else {
                        ((TextView) helper.getView(com.ixsalia.db.R.id.tvLable)).setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.retail_grey_click_color));
                        checkBox.setClickable(false);
                    }
                } else {
                    // Enabled discounts end up with a ProductCheckListener, replacing the
                    // DiscountCheckListener set above.
                    bindCheckBox(helper, item, checkBox);
                }
            }
            break;
            case PosPromotionItem.TYPE_PROMOTION_PRODUCT: {
                ImageCheckBox checkBox = helper.getView(com.ixsalia.db.R.id.cb);
                helper.setText(com.ixsalia.db.R.id.tvLable, item.getPromotionEntity().getName());
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelected());
                // A disabled promotion gets no listener and no clicks, but its product list is
                // still bound below.
                if (item.isDisabled()) {
                    ((TextView) helper.getView(com.ixsalia.db.R.id.tvLable)).setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.retail_grey_click_color));
                    checkBox.setClickable(false);
                } else {
                    ((TextView) helper.getView(com.ixsalia.db.R.id.tvLable)).setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail));
                    // Passes no product, so the dialog picks the product from the item's productId
                    // or only changes the select state.
                    checkBox.setOnCheckedChangeListener(new PromotionCheckListener(this,item));
                    checkBox.setClickable(true);
                }
                ViewGroup viewGroup = helper.getView(com.ixsalia.meituan.R.id.product_list);
                // isHold is true here, so every product view receives the shared click listener.
                bindProductList(helper, item, viewGroup, checkBox, true);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Restores the normal text color and makes the box clickable with a ProductCheckListener,
     * which reports through onItemChecked.
     */
    private void bindCheckBox(BaseViewHolder helper, PosPromotionItem item, ImageCheckBox checkBox) {
        ((TextView) helper.getView(com.ixsalia.db.R.id.tvLable)).setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail));
        checkBox.setOnCheckedChangeListener(new ProductCheckListener(this,item));
        checkBox.setClickable(true);
    }

    /**
     * State attached to each product view; selectedViews is one list shared by every view of a
     * single product list.
     */
    class ProductViewTag {
        TextView productName;
        TextView productQty;
        long productID;
        ArrayList<View> selectedViews;
        /**
         * Set to 1 by bindProductList, so one product per list stays selected after a click.
         */
        int selectedProductCount;
        ProductEntity productEntity;
        PosPromotionItem item;
        ImageCheckBox checkBox;

        private ProductViewTag(TextView productName, TextView productQty, long productID, ArrayList<View> selectedViews, int selectedProductCount, ProductEntity productEntity, PosPromotionItem item, ImageCheckBox checkBox) {
            this.productName = productName;
            this.productQty = productQty;
            this.productID = productID;
            this.selectedViews = selectedViews;
            this.selectedProductCount = selectedProductCount;
            this.productEntity = productEntity;
            this.item = item;
            this.checkBox = checkBox;
        }
    }

    /**
     * Rebuilds the product list of one promotion row, placing products into inflated row layouts
     * and preselecting the product whose id matches item.getProductId().
     */
    private void bindProductList(BaseViewHolder helper, PosPromotionItem item, ViewGroup viewGroup, ImageCheckBox checkBox, boolean isHold) {

        // The group is recycled with the row, so the old product rows are removed and the scroll
        // reset before filling.
        viewGroup.removeAllViews();
        ((ScrollView) helper.getView(com.ixsalia.sapphire.R.id.product_list_l)).smoothScrollTo(0, 0);


        // getProductEntities never returns null, so an item without products just leaves the list
        // empty and skips the hiding below.
        ArrayList<ProductEntity> productEntities = (ArrayList<ProductEntity>) item.getProductEntities();
        ArrayList<View> selectedViews = new ArrayList<>();
        int index = 0;
        ViewGroup group = null;
        for (int i = 0; i < productEntities.size(); i++) {
            final ProductEntity productEntity = productEntities.get(i);
            if (group == null) {
                index = 0;
            } else {
                // The slot is the product index modulo the row's child count; with 3 slots per
                // row, products 0..6 land in slots 0,1,2,0,1,2,0, and a new row is inflated
                // whenever the slot is 0.
                index = i % group.getChildCount();
            }
            if (index == 0) {
                group = (ViewGroup) View.inflate(activity, com.ixsalia.sapphire.R.layout.pos_product_promotion_select_product_item, null);
                viewGroup.addView(group);
            }
            View view = group.getChildAt(index);
            TextView productName = ((TextView) view.findViewById(com.ixsalia.db.R.id.product_name));
            TextView productQty = ((TextView) view.findViewById(com.ixsalia.db.R.id.product_qty));
            // Every tag of this list gets the same selectedViews instance, which ItemClickListener
            // clears across the whole list.
            ProductViewTag tag = new ProductViewTag(productName, productQty, productEntity.getID(), selectedViews, 1, productEntity, item,checkBox);
            productName.setText(productEntity.getName());
            view.setTag(tag);
            // Selected only when the product id equals the item's productId; all views enter
            // selectedViews either way.
            addToSelection(view, productEntity.getID() != item.getProductId());
            if (isHold) {
                view.setOnClickListener(itemClickListener);
            }
        }
        // Hide the unused slots of the last row
        if (group != null) {
            // With 7 products and 3 slots, index ends at 0, so slots 1 and 2 of the third row are
            // hidden; INVISIBLE keeps the row's spacing.
            for (int j = index + 1; j < group.getChildCount(); j++) {
                group.getChildAt(j).setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * Returns this for chaining.
     */
    public PosActivityPromotionAdapter setOnPromotionSelectListener(OnPromotionSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onItemChecked reports gift and discount boxes; onProductChecked reports promotion-product
     * boxes (with a null product) and product taps (with the tapped product).
     */
    public interface OnPromotionSelectListener {
        void onItemChecked(boolean isChecked, PosPromotionItem item);

        void onProductChecked(boolean isChecked, PosPromotionItem item, ProductEntity currentProduct);
    }
}
