/*
 * Supplies the category list: each row shows a type name from a map with "id" and "name" keys,
 * plus an edit control that carries the shared click listener and the row's map as its tag. The
 * constructor adds two header views to the ListView, a plain header and an "all types" row tagged
 * with id "0", so adapter positions sit after them; findPositionById and
 * getDefaultSelectedPosition account for that offset. Rows arrive through setData, addData or
 * updateData, which reads from ProductTypeTable, and each scrolls back to the top and notifies.
 * addData appends to the current list, so setData or updateData must run first.
 */
package com.ixsalia.product.retail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductTypeAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;

    private boolean bProductEditAuth;
    private View.OnClickListener updateClickListener;
    private ArrayList<HashMap<String, String>> data;
    private boolean isSelectProducts;

    public ProductTypeAdapter(Context context, ListView listView, boolean bProductEditAuth, View.OnClickListener updateClickListener, boolean isSelectProducts) {
        this.listView = listView;
        this.context = context;
        this.bProductEditAuth = bProductEditAuth;
        this.updateClickListener = updateClickListener;
        this.isSelectProducts = isSelectProducts;

        // Headers are added only when the list has none, so a second adapter built on the same
        // ListView does not stack duplicates and the header count stays 2.
        if (this.listView.getHeaderViewsCount() == 0) {
            View head = View.inflate(context, R.layout.pos_typelist_head, null);
            View allTypesHead = View.inflate(context, R.layout.retail_product_main_type_item_head, null);
            HashMap<String, String> typeHead = new HashMap<>();
            typeHead.put("id", "0");
            typeHead.put("name", context.getString(com.ixsalia.db.R.string.pos_all_product_type));
            // The tag map has the same "id" and "name" keys as a data row, with id "0", so code
            // reading a clicked view's tag can treat the "all types" header like a category.
            allTypesHead.setTag(typeHead);
            TextView name = (TextView) allTypesHead.findViewById(com.ixsalia.db.R.id.tv);
            name.setText(context.getString(com.ixsalia.db.R.string.pos_all_product_type));

            head.setEnabled(true);

            // 添加headr view
            this.listView.addHeaderView(head);
            this.listView.addHeaderView(allTypesHead);
        }

        // The model field is declared further down; updateData depends on it being created here.
        model = new ProductTypeTable(context);
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        listView.setSelection(0);
        this.notifyDataSetChanged();
    }

    /**
     * With the two headers added by the constructor this returns 1, the position of the "all
     * types" row; position 0 is the plain header.
     */
    public int getDefaultSelectedPosition() {
        return listView.getHeaderViewsCount() - 1;
    }

    public void addData(ArrayList<HashMap<String, String>> data) {
        // Throws a NullPointerException if no list was set before, because it appends to the
        // current data.
        this.data.addAll(data);
        listView.setSelection(0);
        this.notifyDataSetChanged();
    }

    /**
     * Returns a ListView position that includes the headers. With 2 headers, a match at data index
     * 3 gives 5; no match, null data or empty data gives -1. A row without an "id" entry throws on
     * equals.
     */
    public int findPositionById(final String id) {
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).get("id").equals(id))
                    return i + listView.getHeaderViewsCount();
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        try {
            // An out-of-range position or null data is caught and returns null, and getView would
            // then fail on item.get.
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {

        // Ids are not stable and are always 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.retail_product_main_type_item, null);

            TextView name = (TextView) convertView.findViewById(com.ixsalia.db.R.id.type_name);

            View update = convertView.findViewById(com.ixsalia.db.R.id.type_update);

            // One listener serves every row; it tells rows apart by the map tag set during
            // binding.
            update.setOnClickListener(updateClickListener);

            // The flags are fixed for the adapter's lifetime, so visibility is decided only when a
            // row is first inflated and recycled rows keep it.
            if (!bProductEditAuth || isSelectProducts) {
                update.setVisibility(View.GONE);
            }
            viewHolder = new TypeViewHolder(name, update);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
        }
        HashMap<String, String> item = getItem(position);
        viewHolder.name.setText(item.get("name"));
        // Tagging the edit control with its row map is how updateClickListener learns which
        // category was tapped.
        viewHolder.update.setTag(item);
        return convertView;
    }

    class TypeViewHolder {
        public TypeViewHolder(TextView name, View update) {
            this.name = name;
            this.update = update;
        }

        TextView name;
        View update;
    }

    private ProductTypeTable model;

    public void updateData() {
        ToastUtil.println("查询了商品类型");
        // Replaces the whole list with a fresh read instead of appending, then scrolls to the top
        // and refreshes the rows.
        data = model.getProductTypeList(true, false, true);
        listView.setSelection(0);
        notifyDataSetChanged();
    }
}
