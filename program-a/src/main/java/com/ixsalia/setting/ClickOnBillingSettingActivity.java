/*
 * Settings screen for how the billing view lists and shows products. onCreate reads each current
 * value from the PosSettings singleton, except the pending-order flag, which comes from
 * SettingTableModel, and shows it on a RowLayoutView row. Each row is wired either to a toggle
 * callback or to a choice dialog that is created on the first tap and then reused. A choice is
 * written back to PosSettings, and for most options a broadcast with an action string is sent so
 * other screens can refresh. The pending-order, pending-print and pending-tag-print toggles adjust
 * one another, and the auto hix toggle locks the decimals row.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.text.ByteOrderHelper;
import com.ixsalia.util.ToastUtil;

/**
 * 功能：开单设置<br/>
 */
public class ClickOnBillingSettingActivity extends ActivityRoot {
    RowLayoutView productTextSizeLayout;
    TextView tvProductTextSize;
    RowLayoutView productPriceTextSizeLayout;
    TextView tvProductPriceTextSize;
    RowLayoutView productTypeTextSizeLayout;
    TextView tvProductTypeTextSize;
    RowLayoutView vDecimals;
    TextView tvDecimals;
    /**
     * The three pending-order rows are looked up in onCreate before their callbacks are attached,
     * so the listeners can always reach the other two rows.
     */
    public RowLayoutView cblHoldFun, cblHoldPrint, cbHoldTagPrint;
    /**
     * Created on the first tap of the type-sort row in updateTypeSortHint and kept for later taps.
     */
    private WeChatBindingDialog bindingWechatDialog;

    /**
     * 更改类别行数对话框
     */
    private SelectDialog2 typeRowsSelectDialog;
    /**
     * 更改商品行数对话框
     */
    private SelectDialog2 productRowsSelectDialog;
    /**
     * 小数精确度选择对话框
     */
    private SelectDialog2 decimalsSelectDialog;
    /**
     * 商品文字大小选择对话框
     */
    private SelectDialog2 productTextSizeSelectDialog;
    /**
     * 商品价格大小选择对话框
     */
    private SelectDialog2 productPriceTextSizeSelectDialog;
    /**
     * 商品分类大小选择对话框
     */
    private SelectDialog2 productTypeTextSizeSelectDialog;

    /**
     * 商品排序选择对话框
     */
    private SelectDialog2 productSortSelectDialog;

    /**
     * 商品查询模式选择对话框
     */
    private ArrayChoiceDialog productQueryModeDialog;

    /**
     * 选择类别行数的类别
     */
    private String[] type_rowsLines = new String[] { "1", "2" };

    /**
     * Each entry is stored as-is through setProductNumberLines. At start-up the saved value is
     * matched against this list to find the row's tag index.
     */
    private String[] productNumberLineList = new String[] {
            "4x4", "4x5", "4x6", "4x7",
            "5x4", "5x5", "5x6", "5x7",
            "6x4", "6x5", "6x6", "6x7",
            "7x4", "7x5", "7x6", "7x7"
    };

    /**
     * 小数精确度的种类
     */
    private String[] decimalsList = new String[] { "0", "1", "2" };

    /**
     * Shared by the product, product type and product price text-size rows, so all three offer the
     * same sizes.
     */
    private String[] productTextSizeList = new String[] { "10", "12", "14", "16", "18" };

    /**
     * Applies the auto hix state to the decimals row. When it is on, decimals are forced to 2 in
     * the label, in the tag (index 2 is the position of "2" in decimalsList) and in PosSettings,
     * and the row stops being clickable so its dialog cannot open. When it is off, the row becomes
     * clickable again and the stored decimals are left unchanged.
     */
    private void checkAutoHix(boolean isChecked){
        if(isChecked){
            tvDecimals.setText("2");
            tvDecimals.setTag(2);
            PosSettings.getInstance().setDecimals(2);
            vDecimals.setClickable(false);
        }else{
            vDecimals.setClickable(true);
        }
    }

    /**
     * 获取应该保存的挂单记录开启关闭状态
     * @return 这里是提供给主视图一开始进入时，显示上次状态设置的。
     */
    private boolean getPendingOrderEnabled() {
        // Opens the setting table, reads the flag with false as the default and closes the table
        // before returning.
        SettingTableModel settingModel = new SettingTableModel(this);
        boolean isEnabled = settingModel.isPendingOrderEnabled(false);
        settingModel.close();
        return isEnabled;
    }

