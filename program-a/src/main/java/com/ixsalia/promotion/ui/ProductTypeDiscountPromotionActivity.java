/*
 * Lets the user set a discount per product type and returns the list as an activity result.
 * onCreate reads the incoming selection, builds the adapter around it and asks
 * ProductTypePresenter to load types. setUpView, the ProductTypeView callback, keeps a cloned
 * baseline and adds the types to the adapter. Back presses compare the adapter's discounts with
 * that baseline and ask before leaving if any differ, while save returns the adapter's types under
 * "selectData" with RESULT_OK.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.PromotionProductTypeDiscountAdapter;
import com.ixsalia.promotion.edit.ProductTypePresenter;
import com.ixsalia.promotion.view.ProductTypeView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeDiscountPromotionActivity extends ActivityRoot implements ProductTypeView {
    private int promotionType;
    private boolean isCreate;
    PromotionProductTypeDiscountAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<ProductTypeEntity> selectData, selectDataClone;
    private List<ProductTypeEntity> mData = new ArrayList<>();
    private ProductTypePresenter mPresenter;

    /**
     * Creates the presenter on first use so later calls reuse the same instance.
     */
    private void getData() {
        if (mPresenter == null) {
            mPresenter = new ProductTypePresenter(this, this);
        }
        mPresenter.loadProductTypes(selectData);
    }

    private ConfirmDialog closeDialog;

    /**
     * Prepares a quit-without-saving dialog held in closeDialog; back presses build their own
     * dialog in showExitingDialog.
     */
    private void initCloseDialog() {
        closeDialog = new ConfirmDialog(this, new ProductTypeDiscountDialogListener(this));
        closeDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        closeDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        closeDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        closeDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
    }

    /**
     * Needs isCreate and selectData from the intent, so it must run after onCreate reads those
     * extras.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.body);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.promotion_product_type_nodata, null, false);
        mAdapter = new PromotionProductTypeDiscountAdapter(mData, isCreate);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.addSelectData(selectData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new ProductTypeDiscountItemDecoration(this));
    }

    /**
     * Walks the baseline by index and returns true at the first type whose discount in the adapter
     * differs, so it assumes the adapter holds at least as many items in the same order. Returns
     * false before setUpView has stored a baseline or when no selection came in.
     */
    private boolean isChanged(){
        if(selectDataClone == null || selectData == null) return false;
        for (int i = 0; i < selectDataClone.size(); i++) {
            if(mAdapter.getData().get(i).getTypeDiscount() != selectDataClone.get(i).getTypeDiscount()) return true;
        }
        return false;
    }

    /**
     * Returns getAllSupportingTypes under "selectData" and closes without checking the contents.
     */
    public final void save() {
        ArrayList<ProductTypeEntity> selectedTypes = mAdapter.getAllSupportingTypes();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectData", selectedTypes);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Builds a fresh confirmation on each call, wired to ProductTypeDiscountCloseDialogListener.
     */
    private void showExitingDialog() {
        ConfirmDialog closeDialog = new ConfirmDialog(this, new ProductTypeDiscountCloseDialogListener(this));
        closeDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        closeDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        closeDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        closeDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        closeDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when isChanged finds no edited discount.
        if(isChanged()){
            showExitingDialog();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_product_type_promotion);
        setTitleTextView(R.string.pos_promotion_type_setting);
        setTitleTextViewRight(R.string.save, new ProductTypeDiscountSaveClickListener(this));
        // promotionTypeID defaults to 0 and isCreate to true when the extras are absent.
        selectData = getIntent().getParcelableArrayListExtra("selectData");
        promotionType = getIntent().getIntExtra("promotionTypeID", 0);
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        initView();
        initCloseDialog();
        // Loading comes last, after initView has created mAdapter, which setUpView adds results
        // to.
        getData();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setUpView(List<ProductTypeEntity> data) {
        // Baseline taken from ToastUtil.cloneList before the data reaches the adapter, and read by
        // isChanged.
        selectDataClone = ToastUtil.cloneList(data);
        mAdapter.addData(data);
    }
}
