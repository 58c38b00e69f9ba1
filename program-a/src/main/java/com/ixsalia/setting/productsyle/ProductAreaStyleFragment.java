/*
 * Lets the user edit how the product area is shown: product sort order, image and VIP price
 * visibility, three text sizes, category row count and the product grid as rows by columns.
 * initData loads these values from PosSettings into oldEntity and starts newEntity as a duplicate
 * of it. initViews fills each row from oldEntity and wires lazily built choice dialogs and switch
 * callbacks, and these only ever write to newEntity. saveChanges compares the two entities field
 * by field, writes each differing value back to PosSettings with a broadcast or setting-change
 * notice, and then makes oldEntity a duplicate of newEntity. isChanged lets the hosting activity
 * ask before leaving, and onCreateView must run initData before initViews because the views read
 * both entities.
 */
package com.ixsalia.setting.productsyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.db.PosSettings;
import com.ixsalia.imageload.GlideCacheHelper;
import com.ixsalia.imageload.ProductImageCacheTask;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.productsyle.entity.ProductAreaStyleEntity;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.Arrays;

public class ProductAreaStyleFragment extends FragmentRoot implements ChangeableSettings {

    /**
     * Baseline of the stored settings as last loaded or saved; isChanged and saveChanges compare
     * newEntity against it.
     */
    ProductAreaStyleEntity oldEntity;

    /**
     * Working copy edited by every dialog and switch; nothing reaches PosSettings until
     * saveChanges runs.
     */
    ProductAreaStyleEntity newEntity;

    WaitingDialog waitingDialog;

    /**
     * Choice lists for the dialogs; the position of the current value in a list is stored as the
     * right view's tag, and a value not found in its list leaves the tag unset.
     */
    private String[] type_rowsLines =   {"1", "2"};
    private String[] lineCountOptions =   {"4", "5", "6", "7"};
    private String[] productTextSizeList =   {"10", "12", "14", "16", "18"};


    RowLayoutView productTextSizeLayout;
    RowLayoutView  productTypeTextSizeLayout;
    RowLayoutView  productPriceTextSizeLayout;

    TextView tvProductTextSize;
    TextView tvProductTypeTextSize;
    TextView tvProductPriceTextSize;

    private WeChatBindingDialog bindingWechatDialog;

    private SelectDialog2 productTypeTextSizeSelectDialog;
    private SelectDialog2 productPriceTextSizeSelectDialog;
    private SelectDialog2 productTextSizeSelectDialog;
    private SelectDialog2 typeRowsSelectDialog;
    private SelectDialog2 productRowsSelectDialog;
    private SelectDialog2 columnLinesSelectDialog;

    /**
     * Halves of the "RxC" product grid string, defaulting to "4" when the stored value has no "x";
     * each grid dialog rebuilds the full string from its own choice plus the other half kept here.
     */
    private String  rowLines = "4";
    private String columnLines = "4";