    /**
     * Listener of the same product branch display toggle
     */
    static void onSameProductBranchDisplayChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        // Used as a method reference in onCreate, so it is static and touches no instance state.
        PosSettings.getInstance().setSameProductBranchDisplay(isChecked);
    }

    /**
     * Listener of the shopping guide toggle
     */
    static void onShoppingGuideChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        PosSettings.getInstance().setShoppingGuideEnabled(isChecked);
    }

    /**
     * 更新数据库中的挂单记录开启关闭状态
     */
    private void updatePendingOrderEnabled(boolean isEnabled) {
        // Each write opens its own SettingTableModel and closes it straight away.
        SettingTableModel settingModel = new SettingTableModel(getActivity());
        settingModel.setPendingOrderEnabled(isEnabled);
        settingModel.close();
    }

    private void updateTypeSortHint() {
        // The hint string carries color="red" and color="black" attributes. These are replaced
        // with hex forms of the current skin's caveat and main text colors so the message follows
        // the active skin.
        String text = RootApplication.getAppResources().getString (com.ixsalia.sapphire.R.string.to_change_type_sort_hint);
        text = text.replace("color=\"red\"", "color=\"" + ByteOrderHelper.ColorHelper.toHexColor(SkinHelper.getSkinColor(getApplicationContext(), R.color.caveat_text_color_retail)) + "\"");
        text = text.replace("color=\"black\"", "color=\"" + ByteOrderHelper.ColorHelper.toHexColor(SkinHelper.getSkinColor(getApplicationContext(), R.color.main_text_color_retail)) + "\"");

        // If the QR dialog is already on screen, the method returns here so repeated taps do not
        // show it again.
        if (null != bindingWechatDialog && bindingWechatDialog.isShowing()) {
            return;
        }

        if (null == bindingWechatDialog) {
            bindingWechatDialog = new WeChatBindingDialog(this);
        }

        // Shows the QR image with a title and the recolored hint text.
        bindingWechatDialog.showWithResource(0,R.drawable.assets_qr,getString(com.ixsalia.sapphire.R.string.store_assistant_support_more_settings),text);
    }

    /**
     * Listener of the {@link #cblHoldFun} toggle
     */
    public void onPendingOrderToggled(RowLayoutView rowLayoutView, boolean isCheck) {
        // The stored flag is written first. Turning pending orders off also clears the hold-print
        // setting and unchecks both print rows, because printing a pending order needs the feature
        // on.
        updatePendingOrderEnabled(isCheck);
        if (!isCheck) {
            PosSettings.getInstance().setHoldPrintEnabled(false);
            cblHoldPrint.setChecked(false);
            cbHoldTagPrint.setChecked(false);
        }
    }

    /**
     * Listener of the {@link #cblHoldPrint} toggle
     */
    public void onHoldPrintChanged(RowLayoutView rowLayoutView, boolean isCheck) {
        PosSettings.getInstance().setHoldPrintEnabled(isCheck);
        // Turning on pending print with pending orders off checks that row and also writes the
        // stored flag, so the table and the row agree.
        if (isCheck && !cblHoldFun.isChecked()) {
            //若开启了挂单打印，就强制开启挂单功能
            cblHoldFun.setChecked(true);
            updatePendingOrderEnabled(true);
        }
    }

    /**
     * Listener of the auto hix toggle
     */
    public void onAutoHixChanged(RowLayoutView rowLayoutView, boolean bChecked) {
        // The decimals lock is applied before the setting is saved. The prompt dialog appears only
        // when the toggle is switched on.
        checkAutoHix(bChecked);
        PosSettings.getInstance().setAutoHix(bChecked);
        if(bChecked) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), 3, null);
            confirmDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
            confirmDialog.setMessage(getString(com.ixsalia.sapphire.R.string.pos_cashier_decimal_auto_prompt));
            confirmDialog.setPositiveText(getString(R.string.pos_dialog_button_ok));
            confirmDialog.show();
        }
    }

    /**
     * update changed setting related to secondary screen
     * @param rowLayoutView secondary screen toggle
     */
    public void onShowPriceChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        // Stored as 1 or 0 rather than a boolean. onCreate turns it back into a checked state by
        // comparing with 1.
        PosSettings.getInstance().setAuxiliaryShowPrice(isChecked ? 1 : 0);
        // Other screens pick up the new price display through this broadcast action.
        getActivity().sendBroadcast(new Intent("change_main_auxiliary_screens_show_price"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.pos_click_on_billing_setting);
        setTitleTextViewHideRightView(com.ixsalia.sapphire.R.string.click_on_billing_settings);

        // The type-sort row has no choice of its own; tapping it only shows the QR hint dialog.
        RowLayoutView rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.type_sort_l);
        rl.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            updateTypeSortHint();
        });

        // 初始化商品和分类排序
        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.product_sort_l);
        // The stored sort index is used directly as an index into the sort-name array, so it must
        // lie within that array.
        int pos = PosSettings.getInstance().getProductSortIndex();
        rl.setCenterText(getResources().getTextArray(com.ixsalia.sapphire.R.array.pos_mainsetting_product_sort)[pos]);
        rl.setCenterTag(pos);
        // The row's tag holds its center TextView. The click listener reads it back with
        // v.getTag() so the dialog can update that label. The same pattern is used for every
        // choice row below.
        rl.setTag(rl.getCenterView());
        rl.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productSortSelectDialog) {
                // The dialog is built on the first tap only. Its callback saves the chosen
                // position and broadcasts so the product list is reloaded.
                productSortSelectDialog = new ArrayChoiceDialog(getActivity(), com.ixsalia.sapphire.R.array.pos_mainsetting_product_sort, (d, which, item) -> {
                    PosSettings.getInstance().setProductSortIndex(which);
                    // 刷新商品
                    getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
                });
                productSortSelectDialog.bindTextView((TextView) v.getTag(), -1);
            }
            productSortSelectDialog.show();
        });

        rl = (RowLayoutView) findViewById(com.ixsalia.vip.R.id.product_query_l);
        int queryPos = PosSettings.getInstance().isProductQueryMode() ? 1 : 0;
        rl.setCenterText(getResources().getTextArray(com.ixsalia.sapphire.R.array.pos_mainsetting_product_query)[queryPos]);
        rl.setCenterTag(queryPos);
        rl.setTag(rl.getCenterView());
        rl.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productQueryModeDialog) {
                productQueryModeDialog = new ArrayChoiceDialog(getActivity(), com.ixsalia.sapphire.R.array.pos_mainsetting_product_query, (d, which, item) -> {
                    boolean queryMode = which == 1;
                    PosSettings.getInstance().setProductQueryMode(queryMode);
                    // Unlike the plain broadcasts, this one carries the new mode as a value.
                    ToastUtil.sendBroadcastWithValue(getActivity(), "pos_activity_change_query_product", Boolean.valueOf(queryMode));
                });
                productQueryModeDialog.bindTextView((TextView) v.getTag(), queryPos);
            }
            productQueryModeDialog.show();
        });

        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.same_product_branch_display_l);
        // Each toggle row gets its saved state and a callback, which is invoked with the row and
        // the new checked state.
        rl.setCallback(Boolean.valueOf(PosSettings.getInstance().isSameProductBranchDisplay()), ClickOnBillingSettingActivity::onSameProductBranchDisplayChanged);


        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.main_auxiliary_screens_show_price_l);
        rl.setCallback(Boolean.valueOf(PosSettings.getInstance().getAuxiliaryShowPriceState() == 1), this::onShowPriceChanged);

        // 初始化导购开关
        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.ll_shopping_guide);
        rl.setCallback(Boolean.valueOf(PosSettings.getInstance().isShoppingGuideEnabled()), ClickOnBillingSettingActivity::onShoppingGuideChanged);

        // 初始化商品是否显示图片
        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.show_product_images_l);
        rl.setCallback(Boolean.valueOf(PosSettings.getInstance().isShowProductImages()), this::onProductImagesChanged);

        // 初始化商品是否显示会员价格
        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.show_product_vip_price_l);
        rl.setCallback(Boolean.valueOf(PosSettings.getInstance().isShowVipPrice()), this::onVipPriceShowChanged);

        cblHoldFun = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.cblHoldFun);
        cblHoldPrint = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.cblHoldPrint);
        cbHoldTagPrint = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.cblHoldTagPrint);

        // The pending-order state comes from the setting table, while both print flags come from
        // PosSettings.
        cblHoldFun.setCallback(Boolean.valueOf(getPendingOrderEnabled()), this::onPendingOrderToggled);
        cblHoldPrint.setCallback(Boolean.valueOf(PosSettings.getInstance().isHoldPrintEnabled()), this::onHoldPrintChanged);
        cbHoldTagPrint.setCallback(Boolean.valueOf(PosSettings.getInstance().isHoldTagPrintEnabled()), this::onHoldTagPrintChanged);

        rl = (RowLayoutView)findViewById(com.ixsalia.sapphire.R.id.auto_hix_l);
        vDecimals = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.decimals_l);
        // Stays false when auto hix is not supported. In that case the row is hidden and the later
        // checkAutoHix call leaves decimals clickable.
        boolean bChecked = false;
        if(AppConfig.getInstance().isAutoHixSupported()){
            bChecked = PosSettings.getInstance().isAutoHixEnabled();
            rl.setCallback(Boolean.valueOf(bChecked), this::onAutoHixChanged);
        } else {
            rl.setVisibility(View.GONE);
        }

        tvDecimals = vDecimals.getRightView();
        // The stored int is turned into a string so it can be matched against decimalsList, e.g. 1
        // gives "1" and tag 1. If nothing matches, the tag is left unset but the text still shows
        // the value.
        String decimals = PosSettings.getInstance().getDecimals()+"";
        for (int i = 0; i < decimalsList.length; i++) {
            if (decimals.equals(decimalsList[i])) {
                tvDecimals.setTag(i);
                break;
            }
        }
        tvDecimals.setText(decimals);
        vDecimals.setTag(tvDecimals);
        vDecimals.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if(null == decimalsSelectDialog){
                decimalsSelectDialog = new ArrayChoiceDialog(getActivity(), decimalsList, (d, which, item) -> {
                    // The chosen entry is parsed back to an int before saving, and a toast reports
                    // the change.
                    PosSettings.getInstance().setDecimals(ToastUtil.parseInt(item.toString()));
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_change_decimals_hint);
                });
                decimalsSelectDialog.bindTextView((TextView)v.getTag(), -1);
                decimalsSelectDialog.setTitle(com.ixsalia.sapphire.R.string.pos_cashier_decimal_number);
            }
            decimalsSelectDialog.show();
        });

        checkAutoHix(bChecked);

        //初始化商品文字大小
        productTextSizeLayout = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.l_product_text_size);
        tvProductTextSize = productTextSizeLayout.getRightView();
        // The size is stored as a string and compared directly, e.g. "14" matches index 2. The
        // type and price size rows below use the same matching.
        String productTextSize = PosSettings.getInstance().getProductTextSize();
        for (int i = 0; i < productTextSizeList.length; i++) {
            if (productTextSize.equals(productTextSizeList[i])) {
                tvProductTextSize.setTag(i);
                break;
            }
        }
        tvProductTextSize.setText(productTextSize);
        productTextSizeLayout.setTag(tvProductTextSize);
        productTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productTextSizeSelectDialog) {
                productTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (d, which, item) -> {
                    PosSettings.getInstance().setProductTextSize(item.toString());
                    // The chosen size is broadcast as a value so listeners can resize without
                    // reading settings again.
                    ToastUtil.sendBroadcastWithValue(getActivity(), "CHANGE_PRODUCT_SIZE", item.toString());
                });
                productTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productTextSizeSelectDialog.setTitle(com.ixsalia.sapphire.R.string.Please_Select);
            }
            productTextSizeSelectDialog.show();
        });

        //初始化商品分类文字大小
        productTypeTextSizeLayout = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.l_product_type_text_size);
        tvProductTypeTextSize = productTypeTextSizeLayout.getRightView();
        String productTypeTextSize = PosSettings.getInstance().getProductTypeTextSize();
        for (int i = 0; i < productTextSizeList.length; i++) {
            if (productTypeTextSize.equals(productTextSizeList[i])) {
                tvProductTypeTextSize.setTag(i);
                break;
            }
        }
        tvProductTypeTextSize.setText(productTypeTextSize);
        productTypeTextSizeLayout.setTag(tvProductTypeTextSize);
        productTypeTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productTypeTextSizeSelectDialog) {
                productTypeTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (d, which, item) -> {
                    PosSettings.getInstance().setProductTypeTextSize(item.toString());
                    ToastUtil.sendBroadcastWithValue(getActivity(), "CHANGE_PRODUCT_TYPE_SIZE", item.toString());
                });
                productTypeTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productTypeTextSizeSelectDialog.setTitle(com.ixsalia.sapphire.R.string.Please_Select);
            }
            productTypeTextSizeSelectDialog.show();
        });

        //初始化商品价格大小
        productPriceTextSizeLayout = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.l_product_price_text_size);
        tvProductPriceTextSize = productPriceTextSizeLayout.getRightView();
        String productPriceTextSize = PosSettings.getInstance().getProductPriceTextSize();
        for (int i = 0; i < productTextSizeList.length; i++) {
            if (productPriceTextSize.equals(productTextSizeList[i])) {
                tvProductPriceTextSize.setTag(i);
                break;
            }
        }
        tvProductPriceTextSize.setText(productPriceTextSize);
        productPriceTextSizeLayout.setTag(tvProductPriceTextSize);
        productPriceTextSizeLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productPriceTextSizeSelectDialog) {
                productPriceTextSizeSelectDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (d, which, item) -> {
                    PosSettings.getInstance().setProductPriceTextSize(item.toString());
                    ToastUtil.sendBroadcastWithValue(getActivity(), "CHANGE_PRODUCT_PRICE_SIZE", item.toString());
                });
                productPriceTextSizeSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productPriceTextSizeSelectDialog.setTitle(com.ixsalia.sapphire.R.string.Please_Select);
            }
            productPriceTextSizeSelectDialog.show();
        });

        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.type_rows_l);

        // The int row count is turned into a string for matching, e.g. 2 gives "2" at index 1,
        // which is stored as the right tag.
        final String typeRows = PosSettings.getInstance().getTypeRows() + "";

        for (int i = 0; i < type_rowsLines.length; i++) {
            if (typeRows.equals(type_rowsLines[i])) {
                rl.setRightTag(i);
                break;
            }
        }
        rl.setRightText(typeRows);
        rl.setTag(rl.getRightView());
        rl.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == typeRowsSelectDialog) {
                // Saves the parsed row count and then broadcasts a product-type reload, but only
                // when the activity is still available.
                typeRowsSelectDialog = new ArrayChoiceDialog(getActivity(), type_rowsLines, (d, which, item) -> {
                    PosSettings.getInstance().setTypeRows(ToastUtil.parseInt(item.toString()));
                    //刷新商品分类
                    if(getActivity() != null){
                        getActivity().sendBroadcast(new Intent("pos_activity_change_data_producttype"));
                    }
                });
                typeRowsSelectDialog.bindTextView((TextView) v.getTag(), -1);
                typeRowsSelectDialog.setTitle(com.ixsalia.sapphire.R.string.pos_cashier_product_type_lines);
            }
            typeRowsSelectDialog.show();
        });

        rl = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.product_number_lines);
        // Matched against productNumberLineList, e.g. "5x6" is index 6. A value outside the list
        // leaves the right tag unset.
        final String productNumberLines = PosSettings.getInstance().getProductNumberLines() + "";
        for (int i = 0; i < productNumberLineList.length; i++) {
            if (productNumberLines.equals(productNumberLineList[i])) {
                rl.setRightTag(i);
                break;
            }
        }
        rl.setRightText(productNumberLines);
        rl.setTag(rl.getRightView());
        rl.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (null == productRowsSelectDialog) {
                // The grid string is saved unchanged, then a broadcast asks the product view to
                // re-layout.
                productRowsSelectDialog = new ArrayChoiceDialog(getActivity(), productNumberLineList, (d, which, item) -> {
                    PosSettings.getInstance().setProductNumberLines(item.toString());
                    //刷新商品
                    if(getActivity() != null){
                        getActivity().sendBroadcast(new Intent("pos_activity_change_product_lines"));
                    }
                });
                productRowsSelectDialog.bindTextView((TextView) v.getTag(), -1);
                productRowsSelectDialog.setTitle(com.ixsalia.sapphire.R.string.product_number_of_lines);
            }
            productRowsSelectDialog.show();
        });

    }

    /**
     * Listener of the show product images toggle
     */
    public void onProductImagesChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        PosSettings.getInstance().setShowProductImages(isChecked);
        // The images flag is also mirrored into the application-wide cached flag before the
        // product reload broadcast.
        RootApplication.setCachedFlag(isChecked);
        getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    /**
     * Listener of the product vip price show toggle
     * @param rowLayoutView of product vip price show toggle
     * @param isChecked whether the vip price is show
     */
    public void onVipPriceShowChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        PosSettings.getInstance().setShowVipPrice(isChecked);
        // The new visibility is sent as a broadcast value for the product view to apply.
        ToastUtil.sendBroadcastWithValue(getActivity(), "CHANGE_PRODUCT_VIP_PRICE_SHOW", Boolean.valueOf(isChecked));
    }

    /**
     * Listener of the {@link #cbHoldTagPrint} toggle
     * @param rowLayoutView of {@link #cbHoldTagPrint}
     * @param isChecked {@code true} if checked
     */
    public void onHoldTagPrintChanged(RowLayoutView rowLayoutView, boolean isChecked) {
        PosSettings.getInstance().setHoldTagPrintEnabled(isChecked);
        // Enabling tag print checks the pending-order row, as pending print does. Disabling it
        // leaves that row as it is.
        if (isChecked) {
            cblHoldFun.setChecked(true);
        }
    }
}
