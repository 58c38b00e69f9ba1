/*
 * Drives the product search overlay: the scan field has a SearchTextWatcher attached, startSearch
 * runs each non-empty trimmed query on its own SearchThread, and results are posted to
 * ListDataHandler as message 1. Every search thread writes its ID to the shared lastSearchThreadId
 * when it starts, and only the thread whose ID is still there when its search finishes, with the
 * panel visible, posts results. hide() and show() toggle the container and swap the search hint,
 * and hide() also empties the adapter. List taps go to ProductItemClickListener and the cancel
 * button goes to the listener's onSearchCancel.
 */
package com.ixsalia.main;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.PosSettings;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchPanel {
    private final int searchMode;
    boolean isHidden;
    ScanClearEditText searchEdit;
    final ProductSearchListener mCallBack;
    ProductSearchAdapter adapter;
    /**
     * Read once in the constructor, so later setting changes affect neither the flag passed to
     * SearchThread nor the code column in the rows.
     */
    boolean hasCode;
    private View clearButton;
    private View container;
    private RetailProductBusinessModel productModel;

    public ProductSearchPanel(ActivityRoot context, View containView, ScanClearEditText searchEdit, ProductSearchListener listener) {
        isHidden = true;
        searchMode = 1;
        mCallBack = listener;
        container = containView;
        productModel = new RetailProductBusinessModel(context);
        hasCode = PosSettings.getInstance().isProductCodeEnabled();
        // hide() runs before searchEdit and adapter are assigned, which is why it null-checks
        // both; here it only hides the container if it was visible.
        hide();
        View view = containView.findViewById(R.id.product_query_edit_l);
        this.searchEdit = searchEdit;
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = view.findViewById(R.id.product_query_clear);
        View cancel = view.findViewById(R.id.product_query_cancel);

        cancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mCallBack.onSearchCancel();
        });
        View queryBody = containView.findViewById(R.id.product_query_body_l);
        ListView listView = queryBody.findViewById(R.id.product_query_body);
        listView.setEmptyView(queryBody.findViewById(R.id.product_query_body_nodata));
        // The header view is added above the adapter rows, so it occupies list position 0.
        View headview = View.inflate(context, com.ixsalia.db.R.layout.listview_headview_10500, null);
        headview.setClickable(true);
        listView.addHeaderView(headview);

        // Keypad buttons under the keyboard body get click handlers and the search field is
        // registered with the window through KeypadClickBinder.
        KeypadClickBinder.bindClickListeners(context, (ViewGroup) containView.findViewById(R.id.product_query_keyboard_body_l)
            .findViewById(R.id.product_query_keyboard_body));
        KeypadClickBinder.bindEditTexts(context.getWindow(), this.searchEdit);

        adapter = new ProductSearchAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
    }

    final void startSearch() {
        String value = searchEdit.getText().toString().trim();
        // Blank or whitespace-only input starts no search, so the previous results stay in the
        // list.
        if (!TextUtils.isEmpty(value))
        {
            new SearchThread(value, hasCode).start();
        }
    }

    private class SearchThread extends Thread {
        String keyword;
        boolean searchByCode;

        SearchThread(String keyword, boolean searchByCode) {
            this.keyword = keyword;
            this.searchByCode = searchByCode;
        }

        @Override
        public void run() {
            super.run();
            // Set when the thread starts running, so a thread started later overwrites it: if
            // thread 41 starts and then thread 42, the IDs differ when 41 finishes and its results
            // are dropped with a log line.
            lastSearchThreadId = getId();
            List<ProductEntity> products = productModel.searchProducts(keyword, searchByCode);
            // Results are also dropped if the panel was hidden while the search ran.
            if (getId() == lastSearchThreadId && isShowing())
            {
                // The search ran off the main thread, so the list is handed to the handler instead
                // of being set on the adapter here.
                handler.obtainMessage(1, products).sendToTarget();
            } else
            {
                ToastUtil.println("搜索商品的线程被覆盖或者页面被关闭");
            }
        }
    }

    private long lastSearchThreadId;
    Handler handler = new ListDataHandler(this);
    /**
     * Returns true only when the container was visible and is now gone; the barcode hint and the
     * emptied list are applied either way.
     */
    public boolean hide() {
        isHidden = true;
        if (searchEdit != null) {
            searchEdit.setHint(R.string.pos_input_hint_barcode_first_letter);
        }
        if (adapter != null) {
            adapter.removeAll();
        }
        if (isShowing()) {
            container.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void show() {
        // Focus goes to the search field and the no-code hint replaces the barcode hint that
        // hide() set.
        container.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        isHidden = false;
        searchEdit.setHint(R.string.pos_activity_main_product_query_edit_hint_nocode);
    }

    class ProductSearchAdapter extends BaseAdapter {

        ArrayList<ProductEntity> data;

        private ProductSearchAdapter() {}

        final void removeAll() {
            // Resets to an empty list rather than null, though getCount also returns 0 for null
            // before any data is set.
            data = new ArrayList<>();
            notifyDataSetChanged();
        }

        final void setData(ArrayList<ProductEntity> value) {
            data = value;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public ProductEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ProductEntity entity = getItem(position);
            // Rows are inflated once and their children cached in a ViewHolder tag; recycled rows
            // reuse the holder, and every field is set again below so nothing from the previous
            // product stays visible.
            if (convertView == null) {
                convertView = View.inflate(container.getContext(), R.layout.pos_activity_product_query_item, null);
                TextView productcode = convertView.findViewById(com.ixsalia.db.R.id.product_code);
                TextView productName = convertView.findViewById(com.ixsalia.db.R.id.product_name);
                TextView productPrice = convertView.findViewById(com.ixsalia.db.R.id.product_price);
                View nostockStatus = convertView.findViewById(com.ixsalia.meituan.R.id.product_status);
                holder = new ViewHolder(productcode, productName, productPrice, nostockStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (hasCode) {
                holder.codeView.setText(entity.code);
                holder.codeView.setVisibility(View.VISIBLE);
            } else {
                holder.codeView.setVisibility(View.GONE);
            }
            holder.productName.setText(entity.nameOfListShow);
            // Products that are not normal show the status view in place of the price.
            if (entity.isNormal()) {
                holder.productPrice.setText(entity.getPriceString());
                holder.productPrice.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.productPrice.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView codeView;
            TextView productName;
            TextView productPrice;
            View statusView;

            public ViewHolder(TextView codeView, TextView productName, TextView productPrice, View statusView) {
                super();
                this.codeView = codeView;
                this.productName = productName;
                this.productPrice = productPrice;
                this.statusView = statusView;
            }
        }
    }

    public interface ProductSearchListener {
        void onProductChosen(ProductEntity entity);
        boolean onProductCheck(ProductEntity entity);
        void onSearchCancel();
    }
}
