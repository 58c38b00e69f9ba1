/*
 * Lays out products in a fixed 4 by 4 paged grid whose view positions run down each page's columns
 * while data positions run across its rows. toDataPosition turns a view position into a data
 * position for getItem and convert. convert fills product, filler and add-button cells, and
 * onCreateViewHolder sizes each cell to a quarter of the inner width and height. Text sizes are
 * applied in sp.
 */
package com.ixsalia.main.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.ProductImageLoader;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

public class PosMainProductAdapter extends BaseMultiItemQuickAdapter<ProductItemWrapper, BaseViewHolder> {

    /**
     * Maps a view slot to a data slot for one 4 x 4 page, so view slot 1 (row 1 of column 0) shows
     * data slot 4.
     */
    private static final int[] GRID_ORDER = new int[]{0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};
    private static final int[] SMALL_GRID_ORDER = new int[]{0, 4, 1, 5, 2, 6, 3, 7};

    private int[] displayOrder = GRID_ORDER;

    /**
     * The row count sets the cell height and the name line count in convert, where 4 or 5 rows
     * give two-line names.
     */
    private int rowCount = 4;
    private int columnCount = 4;
    /**
     * displayOrder and pageSize start as the 4 x 4 grid, as a pageSize of 0 would make
     * toDataPosition divide by zero.
     */
    private int pageSize = GRID_ORDER.length;
    /**
     * Starts with null data and registers no item layouts here.
     */
    protected PosMainProductAdapter() {
        super(null);
    }

    private int[] getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Both flags must be true for convert to show the member price in place of the normal price.
     */
    private boolean isOpenMemberPrice;
    private boolean isSelectMember;

    public void setSelectMember(boolean selectMember) {
        isSelectMember = selectMember;
    }

    public void setOpenMemberPrice(boolean openMemberPrice) {
        isOpenMemberPrice = openMemberPrice;
    }

    private int mapSlot(int posMod) {
        return getDisplayOrder()[posMod];
    }

    /**
     * View position 18 is page start 16 plus slot 2, and slot 2 maps to 8, giving data position
     * 24.
     */
    public int toDataPosition(int viewPosition) {
        int posInPage = viewPosition % pageSize;
        return viewPosition - posInPage + mapSlot(posInPage);
    }

    private boolean showMemberPrice;
    private int priceTextSize;
    private int productTextSize;

    public PosMainProductAdapter setShowMemberPrice(boolean showMemberPrice) {
        this.showMemberPrice = showMemberPrice;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItemWrapper item) {
        // The product is looked up again through toDataPosition rather than taken from item, and a
        // mapped index past the data leaves the cell unbound.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        switch (helper.getItemViewType()) {
            case 0:
            case 3:
                int pos = toDataPosition(position);
                if (pos < mData.size()) {
                    ProductEntity info = mData.get(pos).getProductEntity();
                    // ID 0 marks a filler, whose card is hidden but keeps its space.
                    if (info.getID() != 0) {
                        helper.getView(R.id.iv_product_top).setVisibility(info.getTopSort() > 0 ? View.VISIBLE : View.INVISIBLE);
                        helper.getView(R.id.rv_product_list_item_view).setVisibility(View.VISIBLE);
                        helper.setText(com.ixsalia.db.R.id.product_price, isOpenMemberPrice && isSelectMember ? info.getMemberPriceString() : info.getPriceString());
                        helper.setText(R.id.tv_vip_price, info.getMemberPriceString());
                        helper.setVisible(R.id.tv_vip_price,showMemberPrice);
                        TextView tvName = helper.getView(com.ixsalia.db.R.id.product_name);
                        bindProductName(tvName, info.nameOfListShow);
                        tvName = helper.getView(com.ixsalia.db.R.id.product_name);
                        // Sizes here are in scaled pixels, so the system font scale applies when
                        // drawing.
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, productTextSize);
                        if (rowCount == 4||rowCount==5) {
                            tvName.setLines(2);
                        }else{
                            tvName.setLines(1);
                        }
                        tvName = helper.getView(com.ixsalia.db.R.id.product_price);
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceTextSize);
                    } else {
                        helper.getView(R.id.rv_product_list_item_view).setVisibility(View.INVISIBLE);
                    }
                    helper.setVisible(R.id.v_scale_icon,info.isWeightFlag());
                    if(helper.getItemViewType()==3) {
                        ProductImageLoader.INSTANCE.loadProductImage((ImageView) helper.getView(R.id.iv_product_image),
                                info.getsDefaultImage(), info.getsSpareField1(), info.ID, true, true);
                    }
                }
                break;
            case 1:
                break;
            case 2:
                toDataPosition(position);
                TextView textView = helper.getView(R.id.tv_add_icon);
                // The add icon is three times the product name size.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, productTextSize * 3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Nullable
    @Override
    public ProductItemWrapper getItem(int position) {
        // Returns the item shown at a view position, not the one at that index of the data.
        return super.getItem(toDataPosition(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        ToastUtil.getMainScreenCategory(mContext);
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        // Cells get the layout manager's inner size divided by the column and row counts, so 800
        // px high over 4 rows gives 200 px.
        int width = layoutManager.getWidth() - layoutManager.getPaddingRight() - layoutManager.getPaddingLeft();
        int height = layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();

        int itemWidth = width / columnCount;
        int itemHeight = height / rowCount;

        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        baseViewHolder.itemView.setLayoutParams(layoutParams);

        return baseViewHolder;
    }

    /**
     * Names with a display length up to 28 show whole; longer ones keep their first 7 and last 6
     * characters around a line break and '...'.
     */
    private void bindProductName(TextView view, String productName) {
        if (ThreadUtils.getDisplayLength(productName) <= 28) {
            view.setText(productName);
        } else {
            view.setText(productName.substring(0, 7) + "\n..." + productName.substring(productName.length() - 6, productName.length()));
        }
    }
}
