/*
 * Provides the product create and edit form: it binds the input views, fills them from the
 * ProductDialogEntity passed in through newInstance, and checks the input before writing it back
 * into an entity through checkData. onCreateView sets things up in a fixed order: settings and
 * permission first, then view lookup, visibility, listeners, input filters and the initial values.
 * Database lookups for scale codes, hot keys and PLU numbers go through BarcodePresenter and
 * ProductSpareFieldModel. Popups and dialogs pick the category, unit, supplier, attribute groups,
 * price type and image source, and each one writes its choice into fields that
 * getProductAttributes reads later. The host activity must implement ProductCreateCallback; it
 * receives auto-create results, photo requests and image updates.
 */
package com.ixsalia.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsalia.attribute.AttributeList;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.util.DateUtil;
import com.ixsalia.imageload.LocalImageStore;
import com.ixsalia.main.AiSearchImageDialog;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.product.ProductTypeDialog;
import com.ixsalia.product.ProductTypeEditDialog;
import com.ixsalia.product.BarcodeCacheManager;
import com.ixsalia.product.callback.ProductCreateCallback;
import com.ixsalia.product.callback.ProductRefreshCallback;
import com.ixsalia.product.dialog.SelectSupplierDialog;
import com.ixsalia.product.datasource.BarcodePresenter;
import com.ixsalia.product.fragment2.ProductEditView;
import com.ixsalia.product.models.SupplierEntity;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.unit.ProductUnitSelectDialog;
import com.ixsalia.setting.scale.communication.CalibEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.dialog.NoTitleMessageDialog;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.BitmapUtil;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.device.DeviceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Triple;

/**
 * 创建或编辑商品时商品信息的输入表单。
 */
public class BaseProductEditFragment extends FragmentRoot implements View.OnClickListener, ProductEditView {
    /**
     * One holder for the AI image-search dialog, shared by setListener, which registers the
     * bitmap-selected callback, and the gallery button in the image-source popup, which opens it
     * with the product name as keyword.
     */
    private LazyValue<AiSearchImageDialog> aiSearchLazy = new LazyMainInitializer(this);
    private static final String ARG_PARAM_PRODUCTDIALOG_ENTITY = "ARG_PARAM_PRODUCTDIALOG_ENTITY";
    private static final String ARG_PARAM_IS_CREATE = "ARG_PARAM_IS_CREATE";

    ScanClearEditText barcodeEdit;
    TextView typeNameView;
    private EditText etName;
    private EditText et_second_name;
    private EditText etPrice;
    EditText etQty;
    EditText stockPriceEdit;
    private EditText vipPriceEdit;
    EditText batchTotalAmountEdit;
    private TextView et_supplier_name;
    private EditText costPriceEdit;
    private EditText scaleCodeEdit;
    private EditText pluEdit;
    private EditText hotKeyEdit;
    private EditText guaranteePeriodEdit;
    private EditText guaranteePeriodPreEdit;
    TextView producedDateView;
    private EditText warnStockEdit;
    private EditText productSpecificationEdit;
    private EditText productOriginEdit;
    private EditText ingredientEdit;

    /**
     * Permission id passed to PermissionChecker in initPermission; its result decides
     * hasStockPrice, which hides the cost price row in setUpView when false.
     */
    int POS_ADMIN_ID = 90022;
    private LinearLayout hotKeyLayout;
    private LinearLayout guaranteePeriodOpenLayout;
    private LinearLayout posWarnLayout;
    private LinearLayout sendScaleLayout;
    private LinearLayout producedDateLayout;
    private LinearLayout stockPriceLayout;
    private LinearLayout batchTotalAmountLayout;
    private LinearLayout qtyLayout;
    private LinearLayout vipPriceLayout;
    private LinearLayout guaranteePeriodPreLayout;
    private LinearLayout scaleCodeLayout;
    private LinearLayout pluLayout;
    LinearLayout warnStockLayoutHolder;
    private LinearLayout costPriceLayout;
    private TextView costPriceLabel;
    private RelativeLayout groupTwo;
    private RelativeLayout stockGroup;
    private IconFontToggleButton scaleSendToggle;
    private IconFontToggleButton guaranteePeriodOpenToggle;
    private IconFontToggleButton warnOpenToggle;
    private TextView tvPrice;
    private View ll_upload_product_image_open;
    private LinearLayout product_upload_lay;
    private LinearLayout product_display_lay;
    private ProgressBarCircularIndeterminate product_display_loading;
    private TextView product_display_txt;
    private ImageView product_display_img;
    private ImageView product_upload_txt;
    private ProgressBarCircularIndeterminate product_loading;
    private ImageView product_img;
    private TextView tvAttributeGroup;
    private ImageCheckBox uploadImageCheckBox;
    private View aiGroupView;
    private View llAttributeGroup;
    private LinearLayout productUnitLayout;
    private TextView productUnitNameView;
    private TextView marginRateView;
    private TextView marginRate2View;
    private View autoMakeBarcodeView;
    private IconFontToggleButton multiBarcodeToggle;
    private View barcodeLayout;
    private LinearLayout supplierLayout;
    private View createTypeButton;

    /**
     * 全部商品属性组
     */
    private ArrayList<SpecificationAttributesEntity> allAttributeList;
    /**
     * 选中的商品属性组ID，逗号分割
     */
    private String sAttributeGroupIDs;
    private PopupWindow imageTypeWindow;
    /**
     * Id of the other product that already uses the entered hot key, set by getProductAttributes
     * just before the hot-key conflict dialog opens.
     */
    long existID;
    /**
     * Produced date as milliseconds, taken from the entity in setUpView and written back by the
     * builder; 0 means no date, and then the date view is left empty.
     */
    long producedDate;
    /**
     * b:是否有商品查询
     */
    private boolean queryBarCode;
    /**
     * 商品库存数量
     */
    private double fOldQty = 0;
    /**
     * 进价
     */
    private double fOldStockPrice = 0;
    /**
     * 是否开启库存管理
     */
    private boolean bStockOn;
    /**
     * 用户是否对进货价有操作权限
     */
    private boolean hasStockPrice;
    /**
     * 会员
     */
    private boolean memberDiscountOpen;
    /**
     * 是否显示生鲜选项
     */
    private boolean bHasScaleCode;

    /**
     * Read from the entity's nShowWhere in onCreate so that showStatus can run in onCreateView
     * before setUpView runs it again.
     */
    private int showWhere; // 初始进入的是哪个菜单选项
    // 初始商品信息
    private ProductDialogEntity productDialogEntity;
    /**
     * 选中的商品单位
     */
    private ProductUnitEntity productUnitEntity;
    private boolean isCreate;            // 是否为创建的标识
    /**
     * Category id sent with the product; it starts as the entity's type and is replaced when a row
     * is picked in the category popup.
     */
    String sProductTypeID;
    private String sProductID;

    /**
     * Category rows with "name" and "id" keys, reloaded by getTypeAdapter every time the popup
     * opens and indexed by list position in the item click handler.
     */
    ArrayList<HashMap<String, String>> listProductType;

    private ProductTypeDialog typeDialog;
    private PopupWindow typeWindow;
    /**
     * 选择供应商后的供应商实体
     */
    private SupplierEntity supplierEntity;
    /**
     * select supplier
     */
    private SelectSupplierDialog supplierDialog;
    /**
     * select productUnit
     */
    private ProductUnitSelectDialog productUnitSelectDialog;

    private PopupWindow priceTypeWindow;
    private BarcodePresenter mPresenter;

    private WaitingDialog waitingDialog;
    ProductCreateCallback mListener;
    Activity mContext;
    /**
     * Kept as a field so that onAttributeItemClicked can dismiss the attribute group dialog before
     * it opens the attribute list screen.
     */
    SelectDialog dialog = null;

    /**
     * 设置编辑框点中内容
     */
    private void setEditTextSelection(EditText editText) {
        // Gives the field focus and puts the caret at the start; each validation failure in
        // getProductAttributes uses this to point at the field that is wrong.
        editText.requestFocus();
        editText.setSelection(0);
    }

    /**
     * Clears the main identity and scale fields and unchecks the scale toggle; setUpView calls
     * this first, so fields the entity leaves empty do not keep old text.
     */
    @Override
    public void initDefaultData() {

        barcodeEdit.setText("");
        etName.setText("");
        etPrice.setText("");
        vipPriceEdit.setText("");
        hotKeyEdit.setText("");
        pluEdit.setText("");
        scaleCodeEdit.setText("");
        scaleSendToggle.setChecked(false);
    }

