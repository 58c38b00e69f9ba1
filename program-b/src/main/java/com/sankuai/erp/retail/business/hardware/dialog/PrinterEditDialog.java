/*
 * Shows a dialog for editing one printer: its name, a fixed brand label and its usage (ticket,
 * normal label or carbon-ribbon label). onCreate inflates the layout, wires the delete, save,
 * usage-row and close views to small listener classes that call back into the public handlers
 * here, then fills the views from the Printer passed in. The Printer is edited in place: typing a
 * non-empty name, or choosing a usage from the drop-down, writes straight into it. The caller
 * supplies the delete and save callbacks through setListeners, and each runs before the dialog
 * dismisses itself.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑打印机弹框
 */
public class PrinterEditDialog extends KeyAwareDialog {
    /**
     * Anchor for the usage drop-down; assigned in initViews, so the menu can only open after
     * onCreate has run.
     */
    private LinearLayout pickupLayout;
    private TextView brandText;
    private TextView usageText;
    private EditText nameEdit;
    /**
     * Caller callbacks set by setListeners; either may stay null, in which case its button only
     * dismisses the dialog.
     */
    private View.OnClickListener confirmListener = null;
    private View.OnClickListener saveListener = null;
    /**
     * Created on the first menu open and kept for the rest of the dialog's life.
     */
    private BasePopWindow popWindow;
    /**
     * The printer being edited; name, role and brand changes are written to this object directly.
     */
    private Printer printer;

    /**
     * Static accessor used by the anonymous TextWatcher to reach the edited printer.
     */
    public static Printer getPrinter(PrinterEditDialog printerEditDialog) {
       return printerEditDialog.printer;
    }

    /**
     * Handlers are created at construction and attached in setupClickListeners; each only forwards
     * to the matching public method.
     */
    private View.OnClickListener deleteHandler = new DeleteClickListener(this);

    private View.OnClickListener saveHandler = new SaveClickListener(this);

    public PrinterEditDialog(Context context, Printer printer) {
        super(context);
        this.printer = printer;
    }

    /**
     * Runs the caller's confirm callback, if set, and dismisses the dialog in every case.
     */
    public final void onDeleteClick(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
        dismiss();
    }

    /**
     * With a save callback set, a blank or whitespace-only name shows a toast and returns with the
     * dialog still open; for example "  " trims to empty and blocks saving. Without a callback the
     * name is not checked and the dialog just closes.
     */
    public final void onSaveClick(View v) {
        if (saveListener != null) {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                UiUtils.showToast("打印机名称不能为空");
                return;
            }
            saveListener.onClick(v);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since both setup steps look views up by id.
        setContentView(R.layout.business_dialog_printer_edit);
        setupClickListeners();
        initViews();
    }

    private void initViews() {
        pickupLayout = (LinearLayout) findViewById(R.id.layout_pickup);
        brandText = (TextView) findViewById(R.id.tv_brand);
        usageText = (TextView) findViewById(R.id.tv_usage);
        nameEdit = (EditText) findViewById(R.id.tv_name);
        // The brand view shows this fixed text regardless of printer.getBrand().
        brandText.setText("佳博");
        nameEdit.setText(printer.getName());
        // Only non-empty text is copied into the printer, so clearing the field keeps the last
        // non-empty name on the object; the save check reads the field itself, not the printer.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    getPrinter(PrinterEditDialog.this).setName(s + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Usage text comes from the role, then from the brand for labels: a label printer with the
        // carbon brand gets the carbon text. Any other role leaves the layout's default text.
        if (printer.getRole() == PrinterRoleEnum.CASHIER.getValue()) {
            usageText.setText("小票打印机");
        } else if (printer.getRole() == PrinterRoleEnum.LABEL.getValue()) {
            if (isCarbonBrand(printer.getBrand())) {
                usageText.setText(R.string.business_hardware_printer_usage_label_carbon);
            } else {
                usageText.setText(R.string.business_hardware_printer_usage_label_normal);
            }
        }
    }

