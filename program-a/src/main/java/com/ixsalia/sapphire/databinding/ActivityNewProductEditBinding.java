/*
 * Holds the views of the product editing screen as public final fields for code that reads and
 * fills the form: price and stock fields, barcode and scale options, guarantee period, images and
 * status spinners. A subclass passes every view once through the single constructor, which stores
 * each parameter in the field of the same name. The class binds no variables and declares no
 * further methods.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.ui.textView.IconFontTextView;
import com.ixsalia.ui.textView.RequiredTextView;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

/**
 * Holds the views of the product edit layout as final fields, each assigned once by the
 * constructor. Each field is named after its view's id in the layout (et_bar_code -> etBarCode),
 * in the order of those names; the views from tvUnderlineTip on follow at the end.
 */
public abstract class ActivityNewProductEditBinding extends ViewDataBinding {
  /**
   * Declared as IconFontTextView, so TextView methods such as setText are available on it without
   * a cast.
   */
  @NonNull
  public final IconFontTextView btnCreateProductType;

  /**
   * The five toggle fields from here to cbScaleSend share one type, so the constructor keeps them
   * apart only by parameter position.
   */
  @NonNull
  public final IconFontToggleButton cbBarcodeScaleTransmission;

  @NonNull
  public final IconFontToggleButton cbGuaranteePeriodOpen;

  @NonNull
  public final IconFontToggleButton cbProductAllowGiftAmountPay;

  @NonNull
  public final IconFontToggleButton cbProductParticipateInMemberPoints;

  @NonNull
  public final IconFontToggleButton cbScaleSend;

  /**
   * cbUploadProductImageOpen is the only ImageCheckBox, so it does not share the
   * IconFontToggleButton type of the toggles around it.
   */
  @NonNull
  public final ImageCheckBox cbUploadProductImageOpen;

  /**
   * The IconFontToggleButton fields are not contiguous: cbWarnOpen follows cbUploadProductImageOpen,
   * and multiBarcodeCheck sits between llVipPrice and multiBarcodeCheckL.
   */
  @NonNull
  public final IconFontToggleButton cbWarnOpen;

  /**
   * etBarCode is the only ScanClearEditText field; every other field with the et prefix is an
   * EditText or a TextView.
   */
  @NonNull
  public final ScanClearEditText etBarCode;

  /**
   * Most fields from here to etWeightExtra are EditText, whose getText returns an Editable that
   * can be changed in place.
   */
  @NonNull
  public final EditText etBatchTotalAmount;

  @NonNull
  public final EditText etCostPrice;

  @NonNull
  public final EditText etGuaranteePeriod;

  @NonNull
  public final EditText etGuaranteePeriodPre;

  @NonNull
  public final EditText etHotKey;

  @NonNull
  public final EditText etIngredientDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  /**
   * etProducedDate, etSupplierName and etTypename are declared TextView, so only TextView methods
   * are available on them without a cast. Their getText returns a CharSequence rather than an
   * Editable.
   */
  @NonNull
  public final TextView etProducedDate;

  @NonNull
  public final EditText etProductExtraCoupon;

  @NonNull
  public final EditText etProductOrigin;

  @NonNull
  public final EditText etProductPlu;

  @NonNull
  public final EditText etProductScaleCode;

  @NonNull
  public final EditText etProductSpecification;

  @NonNull
  public final EditText etProductWarnStock;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText etStockPrice;

  @NonNull
  public final TextView etSupplierName;

  @NonNull
  public final TextView etTypename;

  @NonNull
  public final EditText etVipPrice;

  @NonNull
  public final EditText etWeightExtra;

  /**
   * layoutKeyboard, vBarCodeProductType, vGuaranteePeriod and vProductQty are declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutKeyboard;

  /**
   * The LinearLayout fields from llAttributeGroup to llVipPrice are view groups. Setting one to
   * View.GONE hides it with every child and frees its space, while View.INVISIBLE keeps the space.
   */
  @NonNull
  public final LinearLayout llAttributeGroup;

  @NonNull
  public final LinearLayout llBarCode;

  @NonNull
  public final LinearLayout llBarcodeL;

  @NonNull
  public final LinearLayout llBarcodeScaleTransmission;

  @NonNull
  public final LinearLayout llBatchSupplier;

  @NonNull
  public final LinearLayout llBatchTotalAmount;

  @NonNull
  public final LinearLayout llCostPrice;

  @NonNull
  public final LinearLayout llGuaranteePeriodOpen;

