/*
 * Dialog for adding or renaming a goods category, driven by a GoodsCategoryContract presenter and
 * reporting to a Host. showForCreate and showForEdit open it in one of two modes, and whether
 * category is set decides which. submit validates the trimmed name, then calls addCategory or
 * updateCategory. On the presenter's success callback the dialog is dismissed and the result goes
 * to Host.onSaved or onUpdated. onDismiss resets the binding, the field and the mode, and hides
 * the keyboard.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseDialog2;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.GoodsCategoryDialogBinding;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;
import com.sankuai.erp.retail.business.goods.presenter.GoodsCategoryContract;
import com.sankuai.erp.retail.business.goods.presenter.GoodsCategoryPresenterImpl;

/**
 * 商品分类：新增、编辑 弹窗；
 */
public class GoodsCategoryDialog extends BaseDialog2 implements GoodsCategoryContract.GoodsCategoryView {
    /**
     * Hot-patch hook for this class; each method consults it through PatchProxy and, if a patch is
     * loaded, returns after running that patch.
     */
    public static ChangeQuickRedirect redirect;

    private GoodsCategoryDialogBinding binding;
    /**
     * Non-null only between showForEdit and dismissal; submit reads it to choose updateCategory
     * over addCategory.
     */
    private GoodsCategory category;
    /**
     * Id handed to addCategory, set only by showForCreate and cleared by onDismiss; it may be
     * null.
     */
    private Long categoryId;
    /**
     * Host set by the constructor; it supplies the activity and receives each saved or updated
     * category.
     */
    private Host callback;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public GoodsCategoryDialog(Host host) {
        // host must be non-null because super needs its activity, and Java runs super before the
        // patch check.
        super(host.getActivity2());
        if (PatchProxy.isSupport(new Object[]{host}, this, redirect, false, "bcc322e932200e26b7afbab4d8b7ec9b",
                6917529027641081856L, new Class[]{Host.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, redirect, false, "bcc322e932200e26b7afbab4d8b7ec9b",
                    new Class[]{Host.class}, void.class);
            return;
        }

        callback = host;
    }

    public GoodsCategoryContract.GoodsCategoryPresenter newPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "fab59f2d41255271575a4f3ea227aa4a",
                4611686018427387904L, new Class[0], GoodsCategoryContract.GoodsCategoryPresenter.class)) {
            return (GoodsCategoryContract.GoodsCategoryPresenter) PatchProxy.accessDispatch(new Object[0], this,
                    redirect, false, "fab59f2d41255271575a4f3ea227aa4a", new Class[0],
                    GoodsCategoryContract.GoodsCategoryPresenter.class);
        }
        return new GoodsCategoryPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false,
                "f9e23f5404fafce33557af280546e268", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false,
                    "f9e23f5404fafce33557af280546e268", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_goods_edit_category_dialog);

        binding = DataBindingUtil.bind(findViewById(R.id.rl_edit_category_root));
        binding.setCategoryDialog(this);

        setOnDismissListener(this);
    }

    public void showForEdit(GoodsCategory goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirect, false, "e1ebf05b5b2d7fd0fa7c1073be138fa9",
                4611686018427387904L, new Class[]{GoodsCategory.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirect, false, "e1ebf05b5b2d7fd0fa7c1073be138fa9",
                    new Class[]{GoodsCategory.class}, void.class);
            return;
        }
        // super.show runs before binding is touched because the first showing of an Android Dialog
        // triggers onCreate, where binding is created.
        super.show();

        binding.setCategory(goods);

        // 仅编辑模式需要 1）全选；2）高亮
        binding.nameEdit.setText(goods.getName());
        // Selects the whole name, e.g. 0 to 4 for a four-character name, so typing replaces it;
        // goods and its name must be non-null.
        binding.nameEdit.setSelection(0, goods.getName().length());
        binding.nameEdit.setHighlightColor(0xccff6633);

        // Stored last; submit then takes the update path. categoryId is not cleared here, but the
        // update call does not use it.
        this.category = goods;
    }

    public void showForCreate(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, redirect, false, "6153103af52ec92668c7a1d4c9985bc1",
                4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, redirect, false,
                    "6153103af52ec92668c7a1d4c9985bc1", new Class[]{Long.class}, void.class);
            return;
        }
        super.show();

        // category is left untouched here; it is null from construction or from the last
        // onDismiss, which sends submit down the add path.
        binding.setCategory((GoodsCategory) null);

        this.categoryId = categoryId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, "a07f64b85cc2950de27d9b6bf0ba9b76",
                4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, redirect, false, "a07f64b85cc2950de27d9b6bf0ba9b76",
                    new Class[]{DialogInterface.class}, void.class);
            return;
        }

        // reset
        binding.setCategory((GoodsCategory) null);
        // Empties the name so text typed in one mode does not show up in the next.
        binding.nameEdit.setText(null);

        category = null;
        categoryId = null;

        resetState();
    }

    private void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5c7f7600028bed416c483cde8f3f6988",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5c7f7600028bed416c483cde8f3f6988",
                    new Class[0], void.class);
            return;
        }
        // The keyboard is hidden three ways: for this dialog, for the host's activity when a host
        // is set, and through the shared KeyboardManager instance.
        KeyboardUtils.hideKeyboard(this);
        if (callback != null) {
            KeyboardUtils.hideKeyboard(callback.getActivity2());
        }
        KeyboardManager.getInstance().hideKeyboard();
    }

    public void submit() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f39521ca693bee53c66e137de82d0af1",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f39521ca693bee53c66e137de82d0af1",
                    new Class[0], void.class);
            return;
        }

        // Trimmed, so a name made only of spaces counts as empty and is refused with a toast.
        String name = binding.nameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            shortToast(R.string.business_goods_tip_goods_category_name_not_empty, new Object[0]);
            return;
        }

        // Length is counted in chars after trimming: 50 passes and 51 is refused. Either refusal
        // returns without dismissing, so the user can correct the name.
        if (name.length() > 50) {
            shortToast(R.string.business_goods_tip_goods_category_name_invalid, new Object[0]);
            return;
        }

        // In create mode categoryId is passed on as is, even when it is null.
        if (category == null) {
            // insert
            ((GoodsCategoryContract.GoodsCategoryPresenter) getPresenter()).addCategory(categoryId, name);
        } else {
            ((GoodsCategoryContract.GoodsCategoryPresenter) getPresenter()).updateCategory(category, name);
        }
    }

    @Override
    public void onCategoryAdded(GoodsCategoryExt category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, redirect, false, "1ab370f060af2bcf5eaa188111a5fb24",
                4611686018427387904L, new Class[]{GoodsCategoryExt.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, redirect, false,
                    "1ab370f060af2bcf5eaa188111a5fb24", new Class[]{GoodsCategoryExt.class}, void.class);
            return;
        }
        // The dialog is dismissed before the host receives the new category; callback must be
        // non-null here, and only the constructor sets it.
        dismiss();
        callback.onSaved(category);
    }

    @Override
    public void onCategoryUpdated(GoodsCategoryExt category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, redirect, false, "bc4a1240f02fb861cf999e34522ac6de",
                4611686018427387904L, new Class[]{GoodsCategoryExt.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, redirect, false,
                    "bc4a1240f02fb861cf999e34522ac6de", new Class[]{GoodsCategoryExt.class}, void.class);
            return;
        }
        // Same order as for an add: dismiss first, then hand the updated category to the host's
        // onUpdated.
        dismiss();
        callback.onUpdated(category);
    }

    /**
     * Contract for whoever opens this dialog: supply the activity it is built on, and accept the
     * category the presenter returns after a successful add or update.
     */
    public interface Host {
        Activity getActivity2();

        void onSaved(GoodsCategoryExt category);

        void onUpdated(GoodsCategoryExt category);
    }
}
