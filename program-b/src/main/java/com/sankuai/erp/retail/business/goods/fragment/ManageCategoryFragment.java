/*
 * Shows the goods categories as a two-level expandable list driven by a GoodsHomeViewModel that is
 * scoped to the host activity. At most one group is expanded at a time, and that group is tracked
 * by category id in expandedId. Group and child clicks write viewModel.selectedCategory, and a
 * property callback reacts by reloading goods or, in filtered mode, by returning to the first
 * category. Per-row action menus open dialogs for add, rename, move and delete, which forward work
 * to the CategoryContract presenter. Results come back through showCategories, onSaved and
 * onUpdated, which replace the list and restore expansion and selection. onAttach must run before
 * createView and initView, and the view-model callbacks are detached again in onDestroy.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.databinding.ObservableLong;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.ManageCategoryBinding;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;
import com.sankuai.erp.retail.business.goods.adapter.GoodsCategoryAdapter;
import com.sankuai.erp.retail.business.goods.dialog.ActionListDialog;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;
import com.sankuai.erp.retail.business.goods.dialog.ConfirmDialog2;
import com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog;
import com.sankuai.erp.retail.business.goods.presenter.CategoryContract;
import com.sankuai.erp.retail.business.goods.presenter.CategoryPresenter;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * 管理分类界面
 */
public class ManageCategoryFragment extends MvpFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, GoodsCategoryAdapter.CategoryActionListener, GoodsCategoryDialog.Host, CategoryContract.View2 {
    /**
     * Static hook read by every PatchProxy.isSupport guard in this class. When a guard reports
     * support, the call is handed to PatchProxy.accessDispatch and the method's own body below the
     * guard is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created in createView and null before it, so setupAdapter, collapseAllGroups and the other
     * list helpers may only run after the view exists.
     */
    private ManageCategoryBinding binding;
    /**
     * Obtained from ViewModelProviders.of(activity), so any component that asks the same
     * activity's provider for GoodsHomeViewModel gets this same instance. It therefore lives as
     * long as the activity, which can be longer than this fragment.
     */
    private GoodsHomeViewModel viewModel;
    /**
     * Built in setupAdapter. Every list-change callback and collapseAllGroups depend on it, so
     * initView must create it before they can fire.
     */
    private GoodsCategoryAdapter adapter;

    /**
     * 当前展开的分组 id
     */
    private ObservableLong expandedId;

    /**
     * Created lazily and kept in a field so repeated calls to observeCategories reuse one object,
     * and so removeCallbacks can unregister exactly the instance that was added.
     */
    private ObservableList.OnListChangedCallback<ObservableList<GoodsCategory>> listCallback;

    /**
     * Kept for the same reason as listCallback: removeCallbacks needs the registered instance to
     * detach it from viewModel.selectedCategory.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;
    /**
     * Created on first use by ensureCategoryDialog and then reused for both create and edit
     * requests.
     */
    private GoodsCategoryDialog categoryDialog;

