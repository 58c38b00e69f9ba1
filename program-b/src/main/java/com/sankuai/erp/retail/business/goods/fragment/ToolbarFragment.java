/*
 * Runs the goods-management toolbar: it inflates a bound layout that shares a GoodsHomeViewModel
 * with the host, and turns toolbar clicks, batch-popup choices, an event-bus message and scan-gun
 * results into dialogs and view-model changes. Focus on the search input follows the view model: a
 * mode callback takes focus away whenever the display leaves filtered mode, and
 * requestFocusOnSearch is the way in. A scanned code is looked up as a standard product; a hit
 * replaces the list with that one item and may open the edit dialog, and a miss opens the add
 * dialog with the code filled in. initView registers with the scan gun and the mode field, and
 * onDestroy removes both.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.databinding.GoodsHomeBinding2;
import com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog;
import com.sankuai.erp.retail.business.goods.presenter.GoodsManageContract;
import com.sankuai.erp.retail.business.goods.presenter.GoodsManagePresenter;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.guide.NoviceGuideStateManager;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.ui.pw.ChooseGoodsBatchActionPw;
import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.ScanGunManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 商品管理 -> 搜索栏
 */
public class ToolbarFragment extends MvpFragment
        implements GoodsManageContract.View2, ChooseGoodsBatchActionPw.ActionListener, IScanGunCallback {

    private GoodsHomeBinding2 binding;

    /**
     * Set in onAttach and read by createView, initView and every handler, so it must be resolved
     * before the view is built.
     */
    private GoodsHomeViewModel viewModel;

    /**
     * The new-product and edit-product dialogs are created on first use and then reused, while
     * goodsDialog is rebuilt on every open.
     */
    private ImportGoodsDialog newProductDialog;
    private ExportGoodsDialog editProductDialog;
    private GoodsEditDialog goodsDialog;
    /**
     * One listener instance, built in the constructor, is attached to both reusable dialogs so
     * either one hides the soft keyboard when closed.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Kept in a field so onDestroy can remove the same instance that initView added to
     * viewModel.mode.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback;
    private ChooseGoodsBatchActionPw batchActionPw;
    /**
     * Labels for the batch popup, read from a string-array resource; Arrays.asList gives a
     * fixed-size list.
     */
    private List<String> batchActionTypes;

    public ToolbarFragment() {
        dismissListener = this::onNewProductDialogDismiss;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter so the presenter type is chosen in one place.
        return newPresenter();
    }

    public GoodsManageContract.Presenter newPresenter() {
        return new GoodsManagePresenter();
    }

    void onNewProductDialogDismiss(DialogInterface dialogInterface) {
        AppUtils.hideSoftInput(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity scope comes first, so this toolbar shares its view model with other
        // fragments of the same activity; the parent fragment is used only when there is no
        // activity, and if neither exists the field stays unset.
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(GoodsHomeViewModel.class);

        } else if (getParentFragment() != null) {
            viewModel = ViewModelProviders.of(getParentFragment()).get(GoodsHomeViewModel.class);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_goods_toolbar_fragment, container, false);
        binding.setViewModel(viewModel);
        binding.setToolbar(this);
        // A lifecycle owner lets LiveData fields in the view model, such as loading, update the
        // bound views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        ScanGunManager.getInstance().register(this);
        registerEventBus();
        batchActionTypes = Arrays.asList(AppUtils.getResources().getStringArray(
                R.array.business_goods_batch_action_type));

        // 非搜索状态时，输入框不可获取焦点
        if (propertyChangedCallback == null) {
            propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    // Fires on any change to mode but checks displayState instead; it only ever
                    // removes focus, and focus is given back only in requestFocusOnSearch.
                    if (!viewModel.displayState.isFilteredMode()) {
                        binding.scanEditText.setFocusable(false);
                    }
                }
            };
        }
        viewModel.mode.addOnPropertyChangedCallback(propertyChangedCallback);

        if (batchActionPw == null) {
            // Anchored to subtitleText and built once; showBatchActionPopup depends on it being
            // created here.
            batchActionPw = new ChooseGoodsBatchActionPw(getActivity(), binding.subtitleText, this);
        }

        showNoviceGuide();
    }

    private void showNoviceGuide() {
        // The toolbar guide appears only in all-mode with guides enabled; it is posted to the
        // action bar so it runs after pending layout and can anchor to a measured view.
        if (viewModel.displayState.isAllMode() && viewModel.displayState.isGuideEnabled()) {
            binding.actionBar.post(new Runnable() {
                @Override
                public void run() {
                    NoviceGuideViewManager.getInstance().showToolbarGuide(getContext(), binding.actionBar);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanGunManager.getInstance().unregister(this);
        // Removes the same callback instance added in initView, so the view model, which may
        // outlive this fragment, no longer calls into it.
        if (propertyChangedCallback != null) {
            viewModel.mode.removeOnPropertyChangedCallback(propertyChangedCallback);
        }
        goodsDialog = null;
    }

    public void finishPage() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.finish();
    }

    public void showNewProductDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The permission check gates only the dialog; finishing the guide and the click report run
        // even when permission is denied.
        if (PermissionManager.getInstance().checkPermission("POS_INDEX_NEW_PRODUCT")) {
            if (newProductDialog == null) {
                newProductDialog = new ImportGoodsDialog(activity);
                newProductDialog.setOnDismissListener(dismissListener);
            }
            newProductDialog.show();
        }

        if (NoviceGuideStateManager.getInstance().isSixthGuideDone()) {
            NoviceGuideViewManager.getInstance().finishGuide();
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_ea3tadle", null, "c_iu4kd5pz");
    }

    public void showEditProductDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The same pattern as the new-product dialog, gated by the edit permission instead.
        if (PermissionManager.getInstance().checkPermission("ADMIN_PRODUCT_EDIT")) {
            if (editProductDialog == null) {
                editProductDialog = new ExportGoodsDialog(activity);
                editProductDialog.setOnDismissListener(dismissListener);
            }
            editProductDialog.show();
        }

        if (NoviceGuideStateManager.getInstance().isSixthGuideDone()) {
            NoviceGuideViewManager.getInstance().finishGuide();
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_8datdlfg", null, "c_iu4kd5pz");
    }

    public void setBatchType(int type) {
        // Without the edit permission nothing changes; with it, mode becomes 3 and sortMode takes
        // the requested type, which onActionSelected passes as 1 or 2.
        if (PermissionManager.getInstance().checkPermission("ADMIN_PRODUCT_EDIT")) {
            viewModel.mode.set(3);
            viewModel.sortMode.set(type);
        }
    }

    public void showBatchActionPopup() {
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_1zkgg9gz", null, "c_iu4kd5pz");
        // The click is reported before the popup opens, and the popup shows the labels loaded in
        // initView.
        batchActionPw.showItems(batchActionTypes, binding.subtitleText);

        if (NoviceGuideStateManager.getInstance().isSixthGuideDone()) {
            NoviceGuideViewManager.getInstance().finishGuide();
        }
    }

    private void registerEventBus() {
        // Events are delivered on the main thread because the handler opens dialogs and touches
        // views; errors are passed to an empty handler and so are dropped.
        EventBus.register(this, "event_new_goods_from_empty_list")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(this::onEventReceived, throwable -> { }));
    }

    void onEventReceived(Object data) {
        // The event payload is ignored: the current search keyword fills the barcode field, and
        // the search state is then reset.
        showAddGoodsDialogWithKeyword(viewModel.searchKeyword.get());
        resetFocusAndRefresh();
    }

    public void showAddGoodsDialog() {
        showAddGoodsDialogWithKeyword(null);
    }

    /**
     * 显示新增商品对话框
     */
    public void showAddGoodsDialogWithKeyword(final String keyword) {
        // Reported before the activity and permission checks, so a click counts even when no
        // dialog opens.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_3xg1zcu7", null, "c_iu4kd5pz");
        if (getActivity() == null) {
            return;
        }

        if (PermissionManager.getInstance().checkPermission("POS_INDEX_NEW_PRODUCT")) {
            // Only one goods dialog is kept: a showing one is dismissed and replaced, whether it
            // was opened for adding or editing.
            if ((goodsDialog != null) && goodsDialog.isShowing()) {
                goodsDialog.dismiss();
                goodsDialog = null;
            }

            goodsDialog = new GoodsEditDialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
                @Override
                public Activity getActivity() {
                    return ToolbarFragment.this.getActivity();
                }

                @Override
                public void onGoodsSubmitted(GoodsCategory category, Goods info, boolean tryAgain) {
                    viewModel.reloadGoods();

                    if (tryAgain) {
                        // 继续新增：稍后重新打开新增对话框
                        AppUtils.postToUiThreadDelayed(new ToolbarDelayedRefreshRunnable(ToolbarFragment.this), 200);
                    }

                    UiUtils.showFormattedToast(R.string.business_goods_tip_add_ok);
                }
            });
            // The identity check in onGoodsDialogDismiss matters here: the old dialog's dismiss
            // callback can arrive after goodsDialog already points at the new one, and without the
            // check it would clear the new reference.
            goodsDialog.setOnDismissListener(this::onGoodsDialogDismiss);
            goodsDialog.showForCategory(viewModel.selectedCategory.get());

            // showAddGoodsDialog passes null, and an empty keyword is skipped too, so the barcode
            // field stays blank in those cases.
            if (!TextUtils.isEmpty(keyword)) {
                goodsDialog.setBarcodeText(keyword);
            }
        }
        if (NoviceGuideStateManager.getInstance().isSixthGuideDone()) {
            NoviceGuideViewManager.getInstance().finishGuide();
        }
    }

    void onGoodsDialogDismiss(DialogInterface dialog) {
        if (goodsDialog == dialog) {
            goodsDialog = null;
        }
    }

    /**
     * 显示商品编辑对话框
     */
    private void showEditGoodsDialog(Goods goods) {
        // Reached only from handleStandardProduct after a scan hit, and unlike the add dialog it
        // has no permission check of its own.
        if (getActivity() == null) {
            return;
        }

        if ((goodsDialog != null) && goodsDialog.isShowing()) {
            goodsDialog.dismiss();
            goodsDialog = null;
        }

        goodsDialog = new GoodsEditDialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
            @Override
            public Activity getActivity() {
                return ToolbarFragment.this.getActivity();
            }

            @Override
            public void onGoodsConfirmed(GoodsCategory category, Goods goods) {
                // Both the confirm and remove outcomes reload the whole list from the view model
                // instead of patching one row.
                viewModel.reloadGoods();
                UiUtils.showFormattedToast(R.string.business_goods_tip_edit_ok);
            }

            @Override
            public void onGoodsRemoved(GoodsCategory category, Goods goods) {
                viewModel.reloadGoods();
                UiUtils.showFormattedToast(R.string.business_goods_tip_delete_ok);
            }
        });
        goodsDialog.setOnDismissListener(this::onEditDialogDismiss);
        goodsDialog.showForGoods(goods, viewModel.selectedCategory.get());
    }

    void onEditDialogDismiss(DialogInterface dialog) {
        if (goodsDialog == dialog) {
            goodsDialog = null;
        }
    }

    public void selectAllGoods() {
        GoodsHomeViewModel viewModel = this.viewModel;
        // 当前页已全选时，取消选中
        if (viewModel.allChecked.get()) {
            for (Goods goods : viewModel.goodsList) {
                if (viewModel.selectedGoods.containsKey(goods.getId())) {
                    viewModel.selectedGoods.remove(goods.getId());
                }
            }

        } else {
            // 已选中的商品数量
            int selected = viewModel.selectedGoods.size();
            // 当前页可能被选中的商品清单
            List<Goods> toBeSelected = new ArrayList<>();

            // Goods are added one at a time until a cap is reached: level when multiSelect is set,
            // otherwise 200. With 198 already selected and five unselected goods on the page, the
            // first two are added (checks at 198 and 199), the third check sees 200 >= 200, shows
            // the toast and returns, and the two added goods stay selected.
            for (Goods goods : viewModel.goodsList) {
                // 已经被选择的不再选择
                if (viewModel.selectedGoods.containsKey(goods.getId())) {
                    continue;
                }

                // 超过可选数量时，提示错误并停止
                if (viewModel.multiSelect.get()
                        && (selected + toBeSelected.size() >= viewModel.level.get())) {
                    shortToast(R.string.business_goods_tip_max_choose_count, viewModel.level.get());
                    return;

                } else if (!viewModel.multiSelect.get()
                        && (selected + toBeSelected.size() >= 200)) {
                    shortToast(R.string.business_goods_tip_max_choose_count, 200);
                    return;
                }

                toBeSelected.add(goods);
                viewModel.selectedGoods.put(goods.getId(), goods);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide follows page visibility: it is shown again when this page becomes visible and
        // hidden when it is paged away.
        if (isVisibleToUser) {
            showNoviceGuide();
        } else {
            NoviceGuideViewManager.getInstance().hideGuide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the guide so it does not stay on screen after its anchor view is gone.
        NoviceGuideViewManager.getInstance().hideGuide();
    }

    /**
     * 重置搜索状态：输入框不可获取焦点，恢复模式并显示引导
     */
    public void resetFocusAndRefresh() {
        binding.scanEditText.setFocusable(false);
        // Called after the event-bus handler opens the add dialog, so the toolbar leaves search
        // mode even though a keyword was used.
        viewModel.resetMode();
        showNoviceGuide();
    }

    /**
     * 搜索框获取焦点并弹出键盘，进入搜索状态
     */
    public void requestFocusOnSearch() {
        // Focus is enabled and the keyboard shown before switchToSearch, and this runs only when not
        // already in search mode.
        if (!viewModel.displayState.isFilteredMode()) {
            binding.scanEditText.setFocusable(true);
            binding.scanEditText.setFocusableInTouchMode(true);
            binding.scanEditText.requestFocus();
            KeyboardUtils.showKeyboard(getContext(), binding.scanEditText);
            viewModel.switchToSearch();
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_qyczzwnn", null, "c_iu4kd5pz");
            // The guide is hidden on entering search so it does not cover the keyboard and input.
            NoviceGuideViewManager.getInstance().hideGuide();
        }
    }

    @Override
    public void onScanStart(int type) {
        // do nothing
    }

    @Override
    public void onScanFinish(String code, int type) {
        // Scans are ignored in category mode.
        if (viewModel.displayState.isCategoryMode()) {
            return;
        }

        if (!viewModel.displayState.isFilteredMode()) {
            // Outside filtered mode a scan is taken only when the top context is an activity that
            // holds window focus, so a scan made while another window has focus is dropped instead
            // of switching to search.
            if ((AppUtils.getTopContext() instanceof Activity)
                    && (((Activity) AppUtils.getTopContext()).hasWindowFocus())) {
                requestFocusOnSearch();
            } else {
                return;
            }
        }

        // The original code is captured so a miss can fill it into the add dialog.
        viewModel.queryStandardProduct(code, product -> handleStandardProduct(code, product));
    }

    @Override
    public void onCancelled() {
        // do nothing
    }

    void handleStandardProduct(String code, GoodsStandardProduct ssp) {
        // Checked again because the display may leave filtered mode while the lookup is running,
        // and a late result is then dropped.
        if (!viewModel.displayState.isFilteredMode()) {
            return;
        }

        if ((ssp != null) && (ssp.getGoods() != null)) {
            Goods goods = ssp.getGoods();
            // A stock status of 2 only adds a toast; the item is still shown below.
            if (goods.getStockStatus() == 2) {
                shortToast(R.string.business_goods_fetch_stock_failure);
            }

            // 管理员模式下自动显示编辑窗口
            if (PermissionManager.getInstance().checkPermission("ADMIN_PRODUCT_EDIT")
                    && !viewModel.multiSelect.get()) {
                showEditGoodsDialog(goods);
            }

            List<Goods> result = new ArrayList<>();
            result.add(goods);

            // The result always holds exactly one item, so totalCount becomes 1 and empty is set
            // to false.
            viewModel.totalCount.set((long) result.size());
            viewModel.goodsList.clear();
            viewModel.goodsList.addAll(result);

            if (ListUtils.isEmpty(viewModel.goodsList)) {
                viewModel.empty.set(true);
            } else {
                viewModel.empty.set(false);
            }

            viewModel.loading.setValue(false);

        } else {
            // On a miss the list is cleared, so empty is always set to true here.
            viewModel.goodsList.clear();
            viewModel.loading.setValue(false);

            if (ListUtils.isEmpty(viewModel.goodsList)) {
                viewModel.empty.set(true);
            } else {
                viewModel.empty.set(false);
            }

            // 直接显示添加商品界面,并将条码填入
            showAddGoodsDialogWithKeyword(code);
            // Once the add dialog is opened with the scanned code, mode is set to 1 and the
            // keyword is cleared so the search box does not keep the unmatched code.
            viewModel.mode.set(1);
            viewModel.searchKeyword.set("");
        }
    }

    @Override
    public void onActionSelected(int action) {
        // Action 0 maps to batch type 1, action 1 to batch type 2, action 2 opens the edit-product
        // dialog, and any other value is ignored.
        if (action == 0) {
            setBatchType(1);

        } else if (action == 1) {
            setBatchType(2);

        } else if (action == 2) {
            showEditProductDialog();
        }
    }
}
