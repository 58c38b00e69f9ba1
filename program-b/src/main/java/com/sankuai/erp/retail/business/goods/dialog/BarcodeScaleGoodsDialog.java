/*
 * Lets the user turn a goods item into a barcode-scale item by entering a weigh code, PLU and
 * shortcut, then saves it through a presenter. Once the dialog is shown, the host passes the item
 * to setGoods, which asks the presenter for a unit and, once per showing, for the scale fillings.
 * The presenter answers through showUnit, showFirstUnit and showBarcodeScaleFillings.
 * submitWeighGoods checks the inputs and the loaded unit, writes them onto the goods object and
 * sends a parameter map to saveGoods. The save result arrives in showGoodsSaved, which dismisses
 * and notifies the host, and onDismiss clears all loaded state.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BaseDialog2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.databinding.GoodsDialogBinding;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.presenter.BarcodeScalePresenterImpl;
import com.sankuai.erp.retail.business.goods.presenter.BarcodeScaleContract.BarcodeScalePresenter;
import com.sankuai.erp.retail.business.goods.presenter.BarcodeScaleContract.BarcodeScaleView;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog is its own BarcodeScaleView, so the presenter's answers come back to methods of this
 * class.
 */
public class BarcodeScaleGoodsDialog extends BaseDialog2<BarcodeScaleView, BarcodeScalePresenter> implements BarcodeScaleView {
    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreate; setGoods, showBarcodeScaleFillings and onDismiss all use it, so they need
     * onCreate to have run first.
     */
    private GoodsDialogBinding binding;
    private BarcodeScaleHost callback;
    /**
     * The unit the presenter returned for the current goods; it is null until that answer arrives
     * and is reset by setGoods and onDismiss.
     */
    private Unit unit;
    private Goods goods;
    /**
     * Kept across setGoods calls so the fillings load only once per showing; cleared on dismiss.
     */
    private BarcodeScaleFillings fillings;

    @Override
    public BarcodeScalePresenter createPresenter() {
        // Delegates to newPresenter, which has a patch check of its own.
        return newPresenter();
    }