    /**
     * Runs the usual guard and then sets the initial state of the expansion tracker.
     */
    public ManageCategoryFragment() {
        // Same guard pattern as every method below: when PatchProxy takes the call, the
        // constructor returns early and expandedId is not initialised here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "774b6a518e2ff02c85e5cbb6892a0e48", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "774b6a518e2ff02c85e5cbb6892a0e48", new Class[0], Void.TYPE);
            return;
        }
        // -1 is the sentinel for "no group expanded". onGroupClick compares category ids against
        // it, so real category ids are assumed never to be -1.
        expandedId = new ObservableLong(-1L);
    }

    /**
     * Satisfies the View2 contract by returning the plain fragment activity, which is null while
     * the fragment is not attached.
     */
    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    /**
     * Delegates to createCategoryPresenter so the base class holds a CategoryContract.Presenter.
     * moveCategory and confirmDeleteCategory rely on this when they cast getPresenter() to that
     * type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createCategoryPresenter();
    }

    /**
     * Public factory for the presenter; the guard can redirect it, and otherwise it builds a
     * CategoryPresenter.
     */
    public CategoryContract.Presenter createCategoryPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e1a83dbda97f3ec95ee5863d4d0d4c6", 4611686018427387904L, new Class[0], CategoryContract.Presenter.class)) {
            return (CategoryContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e1a83dbda97f3ec95ee5863d4d0d4c6", new Class[0], CategoryContract.Presenter.class);
        }
        return new CategoryPresenter();
    }

    /**
     * Resolves the shared view model as early as possible, because createView binds it into the
     * layout and initView attaches callbacks to its fields.
     */
    @Override
    public void onAttach(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "1e02906de015f6bdedc112294c6120d3", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "1e02906de015f6bdedc112294c6120d3", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // The framework attach runs first. The cast in the next statement throws
        // ClassCastException if the host activity is not a FragmentActivity.
        super.onAttach(activity);

        //获取父 Activity 传递过来的 GoodsHomeViewModel
        viewModel = ViewModelProviders.of(((FragmentActivity) activity)).get(GoodsHomeViewModel.class);
    }

    /**
     * Inflates the layout through data binding without attaching it to container, because the
     * caller adds the returned root view.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6b245312efe3dcac4d5d12a287394088", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6b245312efe3dcac4d5d12a287394088", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.business_goods_manage_category_fragment, container, false);
        // Exposing both the view model and this fragment lets binding expressions in the layout
        // reach either object.
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        // A lifecycle owner is needed for LiveData used in binding expressions to update
        // automatically and stop with this fragment.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * The order matters: setupAdapter creates the adapter that both observers call into. Running
     * observeCategories first would allow a list change to hit a null adapter.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "4a44b8c0ab4cb0893a3e4d0fd85d29c6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "4a44b8c0ab4cb0893a3e4d0fd85d29c6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        setupAdapter();
        observeCategories();
        observeSelection();
    }

    //移除监听器
    private void removeCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "779d0a64f04858117f45473cc2b59dba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "779d0a64f04858117f45473cc2b59dba", new Class[0], Void.TYPE);
            return;
        }
        // The null checks cover the case where initView never ran, so the callbacks were never
        // created.
        if (listCallback != null) {
            viewModel.categories.removeOnListChangedCallback(listCallback);
        }
        if (propertyCallback != null) {
            viewModel.selectedCategory.removeOnPropertyChangedCallback(propertyCallback);
        }
    }

    /**
     * The view model outlives this fragment. Unregistering here stops it from keeping references
     * to the fragment and calling back into a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8cb53b16b2f7ca4092e963ca1197407d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8cb53b16b2f7ca4092e963ca1197407d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        removeCallbacks();
    }

    /**
     * 创建和设置适配器
     */
    private void setupAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2499db656476b8d6ec149eddf7f1f45d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2499db656476b8d6ec149eddf7f1f45d", new Class[0], Void.TYPE);
            return;
        }
        // The adapter shares the same expandedId instance, so every set() made here is visible to
        // it. This fragment is passed as its GoodsCategoryAdapter.CategoryActionListener.
        adapter = new GoodsCategoryAdapter(viewModel, expandedId, this);
        binding.expandableListView.setAdapter(adapter);
        // Null indicators remove the default expand arrows of ExpandableListView for both groups
        // and children.
        binding.expandableListView.setGroupIndicator(null);
        binding.expandableListView.setChildIndicator(null);
        // Both click listeners are this fragment, so the default expand/collapse handling is
        // replaced by onGroupClick and onChildClick.
        binding.expandableListView.setOnGroupClickListener(this);
        binding.expandableListView.setOnChildClickListener(this);
    }

    /*
     * 监听分类变化，并采取对应的处理动作
     */
    private void observeCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ee4edd604e9962973eb69393326933b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ee4edd604e9962973eb69393326933b", new Class[0], Void.TYPE);
            return;
        }
        // Created only once; a second call to observeCategories registers the same object again
        // instead of building another.
        if (listCallback == null) {
            // Every kind of change, whether a whole-list change, a ranged change, an insert, a
            // move or a removal, triggers a full adapter.notifyDataSetChanged rather than a ranged
            // update.
            listCallback = new ObservableList.OnListChangedCallback<ObservableList<GoodsCategory>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onChanged(ObservableList<GoodsCategory> sender) {
                    if (PatchProxy.isSupport(new Object[]{sender}, this, patchRedirect, false, "0e3ea4833697850f37b1560378437b87", 4611686018427387904L, new Class[]{ObservableList.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender}, this, patchRedirect, false, "0e3ea4833697850f37b1560378437b87", new Class[]{ObservableList.class}, Void.TYPE);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<GoodsCategory> sender, int positionStart, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "3d09bdcd5faa3784d0f5794b26317244", 4611686018427387904L, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "3d09bdcd5faa3784d0f5794b26317244", new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(ObservableList<GoodsCategory> sender, int positionStart, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "c451e9d57fadd473e645524d721f2bb0", 4611686018427387904L, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "c451e9d57fadd473e645524d721f2bb0", new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(ObservableList<GoodsCategory> sender, int fromPosition, int toPosition, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, patchRedirect, false, "bbfa23844c6d77951d03d6e99eda9d79", 4611686018427387904L, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, patchRedirect, false, "bbfa23844c6d77951d03d6e99eda9d79", new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<GoodsCategory> sender, int positionStart, int itemCount) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "92ac206e754ab0f82b6f5b07052348d9", 4611686018427387904L, new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, patchRedirect, false, "92ac206e754ab0f82b6f5b07052348d9", new Class[]{ObservableList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }
            };
        }
        // Registration happens on every call to observeCategories, even when the callback object
        // already existed.
        viewModel.categories.addOnListChangedCallback(listCallback);
    }

    //监听当前选中分类的变化
    private void observeSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d2109629d402a3e8b69c46131c67c5b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d2109629d402a3e8b69c46131c67c5b0", new Class[0], Void.TYPE);
            return;
        }
        // Built once and reused, like listCallback.
        if (propertyCallback == null) {
            propertyCallback = new Observable.OnPropertyChangedCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "04bfa0672e4824a5eed4c73eeac3831c", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "04bfa0672e4824a5eed4c73eeac3831c", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Two branches. In filtered mode, only a switch to the all-category entry
                    // matters: it collapses every group and reselects the first category. In
                    // normal mode, every selection change reloads goods, except for the very first
                    // one.
                    if (viewModel.displayState.isFilteredMode()) {
                        if (viewModel.isAllCategorySelected()) {
                            // Groups are collapsed first because selectFirstCategory only resets
                            // expandedId and scrolls; it does not collapse groups that are already
                            // open.
                            collapseAllGroups();
                            selectFirstCategory();
                        } else {
                            // A non-all category chosen while filtering is logged and ignored
                            // here. onGroupClick and onChildClick then call refreshIfSearching,
                            // which leaves filtered mode.
                            Logger.logVerbose("搜索状态时，点击非全部分类导致分类发生变更 ==> 忽略。在 handleOnClickCategory 中统一重新加载商品列表");
                        }

                    } else {
                        // getAndSet(false) returns the previous flag and clears it. While
                        // firstLoad is true, only that first selection change is skipped, and
                        // every later change reaches reloadGoods.
                        if (viewModel.firstLoad.getAndSet(false)) {
                            Logger.logVerbose("忽略分类发生变化「应用场景：第一次进入界面时，当前分类为空，然后又设置选中全部分类，避免此次变更重新去加载商品列表」");
                            return;
                        }

                        // Reached for every normal-mode change after the first, including changes
                        // made by showCategories, refreshCategories and selectFirstCategory.
                        viewModel.reloadGoods();
                    }
                }
            };
        }
        viewModel.selectedCategory.addOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Returning true marks the click as handled, so the list does not expand or collapse on its
     * own. Expansion is managed here so only one group is ever open.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this, patchRedirect, false, "dd6984ec8c03ec1a2281a63b06f77d11", 4611686018427387904L, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this, patchRedirect, false, "dd6984ec8c03ec1a2281a63b06f77d11", new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Selection is set before any expansion change, so the property callback runs while the
        // list is still in its old state.
        GoodsCategory category = adapter.getCategory(groupPosition);
        viewModel.selectedCategory.set(category);
        long expandedGroup = expandedId.get();
        //只允许一个分组展开
        if (category.getId() == expandedGroup) {
            parent.collapseGroup(groupPosition);
            expandedId.set(-1);
        } else {
            // expandedId holds a category id, not a position, so the previously expanded group is
            // found by a linear scan over the adapter's groups. The scan stops at the first match.
            if (expandedGroup != -1) {//取消掉之前展开分组
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (adapter.getCategory(i).getId() == expandedGroup) {
                        parent.collapseGroup(i);
                        break;
                    }
                }
            }
            //展开分组
            parent.expandGroup(groupPosition, true);
            expandedId.set(category.getId());
        }
        // Runs after selectedCategory.set, so the property callback above still sees filtered mode
        // when it fires.
        refreshIfSearching();
        return true;
    }

    /**
     * Selecting a child changes neither expandedId nor which group is open.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, patchRedirect, false, "a2f9a87451efdb1634368eca74583480", 4611686018427387904L, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, patchRedirect, false, "a2f9a87451efdb1634368eca74583480", new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        GoodsCategory category = adapter.getChildCategory(groupPosition, childPosition);
        viewModel.selectedCategory.set(category);
        // Redraws every row after the selection change; the group state is left as it was.
        adapter.notifyDataSetChanged();
        refreshIfSearching();
        return true;
    }

    /**
     * Called after a click has already changed the selection. It switches the shared view model
     * out of filtered mode, so the next selection change takes the normal-mode reload path.
     */
    private void refreshIfSearching() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af22327ddcb0d49f0184943f58b46719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af22327ddcb0d49f0184943f58b46719", new Class[0], Void.TYPE);
            return;
        }
        //在搜索状态要解除搜索标记，重置到正常状态
        if (viewModel.displayState.isFilteredMode()) {
            viewModel.resetMode();
        }
    }

    /**
     * Opens the action menu for a top-level category. Menu entries are identified by string
     * resource ids, which are unique per resource, so at most one of the separate if blocks below
     * matches.
     */
    @Override
    public void onTopCategoryClick(final GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "061954d302e11f9b2840bd40ea787704", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "061954d302e11f9b2840bd40ea787704", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        // Captured as final so the callback can check it again when the user picks an action,
        // which may happen after the activity has started finishing.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new ActionListDialog(new ActionListDialog.ActionListCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Activity getActivity() {
                // Gives the dialog this fragment's activity, which can be null once the fragment
                // is detached.
                return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad63f9f86984e1a5e35c41caf396d5e7", 4611686018427387904L, new Class[0], Activity.class) ? (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad63f9f86984e1a5e35c41caf396d5e7", new Class[0], Activity.class) : ManageCategoryFragment.this.getActivity();
            }

            @Override
            public void onActionSelected(int action) {
                if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, "831736fd1a5236f27787d20532d7046a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, "831736fd1a5236f27787d20532d7046a", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The page key is derived from the callback object itself. Click reports are sent
                // only for the add-child and rename actions.
                String key = AppUtil.generatePageInfoKey(this);
                if (action == R.string.business_goods_add_child_category) {
                    // The tapped top-level category's id becomes the parent id of the new child,
                    // unlike addRootCategory, which passes 0.
                    showCreateDialog(category.getId());
                    StatisticsReporter.reportClick(key, "b_bs6wbm8i", null, "c_iu4kd5pz");
                }

                if (action == R.string.business_goods_rename) {
                    showEditDialog(category);
                    StatisticsReporter.reportClick(key, "b_spwt0fvv", null, "c_iu4kd5pz");
                }

                if (action == R.string.business_goods_delete_category) {
                    confirmDeleteCategory(category);
                }

            }
        }).showActions(Arrays.asList(
                R.string.business_goods_add_child_category,
                R.string.business_goods_rename,
                R.string.business_goods_delete_category
        ));
    }

    /**
     * Opens the action menu for a second-level category. It offers move instead of add-child,
     * since only top-level categories get children here, and it sends no click reports.
     */
    @Override
    public void onSubCategoryClick(final GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "4a01979044f37d1c9e9e630950213406", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "4a01979044f37d1c9e9e630950213406", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new ActionListDialog(new ActionListDialog.ActionListCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Activity getActivity() {
                return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9947ad9a17640d3f5a9225fb3b2fb4dd", 4611686018427387904L, new Class[0], Activity.class) ? (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9947ad9a17640d3f5a9225fb3b2fb4dd", new Class[0], Activity.class) : ManageCategoryFragment.this.getActivity();
            }

            @Override
            public void onActionSelected(int action) {
                if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, "339a259933aecbd51dca4ce801563c8d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, "339a259933aecbd51dca4ce801563c8d", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Same matching rule as the top-level menu: each action id is compared on its own,
                // and at most one block matches.
                if (action == R.string.business_goods_move_to) {
                    showMoveDialog(category);
                }

                if (action == R.string.business_goods_rename) {
                    showEditDialog(category);
                }

                if (action == R.string.business_goods_delete_category) {
                    confirmDeleteCategory(category);
                }

            }
        }).showActions(Arrays.asList(
                R.string.business_goods_move_to,
                R.string.business_goods_rename,
                R.string.business_goods_delete_category
        ));

    }

    /**
     * 某个分类支持移动到其他分类下
     */
    private void showMoveDialog(final GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "5941708076e1bf9c634c57680cd1fdd7", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "5941708076e1bf9c634c57680cd1fdd7", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        // Dialogs are not shown for a missing, finishing or destroyed activity.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The chooser lists top-level categories and receives the category's current parent id.
        // ManageCategoryCallback gets this fragment and the category being moved.
        new ChooseCategoryDialog(getActivity())
                .setTitleRes(R.string.business_goods_move_category)
                .setMessageRes(R.string.business_goods_choose_not_leaf_category_for_move_category, category.getName())
                .setListener(new ManageCategoryCallback(this, category))
                .show(ChooseCategoryDialog.CategoryType.TopLevel, category.getParentId());
    }

    /**
     * Sends a move only when the chosen target differs from currentId. Example: a category under
     * parent 12 moved to 12 sends nothing; moved to 15 it calls presenter.moveCategory(category,
     * 15).
     */
    public final void moveCategory(GoodsCategory category, GoodsCategory target, long currentId) {
        if (PatchProxy.isSupport(new Object[]{category, target, new Long(currentId)}, this, patchRedirect, false, "b6bd068250167b47d6ea7768bbdc33f1", 4611686018427387904L, new Class[]{GoodsCategory.class, GoodsCategory.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, target, new Long(currentId)}, this, patchRedirect, false, "b6bd068250167b47d6ea7768bbdc33f1", new Class[]{GoodsCategory.class, GoodsCategory.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (target.getId() != currentId) {
            ((CategoryContract.Presenter) getPresenter()).moveCategory(category, target.getId());
        }
    }

    /**
     * 编辑某个分类对应的属性
     */
    private void showEditDialog(GoodsCategory category) {
        // Reuses the single category dialog in edit mode for the given category.
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "9b9aaf43a4553f7fd31c4c2f04f1959f", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "9b9aaf43a4553f7fd31c4c2f04f1959f", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        ensureCategoryDialog();
        categoryDialog.showForEdit(category);
    }

    /**
     * Public entry for creating a top-level category. It does nothing unless the view model is in
     * all mode and the user holds the required permission.
     */
    public void addRootCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "209fc6c230fedd5d811141ce126a2cc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "209fc6c230fedd5d811141ce126a2cc1", new Class[0], Void.TYPE);
            return;
        }
        if (!viewModel.displayState.isAllMode()) {// 常规模式才可以添加一级分类
            return;
        }
        if (!PermissionManager.getInstance().checkPermission("ADMIN_MY_PRODUCT_ATTRIBUTE_MN")) {
            return;
        }

        // Parent id 0 means top level, matching the getParentId() == 0 checks in showCategories
        // and refreshCategories. The long literal is boxed to Long for showCreateDialog.
        showCreateDialog(0L);
    }

    /**
     * 展示创建分类对话框
     */
    private void showCreateDialog(Long parentId) {
        // Takes a boxed Long, so callers passing a primitive category id are autoboxed. The dialog
        // then opens in create mode under that parent.
        if (PatchProxy.isSupport(new Object[]{parentId}, this, patchRedirect, false, "3313bdc73cb157c11fdf40461a9e63f0", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentId}, this, patchRedirect, false, "3313bdc73cb157c11fdf40461a9e63f0", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        ensureCategoryDialog();
        categoryDialog.showForCreate(parentId);
    }

    //确保分组对话框的存在
    private void ensureCategoryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5da695d8fb7828669297ba8afc6e3b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5da695d8fb7828669297ba8afc6e3b5", new Class[0], Void.TYPE);
            return;
        }
        // Only one GoodsCategoryDialog is ever created per fragment instance. It receives this
        // fragment as its Host.
        if (categoryDialog == null) {
            categoryDialog = new GoodsCategoryDialog(this);
        }
    }

    /**
     * 确认删除分组
     */
    private void confirmDeleteCategory(final GoodsCategory category) {
        // Shows a confirmation dialog for deleting the category, but only while the activity is
        // usable.
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "3e2c4b06ba57407eb66d1ebdf762343a", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "3e2c4b06ba57407eb66d1ebdf762343a", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The dialog's callback forwards the category id to the presenter's deleteCategory.
        new ConfirmDialog2(getActivity())
                .setMessageRes(R.string.business_goods_tip_confirm_delete_goods_category)
                .setCallback(new ConfirmDialog2.SimpleConfirmCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCancel(ConfirmDialog2 dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "4558c321af97970092fa7b6a4d92d8b1", 4611686018427387904L, new Class[]{ConfirmDialog2.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "4558c321af97970092fa7b6a4d92d8b1", new Class[]{ConfirmDialog2.class}, Void.TYPE);
                            return;
                        }
                        ((CategoryContract.Presenter) ManageCategoryFragment.this.getPresenter()).deleteCategory(category.getId());
                    }
                })
                .show();
    }

    /**
     * Shows the delete-success toast, replaces the list, then restores expansion and selection.
     * Any exception during the restore falls back to selectFirstCategory.
     */
    @Override
    public void showCategories(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "0ea76d7f336de4c3bbaf6931d017ea48", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "0ea76d7f336de4c3bbaf6931d017ea48", new Class[]{List.class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToast(R.string.business_goods_tip_delete_ok);

        try {
            viewModel.setCategories(categories, false, true);
            //读取删除之后的子分类列表，展开父分类
            final GoodsCategory selected = viewModel.selectedCategory.get();
            // Example: if the selection is a child whose parent id is 7, expandedId becomes 7, the
            // parent's group index is found by indexOf, and that group is expanded and scrolled
            // to.
            if (selected != null && selected.getParentId() != 0) {
                expandedId.set(selected.getParentId());
                GoodsCategory parent = selected.getParent();
                int position = viewModel.categories.indexOf(parent);
                binding.expandableListView.expandGroup(position, true);
                binding.expandableListView.setSelection(position);
                // Selecting the parent fires the property callback, which in normal mode reloads
                // goods.
                viewModel.selectedCategory.set(parent);
            } else {// 重置为选中第一个一级分组
                selectFirstCategory();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 重置到默认状态
            selectFirstCategory();
        }
    }

    /**
     * Called after a create succeeds; after the toast it shares the refresh path with onUpdated.
     */
    @Override
    public void onSaved(GoodsCategoryExt ext) {
        if (PatchProxy.isSupport(new Object[]{ext}, this, patchRedirect, false, "ce72f47297f7f4290e2e40bd741027eb", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ext}, this, patchRedirect, false, "ce72f47297f7f4290e2e40bd741027eb", new Class[]{GoodsCategoryExt.class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToast(R.string.business_goods_tip_add_category_ok);

        refreshCategories(ext);
    }

    /**
     * Called after an edit succeeds; the only difference from onSaved is the toast text.
     */
    @Override
    public void onUpdated(GoodsCategoryExt ext) {
        if (PatchProxy.isSupport(new Object[]{ext}, this, patchRedirect, false, "5a62207c664a19b550c104b319dba5bc", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ext}, this, patchRedirect, false, "5a62207c664a19b550c104b319dba5bc", new Class[]{GoodsCategoryExt.class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToast(R.string.business_goods_tip_edit_category_ok);

        refreshCategories(ext);
    }


    /**
     * 更新分组列表内容
     */
    private void refreshCategories(GoodsCategoryExt ext) {
        // Collapses every group before replacing the list, so no group stays open at a position
        // that now belongs to a different category. It then restores selection from
        // ext.getCategory().
        if (PatchProxy.isSupport(new Object[]{ext}, this, patchRedirect, false, "10980d52377c78b8484c2563457186ea", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ext}, this, patchRedirect, false, "10980d52377c78b8484c2563457186ea", new Class[]{GoodsCategoryExt.class}, Void.TYPE);
            return;
        }
        try {
            collapseAllGroups();
            viewModel.setCategories(ext.getCategoryList(), false, true);
            GoodsCategory current = ext.getCategory();
            // A null category in ext means there is nothing to restore, so the first category is
            // selected instead.
            if (current == null) {// 重置为选中第一个一级分组
                selectFirstCategory();
            } else {
                // Example: for a top-level category at index 3, no group is expanded, expandedId
                // becomes -1 and the list scrolls to 3. For a child, its parent's group is
                // expanded and scrolled to instead.
                if (current.getParentId() == 0) {// 重置选中分类
                    expandedId.set(-1);
                    int position = viewModel.categories.indexOf(current);
                    binding.expandableListView.setSelection(position);
                } else {//展开对应分组
                    expandedId.set(current.getParentId());
                    GoodsCategory parent = current.getParent();
                    int position = viewModel.categories.indexOf(parent);
                    binding.expandableListView.expandGroup(position, true);
                    binding.expandableListView.setSelection(position);
                }
                // Set after expansion is restored. The property callback may react to this set as
                // well.
                viewModel.selectedCategory.set(current);
            }
            // Called whatever branch was taken above, unless an exception jumps to the catch
            // block.
            viewModel.reloadGoods();
        } catch (Exception e) {
            e.printStackTrace();
            // 重置到默认状态
            selectFirstCategory();
        }
    }

    //折叠所有分组
    private void collapseAllGroups() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d0c31144d07ebc7b9f03e5b0042122b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d0c31144d07ebc7b9f03e5b0042122b", new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            binding.expandableListView.collapseGroup(i);
        }
    }

    //重置到默认状态
    private void selectFirstCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "487f730b8cfc4d8e145bee2bc4eb40af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "487f730b8cfc4d8e145bee2bc4eb40af", new Class[0], Void.TYPE);
            return;
        }
        expandedId.set(-1);
        // This set fires the property callback like any other selection change.
        viewModel.selectedCategory.set(viewModel.categories.get(0));
        binding.expandableListView.setSelection(0);
    }

}