  /**
   * llKeyboard is a LinearLayout, while layoutKeyboard above is a plain View; they are separate
   * fields and separate constructor parameters.
   */
  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final LinearLayout llPosProductAllowGiftAmountPay;

  @NonNull
  public final LinearLayout llPosProductWarn;

  @NonNull
  public final LinearLayout llProductExtraCoupon;

  @NonNull
  public final LinearLayout llProductGuaranteePeriod;

  @NonNull
  public final LinearLayout llProductGuaranteePeriodPre;

  @NonNull
  public final LinearLayout llProductHotKey;

  @NonNull
  public final LinearLayout llProductIngredientDescription;

  @NonNull
  public final LinearLayout llProductName;

  @NonNull
  public final LinearLayout llProductOrigin;

  @NonNull
  public final LinearLayout llProductParticipateInMemberPoints;

  @NonNull
  public final LinearLayout llProductPlu;

  @NonNull
  public final LinearLayout llProductPrice;

  @NonNull
  public final LinearLayout llProductProducedDate;

  @NonNull
  public final LinearLayout llProductQty;

  @NonNull
  public final LinearLayout llProductScaleCode;

  @NonNull
  public final LinearLayout llProductSpecification;

  @NonNull
  public final LinearLayout llProductStatus;

  @NonNull
  public final LinearLayout llProductStockPrice;

  @NonNull
  public final LinearLayout llProductType;

  @NonNull
  public final LinearLayout llProductUnit;

  @NonNull
  public final LinearLayout llProductWarnStock;

  @NonNull
  public final LinearLayout llSendProductScale;

  @NonNull
  public final LinearLayout llUploadProductImageOpen;

  @NonNull
  public final LinearLayout llVipPrice;

  /**
   * multiBarcodeCheck takes an IconFontToggleButton and multiBarcodeCheckL a LinearLayout, so
   * swapping those two arguments fails to compile. Swapping two neighbouring LinearLayout
   * arguments would compile.
   */
  @NonNull
  public final IconFontToggleButton multiBarcodeCheck;

  @NonNull
  public final LinearLayout multiBarcodeCheckL;

  /**
   * The image group from productDisplayImg to productUploadTxt mixes ImageView, LinearLayout,
   * TextView and ProgressBarCircularIndeterminate fields. productUploadTxt is an ImageView, so
   * setText is not available on it.
   */
  @NonNull
  public final ImageView productDisplayImg;

  @NonNull
  public final LinearLayout productDisplayLay;

  /**
   * productDisplayLoading and productLoading use the ProgressBarCircularIndeterminate type, not the platform
   * ProgressBar.
   */
  @NonNull
  public final ProgressBarCircularIndeterminate productDisplayLoading;

  @NonNull
  public final TextView productDisplayTxt;

  @NonNull
  public final ImageView productImg;

  @NonNull
  public final ProgressBarCircularIndeterminate productLoading;

  @NonNull
  public final LinearLayout productUploadLay;

  @NonNull
  public final ImageView productUploadTxt;

  /**
   * productWeightExtra is a LinearLayout and etWeightExtra an EditText; they are distinct fields
   * of different types.
   */
  @NonNull
  public final LinearLayout productWeightExtra;

  /**
   * The five RelativeLayout fields start here. Like the LinearLayout rows, each hides all its
   * children with one setVisibility call.
   */
  @NonNull
  public final RelativeLayout rlBarcodeScaleTransmission;

  @NonNull
  public final RelativeLayout rlExpandInfo;

  @NonNull
  public final RelativeLayout rlGroupAi;

  @NonNull
  public final RelativeLayout rlGroupOneZh;

  @NonNull
  public final RelativeLayout rlStockSetting;

  /**
   * spProductStatus and spinnerGuaranteeUnit are the Spinner fields. A selection is read with
   * getSelectedItemPosition, which returns AdapterView.INVALID_POSITION (-1) when nothing is
   * selected.
   */
  @NonNull
  public final Spinner spProductStatus;

  @NonNull
  public final TextView tvAiRecognitionPhoto;

  @NonNull
  public final TextView tvAttributeGroup;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvBarcodeScaleConnectionAndSettings;

  @NonNull
  public final TextView tvBarcodeScaleTransmission;

  /**
   * tvCostPrice and tvPrice are the two RequiredTextView fields; every other text field here
   * is a plain TextView.
   */
  @NonNull
  public final RequiredTextView tvCostPrice;

