/*
 * Base dialog that shows one list of items in a RecyclerView and reports the user's pick. Callers
 * set a title and items, then show it; onCreate inflates the layout, reads the stored title and
 * attaches an adapter over the shared items list. Each row's text comes from the subclass's
 * getItemText. Tapping a row or the close button dismisses the dialog and then calls the listener
 * with the tapped item, or with null for close. Subclasses may override onOverLimit, which
 * setItems calls after loading a non-empty list.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带单一list数据的dialog
 *
 **/
public abstract class ListDialogBase<Data> extends KeyAwareDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only in onCreate, so setTitle must be called before the dialog is first created for the
     * text to appear.
     */
    private String title;

    private RecyclerView recyclerView;

    /**
     * The one list that the adapter and row holders read; setItems replaces its contents in place
     * rather than the list reference.
     */
    protected List<Data> items;

    /**
     * Set by subclasses or same-package callers; it is raw, so the item passed to it is untyped,
     * and while it is null a click only dismisses.
     */
    protected ItemSelectListener listener;

    public interface ItemSelectListener<Data> {

        /**
         * 点击回调，点击关闭返回null
         * @param item 被点击item
         */
        void onItemSelected(Data item);
    }

    /**
     * Null until onCreate, so setItems called earlier only fills items, and the adapter picks them
     * up when it is created.
     */
    private ItemAdapter adapter;

    public ListDialogBase(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ab7c702d8b42f52db6897057f0beafb5", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ab7c702d8b42f52db6897057f0beafb5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        items = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends ListDialogBase> T setTitle(String title) {
        this.title = title;
        return (T) this;
    }


    @SuppressWarnings("unchecked")
    public <T extends ListDialogBase> T setItems(List<Data> input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "7006b27aefc2776383604d9f21f9dd27", 4611686018427387904L, new Class[]{List.class}, ListDialogBase.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "7006b27aefc2776383604d9f21f9dd27", new Class[]{List.class}, ListDialogBase.class);
        }

        // Clears first so that a null or empty input leaves an empty list; for example,
        // setItems(null) shows no rows and skips onOverLimit.
        items.clear();
        if(!ListUtils.isEmpty(input)){
            items.addAll(input);
            // The hook runs after the new items are in place, and only for non-empty input.
            onOverLimit();
        }

        // Refreshes visible rows only once onCreate has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        return (T) this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "83d7e2048e57e545c0e50ede1a2d4f45", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "83d7e2048e57e545c0e50ede1a2d4f45", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The back key and outside taps cannot dismiss, so the close button and row taps are the
        // only exits, and each of them reaches the listener.
        setCancelable(false);
        setContentView(R.layout.business_dialog_choose_base);
        ((TextView) findViewById(R.id.title)).setText(title);
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The close button routes to this dialog's onClick, which reports null.
        findViewById(R.id.close).setOnClickListener(this);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bcb37c54654406cb2850e9a47d99291b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bcb37c54654406cb2850e9a47d99291b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismisses before calling back, so the listener runs with the dialog already closing and
        // receives null to mean no choice was made.
        dismiss();
        if (listener == null) {
            return;
        }
        listener.onItemSelected(null);
    }

    public void onOverLimit() {
    }


    /**
     * Row view holder; it keeps the row's text view and handles the row click itself.
     */
    private final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView itemText;

        ItemViewHolder(View root) {
            super(root);
            if (PatchProxy.isSupport(new Object[]{ListDialogBase.this, root}, this, changeQuickRedirect, false, "a045af70fad70c87d9f1f4cc82065a9e", 6917529027641081856L, new Class[]{ListDialogBase.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ListDialogBase.this, root}, this, changeQuickRedirect, false, "a045af70fad70c87d9f1f4cc82065a9e", new Class[]{ListDialogBase.class, View.class}, Void.TYPE);
                return;
            }
            itemText = (TextView) root.findViewById(R.id.content);
            // The whole row is clickable, not just the text.
            root.setOnClickListener(this);
        }

        private void bindText(Data item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b85ef888117ba9d3cee048d5ed2f6f47", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b85ef888117ba9d3cee048d5ed2f6f47", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            itemText.setText(getItemText(item));
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "343dfa4378c01c80d318c8b280f50d93", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "343dfa4378c01c80d318c8b280f50d93", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Dismisses and then reports the item at this holder's current adapter position in
            // items.
            dismiss();
            if (listener == null) {
                return;
            }
            listener.onItemSelected(items.get(getAdapterPosition()));
        }
    }


    /**
     * Raw adapter over items; its overrides cast holders to ItemViewHolder, the only holder type
     * it creates.
     */
    private class ItemAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ItemAdapter() {
            if (PatchProxy.isSupport(new Object[]{ListDialogBase.this}, this, changeQuickRedirect, false, "cb870dd0a3ce9cc279ede4b08a9bc85e", 6917529027641081856L, new Class[]{ListDialogBase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ListDialogBase.this}, this, changeQuickRedirect, false, "cb870dd0a3ce9cc279ede4b08a9bc85e", new Class[]{ListDialogBase.class}, Void.TYPE);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43b69d152b34e66ccb58fb92613834f7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43b69d152b34e66ccb58fb92613834f7", new Class[0], Integer.TYPE);
            }
            // The row count follows items, so it changes only after setItems and a notify.
            return ListUtils.isEmpty(items)?0:items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "5589672515f0940086d4d8706cfa1455", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class)) {
                return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "5589672515f0940086d4d8706cfa1455", new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
            }
            // Inflates without attaching to the parent, because RecyclerView adds the row itself.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_choose_data, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        public void bindItemViewHolder(ItemViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "4c4ddfcc683f711ac565682af3f9342c", 4611686018427387904L, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "4c4ddfcc683f711ac565682af3f9342c", new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Binds the item at this position; its text comes from getItemText.
            holder.bindText(items.get(position));
        }
    }
    
    /**
     * Subclasses turn one item into the text shown on its row.
     */
    public abstract String getItemText(Data data);

}
