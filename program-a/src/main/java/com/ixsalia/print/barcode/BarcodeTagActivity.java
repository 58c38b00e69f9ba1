/*
 * Builds and previews one barcode label from a searched or multi-selected product, optionally
 * priced by a scale reading, and holds the checks and printer-connection step used around
 * printing. Products arrive through setupData with a single product from the search presenter, or
 * through onActivityResult from the multi-select list, which loads rows off the main thread. Both
 * paths refill mTagEntities and then call setPreview. setPreview reads isWeight, mWeight,
 * mPrintSetting and isMemberDiscountOpen to fill the preview views. The scale is connected on
 * resume in weighed mode and reset on pause, and USB attach or detach broadcasts are received
 * between onCreate and onDestroy.
 */
package com.ixsalia.print.barcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.print.barcode.presenter.BarcodeTagSearchPresenter;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.SelectListAdapter;
import com.ixsalia.product.dialog.QtyReasonDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.barcode.BarcodeGenerator;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @deprecated 该界面已废弃
 */
@Deprecated
public class BarcodeTagActivity extends ActivityRoot implements ProductSelectDialogView {
    //true 开启商品多选
    boolean isMultilProduct;
    //商品、条码标签包含的商品
    List<ProductEntity> mTagEntities = new ArrayList<>();
    // 选择了的商品的id
    long[] productIDs = new long[0];
    /**
     * Set to true on every resume; nothing else in this class reads it.
     */
    boolean needPause = true;
    // true 选择的是称重的菜
    boolean isWeight;
    //称重的数值
    double mWeight = 0;
    //临时价格
    private static final int TEMPORARY_PRICE = 1;
    //选择了多商品打印条码进入的界面的请求码
    private static final int SELECT_MULTIL_PRODUCT = 1002;
    //打印条码的设置界面
    private static final int TAG_PRINT_SETTING = 1003;
    //弹窗
    SelectDialog selectDialog;
    //搜索presenter
    BarcodeTagSearchPresenter mPresenter;
    //条码打印设置
    BarCodeTagPrintSetting mPrintSetting;
    //一些视图
    BarcodeTagContent content;

    /**
     * Barcode text worked out by the last setPreview run: either a generated weighed-label code or
     * the product's own barcode.
     */
    String barcode;
    /**
     * True only between onResume and onPause.
     */
    boolean resumed;
    //是否打开会员折扣
    boolean isMemberDiscountOpen;
    /**
     * Read once in onCreate from PosSettings and appended to the weight shown on the preview.
     */
    private String mWeightUnit;
    /**
     * Holds this activity once onCreate has run, and is null before that, so helpers that use it
     * must not run earlier.
     */
    Context mContext;

    /**
     * Holds this activity and is attached to the search box in setListener.
     */
    TextWatcher product_query_Watcher = new SearchTextWatcher2(this);
    /**
     * Registered in onCreate through regUsbReceiver and unregistered in onDestroy, so each
     * register has exactly one matching unregister.
     */
    BroadcastReceiver USBReceiver = new UsbAttachReceiver(this);

    /**
     * Stops at the first rule that fails, shows a toast for it and returns false. It returns true
     * only when every rule passes.
     */
    final boolean check() {
        if (mTagEntities.size() == 0) {
            ToastUtil.showToastRes(R.string.pos_please_select_product_to_print);
            return false;
        }

        // The weight rule applies only while the weigh switch is checked. mWeight starts at 0 and
        // is set back to 0 by resetPreview, so a weighed label needs a fresh positive reading.
        if (content.barcodeSwitch.checkBoxRight.getView().isChecked() && mWeight <= 0) {
            ToastUtil.showToastRes(R.string.pos_product_no_weight);
            return false;
        }
        // The copies text is trimmed and parsed. Empty text, 0 or anything above 100 is rejected:
        // "150" fails, and "3" passes this step.
        String printCopies = content.layout_copies.editText.getView().getText().toString().trim();
        if (TextUtils.isEmpty(printCopies) || ToastUtil.parseInt(printCopies) == 0
                || 100 < ToastUtil.parseInt(printCopies)) {
            ToastUtil.showToast(getString(com.ixsalia.db.R.string.input_print_copies));
            return false;
        }
        // There must be at least one configured tag printer; an empty list blocks printing.
        if (PrintUsageManager.getInstance(this).getTagPrinters().size() == 0) {
            ToastUtil.showToast(getString(com.ixsalia.vip.R.string.printer_notify_usb_print_failed));
            return false;
        }
        return true;
    }