  @NonNull
  public final TextView tvExpandInfo;

  /**
   * tvMarginRate and tvMarginRate2 are adjacent constructor parameters of the same type. Passing
   * them in swapped order compiles and puts each view in the other's field.
   */
  @NonNull
  public final TextView tvMarginRate;

  @NonNull
  public final TextView tvMarginRate2;

  @NonNull
  public final RequiredTextView tvPrice;

  @NonNull
  public final TextView tvPriceHint;

  @NonNull
  public final TextView tvProductUnitName;

  /**
   * tvShowMore is a ToggleButton, a CompoundButton, so it carries a checked state through
   * isChecked and setChecked and shows separate on and off texts.
   */
  @NonNull
  public final ToggleButton tvShowMore;

  @NonNull
  public final TextView tvStockSetting;

  /**
   * vAutoMakeBarcode is declared TextView, unlike the three v fields after it.
   */
  @NonNull
  public final TextView vAutoMakeBarcode;

  @NonNull
  public final View vBarCodeProductType;

  @NonNull
  public final View vGuaranteePeriod;

  @NonNull
  public final View vProductQty;

  @NonNull
  public final TextView tvUnderlineTip;

  @NonNull
  public final TextView tvFocusTarget;

  @NonNull
  public final TextView tvTaste;

  @NonNull
  public final EditText etDescription;

  /**
   * etUnit is an EditText, while tvProductUnitName and llProductUnit are a TextView and a
   * LinearLayout; all three are distinct fields.
   */
  @NonNull
  public final EditText etUnit;

  @NonNull
  public final EditText etWholesalePrice;

  @NonNull
  public final EditText etGuaranteeWarnDays;

  @NonNull
  public final EditText etBrand;

  /**
   * spinnerGuaranteeUnit sits among EditText parameters, so its Spinner type makes a misplaced
   * argument there a compile error, unlike its EditText neighbours.
   */
  @NonNull
  public final Spinner spinnerGuaranteeUnit;

  /**
   * etStockLowerLimit and etStockUpperLimit are adjacent EditText parameters, so swapping them
   * compiles yet stores each view in the other's field. Nothing here compares their values.
   */
  @NonNull
  public final EditText etStockLowerLimit;

  @NonNull
  public final EditText etStockUpperLimit;

  /**
   * etMemberPrice is an EditText, while etVipPrice and llVipPrice are separate fields of their own
   * types.
   */
  @NonNull
  public final EditText etMemberPrice;