    private void initViews(){

        // This row opens no choice dialog; a click only shows the QR hint dialog built in
        // updateTypeSortHint.
        RowLayoutView  typeSortL = findViewById(R.id.type_sort_l);

        typeSortL.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            updateTypeSortHint();
        });
        final RowLayoutView productSortLayout = (RowLayoutView) findViewById(R.id.product_sort_l);
        // The stored index is used directly to pick the label from the sort string array, so it
        // must lie within that array's range.
        final int selected = newEntity.getProductSortIndex();
        productSortLayout.setRightText(getResources().getTextArray(R.array.pos_mainsetting_product_sort)[selected]);
        productSortLayout.setRightTag(selected);
        // Each row keeps its right TextView as its own tag so the click handler can hand it to
        // bindTextView through v.getTag(); the later rows repeat this pattern.
        productSortLayout.setTag(productSortLayout.getRightView());
        productSortLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Dialogs are built on the first click and then reused, so bindTextView and setTitle
            // run only once per dialog.
            if (productSortSelectDialog == null) {
                productSortSelectDialog = new ArrayChoiceDialog(getActivity(), R.array.pos_mainsetting_product_sort, (dialog, which, text) -> ProductAreaStyleFragment.this.newEntity.setProductSortIndex(which));
                productSortSelectDialog.bindTextView((TextView) v.getTag(), -1);
            }
            productSortSelectDialog.show();
        });

        ((RowLayoutView) findViewById(R.id.pos_product_picture_download_l)).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Without a network connection it shows a toast and returns before the waiting dialog
            // appears.
            if(!NetworkUtil.isNetworkConnected(getActivity())){
                ToastUtil.showToast(getString(R.string.pos_login_error_tip_2));
                return;
            }
            showDialog();
            // Glide's memory cache is cleared before ProductImageCacheTask runs, and the task's
            // callback is given this fragment.
            GlideCacheHelper.getInstance().clearMemory(RootApplication.getApplication());
            new ProductImageCacheTask(new TemplateDownloadCallback(this)).execute();
        });

        RowLayoutView showProductImagesLayout = (RowLayoutView) findViewById(R.id.show_product_images_l);
        // The switch starts from oldEntity; toggling goes through ShowProductImagesCheckListener,
        // which holds this fragment.
        showProductImagesLayout.setCallback(oldEntity.isShowProductImage(), new ShowProductImagesCheckListener(this));
        // Tapping the row's right view opens ProductImageHintDialog.
        showProductImagesLayout.getRightView().setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            ProductImageHintDialog dialog = new ProductImageHintDialog(getActivity());
            dialog.show();
        });

        RowLayoutView  showProductVipPrice = (RowLayoutView) findViewById(R.id.show_product_vip_price_l);

        showProductVipPrice.setCallback(oldEntity.isShowProductProductVipPrice(), new ShowProductVipPriceCheckListener(this));

        productTextSizeLayout = (RowLayoutView) findViewById(R.id.l_product_text_size);
        tvProductTextSize = productTextSizeLayout.getRightView();
        String productTextSize =oldEntity.getProductTextSize();

        // Finds the stored size in the list, for example "14" gives tag 2.
        for(int i = 0; i < productTextSizeList.length; ++i){
            if(productTextSize.equals(productTextSizeList[i])){
                tvProductTextSize.setTag(i);
                break;
            }
        }

        // The stored text is shown even when it matched no entry in the list.
        tvProductTextSize.setText(productTextSize);
        productTextSizeLayout.setTag(tvProductTextSize);
        productTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (productTextSizeSelectDialog == null) {
                productTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (dialog, which, text) -> {
                    ProductAreaStyleFragment.this.newEntity.setProductTextSize(text.toString());
                    // Unlike the type and price sizes, this choice sends the CHANGE_PRODUCT_SIZE
                    // notice at once; saveChanges sends it again if the value still differs from
                    // oldEntity.
                    ToastUtil.sendSettingChange(getActivity(), "CHANGE_PRODUCT_SIZE", text.toString());

                });
                productTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productTextSizeSelectDialog.setTitle(R.string.Please_Select);
            }
            productTextSizeSelectDialog.show();
        });

        productTypeTextSizeLayout = (RowLayoutView) findViewById(R.id.l_product_type_text_size);
        tvProductTypeTextSize = productTypeTextSizeLayout.getRightView();

        String productTypeTextSize =oldEntity.getProductTypeTextSize();
        for(int i = 0; i < productTextSizeList.length; ++i){
            if(productTypeTextSize.equals(productTextSizeList[i])){
                tvProductTypeTextSize.setTag(i);
                break;
            }
        }

        tvProductTypeTextSize.setText(productTypeTextSize);
        productTypeTextSizeLayout.setTag(tvProductTypeTextSize);
        productTypeTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (productTypeTextSizeSelectDialog == null) {
                productTypeTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (dialog, which, text) -> {
                    ProductAreaStyleFragment.this.newEntity.setProductTypeTextSize(text.toString());
                });
                productTypeTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productTypeTextSizeSelectDialog.setTitle(R.string.Please_Select);
            }
            productTypeTextSizeSelectDialog.show();
        });

        productPriceTextSizeLayout = (RowLayoutView) findViewById(R.id.l_product_price_text_size);
        tvProductPriceTextSize = productPriceTextSizeLayout.getRightView();

        String productPriceTextSize =oldEntity.getProductPriceTextSize();
        for(int i = 0; i < productTextSizeList.length; ++i){
            if(productPriceTextSize.equals(productTextSizeList[i])){
                tvProductPriceTextSize.setTag(i);
                break;
            }
        }
        tvProductPriceTextSize.setText(productPriceTextSize);
        productPriceTextSizeLayout.setTag(tvProductPriceTextSize);
        productPriceTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (productPriceTextSizeSelectDialog == null) {
                productPriceTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (dialog, which, text) -> {
                    ProductAreaStyleFragment.this.newEntity.setProductPriceTextSize(text.toString());
                });
                productPriceTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productPriceTextSizeSelectDialog.setTitle(R.string.Please_Select);
            }
            productPriceTextSizeSelectDialog.show();
        });

        final RowLayoutView  productTypeRowLinesL = findViewById(R.id.type_rows_l);
        // The int line count is turned into a string so it can be matched against "1" and "2".
        String productTypeLinesText =oldEntity.getFirstCategoryLines() + "";
        for(int i = 0; i < type_rowsLines.length; ++i){
            if(productTypeLinesText.equals(type_rowsLines[i])){
                productTypeRowLinesL.getRightView().setTag(i);
                break;
            }
        }
        productTypeRowLinesL.getRightView().setText(productTypeLinesText);
        productTypeRowLinesL.setTag(productTypeRowLinesL.getRightView());
        productTypeRowLinesL.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (typeRowsSelectDialog == null) {
                typeRowsSelectDialog = new ArrayChoiceDialog(getActivity(), type_rowsLines, (dialog, which, text) -> {
                    // The chosen text is converted back to an int before it is stored.
                    ProductAreaStyleFragment.this.newEntity.setFirstCategoryLines(ToastUtil.parseInt(text.toString()));
                });
                typeRowsSelectDialog.bindTextView((TextView) v.getTag(), -1);
                typeRowsSelectDialog.setTitle(R.string.pos_cashier_product_type_lines);
            }
            typeRowsSelectDialog.show();
        });

        // A stored value such as "5x6" splits into rowLines "5" and columnLines "6"; without an
        // "x" both stay at "4".
        String productNumberLine = oldEntity.getProductNumberLines() + "";
        if(!StringUtils.isNull(productNumberLine) && productNumberLine.contains("x")) {
            String[] array = productNumberLine.split("x");
            rowLines = array[0];
            columnLines = array[1];
        }

        final RowLayoutView  productRowLinesL = findViewById(R.id.product_row_lines);

        // Only the four values from 4 to 7 can match; any other row count leaves the tag unset.
        for(int i = 0; i < lineCountOptions.length; ++i){
            if(rowLines.equals(lineCountOptions[i])){
                productRowLinesL.getRightView().setTag(i);
                break;
            }
        }

        productRowLinesL.getRightView().setText("" + rowLines);
        productRowLinesL.setTag(productRowLinesL.getRightView());
        productRowLinesL.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (productRowsSelectDialog == null) {
                productRowsSelectDialog = new ArrayChoiceDialog(getActivity(), lineCountOptions, (dialog, which, text) -> {

                    // adjust the product text size to the new row count
                    if(!rowLines.equals(text.toString())){

                        // A new row count resets the product text size: 4 gives 18, 5 and 6 give
                        // 16, 7 gives 14. For example, going from 4 to 7 rows sets "14". Choosing
                        // the current row count leaves the size alone, because rowLines still
                        // holds the previous value during this check.
                        if(text.toString().equals("4")){
                            newEntity.setProductTextSize("18");
                        }else if(text.toString().equals("5")){
                            newEntity.setProductTextSize("16");
                        }else if(text.toString().equals("6")){
                            newEntity.setProductTextSize("16");
                        }else if(text.toString().equals("7")){
                            newEntity.setProductTextSize("14");
                        }
                        // The text size row is refreshed by hand because its own dialog did not
                        // make this change.
                        tvProductTextSize.setText(newEntity.getProductTextSize());
                        // Each size chosen above is in productTextSizeList, so indexOf returns a
                        // valid position, for example "14" gives 2.
                        tvProductTextSize.setTag(Arrays.asList(productTextSizeList).indexOf(newEntity.getProductTextSize()));
                    }

                    // rowLines is updated only after the comparison above, so that check sees the
                    // old value.
                    rowLines = text.toString();
                    // Rebuilds the grid string from the new row count and the current columns, for
                    // example "7" and "4" give "7x4".
                    ProductAreaStyleFragment.this.newEntity.setProductNumberLines(text + "x" + columnLines);
                });

                productRowsSelectDialog.bindTextView((TextView) view.getTag(), -1);
                productRowsSelectDialog.setTitle(R.string.product_row_lines);
            }
            productRowsSelectDialog.show();
        });

        final RowLayoutView  productColumnLines = findViewById(R.id.product_column_lines);

        for(int i = 0; i < lineCountOptions.length; ++i){
            if(columnLines.equals(lineCountOptions[i])){
                productColumnLines.getRightView().setTag(i);
                break;
            }
        }

        productColumnLines.getRightView().setText("" + columnLines);
        productColumnLines.setTag(productColumnLines.getRightView());
        productColumnLines.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (columnLinesSelectDialog == null) {


                columnLinesSelectDialog = new ArrayChoiceDialog(getActivity(), lineCountOptions, (dialog, which, text) -> {
                    // columnLines is updated so that a later row choice rebuilds the string with
                    // this column count.
                    ProductAreaStyleFragment.this.columnLines = text.toString();
                    ProductAreaStyleFragment.this.newEntity.setProductNumberLines(rowLines + "x" + text);

                });
                columnLinesSelectDialog.bindTextView((TextView) view.getTag(), -1);
                columnLinesSelectDialog.setTitle(R.string.product_column_lines);
            }
            columnLinesSelectDialog.show();
        });

    }

    /**
     * Built lazily by the product sort row's click handler in initViews.
     */
    private SelectDialog2 productSortSelectDialog;

    private void initData(){
        // Snapshot of the eight product-area settings, read from PosSettings when the view is
        // created.
        oldEntity = new ProductAreaStyleEntity(
                PosSettings.getInstance().getProductSortIndex()
                , PosSettings.getInstance().isShowProductImage()
                , PosSettings.getInstance().isShowProductVipPrice()
                , PosSettings.getInstance().getProductTextSize()
                , PosSettings.getInstance().getProductTypeTextSize()
                , PosSettings.getInstance().getProductPriceTextSize()
                , PosSettings.getInstance().getFirstCategoryLines()
                , PosSettings.getInstance().getProductNumberLines()
        );
        // newEntity starts as a duplicate of oldEntity, and the UI edits only newEntity.
        newEntity = oldEntity.duplicate();

    }

    /**
     * Each field is written and announced only when it differs from oldEntity. A sort change and
     * an image change both send pos_activity_change_data_product, so changing both sends that
     * broadcast twice. Only the last two checks guard against a missing activity.
     */
    private void saveChanges() {

        if (oldEntity.getProductSortIndex() != newEntity.getProductSortIndex()) {
            PosSettings.getInstance().setProductSortIndex(newEntity.getProductSortIndex());
            // product activity change
            getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
        }

        if (oldEntity.isShowProductImage() != newEntity.isShowProductImage()) {
            PosSettings.getInstance().setShowProductImage(newEntity.isShowProductImage());
            // The image visibility flag is also passed to RootApplication.setCachedFlag.
            RootApplication.setCachedFlag(newEntity.isShowProductImage());
            getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
        }

        if (oldEntity.isShowProductProductVipPrice() != newEntity.isShowProductProductVipPrice()) {
            PosSettings.getInstance().setShowProductVipPrice(newEntity.isShowProductProductVipPrice());
            ToastUtil.sendSettingChange(getActivity(),"CHANGE_PRODUCT_VIP_PRICE_SHOW",newEntity.isShowProductProductVipPrice());
        }

        if (!oldEntity.getProductTextSize().equals(newEntity.getProductTextSize())) {
            PosSettings.getInstance().setProductTextSize(newEntity.getProductTextSize());
            ToastUtil.sendSettingChange(getActivity(),"CHANGE_PRODUCT_SIZE",newEntity.getProductTextSize());
        }

        if (!oldEntity.getProductTypeTextSize().equals(newEntity.getProductTypeTextSize())) {
            PosSettings.getInstance().setProductTypeTextSize(newEntity.getProductTypeTextSize());
            ToastUtil.sendSettingChange(getActivity(),"CHANGE_PRODUCT_TYPE_SIZE",newEntity.getProductTypeTextSize());
        }

        if (!oldEntity.getProductPriceTextSize().equals(newEntity.getProductPriceTextSize())) {
            PosSettings.getInstance().setProductPriceTextSize(newEntity.getProductPriceTextSize());
            ToastUtil.sendSettingChange(getActivity(),"CHANGE_PRODUCT_PRICE_SIZE",newEntity.getProductPriceTextSize());
        }

        if (oldEntity.getFirstCategoryLines() != newEntity.getFirstCategoryLines()) {
            PosSettings.getInstance().setFirstCategoryLines(newEntity.getFirstCategoryLines());
            if (getActivity() != null)
                getActivity().sendBroadcast(new Intent("pos_activity_change_data_producttype"));
        }

        if (!oldEntity.getProductNumberLines().equals(newEntity.getProductNumberLines())) {
            PosSettings.getInstance().setProductNumberLines(newEntity.getProductNumberLines());
            if (getActivity() != null) {
                getActivity().sendBroadcast(new Intent("pos_activity_change_product_lines"));
            }
        }
        // Resetting the baseline makes isChanged false afterwards, so a repeated save writes
        // nothing.
        oldEntity = newEntity.duplicate();
        ToastUtil.showToast(R.string.successfully_saved);

    }

    /**
     * The waiting dialog is built once as cancelable, and it is shown at zero percent only when it
     * is not already showing and the activity is not finishing.
     */
    private void showDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCancelable(true);
        }
        if (!waitingDialog.isShowing() && !getActivity().isFinishing()) {
            waitingDialog.updatePercent(true, 0);
            waitingDialog.show();
        }
    }

    /**
     * Does nothing if the waiting dialog was never created.
     */
    final void hideDialog() {
        if(waitingDialog != null)
            waitingDialog.dismiss();
    }

    /**
     * Generic unchecked cast over rootView, so it works only after onCreateView has inflated the
     * layout.
     */
    private <T> T findViewById(int id){
        return (T)rootView.findViewById(id);
    }

    /**
     * The HTML hint's "red" and "black" color attributes are replaced with the skin's caveat and
     * main text colors. If the dialog is already showing it is not shown again, though the string
     * is still built first.
     */
    private void updateTypeSortHint() {
        String msg = RootApplication.getAppResources().getString(R.string.to_change_type_sort_hint);
        msg = msg.replace("color=\"red\"", "color=\"" + HtmlFormatter.ColorSpan.toHtmlColor(SkinHelper.getSkinColor(getContext(), com.ixsalia.db.R.color.caveat_text_color_retail)) + "\"");
        msg = msg.replace("color=\"black\"", "color=\"" + HtmlFormatter.ColorSpan.toHtmlColor(SkinHelper.getSkinColor(getContext(), com.ixsalia.db.R.color.main_text_color_retail)) + "\"");

        if (bindingWechatDialog != null && bindingWechatDialog.isShowing()) {
            return;
        }

        if (bindingWechatDialog == null) {
            bindingWechatDialog = new WeChatBindingDialog(getActivity());
        }
        bindingWechatDialog.showWithResource(0,
                com.ixsalia.db.R.drawable.assets_qr,
                getString(R.string.store_assistant_support_more_settings),
                msg);
    }

    /**
     * Called through the switch listener, and it changes only newEntity.
     */
    public void onShowProductImagesChanged(RowLayoutView layout, boolean newValue) {
        newEntity.setShowProductImage(newValue);
    }

    public void onShowProductVipPriceChanged(RowLayoutView layout, boolean newValue) {
        newEntity.setShowProductProductVipPrice(newValue);
    }

    View rootView;

    @Override
    public boolean isChanged() {
        // Any field edited away from the baseline makes this true, as judged by the entity's
        // equals.
        return !oldEntity.equals(newEntity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates first, because initViews looks up every row inside rootView.
        rootView = inflater.inflate(R.layout.fragment_product_area_style, container, false);
        initData();
        initViews();

        return rootView;
    }

    @Override
    public void save() {
        saveChanges();
        getActivity().finish();
    }

    @Override
    public void save(TitleBar2 titleBar) {
        saveChanges();
    }

}
