/*
 * Runs a full-screen dialog that adds a new goods item or edits an existing one, using a data
 * binding for the form and a GoodsContract presenter for loading, searching and saving, which
 * reports back through the View2 methods. Callers open it with showForGoods, showForCategory or
 * showForStandardProduct. The goods field stays null in add mode, and that null check picks most
 * branches, from the presenter requests in onShow to the defaults used for empty fields.
 * getCurrentGoods reads and validates the form, showing a toast and returning null at the first
 * bad field. buildGoodsSnapshot reads the same fields without checks, so handleExit can compare
 * them with a baseline and ask before edits are dropped. Most methods first ask
 * PatchProxy.isSupport and, when it answers true, pass the call to accessDispatch instead of
 * running their own body.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseDialog2;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.StandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.data.manager.ScalesManager;
import com.sankuai.erp.retail.business.databinding.GoodsEditBinding;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.presenter.GoodsContract;
import com.sankuai.erp.retail.business.goods.presenter.GoodsEditPresenter;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.pw.ChooseGoodsCategoryPw;
import com.sankuai.erp.retail.business.ui.pw.ChooseGoodsUnitPw;
import com.sankuai.erp.retail.business.ui.widget.MaskTransformation;
import com.sankuai.erp.retail.business.utils.BeanUtils;
import com.sankuai.erp.retail.business.utils.WeighBarcodeUtils;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.ScanGunManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑商品对话框
 */
