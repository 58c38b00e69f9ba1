/*
 * Edits one stock conversion, which pairs a parent goods item with a sub goods item and a sub
 * quantity, then saves it to or deletes it from the server. The data-bound layout calls the
 * fragment's public methods. Picking an item opens the goods chooser with request code 1 for the
 * parent or 2 for the sub. onActivityResult writes the chosen id and name into the shared view
 * model, and an asynchronous unit lookup fills in the unit name later. Submit validates and then
 * posts through the stock API, while delete asks for confirmation first; each request is bracketed
 * by listener calls, and success dismisses the dialog.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.databinding.AddConversionDialogBinding;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;
import com.sankuai.erp.retail.business.stock.data.StockConversionGoods;
import com.sankuai.erp.retail.business.stock.viewmodel.StockConversionGoodsViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * setConversionGoods must run before submit or delete, because both read viewModel without a null
 * check.
 */
public class AddConversionDialog extends BaseDialogFragment {

    /**
     * Holds the edited fields; it is created from the goods passed to setConversionGoods and read
     * back with toConversionGoods.
     */
    private StockConversionGoodsViewModel viewModel;
    /**
     * Null until onCreateView, so setConversionGoods only rebinds when a view already exists.
     */
    private AddConversionDialogBinding binding;
    /**
     * Notified around each network request; it may come from setListener or from a host that
     * implements the interface.
     */
    private ConversionListener listener;

    public AddConversionDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setConversionGoods(StockConversionGoods conversionGoods) {
        viewModel = new StockConversionGoodsViewModel(conversionGoods);
        // If this runs before onCreateView, the model is bound later in onCreateView instead.
        if (binding != null) {
            binding.setViewModel(viewModel);
        }
    }

    public void setListener(ConversionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.business_stock_add_conversion_dialog, container, false);
        // Passing the fragment itself lets layout expressions call pickParentGoods, submit and the
        // other public methods.
        binding.setViewModel(viewModel);
        binding.setDialog(this);