    /**
     * Gives the scale model this screen's weight callback and opens a scale link when none is
     * reading. The order of checks decides the link: a serial scale first, then a socket scale,
     * then the weigh option. If none of the three flags is set, nothing is opened.
     */
    @DebugLog
    final void clickWeighButton() {

        // Defaults are written only while the configured flag is false. Because that flag is set
        // in the same step, later calls keep any values the user has since changed.
        if (!PosSettings.getInstance().isWeightBarcodeConfigured()) {
            PosSettings.getInstance().setWeightBarcodeConfigured(true);
            PosSettings.getInstance().setWeightBarcodePrefix("99");
            PosSettings.getInstance().setWeightBarcodeFormat("ddssssszzzzzeeeeec");
            PosSettings.getInstance().setWeightDecimals(2);
            PosSettings.getInstance().setAmountDecimals(2);
        }

        // The callback is replaced on every call, before any connection is tried, so readings from
        // a link opened here reach this activity.
        NewScaleModel.INSTANCE.setScaleCallback(new WeightListener(this));
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        boolean open_weigh = scaleEntity.isOpenWeigh();
        boolean open_scale = scaleEntity.isOpenPosScale();
        boolean open_socket_scale = scaleEntity.isOpenSocketPosScale();

        // Nothing is opened while a read is still active, so a second tap or resume does not start
        // a parallel connection.
        if (NewScaleModel.INSTANCE.isReadDisposed()) {
            if (open_scale) {
                NewScaleModel.INSTANCE.openSerialScale();
            } else if (open_socket_scale) {
                NewScaleModel.INSTANCE.openSocketScale();
            } else if (open_weigh) {
                // Saves a copy of the scale settings with the first flag set to true and all other
                // fields carried over. The preference and PosSettings are updated before
                // connectScale runs.
                scaleEntity = scaleEntity.copy(
                        true,
                        scaleEntity.isOpenPosScale(),
                        scaleEntity.isOpenSocketPosScale(),
                        scaleEntity.getScaleCompanyType(),
                        scaleEntity.getScaleCompanyAddress(),
                        scaleEntity.getScaleSocketDevice(),
                        scaleEntity.getScaleSocketAlias(),
                        scaleEntity.getIdentifier());
                RootApplication.getIxsaliaPreferenceManager().setScaleEntity(scaleEntity);
                PosSettings.getInstance().setWeighOpen(true);
                TrackLogger.INSTANCE.trackInfoLog("BarcodeTagActivity", "重新连接通讯秤2");
                NewScaleModel.INSTANCE.connectScale("clickWeighButton");
            }
        }
    }

