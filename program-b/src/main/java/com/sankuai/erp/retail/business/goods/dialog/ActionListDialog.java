/*
 * Shows a list of integer actions in a dialog and reports the tapped one back to its host. The
 * host supplies the Activity through ActionListCallback and calls showActions, which shows the
 * dialog and then fills the adapter. onCreate runs on the first show and builds the RecyclerView
 * and Adapter. Tapping a row dismisses the dialog and passes that row's integer to
 * onActionSelected. Each method first asks PatchProxy, and when a patch takes the call the rest of
 * the body is skipped.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.List;

/**
 * Acts as its own item-click listener, so taps on the list built in onCreate arrive in onItemClick
 * below.
 */
public class ActionListDialog extends KeyAwareDialog implements BaseQuickAdapter.OnItemClickListener {
    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so it stays null until the dialog has been shown once.
     */
    private Adapter adapter;
    /**
     * Gives the superclass its Activity and receives the chosen action; it must be non-null
     * because the constructor calls getActivity on it first.
     */
    private ActionListCallback callback;

    public ActionListDialog(ActionListCallback callback) {
        super(callback.getActivity());
        // Java requires the super call first, so even when a patch takes over here the dialog is
        // already tied to the callback's Activity; only the field assignment is skipped.
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "eb81ab3da02d319f89cab90c0a2e488f",
                6917529027641081856L, new Class[]{ActionListCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "eb81ab3da02d319f89cab90c0a2e488f",
                    new Class[]{ActionListCallback.class}, void.class);
            return;
        }
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fccf971bff117df1f8b5ff6e17cb644b",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fccf971bff117df1f8b5ff6e17cb644b",
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // A touch outside closes the dialog without any call to onActionSelected.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.business_goods_action_list_dialog);
        adapter = new Adapter();
        adapter.setOnItemClickListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_action_list_content);
        rv.setAdapter(adapter);
        // Rows are separated by a drawable divider whose thickness comes from a dimension
        // resource.
        rv.addItemDecoration(Divider.newDrawableDivider(getContext(), R.drawable.business_divider_item).setSizeResource(R.dimen.business_divider));
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false,
                "b184f5b2b006fe8c9d9f7ce21dd1b12b", 4611686018427387904L,
                new Class[]{BaseQuickAdapter.class, View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false,
                    "b184f5b2b006fe8c9d9f7ce21dd1b12b", new Class[]{BaseQuickAdapter.class, View.class, int.class},
                    void.class);
            return;
        }
        // The dialog is dismissed before the host hears of the choice, so it is already closing
        // while onActionSelected runs.
        dismiss();
        // Items are the Integers given to showActions and the cast unboxes them; with [5, 7, 9],
        // position 2 yields 9.
        int action = (int) this.adapter.getItem(position);
        callback.onActionSelected(action);
    }

    public void showActions(List<Integer> actions) {
        if (PatchProxy.isSupport(new Object[]{actions}, this, changeQuickRedirect, false, "ee2fa2148b0a9701089e00dae4f5fa1a",
                4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actions}, this, changeQuickRedirect, false, "ee2fa2148b0a9701089e00dae4f5fa1a",
                    new Class[]{List.class}, void.class);
            return;
        }
        // Order matters: the first show makes Android run onCreate, which creates the adapter, so
        // calling setNewData before show would find the adapter still null.
        super.show();
        // The new list replaces the old one, so a reopened dialog shows only the actions passed
        // this time.
        adapter.setNewData(actions);
    }

    /**
     * Binds each integer action to one business_goods_action_list_item row; the base adapter holds
     * plain Objects, which are cast to Integer when a row is bound.
     */
    private static class Adapter extends BaseQuickAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(R.layout.business_goods_action_list_item);
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "389d58aa360a8cad009fa30a9114eb9e",
                    6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "389d58aa360a8cad009fa30a9114eb9e",
                        new Class[0], void.class);
                return;
            }
        }

        @Override
        public void convert(final BaseViewHolder holder, final Object action) {
            // Forwards to bindActionItem, so the row logic sits in a method that has its own patch
            // check.
            bindActionItem(holder, (Integer) action);
        }

        public void bindActionItem(final BaseViewHolder holder, final Integer action) {
            if (PatchProxy.isSupport(new Object[]{holder, action}, this, changeQuickRedirect, false,
                    "c93a5e7961c0c61f9ee1b30328943bd3", 4611686018427387904L,
                    new Class[]{BaseViewHolder.class, Integer.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{holder, action}, this, changeQuickRedirect, false,
                        "c93a5e7961c0c61f9ee1b30328943bd3", new Class[]{BaseViewHolder.class, Integer.class},
                        void.class);
                return;
            }
            // Rows fade to half opacity while pressed.
            ViewBindingAdapters.setPressAlpha(holder.itemView, 0.5f);
            // The action's int value itself is handed to setText, so the value also decides the
            // row's label.
            holder.setText(R.id.tv_action_list_item_name, action.intValue());

            // Only the last row gets the brand color; with three actions, position 2 equals
            // getItemCount() - 1 and is highlighted, while rows 0 and 1 use the title color.
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                holder.setTextColor(R.id.tv_action_list_item_name, AppUtils.getColor(R.color.widgetBrandColor));
            } else {
                holder.setTextColor(R.id.tv_action_list_item_name, AppUtils.getColor(R.color.widgetTitleColor));
            }
        }
    }

    /**
     * The host implements this: getActivity is read once, in the constructor, and onActionSelected
     * is called once per tap.
     */
    public interface ActionListCallback {
        Activity getActivity();

        void onActionSelected(int action);
    }

}