        return binding.getRoot();
    }

    /**
     * 关闭弹窗
     */
    public void hideActivityKeyboard() {
        // Allows dismissal even after the host has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    /**
     * 上商品
     */
    public void pickParentGoods() {
        // Request code 1 marks the parent side when the result comes back.
        openGoodsPicker(1);
    }

    /**
     * 下商品
     */
    public void pickSubGoods() {
        // Request code 2 marks the sub side when the result comes back.
        openGoodsPicker(2);
    }

    public void showDeleteConfirm() {
        // Touching outside does not close the prompt, so only cancel or confirm closes it.
        BusinessDialog
                .create(1)
                .setCanceledOnTouchOutside(false)
                .setContent(getString(R.string.business_stock_conversion_delete_confirm))
                .setLeftText(getString(R.string.business_dlg_cancel))
                .setLeftListener(AddConversionDialog::dismissOnClick)
                .setRightText(getString(R.string.business_stock_conversion_delete_confirm_btn))
                .setRightListener(this::confirmDelete)
                .build(getActivity());
    }

    /**
     * Static so it can serve as a method reference for the cancel button.
     */
    public static final void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deletes using the id currently in the view model; a record with no positive id is
        // skipped silently.
        deleteConversion2(viewModel.toConversionGoods());
    }

    /**
     * 存储
     */
    public void submit() {
        // Builds the payload from the current form fields before any check runs.
        StockConversionGoods conversionGoods = viewModel.toConversionGoods();
        if (!validateGoods(conversionGoods)) {
            return;
        }
        saveConversion(conversionGoods);
    }

    /**
     * 调起商品选择
     */
    private void openGoodsPicker(int requestCode) {
        // Opens the goods home screen in choose mode capped at one item, so the result list holds
        // at most one goods and the result handler reads index 0. The requestCode routes the
        // answer back to the parent or the sub side.
        AppUtils.startActivityForResult(this, RouterFacade.buildRouter(
                "/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 1)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .getIntent(getContext()), requestCode);
    }

    /**
     * 基本校验，
     *
     * @return true 表示可以通过
     */
    private boolean validateGoods(StockConversionGoods goods) {
        if (goods == null) {
            UiUtils.showToast("换算商品不能为空，请填写完整");
            return false;
        }
        // 上下商品为空
        if (TextUtils.isEmpty(goods.getParentSkuId()) || TextUtils.isEmpty(goods.getSubSkuId())) {
            UiUtils.showToast("换算商品不能为空，请填写完整");
            return false;
        }
        // 上下商品不能相同
        if (TextUtils.equals(goods.getParentSkuId(), goods.getSubSkuId())) {
            UiUtils.showToast("相同商品不能转换");
            return false;
        }
        // Quantity text that is missing or unparseable becomes 0.0 and so fails the range check
        // below.
        double subQuantity = NumberUtils.parseDoubleOrDefault(goods.getSubQuantity(), 0.0);
        // 下商品数量必须大于0，不能大于99999.999
        if (subQuantity <= 0 || subQuantity > 99999.999) {
            UiUtils.showToast(getString(R.string.business_stock_conversion_quantity_error));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Goods> resultData = null;
        try {
            // A cancelled picker can return null data; the resulting exception is caught,
            // resultData stays null, and the empty check below ends the handler.
            resultData = (ArrayList<Goods>) data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also skips the update once the fragment has lost its activity or view.
        if (getActivity() == null || getView() == null ||
                ListUtils.isEmpty(resultData)) {
            return;
        }

        if (requestCode == 1) {// 上商品
            Goods goods = resultData.get(0);
            viewModel.setParentSkuId(String.valueOf(goods.getId()));
            viewModel.setParentSkuName(goods.getName());
            // The id and name are set at once, but the unit name arrives later from the lookup.
            loadUnitName(goods.getUnitId(), 1);
        } else if (requestCode == 2) {// 下商品
            Goods goods = resultData.get(0);
            viewModel.setSubSkuId(String.valueOf(goods.getId()));
            viewModel.setSubSkuName(goods.getName());
            loadUnitName(goods.getUnitId(), 2);
        }
    }

    /**
     * 装载商品单位
     */
    private void loadUnitName(final long unitId, int type) {
        // Looks up the unit asynchronously and delivers it on the main thread, since the result
        // updates bound fields.
        UnitManager.getInstance().observeUnitById(unitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        setUnitName((Unit) data);
                    }

                    // Lookup failures are ignored, so the previously shown unit name stays.
                    @Override
                    public void onBusinessError(Throwable throwable, int code, String message) {
                    }

                    @Override
                    public void onHttpException(Throwable throwable) {
                    }

                    public void setUnitName(Unit unit) {
                        // The result can arrive after the dialog has closed, so it is dropped when
                        // the view or activity is gone or the fragment is detached.
                        if (unit == null || AddConversionDialog.this.getView() == null
                                || AddConversionDialog.this.getActivity() == null
                                || AddConversionDialog.this.isDetached()) {
                            return;
                        }
                        // type 2 updates the sub side; every other value, including 1, updates the
                        // parent side.
                        if (type == 2) {
                            viewModel.setSubUnitName(unit.getName());
                        } else {
                            viewModel.setParentUnitName(unit.getName());
                        }
                    }
                });
    }

    /**
     * 存储
     */
    private void saveConversion(StockConversionGoods conversionGoods) {
        if (conversionGoods == null) {
            return;
        }
        // Lets the host show progress; each callback path below ends with onRequestFinished, so
        // starts and finishes stay paired.
        if (listener != null) {
            listener.onRequestStarted();
        }
        new ApiRequest<>(StockApiProvider
                .getInstance().getStockApi()
                .addConversion(conversionGoods))
                .setCallback(new ApiRequest.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // Picks the toast from the view model's conversion id. An id that parses
                        // to 0 or less, or falls back to 0, means a new record and gets the
                        // "added" text; an id such as "12" means an edit and gets the "modified"
                        // text.
                        if (NumberUtils.parseIntOrDefault(viewModel.getConversionId(), 0) <= 0) {
                            UiUtils.showToast("添加换算关系成功");
                        } else {
                            UiUtils.showToast("修改换算关系成功");
                        }
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        UiUtils.showToast(AppUtils.getString2(R.string.business_stock_net_error));
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }

                    @Override
                    public void onFailureWithCode(Throwable e, int code, String msg) {
                        // Shows the server's message when there is one; otherwise it falls back to
                        // an add or modify failure text, chosen the same way as on success.
                        if (!TextUtils.isEmpty(msg)) {
                            UiUtils.showToast(msg);
                        } else {
                            if (NumberUtils.parseIntOrDefault(viewModel.getConversionId(), 0) <= 0) {
                                UiUtils.showToast("添加换算关系失败，请检查");
                            } else {
                                UiUtils.showToast("修改换算关系失败，请检查");
                            }
                        }
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }
                })
                .execute();
    }

    /**
     * 删除
     */
    private void deleteConversion2(StockConversionGoods conversionGoods) {
        if (conversionGoods == null) {
            return;
        }
        // An id of 0 or less means the conversion was never saved, so there is nothing to delete
        // and the listener is not notified.
        if (NumberUtils.parseIntOrDefault(conversionGoods.getConversionId(), 0) <= 0) {
            return;
        }
        if (listener != null) {
            listener.onRequestStarted();
        }
        new ApiRequest<>(StockApiProvider.getInstance()
                .getStockApi()
                .deleteConversion(conversionGoods.getConversionId()))
                .setCallback(new ApiRequest.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        UiUtils.showToast("删除换算关系成功");
                        // The dialog closes only on success; on failure it stays open, so the user
                        // can retry.
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        UiUtils.showToast(AppUtils.getString2(R.string.business_stock_net_error));
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }

                    @Override
                    public void onFailureWithCode(Throwable e, int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            UiUtils.showToast(msg);
                        } else {
                            UiUtils.showToast("删除换算关系失败");
                        }
                        if (listener != null) {
                            listener.onRequestFinished();
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the interface replaces any listener given to setListener.
        if (context instanceof ConversionListener) {
            listener = (ConversionListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same hookup for the Activity-based attach callback.
        if (activity instanceof ConversionListener) {
            listener = (ConversionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that late request callbacks do not reach the old host; every call
        // site checks for null.
        listener = null;
    }

    public interface ConversionListener {
        /**
         * Called just before a save or delete request is sent.
         */
        void onRequestStarted();

        /**
         * Called once the request succeeds or fails, in every callback path.
         */
        void onRequestFinished();
    }
}
