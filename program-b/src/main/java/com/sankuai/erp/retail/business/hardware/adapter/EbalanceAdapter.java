/*
 * Shows a RecyclerView list of devices and an add entry, backed by a list of EbalanceItem that
 * updateData fills or replaces. getItemViewType takes each row's type from its item, with a null
 * item counting as type 1. createItemViewHolder picks the layout from that type, and
 * EbalanceViewHolder looks up its name and status views only for type 2. bindItem clears the
 * holder, fills type 2 rows with name and connection text, and attaches an
 * EbalanceItemClickListener whose click reaches onAddItemClick, which opens an EBalanceDialog.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.EbalanceItem;
import com.sankuai.erp.retail.business.ui.dialog.EBalanceDialog;

import java.util.ArrayList;
import java.util.List;

public class EbalanceAdapter extends RecyclerView.Adapter {

    /**
     * Holds the installed hot-fix patch, if any; the PatchProxy.isSupport guards in this class
     * read it, and while it is null they fall through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order; may hold null entries, which getItemViewType shows as type 1 and
     * bindItem leaves unfilled. After construction only updateData changes it.
     */
    private List<EbalanceItem> items;

    public EbalanceAdapter() {
        // When a patch covers this constructor, accessDispatch runs the patched version and the
        // body below is skipped; the other guarded methods here follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63d9c69224e027194448da8c705728d4", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63d9c69224e027194448da8c705728d4", new Class[0], void.class);
            return;
        }
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder, which returns
        // EbalanceViewHolder.
        bindItem((EbalanceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EbalanceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f826f9d4aa30d28725944d946a9929a4", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, EbalanceViewHolder.class)) {
            return (EbalanceViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f826f9d4aa30d28725944d946a9929a4", new Class[]{ViewGroup.class, int.class}, EbalanceViewHolder.class);
        }
        // Every type other than 1 uses the device row layout, but only type 2 gets its name and
        // status views looked up.
        int layResId = R.layout.business_fragment_ebalance_item;
        // view type 1 is the "add hardware" entry
        if (viewType == 1) {
            layResId = R.layout.business_item_hardware_add;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(layResId, parent, false);
        // viewType is passed on so the holder knows whether to look up the type 2 text views.
        return new EbalanceViewHolder(contentView, viewType);
    }

    public void bindItem(EbalanceViewHolder holder, int position) {

        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "740d804503144531ca5f0199326e8b91", 4611686018427387904L, new Class[]{EbalanceViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "740d804503144531ca5f0199326e8b91", new Class[]{EbalanceViewHolder.class, int.class}, void.class);
            return;
        }
        // Clearing first removes text left over from the row this recycled holder showed before,
        // even when the new item is null.
        holder.clear();
        EbalanceItem item = items.get(position);
        // A null entry stops here, so this bind gives it neither text nor a click listener.
        if (item == null) {
            return;
        }
        // A fresh listener is installed on each bind; any non-null row, type 1 included, opens the
        // dialog on click.
        holder.itemView.setOnClickListener(new EbalanceItemClickListener(holder));
        // view type 2 shows a device with its name and connection state
        if (item.type == 2) {
            if (holder.nameView != null) {
                holder.nameView.setText(item.name);
            }
            setConnectedStatus(holder.statusView, item.isConnected);
        }
    }

    /**
     * Being static, it is reached from EbalanceItemClickListener through the holder alone; the
     * dialog uses the row view's context.
     */
    public static final void onAddItemClick(EbalanceViewHolder holder, View view) {

        if (PatchProxy.isSupport(new Object[]{holder, view}, null, changeQuickRedirect, true, "fc9117e5fb0d45e40069bbd5e55379e3", 4611686018427387904L, new Class[]{EbalanceViewHolder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, null, changeQuickRedirect, true, "fc9117e5fb0d45e40069bbd5e55379e3", new Class[]{EbalanceViewHolder.class, View.class}, void.class);
            return;
        }
        EBalanceDialog dialog = new EBalanceDialog(holder.itemView.getContext());
        dialog.show();

    }

    private void setConnectedStatus(TextView tv, boolean connected) {

        if (PatchProxy.isSupport(new Object[]{tv, new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ecd9181045130b75ab1eb7e273e9189", 4611686018427387904L, new Class[]{TextView.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tv, new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ecd9181045130b75ab1eb7e273e9189", new Class[]{TextView.class, boolean.class}, void.class);
            return;
        }
        if (tv == null) {
            return;
        }
        // Example: connected false keeps business_unconnceted and sets selected false; connected
        // true uses business_connected and sets selected true, so the selected state mirrors the
        // connection.
        int strResId = R.string.business_unconnceted;
        if (connected) {
            strResId = R.string.business_connected;
        }
        tv.setText(strResId);
        tv.setSelected(connected);
    }

    @Override
    public int getItemViewType(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4c6e133ee61fdd2fa450b18ac2017e29", 4611686018427387904L, new Class[]{int.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4c6e133ee61fdd2fa450b18ac2017e29", new Class[]{int.class}, int.class)).intValue();
        }
        // Must agree with bindItem: a null entry maps to type 1, the add layout, and a non-null
        // entry uses its own type.
        EbalanceItem item = items.get(position);
        if (item == null) {
            return 1;
        }
        return item.type;
    }

    public void updateData(List<EbalanceItem> list, boolean isClean) {

        if (PatchProxy.isSupport(new Object[]{list, new Byte(isClean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9ec01850edc9c170e3ad9b16885e03d4", 4611686018427387904L, new Class[]{List.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(isClean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9ec01850edc9c170e3ad9b16885e03d4", new Class[]{List.class, boolean.class}, void.class);
            return;
        }
        // A null list is ignored without a refresh. isClean true replaces the rows and false
        // appends, keeping duplicates. Example: 2 rows plus a list of 3 gives 5 rows when
        // appending and 3 when cleaning.
        if (list == null) {
            return;
        }
        if (isClean) {
            items.clear();
        }
        items.addAll(list);
        // A full refresh rebinds every visible row, so names, status and click listeners are
        // reapplied.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b41bac3517509231553622324430d072", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b41bac3517509231553622324430d072", new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    /**
     * Row holder whose text views stay null unless it was created for view type 2; bindItem and
     * clear both check for that.
     */
    class EbalanceViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public TextView statusView;

        public EbalanceViewHolder(View view, int viewType) {
            super(view);

            if (PatchProxy.isSupport(new Object[]{EbalanceAdapter.this, view, new Integer(viewType)}, this, changeQuickRedirect, false, "6f104f9f1742e8368a7c7c0c4bb13870", 6917529027641081856L, new Class[]{EbalanceAdapter.class, View.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{EbalanceAdapter.this, view, new Integer(viewType)}, this, changeQuickRedirect, false, "6f104f9f1742e8368a7c7c0c4bb13870", new Class[]{EbalanceAdapter.class, View.class, int.class}, void.class);
                return;
            }
            if (viewType == 2) {
                nameView = view.findViewById(R.id.tv_name);
                statusView = view.findViewById(R.id.tv_status);
            }
        }

        /**
         * Runs at the start of each bind and resets only the views this holder's type has.
         */
        public void clear() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d35fec086ad1b0c5fd4039702fa8ac08", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d35fec086ad1b0c5fd4039702fa8ac08", new Class[0], void.class);
                return;
            }
            if (nameView != null) {
                nameView.setText("");
            }
            if (statusView != null) {
                statusView.setText("");
            }
        }

    }
}
