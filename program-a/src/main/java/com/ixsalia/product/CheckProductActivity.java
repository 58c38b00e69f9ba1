/*
 * Drives a product stock-check screen. Products found by ProductSearchPresenter arrive through the
 * AddProductView callbacks, go into mList and show in a RecyclerView under two header views: a
 * totals row and a column title row. Every change to the list recomputes the totals from scratch
 * with getTopData and pushes them into the totals header through showTopData. Three mode buttons
 * set mCheckType to 0, 1 or 2 and clear the list. The order in onCreate matters: views come before
 * the adapter, the adapter before the headers, and the headers before the presenter that can start
 * filling them.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.adapter.CheckProductAdapter;
import com.ixsalia.product.importer.AddProductView;
import com.ixsalia.product.models.ProductStockModel;
import com.ixsalia.product.datasource.ImportProgressCallback;
import com.ixsalia.product.presenter.ProductSearchPresenter;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CheckProductActivity extends ActivityRoot implements AddProductView, BaseQuickAdapter.RequestLoadMoreListener {

    String filterTxt = "%%";

    /**
     * Set by the mode buttons to 0, 1 or 2 according to their position.
     */
    int mCheckType = 0;

    private RecyclerView mRecyclerView;
    /**
     * Holds every product on screen. addData and addSamePriceData pass this list to the adapter
     * after each change, and getTopData sums it.
     */
    ArrayList<ProductEntity> mList = new ArrayList<>();
    CheckProductAdapter mAdapter;

    private View selection_group_one;
    private View selection_group_two;

    private TextView tv_product_check_one;
    private TextView tv_product_check_check_multi;
    private TextView tv_product_check_check_same_price;


    View iv_product_check_search;
    private View emptyView;
    View btn_clean;
    EditText et_query;

    Context mContext;
    ImportProgressCallback mPresenter;
    private View headViewSum;// 表头统计数据
    private View headViewTitle;// 表头标题
    /**
     * Set from permission 90022 in initAdapter. It decides whether the stock price columns appear
     * in both headers.
     */
    private boolean isShowStockPrice;
    String sText;
    private ProductStockModel cpm;

    /**
     * Must run after initAdapter because it needs mAdapter and isShowStockPrice. The totals row is
     * added first, so it sits above the title row.
     */
    private void addHeadView() {
        // 表头统计部分
        headViewSum = getLayoutInflater().inflate(
                R.layout.item_check_listview_head_sum,
                (ViewGroup) mRecyclerView.getParent(), false);
        // 表头标题部分
        headViewTitle = getLayoutInflater().inflate(
                R.layout.pos_check_product_listview_title,
                (ViewGroup) mRecyclerView.getParent(), false);
        headViewTitle.findViewById(R.id.tv_stock_price).setVisibility(isShowStockPrice ? View.VISIBLE : View.GONE);
        headViewSum.findViewById(R.id.ll_stock_sum_stock_price)
                .setVisibility(isShowStockPrice ? View.VISIBLE : View.GONE);
        mAdapter.addHeaderView(headViewSum);
        mAdapter.addHeaderView(headViewTitle);
    }

    /**
     * Sums stock cost, sale amount and quantity over mList and returns them in the order
     * showTopData expects. With quantities 2 and 1, stock prices 3.5 and 10, and prices 5 and 12,
     * the totals are 17, 22 and 3. An empty list gives zeros, and Double.parseDouble throws
     * NumberFormatException on any non-numeric string.
     */
    final String[] getTopData() {
        double total_capital = 0, total_amount = 0, total_qty = 0;
        for (ProductEntity entity : mList) {
            double quantity = Double.parseDouble(entity.getQuantityString());
            double priceCapital = Double.parseDouble(entity.getStockPriceString());
            double priceCount = Double.parseDouble(entity.getPriceString());

            double amount = priceCapital * quantity;
            total_capital += amount;
            total_amount += priceCount * quantity;
            total_qty += quantity;
        }
        return new String[]{
                ToastUtil.formatMoney(mContext, total_capital, true), ToastUtil.formatMoney(mContext,
                total_amount, true),
                ToastUtil.formatNumber(total_qty, true,
                        true, 3)
        };
    }

    private void initAdapter() {
        PermissionChecker permissionChecker = new PermissionChecker(mContext);
        // Read before the adapter is built because the adapter takes this flag.
        isShowStockPrice = permissionChecker.hasPermission(90022);
        mAdapter = new CheckProductAdapter(isShowStockPrice, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new CheckProductItemClickListener(this));

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_right);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        selection_group_one = findViewById(R.id.selection_group_one);
        selection_group_two = findViewById(R.id.selection_group_two);

        tv_product_check_one = (TextView) findViewById(R.id.tv_product_check_one);
        tv_product_check_check_multi = (TextView) findViewById(R.id.tv_product_check_check_multi);
        tv_product_check_check_same_price = (TextView) findViewById(R.id.tv_product_check_check_same_price);

        iv_product_check_search = findViewById(R.id.iv_product_check_search);

        emptyView = findViewById(R.id.no_data);
        et_query = (EditText) findViewById(R.id.et_query);
        et_query.requestFocus();
        et_query.addTextChangedListener(product_query_Watcher);
        btn_clean = findViewById(R.id.scan_clear);
        iv_product_check_search.setOnClickListener(OnClickSearchListener);

        selection_group_one.setVisibility(View.VISIBLE);
        selection_group_two.setVisibility(View.GONE);

        btn_clean.setOnClickListener(btnCleanOnClick);
        // The clear button starts hidden.
        btn_clean.setVisibility(View.GONE);

        // The single-product mode starts selected, matching the initial mCheckType of 0.
        tv_product_check_one.setSelected(true);

        setOnClickListener(tv_product_check_one, tv_product_check_check_multi, tv_product_check_check_same_price);

        ToastUtil.hideSoftKeyboard(this);
    }

    /**
     * Each view gets its own listener, but all share the views array and the codes 0, 1 and 2,
     * matched by position. The order of the arguments therefore decides which code each button
     * sets.
     */
    private void setOnClickListener(View... views) {
        for (View chengyuan : views) {
            chengyuan.setOnClickListener(new CheckTypeClickListener(views, new
                    int[]{
                    0,
                    1,
                    2
            }));
        }
    }

    @Override
    public void addData(ProductEntity item) {
        emptyView.setVisibility(View.GONE);
        // Uses List.contains, so ProductEntity's equals decides what counts as already added. A
        // duplicate only shows a message, which also clears the query field.
        if (mList.contains(item)) {
            showMsg(getString(R.string.pos_check_product_already_selected));
        } else {
            mList.add(item);
            showTopData(getTopData());//显示合计信息
            mAdapter.setNewData(mList);
        }
    }

    @Override
    public void addSamePriceData(List<ProductEntity> items) {
        emptyView.setVisibility(View.GONE);
        // Appends all the items as given, without the contains check that addData makes.
        mList.addAll(items);
        showTopData(getTopData());//显示合计信息
        mAdapter.setNewData(mList);
    }

    @Override
    public void clearView() {
        mList.clear();
        // Totals are recomputed from the now-empty list, so the header shows zeros.
        showTopData(getTopData());//显示合计信息
        emptyView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(new ArrayList<ProductEntity>());
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so these
     * listeners already exist when initView and initRightTitle attach them.
     */
    View.OnClickListener OnClickSearchListener = new CheckProductSearchClickListener(this);
    View.OnClickListener OnClickClearAllListener = new CheckProductClearClickListener(this);
    View.OnClickListener btnCleanOnClick = new CheckProductQueryClearClickListener(this);

    TextWatcher product_query_Watcher = new CheckProductTextWatcher(this);

    protected void initRightTitle() {
        View itemView = View.inflate(CheckProductActivity.this, R.layout.pos_send_barcode_scale_print_button_alone, getTitleRightCustomize());

        TextView tv_allTitle = (TextView) itemView.findViewById(R.id.title_right_text);
        tv_allTitle.setText(R.string.pos_product_clearAll);
        tv_allTitle.setOnClickListener(OnClickClearAllListener);

        TextView print = (TextView) itemView.findViewById(R.id.print_text);
        print.setText(R.string.pos_check_product_print);
        print.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            //跳转商品打印页
            Intent intent = new Intent(this, RetailProductList.class);
            // The print list starts with an empty ID array rather than the checked products.
            intent.putExtra("productIDs", new long[0]);
            intent.putExtra("selectProduct", true);
            intent.putExtra("singleProduct", false);
            intent.putExtra("checkProductToPrint", true);
            startActivity(intent);
        });

        View export = itemView.findViewById(R.id.export_button);
        export.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentViewSetCustomTitle(R.layout.activity_check_product);
        setTitleTextView(R.string.pos_product_stock_check);
        initRightTitle();
        initView();
        initAdapter();
        addHeadView();
        mPresenter = new ProductSearchPresenter(mContext, this);
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void showMsg(String message) {
        // Empty messages are ignored. Any message that is shown also clears the query, so the next
        // search starts blank.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.toast(message);
            et_query.setText("");
        }
    }

    /**
     * Needs headViewSum from addHeadView and at least three values, in the order capital, amount
     * and quantity, as getTopData returns them.
     */
    public void showTopData(String... data) {
        // 总进价金额
        TextView tv_capital = (TextView) headViewSum
                .findViewById(R.id.tv_product_check_stock_price);
        tv_capital.setText(data[0]);
        // 总金额
        TextView tv_amount = (TextView) headViewSum
                .findViewById(R.id.tv_product_check_stock_amount);
        tv_amount.setText(data[1]);
        // 总数量
        TextView tv_qty = (TextView) headViewSum
                .findViewById(R.id.tv_product_check_stock_qty);
        tv_qty.setText(data[2]);
    }

    /**
     * Switching mode always clears the list first, then selects only the clicked view and takes
     * the code at the same index.
     */
    class CheckTypeClickListener implements View.OnClickListener {
        private int[] checkTypes;
        private View[] checkViews;

        public CheckTypeClickListener(View[] checkViews, int[] checkTypes) {
            this.checkTypes = checkTypes;
            this.checkViews = checkViews;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            clearView();
            for (int i = 0; i < checkViews.length; i++) {
                checkViews[i].setSelected(checkViews[i] == v);
                if (checkViews[i] == v) {
                    mCheckType = checkTypes[i];
                }
            }
        }
    }
}
