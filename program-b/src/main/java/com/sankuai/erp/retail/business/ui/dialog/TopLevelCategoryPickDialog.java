/*
 * Lets the user pick several top-level goods categories from a list and passes the picks to a
 * CategoryPickListener. The caller builds the dialog with a context and a listener, then calls
 * showWithCategories. That method shows the dialog, reloads the list and the preselected ids, and
 * binds the views and adapter. The selection is a map from id to category: item taps toggle it,
 * and the adapter reads it to draw each row's check icon. onOverLimit turns the map into a list
 * for the listener, or shows a hint when nothing is picked.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 顶级商品品类 选择弹窗
 */
public class TopLevelCategoryPickDialog extends KeyAwareDialog {
    /**
     * When PatchProxy.isSupport returns true for a method, PatchProxy.accessDispatch runs in its
     * place and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Used for the Activity check, the dimension lookups and the list's layout manager.
     */
    private Context context;
    //数据源
    private List<GoodsCategory> categories;
    //list
    private RecyclerView recyclerView;
    //适配器
    private TopLevelCategoryAdapter adapter;

    //已选择的顶级品类
    private ArrayMap<Long, GoodsCategory> selectedCategories;

    /**
     * May be null. onOverLimit then collects nothing and the dialog stays open.
     */
    private CategoryPickListener listener;

    /**
     * Looked up again on every call to showWithCategories.
     */
    private TextView okButton;