    /**
     * The preview shows when at least one product is selected; otherwise the no-data placeholder
     * takes its place.
     */
    private void preview() {
        if (mTagEntities.size() == 0) {
            content.ll_preview.setVisibility(View.GONE);
            content.tv_nodata.setVisibility(View.VISIBLE);
        } else {
            content.ll_preview.setVisibility(View.VISIBLE);
            content.tv_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for USB device attach and detach actions. This must run only once per instance,
     * matching the single unregisterReceiver in onDestroy.
     */
    private void regUsbReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        mFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(USBReceiver, mFilter);
    }

    /**
     * Hides the preview, clears the weight and the selection, and hides the no-barcode notice. The
     * name, price and barcode views keep their old text until setPreview runs again with a
     * product.
     */
    final void resetPreview() {
        content.ll_preview.setVisibility(View.GONE);
        content.tv_nodata.setVisibility(View.VISIBLE);
        content.tv_no_barcode.setVisibility(View.GONE);
        mWeight = 0;
        mTagEntities.clear();
    }

    /**
     * Each listener gets this activity so it can call back into the fields and methods here.
     */
    private void setListener() {
        content.et_search.addTextChangedListener(product_query_Watcher);

        //确定搜索
        content.tv_confirm.setOnClickListener(new SearchClickListener(this));
        //清除条件
        content.btn_clean.setOnClickListener(new ResetClickListener(this));
        //看效果 是否是称重
        content.barcodeSwitch.checkBoxRight.getView().setOnCheckedChangeListener(new WeightSwitchListener(this));
        //条码标签多选
        content.tv_multi_select.setOnClickListener(new SelectProductJump(this, this, RetailProductList.class, SELECT_MULTIL_PRODUCT));
        //打印
        content.btn_print.setOnClickListener(new PrintButtonListener(this));
        //添加备注内容
        content.et_barcode_remark.addTextChangedListener(new RemarkTextWatcher(this));
        //条码打印设置
        content.rl_print_option.setOnClickListener(new SettingsOpenListener(this));
    }

    /**
     * Only the first selected product is shown, and an empty list leaves every view as it was. In
     * weighed mode the price shown is the amount for the current weight. For example, a price of
     * 12.5 at a weight of 0.4 gives 5.0, which formatProductLabels turns, together with the
     * weight, into element 0 as the barcode and element 1 as the amount.
     */
    final void setPreview() {
        ProductEntity productEntity;
        String price;

        if (mTagEntities.size() > 0) {
            productEntity = mTagEntities.get(0);

            content.tv_name.setText(productEntity.name);
            //打印类型是 称重的菜  根据称重数据判断
            if (isWeight) {
                // 商品没有PLU时分配新的PLU
                if (productEntity.getnSpareField3() <= 0) {
                    // A product with no scale code (nSpareField3 of 0 or less) gets the next code
                    // after the last one used. That code is written to the product row and kept in
                    // PosSettings, so the next allocation starts after it.
                    int plu = PosSettings.getInstance().getLastPlu();
                    RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
                    int newPlu = model.nextScaleCode(plu);
                    boolean updated = model.updateScaleCode(productEntity.getID(), "" + newPlu);
                    model.close();
                    // The sync call runs only when the row update reports success, but the
                    // last-PLU value and the in-memory product are updated either way.
                    if (updated) {
                        SyncManager2.INSTANCE.deleteProduct(productEntity.getID());
                    }
                    PosSettings.getInstance().setLastPlu(newPlu);
                    productEntity.setnSpareField3(newPlu);
                }
                //称重商品重新定义
                double productPrice = productEntity.getPrice();
                double productAmount = productPrice * mWeight;

                //获取商品条码  商品金额
                String[] weight = BarcodeStringBuilder.formatProductLabels(productEntity, mWeight, productAmount);
                barcode = weight[0];
                price = RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(null, weight[1], true, true);
                productEntity.setPriceString(price);
                content.tv_weight.setText(String.format("%s %s%s", getString(R.string.pos_product_weight), mWeight, mWeightUnit));
                // In weighed mode the list shrinks to this single product, which matches onResume
                // hiding the multi-select button.
                mTagEntities.clear();
                mTagEntities.add(productEntity);
            }
            else {
                //会员价
                String strMember = productEntity.getMemberPriceString();
                price = RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(null, productEntity.getPrice(), true, true);
                barcode = productEntity.barcode;
                //开了会员价 不显示会员价
                if (!isMemberDiscountOpen) {
                    content.tv_vip_price.setText(String.format("%s %s", getString(R.string.product_member), strMember));
                }
            }

            content.tv_barcode.setText(barcode);
            //条码id不为空 ,条码中不包含中文 ,isPrintBarcode应该是允许打印条码了
            if (!TextUtils.isEmpty(barcode) && !StringUtils.containsMultibyteChars(barcode)
                    && mPrintSetting.isPrintBarcode()) {
                Bitmap bitmap = BarcodeGenerator.INSTANCE.createBarcodeBitmap(mContext, barcode, 400, 100, false);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                content.iv_barcode.setBackground(drawable);
            } else {
                content.iv_barcode.setBackground(null);
            }

            content.tv_price.setText(String.format("%s %s", getString(R.string.pos_price_no_title), price));
            // The remark text the user typed is shown in the date slot of the preview.
            content.tv_date.setText(content.et_barcode_remark.getText().toString().trim());
            preview();
            // The no-barcode notice shows exactly when the barcode is empty, including a product
            // without a barcode in non-weighed mode.
            content.tv_no_barcode.setVisibility(TextUtils.isEmpty(barcode) ? View.VISIBLE : View.GONE);

            content.tv_name.setVisibility(mPrintSetting.isPrintProductName() ? View.VISIBLE : View.GONE);
            content.tv_price.setVisibility(mPrintSetting.isPrintPrice() ? View.VISIBLE : View.GONE);
            //不是称重 且未打开会员折扣 且设置了打印会员价时才显示会员价
            content.tv_vip_price.setVisibility(isMemberDiscountOpen || isWeight ? View.GONE :
                    mPrintSetting.isPrintVipPrice() ? View.VISIBLE : View.GONE);
            content.tv_barcode.setVisibility(mPrintSetting.isPrintBarcode() ? View.VISIBLE : View.GONE);
        }
    }

    //条码标签设置
    private void setPrintSettingResult() {
        StringBuilder sb = new StringBuilder("");
        if (mPrintSetting.isPrintProductName()) {
            sb.append(mContext.getString(R.string.pos_barcode_setting_productName)).append("、");
        }
        if (mPrintSetting.isPrintPrice()) {
            sb.append(mContext.getString(R.string.pos_barcode_setting_productPrice)).append("、");
        }
        if (mPrintSetting.isPrintVipPrice()) {
            sb.append(mContext.getString(R.string.pos_barcode_setting_productVipPrice)).append("、");
        }
        if (mPrintSetting.isPrintBarcode()) {
            sb.append(mContext.getString(R.string.pos_barcode_setting_productBarcode));
        }
        content.tv_result.setText(sb.toString());
    }

    /**
     * Sets up the static texts and the copies field, and sets the weigh switch and weight line
     * from the saved preference. It must run after isMemberDiscountOpen is read, because it uses
     * that value for the member-price view.
     */
    private void setupViews() {
        content.et_search.requestFocus();

        ((TextView) findViewById(com.ixsalia.db.R.id.title_text)).setText(R.string.printer_usage_barcode);
        content.barcodeSwitch.tvLeft.getView().setText(R.string.pos_product_weight_switch);
        content.layout_copies.tvLeft.getView().setText(com.ixsalia.vip.R.string.printer_usage_copies);
        content.barcodeSwitch.getView().setBackgroundResource(com.ixsalia.db.R.drawable.shape_rectangle_only_click);
        content.layout_copies.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);

        // The copies field starts at 1, which passes the 1 to 100 rule in check.
        content.layout_copies.editText.getView().setText("1");
        content.layout_copies.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.tv_vip_price.setVisibility(isMemberDiscountOpen ? View.GONE : View.VISIBLE);

        // Weighed mode comes from a stored preference, so it survives reopening the screen.
        isWeight = RootApplication.getIxsaliaPreferenceManager().isBarcodeTagWeighOpen();

        content.barcodeSwitch.checkBoxRight.getView().setChecked(isWeight);
        content.tv_weight.setVisibility(isWeight ? View.VISIBLE : View.GONE);
    }