  /**
   * Every argument is positional and many neighbours share a type, so the compiler catches an
   * order mistake only where the type changes. For example, passing the cost-price view as
   * etBatchTotalAmount compiles, while passing a LinearLayout for etBarCode does not.
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected ActivityNewProductEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconFontTextView btnCreateProductType,
      IconFontToggleButton cbBarcodeScaleTransmission, IconFontToggleButton cbGuaranteePeriodOpen,
      IconFontToggleButton cbProductAllowGiftAmountPay, IconFontToggleButton cbProductParticipateInMemberPoints,
      IconFontToggleButton cbScaleSend, ImageCheckBox cbUploadProductImageOpen,
      IconFontToggleButton cbWarnOpen, ScanClearEditText etBarCode,
      EditText etBatchTotalAmount, EditText etCostPrice, EditText etGuaranteePeriod, EditText etGuaranteePeriodPre,
      EditText etHotKey, EditText etIngredientDescription, EditText etName, EditText etPrice, TextView etProducedDate,
      EditText etProductExtraCoupon, EditText etProductOrigin, EditText etProductPlu, EditText etProductScaleCode,
      EditText etProductSpecification, EditText etProductWarnStock, EditText etQty, EditText etStockPrice,
      TextView etSupplierName, TextView etTypename, EditText etVipPrice, EditText etWeightExtra, View layoutKeyboard,
      LinearLayout llAttributeGroup, LinearLayout llBarCode, LinearLayout llBarcodeL,
      LinearLayout llBarcodeScaleTransmission, LinearLayout llBatchSupplier, LinearLayout llBatchTotalAmount,
      LinearLayout llCostPrice, LinearLayout llGuaranteePeriodOpen, LinearLayout llKeyboard,
      LinearLayout llPosProductAllowGiftAmountPay, LinearLayout llPosProductWarn, LinearLayout llProductExtraCoupon,
      LinearLayout llProductGuaranteePeriod, LinearLayout llProductGuaranteePeriodPre, LinearLayout llProductHotKey,
      LinearLayout llProductIngredientDescription, LinearLayout llProductName, LinearLayout llProductOrigin,
      LinearLayout llProductParticipateInMemberPoints, LinearLayout llProductPlu, LinearLayout llProductPrice,
      LinearLayout llProductProducedDate, LinearLayout llProductQty, LinearLayout llProductScaleCode,
      LinearLayout llProductSpecification, LinearLayout llProductStatus, LinearLayout llProductStockPrice,
      LinearLayout llProductType, LinearLayout llProductUnit, LinearLayout llProductWarnStock,
      LinearLayout llSendProductScale, LinearLayout llUploadProductImageOpen, LinearLayout llVipPrice,
      IconFontToggleButton multiBarcodeCheck, LinearLayout multiBarcodeCheckL, ImageView productDisplayImg,
      LinearLayout productDisplayLay, ProgressBarCircularIndeterminate productDisplayLoading, TextView productDisplayTxt,
      ImageView productImg, ProgressBarCircularIndeterminate productLoading, LinearLayout productUploadLay,
      ImageView productUploadTxt, LinearLayout productWeightExtra, RelativeLayout rlBarcodeScaleTransmission,
      RelativeLayout rlExpandInfo, RelativeLayout rlGroupAi, RelativeLayout rlGroupOneZh,
      RelativeLayout rlStockSetting, Spinner spProductStatus, TextView tvAiRecognitionPhoto, TextView tvAttributeGroup,
      TextView tvBarCode, TextView tvBarcodeScaleConnectionAndSettings, TextView tvBarcodeScaleTransmission, RequiredTextView tvCostPrice,
      TextView tvExpandInfo, TextView tvMarginRate, TextView tvMarginRate2, RequiredTextView tvPrice,
      TextView tvPriceHint, TextView tvProductUnitName, ToggleButton tvShowMore, TextView tvStockSetting,
      TextView vAutoMakeBarcode, View vBarCodeProductType, View vGuaranteePeriod, View vProductQty,
      TextView tvUnderlineTip,
      TextView tvFocusTarget,
      TextView tvTaste,
      EditText etDescription,
      EditText etUnit,
      EditText etWholesalePrice,
      EditText etGuaranteeWarnDays,
      EditText etBrand,
      Spinner spinnerGuaranteeUnit,
      EditText etStockLowerLimit,
      EditText etStockUpperLimit,
      EditText etMemberPrice) {
    // The parent constructor runs first, as Java requires, so every view field is still null while
    // it executes.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference only, so the binding and the view hierarchy share the
    // same view objects and a change made through a field shows on screen.
    this.btnCreateProductType = btnCreateProductType;
    this.cbBarcodeScaleTransmission = cbBarcodeScaleTransmission;
    this.cbGuaranteePeriodOpen = cbGuaranteePeriodOpen;
    this.cbProductAllowGiftAmountPay = cbProductAllowGiftAmountPay;
    this.cbProductParticipateInMemberPoints = cbProductParticipateInMemberPoints;
    this.cbScaleSend = cbScaleSend;
    this.cbUploadProductImageOpen = cbUploadProductImageOpen;
    this.cbWarnOpen = cbWarnOpen;
    this.etBarCode = etBarCode;
    this.etBatchTotalAmount = etBatchTotalAmount;
    this.etCostPrice = etCostPrice;
    this.etGuaranteePeriod = etGuaranteePeriod;
    this.etGuaranteePeriodPre = etGuaranteePeriodPre;
    this.etHotKey = etHotKey;
    this.etIngredientDescription = etIngredientDescription;
    this.etName = etName;
    this.etPrice = etPrice;
    this.etProducedDate = etProducedDate;
    this.etProductExtraCoupon = etProductExtraCoupon;
    this.etProductOrigin = etProductOrigin;
    this.etProductPlu = etProductPlu;
    this.etProductScaleCode = etProductScaleCode;
    this.etProductSpecification = etProductSpecification;
    this.etProductWarnStock = etProductWarnStock;
    this.etQty = etQty;
    this.etStockPrice = etStockPrice;
    this.etSupplierName = etSupplierName;
    this.etTypename = etTypename;
    this.etVipPrice = etVipPrice;
    this.etWeightExtra = etWeightExtra;
    this.layoutKeyboard = layoutKeyboard;
    this.llAttributeGroup = llAttributeGroup;
    this.llBarCode = llBarCode;
    this.llBarcodeL = llBarcodeL;
    this.llBarcodeScaleTransmission = llBarcodeScaleTransmission;
    this.llBatchSupplier = llBatchSupplier;
    this.llBatchTotalAmount = llBatchTotalAmount;
    this.llCostPrice = llCostPrice;
    this.llGuaranteePeriodOpen = llGuaranteePeriodOpen;
    this.llKeyboard = llKeyboard;
    this.llPosProductAllowGiftAmountPay = llPosProductAllowGiftAmountPay;
    this.llPosProductWarn = llPosProductWarn;
    this.llProductExtraCoupon = llProductExtraCoupon;
    this.llProductGuaranteePeriod = llProductGuaranteePeriod;
    this.llProductGuaranteePeriodPre = llProductGuaranteePeriodPre;
    this.llProductHotKey = llProductHotKey;
    this.llProductIngredientDescription = llProductIngredientDescription;
    this.llProductName = llProductName;
    this.llProductOrigin = llProductOrigin;
    this.llProductParticipateInMemberPoints = llProductParticipateInMemberPoints;
    this.llProductPlu = llProductPlu;
    this.llProductPrice = llProductPrice;
    this.llProductProducedDate = llProductProducedDate;
    this.llProductQty = llProductQty;
    this.llProductScaleCode = llProductScaleCode;
    this.llProductSpecification = llProductSpecification;
    this.llProductStatus = llProductStatus;
    this.llProductStockPrice = llProductStockPrice;
    this.llProductType = llProductType;
    this.llProductUnit = llProductUnit;
    this.llProductWarnStock = llProductWarnStock;
    this.llSendProductScale = llSendProductScale;
    this.llUploadProductImageOpen = llUploadProductImageOpen;
    this.llVipPrice = llVipPrice;
    this.multiBarcodeCheck = multiBarcodeCheck;
    this.multiBarcodeCheckL = multiBarcodeCheckL;
    this.productDisplayImg = productDisplayImg;
    this.productDisplayLay = productDisplayLay;
    this.productDisplayLoading = productDisplayLoading;
    this.productDisplayTxt = productDisplayTxt;
    this.productImg = productImg;
    this.productLoading = productLoading;
    this.productUploadLay = productUploadLay;
    this.productUploadTxt = productUploadTxt;
    this.productWeightExtra = productWeightExtra;
    this.rlBarcodeScaleTransmission = rlBarcodeScaleTransmission;
    this.rlExpandInfo = rlExpandInfo;
    this.rlGroupAi = rlGroupAi;
    this.rlGroupOneZh = rlGroupOneZh;
    this.rlStockSetting = rlStockSetting;
    this.spProductStatus = spProductStatus;
    this.tvAiRecognitionPhoto = tvAiRecognitionPhoto;
    this.tvAttributeGroup = tvAttributeGroup;
    this.tvBarCode = tvBarCode;
    this.tvBarcodeScaleConnectionAndSettings = tvBarcodeScaleConnectionAndSettings;
    this.tvBarcodeScaleTransmission = tvBarcodeScaleTransmission;
    this.tvCostPrice = tvCostPrice;
    this.tvExpandInfo = tvExpandInfo;
    this.tvMarginRate = tvMarginRate;
    this.tvMarginRate2 = tvMarginRate2;
    this.tvPrice = tvPrice;
    this.tvPriceHint = tvPriceHint;
    this.tvProductUnitName = tvProductUnitName;
    this.tvShowMore = tvShowMore;
    this.tvStockSetting = tvStockSetting;
    this.vAutoMakeBarcode = vAutoMakeBarcode;
    this.vBarCodeProductType = vBarCodeProductType;
    this.vGuaranteePeriod = vGuaranteePeriod;
    this.vProductQty = vProductQty;
    this.tvUnderlineTip = tvUnderlineTip;
    this.tvFocusTarget = tvFocusTarget;
    this.tvTaste = tvTaste;
    this.etDescription = etDescription;
    this.etUnit = etUnit;
    this.etWholesalePrice = etWholesalePrice;
    this.etGuaranteeWarnDays = etGuaranteeWarnDays;
    this.etBrand = etBrand;
    this.spinnerGuaranteeUnit = spinnerGuaranteeUnit;
    this.etStockLowerLimit = etStockLowerLimit;
    this.etStockUpperLimit = etStockUpperLimit;
    // etMemberPrice is the last assignment; once the constructor returns, every field holds what
    // was passed and none can be reassigned.
    this.etMemberPrice = etMemberPrice;
  }
}
