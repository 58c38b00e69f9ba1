/*
 * A dialog for editing one product line at the till: quantity, sale price, amount, tax choices and
 * attributes, with an on-screen keypad and optional scale weighing. The constructor binds the left
 * input area, the right keypad and the bottom buttons, then applies input filters. Each
 * showEditProduct overload ends in the seven-argument version. That version resets per-open state
 * (price-check visibility, weigh mode, product clone, original price and quantity, attribute list,
 * price editability) before calling super.showForProduct, and reads the scale afterwards. Scale
 * weights are converted to the product's unit before they are written into the quantity field. One
 * list view shows either attributes or taxes, and clicks are routed by adapter identity.
 */
package com.ixsalia.main;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.main.callback.ResultCallback;
import com.ixsalia.main.presenter.ProductPresenter;
import com.ixsalia.main.presenter.ProductPresenterImpl;
import com.ixsalia.product.ProductAttributeDialog;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SelectedEditProductDialog extends ProductAttributeDialog2 implements ResultCallback {
    /**
     * Container of the numeric keypad. setKeyboardVisible swaps it with the list view, so only one
     * of the two is visible.
     */
    ViewGroup keyboardBody;
    /**
     * 商品数量
     */
    EditText qtyEdit;
    /**
     * 销售价
     */
    EditText productPrice;
    /**
     * 销售金额
     */
    EditText productAmount;
    /**
     * 税
     */
    private View taxLayout;
    /**
     * Stays null when the is_taxOpen resource is false. taxNames and taxAdapter are created only
     * in the same branch, so every tax method checks this field first.
     */
    @Nullable
    private TextView taxView;
    /**
     * Slash-joined names of the selected taxes. For example, taxes A and B give "A/B"; the
     * trailing slash is trimmed after each rebuild.
     */
    private StringBuilder taxNames;
    private TextView attributeView;
    private View priceCheckLayout;
    /**
     * Label text for the chosen attributes. It is filled by ProductAttributeRuleEntity.getNames or
     * copied from the product in bindProduct; when it is empty, the pos_no_taste string is shown
     * instead.
     */
    private StringBuilder attributeNames = new StringBuilder();
    final ActivityRoot mContext;
    private ProductPresenter presenter;
    TextView productName, product_total;
    /**
     * Shows the stock text delivered through onResult. bindProduct clears it before asking the
     * presenter to load the product.
     */
    private final TextView currentQtyView;
    private TextView tvQty;
    IconFontToggleButton defaultPriceCheck;
    View hintPutOnScale, rl_weight_rounding, weigh_button_rounding;
    /**
     * 现在是否处于 称重商品的 模式
     */
    private boolean weighMode;
    private View weighButton;
    /**
     * Copy of the product taken each time the dialog opens. If clone throws, the field keeps
     * whatever value it had from the previous open.
     */
    PosActivityProductEntity clonedProduct;
    /**
     * Read from settings on each open. Outside weigh mode, it hides the rounding button.
     */
    private boolean hideWeighRounding = false;
    /**
     * 重量额外，只有在商品上设置了重量额外的时候才显示
     */
    private TextView weightExtraView;
    LazyValue<ProductAttributeDialog> selectMandatoryAttributeDialogLazy = new LazyProductHolder(this);
    private TextWatcher attributeTextWatcher = new AttributeTextWatcher(this);
    private TextWatcher qtyTextWatcher = new QtyTextWatcher(this);
    boolean taxDirty = false;
    private TextWatcher priceTextWatcher = new SalesPriceWatcher(this);
    TaxAdapter taxAdapter;
    boolean attributeDirty = false;
    private TextWatcher amountTextWatcher = new ProductPriceWatcher(this);
    /**
     * Set on each open to true when the caller allows price changes or the product's price type is
     * 1. It also decides whether the price and amount fields are enabled.
     */
    boolean priceEditable;//是否可以编辑价格
    View.OnFocusChangeListener onFocusChangeListener = new SearchFocusListener(this);
    /**
     * Reset to false on every showEditProduct and set through setPriceFocusPending.
     */
    boolean pendingPriceFocus;

    public SelectedEditProductDialog(ActivityRoot context,
                                     AttributeDialogCallback callback,
                                     ArrayList<ProductAttributeRuleEntity> attributeList) {
        // The layout must be inflated by the base class first, because every lookup below goes
        // through mView or findViewById.
        super(context, R.layout.pos_activity_selected_edit_product, callback, attributeList);

        this.mContext = context;

        ToastUtil.setupDialogWindow(getWindow());

        setCanceledOnTouchOutside(false);
        presenter = new ProductPresenterImpl(context, this);
        // Holds the product name set in bindProduct.
        productName = mView.findViewById(androidx.media.R.id.title);
        currentQtyView = mView.findViewById(R.id.tv_current_qty);
        rl_weight_rounding = mView.findViewById(R.id.rl_weight_rounding);
        weigh_button_rounding = mView.findViewById(R.id.weigh_button_rounding);
        product_total = mView.findViewById(R.id.product_total);
        tvQty = mView.findViewById(com.ixsalia.vip.R.id.tv_qty);
        defaultPriceCheck = mView.findViewById(R.id.default_price_check);
        hintPutOnScale = mView.findViewById(R.id.hint_put_product_on_scale);
        // The content area has three parts: the left side holds the input fields, the right side
        // the keypad, and the bottom the action buttons.
        View contentView = findViewById(com.ixsalia.db.R.id.center);
        bindInputViews(contentView.findViewById(com.ixsalia.db.R.id.left));
        bindKeyboard(contentView.findViewById(com.ixsalia.db.R.id.right));
        bindActionButtons(findViewById(com.ixsalia.db.R.id.bottom));
        // This must come after bindInputViews, because that method assigns the qtyEdit and
        // productPrice fields that receive the filters.
        applyInputFilters();
    }

    /**
     * 处理称重
     */
    final void handleWeighReading(boolean getAction) {
        // 没有处于 显示重量处理完成钱
        if (!NewScaleModel.INSTANCE.isReadDisposed()) {
            // 判断点击称重按钮是否添加弹出确认添加对话框后再添加数量
            if (getAction || !PosSettings.getInstance().isWeighConfirmEnabled()) {
                updateSelectProductWeight();
            } else {
                //用户提示
                showUpdateWeighConfirmDialog();
            }
        }
    }

    /**
     * 切换键盘显隐
     */
    final void setKeyboardVisible(boolean visible) {
        // Keypad and list view are mutually exclusive: showing one hides the other.
        if (visible) {
            keyboardBody.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            keyboardBody.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    final void setAttributeList(ArrayList<ProductAttributeRuleEntity> attributeList) {
        // The rules are copied into the dialog's own list, and the caller's list object is not
        // kept. Names and the label are then rebuilt from the new entries.
        this.attributeList.clear();
        this.attributeList.addAll(attributeList);
        ProductAttributeRuleEntity.getNames(attributeNames, attributeList);
        updateAttributeText();
    }

    private ArrayList<ProductAttributeRuleEntity> copyAttributeRules() {
        // Returns clones, not the product's own objects, of only those rules whose groupTypeID is
        // above 10. A null or empty rule list gives an empty result.
        final ArrayList<ProductAttributeRuleEntity> attributeList = new ArrayList<>();
        final ArrayList<ProductAttributeRuleEntity> attributeRules = product.getProductAttributeRuleEntities();
        if (attributeRules != null && !attributeRules.isEmpty()) {
            for (final ProductAttributeRuleEntity attributeRule : attributeRules) {
                if (attributeRule.groupTypeID > 10) {
                    attributeList.add(attributeRule.clone());
                }
            }
        }
        return attributeList;
    }

    private boolean isOpenQianFeng() {
        // True only when the POS scale is enabled and its company type is 1.
        // updateSelectProductWeight uses this to accept a reading of exactly zero.
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        return scaleEntity.isOpenPosScale() && scaleEntity.getScaleCompanyType() == 1;
    }

    private void updateAttributeText() {
        // An empty name list falls back to the pos_no_taste string.
        if (attributeNames.length() == 0) {
            attributeView.setText(R.string.pos_no_taste);
        } else {
            attributeView.setText(attributeNames);
        }
    }

    private void bindActionButtons(View bottomView) {
        // dispatchKeyEvent clicks the delete, sure and weigh_button views programmatically, so
        // these ids must keep their listeners here.
        bottomView.findViewById(com.ixsalia.db.R.id.delete).setOnClickListener(new CancelClickListener(this));
        weighButton = bottomView.findViewById(R.id.weigh_button);
        weighButton.setOnClickListener(new DismissClickListener(this));
        weigh_button_rounding.setOnClickListener(new ShowRoundingClickListener(this));
        bottomView.findViewById(com.ixsalia.db.R.id.canal).setOnClickListener(new DialogCancelClickListener(this));
        bottomView.findViewById(com.ixsalia.db.R.id.sure).setOnClickListener(new ProductEditConfirmListener(this));
    }

    private void applyInputFilters() {
        // This runs from the constructor and again after refreshAttributes, so the quantity and
        // price fields keep their filters after the base class refreshes.
        qtyEdit.setFilters(InputFilterUtil.numberFilters(99, 3));
        productPrice.setFilters(InputFilterUtil.priceFilters(99));
    }

    /**
     * 绑定 中间的 输入部分布局的点击
     */
    private void bindInputViews(View inputContainer) {
        View qtySection = inputContainer.findViewById(com.ixsalia.vip.R.id.qty_l);
        qtyEdit = qtySection.findViewById(com.ixsalia.vip.R.id.qty);
        // Looked up on the whole dialog rather than on the input container.
        weightExtraView = findViewById(R.id.tv_weight_extra);
        // All three editable fields share one focus listener, and each field has its own text
        // watcher.
        qtyEdit.setOnFocusChangeListener(onFocusChangeListener);
        qtyEdit.addTextChangedListener(qtyTextWatcher);
        qtySection.setOnClickListener(new SelectableClickListener(mActivity, qtyEdit, false));

        View priceSection = inputContainer.findViewById(R.id.price_l);
        productPrice = priceSection.findViewById(com.ixsalia.vip.R.id.price);
        productPrice.setOnFocusChangeListener(onFocusChangeListener);
        productPrice.addTextChangedListener(priceTextWatcher);
        // Tapping the price row goes through PermissionGuardedPopup rather than the plain
        // SelectableClickListener used for quantity.
        priceSection.setOnClickListener(new PermissionGuardedPopup(this, mActivity, productPrice,false));

        View amountSection = inputContainer.findViewById(R.id.price_amount_l);
        productAmount = amountSection.findViewById(R.id.et_product_amount);
        productAmount.setOnFocusChangeListener(onFocusChangeListener);
        productAmount.addTextChangedListener(amountTextWatcher);
        amountSection.setOnClickListener(new StockPermissionPopup(this, mActivity, productAmount, false));

        // Only quantity and price are handed to the keypad binder; the amount field is not.
        KeypadClickBinder.bindEditTexts(getWindow(), qtyEdit, productPrice);

        taxLayout = inputContainer.findViewById(R.id.tax_l);
        // The tax row exists only when this resource flag is true. In that case TaxAdapter loads
        // the taxes from the database as soon as it is constructed.
        if (mActivity.getResources().getBoolean(com.ixsalia.db.R.bool.is_taxOpen)) {
            taxLayout.setVisibility(View.VISIBLE);
            taxView = taxLayout.findViewById(R.id.tax);
            taxNames = new StringBuilder();
            taxAdapter = new TaxAdapter();

            taxLayout.setOnClickListener(new TaxListClickListener(this));
        } else {
            taxLayout.setVisibility(View.GONE);
        }

        View attributeSection = inputContainer.findViewById(com.ixsalia.meituan.R.id.attribute_l);
        attributeView = attributeSection.findViewById(R.id.attribute);
        attributeSection.setOnClickListener(new AttributeClickListener(this));
        attributeView.addTextChangedListener(attributeTextWatcher);

        priceCheckLayout = inputContainer.findViewById(R.id.price_check_l);
        priceCheckLayout.setOnClickListener(new SelectableClickListener(mActivity, defaultPriceCheck));
    }

    private void updateTaxText() {
        // Returns early when the tax section was never created.
        if (taxView == null) {
            return;
        }

        if (taxNames.length() == 0) {
            taxView.setText(R.string.pos_no_taste);
        } else {
            taxView.setText(taxNames);
        }
    }

    /**
     * 绑定 右边的 数字键盘
     */
    private void bindKeyboard(View keypadContainer) {
        keyboardBody = keypadContainer.findViewById(R.id.keyboard_body);
        // Keypad buttons are wired with this dialog as their target.
        KeypadClickBinder.bindClickListeners(this, keyboardBody);
    }

    /**
     * 更新显示称重相关信息
     */
    private void updateWeighViews() {
        // In weigh mode, the put-on-scale hint and the rounding row show and the rounding button
        // hides. Otherwise the rounding button shows unless hideWeighRounding is set.
        if (weighMode) {
            hintPutOnScale.setVisibility(View.VISIBLE);
            rl_weight_rounding.setVisibility(View.VISIBLE);
            weigh_button_rounding.setVisibility(View.GONE);
        } else {
            weigh_button_rounding.setVisibility(hideWeighRounding ? View.GONE : View.VISIBLE);
            hintPutOnScale.setVisibility(View.GONE);
            rl_weight_rounding.setVisibility(View.GONE);
        }
    }

    /**
     * 确认是否称重添加
     */
    private void showUpdateWeighConfirmDialog() {
        // ProductWeightListener receives the user's choice from this prompt.
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new ProductWeightListener(this));
        confirmDialog.setTitle(mContext.getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
        confirmDialog.setMessage(mContext.getString(R.string.continuous_weighing_mode_msg));
        confirmDialog.setConfirmText(mContext.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setCancelText(mContext.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        confirmDialog.show();
    }

    /**
     * 把电子秤上显示的重量读入
     */
    final void updateSelectProductWeight() {
        // The raw scale weight is converted into the product's unit, then the callback's extra
        // weight is subtracted. For example, 1.25 converted minus 0.05 extra gives 1.2, which is
        // positive, so the price and weight are sent to the scale and 1.2 is written to the
        // quantity.
        double convertWeight = ProductUnitUtil.INSTANCE.convertWeight(NewScaleModel.INSTANCE.getWeight(), product.getUnitId());
        double extraWeight = mCallback.getExtraWeight(product);
        double weight = convertWeight - extraWeight;
        // A result of exactly zero is written only when isOpenQianFeng is true; otherwise it
        // raises the abnormal-weight toast. A negative result always toasts and leaves the
        // quantity unchanged.
        if (weight == 0) {
            if (isOpenQianFeng()) {
                qtyEdit.setText(ToastUtil.formatNumber(weight, false, false));
            } else {
                ToastUtil.showToast(R.string.weight_abnormal);
            }
        } else if (weight < 0) {
            ToastUtil.showToast(R.string.weight_abnormal);
        } else {
            // The price is parsed from whatever is currently typed in the price field.
            NewScaleModel.INSTANCE.sendAmountFrame(StringUtils.parseDouble(productPrice.getText().toString()), weight);
            qtyEdit.setText(ToastUtil.formatNumber(weight, false, false));
        }
        // The extra-weight label is refreshed in every branch, including the failing ones.
        setWeightExtra(extraWeight);
    }

    @Override
    public void onResult(@NotNull String string) {
        // Callback from the ResultCallback interface that this dialog passes to its presenter. The
        // text is formatted into the pos_current_qty string.
        currentQtyView.setText(String.format(mActivity.getString(R.string.pos_current_qty), string));
    }

    public void setPriceFocusPending(boolean pendingPriceFocus) {
        // The flag is stored before focus moves to the price field.
        this.pendingPriceFocus = pendingPriceFocus;
        //获取焦点，但是不选中
        productPrice.requestFocus();
    }

    @Override
    protected void refreshAttributes() {
        super.refreshAttributes();
        // Filters are reapplied after the base refresh.
        applyInputFilters();
    }

    public void focusPriceAndSelect() {
        productPrice.requestFocus();
        // Selecting all the text lets the next input replace the price instead of appending to it.
        productPrice.selectAll();
    }

    public void focusQtyAndSelect() {
        qtyEdit.requestFocus();
        // Selecting all the text lets the next input replace the quantity.
        qtyEdit.selectAll();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截删除键
        if(event.getAction()==KeyEvent.ACTION_UP&&event.getKeyCode()==KeyEvent.KEYCODE_FORWARD_DEL){
            findViewById(com.ixsalia.db.R.id.delete).performClick();
            return true;
        }
        //拦截加单键
        if(event.getAction()==KeyEvent.ACTION_UP&&ToastUtil.isConfirmKey(event.getKeyCode())){
            findViewById(com.ixsalia.db.R.id.sure).performClick();
            return true;
        }
        // F3 clicks the weigh button. Any other key is logged and then passed on to the base
        // dialog.
        if(event.getAction()==KeyEvent.ACTION_UP&&event.getKeyCode()==KeyEvent.KEYCODE_F3){
            findViewById(R.id.weigh_button).performClick();
            return true;
        }
        AppLogger.INSTANCE.info("getKeyCode", "" + event.getKeyCode());
        AppLogger.INSTANCE.info("getAction", "" + event.getAction());
        return super.dispatchKeyEvent(event);
    }

    @Override
    AbsListView getListView(){
        // Compact mode is turned off before the attribute list view is returned.
        setCompactMode(false);
        return mView.findViewById(com.ixsalia.vip.R.id.attribute_body);
    }

    public void setWeightExtra(double extraWeight) {
        // The label shows only when the product has a positive weight extra. It is formatted from
        // the extraWeight argument and the product's unit name.
        if (product.getWeightExtra() > 0) {
            weightExtraView.setVisibility(View.VISIBLE);
            weightExtraView.setText(String.format(
                    mContext.getString(R.string.pos_product_weight_extra_tip),
                    extraWeight,
                    product.getUnitName()
                )
            );
        } else {
            weightExtraView.setVisibility(View.GONE);
        }
    }

    private void updateTaxSelection(PosActivityProductEntity product) {
        // When the tax section is disabled, the row is hidden and nothing else is touched.
        if (taxView == null) {
            taxLayout.setVisibility(View.GONE);
        } else {
            taxLayout.setVisibility(View.VISIBLE);
            taxNames.setLength(0);
            // Reloading gives fresh entries with no selections. Each tax the product carries is
            // then marked by matching id, and names are added in product order; for example,
            // product taxes A and B give "A/B".
            taxAdapter.loadTaxes();
            if (product.getTaxList() != null) {
                for (final TaxEntity productTax : product.getTaxList()) {
                    // The name is added even when no loaded tax has a matching id.
                    taxNames.append(productTax.getsName()).append("/");
                    for (TaxEntity tax : taxAdapter.taxes) {
                        if (productTax.getId() == tax.getId()) {
                            tax.isSelected = true;
                            break;
                        }
                    }
                }
            }
            if (taxNames.length() > 0) {
                taxNames.deleteCharAt(taxNames.length() - 1);
            }
            updateTaxText();
        }
    }

    @Override
    protected void bindProduct(PosActivityProductEntity product) {
        //绑定商品名称
        productName.setText(product.nameOfListShow);
        //设置当前库存为空
        currentQtyView.setText("");
        //加载当前库存
        presenter.loadProduct(String.valueOf(product.getID()));
        //设置商品数量
        qtyEdit.setText(ToastUtil.formatNumber(product.getSalesVolumes(), false, false));
        // Puts the cursor after the prefilled quantity so typing extends it.
        ToastUtil.moveCursorToEnd(qtyEdit);
        //设置商品价格
        String price = ToastUtil.formatPrice(product.getSalesPrice());
        productPrice.setText(price);
        TextView priceType = findViewById(R.id.price_label);
        // A product whose price type is 1 gets the current_price label; any other type gets the
        // edit-price label.
        priceType.setText(product.priceType == 1 ?  mActivity.getString(R.string.current_price) : mActivity.getString(R.string.pos_main_product_edit_price));
        //自动获取焦点
        qtyEdit.requestFocus();

        StringBuilder attributeNames = product.getAttributeRuleNames();
        // The product's names are copied into the field rather than replacing the field's builder,
        // which stays the one the label reads.
        this.attributeNames.setLength(0);
        this.attributeNames.append(attributeNames);
        updateAttributeText();
        updateTaxSelection(product);

        final ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        // The weigh button and weigh views show when any of the three scale modes is on; otherwise
        // all weigh controls are hidden.
        if (scaleEntity.isOpenWeigh() || scaleEntity.isOpenPosScale() || scaleEntity.isOpenSocketPosScale()) {
            if (weighButton.getVisibility() != View.VISIBLE)
                weighButton.setVisibility(View.VISIBLE);
            updateWeighViews();
        } else {
            weighButton.setVisibility(View.GONE);
            weigh_button_rounding.setVisibility(View.GONE);
            rl_weight_rounding.setVisibility(View.GONE);
            hintPutOnScale.setVisibility(View.GONE);
        }
    }

    /**
     * 重新接收秤传来的重量，并且立即显示到数量(EditText)上
     *
     * @param viewWeight 重量
     */
    public void updateWeightFromScale(double viewWeight) {
        // Ignored while the dialog is not showing. Unlike updateSelectProductWeight, no extra
        // weight is subtracted and zero or negative values are not checked.
        if (isShowing()) {
            //将显示数量转换为对应单位
            double viewConvertWeight = ProductUnitUtil.INSTANCE.convertWeight(viewWeight, product.getUnitId());
            qtyEdit.setText(ToastUtil.formatNumber(viewConvertWeight, false, false));
        }
    }

    /**
     * 显示选择商品对话框
     *
     * @param product    转入要显示信息的商品
     * @param qtyMode    是否为称重模式
     * @param showCheck  显示默认价格勾选
     * */
    public void showEditProductWithPriceFocus(View possiblePressedView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean showCheck) {
        // This passes playSound as false and uses the product's weight flag as qtyReadOnly, so
        // weight products get the weight label.
        showEditProduct(possiblePressedView, product, canModifyPrice, qtyMode, false, product.isWeightFlag(), showCheck);
        productPrice.requestFocus();
    }

    /**
     * showEditProduct with the price field focused.
     */
    public void showEditProductForPrice(View possiblePressedView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean playSound, boolean showCheck) {
        // After the normal open, focus moves to the price field.
        showEditProduct(possiblePressedView, product, canModifyPrice, qtyMode, playSound, showCheck);
        productPrice.requestFocus();
    }

    /**
     * showEditProduct with the quantity label choice and the price field focused.
     */
    public void showEditProductForPriceOnly(View possiblePressedView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean playSound, boolean qtyReadOnly, boolean showCheck) {
        // Same as the overload above, but the caller also chooses qtyReadOnly.
        showEditProduct(possiblePressedView, product, canModifyPrice, qtyMode, playSound, qtyReadOnly, showCheck);
        productPrice.requestFocus();
    }

    /**
     * 显示选择商品对话框
     *
     * @param product    转入要显示信息的商品
     * @param qtyMode    是否为称重模式
     * @param showCheck  显示默认价格勾选
     * */
    public void showEditProduct(View possiblePressedView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean showCheck) {
        // The scale is not read, because playSound is passed as false.
        showEditProduct(possiblePressedView, product, canModifyPrice, qtyMode, false, showCheck);
    }

    /**
     * 显示选择商品对话框
     *
     * @param product    转入要显示信息的商品
     * @param qtyMode    是否为称重模式
     * @param playSound  开启时会尝试读取电子秤
     * @param showCheck  显示默认价格勾选
     * */
    public void showEditProduct(View possiblePressedView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean playSound, boolean showCheck) {
        // The quantity label stays as quantity, because qtyReadOnly is passed as false.
        showEditProduct(possiblePressedView, product, canModifyPrice, qtyMode, playSound, false, showCheck);
    }

    /**
     * 显示选择商品对话框
     *
     * @param product    转入要显示信息的商品
     * @param qtyMode    是否为称重模式
     * @param playSound  开启时会尝试读取电子秤
     * @param qtyReadOnly 数量标签是否显示为重量
     * @param showCheck  显示默认价格勾选
     * */
    public void showEditProduct(View stolenView, PosActivityProductEntity product, boolean canModifyPrice, boolean qtyMode, boolean playSound, boolean qtyReadOnly, boolean showCheck) {
        // Every piece of state below is set before super.showForProduct, and the scale is read
        // only after it.
        if (showCheck) {
            priceCheckLayout.setVisibility(View.VISIBLE);
        } else {
            priceCheckLayout.setVisibility(View.GONE);
        }
        // Sends a zero price and weight frame to the scale before the new product is shown.
        NewScaleModel.INSTANCE.sendAmountFrame(0d, 0d);
        this.weighMode = qtyMode;
        updateWeighViews();

        boolean handenKCBCurrenyq = RootApplication.getIxsaliaPreferenceManager().isShowCurrentQty();
        if (handenKCBCurrenyq) {
            currentQtyView.setVisibility(View.VISIBLE);
        } else {
            currentQtyView.setVisibility(View.GONE);
        }

        // The default-price option starts unchecked on every open.
        defaultPriceCheck.setChecked(false);

        try {
            this.clonedProduct = product.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The product's price and quantity at open time are kept in base-class fields.
        extraValue = product.getSalesPrice();
        oldQty = product.getSalesVolumes();

        promotionEntity = product.getPosActivityProductPromotionEntity();
        this.hideWeighRounding = PosSettings.getInstance().isHideWeighRounding();

        attributeList.clear();
        if (product.getProductAttributeRuleEntities() != null) {
            attributeList.addAll(product.getProductAttributeRuleEntities());
        }
        // Price type 1 makes the price editable even when the caller forbids price changes.
        priceEditable = canModifyPrice || product.getPriceType() == 1;
        if (priceEditable) {
            productPrice.setEnabled(true);
            productAmount.setEnabled(true);
        } else {
            productPrice.setEnabled(false);
            productAmount.setEnabled(false);
        }

        pendingPriceFocus = false;
        super.showForProduct(stolenView, product, playSound);

        if (playSound) {
            final ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
            final boolean isOpenWeigh = scaleEntity.isOpenWeigh();
            final boolean isOpenPosScale = scaleEntity.isOpenPosScale();
            final boolean isOpenSocketPosScale = scaleEntity.isOpenSocketPosScale();
            final boolean wd = PosSettings.getInstance().isHideWeighRounding();
            final boolean posModifyWeight = !PosSettings.getInstance().getModifyWeightMode();
            // An immediate weight read (true skips the confirm dialog) needs three things. First,
            // the product is weighed or modify-weight mode is off. Second, at least one scale mode
            // is on. Third, rounding is not hidden.
            if ((product.isWeightFlag() | posModifyWeight) && (isOpenWeigh || isOpenPosScale || isOpenSocketPosScale) && !wd) {
                handleWeighReading(true);
            }
        }

        if (qtyReadOnly) {
            tvQty.setText(com.ixsalia.meituan.R.string.weshop_deliver_weight);
        } else {
            tvQty.setText(R.string.pos_main_product_edit_qty);
        }

        // The extra-weight label is set again from the callback's value for this product.
        setWeightExtra(mCallback.getExtraWeight(product));
    }

    @Override
    protected void onAttributeSelected(ProductAttributeRuleEntity attribute) {
        // The label lists the product's cloned rules with groupTypeID above 10 first, followed by
        // the dialog's current attributes.
        final ArrayList<ProductAttributeRuleEntity> attributeList = copyAttributeRules();
        attributeList.addAll(this.attributeList);
        ProductAttributeRuleEntity.getNames(attributeNames, attributeList);
        updateAttributeText();
    }

    @Override
    protected void onAttributeClicked(AdapterView<?> parent, View view, int position) {
        // The same list view hosts either adapter, so the click is routed by comparing adapter
        // identity.
        ListAdapter listAdapter = ToastUtil.getAdapter((AbsListView) parent);

        if (listAdapter == attributeAdapter) {
            super.onAttributeClicked(parent, view, position);
        } else if (listAdapter == taxAdapter) {
            TaxEntity tax = (TaxEntity) parent.getItemAtPosition(position);
            // Toggles the tapped tax and mirrors the new state on its row view.
            tax.isSelected = !tax.isSelected;
            view.setActivated(tax.isSelected);
            // Names are rebuilt in adapter order from all selected taxes, not in the order they
            // were tapped.
            taxNames.setLength(0);
            for (TaxEntity taxEntity : taxAdapter.taxes) {
                if (taxEntity.isSelected) {
                    taxNames.append(taxEntity.getsName()).append("/");
                }
            }
            if (taxNames.length() > 0) {
                taxNames.deleteCharAt(taxNames.length() - 1);
            }
            updateTaxText();
        }
    }

    /**
     * Lists every tax loaded from TaxTable. The isSelected flags on its entries are the dialog's
     * tax selection, and they start fresh whenever loadTaxes replaces the list.
     */
    class TaxAdapter extends BaseAdapter {
        ArrayList<TaxEntity> taxes;

        TaxAdapter() {
            loadTaxes();
        }

        private void loadTaxes() {
            // The table is closed right after the read, so the adapter keeps only the returned
            // list.
            TaxTable taxTable = new TaxTable(mActivity);
            taxes = taxTable.getTaxesByProduct(0L, null);
            taxTable.close();
        }

        @Override
        public int getCount() {
            return taxes.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaxEntity tax = getItem(position);
            TaxViewHolder taxViewHolder;
            // A recycled row is reused only when it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || (taxViewHolder = (TaxViewHolder) convertView.getTag()) == null) {
                convertView = View.inflate(mActivity, R.layout.pos_activity_selected_edit_product_tax_item, null);
                TextView name = convertView.findViewById(com.ixsalia.db.R.id.name);
                TextView value = convertView.findViewById(com.ixsalia.meituan.R.id.value);

                convertView.setTag(taxViewHolder = new TaxViewHolder(name, value));
            }

            bindTaxRow(convertView, taxViewHolder, tax);

            return convertView;
        }

        private void bindTaxRow(View convertView, TaxViewHolder taxViewHolder, TaxEntity tax) {
            // The activated state marks a selected tax. The value is shown with a percent sign
            // appended.
            convertView.setActivated(tax.isSelected);
            taxViewHolder.name.setText(tax.getsName());
            String vaule = tax.getfValue() + "%";
            taxViewHolder.value.setText(vaule);
        }

        @Override
        public TaxEntity getItem(int position) {
            return taxes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches the name and value views of one tax row.
         */
        class TaxViewHolder {
            TextView name;
            TextView value;

            public TaxViewHolder(TextView name, TextView value) {
                this.name = name;
                this.value = value;
            }
        }
    }
}