    public BarcodeScaleGoodsDialog(final BarcodeScaleHost host) {
        super(host.getHostActivity(), R.style.Service_TransparentDialog_FullScreen);
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "9a22cb751f9f0aa5de72a441713e9cc3",
                6917529027641081856L, new Class[]{BarcodeScaleHost.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "9a22cb751f9f0aa5de72a441713e9cc3",
                    new Class[]{BarcodeScaleHost.class}, void.class);
            return;
        }
        this.callback = host;
    }

    public BarcodeScalePresenter newPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d0023d61e95864e39b88d397a44c3d0",
                4611686018427387904L, new Class[0], BarcodeScalePresenter.class)) {
            return (BarcodeScalePresenter) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "1d0023d61e95864e39b88d397a44c3d0", new Class[0],
                    BarcodeScalePresenter.class);
        }
        return new BarcodeScalePresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aec77a8c5c219c05c3929495a2e5dd96",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aec77a8c5c219c05c3929495a2e5dd96",
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_goods_edit_barcode_scale_goods_dialog);

        // Binds the layout's root view; setDialog then exposes this dialog to the layout's binding
        // expressions.
        binding = DataBindingUtil.bind(findViewById(R.id.ll_edit_barcode_scale_goods_root));
        binding.setDialog(this);
        // 给快捷码输入框赋初始焦点
        binding.shortcutEdit.requestFocus();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "be8f57500833dce2d699ee0b8bec9038",
                4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "be8f57500833dce2d699ee0b8bec9038",
                    new Class[]{DialogInterface.class}, void.class);
            return;
        }
        super.onDismiss(dialog);
        // Clearing the binding empties the goods and fillings views, and clearing the fields makes
        // the next setGoods load both the unit and the fillings again.
        binding.setGoods(null);
        binding.setScaleFillings(null);
        unit = null;
        goods = null;
        fillings = null;
    }

    public void setGoods(final Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "3bb27829a7690b5f7d1e0561bbe4d57d",
                4611686018427387904L, new Class[]{Goods.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "3bb27829a7690b5f7d1e0561bbe4d57d",
                    new Class[]{Goods.class}, void.class);
            return;
        }
        // The old unit is dropped first, so a submit cannot pair the new goods with the previous
        // goods' unit before the new answer arrives.
        this.unit = null;
        this.goods = goods;
        binding.setGoods(goods);
        // With null goods nothing is requested, and the goods views are simply cleared.
        if (this.goods != null) {
            queryWeighUnit();
            // The fillings request takes no goods argument, so it is sent only if no earlier call
            // during this showing has already stored fillings.
            if (this.fillings == null) {
                getPresenter().loadBarcodeScaleFillings();
            }
        }
    }

    /**
     * Requires goods to be non-null; both callers check this before calling.
     */
    private void queryWeighUnit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6b069708366a1d10b558ea2ccff0829",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6b069708366a1d10b558ea2ccff0829", new Class[0],
                    void.class);
            return;
        }
        // Weighable goods load their own unit, and others load the weigh unit instead. The result
        // arrives in showUnit or showFirstUnit.
        if (goods.getCanWeigh()) {
            getPresenter().loadUnit(goods.getUnitId());
        } else {
            getPresenter().loadFirstUnit();
        }
    }

    public void notifyCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "343204fb9be39ff88255c0332801ff03",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "343204fb9be39ff88255c0332801ff03", new Class[0],
                    void.class);
            return;
        }
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void submitWeighGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2096cc0bd434f9dde142c2e35d57aeda",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2096cc0bd434f9dde142c2e35d57aeda", new Class[0],
                    void.class);
            return;
        }
        // The checks run in order (goods, unit, weigh code, PLU, shortcut), and the first failure
        // shows its toast and returns before saveGoods.
        if (goods == null) {
            shortToast(R.string.business_goods_tip_please_choose_input);
            return;
        }
        // 前提条件检查，单位
        goods.setCanWeigh(true);
        // canWeigh was just set to true, so a retry through queryWeighUnit takes the loadUnit
        // branch with the goods' own unit id, and the user has to submit again once the answer
        // arrives.
        if (unit == null) {
            queryWeighUnit();
            shortToast(R.string.business_goods_tip_query_weigh_unit_failure_retry);
            return;
        } else {
            goods.setUnitId(unit.getId());
            goods.setUseBarcodeScale(true);
        }

        final String weighCode = readText(binding.weighCodeEdit);
        if (TextUtils.isEmpty(weighCode)) {
            shortToast(R.string.business_goods_tip_weigh_code_not_empty);
            return;
        }
        // Leading zeros are rejected: "12" passes, "012" does not; the same rule applies to the
        // PLU below.
        if (weighCode.startsWith("0")) {
            shortToast(R.string.business_goods_tip_weigh_code_not_allow_start_zero);
            return;
        }
        goods.setWeighCode(weighCode);

        final String plu = readText(binding.pluEdit);
        if (TextUtils.isEmpty(plu)) {
            shortToast(R.string.business_goods_tip_plu_not_empty);
            return;
        }
        if (plu.startsWith("0")) {
            shortToast(R.string.business_goods_tip_plu_not_allow_start_zero);
            return;
        }
        goods.setPlu(plu);

        final String shortcut = readText(binding.shortcutEdit);
        // Unlike the weigh code and PLU, the shortcut may be empty: "" does not start with "0", so
        // it passes.
        if (shortcut.startsWith("0")) {
            shortToast(R.string.business_goods_tip_shortcut_not_allow_start_zero);
            return;
        }
        goods.setShortcut(shortcut);

        // The map carries the id as a String plus only the barcode-scale fields, rather than the
        // whole goods object.
        Map<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(goods.getId()));
        params.put("canWeigh", true);
        params.put("unitId", unit.getId());
        params.put("useBarcodeScale", true);
        params.put("weighCode", weighCode);
        params.put("plu", plu);
        params.put("shortcut", shortcut);
        getPresenter().saveGoods(params);
    }

    private String readText(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "b16365dff5dc3427af30b64227d86d30",
                4611686018427387904L, new Class[]{TextView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false,
                    "b16365dff5dc3427af30b64227d86d30", new Class[]{TextView.class}, String.class);
        }
        // Surrounding whitespace is trimmed, so input made only of spaces counts as empty.
        return textView.getText().toString().trim();
    }

    @Override
    public void showGoodsSaved(final Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "7f99be14567f72da0ddb2265ab64d8b4",
                4611686018427387904L, new Class[]{Goods.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "7f99be14567f72da0ddb2265ab64d8b4",
                    new Class[]{Goods.class}, void.class);
            return;
        }
        // The dialog closes before the saved goods are handed to the host.
        dismiss();
        if (callback != null) {
            callback.onGoodsSaved(goods);
        }
    }

    /**
     * Both unit answers land in the same field, so whichever arrives last is the one submit uses.
     */
    @Override
    public void showUnit(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void showFirstUnit(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void showBarcodeScaleFillings(BarcodeScaleFillings fillings) {
        if (PatchProxy.isSupport(new Object[]{fillings}, this, changeQuickRedirect, false, "8bd798916bbb06e1c4d80dbd6a3a472d",
                4611686018427387904L, new Class[]{BarcodeScaleFillings.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fillings}, this, changeQuickRedirect, false, "8bd798916bbb06e1c4d80dbd6a3a472d",
                    new Class[]{BarcodeScaleFillings.class}, void.class);
            return;
        }
        // Stored so that later setGoods calls during this showing skip reloading.
        this.fillings = fillings;
        binding.setScaleFillings(fillings);
    }

    /**
     * getHostActivity is called in the dialog's constructor, so the host must be non-null.
     */
    public interface BarcodeScaleHost {
        void onGoodsSaved(Goods goods);
        void onCancel();
        Activity getHostActivity();
    }
}
