/*
 * ListView adapter for product rows kept as string maps, with a sortable header and an optional
 * batch-selection mode. The constructor inflates the header and wires its sort arrows once per
 * ListView; a header click passes to one of its arrows, and SortViewClickListener reports the
 * arrow's sort code. Rows count as checked when their map holds the checkedKey entry. checkItem,
 * uncheckItem and toggleItem keep checkedCount in step with those marks, and getCheckedIds
 * collects the checked ids. In stock mode, quantities are fetched from ProductRemoteDataSource per
 * product and cached in productQty.
 */
package com.ixsalia.product.retail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.dataSource.ProductRemoteDataSource;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter {
    // 保存数据
    List<Map<String, String>> data;
    private LayoutInflater mInflater;
    /**
     * Holder of the row being bound. getView sets it just before calling bindRow, so bindRow only
     * works when called from getView.
     */
    private ViewHolder holder;
    private HorizontalRetailProductListView lv;
    private boolean batchEnabled;
    SortChangeListener selectListener;
    // 记录当前商品是否被选
    private final String checkedKey = "isChecked";

    /**
     * Whether the stock price column shows; batch mode hides it regardless.
     */
    private boolean hasStockPrice = true;
    private boolean qtyEnabled;
    private String symbol;
    private LinearLayout lv_head;
    /**
     * True when the data mode is not 0; quantities then come from the remote source instead of the
     * row's "nStockQty".
     */
    private boolean isStockMode = false;
    private boolean batchOperationOpen = false;     // 是否打开批量操作

    /**
     * Remote stock quantities by product id, filled by loadStockQty; a product already answered is
     * shown from here without another fetch.
     */
    HashMap<Long, Double> productQty = new HashMap<>();

    /**
     * 已选选项数
     */
    public int checkedCount = 0;
    /**
     * The eight sort arrow views, each tagged with its sort code; it stays null when the ListView
     * already had a header before this adapter was built.
     */
    private View[] vSortViews;


    /**
     * @param hasStockPrice 是否显示进价
     */
    public ProductListAdapter(Context context, List<Map<String, String>> list,
                              HorizontalRetailProductListView lv, boolean hasStockPrice,
                              SortChangeListener selectListener) {
        // A null list becomes an empty one, so getCount and the loops over data never see null.
        data = (list == null ? new ArrayList<Map<String, String>>() : list);
        isStockMode = (PosSettings.getInstance().getDataMode() != 0);
        recountChecked();
        this.hasStockPrice = hasStockPrice;
        this.selectListener = selectListener;
        this.lv = lv;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The quantity setting is read once here, so the quantity column stays as it is for the
        // adapter's lifetime.
        IxsaliaPreferenceManager mL = new IxsaliaPreferenceManager(context);
        qtyEnabled = mL.isStockQtyEnabled();
        mL.close();
        symbol = context.getString(R.string.pos_money_symbol);
        // The header is created only when the ListView has none, so building another adapter for
        // the same list does not stack headers; in that case this adapter keeps no header and
        // wires no sort views.
        if (lv.getHeaderViewsCount() == 0) {
            lv_head = (LinearLayout) LayoutInflater.from(context).inflate(com.ixsalia.sapphire.R.layout.item_product_listview_head, null);
            View rlQty = lv_head.findViewById(com.ixsalia.sapphire.R.id.rl_product_qty);
            View rlVip = lv_head.findViewById(com.ixsalia.sapphire.R.id.rl_vip_price);
            View tvStockPrice = lv_head.findViewById(com.ixsalia.sapphire.R.id.tv_stock_price);
            if (!hasStockPrice) {
                tvStockPrice.setVisibility(View.GONE);
            }
            if (!qtyEnabled) {
                rlQty.setVisibility(View.GONE);
            }
            if (PosSettings.getInstance().isVipPriceHidden()){
                rlVip.setVisibility(View.GONE);
            }
            // Passing false makes the header non-selectable, so it does not respond like a product
            // row.
            lv.addHeaderView(lv_head, null, false);
            setSort(lv_head);
        }
        // Resetting before recounting makes checkedCount equal exactly the rows that already carry
        // the checked mark.
        checkedCount = 0;
        recountChecked();
    }


    /**
     * Fills the current holder from row data, switching between the check icon in batch mode and
     * the stock price column otherwise.
     */
    private void bindRow(int position){
        Map<String, String> map = data.get(position);
        holder.tvBarcode.setText(""+map.get("sBarcode"));
        holder.tvName.setText(""+map.get("sProductName"));
        holder.tvPrice.setText(symbol+map.get("fSalePrice"));
        holder.tv_stock_price.setText(""+map.get("fStockPrice"));
        holder.tv_vip_price.setText(""+map.get("fDiscountSalePrice"));
        if (batchOperationOpen){
            holder.tv_stock_price.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setChecked(isChecked(map));
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.tv_stock_price.setVisibility(hasStockPrice ? View.VISIBLE : View.GONE);
        }
        if(qtyEnabled){
            // In stock mode a cached quantity is shown at once; otherwise the text is blanked,
            // because the view may be recycled, and a load is started.
            if(isStockMode){
                long productId = StringUtils.parseLong(map.get("_id"));
                // The tag ties a recycled TextView to this product, so a late answer for another
                // product does not overwrite it.
                holder.tvQty.setTag(productId);
                if (productQty.containsKey(productId)){
                    holder.tvQty.setText(ToastUtil.formatQuantity(RootApplication.getApplication(),productQty.get(productId) , false));
                } else {
                    holder.tvQty.setText("");
                    loadStockQty(""+productId,holder.tvQty,""+map.get("nStockQty"));
                }
            } else {
                holder.tvQty.setText(ToastUtil.formatQuantity(RootApplication.getApplication(),""+map.get("nStockQty") , false));
            }
        }
    }

    /** Scrolls the list to the row at this position (0: back to its first row). */
    public void selectPage(int position) {
        lv.setSelection(position);
    }

    public interface SortChangeListener{
        void onSortChanged(int sort);
    }

    /**
     * 设置排序点击事件
     *
     * @param lv_header 表头
     */
    private void setSort(View lv_header) {
        // Clicking a column header selects the down arrow when the up arrow is selected, and the
        // up arrow otherwise, by passing that arrow to ToastUtil.performClick.
        View.OnClickListener onClickListener = v -> {
            TrackViewHelper.trackViewOnClick(v);
            View[] sorts = (View[])v.getTag();
            if (sorts[0].isSelected()){
                ToastUtil.performClick(sorts[1]);
            }else{
                ToastUtil.performClick(sorts[0]);
            }
        };

        View vProductNameSort1 = lv_header.findViewById(com.ixsalia.sapphire.R.id.product_name_sort_up);
        // Up arrows carry codes 0 to 3 and each down arrow carries its up code plus 4, for example
        // product name 2 and 6.
        vProductNameSort1.setTag(2);

        View vProductNameSort2 = lv_header.findViewById(com.ixsalia.sapphire.R.id.product_name_sort_down);
        vProductNameSort2.setTag(6);
        View[] vProductNameSorts = new View[] {vProductNameSort1,vProductNameSort2};

        View vLlProductName = lv_header.findViewById(com.ixsalia.sapphire.R.id.rl_product_name);
        vLlProductName.setTag(vProductNameSorts);
        vLlProductName.setOnClickListener(onClickListener);



        View vProductBarcodeSort1 = lv_header.findViewById(com.ixsalia.sapphire.R.id.barcode_price_sort_up);
        vProductBarcodeSort1.setTag(1);

        View vProductBarcodeSort2 = lv_header.findViewById(com.ixsalia.sapphire.R.id.barcode_price_sort_down);
        vProductBarcodeSort2.setTag(5);
        View[] vProductBarcodeSorts = new View[] {vProductBarcodeSort1,vProductBarcodeSort2};

        View vLlProductBarcode = lv_header.findViewById(com.ixsalia.vip.R.id.rl_barcode);
        vLlProductBarcode.setTag(vProductBarcodeSorts);
        vLlProductBarcode.setOnClickListener(onClickListener);



        View vProductVipPriceSort1 = lv_header.findViewById(com.ixsalia.sapphire.R.id.vip_price_sort_up);
        vProductVipPriceSort1.setTag(3);

        View vProductVipPriceSort2 = lv_header.findViewById(com.ixsalia.sapphire.R.id.vip_price_sort_down);
        vProductVipPriceSort2.setTag(7);
        View[] vProductVipPriceSorts = new View[] {vProductVipPriceSort1,vProductVipPriceSort2};

        View vLlProductVipPrice = lv_header.findViewById(com.ixsalia.sapphire.R.id.rl_vip_price);
        vLlProductVipPrice.setTag(vProductVipPriceSorts);
        vLlProductVipPrice.setOnClickListener(onClickListener);



        View vProductPriceSort1 = lv_header.findViewById(com.ixsalia.sapphire.R.id.product_price_sort_up);
        vProductPriceSort1.setTag(0);

        View vProductPriceSort2 = lv_header.findViewById(com.ixsalia.sapphire.R.id.product_price_sort_down);
        vProductPriceSort2.setTag(4);
        View[] vProductPriceSorts = new View[] {vProductPriceSort1,vProductPriceSort2};

        View vLlProductPrice = lv_header.findViewById(com.ixsalia.sapphire.R.id.rl_product_price);
        vLlProductPrice.setTag(vProductPriceSorts);
        vLlProductPrice.setOnClickListener(onClickListener);

        vSortViews = new View[] {vProductNameSort1,vProductNameSort2,vProductBarcodeSort1,vProductBarcodeSort2,vProductVipPriceSort1,vProductVipPriceSort2,vProductPriceSort1,vProductPriceSort2};
        SortViewClickListener clickListener = new SortViewClickListener(this);
        // Every arrow shares one listener, which reads the code from the tapped arrow's tag.
        for (int i = 0 ; i < vSortViews.length ; i++){
            vSortViews[i].setOnClickListener(clickListener);
        }
        // The product-name up arrow starts selected, so the first header click on that column goes
        // to its down arrow.
        vProductNameSort1.setSelected(true);
    }

    /**
     * 已选的项和总项是否相同
     *
     * @return 已选与总项相同则返回true
     */
    public boolean isAllChecked() {
        // An empty list with a count of 0 counts as all checked.
        return checkedCount == getCount();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    com.ixsalia.sapphire.R.layout.pos_product_listview_item_hasqty, null);
            holder.tvBarcode = (TextView) convertView.findViewById(com.ixsalia.vip.R.id.tv_barcode);
            holder.tvName = (TextView) convertView.findViewById(com.ixsalia.vip.R.id.tv_product_name);
            holder.tvQty = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_product_qty);
            holder.tvPrice = (TextView) convertView.findViewById(com.ixsalia.meituan.R.id.tv_product_price);
            holder.tv_stock_price = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_stock_price);
            holder.tv_vip_price = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_vip_price);
            holder.rowBackground = convertView.findViewById(com.ixsalia.eleme.R.id.bg);
            holder.icon = (IconFontToggleButton) convertView.findViewById(androidx.media.R.id.icon);
            if (!qtyEnabled)
                holder.tvQty.setVisibility(View.GONE);
            if (PosSettings.getInstance().isVipPriceHidden()){
                holder.tv_vip_price.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindRow(position);
        return convertView;
    }



    public void markChecked(Map<String, String> item) {
        item.put(checkedKey, "true");
    }
    /**
     * A null item checks every row. A single item is marked, and the count rises by one per call
     * up to the row count, even if that row was already marked.
     */
    public void checkItem(Map<String, String> item) {
        if (item == null) {
            batchEnabled = true;
            // 选中所有项
            for (Map<String, String> row : data) {
                checkItem(row);
            }
        } else {
            markChecked(item);
            if (checkedCount < getCount()) {
                checkedCount++;
            }
        }
    }

    /**
     * Only the key's presence is tested, so any value, not just "true", counts as checked.
     */
    public boolean isChecked(Map<String, ?> item) {
        return item.containsKey(checkedKey);
    }

    public void clearChecked(Map<String, ?> item) {
        item.remove(checkedKey);
    }

    /**
     * A null item unchecks every row. Each call removes the mark and lowers the count by one with
     * a floor of 0, whether or not the row was marked.
     */
    public void uncheckItem(Map<String, ?> item) {
        batchEnabled = false;
        if (item == null) {
            // uncheck all
            for (Map<String, String> row : data) {
                uncheckItem(row);
            }
        } else {
            clearChecked(item);
            if (checkedCount > 0)
                checkedCount--;
        }
    }

    /**
     * The count is reset without recounting, so marks already on the new rows are not counted
     * until recountChecked runs.
     */
    public void setData(List<Map<String, String>> data) {
        checkedCount = 0;
        this.data = data;
        lv.notifyData();
    }

    /**
     * 设置是否开启批量操作
     */
    public void setOpenBatchOperation(boolean openBatchOperation) {
        // Closing batch mode unchecks all rows, so a later batch starts with nothing selected.
        batchOperationOpen = openBatchOperation;
        if (!batchOperationOpen) {
            uncheckItem(null);
        }
    }

    /**
     * 获取已经选择的商品 ID，并以 {@code long[]} 形式返回
     * @return 如果返回 {@code null} ，则代表没有已选择的商品
     */
    long[] getCheckedIds() {
        // Ids are collected in row order.
        ArrayList<Long> checkedIds = new ArrayList<>();
        for (Map<String, String> map : data){
            if (isChecked(map))
                checkedIds.add(StringUtils.parseLong(map.get("_id")));
        }


        if (checkedIds.isEmpty())
            return null;
        long[] result = new long[checkedIds.size()];
        for (int i = 0 ; i < checkedIds.size() ; i++) {
            result[i] = checkedIds.get(i);
        }
        return result;
    }

    public boolean isBatchOpen() {
        return batchOperationOpen;
    }

    /**
     * Views of one inflated row, stored as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvBarcode;
        TextView tvName;
        TextView tvQty;
        TextView tvPrice;
        TextView tv_stock_price;
        TextView tv_vip_price;
        View rowBackground;
        IconFontToggleButton icon;
    }

    /**
     * This adds to the current count rather than replacing it, so callers reset checkedCount first
     * when they need an exact total.
     */
    public void recountChecked() {
        for (Map<String, String> map : data){
            if (isChecked(map)){
                checkedCount ++;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void loadStockQty(String productId, TextView qtyView,String stockQty){
        // Without a network, the row's own "nStockQty" text is shown as is and nothing is cached.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())){
            qtyView.setText(stockQty);
        } else {
            try {
                // The fetch runs on an IO thread and the result is handled on the main thread;
                // errors are passed to TrackLogger instead of being thrown.
                Single.fromCallable(()->new ProductRemoteDataSource().getProductById(productId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(entity -> {
                    if (entity!=null){
                        // The quantity is cached even when the view has moved on to another
                        // product, so that product's next bind uses the cache.
                        productQty.put(entity.ID,entity.getQuantity());
                        // 视图可能已被复用，只在仍对应该商品时更新
                        if (((Long) qtyView.getTag())==entity.ID){
                            qtyView.setText(ToastUtil.formatQuantity(RootApplication.getApplication(),entity.getQuantity() , false));
                        }
                    }
                },e -> TrackLogger.INSTANCE.reportException(e));
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
        }
    }

    /**
     * 替换已选中的数量
     * @param checkedCount 已经选中的数量，本参数直接覆盖原来的数量
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    /**
     * 点击某个item后，修改UI以及改变选择数
     */
    public void toggleItem(View view, int position) {
        // The view must be a row built by getView, since its tag is read as a ViewHolder; the icon
        // shows the new state and then the mark and count change to match.
        Map<String, String> itemProduct = data.get(position);
        boolean checked = isChecked(itemProduct);
        ((ViewHolder) view.getTag()).icon.setChecked(!checked);
        if (checked)
            uncheckItem(itemProduct);
        else
            checkItem(itemProduct);
    }
}
