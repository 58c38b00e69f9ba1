/*
 * Lets the user browse the shop's products by type and replace each one's picture. onCreate wires
 * the search field, the type list with its header and the product grid, then reloads the types and
 * clicks the first type row. ProductPictureItem.updateData reads selectedTypeID, the search text
 * and selectedProductIds each time it runs, so a change to any of them needs another call. An
 * upload runs pickPicture, the gallery, onActivityResult and uploadPicture in that order. The
 * sClicked fields and clickedViews carry it across those steps, and it ends in a message to
 * PictureUploadHandler.
 */
package com.ixsalia.pos.features;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.download.OssDownloader;

import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.product.ProductTypeEditDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.log.AppLogger;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品图片管理: the shop's product types on the left, their products with their pictures on the
 * right. Tapping a product picks a picture from the gallery and uploads it as the product's image.
 */
public class ProductPictureManagementActivity extends ActivityRoot {

    /** Request code of the gallery pick for the tapped product. */
    static final int REQUEST_PICK_IMAGE = 11;

    /**
     * updateData reads its trimmed text as the product keyword.
     */
    EditText product_query_et;
    ListView typeListView;
    ProductTypeAdapter typeAdapter;
    ProductTypeEditDialog typeDialog;
    ProductPictureItem productAdapter;

    /**
     * Adapter position of the selected type: the fixed item counts, the header does not.
     */
    int selectedTypePosition;
    /**
     * Starts at the all-products id, which updateData turns into no type filter.
     */
    String selectedTypeID = ProductTypeAdapter.ALL_TYPES_ID;
    String selectedTypeName;

    /** The products picked from the product list (request code 2); null shows every product. */
    long[] selectedProductIds;

    /** The product whose picture is being uploaded, its remote path and its row's views. */
    String sClickedProductId;
    String sClickedImageNetPath;
    ProductPictureItem.ProductPictureViews clickedViews;

