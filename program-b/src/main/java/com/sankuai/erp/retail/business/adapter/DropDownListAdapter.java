/*
 * Drives a drop-down list in which each row shows a text item with a checked or unchecked icon,
 * and tapping a row flips that state. The items list and the checkedStates list share positions,
 * so index i of one belongs with index i of the other. The constructor and setItems rebuild both
 * together, and every entry starts as checked. getView binds each row's text, icon and divider
 * from those lists and installs a click handler that swaps the icon in place and toggles the
 * stored flag. getCheckedStates hands that same live flag list to callers.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.CommonDropDownListView;
import com.sankuai.erp.retail.business.R;

import java.util.ArrayList;

/**
 * 下拉列表适配器
 */
public class DropDownListAdapter extends CommonDropDownListView.DropDownAdapter {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Caches a row's child views on the row's tag, so a recycled row needs no repeated
     * findViewById lookups.
     */
    private static class DropDownItemHolder {
        public LinearLayout root;
        public TextView text;
        public ImageView icon;
        public View divider;
    }

    private LayoutInflater inflater;
    private ArrayList<String> items;
    /**
     * Entry i is true when row i shows the checked icon. The list stays null when the adapter is
     * built with a null item list.
     */
    private ArrayList<Boolean> checkedStates;
    public Context context;

    public DropDownListAdapter(Context context, ArrayList<String> items) {
        // When PatchProxy reports a redirect for this constructor, the call is forwarded through
        // accessDispatch and the assignments below are skipped.
        if (PatchProxy.isSupport(new Object[]{context, items}, this, changeRedirect, false, "88988ffbda069f6a8f8793f6a65136f5", 6917529027641081856L, new Class[]{Context.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, items}, this, changeRedirect, false, "88988ffbda069f6a8f8793f6a65136f5", new Class[]{Context.class, ArrayList.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.items = items;
        if (this.items != null) {
            // Every item starts out checked; for example, three items give [true, true, true].
            checkedStates = new ArrayList<>(this.items.size());
            for (int i = 0; i < this.items.size(); i++) {
                checkedStates.add(true);
            }
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void setItems(ArrayList<String> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeRedirect, false, "1db4e62cca9c414c6b32c9d5f519529d", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeRedirect, false, "1db4e62cca9c414c6b32c9d5f519529d", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Replacing the items resets every flag to true. With a null list, checkedStates keeps its
        // previous contents, and this method does not call notifyDataSetChanged itself.
        this.items = items;
        if (this.items != null) {
            checkedStates = new ArrayList<>(this.items.size());
            for (int i = 0; i < this.items.size(); i++) {
                checkedStates.add(true);
            }
        }
    }

    @Override
    public int getCount() {
        // The row count comes from items and is 0 when that list is null.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "80a44157334940d965f9d67df89a7be5", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "80a44157334940d965f9d67df89a7be5", new Class[0], Integer.TYPE)).intValue() : items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; getView reads row text straight from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same list that the click handlers toggle, so the caller also sees later taps.
     * When no list exists, a new empty list is returned and it is not stored.
     */
    public ArrayList<Boolean> getCheckedStates() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a30889ff40b6a7c24eb341943eab49c6", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a30889ff40b6a7c24eb341943eab49c6", new Class[0], ArrayList.class);
        }
        return checkedStates == null ? new ArrayList<>() : checkedStates;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, "b41004a5779cd7523c917c11449d88e2", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, "b41004a5779cd7523c917c11449d88e2", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        DropDownItemHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse, and its holder
            // is then attached as the view's tag.
            convertView = inflater.inflate(R.layout.business_item_drop_down_list, null);
            holder = new DropDownItemHolder();
            holder.root = (LinearLayout) convertView;
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_ic);
            holder.divider = convertView.findViewById(R.id.item_divider_bottom);
            convertView.setTag(holder);
        } else {
            holder = (DropDownItemHolder) convertView.getTag();
        }
        //最后一个,隐藏底部分割线
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Everything is rebound on each call because a recycled view may have shown a different
        // position before.
        holder.text.setText(items.get(position));
        if (!checkedStates.get(position)) {
            holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.business_ic_not_checked));
        } else {
            holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.business_ic_checked));
        }

        final DropDownItemHolder capturedHolder = holder;
        // The listener is replaced on each bind, so a recycled row toggles the position it now
        // shows and not the one it was created for.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "ab4610c292ed8653b5f99b8585e23260", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "ab4610c292ed8653b5f99b8585e23260", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The icon is swapped directly on the captured holder and then the flag is
                // flipped, so the row updates without a list refresh. For example, a checked row
                // switches to the not-checked icon and its flag becomes false.
                if (checkedStates.get(position)) {
                    capturedHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.business_ic_not_checked));
                } else {
                    capturedHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.business_ic_checked));
                }
                checkedStates.set(position, !checkedStates.get(position));
            }
        });

        return convertView;
    }
}
