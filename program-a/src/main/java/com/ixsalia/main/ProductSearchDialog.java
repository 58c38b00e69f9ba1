/*
 * Top-anchored product search dialog. Typing or scanning into either of two input boxes updates
 * searchText through a shared text watcher, which resets paging and reloads the first page of
 * matches for the selected filter column. The results list's load-more callback fetches later
 * pages of up to ten rows, advancing nPage each time. The filter spinner chooses the column and
 * which box is visible. Tapping a result asks the callback whether it may be taken, then reports
 * it and closes the dialog.
 */
package com.ixsalia.main;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.adapter.PosActivitySearchAdapter;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.edittext.InputScanClearEditText;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 */
public class ProductSearchDialog extends BaseLayoutDialog implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "hg";
    private final Context mContext;
    private ScanClearEditText mEtSearchProduct;
    private TextView tvCancel;
    private InputScanClearEditText etInputSearchProduct;
    private ProductSearchCallback mCallBack;
    private PosActivitySearchAdapter mAdapter;
    private RecyclerView resultList;
    private List<ProductEntity> data = new ArrayList<>();
    /**
     * Page index for the next query. A fresh search resets it to 0, and each query run with
     * nonempty text increments it.
     */
    private int nPage = 0;
    /**
     * Trimmed query text set by the text watcher; while it is empty, no query runs and the fetch
     * returns null.
     */
    String searchText = "";
    /**
     * Column names the spinner selects by position: two entries in debug or offline mode, three
     * otherwise.
     */
    String[] arrayFilter;
    /**
     * Active column passed to the product search; it also decides which input box is shown.
     */
    String filter;

    /**
     * Lets the host veto a tapped product before it is reported and the dialog closes.
     */
    public interface ProductSearchCallback {
        void onProductSelected(ProductEntity productEntity);

        /** 选中该商品后能否关闭搜索页面 */
        boolean canSelectProduct(ProductEntity productEntity);
    }


    /**
     * Order matters: initView finds the list and the inputs that initAdapter and initEvent then
     * wire up.
     */
    public ProductSearchDialog(Context context) {
        super(context, R.layout.dialog_pos_acitivity_search_product, com.ixsalia.db.R.style.pos_dialog);
        mContext = context;
        initView();
        initAdapter();
        initEvent();
    }

    private void initAdapter() {
        mAdapter = new PosActivitySearchAdapter(data);
        // Registers this dialog as the list's load-more listener, so reaching the end of the list
        // calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, resultList);
        resultList.setAdapter(mAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        // With no callback set, a tap just closes the dialog; a vetoed product keeps the dialog
        // open and nothing is reported.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mCallBack != null) {
                boolean canSelect = mCallBack.canSelectProduct(mAdapter.getData().get(position));
                if (!canSelect) {
                    return;
                }
                mCallBack.onProductSelected(mAdapter.getData().get(position));
            }
            dismiss();
        });

    }

    /**
     * Runs one page query, wrapping the text in % wildcards for a contains match. For example,
     * searchText ab with nPage 2 asks for up to 10 rows of page 2 containing ab in the filter
     * column, and nPage becomes 3. With empty text it returns null and nPage stays the same.
     */
    private ArrayList<ProductEntity> getProductInfoByBarcode() {
        ArrayList<ProductEntity> listSearchInventoryEntity = null;
        RetailProductBusinessModel productBusiness = new RetailProductBusinessModel(mContext);

        if (!TextUtils.isEmpty(searchText)) {
            listSearchInventoryEntity = productBusiness.searchProducts("%" + searchText + "%", 10, nPage, filter);
            nPage++;
        }

        // The business model is closed on every call, whether or not a query ran.
        productBusiness.close();
        return listSearchInventoryEntity;
    }

    /**
     * Restarts the search from page 0. Empty text yields null, which is passed to setNewData as
     * the new data.
     */
    final void refreshSearchResult() {
        nPage = 0;

        ArrayList<ProductEntity> listSearchInventoryEntity = getProductInfoByBarcode();
        if (null != listSearchInventoryEntity) {

            // Fewer than 10 rows means no further page exists, so load-more is switched off;
            // exactly 10 rows leaves it on for the next page.
            if (listSearchInventoryEntity.size() < 10) {
                mAdapter.loadMoreEnd(true);
            }
        }

        mAdapter.setNewData(listSearchInventoryEntity);
    }


    private void initEvent() {
        tvCancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        // Both inputs share one watcher, so whichever box is visible drives the same searchText.
        mEtSearchProduct.addTextChangedListener(textWatcher);

        etInputSearchProduct.addTextChangedListener(textWatcher);


    }

    /**
     * Each text change trims the text into searchText and refreshes the results.
     */
    TextWatcher textWatcher = new SearchTextWatcher2(this);

    private void initView() {
        tvCancel = (TextView) mView.findViewById(R.id.tv_search_product_cancel);
        mEtSearchProduct = (ScanClearEditText) mView.findViewById(R.id.et_search_product);
        etInputSearchProduct = (InputScanClearEditText) mView.findViewById(R.id.et_input_search_product);
        resultList = (RecyclerView) mView.findViewById(R.id.rv_search_product);


        // The spinner labels come from resources while the column list is built below;
        // FilterSpinnerListener matches the two by position.
        Spinner filterSpinner = findViewById(R.id.sp_product_search_filter);
        final String[] filterArray = mContext.getResources().getStringArray(R.array.product_search_filter);
        String[] filterHint = mContext.getResources().getStringArray(R.array.product_search_filter_hint);
        // The sText column is offered only outside debug and offline modes.
        if (AppConfig.getInstance().isDebugMode() || AppConfig.getInstance().isOfflineMode()) {
            arrayFilter = new String[]{"tp.sBarcode", "tp.sProductName"};
        } else {
            arrayFilter = new String[]{"tp.sBarcode", "tp.sText", "tp.sProductName"};
        }


        ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(mContext, com.ixsalia.db.R.layout.item_spinselect, filterArray);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener(new FilterSpinnerListener(this, filterHint));
        filterSpinner.setSelection(0);

        // Set here, without waiting for the spinner listener, so that getEditTextByType picks the
        // first filter's box and hint.
        filter = arrayFilter[0];
        getEditTextByType().setHint(filterHint[0]);

    }


    /**
     * Shows the dialog as a full-width strip at the top of the screen; touching outside it does
     * not close it.
     */
    public void showSearchDialog() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(com.ixsalia.db.R.style.dialog_top);
        }
        show();

        // Focus goes to the box that matches the filter, while the keyboard is requested for both
        // boxes.
        getEditTextByType().requestFocus();
        ToastUtil.showKeyboard(this.mContext, mEtSearchProduct);
        ToastUtil.showKeyboard(mContext, etInputSearchProduct);
    }

    /**
     * Emptying the visible box fires the watcher, which reruns the search with empty text; the
     * list is then set to an empty one.
     */
    public void clearSearch() {
        searchText = "";
        getEditTextByType().setText("");
        mAdapter.setNewData(new ArrayList<ProductEntity>());
    }

    /**
     * When the column contains sProductName, this shows the input-method box and makes the scan
     * box INVISIBLE. Any other filter shows the scan box and makes the other GONE. Either way it
     * returns the box that is now visible.
     */
    public ScanClearEditText getEditTextByType() {
        if (filter != null && filter.contains("sProductName")) {
            mEtSearchProduct.setVisibility(View.INVISIBLE);
            etInputSearchProduct.setVisibility(View.VISIBLE);
            return etInputSearchProduct;
        }
        etInputSearchProduct.setVisibility(View.GONE);
        mEtSearchProduct.setVisibility(View.VISIBLE);
        return mEtSearchProduct;
    }

    /**
     * Fetches the page at the current nPage. Exactly 10 rows appends them and marks this load
     * complete, so more can follow. Between 1 and 9 rows appends them and ends loading, and 0 rows
     * just ends loading. With empty text, the null result leaves the load-more state untouched.
     */
    @Override
    public void onLoadMoreRequested() {

        ArrayList<ProductEntity> listSearchInventoryEntity = getProductInfoByBarcode();
        if (null != listSearchInventoryEntity) {
            AppLogger.INSTANCE.logObject(TAG, "onLoadMoreRequested() called page" + nPage + "加载完成" + listSearchInventoryEntity.size());

            if (listSearchInventoryEntity.size() > 0) {
                mAdapter.addData(listSearchInventoryEntity);
                if (listSearchInventoryEntity.size() == 10) {
                    AppLogger.INSTANCE.logObject(TAG, "onLoadMoreRequested() called 加载完成" + mAdapter.getData().size());
                    mAdapter.loadMoreComplete();
                } else {
                    AppLogger.INSTANCE.logObject(TAG, "onLoadMoreRequested() called 彻底加载完成" + mAdapter.getData().size());
                    mAdapter.loadMoreEnd(true);
                }
            } else {
                AppLogger.INSTANCE.logObject(TAG, "onLoadMoreRequested() called 彻底加载完成" + mAdapter.getData().size());
                mAdapter.loadMoreEnd(true);
            }
        }


    }

    public void setCallBack(ProductSearchCallback mCallBack) {
        this.mCallBack = mCallBack;
    }
}
