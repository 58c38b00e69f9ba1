/*
 * Drives product export. getDevice finds removable storage, picks it directly when there is only
 * one, and otherwise asks through a selection dialog that UdiskSelectListener answers. The chosen
 * path goes to the view, which later calls exportLqk or exportExcel. Each of these shows a
 * processing view and runs a task thread against the ProductExcelManager, and the task's boolean
 * comes back through ExportMessageHandler.
 */
package com.ixsalia.product.datasource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ixsalia.db.R;
import com.ixsalia.product.ExportProductActivity;
import com.ixsalia.product.importer.FileImportView;
import com.ixsalia.product.importer.ImportProcessor;
import com.ixsalia.product.importer.UdiskImportView;
import com.ixsalia.product.models.ProductExcelManager;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Presenter for product data export.
 * Manages U-disk detection and Excel/LQK export.
 */
public class ExportPresenter {
    Context context;
    FileImportView importView;
    SelectDialog psDialog;
    ImportProcessor importer;
    protected String sSelDevicePath = "";
    protected ArrayList<String> arrDevicePath = null;
    int selectedDeviceIndex = -1;
    /**
     * Both export tasks post here with no what code, so the handler cannot tell an Excel result
     * from an LQK result.
     */
    Handler handler = new ExportMessageHandler(this);
    UdiskImportView exportView;
    private Activity mActivity;
    ChoiceListener selectListeners = new UdiskSelectListener(this);

    public ExportPresenter(UdiskImportView exportView, Activity context) {
        this.exportView = exportView;
        this.context= context;
        this.mActivity = context;
        this.importer = new ProductExcelManager(this.context);
    }

    /**
     * Detect USB devices for export path selection.
     * Auto-selects directly when exactly one device is found.
     */
    public void getDevice() {
        exportView.queryUdiskView();
        arrDevicePath = new ArrayList();
        arrDevicePath = ToastUtil.getDevicePaths(mActivity, true);

        // Exactly one device: it is selected without a dialog.
        if (arrDevicePath.size() == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            exportView.queryUdiskSuccess(sSelDevicePath);
            System.out.println("sSelDevicePath=" + sSelDevicePath);
        } else if (arrDevicePath.size() >= 1) {
            String strDevicePath[] = new String[arrDevicePath.size()];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                strDevicePath[i] = arrDevicePath.get(i);
            }
            psDialog = new SelectDialog(context, strDevicePath, selectListeners);
            psDialog.setWidth(500);
            // selectedDeviceIndex stays -1 until UdiskSelectListener stores a choice, so reopening
            // the dialog passes the last picked index.
            psDialog.setSelect(selectedDeviceIndex);
            psDialog.setOnCancelListener(new ExportCancelListener(this));
            psDialog.show();
        } else {
            // No device found: the view shows the insert-disk prompt.
            exportView.noUdiskView(
                    context.getString(R.string.pos_product_insert_udisk));
        }
    }

    /**
     * Update the product count title.
     */
    public void updateCountTitle() {
        // The title is the two string parts with the importer's business type between them.
        exportView.getCountView()
                .setText(
                        context.getString(R.string.pos_product_title_part_one)
                                + importer.getBusinessType(context)
                                + context.getString(R.string.pos_product_title_part_two)
                );
    }

    /**
     * Export as backup file (LQK) in a background thread.
     */
    public void exportLqk(Context context, String strFilePath) {
        exportView.lqkProcessingView(true);
        // The LQK task receives this method's context; the Excel task below uses the presenter's
        // stored context instead.
        new Thread(new ExportLqkTask(this, context, strFilePath)).start();
    }

    /**
     * Export as Excel in a background thread.
     */
    public void exportExcel(ExportProductActivity context, String strFilePath) {
        exportView.excelProcessingView(true);
        new Thread(new ExportExcelTask(this, strFilePath)).start();
    }

}
