/*
 * Shows products in a paged grid whose view positions run down each page's columns while data
 * positions run across its rows. setGridSize builds the slot table and pageSize, and
 * toDataPosition and toViewPosition translate between the two orders for getItem, convert,
 * updatePrice and removeProductAt. setPageItems and resetWithEmptyItem pad the data to whole pages
 * with filler wrappers, and onCreateViewHolder sizes cells so one page fills the view. Page
 * refreshes cast the RecyclerView to NewPageRecyclerView to read the current page offset.
 */
package com.ixsalia.main.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.ProductImageLoader;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class NewPosMainProductAdapter extends BaseMultiItemQuickAdapter<ProductItemWrapper, BaseViewHolder> {

    /**
     * This is only the starting table, because setGridSize in the constructor replaces
     * displayOrder.
     */
    private static final int[] GRID_ORDER = new int[]{0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};

    private boolean isOpenMemberPrice;
    private boolean isSelectMember;

    /**
     * Maps a view slot within a page to a data slot within that page; it is a permutation of 0 to
     * pageSize - 1, which toViewPosition needs in order to find an inverse.
     */
    private int[] displayOrder = GRID_ORDER;

    /**
     * rowCount also sets the name line count in convert (two lines for 4 or 5 rows, one
     * otherwise), and both counts divide the cell size in onCreateViewHolder.
     */
    private int rowCount = 0;
    private int columnCount = 0;
    /**
     * Stays zero until setGridSize runs in the constructor; every position method takes a modulo
     * by it.
     */
    private int pageSize = 0;

    /**
     * One shared entity with ID 0 backs every filler and add-button wrapper, and convert hides any
     * card whose ID is 0.
     */
    private final ProductEntity itemView = new ProductEntity(0L, null, null, 0, 0L);

    private List<ProductItemWrapper> cachedItems = new ArrayList<>();
    private boolean showMemberPrice;
    /**
     * Stored in pixels after the font-scale multiply, hence COMPLEX_UNIT_PX in convert; for
     * example, a size of 20 at scale 1.5 is stored as 30.
     */
    private float productTextSize;
    private float priceTextSize;

    public NewPosMainProductAdapter(@Nullable List<ProductItemWrapper> data, int rowCount, int columnCount,
                                     boolean showMemberPrice, int productTextSize, int priceTextSize) {
        super(data);
        setGridSize(rowCount, columnCount);
        // 0: product, 1: empty slot, 2: add button, 3: product with image
        addItemType(0, R.layout.pos_activity_product_item_rv);
        addItemType(1, R.layout.pos_activity_product_item_empty);
        addItemType(2, R.layout.pos_activity_product_item_add_nodata_rv);
        addItemType(3, R.layout.pos_activity_product_image_item_rv);
        this.showMemberPrice = showMemberPrice;
        this.productTextSize = productTextSize * RootApplication.getApplication().getFontScale();
        this.priceTextSize = priceTextSize * RootApplication.getApplication().getFontScale();
    }

    private int[] getDisplayOrder() {
        return displayOrder;
    }

    private int mapSlot(int posMod) {
        return getDisplayOrder()[posMod];
    }

    /**
     * Appends type 0 filler wrappers in place until the size is a whole number of pages, so 18
     * items on a 16-slot page gain 14. An empty list or an exact multiple is left unchanged.
     */
    private void padToPageSize(@Nullable List<ProductItemWrapper> data) {
        if (data != null) {
            int size = data.size();
            int mod = size % pageSize;
            if (mod != 0 && mod < pageSize) {
                for (int i = mod; i < pageSize; i++) {
                    data.add(new ProductItemWrapper(0, itemView));
                }
            }
        }
    }

    /**
     * Cell (row, col) has view slot col * rows + row and data slot row * cols + col; with 2 rows
     * and 4 columns the table is {0, 4, 1, 5, 2, 6, 3, 7}.
     */
    private int[] buildDisplayOrder(int rows, int cols) {
        int total = rows * cols;
        int[] order = new int[total];
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                order[col * rows + row] = row * cols + col;
            }
        }
        return order;
    }

    /**
     * Both counts must be positive, because a zero makes pageSize 0 and the modulo in
     * toDataPosition then throws ArithmeticException.
     */
    public void setGridSize(int rows, int cols) {
        this.displayOrder = buildDisplayOrder(rows, cols);
        this.rowCount = rows;
        this.columnCount = cols;
        this.pageSize = rows * cols;
    }

    public void setSelectMember(boolean selectMember) {
        isSelectMember = selectMember;
    }

    /**
     * Keeps the page start and remaps only the slot: on a 4 x 4 grid, view 17 is 16 plus slot 1,
     * slot 1 maps to 4, and the result is data 20.
     */
    public int toDataPosition(int viewPosition) {
        int posInPage = viewPosition % pageSize;
        return viewPosition - posInPage + mapSlot(posInPage);
    }

    public int toViewPosition(int dataPosition) {
        // Inverse mapping: find the global view position that uses this grid slot on this page
        int pageStart = dataPosition / pageSize;
        int posInPage = dataPosition % pageSize;
        int[] order = getDisplayOrder();
        int result = 0;
        for (int vPos = 0; vPos < order.length; vPos++) {
            if (order[vPos] == posInPage) {
                result = pageStart * pageSize + vPos;
                break;
            }
        }
        return result;
    }

    /**
     * position is a view position. Inserting at data index 1 moves the original one place later,
     * hence the + 1 on removal. The rebind then runs from 1 to the end of the current page, for
     * example 48 positions for pageSize 16 at offset 2.
     */
    public void moveProductToTop(int position) {
        ProductItemWrapper item = mData.get(toDataPosition(position));
        mData.add(1, item);
        mData.remove(toDataPosition(position) + 1);
        notifyItemRangeChanged(1, (pageSize) * (((NewPageRecyclerView) getRecyclerView()).getPageOffset() + 1));
    }

    public NewPosMainProductAdapter setPriceTextSize(int priceTextSize) {
        this.priceTextSize = priceTextSize * RootApplication.getApplication().getFontScale();
        return this;
    }

    public NewPosMainProductAdapter setProductTextSize(int productTextSize) {
        this.productTextSize = productTextSize * RootApplication.getApplication().getFontScale();
        return this;
    }

    public void setOpenMemberPrice(boolean openMemberPrice) {
        isOpenMemberPrice = openMemberPrice;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Passes each price, member price and quantity back through its own setter, then rebinds every
     * row; the shared itemView is visited once per filler.
     */
    public void refreshProductData() {
        List<ProductItemWrapper> data = mData;
        ProductEntity product ;
        for (ProductItemWrapper item : data) {
            product = item.getProductEntity();
            product.setPrice(product.getPrice());
            product.setMemberPrice(product.getMemberPrice());
            product.setQuantity(product.getQuantity());
        }
        notifyDataSetChanged();
    }

    public void refreshCurrentPage() {
        int offset = ((NewPageRecyclerView) getRecyclerView()).getPageOffset();
        // Offset 2 with pageSize 16 rebinds positions 32 to 47.
        notifyItemRangeChanged(offset * pageSize, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItemWrapper item) {
        // The entity is read again through toDataPosition rather than taken from item, and the
        // size check skips slots that map past unpadded data.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        switch (helper.getItemViewType()) {
            case 0:
            case 3:
                int pos = toDataPosition(position);
                if (pos < mData.size()) {
                    ProductEntity info = mData.get(pos).getProductEntity();
                    // A filler's card goes INVISIBLE so the cell keeps its space, but its weight
                    // icon is still set below.
                    if (info.getID() != 0) {
                        helper.getView(R.id.iv_product_top).setVisibility(info.getTopSort() > 0 ? View.VISIBLE : View.INVISIBLE);
                        helper.getView(R.id.rv_product_list_item_view).setVisibility(View.VISIBLE);
                        // The main price shows the member price only when member pricing is open
                        // and a member is selected.
                        helper.setText(com.ixsalia.db.R.id.product_price, isOpenMemberPrice && isSelectMember ? info.getMemberPriceString() : info.getPriceString());
                        helper.setText(R.id.tv_vip_price, info.getMemberPriceString());
                        helper.setVisible(R.id.tv_vip_price, showMemberPrice);
                        TextView tvName = helper.getView(com.ixsalia.db.R.id.product_name);
                        bindProductName(tvName, info.nameOfListShow);
                        tvName = helper.getView(com.ixsalia.db.R.id.product_name);
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize);
                        if (rowCount == 4 || rowCount == 5) {
                            tvName.setLines(2);
                        } else {
                            tvName.setLines(1);
                        }
                        tvName = helper.getView(com.ixsalia.db.R.id.product_price);
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
                    } else {
                        helper.getView(R.id.rv_product_list_item_view).setVisibility(View.INVISIBLE);
                    }
                    helper.setVisible(R.id.v_scale_icon, info.isWeightFlag());
                    if (helper.getItemViewType() == 3) {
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
                // The add icon is drawn at three times the product name size.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize * 3);
                break;
            default:
                break;
        }
    }

    @DebugLog
    public void resetWithEmptyItem(boolean emptyCase) {
        List<ProductItemWrapper> emptyData = new ArrayList<>();
        // With pageSize 16 this yields 16 fillers, or the add button plus 15 fillers when
        // emptyCase is true.
        emptyData.add(new ProductItemWrapper(0, itemView));
        setPageItems(emptyData, emptyCase);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void updatePrice(PosActivityProductEntity item) {
        for (int i = 0; i < mData.size(); i++) {
            ProductEntity oldItem = mData.get(i).getProductEntity();
            if (oldItem.getID() == item.getID()) {
                oldItem.setPrice(item.getSalesPrice());
                // Notifies the view position that holds data index i, because the two differ on
                // this grid; only the first ID match is updated.
                notifyItemChanged(toViewPosition(i));
                break;
            }
        }
    }

    /**
     * pos is a view position, and the optional filler keeps the data in whole pages. The last
     * rebind covers the page holding pos, because removal shifts later data slots that are
     * scattered across it; for example, pos 21 with pageSize 16 rebinds 16 to 31.
     */
    public void removeProductAt(int pos, boolean emptyItem) {
        mData.remove(toDataPosition(pos));
        notifyItemRemoved(getHeaderLayoutCount() + pos);
        if (emptyItem) {
            ProductItemWrapper emptyProduct = new ProductItemWrapper(0, itemView);
            mData.add(emptyProduct);
            notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        }
        int offset = pos % pageSize;
        notifyItemRangeChanged(pos - offset, pageSize);
    }

    public NewPosMainProductAdapter setShowMemberPrice(boolean showMemberPrice) {
        this.showMemberPrice = showMemberPrice;
        return this;
    }

    @Nullable
    @Override
    public ProductItemWrapper getItem(int position) {
        // Returns the item shown in the cell at a view position.
        return super.getItem(toDataPosition(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        // The inner size is divided by the grid with integer division so one page fills the view:
        // 1000 px over 4 columns gives 250 px cells. A layout manager that has not been measured
        // gives zero-size cells.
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

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @DebugLog
    public void setPageItems(List<ProductItemWrapper> items, boolean emptyItem) {
        // items must be mutable. The type 2 add-button wrapper goes in at index 0 and padding is
        // appended, both outside the try, so a fixed-size list throws.
        if (emptyItem) {
            items.add(0, new ProductItemWrapper(2, itemView));
        }
        if (items.size() % pageSize != 0) {
            padToPageSize(items);
        }
        List<ProductItemWrapper> itemWrappers = getData();
        try {
            // Existing wrappers are refilled by index when the list is as long as the adapter's;
            // a list of another length replaces the data.
            if (items.size() == itemWrappers.size()) {
                for (int i = 0; i < itemWrappers.size(); i++) {
                    itemWrappers.get(i).copyFrom(items.get(i));
                }
                notifyItemRangeChanged(0, itemWrappers.size());
            } else {
                super.setNewData(items);
            }
        } catch (Exception e) {
            // Failures while copying or replacing are reported, not rethrown.
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    private void bindProductName(TextView view, String productName) {
        // Display lengths up to 28 show whole; longer names become the first 7 characters, a line
        // break, '...' and the last 6 characters.
        if (ThreadUtils.getDisplayLength(productName) <= 28) {
            view.setText(productName);
        } else {
            view.setText(productName.substring(0, 7) + "\n..." + productName.substring(productName.length() - 6, productName.length()));
        }
    }
}
