/*
 * Builds an editable list of label template options: a fixed set of LabelConfigItem entries made
 * in initItems, each shown as a switch row, a text row or a drop-down row according to its type.
 * onCreateViewHolder maps types 0, 1 and 2 to CheckChangeCallback, TextViewHolder and
 * DropDownViewHolder, and onBindViewHolder copies each item's state into the matching holder.
 * Edits flow back the other way: each holder writes isSwitchOn or inputText straight into the
 * shared items list at its current adapter position, then reports the changed item to the optional
 * LabelConfigAdapterListener. getItems exposes that same list, so callers read the edited values
 * directly.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfigItem;
import com.sankuai.erp.retail.business.ui.widget.LabelConfigDropDownListView;

import java.util.ArrayList;
import java.util.List;

public class LabelConfigAdapter extends RecyclerView.Adapter {

    /**
     * Receives changes made in the rows; both callbacks get the item after its field has already
     * been updated.
     */
    public interface LabelConfigAdapterListener {

        /**
         * Called for switch rows and also for the drop-down row, whose choice is stored in
         * isSwitchOn.
         */
        void onItemSwitched(LabelConfigItem item);

        /**
         * Called from the text row after inputText has been replaced with the field's full current
         * text.
         */
        void onItemTextChanged(LabelConfigItem item);

    }

    /**
     * Holds the installed hot-fix patch, if any; each nested holder has its own such field that
     * its guards read.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by initItems and never resized here; holders change its items in place.
     */
    private List<LabelConfigItem> items;
    private LabelConfigAdapterListener listener;
    /**
     * Used only to size the drop-down popup to the list's width.
     */
    private RecyclerView recyclerView;
    private Context context;
    private LayoutInflater inflater;

    public LabelConfigAdapter(Context context, RecyclerView recyclerView) {

        // When a patch covers the constructor, the patched body runs and the setup below is
        // skipped; every other PatchProxy guard in this file works the same way for its method.
        if (PatchProxy.isSupport(new Object[]{context, recyclerView}, this, changeQuickRedirect, false, "faad2d9fade1175135d0acd115efb28d", 6917529027641081856L, new Class[]{Context.class, RecyclerView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, recyclerView}, this, changeQuickRedirect, false, "faad2d9fade1175135d0acd115efb28d", new Class[]{Context.class, RecyclerView.class}, void.class);
            return;
        }
        // items must exist and context must be set before initItems runs, because it adds to the
        // list and reads strings from the context.
        items = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        initItems();
    }

    // view types: 0 switch, 1 text input, 2 drop-down
    private void initItems() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82ff426580cf6ce089563f150c56b938", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82ff426580cf6ce089563f150c56b938", new Class[0], void.class);
            return;
        }
        // Insertion order is display order: the drop-down entry first, six switch entries, then
        // the text entry. The second argument follows the view types noted above, and the last is
        // empty except for the text entry, which gets a string resource.
        items.add(new LabelConfigItem(R.id.img_label_preview_barcode, 2, context.getString(R.string.business_label_template_config_model), true, ""));
        items.add(new LabelConfigItem(R.id.tv_label_preview_title, 0, context.getString(R.string.business_label_template_config_store_name), true, ""));
        items.add(new LabelConfigItem(R.id.ll_label_preview_weight, 0, context.getString(R.string.business_label_template_config_weight), true, ""));
        items.add(new LabelConfigItem(R.id.ll_label_preview_price, 0, context.getString(R.string.business_label_template_config_price), true, ""));
        items.add(new LabelConfigItem(R.id.ll_label_preview_total_price, 0, context.getString(R.string.business_label_template_config_total_price), true, ""));
        items.add(new LabelConfigItem(R.id.tv_label_preview_produce_date, 0, context.getString(R.string.business_label_template_config_produce_date), true, ""));
        items.add(new LabelConfigItem(R.id.tv_label_preview_shelf_life, 0, context.getString(R.string.business_label_template_config_shelf_life), true, ""));
        items.add(new LabelConfigItem(R.id.tv_label_preview_bottom_text, 1, context.getString(R.string.business_label_template_config_bottom_text), true, context.getString(R.string.business_label_template_config_default_store_name)));
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setListener(LabelConfigAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * After this, edits still update items but no callback fires, since each callback site checks
     * the listener for null.
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * Returns the live list, not a copy, so the caller sees row edits and its own changes show
     * after the next bind.
     */
    public List<LabelConfigItem> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "dfafe479010f453ecfe6098be1b29297", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "dfafe479010f453ecfe6098be1b29297", new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        }
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 2:
                View dropView = inflater.inflate(R.layout.business_fragment_label_config_list_item_drop, parent, false);
                viewHolder = new DropDownViewHolder(dropView);
                break;
            case 1:
                View inputView = inflater.inflate(R.layout.business_fragment_label_config_list_item_text, parent, false);
                viewHolder = new TextViewHolder(inputView);
                break;
            case 0:
                View checkView = inflater.inflate(R.layout.business_fragment_label_config_list_item_switch, parent, false);
                // Type 0 rows use CheckChangeCallback, the holder that wires up the SwitchButton.
                viewHolder = new CheckChangeCallback(checkView);
                break;
            // Any other type fails at creation instead of producing a holder that onBindViewHolder
            // could not fill.
            default:
                throw new RuntimeException("view type not correct");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "853d38518fc4552b69b3746d66bb5864", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "853d38518fc4552b69b3746d66bb5864", new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
            return;
        }
        // The type is read again from items; if a holder's class does not match it, the instanceof
        // checks skip binding and leave the row as it was.
        int type = getItemViewType(position);
        switch (type) {
            case 2:
                if (holder instanceof DropDownViewHolder) {
                    ((DropDownViewHolder) holder).bind(items.get(position));
                }
                break;
            case 1:
                if (holder instanceof TextViewHolder) {
                    ((TextViewHolder) holder).bind(items.get(position));
                }
                break;
            case 0:
                if (holder instanceof CheckChangeCallback) {
                    ((CheckChangeCallback) holder).bind(items.get(position));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81daf9baf5bffe88235e981d6cec8304", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81daf9baf5bffe88235e981d6cec8304", new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c2e7851e41d87e9ae6e79d9a26fdf036", 4611686018427387904L, new Class[]{int.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c2e7851e41d87e9ae6e79d9a26fdf036", new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        // An index outside the list makes List.get throw IndexOutOfBoundsException.
        return items.get(position).type;
    }

    /**
     * Holder for switch rows; its SwitchButton listener is attached once here and stays with the
     * holder across rebinds.
     */
    class CheckChangeCallback extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private SwitchButton switchButton;

        public CheckChangeCallback(View view) {
            super(view);

            if (PatchProxy.isSupport(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "5fdfca91a38114a69984b10da65dd64d", 6917529027641081856L, new Class[]{LabelConfigAdapter.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "5fdfca91a38114a69984b10da65dd64d", new Class[]{LabelConfigAdapter.class, View.class}, void.class);
                return;
            }
            titleView = view.findViewById(R.id.tv_label_config_list_item_title);
            switchButton = view.findViewById(R.id.sb_label_config_list_item_enable);
            // CheckedChangeListener wraps this holder and is set once per holder, not per bind.
            switchButton.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }

        public final void onCheckChanged(CompoundButton compoundButton, boolean checked) {

            if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a35325044456dab7b1113d18b93cef9", 4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a35325044456dab7b1113d18b93cef9", new Class[]{CompoundButton.class, boolean.class}, void.class);
                return;
            }
            // The position is resolved at event time with getAdapterPosition, so a recycled holder
            // updates the item it shows now, not the one it was created for.
            items.get(getAdapterPosition()).isSwitchOn = checked;
            if (listener != null) {
                listener.onItemSwitched(items.get(getAdapterPosition()));
            }
        }

        public void bind(LabelConfigItem item) {

            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b35819c405fbf14f7aec4abf7c283205", 4611686018427387904L, new Class[]{LabelConfigItem.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b35819c405fbf14f7aec4abf7c283205", new Class[]{LabelConfigItem.class}, void.class);
                return;
            }
            titleView.setText(item.title);
            switchButton.setChecked(item.isSwitchOn);
        }
    }

    /**
     * Holder for the single text row; its TextWatcher is attached once and writes every edit back
     * into the item.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private EditText storeNameEdit;

        public TextViewHolder(View view) {
            super(view);

            if (PatchProxy.isSupport(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "cc41f7c28b8390fdbf1567039918f7e6", 6917529027641081856L, new Class[]{LabelConfigAdapter.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "cc41f7c28b8390fdbf1567039918f7e6", new Class[]{LabelConfigAdapter.class, View.class}, void.class);
                return;
            }
            titleView = view.findViewById(R.id.tv_label_config_list_item_title);
            storeNameEdit = view.findViewById(R.id.et_label_config_list_item_store_name);
            storeNameEdit.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "93563f67496e01a3db0bd437520d6557", 4611686018427387904L, new Class[]{android.text.Editable.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "93563f67496e01a3db0bd437520d6557", new Class[]{android.text.Editable.class}, void.class);
                        return;
                    }
                    // afterTextChanged sees the final text, so inputText holds the whole field
                    // content rather than a change.
                    items.get(getAdapterPosition()).inputText = s.toString();
                    if (LabelConfigAdapter.this.listener != null) {
                        LabelConfigAdapter.this.listener.onItemTextChanged(items.get(getAdapterPosition()));
                    }
                }
            });
        }

        public void bind(LabelConfigItem item) {

            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "420ed416323ddb98b5dae4b56d1be417", 4611686018427387904L, new Class[]{LabelConfigItem.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "420ed416323ddb98b5dae4b56d1be417", new Class[]{LabelConfigItem.class}, void.class);
                return;
            }
            titleView.setText(item.title);
            // EditText.setText also runs the watcher added in the constructor, so binding passes
            // through afterTextChanged too.
            storeNameEdit.setText(item.inputText);
        }
    }

    /**
     * Holder for the drop-down row; it offers two fixed choices and stores the choice in the
     * item's isSwitchOn flag.
     */
    class DropDownViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private LabelConfigDropDownListView dropDown;
        private ArrayList<String> values;
        private ArrayList<String> displayNames;

        public DropDownViewHolder(View view) {
            super(view);

            if (PatchProxy.isSupport(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "2b932fbeba4d635d7762cc74dc3884e6", 6917529027641081856L, new Class[]{LabelConfigAdapter.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{LabelConfigAdapter.this, view}, this, changeQuickRedirect, false, "2b932fbeba4d635d7762cc74dc3884e6", new Class[]{LabelConfigAdapter.class, View.class}, void.class);
                return;
            }
            titleView = view.findViewById(R.id.tv_label_config_list_item_title);
            dropDown = view.findViewById(R.id.drop_down);
            // The width is taken from the RecyclerView when the holder is created, not on each
            // bind.
            dropDown.setPopWidth(recyclerView.getWidth());
            dropDown.setAnchor(view);
            dropDown.setListener(new DropDownItemListener(this));

            // displayNames and values are built in step: index 0 pairs the first resource name
            // with a fixed text value, and index 1 pairs the second name with null.
            displayNames = new ArrayList<>();
            values = new ArrayList<>();
            displayNames.add(context.getString(R.string.business_label_template_config_drop_18));
            values.add("（支持优惠）");
            displayNames.add(context.getString(R.string.business_label_template_config_drop_13));
            values.add(null);
        }

        public final void onDropDownSelected(int position) {

            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d17beaf7af78672d2f12b4f5eed03152", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d17beaf7af78672d2f12b4f5eed03152", new Class[]{int.class}, void.class);
                return;
            }
            // Index 1 maps to true and any other index to false. Example: picking index 1 stores
            // true and the next bind selects index 1 again; picking 0 stores false and bind
            // selects 0.
            items.get(getAdapterPosition()).isSwitchOn = (position == 1);
            if (listener != null) {
                listener.onItemSwitched(items.get(getAdapterPosition()));
            }
        }

        public void bind(LabelConfigItem item) {

            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "c6d96d86ac46153468a1988509697547", 4611686018427387904L, new Class[]{LabelConfigItem.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "c6d96d86ac46153468a1988509697547", new Class[]{LabelConfigItem.class}, void.class);
                return;
            }
            titleView.setText(item.title);
            // The options are set on every bind, before the selection, so the index refers to the
            // two entries just supplied.
            dropDown.setTexts(displayNames, values);
            // Inverse of onDropDownSelected: isSwitchOn true shows index 1 and false shows index
            // 0.
            dropDown.setSelectedIndex(item.isSwitchOn ? 1 : 0);
        }
    }
}
