/*
 * Settings screen for the shopping-cart area: it loads six values into a baseline entity, edits a
 * copy through rows and dialogs, and writes back only the fields that differ. onCreateView
 * inflates the layout, runs initData to build oldEntity and workingEntity, then runs initViews to
 * bind the rows to the baseline. That order matters because initViews reads oldEntity. The check
 * listeners call back into the on...Changed methods, which update workingEntity and keep the
 * pending-order rows consistent with each other. isChanged compares the two entities, and both
 * save methods run saveChanges, which resets the baseline afterwards.
 */
package com.ixsalia.setting.productsyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.setting.productsyle.entity.ShoppingCartAreaStyleEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class ShoppingCartAreaStyleFragment extends FragmentRoot implements ChangeableSettings {
    RowLayoutView productTextSizeRow;
    TextView productTextSizeValue;
    /**
     * The copy that every row and dialog edits; isChanged and saveChanges compare it against
     * oldEntity.
     */
    private ShoppingCartAreaStyleEntity workingEntity;
    /**
     * Values as last loaded or saved; only initData and saveChanges assign it, so row edits never
     * touch it.
     */
    private ShoppingCartAreaStyleEntity oldEntity;

    private View rootView;


    public RowLayoutView cbHoldTagPrint;
    public RowLayoutView cblHoldFun;
    public RowLayoutView cblHoldPrint;

    private ArrayChoiceDialog productQueryModeDialog;
    private SelectDialog2 textSizeDialog;
    /**
     * Choices offered by the text-size dialog; the picked text is stored as-is, so any size chosen
     * here is one of these three strings.
     */
    private String[] productTextSizeList = new String[]{"14", "16", "18"};

    private void initViews() {
        int productQueryModeIndex;
        {
            final RowLayoutView view = findViewById(R.id.product_query_l);
            // Maps the stored flag to an array position: true selects entry 1 and false selects
            // entry 0. The dialog callback below reverses this with which == 1.
            productQueryModeIndex = oldEntity.isOpenRetailQueryProduct() ? 1 : 0;
            view.setCenterText(getResources().getTextArray(com.ixsalia.sapphire.R.array.pos_mainsetting_product_query)[productQueryModeIndex]);
            // The click handler reads this tag back to get the TextView that the dialog binds to.
            view.setTag(view.getCenterView());
            view.setOnClickListener(v -> {
                        TrackViewHelper.trackViewOnClick(v);
                        // The dialog is built on the first click and reused after that.
                        // productQueryModeIndex, taken from the baseline when the view was built,
                        // is its initial selection.
                        if (productQueryModeDialog == null) {
                            productQueryModeDialog = new ArrayChoiceDialog(getActivity(), com.ixsalia.sapphire.R.array.pos_mainsetting_product_query, (dialog, which, text) -> {
                                final boolean openRetailQueryProduct = which == 1;
                                workingEntity.setOpenRetailQueryProduct(openRetailQueryProduct);
                            });
                            productQueryModeDialog.bindTextView((TextView) v.getTag(), productQueryModeIndex);
                        }
                        productQueryModeDialog.show();
                    }
            );
        }

        ((RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.same_product_branch_display_l)).setCallback(oldEntity.isSameProductBranchDisplay(), new ProductBranchDisplayListener(this));


        cblHoldFun = findViewById(com.ixsalia.sapphire.R.id.cblHoldFun);
        cblHoldPrint = findViewById(com.ixsalia.sapphire.R.id.cblHoldPrint);
        cbHoldTagPrint = findViewById(com.ixsalia.sapphire.R.id.cblHoldTagPrint);

        // Each row starts from its baseline value, and its listener forwards later changes to the
        // matching on...Changed method below.
        cblHoldFun.setCallback(oldEntity.isPendingOrderEnabled(), new HoldFunCheckListener(this));
        cblHoldPrint.setCallback(oldEntity.isPendingOrderPrint(), new HoldPrintCheckListener(this));
        cbHoldTagPrint.setCallback(oldEntity.isPendingOrderTagPrint(), new HoldTagPrintCheckListener(this));

        // 商品区域字体大小
        productTextSizeRow = findViewById(com.ixsalia.sapphire.R.id.l_product_name_text_size);
        productTextSizeValue = productTextSizeRow.getRightView();
        final String productNameTextSize = oldEntity.getProductNameTextSize();
        // Finds the position of the stored size, so "16" sets tag 1. If the size matches none of
        // the three strings, the tag stays unset. The stored size must be non-null, because equals
        // is called on it.
        for (int i = 0; i < productTextSizeList.length; i++) {
            if (productNameTextSize.equals(productTextSizeList[i])) {
                productTextSizeValue.setTag(i);
                break;
            }
        }
        productTextSizeValue.setText(productNameTextSize);
        productTextSizeRow.setTag(productTextSizeValue);
        productTextSizeRow.setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    if (textSizeDialog == null) {
                        textSizeDialog = new ArrayChoiceDialog(getActivity(), productTextSizeList, (dialog, which, text) -> {
                            workingEntity.setProductNameTextSize(text.toString());
                        });
                        // Binds the row's right TextView, which is kept in the row tag, with -1
                        // passed as the index argument.
                        textSizeDialog.bindTextView((TextView) v.getTag(), -1);
                        textSizeDialog.setTitle(com.ixsalia.sapphire.R.string.Please_Select);
                    }
                    textSizeDialog.show();
                }
        );

    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to, so a view of the wrong
     * type throws ClassCastException at the call site. It needs rootView and so only works after
     * onCreateView has inflated the layout.
     */
    private <T> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * The pending-order switch is read from SettingTableModel rather than PosSettings, defaulting
     * to false. The model is opened and closed on each call.
     */
    private boolean getPendingOrderEnabled() {
        final SettingTableModel settingTableModel = new SettingTableModel(getContext());
        boolean b = settingTableModel.isPendingOrderEnabled(false);
        settingTableModel.close();
        return b;
    }

    private void initData() {
        oldEntity = new ShoppingCartAreaStyleEntity(
                PosSettings.getInstance().isOpenRetailQueryProduct(),
                PosSettings.getInstance().isSameProductBranchDisplay(),
                getPendingOrderEnabled(),
                PosSettings.getInstance().isPendingOrderPrint(),
                PosSettings.getInstance().isPendingOrderTagPrint(),
                PosSettings.getInstance().getProductNameTextSize()
        );
        // workingEntity must be a separate copy so that edits leave the baseline intact for
        // isChanged and for the comparison in saveChanges.
        workingEntity = oldEntity.duplicate();

    }


    /**
     * Writes each field only when it differs from the baseline. The query-mode and text-size
     * fields also send a change notice through ToastUtil.notifySettingChanged with their key and
     * new value. The success toast shows even when nothing differed.
     */
    private void saveChanges() {
        if (oldEntity.isOpenRetailQueryProduct() != workingEntity.isOpenRetailQueryProduct()) {
            PosSettings.getInstance().setOpenRetailQueryProduct(workingEntity.isOpenRetailQueryProduct());
            ToastUtil.notifySettingChanged(getActivity(), "pos_activity_change_query_product", workingEntity.isOpenRetailQueryProduct());
        }

        if (oldEntity.isPendingOrderEnabled() != workingEntity.isPendingOrderEnabled()) {
            // Written to the setting table, the same place getPendingOrderEnabled reads it from.
            updatePendingOrderEnabled(workingEntity.isPendingOrderEnabled());
        }
        if (oldEntity.isSameProductBranchDisplay() != workingEntity.isSameProductBranchDisplay()) {
            PosSettings.getInstance().setSameProductBranchDisplay(workingEntity.isSameProductBranchDisplay());
        }

        if (oldEntity.isPendingOrderPrint() != workingEntity.isPendingOrderPrint()) {
            PosSettings.getInstance().setPendingOrderPrint(workingEntity.isPendingOrderPrint());
        }
        if (oldEntity.isPendingOrderTagPrint() != workingEntity.isPendingOrderTagPrint()) {
            PosSettings.getInstance().setPendingOrderTagPrint(workingEntity.isPendingOrderTagPrint());
        }
        if (!oldEntity.getProductNameTextSize().equals(workingEntity.getProductNameTextSize())) {
            PosSettings.getInstance().setProductNameTextSize(workingEntity.getProductNameTextSize());
            ToastUtil.notifySettingChanged(getActivity(), "CHANGE_CART_PRODUCT_NAME_SIZE", workingEntity.getProductNameTextSize());
        }
        // Resetting the baseline makes isChanged return false and stops a later save from
        // rewriting the same values.
        oldEntity = workingEntity.duplicate();
        ToastUtil.showToast(com.ixsalia.sapphire.R.string.successfully_saved);
    }

    private void updatePendingOrderEnabled(boolean isOn) {
        final SettingTableModel settingTableModel = new SettingTableModel(getContext());
        settingTableModel.setPendingOrderEnabled(isOn);
        settingTableModel.close();
    }


    public void onSameProductBranchDisplayChanged(RowLayoutView v, boolean isChecked) {
        workingEntity.setSameProductBranchDisplay(isChecked);
    }


    /**
     * Turning the main pending-order switch off also clears both print options, in the entity and
     * on their rows, so neither print option stays on without the switch.
     */
    public void onHoldFunChanged(RowLayoutView v, boolean isChecked) {
        workingEntity.setPendingOrderEnabled(isChecked);
        if (!isChecked) {
            workingEntity.setPendingOrderPrint(false);
            workingEntity.setPendingOrderTagPrint(false);
            cblHoldPrint.setChecked(false);
            cbHoldTagPrint.setChecked(false);
        }
    }

    /**
     * Checking this row forces the main switch on: if the switch is off, both the switch row and
     * pendingOrderEnabled become true. Unchecking this row leaves the switch alone.
     */
    public void onHoldPrintChanged(RowLayoutView v, boolean isChecked) {
        workingEntity.setPendingOrderPrint(isChecked);
        if (isChecked) {
            if (!cblHoldFun.isChecked()) {
                cblHoldFun.setChecked(true);
                workingEntity.setPendingOrderEnabled(true);
            }
        }
    }

    /**
     * Works like onHoldPrintChanged, but sets the switch on without first checking its current
     * state.
     */
    public void onHoldTagPrintChanged(RowLayoutView v, boolean isChecked) {
        workingEntity.setPendingOrderTagPrint(isChecked);
        if (isChecked) {
            cblHoldFun.setChecked(true);
            workingEntity.setPendingOrderEnabled(true);
        }
    }


    @Override
    public boolean isChanged() {
        return !oldEntity.equals(workingEntity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.ixsalia.sapphire.R.layout.fragment_shopping_cart_area_style, container, false);
        // initData must run before initViews, which reads oldEntity when it binds the rows.
        initData();
        initViews();
        return rootView;
    }

    @Override
    public void save() {
        saveChanges();
        // Saves and then closes the hosting activity; the TitleBar2 overload below saves but
        // leaves the screen open.
        getActivity().finish();
    }

    @Override
    public void save(TitleBar2 titleBar) {
        saveChanges();
    }
}
