/*
 * Provides a key-aware dialog that shows a height-capped RecyclerView list of items of type T,
 * along with a name string. The constructor inflates the binding and asks the subclass for an
 * adapter. onCreate installs the binding as content and binds the dialog, the name from
 * onOverLimit, and the adapter. setItems hands data to the subclass through fillAdapter, and show
 * resizes the window after it appears.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.BaseDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 点击折扣标签使用的展开dialog
 */
public abstract class PromotionDetailDialog<T> extends KeyAwareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseDialogBinding binding;
    private RecyclerView.Adapter adapter;

    public PromotionDetailDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "927bc2787cf89ca7662e603f0c0d9f71", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "927bc2787cf89ca7662e603f0c0d9f71", new Class[]{Context.class}, void.class);
            return;
        }
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.business_dialog_promotion_detail, null, false);
        // createAdapter runs inside this constructor, before any subclass field initializers, so a
        // subclass implementation must not rely on its own fields.
        adapter = createAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "795672686777ebdf1fa2bdd11caf82d5", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "795672686777ebdf1fa2bdd11caf82d5", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.setDialog(this);
        binding.setName(onOverLimit());
        // The list height is capped at the dp_240 dimension, so a long list does not grow the
        // dialog beyond that height.
        binding.recyclerView.setMaxHeight((int) getContext().getResources().getDimension(R.dimen.dp_240));
        binding.recyclerView.setAdapter(adapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setItems(List<T> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false,
                "d4a19155bd0a7ff7a9ee3a4da5eb6f9f", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false,
                    "d4a19155bd0a7ff7a9ee3a4da5eb6f9f", new Class[]{List.class}, void.class);
            return;
        }
        // A null list is replaced with an empty one, so fillAdapter never receives null. The
        // adapter already exists from the constructor, so this method may run before onCreate.
        if (items == null) {
            items = new ArrayList<>();
        }
        fillAdapter(adapter, items);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dc8ff013ff06450629dc7c0784a15c8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3dc8ff013ff06450629dc7c0784a15c8", new Class[0], void.class);
            return;
        }
        // The width is applied after super.show(), once the window is available, and becomes the
        // dp_200 dimension; the other layout parameters are kept.
        super.show();
        // Any failure while resizing is ignored, leaving the default width rather than breaking
        // show.
        try {
            if (null != getWindow()) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
                getWindow().setAttributes(lp);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Supplies the string bound to the layout's name variable during onCreate.
     */
    public abstract String onOverLimit();

    public abstract RecyclerView.Adapter createAdapter();
    
    /**
     * Called with the adapter from createAdapter and with a list that is never null.
     */
    public abstract void fillAdapter(RecyclerView.Adapter adapter, List<T> items);
}
