/*
 * Lets the user choose which product types a promotion applies to and returns the choice as an
 * activity result. onCreate reads the current selection from the intent, builds a list adapter
 * marked with it, and starts a background load through ProductTypePresenter, and setUpView adds
 * the loaded types to the adapter. Tapping the empty view starts the project intent named
 * productList, and the title's save action leads to save, which refuses an empty selection.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.PromotionProductTypeAdapter;
import com.ixsalia.promotion.edit.ProductTypePresenter;
import com.ixsalia.promotion.view.ProductTypeView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductTypePromotionActivity extends ActivityRoot implements ProductTypeView {
    private int promotionType;
    PromotionProductTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<ProductTypeEntity> selectData;
    private List<ProductTypeEntity> mData = new ArrayList<>();
    private ProductTypePresenter mPresenter;

    /**
     * Reuses one presenter; unlike the discount screen, this screen loads types in the background.
     */
    private void getData() {
        if (mPresenter == null) {
            mPresenter = new ProductTypePresenter(this, this);
        }
        mPresenter.loadProductTypesInBackground(selectData);
    }

    private ConfirmDialog closeDialog;

    /**
     * Quit-without-saving dialog wired to ProductTypeDialogListener; it is only prepared here.
     */
    private void initCloseDialog() {
        closeDialog = new ConfirmDialog(this, new ProductTypeDialogListener(this));
        closeDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        closeDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        closeDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        closeDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
    }

    /**
     * Runs after selectData is read, since addSelectData receives it; row taps go through
     * ProductTypeItemClickListener.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.body);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.promotion_product_type_nodata, null, false);
        emptyView.findViewById(R.id.nodata).setOnClickListener(new StartActivityClickListener(this, LQKVersion.getProjectIntent("productList")));
        mAdapter = new PromotionProductTypeAdapter(mData);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.addSelectData(selectData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new ProductTypeItemDecoration(this));
        mRecyclerView.addOnItemTouchListener(new ProductTypeItemClickListener(this));
    }

    /**
     * Requires at least one selected type. When every adapter item is selected the label is the
     * not-limited string and selectAll is true. Otherwise the label formats the count: 3 of 5
     * selected gives the count 3 and selectAll false. Label, flag and list go back under typeName,
     * selectAll and selectData.
     */
    final void save() {
        ArrayList<ProductTypeEntity> selectedTypes = mAdapter.getSupportedTypes();
        boolean isSelectAll = (selectedTypes.size() == mAdapter.getItemCount());
        if (selectedTypes.size() == 0) {
            ToastUtil.showToast(R.string.pos_must_select_one_product_type);
            return;
        }
        String typeName = isSelectAll ? getString(R.string.pos_people_type_not_limit) : String.format(getString(R.string.pos_promotion_selected_n_product_type), selectedTypes.size());
        Intent intent = new Intent();
        intent.putExtra("typeName", typeName);
        intent.putExtra("selectAll", isSelectAll);
        intent.putParcelableArrayListExtra("selectData", selectedTypes);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_product_type_promotion);
        setTitleTextView(R.string.pos_promotion_type_setting);
        setTitleTextViewRight(R.string.save, new ProductTypeSaveClickListener(this));
        // promotionTypeID defaults to 0 when the extra is absent.
        selectData = getIntent().getParcelableArrayListExtra("selectData");
        promotionType = getIntent().getIntExtra("promotionTypeID", 0);
        initView();
        initCloseDialog();
        getData();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setUpView(List<ProductTypeEntity> data) {
        mAdapter.addData(data);
    }
}
