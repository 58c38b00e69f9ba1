/*
 * Lets the user choose which fields a label print template shows, and saves that choice for each
 * product type. initView reads the product type from the "NAME" argument and loads any stored
 * LabelTemplateConfigBean for it. It then calls the one setup method that matches. That method
 * inflates a preview layout into templateContainer and appends rows to configItems, each row bound
 * to a setter on this fragment. The setters write straight into the shared templateConfig, which
 * the save click checks, stores under productType and announces on the event bus before closing
 * the fragment. Each method first asks PatchProxy whether changeQuickRedirect holds a redirect
 * and, if so, runs accessDispatch instead of its own body.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.LabelTemplateConfigBean;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.retail.business.hardware.bean.TemplateConfigItem;
import com.sankuai.erp.retail.business.hardware.contract.PrinterContract;
import com.sankuai.erp.retail.business.hardware.presenter.PrinterPresenterImpl;
import com.sankuai.erp.retail.business.hardware.utils.LabelTemplateConfigStore;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as an MVP fragment whose presenter comes from newPresenter. It is also the click listener
 * for its own back and save buttons, so onClick tells them apart by view id.
 */
public class LabelTemplateEditFragment extends MvpFragment implements View.OnClickListener, PrinterContract.PrinterView {

    /**
     * Redirect target read by every PatchProxy.isSupport call in this class. While it is unset,
     * each method runs the body that follows its check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned exactly once, in the static initializer at the end of the class. It is left null
     * when that initializer is redirected.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator;
    /**
     * Dropdown option for a large product font. The setFontLarge setters compare the chosen text
     * against this constant to decide fontLarge, so the option shown and this value must stay
     * identical.
     */
    private static final String fontLargeLabel = "大号";
    /**
     * Dropdown option for the standard font. Any selection other than fontLargeLabel, this one
     * included, stores fontLarge as false.
     */
    private static final String fontNormalLabel = "标准";

    /**
     * Key used with LabelTemplateConfigStore on both load and save, and the value the switch in
     * initView uses to pick the template. It defaults to "小商品" until a "NAME" argument replaces
     * it.
     */
    private String productType;
    /**
     * Adapter that renders configItems inside configList. It is created in initView before any
     * setup method runs, and each setup method gives it the preview container and then refreshes
     * it.
     */
    private TemplateEditAdapter configAdapter;
    private RecyclerView configList;
    /**
     * Holds the one preview layout inflated for the current template. Setup methods look up views
     * such as tv_extra inside it after inflating.
     */
    private LinearLayout templateContainer;
    /**
     * Options offered by the font dropdown rows. initView fills it with the standard label first
     * and the large label second. It stays empty when no "NAME" string arrives.
     */
    private List<String> fontSizeOptions;
    /**
     * Rows shown by the adapter. The same list instance goes to the adapter's constructor and
     * again to setNewData, and the setup methods only ever append to it.
     */
    public List<TemplateConfigItem> configItems;
    /**
     * Working copy of the template being edited: the stored config for productType, or a fresh
     * bean when none is stored. The row setters change it in place, and the save click writes it
     * back.
     */
    public LabelTemplateConfigBean templateConfig;