    /**
     * Receives each upload's outcome in what and the row's views in obj.
     */
    PictureUploadHandler uploadHandler;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_product_picture_management);
        setTitleTextView(R.string.product_picture_management_title);
        findViewById(R.id.title_back).setOnClickListener(new ProductPictureCloseClickListener(this));
        uploadHandler = new PictureUploadHandler(this);

        product_query_et = (EditText) findViewById(R.id.product_query_et);
        View clearButton = findViewById(R.id.product_query_clear);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // Two watchers: this one is given the clear button, and the next reloads the product grid
        // on every text change.
        product_query_et.addTextChangedListener(new SearchTextWatcher(this, clearButton));
        product_query_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                productAdapter.updateData();
            }
        });

        typeListView = (ListView) findViewById(R.id.product_picture_type_list);
        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it.
        View head = LayoutInflater.from(this).inflate(R.layout.item_product_picture_type_head, typeListView, false);
        head.setOnClickListener(new ProductPictureTypeClickListener(this));
        // Not selectable, so the list's item-click listener never fires for it; the header answers
        // through its own click listener. List positions are therefore adapter positions plus one.
        typeListView.addHeaderView(head, null, false);
        typeAdapter = new ProductTypeAdapter(this);
        // Added before setAdapter, which older platform versions require for header views.
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new TypeListItemClickListener(this));

        productAdapter = new ProductPictureItem(this);
        GridView grid = (GridView) findViewById(R.id.product_picture_grid);
        grid.setAdapter(productAdapter);
        emptyView = findViewById(R.id.product_picture_empty);
        // The grid is hidden and this view shown while productAdapter has no rows.
        grid.setEmptyView(emptyView);
        emptyView.setOnClickListener(new SelectProductOnClickListener(productAdapter, this));
        findViewById(R.id.product_picture_select).setOnClickListener(new SelectProductClickListener(productAdapter, this));

        // reload runs synchronously, then clicks list position 1, the first row after the header,
        // which is the all-products item.
        typeAdapter.reload(() -> performItemClickInTypeListView(typeListView.getHeaderViewsCount()));
    }

    /** Selects the row at this list position (headers included) as the item-click would. */
    final void performItemClickInTypeListView(int position) {
        // Positions count the header, so with one header the valid range is 1 to getCount() - 1,
        // and anything outside it is ignored. The item-click listener is then called directly with
        // a null view and id 0, and the row is checked and scrolled to.
        if (position < typeListView.getHeaderViewsCount() || position >= typeListView.getCount()) {
            return;
        }
        typeListView.getOnItemClickListener().onItemClick(typeListView, null, position, 0);
        typeListView.setItemChecked(position, true);
        typeListView.setSelection(position);
    }

    /** Takes the type at this adapter position (headers not counted) as the selected one. */
    void updateSelectedVaule(int position) {
        // An out-of-range position makes getItem return null and changes nothing. The notify
        // redraws the rows so the highlight and the edit button follow the new selection.
        HashMap<String, String> type = typeAdapter.getItem(position);
        if (type == null) {
            return;
        }
        selectedTypePosition = position;
        selectedTypeID = type.get("id");
        selectedTypeName = type.get("name");
        typeAdapter.notifyDataSetChanged();
    }

    /** Opens the type dialog: null adds a type, a type map edits that type. */
    void showTypeDialog(HashMap<String, String> valueItem) {
        // Each call builds a new dialog and replaces typeDialog, so a result under 107 refreshes
        // the dialog opened last.
        typeDialog = new ProductTypeEditDialog(this, new AttributeListLauncher(this));
        typeDialog.setSaveListener(new ProductTypeCallback(this));
        if (valueItem == null) {
            typeDialog.showTypeDialog(null, "", "", false, "");
        } else {
            // isQty "1" opens the dialog with that option on; any other value, or none, opens it
            // with the option off.
            typeDialog.showTypeDialogWithGroups(valueItem.get("id"), valueItem.get("name"), valueItem.get("name2"),
                    "1".equals(valueItem.get("isQty")), valueItem.get("taxType"), valueItem.get("attributeGroupIDs"));
        }
    }

    /** The ids handed to the product list as its current selection. */
    long[] getSelectProductIds() {
        // Never null: no selection is handed over as an empty array.
        return selectedProductIds == null ? new long[0] : selectedProductIds;
    }

    void updateProductData() {
        productAdapter.updateData();
    }

    /** Remembers the tapped product and lets the user pick its picture from the gallery. */
    void pickPicture(String productId, ProductPictureItem.ProductPictureViews views) {
        // The product and row are kept in fields because the picked picture arrives later, in
        // onActivityResult.
        sClickedProductId = productId;
        // Depends only on shop and product, so every upload for a product goes to the same path:
        // shop 88 and product 1203 give products/88/1203.png.
        sClickedImageNetPath = "products/" + getIxsaliaPreferenceManager().getShopId() + "/" + productId + ".png";
        clickedViews = views;
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Sends the picked picture to the CDN bucket off the main thread; the handler hears 1 on
     * success, -1 without network and 0 on any other failure.
     */
    private void uploadPicture(final Uri uri, final ProductPictureItem.ProductPictureViews views) {
        // The row switches from the upload prompt to its loading state until the handler is told
        // the outcome.
        views.product_upload_txt.setVisibility(View.GONE);
        views.product_loading.setVisibility(View.VISIBLE);
        views.product_progress.setVisibility(View.VISIBLE);
        // Copied before the thread starts, so a later tap that rewrites sClickedImageNetPath
        // cannot change this upload's path.
        final String netPath = sClickedImageNetPath;
        new Thread(() -> {
            Message msg = new Message();
            msg.obj = views;
            // The stream is closed when the block ends, whether the upload succeeded or threw.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                new OssDownloader(ProductPictureManagementActivity.this).uploadStream(OssDownloader.cdnBucket, netPath, in);
                msg.what = 1;
            } catch (Exception e) {
                // Network availability is checked only after a failure, to tell a missing
                // connection (-1) from any other error (0).
                msg.what = NetworkUtil.isNetworkAvailable(ProductPictureManagementActivity.this) ? 0 : -1;
                AppLogger.INSTANCE.info("上传图片到oss失败", e.toString());
            }
            // Sent in every outcome, with obj naming the row whose views were passed in.
            uploadHandler.sendMessage(msg);
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under 107 only refreshes the attribute list of the type dialog, if one has been
        // opened.
        if (requestCode == 107) {
            if (typeDialog != null) {
                typeDialog.initAllAttributeList();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                // getLongArrayExtra returns null when "IDs" is missing, which clears the selection
                // and shows every product again.
                selectedProductIds = data.getLongArrayExtra("IDs");
                productAdapter.updateData();
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick, a result without a URI or no remembered row does nothing, and the
            // row keeps its current picture.
            if (resultCode == RESULT_OK && data != null && data.getData() != null && clickedViews != null) {
                uploadPicture(data.getData(), clickedViews);
            }
        }
    }

    /**
     * The type column: fixed items first (all products), then the shop's types, as maps with "id"
     * and "name". The list above it holds one header, the add-type row.
     */
    static class ProductTypeAdapter extends BaseAdapter {
        static final String ALL_TYPES_ID = "0";

        final ProductPictureManagementActivity pictureActivity;
        /**
         * Adapter position 0 is the all-products item and position i ≥ 1 is types[i - 1]. With
         * types A and B, getCount is 3 and getItem(2) is B.
         */
        private final ArrayList<HashMap<String, String>> fixedItems = new ArrayList<>();
        private ArrayList<HashMap<String, String>> types = new ArrayList<>();

        ProductTypeAdapter(ProductPictureManagementActivity activity) {
            pictureActivity = activity;
            HashMap<String, String> all = new HashMap<>();
            all.put("id", ALL_TYPES_ID);
            all.put("name", activity.getString(com.ixsalia.db.R.string.pos_all_product_type));
            fixedItems.add(all);
        }

        int getFixedItemCount() {
            return fixedItems.size();
        }

        /** The index of the type among the shop's types (fixed items not counted), or -1. */
        int indexOfType(String typeId) {
            // Add getFixedItemCount for the adapter position and the header count for the list
            // position: type index 2 is adapter position 3 and list position 4.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).get("id").equals(typeId)) {
                    return i;
                }
            }
            return -1;
        }

        /** Reads the types again, then runs onLoaded. */
        void reload(Runnable onLoaded) {
            // Reads on the calling thread and closes the table even when the read throws; onLoaded
            // runs only after notifyDataSetChanged.
            ProductTypeTable table = new ProductTypeTable(pictureActivity);
            try {
                types = table.getTypeList(false, true, true);
            } finally {
                table.close();
            }
            notifyDataSetChanged();
            if (onLoaded != null) {
                onLoaded.run();
            }
        }

        @Override
        public int getCount() {
            return fixedItems.size() + types.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            // Out of range gives null, which updateSelectedVaule checks for.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            return position < fixedItems.size() ? fixedItems.get(position) : types.get(position - fixedItems.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(pictureActivity).inflate(R.layout.item_product_picture_type, parent, false);
            }
            HashMap<String, String> item = getItem(position);
            // A row is selected when its id equals selectedTypeID, so the all-products row is
            // selected while the id is "0".
            boolean selected = item.get("id").equals(pictureActivity.selectedTypeID);
            ((TextView) convertView.findViewById(R.id.product_picture_type_name)).setText(item.get("name"));
            View edit = convertView.findViewById(R.id.product_picture_type_edit);
            // The row's type map travels in the tag for the edit listener.
            edit.setTag(item);
            edit.setActivated(selected);
            if (position < fixedItems.size()) {
                // The fixed items can't be edited.
                edit.setVisibility(View.GONE);
                edit.setOnClickListener(new TrackOnlyClickListener(this, pictureActivity));
            } else {
                // A shop type shows its edit button only while it is the selected row.
                edit.setVisibility(selected ? View.VISIBLE : View.GONE);
                edit.setOnClickListener(new TypeItemClickListener(this));
            }
            return convertView;
        }
    }

    /** The products of the selected type, filtered by the search text and the picked products. */
    static class ProductPictureItem extends BaseAdapter {
        final ProductPictureManagementActivity pictureActivity;
        private ArrayList<HashMap<String, String>> products = new ArrayList<>();

        ProductPictureItem(ProductPictureManagementActivity activity) {
            pictureActivity = activity;
        }

        /**
         * Queries on the calling thread, with a null type for all products and the trimmed search
         * text. When products were picked, it keeps only rows whose id matches one of them, in
         * query order. With picked {5, 9} and rows 5 and 7, only 5 remains; an empty picked array
         * leaves no rows.
         */
        void updateData() {
            String typeId = ProductTypeAdapter.ALL_TYPES_ID.equals(pictureActivity.selectedTypeID) ? null : pictureActivity.selectedTypeID;
            String keyWord = pictureActivity.product_query_et.getText().toString().trim();
            RetailProductBusinessModel model = new RetailProductBusinessModel(pictureActivity);
            ArrayList<HashMap<String, String>> rows;
            try {
                rows = model.queryProducts(typeId, keyWord, null, null, false);
            } finally {
                model.close();
            }
            long[] picked = pictureActivity.selectedProductIds;
            if (picked != null) {
                ArrayList<HashMap<String, String>> kept = new ArrayList<>();
                for (HashMap<String, String> row : rows) {
                    for (long id : picked) {
                        if (String.valueOf(id).equals(row.get("id"))) {
                            kept.add(row);
                            break;
                        }
                    }
                }
                rows = kept;
            }
            products = rows;
            notifyDataSetChanged();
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
            // The holder lives in the view's tag, so recycled rows skip the view lookups.
            ProductPictureViews views;
            if (convertView == null) {
                convertView = LayoutInflater.from(pictureActivity).inflate(R.layout.item_product_picture, parent, false);
                views = new ProductPictureViews(convertView);
                convertView.setTag(views);
            } else {
                views = (ProductPictureViews) convertView.getTag();
            }
            final HashMap<String, String> product = getItem(position);
            views.product_name.setText(product.get("sProductName"));
            // Reset on every bind, since a recycled row may still show another row's upload
            // progress.
            views.product_progress.setVisibility(View.GONE);
            String image = product.get("sImage");
            // A null, empty or whitespace-only address shows the upload prompt instead of an
            // image.
            if (TextUtils.isEmpty(image) || image.trim().isEmpty()) {
                views.product_loading.setVisibility(View.GONE);
                views.product_image.setVisibility(View.GONE);
                views.product_upload_txt.setVisibility(View.VISIBLE);
            } else {
                views.product_loading.setVisibility(View.VISIBLE);
                views.product_upload_txt.setVisibility(View.GONE);
                // The loading view is shown while Picasso loads, and the callback receives this
                // row's views.
                Picasso.with(pictureActivity).load(image).into(views.product_image, new ProductImagePicassoCallback(this, views));
            }
            final ProductPictureViews clicked = views;
            // Rebound on every bind with this row's product id and holder, so a recycled row
            // uploads for the product it now shows.
            convertView.setOnClickListener(v -> pictureActivity.pickPicture(product.get("id"), clicked));
            return convertView;
        }

        /**
         * The views that uploadPicture switches between prompt, loading and progress.
         */
        static class ProductPictureViews {
            final ImageView product_image;
            final View product_loading;
            final TextView product_upload_txt;
            final View product_progress;
            final TextView product_name;

            ProductPictureViews(View root) {
                product_image = (ImageView) root.findViewById(R.id.product_image);
                product_loading = root.findViewById(R.id.product_loading);
                product_upload_txt = (TextView) root.findViewById(R.id.product_upload_txt);
                product_progress = root.findViewById(R.id.product_progress);
                product_name = (TextView) root.findViewById(R.id.product_name);
            }
        }
    }

    /** One product's entry for the product action dialog (ProductActionDialogListener). */
    static class ProductActionItem {
        final ProductPictureManagementActivity pictureActivity;
        final String productId;
        final String sProductName;
        final String productDetails;

        ProductActionItem(ProductPictureManagementActivity activity, String productId, String productName, String productDetails) {
            pictureActivity = activity;
            this.productId = productId;
            sProductName = productName;
            this.productDetails = productDetails;
        }
    }
}
