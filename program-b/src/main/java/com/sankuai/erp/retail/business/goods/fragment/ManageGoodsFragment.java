/*
 * Shows a paged list of goods in a RecyclerView and turns taps and confirm or cancel actions into
 * edits, selections, category moves or batch deletes, with all state held in a shared
 * GoodsHomeViewModel. onAttach fetches the view model, createView binds it to the layout, and
 * initView builds the adapter chain and subscribes to loading and stock changes, so the click
 * handlers depend on all three having set binding, adapter and viewModel. The selection lives in
 * viewModel.selectedGoods, keyed by goods id. Confirm either returns the selection to the calling
 * activity as a result or hands the ids to the GoodsBatchContract presenter, whose onMoveSuccess
 * and onDeleteSuccess callbacks clear the selection and reload. Paging works by copying the last
 * item's created time and id into viewModel.offset and cursor, and onDestroy unregisters the stock
 * callback and releases the goods adapter.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.ui.widget.ErpLinearLayoutManager;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderListAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.ManageGoodsBinding;
import com.sankuai.erp.retail.business.goods.adapter.GoodsChooseAdapter;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;
import com.sankuai.erp.retail.business.goods.dialog.ConfirmDialog2;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.goods.presenter.GoodsBatchContract;
import com.sankuai.erp.retail.business.goods.presenter.GoodsBatchPresenter;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the load-more listener of OrderListAdapter and as the View2 side of
 * GoodsBatchContract, which receives the results of batch moves and deletes.
 */