    /**
     * The second callback is stored as the save callback and runs from onSaveClick; both are read
     * at click time, so this may be called before or after the dialog is shown.
     */
    public void setListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        confirmListener = confirm;
        saveListener = cancel;
    }

    private void setupClickListeners() {
        findViewById(R.id.tv_delete).setOnClickListener(deleteHandler);
        findViewById(R.id.tv_save).setOnClickListener(saveHandler);
        findViewById(R.id.layout_pickup).setOnClickListener(new PickupClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Does nothing when no printer was given; otherwise opens the menu with the current role and
     * carbon flag.
     */
    public final void onPickupClick(View v) {
        if (printer != null) {
            showUsageMenu(PrinterRoleEnum.getRoleByValue(printer.getRole()), isCarbonBrand(printer.getBrand()));
        }
    }

    public final void onCancel(View v) {
        dismiss();
    }

    /**
     * Builds three entries in fixed order (ticket, normal label, carbon label), each flagged from
     * the current state; for example a LABEL role with the carbon brand flags only the third
     * entry, and a CASHIER role with a non-carbon brand flags only the first. A fresh RecyclerView
     * and adapter are made on every open.
     */
    private void showUsageMenu(PrinterRoleEnum role, boolean carbon) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.business_pop_window_hardware, null, false);
        List<HardwareSelectBean> items = new ArrayList<>();
        items.add(new HardwareSelectBean(AppUtils.getString2(R.string.business_hardware_printer_usage_ticket), role == PrinterRoleEnum.CASHIER, role));
        items.add(new HardwareSelectBean(AppUtils.getString2(R.string.business_hardware_printer_usage_label_normal), role == PrinterRoleEnum.LABEL && !carbon, role));
        items.add(new HardwareSelectBean(AppUtils.getString2(R.string.business_hardware_printer_usage_label_carbon), carbon, role));
        HardwareSelectionAdapter adapter = new HardwareSelectionAdapter(items, new HardwareSelectListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(Divider.newDrawableDivider(getContext(), R.drawable.business_divider_item)
                .setBothMarginResource(R.dimen.dp_10)
                .setSizeResource(R.dimen.business_divider));

        // The pop window is created once and reused on later opens, showing the fresh list each time.
        if (popWindow == null) {
            popWindow = new BasePopWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popWindow.setContentView(recyclerView);
        }
        // A background drawable is set together with outside-touchable so a tap outside the menu
        // closes it.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(pickupLayout);
    }

    /**
     * Matches the entry by its display string, compared with the same resources used to build the
     * menu; the ticket entry changes only the role, while both label entries also set the brand
     * that isCarbonBrand later checks. An unmatched name leaves the printer unchanged but still
     * updates the usage text.
     */
    public final void onUsageSelected(HardwareSelectBean bean, int position) {
        if (TextUtils.equals(bean.name, AppUtils.getString2(R.string.business_hardware_printer_usage_ticket))) {
            printer.setRole(PrinterRoleEnum.CASHIER.getValue());
        } else if (TextUtils.equals(bean.name, AppUtils.getString2(R.string.business_hardware_printer_usage_label_normal))) {
            printer.setRole(PrinterRoleEnum.LABEL.getValue());
            printer.setBrand("佳博");
        } else if (TextUtils.equals(bean.name, AppUtils.getString2(R.string.business_hardware_printer_usage_label_carbon))) {
            printer.setRole(PrinterRoleEnum.LABEL.getValue());
            printer.setBrand("佳博9025T");

        }
        usageText.setText(bean.name);
        // popWindow is non-null here because selections come only from a menu opened by
        // showUsageMenu.
        popWindow.dismiss();
    }

    /**
     * 判断是否为碳带打印机
     *
     * @param brand 品牌
     * @return true-碳带打印机
     */
    private static boolean isCarbonBrand(String brand) {
        // Exact string match; a null brand yields false.
        return TextUtils.equals(brand, "佳博9025T");
    }
}
