/*
 * Builds and drives the template editor on one ConstraintLayout. A preview frame holds a rectangle
 * sized from the template, and each template label becomes a text or barcode view placed inside
 * it. The right-hand panel lists a name field, toggle rows for product items and a remark field.
 * Every layout step adds to one shared ConstraintSet and reapplies it, so initConstraints,
 * buildPreview, layoutContent and bindCheckListeners must run in that order. Toggles and edits
 * write straight into the shared TagTemplateEntity.
 */
package com.ixsalia.print.selflabel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.selflabel.widget.TagLabelImageView;
import com.ixsalia.print.selflabel.widget.TagLabelTextView;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagLabel;
import com.ixsalia.template.TagPrintBuilder;
import com.ixsalia.template.TagTemplateEntity;
import com.ixsalia.template.TagTemplateItemCheckEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ChildBackgroundManager;
import com.ixsalia.ui.layout.CheckBoxItemHolder;
import com.ixsalia.ui.layout.PrinterEditItemHolder;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.barcode.BarcodeGenerator;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class TagTemplateViewModel {
    private Activity activity;
    private TagTemplateEditView content;
    /**
     * Shared with the activity, the presenter and the text watchers; every change made here
     * changes the object that gets saved.
     */
    TagTemplateEntity tagTemplateEntity;

    private View preview;
    /**
     * Rectangle standing for the label itself; every label view is constrained to its start and
     * top, so it must exist before any label is added.
     */
    private View sizeView;
    /**
     * Maps a label name to its preview view; a repeated name replaces the earlier entry, leaving
     * the older view on screen but unreachable here.
     */
    HashMap<String, View> labelViews = new HashMap<>();
    /**
     * Filled by addCheckItem and read once by bindCheckListeners, so rows added after that call
     * get no listener.
     */
    private List<IconFontToggleButton> checkToggles = new ArrayList<>();
    private ConstraintSet constraintSet;

    public TagTemplateViewModel(Activity activity, TagTemplateEditView content, TagTemplateEntity tagTemplateEntity) {
        this.activity = activity;
        this.content = content;
        this.tagTemplateEntity = tagTemplateEntity;
    }

    /**
     * Adds a toggle row to the first group for each of the six product items whose isShow flag is
     * set, in a fixed order. Only the name row passes topLine false; if the name is hidden, the
     * first row shown still passes true.
     */
    private void addProductInfoItems() {
        TagTemplateItemCheckEntity tagTemplateItem = tagTemplateEntity.productName;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_name, false, content.groupOneSection);
        }
        tagTemplateItem = tagTemplateEntity.productPrice;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_price, true, content.groupOneSection);
        }
        tagTemplateItem = tagTemplateEntity.productVipPrice;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_vip_price, true, content.groupOneSection);
        }
        tagTemplateItem = tagTemplateEntity.productAmount;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_amount, true, content.groupOneSection);
        }
        tagTemplateItem = tagTemplateEntity.productWeigh;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_weigh, true, content.groupOneSection);
        }
        tagTemplateItem = tagTemplateEntity.productBarcode;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_barcode, true, content.groupOneSection);
        }
    }

    /**
     * Same pattern for the five detail items in the second group, with the creation date as the
     * only row passing topLine false.
     */
    private void addProductDetailItems() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.INSTANCE.dpToPx(activity, 56.f));
        lp.topMargin = -1;

        TagTemplateItemCheckEntity tagTemplateItem = tagTemplateEntity.productCreateDate;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_createDate, false, content.groupTwoSection);
        }
        tagTemplateItem = tagTemplateEntity.productGuaranteePeriod;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_guarantee_period, true, content.groupTwoSection);
        }
        tagTemplateItem = tagTemplateEntity.productSpecification;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_specification, true, content.groupTwoSection);
        }
        tagTemplateItem = tagTemplateEntity.productIngredientDescription;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_ingredient_description, true, content.groupTwoSection);
        }
        tagTemplateItem = tagTemplateEntity.productOriginPlace;
        if (tagTemplateItem.isShow) {
            addCheckItem(tagTemplateItem, R.string.pos_tag_template_label_product_origin_place, true, content.groupTwoSection);
        }
    }

    /**
     * The remark field starts with the first mark label's content. Its labels go into the preview
     * directly rather than through addCheckItem, so no toggle controls them and their visibility
     * depends only on the stored isChecked.
     */
    private void addRemarkItem() {
        if (tagTemplateEntity.productMark.isShow) {
            PrinterEditItemHolder itemHolder = PrinterEditItemHolder.inflate(activity.getLayoutInflater());
            itemHolder.tvLabel.setText(R.string.pos_tag_template_label_product_remark);
            itemHolder.etRight.setText(tagTemplateEntity.productMark.labelList.get(0).content);
            itemHolder.etRight.addTextChangedListener(new RemarkTextWatcher(this));

            addLabels(tagTemplateEntity.productMark);

            content.markSection.addView(itemHolder.root);
        }
    }

    /**
     * Clears the name section first, so a repeat call leaves one row. The caption shows the name
     * over a red asterisk, and TemplateNameWatcher writes edits into tagTemplateName.
     */
    private void addNameItem() {
        content.nameSection.removeAll();
        PrinterEditItemHolder itemHolder = PrinterEditItemHolder.inflate(activity.getLayoutInflater());
        itemHolder.tvLabel.setText(HtmlFormatter.format("%s<br>%s",
                new String[]{activity.getString(R.string.pos_tag_template_label_name), " *"},
                new HtmlFormatter.ColorSpan[]{HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(activity, com.ixsalia.db.R.color.main_text_color_retail)),
                        HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(activity, com.ixsalia.db.R.color.red_color_1033))}));
        itemHolder.etRight.setText(tagTemplateEntity.tagTemplateName);
        itemHolder.etRight.addTextChangedListener(new TemplateNameWatcher(this));
        content.nameSection.addView(itemHolder.root);
    }

    /**
     * Only an itemsType of exactly TEXT becomes a text view; every other value, including null,
     * becomes a barcode image.
     */
    private void addLabels(TagTemplateItemCheckEntity tagTemplateItemCheckEntity) {
        for (TagLabel tagLabel : tagTemplateItemCheckEntity.labelList) {
            if ("TEXT".equals(tagLabel.itemsType)) {
                addTextLabel(tagLabel, tagTemplateItemCheckEntity);
            } else {
                addBarcodeLabel(tagLabel, tagTemplateItemCheckEntity);
            }
        }
    }


    /**
     * Sends the whole template as raw bytes to each printer TagPrintHelper returns, one PrintTask2
     * per printer; an empty list sends nothing. The callback given to TagPrintBuilder returns true
     * for any argument.
     */
    private void testPrint() {
        PrintManager printManager = PrintManager.INSTANCE;
        List<PrinterInfo> printerInfoList = TagPrintHelper.getInstance(activity).getPrinters();


        PrintContent content = new PrintContent();
        final FailedJobBroadcaster failedJobBroadcaster = FailedJobBroadcaster.getInstance();
        TagPrintBuilder tagPrintBuilder = new TagPrintBuilder((printerInfo1 -> {
            return true;
        }));
        byte[] content2 = tagPrintBuilder.buildTemplateBytes(tagTemplateEntity);
        content.addObject(content2, 0, 0);
        content.setDirection(false, true);

        for (PrinterInfo printerInfo : printerInfoList) {
            PrintTask2 printTask = new PrintTask2(printerInfo, content, new RawEncoder());
            // When the task has finished and reports any code other than 4, a connection-failure
            // toast is shown via the main thread; every call, whatever its code, is also reported
            // to FailedJobBroadcaster.
            printTask.setObserver((printTask1, errorCode) -> {
                if (printTask.isFinished() && errorCode != 4) {
                    ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showToast(activity,
                            activity.getString(R.string.printer_notify_connected_failed)));
                }
                failedJobBroadcaster.notifyJobFailed(printTask);
            });
            printManager.print(printTask);
        }
    }

    /**
     * Adds three views, reapplying the set after each: a frame right of the ruler guideline, 10 dp
     * from the top and 680 adapted px wide, with height 0 (match constraint); the size rectangle
     * 20 px inside its top-left corner; and a caption under the rectangle. Fails unless
     * initConstraints ran first, since constraintSet is null until then.
     */
    public void buildPreview() {
        preview = new View(activity);
        preview.setId(View.generateViewId());
        preview.setBackground(activity.getResources().getDrawable(com.ixsalia.db.R.drawable.shape_rectangle_white_outline_d7));
        content.mRoot.addView(preview);
        constraintSet.connect(preview.getId(), ConstraintSet.LEFT, content.rulerGuideLine.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(preview.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, DeviceUtil.INSTANCE.dpToPx(activity, 10.f));
        constraintSet.constrainWidth(preview.getId(), UnitUtils.toAdaptedPx(activity, 680.0F));
        constraintSet.constrainHeight(preview.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.applyTo(content.mRoot);

        //size
        sizeView = new View(activity);
        sizeView.setBackground(activity.getResources().getDrawable(com.ixsalia.db.R.drawable.shape_rectangle_white_outline_d7));
        sizeView.setId(View.generateViewId());
        // Width and height are the template size times 8, then adapted: a sizeWidth of 40 gives
        // 320 px, or 241 px on a 1024-pixel-wide screen (320 / 1.33 + 0.5).
        constraintSet.constrainWidth(sizeView.getId(), UnitUtils.toAdaptedPx(activity, tagTemplateEntity.sizeWidth * 8));
        constraintSet.constrainHeight(sizeView.getId(), UnitUtils.toAdaptedPx(activity, tagTemplateEntity.sizeHigh * 8));

        content.mRoot.addView(sizeView);
        constraintSet.connect(sizeView.getId(), ConstraintSet.START, preview.getId(), ConstraintSet.START, 20);
        constraintSet.connect(sizeView.getId(), ConstraintSet.TOP, preview.getId(), ConstraintSet.TOP, 20);
        constraintSet.applyTo(content.mRoot);

        TextView tvSize = new TextView(activity);
        tvSize.setId(View.generateViewId());
        // Shows the raw size, for example 40*30 after the size caption; the %d specifiers need
        // integer size fields.
        tvSize.setText(String.format("%s:%d*%d",
                activity.getString(R.string.pos_tag_size),
                tagTemplateEntity.sizeWidth, tagTemplateEntity.sizeHigh));
        tvSize.setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.pos_text_grey));
        tvSize.setTextSize(UnitUtils.toAdaptedSp(activity, 16));
        content.mRoot.addView(tvSize);
        constraintSet.constrainHeight(tvSize.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(tvSize.getId(), ConstraintSet.START, sizeView.getId(), ConstraintSet.START, 0);
        constraintSet.connect(tvSize.getId(), ConstraintSet.TOP, sizeView.getId(), ConstraintSet.BOTTOM, 16);
        constraintSet.applyTo(content.mRoot);
    }

    /**
     * Sets the scroll panel to 400 dp wide with height 0 (match constraint), pinned to the
     * parent's end and top and right of the preview frame, so buildPreview must have run. Then it
     * fills the sections top to bottom and wires the print button to testPrint.
     */
    public void layoutContent() {
        constraintSet.constrainWidth(content.scrollRight.getId(), DeviceUtil.INSTANCE.dpToPx(activity, 400.f));
        constraintSet.constrainHeight(content.scrollRight.getId(), 0);
        constraintSet.connect(content.scrollRight.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(content.scrollRight.getId(), ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(content.scrollRight.getId(), ConstraintSet.LEFT, preview.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(content.mRoot);

        addNameItem();
        addProductInfoItems();
        addProductDetailItems();
        addRemarkItem();

        content.btnPrint.setOnClickListener(v -> {

            TrackViewHelper.trackViewOnClick(v);
            testPrint();
        });
    }

    /**
     * Each toggle's tag holds the template item set by addCheckItem. A change sets isPrint on all
     * its labels, shows their views or hides them with GONE, and stores isChecked on the item. A
     * label name missing from labelViews makes get return null and the call throw.
     */
    public void bindCheckListeners() {
        for (IconFontToggleButton checkBox : checkToggles) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                TrackViewHelper.trackViewOnClick(buttonView);
                TagTemplateItemCheckEntity tagTemplateItemCheckEntity = (TagTemplateItemCheckEntity) buttonView.getTag();
                for (TagLabel tagLabel : tagTemplateItemCheckEntity.labelList) {
                    tagLabel.isPrint = isChecked;
                    labelViews.get(tagLabel.labelName).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                tagTemplateItemCheckEntity.isChecked = isChecked;
            });
        }
    }

    /**
     * Must run first: copies the root's existing constraints so later steps extend them rather
     * than replace them, and puts the ruler guideline 10 dp from its beginning.
     */
    public void initConstraints() {
        constraintSet = new ConstraintSet();
        constraintSet.clone(content.mRoot);

        constraintSet.setGuidelineBegin(content.rulerGuideLine.getId(), DeviceUtil.INSTANCE.dpToPx(activity, 10.f));
        constraintSet.applyTo(content.mRoot);

    }

    /**
     * The row starts from the item's isChecked and is tagged with the item so the listener can
     * find it. It is 56 dp tall with a -1 top margin, and topLine is passed to the section
     * unchanged.
     */
    private void addCheckItem(TagTemplateItemCheckEntity entity, int labelTitle, boolean topLine, ChildBackgroundManager section) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.INSTANCE.dpToPx(activity, 56.f));
        lp.topMargin = -1;

        CheckBoxItemHolder checkBoxItemHolder = CheckBoxItemHolder.inflate(activity.getLayoutInflater());
        checkBoxItemHolder.cbRight.setChecked(entity.isChecked);
        checkBoxItemHolder.cbRight.setTag(entity);
        checkBoxItemHolder.tvLeft.setText(labelTitle);
        section.addViewOrAppend(checkBoxItemHolder.root, lp, topLine);

        checkToggles.add(checkBoxItemHolder.cbRight);

        addLabels(entity);
    }

    private void addTextLabel(TagLabel labelEntity, TagTemplateItemCheckEntity entity) {
        TextView label = new TagLabelTextView(activity);
        label.setId(View.generateViewId());
        label.setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.label_text_color));
        // The label's format string is applied to its content; a format without a specifier shows
        // the format text alone.
        label.setText(String.format(labelEntity.format, labelEntity.content));
        label.setTextSize(UnitUtils.toAdaptedSp(activity, 24));
        content.mRoot.addView(label);
        labelViews.put(labelEntity.labelName, label);

        // Align 1 centres the text across the full rectangle width, align 2 right-aligns it in
        // that width less 10, and any other value starts it at x. A multi-line label at x gets the
        // width left after x less 10: sizeWidth 40 and x 20 give 320 − 20 − 10 = 290, or 218 px on
        // a 1024-wide screen.
        switch (labelEntity.align) {
            case 1:
                label.setGravity(Gravity.CENTER);
                constraintSet.constrainWidth(label.getId(), UnitUtils.toAdaptedPx(activity, tagTemplateEntity.sizeWidth * 8));
                constraintSet.connect(label.getId(), ConstraintSet.START, sizeView.getId(), ConstraintSet.START, 0);
                break;
            case 2:
                label.setGravity(Gravity.RIGHT);
                constraintSet.constrainWidth(label.getId(), UnitUtils.toAdaptedPx(activity, tagTemplateEntity.sizeWidth * 8 - 10));
                constraintSet.connect(label.getId(), ConstraintSet.START, sizeView.getId(), ConstraintSet.START, 0);
                break;
            default:
                if (labelEntity.multiline) {
                    constraintSet.constrainWidth(label.getId(), UnitUtils.toAdaptedPx(activity, tagTemplateEntity.sizeWidth * 8 - labelEntity.x - 10));
                } else {
                    constraintSet.constrainWidth(label.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                }
                constraintSet.connect(label.getId(), ConstraintSet.START, sizeView.getId(), ConstraintSet.START, UnitUtils.toAdaptedPx(activity, labelEntity.x));
        }
        // Unchecked items start INVISIBLE and keep their space, whereas turning a toggle off later
        // uses GONE.
        constraintSet.setVisibility(label.getId(), entity.isChecked ? View.VISIBLE : View.INVISIBLE);
        constraintSet.constrainHeight(label.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(label.getId(), ConstraintSet.TOP, sizeView.getId(), ConstraintSet.TOP, UnitUtils.toAdaptedPx(activity, labelEntity.y));
        constraintSet.applyTo(content.mRoot);
    }


    /**
     * Builds a bitmap from the label's content with BarcodeGenerator at the adapted barcode size,
     * 4 px narrower than that width. The bitmap becomes the background of a wrap-content image 2
     * px from the rectangle's start, at the label's y.
     */
    private void addBarcodeLabel(TagLabel labelEntity, TagTemplateItemCheckEntity entity) {
        int width = UnitUtils.toAdaptedPx(activity, labelEntity.barcodeWidth);
        int height = UnitUtils.toAdaptedPx(activity, labelEntity.barcodeHeight);
        Bitmap src = BarcodeGenerator.INSTANCE.createBarcodeWithText(activity, labelEntity.content, width - 4, height, UnitUtils.toAdaptedSp(activity, 18), true);
        BitmapDrawable dst = new BitmapDrawable(activity.getResources(), src);

        ImageView imageView = new TagLabelImageView(activity);
        imageView.setId(View.generateViewId());
        imageView.setBackground(dst);
        // Stored in the set before the view exists and takes effect when the set is applied below,
        // once the view has been added.
        constraintSet.setVisibility(imageView.getId(), entity.isChecked ? View.VISIBLE : View.INVISIBLE);
        content.mRoot.addView(imageView);
        labelViews.put(labelEntity.labelName, imageView);

        constraintSet.constrainWidth(imageView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(imageView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(imageView.getId(), ConstraintSet.START, sizeView.getId(), ConstraintSet.START, 2);
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, sizeView.getId(), ConstraintSet.TOP, UnitUtils.toAdaptedPx(activity, labelEntity.y));

        constraintSet.applyTo(content.mRoot);
    }
}
