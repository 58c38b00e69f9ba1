/*
 * Shows every product type row from ProductTypeTable with a checkbox, checked unless the row's
 * "_id" is in listNotPrint. initData reads the rows once in onCreate, and KitchenPrintAdapter
 * takes a snapshot of each position's checked state when it is built. The back button
 * (BackClickListener) and the hidden help button (SaveClickListener) both read listNotPrint
 * straight from this activity, and the save listener stores it in preferences.
 */
package com.ixsalia.pos.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintModel;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class KitchenPrintSetting extends ActivityRoot {

    private static final String NOT_PRINT = "N";
    private static final String PRINT = "Y";


    /**
     * Product type "_id" values to leave unchecked; it starts empty here and is shared by
     * reference with the adapter and both title-bar listeners.
     */
    ArrayList<String> listNotPrint = new ArrayList<String>();

    private ListView lv;
    private ArrayList<HashMap<String, String>> dataList;
    private View ui_titlebar_back_btn;
    private Button ui_titlebar_help_btn;

    View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);

    View.OnClickListener ui_titlebar_help_btn_Lsn = new SaveClickListener(this);



    KitchenPrintSettings mSettings = null;
    KitchenPrintModel manager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_kitchen_print_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                com.ixsalia.db.R.layout.ui_titlebar);
        ui_titlebar_back_btn = findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
        ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
        ui_titlebar_help_btn = (Button) findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn);
        ui_titlebar_help_btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
        // The save listener is attached, but its button is hidden, so it cannot be clicked while
        // this stays GONE.
        ui_titlebar_help_btn.setVisibility(View.GONE);
        ((TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt))
                .setText(com.ixsalia.vip.R.string.printer_usage_kitchen);

        lv = (ListView) findViewById(R.id.lvKitchenPrint);
        initData();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initData() {
        manager = KitchenPrintModel.getInstance(this);
        mSettings = manager.getSettings();
        if (listNotPrint == null) {
            listNotPrint = new ArrayList<String>();
        }
        // Reads all rows once and closes the table, so later table changes are not seen until the
        // screen is created again.
        ProductTypeTable table = new ProductTypeTable(this);
        dataList = table.getDataList();
        table.close();
        KitchenPrintAdapter adapter = new KitchenPrintAdapter(this, dataList);
        lv.setAdapter(adapter);
    }

    /**
     * Each row map is read through its "_id" and "sFieldName" keys; checked state is held per
     * position in map.
     */
    public class KitchenPrintAdapter extends BaseAdapter {
        final KitchenPrintSetting setting = KitchenPrintSetting.this;
        ArrayList<HashMap<String, String>> dataList;
        HashMap<Integer, Boolean> map;

        public KitchenPrintAdapter(Context context,
                                   ArrayList<HashMap<String, String>> dataList) {
            this.context = context;
            this.dataList = dataList;
            init();
        }

        /**
         * Builds position to checked: for example, with listNotPrint ["3"], the row whose "_id" is
         * "3" starts unchecked and every other row starts checked.
         */
        private void init() {
            map = new HashMap<Integer, Boolean>();
            for (int i = 0; i < dataList.size(); i++) {
                if (listNotPrint != null) {
                    if (listNotPrint.contains(dataList.get(i).get("_id"))) {
                        map.put(i, false);
                    } else
                        map.put(i, true);
                } else
                    map.put(i, true);
            }
        }

        public class ItemViewHolder {
            TextView tvProductType;
            CheckBox openProductType;
        }

        private Context context;

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;

            // Inflates a row only when no recycled view is offered, and caches its views in the
            // tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.pos_kitchen_print_setting_item, null);
                holder = new ItemViewHolder();
                holder.tvProductType = (TextView) convertView.findViewById(R.id.tvProductType);
                holder.openProductType = (CheckBox) convertView.findViewById(R.id.openProductType);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.tvProductType.setText(dataList.get(position).get("sFieldName"));
            // A new listener is attached before the state is restored, so a recycled row never
            // reports changes under its old position; setChecked may fire the new listener for
            // this same position.
            holder.openProductType.setOnCheckedChangeListener(new KitchenPrintCheckListener(this, position));
            // map holds an entry for every position built in init, so the unboxing here assumes
            // dataList did not grow afterwards.
            holder.openProductType.setChecked(map.get(position));
            return convertView;
        }
    }
}
