package com.ixsalia.product;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.LQKConfiguration;
import com.ixsalia.db.entity.NamedEntity;
import com.ixsalia.db.entity.ProductStock;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.models.RetailProductBusinessModel.RawMaterialSort;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 原料: the shop's raw materials (goods of food category 1) by type, with their stock, warning
 * quantity and unit. A tap on a material offers stock in, stock out, a stock count or its warning
 * quantity; the chosen operation asks for the quantity and is booked on the material.
 */
public class RawMaterialListActivity extends ActivityRoot {

    RetailProductBusinessModel model;
    RawMaterialAdapter rawMaterialAdapter;
    /** The operations offered for the tapped material; its object is that material. */
    SelectDialog<String> selectDialog;
    RawMaterialEditCallback selectOperatorTypeDialog;
    /** A stock or warning quantity was saved: the low-stock flag is worked out again on leaving. */
    boolean isSetWarningOfRawMaterialStock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rawmat_raw_material_list);
        setTitle(R.string.rawmat_title);
        model = new RetailProductBusinessModel(this);

        List<NamedEntity> types = new ArrayList<>();
        types.add(new NamedEntity(0, getString(R.string.rawmat_type_all)));
        types.addAll(model.queryRawMaterialTypes());
        ListView typeList = findViewById(R.id.rawmat_type_list);
        typeList.setAdapter(new TypeAdapter(types));
        typeList.setOnItemClickListener(new RawMaterialItemClickListener(this));

        rawMaterialAdapter = new RawMaterialAdapter();
        ListView list = findViewById(R.id.rawmat_list);
        list.setAdapter(rawMaterialAdapter);
        list.setEmptyView(findViewById(R.id.rawmat_empty));
        list.setOnItemClickListener(new RawMaterialItemClickListener2(this));

        View sortName = findViewById(R.id.rawmat_sort_name);
        sortName.setTag(new RawMaterialSort[]{RawMaterialSort.ASCENDING, RawMaterialSort.NONE});
        sortName.setOnClickListener(new RawMaterialSortListener(this));
        View sortStock = findViewById(R.id.rawmat_sort_stock);
        sortStock.setTag(new RawMaterialSort[]{RawMaterialSort.NONE, RawMaterialSort.ASCENDING});
        sortStock.setOnClickListener(new RawMaterialSortListener(this));

        selectDialog = new SelectDialog<>(this, getResources().getStringArray(R.array.rawmat_operations),
                new RawMaterialOperatorSelectListener(this));
        selectOperatorTypeDialog = new RawMaterialEditCallback(this);

        rawMaterialAdapter.refreshData();
    }

    /** Shows the materials of the tapped type (id 0: every type). */
    void performItemType(NamedEntity item) {
        rawMaterialAdapter.typeId = item.getID();
        rawMaterialAdapter.refreshData();
    }

    @Override
    public void finish() {
        if (isSetWarningOfRawMaterialStock) {
            LQKConfiguration.getInstance().setHasLowStockProduct(model.hasLowStockFood());
        }
        super.finish();
    }

    /** The raw materials of the chosen type, in the order of the last sort. */
    class RawMaterialAdapter extends BaseAdapter {
        long typeId;
        private List<ProductStock> data = new ArrayList<>();
        /** Sort state per column (0 name, 1 stock) of the last sort; null keeps the name order. */
        private RawMaterialSort[] currentSort;

        void refreshData() {
            data = model.queryRawMaterials(typeId);
            applySort();
            notifyDataSetChanged();
        }

        /**
         * Sorts by the first column whose state is not NONE, in that direction, and turns that
         * state round, so that the next tap on the same header sorts the other way.
         */
        void sort(RawMaterialSort[] status) {
            currentSort = status.clone();
            applySort();
            notifyDataSetChanged();
            for (int i = 0; i < status.length; i++) {
                if (status[i] != RawMaterialSort.NONE) {
                    status[i] = status[i] == RawMaterialSort.ASCENDING ? RawMaterialSort.DESCENDING : RawMaterialSort.ASCENDING;
                    break;
                }
            }
        }

        private void applySort() {
            if (currentSort == null) {
                return;
            }
            for (int i = 0; i < currentSort.length; i++) {
                if (currentSort[i] == RawMaterialSort.NONE) {
                    continue;
                }
                Comparator<ProductStock> comparator = i == 0
                        ? (a, b) -> String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()))
                        : (a, b) -> Double.compare(a.getStock(), b.getStock());
                Collections.sort(data, currentSort[i] == RawMaterialSort.DESCENDING ? comparator.reversed() : comparator);
                return;
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ProductStock getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return data.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(RawMaterialListActivity.this, R.layout.rawmat_raw_material_item, null);
            }
            ProductStock item = getItem(position);
            ((TextView) convertView.findViewById(R.id.rawmat_item_name)).setText(item.getName());
            TextView stock = convertView.findViewById(R.id.rawmat_item_stock);
            stock.setText(item.getStockText());
            stock.setTextColor(item.isLowStock() ? Color.RED : 0xFF212121);
            ((TextView) convertView.findViewById(R.id.rawmat_item_alert)).setText(item.getAlertStockText());
            ((TextView) convertView.findViewById(R.id.rawmat_item_unit)).setText(item.getUnitName());
            return convertView;
        }
    }

    /** The types on the left: "all" first, then the types that hold raw materials. */
    class TypeAdapter extends ArrayAdapter<NamedEntity> {
        TypeAdapter(List<NamedEntity> types) {
            super(RawMaterialListActivity.this, R.layout.rawmat_text_item, R.id.rawmat_text, types);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(R.id.rawmat_text)).setText(getItem(position).getName());
            return view;
        }
    }

    /**
     * The quantity asked for an operation on a material (100052 stock in, 100053 stock out,
     * 100054 stock count, 0 the warning quantity); save books it.
     */
    static class RawMaterialEditCallback {
        final RawMaterialListActivity listActivity;
        /** The analytics event of the operation: its name. */
        String trackData;
        private final Dialog dialog;
        private final TextView title;
        private final TextView current;
        private final EditText quantity;
        private ProductStock material;
        private int operatorType;

        RawMaterialEditCallback(RawMaterialListActivity listActivity) {
            this.listActivity = listActivity;
            dialog = new Dialog(listActivity);
            dialog.setContentView(R.layout.rawmat_raw_material_edit);
            title = dialog.findViewById(R.id.rawmat_edit_title);
            current = dialog.findViewById(R.id.rawmat_edit_current);
            quantity = dialog.findViewById(R.id.rawmat_edit_quantity);
            dialog.findViewById(R.id.rawmat_edit_save).setOnClickListener(new RawMaterialSaveClickListener(this, listActivity));
            dialog.findViewById(R.id.rawmat_edit_cancel).setOnClickListener(new RawMaterialCancelListener(this, listActivity));
        }

        void show(ProductStock material, int operatorType) {
            this.material = material;
            this.operatorType = operatorType;
            int label;
            switch (operatorType) {
                case 100052:
                    label = R.string.rawmat_op_in;
                    break;
                case 100053:
                    label = R.string.rawmat_op_out;
                    break;
                case 100054:
                    label = R.string.rawmat_op_count;
                    break;
                default:
                    label = R.string.rawmat_op_warning;
            }
            trackData = listActivity.getString(label);
            title.setText(material.getName() + " - " + trackData);
            current.setText(listActivity.getString(R.string.rawmat_current,
                    operatorType == 0 ? material.getAlertStockText() : material.getStockText()));
            quantity.setText("");
            dialog.show();
        }

        /** Books the operation: null when written, else the message to show. */
        String save() {
            double value;
            try {
                value = Double.parseDouble(quantity.getText().toString().trim());
            } catch (NumberFormatException e) {
                value = -1;
            }
            if (value < 0) {
                return listActivity.getString(R.string.rawmat_quantity_invalid);
            }
            if (!listActivity.model.bookRawMaterial(material, operatorType, value)) {
                return listActivity.getString(R.string.pos_stock_manage_fail);
            }
            return null;
        }

        void cancel() {
            dialog.dismiss();
        }
    }
}
