/*
 * Shows products with low stock as a paged list of 50 per page and reports the current list to an
 * optional WarningInfoListener. For business type 1 it first asks the server whether any stock
 * warning exists, broadcasts the answer, stores it in preferences, and then loads the local list.
 * Other types go straight to the local load. Loading runs on an IO thread, and results are applied
 * on the main thread. Through initContainer, the title bar's save button runs the presenter's
 * hasAnyProduct check and, when that returns true, empties the list.
 */
package com.ixsalia.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.adapter.WarningProductAdapter;
import com.ixsalia.product.importer.ContainerInitializer;
import com.ixsalia.product.importer.ErrorView;
import com.ixsalia.product.models.ProductStockModel;
import com.ixsalia.product.presenter.ProductListPresenter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockWarningInfoFragment extends FragmentRoot implements ContainerInitializer, ErrorView, BaseQuickAdapter.RequestLoadMoreListener {
    private View                       mView;
    /**
     * Read once in onCreateView; it only chooses which empty-list hint is shown.
     */
    private boolean                    stockWarningEnabled;
    WarningProductAdapter mAdapter;
    /**
     * Replaced by the first page in initData, extended by later pages, and emptied by clearView or
     * initContainer. The listener is always handed this list.
     */
    List<ProductEntity> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page number; it is incremented before each load-more request.
     */
    private int pageIndex = 0;
    ProductListPresenter mPresenter;
    private View no_data;
    private View ll_refresh;
    /**
     * Null when the no-argument constructor is used. Every call site checks for null first.
     */
    WarningInfoListener mListener;
    private TitleBar2 saveProgressHolder;

    public StockWarningInfoFragment() {
    }

    public StockWarningInfoFragment(WarningInfoListener listener) {
        mListener = listener;
    }

    private void loadPreferences() {
        stockWarningEnabled = RootApplication.getIxsaliaPreferenceManager().isStockWarningOpen();
    }

    private void init(){
        // Type 1 requires the network. Without it, a refresh button and a toast are shown and
        // nothing loads until the button is tapped.
        if(PosSettings.getInstance().getBusinessType() == 1){
            if(NetworkUtil.isNetworkAvailable(getActivity())){
                ll_refresh.setVisibility(View.GONE);
                checkStockWarningFromServer();
            }else{
                ll_refresh.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.please_check_network);
            }
        }else{
            ll_refresh.setVisibility(View.GONE);
            initData();
        }
    }

    private void initAdapter(){
        mAdapter = new WarningProductAdapter(mList);
        mAdapter.openLoadAnimation();
        // Kept equal to the page size of 50 that initData and onLoadMoreRequested use to decide
        // whether more pages exist.
        mAdapter.setAutoLoadMoreSize(50);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new StockWarningClearListener(this));
    }

    private void initData(){
        showProgress();
        // Loads the page at the current pageIndex off the main thread and swaps in the whole list.
        Observable.create((ObservableOnSubscribe<List>) emitter -> {
                    emitter.onNext(mPresenter.loadWarningProducts(pageIndex));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) list -> {
                    hideProgress();
                    mList = list;
                    mAdapter.setNewData(mList);
                    // A short page ends paging. Example: 30 rows marks the end, while exactly 50
                    // leaves load-more open so the next scroll asks for page 1.
                    if(mList.size() < 50){
                        mAdapter.loadMoreEnd(true);
                    }else{
                        mAdapter.loadMoreComplete();
                    }
                    //通知监听者
                    if (mListener != null) {
                        mListener.hasWarningInfo(mList);
                    }
                    // The no-data view is hidden only when rows arrived; an empty result leaves it
                    // as it was.
                    if (mList.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    }
                });
    }

    private void initView() {
        ll_refresh = mView.findViewById(R.id.pos_bad_network_refresh_button);
        // Tapping refresh reruns the whole init decision, including the network check.
        ll_refresh.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            init();
        });
        no_data = mView.findViewById(com.ixsalia.sapphire.R.id.no_data);
        TextView tvNoDataHint = mView.findViewById(com.ixsalia.sapphire.R.id.tv_warning_no_data);
        // Tells apart "warning switched off" from "warning on but nothing low".
        if (!stockWarningEnabled) {
            tvNoDataHint.setText(com.ixsalia.sapphire.R.string.pos_product_srock_warning_hint_off);
        } else {
            tvNoDataHint.setText(com.ixsalia.sapphire.R.string.pos_product_stock_warning_no);
        }

        mRecyclerView = mView.findViewById(com.ixsalia.sapphire.R.id.lv_right);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void checkStockWarningFromServer(){
        showProgress();
        ProductStockModel stockModel = new ProductStockModel(getContext());
        Observable.create((ObservableOnSubscribe<LqkResponse>) emitter -> {
                    // The SQL is built locally and the model is closed before the network call, so
                    // the model is not held open during the request.
                    String sql = stockModel.buildLowStockSql();
                    stockModel.close();
                    NetworkClient client = new NetworkClient();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("sql", sql);
                    // Starts as a failure response, so an exception in the request still emits
                    // something and the UI path below always runs.
                    LqkResponse response = new LqkResponse(false, 0, "");
                    try {
                        response = client.request(
                                client.toRequestParams(params),
                                ServerUrls.INSTANCE.checkStockWarning(), 1
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    emitter.onNext(response);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LqkResponse>) response -> {
                    hideProgress();
                    boolean hasFinished = false;
                    // The flag becomes true only for a successful response whose JSON has
                    // hasStockWarning set to true. The cast expects that key to hold a boolean.
                    if (response.getIsSuccess()) {
                        HashMap<String, Object> map = JsonUtils.jsonToMap(response.getMessage());
                        hasFinished = (boolean) map.get("hasStockWarning");
                    }
                    ///发送广播
                    Intent intent = new Intent();
                    intent.putExtra("bHasWarning", hasFinished);
                    intent.setAction("STOCK_WARING_RECEIVER");
                    RootApplication.getApplication().sendBroadcast(intent);
                    RootApplication.getIxsaliaPreferenceManager().setHasStockWarning(hasFinished);
                    // Both branches of init end in the local load: type 1 reaches it here after
                    // the server check.
                    initData();
                });
    }

    public void hideProgress() {
        // Relies on showProgress having created waitingDialog; every caller here calls
        // showProgress first.
        waitingDialog.hide();
    }

    /**
     * Swaps the title bar back from the progress indicator to the save icon; it does nothing
     * before initContainer has stored the holder.
     */
    public void hideSaveProgress(){
        if (saveProgressHolder != null) {
            saveProgressHolder.saveIcon.setVisibility(View.VISIBLE);
            saveProgressHolder.ivProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: preferences before initView (hint text), initView before initAdapter (the
        // RecyclerView), and the adapter before the header is added.
        mView = inflater.inflate(com.ixsalia.sapphire.R.layout.fragment_stock_warning_info, container, false);
        mPresenter = new ProductListPresenter(getActivity(), this);
        loadPreferences();
        initView();
        initAdapter();
        addListHeader(inflater);
        init();
        return mView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments the page before the load, so the first load-more fetches page 1 after
        // initData has loaded page 0.
        pageIndex++;
        Single.fromCallable(() -> mPresenter.loadWarningProducts(pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mList.addAll(list);
                    // Only a full page of exactly 50 keeps paging open. Example: a page of 12 or
                    // of 0 rows ends it.
                    if(list.size() > 0 && list.size() == 50){
                        mAdapter.loadMoreComplete();
                    }else{
                        mAdapter.loadMoreEnd(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    //通知监听者
                    if (mListener != null) {
                        mListener.hasWarningInfo(mList);
                    }
                });
    }

    @Override
    public void clearView() {
        // Empties the list and hands the adapter a new empty list. The listener is not notified
        // here.
        mList.clear();
        mAdapter.setNewData(new ArrayList<ProductEntity>());
    }

    @Override
    public void showMsg(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            ToastUtils.INSTANCE.showToast(getActivity(),msg);
        }
    }

    public WaitingDialog waitingDialog;

    public void showProgress() {
        // Created lazily and reused for later shows.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getContext());
        }
        // Skips showing the dialog when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            waitingDialog.show();
        }
    }

    public void showSaveProgress(){
        if (saveProgressHolder != null) {
            saveProgressHolder.saveIcon.setVisibility(View.GONE);
            saveProgressHolder.ivProgress.setVisibility(View.VISIBLE);
        }
    }

    private void addListHeader(LayoutInflater inflater){
        // Reuses the product list title row as the header and hides its two price columns.
        View headerView = inflater.inflate(com.ixsalia.sapphire.R.layout.pos_check_product_listview_title, (ViewGroup) mRecyclerView.getParent(), false);
        headerView.findViewById(com.ixsalia.sapphire.R.id.tv_stock_price).setVisibility(View.GONE);
        headerView.findViewById(com.ixsalia.sapphire.R.id.tv_price).setVisibility(View.GONE);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void initContainer(TitleBar2 container) {
        // Stores the title bar so the save icon can show progress during the background
        // hasAnyProduct call.
        saveProgressHolder = container;
        showSaveProgress();
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    emitter.onNext(mPresenter.hasAnyProduct());
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) hasShow -> {
                  hideSaveProgress();
                  // A true result shows the success message, reveals the no-data view, empties the
                  // list and reports the empty list. A false result only shows the failure
                  // message.
                  if(hasShow){
                      showMsg(getString(com.ixsalia.sapphire.R.string.pos_clear_all_product_stock_info_success));
                      no_data.setVisibility(View.VISIBLE);
                      mList.clear();
                      mAdapter.notifyDataSetChanged();
                      //通知监听者
                      if (mListener != null) {
                          mListener.hasWarningInfo(mList);
                      }
                  }else{
                      showMsg(getString(com.ixsalia.sapphire.R.string.pos_clear_all_product_stock_info_fail));
                  }
                });
    }

    /**
     * Receives the current warning list after each page load and after the list is emptied by
     * initContainer.
     */
    public interface WarningInfoListener {
        void hasWarningInfo(List<ProductEntity> list);
    }
}