    /**
     * Fills in hot key, scale code and PLU for a weighed product, but only for fields that are
     * empty (scale code and PLU also when they read as zero); a false argument does nothing.
     */
    final void autoCreateScaleAttribute(boolean autoCreate) {
        // The field text is read on the main thread and kept in finals, so the background lookup
        // and the main-thread result handler test the same values even if the user types in
        // between.
        final String tempHotKey = hotKeyEdit.getText().toString().trim();
        final String tempPlu = pluEdit.getText().toString().trim();
        final String tempScaleCode = scaleCodeEdit.getText().toString().trim();

        if (autoCreate) {
            showWaitingDialog();
            // Runs on the io scheduler; each count is fetched only for a field that needs one, and
            // the slots not fetched stay 0 in the Triple and are never read, because the
            // subscriber repeats the same checks.
            Observable.fromCallable(() -> { // Triple
                int hotKeyCount = 0;
                int barcodeCount = 0;
                int pluCount = 0;

                if (TextUtils.isEmpty(tempHotKey)) {
                    hotKeyCount = mPresenter.getExistingCount();
                }

                if (TextUtils.isEmpty(tempScaleCode)
                        || ToastUtil.isZero(tempScaleCode)) {
                    barcodeCount = mPresenter.getBarcodeCount();
                }

                if (TextUtils.isEmpty(tempPlu)
                        || ToastUtil.isZero(tempPlu)) {
                    pluCount = mPresenter.getProductCount();
                }

                return new Triple<>(hotKeyCount, barcodeCount, pluCount);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Triple<Integer, Integer, Integer>>) result -> {
                        try {
                            if (TextUtils.isEmpty(tempHotKey)) {
                                //noinspection ConstantConditions
                                int count = result.getFirst();
                                // The host hears every count, including 0, but the hot key field
                                // is filled only when the count is non-zero, so a result of 0
                                // leaves it empty.
                                if (mListener != null) {
                                    mListener.autoCreateHotKeyResult(count);
                                }
                                if (count != 0) {
                                    hotKeyEdit.setText(String.format("%d", count));
                                }
                            }

                            if (TextUtils.isEmpty(tempScaleCode)
                                    || ToastUtil.isZero(tempScaleCode)) {
                                //noinspection ConstantConditions
                                int count = result.getSecond();
                                if (mListener != null) {
                                    mListener.autoCreateScaleCodeResult(count);
                                }
                                // Counts above 99999 are reported to the listener but not written;
                                // for example 100000 would need six digits, which
                                // getProductAttributes rejects for a scale code.
                                if (count <= 99999) {
                                    scaleCodeEdit.setText(String.format("%d", count));
                                }
                            }

                            if (TextUtils.isEmpty(tempPlu)
                                    || ToastUtil.isZero(tempPlu)) {
                                //noinspection ConstantConditions
                                int count = result.getThird();
                                if (mListener != null) {
                                    mListener.autoCreatePluResult(count);
                                }
                                // The PLU count is written with no range check, unlike the other
                                // two fields.
                                pluEdit.setText(String.format("%d", count));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.INSTANCE.showMessage(e.getMessage());
                        } finally {
                            hideWaitingDialog();
                        }

                    }, (Consumer<Throwable>) throwable -> {
                        ToastUtils.INSTANCE.showMessage(throwable.getMessage());
                        hideWaitingDialog();
                    });
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast and
     * focusing the field. When every check passes it writes all values into dialogEntity. It
     * returns false when a check fails, and also after filling the entity when the hot key belongs
     * to another product; the conflict dialog then takes over with productRefreshCallback.
     */
    private boolean getProductAttributes(ProductDialogEntity dialogEntity, ProductRefreshCallback productRefreshCallback) {

        // The price type lives in the view's tag: an Integer 0 or 1 from the price popup, or the
        // entity's string from setUpView. String.valueOf turns both into text such as "1".
        final String priceType = String.valueOf(tvPrice.getTag());
        final String tempScaleCode = scaleCodeEdit.getText().toString().trim();
        final String name = etName.getText().toString().trim();
        final String name2 = et_second_name.getText().toString().trim();
        final String barcode = barcodeEdit.getText().toString().trim();
        final String price = etPrice.getText().toString().trim();
        final String tempQty = etQty.getText().toString().trim();
        final String stockPrice = stockPriceEdit.getText().toString().trim();
        final String tempVipPrice = vipPriceEdit.getText().toString().trim();
        final String costPrice = costPriceEdit.getText().toString().trim();
        final String tempPlu = pluEdit.getText().toString().trim();
        String hotKey = hotKeyEdit.getText().toString().trim();
        final String warnStock = warnStockEdit.getText().toString().trim();
        final boolean warnStockOpen = warnOpenToggle.isChecked();
        int isWeightOpen = scaleSendToggle.isChecked() ? 1 : 0;
        final String ingredientDescription = ingredientEdit.getText().toString().trim();
        final String productSpecification = productSpecificationEdit.getText().toString().trim();
        final boolean isGuaranteePeriodOpen = guaranteePeriodOpenToggle.isChecked();
        final int guaranteePeriodPreDay = ToastUtil.parseInt(guaranteePeriodPreEdit.getText().toString().trim());
        final int guaranteePeriod = ToastUtil.parseInt(guaranteePeriodEdit.getText().toString().trim());
        boolean weightOpen = isWeightOpen == 1;// 商品是否为称重商品的标识

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pos_product_productname_not_null);
            setEditTextSelection(etName);
            return false;
        } else if (TextUtils.isEmpty(price)) {
            // A price type of 1 gets the temporary-price message and any other value the normal
            // one, matching the labels set in setUpView and the popup.
            if (ToastUtil.parseInt(priceType) == 1) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_temp_productprice_not_null);
            } else {
                ToastUtil.showToast(R.string.pos_product_productprice_not_null);
            }
            setEditTextSelection(etPrice);
            return false;
        } else if (!isCreate && TextUtils.isEmpty(costPrice) && PosSettings.getInstance().getCostPriceMode() == 0) {
            ToastUtil.showToast(R.string.pos_product_product_stock_price_not_null);
            setEditTextSelection(costPriceEdit);
            return false;
        } else if (TextUtils.isEmpty(stockPrice)) {
            ToastUtil.showToast(R.string.pos_product_product_stock_price_not_null);
            setEditTextSelection(stockPriceEdit);
            return false;
        } else if (TextUtils.isEmpty(tempQty) && !TextUtils.isEmpty(batchTotalAmountEdit.getText().toString().trim()) && !TextUtils.isEmpty(stockPrice)) {
            ToastUtil.showToast(R.string.pos_product_product_stock_qty_not_null);
            setEditTextSelection(etQty);
            return false;
        }
        // A unit is optional, but a chosen one must match the scale toggle: a weight unit for
        // weighed products, a conventional unit otherwise.
        if (productUnitEntity != null) {
            if (scaleSendToggle.isChecked()) {
                if (!productUnitEntity.isUnitOfWeight()) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_select_weight_unit);
                    return false;
                }
            } else {
                if (!productUnitEntity.isConventionalUnitType()) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_select_the_commodity_unit_again);
                    return false;
                }
            }
        }
        // The barcode is screened with StringUtils.containsSqlInjection before it can go into the
        // entity.
        if (StringUtils.containsSqlInjection(barcode)) {
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_barcode_name_error);
            setEditTextSelection(barcodeEdit);
            return false;
        }
        // With stock management on, the quantity must pass ToastUtil.isNumber and must not be
        // empty.
        if (bStockOn) {
            if (!ToastUtil.isNumber(tempQty)) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_qty_input_error);
                setEditTextSelection(etQty);
                return false;
            } else if (TextUtils.isEmpty(tempQty)) {
                ToastUtil.showToast(R.string.pos_product_productqty_not_null);
                setEditTextSelection(etQty);
                return false;
            }
        }
        // An empty member price falls back to the sale price, so the entity always gets a member
        // price; with member discount on, the member row is hidden and the sale price is used.
        String vipPrice = price;
        if (!TextUtils.isEmpty(tempVipPrice)) {
            vipPrice = tempVipPrice;
        }
        String plu = tempPlu;
        String scaleCode = tempScaleCode;
        boolean isWeightExist = false;
        // Scale fields are checked only when the scale code feature is on. For a weighed product
        // the scale code, hot key and PLU are all checked; a product that is not weighed has its
        // hot key forced to "0" and its PLU to null.
        if (bHasScaleCode) {
            if (weightOpen) {
                // 判断生鲜秤码
                if (TextUtils.isEmpty(tempScaleCode)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_code_not_null);
                    setEditTextSelection(scaleCodeEdit);
                    return false;
                } else if (ToastUtil.isZero(tempScaleCode)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_not_zero);
                    setEditTextSelection(scaleCodeEdit);
                    return false;
                } else if (tempScaleCode.length() > 5) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_code_not_allow_than_five_num_place);
                    setEditTextSelection(scaleCodeEdit);
                    return false;
                }
                // 判断快捷码是否为单个0
                if (ToastUtil.isSingleZero(hotKey, true)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_hot_key_not_zero);
                    hotKeyEdit.setText("");
                    setEditTextSelection(hotKeyEdit);
                    return false;
                }
                // 判断plu
                if (TextUtils.isEmpty(tempPlu)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null);
                    setEditTextSelection(pluEdit);
                    return false;
                }
                // PLU numbers must be unique: hasSpareField1 gets the current product id to look
                // for the PLU on other products, and the model is closed on both paths.
                ProductSpareFieldModel pluModel = new ProductSpareFieldModel(mContext);
                if (pluModel.hasSpareField1(tempPlu, sProductID)) {
                    pluModel.close();
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_exit_plu);
                    setEditTextSelection(pluEdit);
                    return false;
                }
                pluModel.close();
                ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
                // While creating, no id is excluded; while editing, sProductID is passed so that
                // the product's own hot key is not counted as a duplicate.
                long existedId = isCreate ? productSpareFieldModel.findIdBySpareField2(hotKey, null) : productSpareFieldModel.findIdBySpareField2(hotKey, sProductID);
                productSpareFieldModel.close();
                // 判断快捷码和其他商品是否重复
                if (existedId != -1) {
                    isWeightExist = true;
                    editDataExist(hotKeyEdit, mContext.getString(R.string.pos_hotKey_exist));
                    existID = existedId;
                    showHotKeyDialog(productRefreshCallback);
                }
            } else {
                // "0" is the value setUpView treats as no hot key, since it skips hot keys that
                // read as zero.
                hotKey = "0";
                plu = null;
            }
        }

        // The warning stock may be empty or zero, but a negative value such as "-1" is rejected.
        if (ToastUtil.parseDouble(warnStock) < 0) {
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_warn_stock_than_zero);
            setEditTextSelection(warnStockEdit);
            return false;
        }

        // A produced date is required only when creating, because setProducedDateView shows the
        // date row only in create mode.
        if (isCreate) {
            if (isGuaranteePeriodOpen) {
                if (TextUtils.isEmpty(producedDateView.getText())) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_please_select_produceddate);
                    return false;
                }
            }
        }

        // With the guarantee period switched on, the period must be a positive whole number after
        // ToastUtil.parseInt; 0 is rejected.
        if (isGuaranteePeriodOpen) {
            if (guaranteePeriod <= 0) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.guarantee_period_more_than_zero);
                setEditTextSelection(guaranteePeriodEdit);
                return false;
            }
        }



        // Everything goes to the entity in one builder chain, together with the starting quantity
        // and stock price kept in setUpView; a null attribute-group string is sent as "".
        dialogEntity.sProductID(sProductID)
                .type(sProductTypeID).oldQty(fOldQty).oldStockPrice(fOldStockPrice).sProductName(name)
                .sProductName2(name2)
                .sPrice(price).sBarcode(barcode).sQty(tempQty).fStockPrice(stockPrice)
                .priceType(priceType)
                .sBatchTotalAmount(batchTotalAmountEdit.getText().toString().trim())
                .fCostPrice(costPrice).warnStock(warnStock).warnStockOpen(warnStockOpen).isWeightOpen(weightOpen).fVipPrice(vipPrice)
                .plu(plu).scaleCode(scaleCode).hotKey(hotKey).ingredientDescription(ingredientDescription)
                .productSpecification(productSpecification).productOrigin(productOriginEdit.getText().toString().trim()).guaranteePeriod(guaranteePeriod)
                .guaranteePeriodOpen(isGuaranteePeriodOpen).guaranteePeriodPreDay(guaranteePeriodPreDay)
                .setProductUnitEntity(productUnitEntity)
                .setsAttributeGroupIDs(StringUtils.isNull(sAttributeGroupIDs) ? "" : sAttributeGroupIDs)
                .producedDate(producedDate);
        // The supplier id is set only after a pick in the supplier dialog; otherwise the entity
        // keeps whatever supplier it had.
        if (supplierEntity != null) {
            dialogEntity.supplierID(supplierEntity.getId());
        }

        // Reaching this line means every check passed, so the result depends only on the hot-key
        // conflict.
        return !isWeightExist;
    }

    /**
     * Reloads the category list from ProductTypeTable on every call, so the list is current and
     * the click positions in showTypes line up with it; rows are 48dp high.
     */
    private ListAdapter getTypeAdapter() {
        ProductTypeTable productTypeTable = new ProductTypeTable(mContext);
        listProductType = productTypeTable.getProductTypeList(true, false, true);
        productTypeTable.close();
        int itemHeight = DeviceUtil.INSTANCE.dp2px(mContext, 48f);
        return new ProductTypeAdapter(this, itemHeight);
    }

    /**
     * True shows the scale code, PLU and hot key rows together and false hides all three.
     */
    final void hideAboutScaleCodeView(boolean goneOrVisual) {
        scaleCodeLayout.setVisibility(goneOrVisual ? View.VISIBLE : View.GONE);
        pluLayout.setVisibility(goneOrVisual ? View.VISIBLE : View.GONE);
        hotKeyLayout.setVisibility(goneOrVisual ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the clicks and barcode listeners. It must run after initView, which looks up every
     * view used here; the barcode layout is optional and is skipped when the layout has none.
     */
    private void initEvent() {

        tvPrice.setOnClickListener(this);
        // The scale, stock warning, guarantee period and multi-barcode rows each get a listener
        // object that holds this fragment, the activity and the toggle it drives.
        sendScaleLayout.setOnClickListener(new SplicingInputToggleHandler(this, mContext, scaleSendToggle));
        posWarnLayout.setOnClickListener(new VisibilityToggleListener(this, mContext, warnOpenToggle));
        guaranteePeriodOpenLayout.setOnClickListener(new ProducedDateToggleListener(this, mContext, guaranteePeriodOpenToggle));
        if (barcodeLayout != null) {
            barcodeLayout.setOnClickListener(new MultiBarcodeToggleListener(this, mContext, multiBarcodeToggle));
        }

        // 跟踪EditView变化监听并查询条码是否存在
        barcodeEdit.setOnEnterListener(() -> {
            // Enter looks up the barcode only in the showStatus modes that set queryBarCode (1, 2
            // and 3).
            if (queryBarCode) {
                String barcode = barcodeEdit.getText().toString().trim();
                // Codes shorter than eight characters are not looked up; for example "1234567"
                // gives the no-result toast and moves focus to the name field.
                if (barcode.length() >= 8) {
                    mPresenter.searchBarcode(barcode);
                } else {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_query_barcode_no_result);
                    etName.requestFocus();
                }
            }
        });

        // 显示并编辑商品类别
        typeNameView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showTypes();
        });
        // 自动创建条形码
        autoMakeBarcodeView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The auto barcode is a counter kept in PosSettings: the current value goes into the
            // field and the stored value goes up by one, so each press gives a new number.
            long barcode = PosSettings.getInstance().getAutoBarcode();
            // At the value 1000 an information dialog is also shown, but the value is still used
            // and the counter moves on to 1001.
            if (barcode == 1000) {
                ConfirmDialog mAlertDialog = new ConfirmDialog(mContext, 3, null);
                mAlertDialog.setTitle(mContext.getString(R.string.pos_dialog_title_prompt));
                mAlertDialog.setMessage(mContext.getString(R.string.auto_make_barcode_message));
                mAlertDialog.setSingleButtonText(mContext.getString(R.string.pos_dialog_button_ok));
                mAlertDialog.show();
            }
            barcodeEdit.setText(String.format("%d", barcode));
            PosSettings.getInstance().setAutoBarcode(barcode + 1);
        });

        // 新建类别
        createTypeButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showCreateTypeDialog();
        });

        // 输入条码框的监听器
        barcodeEdit.addOnFocusChangeListener((v, hasFocus) -> {
            // Only in create mode, when the barcode field loses focus and incremental
            // synchronization is on, a non-empty barcode is checked with queryBarcodeAsync.
            if (!hasFocus && isCreate) {
                IxsaliaPreferenceManager manager = RootApplication.getIxsaliaPreferenceManager();
                boolean incrementalSynchronization = manager.isIncrementalSynchronization();
                // The preference manager is closed right after the flag is read, before any
                // barcode work starts.
                manager.close();
                if (incrementalSynchronization) {
                    String barcode = barcodeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(barcode)) {
                        mPresenter.queryBarcodeAsync(barcode);
                    }
                }
            }
        });
        // 设置生产日期控件的点击事件
        producedDateView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The date dialog gets producedDateView itself and a day format string;
            // ProducedDateSelectListener handles the picked date.
            final NoTitleMessageDialog mDialog = new NoTitleMessageDialog(mContext, producedDateView,
                    RootApplication.getApplication().getString(R.string.pos_pos_SimpleDF_Day));
            mDialog.setCallback(new ProducedDateSelectListener(this));
            mDialog.show();
        });
    }

    /**
     * Reads the flags that later steps use: hasStockPrice from the permission check, the stock
     * switch from preferences, and the member discount and scale code switches from PosSettings.
     * It must run before viewSetVisibilityAboutPermission and setUpView.
     */
    private void initPermission() {
        PermissionChecker permission = new PermissionChecker(RootApplication.getApplication());
        hasStockPrice = permission.hasPermission(POS_ADMIN_ID);
        permission.close();
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        bStockOn = preferenceManager.isStockOpen();
        preferenceManager.close();
        //电子会员
        memberDiscountOpen = PosSettings.getInstance().isMemberDiscountOpen();
        // 生鲜秤码
        bHasScaleCode = PosSettings.getInstance().isScaleCodeOpen();
    }

    /**
     * Looks up every view from rootView, so it must run after inflation and before any method that
     * touches a field.
     */
    private void initView() {
        // The online flag picks which of the two first groups is shown; the barcode field and
        // auto-barcode button come from the online barcode group or from the offline group.
        boolean isOnline = AppConfig.getInstance().isOnline();
        View llGroupOnlineOne = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_barcode);
        llGroupOnlineOne.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        View llGroupOne = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_one_en);
        llGroupOne.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        View llGroupOneEn = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_one_zh);
        llGroupOneEn.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        // groupOne is the visible group, and category, name, price and member price are looked up
        // inside it so they bind to the copy on screen.
        View groupOne = isOnline ? llGroupOne : llGroupOneEn;
        barcodeEdit = (ScanClearEditText) (isOnline ? llGroupOnlineOne.findViewById(com.ixsalia.sapphire.R.id.et_bar_code) : llGroupOneEn.findViewById(com.ixsalia.sapphire.R.id.et_bar_code));
        autoMakeBarcodeView = isOnline ? llGroupOnlineOne.findViewById(com.ixsalia.sapphire.R.id.v_auto_make_barcode) : llGroupOneEn.findViewById(com.ixsalia.sapphire.R.id.v_auto_make_barcode);
        typeNameView = groupOne.findViewById(com.ixsalia.sapphire.R.id.et_typename);
        createTypeButton = groupOne.findViewById(com.ixsalia.sapphire.R.id.btn_create_product_type);
        stockPriceLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_stock_price);
        batchTotalAmountLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_batch_total_amount);
        stockPriceEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_stock_price);
        vipPriceLayout = groupOne.findViewById(com.ixsalia.sapphire.R.id.ll_vip_price);
        vipPriceEdit = groupOne.findViewById(com.ixsalia.sapphire.R.id.et_vip_price);
        etName = groupOne.findViewById(com.ixsalia.sapphire.R.id.et_name);
        et_second_name = rootView.findViewById(com.ixsalia.sapphire.R.id.et_second_name);
        qtyLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_qty);
        etQty = rootView.findViewById(com.ixsalia.sapphire.R.id.et_qty);
        tvPrice = groupOne.findViewById(com.ixsalia.sapphire.R.id.tv_price);
        etPrice = groupOne.findViewById(com.ixsalia.sapphire.R.id.et_price);
        groupTwo = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_two);
        // The second group is hidden in the simple and lite versions.
        groupTwo.setVisibility(AppConfig.getInstance().isSimpleVersion() || AppConfig.getInstance().isLiteVersion() ? View.GONE : View.VISIBLE);
        scaleSendToggle = rootView.findViewById(com.ixsalia.sapphire.R.id.cb_scale_send);
        scaleCodeLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_scale_code);
        pluLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_plu);
        hotKeyLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_hot_key);
        scaleCodeEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_product_scale_code);
        pluEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_product_plu);
        hotKeyEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_hot_key);
        guaranteePeriodEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_guarantee_period);
        guaranteePeriodOpenToggle = rootView.findViewById(com.ixsalia.sapphire.R.id.cb_guarantee_period_open);
        guaranteePeriodPreEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_guarantee_period_pre);
        producedDateView = rootView.findViewById(com.ixsalia.sapphire.R.id.et_produced_date);
        productSpecificationEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_product_specification);
        productOriginEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_product_origin);
        ingredientEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_ingredient_description);
        batchTotalAmountEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_batch_total_amount);
        stockGroup = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_stock);
        costPriceLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_cost_price);
        costPriceEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_cost_price);
        marginRateView = rootView.findViewById(com.ixsalia.sapphire.R.id.tv_margin_rate);
        marginRate2View = rootView.findViewById(com.ixsalia.sapphire.R.id.tv_margin_rate2);
        costPriceLabel = rootView.findViewById(com.ixsalia.sapphire.R.id.tv_cost_price);
        supplierLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_batch_supplier);
        et_supplier_name = rootView.findViewById(com.ixsalia.sapphire.R.id.et_supplier_name);
        warnStockEdit = rootView.findViewById(com.ixsalia.sapphire.R.id.et_product_warn_stock);
        warnOpenToggle = rootView.findViewById(com.ixsalia.sapphire.R.id.cb_warn_open);
        warnStockLayoutHolder = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_warn_stock);
        sendScaleLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_send_product_scale);
        posWarnLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_pos_product_warn);
        guaranteePeriodOpenLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_guarantee_period_open);
        guaranteePeriodPreLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_guarantee_period_pre);
        producedDateLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_produced_date);
        ll_upload_product_image_open = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_upload_product_image_open);
        product_upload_lay = rootView.findViewById(R.id.product_upload_lay);
        product_loading = rootView.findViewById(R.id.product_loading);
        product_upload_txt = rootView.findViewById(R.id.product_upload_txt);
        product_img = rootView.findViewById(R.id.product_img);
        product_display_lay = rootView.findViewById(com.ixsalia.sapphire.R.id.product_display_lay);
        product_display_loading = rootView.findViewById(com.ixsalia.sapphire.R.id.product_display_loading);
        product_display_txt = rootView.findViewById(com.ixsalia.sapphire.R.id.product_display_txt);
        product_display_img = rootView.findViewById(com.ixsalia.sapphire.R.id.product_display_img);
        aiGroupView = rootView.findViewById(com.ixsalia.sapphire.R.id.rl_group_ai);
        uploadImageCheckBox = rootView.findViewById(com.ixsalia.sapphire.R.id.cb_upload_product_image_open);
        productUnitLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_product_unit);
        productUnitNameView = rootView.findViewById(com.ixsalia.sapphire.R.id.tv_product_unit_name);
        // The attribute group row comes from the com.ixsalia.vip resources; tapping it opens the
        // multi-select group dialog.
        llAttributeGroup = rootView.findViewById(com.ixsalia.vip.R.id.llAttributeGroup);
        tvAttributeGroup = llAttributeGroup.findViewById(com.ixsalia.vip.R.id.tvAttributeGroup);
        llAttributeGroup.setOnClickListener(v->{
            TrackViewHelper.trackViewOnClick(v);
            showAttributeGroupSelectDialog();
        });
        multiBarcodeToggle = rootView.findViewById(com.ixsalia.sapphire.R.id.multi_barcode_check);
        barcodeLayout = rootView.findViewById(com.ixsalia.sapphire.R.id.ll_barcode_l);
    }

    /**
     * True when the fragment has no activity or the activity is finishing; the waiting-dialog
     * methods check this before they touch a window.
     */
    private boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Shows the saved local image only when the entity has an image URL and a file exists for the
     * product id; otherwise the display area is left as it is.
     */
    private void loadProductImage() {
        if (StringUtils.isNull(productDialogEntity.getImageUrl())) {
            return;
        }
        File targetPath = LocalImageStore.getImageFile(StringUtils.parseLong(productDialogEntity.getsProductID()));
        if (targetPath.exists()) {
            product_display_loading.setVisibility(View.GONE);
            product_display_txt.setVisibility(View.GONE);
            product_display_img.setVisibility(View.VISIBLE);
            // Memory and disk caching are skipped, so the file is read again on every load and a
            // replaced image shows up; the fallback drawable covers load errors, and the size is
            // 160x160.
            Glide.with(getActivity().getApplicationContext())
                    .load(targetPath)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(com.ixsalia.vip.R.drawable.no_product_image).override(160, 160).error(com.ixsalia.vip.R.drawable.no_product_image)
                    .into(product_display_img);
        }
    }

    /**
     * Sale, stock, batch total and member prices share amountFilters(9999); quantity uses
     * decimalFilters(99, 3) and cost price decimalFilters(9999, 2).
     */
    private void setAmountInputFilter() { // 设置金额输入的filter
        etPrice.setFilters(InputFilterUtil.amountFilters(9999));
        etQty.setFilters(InputFilterUtil.decimalFilters(99, 3));
        stockPriceEdit.setFilters(InputFilterUtil.amountFilters(9999));
        batchTotalAmountEdit.setFilters(InputFilterUtil.amountFilters(9999));
        vipPriceEdit.setFilters(InputFilterUtil.amountFilters(9999));
        costPriceEdit.setFilters(InputFilterUtil.decimalFilters(9999, 2));
    }

    /**
     * Stores the selected id string, reloads all attribute groups, marks each one selected when
     * containsGroupId finds its id in the string, and shows the selected names joined by
     * ToastUtil.getStringBuilder.
     */
    private void setGroupNames(String sAttributeGroupIDs) {

        this.sAttributeGroupIDs = sAttributeGroupIDs;
        AttributeModel model = new AttributeModel(getContext());

        allAttributeList = model.getAllAttributeGroups();
        model.close();
        StringBuilder allGroupName = new StringBuilder();
        if (allAttributeList != null) {
            for (SpecificationAttributesEntity groupEntity : allAttributeList) {
                // 判断是否显示
                if (!StringUtils.isNull(this.sAttributeGroupIDs) && ProductTypeEditDialog.containsGroupId(this.sAttributeGroupIDs, groupEntity.getGroupID() + "")) {
                    ToastUtil.getStringBuilder(allGroupName, groupEntity.getGroupName() + "");
                    groupEntity.setSelect(true);
                } else {
                    groupEntity.setSelect(false);
                }
            }
        }
        tvAttributeGroup.setText(allGroupName);
    }

    /**
     * Adds the stock price, quantity and batch total watchers and the supplier and unit pickers.
     * An image picked in the AI search dialog is shown, turns on the upload checkbox and goes to
     * the host.
     */
    private void setListener() {
        stockPriceEdit.addTextChangedListener(new PriceTotalWatcher(this));
        etQty.addTextChangedListener(new QuantityTotalWatcher(this));
        batchTotalAmountEdit.addTextChangedListener(new AmountTextWatcher(this));
        supplierLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showSupplierDialog();
        });
        productUnitLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showProductUnitSelectDialog();
        });
        // This first get() on the lazy holder happens during onCreateView.
        aiSearchLazy.get().setOnBitmapSelectedListener(bitmap -> {
            selectBitmap = bitmap;
            showBitmap(product_display_loading, product_display_txt, product_display_img, selectBitmap);
            uploadImageCheckBox.setChecked(true);
            mListener.updateProductImage(bitmap);
        });
    }

    /**
     * The pre-warning days row follows the toggle, but the produced date row also needs create
     * mode, because a date is entered only for new products.
     */
    final void setProducedDateView(boolean isGoneOrVisual) {
        guaranteePeriodPreLayout.setVisibility(isGoneOrVisual ? View.VISIBLE : View.GONE);
        producedDateLayout.setVisibility(isCreate && isGoneOrVisual ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the entity into the views, shows or hides rows by the entity's flags and settings,
     * and sets up the cost price, image and attribute parts. It needs mPresenter, the permission
     * flags and every view, so onCreateView calls it near the end.
     */
    private void setUpView() {

        // Clearing first means only the entity's non-empty values end up in these fields.
        initDefaultData();

        sProductID = productDialogEntity.getsProductID();
        String sProductName = productDialogEntity.getsProductName();
        String sProductName2 = productDialogEntity.getsProductName2();
        String plu = productDialogEntity.getPlu();
        String hotKey = productDialogEntity.getHotKey();
        sProductTypeID = productDialogEntity.getType();
        String sProductPrice = productDialogEntity.getsPrice();
        String fVipPrice = productDialogEntity.getfVipPrice();
        String sProductQty = productDialogEntity.getsQty();
        String fStockPrice = productDialogEntity.getfStockPrice();
        String fCostPrice = productDialogEntity.getfCostPrice();
        int nShowWhere = productDialogEntity.getnShowWhere();
        String sBarcode = productDialogEntity.getsBarcode();
        String priceType = productDialogEntity.getPriceType();
        String tempScaleCode = productDialogEntity.getScaleCode();
        String sAttributeGroupIDs = productDialogEntity.getsAttributeGroupIDs();
        productUnitEntity = productDialogEntity.getProductUnitEntity();
        producedDate = productDialogEntity.getProducedDate();
        // The group stays hidden in the simple and lite versions, as initView set it.
        groupTwo.setVisibility(AppConfig.getInstance().isSimpleVersion() || AppConfig.getInstance().isLiteVersion() ? View.GONE : View.VISIBLE);
        // The three scale rows follow the entity's weighed flag here; later the scale toggle
        // drives them through its listener.
        hotKeyLayout.setVisibility(productDialogEntity.isWeightOpen() ? View.VISIBLE : View.GONE);
        scaleCodeLayout.setVisibility(productDialogEntity.isWeightOpen() ? View.VISIBLE : View.GONE);
        pluLayout.setVisibility(productDialogEntity.isWeightOpen() ? View.VISIBLE : View.GONE);
        // The stock price is always written, formatted by NumberFormatUtil, so the stock price
        // check in getProductAttributes normally finds a value.
        stockPriceEdit.setText(NumberFormatUtil.formatDefaultString(fStockPrice));
        String barcodeName = mPresenter.getBarcodeName(sProductTypeID);
        typeNameView.setText(barcodeName);
        if (sProductName != null && !"".equals(sProductName)) {
            etName.setText(sProductName);
        }
        if (sProductName2 != null && !"".equals(sProductName2)) {
            et_second_name.setText(sProductName2);
        }
        if (sProductPrice != null && !"".equals(sProductPrice)) {
            etPrice.setText(sProductPrice);
        }
        if (productUnitEntity == null) {
            productUnitNameView.setText(com.ixsalia.sapphire.R.string.pos_no_taste);
        } else {
            productUnitNameView.setText(productUnitEntity.getName());
        }
        // The member price is filled only when member discount is off, the same case in which its
        // row is visible.
        if (!memberDiscountOpen && fVipPrice != null && !"".equals(fVipPrice)) {
            vipPriceEdit.setText(fVipPrice);
        }
        // The quantity shows as a double, so a stored "5" appears as "5.0"; that value and the
        // stock price are kept as the starting figures sent back with the product.
        fOldQty = StringUtils.parseDouble(sProductQty);
        etQty.setText(String.format("%s", fOldQty));
        fOldStockPrice = StringUtils.parseDouble(fStockPrice);

        if (!TextUtils.isEmpty(sBarcode)) {
            barcodeEdit.setText(sBarcode);
        }
        scaleSendToggle.setChecked(productDialogEntity.isWeightOpen());
        // A hot key that reads as zero is left out, matching the "0" placeholder
        // getProductAttributes stores for products that are not weighed.
        if (!TextUtils.isEmpty(hotKey) && !ToastUtil.isZero(hotKey)) {
            hotKeyEdit.setText(hotKey);
        }
        if (!TextUtils.isEmpty(tempScaleCode)) {
            scaleCodeEdit.setText(tempScaleCode);
        }
        if (!TextUtils.isEmpty(plu)) {
            pluEdit.setText(plu);
        }

        // Label and tag are set together so that getProductAttributes reads the same type the user
        // sees.
        int nPriceType = ToastUtil.parseInt(priceType);
        if (1 == nPriceType) {
            tvPrice.setText(RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_dialog_temp_price));
        } else {
            tvPrice.setText(RootApplication.getApplication().getString(R.string.pos_product_dialog_price));
        }
        tvPrice.setTag(priceType);
        // Runs again with the entity's own mode, after the fields are filled, since case 2 picks
        // its focus by whether the name is empty.
        showStatus(nShowWhere);

        ArrayList<Map<String, Object>> list = productDialogEntity.getArrProducts();
        // A list with more than one product goes to the presenter and is then cleared on this
        // entity object, so it is handed over only once.
        if (list != null && list.size() > 1) {
            mPresenter.onDataLoaded(list);
            productDialogEntity.setArrProducts(null);
        }

        productOriginEdit.setText(productDialogEntity.getProductOrigin());
        guaranteePeriodEdit.setText(String.format("%d", productDialogEntity.getGuaranteePeriod()));

        boolean guaranteePeriodOpen = productDialogEntity.isGuaranteePeriodOpen();
        guaranteePeriodOpenToggle.setChecked(guaranteePeriodOpen);
        setProducedDateView(guaranteePeriodOpen);
        guaranteePeriodPreEdit.setText(String.format("%d", productDialogEntity.getGuaranteePeriodPreDay()));
        // A produced date of 0 leaves the view empty, which the create-mode check in
        // getProductAttributes treats as not selected.
        if (producedDate != 0L) {
            Date date = new Date(producedDate);
            producedDateView.setText(DateUtil.formatDate(date.getTime()));
        }
        ingredientEdit.setText(productDialogEntity.getIngredientDescription());
        productSpecificationEdit.setText(productDialogEntity.getProductSpecification());
        warnStockEdit.setText(productDialogEntity.getWarnStock());
        warnOpenToggle.setChecked(productDialogEntity.isWarnStockOpen());
        uploadImageCheckBox.setChecked(false);
        warnStockLayoutHolder.setVisibility(productDialogEntity.isWarnStockOpen() ? View.VISIBLE : View.GONE);


        // Cost price appears only when editing; new products enter a stock price in its place.
        if (!isCreate) {
            costPriceEdit.setText(fCostPrice); // 进货平均价
            // Mode 0 gives an editable stock price label, mode 1 a read-only average whose click
            // goes to NotModifiableClickListener, mode 3 an editable average; any other mode
            // leaves the layout's visibility unchanged.
            switch (PosSettings.getInstance().getCostPriceMode()){
                case 0:
                    costPriceLabel.setText(com.ixsalia.sapphire.R.string.po_stockPriceTxt);
                    costPriceEdit.setFocusable(true);
                    costPriceLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    costPriceLabel.setText(R.string.average_cost_price_title);
                    costPriceEdit.setFocusable(false);
                    costPriceEdit.setOnClickListener(new NotModifiableClickListener(this));
                    costPriceLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    costPriceLabel.setText(R.string.average_cost_price_title);
                    costPriceEdit.setFocusable(true);
                    costPriceLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            costPriceLayout.setVisibility(View.GONE);
        }

        // Without the permission the cost price row is hidden whatever the mode.
        if (!hasStockPrice) {
            costPriceLayout.setVisibility(View.GONE);
        }

        // ai初始化
        aiGroupView.setVisibility(ToastUtil.isCanUseAI() ? View.VISIBLE : View.GONE);
        // Tapping the upload area asks the host to take product photos; the result comes back
        // through setProductBitmap.
        product_upload_lay.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mListener.toTakeProductPhotos();
        });
        // The image switch row forwards its tap to the display area, so both open the same
        // image-source popup.
        ll_upload_product_image_open.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            product_display_lay.performClick();
        });
        product_display_lay.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showImageTypePopUpWindow(v);
        });
        // 商品属性
        setGroupNames(sAttributeGroupIDs);
        // Runs after sProductID and the display views are set, which it needs.
        loadProductImage();

    }

    /**
     * Builds a multi-select list with one extra entry at position 0 that opens the attribute list
     * screen, so group i appears at position i + 1. Ticks come from the current id string, and the
     * closing handler rebuilds that string from each group's select flag.
     */
    private void showAttributeGroupSelectDialog() {
        ArrayList<String> sg = new ArrayList<>();
        sg.add("+ 添加规格");
        // Ticked state is keyed by group name, so two groups with the same name share one key.
        Map<String, Integer> checkMaps = new HashMap<>();
        if (allAttributeList != null) {
            for (SpecificationAttributesEntity groupEntity : allAttributeList) {
                sg.add(groupEntity.getGroupName());
                // 判断是否显示
                if (!StringUtils.isNull(this.sAttributeGroupIDs)
                        && ProductTypeEditDialog.containsGroupId(this.sAttributeGroupIDs, groupEntity.getGroupID() + "")) {
                    checkMaps.put(groupEntity.getGroupName(), 1);
                    groupEntity.setSelect(true);
                } else {
                    groupEntity.setSelect(false);
                }
            }
        }

        // ProductEditDialogListener passes clicks to onAttributeItemClicked, which flips select
        // flags in allAttributeList.
        dialog = new SelectDialog<String>(getActivity(), sg.toArray(new String[0]),
                new ProductEditDialogListener(this), false, true, checkMaps);

        // On close, the selected ids and names are joined from the flags, so a flag flipped in the
        // dialog takes effect only here.
        dialog.setOnDismissListener(dialog -> {
            StringBuilder selectGroupIDs = new StringBuilder();
            StringBuilder allGroupName = new StringBuilder();
            for (SpecificationAttributesEntity groupEntity : allAttributeList) {
                // 判断是否显示
                if (groupEntity.isSelect()) {
                    ToastUtil.getStringBuilder(selectGroupIDs, groupEntity.getGroupID() + "");
                    ToastUtil.getStringBuilder(allGroupName, groupEntity.getGroupName() + "");
                }
            }
            sAttributeGroupIDs = selectGroupIDs.toString();
            tvAttributeGroup.setText(allGroupName.toString());
        });
        dialog.show();
    }
    /**
     * Hides the progress bar and placeholder and shows the bitmap; it serves both the capture
     * preview and the product display area.
     */
    private void showBitmap(ProgressBarCircularIndeterminate progressBarCircularIndeterminate, View uploadViewHolder, ImageView productImageHolder, Bitmap bitmap) {
        progressBarCircularIndeterminate.setVisibility(View.GONE);
        uploadViewHolder.setVisibility(View.GONE);
        productImageHolder.setVisibility(View.VISIBLE);
        productImageHolder.setImageBitmap(bitmap);
    }


    /**
     * ai-拍照后，获取的bitmap
     */
    Bitmap aiBitmap;
    /**
     * Image last picked from the AI search dialog; it is also sent to the host when picked.
     */
    Bitmap selectBitmap;

    /**
     * The category dialog is built on the first call and reused; its add-attribute action opens
     * the attribute list through the host activity with request code 108.
     */
    private void showCreateTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new ProductTypeDialog(mContext, () -> {
                Intent intent = new Intent(getActivity(), AttributeList.class);
                intent.putExtra("isActivityResult", true);
                getActivity().startActivityForResult(intent, 108);
            });
            typeDialog.setListener(new ProductTypeSelectListener(this));
        }
        // Each call opens the dialog empty, to create a new category.
        typeDialog.showForEdit(null, null, "", true);
    }

    /**
     * The barcode-exists hint has a confirm button and a do-not-remind button, both handled by
     * PreferenceResetDialogListener.
     */
    private void showHintBarcodeExistDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext, 1, new PreferenceResetDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.sapphire.R.string.backup_device_not_enough_t));
        dialog.setMessageWithTextSize(getString(com.ixsalia.sapphire.R.string.pos_product_create_hint_barcode), 18);
        dialog.setConfirmText(getString(R.string.pos_confirm));
        dialog.setCancelText(getString(com.ixsalia.sapphire.R.string.pos_not_hint));
        dialog.show();
    }

    /**
     * Hot-key conflict dialog, created on first use in showHotKeyDialog.
     */
    ConfirmDialog confirmDialog;

    /**
     * The dialog and its DeleteConfirmListener are built on the first call and reused later, so
     * the listener keeps the callback given first. Auto-dismiss is off, so the listener closes the
     * dialog.
     */
    private void showHotKeyDialog(ProductRefreshCallback callBack) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext, new DeleteConfirmListener(this, callBack));
            confirmDialog.setAutoDismiss(false);
            confirmDialog.setTitle(mContext.getString(R.string.crash_m_dialog_t));
            confirmDialog.setMessage(mContext.getString(com.ixsalia.sapphire.R.string.pos_same_hotkey_handle));
            confirmDialog.setCancelText(mContext.getString(com.ixsalia.sapphire.R.string.pos_not_cover_other_product_hotket));
            confirmDialog.setConfirmText(mContext.getString(com.ixsalia.sapphire.R.string.pos_cover_other_product_hotket));
        }
        confirmDialog.show();
    }

    /**
     * 弹出商品图片来源的选择菜单
     */
    private void showImageTypePopUpWindow(View v) {
        // The popup is inflated once and reused; its buttons close it after acting.
        if (imageTypeWindow == null) {
            View inflate = View.inflate(RootApplication.getApplication(), com.ixsalia.sapphire.R.layout.product_image_type_menu, null);
            // 用ai拍摄按钮
            Button btAiPhoto = inflate.findViewById(com.ixsalia.sapphire.R.id.bt_use_this_ai_to_take_pictures);
            btAiPhoto.setOnClickListener(clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                // The AI button needs a captured photo from setProductBitmap; without one it only
                // shows a prompt.
                if (aiBitmap == null) {
                    // 提示用户先拍一张ai图片
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_take_a_picture);
                } else {
                    showBitmap(product_display_loading, product_display_txt, product_display_img, aiBitmap);
                    uploadImageCheckBox.setChecked(true);
                    mListener.updateProductImage(aiBitmap);
                }
                imageTypeWindow.dismiss();

            });
            // 图库按钮
            inflate.findViewById(com.ixsalia.sapphire.R.id.bt_use_the_fresh_products_gallery).setOnClickListener(clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                // Opens the AI image search with the typed name as keyword; the picked image
                // arrives in the callback registered in setListener.
                aiSearchLazy.get().showWithKeyword(etName.getText().toString());
                imageTypeWindow.dismiss();
            });
            // 取消按钮
            inflate.findViewById(com.ixsalia.sapphire.R.id.bt_cancel).setOnClickListener(clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                imageTypeWindow.dismiss();
            });
            // The popup is focusable, and its transparent background drawable lets a tap outside
            // close it.
            imageTypeWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            imageTypeWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            imageTypeWindow.setAnimationStyle(R.style.PopupAnimation);
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Placed relative to the tapped view: 8dp left of its left edge and 5dp above its bottom,
        // so it overlaps the view a little.
        imageTypeWindow.showAtLocation(product_display_lay, Gravity.NO_GRAVITY, rect.left + DeviceUtil.INSTANCE.dp2px(RootApplication.getApplication(), -8), rect.bottom - DeviceUtil.INSTANCE.dp2px(RootApplication.getApplication(), 5));
    }

    /**
     * Lets the user switch between normal and temporary price; the choice is kept in the label's
     * tag, which getProductAttributes and its validation read.
     */
    private void showPriceTypePopUpWindow(View view) {
        if (priceTypeWindow == null) {
            View inflate = View.inflate(RootApplication.getApplication(), com.ixsalia.sapphire.R.layout.product_price_type_menu, null);
            inflate.findViewById(com.ixsalia.sapphire.R.id.btn_temp_price).setOnClickListener(clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                // The tag becomes an Integer here but a String in setUpView; getProductAttributes
                // reads it with String.valueOf, so both give "1" or "0".
                tvPrice.setTag(1);
                tvPrice.setText(com.ixsalia.sapphire.R.string.pos_product_dialog_temp_price);
                priceTypeWindow.dismiss();
            });
            inflate.findViewById(com.ixsalia.sapphire.R.id.btn_price).setOnClickListener(clickedView -> {
                TrackViewHelper.trackViewOnClick(clickedView);
                tvPrice.setTag(0);
                tvPrice.setText(R.string.pos_product_dialog_price);
                priceTypeWindow.dismiss();
            });
            priceTypeWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            priceTypeWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            priceTypeWindow.setAnimationStyle(R.style.PopupAnimation);
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        priceTypeWindow.showAtLocation(etPrice, Gravity.NO_GRAVITY, rect.left + DeviceUtil.INSTANCE.dp2px(RootApplication.getApplication(), -8), rect.bottom - DeviceUtil.INSTANCE.dp2px(RootApplication.getApplication(), 5));
    }

    /**
     * 显示选择商品单位的弹窗
     */
    private void showProductUnitSelectDialog() {
        // The unit dialog is built once; picking nothing sets a null unit and the fallback label,
        // and the unit check in getProductAttributes is then skipped.
        if (productUnitSelectDialog == null) {
            productUnitSelectDialog = new ProductUnitSelectDialog(entity -> {
                productUnitEntity = entity;
                if (productUnitEntity == null) {
                    productUnitNameView.setText(com.ixsalia.sapphire.R.string.pos_no_taste);
                } else {
                    productUnitNameView.setText(productUnitEntity.getName());
                }
            });
        }
        // The dialog opens only while the activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The scale toggle picks the first argument, 254 for weighed products and 255
            // otherwise, so the unit check in getProductAttributes matches the product kind.
            if (scaleSendToggle.isChecked()) {
                productUnitSelectDialog.showWithSelection(256 - 2, productUnitEntity, getParentFragmentManager(), "");
            } else {
                productUnitSelectDialog.showWithSelection(256 - 1, productUnitEntity, getParentFragmentManager(), "");
            }
        }

    }

    /**
     * The supplier dialog is built once; a pick stores the entity and shows its name, and
     * getProductAttributes adds its id.
     */
    private void showSupplierDialog() {
        if (supplierDialog == null) {
            supplierDialog = new SelectSupplierDialog();
            supplierDialog.setCallBack(entity -> {
                supplierEntity = entity;
                et_supplier_name.setText(entity.getName());
                return null;
            });
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            supplierDialog.show(getParentFragmentManager(), "");
        }

    }

    /**
     * Sets the starting focus, whether Enter on the barcode field looks up the code, and whether
     * the stock group is shown, based on how the form was opened.
     */
    private void showStatus(int nShowWhere) {
        switch (nShowWhere) {
            // Mode 2 starts on the name when the entity has no name and on the price otherwise.
            case 2:
                if (TextUtils.isEmpty(productDialogEntity.getsProductName())) {// 根据传递过来的商品信息判断
                    etName.requestFocus();
                } else {
                    etPrice.requestFocus();
                }
                queryBarCode = true;
                stockGroup.setVisibility(View.VISIBLE);
                break;
            // Modes 1 and 3 start on the barcode field so a scan can be entered right away.
            case 1:
            case 3:
                queryBarCode = true;
                barcodeEdit.requestFocus();
                stockGroup.setVisibility(View.VISIBLE);
                break;
            // Modes 4 and 5 do the same: no barcode lookup, the price is focused and selected, and
            // the stock group is hidden.
            case 4:
                queryBarCode = false;
                etPrice.requestFocus();
                etPrice.selectAll();
                stockGroup.setVisibility(View.GONE);
                break;
            case 5:
                queryBarCode = false;
                etPrice.requestFocus();
                etPrice.selectAll();
                stockGroup.setVisibility(View.GONE);
                break;
            // Any other mode changes nothing, so queryBarCode keeps its value, which is false on a
            // new fragment.
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, reloads the categories and shows them in a popup placed by the category
     * label; picking a row sets the label and sProductTypeID.
     */
    private void showTypes() {
        ToastUtil.hideSoftInput(mContext, getActivity().getCurrentFocus());
        Rect rect = new Rect();
        typeNameView.getGlobalVisibleRect(rect);
        if (typeWindow == null) {
            View roRootView = View.inflate(mContext, com.ixsalia.sapphire.R.layout.producttype_window, null);
            roRootView.findViewById(R.id.btn_cancel).setOnClickListener(view ->{
                TrackViewHelper.trackViewOnClick(view);
                typeWindow.dismiss();
            });
            typeWindow = new PopupWindow(roRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typeWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            typeWindow.setAnimationStyle(R.style.PopupAnimation);
        }

        // The click handler is set again each time the popup opens, always over the list
        // getTypeAdapter has just loaded.
        ListView lvType = typeWindow.getContentView().findViewById(com.ixsalia.sapphire.R.id.lvType);
        lvType.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            // Rows come from listProductType by the same position the adapter shows.
            HashMap<String, String> item = listProductType.get(position);
            typeNameView.setText(item.get("name"));
            sProductTypeID = item.get("id");
            typeWindow.dismiss();
        });
        // More than five rows cap the list at 240dp, the height of five 48dp rows, and let it
        // scroll; five or fewer use wrap_content.
        ListAdapter mListAdapter = getTypeAdapter();
        if (mListAdapter.getCount() > 5) {
            lvType.getLayoutParams().height = DeviceUtil.INSTANCE.dp2px(mContext, 240);
        } else {
            lvType.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvType.setAdapter(mListAdapter);
        typeWindow.showAtLocation(typeNameView, Gravity.NO_GRAVITY, rect.left + DeviceUtil.INSTANCE.dp2px(mContext, 96), rect.bottom - DeviceUtil.INSTANCE.dp2px(mContext, 5));
    }

    /**
     * Quantity, stock price and batch total rows follow the stock switch; the member price row is
     * hidden when member discount is on.
     */
    private void viewSetVisibilityAboutPermission() {
        qtyLayout.setVisibility(bStockOn ? View.VISIBLE : View.GONE);
        stockPriceLayout.setVisibility(bStockOn ? View.VISIBLE : View.GONE);
        batchTotalAmountLayout.setVisibility(bStockOn ? View.VISIBLE : View.GONE);
        vipPriceLayout.setVisibility(memberDiscountOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * Position 0 is the add-group entry: it closes the dialog and opens the attribute list with
     * request code 108. Any other position flips the select flag of group position - 1, for
     * example position 3 flips the third group.
     */
    public void onAttributeItemClicked(int clickposition) {
        if (clickposition == 0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Intent intent = new Intent(getActivity(), AttributeList.class);
            intent.putExtra("isActivityResult", true);
            startActivityForResult(intent, 108);
        } else {
            SpecificationAttributesEntity groupEntity = allAttributeList.get(clickposition - 1);
            groupEntity.setSelect(!groupEntity.isSelect());
        }


    }
    /**
     * Called with a barcode lookup result: the name is filled in, focus moves to the price, and
     * the keyboard is toggled with HIDE_NOT_ALWAYS.
     */
    @Override
    public void afterGetBarcodeOperation(String bookName, String bookCoverAddress) {
        etName.setText(bookName);
        etPrice.requestFocus();
        InputMethodManager imm = (InputMethodManager) etPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Entry point for saving: the hot-key conflict callback is passed on to getProductAttributes.
     */
    @Override
    public boolean checkData(ProductDialogEntity dialogEntity, ProductRefreshCallback productRefreshCallback) {
        return getProductAttributes(dialogEntity, productRefreshCallback);
    }

    /**
     * Shows the message, focuses the field and opens the keyboard so the user can correct it.
     */
    public void editDataExist(EditText text, String toast) {
        ToastUtil.showToastText(toast);
        ToastUtil.setFocus(text);
        ToastUtil.showSoftInput(mContext, text);
    }

    /**
     * Skipped once the activity is gone or finishing; it does nothing if the dialog was never
     * created.
     */
    public void hideWaitingDialog() {
        if (isFinishing()) {
            return;
        }
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Returns false only when compareAmount puts the sale price below the cost. When creating, the
     * stock price is compared; when editing, the cost price. An edit that changes neither price
     * always returns true.
     */
    @Override
    public boolean isCheckPriceAndSalesPrice(ProductDialogEntity dialogEntity) {
        String sProductPrice = etPrice.getText().toString().trim();
        String fStockPrice = isCreate ? stockPriceEdit.getText().toString().trim() : costPriceEdit.getText().toString().trim();

        // 编辑商品时售价和进价都未修改则不提示，否则售价<进价时做提示
        if (!isCreate && cyclicEquals(dialogEntity, sProductPrice, fStockPrice)) {
            return true;
        } else return !(ToastUtil.compareAmount(sProductPrice, fStockPrice) < 0);
    }

    /**
     * 判断--两次对比是否都相等
     * 1、sProductPrice售价
     * 2、fStockPrice进价
     */
    private boolean cyclicEquals(ProductDialogEntity dialogEntity, String sProductPrice, String fStockPrice) {
        // Both prices are compared as parsed doubles, so "12.50" and "12.5" count as unchanged; a
        // null entity always means changed.
        return dialogEntity != null && StringUtils.parseDouble(dialogEntity.getsPrice()) == StringUtils.parseDouble(sProductPrice) && StringUtils.parseDouble(dialogEntity.getfStockPrice()) == StringUtils.parseDouble(fStockPrice);
    }

    /**
     * False before initView has bound the checkbox.
     */
    @Override
    public boolean isOpenUploadProduct() {
        return uploadImageCheckBox == null ? false : uploadImageCheckBox.isChecked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 108 is the attribute list screen; after it returns the category dialog
                // reloads its attributes so new groups appear.
                case  108:
                    if (typeDialog != null) {
                        typeDialog.initAllAttributeList();
                    }
                    break;
            }
        }
    }

    /**
     * The host must implement ProductCreateCallback; any other host throws here, so mListener is
     * set from attach until onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProductCreateCallback) {
            mListener = (ProductCreateCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBaseProductEditFragmentListener");
        }
    }

    /**
     * Only the price label is handled; it opens the price type popup.
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int viewId = v.getId();
        if (viewId == com.ixsalia.sapphire.R.id.tv_price) {
            showPriceTypePopUpWindow(v);
        }
    }

    /**
     * Reads the entity and the create flag stored by newInstance; showWhere is taken from the
     * entity here, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productDialogEntity = (ProductDialogEntity) getArguments().getSerializable(ARG_PARAM_PRODUCTDIALOG_ENTITY);
            isCreate = getArguments().getBoolean(ARG_PARAM_IS_CREATE);
            showWhere = productDialogEntity.getnShowWhere();
        }
    }

    private View rootView; // 保存inflate之后的view
    /**
     * The order matters: settings before the visibility rules, views before events and filters,
     * then the entry-mode focus, the entity values, and the listeners that need the AI dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.ixsalia.sapphire.R.layout.fragment_base_product_edit, container, false);
        mContext = getActivity();
        mPresenter = new BarcodePresenter(getActivity(), this);
        initPermission();
        initView();
        viewSetVisibilityAboutPermission();
        initEvent();
        setAmountInputFilter();
        // This first showStatus uses the mode kept in onCreate; setUpView runs it again after
        // filling the fields.
        showStatus(showWhere);
        setUpView();
        // The watchers are added after setUpView has written the starting text.
        setListener();
        return rootView;
    }

    /**
     * Clears the callback on the shared BarcodeCacheManager when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        BarcodeCacheManager.getInstance(mContext)
                .setCallback(null);
        super.onDestroy();
    }

    /**
     * mListener is null from here on, and calls to it after detach are not guarded in every place.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Focuses and selects the same price field that isCheckPriceAndSalesPrice compared: stock
     * price when creating, cost price when editing.
     */
    @Override
    public void requestSelectSalesPriceViewFocus() {
        if (isCreate) {
            stockPriceEdit.requestFocus();
            stockPriceEdit.selectAll();
        } else {
            costPriceEdit.requestFocus();
            costPriceEdit.selectAll();
        }
    }

    /**
     * Crops the calibration rectangle from the frame: start (10, 20) and end (110, 170) give a
     * 100x150 region at (10, 20). The crop is scaled by BitmapUtil and kept as aiBitmap for the
     * AI-photo choice in the image popup.
     */
    @Override
    public void setProductBitmap(Bitmap bitmap, CalibEntity entity) {
        aiBitmap = BitmapUtil.scale(Bitmap.createBitmap(bitmap,
                (int) (entity.getStartX() * 1f),
                (int) (entity.getStartY() * 1f),
                (int) ((entity.getEndX() - entity.getStartX()) * 1f),
                (int) ((entity.getEndY() - entity.getStartY()) * 1f)));
        showBitmap(product_loading, product_upload_txt, product_img, aiBitmap);
    }

    /**
     * The dialog is shown only while the fragment is added, since lookups can finish after it has
     * left.
     */
    @Override
    public void showHintBarcodeExist() {
        if (isAdded()) {
            showHintBarcodeExistDialog();
        }
    }

    /**
     * Created once, not cancelable, so the user cannot close it during the auto-create lookup; not
     * shown once the activity is finishing.
     */
    public void showWaitingDialog() {
        if (isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    /**
     * The entity and create flag are stored in the fragment arguments, where onCreate reads them
     * back.
     */
    public static BaseProductEditFragment newInstance(ProductDialogEntity productDialogEntity, boolean isCreate) {
        BaseProductEditFragment fragment = new BaseProductEditFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_PRODUCTDIALOG_ENTITY, productDialogEntity);
        args.putSerializable(ARG_PARAM_IS_CREATE, isCreate);
        fragment.setArguments(args);
        return fragment;
    }
}