    /**
     * Sets the defaults that initView builds on: an empty row list, a fresh config bean in case
     * the store returns nothing, "小商品" as the product type and an empty option list. When a
     * redirect is installed, all four assignments are skipped.
     */
    public LabelTemplateEditFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c46cdfd8f440d88abf2ef5604b17e08", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c46cdfd8f440d88abf2ef5604b17e08", new Class[0], Void.TYPE);
            return;
        }
        this.configItems = new ArrayList();
        this.templateConfig = new LabelTemplateConfigBean();
        this.productType = "小商品";
        this.fontSizeOptions = new ArrayList();
    }

    /**
     * Called by MvpFragment to obtain the presenter. It delegates to newPresenter so the presenter
     * type is chosen in one place.
     */
    @Override // com.sankuai.erp.base.service.mvp.base.MvpFragment
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns a new PrinterPresenterImpl on each call. When redirected, it returns whatever
     * PrinterPresenter accessDispatch yields, cast to that type.
     */
    public PrinterContract.PrinterPresenter newPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e64c7e6ac217c2df0a9449a5bf87b5e5", 4611686018427387904L, new Class[0], PrinterContract.PrinterPresenter.class)) {
            return (PrinterContract.PrinterPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e64c7e6ac217c2df0a9449a5bf87b5e5", new Class[0], PrinterContract.PrinterPresenter.class);
        }
        return new PrinterPresenterImpl();
    }

    /**
     * Inflates the edit screen with viewGroup supplying the layout params but attachToRoot set to
     * false. Attaching the view is left to the fragment machinery.
     */
    @Override // com.sankuai.erp.base.service.mvp.base.MvpFragment
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0482fc54af2701def18ba8ddfbdb50cb", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "0482fc54af2701def18ba8ddfbdb50cb", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return layoutInflater.inflate(R.layout.business_fragment_label_templates_edit, viewGroup, false);
    }

    /**
     * Wires up the list and the two buttons, then builds the template named in the arguments. The
     * order matters: configAdapter must exist before the switch runs, because every setup method
     * calls setContentView, setNewData and notifyDataSetChanged on it.
     */
    @Override // com.sankuai.erp.base.service.mvp.base.MvpFragment
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "23864362d914acf730ad863077429350", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "23864362d914acf730ad863077429350", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Returning true from the root's touch listener consumes any touch that reaches the root,
        // so it does not pass through to views behind this fragment.
        view.setOnTouchListener(LabelTemplateEditFragment::consumeTouch);
        this.configList = (RecyclerView) view.findViewById(R.id.list_configs);
        this.templateContainer = (LinearLayout) view.findViewById(R.id.view_template);
        this.configList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over the same configItems list that the setup methods append to
        // later.
        this.configAdapter = new TemplateEditAdapter(this.configItems);
        this.configList.setAdapter(this.configAdapter);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        // With no arguments, or no "NAME" string, the screen keeps an empty row list, an empty
        // preview and the default config bean.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("NAME");
            if (string == null) {
                // Returning here also skips filling fontSizeOptions and loading any stored config.
                return;
            }
            this.productType = string;
            // Standard first, then large: this order becomes the dropdown's option order.
            this.fontSizeOptions.add(fontNormalLabel);
            this.fontSizeOptions.add(fontLargeLabel);
            // A null result means nothing is stored under this product type. The fresh bean from
            // the constructor is then kept, and that bean is what a save writes.
            LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig(this.productType);
            if (templateConfig != null) {
                this.templateConfig = templateConfig;
            }
            // The argument string picks the layout and the rows. "货架标签" and "货架标签(大)" share one
            // setup method and differ only in whether the font row is added. A name matching no
            // case leaves the screen with no rows and no preview.
            switch (string) {
                case "小商品":
                    setupSmallGoodsTemplate();
                    break;
                case "普通商品":
                    setupNormalGoodsTemplate();
                    break;
                case "称重商品":
                    setupWeightGoodsTemplate();
                    break;
                case "货架标签":
                    setupShelfTemplate(true);
                    break;
                case "货架标签(大)":
                    setupShelfTemplate(false);
                    break;
                case "货架标签(80*40)":
                    setupShelf80Template();
                    break;
                case "烘焙标签":
                    setupBakeTemplate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the smallest template: a wrap-content preview and four rows (template name, product
     * name, barcode and price). It has no font dropdown and no remark row.
     */
    private void setupSmallGoodsTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b89f2ef2d1209bd5de1f5318c729235c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b89f2ef2d1209bd5de1f5318c729235c", new Class[0], Void.TYPE);
            return;
        }
        // Wrap-content params, unlike the match-parent params every other template passes.
        inflateTemplateLayout(R.layout.business_printer_label_small, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called after inflating, so the container handed to the adapter already holds the new
        // preview.
        this.configAdapter.setContentView(this.templateContainer);
        // A stored template name wins. When it is null or empty, the row shows "小商品" instead. Only
        // the row's text takes this default; templateConfig.templateName itself is not changed
        // here.
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "小商品";
        }
        // The name row is always on, carries text rather than a stored flag, and passes view id 0
        // where the field rows pass a preview view id. Its callback receives what the user types.
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameSmall));
        // Field rows take their starting switch state from the stored Boolean and an empty text.
        // Their final argument is the setter that writes the flag back.
        this.configItems.add(new TemplateConfigItem("商品名称", this.templateConfig.name.booleanValue(), "", false, false, R.id.tv_name, this::setGoodsNameSmall));
        this.configItems.add(new TemplateConfigItem("条形码", this.templateConfig.barcode.booleanValue(), "", false, false, R.id.view_barcode, this::setBarcodeSmall));
        this.configItems.add(new TemplateConfigItem("售价", this.templateConfig.price.booleanValue(), "", false, false, R.id.tv_price, this::setPriceSmall));
        // setNewData receives the list the adapter already holds, and notifyDataSetChanged then
        // redraws every row.
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Callback of the small template's name row. It stores the text as the template name and
     * ignores checked. An empty text stored here is exactly what the save click rejects.
     */
    public final void setTemplateNameSmall(String text, boolean checked) {
        // checked reaches the redirect as a Byte of 1 or 0, matching the Boolean.TYPE entry in the
        // parameter types.
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eae8b4ce4b1ea42e9dc72feaadc92acf", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eae8b4ce4b1ea42e9dc72feaadc92acf", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Callback of the product-name row. It autoboxes checked into templateConfig.name and ignores
     * the text argument.
     */
    public final void setGoodsNameSmall(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b6fd176c475b3d8d52c49a09ac81fed0", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b6fd176c475b3d8d52c49a09ac81fed0", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.name = checked;
        }
    }

    /**
     * Callback of the small template's barcode row. It writes the same barcode field as the other
     * barcode setters; only the row that registered it ties it to this template.
     */
    public final void setBarcodeSmall(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "857af9f2f19a3758e7f5a66f6fa59430", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "857af9f2f19a3758e7f5a66f6fa59430", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.barcode = checked;
        }
    }

    /**
     * Callback of the small template's price row. The weighed template's total price row writes
     * this same price field.
     */
    public final void setPriceSmall(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5998fddd673e5cb34186f759c1c457f7", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5998fddd673e5cb34186f759c1c457f7", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Builds the normal product template with nine rows: template name, font dropdown, product
     * name, price, member price, barcode, production date, shelf life and remark.
     */
    private void setupNormalGoodsTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aefed647acfe2b0eda9a3a9a7f93c1a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aefed647acfe2b0eda9a3a9a7f93c1a8", new Class[0], Void.TYPE);
            return;
        }
        inflateTemplateLayout(R.layout.business_printer_label_normal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.configAdapter.setContentView(this.templateContainer);
        // Same fallback as the other templates, here to "普通商品" for the row text only.
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "普通商品";
        }
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameNormal));
        // The dropdown starts on the label that matches the stored flag: fontLarge true selects
        // "大号", false selects "标准". It reads its options from fontSizeOptions, which initView
        // fills before dispatching here.
        this.configItems.add(TemplateConfigItem.generateDropConfig("商品字体", this.fontSizeOptions, this.templateConfig.fontLarge.booleanValue() ? fontLargeLabel : fontNormalLabel, false, this::setFontLargeNormal));
        this.configItems.add(new TemplateConfigItem("商品名称", this.templateConfig.name.booleanValue(), "", false, false, R.id.tv_name, this::setGoodsNameNormal));
        // Price and member price bind to layout containers (layout_price and layout_vip_price)
        // here, while the shelf and bake templates bind them to single text views.
        this.configItems.add(new TemplateConfigItem("售价", this.templateConfig.price.booleanValue(), "", false, false, R.id.layout_price, this::setPriceNormal));
        this.configItems.add(new TemplateConfigItem("会员价", this.templateConfig.vipPrice.booleanValue(), "", false, false, R.id.layout_vip_price, this::setVipPriceNormal));
        this.configItems.add(new TemplateConfigItem("条形码", this.templateConfig.barcode.booleanValue(), "", false, false, R.id.view_barcode, this::setBarcodeNormal));
        this.configItems.add(new TemplateConfigItem("生产日期", this.templateConfig.produceDate.booleanValue(), "", false, false, R.id.tv_produce_date, this::setProduceDateNormal));
        this.configItems.add(new TemplateConfigItem("保质期", this.templateConfig.qualityDate.booleanValue(), "", false, false, R.id.tv_quality_date, this::setQualityDateNormal));
        // The remark row is always on and carries the stored extra text as editable content, tied
        // to tv_extra in the preview.
        this.configItems.add(new TemplateConfigItem("备注", true, this.templateConfig.extra, true, false, R.id.tv_extra, this::setExtraNormal));
        ((TextView) this.templateContainer.findViewById(R.id.tv_extra)).setText(this.templateConfig.extra);
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the name typed into the normal template's name row. Like every name setter, it
     * accepts any text, empty included, and leaves rejection to the save click.
     */
    public final void setTemplateNameNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b231772a229847988f02fc7cd83c32f5", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b231772a229847988f02fc7cd83c32f5", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Maps the chosen dropdown text back to the flag. "大号" gives true; "标准", any other text, or
     * null gives false, because TextUtils.equals is null-safe.
     */
    public final void setFontLargeNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c20b0d9053b30dda796f023d42da9705", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c20b0d9053b30dda796f023d42da9705", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.fontLarge = TextUtils.equals(fontLargeLabel, text);
        }
    }

    /**
     * Switch callback for the normal template's product-name row; only checked is used.
     */
    public final void setGoodsNameNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e5316dd718bea015f76a5885be786ce1", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e5316dd718bea015f76a5885be786ce1", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.name = checked;
        }
    }

    /**
     * Sets the price flag from the row bound to layout_price.
     */
    public final void setPriceNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9769636ab099001738dc214794536665", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9769636ab099001738dc214794536665", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Sets the member-price flag from the row bound to layout_vip_price. The shelf and bake
     * templates write the same field from their own rows.
     */
    public final void setVipPriceNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e4bd3f262126fcc0f4843f2521a466bf", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e4bd3f262126fcc0f4843f2521a466bf", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.vipPrice = checked;
        }
    }

    /**
     * Sets the barcode flag from the normal template's barcode row; the text argument is ignored.
     */
    public final void setBarcodeNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b24f6c033309348be8f82c64cc258efd", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b24f6c033309348be8f82c64cc258efd", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.barcode = checked;
        }
    }

    /**
     * Sets the production-date flag. The bake template writes the same field from a row bound to
     * tv_manufacture_date instead of tv_produce_date.
     */
    public final void setProduceDateNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d61b9407d75def5626c3456b1cda563", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d61b9407d75def5626c3456b1cda563", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.produceDate = checked;
        }
    }

    /**
     * Sets the shelf-life flag from the row bound to tv_quality_date.
     */
    public final void setQualityDateNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12cd8968dcdada6b90b7b11bd616852b", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12cd8968dcdada6b90b7b11bd616852b", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.qualityDate = checked;
        }
    }

    /**
     * Stores the remark text and ignores checked, since the remark row is always on. An empty text
     * is stored as given.
     */
    public final void setExtraNormal(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "54806f7b6ffd93cfc2b07ddf66392bff", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "54806f7b6ffd93cfc2b07ddf66392bff", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.extra = text;
        }
    }

    /**
     * Builds the weighed-goods template, seven rows in all: template name, font dropdown, product
     * name, weight, unit price, total price and remark.
     */
    private void setupWeightGoodsTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdf9f4b05c0d6b1ae537fb3a6b8da80c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdf9f4b05c0d6b1ae537fb3a6b8da80c", new Class[0], Void.TYPE);
            return;
        }
        inflateTemplateLayout(R.layout.business_printer_label_weight, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.configAdapter.setContentView(this.templateContainer);
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "称重商品";
        }
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameWeight));
        // Starts the dropdown on the label matching the stored fontLarge flag, as the normal
        // template does.
        this.configItems.add(TemplateConfigItem.generateDropConfig("商品字体", this.fontSizeOptions, this.templateConfig.fontLarge.booleanValue() ? fontLargeLabel : fontNormalLabel, false, this::setFontLargeWeight));
        this.configItems.add(new TemplateConfigItem("商品名称", this.templateConfig.name.booleanValue(), "", false, false, R.id.tv_name, this::setGoodsNameWeight));
        // Weight and unit price each have their own flag, while the total price row below reuses
        // the price flag.
        this.configItems.add(new TemplateConfigItem("重量", this.templateConfig.weight.booleanValue(), "", false, false, R.id.tv_weight, this::setWeightWeight));
        this.configItems.add(new TemplateConfigItem("单价", this.templateConfig.unitPrice.booleanValue(), "", false, false, R.id.tv_unit_price, this::setUnitPriceWeight));
        this.configItems.add(new TemplateConfigItem("总价", this.templateConfig.price.booleanValue(), "", false, false, R.id.tv_price, this::setPriceWeight));
        // Remark row as in the normal template; the preview's tv_extra is filled from the same
        // stored text once the row is added.
        this.configItems.add(new TemplateConfigItem("备注", true, this.templateConfig.extra, true, false, R.id.tv_extra, this::setExtraWeight));
        ((TextView) this.templateContainer.findViewById(R.id.tv_extra)).setText(this.templateConfig.extra);
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Name setter of the weighed template. The text it receives is stored even when it equals the
     * "称重商品" default shown in the row.
     */
    public final void setTemplateNameWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ba66ca5de811e050f75763206f7facb", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ba66ca5de811e050f75763206f7facb", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Same mapping as the other font setters: only an exact "大号" yields a large font.
     */
    public final void setFontLargeWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "534a238aac11f6c7742736852189656e", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "534a238aac11f6c7742736852189656e", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.fontLarge = TextUtils.equals(fontLargeLabel, text);
        }
    }

    /**
     * Product-name switch for the weighed template; the text argument is ignored.
     */
    public final void setGoodsNameWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c07b2cab24538132797832b78515b591", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c07b2cab24538132797832b78515b591", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.name = checked;
        }
    }

    /**
     * Weight switch. No setter other than this one writes the weight field.
     */
    public final void setWeightWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07de89b238e517110f00ffa802021554", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07de89b238e517110f00ffa802021554", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.weight = checked;
        }
    }

    /**
     * Unit-price switch. It is likewise the only writer of unitPrice.
     */
    public final void setUnitPriceWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c816ecdb61f2b7048c985552fbd8d15d", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c816ecdb61f2b7048c985552fbd8d15d", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.unitPrice = checked;
        }
    }

    /**
     * Total-price switch, which writes the price field that the other templates' price rows also
     * use.
     */
    public final void setPriceWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "032a19d162248db27cb31cc3fa08db52", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "032a19d162248db27cb31cc3fa08db52", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Stores the weighed template's remark text; checked plays no part.
     */
    public final void setExtraWeight(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a8c7d960f8b53b13f80d9fa9f99af4e0", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a8c7d960f8b53b13f80d9fa9f99af4e0", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.extra = text;
        }
    }

    /**
     * Builds both shelf label variants from one layout. For "货架标签" withFontRow is true and the
     * list gets eight rows. For "货架标签(大)" it is false and the font dropdown is left out, giving
     * seven.
     */
    private void setupShelfTemplate(boolean withFontRow) {
        // The boolean argument is passed to the redirect as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(withFontRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f53e0892db181d63781d2f27e6f6e909", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withFontRow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f53e0892db181d63781d2f27e6f6e909", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        inflateTemplateLayout(R.layout.business_printer_label_shelve, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.configAdapter.setContentView(this.templateContainer);
        // Both variants fall back to the same "货架标签" row text, even though each is stored under
        // its own product type.
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "货架标签";
        }
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameShelf));
        // Without the font row nothing calls setFontLargeShelf, so fontLarge keeps its loaded
        // value when this config is saved.
        if (withFontRow) {
            this.configItems.add(TemplateConfigItem.generateDropConfig("商品字体", this.fontSizeOptions, this.templateConfig.fontLarge.booleanValue() ? fontLargeLabel : fontNormalLabel, false, this::setFontLargeShelf));
        }
        // Shelf rows have no product-name or barcode row. Price and member price bind to plain
        // text views in this layout.
        this.configItems.add(new TemplateConfigItem("售价", this.templateConfig.price.booleanValue(), "", false, false, R.id.tv_price, this::setPriceShelf));
        this.configItems.add(new TemplateConfigItem("会员价", this.templateConfig.vipPrice.booleanValue(), "", false, false, R.id.tv_vip_price, this::setVipPriceShelf));
        this.configItems.add(new TemplateConfigItem("保质期", this.templateConfig.qualityDate.booleanValue(), "", false, false, R.id.tv_quality_date, this::setQualityDateShelf));
        this.configItems.add(new TemplateConfigItem("规格", this.templateConfig.specs.booleanValue(), "", false, false, R.id.tv_specs, this::setSpecsShelf));
        this.configItems.add(new TemplateConfigItem("产地", this.templateConfig.producePlace.booleanValue(), "", false, false, R.id.tv_produce_place, this::setProducePlaceShelf));
        // Always-on remark row carrying the stored extra text, as in the normal and weighed
        // templates.
        this.configItems.add(new TemplateConfigItem("备注", true, this.templateConfig.extra, true, false, R.id.tv_extra, this::setExtraShelf));
        ((TextView) this.templateContainer.findViewById(R.id.tv_extra)).setText(this.templateConfig.extra);
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Name setter shared by both shelf variants, whichever product type is being edited.
     */
    public final void setTemplateNameShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ca03034d22ef8d3903fc096b76f7975", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ca03034d22ef8d3903fc096b76f7975", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Font setter, registered only when the shelf template is built with its font row.
     */
    public final void setFontLargeShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c704fe668ca538fce6155ed65c5c4d03", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c704fe668ca538fce6155ed65c5c4d03", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.fontLarge = TextUtils.equals(fontLargeLabel, text);
        }
    }

    /**
     * Price switch for both shelf variants.
     */
    public final void setPriceShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fe9dce610fa3355f47a82af0d3d0741", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fe9dce610fa3355f47a82af0d3d0741", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Member-price switch for both shelf variants, bound to tv_vip_price.
     */
    public final void setVipPriceShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75333259ad81c725b82efb2434c94879", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75333259ad81c725b82efb2434c94879", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.vipPrice = checked;
        }
    }

    /**
     * Shelf-life switch for both shelf variants.
     */
    public final void setQualityDateShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c18a1a0552feea0c1bbb93e3b12cc7ef", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c18a1a0552feea0c1bbb93e3b12cc7ef", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.qualityDate = checked;
        }
    }

    /**
     * Specification switch. Only the shelf templates, this one and the 80*40 one, have a row that
     * writes specs.
     */
    public final void setSpecsShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6939c13363fffea9afc0c41a81d49aff", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6939c13363fffea9afc0c41a81d49aff", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.specs = checked;
        }
    }

    /**
     * Place-of-origin switch, likewise present only on the shelf templates.
     */
    public final void setProducePlaceShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a8e228bfe7de15097645313709f8473b", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a8e228bfe7de15097645313709f8473b", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.producePlace = checked;
        }
    }

    /**
     * Stores the shelf remark text typed into the tv_extra row.
     */
    public final void setExtraShelf(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f59271bff4103e41f7695099e4140e4", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f59271bff4103e41f7695099e4140e4", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.extra = text;
        }
    }

    /**
     * Builds the 80*40 shelf template from its own layout, seven rows in all: the shelf rows
     * without font dropdown or remark, plus a barcode row at the end.
     */
    private void setupShelf80Template() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ccf6fdfdf3ea8aa39ee3f40127a4f48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ccf6fdfdf3ea8aa39ee3f40127a4f48", new Class[0], Void.TYPE);
            return;
        }
        inflateTemplateLayout(R.layout.business_printer_label_shelve_80, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.configAdapter.setContentView(this.templateContainer);
        // Shares the "货架标签" fallback text with the other shelf variants.
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "货架标签";
        }
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameShelf80));
        this.configItems.add(new TemplateConfigItem("售价", this.templateConfig.price.booleanValue(), "", false, false, R.id.tv_price, this::setPriceShelf80));
        this.configItems.add(new TemplateConfigItem("会员价", this.templateConfig.vipPrice.booleanValue(), "", false, false, R.id.tv_vip_price, this::setVipPriceShelf80));
        this.configItems.add(new TemplateConfigItem("保质期", this.templateConfig.qualityDate.booleanValue(), "", false, false, R.id.tv_quality_date, this::setQualityDateShelf80));
        this.configItems.add(new TemplateConfigItem("规格", this.templateConfig.specs.booleanValue(), "", false, false, R.id.tv_specs, this::setSpecsShelf80));
        this.configItems.add(new TemplateConfigItem("产地", this.templateConfig.producePlace.booleanValue(), "", false, false, R.id.tv_produce_place, this::setProducePlaceShelf80));
        // Barcode is the last row here, while the small and normal templates place it among their
        // other fields.
        this.configItems.add(new TemplateConfigItem("条形码", this.templateConfig.barcode.booleanValue(), "", false, false, R.id.view_barcode, this::setBarcodeShelf80));
        // No remark row is built here, so the preview's tv_extra is not filled for this template.
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Name setter of the 80*40 shelf template.
     */
    public final void setTemplateNameShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da31f2e369b7670e79433c9e0a2899e9", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da31f2e369b7670e79433c9e0a2899e9", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Price switch of the 80*40 shelf template.
     */
    public final void setPriceShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ffb338d52ff66b9c4f3a644ed8d62f05", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ffb338d52ff66b9c4f3a644ed8d62f05", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Member-price switch of the 80*40 shelf template.
     */
    public final void setVipPriceShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c977fb13ff40e21401f4b396671e4466", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c977fb13ff40e21401f4b396671e4466", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.vipPrice = checked;
        }
    }

    /**
     * Shelf-life switch of the 80*40 shelf template.
     */
    public final void setQualityDateShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae1b08ee65745fe15656092f8ef1abea", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae1b08ee65745fe15656092f8ef1abea", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.qualityDate = checked;
        }
    }

    /**
     * Specification switch of the 80*40 shelf template.
     */
    public final void setSpecsShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5b31ee09d1b1886e0a864ff3a289c8c5", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5b31ee09d1b1886e0a864ff3a289c8c5", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.specs = checked;
        }
    }

    /**
     * Place-of-origin switch of the 80*40 shelf template.
     */
    public final void setProducePlaceShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba1a12204877a66672e80b3de697b60d", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba1a12204877a66672e80b3de697b60d", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.producePlace = checked;
        }
    }

    /**
     * Barcode switch of the 80*40 shelf template. It writes the same field as the small and normal
     * barcode setters.
     */
    public final void setBarcodeShelf80(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "adc0cb9f3ab49936f0c3eb0d170bf5cc", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "adc0cb9f3ab49936f0c3eb0d170bf5cc", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.barcode = checked;
        }
    }

    /**
     * Builds the bakery template, seven rows in all: template name, product name, price, member
     * price, production date, shelf life and ingredients. It has no font dropdown and no remark
     * row.
     */
    private void setupBakeTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84fca2ab615ff36596370a03cf1b184d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84fca2ab615ff36596370a03cf1b184d", new Class[0], Void.TYPE);
            return;
        }
        inflateTemplateLayout(R.layout.business_printer_label_bake, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.configAdapter.setContentView(this.templateContainer);
        // Falls back to "烘焙标签" for the row text when no name is stored.
        String nameText = this.templateConfig.templateName;
        if (TextUtils.isEmpty(this.templateConfig.templateName)) {
            nameText = "烘焙标签";
        }
        this.configItems.add(new TemplateConfigItem("模版名称", true, nameText, true, true, 0, this::setTemplateNameBake));
        this.configItems.add(new TemplateConfigItem("商品名称", this.templateConfig.name.booleanValue(), "", false, false, R.id.tv_name, this::setGoodsNameBake));
        this.configItems.add(new TemplateConfigItem("售价", this.templateConfig.price.booleanValue(), "", false, false, R.id.tv_price, this::setPriceBake));
        this.configItems.add(new TemplateConfigItem("会员价", this.templateConfig.vipPrice.booleanValue(), "", false, false, R.id.tv_vip_price, this::setVipPriceBake));
        // Production date binds to tv_manufacture_date in this layout, but the flag is the same
        // produceDate the normal template uses.
        this.configItems.add(new TemplateConfigItem("生产日期", this.templateConfig.produceDate.booleanValue(), "", false, false, R.id.tv_manufacture_date, this::setProduceDateBake));
        this.configItems.add(new TemplateConfigItem("保质期", this.templateConfig.qualityDate.booleanValue(), "", false, false, R.id.tv_quality_date, this::setQualityDateBake));
        // The ingredients flag has a row only in this template.
        this.configItems.add(new TemplateConfigItem("成分说明", this.templateConfig.ingredients.booleanValue(), "", false, false, R.id.tv_ingredients, this::setIngredientsBake));
        this.configAdapter.setNewData(this.configItems);
        this.configAdapter.notifyDataSetChanged();
    }

    /**
     * Name setter of the bakery template.
     */
    public final void setTemplateNameBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "64efa5bf70c8773c46732869edd6cd92", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "64efa5bf70c8773c46732869edd6cd92", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.templateName = text;
        }
    }

    /**
     * Product-name switch of the bakery template.
     */
    public final void setGoodsNameBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c87dc70e95e80af41f5b96d396f39134", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c87dc70e95e80af41f5b96d396f39134", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.name = checked;
        }
    }

    /**
     * Price switch of the bakery template.
     */
    public final void setPriceBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3b427371e3503ba0bb23cf23f64d9cd", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3b427371e3503ba0bb23cf23f64d9cd", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.price = checked;
        }
    }

    /**
     * Member-price switch of the bakery template.
     */
    public final void setVipPriceBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa3d2a6f9647572535f564635b2759dd", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa3d2a6f9647572535f564635b2759dd", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.vipPrice = checked;
        }
    }

    /**
     * Production-date switch of the bakery template, fed from the tv_manufacture_date row.
     */
    public final void setProduceDateBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f1e3d1294606d021a533d41c276eada", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f1e3d1294606d021a533d41c276eada", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.produceDate = checked;
        }
    }

    /**
     * Shelf-life switch of the bakery template.
     */
    public final void setQualityDateBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f583fe07f4a90466a692fb45daa9fb64", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f583fe07f4a90466a692fb45daa9fb64", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.qualityDate = checked;
        }
    }

    /**
     * Ingredients switch. No other setter writes the ingredients field.
     */
    public final void setIngredientsBake(String text, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75e510bf81adbb0c59e2f631a4cd571f", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75e510bf81adbb0c59e2f631a4cd571f", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.templateConfig.ingredients = checked;
        }
    }

    /**
     * Replaces the preview with the layout resource i. Inflating with a null parent drops the
     * root's XML layout params, which is why the caller's params are set explicitly.
     * removeAllViews keeps exactly one preview in the container.
     */
    private void inflateTemplateLayout(int i, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), layoutParams}, this, changeQuickRedirect, false, "78ff0f12bb6e9286316128ff6ddb5b4f", 4611686018427387904L, new Class[]{Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), layoutParams}, this, changeQuickRedirect, false, "78ff0f12bb6e9286316128ff6ddb5b4f", new Class[]{Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        View inflate = getLayoutInflater().inflate(i, null);
        inflate.setLayoutParams(layoutParams);
        this.templateContainer.removeAllViews();
        this.templateContainer.addView(inflate);
    }

    /**
     * Handles the back and save buttons by view id. Clicks on any other view fall through with no
     * effect.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "501f8f6139b2d6fdd18a1fbcdf153eb6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "501f8f6139b2d6fdd18a1fbcdf153eb6", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.tv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_save && this.templateConfig != null) {
            // Save is refused while the stored name is null or empty. The fragment stays open and
            // nothing is written.
            if (TextUtils.isEmpty(this.templateConfig.templateName)) {
                shortToast("模版名称不能为空");
                return;
            }
            // Stored under productType, the same key initView loaded from, so reopening this
            // product type shows what was saved.
            LabelTemplateConfigStore.saveTemplateConfig(this.productType, this.templateConfig);
            shortToast("保存成功");
            // Logs the product type together with the config serialized to JSON.
            PeripheralLogger.logPrinter("保存条码打印模版:模版名称" + this.productType + " 模版配置:" + JsonUtils.toJson2(this.templateConfig));
            // Posted after the save, so any listener on this key that reads the store sees the new
            // values. postEmpty sends only the key.
            EventBus.postEmpty("event_key_hardware_label_config");
            // Closing comes last, so a failed name check above never closes the screen.
            onBackPressed();
        }
    }

    /**
     * Closes the editor by removing this fragment in a new transaction rather than popping the
     * back stack. commit schedules the removal, so it takes effect after this call returns.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46f71aabf971e3737bd25300bf1ace7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46f71aabf971e3737bd25300bf1ace7f", new Class[0], Void.TYPE);
            return;
        }
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.remove(this);
        beginTransaction.commit();
    }

    /**
     * Static touch handler installed on the root view. It returns true for every event unless
     * redirected, in which case it unboxes the redirect's Boolean. Being static, it passes null in
     * place of an instance.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "5cc70043263d79a2b24403fff654edf8", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "5cc70043263d79a2b24403fff654edf8", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return true;
    }

    @Override // com.sankuai.erp.retail.business.hardware.contract.PrinterContract.PrinterView
    public void showPrinters(List<AbstractPrinter> printers, List<String> names, List<PrinterListBean> printerListBeans) {
    }

    static {
        // Both branches assign fragmentCreator because a static final field must be definitely
        // assigned exactly once. The normal branch takes
        // LabelTemplateEditFragmentCreator.instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0c52990c87fa9325d005d8549ee8e935", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0c52990c87fa9325d005d8549ee8e935", new Class[0], Void.TYPE);
            // a patch handled the initialisation, so the creator is left unset
            fragmentCreator = null;
        } else {
            fragmentCreator = LabelTemplateEditFragmentCreator.instance;
        }
    }
}
