/*
 * Builds and sends print jobs when the print button is tapped. After the activity's check passes,
 * it makes one PrintContent per product in mTagEntities, choosing its lines from the print
 * settings and weight mode. The whole list then goes to every printer from TagPrintHelper, each
 * job observed by a PrintFinishCallback that reports through FailedJobBroadcaster.
 */
package com.ixsalia.print.barcode;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PrintButtonListener implements View.OnClickListener {
    final BarcodeTagActivity activity;

    PrintButtonListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A failed check ends the click before any content is built or any printer is touched.
        if (!activity.check()) {
            return;
        }
        PrintManager printManager = PrintManager.INSTANCE;
        List<PrinterInfo> printerInfos = TagPrintHelper.getInstance(activity).getPrinters();
        ArrayList<PrintContent> printContents = new ArrayList<>();
        FailedJobBroadcaster printMonitor = FailedJobBroadcaster.getInstance();
        for (ProductEntity entity : activity.mTagEntities) {
            PrintContent.Builder builder = new PrintContent.Builder();
            PrintContentBuilder contentBuilder = new PrintContentBuilder(builder);
            contentBuilder.setWidth(40);
            contentBuilder.setColumnWidths(new int[]{2, 40});
            contentBuilder.setColumnAlignments(new int[]{2, 0});
            String code = entity.getBarcode();
            // In weight mode the activity's single barcode replaces each product's own, so every
            // label in the batch carries the same code.
            if (activity.isWeight) {
                code = activity.barcode;
            }
            if (activity.mPrintSetting.isPrintProductName()) {
                contentBuilder.appendTitle(entity.getName());
            }

            if (activity.mPrintSetting.isPrintPrice()) {
                contentBuilder.appendText(String.format("%s  %s", activity.getString(R.string.pos_price_no_title), entity.getPriceString()));
            }

            // The member price line is left out when member discount is open or in weight mode,
            // whatever the VIP price setting says.
            if (!activity.isMemberDiscountOpen && !activity.isWeight && activity.mPrintSetting.isPrintVipPrice()) {
                contentBuilder.appendText(String.format("%s  %s", activity.getString(R.string.product_member), entity.getMemberPriceString()));
            }
            if (activity.isWeight) {
                contentBuilder.appendText(activity.content.tv_weight.getText().toString());
            }
            // The barcode graphic and its text line are added together, and only when the code is
            // non-empty and the barcode setting is on.
            if (!TextUtils.isEmpty(code) && activity.mPrintSetting.isPrintBarcode()) {
                builder.addBarcode(code, "128", 50, 2, 3);
                contentBuilder.appendText(code);
            }
            // The trimmed remark is appended for every product, even when it is empty.
            String tag = activity.content.et_barcode_remark.getText().toString().trim();
            contentBuilder.appendText(tag);
            // If a product yields no items, the click returns at once, so no printer receives a
            // job, not even for products already built.
            if (builder.build().getItems().size() == 0) {
                return;
            }
            builder.setCopies(StringUtils.parseInt(activity.content.layout_copies.editText.getView().getText().toString().trim()));
            builder.setDirection(false, true);
            printContents.add(builder.build());
        }
        for (int i = 0; i < printerInfos.size(); i++) {
            PrinterInfo info = printerInfos.get(i);
            // Each printer is tested with the full content list before its task is created, and
            // every printer gets the same list.
            activity.testConnection(info, printContents);
            PrintTask2 task2 = PrintManager.INSTANCE.getPrinter(info).createPrintTask(printContents);
            task2.setObserver(new PrintFinishCallback(PrintButtonListener.this, task2, printMonitor));
            printManager.print(task2);
        }
    }
}