    // 测试打印机连接
    final void testConnection(final PrinterInfo data, final ArrayList<PrintContent> contents) {
        PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(data)
                .createPrintTask(contents);
        printTask.setObserver(new PrinterConnectionCallback(this, data));
        PrintManager.INSTANCE.connect(printTask);
    }

    /**
     * selectDialog is created only in showSelectDialog, so this must follow a showSelectDialog
     * call.
     */
    @Override
    public void clearView() {
        selectDialog.dismiss();
    }

    /**
     * Only a RESULT_OK result with a non-null Intent is handled; anything else leaves the current
     * selection as it is.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case SELECT_MULTIL_PRODUCT:
                        // A missing "IDs" extra is treated as an empty selection, which resets the
                        // preview and clears the search text.
                        long[] IDs = data.getLongArrayExtra("IDs");
                        if (null == IDs) {
                            IDs = new long[0];
                        }
                        productIDs = IDs;
                        mTagEntities.clear();
                        int length = IDs.length;
                        if (length == 0) {
                            isMultilProduct = false;
                            resetPreview();
                            content.et_search.setText("");
                        }
                        else {
                            isMultilProduct = true;
                            long[] newIDs = IDs.clone();
                            length = newIDs.length;

                            // The search box shows the number of products chosen instead of a
                            // query.
                            content.et_search.setText(
                                    String.format(getString(R.string.pos_barcode_tag_quantity_product), length));

                            final long[] finalNewIDs = newIDs;
                            // The database read runs on the io scheduler and the result is applied
                            // on the main thread. The model is closed in finally, so it is
                            // released even if the query throws.
                            io.reactivex.Single.fromCallable(() -> {
                                RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(mContext);
                                try {
                                    return retailProductBusinessModel.getProductsByIds(finalNewIDs, true);
                                } finally {
                                    retailProductBusinessModel.close();
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(maps -> {
                                        // The list is cleared again here because the async result
                                        // replaces whatever the list held when the load started.
                                        mTagEntities.clear();
                                        for (HashMap<String, String> map : maps) {
                                            // Each row is a string map keyed by column name. id,
                                            // memberPrice and price are parsed, and name is passed
                                            // twice to the builder.
                                            final long id = ToastUtil.parseLong(map.get("id"));
                                            ProductEntity.Builder builder = new ProductEntity.Builder(id, map.get("name"), map.get("name"));
                                            builder.setMemberPrice(ToastUtil.parseDouble(map.get("memberPrice")));
                                            builder.setPrice(ToastUtil.parseDouble(map.get("price")));
                                            builder.setBarcode(map.get("sBarcode"));
                                            ProductEntity entity = builder.build();
                                            entity.setsSpareField1(map.get("sSpareField1"));
                                            mTagEntities.add(entity);
                                        }
                                        setPreview();
                                    }, throwable -> setPreview());
                        }
                        break;

                    case TAG_PRINT_SETTING:
                        // Replaces the setting with the one BarcodeTagSettingActivity.save put
                        // under "setting", then refreshes the summary row and the preview.
                        mPrintSetting = (BarCodeTagPrintSetting) data.getSerializableExtra("setting");
                        setPrintSettingResult();
                        setPreview();
                        break;
                }
            }
        }
    }

    /**
     * requestWindowFeature runs before inflate5 because inflate5 calls setContentView, and the
     * custom title is set after that. The views, member-discount flag and weight unit are ready
     * before setupViews and setListener use them. mPrintSetting stays null until the presenter
     * supplies it, so setPreview must not run before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = BarcodeTagContent.inflate5(this);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title);
        mContext = this;
        isMemberDiscountOpen = PosSettings.getInstance().isMemberDiscountOpen();
        mWeightUnit = PosSettings.getInstance().getWeightUnit();

        regUsbReceiver();
        setupViews();

        preview();

        setListener();

        mPresenter = new BarcodeTagSearchPresenter(BarcodeTagActivity.this, this);
        mPrintSetting = mPresenter.getPrintSetting();
        setPrintSettingResult();

        Intent intent = new Intent();
        // Announces this screen with a "BARCODE_RECEIVER" broadcast as the last setup step.
        intent.setAction("BARCODE_RECEIVER");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with regUsbReceiver in onCreate.
        unregisterReceiver(USBReceiver);
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Releases the scale link each time the screen leaves the foreground; onResume opens it
        // again through clickWeighButton.
        NewScaleModel.INSTANCE.resetAll(2, "BarcodeTagActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        needPause = true;
        // In weighed mode the scale is reconnected on every resume and multi-select is hidden,
        // because setPreview keeps only one product for weighed labels.
        if (isWeight) {
            clickWeighButton();
            content.tv_multi_select.setVisibility(View.GONE);
        }

    }

    @Override
    public void setupData(ProductEntity product) {

        // A temporary-price product opens a price dialog filled with its current price, and the
        // preview below is drawn at once without waiting for the dialog.
        if (product.getPriceType() == TEMPORARY_PRICE) {
            QtyReasonDialog dialog = new QtyReasonDialog(mContext, String.valueOf(product.getPrice()),
                    R.layout.dialog_barcode_tag_product);
            dialog.setQtyText(getString(R.string.current_price));
            dialog.showDialog();
            dialog.setCallback(new PriceEditCallback(this, product));
        }

        // A single chosen product replaces any earlier selection, including a multi-select list.
        mTagEntities.clear();
        mTagEntities.add(product);
        content.et_search.setText(product.getName());
        setPreview();
    }

    public void setupWeightData(HashMap<String, String> data) {

    }

    @Override
    public void showMsg(String msg) {
        // Empty or null messages are ignored instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void showSelectDialog(List<Map<String, Object>> data, SelectDialog.ChoiceListener listener) {

        // Each row shows the map's "name" value on the left and "code" on the right.
        SelectListAdapter adapter = new SelectListAdapter(mContext, data, listener);
        adapter.setLeftKey("name");
        adapter.setRightKey("code");
        // The dialog is kept in selectDialog so clearView can dismiss it. It takes 40% of the
        // width and closes on a pick.
        selectDialog = new SelectDialog<>(mContext);
        selectDialog.setWidthRatio(0.4);
        selectDialog.setAdapter(adapter);
        selectDialog.setDismissOnSelect(true);
        selectDialog.show();
    }

    /**
     * Holds references to the views of the barcode tag layout. The two nested holders are bound
     * through init, while the plain fields are looked up in the constructor.
     */
    public static class BarcodeTagContent extends ViewHolder<ViewGroup> {
        public LayoutLeftTextRightCheckBox barcodeSwitch
                = new LayoutLeftTextRightCheckBox(R.id.layout_barcode_switch);

