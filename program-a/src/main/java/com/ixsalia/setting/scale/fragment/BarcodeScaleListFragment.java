/*
 * Lists barcode scales in a RecyclerView and opens BarcodeScaleDialog to edit, connect or delete
 * one. The fragment, ScaleDevicePresenter and BarcodeScaleListAdapter all share the same list
 * instance. A row tap records selectedEntity and position, and ScaleDialogCallback later reads
 * position to delete the row or redraw the next one. onCreateView has to find the views, then
 * build the adapter, then create the presenter. onDestroy makes ScaleManager save the list and
 * stop discovery, then clears its instance.
 */
package com.ixsalia.setting.scale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.adapter.BarcodeScaleListAdapter;
import com.ixsalia.setting.scale.contract.BarcodeScaleView;
import com.ixsalia.setting.scale.dialog.BarcodeScaleDialog;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.presenter.ScaleDevicePresenter;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.recycleview.SpacesItemDecoration;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScaleListFragment extends FragmentRoot implements BarcodeScaleView {
    Context mContext;
    private View root;
    /**
     * The same instance is given to the adapter and the presenter, so rows the presenter loads are
     * the rows the adapter shows.
     */
    List<BarcodeScaleEntity> list = new ArrayList<>();
    RecyclerView mRecyclerView;
    BarcodeScaleListAdapter mAdapter;
    View ivProgress;
    BarcodeScaleEntity selectedEntity;
    /**
     * Position of the last tapped row; ScaleDialogCallback and the connect runnables depend on it.
     */
    int position;
    private static final String TAG = BarcodeScaleListFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_barcode_scale_list, container, false);
        mContext = getActivity();
        // initAdapter needs mRecyclerView from initView, and initData's loadDevices needs the
        // adapter to exist.
        initView();
        initAdapter();
        initData();
        return root;
    }


    private void initAdapter() {
        // Inflated with the recycler's parent only to get layout params and not attached; the
        // adapter places it when the list is empty.
        View emptyView = getActivity().getLayoutInflater()
                .inflate(R.layout.pos_stock_manage_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = emptyView.findViewById(com.ixsalia.meituan.R.id.tv_no_data);
        textView.setText(R.string.pos_search_no_scale);
        View headerView = getActivity().getLayoutInflater()
                .inflate(R.layout.pos_barcode_scale_listview_title, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter = new BarcodeScaleListAdapter(list, mContext);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(emptyView);
        // The header takes the first adapter row, which is why the connect runnables add 1 to
        // position.
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new ScaleItemClickListener(this));
    }

    private ScaleDevicePresenter mPresenter;


    private void initData() {
        // The presenter gets the list the adapter already wraps.
        mPresenter = new ScaleDevicePresenter(this, mContext, list);
        mPresenter.loadDevices();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rcv_barcode_scale_list);
        ivProgress = root.findViewById(R.id.ll_first_loading);
    }

    /**
     * Only logs and redraws the whole list from the shared data; it shows no indicator.
     */
    @Override
    public void showLoading() {
        AppLogger.INSTANCE.info(TAG, "refreshAll");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress view and hides the list, then after 5000 ms HideLoadingRunnable reverses
     * both on the UI thread.
     */
    @Override
    public void hideLoading() {
        AppLogger.INSTANCE.info( TAG,"showFirstLoading");
        ivProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        root.postDelayed(new HideLoadingRunnable(this), 5000);
    }


    @Override
    public void onDestroy() {
        // saveList and stopDiscovery both run on the current instance before clearInstance drops
        // it.
        ScaleManager.getInstance(mContext).saveList();
        ScaleManager.getInstance(mContext).stopDiscovery();
        ScaleManager.clearInstance();
        super.onDestroy();
    }

    @Override
    public void saveSettings() {

    }

    /**
     * Keeps the title bar for the save-progress methods and asks the presenter to reload.
     */
    @Override
    public void addChangeListener(TitleBar2 titleBar) {
        this.titleBar = titleBar;
        mPresenter.refresh();
    }


    /**
     * Reused while advanceOnDone stays the same; mDialogAdvanceOnDone records the flag its
     * callback was built with.
     */
    private BarcodeScaleDialog mDialog;
    private boolean mDialogAdvanceOnDone;

    /**
     * The dialog is created again whenever advanceOnDone differs from the one its callback holds,
     * so the callback always matches the current call.
     */
    final void showScaleDialog(BarcodeScaleEntity entity, boolean advanceOnDone) {
        // For example, opening the blank add entry (false) and then tapping a row (true) builds a
        // new dialog, while a second row tap reuses it.
        if (mDialog == null || mDialogAdvanceOnDone != advanceOnDone) {
            mDialog = new BarcodeScaleDialog(mContext, new ScaleDialogCallback(this, advanceOnDone));
            mDialogAdvanceOnDone = advanceOnDone;
        }
        mDialog.showScale(entity, advanceOnDone);
    }


    /**
     * The title bar is null until addChangeListener or removeChangeListener stores it; until then
     * both progress methods do nothing.
     */
    public void showSaveProgress() {
        TitleBar2 titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.ivProgress2.setVisibility(View.VISIBLE);
            titleBar.rightButton.setVisibility(View.GONE);
        }
    }

    public void hideSaveProgress() {
        TitleBar2 titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.ivProgress2.setVisibility(View.GONE);
            titleBar.rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the title bar and opens the dialog on a blank scale with empty ip and name, with
     * advanceOnDone false so no row is redrawn afterwards.
     */
    @Override
    public void removeChangeListener(TitleBar2 titleBar) {
        this.titleBar = titleBar;
        BarcodeScaleEntity.ScaleBuilder builder = new BarcodeScaleEntity.ScaleBuilder();
        builder.withIp("");
        builder.name("");
        showScaleDialog(builder.build(), false);
    }

    @Override
    public boolean isChanged() {

        return false;
    }

    /**
     * The scale is appended through the adapter, which adds it to the shared list and notifies the
     * insert.
     */
    @Override
    public void showBarcodeScale(BarcodeScaleEntity scale) {
        mAdapter.addData(scale);
    }

    /**
     * Redraws one adapter row; callers pass a position that already counts the header.
     */
    @Override
    public void selectScaleType(int position) {
        mAdapter.notifyItemChanged(position);
    }

    private TitleBar2 titleBar;

}
