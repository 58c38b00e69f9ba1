/*
 * Runs the label printing screen. It fills the TagPrintViews sections with rows for template,
 * print type, product search, production date, reverse printing and copies, and it wires the print
 * button. The chosen template, the product list, the date millis and the weight are kept in fields
 * and read by buildLabelEntity. That method turns one product into a field-to-text map and merges
 * the map into a copy of the template. refreshPreview draws the first product's label. print runs
 * check, then on an IO thread renders every product for all tag printers and again as receipt
 * contents. setupViews must run before print or the search-row methods, because the row holders
 * they read are created there.
 */
package com.ixsalia.print.barcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.util.DateUtil;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.receipttag.model.ReceiptTagRepository;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.template.BitmapResizer;
import com.ixsalia.template.LabelView;
import com.ixsalia.template.TagLabel;
import com.ixsalia.template.TagPrintBuilder;
import com.ixsalia.template.TagTemplateItemCheckEntity;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.layout.CheckBoxItemHolder;
import com.ixsalia.ui.layout.ClickMoreItemHolder;
import com.ixsalia.ui.layout.PrinterEditItemHolder;
import com.ixsalia.ui.layout.PrinterTextItemHolder;
import com.ixsalia.ui.layout.SelectEditItemHolder;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TagPrintController {
    Activity activity;
    private TagPrintView mView;
    /**
     * Null until setTemplateEntity is called. check refuses to print while it is null, and
     * refreshPreview draws nothing.
     */
    private TagTemplateListItemEntity tagTemplateEntity;
    private PrinterEditItemHolder copiesRow;
    private CheckBoxItemHolder reverseRow;
    private SelectEditItemHolder searchRow;
    private PrinterTextItemHolder tagTypeRow;
    /**
     * -1 means no date has been picked, and buildLabelEntity then uses the current time. A click
     * on the date row sets it to now, and CreateDateListener then sets it to the picked millis.
     */
    long createDate = -1;
    PrinterTextItemHolder createDateRow;
    /**
     * Each entry becomes one label when printing. The preview shows only the first entry.
     */
    List<ProductEntity> products;
    /**
     * Read once in the constructor. When it is true, the item filter in buildPrintContent returns
     * false for the productVipPrice item.
     */
    private boolean isMemberDiscountOpen;
    private TagPrintViews content;
    /**
     * Latest value passed to refreshWeigh, 0 until then. It is converted into the quantity, amount
     * and weigh text of every label.
     */
    private double mWeight;

    public TagPrintController(Activity activity, TagPrintViews content, TagPrintView view, List<ProductEntity> list) {
        this.activity = activity;
        this.content = content;
        mView = view;
        products = list;
        isMemberDiscountOpen = PosSettings.getInstance().isMemberDiscountOpen();
        initView();
    }

    private void initView() {
    }

    /**
     * Adds the reverse-print checkbox and the copies field to the mark section. The copies text
     * starts at "1", which passes check. The negative top margin pulls each row up one pixel onto
     * the row above.
     */
    private void addReverseAndCopiesRows() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.INSTANCE.dpToPx(activity, 56));
        layoutParams.topMargin = -1;
        reverseRow = CheckBoxItemHolder.inflate(activity.getLayoutInflater());
        reverseRow.tvLeft.setText(activity.getString(R.string.printer_usage_reverse_print));
        content.markSection.addViewOrAppend(reverseRow.root, layoutParams, false);
        copiesRow = PrinterEditItemHolder.inflate(activity.getLayoutInflater());
        copiesRow.etRight.setText("1");
        copiesRow.etRight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        copiesRow.tvLabel.setText(activity.getString(R.string.printer_usage_copies));
        content.markSection.addViewOrAppend(copiesRow.root, layoutParams, true);
    }

    /**
     * Confirm sends the trimmed search text to the view's product search. Typing is handled by
     * SearchTextWatcher, and the multi-select button opens the view's multi-product picker.
     */
    private void addProductSearchRow() {
        searchRow = SelectEditItemHolder.inflate(activity.getLayoutInflater());
        searchRow.tvLabel.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_barcode_tag_select_product));
        searchRow.btnConfirm.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_barcode_tag_confirm));
        searchRow.btnMultiSelect.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_barcode_tag_multi));
        searchRow.etSearch.setHint(activity.getString(com.ixsalia.db.R.string.pos_product_product_query_hint));
        searchRow.btnConfirm.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            mView.searchProduct(searchRow.etSearch.getText().toString().trim());
        });
        searchRow.etSearch.addTextChangedListener(new SearchTextWatcher(this));
        searchRow.btnMultiSelect.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mView.jumpSelectMultiProduct();
        });
        content.settingSectionOne.addView(searchRow.root);
    }

    /**
     * Shows a toast and returns false at the first rule that fails, in this order: a tag or
     * receipt printer exists, a template is chosen, there is at least one product, a date is
     * picked when the template has productCreateDate, and the copies are valid. For example, "120"
     * copies fails and "5" passes.
     */
    private boolean check() {
        PrintUsageManager printUsageManager = PrintUsageManager.getInstance(activity);
        List<PrinterInfo> tagPrinters = printUsageManager.getTagPrinters();
        List<PrinterInfo> receiptPrinters = printUsageManager.getReceiptPrinters();
        if (tagPrinters.size() == 0 && receiptPrinters.size() == 0) {
            ToastUtil.showToast(activity.getString(R.string.printer_notify_usb_print_failed));
            return false;
        }
        if (tagTemplateEntity == null) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_please_select_template_print);
            return false;
        }
        if (products.size() == 0) {
            ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_please_select_product_to_print);
            return false;
        }
        //判断是否选择生成日期
        TagTemplateV2Entity templateV2Entity = getTemplateV2Entity();
        if (templateV2Entity.haveItem("productCreateDate")) {
            // The row text is checked instead of createDate, because clicking the row already sets
            // createDate to now. Only CreateDateListener replaces the "please select" text.
            String selectCreateDate = createDateRow.tvRight.getText().toString().trim();
            if (activity.getString(com.ixsalia.sapphire.R.string.pos_tag_template_please_select).equals(selectCreateDate)) {
                ToastUtil.showToastRes(com.ixsalia.sapphire.R.string.pos_please_select_create_date_to_print);
                return false;
            }
        }
        //判断数量是否合法
        String sPrintCount = copiesRow.etRight.getText().toString().trim();
        // Copies must be non-empty, must not parse to 0 and must be at most 100.
        if (TextUtils.isEmpty(sPrintCount) || ToastUtil.parseInt(sPrintCount) == 0 || 100 < ToastUtil.parseInt(sPrintCount)) {
            ToastUtil.showToast(activity.getString(com.ixsalia.db.R.string.input_print_copies));
            return false;
        }
        return true;
    }

    @Nullable
    private TagTemplateV2Entity getTemplateV2Entity() {
        return tagTemplateEntity != null ? tagTemplateEntity.tagTemplateV2Entity : null;
    }

    @NonNull
    private TagTemplateListItemEntity buildLabelEntity(ProductEntity entity) {
        TagTemplateV2Entity oldTagTemplateV2Entity = getTemplateV2Entity();
        HashMap<String, String> map = new HashMap<>();
        String barcode = entity.getBarcode();
        // The quantity is mWeight converted for the product's unit. The amount is price times
        // quantity, formatted.
        double quatity = ProductUnitUtil.INSTANCE.convertToUnitQuantity(mWeight, entity.getUnitId());
        String amount = ToastUtil.formatAmount(entity.getPrice() * quatity, true, false);
        // On weighed templates, formatProductLabels supplies the weigh barcode as the first string
        // and the amount text as the second, and that amount text replaces the one above.
        if (oldTagTemplateV2Entity.haveItem("productWeigh") ||
                oldTagTemplateV2Entity.haveItem("productWeighBarcode")) {
            double totalAmount = entity.getPrice() * quatity;
            String[] labels = BarcodeStringBuilder.formatProductLabels(entity, mWeight, totalAmount);
            String weighBarcode = labels[0];
            amount = ToastUtil.formatAmountText(null, labels[1], true, false);
            map.put("productWeighBarcode", weighBarcode);
        }
        map.put("productName", entity.getName());

        TagLabel productPriceTagLabel = oldTagTemplateV2Entity.getItem("productPrice");
        if (null != productPriceTagLabel) {
            if (entity.isWeightFlag()) {
                // Converts from the product's weight unit, or the default weight unit when it has
                // none, to the unit of the price item. A unit above 0 becomes an id by joining the
                // shop id, "25400" and the unit as text. For example, shop 12 and unit 3 give
                // 12254003.
                long productWeightUnitId = entity.getUnitId() > 0 ? entity.getUnitId() : ProductUnitUtil.INSTANCE.getDefaultWeightUnitId();
                long targetUnitId = productPriceTagLabel.weightUnit <= 0 ? productWeightUnitId : StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "25400" + productPriceTagLabel.weightUnit);
                map.put("productPrice", ProductUnitUtil.INSTANCE.convertPrice(entity.getPrice(), productWeightUnitId, targetUnitId));
            } else if (entity.getUnitId() > 0) {
                // For a product that is not weighed but has a unit, the price is shown as the
                // price without the currency symbol, then "/" and the unit name.
                map.put("productPrice", entity.getPriceString().replace(RootApplication.getCurrencySymbol2(), "") + "/" + entity.getUnitName());
            } else {
                map.put("productPrice", entity.getPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
            }
        } else {
            map.put("productPrice", entity.getPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
        }
        // Splits the price at its dot after removing the currency symbol. For example, "12.50"
        // gives salePriceInt "12." and salePriceDecimal "50". A price without a dot sets only
        // salePriceInt.
        String[] split = entity.getPriceString().replace(RootApplication.getCurrencySymbol2(), "").split("\\.");
        if (split.length >= 1) {
            map.put("salePriceInt", split[0] + ".");
        }
        if (split.length >= 2) {
            map.put("salePriceDecimal", split[1]);
        }
        if (entity.getUnitId() > 0) {
            map.put("salePriceUnit", "/" + entity.getUnitName());
        } else {
            map.put("salePriceUnit", "");
        }
        map.put("productVipPrice", entity.getMemberPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
        map.put("productBarcode", barcode);
        map.put("productAmount", amount);
        map.put("productWeigh", ToastUtil.formatDecimal(quatity, 3) + entity.getUnitNameOrDefault());
        // Uses the picked date, or the current time while createDate is still -1.
        map.put("productCreateDate", DateUtil.formatMillis(createDate != -1 ? createDate : System.currentTimeMillis(), DateUtil.SIMPLE_FORMAT));

        // 食品专用模板字段逻辑
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(activity);
        // Looks up the product's extra fields by its id. The model is closed right after this
        // single query.
        ProductDialogEntity productDialogEntity = productSpareFieldModel.queryProductDialogEntity(String.format("%d", entity.getID()));
        productSpareFieldModel.close();
        String sSpareField1 = entity.getsSpareField1();
        String originPlace = "";
        String ingredientDescription = "";
        // sSpareField1 holds JSON. Missing keys give empty strings, and invalid JSON is logged and
        // leaves both values empty.
        if (!TextUtils.isEmpty(sSpareField1)) {
            try {
                JSONObject jsonObject = new JSONObject(sSpareField1);
                originPlace = jsonObject.optString("placeOfOrigin", "");
                ingredientDescription = jsonObject.optString("ingredientDescription", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A guarantee period of 0 gives an empty string. Otherwise the number is followed by the
        // day text, for example 30 then the day suffix.
        map.put("productGuaranteePeriod", String.format("%s", productDialogEntity.getGuaranteePeriod() != 0 ? productDialogEntity.getGuaranteePeriod() + activity.getString(R.string.pos_product_day) : ""));
        map.put("productOriginPlace", originPlace);
        map.put("productSpecification", productDialogEntity.getProductSpecification());
        map.put("productIngredientDescription", ingredientDescription);

        TagTemplateListItemEntity newEntity = tagTemplateEntity.cloneWithOutTagTemplateV2Entity();
        newEntity.tagTemplateV2Entity = TagTemplateV2Entity.replaceContentToBuilder(oldTagTemplateV2Entity, map);
        return newEntity;
    }

    /**
     * The choice reaches onPrintTypeChosen through PrintTypeListener, which receives the same
     * names array.
     */
    private void onTagPrintLayoutClick(Activity activity, String[] names) {
        SelectDialog<String> dialog = new SelectDialog<>(activity, names, new PrintTypeListener(this, names), true);
        dialog.setTitle(activity.getString(com.ixsalia.sapphire.R.string.please_select_a_print_type));
        dialog.show();
    }

    /**
     * Returns after check's toast when the input is invalid. Otherwise it shows the loading view
     * before the IO work starts.
     */
    private void print() {
        if (!check()) {
            return;
        }
        mView.showPreparePrintContentLoadingView();
        // Builds and sends content off the main thread. Exceptions are logged and shown, and finally
        // hides the loading view on every path.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {// 新建异步任务打印
            try {
                PrintContent printContent = buildPrintContent();
                PrintManager printManager = PrintManager.INSTANCE;

                TagPrintHelper printHelper = TagPrintHelper.getInstance(activity);
                List<PrinterInfo> printers = printHelper.getPrinters();
                FailedJobBroadcaster failedJobBroadcaster = FailedJobBroadcaster.getInstance();
                // Creates one task per tag printer from TagPrintHelper, and all of them share one
                // content. The observer shows a toast when the task is finished in a state other
                // than 4, and it reports the task to FailedJobBroadcaster on every callback.
                for (PrinterInfo info : printers) {
                    PrintTask2 printTask2 = new PrintTask2(info, printContent, new RawEncoder());
                    printTask2.setObserver((task, state) -> {
                        if (printTask2.isFinished() && state != 4) {
                            ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showToast(activity, activity.getString(com.ixsalia.sapphire.R.string.printer_notify_connected_failed)));
                        }
                        failedJobBroadcaster.notifyJobFailed(printTask2);
                    });
                    printManager.print(printTask2);
                }
                // Receipt printers are sent separate contents, one for each product.
                // ReceiptTagRepository turns them into tasks, and status 5 shows the receipt
                // failure toast.
                ArrayList<PrintContent> receiptPrintContent = buildReceiptContents();
                PrintManager printManager1 = PrintManager.INSTANCE;
                List<PrintTask2> printTask2s = ReceiptTagRepository.getInstance(activity).createPrintTasks(receiptPrintContent);
                for (PrintTask2 printTask2 : printTask2s) {
                    printTask2.setObserver((task, state) -> {
                        if (task.getStatus() == 5) {
                            ThreadUtils.runInMainThread(() -> ToastUtil.showToastRes(R.string.printer_notify_receipt_print_failed));
                        }
                        failedJobBroadcaster.notifyJobFailed(task);
                    });
                    printManager1.print(printTask2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThreadUtils.runInMainThread(() -> ToastUtil.showToast(activity.getString(R.string.printer_notify_usb_print_failed)));
            } finally {
                ThreadUtils.runInMainThread(() -> mView.hidePreparePrintContentLoadingView());
            }
        });
    }

    private void hideNoBarcodeTip() {
        content.noBarcodeTip.setVisibility(View.INVISIBLE);
    }

    private void showNoBarcodeTip() {
        content.noBarcodeTip.setVisibility(View.VISIBLE);
    }

    @NonNull
    private PrintContent buildPrintContent() {
        PrintContent printContent = new PrintContent();
        TagPrintBuilder builder = new TagPrintBuilder((TagTemplateItemCheckEntity item) -> !item.checkName.equals("productVipPrice") || !isMemberDiscountOpen);
        builder.bitmapRotate = reverseRow.cbRight.isChecked() ? 1 : 0;
        builder.copies = ToastUtil.parseInt(copiesRow.etRight.getText().toString().trim(), 1);
        builder.printType = PosSettings.getInstance().getTagPrintType();

        LabelView view = new LabelView(activity, 2);
        view.setScaleMargin(8);
        int tagType = PosSettings.getInstance().getTagPrintType();
        for (ProductEntity entity : products) {
            view.setTemplateEntity(buildLabelEntity(entity));
            Bitmap bitmap = view.renderBitmap(2);
            printContent.addObject(builder.buildPrintBytes(tagTemplateEntity.tagTemplateV2Entity, bitmap, tagType), 0, 0);
        }
        return printContent;
    }

    @NonNull
    private ArrayList<PrintContent> buildReceiptContents() {
        LabelView view = new LabelView(activity, 2);
        view.setScaleMargin(8);
        ArrayList<PrintContent> printContents = new ArrayList<>();
        int copiesCount = ToastUtil.parseInt(copiesRow.etRight.getText().toString().trim(), 1);
        boolean rotate180 = reverseRow.cbRight.isChecked();
        for (ProductEntity entity : products) {
            view.setTemplateEntity(buildLabelEntity(entity));
            Bitmap bitmap = view.renderBitmap(2);
            if (rotate180) {
                bitmap = BitmapResizer.rotate(bitmap, 180.0F);
            }
            printContents.add(ReceiptTagRepository.getInstance(activity).createPrintContent(bitmap, copiesCount));
        }
        return printContents;
    }

    /**
     * Clears the image first, so with no template the preview stays empty. With products, the view
     * checks the first product's scale code and the first product is rendered. The no-barcode tip
     * appears when the template has productBarcode but that product's barcode is empty. Without
     * products, the bare template is drawn. Rendering uses argument 1 here and 2 in the print
     * paths.
     */
    void refreshPreview() {
        LabelView view = labelView.get();
        view.requestLayout();
        content.tagLabelImageView.setImageResource(com.ixsalia.db.R.color.transparent);
        TagTemplateV2Entity templateV2Entity = getTemplateV2Entity();
        if (null == templateV2Entity) return;
        hideNoBarcodeTip();
        TagTemplateListItemEntity entity;
        if (products.size() > 0) {
            ProductEntity product = products.get(0);
            mView.checkToCreateProductScaleCode(product);
            entity = buildLabelEntity(product);
            if (templateV2Entity.haveItem("productBarcode") &&
                    TextUtils.isEmpty(product.barcode)) {
                showNoBarcodeTip();
            }
        } else {
            entity = tagTemplateEntity;
        }
        if (null != entity) {
            view.setTemplateEntity(entity);
            Bitmap bitmap = view.renderBitmap(1);
            content.tagLabelImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Clears section two and adds the date row only when the chosen template has
     * productCreateDate. It can be called again after the template changes.
     */
    public void addCreateDateRow() {
        content.settingSectionTwo.removeAll();
        if (null == tagTemplateEntity ||
                !tagTemplateEntity.tagTemplateV2Entity.haveItem("productCreateDate")) {
            return;
        }
        createDateRow = PrinterTextItemHolder.inflate(activity.getLayoutInflater());
        createDateRow.tvLabel.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_tag_template_label_product_createDate));
        createDateRow.tvRight.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_tag_template_please_select));
        createDateRow.root.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Sets createDate and the row tag to now before the dialog opens, so labels get a date
            // before onDateSet runs. check still blocks printing until the row text changes.
            createDate = System.currentTimeMillis();
            createDateRow.tvRight.setTag(createDate);
            DateTimeDialog dialog = new DateTimeDialog(activity, RootApplication.getApplication().getResources().getString(com.ixsalia.db.R.string.pos_pos_SimpleDF));
            dialog.setCallback(new CreateDateListener(this));
            dialog.showFor(createDateRow.tvRight);
        });
        content.settingSectionTwo.addView(createDateRow.root);
    }

    /**
     * Rebuilds the template section with a chooser row and a print-type row. The chooser label has
     * a second line " *" in its own color. Once a template is chosen, the row shows name(WxH), for
     * example Shelf(40X30).
     */
    protected void addTemplateRows() {
        content.templateSection.removeAll();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.INSTANCE.dpToPx(activity, 56));
        layoutParams.topMargin = -1;
        ClickMoreItemHolder clickMoreChooseTemplate =ClickMoreItemHolder.inflate(activity.getLayoutInflater());
        CharSequence chooseTemplateHint = HtmlFormatter.format("%s<br>%s", new String[]{
                activity.getString(com.ixsalia.sapphire.R.string.pos_activity_title_tag_template_choose),
                " *"}, new HtmlFormatter.ColorSpan[]{HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(activity, com.ixsalia.db.R.color.main_text_color_retail)),
                HtmlFormatter.ColorSpan.ofColor(ContextCompat.getColor(activity, com.ixsalia.db.R.color.red_color_1033))});
        clickMoreChooseTemplate.tvLabel.setText(chooseTemplateHint);
        clickMoreChooseTemplate.tvRight.setTextColor(activity.getResources().getColor(com.ixsalia.db.R.color.brown_black_color));
        clickMoreChooseTemplate.tvRight.setText(activity.getString(com.ixsalia.sapphire.R.string.pos_tag_template_please_select));

        TagTemplateV2Entity templateV2Entity = getTemplateV2Entity();
        if (null != templateV2Entity) {
            clickMoreChooseTemplate.tvRight.setText(String.format("%s(%dX%d)", templateV2Entity.tagTemplateName, templateV2Entity.sizeWidth, templateV2Entity.sizeHigh));
        }
        clickMoreChooseTemplate.root.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mView.jumpSelectTemplate();
        });
        content.templateSection.addView(clickMoreChooseTemplate.root);
        int currentTagType = PosSettings.getInstance().getTagPrintType();
        String[] tagTypeNames = activity.getResources().getStringArray(R.array.print_tag_type);
        tagTypeRow = PrinterTextItemHolder.inflate(activity.getLayoutInflater());
        // The stored print type is used as an index into R.array.print_tag_type. onPrintTypeChosen
        // only stores 0 or 1.
        tagTypeRow.tvRight.setText(tagTypeNames[currentTagType]);
        tagTypeRow.tvLabel.setText(activity.getString(com.ixsalia.sapphire.R.string.printer_tag_type));
        tagTypeRow.root.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onTagPrintLayoutClick(activity, tagTypeNames);
        });
        content.templateSection.addViewOrAppend(tagTypeRow.root, layoutParams, true);
    }

    /**
     * Adds the sections in screen order. The rows created here are read later by check, print and
     * the search-row methods.
     */
    void setupViews() {
        addTemplateRows();
        addProductSearchRow();
        addCreateDateRow();
        addReverseAndCopiesRows();

        content.btnPrint.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            print();
        });
    }

    void showMultiSelectButton() {
        searchRow.btnMultiSelect.setVisibility(View.VISIBLE);
    }

    public void setTemplateEntity(TagTemplateListItemEntity entity) {
        tagTemplateEntity = entity;
    }

    /**
     * Only indices 0 and 1 are saved and shown, and any other index is ignored. For those two
     * indices, names must have at least two entries.
     */
    public void onPrintTypeChosen(String[] names, int index) {
        switch (index) {
            case 0:
                PosSettings.getInstance().setTagPrintType(0);
                tagTypeRow.tvRight.setText(names[0]);
                break;
            case 1:
                PosSettings.getInstance().setTagPrintType(1);
                tagTypeRow.tvRight.setText(names[1]);
                break;
            default:
        }
    }

    public TagTemplateListItemEntity getTagTemplateEntity() {
        return tagTemplateEntity;
    }

    /**
     * Supplies the preview LabelView that refreshPreview uses. The print paths create their own
     * LabelView instead.
     */
    private final LazyValue<LabelView> labelView = new LabelViewFactory(this);


    void hideMultiSelectButton() {
        searchRow.btnMultiSelect.setVisibility(View.INVISIBLE);
    }

    /**
     * Only stores the weight. It takes effect at the next buildLabelEntity call, for example at
     * the next refreshPreview.
     */
    void refreshWeigh(double weight) {
        this.mWeight = weight;
    }

    /**
     * Setting the text fires SearchTextWatcher just as typing does.
     */
    void setSearchViewText(String barcode) {
        searchRow.etSearch.setText(barcode);
    }
}