        public PrinterEditHolder layout_copies
                = new PrinterEditHolder(R.id.layout_copies);

        public ImageView iv_barcode;
        public TextView tv_vip_price;
        public TextView tv_barcode;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_nodata;
        public View ll_preview;
        public Button btn_print;
        public View tv_no_barcode;
        public TextView tv_date;
        public TextView tv_weight;
        public EditText et_search;
        public Button tv_multi_select;
        public Button tv_confirm;
        public View btn_clean;
        public EditText et_barcode_remark;
        public View rl_print_option;
        public TextView tv_result;

        /**
         * Each field is found inside v. The id passed to super is the holder's own id, not a
         * lookup root.
         */
        public BarcodeTagContent(int id, View v) {
            super(id);
            iv_barcode = (ImageView) ViewUtils.findViewInView(v, R.id.iv_barcode);
            tv_vip_price = (TextView) ViewUtils.findViewInView(v, R.id.tv_vip_price);
            tv_barcode = (TextView) ViewUtils.findViewInView(v, com.ixsalia.vip.R.id.tv_barcode);
            tv_name = (TextView) ViewUtils.findViewInView(v, R.id.tv_name);
            tv_price = (TextView) ViewUtils.findViewInView(v, R.id.tv_price);
            tv_nodata = (TextView) ViewUtils.findViewInView(v, R.id.tv_nodata);
            ll_preview = ViewUtils.findViewInView(v, R.id.ll_preview);
            btn_print = (Button) ViewUtils.findViewInView(v, R.id.btn_print);
            tv_no_barcode = ViewUtils.findViewInView(v, R.id.tv_no_barcode);
            tv_date = (TextView) ViewUtils.findViewInView(v, R.id.tv_date);
            tv_weight = (TextView) ViewUtils.findViewInView(v, R.id.tv_weight);
            et_search = (EditText) ViewUtils.findViewInView(v, com.ixsalia.vip.R.id.et_search);
            tv_multi_select = (Button) ViewUtils.findViewInView(v, R.id.tv_multi_select);
            tv_confirm = (Button) ViewUtils.findViewInView(v, com.ixsalia.db.R.id.tv_confirm);
            btn_clean = ViewUtils.findViewInView(v, R.id.btn_clean);
            et_barcode_remark = (EditText) ViewUtils.findViewInView(v, R.id.et_barcode_remark);
            rl_print_option = ViewUtils.findViewInView(v, R.id.rl_print_option);
            tv_result = (TextView) ViewUtils.findViewInView(v, com.ixsalia.vip.R.id.tv_result);
        }

        /**
         * Inflates the layout, makes it the activity's content, and wraps it with the
         * content-frame id. init(root) then binds the nested switch and copies holders.
         */
        public static BarcodeTagContent inflate5(final Activity activity) {
            final View root = LayoutInflater.from(activity).inflate(R.layout.activity_barcode_tag, null);
            activity.setContentView(root);
            BarcodeTagContent content = new BarcodeTagContent(android.R.id.content, root);
            content.init(root);
            return content;
        }
    }
}
