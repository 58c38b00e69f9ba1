/*
 * Drives the tag print settings screen. init loads the stored TagPrintSettings and its template
 * through TagPrintHelper, then pushes every field to the view. The setters edit only the in-memory
 * copy mSettings, and some of them redraw the preview. isChanged compares that copy with what the
 * helper returns now, and saveSettings writes it back. print validates first, then renders the
 * template once on an IO thread and submits one PrintTask2 per printer. init must run before any
 * setter or print, since mSettings is null until then.
 */
package com.ixsalia.print.usage.tag;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.db.PosSettings;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.template.LabelView;
import com.ixsalia.template.TagPrintBuilder;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagPrintPresenter {

    private TagPreviewView mView;

    private TagPrintHelper tagPrintHelper;
    Context mContext;

    private TagTemplateListItemEntity tagTemplateEntity;
    public final LazyValue<LabelView> labelView = new LazyLabelView(this);
    private TagPrintSettings mSettings;

    public TagPrintPresenter(Context mContext, TagPreviewView mView) {
        this.mContext = mContext;
        this.mView = mView;
        tagPrintHelper = TagPrintHelper.getInstance(mContext);
    }


    /**
     * Checks that PrintUsageManager lists at least one USB or network printer and that a template
     * is selected. If either check fails, it shows a toast and returns false. The jobs themselves
     * go to the printers listed by TagPrintHelper.getPrinters(), not to these lists.
     */
    private boolean check() {
        PrintUsageManager printUsageManager = PrintUsageManager.getInstance(mContext);
        List<PrinterInfo> usbPrinters = printUsageManager.getUsbPrinters();
        List<PrinterInfo> networkPrinters = printUsageManager.getNetworkPrinters();
        if (usbPrinters.size() == 0 && networkPrinters.size() == 0) {
            ToastUtil.showMessage(mContext.getString(R.string.printer_notify_usb_print_failed));
            return false;
        }

        if (tagTemplateEntity == null) {
            ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.pos_please_select_template_print);
            return false;
        }
        return true;
    }

    /**
     * Shows only the first content from buildContents. An empty list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    private void refreshPreview() {
        mView.setPreview(tagPrintHelper.buildContents(mSettings).get(0));
    }

    /**
     * Builds a single raw-byte job for one copy of the selected template, placed at offset 0,0.
     * The builder's filter accepts every entity. The label is rendered at factor 2 with the stored
     * label margin. tagTemplateEntity must be non-null here, which check() ensures before print
     * calls this.
     */
    private PrintContent buildPrintContent() {
        PrintContent printContent = new PrintContent();
        //添加打印内容
        final TagPrintBuilder tagPrintBuilder = new TagPrintBuilder(entity -> true);
        // The boolean direction becomes a rotation flag: true gives 1, false gives 0.
        tagPrintBuilder.bitmapRotate = mSettings.getDirection()?1:0;
        tagPrintBuilder.copies = 1;
        tagPrintBuilder.printType = mSettings.getPrinterType();
        LabelView labelView = new LabelView(mContext, 2);
        labelView.setTemplateEntity(tagTemplateEntity);
        labelView.setScaleMargin(8);
        int labelMargin = PosSettings.getInstance().getLabelMargin();
        printContent.addObject(tagPrintBuilder.buildPrintBytes(tagTemplateEntity.tagTemplateV2Entity, labelView.renderBitmap(2), labelMargin), 0, 0);
        return printContent;
    }

    public void setPrintTag(boolean printTag) {
        mSettings.setPrintTag(printTag);
    }

    /**
     * The template name is set only when both the list item and its V2 entity exist. The preview
     * is then reset to null rather than rebuilt.
     */
    public void refreshView() {
        mView.setScope(mSettings.getScope());
        mView.setPrinterType(mSettings.getPrinterType());
        mView.setDirection(mSettings.getDirection());
        mView.setPrintCheck(mSettings.isPrintTag());
        if (tagTemplateEntity != null&&getTagTemplateV2Entity()!=null) {
            mView.setTemplateName(tagTemplateEntity.tagTemplateV2Entity.tagTemplateName);
        }
        mView.setPreview(null);
    }

    public void setTagTemplateEntity(TagTemplateListItemEntity tagTemplateEntity) {
        this.tagTemplateEntity = tagTemplateEntity;
    }

    public TagTemplateListItemEntity getTagTemplateEntity() {
        return tagTemplateEntity;
    }

    public @Nullable TagTemplateV2Entity getTagTemplateV2Entity() {
        TagTemplateV2Entity result = null;
        if(tagTemplateEntity!=null){
            result = tagTemplateEntity.tagTemplateV2Entity;
        }
        return result;
    }

    /**
     * Replaces any earlier edits with the stored settings and reloads the template those settings
     * refer to.
     */
    public void init() {
        mSettings = tagPrintHelper.getSettings();
        tagTemplateEntity = new TagPrintBuilder(mContext).loadTemplateItem(mSettings);
        refreshView();
    }

    /**
     * Uses TagPrintSettings.equals, which compares size, footer, header, direction and the print
     * flags and mode. An edit to only scope, printer type or template id therefore reports no
     * change.
     */
    public boolean isChanged() {
        TagPrintSettings settings = tagPrintHelper.getSettings();
        return !mSettings.equals(settings);
    }


    public void print() {
        if (!check()) {
            return;
        }


        mView.showPreparePrintContentLoadingView();
        // Template rendering and job submission run on the RxJava IO scheduler. The view calls go
        // back to the main thread through ThreadUtils.
        Schedulers.io().scheduleDirect(() -> {
            try {
                PrintContent content = buildPrintContent();
                PrintManager manager = PrintManager.INSTANCE;
                List<PrinterInfo> printers = TagPrintHelper.getInstance(mContext).getPrinters();
                final FailedJobBroadcaster instance = FailedJobBroadcaster.getInstance();
                for (PrinterInfo printer : printers) {
                    final PrintTask2 printTask2 = new PrintTask2(printer, content, new RawEncoder());
                    // A toast appears only when the task has finished with a status code other
                    // than 4. notifyJobFailed is called on every status callback, whether or not
                    // the task has finished.
                    printTask2.setObserver((status, statusCode) -> {
                        if (printTask2.isFinished()) {
                            if (statusCode != 4) {
                                ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showToast(mContext, mContext.getString(com.ixsalia.sapphire.R.string.printer_notify_connected_failed)));
                            }
                        }
                        instance.notifyJobFailed(printTask2);
                    });
                    manager.print(printTask2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ThreadUtils.runInMainThread(() -> mView.hidePreparePrintContentLoadingView());
            }
        });
    }

    /**
     * Always returns true, because no direction value is rejected.
     */
    public boolean setDirection(boolean direction) {
        mSettings.setDirection(direction);
        refreshPreview();
        return true;
    }

    public void setHeader(String header) {
        mSettings.setHeader(header);
    }

    /**
     * Only a null footer is rejected. In that case the method returns false and leaves both the
     * settings and the preview unchanged.
     */
    public boolean setFooter(String footer) {
        if (TagPrintSettings.isValidFooter(footer)) {
            mSettings.setFooter(footer);
            refreshPreview();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Neither this setter nor setHeader redraws the preview.
     */
    public void setPrinterType(int printerType) {
        mSettings.setPrinterType(printerType);
    }

    public void setScope(int scope) {
        mSettings.setScope(scope);
        mView.setScope(scope);
        refreshPreview();
    }

    /**
     * Both sides must be within 10 to 100. For example, 40x30 is stored, sent to the view and
     * previewed, while 5x30 returns false and nothing changes.
     */
    public boolean setSize(int width, int height) {
        if (TagPrintSettings.isValidSize(width, height)) {
            mSettings.setSize(width, height);
            mView.setSize(width, height);
            refreshPreview();
            return true;
        } else {
            return false;
        }
    }

    public void setTemplateID(long templateID) {
        mSettings.setTemplateID(templateID);
    }

    /**
     * Nothing is persisted until this is called, so isChanged stays true after edits until then.
     */
    public void saveSettings() {
        tagPrintHelper.saveTagPrintSettings(mSettings);
    }

    public TagTemplateListItemEntity getSelectedTemplate() {
        return null;
    }
}
