/*
 * Builds a two-column goods screen whose state lives in the activity's fields and two adapters.
 * TypeAdapter lists the types read from ProductTypeTable below one header row, and ProductAdapter
 * queries products through RetailProductBusinessModel for the current type and the trimmed search
 * text. onCreate ends by sending the header row through the same item-click listener a tap uses,
 * so the first selection follows the user's path. Product taps go to onProductClick, which returns
 * a single pick, toggles a check while batch mode is open, or opens the editor. The checked map in
 * ProductAdapter is shared by batch move, batch delete and the picker's result.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The goods of the non-retail edition: the shop's product types on the left (the first row, above
 * the types, shows every product), the products of the selected type on the right, with search,
 * type editing and batch move and delete. Opened with selectProduct it is the product picker:
 * with singleProduct a tap returns that product ("_id", "name", "price"); otherwise the checked
 * products, starting from productIDs, come back as "IDs", "selectedProductCount" and, with
 * isGetProductName, up to three "names".
 */
public class ProductList extends ActivityRoot {
    /**
     * onActivityResult reloads the products and broadcasts a change only for this code with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 101;

    TypeAdapter typeAdapter;
    ProductAdapter productAdapter;
    ListView typeListView;
    EditText product_query_et;
    /**
     * Held so that a result for request code 107 can reload the attribute list of the open dialog;
     * showTypeDialog replaces it on each call.
     */
    ProductTypeEditDialog typeDialog;
    /**
     * Built on the first batch delete and reused afterwards, so its prompt text is set once.
     */
    ConfirmDialog beforeBatchDeleteDialog;
    /** The products a batch move or delete works on. */
    long[] checkedProductIDs;

    /** The selected type; null while the first row (every product) is selected. */
    String selectedTypeID;
    String selectedTypeName;
    /**
     * When true, each product row shows its stock quantity column.
     */
    boolean selectedTypeIsQty;
    int selectedTypePosition;
    /**
     * False while picking; together with bHasProduct it gates editing through canEdit, and it is
     * passed as showEntry when the batch bar opens or closes.
     */
    boolean canChangeProduct;
    boolean notFirst;