public class ManageGoodsFragment extends MvpFragment implements OrderListAdapter.OnLoadMoreListener, GoodsBatchContract.View2 {
    /**
     * Static redirect handle passed to PatchProxy.isSupport at the top of the methods below. When
     * that check returns true, the call goes to PatchProxy.accessDispatch and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;


    /**
     * Tag for the error logged when onConfirmClick meets a sort mode it does not handle.
     */
    private static final String logTag = ManageGoodsFragment.class.getSimpleName();
    private ManageGoodsBinding binding;
    private ErpLinearLayoutManager layoutManager;
    private OrderListAdapter adapter;
    private GoodsChooseAdapter goodsAdapter;
    private GoodsHomeViewModel viewModel;
    /**
     * Created once in initView and kept in a field so that onDestroy removes the same instance
     * from viewModel.stockLoading.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback;

    public ManageGoodsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8f53c782219657f8730694c5ec126056", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8f53c782219657f8730694c5ec126056", new Class[0], Void.TYPE);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to providePresenter, so the presenter is a GoodsBatchPresenter.
        // onCategoryChosen and the delete dialog cast getPresenter() to
        // GoodsBatchContract.Presenter and rely on this.
        return providePresenter();
    }

    @Override
    public void onAttach(Context context) {
        // Same guard pattern as the other methods: a supported redirect replaces the whole body,
        // including the super call.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "431b2d00980d2c2019ad1cd14a9c86ae", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "431b2d00980d2c2019ad1cd14a9c86ae", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Scoping the view model to the host activity gives this fragment the same
        // GoodsHomeViewModel instance as other fragments of that activity. The parent fragment is
        // tried only when there is no activity, and if both are null the field keeps its previous
        // value.
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(GoodsHomeViewModel.class);
        } else if (getParentFragment() != null) {
            viewModel = ViewModelProviders.of(getParentFragment()).get(GoodsHomeViewModel.class);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "51e720852c40010d534c032994f74ef2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "51e720852c40010d534c032994f74ef2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToRoot false because the root view is returned from this method and
        // attached to the container by the fragment machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_goods_manage_goods_fragment, container, false);
        layoutManager = new ErpLinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Gives layout expressions access to the view model state and to this fragment's public
        // handlers.
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        // Lets LiveData values read by the binding update the views while this fragment's
        // lifecycle is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "99e570f8a4ee001a685b83eaef2d69c9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "99e570f8a4ee001a685b83eaef2d69c9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // GoodsChooseAdapter renders the goods rows from the view model and sends row events to
        // this fragment as its UI handler. OrderListAdapter wraps it and adds the loading
        // indicator and the load-more callback.
        goodsAdapter = new GoodsChooseAdapter(viewModel);
        goodsAdapter.setUiHandler(this);
        adapter = new OrderListAdapter(goodsAdapter);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addItemDecoration(Divider.newDrawableDivider(getContext(), R.drawable.business_divider_item)
                .setBothMarginResource(R.dimen.dp_15).setSizeResource(R.dimen.business_divider));
        // With no item animator, the range rebinds from refreshVisibleItems update rows in place
        // instead of running change animations.
        binding.recyclerView.setItemAnimator(null);
        adapter.setOnLoadMoreListener(this);
        // Seeds the loading indicator from the current value. The observer registered next keeps
        // it in step afterwards.
        adapter.setLoadingVisible(viewModel.loading.getValue());
        //监听loading状态
        viewModel.loading.observe(this, new ManageGoodsLoadingObserver(this));

        //监听库存更新
        if (propertyChangedCallback == null) {
            // Built only when the field is empty, so every registration and the removal in
            // onDestroy use the same object.
            propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, quickRedirect, false, "174cb829497ee2cf0e0b997334da0517", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, quickRedirect, false, "174cb829497ee2cf0e0b997334da0517", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Posting defers the refresh to the RecyclerView's message queue instead of
                    // running it inside the stockLoading change notification.
                    binding.recyclerView.post(new ManageGoodsRefreshRunnable(ManageGoodsFragment.this));
                }
            };
        }
        viewModel.stockLoading.addOnPropertyChangedCallback(propertyChangedCallback);
        // SingleClickListener routes a click on the title view to onAddGoodsClick.
        binding.titleView.setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "3f45d07702b22989639bb0b8c2c0e12c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "3f45d07702b22989639bb0b8c2c0e12c", new Class[]{View.class}, Void.TYPE);
                } else {
                    onAddGoodsClick();
                }
            }
        });
    }

    /**
     * Rebinds only the rows currently on screen. For example, with first visible 3 and last
     * visible 9, the count is 9 - 3 + 1 = 7, which covers positions 3 to 9.
     */
    final void refreshVisibleItems() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f6cc939a6fd527d28a22670f10a8f701", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f6cc939a6fd527d28a22670f10a8f701", new Class[0], Void.TYPE);
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        adapter.notifyItemRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition
                - firstVisibleItemPosition + 1);
    }

    public final void updateSelectionMode(Boolean selectionMode) {
        if (PatchProxy.isSupport(new Object[]{selectionMode}, this, quickRedirect, false, "f3bc8644b34c7a2b56471d72a5b8db1e", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectionMode}, this, quickRedirect, false, "f3bc8644b34c7a2b56471d72a5b8db1e", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        adapter.setLoadingVisible(selectionMode);
        adapter.refresh();
    }

    public GoodsBatchContract.Presenter providePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0d8026a3ac6114bc825f2d799ee7c3af", 4611686018427387904L, new Class[0], GoodsBatchContract.Presenter.class)) {
            return (GoodsBatchContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0d8026a3ac6114bc825f2d799ee7c3af", new Class[0], GoodsBatchContract.Presenter.class);
        }
        // Returns a new presenter on each call.
        return new GoodsBatchPresenter();
    }

    public void reloadGoods() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "946cd9f329577d5905143d4a0bf2c0b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "946cd9f329577d5905143d4a0bf2c0b4", new Class[0], Void.TYPE);
        } else {
            // Only asks the view model to reload its stock fields. The list itself is not reloaded
            // here.
            viewModel.reloadStockFields();
        }
    }

    public void onAddGoodsClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd0da08f0b53038e1e625ec4fedb8e4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd0da08f0b53038e1e625ec4fedb8e4d", new Class[0], Void.TYPE);
            return;
        }
        // Posts an empty event under this key on EventBus. Any subscriber to that key handles
        // creating the goods.
        EventBus.postEmpty("event_new_goods_from_empty_list");
    }

    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "df086efae2abf285a1cb4a4a691abbf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "df086efae2abf285a1cb4a4a691abbf7", new Class[0], Void.TYPE);
            return;
        }
        // In multi-select mode, cancel leaves the screen by finishing the host activity without
        // setting a result. In other modes it resets the view model mode and stays.
        if (viewModel.multiSelect.get()) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        } else {
            viewModel.resetMode();
        }
    }

    public void onConfirmClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "423a9c1bfa86027ab8d603ae76ad2f9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "423a9c1bfa86027ab8d603ae76ad2f9f", new Class[0], Void.TYPE);
            return;
        }
        // With nothing selected, a toast is shown and no mode-specific action runs.
        if (viewModel.selectedGoods.size() == 0) {
            shortToast(R.string.business_goods_tip_not_choose_goods);
            return;
        }
        if (viewModel.multiSelect.get()) {
            //多选->确认
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            // The map values are copied into a new ArrayList so the extra holds a standalone list.
            // It uses the same key as returnSingleGoods, so the caller reads both results the same
            // way.
            intent.putExtra("EXTRA_GOODS_SELECTED_VALUE", new ArrayList<>(viewModel.selectedGoods.values()));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (viewModel.sortMode.get() == 1) {
            //移动->确认
            showMoveCategoryDialog();
        } else if (viewModel.sortMode.get() == 2) {
            //删除商品
            showBatchDeleteDialog();
        } else {
            // Reached when sortMode is neither 1 (move) nor 2 (delete) and multi-select is off.
            Logger.logError(logTag, "GoodHomeViewModel batch action error!");
        }
    }

    @Override
    public void onLoadMore(final OrderListAdapter.AdapterEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "1b5ba8a6b747811eda878bde5afa81ab", 4611686018427387904L, new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "1b5ba8a6b747811eda878bde5afa81ab", new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE);
            return;
        }
        // Only load-more events are handled. The next page is keyed by the last loaded item, for
        // example createdTime 1000 and id 42 give offset 1000 and cursor 42. When the adapter has
        // no last item, neither value changes.
        if (event.isLoadMore()) {
            Goods lastItem = goodsAdapter.getLastItem();
            if (lastItem != null) {
                viewModel.offset.setValue(lastItem.getCreatedTime());
                viewModel.cursor.setValue(lastItem.getId());
            }
        }
    }

    public void onGoodsClick(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "e23719e23ed944708e6cb867fba25651", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "e23719e23ed944708e6cb867fba25651", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // Branch order matters. Search-only or all mode opens the edit dialog, but only with the
        // edit permission. Multi-select with a limit of 1 returns the goods at once. Edit mode
        // toggles selection. If no branch matches, nothing changes, but the click is still
        // reported below.
        if (viewModel.displayState.isSearchOnlyMode() || viewModel.displayState.isAllMode()) {
            if (PermissionManager.getInstance().checkPermission("ADMIN_PRODUCT_EDIT")) {
                //商品管理模式和单选模式，点击商品弹出编辑商品对话框，可以删除和编辑商品
                showEditDialog(goods);
            }
        } else if (viewModel.multiSelect.get() && viewModel.level.get() == 1) {
            //最多只能选一个商品时直接返回该商品
            returnSingleGoods(goods);
        } else if (viewModel.displayState.isEditMode()) {
            //选择模式，点击商品选中或取消选中
            toggleGoodsSelection(goods);
        }
        // Runs after whichever branch was taken. It reports one click event id in single-select
        // mode and another in every other mode, both on the same page key.
        String current = AppUtil.generatePageInfoKey(this);
        if (viewModel.displayState.isSingleSelect()) {
            StatisticsReporter.reportClick(current, "b_g8944ooz", null, "c_iu4kd5pz");
        } else {
            StatisticsReporter.reportClick(current, "b_27ux3fxl", null, "c_iu4kd5pz");
        }
    }


    /**
     * Finishes the host activity with RESULT_OK and a one-element list, matching what
     * onConfirmClick returns for a full selection.
     */
    private void returnSingleGoods(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "ecf98d46b0ac603ff99adf79c12f720f", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "ecf98d46b0ac603ff99adf79c12f720f", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        ArrayList<Goods> result = new ArrayList<>();
        result.add(goods);
        intent.putExtra("EXTRA_GOODS_SELECTED_VALUE", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 在选择模式下，添加删除已选商品
     *
     * @param goods 被点击的商品
     */
    public void toggleGoodsSelection(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "98266962aae36af30072154a59793db4", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "98266962aae36af30072154a59793db4", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // Local alias of the field. The resetMode calls below go through this.viewModel, which is
        // the same object.
        GoodsHomeViewModel viewModel = this.viewModel;
        // If the goods is already selected, single-select mode replaces the stored object with the
        // clicked one and leaves edit mode. Other modes deselect it.
        if (viewModel.selectedGoods.containsKey(goods.getId())) {//已选
            if (viewModel.displayState.isSingleSelect()) {
                //单选模式点击已选商品，就以该商品覆盖原商品对象
                viewModel.selectedGoods.put(goods.getId(), goods);
                this.viewModel.resetMode();
                shortToast(R.string.business_goods_tip_already_choose);
            } else {
                viewModel.selectedGoods.remove(goods.getId());
            }
        } else {
            //多选模式已选数量溢出
            if (viewModel.multiSelect.get() && viewModel.selectedGoods.size() >= viewModel.level.get()) {
                shortToast(R.string.business_goods_tip_max_choose_count, viewModel.level.get());
                return;
            } else if (!viewModel.multiSelect.get() && viewModel.selectedGoods.size() >= 200) {
                shortToast(R.string.business_goods_tip_max_choose_count, 200);
                return;
            }
            // Added only after both caps pass. Single-select mode then leaves edit mode right
            // away.
            viewModel.selectedGoods.put(goods.getId(), goods);
            //单选模式选中商品后->退出编辑商品模式
            if (viewModel.displayState.isSingleSelect()) {
                this.viewModel.resetMode();
                shortToast(R.string.business_goods_tip_already_choose);
            }
        }
    }

    private void showEditDialog(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "eeeb60357c3243b3bde0bb251cb3c174", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "eeeb60357c3243b3bde0bb251cb3c174", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        // The dialog is shown only while the host activity is alive, so it is never attached to a
        // window that is finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            GoodsEditDialog goodsEditDialog = new GoodsEditDialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public Activity getActivity() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5dab338b2da856e650c3a6a1442d9e10", 4611686018427387904L, new Class[0], Activity.class)) {
                        return (Activity) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5dab338b2da856e650c3a6a1442d9e10", new Class[0], Activity.class);
                    }
                    // Looks up the fragment's activity each time it is asked, rather than holding
                    // the one checked above.
                    return ManageGoodsFragment.this.getActivity();
                }

                @Override
                public void onGoodsConfirmed(GoodsCategory category, Goods goods) {
                    if (PatchProxy.isSupport(new Object[]{category, goods}, this, quickRedirect, false, "356860336884099db72bad5f98fd965e", 4611686018427387904L, new Class[]{GoodsCategory.class, Goods.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{category, goods}, this, quickRedirect, false, "356860336884099db72bad5f98fd965e", new Class[]{GoodsCategory.class, Goods.class}, Void.TYPE);
                        return;
                    }
                    //成功保存到本地库后，将商品更新到已选对象
                    viewModel.toggleGoodsSelection(goods);
                    UiUtils.showFormattedToast(R.string.business_goods_tip_edit_ok);
                }

                @Override
                public void onGoodsRemoved(GoodsCategory categoryId, Goods goods) {
                    if (PatchProxy.isSupport(new Object[]{categoryId, goods}, this, quickRedirect, false, "d2b913e92d02c0943c2fa48b6afddb55", 4611686018427387904L, new Class[]{GoodsCategory.class, Goods.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{categoryId, goods}, this, quickRedirect, false, "d2b913e92d02c0943c2fa48b6afddb55", new Class[]{GoodsCategory.class, Goods.class}, Void.TYPE);
                        return;
                    }
                    // After a removal, all mode resets the view model and reloads, while other
                    // modes only reload the goods.
                    if (viewModel.displayState.isAllMode()) {
                        viewModel.resetAndReload();
                    } else {
                        viewModel.reloadGoods();
                    }
                    UiUtils.showFormattedToast(R.string.business_goods_tip_delete_ok);
                }
            });
            // Opens the dialog for the clicked goods, together with the currently selected
            // category.
            goodsEditDialog.showForGoods(goods, viewModel.selectedCategory.get());
        }
    }

    private void showMoveCategoryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "86fcbedc8afd9b789e794f606fb9a0a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "86fcbedc8afd9b789e794f606fb9a0a2", new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            GoodsCategory category = viewModel.selectedCategory.get();
            // -1 stands for no current category when the dialog is opened.
            long categoryId = category == null ? -1 : category.getId();
            String goodsList = "";
            //多个商品显示数量，单个商品显示名称
            if (viewModel.selectedGoods.size() > 1) {
                // The message names one goods and counts several. For example, 3 selected gives
                // "3" plus the suffix string, 1 selected gives that goods' name, and none gives an
                // empty string.
                goodsList = viewModel.selectedGoods.size() + getString(R.string.business_goods_tip_ge_goods);
            } else if (!viewModel.selectedGoods.isEmpty()) {
                goodsList = (new ArrayList<>(viewModel.selectedGoods.values())).get(0).getName();
            }

            // Offers leaf categories only and passes the current category id.
            // ManageGoodsCategoryCallback receives this fragment.
            new ChooseCategoryDialog(getActivity())
                    .setTitleRes(R.string.business_goods_move_goods)
                    .setMessageRes(R.string.business_goods_choose_leaf_category_for_move_goods, goodsList)
                    .setListener(new ManageGoodsCategoryCallback(this))
                    .show(ChooseCategoryDialog.CategoryType.Leaf, categoryId);
        }
    }

    /**
     * Moving to a different category sends the selected ids to the presenter, and success arrives
     * through onMoveSuccess. Choosing the original category sends no request and just clears the
     * selection. If the selection is empty, no request is sent.
     */
    public final void onCategoryChosen(GoodsCategory category, long originalCategoryId) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(originalCategoryId)}, this, quickRedirect, false, "0e522c7cd0e357140d947aaf43d15ca6", 4611686018427387904L, new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(originalCategoryId)}, this, quickRedirect, false, "0e522c7cd0e357140d947aaf43d15ca6", new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (category.getId() != originalCategoryId) {
            // Each call to getSelectedGoodsIds builds a new list, so this check and the argument
            // each get their own snapshot.
            if (getSelectedGoodsIds() != null && !getSelectedGoodsIds().isEmpty()) {
                ((GoodsBatchContract.Presenter) getPresenter()).moveGoodsToCategory(category.getId(), getSelectedGoodsIds());
            }
        } else {
            viewModel.selectedGoods.clear();
        }
    }

    private void showBatchDeleteDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9e93642bbeccdc740fec89da09d76ec7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9e93642bbeccdc740fec89da09d76ec7", new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String countAndNames = "";
            //多个商品显示数量，单个商品显示名称
            if (viewModel.selectedGoods.size() > 1) {
                // Same text rule as in showMoveCategoryDialog: a count for several goods, a name
                // for one, and empty for none.
                countAndNames = viewModel.selectedGoods.size() + getString(R.string.business_goods_tip_ge_goods);
            } else if (viewModel.selectedGoods.size() > 0) {
                List<Goods> selectedGoods = new ArrayList<>(viewModel.selectedGoods.values());
                // Falls back to an empty string if the copied list is empty.
                countAndNames = CollectionUtils.isAnyEmpty(selectedGoods) ? "" : selectedGoods.get(0).getName();
            }

            new ConfirmDialog2(getActivity())
                    .setMessageRes(R.string.business_goods_tip_confirm_batch_delete, countAndNames)
                    .setCallback(new ConfirmDialog2.SimpleConfirmCallback() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onCancel(ConfirmDialog2 dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "add3a7340200ed82370705e970e91004", 4611686018427387904L, new Class[]{ConfirmDialog2.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "add3a7340200ed82370705e970e91004", new Class[]{ConfirmDialog2.class}, Void.TYPE);
                                return;
                            }
                            if (getSelectedGoodsIds() != null && !getSelectedGoodsIds().isEmpty()) {
                                ((GoodsBatchContract.Presenter) getPresenter()).deleteGoodsByIds(getSelectedGoodsIds());
                            }
                        }
                    }).show();
        }
    }

    /**
     * 获取选中的商品ID
     *
     * @return 返回选中的goods的ids
     */
    private List<Long> getSelectedGoodsIds() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d70faa7fd354c02bed6f8610ec82a846", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d70faa7fd354c02bed6f8610ec82a846", new Class[0], List.class);
        }
        // Copies the key set, which holds the goods ids, so the caller gets a list that later
        // changes to selectedGoods, such as clearSelection, do not alter.
        return new ArrayList<>(viewModel.selectedGoods.keySet());
    }

    @Override
    public void onMoveSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c21d5bbaba6ea6040123b0ca91dac96b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c21d5bbaba6ea6040123b0ca91dac96b", new Class[0], Void.TYPE);
            return;
        }
        // Clears the selection and then reloads, so the reloaded list starts with nothing selected
        // before the toast confirms the move.
        viewModel.clearSelection();
        viewModel.reloadGoods();
        UiUtils.showFormattedToast(R.string.business_goods_tip_change_category_ok);
    }

    @Override
    public void onDeleteSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8306cea2e5aa87dbe7543a9ce0ac7b93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8306cea2e5aa87dbe7543a9ce0ac7b93", new Class[0], Void.TYPE);
            return;
        }
        viewModel.clearSelection();
        // Same order as onMoveSuccess: clear the selection, reload, then confirm with a toast.
        viewModel.reloadGoods();
        UiUtils.showFormattedToast(R.string.business_goods_tip_delete_ok);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ca309cf53ca0bb658bf0c7b75c5532b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ca309cf53ca0bb658bf0c7b75c5532b1", new Class[0], Void.TYPE);
            return;
        }
        // The view model can outlive this fragment. The anonymous callback holds a reference to
        // the fragment, so it is removed from stockLoading here.
        super.onDestroy();
        if (propertyChangedCallback != null) {
            viewModel.stockLoading.removeOnPropertyChangedCallback(propertyChangedCallback);
        }
        if (goodsAdapter != null) {
            // Releases the goods adapter if initView created one.
            goodsAdapter.release();
        }
    }
}
