/*
 * Lists automatic stock conversions in a paged RecyclerView, with search, add and clear-all
 * actions. onCreate builds the views, then the adapter, then the header, and then loads page 0:
 * the presenter's queryPage runs on an io thread and the result is applied on the main thread.
 * Scrolling near the end asks for further pages through onLoadMoreRequested. Both loads share
 * filterTxt and pageIndex, and each subscription goes into mDisposables, which onDestroy disposes.
 * Products picked for the conversion dialog come back through onActivityResult and are handed to
 * that dialog.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.product.adapter.AutomaticConversionAdapter;
import com.ixsalia.product.dialog.AutomaticConversionDialog;
import com.ixsalia.product.importer.CommonView;
import com.ixsalia.product.presenter.ProductDataPresenter;
import com.ixsalia.product.datasource.ProductDataSource;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FloatButton;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自动换算设置页面
 */
public class StockAutomaticConversionActivity extends ActivityRoot implements CommonView,
        BaseQuickAdapter.RequestLoadMoreListener {
    Context mContext ;
    ProductDataSource mPresenter;

    /**
     * Passed to queryPage by both initData and onLoadMoreRequested, so the first page and every
     * later page come from the same filter.
     */
    String filterTxt = "%%";
    View.OnClickListener OnClickClearAllListener = new StockConversionClearAllClickListener(this);
    View.OnClickListener OnCreateListener = new StockConversionCreateClickListener(this);

    View.OnClickListener OnClickSearchListener = new StockConversionSearchClickListener(this);
    View.OnClickListener OnClickHintListener = new StockConversionHintClickListener(this);
    View.OnClickListener btnCleanOnClick = new ClearQueryClickListener(this);
    TextWatcher product_query_Watcher = new SearchTextWatcher(this);
    View iv_product_check_search;
    View btn_clean;
    EditText et_query;
    String sText = "";
    /**
     * Replaced as a whole by initData with each first-page result and handed to the adapter;
     * clearView empties it.
     */
    List<HashMap<String, String>> mList = new ArrayList<>();
    /**
     * Zero-based page counter: initData resets it to 0, and each load-more request raises it by
     * one before querying.
     */
    private int pageIndex = 0;
    private View btn_hint;
    private View selection_group_one;
    private View selection_group_two;
    View emptyView;
    private FloatButton mFloatButton;
    private TextView tv_no_data;
    private View headViewTitle;
    private View ll_refresh;
    /**
     * Request codes for the product picker; onActivityResult uses the code that comes back to fill
     * either the big-unit or the small-unit slot of the dialog.
     */
    public static final int SELECT_BIG_PRODUCT=1001;//选择大单位商品
    public static final int SELECT_SMALL_PRODUCT=1002;//选择小单位商品
    private RecyclerView mRecyclerView;
    AutomaticConversionAdapter mAdapter;
    /**
     * Chooses the empty-state text in initData: true gives the no-conversion message, false the
     * generic no-data message.
     */
    boolean isInitData;

    AutomaticConversionDialog mAutomaticConversionDialog;//换算商品弹窗

    /**
     * Collects every load subscription so onDestroy can cancel any query still running when the
     * page closes.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private void addHeadView() {
        // Inflated against the RecyclerView's parent only to get matching layout params;
        // attachToRoot is false because the adapter adds the header. This needs mAdapter, so it
        // must run after initAdapter.
        headViewTitle = this.getLayoutInflater().inflate(R.layout.pos_automatic_conversion_title, ((ViewGroup) mRecyclerView.getParent()), false);
        mAdapter.addHeaderView(headViewTitle);
    }

    private void initAdapter() {
        mAdapter = new AutomaticConversionAdapter(mList);
        mAdapter.openLoadAnimation();
        // Load-more trigger distance, set to the same 10 that the load code treats as a full page.
        mAdapter.setAutoLoadMoreSize(10);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new StockConversionItemTouchListener(this));
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves before the query so the io thread reads the new page. The error
        // handler undoes it: for example, 2 becomes 3, a failure resets it to 2, and the retry
        // asks for page 3 again.
        pageIndex++;
        mDisposables.add(Observable.create((ObservableOnSubscribe<List<HashMap<String, String>>>) e -> {
            e.onNext(mPresenter.queryPage(filterTxt,pageIndex));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<HashMap<String, String>>>) result -> {
            if (result.size() > 0){
                mAdapter.addData(result);
                // Exactly 10 rows counts as a full page, so more may follow, while a shorter page
                // such as 7 rows ends loading. If the total is an exact multiple of 10, the last
                // request returns 0 rows and ends loading through the else branch.
                if (result.size() == 10) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }, throwable -> {
            pageIndex--;
            // loadMoreFail puts the adapter into its retry state; because the counter was rolled
            // back, the retry repeats the same page.
            mAdapter.loadMoreFail();
        }));
    }
    final void initData() {
        // Loads only when onlineModeNetWorkOk allows it; otherwise it shows the refresh row and a
        // network toast.
        if(onlineModeNetWorkOk()) {
            // A fresh load always starts from page 0, and setNewData replaces any rows fetched
            // earlier.
            pageIndex = 0;
            mDisposables.add(Observable.create((ObservableOnSubscribe<List<HashMap<String, String>>>) e -> e.onNext(mPresenter.queryPage(filterTxt, pageIndex))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<HashMap<String, String>>>) result -> {
                mList = result;
                mAdapter.setNewData(mList);
                // Fewer than 10 rows means the whole result fit in one page, so load-more ends at
                // once; 10 rows keeps it open.
                if (mList.size() < 10) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }

                if (mList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty result leaves emptyView's visibility as it is and only sets its
                    // message, which isInitData selects.
                    tv_no_data.setText(isInitData
                            ? getResources().getString(R.string.pos_product_no_stock_automatic_conversion)
                            : getResources().getString(com.ixsalia.db.R.string.pos_report_noData));
                }
            }, throwable -> ll_refresh.setVisibility(View.VISIBLE)));
            // Hidden as soon as the query is queued; only a failed query, through the error
            // handler above, shows the refresh row again.
            ll_refresh.setVisibility(View.GONE);
        } else {
            ll_refresh.setVisibility(View.VISIBLE);
            ToastUtil.showToast(com.ixsalia.db.R.string.please_check_network);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_right);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selection_group_one = findViewById(R.id.selection_group_one);
        btn_hint = findViewById(R.id.btn_hint);
        selection_group_two = findViewById(R.id.selection_group_two);
        iv_product_check_search = findViewById(com.ixsalia.db.R.id.iv_product_check_search);
        emptyView = findViewById(R.id.no_data);
        tv_no_data = (TextView) findViewById(com.ixsalia.meituan.R.id.tv_no_data);
        et_query = (EditText) findViewById(com.ixsalia.meituan.R.id.et_query);
        mFloatButton = (FloatButton) findViewById(R.id.btn_add_automatic_conversion);
        mFloatButton.setOnClickListener(OnCreateListener);
        et_query.requestFocus();
        et_query.addTextChangedListener(product_query_Watcher);
        btn_clean = findViewById(com.ixsalia.db.R.id.scan_clear);
        iv_product_check_search.setOnClickListener(OnClickSearchListener);
        btn_hint.setVisibility(View.VISIBLE);
        btn_hint.setOnClickListener(OnClickHintListener);
        // The report hint, scan line and both selection groups are hidden, leaving the search box,
        // hint button and list.
        findViewById(com.ixsalia.db.R.id.llReport_hint).setVisibility(View.GONE);
        findViewById(R.id.scan_line).setVisibility(View.GONE);
        selection_group_one.setVisibility(View.GONE);
        selection_group_two.setVisibility(View.GONE);
        btn_clean.setOnClickListener(btnCleanOnClick);
        btn_clean.setVisibility(View.GONE);
        ToastUtil.register(this);

        //没有网络，点击刷新
        ll_refresh = findViewById(R.id.ll_refresh);
        // Tapping the refresh row reruns initData, which either reloads page 0 or, if still
        // offline, shows the row and the network toast again.
        ll_refresh.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            initData();
        });
    }

    final void showhelpHint() {
        // Builds a two-part message: the page title, a line break, then the explanation, both in
        // the main black text colour.
        Spanned nameHint = HtmlFormatter.formatHtml(
                "%s:<br>%s",
                new String[]{getResources().getString(R.string.pos_product_stock_automatic_conversion), getResources().getString(R.string.pos_hint_stock_automatic_conversion)},
                new HtmlFormatter.ColorSpan[]{HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(mContext, com.ixsalia.db.R.color.text_main_black)), HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(mContext, com.ixsalia.db.R.color.text_main_black))}
        );
        // The popup is taller, 405 instead of 310, when either hint layout flag in AppConfig is
        // set.
        int iHeight = AppConfig.getInstance().isExtendedHintLayout() || AppConfig.getInstance().isAlternateHintLayout() ? 405 : 310;
        PasswordHintDialog nameHintPop = new PasswordHintDialog(mContext, nameHint,
                159, iHeight, R.drawable.hint_popup_backgroundup);
        // Drops below btn_hint, shifted left by 10dp converted to pixels for this screen.
        nameHintPop.showAsDropDown(btn_hint, -DeviceUtil.INSTANCE.dpToPx(mContext, 10f), 0);
    }

    @Override
    public void clearView() {
        // Empties both the list and the adapter so no old rows stay visible, and turns the empty
        // view on with the no-conversion text whatever isInitData holds.
        et_query.setText("");
        mList.clear();
        emptyView.setVisibility(View.VISIBLE);
        tv_no_data.setText(getResources().getString(R.string.pos_product_no_stock_automatic_conversion));
        mAdapter.setNewData(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled, so a cancelled pick leaves the dialog as it is. A
        // missing _id defaults to 0 and reaches the dialog as "0".
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_BIG_PRODUCT) {
                long productId =data.getLongExtra("_id", 0);
                String productName = data.getStringExtra("name");

                // Expects mAutomaticConversionDialog to be the dialog that started the pick; the
                // id is passed as a string.
                mAutomaticConversionDialog.selectBigProduct(productName, String.valueOf(productId));
            } else if (requestCode == SELECT_SMALL_PRODUCT) {
                long productId = data.getLongExtra("_id", 0);
                String productName = data.getStringExtra("name");

                mAutomaticConversionDialog.selectSmallProduct(productName, String.valueOf(productId));
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext =StockAutomaticConversionActivity.this;
        setContentViewSetCustomTitle(R.layout.activity_stock_automatic_conversion);
        setTitleTextViewRight(R.string.pos_product_clearAll, OnClickClearAllListener);
        setTitleTextView(R.string.pos_product_stock_automatic_conversion);
        // The activity is passed to the presenter as its CommonView, the interface that clearView
        // and showMsg implement.
        mPresenter = new ProductDataPresenter(mContext, this);

        // Order matters: initView finds the RecyclerView, initAdapter needs it, addHeadView needs
        // the adapter, and initData needs all of them.
        initView();
        initAdapter();
        addHeadView();
        // Marks this as the first load, so an empty result shows the no-conversion message.
        isInitData = true;
        initData();

        //初次进入 显示提示
        if (RootApplication.getIxsaliaPreferenceManager().isShowAutomaticConversionHint()) {
            // Posted to the decor view so it runs on a later main-thread pass, after onCreate has
            // finished setting up the window.
            getWindow().getDecorView().post(new StockConversionHintRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turning the flag off at the first pause limits the automatic hint to the first visit.
        RootApplication.getIxsaliaPreferenceManager().setShowAutomaticConversionHint(false);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no pending result reaches the adapter or views of a
        // destroyed page.
        mDisposables.dispose();
        super.onDestroy();
    }


    @Override
    public void showMsg(String msg) {
        // Empty or null messages are ignored; any other message is shown as a toast and the search
        // box is cleared.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(msg);
            et_query.setText("");
        }
    }
}
