/*
 * Hosts the promotion list and edit form for one promotion type and keeps them in step with a
 * PromotionEditPresenter. onCreate builds the layout and title bar and hooks every field, radio
 * and picker to the presenter, so each edit reaches it at once. The presenter answers through the
 * PromotionEditView callbacks below: it fills the list, sets which rows are visible, loads a
 * promotion into the fields, and reports save, create and remove results. The adapter's selected
 * row and the presenter's current promotion are shared state, and each change of selection sets
 * both. isCreating and the presenter's change flag together decide whether leaving a promotion
 * first asks to save.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.entity.GiftProductEntity;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.CreatePromotionListAdapter;
import com.ixsalia.promotion.edit.PromotionEditPresenter;
import com.ixsalia.promotion.ui.datePicker.DateSettingPicker;
import com.ixsalia.promotion.view.PromotionEditView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutLeftRightRadio;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Creates and edits the promotions of one type ("typeId", titled "typeName"): a list of the
 * type's promotions on the left, the selected one's fields on the right. "promotionID" picks the
 * row shown first. Saving, state changes and deletion go through PromotionEditPresenter.
 */
public class PromotionCreateActivity extends ActivityRoot implements PromotionEditView {
    PromotionCreateTitle titleBar;
    PromotionCreateLayout content;
    /**
     * Created at the end of onCreate; the watchers and click handlers registered before it read
     * this field only when they fire.
     */
    PromotionEditPresenter mPresenter;
    CreatePromotionListAdapter mAdapter;
    /**
     * The state menu opened by the last changPromotionState call that showed one; each call makes
     * a new popup.
     */
    PopupWindow mPopupWindow;
    /** True while a new, unsaved promotion sits at row 0. */
    boolean isCreating;
    /** The name a new promotion starts with: the type's name. */
    String promotionName;
    /**
     * The intent's "typeId", or 1 when absent; type 3 adds the discount/price radios, and type 5
     * hides the goods row.
     */
    int promotionType;
    /** Discounts are typed as an amount off (20 means 80 %). */
    boolean isDiscountConvertion;
    /**
     * Built on the first delete request and reused afterwards.
     */
    private ConfirmDialog deleteDialog;
    /**
     * Built on first use by showDateSettingPicker and reused afterwards.
     */
    private DateSettingPicker dateSettingPicker;
    /** True while setUpView fills the fields from a promotion. */
    private boolean fillingView;
    /**
     * The two request codes tell onActivityResult which pick came back: the promotion's goods or
     * its gift goods.
     */
    private static final int REQUEST_FIT_PRODUCTS = 3101;
    private static final int REQUEST_GIFT_PRODUCTS = 3102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which PromotionCreateLayout.create calls next.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The layout becomes the content view here, before the title bar is attached below.
        content = PromotionCreateLayout.create(this);
        titleBar = new PromotionCreateTitle(TitleBar2.attach(this));

        promotionType = getIntent().getIntExtra("typeId", 1);
        promotionName = getIntent().getStringExtra("typeName");
        isDiscountConvertion = getResources().getBoolean(R.bool.is_DiscountConvertion);

        titleBar.bar.tvTitle.setText(promotionName);
        titleBar.bar.btnBack.setOnClickListener(v -> onBackPressed());
        titleBar.bar.saveView.setText(R.string.pos_save);
        titleBar.bar.saveView.setOnClickListener(new PromotionCreateSaveClickListener(this));

        mAdapter = new CreatePromotionListAdapter(new ArrayList<>());
        content.list.setLayoutManager(new LinearLayoutManager(this));
        content.list.setAdapter(mAdapter);
        content.list.addOnItemTouchListener(new PromotionCreateItemClickListener(this));
        content.createButton.setOnClickListener(new CreateClickListener(this));

