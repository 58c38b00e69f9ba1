/*
 * Shows the barcode scale product list and drives loading, paging, searching, sorting, sending and
 * printing through a presenter that calls back into the view methods here. Query state lives in
 * three fields, sort, filterTxt and dataFilter, and every reload, page request, search, send and
 * print passes all three plus a numeric type to the presenter. The listener classes in this
 * package reach into its package-private fields and methods to read and change that state.
 * onCreate must build the views, adapter and presenter before the first load, and creates the
 * dialog and exporter right after it.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.barcode2.BarcodeScaleExcelExporter;
import com.ixsalia.setting.scale.adapter.BarcodeScaleProductAdapter;
import com.ixsalia.setting.scale.contract.BarScaleProductView;
import com.ixsalia.setting.scale.dialog.ScaleProductDialog;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.presenter.ScaleProductPresenter;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FloatButton;
import com.ixsalia.ui.export.ExportManager;
import com.ixsalia.ui.recycleview.FabScrollListener;
import com.ixsalia.ui.recycleview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScaleProductListActivity extends ActivityRoot implements BarScaleProductView, BaseQuickAdapter.RequestLoadMoreListener, FabScrollListener.ScrollVisibilityListener {

    Context mContext;
    private RecyclerView mRecyclerView;
    BarcodeScaleProductAdapter mAdapter;
    private ScaleProductPresenter mPresenter;
    /**
     * Backing list handed to the adapter at construction; later rows arrive through the adapter's
     * addData and setNewData calls, not through this field.
     */
    private final List<BarScaleProductEntity> list = new ArrayList<>();
    EditText et_query;
    View search;
    View sendAllButton;
    private View printButton;
    View sendProgress;
    private View printProgress;
    private View first_load;

    ScaleProductDialog mDialog;
    private FloatButton btnFloat;
    private RadioGroup rgBarcodeScale;
    /**
     * The 14 sort arrows, ordered so index i holds the arrow tagged i + 1; SortClickListener walks
     * them to keep just the clicked one selected.
     */
    View[] vSortViews;
    /**
     * Current sort code, taken from the Integer tag of the last clicked arrow (1 to 14); set to 8
     * in onCreate.
     */
    int sort;
    private TextView emptyTextView;
    /**
     * Keyword pattern wrapped in % on both sides; the default "%%" is that pattern with no
     * keyword, and it stays in force across sorts, tab switches and paging.
     */
    String filterTxt = "%%";
    /**
     * False when the all-data radio button is checked, true for any other choice; changed only by
     * the radio group listener in initView.
     */
    boolean dataFilter = false;
    /**
     * Request code matched in onActivityResult; a result is read only when it comes back with
     * RESULT_OK.
     */
    public static final int SELECT_PRODUCT = 10001;
    ExportManager exportDialogUtils;
    BarcodeScaleExcelExporter barcodeScaleExportModel;
    private View exportButton;
    /**
     * Adapter position of the last tapped row, set by ProductItemClickListener before the dialog
     * opens.
     */
    int position;



    /**
     * Product handed to the dialog: null when adding from the float button, or the entity returned
     * under the barcodeProducts extra from a SELECT_PRODUCT result.
     */
    BarScaleProductEntity bse = null;
    /**
     * Passes a product chosen in another screen to the dialog created in onCreate; other request
     * codes and non-OK results have no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PRODUCT:
                    bse = (BarScaleProductEntity) data.getSerializableExtra("barcodeProducts");
                    mDialog.showNewProduct(bse);
                    break;
            }
        }
    }

	/**
	 * Order matters: initView must find the RecyclerView before initAdapter inflates against its
	 * parent, and the adapter and presenter must exist before getData, since results come back
	 * through load, refresh and loadComplete.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentViewSetCustomTitle(R.layout.activity_barcode_scale_product_list);
        setTitleTextView(R.string.pos_title_barcode_scale_product);
        initTitle();
        initView();
        initAdapter();

        mPresenter = new ScaleProductPresenter(mContext, this);

        sort = 8;
        // First load uses type 0, the default "%%" pattern and dataFilter false, so the list
        // starts unfiltered.
        getData(sort, 0, filterTxt, dataFilter);

        // Dialog and exporter are created after the first load is requested; the clicks and
        // results that use them arrive only once onCreate has returned.
        initDialog();
        initExport();

    }

    /**
     * 获取数据
     */
    final void getData(int sort, int LOAD_TYPE, String Keyword, boolean filter) {
        // LOAD_TYPE values used in this class: 0 for a fresh load at start, on a sort or on a tab
        // change, 1 for the next page, 2 for a search.
        mPresenter.loadProducts(sort, LOAD_TYPE, Keyword, filter);
    }

    /**
     * Builds the list with an empty-state view and a header row of sort arrows, then attaches
     * paging, scroll and row-tap listeners.
     */
    private void initAdapter() {
        // The parent is passed only for layout params and the view is not attached, since the
        // adapter takes ownership of it.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.pos_stock_manage_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        emptyTextView = emptyView.findViewById(com.ixsalia.meituan.R.id.tv_no_data);
        // The radio group listener swaps this text between the no-product and no-duplicate
        // messages.
        emptyTextView.setText(R.string.pos_no_product_to_send);

        View head = getActivity().getLayoutInflater().inflate(R.layout.pos_barcode_scale_product_list_head, (ViewGroup) mRecyclerView.getParent(), false);
        // Wires the header's sort arrows and fills vSortViews before the adapter is built.
        setSort(head);
        mAdapter = new BarcodeScaleProductAdapter(list, mContext);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.addHeaderView(head);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, -1, 0));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new FabScrollListener(this));

        // Page requests come back through onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new ProductItemClickListener(this));
    }

    /**
     * Guarded so a repeated call keeps the existing dialog; the dialog reports back through a
     * BarcodeScaleListenerImpl bound to this activity.
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new ScaleProductDialog(this, new BarcodeScaleListenerImpl(this));
        }
    }

    private void initExport() {
        barcodeScaleExportModel = new BarcodeScaleExcelExporter(this);
        // The exporter keeps its own sort value, and SortClickListener updates it on each arrow
        // click.
        barcodeScaleExportModel.setSort(1);
        exportDialogUtils = new ExportManager(this, barcodeScaleExportModel);

    }



    private void initTitle() {
        // Inflates the send, print and export buttons and their progress views into the title
        // bar's right slot.
        View custom = View.inflate(this, R.layout.pos_send_barcode_scale_print_button_alone, getTitleRightCustomize());

        sendAllButton = custom.findViewById(com.ixsalia.db.R.id.title_right_text);
        sendAllButton.setOnClickListener(OnClickSendAllListener);

        printButton = custom.findViewById(R.id.print_button);
        printButton.setOnClickListener(OnClickPrintListener);

        exportButton = custom.findViewById(com.ixsalia.db.R.id.export_button);
        exportButton.setOnClickListener(OnClickExportListener);

        printProgress = custom.findViewById(com.ixsalia.db.R.id.ivProgress);
        sendProgress = custom.findViewById(com.ixsalia.meituan.R.id.ivProgress_right);
        // The export button starts hidden, so ExportClickListener fires only if the button is made
        // visible.
        exportButton.setVisibility(View.GONE);


    }


    private void initView() {
        mRecyclerView = findViewById(R.id.lv_right);
        search = findViewById(com.ixsalia.db.R.id.iv_product_check_search);
        first_load = findViewById(com.ixsalia.vip.R.id.first_load);
        search.setOnClickListener(OnClickSearchListener);
        et_query = findViewById(com.ixsalia.meituan.R.id.et_query);
        btnFloat = findViewById(R.id.btnFloat);
        rgBarcodeScale = findViewById(R.id.rg_barcode_scale);
        btnFloat.setOnClickListener(new AddProductClickListener(this));
        // Switching tabs reloads with type 0 using the current sort and keyword; any checked id
        // other than rb_all_date turns dataFilter on.
        rgBarcodeScale.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_all_date) {
                dataFilter = false;
                emptyTextView.setText(R.string.pos_no_product_to_send);
            } else {
                dataFilter = true;
                emptyTextView.setText(R.string.pos_no_duplicate_data);
            }
            getData(sort, 0, filterTxt, dataFilter);

        });

    }

    /**
     * 设置商品排序监听
     */
    private void setSort(View head) {
        // Each header label stores its two arrows as a View[] tag and alternates between them;
        // each arrow stores its sort code as an Integer tag.
        SortLabelClickListener sortLabelClickListener = new SortLabelClickListener(this);
        View[] name = {head.findViewById(com.ixsalia.meituan.R.id.name_sort_up), head.findViewById(com.ixsalia.meituan.R.id.name_sort_down)};
        name[0].setTag(1);
        name[1].setTag(2);
        head.findViewById(R.id.name_lab).setTag(name);
        head.findViewById(R.id.name_lab).setOnClickListener(sortLabelClickListener);

        // Here the down arrow comes first: tag 4 is down and tag 3 is up, so a label tap picks
        // arrows[1] (up, 3) unless that one is already selected.
        View[] stockNum = {head.findViewById(R.id.num_down), head.findViewById(R.id.num_up)};
        stockNum[0].setTag(4);
        stockNum[1].setTag(3);
        head.findViewById(R.id.num_lab).setTag(stockNum);
        head.findViewById(R.id.num_lab).setOnClickListener(sortLabelClickListener);

        View[] weight = {head.findViewById(R.id.weight_up), head.findViewById(R.id.weight_down)};
        weight[0].setTag(13);
        weight[1].setTag(14);
        head.findViewById(R.id.weight_lab).setTag(weight);
        head.findViewById(R.id.weight_lab).setOnClickListener(sortLabelClickListener);
        //销售价
        View[] salePrice = {head.findViewById(R.id.sale_price_up), head.findViewById(R.id.sale_price_down)};
        salePrice[0].setTag(5);
        salePrice[1].setTag(6);
        head.findViewById(R.id.sale_price_lab).setTag(salePrice);
        head.findViewById(R.id.sale_price_lab).setOnClickListener(sortLabelClickListener);

        //plu
        View[] plu = {head.findViewById(R.id.plu_sort_up), head.findViewById(R.id.plu_sort_down)};
        plu[0].setTag(7);
        plu[1].setTag(8);
        head.findViewById(R.id.plu_lab).setTag(plu);
        head.findViewById(R.id.plu_lab).setOnClickListener(sortLabelClickListener);

        //快捷
        View[] hotKey = {head.findViewById(R.id.hot_key_sort_up), head.findViewById(R.id.hot_key_sort_down)};
        hotKey[0].setTag(9);
        hotKey[1].setTag(10);
        head.findViewById(R.id.hot_key_lab).setTag(hotKey);
        head.findViewById(R.id.hot_key_lab).setOnClickListener(sortLabelClickListener);

        //状态
        View[] state = {head.findViewById(R.id.sate_sort_up), head.findViewById(R.id.sate_sort_down)};
        state[0].setTag(11);
        state[1].setTag(12);
        head.findViewById(R.id.state_lab).setTag(state);
        head.findViewById(R.id.state_lab).setOnClickListener(sortLabelClickListener);


        // Listed in tag order 1 to 14, which is why stockNum's two arrows appear swapped.
        vSortViews = new View[]{
                name[0], name[1],
                stockNum[1],stockNum[0],
                salePrice[0], salePrice[1],
                plu[0], plu[1],
                hotKey[0], hotKey[1],
                state[0], state[1],weight[0], weight[1]
        };

        // One shared listener, which reads the sort code from whichever arrow was clicked.
        SortClickListener sortClickListener = new SortClickListener(this);

        for (View v : vSortViews) {
            v.setOnClickListener(sortClickListener);
        }
        // PLU-down (tag 8) starts highlighted, matching the initial sort in onCreate.
        plu[1].setSelected(true);
    }

    @Override
    public void showFirstLoadingView() {
        first_load.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFirstLoadingView() {
        first_load.setVisibility(View.GONE);
    }

    /**
     * Appends a page to the rows already shown; refresh replaces them instead.
     */
    @Override
    public void load(ArrayList<BarScaleProductEntity> list) {
        mAdapter.addData(list);
    }

    /**
     * This method, hidePrintWaitView and showSendWaitView change views directly and so must run on
     * the UI thread, unlike the callbacks below that post runnables.
     */
    @Override
    public void showPrintWaitView() {
        printButton.setVisibility(View.INVISIBLE);
        printProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePrintWaitView() {
        printButton.setVisibility(View.VISIBLE);
        printProgress.setVisibility(View.GONE);
    }

    @Override
    public void showSendWaitView() {
        sendAllButton.setVisibility(View.GONE);
        sendProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendWaitView() {
        // Posted through runOnUiThread, so this callback may be called from a worker thread.
        runOnUiThread(new ResetSendStateRunnable(this));
    }

    @Override
    public void showMsg(final String msg) {
    	  runOnUiThread(new ToastRunnable(this, msg));
    }

    /**
     * True ends paging with the load-more footer gone; false marks this page done so the next can
     * be requested.
     */
    @Override
    public void loadComplete(boolean loadEmpty) {
        if (loadEmpty) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void refresh(ArrayList<BarScaleProductEntity> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void onFail(List<String> PLUs) {
        runOnUiThread(new RefreshDataRunnable(this));

    }

    @Override
    public void refreshALLState(int state) {
        runOnUiThread(new RefreshStateRunnable(this, state));
    }


    /**
     * Next page uses type 1 with the same sort, keyword and filter as the current list, so pages
     * stay consistent with each other.
     */
    @Override
    public void onLoadMoreRequested() {
        getData(sort, 1, filterTxt, dataFilter);
    }

    /**
     * Field initializers run at construction, before onCreate, so these listeners already exist
     * when initTitle and initView attach them.
     */
    View.OnClickListener OnClickSendAllListener = new SendAllClickListener(BarcodeScaleProductListActivity.this);

    /**
     * Send and print pass the same query state as the list, with type 4 for send and 3 for print.
     */
    public void sendData() {
        mPresenter.sendProducts(sort, 4, filterTxt, dataFilter);
    }

    View.OnClickListener OnClickPrintListener = new PrintClickListener(this);

    public void printData() {

        mPresenter.printProducts(sort, 3, filterTxt, dataFilter);
    }

    View.OnClickListener OnClickExportListener = new ExportClickListener(this);


    View.OnClickListener OnClickSearchListener = new SearchClickListener(this);

    /**
     * Show and hide calls come from the FabScrollListener added in initAdapter.
     */
    @Override
    public void onShow() {
        btnFloat.show();
    }

    @Override
    public void onHide() {
        btnFloat.hide();
    }

    /**
     * Builds the pattern the same way as SearchClickListener, so "milk" becomes "%milk%", and
     * loads with type 2; an empty filter yields "%%", the default.
     */
    public void searchProduct(String filter) {
        filterTxt = "%" + filter + "%";
        getData(sort, 2, filterTxt, dataFilter);
    }

}