    /**
     * Picker mode: checks are kept when the batch bar closes and when the product list reloads,
     * because they are the selection being built.
     */
    boolean isSelectProducts;
    private boolean isSelectSingleProduct, isGetProductName;
    /** Permission 90004: products and types may be edited. */
    private boolean bHasProduct;
    private View searchBar, searchButton, batchBar, batchButton, addProductButton;
    private TextView productHeadView, selectAllButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_plist_product_list);
        setTitleTextView(R.string.mainmenu_product_management);

        Intent intent = getIntent();
        isSelectProducts = intent.getBooleanExtra("selectProduct", false);
        isSelectSingleProduct = intent.getBooleanExtra("singleProduct", false);
        isGetProductName = intent.getBooleanExtra("isGetProductName", false);
        // Products are never edited while picking, and only with permission 90004.
        canChangeProduct = !isSelectProducts;
        // The checker is closed right after its single query; the answer is kept in bHasProduct
        // for the later visibility checks.
        PermissionChecker permissionChecker = new PermissionChecker(this);
        bHasProduct = permissionChecker.hasPermission(90004);
        permissionChecker.close();

        typeListView = findViewById(R.id.plist_type_list);
        // The "all products" row is a list header, not an adapter item, so list positions of types
        // are shifted by the header count; its edit button is hidden because it is not a real
        // type.
        View allRow = LayoutInflater.from(this).inflate(R.layout.item_plist_type, typeListView, false);
        ((TextView) allRow.findViewById(R.id.plist_type_name)).setText(com.ixsalia.db.R.string.pos_all_product_type);
        allRow.findViewById(R.id.plist_type_edit).setVisibility(View.GONE);
        // Added as selectable so that the single-choice mode can check it like a type row.
        typeListView.addHeaderView(allRow, null, true);
        typeAdapter = new TypeAdapter(this);
        typeListView.setAdapter(typeAdapter);
        typeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        typeListView.setOnItemClickListener(new TypeListItemClickListener(this));
        View addType = findViewById(R.id.plist_add_type);
        addType.setOnClickListener(new TypeAddClickListener(this));
        // Adding types needs both non-picker mode and permission 90004.
        addType.setVisibility(canEdit() ? View.VISIBLE : View.GONE);

        productAdapter = new ProductAdapter(this);
        // Handed-in ids start checked with a null name and keep their place first in the
        // LinkedHashMap; with productIDs {5, 9} and then "Tea" (id 12) checked, the picker returns
        // IDs [5, 9, 12] and names ["Tea"].
        long[] preselected = intent.getLongArrayExtra("productIDs");
        if (preselected != null) {
            for (long id : preselected) {
                productAdapter.checked.put(id, null);
            }
        }
        ListView productListView = findViewById(R.id.plist_product_list);
        productListView.setAdapter(productAdapter);
        productListView.setEmptyView(findViewById(R.id.plist_empty));
        // The product list has no header, so the tapped position maps straight to an adapter row.
        productListView.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            onProductClick(productAdapter.getItem(position));
        });
        productHeadView = findViewById(R.id.plist_product_head);

        product_query_et = findViewById(R.id.product_query_et);
        // Each change re-queries with the trimmed text; setOpenSearch(false) clears the text,
        // which reloads the unfiltered list through this watcher.
        product_query_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                productAdapter.updateData();
            }
        });
        findViewById(R.id.plist_query_clear).setOnClickListener(new ProductQueryClearClickListener(this));
        searchBar = findViewById(R.id.plist_search_bar);
        searchButton = findViewById(R.id.plist_search);
        searchButton.setOnClickListener(new ProductSearchClickListener(this));

        addProductButton = findViewById(R.id.plist_add_product);
        addProductButton.setOnClickListener(new AddProductClickListener(productAdapter, this));
        batchBar = findViewById(R.id.plist_batch_bar);
        batchButton = findViewById(R.id.plist_batch);
        batchButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            setOpenBatchOperation(true, canChangeProduct);
        });
        selectAllButton = findViewById(R.id.plist_select_all);
        selectAllButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Flips between checking and unchecking the listed products only; checks of products
            // not shown, such as preselected ones in another type, are left alone.
            productAdapter.checkAll(!productAdapter.isAllChecked());
        });
        View move = findViewById(R.id.plist_move);
        View delete = findViewById(R.id.plist_delete);
        View cancel = findViewById(R.id.plist_batch_cancel);
        if (isSelectProducts) {
            // Picking keeps the checkboxes open: no move, delete or cancel, a confirm in the title.
            move.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            // A single pick returns on the tap itself, so it gets no confirm button in the title.
            if (!isSelectSingleProduct) {
                setTitleTextViewRight(R.string.pos_confirm, v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    returnSelectedProducts();
                });
            }
        } else {
            move.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                batchMove();
            });
            delete.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                batchDelete();
            });
            cancel.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                setOpenBatchOperation(false, canChangeProduct);
            });
        }

        // Types are loaded before the simulated tap on the header row (position 0), so the screen
        // opens on every product with the header marked.
        typeAdapter.updateData();
        performItemClickInTypeListView(typeAdapter.getNoTypePosition());
    }

    /** Selects the row at this list position (header included) as a tap would. */
    final void performItemClickInTypeListView(int position) {
        // Rejects -1 from getPositionById and stale positions; the count includes the header, so
        // with 4 types the valid positions are 0 to 4.
        if (position < 0 || position >= typeListView.getCount()) {
            return;
        }
        // Calls the registered listener directly with a null view and id 0, so the listener must
        // not rely on either; the row is then checked and scrolled into view as a real tap would
        // leave it.
        typeListView.getOnItemClickListener().onItemClick(typeListView, null, position, 0);
        typeListView.setItemChecked(position, true);
        typeListView.setSelection(position);
    }

    /** Shows the search box; closing it empties the query. */
    void setOpenSearch(boolean open) {
        searchBar.setVisibility(open ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(open ? View.GONE : View.VISIBLE);
        if (open) {
            product_query_et.requestFocus();
            ToastUtil.showKeyboard(this, product_query_et);
        } else if (product_query_et.length() > 0) {
            product_query_et.setText("");
        }
    }

    /**
     * open shows the checkboxes and the batch bar (a single pick never does); showEntry shows the
     * batch button while the bar is closed. Closing the bar outside the picker drops the checks.
     */
    void setOpenBatchOperation(boolean open, boolean showEntry) {
        boolean batchOpen = open && !isSelectSingleProduct;
        // In the picker the checks survive closing, since they are the selection to return.
        if (!batchOpen && !isSelectProducts) {
            productAdapter.checked.clear();
        }
        productAdapter.batchOpen = batchOpen;
        batchBar.setVisibility(batchOpen ? View.VISIBLE : View.GONE);
        // The batch button also needs permission 90004 and hides while the bar is open;
        // open=false, showEntry=true but bHasProduct=false still hides it.
        batchButton.setVisibility(showEntry && bHasProduct && !batchOpen ? View.VISIBLE : View.GONE);
        addProductButton.setVisibility(canEdit() && !batchOpen ? View.VISIBLE : View.GONE);
        // Redraws so every row shows or hides its checkbox, then relabels select-all for the
        // current checks.
        productAdapter.notifyDataSetChanged();
        updateSelectAllText();
    }

    private boolean canEdit() {
        return canChangeProduct && bHasProduct;
    }

    /** The head of the product column names the selected type; the type column marks it. */
    void setProductHeadView() {
        typeAdapter.notifyDataSetChanged();
        // A null name means the header row is selected, so the "all products" label is shown.
        productHeadView.setText(selectedTypeName == null ? getString(com.ixsalia.db.R.string.pos_all_product_type) : selectedTypeName);
    }

    /** Opens the type dialog: null adds a type, a type map edits that type. */
    void showTypeDialog(HashMap<String, String> type) {
        typeDialog = new ProductTypeEditDialog(this, new AttributeListClickListener(this));
        typeDialog.setSaveListener(new TypeDialogListener(this));
        if (type == null) {
            // A new type starts with a null id, empty names and tax type, and quantity tracking
            // off.
            typeDialog.showTypeDialog(null, "", "", false, "");
        } else {
            // For an existing type, quantity tracking is on only when its isQty entry is "1".
            typeDialog.showTypeDialogWithGroups(type.get("id"), type.get("name"), type.get("name2"),
                    typeAdapter.isQtyType(type), type.get("taxType"), type.get("attributeGroupIDs"));
        }
    }

    /** Opens the product editor: null creates a product in the selected type, a row edits it. */
    void showProductDialog(HashMap<String, String> product) {
        ProductDialogEntity entity;
        if (product == null) {
            // With the header row selected there is no type id, so a new product is put in
            // ProductTypeTable.NO_TYPE_ID.
            entity = new ProductDialogEntity.Builder()
                    .sProductID(null)
                    .sProductName(null)
                    .sBarcode(null)
                    .sPrice(null)
                    .sQty("0")
                    .nShowWhere(1)
                    .fStockPrice("0")
                    .type(selectedTypeID == null ? String.valueOf(ProductTypeTable.NO_TYPE_ID) : selectedTypeID)
                    .fVipPrice("")
                    .hotKey("")
                    .priceType("0")
                    .weight("true")
                    .isAllowedGiftAmountPay2(true)
                    .sAttributeGroupIDs("")
                    .isWeightOpen(false)
                    .scaleCode("")
                    .plu("0")
                    .build();
        } else {
            String productId = product.get("_id");
            // The row map lacks hot key, price type, weighing, PLU, attribute groups and the
            // gift-amount flag, so these come from this query; the model is closed before the
            // builder reads the result.
            ProductSpareFieldModel spareFieldModel = new ProductSpareFieldModel(this);
            ProductDialogEntity spare = spareFieldModel.queryProductDialogEntity(productId);
            spareFieldModel.close();
            entity = new ProductDialogEntity.Builder()
                    .sProductID(productId)
                    .sProductName(product.get("sProductName"))
                    .sProductName2(product.get("sSpareField5"))
                    .sBarcode(product.get("sBarcode"))
                    .sPrice(ToastUtil.formatPrice(this, "" + product.get("fSalePrice"), true))
                    .sQty(ToastUtil.formatQuantity("" + product.get("nStockQty"), false, false, 3))
                    .nShowWhere(4)
                    .fStockPrice(product.get("fStockPrice"))
                    .fCostPrice(product.get("fStockPrice"))
                    .type(product.get("nProductType"))
                    .fVipPrice(ToastUtil.formatPrice(this, "" + product.get("fDiscountSalePrice"), true))
                    .hotKey(spare.getHotKey())
                    .priceType(spare.getPriceType())
                    .isWeightOpen(spare.isWeightOpen())
                    .plu(spare.getPlu())
                    .scaleCode(product.get("nSpareField3"))
                    .sAttributeGroupIDs(spare.getsAttributeGroupIDs())
                    .isAllowedGiftAmountPay2(spare.isAllowedGiftAmountPay())
                    .productStatus(ToastUtil.parseInt(product.get("nProductStatus")))
                    .build();
        }
        Intent intent = new Intent(this, NewProductEditActivity.class);
        intent.putExtra("sProductAttributes", entity);
        // isCreate tells the editor a new product from an edit; either way a RESULT_OK reply
        // reloads the list.
        intent.putExtra("isCreate", product == null);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void onProductClick(HashMap<String, String> product) {
        long productId = ToastUtil.parseLong(product.get("_id"));
        // The order decides a tap: a single pick returns first, then an open batch bar turns the
        // tap into a check toggle, and only with the bar closed and editing allowed does it open
        // the editor.
        if (isSelectProducts && isSelectSingleProduct) {
            // The picked id is also stored in the preferences, and the extras go back on the
            // intent that started this screen.
            getIxsaliaPreferenceManager().setProductID(productId);
            Bundle bundle = new Bundle();
            bundle.putLong("_id", productId);
            bundle.putString("name", product.get("sProductName"));
            bundle.putString("price", product.get("fSalePrice"));
            setResult(RESULT_OK, getIntent().putExtras(bundle));
            finish();
        } else if (productAdapter.batchOpen) {
            productAdapter.toggle(product);
        } else if (canEdit()) {
            showProductDialog(product);
        }
    }

    private void returnSelectedProducts() {
        // Sized by every checked id, preselected ones included; iteration follows the map's
        // insertion order, which becomes the order of IDs.
        long[] ids = new long[productAdapter.checked.size()];
        ArrayList<String> names = new ArrayList<>();
        int i = 0;
        for (Map.Entry<Long, String> entry : productAdapter.checked.entrySet()) {
            ids[i++] = entry.getKey();
            // Products handed in through productIDs have no name here.
            if (entry.getValue() != null && names.size() < 3) {
                names.add(entry.getValue());
            }
        }
        Bundle bundle = new Bundle();
        // selectedProductCount equals the length of IDs, while names holds at most three, so the
        // two can differ.
        bundle.putInt("selectedProductCount", ids.length);
        if (isGetProductName) {
            bundle.putStringArray("names", names.toArray(new String[0]));
        }
        bundle.putLongArray("IDs", ids);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private void batchMove() {
        // The checked ids are kept in the field, where the type dialog's listener can reach them;
        // with nothing checked no dialog opens.
        checkedProductIDs = productAdapter.getCheckedIds();
        if (checkedProductIDs.length == 0) {
            return;
        }
        ArrayList<HashMap<String, String>> types = typeAdapter.getTypeList();
        // Entries follow the type list's order, so a chosen index i is types.get(i); the header
        // "all" row is not offered as a target.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).get("name");
        }
        new SelectDialog<>(this, names, new BatchUpdateTypeListener(this)).show();
    }

    private void batchDelete() {
        checkedProductIDs = productAdapter.getCheckedIds();
        if (checkedProductIDs.length == 0) {
            return;
        }
        if (beforeBatchDeleteDialog == null) {
            beforeBatchDeleteDialog = new ConfirmDialog(this, new BatchDeleteDialogListener(this));
            beforeBatchDeleteDialog.setContent(getString(R.string.pos_product_batch_delete_prompt));
        }
        beforeBatchDeleteDialog.show();
    }

    void updateSelectAllText() {
        // Reads "select none" when every listed product is checked, else "select all"; an empty
        // list reads "select all" because isAllChecked is false.
        selectAllButton.setText(productAdapter.isAllChecked() ? R.string.pos_product_batch_select_notall : R.string.pos_product_batch_select_all);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attribute list is reloaded whatever the result code, as long as a type dialog has
        // been opened.
        if (requestCode == 107) {
            // AttributeList was opened from the type dialog.
            if (typeDialog != null) {
                typeDialog.initAllAttributeList();
            }
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            productAdapter.updateData();
            sendBroadcast(new Intent("pos_activity_change_data_product"));
        }
    }

    /** The shop's types as maps of "id", "name", "isQty" …; one header row above them. */
    static class TypeAdapter extends BaseAdapter {
        final ProductList productList;
        /**
         * Empty until updateData runs, so the list shows only the header before the first load.
         */
        private ArrayList<HashMap<String, String>> types = new ArrayList<>();

        TypeAdapter(ProductList productList) {
            this.productList = productList;
        }

        ArrayList<HashMap<String, String>> getTypeList() {
            return types;
        }

        boolean isQtyType(HashMap<String, String> type) {
            return type != null && "1".equals(type.get("isQty"));
        }

        /**
         * Replaces the whole list with a fresh query; the table is closed even when the query
         * throws.
         */
        void updateData() {
            ProductTypeTable table = new ProductTypeTable(productList);
            try {
                types = table.getProductTypeList(false, true, true);
            } finally {
                table.close();
            }
            notifyDataSetChanged();
        }

        /** The list position of the header row that shows every product. */
        int getNoTypePosition() {
            // The header is the single row above the types, so it sits at position 0.
            return 0;
        }

        /** The list position (header included) of the type, or -1. */
        int getPositionById(String typeId) {
            // Uses equals on the stored id, so a null typeId matches nothing; with one header, the
            // type at index 2 is at list position 3.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).get("id").equals(typeId)) {
                    return productList.typeListView.getHeaderViewsCount() + i;
                }
            }
            return -1;
        }

        /** The list position of the type; the header row when the type isn't listed. */
        int getTypePosition(String typeId) {
            int position = getPositionById(typeId);
            // Falls back to the header, so a type that is no longer listed leads to every product
            // being shown.
            return position < 0 ? getNoTypePosition() : position;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are adapter positions, not type ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(productList).inflate(R.layout.item_plist_type, parent, false);
            }
            HashMap<String, String> type = getItem(position);
            // Compared with the activity's selection, so the edit button follows the selected type
            // rather than the list's checked row.
            boolean selected = type.get("id").equals(productList.selectedTypeID);
            ((TextView) convertView.findViewById(R.id.plist_type_name)).setText(type.get("name"));
            View edit = convertView.findViewById(R.id.plist_type_edit);
            // The row's map travels in the tag, so the click listener edits the type of that row
            // even when the view is recycled.
            edit.setTag(type);
            edit.setActivated(selected);
            // Only the selected type shows its edit button, and only when editing is allowed.
            edit.setVisibility(productList.canEdit() && selected ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(new TypeItemClickListener(this));
            return convertView;
        }
    }

    /**
     * The products of the selected type matching the search text, each a map of T_PRODUCT's
     * columns; checked holds the checked product ids with their names.
     */
    static class ProductAdapter extends BaseAdapter {
        final ProductList productList;
        /**
         * Insertion-ordered, so ids come back in the order they were checked; each value is the
         * product name, or null for a preselected id.
         */
        final LinkedHashMap<Long, String> checked = new LinkedHashMap<>();
        boolean batchOpen;
        private ArrayList<HashMap<String, String>> products = new ArrayList<>();

        ProductAdapter(ProductList productList) {
            this.productList = productList;
        }

        void updateData() {
            RetailProductBusinessModel model = new RetailProductBusinessModel(productList);
            try {
                // Queries with the current type and the trimmed search text; the list is replaced,
                // and the model is closed even on failure.
                products = model.queryProducts(productList.selectedTypeID, getBatchFilterText(), null, null, false);
            } finally {
                model.close();
            }
            if (!productList.isSelectProducts) {
                // Checks of products no longer listed (deleted, moved) are dropped.
                Set<Long> listed = new HashSet<>();
                for (HashMap<String, String> product : products) {
                    listed.add(ToastUtil.parseLong(product.get("_id")));
                }
                // Example: checked {3, 7} and listed {3, 5} leaves checked {3}, so a batch never
                // acts on a product the user cannot see.
                checked.keySet().retainAll(listed);
            }
            notifyDataSetChanged();
            // The label is redone because dropping checks or listing new products can change
            // whether everything is checked.
            productList.updateSelectAllText();
        }

        /** 0: every product of a batch change is named in the checked ids. */
        int getBatchSelectionMode() {
            return 0;
        }

        String getBatchFilterText() {
            return productList.product_query_et.getText().toString().trim();
        }

        String getBatchFilterTypeId() {
            // Gives an empty string instead of null while the header row is selected.
            return productList.selectedTypeID == null ? "" : productList.selectedTypeID;
        }

        long[] getCheckedIds() {
            long[] ids = new long[checked.size()];
            int i = 0;
            for (long id : checked.keySet()) {
                ids[i++] = id;
            }
            return ids;
        }

        boolean isAllChecked() {
            // An empty list is never "all checked", so select-all then tries to check and, with no
            // rows, checks nothing.
            if (products.isEmpty()) {
                return false;
            }
            for (HashMap<String, String> product : products) {
                if (!checked.containsKey(ToastUtil.parseLong(product.get("_id")))) {
                    return false;
                }
            }
            return true;
        }

        void checkAll(boolean check) {
            for (HashMap<String, String> product : products) {
                long id = ToastUtil.parseLong(product.get("_id"));
                if (check) {
                    // The name is stored with the id so the picker can return it in names.
                    checked.put(id, product.get("sProductName"));
                } else {
                    checked.remove(id);
                }
            }
            notifyDataSetChanged();
            productList.updateSelectAllText();
        }

        void toggle(HashMap<String, String> product) {
            long id = ToastUtil.parseLong(product.get("_id"));
            // A second tap on the same product removes its check; the label is then redone because
            // the all-checked state may have changed.
            if (checked.containsKey(id)) {
                checked.remove(id);
            } else {
                checked.put(id, product.get("sProductName"));
            }
            notifyDataSetChanged();
            productList.updateSelectAllText();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(productList).inflate(R.layout.item_plist_product, parent, false);
            }
            HashMap<String, String> product = getItem(position);
            CheckBox check = convertView.findViewById(R.id.plist_product_check);
            // Recycled rows reset both the checkbox's visibility and its state on each bind, so a
            // reused view never keeps another product's check.
            check.setVisibility(batchOpen ? View.VISIBLE : View.GONE);
            check.setChecked(checked.containsKey(ToastUtil.parseLong(product.get("_id"))));
            ((TextView) convertView.findViewById(R.id.plist_product_name)).setText(product.get("sProductName"));
            ((TextView) convertView.findViewById(R.id.plist_product_barcode)).setText(product.get("sBarcode"));
            ((TextView) convertView.findViewById(R.id.plist_product_price)).setText(ToastUtil.formatPrice(productList, "" + product.get("fSalePrice"), true));
            TextView qty = convertView.findViewById(R.id.plist_product_qty);
            qty.setText(ToastUtil.formatQuantity("" + product.get("nStockQty"), false, false, 3));
            // The stock column shows for types that keep quantities.
            qty.setVisibility(productList.selectedTypeIsQty ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