        // Each watcher below forwards its field's edits to the presenter as they happen.
        content.name.addTextChangedListener(new PromotionNameWatcher(this));
        content.discount.addTextChangedListener(new DiscountTextWatcher(this));
        content.minBuyAmount.addTextChangedListener(new MinBuyAmountWatcher(this));
        content.addAmount.addTextChangedListener(new AddAmountWatcher(this));
        content.deductAmount.addTextChangedListener(new com.ixsalia.ui.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                // The text is trimmed, so a field holding only spaces passes "".
                mPresenter.setDeductAmount(s.toString().trim());
            }
        });
        content.giftAmount.addTextChangedListener(new GiftAmountWatcher(this));
        content.giftProductAmount.addTextChangedListener(new GiftProductAmountWatcher(this));
        content.giftProductNum.addTextChangedListener(new GiftProductNumWatcher(this));
        content.buyNum.addTextChangedListener(new com.ixsalia.ui.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                mPresenter.setGiftBuyNum(s.toString().trim());
            }
        });
        content.giftProductTotalNum.addTextChangedListener(new GiftProductTotalNumWatcher(this));
        content.rechargeAmount.addTextChangedListener(new RechargeAmountWatcher(this));
        // The radio pair picks whether the discount field holds a discount or a fixed price.
        content.layoutProductDiscountLeft.setOnCheckedChangeListener2(new DiscountCheckedListener(this));
        content.time.setOnClickListener(v -> showDateSettingPicker());
        content.fitPeople.setOnClickListener(v -> mPresenter.showPeopleTypeDialog());
        content.storewideType.setOnClickListener(v -> mPresenter.showStorewideTypeDialog());
        content.giftPlan.setOnClickListener(v -> mPresenter.showGiftPlanDialog());
        content.fitProduct.setOnClickListener(v -> selectFitProducts());
        // The gift picker opens on the selected promotion's current gift goods, or on none when it
        // has no gift product or no ids.
        content.giftProduct.setOnClickListener(v -> {
            GiftProductEntity gift = mAdapter.getData().get(mAdapter.getSelectedPosition()).getGiftProduct();
            selectProducts(REQUEST_GIFT_PRODUCTS, gift == null || gift.getGiftProductIds() == null ? new long[0] : gift.getGiftProductIds());
        });

        // The presenter is created only after all listeners are in place; the promotions are read
        // only when initViewSetting returns true.
        mPresenter = new PromotionEditPresenter(this, this, promotionType);
        // -1 when the intent names no promotion to show first.
        mPresenter.setPromotionID(getIntent().getLongExtra("promotionID", -1));
        if (mPresenter.initViewSetting()) {
            mPresenter.loadPromotions();
        }
    }

    /** Opens the goods picker on the goods the promotion already has. */
    private void selectFitProducts() {
        // Reads the adapter's selected row; with no goods set the picker opens with none marked.
        ProductLimitEntity fitProduct = mAdapter.getData().get(mAdapter.getSelectedPosition()).getFitProduct();
        selectProducts(REQUEST_FIT_PRODUCTS, fitProduct == null ? new long[0] : fitProduct.getProductId());
    }

    /** Opens the goods picker (for the promotion's goods or its gift goods) on the goods given. */
    private void selectProducts(int request, long[] ids) {
        android.content.Intent intent = new android.content.Intent(this, com.ixsalia.product.retail.RetailProductList.class);
        intent.putExtra(com.ixsalia.product.retail.RetailProductList.SELECT_PRODUCT_KEY, true);
        intent.putExtra(com.ixsalia.product.retail.RetailProductList.SELECT_GET_PRODUCT_NAME, true);
        // The goods to preselect go in as "productIDs"; the picker's answer comes back as "IDs".
        intent.putExtra("productIDs", ids);
        startActivityForResult(intent, request);
    }

    /** The picked goods become the promotion's goods, or its gift goods. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FIT_PRODUCTS && resultCode == RESULT_OK && data != null) {
            long[] ids = data.getLongArrayExtra("IDs");
            if (ids != null) {
                // Three picked goods show promotion_n_goods with 3; an empty pick stores no goods
                // and clears the text. A missing "IDs" array leaves everything unchanged.
                String text = ids.length == 0 ? "" : getString(R.string.promotion_n_goods, ids.length);
                mPresenter.setFitProductIds(ids, text);
                content.fitProduct.setText(text);
            }
        } else if (requestCode == REQUEST_GIFT_PRODUCTS && resultCode == RESULT_OK && data != null && data.getLongArrayExtra("IDs") != null) {
            long[] ids = data.getLongArrayExtra("IDs");
            String text = ids.length == 0 ? "" : getString(R.string.promotion_n_goods, ids.length);
            mPresenter.setGiftProducts(ids, text, 0);
            content.giftProduct.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // hasSaveChange being false means something is pending, so the save dialog asks first and
        // closes the screen afterwards; otherwise the screen closes straight away.
        if (!hasSaveChange()) {
            showExitingDialog(true, mAdapter.getSelectedPosition(), false, null);
        } else {
            finish();
        }
    }

    /**
     * True when nothing is waiting to be saved: no new promotion and no edit of the selected one.
     */
    boolean hasSaveChange() {
        // Example: a saved promotion whose name was edited has isChanged true, so this returns
        // false and leaving asks to save.
        return !isCreating && !mPresenter.isChanged();
    }

    void save() {
        // Nothing is saved when no new promotion is pending and the presenter holds no data, as
        // after the last promotion was removed.
        if (isCreating || mPresenter.hasData()) {
            mPresenter.save();
        }
    }

    /**
     * Asks whether to save before leaving the current promotion; the answer closes the screen
     * (closeOnExit) or moves to, or toggles the state of, the row at position.
     */
    void showExitingDialog(boolean closeOnExit, int position, boolean changeStateOnly, View view) {
        ConfirmDialog dialog = new ConfirmDialog(this,
                new PromotionCreateItemCallback(this, closeOnExit, position, changeStateOnly, view));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.setOnDismissListener(new PromotionCreateDismissListener(this));
        dialog.show();
    }

    void showDeletePromotionConfirmDialog() {
        // The title and message are set once, when the dialog is first built.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, new PromotionDeleteDialogListener(this));
            deleteDialog.setTitle(getString(R.string.pos_confirm_delete));
            deleteDialog.setMessageText(getString(R.string.pos_confirm_delete_hint_msg));
        }
        deleteDialog.show();
    }

    /**
     * Selects the row at position and offers, beside its state, to pause or restart it and to
     * delete it. A new promotion (state 0) has nothing to change yet.
     */
    void changPromotionState(View view, int position, boolean afterExitDialog) {
        // Tapping a different row loads it into the presenter and the fields first; tapping the
        // selected row keeps its current edits.
        if (position != mAdapter.getSelectedPosition()) {
            mAdapter.changeSelection(position);
            mPresenter.setPromotion(mAdapter.getData().get(position));
            setUpView(mAdapter.getData().get(position));
        }
        PromotionEntity promotion = mAdapter.getData().get(position);
        // A null view asks only for the selection change, with no menu.
        if (promotion.getState() == 0 || view == null) {
            return;
        }
        View popup = LayoutInflater.from(this).inflate(R.layout.promo_create_action, null);
        TextView pause = popup.findViewById(R.id.btn_pause);
        TextView delete = popup.findViewById(R.id.btn_delete);
        // tag 1 pauses a running promotion, tag 2 restarts a paused one, 0 does nothing
        int state = promotion.getState();
        pause.setTag(state == 1 ? 1 : state == 2 ? 2 : 0);
        pause.setText(state == 2 ? R.string.pos_promotion_status_text_restart : R.string.pos_promotion_status_text_pause);
        pause.setVisibility(state == 1 || state == 2 ? View.VISIBLE : View.GONE);
        delete.setTag(0);
        PromotionCreateActionClickListener listener = new PromotionCreateActionClickListener(this);
        pause.setOnClickListener(listener);
        delete.setOnClickListener(listener);
        // Wraps the inflated menu at its natural size and drops it below the tapped view.
        mPopupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * One flag for both radios: true when the fixed-price radio is checked. The entered value is
     * stored again under the chosen kind.
     */
    void changeDiscountPriceChecked(boolean isPriceChecked) {
        // The left radio stands for a discount and the right one for a fixed price, and exactly
        // one of them is checked.
        content.layoutProductDiscountLeft.leftRadio.getView().setChecked(!isPriceChecked);
        content.layoutProductDiscountLeft.rightRadio.getView().setChecked(isPriceChecked);
        if (!fillingView) {
            // Setting the text to itself makes the discount watcher run again, which is how the
            // value is stored under the newly checked kind.
            content.discount.setText(content.discount.getText());
        }
    }

    @Override
    public void setUpView(PromotionEntity promotion) {
        // The edit body is shown whenever a promotion is loaded, even if the no-data view was
        // showing.
        content.editBody.setVisibility(View.VISIBLE);
        content.name.setText(promotion.getName());
        showTime(promotion.getTime());
        // A promotion without a people, storewide or gift plan entity shows an empty field.
        content.fitPeople.setText(promotion.getPeopleTypeEntity() == null ? "" : promotion.getPeopleTypeEntity().getTextOfTextView());
        content.storewideType.setText(promotion.getStorewideTypeEntity() == null ? "" : promotion.getStorewideTypeEntity().getTextOfTextView());
        content.giftPlan.setText(promotion.getGiftPlayEntity() == null ? "" : promotion.getGiftPlayEntity().getTextOfTextView());
        ProductLimitEntity fitProduct = promotion.getFitProduct();
        content.fitProduct.setText(fitProduct == null || fitProduct.getProductId() == null || fitProduct.getProductId().length == 0
                ? "" : getString(R.string.promotion_n_goods, fitProduct.getProductId().length));
        if (promotionType == 3 && fitProduct != null) {
            // A discountType of 0 means a discount; any other value means a fixed price.
            boolean price = fitProduct.getDiscountType() != 0;
            // Example: a price of 9.90 shows "9.9"; a discount of 80 shows "20" when
            // isDiscountConvertion is set.
            String discount = price ? format(fitProduct.getDiscountPrice()) : formatDiscount(fitProduct.getProductDiscount());
            // The radios are set first, without storing, so the text is stored as its own kind.
            fillingView = true;
            changeDiscountPriceChecked(price);
            fillingView = false;
            content.discount.setText(discount);
        } else {
            content.discount.setText(formatDiscount(promotion.getDiscount()));
        }
        content.minBuyAmount.setText(format(promotion.getMinBuyAmount()));
        content.addAmount.setText(format(promotion.getAddAmount()));
        content.deductAmount.setText(format(promotion.getDeductAmount()));
        content.giftAmount.setText(format(promotion.getGiftAmount()));
        content.rechargeAmount.setText(format(promotion.getRechargeAmount()));
        // The gift product fields are stored only where the type shows them, since storing them
        // gives the promotion a gift product.
        GiftProductEntity giftProduct = promotion.getGiftProduct();
        content.giftProduct.setText(giftProduct == null || giftProduct.getGiftProductIds() == null || giftProduct.getGiftProductIds().length == 0
                ? "" : getString(R.string.promotion_n_goods, giftProduct.getGiftProductIds().length));
        // These checks depend on initItemViewShow having set the rows' visibility before a
        // promotion is loaded.
        if (content.giftProductTotalNumRow.getVisibility() == View.VISIBLE) {
            content.giftProductTotalNum.setText(format(promotion.getGiftProductTotalNum()));
        }
        if (content.giftProductAmountRow.getVisibility() == View.VISIBLE) {
            content.giftProductAmount.setText(giftProduct == null ? "" : format(giftProduct.getGiftProductAmount()));
        }
        if (content.buyNumRow.getVisibility() == View.VISIBLE) {
            content.buyNum.setText(giftProduct == null ? "" : format(giftProduct.getBuyNum()));
        }
        if (content.giftProductNumRow.getVisibility() == View.VISIBLE) {
            content.giftProductNum.setText(giftProduct == null ? "" : format(giftProduct.getGiftProductNum()));
        }
        // Filling the fields ran the watchers; the promotion as shown is the saved state.
        mPresenter.setPromotion(promotion);
    }

    private void showTime(DateSelectEntity time) {
        // Shows begin and end joined by " - ", or an empty field when no time is set.
        content.time.setText(time == null ? "" : time.getBeginTimeString() + " - " + time.getEndTimeString());
    }

    private void showDateSettingPicker() {
        // The callback stores the picked time in the presenter and shows it in the time field.
        if (dateSettingPicker == null) {
            dateSettingPicker = new DateSettingPicker(this);
            dateSettingPicker.setCallback(time -> {
                mPresenter.setTime(time);
                showTime(time);
            });
        }
        dateSettingPicker.show();
    }

    private String formatDiscount(double discount) {
        if (isDiscountConvertion) {
            // Example: a stored discount of 80 shows "20", and 85.5 shows "14.5".
            return BigDecimal.valueOf(100).subtract(BigDecimal.valueOf(discount)).stripTrailingZeros().toPlainString();
        }
        return format(discount);
    }

    private static String format(double value) {
        // Example: 12.50 gives "12.5", and 100.0 gives "100", since toPlainString never uses
        // exponent form.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    @Override
    public void addData(int position, PromotionEntity promotionEntity) {
        mAdapter.addData(position, promotionEntity);
        // Redraws every row so the selection mark moves to the new row.
        mAdapter.notifyDataSetChanged();
        // Brings the inserted row into view.
        content.list.scrollToPosition(position);
    }

    @Override
    public void initItemViewShow(PromotionFlags flags) {
        show(content.nameRow, flags.getName());
        show(content.timeRow, flags.getTime());
        show(content.fitPeopleRow, flags.getTarget());
        // Type 5 never shows the goods row, whatever the flag says.
        show(content.fitProductRow, flags.getApplicableGoods() && promotionType != 5);
        show(content.storewideTypeRow, flags.isShowStorewideType());
        show(content.giftPlanRow, flags.isShowGiftPlan());
        // One row serves both the promotion discount and the product discount flags.
        show(content.discountRow, flags.isDiscount() || flags.getProductDiscount());
        show(content.layoutProductDiscountLeft.getView(), promotionType == 3);
        show(content.minBuyAmountRow, flags.getMinBuyAmount());
        show(content.addAmountRow, flags.getAddAmount());
        show(content.deductAmountRow, flags.getDeductAmount());
        show(content.giftAmountRow, flags.getGiftAmount());
        // The gift amount row and the gift goods row share one flag.
        show(content.giftProductAmountRow, flags.getGiftProduct());
        show(content.giftProductRow, flags.getGiftProduct());
        show(content.buyNumRow, flags.getBuyNum());
        show(content.giftProductNumRow, flags.getGiftProductNum());
        show(content.giftProductTotalNumRow, flags.getGiftProductTotalNum());
        show(content.rechargeAmountRow, flags.getRechargeAmount());
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFirstSelect() {
        // Selects row 0, marks the presenter as holding data, and shows the edit body and the save
        // button.
        mAdapter.setSelectedPosition(0);
        mPresenter.setHasData(true);
        showHideNoData(false);
        showSaveButton(true);
    }

    @Override
    public void setStorewideType(CharSequence title, long id) {
        content.storewideType.setText(title);
    }

    @Override
    public void setGiftPlan(CharSequence title, long id) {
        content.giftPlan.setText(title);
    }

    @Override
    public void setFitPeople(CharSequence title) {
        content.fitPeople.setText(title);
    }

    @Override
    public void onCreateFinish() {
        // A saved new promotion no longer counts as pending, and its row is redrawn with the
        // stored values.
        isCreating = false;
        mAdapter.refreshSelectedItem();
    }

    @Override
    public void addDataAll(ArrayList<PromotionEntity> promotionEntities, int position) {
        // The selection is set before the new data, so the redraw that follows marks the right
        // row.
        mAdapter.setSelectedPosition(position);
        mAdapter.setNewData(promotionEntities);
        content.list.scrollToPosition(position);
    }

    @Override
    public void refresh(int position) {
        // Redraws only that row.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showHideNoData(boolean show) {
        content.noData.setVisibility(show ? View.VISIBLE : View.GONE);
        // The no-data view and the edit body are never visible together.
        content.editBody.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSaveProgress() {
        titleBar.bar.saveView.setVisibility(View.GONE);
        titleBar.bar.ivProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSaveProgress() {
        titleBar.bar.saveView.setVisibility(View.VISIBLE);
        titleBar.bar.ivProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRemove(int position) {
        mAdapter.remove(position);
        // Removing the last row switches to the no-data state and hides save; otherwise row 0
        // becomes selected and is loaded into the fields.
        if (mAdapter.getData().isEmpty()) {
            mPresenter.setHasData(false);
            showHideNoData(true);
            showSaveButton(false);
        } else {
            mAdapter.changeSelection(0);
            mPresenter.setPromotion(mAdapter.getData().get(0));
            setUpView(mAdapter.getData().get(0));
        }
    }

    @Override
    public void showSaveButton(boolean show) {
        titleBar.bar.saveView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onUpdateFinish() {
        mAdapter.refreshSelectedItem();
    }

    /**
     * The window title plus the view that takes focus off the edit fields before a save.
     */
    static class PromotionCreateTitle {
        final TitleBar2 bar;
        final View focusHolder;

        PromotionCreateTitle(TitleBar2 bar) {
            this.bar = bar;
            focusHolder = bar.root;
            // A plain view needs focusableInTouchMode to take focus away from an EditText while
            // the screen is in touch mode.
            focusHolder.setFocusableInTouchMode(true);
        }
    }

    /**
     * Holds the views of promo_activity_promotion_create; obtain it through create.
     */
    public static class PromotionCreateLayout extends ViewHolder<ViewGroup> {
        public static final int LAYOUT_ID = R.layout.promo_activity_promotion_create;

        /**
         * The discount/price radio pair, looked up by its own id.
         */
        public LayoutLeftRightRadio layoutProductDiscountLeft = new LayoutLeftRightRadio(R.id.layout_product_discount_left);
        RecyclerView list;
        View createButton;
        View noData;
        View editBody;
        View nameRow, timeRow, fitPeopleRow, fitProductRow, storewideTypeRow, giftPlanRow, discountRow, minBuyAmountRow,
                addAmountRow, deductAmountRow, giftAmountRow, giftProductAmountRow, giftProductNumRow, giftProductTotalNumRow,
                rechargeAmountRow, giftProductRow, buyNumRow;
        EditText name, discount, minBuyAmount, addAmount, deductAmount, giftAmount, giftProductAmount, giftProductNum,
                giftProductTotalNum, rechargeAmount, buyNum;
        TextView time, fitPeople, storewideType, giftPlan, fitProduct, giftProduct;

        /**
         * resId goes to the base holder; every view field is looked up in the inflated root passed
         * here.
         */
        PromotionCreateLayout(int resId, View view) {
            super(resId);
            list = ViewUtils.findViewInView(view, R.id.rcv_promotion_create_list);
            createButton = view.findViewById(R.id.btn_create_promotion);
            noData = view.findViewById(R.id.layout_promotion_no_data);
            editBody = view.findViewById(R.id.layout_promotion_edit);
            nameRow = view.findViewById(R.id.row_promotion_name);
            timeRow = view.findViewById(R.id.row_promotion_time);
            fitPeopleRow = view.findViewById(R.id.row_fit_people);
            storewideTypeRow = view.findViewById(R.id.row_storewide_type);
            giftPlanRow = view.findViewById(R.id.row_gift_plan);
            discountRow = view.findViewById(R.id.row_discount);
            minBuyAmountRow = view.findViewById(R.id.row_min_buy_amount);
            addAmountRow = view.findViewById(R.id.row_add_amount);
            deductAmountRow = view.findViewById(R.id.row_deduct_amount);
            giftAmountRow = view.findViewById(R.id.row_gift_amount);
            giftProductAmountRow = view.findViewById(R.id.row_gift_product_amount);
            giftProductNumRow = view.findViewById(R.id.row_gift_product_num);
            giftProductTotalNumRow = view.findViewById(R.id.row_gift_product_total_num);
            rechargeAmountRow = view.findViewById(R.id.row_recharge_amount);
            name = view.findViewById(R.id.et_promotion_name);
            discount = view.findViewById(R.id.et_discount);
            minBuyAmount = view.findViewById(R.id.et_min_buy_amount);
            addAmount = view.findViewById(R.id.et_add_amount);
            deductAmount = view.findViewById(R.id.et_deduct_amount);
            giftAmount = view.findViewById(R.id.et_gift_amount);
            giftProductAmount = view.findViewById(R.id.et_gift_product_amount);
            giftProductNum = view.findViewById(R.id.et_gift_product_num);
            giftProductTotalNum = view.findViewById(R.id.et_gift_product_total_num);
            rechargeAmount = view.findViewById(R.id.et_recharge_amount);
            time = view.findViewById(R.id.tv_promotion_time);
            fitPeople = view.findViewById(R.id.tv_fit_people);
            fitProduct = view.findViewById(R.id.tv_fit_product);
            fitProductRow = view.findViewById(R.id.row_fit_product);
            giftProduct = view.findViewById(R.id.tv_gift_product);
            giftProductRow = view.findViewById(R.id.row_gift_product);
            buyNum = view.findViewById(R.id.et_buy_num);
            buyNumRow = view.findViewById(R.id.row_buy_num);
            storewideType = view.findViewById(R.id.tv_storewide_type);
            giftPlan = view.findViewById(R.id.tv_gift_plan);
        }

        static PromotionCreateLayout create(Activity activity) {
            // Inflated without a parent; setContentView then attaches it to the window.
            View rootView = LayoutInflater.from(activity).inflate(LAYOUT_ID, null);
            activity.setContentView(rootView);
            // The holder's id is the window's content frame, while its views come from the
            // inflated root.
            PromotionCreateLayout holder = new PromotionCreateLayout(android.R.id.content, rootView);
            holder.init(rootView);
            return holder;
        }
    }
}