public class GoodsEditDialog extends BaseDialog2 implements GoodsContract.View2,
        ChooseGoodsCategoryPw.CategoryListener,
        ChooseGoodsUnitPw.UnitSelectionListener, IScanGunCallback {
    /**
     * Read by the PatchProxy checks in the outer class's methods; the anonymous classes below
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static accessor that the anonymous Runnable in showNoviceGuide uses to reach the binding of
     * the enclosing dialog.
     */
    public static GoodsEditBinding getBinding(GoodsEditDialog goodsEditDialog) {
        return goodsEditDialog.binding;
    }

    /**
     * Static accessor that the delete confirmation callback uses to read the goods being edited.
     */
    public static Goods getGoods(GoodsEditDialog goodsEditDialog) {
        return goodsEditDialog.goods;
    }

    /**
     * Delegates to newPresenter. The rest of the class casts getPresenter() to
     * GoodsContract.Presenter, so whatever is returned here must implement that interface.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Null until onCreate binds the root layout; showForGoods checks for null before filling any
     * field.
     */
    private GoodsEditBinding binding;
    /**
     * Created on the first showCategories call and reused after that. It is anchored to
     * priceInput, which shows the chosen category path.
     */
    private ChooseGoodsCategoryPw categoryPopup;
    /**
     * 上次填入的条码
     */
    private String lastBarcode;
    /**
     * The goods being edited, set only in showForGoods; null means add mode. submitGoods may
     * overwrite its cost price before the diff is built.
     */
    private Goods goods;
    /**
     * Current category, set only by onCategoryPicked and cleared by showLoading. Its id goes into
     * every goods object built from the form and preselects the category popup.
     */
    private GoodsCategory category;
    /**
     * Set by showStandardProduct. In add mode submitGoods wraps the new goods in it, creating an
     * empty wrapper when none was given; its isFromScan flag only picks which statistics are
     * reported.
     */
    private GoodsStandardProduct goodsStandardProduct;
    /**
     * Created on the first showUnits call and anchored to brandInput, which shows the selected
     * unit's name.
     */
    private ChooseGoodsUnitPw unitPopup;

    /**
     * Bound to the layout as pendingState. It starts from CashierSettings.isGoodsEditMore and is
     * written back each time toggleAdvancedMode flips it.
     */
    private ObservableBoolean advancedMode;
    /**
     * Bound to the layout as savingState. It starts from CashierSettings.isShowGoodsTips and is
     * switched off, and persisted as off, by clearDraftFlag.
     */
    private ObservableBoolean draftFlag;
    /**
     * Recorded by submitGoods and read only later, when the presenter calls showGoods, so it must
     * be set before the save request is sent.
     */
    private boolean continueAdding = false;
    /**
     * Unit chosen through onUnitSelected. When it is null, no unit id is put into built goods; it
     * is required only while weighing is on and validation runs.
     */
    private Unit unit;

    /**
     * Unit held at the moment weighing was switched on. onCanWeighChanged restores it through
     * showUnitDetail when weighing is switched off again.
     */
    private Unit savedUnit;
    /**
     * Form contents captured at the end of onShow. In add mode handleExit compares the form
     * against it, and showUnitDetail and showCategoryDetail update its unit and category ids.
     */
    private Goods snapshotGoods;

    /**
     * Last weigh code, PLU and shortcut received in showBarcodeScale. They are reused when the
     * barcode-scale switch is turned on again, so no second template download is requested.
     */
    private BarcodeScaleFillings barcodeScaleFillings;

    /**
     * Set in onShow from ServerTime; onEnterKeyUp reports the milliseconds that have passed since
     * then.
     */
    private long showTime;//统计使用

    /**
     * 商品属性变更监听
     */
    public interface GoodsDialogListener {

        /**
         * @return 用来显示选择界面的 Activity
         */
        Activity getActivity();

        /**
         * 商品删除回调
         *
         * @param category 商品类目
         * @param goods    被删除的商品
         */
        void onGoodsRemoved(GoodsCategory category, Goods goods);

        /**
         * 商品添加的回调
         *
         * @param category         商品类目
         * @param goods            添加的商品
         * @param isContinueAdding 是否继续添加
         */
        void onGoodsSubmitted(GoodsCategory category, Goods goods, boolean isContinueAdding);

        /**
         * 商品修改回调
         *
         * @param category 商品类目
         * @param goods    修改后的商品
         */
        void onGoodsConfirmed(GoodsCategory category, Goods goods);
    }

    /**
     * Gives empty bodies to the three goods callbacks so a caller overrides only the ones it
     * needs. getActivity stays abstract because the dialog's constructor calls it at once.
     */
    public static abstract class GoodsDialogListenerAdapter implements GoodsDialogListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        public GoodsDialogListenerAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ba780d32a50d8ff809bfe28bdc3a4ff", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ba780d32a50d8ff809bfe28bdc3a4ff", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onGoodsConfirmed(GoodsCategory category, Goods goods) {
        }

        @Override
        public void onGoodsRemoved(GoodsCategory category, Goods goods) {
        }

        @Override
        public void onGoodsSubmitted(GoodsCategory category, Goods goods, boolean isContinueAdding) {
        }
    }

    /**
     * Weak reference to the listener. The constructor copies it straight into the strong listener
     * field below, so the listener stays reachable while the dialog is alive.
     */
    private WeakReference<GoodsDialogListener> activityRef;
    private GoodsDialogListener listener;

    /**
     * The listener must be non-null and already return an activity, because its getActivity
     * supplies the dialog's context in the super call.
     */
    public GoodsEditDialog(GoodsDialogListener listener) {
        super(listener.getActivity(), R.style.Service_TransparentDialog_FullScreen);
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d6660d6ac6c6481e08ddcc09fa593426", 6917529027641081856L, new Class[]{GoodsDialogListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d6660d6ac6c6481e08ddcc09fa593426", new Class[]{GoodsDialogListener.class}, Void.TYPE);
            return;
        }
        // Both observables must exist before onCreate, which sets them from CashierSettings and
        // passes them to the binding.
        advancedMode = new ObservableBoolean();
        draftFlag = new ObservableBoolean();

        this.activityRef = new WeakReference<>(listener);
        this.listener = activityRef.get();
    }

    /**
     * Returns a new GoodsEditPresenter unless PatchProxy takes over the call.
     */
    public GoodsContract.Presenter newPresenter() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57de81dbf746405bf2f8e783f6a59869", 4611686018427387904L, new Class[0], GoodsContract.Presenter.class) ? (GoodsContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57de81dbf746405bf2f8e783f6a59869", new Class[0], GoodsContract.Presenter.class) : new GoodsEditPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a57deb17406e356a3e570f5b94a6a733", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a57deb17406e356a3e570f5b94a6a733", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing network only raises a toast; the dialog is still built and shown.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
        }
        // The content view must be set before the bind call, because the root is looked up with
        // findViewById.
        setContentView(R.layout.business_goods_edit_goods_dialog);
        advancedMode.set(CashierSettings.getInstance().isGoodsEditMore());
        draftFlag.set(CashierSettings.getInstance().isShowGoodsTips());
        binding = DataBindingUtil.bind(findViewById(R.id.ll_add_goods_root));
        binding.setDialogViewModel(this);
        binding.setPendingState(advancedMode);
        binding.setSavingState(draftFlag);

        // nameInput holds the barcode text; losing focus there can start a presenter search
        // through onBarcodeFocusChanged.
        binding.nameInput.setOnFocusChangeListener(this::onBarcodeFocusChanged);

        //没有进货价权限的时候隐藏输入内容并禁用输入框
        if (!PermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            binding.disabledInput.setTransformationMethod(MaskTransformation.getInstance());
            binding.disabledInput.setEnabled(false);
            // The denied message from PermissionManager is attached to the disabled cost price
            // field as its description.
            binding.disabledInput.setDisableDesc(PermissionManager.getInstance().getDeniedMessage("ADMIN_BUYING_PRICE"));
        }
        //点击显示新手引导
        binding.fourthImage.setOnClickListener(new SingleClickListener() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e24a34d6c42440a7055ab39ff19ffd86", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e24a34d6c42440a7055ab39ff19ffd86", new Class[]{View.class}, Void.TYPE);
                } else {
                    showNoviceGuide();
                }
            }
        });
        // Reports the page view for this dialog once, when the views are created.
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_sx8dqz2q", null, "c_7tk17nsn");
    }

    /**
     * Searches only when focus leaves the barcode field in add mode and the text differs from
     * lastBarcode. After a scan of "6901234", lastBarcode equals the text, so tabbing out sends no
     * second search. If the user then types "6901235", leaving the field searches and clears
     * lastBarcode, so every later focus loss searches again until a scan or a standard product
     * sets it.
     */
    void onBarcodeFocusChanged(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48befa787b76c741d164ebda218e5e8b", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48befa787b76c741d164ebda218e5e8b", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String name = binding.nameInput.getText().toString();
        if (!hasFocus && goods == null && !TextUtils.equals(lastBarcode, name)) {
            lastBarcode = null;
            ((GoodsContract.Presenter) getPresenter()).searchGoods(name);
        }
    }

    public void showNoviceGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f10dbe6548bf00fb828d522c2032e9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f10dbe6548bf00fb828d522c2032e9d", new Class[0], Void.TYPE);
        } else {
            // Posting to fourthImage defers the guide to that view's message queue, and the guide
            // is then anchored on the image inside this dialog's window.
            binding.fourthImage.post(new Runnable() {

                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30f5fd3bb1d5e031ebf33a30a5acbf27", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30f5fd3bb1d5e031ebf33a30a5acbf27", new Class[0], Void.TYPE);
                    } else {
                        NoviceGuideViewManager.getInstance().showGuide(getContext(), getBinding(GoodsEditDialog.this).fourthImage, getWindow());
                    }
                }
            });
        }
    }

    /**
     * Handles the can-weigh toggle. Turning it on draws the unit label with a star in the brand
     * colour, stores the current unit in savedUnit and calls importGoods. Turning it off restores
     * the plain label. It then either shows savedUnit again through showUnitDetail, which applies
     * a unit only while the weighing switch is off, or calls openCategoryPicker when no unit was
     * stored.
     */
    public void onCanWeighChanged(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62b267268ec2923d33a46cf81d498524", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62b267268ec2923d33a46cf81d498524", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (checked) {
            ViewBindingAdapters.setLabelStarColor(binding.labelText,
                    binding.labelText.getResources().getColor(R.color.widgetBrandColor),
                    binding.labelText.getResources().getString(R.string.business_goods_unit),
                    binding.labelText.getResources().getColor(R.color.widgetTitleColor));
            savedUnit = unit;
            ((GoodsContract.Presenter) getPresenter()).importGoods();
        } else {
            binding.labelText.setText(R.string.business_goods_unit);
            if (savedUnit == null) {
                ((GoodsContract.Presenter) getPresenter()).openCategoryPicker();
            } else {
                showUnitDetail(savedUnit);
            }
        }
    }

    /**
     * Only the on state acts. Cached fillings are shown again if present. Otherwise a template is
     * downloaded, but only in add mode or when the edited goods did not already use the barcode
     * scale. Turning the switch off leaves the fields alone; applyWeighFields ignores them while
     * it is off.
     */
    public void onUseBarcodeScaleChanged(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0d716f0bb5be7acf15f042e2674a3972", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0d716f0bb5be7acf15f042e2674a3972", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (checked) {
            if (barcodeScaleFillings != null) {
                showBarcodeScale(barcodeScaleFillings);
            } else if (goods == null || !goods.getUseBarcodeScale()) {
                ((GoodsContract.Presenter) getPresenter()).downloadTemplate();
            }
        }
    }

    /**
     * 显示包含标准商品信息的商品编辑弹层
     */
    public void showForStandardProduct(GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "4ca0c02dcf3debbf8ad63d14cbb88fbd", 4611686018427387904L, new Class[]{GoodsStandardProduct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "4ca0c02dcf3debbf8ad63d14cbb88fbd", new Class[]{GoodsStandardProduct.class}, Void.TYPE);
            return;
        }
        // show() runs first, and the standard product fields are filled afterwards.
        super.show();
        showStandardProduct(goodsStandardProduct);
        // No goods exist yet, so the image shows the empty placeholder.
        loadGoodsImage(null);
        // The scan-specific view statistic is sent only when the standard product came from a
        // scan.
        if (this.goodsStandardProduct != null && this.goodsStandardProduct.isFromScan()) {
            StatisticsReporter.reportView(AppUtil.generatePageInfoKey(GoodsEditDialog.class), "b_3nm476cv", null, "c_lxqxyv2o");
        }
    }

    /**
     * 显示包含类目信息的商品编辑弹层
     *
     * @param category 商品所属类目信息
     */
    public void showForCategory(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "d7e5c09c161875c981feca2febd8c791", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "d7e5c09c161875c981feca2febd8c791", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        super.show();
        // selectCategory may pick a child of the given category instead of the category itself.
        selectCategory(category);
        binding.setEditable(true);
        loadGoodsImage(null);
        // The barcode field gets focus now, and the keyboard is opened 200 ms later through
        // showCategoryBarcodeKeyboard.
        binding.nameInput.requestFocus();
        binding.nameInput.postDelayed(this::showCategoryBarcodeKeyboard, 200);
    }

    private void showCategoryBarcodeKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a5d9a0144fcddc7e127278c09b08658", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a5d9a0144fcddc7e127278c09b08658", new Class[0], Void.TYPE);
            return;
        }
        KeyboardUtils.showKeyboard(getContext(), binding.nameInput);
    }

    /**
     * A null category or one with id -2L is ignored. A leaf is used as it is. A non-leaf with
     * children selects only its first child, without descending further, so that child is taken
     * even if it is not a leaf. A non-leaf with no children leaves the current category unchanged.
     */
    private void selectCategory(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "fa43a5bb417c2eaa5866b8cdb503571a", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "fa43a5bb417c2eaa5866b8cdb503571a", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        if (category == null) {
            return;
        }
        if (category.getId() == -2L) {
            return;
        } else if (category.getLeaf()) {
            onCategoryPicked(category);
        } else if (!ListUtils.isEmpty(category.getChildren())) {
            onCategoryPicked(category.getChildren().get(0));
        }
    }

    public void setBarcodeText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "c65fbf6a802f47f6ab69c21f76668ae3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "c65fbf6a802f47f6ab69c21f76668ae3", new Class[]{String.class}, Void.TYPE);
        } else {
            binding.nameInput.setText(text);
        }
    }

    /**
     * 显示包含特定商品信息的商品编辑弹层
     *
     * @param goods    要显示的商品
     * @param category 商品所属类目信息
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void showForGoods(Goods goods, GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{goods, category}, this, changeQuickRedirect, false, "9a76e4c4508e650e2023ae34545fb1ae", 4611686018427387904L, new Class[]{Goods.class, GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, category}, this, changeQuickRedirect, false, "9a76e4c4508e650e2023ae34545fb1ae", new Class[]{Goods.class, GoodsCategory.class}, Void.TYPE);
            return;
        }
        super.show();
        // A null binding means onCreate has not bound the views; the dialog is shown but nothing
        // is filled.
        if (binding == null) {
            return;
        }
        this.goods = goods;
        // A category is applied only when it is a leaf whose id is not -2L; otherwise the current
        // category stays.
        if (category != null && category.getId() != -2L && category.getLeaf()) {
            onCategoryPicked(category);
        }
        binding.setGoods(goods);

        // Fields map as follows: nameInput takes the barcode, stockInput the name and weightInput
        // the selling price in cents formatted by MoneyUtils.
        binding.nameInput.setText(goods.getBarcode());
        binding.stockInput.setText(goods.getName());
        binding.weightInput.setText(MoneyUtils.formatCents(goods.getSellingPrice(), true));

        binding.enableSwitch.setChecked(goods.getCanWeigh());
        binding.featureSwitch.setChecked(goods.getUseBarcodeScale());
        binding.tagInput.setText(goods.getWeighCode());
        binding.specInput.setText(goods.getPlu());
        binding.supplierInput.setText(goods.getShortcut());

        // A cost price of -999999L is shown as an empty field with a "-" hint; fillPriceFields
        // turns an empty field back into -999999L for existing goods, so an untouched field keeps
        // its value.
        if (goods.getCostPrice() == -999999L) {
            binding.disabledInput.setText("");
            binding.disabledInput.setHint("-");
        } else {
            binding.disabledInput.setText(MoneyUtils.formatCents(goods.getCostPrice(), true));
        }

        // A member price of -1L is shown empty, matching the -1L that fillPriceFields writes for
        // an empty field.
        if (goods.getMemberPrice() == -1L) {
            binding.barcodeInput.setText(null);
        } else {
            binding.barcodeInput.setText(MoneyUtils.formatCents(goods.getMemberPrice(), true));
        }
        // Stock is filled only when the stock status is 1. Otherwise the field stays empty, which
        // fillStockFields reads as null stock for existing goods.
        if (goods.getStockStatus() == 1) {
            binding.originInput.setText(MoneyUtils.stripTrailingZeros(NumberUtils.formatDoubleString(goods.getStock())));
        }
        binding.remarkInput.setText(goods.getShelfLife());
        binding.unitInput.setText(goods.getOrigin());
        binding.codeInput.setText(goods.getIngredient());

        loadGoodsImage(goods);
        if (this.goods != null) {
            // The stock permission check is attached only here, so it applies to editing existing
            // goods and not to adding new ones.
            binding.originInput.setOnFocusChangeListener(this::onStockFocusChanged);
        }

        hideKeyboards();
    }

    /**
     * Runs when the stock field gains or loses focus. Gaining focus without the
     * ADMIN_STOCK_STOCKTAKE permission schedules clearStockFocus 100 ms later, instead of clearing
     * focus inside the focus callback.
     */
    void onStockFocusChanged(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bf1c5c66e2d6c494e477fe4fe480e854", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bf1c5c66e2d6c494e477fe4fe480e854", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasFocus && !PermissionManager.getInstance().checkPermission("ADMIN_STOCK_STOCKTAKE")) {
            // 无库存盘点权限时清除库存输入框焦点
            binding.originInput.postDelayed(this::clearStockFocus, 100);
        }
    }

    void clearStockFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ad931b54e895ea2042d215dff28e077", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ad931b54e895ea2042d215dff28e077", new Class[0], Void.TYPE);
            return;
        }
        binding.originInput.clearFocus();
        binding.originInput.invalidate();
    }

    private void loadGoodsImage(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "1b5fd945649fdbef291f9d95a13efa91", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "1b5fd945649fdbef291f9d95a13efa91", new Class[]{Goods.class}, Void.TYPE);
        } else if (goods == null || TextUtils.isEmpty(goods.getImgUrl())) {
            MTImageLoader.builderFor(AppUtils.getApplication())
                    .setUrl("resource://" + R.drawable.business_goods_img_empty)
                    .into(binding.thirdImage);
        } else {
            MTImageLoader.builderFor(AppUtils.getApplication())
                    .placeholder(R.drawable.business_goods_img_default)
                    .setUrl(WeighBarcodeUtils.buildThumbnailUrl(goods.getImgUrl()))
                    .into(binding.thirdImage);
        }
    }

    /**
     * Starts the dwell timer. In add mode it asks for the category picker, requests a template
     * only when no category is set yet, and hides the keyboards. In edit mode it calls deleteGoods
     * and loadGoods with the goods' unit and category ids, hides the keyboards and schedules a
     * second hide after 50 ms. Both modes then take the scan gun, and the snapshot is taken last
     * so it holds the form as filled so far.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "882bbe571e781334d3390c6a85cd2b5e", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "882bbe571e781334d3390c6a85cd2b5e", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        showTime = ServerTime.currentTimeMillis();
        if (goods == null) {
            ((GoodsContract.Presenter) getPresenter()).openCategoryPicker();
            if (category == null) {
                ((GoodsContract.Presenter) getPresenter()).downloadTemplate();
            }
            hideKeyboards();
        } else {
            ((GoodsContract.Presenter) getPresenter()).deleteGoods(Long.valueOf(goods.getUnitId()));
            ((GoodsContract.Presenter) getPresenter()).loadGoods(Long.valueOf(goods.getCategoryId()));
            hideKeyboards();
            scheduleDelayedAction();
        }
        Logger.logVerbose("显示添加商品对话框时独占扫码枪");
        // Posts event_key_scanner_dismissal before registering; onDismiss posts
        // event_key_scanner_employment and unregisters, so the two calls are paired.
        EventBus.postEmpty("event_key_scanner_dismissal");
        ScanGunManager.getInstance().register(this);
        snapshotGoods = buildGoodsSnapshot();
    }

    /**
     * Undoes the scanner hold taken in onShow and hides any keyboard 50 ms later.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d9c30cf27da98566c4c762fbd1282853", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d9c30cf27da98566c4c762fbd1282853", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        Logger.logVerbose("关闭添加商品对话框时取消独占扫码枪");
        EventBus.postEmpty("event_key_scanner_employment");
        ScanGunManager.getInstance().unregister(this);
        scheduleDelayedAction();
    }

    @Override
    public void onEnterKeyUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8b53fe33805dea5322ab234e9d92975", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8b53fe33805dea5322ab234e9d92975", new Class[0], Void.TYPE);
            return;
        }
        // performClick runs the save button's own click handler, so Enter follows the same path as
        // a tap; the report covers the time since showTime.
        super.onEnterKeyUp();
        View saveButton = findViewById(R.id.goods_manage_add_save);
        if (saveButton != null) {
            saveButton.performClick();
        }
        StatisticsReporter.reportViewWithTime(AppUtil.generatePageInfoKey(this), "b_1iwpgpj5", "c_7tk17nsn", ServerTime.currentTimeMillis() - showTime);
    }

    /**
     * Forwards to the presenter's exportGoods; showLoading calls it after clearing the category.
     */
    public void onReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8643684ba3e21d3d00497feda0dbf90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8643684ba3e21d3d00497feda0dbf90", new Class[0], Void.TYPE);
        } else {
            ((GoodsContract.Presenter) getPresenter()).exportGoods();
        }
    }

    /**
     * Calls importGoods, the same request onCanWeighChanged makes when weighing is switched on.
     */
    public void requestRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d46726cdfbd46462f3f73ea5d939b5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d46726cdfbd46462f3f73ea5d939b5c", new Class[0], Void.TYPE);
        } else {
            ((GoodsContract.Presenter) getPresenter()).importGoods();
        }
    }

    public void showConversionGuide(final View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "dc08c21075f921cfd56b580d54dc35b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "dc08c21075f921cfd56b580d54dc35b6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tip shows one message string in mode 2, attached to this dialog's window and
        // anchored on the given view.
        new TipPopup.Builder()
                .setMessageIds(new int[]{R.string.business_goods_conversion_guide})
                .setWindow(getWindow())
                .setMode(2)
                .build()
                .show(anchor);
    }

    public void onAddNewGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e5bc2954f6a892d28d7358ee34c3ffe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e5bc2954f6a892d28d7358ee34c3ffe", new Class[0], Void.TYPE);
            return;
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_nw96yr1f", null, "c_7tk17nsn");
        ((GoodsContract.Presenter) getPresenter()).refresh();
    }

    public void toggleAdvancedMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23dddc3ab7c5fc1b0b40d300e80fa52a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23dddc3ab7c5fc1b0b40d300e80fa52a", new Class[0], Void.TYPE);
            return;
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_qdto3zef", null, "c_7tk17nsn");

        // The new mode is persisted at once, so the next onCreate reads it back from
        // CashierSettings.
        advancedMode.set(!advancedMode.get());
        CashierSettings.getInstance().setGoodsEditMore(advancedMode.get());
        // Any toggle also switches the tip flag off for good.
        clearDraftFlag();
        hideKeyboards();
        // Scrolling is delayed 200 ms; scrollToBottom checks the mode again when it runs.
        AppUtils.postToUiThreadDelayed(this::scrollToBottom, 200);
    }

    void scrollToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99418fb776fe93aac34bd1bb689314a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99418fb776fe93aac34bd1bb689314a8", new Class[0], Void.TYPE);
            return;
        }
        // Scrolls only if advanced mode is still on when the delayed call runs, so two quick
        // toggles leave the view in place.
        if (advancedMode.get()) {
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    public void clearDraftFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0370a923aff11a87a22d390d507d5cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0370a923aff11a87a22d390d507d5cd", new Class[0], Void.TYPE);
            return;
        }
        draftFlag.set(false);
        // Persisting false means the next onCreate also starts with the tip hidden.
        CashierSettings.getInstance().setShowGoodsTips(false);
    }

    public void onSaveClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63725edf3742f7f40eb2b407fbf19053", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63725edf3742f7f40eb2b407fbf19053", new Class[0], Void.TYPE);
            return;
        }
        // Reads the form without validation, so only the barcode format, the name and a non-empty
        // selling price are enforced. Category, unit, weigh fields, stock range, origin and
        // ingredient limits are skipped.
        Goods newGoods = getCurrentGoods(false);
        if (newGoods != null) {
            // An empty barcode goes to createMvpView and a non-empty one to saveGoods; nothing is
            // sent when the read returned null.
            if (TextUtils.isEmpty(newGoods.getBarcode())) {
                ((GoodsContract.Presenter) getPresenter()).createMvpView();
            } else {
                ((GoodsContract.Presenter) getPresenter()).saveGoods(newGoods);
            }
        }

        String pageKey = AppUtil.generatePageInfoKey(this);
        // The click statistic is chosen by mode: add mode or edit mode.
        if (goods == null) {
            StatisticsReporter.reportClick(pageKey, "b_t6xirfpu", null, "c_7tk17nsn");
        } else {
            StatisticsReporter.reportClick(pageKey, "b_ri60trpa", null, "c_l1e7ej0f");
        }
    }

    public void onDeleteClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39ee2e0282f0e48c56d51d342294698c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39ee2e0282f0e48c56d51d342294698c", new Class[0], Void.TYPE);
            return;
        }
        // In add mode there is nothing to remove, so the dialog just closes. In edit mode
        // confirmation is asked on the host activity, and only while it exists and is not
        // finishing.
        if (goods == null) {
            dismiss();
        } else if (listener == null || listener.getActivity() == null || listener.getActivity().isFinishing()) {
        } else {
            // The callback overrides only onCancel, which calls selectGoods with the id of the
            // edited goods.
            new ConfirmDialog2(listener.getActivity())
                    .setMessageRes(R.string.business_goods_tip_confirm_delete_goods)
                    .setCallback(new ConfirmDialog2.SimpleConfirmCallback() {

                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCancel(ConfirmDialog2 dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e097102e01b25b20d68a3e80a5dbd301", 4611686018427387904L, new Class[]{ConfirmDialog2.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e097102e01b25b20d68a3e80a5dbd301", new Class[]{ConfirmDialog2.class}, Void.TYPE);
                            } else {
                                ((GoodsContract.Presenter) GoodsEditDialog.this.getPresenter()).selectGoods(getGoods(GoodsEditDialog.this).getId());
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public Goods getCurrentGoods(boolean validate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48a6838a5e1f4e5a954bdf03bc0d1c4f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48a6838a5e1f4e5a954bdf03bc0d1c4f", new Class[]{Boolean.TYPE}, Goods.class);
        }
        // Builds a fresh Goods from the trimmed form text in a fixed order. The first failing rule
        // shows a toast and returns null, so no later field is read. When validate is true,
        // category, unit, weigh fields, stock range and text lengths are also checked; with
        // validate false those checks are skipped.
        Goods newGoods = new Goods();

        // 条码
        String barcode = getTrimmedText(binding.nameInput);
        // The barcode may be empty. Otherwise it must be 1 to 20 characters, each a letter, a
        // digit, "_" or "-", since \w already covers digits and underscore. "ABC-123" passes; "12
        // 34" fails on the space.
        if (!TextUtils.isEmpty(barcode) && !Pattern.compile("(\\d|\\w|-|_){1,20}").matcher(barcode).matches()) {
            shortToast(R.string.business_goods_tip_barcode_invalid);
            return null;
        }
        newGoods.setBarcode(barcode);

        // 名称
        String name = getTrimmedText(binding.stockInput);
        // The name is required even without validation, and after trimming it may have at most 50
        // characters.
        if (TextUtils.isEmpty(name)) {
            shortToast(R.string.business_goods_tip_goods_name_not_empty);
            return null;
        } else if (name.length() > 50) {
            shortToast(R.string.business_goods_tip_goods_name_invalid);
            return null;
        }
        newGoods.setName(name);

        // 分类
        if (validate && category == null) {
            shortToast(R.string.business_goods_tip_choose_goods_category);
            return null;
        } else if (category != null) {
            newGoods.setCategoryId(category.getId());
        }

        //售卖价
        String weightStr = getTrimmedText(binding.weightInput);
        // The selling price is required in both modes, and MoneyUtils.parseCents converts the text
        // into the cents value stored on the goods.
        if (TextUtils.isEmpty(weightStr)) {
            shortToast(R.string.business_goods_tip_selling_price_not_empty);
            return null;
        } else {
            newGoods.setSellingPrice(MoneyUtils.parseCents(weightStr));
        }


        // 是否称重商品
        newGoods.setCanWeigh(binding.enableSwitch.isChecked());

        // A unit is required only for validated reads with weighing on. Any chosen unit is still
        // recorded when weighing is off.
        if (validate && binding.enableSwitch.isChecked() && unit == null) {
            shortToast(R.string.business_goods_tip_weigh_unit_not_empty);
            return null;
        } else if (unit != null) {
            newGoods.setUnitId(unit.getId());
        }

        // Weigh fields are checked before prices; a false result means a toast has already been
        // shown.
        if (!applyWeighFields(validate, newGoods)) {
            return null;
        }

        // fillPriceFields returns either the completed goods or null after its own toast.
        return fillPriceFields(validate, newGoods);
    }

    /**
     * Returns false after a toast when a weigh field fails, true otherwise. All three weigh fields
     * are read only while the barcode-scale switch is on, and they are left unset when it is off.
     */
    private boolean applyWeighFields(boolean validate, Goods newGoods) {
        if (PatchProxy.isSupport(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "5a236a42c5dc49424791797cbd74ad9c", 4611686018427387904L, new Class[]{Boolean.TYPE, Goods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "5a236a42c5dc49424791797cbd74ad9c", new Class[]{Boolean.TYPE, Goods.class}, Boolean.TYPE)).booleanValue();
        }
        // 使用条码秤
        newGoods.setUseBarcodeScale(binding.featureSwitch.isChecked());

        if (binding.featureSwitch.isChecked()) {
            // 码称商品标识
            String weighCode = getTrimmedText(binding.tagInput);
            // With validation, the weigh code and the PLU must be non-empty and must not start
            // with "0": "12" passes, "012" fails. Without validation any text, even empty, is
            // stored.
            if (validate && TextUtils.isEmpty(weighCode)) {
                shortToast(R.string.business_goods_tip_weigh_code_not_empty);
                return false;
            } else if (validate && weighCode.startsWith("0")) {
                shortToast(R.string.business_goods_tip_weigh_code_not_allow_start_zero);
                return false;
            } else {
                newGoods.setWeighCode(weighCode);
            }
            String pluCode = getTrimmedText(binding.specInput);
            if (validate && TextUtils.isEmpty(pluCode)) {
                shortToast(R.string.business_goods_tip_plu_not_empty);
                return false;
            } else if (validate && pluCode.startsWith("0")) {
                shortToast(R.string.business_goods_tip_plu_not_allow_start_zero);
                return false;
            } else {
                newGoods.setPlu(pluCode);
            }

            // 快捷键
            String nicknameText = getTrimmedText(binding.supplierInput);
            // The shortcut may be empty, but under validation it must not start with "0".
            if (validate && nicknameText.startsWith("0")) {
                shortToast(R.string.business_goods_tip_shortcut_not_allow_start_zero);
                return false;
            } else {
                newGoods.setShortcut(nicknameText);
            }
        }
        return true;
    }

    private Goods fillPriceFields(boolean validate, Goods newGoods) {
        if (PatchProxy.isSupport(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "86e896a4f72af425c44a2a1bb3b360ec", 4611686018427387904L, new Class[]{Boolean.TYPE, Goods.class}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "86e896a4f72af425c44a2a1bb3b360ec", new Class[]{Boolean.TYPE, Goods.class}, Goods.class);
        }
        // 进货价
        String costPriceString = getTrimmedText(binding.disabledInput);
        if (TextUtils.isEmpty(costPriceString)) {
            // An empty cost price becomes 0 in add mode and -999999L in edit mode, the value
            // showForGoods displays as an empty field.
            newGoods.setCostPrice(goods == null ? 0L : -999999L);
        } else {
            newGoods.setCostPrice(MoneyUtils.parseCents(costPriceString));
        }

        // 会员价
        String memberPriceString = getTrimmedText(binding.barcodeInput);
        if (TextUtils.isEmpty(memberPriceString)) {
            // An empty member price is stored as -1L, the value showForGoods displays as empty.
            newGoods.setMemberPrice(-1L);
        } else {
            newGoods.setMemberPrice(MoneyUtils.parseCents(memberPriceString));
        }

        // 库存
        if (!fillStockFields(validate, newGoods)) {
            return null;
        }

        // 保存期限
        newGoods.setShelfLife(getTrimmedText(binding.remarkInput));

        // 产地
        String origin = getTrimmedText(binding.unitInput);
        // Under validation the origin may have at most 20 characters and the ingredient at most
        // 40; without validation any length is kept.
        if (validate && origin.length() > 20) {
            shortToast(R.string.business_goods_tip_origin_invalid);
            return null;
        } else {
            newGoods.setOrigin(origin);
        }

        // 配料
        String ingredient = getTrimmedText(binding.codeInput);
        if (validate && ingredient.length() > 40) {
            shortToast(R.string.business_goods_tip_ingredient_invalid);
            return null;
        } else {
            newGoods.setIngredient(ingredient);
        }
        return newGoods;
    }

    private boolean fillStockFields(boolean validate, Goods newGoods) {
        if (PatchProxy.isSupport(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "8fa883a47691bf39f18d0bd6f948b540", 4611686018427387904L, new Class[]{Boolean.TYPE, Goods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(validate ? (byte) 1 : (byte) 0), newGoods}, this, changeQuickRedirect, false, "8fa883a47691bf39f18d0bd6f948b540", new Class[]{Boolean.TYPE, Goods.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns false after a toast when the stock is out of range. An empty field gives stock
        // 0.0 in add mode and null in edit mode. Text that does not parse becomes 0.0 through
        // parseDoubleOrDefault.
        String stockString = getTrimmedText(binding.originInput);
        if (TextUtils.isEmpty(stockString)) {
            if (goods == null) {
                newGoods.setStock(0.0);
            } else {
                newGoods.setStock(null);
            }
        } else {
            newGoods.setStock(NumberUtils.parseDoubleOrDefault(stockString, 0.0));

            if (goods != null) {
                // Existing goods accept stock from -99999.999 to 99999.999 with at most three
                // decimals. So 100000 fails the range, 12.3456 fails the decimals, and -5 passes
                // here although add mode rejects it.
                if (validate && (newGoods.getStock() < -99999.999 || newGoods.getStock() > 99999.999 || exceedsDecimalPlaces(newGoods.getStock(), 3))) {
                    shortToast(R.string.business_goods_edit_tip_stock_limit);
                    return false;
                }
                // The old stock is sent under "business_number" and the new one under "stock". A
                // JSONException is ignored, and the report is still sent with whatever was put.
                // This report runs on every non-empty edit-mode read that passes, including the
                // unvalidated read from onSaveClicked.
                HashMap<String, Object> customAttrs = new HashMap<>();
                JSONObject customJson = new JSONObject();
                try {
                    customJson.put("business_number", goods.getStock());
                    customJson.put("stock", newGoods.getStock());
                } catch (JSONException ignored) {
                }
                customAttrs.put("custom", customJson);
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_ekht15qs", customAttrs, "c_l1e7ej0f");
            } else if (validate && (newGoods.getStock() < 0 || newGoods.getStock() > 99999.999 || exceedsDecimalPlaces(newGoods.getStock(), 3))) {
                shortToast(R.string.business_goods_add_tip_stock_limit);
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the characters after the dot in String.valueOf(num). For 1.2345 the text is "1.2345",
     * the dot is at index 1 and 6 - 1 - 1 = 4 places, which is more than 3, so it returns true.
     * For 5.0 the text "5.0" has 1 place. Text without a dot returns false.
     */
    private boolean exceedsDecimalPlaces(double num, int n) {
        if (PatchProxy.isSupport(new Object[]{new Double(num), new Integer(n)}, this, changeQuickRedirect, false, "3c077b4563ca3bcd24dc2a4033a1bf82", 4611686018427387904L, new Class[]{Double.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Double(num), new Integer(n)}, this, changeQuickRedirect, false, "3c077b4563ca3bcd24dc2a4033a1bf82", new Class[]{Double.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        String numStr = String.valueOf(num);
        int dotIndex = numStr.indexOf(".");
        if (dotIndex == -1) {
            return false;
        }
        int actualDecimalPlaces = numStr.length() - dotIndex - 1;
        return actualDecimalPlaces > n;
    }

    public void submitGoods(boolean continueAdding) {
        if (PatchProxy.isSupport(new Object[]{new Byte(continueAdding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ac75c814f0a1cd2dd9766df9a4d8ca9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(continueAdding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ac75c814f0a1cd2dd9766df9a4d8ca9", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Stored before any validation, so showGoods later sees the choice made for this submit.
        this.continueAdding = continueAdding;

        // Validated read; a null result means a toast has been shown and nothing is sent.
        Goods newGoods = getCurrentGoods(true);
        if (newGoods == null) {
            return;
        }
        // In add mode the goods travel inside the standard product wrapper, which may still carry
        // product data from showStandardProduct.
        if (goods == null) {
            if (goodsStandardProduct == null) {
                goodsStandardProduct = new GoodsStandardProduct();
            }
            goodsStandardProduct.setGoods(newGoods);
            ((GoodsContract.Presenter) getPresenter()).saveStandardProduct(goodsStandardProduct);
        } else {
            // When the field was cleared in edit mode, copying -999999L into the original makes
            // both sides hold the same cost price before the diff is built. This changes the goods
            // field itself.
            if (newGoods.getCostPrice() != goods.getCostPrice() && newGoods.getCostPrice() == -999999L) {
                goods.setCostPrice(-999999L);
            }

            // diffFields receives the original goods, the new goods and the field map from
            // WeighBarcodeUtils. The goods id is then added as a string under "id" before the map
            // is passed to filterGoods.
            Map<String, Object> goodsMap = BeanUtils.diffFields(goods, newGoods, WeighBarcodeUtils.createGoodsFieldMap());
            goodsMap.put("id", String.valueOf(goods.getId()));
            ((GoodsContract.Presenter) getPresenter()).filterGoods(goodsMap);
        }

        String pageKey = AppUtil.generatePageInfoKey(this);
        if (continueAdding) {
            StatisticsReporter.reportClick(pageKey, "b_ocorbmmv", null, "c_7tk17nsn");
        } else {
            StatisticsReporter.reportClick(pageKey, "b_9hfwpx80", null, "c_7tk17nsn");
        }
        // The scan-specific click is reported whenever the wrapper came from a scan, whether or
        // not this submit went through the standard product path.
        if (goodsStandardProduct != null && goodsStandardProduct.isFromScan()) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_s9y1tzwn", null, "c_lxqxyv2o");
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12178d2e129d4fd116150431d0b54ac5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12178d2e129d4fd116150431d0b54ac5", new Class[0], Void.TYPE);
        } else {
            // The back key takes the same unsaved-changes check as the cancel button.
            handleExit();
        }
    }

    public void onCancelClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a99c08f8ca6c6225d97f906514351ab9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a99c08f8ca6c6225d97f906514351ab9", new Class[0], Void.TYPE);
            return;
        }
        handleExit();
        // The scan statistic is sent right after handleExit, even when handleExit only opened the
        // save prompt.
        if (goodsStandardProduct != null && goodsStandardProduct.isFromScan()) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_p3dxymfx", null, "c_lxqxyv2o");
        }
    }

    private void handleExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "471af5babe9d06d4f20c03cc75d99dcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "471af5babe9d06d4f20c03cc75d99dcc", new Class[0], Void.TYPE);
            return;
        }
        // Without a listener or activity there is nowhere to show the prompt, so the dialog closes
        // without comparing anything.
        if (listener != null && listener.getActivity() != null) {
            // Edit mode compares the form with the original goods and add mode with the snapshot
            // from onShow. If they differ, a prompt offers discard on the left and save on the
            // right.
            Goods baseline = goods == null ? snapshotGoods : goods;
            Goods current = buildGoodsSnapshot();
            if (!isSameGoods(current, baseline)) {
                BusinessDialog.create(1)
                        .setTitle(AppUtils.getString(R.string.business_goods_tip_confirm_save))
                        .setLeftText(AppUtils.getString(R.string.business_goods_tip_confirm_save_discard))
                        .setLeftListener(this::onDiscardChanges)
                        .setRightText(AppUtils.getString(R.string.business_goods_tip_confirm_save_save))
                        .setRightListener(this::onSaveChanges)
                        .setCancelable(true)
                        .build(listener.getActivity());
            } else {
                // The unchanged-exit statistic is sent only in edit mode.
                if (goods != null) {
                    StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_t95pqovq", null, "c_7tk17nsn");
                }
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Discard closes both the prompt and this dialog, dropping the form contents.
     */
    void onDiscardChanges(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c6c306261d63738429b7a7cbe4469a4b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c6c306261d63738429b7a7cbe4469a4b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        dismiss();
    }

    /**
     * Save closes only the prompt and runs a validated submitGoods(false). This dialog is not
     * dismissed here; showGoods and showGoodsDetail dismiss it when they run, and a failed
     * validation leaves it open with a toast.
     */
    void onSaveChanges(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "005776cc4a9ac0361b712ccc6cd22b6b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "005776cc4a9ac0361b712ccc6cd22b6b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        submitGoods(false);
    }

    /**
     * Builds the unvalidated comparison copy of the form. Unlike getCurrentGoods, an empty cost
     * price is always -999999L, an empty stock is always null, and no toast or statistic is ever
     * produced. Weigh fields are read only while the barcode-scale switch is on, and unit and
     * category ids only when set. In add mode both sides of the comparison come from this method,
     * so these defaults match on each side.
     */
    private Goods buildGoodsSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c061c44004d1dd702b7695d035b53ca", 4611686018427387904L, new Class[0], Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c061c44004d1dd702b7695d035b53ca", new Class[0], Goods.class);
        }
        Goods newGoods = new Goods();
        newGoods.setBarcode(getTrimmedText(binding.nameInput));
        newGoods.setName(getTrimmedText(binding.stockInput));
        if (category != null) {
            newGoods.setCategoryId(category.getId());
        }
        newGoods.setSellingPrice(MoneyUtils.parseCents(getTrimmedText(binding.weightInput)));
        newGoods.setCanWeigh(binding.enableSwitch.isChecked());
        if (unit != null) {
            newGoods.setUnitId(unit.getId());
        }

        newGoods.setUseBarcodeScale(binding.featureSwitch.isChecked());
        if (binding.featureSwitch.isChecked()) {
            newGoods.setWeighCode(getTrimmedText(binding.tagInput));
            newGoods.setPlu(getTrimmedText(binding.specInput));
            newGoods.setShortcut(getTrimmedText(binding.supplierInput));
        }


        String costPriceString = getTrimmedText(binding.disabledInput);
        if (TextUtils.isEmpty(costPriceString)) {
            newGoods.setCostPrice(-999999L);
        } else {
            newGoods.setCostPrice(MoneyUtils.parseCents(costPriceString));
        }

        String memberPriceString = getTrimmedText(binding.barcodeInput);
        if (TextUtils.isEmpty(memberPriceString)) {
            newGoods.setMemberPrice(-1L);
        } else {
            newGoods.setMemberPrice(MoneyUtils.parseCents(memberPriceString));
        }
        String stockString = getTrimmedText(binding.originInput);
        if (TextUtils.isEmpty(stockString)) {
            newGoods.setStock(null);
        } else {
            newGoods.setStock(NumberUtils.parseDoubleOrDefault(stockString, 0.0));
        }
        newGoods.setShelfLife(getTrimmedText(binding.remarkInput));
        newGoods.setOrigin(getTrimmedText(binding.unitInput));
        newGoods.setIngredient(getTrimmedText(binding.codeInput));
        return newGoods;
    }

    /**
     * True for the same reference, false when only one side is null. Otherwise the numeric fields,
     * the flags, the stock and the text fields must all match.
     */
    private boolean isSameGoods(Goods current, Goods baseline) {
        if (PatchProxy.isSupport(new Object[]{current, baseline}, this, changeQuickRedirect, false, "7e0cdd83deb06673c15ceb930922e6b6", 4611686018427387904L, new Class[]{Goods.class, Goods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{current, baseline}, this, changeQuickRedirect, false, "7e0cdd83deb06673c15ceb930922e6b6", new Class[]{Goods.class, Goods.class}, Boolean.TYPE)).booleanValue();
        }
        if (current == baseline) {
            return true;
        }
        if (current == null || baseline == null) {
            return false;
        }
        return !(current.getCostPrice() != baseline.getCostPrice()
                || current.getSellingPrice() != baseline.getSellingPrice()
                || current.getCategoryId() != baseline.getCategoryId()
                || current.getDeleted() != baseline.getDeleted()
                || current.getCanWeigh() != baseline.getCanWeigh()
                || current.getUnitId() != baseline.getUnitId()
                || current.getUseBarcodeScale() != baseline.getUseBarcodeScale()
                || current.getMemberPrice() != baseline.getMemberPrice()
                || !isSameDouble(baseline.getStock(), current.getStock())
                || !isSameTextFields(current, baseline));
    }

    private boolean isSameTextFields(Goods current, Goods baseline) {
        if (PatchProxy.isSupport(new Object[]{current, baseline}, this, changeQuickRedirect, false, "921319120aec891069c46be0f31a350c", 4611686018427387904L, new Class[]{Goods.class, Goods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{current, baseline}, this, changeQuickRedirect, false, "921319120aec891069c46be0f31a350c", new Class[]{Goods.class, Goods.class}, Boolean.TYPE)).booleanValue();
        }
        // Compares every text field the form edits, treating null and "" as equal through
        // isSameText.
        return isSameText(current.getBarcode(), baseline.getBarcode())
                && isSameText(current.getName(), baseline.getName())
                && isSameText(current.getWeighCode(), baseline.getWeighCode())
                && isSameText(current.getPlu(), baseline.getPlu())
                && isSameText(current.getShortcut(), baseline.getShortcut())
                && isSameText(current.getShelfLife(), baseline.getShelfLife())
                && isSameText(current.getOrigin(), baseline.getOrigin())
                && isSameText(current.getIngredient(), baseline.getIngredient());
    }

    private boolean isSameText(String left, String right) {
        if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "bc10307f9356a59c3ae9ab4703335125", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "bc10307f9356a59c3ae9ab4703335125", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Treating null as "" makes a field never set by the original goods equal to an empty form
        // field; null and "" compare equal, "a" and "" do not.
        String leftValue = left == null ? "" : left;
        String rightValue = right == null ? "" : right;
        return TextUtils.equals(leftValue, rightValue);
    }

    private boolean isSameDouble(Double left, Double right) {
        if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "ebc93e7b2abe8481f5ea015f3f96be25", 4611686018427387904L, new Class[]{Double.class, Double.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "ebc93e7b2abe8481f5ea015f3f96be25", new Class[]{Double.class, Double.class}, Boolean.TYPE)).booleanValue();
        }
        // Two nulls are equal and a null against a number is not. Numbers use Double.compare, so
        // 5.0 equals 5.0 but 0.0 and -0.0 differ.
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        return Double.compare(left, right) == 0;
    }

    private String getTrimmedText(TextView view) {
        // Every form read goes through this trim, so surrounding spaces never reach validation,
        // storage or comparison.
        return PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dad5bb27d3f9459e8df43603be584f9b", 4611686018427387904L, new Class[]{TextView.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dad5bb27d3f9459e8df43603be584f9b", new Class[]{TextView.class}, String.class) : view.getText().toString().trim();
    }

    @Override
    public void showGoods(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "4efa8d284e34cea756725d51b4a118b2", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "4efa8d284e34cea756725d51b4a118b2", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // Called for a newly added goods. The dialog closes first, then the chosen unit object is
        // attached to the returned goods.
        dismiss();

        if (unit != null) {
            goods.setUnit(unit);
        }

        // Only goods that use the barcode scale are sent to the scales.
        if (goods.getUseBarcodeScale()) {
            ScalesManager.getInstance().syncGoods(goods);
        }

        if (listener != null) {
            // Passes the category and the continueAdding value recorded by submitGoods.
            listener.onGoodsSubmitted(category, goods, continueAdding);
        }
    }

    @Override
    public void showGoodsDetail(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "1b507b3c936fd682f1b8708fe93bf52a", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "1b507b3c936fd682f1b8708fe93bf52a", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // Called for an edited goods. The dialog closes, then the chosen unit is attached.
        dismiss();

        if (unit != null) {
            goods.setUnit(unit);
        }

        //同步商品到秤
        if (WeighBarcodeUtils.isWeighByBarcode(goods)) {
            ScalesManager.getInstance().syncGoods(goods);
        } else if (WeighBarcodeUtils.isWeighByBarcode(this.goods)) {
            ScalesManager.getInstance().removeGoodsFromScales(goods);
        }

        if (listener != null) {
            listener.onGoodsConfirmed(category, goods);
        }
    }

    /**
     * 填入条码并将光标移到末尾
     *
     * @param message 条码文字
     */
    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "ba5359a61c09218b34955f99f2775b49", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "ba5359a61c09218b34955f99f2775b49", new Class[]{String.class}, Void.TYPE);
            return;
        }
        binding.nameInput.setText(message);
        binding.nameInput.setSelection(message.length());
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "3a7a23e79a9f40bbae08c6366c85649e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "3a7a23e79a9f40bbae08c6366c85649e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // canShowPopup also hides the keyboards, so the popup does not open on top of one.
        if (!canShowPopup()) {
            return;
        }
        if (categoryPopup == null) {
            categoryPopup = new ChooseGoodsCategoryPw(listener.getActivity(), binding.priceInput, this);
        }

        // The arrow turns up while the popup is open; onClear turns it down again.
        binding.firstImage.setImageResource(R.drawable.business_goods_arrow_up);
        // The current category id is preselected, or -1L when none is chosen.
        categoryPopup.showWithSelection(categories, category == null ? -1L : category.getId().longValue());

        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_l3ybnqew", null, "c_7tk17nsn");
    }

    @Override
    public void showBarcodeScale(BarcodeScaleFillings fillings) {
        if (PatchProxy.isSupport(new Object[]{fillings}, this, changeQuickRedirect, false, "6ea4ee355e7f5d993ba55e1125378f14", 4611686018427387904L, new Class[]{BarcodeScaleFillings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fillings}, this, changeQuickRedirect, false, "6ea4ee355e7f5d993ba55e1125378f14", new Class[]{BarcodeScaleFillings.class}, Void.TYPE);
            return;
        }
        // Cached so a later onUseBarcodeScaleChanged(true) can refill the three weigh fields
        // without a download.
        barcodeScaleFillings = fillings;
        binding.tagInput.setText(fillings.getWeighCode());
        binding.specInput.setText(fillings.getPlu());
        binding.supplierInput.setText(fillings.getShortcut());
    }

    /**
     * True only while the dialog is showing and has a listener. The true case also hides every
     * keyboard before a popup or unit change is applied.
     */
    private boolean canShowPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2f9ad76cdb2c4d28e0a2d14e252c458", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2f9ad76cdb2c4d28e0a2d14e252c458", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!isShowing()) {
            return false;
        } else if (listener == null) {
            return false;
        } else {
            hideKeyboards();
            return true;
        }
    }

    @Override
    public void showUnits(List<Unit> units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, changeQuickRedirect, false, "cc40d16afde4f23af0af4b165d82108f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{units}, this, changeQuickRedirect, false, "cc40d16afde4f23af0af4b165d82108f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (!canShowPopup()) {
            return;
        }

        // The popup needs the listener's activity, so a null activity stops it here too.
        if (listener == null || listener.getActivity() == null) {
            return;
        }
        if (unitPopup == null) {
            unitPopup = new ChooseGoodsUnitPw(listener.getActivity(), binding.brandInput, this);
        }
        binding.secondImage.setImageResource(R.drawable.business_goods_arrow_up);
        // The current unit id is preselected, or -1L when none is chosen.
        unitPopup.showUnits(units, unit == null ? -1L : unit.getId().longValue());
    }

    @Override
    public void showUnit(Unit unit) {
        if (PatchProxy.isSupport(new Object[]{unit}, this, changeQuickRedirect, false, "9b42dcc9d6ae638c29e1c6e644ebb2b9", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unit}, this, changeQuickRedirect, false, "9b42dcc9d6ae638c29e1c6e644ebb2b9", new Class[]{Unit.class}, Void.TYPE);
            return;
        }
        // Applies the unit only while weighing is on; showUnitDetail covers the off state. Both
        // ignore a null unit.
        if (!canShowPopup() || !binding.enableSwitch.isChecked() || unit == null) {
            return;
        }
        onUnitSelected(unit);
    }

    @Override
    public void showUnitDetail(Unit unit) {
        if (PatchProxy.isSupport(new Object[]{unit}, this, changeQuickRedirect, false, "d7020da0417fbd8ae3c0689f4b1dc453", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unit}, this, changeQuickRedirect, false, "d7020da0417fbd8ae3c0689f4b1dc453", new Class[]{Unit.class}, Void.TYPE);
            return;
        }
        // Applies the unit only while weighing is off.
        if (!canShowPopup() || binding.enableSwitch.isChecked() || unit == null) {
            return;
        }
        onUnitSelected(unit);
        // The baseline unit is refreshed after the presenter fills the unit, so this change is not
        // counted as an edit on exit.
        if (snapshotGoods != null) {
            snapshotGoods.setUnitId(unit.getId());
        }
    }

    @Override
    public void showCategoryDetail(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "035d8dc2e617b06f73a08fdad2039066", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "035d8dc2e617b06f73a08fdad2039066", new Class[]{GoodsCategory.class}, Void.TYPE);
            return;
        }
        // A null category clears both the category and its text, and the snapshot's category id
        // then becomes 0L.
        onCategoryPicked(category);
        // The baseline category is refreshed after the presenter fills the category, so this change
        // is not counted as an edit on exit.
        if (snapshotGoods != null) {
            snapshotGoods.setCategoryId(category == null ? 0L : category.getId());
        }
    }

    @Override
    public void selectUnit(Unit unit) {
        if (PatchProxy.isSupport(new Object[]{unit}, this, changeQuickRedirect, false, "e23356f56dbbe1fb9f00b5949a2f1dfb", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unit}, this, changeQuickRedirect, false, "e23356f56dbbe1fb9f00b5949a2f1dfb", new Class[]{Unit.class}, Void.TYPE);
        } else {
            // Applies the unit with no checks on visibility, the weighing switch or null.
            onUnitSelected(unit);
        }
    }

    @Override
    public void showEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8521d48a645f844b93dfaab7194c581d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8521d48a645f844b93dfaab7194c581d", new Class[0], Void.TYPE);
            return;
        }
        // The listener hears about the removal before the dialog closes.
        if (listener != null) {
            listener.onGoodsRemoved(category, goods);
        }
        dismiss();
    }

    @Override
    public void showStandardProduct(GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "c1b223672779350ebddb396b18acb8c9", 4611686018427387904L, new Class[]{GoodsStandardProduct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "c1b223672779350ebddb396b18acb8c9", new Class[]{GoodsStandardProduct.class}, Void.TYPE);
            return;
        }
        // The wrapper is stored even when it is null or holds no product, so submitGoods creates
        // its own only when this was null.
        this.goodsStandardProduct = goodsStandardProduct;
        if (this.goodsStandardProduct != null && this.goodsStandardProduct.getStandardProduct() != null) {
            StandardProduct standardProduct = this.goodsStandardProduct.getStandardProduct();
            binding.nameInput.setText(standardProduct.getEanCode());

            // Matching lastBarcode to the filled barcode keeps onBarcodeFocusChanged from
            // searching for it again.
            lastBarcode = standardProduct.getEanCode();
            binding.stockInput.requestFocus();
            binding.stockInput.setText(standardProduct.getProductName());
            binding.stockInput.setSelection(binding.stockInput.getText().length());
            // The name field gets focus with the cursor at the end, and its keyboard opens 200 ms
            // later.
            binding.stockInput.postDelayed(this::showProductNameKeyboard, 200);
            //有条码但无商品名时不视作标品
            if (!TextUtils.isEmpty(standardProduct.getEanCode()) && TextUtils.isEmpty(standardProduct.getProductName())) {
                // The wrapper itself is kept, so submitGoods still sends the goods through it,
                // only without product data.
                this.goodsStandardProduct.setStandardProduct(null);
            }
        } else {
            // With no product data, the barcode field gets focus instead and its keyboard opens
            // after the same 200 ms delay.
            binding.nameInput.requestFocus();
            binding.nameInput.postDelayed(this::showBarcodeKeyboard, 200);
        }
    }

    void showProductNameKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df2306623d2c38005fa5c4bed55d8324", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df2306623d2c38005fa5c4bed55d8324", new Class[0], Void.TYPE);
            return;
        }
        KeyboardUtils.showKeyboard(getContext(), binding.stockInput);
    }

    void showBarcodeKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a218bbbdfa419ae5005c5cf86a5db05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a218bbbdfa419ae5005c5cf86a5db05", new Class[0], Void.TYPE);
            return;
        }
        KeyboardUtils.showKeyboard(getContext(), binding.nameInput);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49c7703aa325c73ab9384d2cd290d049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49c7703aa325c73ab9384d2cd290d049", new Class[0], Void.TYPE);
            return;
        }

        // The category and its text are cleared before exportGoods is requested through onReset.
        category = null;
        binding.priceInput.setText(null);
        onReset();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCategoryPicked(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "333c6a0dbf3fdf8918192ce3ccc6b6cc", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "333c6a0dbf3fdf8918192ce3ccc6b6cc", new Class[]{GoodsCategory.class}, Void.TYPE);
        } else {
            this.category = category;

            if (this.category != null) {
                // Joins the name path with the name and turns every comma into "/". A namePath of
                // "Food,Fruit," with name "Apple" gives "Food/Fruit/Apple"; a null or empty path
                // gives only the name.
                String fusionCategoryName = category.getNamePath();
                fusionCategoryName = TextUtils.isEmpty(fusionCategoryName) ? "" : fusionCategoryName;
                fusionCategoryName += category.getName();
                binding.priceInput.setText(fusionCategoryName.replace(",", "/"));
            } else {
                binding.priceInput.setText(null);
            }
        }
    }

    @Override
    public void onClear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27157fa5e5346530b98687d165a4feda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27157fa5e5346530b98687d165a4feda", new Class[0], Void.TYPE);
        } else {
            // Restores the down arrow once the category popup reports it is cleared.
            binding.firstImage.setImageResource(R.drawable.business_goods_arrow_down);
        }
    }

    @Override
    public void onUnitSelected(Unit unit) {
        if (PatchProxy.isSupport(new Object[]{unit}, this, changeQuickRedirect, false, "4491f67e55b722132042457c49e50749", 4611686018427387904L, new Class[]{Unit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unit}, this, changeQuickRedirect, false, "4491f67e55b722132042457c49e50749", new Class[]{Unit.class}, Void.TYPE);
            return;
        }
        // A null unit clears the field but leaves the last unit name shown in brandInput.
        this.unit = unit;
        if (unit != null) {
            binding.brandInput.setText(unit.getName());
        }
    }

    @Override
    public void onUnitDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0910da8d1ddad7af7f2b8750ed961f1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0910da8d1ddad7af7f2b8750ed961f1a", new Class[0], Void.TYPE);
        } else {
            // Restores the down arrow when the unit popup is dismissed.
            binding.secondImage.setImageResource(R.drawable.business_goods_arrow_down);
        }
    }

    /**
     * 扫码枪开始扫码
     *
     * @param viewId 扫码触发的 View ID
     */
    @Override
    public void onScanStart(int viewId) {
    }

    /**
     * 扫码枪扫描结束
     *
     * @param barcode 扫描得到的码
     * @param viewId  扫码触发的 View ID
     */
    @Override
    public void onScanFinish(String barcode, int viewId) {
        if (PatchProxy.isSupport(new Object[]{barcode, new Integer(viewId)}, this, changeQuickRedirect, false, "3cfd87dc8e7756dc525c9af5f99feeb9", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcode, new Integer(viewId)}, this, changeQuickRedirect, false, "3cfd87dc8e7756dc525c9af5f99feeb9", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only scans aimed at the barcode field are handled; scans for other views are ignored.
        if (viewId != R.id.et_barcode) {
            return;
        }
        // Setting lastBarcode before the text means a later focus loss with the same text sends no
        // second search.
        lastBarcode = barcode;
        binding.nameInput.setText(lastBarcode);
        binding.nameInput.setSelection(binding.nameInput.getText().length());
        ((GoodsContract.Presenter) getPresenter()).searchGoods(lastBarcode);
    }

    /**
     * 关闭软键盘
     */
    void hideKeyboards() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b2913a0108c0beb3cca2cd8320fc916", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b2913a0108c0beb3cca2cd8320fc916", new Class[0], Void.TYPE);
            return;
        }
        // Hides the system keyboard for this dialog and for the host activity when there is a
        // listener, and also the keyboard run by KeyboardManager.
        KeyboardUtils.hideKeyboard(this);
        if (listener != null) {
            KeyboardUtils.hideKeyboard(listener.getActivity());
        }
        KeyboardManager.getInstance().hideKeyboard();
    }

    private void scheduleDelayedAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33bc3397ae528cf6cde1a6a08ceb23fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33bc3397ae528cf6cde1a6a08ceb23fe", new Class[0], Void.TYPE);
        } else {
            // Hides the keyboards again 50 ms later, after whatever caused the show or dismiss has
            // settled.
            AppUtils.postToUiThreadDelayed(this::dismissKeyboard, 50);
        }
    }

    /**
     * Target of the delayed post in scheduleDelayedAction; it runs hideKeyboards with no
     * PatchProxy check of its own.
     */
    void dismissKeyboard() {
        hideKeyboards();
    }
}
