/*
 * Lets the user add or edit a stock hoarding rule in a dialog whose layout binds to an
 * AddEditOverStockViewModel scoped to this fragment. The caller passes an existing rule through
 * setRule before onCreate, and onCreate copies it into the view model once: a null rule means
 * adding, a non-null rule means editing. The view model drives the dialog through the callback
 * methods. The add path opens a goods picker whose result lands in viewModel.goodsList. The
 * confirm, delete and list paths pass their result to the RuleCallback listener and then dismiss.
 * The listener is cleared on every dismissal, so it must be set again before each showing.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.databinding.AddEditOverStockBinding;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;
import com.sankuai.erp.retail.business.stock.viewmodel.AddEditOverStockViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 添加修改囤货规则页面
 */
public class AddEditOverStockDialog extends BaseDialogFragment implements AddEditOverStockViewModel.AddEditOverStockCallback {

    public static final String TAG = AddEditOverStockDialog.class.getSimpleName();
    /**
     * Read only in onCreate, so a setRule call made after onCreate has no effect on the view
     * model.
     */
    private StockHoardingRule rule;
    private AddEditOverStockViewModel viewModel;
    /**
     * Every use goes through getListener with a null check, because onDismiss clears this field.
     */
    private RuleCallback listener;

    public AddEditOverStockDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and built with a factory that accepts
        // callback-style view models.
        viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(AddEditOverStockViewModel
                .class);
        viewModel.setCallback(this);
        viewModel.hoardingRule.setValue(rule);
        // Editing mode is on only when a rule was supplied, for example when a rule is opened from
        // an existing list.
        viewModel.editing.setValue(rule != null);
        if (rule != null) {
            // Prefills the days field from the rule's expected saleable time; in adding mode
            // hoardingDays keeps the view model's own default.
            viewModel.hoardingDays.setValue(rule.expectedSaleableTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddEditOverStockBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_stock_dlg_add_edit_over_stock, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        // One shared listener instance serves every dialog, since it keeps no state of its own.
        binding.inputEdit.setOnFocusChangeListener(OverStockFocusListener.instance);

        return binding.getRoot();
    }

    /**
     * Static and stateless, so it holds no reference to the dialog or its views between focus
     * events.
     */
    private static final class OverStockFocusListener implements View.OnFocusChangeListener {

        private static final OverStockFocusListener instance = new OverStockFocusListener();

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
                // move the cursor to the end once the view has settled
                view.post(new OverStockRefreshRunnable(view));
            }
        }
    }

    /**
     * Static so the posted task keeps only the view it was built for and no reference to the
     * dialog fragment.
     */
    private static final class OverStockRefreshRunnable implements Runnable {

        private final View triggerView;

        OverStockRefreshRunnable(View triggerView) {
            this.triggerView = triggerView;
        }

        @Override
        public void run() {
            moveCursorToEnd(triggerView);
        }
    }

    static void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            view.post(new OverStockRefreshRunnable(view));
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Views that are not an EditText are ignored, and null text puts the cursor at 0; for example,
     * the text "30" places the cursor at 2.
     */
    static void moveCursorToEnd(View view) {
        if(view instanceof EditText) {
            EditText editText = (EditText) view;
            Editable editable = editText.getText();
            editText.setSelection(editable != null ? editable.length() : 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The width is set in onStart because the dialog window exists by then; here it is fixed
        // to the dp_300 dimension and the height wraps the content.
        Window window = getDialog().getWindow();
        if(window != null && getContext() != null) {
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setRule(StockHoardingRule rule) {
        this.rule = rule;
    }

    private RuleCallback getListener() {
        return listener;
    }

    public void setListener(RuleCallback listener) {
        this.listener = listener;
    }

    @Override
    public void hideActivityKeyboard() {
        dismiss();
    }

    @Override
    public void showAddPage() {
        // Opens the goods screen in choose mode with a cap of 100 items; request code 1001 must
        // match the check in onActivityResult.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 100)
                .requestCode(1001)
                .go(this);
    }

    @Override
    public void showDeletePrompt() {
        // The prompt cannot be cancelled by touching outside it. Its left button only closes the
        // prompt, and its right button runs onNegativeClick.
        BusinessDialog.create(1)
                .setCanceledOnTouchOutside(false)
                .setContent(getString(R.string.business_edit_over_stock_confirm_deleting_product))
                .setLeftText(getString(R.string.business_edit_over_stock_cancel))
                .setLeftListener(OverStockStaticClickListener.instance)
                .setRightText(getString(R.string.business_edit_over_stock_confirm_deletion))
                .setRightListener(new OverStockClickListener(this))
                .build(getActivity());
    }

    /**
     * Holds the fragment so the prompt's right button can reach onNegativeClick on this dialog.
     */
    private final static class OverStockClickListener implements DialogInterface.OnClickListener {

        private final AddEditOverStockDialog dialog;

        OverStockClickListener(AddEditOverStockDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // this.dialog is the fragment, while the parameter is the prompt that was clicked.
            this.dialog.onNegativeClick(dialog, which);
        }
    }

    private static final class OverStockStaticClickListener implements DialogInterface.OnClickListener {

        private static final OverStockStaticClickListener instance = new OverStockStaticClickListener();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the prompt first; confirmSelection then reports the rule and closes this fragment.
     */
    void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmSelection();
    }

    @Override
    public void showRules(List<StockHoardingRule> rules) {
        // Even without a listener, the dialog still closes.
        if(getListener() != null) {
            getListener().onRulesConfirmed(rules);
        }
        dismiss();
    }

    private void confirmSelection() {
        // The rule is reported only when the listener, the view model and its current rule are all
        // present; otherwise the dialog just closes.
        if(getListener() != null && viewModel != null && viewModel.hoardingRule.getValue() != null) {
            getListener().onRuleConfirmed(viewModel.hoardingRule.getValue());
        }
        dismiss();
    }

    @Override
    public void showRule(StockHoardingRule rule) {
        // Reports the given rule to the listener as deleted.
        if(getListener() != null) {
            getListener().onRuleDeleted(rule);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener here means no callback reaches the caller once the dialog is gone.
        listener = null;
    }

    /**
     * Every method has an empty body, so a caller overrides only the events it needs.
     */
    public static abstract class RuleCallback {
        public void onRuleConfirmed(StockHoardingRule rule) {
        }

        public void onRulesConfirmed(List<StockHoardingRule> rules) {
        }

        public void onRuleDeleted(StockHoardingRule rule) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or that were not RESULT_OK, leave the goods list
        // unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if(data != null) {
                Serializable listObj = data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                //noinspection unchecked
                if(listObj instanceof ArrayList) {
                    setSelectedGoods((List<Goods>) listObj);
                    return;
                }
            }
            // An OK result without usable data still replaces the goods list, here with an empty
            // one.
            setSelectedGoods(new ArrayList<>());
        }
    }

    private void setSelectedGoods(List<Goods> goods) {
        // Before onCreate there is no view model, so the picked goods are dropped.
        if(viewModel == null) {
            return;
        }
        viewModel.goodsList.setValue(goods);
    }
}