    public TopLevelCategoryPickDialog(Context context, CategoryPickListener listener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, patchRedirect, false, "df345268b5a63f129f6545f60b4a0627", 6917529027641081856L, new Class[]{Context.class, CategoryPickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, patchRedirect, false, "df345268b5a63f129f6545f60b4a0627", new Class[]{Context.class, CategoryPickListener.class}, Void.TYPE);
            return;
        }
        // Both collections are created once and afterwards only cleared and refilled, so the list
        // handed to each adapter is always this same object.
        selectedCategories = new ArrayMap<>();
        categories = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "b26fef0fc047e1ae4553c00f97d47303", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "b26fef0fc047e1ae4553c00f97d47303", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Dialog.show() triggers onCreate on the first show, which is how this content view exists
        // before showWithCategories looks up its views.
        setContentView(R.layout.business_list_picker_dialog);
    }

    private boolean isCategorySelected(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "eed5e0257a2f4573e3c2333593b662ea", 4611686018427387904L, new Class[]{GoodsCategory.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "eed5e0257a2f4573e3c2333593b662ea", new Class[]{GoodsCategory.class}, Boolean.TYPE);
        }
        // containsValue compares by GoodsCategory equality, scanning the stored values, so the
        // cost grows with the number of selected categories.
        return selectedCategories.containsValue(category);
    }

    /**
     * 显示品类
     */
    public void showWithCategories(List<GoodsCategory> categories, List<Long> selectedCategoryIDs) {
        if (PatchProxy.isSupport(new Object[]{categories, selectedCategoryIDs}, this, patchRedirect, false, "5dcfa833fff526f8a8edb93df2d2e24e", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories, selectedCategoryIDs}, this, patchRedirect, false, "5dcfa833fff526f8a8edb93df2d2e24e", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        } else if (context != null && context instanceof Activity) {
            show();
            if (getWindow() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Zero elevation removes the window shadow. It is applied only on LOLLIPOP
                    // and later.
                    getWindow().setElevation(0);
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // getDimension returns pixels as a float, and the int cast truncates it, so 330.75
                // becomes 330.
                params.width = (int) context.getResources().getDimension(R.dimen.dp_220);
                params.height = (int) context.getResources().getDimension(R.dimen.dp_296);

                getWindow().setGravity(Gravity.CENTER);
                // The edited attributes take effect only once they are written back with
                // setAttributes.
                getWindow().setAttributes(params);
            }
        } else {
            show();
        }

        // Each call starts from an empty selection and refills the dialog's own list from the
        // argument, so picks from an earlier call do not carry over.
        selectedCategories.clear();
        this.categories.clear();
        this.categories.addAll(categories);
        // Null or empty ids leave nothing preselected. Each id is matched against every category:
        // ids not in the list are dropped, and if two categories share an id, the later one is
        // stored. For ids [3, 7] and categories with ids 1, 3 and 5, only 3 ends up selected.
        if (!ListUtils.isEmpty(selectedCategoryIDs)) {
            for (Long id : selectedCategoryIDs) {
                for (GoodsCategory category : categories) {
                    if (category.getId().equals(id)) {
                        selectedCategories.put(id, category);
                    }
                }
            }
        }

        // These lookups depend on show() above having created the content view through onCreate.
        recyclerView = findViewById(R.id.recycleView);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(AppUtils.getString(R.string.business_select_category, new Object[0]));
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new TopLevelCategoryDeleteClickListener(this));
        View cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new TopLevelCategoryPickClickListener(this));

        // A new adapter is made on each call. setNewData gives it the dialog's own list, which the
        // click handler below indexes by position.
        adapter = new TopLevelCategoryAdapter();
        adapter.setNewData(this.categories);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                if (PatchProxy.isSupport(new Object[]{quickAdapter, view, new Integer(position)}, this, patchRedirect, false, "81e03d84da0d6af107b603131f796d36", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{quickAdapter, view, new Integer(position)}, this, patchRedirect, false, "81e03d84da0d6af107b603131f796d36", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // position indexes the dialog's list, the same list the adapter displays.
                List<GoodsCategory> data = TopLevelCategoryPickDialog.this.categories;
                // Tapping a selected row removes it by id, and tapping an unselected row stores it
                // under its id. notifyItemChanged then rebinds only that row, so bindCategory
                // redraws its check icon.
                if (isCategorySelected(data.get(position))) {
                    selectedCategories.remove(data.get(position).getId());
                } else {
                    selectedCategories.put(data.get(position).getId(), data.get(position));
                }
                adapter.notifyItemChanged(position);
            }
        });
        // LinearLayoutManager stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public final void onOkClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "054fedf76534c67a3622216a5a411d49", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "054fedf76534c67a3622216a5a411d49", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The OK path goes through onOverLimit, which checks the selection and reports it.
        onOverLimit();
    }

    public final void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "50ebbc1d43168ad3522ff320eaa34287", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "50ebbc1d43168ad3522ff320eaa34287", new Class[]{View.class}, Void.TYPE);
        } else {
            // Cancel closes without calling the listener, so the current picks are discarded.
            dismiss();
        }
    }

    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4217753d74247255d9e1c6ea35420538", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4217753d74247255d9e1c6ea35420538", new Class[0], Void.TYPE);
            return;
        }
        // With no listener, nothing is collected, no hint is shown and the dialog stays open.
        if (listener != null) {
            List<GoodsCategory> categories = new ArrayList<>();
            // Values come out in the map's own iteration order, which need not match the order of
            // the taps.
            Iterator iterator = selectedCategories.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                GoodsCategory category = (GoodsCategory) entry.getValue();
                categories.add(category);
            }
            // Only a non-empty selection reaches the listener and closes the dialog. An empty one
            // shows the hint toast and leaves the dialog open for another try.
            if (!ListUtils.isEmpty(categories)) {
                listener.onCategoriesSelected(categories);
                dismiss();
            } else {
                UiUtils.showToast(AppUtils.getString(R.string.business_promotion_category_hint, new Object[0]));
            }
        }
    }

    /**
     * Empty body, so changes in pointer capture are ignored here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Empty body, so the dialog offers no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    /**
     * A non-static inner class, so every row bind reads the enclosing dialog's selection map
     * through isCategorySelected.
     */
    class TopLevelCategoryAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {
        public static ChangeQuickRedirect patchRedirect;

        public TopLevelCategoryAdapter() {
            // Starts with null data, so rows appear only after setNewData. Category rows reuse the
            // business_week_pick_item layout with its tv_week_name and iv_week_check views.
            super(R.layout.business_week_pick_item, null);
            if (PatchProxy.isSupport(new Object[]{TopLevelCategoryPickDialog.this}, this, patchRedirect, false, "9576f3e8e2a5fa1010da2e24f3c9ed60", 6917529027641081856L, new Class[]{TopLevelCategoryPickDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TopLevelCategoryPickDialog.this}, this, patchRedirect, false, "9576f3e8e2a5fa1010da2e24f3c9ed60", new Class[]{TopLevelCategoryPickDialog.class}, Void.TYPE);
            }
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsCategory item) {
            // Every bind goes through bindCategory, including the rebinds from notifyItemChanged.
            bindCategory(helper, item);
        }

        public void bindCategory(BaseViewHolder helper, GoodsCategory category) {
            if (PatchProxy.isSupport(new Object[]{helper, category}, this, patchRedirect, false, "093c4fdd119c41f1a55c93b7b4e010e9", 4611686018427387904L, new Class[]{BaseViewHolder.class, GoodsCategory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{helper, category}, this, patchRedirect, false, "093c4fdd119c41f1a55c93b7b4e010e9", new Class[]{BaseViewHolder.class, GoodsCategory.class}, Void.TYPE);
                return;
            }
            helper.setText(R.id.tv_week_name, category.getName());
            // The icon is set on both branches because a recycled row would otherwise keep the
            // previous row's drawable.
            if (isCategorySelected(category)) {
                helper.setImageDrawable(R.id.iv_week_check, AppUtils.getDrawable(R.drawable.business_goods_item_checked));
            } else {
                helper.setImageDrawable(R.id.iv_week_check, AppUtils.getDrawable(R.drawable.business_goods_item_normal));
            }
        }
    }

    /**
     * Called only with a non-empty list, built anew on each OK, just before the dialog is
     * dismissed.
     */
    public interface CategoryPickListener {
        void onCategoriesSelected(List<GoodsCategory> categories);
    }
}
