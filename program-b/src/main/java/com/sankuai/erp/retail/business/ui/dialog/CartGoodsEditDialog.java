/*
 * A dialog for editing a cart line's price, weight or quantity and its promotion choice before
 * confirming it. newInstance stores the AccountGoods in the fragment arguments. setupViews reads
 * it back, gets the CartGoodsEditViewModel, loads the goods state into its LiveData fields, binds
 * the layout and wires the focus and text listeners. The view model calls back through
 * ViewCallback for the confirm, tare, note, weighing-mode, device-state and error cases, and the
 * dialog passes outcomes to a Callback2 listener. The autoFocus flag and the view model's
 * deviceConnected value together decide whether etRegExpSecond takes focus or the keyboard is
 * hidden.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.databinding.CartGoodsEditBinding;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel;

import java.util.ArrayList;

public class CartGoodsEditDialog extends BaseDialogFragment implements CartGoodsEditViewModel.ViewCallback {
    private static final String TAG = CartGoodsEditDialog.class.getSimpleName();

    /**
     * Set to true once the modify-amount permission is granted. While it is true, the price field
     * can gain focus without asking for the permission again.
     */
    protected boolean inputFocused = false;
    /**
     * Receives the cancel, confirm and closed events. It may be null, so every use is guarded, and
     * onDismiss clears it.
     */
    private Callback2 callback;
    protected CartGoodsEditBinding binding;
    protected CartGoodsEditViewModel viewModel;
    private AccountGoods goods;
    /**
     * The title view last drawn as selected in the promotion popup. highlightItem resets it to the
     * normal colour when another row is highlighted.
     */
    private TextView selectedTextView;
    private BasePopWindow popWindow;
    /**
     * Copied into viewModel.stableWeighed. When true, onResume focuses the second input, and a
     * device reported as disconnected switches the dialog into weighing mode.
     */
    private boolean autoFocus;

    /**
     * 新建商品编辑对话框
     */
    public static CartGoodsEditDialog newInstance(AccountGoods goods) {
        // The goods are stored under "account_goods" in the arguments so the fragment can read
        // them back after it is recreated. setupViews reads them under the same key.
        CartGoodsEditDialog fragment = new CartGoodsEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("account_goods", goods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Applied in onStart, once the dialog window exists: the width is fixed to the dp_300
        // dimension and the height wraps the content.
        window.setLayout(AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, R.layout.business_cart_goods_edit_dialog, container, false);
        // A numeric-keypad Enter on the second input is caught before the IME sees it, so that it
        // clicks tvSixthLabel just as a hardware Enter does in onCustomKeyEvent.
        binding.etRegExpSecond.setOnKeyEventPreImeListener(this::handleKeyEvent);
        return binding.getRoot();
    }

    @Override
    public boolean onCustomKeyEvent(int keyCode, KeyEvent event) {
        // Enter is consumed on key up even when tvSixthLabel is disabled, so it never reaches the
        // base class handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (binding.tvSixthLabel.isEnabled()) {
                binding.tvSixthLabel.performClick();
            }
            return true;
        }
        return super.onCustomKeyEvent(keyCode, event);
    }

    public final boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        // Every other key returns false, so the edit text handles it normally. The null check
        // covers a missing event.
        if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            if (binding.tvSixthLabel.isEnabled()) {
                binding.tvSixthLabel.performClick();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is skipped only when autoFocus is false and deviceConnected holds an explicit
        // false. A missing LiveData or an unset value counts as focusable.
        if (autoFocus || viewModel.deviceConnected == null || viewModel.deviceConnected.getValue() == null || viewModel.deviceConnected.getValue()) {
            binding.etRegExpSecond.requestFocus();
        }
    }

    public CartGoodsEditViewModel hideActivityKeyboard() {
        // Returns the view model scoped to this fragment through CallbackViewModelFactory2.
        // Repeated calls while the fragment lives return the same instance.
        return ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(CartGoodsEditViewModel.class);
    }

    public void setupViews() {
        viewModel = hideActivityKeyboard();
        viewModel.setCallback(this);
        // The view model is seeded from autoFocus here because setAutoFocus may have been called
        // before the view model existed.
        viewModel.stableWeighed.setValue(autoFocus);
        Bundle bundle = getArguments();
        // A missing bundle or key leaves goods null. In that case nothing is bound and no
        // listeners are installed; only a verbose log line is written.
        goods = bundle == null ? null : (AccountGoods) bundle.getSerializable("account_goods");
        if (goods != null) {
            viewModel.selectedGoods.setValue(goods);
            viewModel.enabledFlag.setValue(goods.canModifyPrice());
            // Stock pulling is enabled only for goods with a non-zero id. The flag is set before
            // pullStockInfo runs, so the view model sees the current value.
            if (goods.getId() != 0L) {
                viewModel.stockPullEnabled.setValue(true);
            } else {
                viewModel.stockPullEnabled.setValue(false);
            }
            viewModel.pullStockInfo();
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner(this);
            // Focus on the price field starts the permission check. Focus on the second input
            // widens its touch area and shows the keyboard.
            binding.etRegExpInput.setOnFocusChangeListener(this::onPriceFocusChange);
            binding.etRegExpSecond.setOnFocusChangeListener(this::onInputFocusChange);
            // The focus-or-hide decision runs 200 ms after setup, not at once.
            binding.etRegExpSecond.postDelayed(this::focusOrHideKeyboard, 200);

            binding.etRegExpSecond.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Weighable goods are checked against decimalPattern and other goods against
                    // intPattern. Text that fails a non-empty pattern is ignored, so weightText
                    // keeps its previous value.
                    String pattern = goods.getCanWeigh() ? viewModel.decimalPattern : viewModel.intPattern;
                    if (!TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(s.toString()) && !s.toString().matches(pattern)) {
                        return;
                    }
                    // Typed text reaches weightText only while weighing is missing, unset or
                    // false. While weighing is true, the field's contents do not overwrite it.
                    if (viewModel.weighing == null || viewModel.weighing.getValue() == null
                            || (viewModel.weighing != null && viewModel.weighing.getValue() != null && !viewModel.weighing.getValue())) {
                        viewModel.weightText.setValue(s.toString());
                    }
                }
            });
            updateSelectedType();
            onInitDone();
        } else {
            LogUtils.logVerbose(TAG, "account goods is null!");
        }
    }

    /**
     * A hook for subclasses. Returning true stops addToCart before any reporting, dismissal or
     * callback happens.
     */
    public boolean interceptPriceChange(double price, double weight) {
        return false;
    }

    /**
     * An empty hook, called at the end of setupViews only when goods were found.
     */
    public void onInitDone() {

    }

    public final void onPriceFocusChange(View v, boolean hasFocus) {
        // Runs only when the price field gains focus and the permission has not yet been granted.
        // It is skipped once the fragment is detached, because PermissionRequest is built from the
        // activity.
        if (hasFocus && !inputFocused) {
            if (getActivity() == null) {
                return;
            }
            requestModifyPermission();
        }
    }

    public final void onInputFocusChange(View v, boolean hasFocus) {
        expandTouchArea(hasFocus);
    }

    public final void focusOrHideKeyboard() {
        // Focuses the second input when the goods cannot be weighed, or when autoFocus is set and
        // the device is reported disconnected. Otherwise it hides the keyboard. It is only posted
        // from setupViews after goods were found to be non-null.
        if ((autoFocus && viewModel.deviceConnected != null && viewModel.deviceConnected.getValue() != null && !viewModel.deviceConnected.getValue()) || !goods.getCanWeigh()) {
            binding.etRegExpSecond.requestFocus();
        } else {
            KeyboardUtils.hideKeyboard(CartGoodsEditDialog.this.getView());
        }
    }

    private void expandTouchArea(boolean hasFocus) {
        // Acts only when focus is gained on a focusable field. Losing focus leaves any existing
        // touch delegate in place.
        if (hasFocus && binding.etRegExpSecond.isFocusable()) {
            if (viewModel != null && viewModel.selectedGoods.getValue() != null) {
                if (viewModel.selectedGoods.getValue().getCanWeigh()) {
                    StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(this), "b_jx4k22j5", null, "c_lxqxyv2o");
                } else {
                    StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(this), "b_3fsupe65", null, "c_lxqxyv2o");
                }
            }
            // The keyboard is shown 200 ms later through showKeyboard, rather than in the focus
            // callback itself.
            binding.etRegExpSecond.postDelayed(this::showKeyboard, 200);

            // widen the touch area of the input to the right
            Rect rect = new Rect();
            binding.etRegExpSecond.getHitRect(rect);
            // The input's hit rectangle, in its parent's coordinates, is extended to the right by
            // the dp_300 dimension. The TouchDelegate on layoutFirstRow then routes taps in that
            // band to the input.
            rect.right += AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_300);
            binding.layoutFirstRow.setTouchDelegate(new TouchDelegate(rect, binding.etRegExpSecond));
        }
    }

    public final void showKeyboard() {
        // getContext is null once the fragment is detached. selectAll makes the next keystrokes
        // replace the current value.
        if (getContext() != null && binding.etRegExpSecond.isFocusable()) {
            KeyboardUtils.showKeyboard(getContext(), binding.etRegExpSecond);
            binding.etRegExpSecond.selectAll();
        }
    }

    public void requestModifyPermission() {
        // A granted or denied result goes to onFocusStateChanged. Errors are swallowed, which
        // leaves inputFocused and the field's focus unchanged.
        new PermissionRequest(getActivity())
                .requestPermission("POS_INDEX_MODIFY_AMOUNT")
                .subscribe(this::onFocusStateChanged, throwable -> { });
    }

    public final void onFocusStateChanged(Boolean hasFocus) {
        if (viewModel != null && viewModel.selectedGoods.getValue() != null) {
            if (viewModel.selectedGoods.getValue().getCanWeigh()) {
                StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(this), "b_5kcbdd8c", null, "c_lxqxyv2o");
            } else {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_b17iv9su", null, "c_lxqxyv2o");
            }
        }
        // When the permission is denied, focus is taken off the price field so it cannot be
        // edited. When it is granted, later focus gains skip the request.
        if (hasFocus) {
            inputFocused = true;
        } else {
            inputFocused = false;
            binding.etRegExpInput.clearFocus();
        }
    }

    @Override
    public void openEditDialog() {
        if (viewModel != null && viewModel.selectedGoods.getValue() != null) {
            if (viewModel.selectedGoods.getValue().getCanWeigh()) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_xc01lcf2", null, "c_lxqxyv2o");
            } else {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_5dirbm3t", null, "c_lxqxyv2o");
            }
        }
        hideFocusedKeyboard();
        dismiss();
    }

    @Override
    public void openTareDialog() {
        if (viewModel != null && viewModel.selectedGoods.getValue() != null) {
            if (viewModel.selectedGoods.getValue().getCanWeigh()) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_h6f1dk89", null, "c_lxqxyv2o");
            } else {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_s19i8efk", null, "c_lxqxyv2o");
            }
        }
        // After closing, the listener receives onCancel. The null check matters because onDismiss
        // clears the listener.
        openEditDialog();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void addToCart(double price, double weight, AccountGoods.Type type) {
        if (interceptPriceChange(price, weight)) {
            return;
        }
        if (viewModel != null && viewModel.selectedGoods.getValue() != null) {
            if (viewModel.selectedGoods.getValue().getCanWeigh()) {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_gcz16lcn", null, "c_lxqxyv2o");
            } else {
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_ue6053l0", null, "c_lxqxyv2o");
            }
        }
        openEditDialog();
        if (callback != null) {
            // A null type falls back to the goods' own type, or to Regular when the goods have
            // none. For example, goods of type Vip confirmed with a null type are reported as Vip.
            if (type == null) {
                if (goods.getType() != null) {
                    type = goods.getType();
                } else {
                    type = AccountGoods.Type.Regular;
                }
            }
            callback.onConfirm(price, weight, type);
        }
    }

    @Override
    public void openNoteDialog() {
        // Builds the popup entries. A member-price entry is added only when the member price is
        // not -1 and the member service both uses member prices and is logged in. One entry
        // follows for each promotion.
        ArrayList<DropDownItem> goodsList = new ArrayList<>();
        if (goods.getMemberPrice() != -1
                && MemberServiceLoader.loadService().useMemberPrice()
                && MemberServiceLoader.loadService().isLogin()) {
            DropDownItem tableInfo = new DropDownItem();
            tableInfo.title = "会员价 ¥" + MoneyUtils.formatCents(goods.getMemberPrice(), false);
            tableInfo.type = AccountGoods.Type.Vip;
            goodsList.add(tableInfo);
        }
        if (!ListUtils.isEmpty(goods.getPromoOpt())) {
            for (Promotion promotion : goods.getPromoOpt()) {
                DropDownItem tableInfo = new DropDownItem();
                tableInfo.title = promotion.getTitle();
                // Promotion types 3 and 5 map to Discount, 8 to SecondDiscount and 2 to Welfare.
                // Any other type is still added, with a null type.
                if ((promotion.getType() == 3 || promotion.getType() == 5)) {
                    tableInfo.type = AccountGoods.Type.Discount;
                } else if (promotion.getType() == 8) {
                    tableInfo.type = AccountGoods.Type.SecondDiscount;
                } else if (promotion.getType() == 2) {
                    tableInfo.type = AccountGoods.Type.Welfare;
                }
                goodsList.add(tableInfo);
            }
        }
        // The opt-out entry is appended only when at least one other entry exists. With no
        // entries, no popup is shown.
        if (!ListUtils.isEmpty(goodsList)) {
            DropDownItem tableInfo = new DropDownItem();
            tableInfo.title = "不参加单品优惠";
            tableInfo.type = AccountGoods.Type.Regular;
            goodsList.add(tableInfo);
            // The popup is anchored to the ic_down view inside the dialog's layout.
            View imv = getView().findViewById(R.id.ic_down);
            showDropDown(imv, goodsList);
        }
    }

    /**
     * 设置是否进入在称模式
     */
    @Override
    public void setWeighingMode(boolean isWeigh) {
        // True makes the second input focusable and focuses it. False only hides the keyboard and
        // leaves the focusable settings as they were.
        if (isWeigh) {
            binding.etRegExpSecond.setFocusable(true);
            binding.etRegExpSecond.setFocusableInTouchMode(true);
            binding.etRegExpSecond.requestFocus();
        } else {
            KeyboardUtils.hideKeyboard(CartGoodsEditDialog.this.getView());
        }
    }

    @Override
    public void setDeviceConnected(boolean deviceConnected) {
        // A connected device hides the keyboard. A disconnected one enters weighing mode when
        // autoFocus is set; otherwise it hides the keyboard and clears the input's focus.
        if (deviceConnected) {
            setWeighingMode(false);
        } else {
            if (autoFocus) {
                setWeighingMode(true);
            } else {
                KeyboardUtils.hideKeyboard(CartGoodsEditDialog.this.getView());
                binding.etRegExpSecond.clearFocus();
            }
        }
    }

    public void updateSelectedType() {
        // With no promotions and no usable member price, loading is turned off and nothing is
        // bound. Otherwise a selection item built from the goods' current type is passed to
        // bindDialogData.
        if (ListUtils.isEmpty(goods.getPromoOpt()) && (!MemberServiceLoader.loadService().isLogin() || !MemberServiceLoader.loadService().useMemberPrice() || goods.getMemberPrice() == -1)) {
            viewModel.setLoading(false);
        } else {
            viewModel.setLoading(true);
            DropDownItem tableInfo = new DropDownItem();
            // Vip shows the member price. Discount, SecondDiscount and Welfare show the first
            // promotion's title with the matching type. Regular and Modify both map to the Regular
            // opt-out entry.
            if (goods.getType() == AccountGoods.Type.Vip) {
                tableInfo.title = "会员价 " + MoneyUtils.formatCents(goods.getMemberPrice(), false);
                tableInfo.type = AccountGoods.Type.Vip;
            } else if (!ListUtils.isEmpty(goods.getPromoOpt())
                    && goods.getPromoOpt().get(0) != null
                    && goods.getType() != AccountGoods.Type.Regular
                    && goods.getType() != AccountGoods.Type.Modify) {
                tableInfo.title = goods.getPromoOpt().get(0).getTitle();
                if (goods.getType() == AccountGoods.Type.Discount) {
                    tableInfo.type = AccountGoods.Type.Discount;
                } else if (goods.getType() == AccountGoods.Type.SecondDiscount) {
                    tableInfo.type = AccountGoods.Type.SecondDiscount;
                } else if (goods.getType() == AccountGoods.Type.Welfare) {
                    tableInfo.type = AccountGoods.Type.Welfare;
                }
            } else if (goods.getType() == AccountGoods.Type.Regular || goods.getType() == AccountGoods.Type.Modify) {
                tableInfo.type = AccountGoods.Type.Regular;
                tableInfo.title = "不参加单品优惠";
            }
            viewModel.bindDialogData(tableInfo);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showDropDown(View imv, ArrayList<DropDownItem> list) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(com.sankuai.erp.base.service.R.layout.service_drop_down_list_popup_window, null,
                false);
        ListView listView = popupView.findViewById(com.sankuai.erp.base.service.R.id.listView);
        DropDownAdapter adapter = new DropDownAdapter(getContext(), list);
        listView.setAdapter(adapter);
        popWindow = new BasePopWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(AppUtils.getResources2().getDrawable(com.sankuai.erp.base.service.R.color.transparent));
        // The popup has a transparent background and closes on touches outside it.
        popWindow.setOutsideTouchable(true);

        popupView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // The left edge is the anchor's right edge minus the dp_100 dimension, and the top sits
        // just below the anchor's parent. For example, an anchor at x=500 that is 40 px wide, with
        // dp_100 equal to 100 px, gives x=440.
        int weight = (int) AppUtils.getResources2().getDimension(R.dimen.dp_100);
        int offset = (int) AppUtils.getResources2().getDimension(R.dimen.dp_30);
        int location[] = new int[2];
        int aparlocation[] = new int[2];

        View aparnetView = (View) imv.getParent();
        aparnetView.getLocationInWindow(aparlocation);
        imv.getLocationInWindow(location);
        popWindow.showAtLocation(imv, 0, location[0] + imv.getWidth() - weight, aparlocation[1] + ((View) imv.getParent()).getHeight());
    }

    private void dismissPopWindow() {
        // Does nothing when no popup was created or it is already closed.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * May be called before or after setupViews. The value is stored, and also pushed into
     * stableWeighed once the view model exists.
     */
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        if (viewModel != null && viewModel.stableWeighed != null) {
            viewModel.stableWeighed.setValue(autoFocus);
        }
    }

    @Override
    public void showZeroWeightError() {
        // No toast is shown without goods. Weighable goods get the weight-specific message.
        if (goods == null) {
            return;
        }
        if (goods.getCanWeigh()) {
            UiUtils.showToast(getResources().getString(R.string.business_goods_error_tips_weight));
        } else {
            UiUtils.showToast(getResources().getString(R.string.business_goods_error_tips));
        }
    }

    /**
     * A non-static inner class, so it reads viewModel.dialogTitle and shares selectedTextView with
     * the dialog.
     */
    public class DropDownAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<CartGoodsEditDialog.DropDownItem> items;
        public LayoutInflater inflater;

        public DropDownAdapter(Context applicationContext, ArrayList<CartGoodsEditDialog.DropDownItem> items) {
            this.context = applicationContext;
            this.items = items;
            inflater = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Row views are reused; the ViewHolder stored in the tag avoids repeated findViewById
            // calls.
            if (view == null) {
                view = inflater.inflate(com.sankuai.erp.base.service.R.layout.service_drop_down_list_item, null);
                holder = new ViewHolder();
                holder.rootView = view;
                holder.titleView = view.findViewById(com.sankuai.erp.base.service.R.id.item_text);
                holder.dividerView = view.findViewById(com.sankuai.erp.base.service.R.id.item_divider_bottom);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ViewHolder finalHolder = holder;
            if (TextUtils.equals(finalHolder.titleView.getText(), viewModel.dialogTitle.getValue())) {
                highlightItem(finalHolder, i);
            }
            finalHolder.titleView.setText(items.get(i).title);
            String title = items.get(i).title;
            holder.rootView.setOnClickListener(v -> onItemClick(finalHolder, i, v));
            // The row whose non-empty title equals the view model's dialogTitle is drawn in the
            // brand colour and recorded as selectedTextView. Every other row is drawn in the title
            // colour.
            if (!TextUtils.isEmpty(items.get(i).title) && TextUtils.equals(items.get(i).title, viewModel.dialogTitle.getValue())) {
                holder.titleView.setTextColor(AppUtils.getResources2().getColor(com.sankuai.erp.base.service.R.color.widgetBrandColor));
                selectedTextView = holder.titleView;
            } else {
                holder.titleView.setTextColor(AppUtils.getResources2().getColor(com.sankuai.erp.base.service.R.color.widgetTitleColor));
            }
            return view;
        }

        /**
         * A tap highlights the row, sends its item to the view model through bindDialogData, then
         * closes the popup.
         */
        public final void onItemClick(final ViewHolder finalHolder, final int i, View v) {
            highlightItem(finalHolder, i);
            viewModel.bindDialogData(items.get(i));
            dismissPopWindow();
        }

        /**
         * Keeps a single highlighted row by resetting the previous one's typeface and colour
         * before marking the new one.
         */
        private void highlightItem(ViewHolder finalHolder, int i) {
            if (selectedTextView != null) {
                selectedTextView.setTypeface(Typeface.DEFAULT);
                selectedTextView.setTextColor(AppUtils.getResources2().getColor(com.sankuai.erp.base.service.R.color.widgetTitleColor));
            }
            finalHolder.titleView.setTextColor(AppUtils.getResources2().getColor(com.sankuai.erp.base.service.R.color.widgetBrandColor));
            selectedTextView = finalHolder.titleView;
        }
    }

    private static class ViewHolder {
        public TextView titleView;
        public View dividerView;
        public View rootView;
    }

    /**
     * The title is shown in the popup list; the type is passed on through bindDialogData.
     */
    public static class DropDownItem {
        public String title;
        public AccountGoods.Type type;
    }

    /**
     * onCancel follows the tare path, onConfirm comes from addToCart with the resolved type, and
     * onClosed comes from onDismiss.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm(double price, double weight, AccountGoods.Type type);

        void onClosed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getView is null once the view is destroyed, in which case hiding the keyboard is
        // skipped.
        if (getView() != null) {
            KeyboardUtils.hideKeyboard(getView());
        }
        if (callback != null) {
            callback.onClosed();
            // Clearing the listener means a later dismissal does not repeat onClosed and the
            // dialog no longer holds a reference to it.
            callback = null;
        }
    }
}
