/*
 * Drives a label-printing screen. The user picks one of seven label templates and chooses goods,
 * then sets a production date, a weight or a vertical offset as that template needs. Printing
 * sends one request per chosen goods, each asking for printCount copies. The template key stored
 * in LabelTemplateConfigStore is the shared state: initView, onHardwareSelected and the
 * label-config event all read it to inflate a preview into templateContainer and show or hide that
 * preview's fields. Goods, weight, date and copy count sit in fields that the print listeners read
 * at click time, and updatePrintEnabled recomputes the print button after each change. The
 * printer, scale and event listeners registered at creation are removed again in onDestroy.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.RoleStatusListener;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfig;
import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.retail.business.hardware.bean.LabelTemplateConfigBean;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.retail.business.hardware.contract.PrinterContract;
import com.sankuai.erp.retail.business.hardware.dialog.LabelPrintTipDialog;
import com.sankuai.erp.retail.business.hardware.presenter.PrinterPresenterImpl;
import com.sankuai.erp.retail.business.hardware.utils.LabelTemplateConfigStore;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.ui.dialog.RotaTimePickerDialog;
import com.sankuai.erp.retail.business.ui.dialog.WeightGoodsDialog;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the PrinterView for its presenter, but it leaves showPrinters empty. It handles its own
 * clicks through the single onClick below, which dispatches on the clicked view's id.
 */
public class LabelPrintFragment extends MvpFragment implements View.OnClickListener, PrinterContract.PrinterView {

    /**
     * Static creator used to build this screen as a hardware menu entry; it lives on the class so
     * no instance is needed to get it.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = LabelPrintFragmentCreator.creator;
    /**
     * 模版候选布局
     */
    private LinearLayout pickUpLayout;
    /**
     * 商品文本次
     */
    private TextView goodsNameView;
    /**
     * 商品生产日期
     */
    private TextView produceDateView;
    /**
     * 模版容器
     */
    private LinearLayout templateContainer;
    /**
     * 模版名称
     */
    private TextView templateNameView;
    /**
     * 模版选择弹窗
     */
    private BasePopWindow popWindow;
    /**
     * 硬件选择列表适配器
     */
    private HardwareSelectionAdapter selectionAdapter;

    /**
     * 商品重量
     */
    private TextView weightView;
    /**
     * 打印按钮
     */
    private TextView printButton;
    /**
     * 打印份数显示控件
     */
    private EditText printCountEdit;
    /**
     * 打印份数
     */
    private volatile int printCount = 1;
    /**
     * 商品重量
     */
    private double weight = -1;
    /**
     * 商品生产时间
     */
    private long produceTime = ServerTime.currentTimeMillis();

    /**
     * 商品数据
     */
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * 当前显示的是否为多商品打印模版
     */
    private volatile boolean multiGoodsMode = false;

    /**
     * Delegates to newPresenter, so a subclass only has to override newPresenter to supply a
     * different presenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onStart() {
        // Runs on every start, not only on first creation, so the page exposure is reported again
        // each time the user comes back to this screen.
        super.onStart();
        //上报页面曝光
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_0kft7uwt");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    /**
     * 更新台秤重量提示
     *
     * @param present 是否已连接电子秤
     */
    private void updateWeightHint(boolean present) {
        // weightView is bound in initView; a scale callback that arrives before that has nothing
        // to update and is dropped.
        if (weightView == null) {
            return;
        }
        if (present) {
            weightView.setHint("已连接电子秤");
        } else {
            weightView.setHint("请输入");
        }
    }

    /**
     * 设置打印按钮是否可用
     *
     * @param enabled true 可用状态 false 禁用状态
     */
    private void setPrintEnabled(boolean enabled) {
        // Posts the change to the UI thread, so callers such as the printer-status and scale
        // callbacks can use it whatever thread they run on.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPrintButtonEnabled(enabled);
            }
        });
    }

    /**
     * 设置打印按钮是否可用
     *
     * @param enabled true 可用状态 false 禁用状态
     */
    public final void setPrintButtonEnabled(boolean enabled) {
        // Has no null check: it is only valid after initView has bound printButton.
        printButton.setEnabled(enabled);
    }

    /**
     * 设置合适的打印按钮是否可用状态
     */
    private void updatePrintEnabled() {
        //如果打印机未就绪
        if (!isPrinterReady()) {
            // isPrinterReady checks the printer, the goods and the copy count for every template.
            // A template's own rule below is reached only once all three pass.
            setPrintEnabled(false);
            return;
        }
        // Each branch compares this stored key. An empty or unrecognised key matches none of them,
        // so the button keeps whatever state it was last given.
        String templateName = LabelTemplateConfigStore.getCurrentTemplateName();
        // These five templates need nothing beyond the shared checks, so a connected printer, at
        // least one goods and a count of 1 to 20 are enough.
        if (TextUtils.equals(templateName, "小商品") || TextUtils.equals(templateName, "货架标签")
                || TextUtils.equals(templateName, "货架标签(大)") || TextUtils.equals(templateName, "货架标签(80*40)")
                || TextUtils.equals(templateName, "烘焙标签")) {
            setPrintEnabled(true);
            return;
        }

        // The normal-goods template also needs a production date. produceTime starts at the server
        // time when the fragment is built, so this only fails if it has been set to 0.
        if (TextUtils.equals(templateName, "普通商品")) {
            //必须选择了生产日期
            boolean selectedDate = hasProduceDate();
            if (selectedDate) {
                setPrintEnabled(true);
            } else {
                setPrintEnabled(false);
            }
            return;
        }

        // The weighed template needs exactly one goods that has a weigh code, plus a weight of
        // zero or more. For example, a confirmed 0.0 passes, while the -1 left after choosing new
        // goods keeps printing off.
        if (TextUtils.equals(templateName, "称重商品")) {
            //必须选择/扫描了商品
            boolean goodsWeighed = isWeightReady();
            if (goodsWeighed) {
                setPrintEnabled(true);
            } else {
                setPrintEnabled(false);
            }
            return;
        }

    }

    /**
     *
     * @return  PrinterPresenter
     */
    public PrinterContract.PrinterPresenter newPresenter() {
        // Plain factory; createPresenter calls it each time the base class asks for a presenter.
        return new PrinterPresenterImpl();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the shell layout. The template preview is added later into view_template
        // by the setup* methods.
        return inflater.inflate(R.layout.business_fragment_label_print, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the label-config event so that template edits made elsewhere reach this
        // screen. onDestroy drops the subscription with EventBus.unregisterAll.
        EventBus.register(this, "event_key_hardware_label_config")
                .subscribe(EventBus.subscribe(new LabelConfigEventAction(this), ErrorLoggingAction.errorHandler));
    }

    public final void onHardwareLabelConfig(Object value) {
        // Ignores the event value and re-reads the current template from the store. The name is
        // refreshed first, then the preview's field visibility is reapplied to the preview that is
        // already inflated.
        refreshTemplateName();
        refreshTemplateLayout();
    }

    /**
     * 刷新模板名称
     */
    private void refreshTemplateName() {
        PrintLog.debug("打印模版发生更新，更新货架标签文本");

        // The label text uses the display name stored in the template's config. The key is only a
        // fallback when that name is empty.
        String currentTemplateName = LabelTemplateConfigStore.getCurrentTemplateName();
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig(currentTemplateName);
        String templateName = templateConfig.templateName;

        //容错
        if (TextUtils.isEmpty(templateName)) {
            // When the stored name is empty, all three shelf keys fall back to the same base text.
            // The size suffix added below is then what tells them apart.
            if (TextUtils.equals(currentTemplateName, "货架标签") || TextUtils.equals(currentTemplateName, "货架标签(大)")
                    || TextUtils.equals(currentTemplateName, "货架标签(80*40)")) {
                templateName = "货架标签";
            } else {
                templateName = currentTemplateName;
            }
        }
        //注意规格后缀
        if (TextUtils.equals(currentTemplateName, "货架标签")) {
            // The suffix is chosen by the key, not by the display name. For example, key "货架标签(大)"
            // with an empty config name becomes "货架标签" + "(50*30)". The final else gives (40*30)
            // to the normal-goods key, the weighed key and any unknown key.
            templateNameView.setText(String.format("%s(40*30)", templateName));
        } else if (TextUtils.equals(currentTemplateName, "货架标签(大)")) {
            templateNameView.setText(String.format("%s(50*30)", templateName));
        } else if (TextUtils.equals(currentTemplateName, "货架标签(80*40)")) {
            templateNameView.setText(String.format("%s(80*40)", templateName));
        } else if (TextUtils.equals(currentTemplateName, "小商品")) {
            templateNameView.setText(String.format("%s(25*15)", templateName));
        } else if (TextUtils.equals(currentTemplateName, "烘焙标签")) {
            templateNameView.setText(String.format("%s(58*60)", templateName));
        } else {
            templateNameView.setText(String.format("%s(40*30)", templateName));
        }
    }

    /**
     * 刷新模板布局
     */
    private void refreshTemplateLayout() {
        String currentTemplateName = LabelTemplateConfigStore.getCurrentTemplateName();

        // Must run after the matching setup* method has inflated that template. Each apply* method
        // looks up ids inside templateContainer that only its own layout provides, such as
        // tv_ingredients in the bake layout.
        switch (currentTemplateName) {
            case "小商品":
                applySmallVisibility();
                break;
            case "普通商品":
                applyNormalVisibility();
                break;
            case "称重商品":
                applyWeightVisibility();
                break;
            case "货架标签":
                applyShelveVisibility();
                break;
            case "货架标签(大)":
                applyLargeShelveVisibility();
                break;
            case "货架标签(80*40)":
                applyShelve80Visibility();
                break;
            case "烘焙标签":
                applyBakeVisibility();
                break;
            // An unrecognised key leaves the preview exactly as it was inflated.
            default:
                //nothing to do
        }
    }

    @Override
    public void initView(View view) {
        // These lookups search the whole fragment layout. The template preview is not inflated
        // until further down, so ids such as tv_weight resolve to the fragment's own rows, not to
        // the preview.
        this.templateContainer = (LinearLayout) view.findViewById(R.id.view_template);
        this.pickUpLayout = (LinearLayout) view.findViewById(R.id.view_pick_up);
        this.goodsNameView = (TextView) view.findViewById(R.id.tv_goods);
        this.templateNameView = (TextView) view.findViewById(R.id.tv_template_name);
        this.produceDateView = (TextView) view.findViewById(R.id.tv_produce_date);
        view.findViewById(R.id.view_time).setOnClickListener(this);
        view.findViewById(R.id.view_goods).setOnClickListener(this);
        view.findViewById(R.id.view_pick_up).setOnClickListener(this);
        view.findViewById(R.id.tv_weight).setOnClickListener(this);
        view.findViewById(R.id.tv_label_print_instructions).setOnClickListener(this);
        this.printCountEdit = (EditText) view.findViewById(R.id.tv_print_count);
        printCountEdit.setOnClickListener(this);
        // Puts the cursor after any preset count so that typing adds to the end.
        printCountEdit.setSelection(printCountEdit.length());
        printCountEdit.setOnFocusChangeListener(new LabelPrintFocusChangeListener(this));
        this.weightView = (TextView) view.findViewById(R.id.tv_weight);
        this.printButton = (TextView) view.findViewById(R.id.tv_print);
        // Shows the production date from produceTime as year/month/day. It is followed by a first
        // button update, which disables printing while no goods are chosen.
        this.produceDateView.setText(DateUtils.formatTime(this.produceTime, "yyyy/MM/dd"));

        //更新打印按钮状态
        updatePrintEnabled();

        //份数监听
        ((EditText) view.findViewById(R.id.tv_print_count)).addTextChangedListener(new TextWatcher() {
            // Empty callback required by TextWatcher; only onTextChanged is used.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Non-numeric or empty text throws NumberFormatException and leaves printCount
                    // unchanged. A value such as 25 or 0 is still stored after its toast, and
                    // isPrinterReady then keeps printing disabled until the count is back within 1
                    // to 20.
                    int parsedCount = Integer.parseInt(charSequence + "");
                    if (parsedCount > 20) {
                        shortToast("最大打印份数不能超过20");
                    } else if (parsedCount < 1) {
                        shortToast("最少打印1份");
                    }
                    Logger.logVerbose("print count:" + parsedCount);
                    printCount = parsedCount;
                    //更新打印按钮状态
                    updatePrintEnabled();
                } catch (NumberFormatException e) {
                    // A parse failure only prints the stack trace; neither the button state nor
                    // the count changes.
                    e.printStackTrace();
                }
            }

            // Empty callback required by TextWatcher.
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The preview area itself is registered for clicks, though onClick has no branch for its
        // id.
        templateContainer.setOnClickListener(this);
        String currentTemplateName = LabelTemplateConfigStore.getCurrentTemplateName();
        // Sets the label text before the preview is built, so that text does not depend on which
        // setup path runs below.
        refreshTemplateName();
        // An empty stored key still gets the small-goods preview and print action, but the store
        // is not updated, so the stored key stays empty.
        if (TextUtils.isEmpty(currentTemplateName)) {
            setupSmallLabel(view);
        } else {
            if (TextUtils.equals(currentTemplateName, "小商品")) {
                setupSmallLabel(view);
            } else if (TextUtils.equals(currentTemplateName, "普通商品")) {
                setupNormalLabel(view);
            } else if (TextUtils.equals(currentTemplateName, "称重商品")) {
                setupWeightLabel(view);
            } else if (TextUtils.equals(currentTemplateName, "货架标签")) {
                setupShelveLabel(view);
            } else if (TextUtils.equals(currentTemplateName, "货架标签(大)")) {
                setupLargeShelveLabel(view);
            } else if (TextUtils.equals(currentTemplateName, "货架标签(80*40)")) {
                setupShelve80Label(view);
            } else if (TextUtils.equals(currentTemplateName, "烘焙标签")) {
                setupBakeLabel(view);
            } else {
                //nothing to do
            }
        }
        //更新布局
        refreshTemplateLayout();

        //更新重量提示
        EBalanceManager manager = EBalanceManager.getInstance();
        // Sets the scale hint from the current connection state. The printer and scale listeners
        // are added next, only after every view they touch has been bound.
        updateWeightHint(manager.isConnected());

        //添加打印机监听器
        PrinterProxy.getInstance().addRoleListener(printerStatusListener);
        //添加电子秤监听器
        EBalanceManager.getInstance().addListener(balanceListener);
    }

    /**
     * 份数输入框获得焦点时将光标移到末尾
     */
    public final void moveCursorWhenShown(final View newView, final boolean requestFocus) {
        // Acts only when focus is gained. Posting to the edit box defers the cursor move until the
        // work already queued for this event has run.
        if (requestFocus) {
            printCountEdit.post(new Runnable() {
                @Override
                public void run() {
                    moveCursorToEnd();
                }
            });
        }
    }

    /**
     * 将输入光标移动到末尾
     */

    public final void moveCursorToEnd() {
        // Moves the cursor to the end of the current text, whatever its length, including zero.
        printCountEdit.setSelection(printCountEdit.length());
    }

    @Override
    public void onDestroy() {
        // Removes the printer and scale listeners added in initView and the event subscription
        // made in onCreate, so the managers stop calling into this destroyed fragment.
        super.onDestroy();
        //取消打印机监听器
        PrinterProxy.getInstance().removeRoleListener(printerStatusListener);
        //取消秤监听器
        EBalanceManager.getInstance().removeListener(balanceListener);
        //取消事件监听
        EventBus.unregisterAll(this);
    }

    private RoleStatusListener printerStatusListener = new RoleStatusListener() {
        @Override
        public void onRoleStatusChanged(Map<PrinterRoleEnum, PrintDeviceManager.PrinterStatus> roleStatusMap) {
            // The printer manager can report before initView has bound the button; such early
            // reports are ignored.
            if (printButton == null) {
                return;
            }
            // Only a map that includes the LABEL role triggers a recompute; changes to other
            // printer roles do not affect this screen.
            if (roleStatusMap != null && roleStatusMap.containsKey(PrinterRoleEnum.LABEL)) {
                //更新打印按钮状态
                updatePrintEnabled();
            }
        }
    };

    private EBalanceListener balanceListener = new EBalanceListener() {
        @Override
        public void onEBalanceUpdated(EBalance scale) {
            // Only the connection flag is used, to switch the weight hint. Individual readings are
            // ignored in onReadingReceived below.
            updateWeightHint(scale.isConnected);
        }

        @Override
        public void onReadingReceived(EBalanceReading reading) {
            //nothing to do
        }
    };

    @Override
    public void onClick(View view) {
        // Opens the picker at the current produceTime. The chosen time comes back through a
        // listener that holds this fragment.
        if (view.getId() == R.id.view_time) {
            RotaTimePickerDialog timePickerDialog = new RotaTimePickerDialog(getContext());
            timePickerDialog.showAtTime(produceTime);
            timePickerDialog.onEBalanceUpdated(new LabelPrintDialogListener(this));
        } else if (view.getId() == R.id.view_goods) {
            // multiGoodsMode is set by each setup* method. Only the weighed template clears it, so
            // that template uses the single-goods picker and the rest allow many goods.
            if (multiGoodsMode) {
                openMultiGoodsPicker();
            } else {
                openGoodsPicker();
            }
        } else if (view.getId() == R.id.view_pick_up) {
            showPickUpPopup();
        } else if (view.getId() == R.id.tv_weight) {
            // Nothing happens without goods, because the dialog needs the first goods' name and
            // selling price to show.
            if (CollectionUtils.isNoneEmpty(goodsList)) {
                //过秤商品弹窗
                Goods goods = goodsList.get(0);
                // The -1 sentinel, meaning not yet weighed, is shown in the dialog as 0. A weight
                // that was confirmed earlier is shown as it is.
                WeightGoodsDialog weightGoodsDialog = WeightGoodsDialog.newInstance(goods.getName(),
                        "KG", goods.getSellingPrice(), NumberUtils.isEqualDouble(weight, -1) ? 0 :
                                weight);
                weightGoodsDialog.setCallback(new WeightGoodsDialog.WeightCallback() {
                    @Override
                    public void onConfirm(double weight) {
                        // A negative confirmation leaves both the field and the label unchanged,
                        // but the button is still recomputed.
                        if (weight >= 0) {
                            weightView.setText(String.valueOf(weight));
                            LabelPrintFragment.this.weight = weight;
                        }
                        //更新打印按钮状态
                        updatePrintEnabled();
                    }

                    @Override
                    public void onDismissed() {

                    }
                });
                weightGoodsDialog.show(getFragmentManager(), "weightGoods");
            }

        } else if (view.getId() == R.id.tv_print_count) {
            ((EditText) view).setSelection(((EditText) view).length());
        } else if (view.getId() == R.id.tv_label_print_instructions) {
            // Reports the click on the instructions entry before showing the tip dialog.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_bxkn27hd", null,
                    "c_0kft7uwt");
            new LabelPrintTipDialog(getContext()).show();
        }
    }

    /**
     * 设置商品生产时间
     *
     * @param timeInMills 商品生成时间
     */
    public final void setProduceTime(long timeInMills) {
        // Stores the new time and redraws it in the same date format as initView. It then
        // recomputes the button, because the normal-goods template depends on this value.
        this.produceTime = timeInMills;
        this.produceDateView.setText(DateUtils.formatTime(this.produceTime, "yyyy/MM/dd"));
        //更新打印按钮状态
        updatePrintEnabled();
    }

    /**
     * Each setup* method follows the same order: check the view, inflate its preview, reset the
     * optional rows, set multiGoodsMode, then replace the print button's click listener.
     */
    private void setupSmallLabel(final View container) {
        if (container == null) {
            return;
        }
        // Only the small preview wraps its content; every other template fills the container.
        inflateTemplate(R.layout.business_printer_label_small, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hideOptionalViews(container);
        this.multiGoodsMode = true;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
                                                                     @Override
                                                                     public void onSingleClick(View x) {
                                                                         // Logs and reports the print first, then sends one
                                                                         // request per goods, each for printCount copies. For
                                                                         // example, 3 goods with a count of 2 make three
                                                                         // calls that each ask for 2 copies.
                                                                         printLabel("小商品");
                                                                         trackPrintClick();
                                                                         // The goods list can still be empty here if the
                                                                         // button was enabled before a selection was cleared;
                                                                         // in that case nothing is sent.
                                                                         if (!CollectionUtils.isAnyEmpty(goodsList)) {
                                                                             for (Goods goods : goodsList) {
                                                                                 RetailPrintHelper.printSmallGoods(goods, printCount);
                                                                             }
                                                                         }
                                                                     }
                                                                 }
        );
    }

    private void setupNormalLabel(final View container) {
        if (container == null) {
            return;
        }
        // Inflates the normal preview, which fills the container.
        inflateTemplate(R.layout.business_printer_label_normal, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        // Shows the production-date row, because this print request carries produceTime.
        showTimeViews(container);
        this.multiGoodsMode = true;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                printLabel("普通商品");
                //上报打印点击事件
                trackPrintClick();
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        // Each goods is printed with the current produceTime and copy count, both
                        // read at click time.
                        RetailPrintHelper.printNormalGoods(goods, printCount, produceTime);
                    }
                }
            }
        });

    }

    /**
     * 上报打印点击事件
     */
    private void trackPrintClick() {
        //上报打印点击事件
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_7u6se6ea", null,
                "c_0kft7uwt");
    }

    /**
     * Weighed labels use the single-goods picker. The one weight in the weight field applies to
     * every goods in the list.
     */
    private void setupWeightLabel(final View container) {
        if (container == null) {
            return;
        }
        inflateTemplate(R.layout.business_printer_label_weight, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        showWeightViews(container);
        // Clearing this flag is what sends a goods-row tap to the single-goods picker.
        this.multiGoodsMode = false;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                //上报打印点击事件
                trackPrintClick();

                printLabel("称重商品");
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        // Checks the barcode mode for each goods: mode 1 is the 13-digit barcode
                        // and mode 2 is the other. The stored preference is read again on every
                        // call.
                        if (is13BarCode()) {
                            //13位码
                            RetailPrintHelper.printWeighedGoods(goods, printCount, weight, 1);
                        } else {
                            RetailPrintHelper.printWeighedGoods(goods, printCount, weight, 2);
                        }
                    }
                }
            }
        });
    }

    /**
     * 当前称重码模式是否是13位
     *
     * @return boolean
     */
    private boolean is13BarCode() {
        // The default-constructed config is returned when there is no saved JSON or when parsing
        // it throws. Its is13BarCode value then decides the mode.
        LabelConfig config = new LabelConfig();
        // The preference key is built per logged-in user, so each account keeps its own label
        // setting.
        String spname = PassportManager.getUserName() + "_sp_key_label_template";
        if (TextUtils.isEmpty(spname)) {
            return true;
        }
        String json = DevelopPreferences.getInstance().getString3(spname);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Parse errors are swallowed on purpose, so a malformed saved value falls back to
                // the defaults in the new LabelConfig.
                config = JsonUtils.fromJson(json, LabelConfig.class);
            } catch (Exception e) {
                //ignore
            }
        }
        PrintLog.debug("当前称重码模式是否是13位：" + config.is13BarCode);
        return config.is13BarCode;
    }

    private void setupShelveLabel(final View container) {
        if (container == null) {
            return;
        }
        // Uses the shared shelf layout. The print call passes the "40*30" size string to pick the
        // printed template.
        inflateTemplate(R.layout.business_printer_label_shelve, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        this.multiGoodsMode = true;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                //上报打印点击事件
                trackPrintClick();
                printLabel("货架标签");
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        RetailPrintHelper.printLabelWithTemplate(goods,
                                "40*30", printCount);
                    }
                }
            }
        });
    }

    private void setupLargeShelveLabel(final View container) {
        if (container == null) {
            return;
        }
        // Reuses the same shelf preview as the 40*30 template. Only the "50*30" size string passed
        // to the print helper differs.
        inflateTemplate(R.layout.business_printer_label_shelve, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        this.multiGoodsMode = true;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                //上报打印点击事件
                trackPrintClick();
                printLabel("货架标签(大)");
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        RetailPrintHelper.printLabelWithTemplate(goods,
                                "50*30", printCount);
                    }
                }
            }
        });
    }

    private void setupShelve80Label(final View container) {
        if (container == null) {
            return;
        }

        inflateTemplate(R.layout.business_printer_label_shelve_80, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        // Only this template shows the vertical-offset row with its decrease and increase buttons.
        showOffsetViews(container);
        this.multiGoodsMode = true;

        final TextView tvNum = (TextView) container.findViewById(R.id.tv_num);
        // Shows the offset already saved for this template, so the value carries over between
        // visits.
        tvNum.setText(String.valueOf(LabelTemplateConfigStore.getTemplateConfig("货架标签(80*40)").offsetY));

        // Decrease and increase each get a listener built around tvNum, so the counter text can be
        // updated after each click.
        container.findViewById(R.id.tv_decrease).setOnClickListener(new LabelPrintFirstTextClickListener(tvNum));

        container.findViewById(R.id.tv_increase).setOnClickListener(new LabelPrintSecondTextClickListener(tvNum));

        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                //上报打印点击事件
                trackPrintClick();
                printLabel("货架标签(80*40)");
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        // The 80*40 print helper takes no size string or date, only the goods and
                        // the copy count.
                        RetailPrintHelper.printShelfLabel80x40(goods, printCount);
                    }
                }
            }
        });
    }

    private void setupBakeLabel(final View container) {
        if (container == null) {
            return;
        }
        // Inflates the bake preview, which fills the container.
        inflateTemplate(R.layout.business_printer_label_bake, new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideOptionalViews(container);
        // Shows the production-date row, because the bake print request carries produceTime.
        showTimeViews(container);

        this.multiGoodsMode = true;
        container.findViewById(R.id.tv_print).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View x) {
                //上报打印点击事件
                trackPrintClick();
                printLabel("烘焙标签");
                if (!CollectionUtils.isAnyEmpty(goodsList)) {
                    for (Goods goods : goodsList) {
                        // Bake labels are sent with produceTime, the same as normal-goods labels.
                        RetailPrintHelper.printBakeLabel(goods, printCount, produceTime);
                    }
                }
            }
        });

    }

    /**
     * 应用货架模版可见性设置
     */
    private void applyShelveVisibility() {
        // Fields are set INVISIBLE rather than GONE, so hidden cells keep their space and the
        // preview grid keeps its layout.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("货架标签");
        //模版名称、属性
        applyNameVisibility(templateConfig);
        //应用宫格可见性
        //原价
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);
        //保质期
        templateContainer.findViewById(R.id.tv_quality_date).setVisibility(
                templateConfig.qualityDate ? View.VISIBLE : View.INVISIBLE);
        //会员价
        templateContainer.findViewById(R.id.tv_vip_price).setVisibility(
                templateConfig.vipPrice ? View.VISIBLE : View.INVISIBLE);
        //规格
        templateContainer.findViewById(R.id.tv_specs).setVisibility(
                templateConfig.specs ? View.VISIBLE : View.INVISIBLE);
        //产地
        templateContainer.findViewById(R.id.tv_produce_place).setVisibility(
                templateConfig.producePlace ? View.VISIBLE : View.INVISIBLE);
        //标签名称
        ((TextView) templateContainer.findViewById(R.id.tv_extra)).setText(templateConfig.extra);
    }

    private void applyLargeShelveVisibility() {
        // Unlike the 40*30 shelf, this sets the name's visibility directly, so the large-font flag
        // is not applied to this preview.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("货架标签(大)");
        //应用宫格可见性
        //模版名称、属性
        //模版名称
        templateContainer.findViewById(R.id.tv_name).setVisibility(
                templateConfig.name ? View.VISIBLE : View.INVISIBLE);
        //原价
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);
        //保质期
        templateContainer.findViewById(R.id.tv_quality_date).setVisibility(
                templateConfig.qualityDate ? View.VISIBLE : View.INVISIBLE);
        //会员价
        templateContainer.findViewById(R.id.tv_vip_price).setVisibility(
                templateConfig.vipPrice ? View.VISIBLE : View.INVISIBLE);
        //规格
        templateContainer.findViewById(R.id.tv_specs).setVisibility(
                templateConfig.specs ? View.VISIBLE : View.INVISIBLE);
        //产地
        templateContainer.findViewById(R.id.tv_produce_place).setVisibility(
                templateConfig.producePlace ? View.VISIBLE : View.INVISIBLE);
        //标签名称
        ((TextView) templateContainer.findViewById(R.id.tv_extra)).setText(templateConfig.extra);
    }

    private void applyShelve80Visibility() {
        // Reads its own config key. It shows or hides the barcode and, unlike the other shelf
        // previews, sets no extra label text.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("货架标签(80*40)");
        //应用宫格可见性
        //模版名称、属性
        //模版名称
        templateContainer.findViewById(R.id.tv_name).setVisibility(
                templateConfig.name ? View.VISIBLE : View.INVISIBLE);
        //原价
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);
        //保质期
        templateContainer.findViewById(R.id.tv_quality_date).setVisibility(
                templateConfig.qualityDate ? View.VISIBLE : View.INVISIBLE);
        //会员价
        templateContainer.findViewById(R.id.tv_vip_price).setVisibility(
                templateConfig.vipPrice ? View.VISIBLE : View.INVISIBLE);
        //规格
        templateContainer.findViewById(R.id.tv_specs).setVisibility(
                templateConfig.specs ? View.VISIBLE : View.INVISIBLE);
        //产地
        templateContainer.findViewById(R.id.tv_produce_place).setVisibility(
                templateConfig.producePlace ? View.VISIBLE : View.INVISIBLE);
        //条码
        templateContainer.findViewById(R.id.view_barcode).setVisibility(
                templateConfig.barcode ? View.VISIBLE : View.INVISIBLE);
    }

    private void applyBakeVisibility() {
        // The preview's tv_manufacture_date follows the produceDate flag, and tv_ingredients
        // follows the ingredients flag.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("烘焙标签");
        //应用宫格可见性
        //模版名称、属性
        //模版名称
        templateContainer.findViewById(R.id.tv_name).setVisibility(
                templateConfig.name ? View.VISIBLE : View.INVISIBLE);
        //原价
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);
        //会员价:
        templateContainer.findViewById(R.id.tv_vip_price).setVisibility(
                templateConfig.vipPrice ? View.VISIBLE : View.INVISIBLE);
        //保质期
        templateContainer.findViewById(R.id.tv_quality_date).setVisibility(
                templateConfig.qualityDate ? View.VISIBLE : View.INVISIBLE);
        //生产日期:
        templateContainer.findViewById(R.id.tv_manufacture_date).setVisibility(
                templateConfig.produceDate ? View.VISIBLE : View.INVISIBLE);
        //主要成份
        templateContainer.findViewById(R.id.tv_ingredients).setVisibility(
                templateConfig.ingredients ? View.VISIBLE : View.INVISIBLE);

    }

    private void applyWeightVisibility() {
        // These lookups run inside templateContainer, so tv_weight here is the preview's cell, not
        // the fragment's weightView.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("称重商品");
        //应用宫格可见性
        //模版名称、属性
        //名称：
        applyNameVisibility(templateConfig);
        //重量
        templateContainer.findViewById(R.id.tv_weight).setVisibility(
                templateConfig.weight ? View.VISIBLE : View.INVISIBLE);
        //单价：
        templateContainer.findViewById(R.id.tv_unit_price).setVisibility(
                templateConfig.unitPrice ? View.VISIBLE : View.INVISIBLE);
        //条码
        templateContainer.findViewById(R.id.view_barcode).setVisibility(
                templateConfig.barcode ? View.VISIBLE : View.INVISIBLE);

        //合计
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);

        //标签显示名称
        ((TextView) templateContainer.findViewById(R.id.tv_extra)).setText(templateConfig.extra);

    }

    private void applyNormalVisibility() {
        // Price and member price are toggled on their layout_ wrappers, so each label hides
        // together with its value.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("普通商品");
        //应用宫格可见性
        //模版名称、属性
        //模版名称
        applyNameVisibility(templateConfig);

        //会员价:
        templateContainer.findViewById(R.id.layout_vip_price).setVisibility(
                templateConfig.vipPrice ? View.VISIBLE : View.INVISIBLE);
        //价格：
        templateContainer.findViewById(R.id.layout_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);

        //条码
        templateContainer.findViewById(R.id.view_barcode).setVisibility(
                templateConfig.barcode ? View.VISIBLE : View.INVISIBLE);

        //生产日期:
        templateContainer.findViewById(R.id.tv_produce_date).setVisibility(
                templateConfig.produceDate ? View.VISIBLE : View.INVISIBLE);
        //保质期:
        templateContainer.findViewById(R.id.tv_quality_date).setVisibility(
                templateConfig.qualityDate ? View.VISIBLE : View.INVISIBLE);

        //标签显示名称
        ((TextView) templateContainer.findViewById(R.id.tv_extra)).setText(templateConfig.extra);
    }

    /**
     * 确定商品名称是否可见、是否采用大字体显示
     *
     * @param templateConfig 模版配置
     */
    private void applyNameVisibility(LabelTemplateConfigBean templateConfig) {
        // The name cell of the current preview; every layout that calls this must contain tv_name.
        TextView goodNameView = (TextView) templateContainer.findViewById(R.id.tv_name);
        goodNameView.setVisibility(templateConfig.name ? View.VISIBLE : View.INVISIBLE);
        // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
        // second time. A true fontLarge uses sp_13; otherwise sp_11 is used.
        goodNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodNameView.getContext().getResources()
                .getDimension(templateConfig.fontLarge ? R.dimen.sp_13 : R.dimen.sp_11));
    }

    /**
     * 应用小模板可见性属性
     */
    private void applySmallVisibility() {
        // The small template exposes only three fields: name, price and barcode.
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("小商品");
        //应用宫格可见性
        //商品名称
        templateContainer.findViewById(R.id.tv_name).setVisibility(
                templateConfig.name ? View.VISIBLE : View.INVISIBLE);
        //价格
        templateContainer.findViewById(R.id.tv_price).setVisibility(
                templateConfig.price ? View.VISIBLE : View.INVISIBLE);
        //条码
        templateContainer.findViewById(R.id.view_barcode).setVisibility(
                templateConfig.barcode ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 隐藏可选组件
     *
     * @param container 容器
     */
    private void hideOptionalViews(View container) {
        //称重组
        container.findViewById(R.id.view_weight).setVisibility(View.GONE);
        // GONE removes the rows from layout entirely. Each setup calls this first, so rows that a
        // previous template showed do not stay visible.
        container.findViewById(R.id.div_weight).setVisibility(View.GONE);
        container.findViewById(R.id.tv_weight_hint).setVisibility(View.GONE);
        //生产日期组
        container.findViewById(R.id.div_time).setVisibility(View.GONE);
        container.findViewById(R.id.view_time).setVisibility(View.GONE);
        //货架标签80
        container.findViewById(R.id.div_offset).setVisibility(View.GONE);
        container.findViewById(R.id.view_offset).setVisibility(View.GONE);
    }

    /**
     * 显示称重标签
     *
     * @param container 模版容器
     */
    private void showWeightViews(View container) {
        // Guards against a null view, as setup* does when getView() is called with no view
        // present.
        if (container == null) {
            return;
        }
        container.findViewById(R.id.view_weight).setVisibility(View.VISIBLE);
        container.findViewById(R.id.div_weight).setVisibility(View.VISIBLE);
        container.findViewById(R.id.tv_weight_hint).setVisibility(View.VISIBLE);
    }

    private void showTimeViews(View container) {
        // Shows the date row and its divider, which hideOptionalViews hid.
        container.findViewById(R.id.div_time).setVisibility(View.VISIBLE);
        container.findViewById(R.id.view_time).setVisibility(View.VISIBLE);
    }

    /**
     * 显示货架标签80*40宽高偏移
     */
    private void showOffsetViews(View container) {
        // Guards against a null view; otherwise shows the offset row and its divider.
        if (container == null) {
            return;
        }
        container.findViewById(R.id.div_offset).setVisibility(View.VISIBLE);
        container.findViewById(R.id.view_offset).setVisibility(View.VISIBLE);
    }


    /**
     * 从布局文件中获取模版
     *
     * @param layoutId 模版布局ID
     */
    private void inflateTemplate(int layoutId, ViewGroup.LayoutParams params) {
        // Inflating with no parent attaches no layout params, so the params are set explicitly.
        // Removing all children first keeps exactly one preview in the container.
        View template = getLayoutInflater().inflate(layoutId, null);
        template.setLayoutParams(params);
        //移除所有
        templateContainer.removeAllViews();
        templateContainer.addView(template);
    }

    /**
     * 弹出商品选择页面
     */
    private void openGoodsPicker() {
        // Allows one selection. Request code 1 sends the result to the single-goods branch of
        // onActivityResult.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 4)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 1)
                .requestCode(1)
                .go(this);
    }

    /**
     * 弹出商品选择页面
     */
    private void openMultiGoodsPicker() {
        // Allows up to 100 goods with a different goods-type value than the single picker. Request
        // code 2 selects the multi-goods branch.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 100)
                .requestCode(2)
                .go(this);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns before any change, so the goods, weight and button
        // state stay as they were.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1) {
            // The single-pick result replaces the list with only its first goods. The weight is
            // reset to the -1 sentinel, because any earlier weight belonged to the goods that was
            // replaced.
            List<Goods> selectList = (ArrayList<Goods>) data.getSerializableExtra
                    ("EXTRA_GOODS_SELECTED_VALUE");
            if (!CollectionUtils.isAnyEmpty(selectList)) {
                goodsList.clear();
                goodsList.add(selectList.get(0));
                goodsNameView.setText(selectList.get(0).getName());
                PrintLog.debug("选择了新的商品，清空重量");
                weight = -1;
                weightView.setText("");
            }
        } else if (requestCode == 2) {
            List<Goods> selectList = (ArrayList<Goods>) data.getSerializableExtra
                    ("EXTRA_GOODS_SELECTED_VALUE");
            // The list field is replaced by the returned list itself, and the weight is left
            // unchanged.
            if (CollectionUtils.isNoneEmpty(selectList)) {
                shortToast("选择了商品数量：" + selectList.size());
                this.goodsList = selectList;
                // For several goods, the first name is cut to 12 characters. For example, a
                // 16-character name and 3 goods show as its first 12 characters + "..." + "等3种商品".
                if (selectList.size() > 1) {
                    String goodsName = selectList.get(0).getName();
                    if (!TextUtils.isEmpty(goodsName) && goodsName.length() > 12) {
                        goodsName = goodsName.substring(0, 12) + "...";
                    }
                    goodsNameView.setText(String.format("%s等%d种商品", goodsName, selectList.size()));
                } else {
                    goodsNameView.setText(selectList.get(0).getName());
                }

            }
        }
        //更新打印按钮状态
        updatePrintEnabled();
    }

    /**
     * 弹出模版选择页面
     */
    private void showPickUpPopup() {
        // A new list view is inflated on every call, while the adapter and popup window are
        // created once and then reused.
        RecyclerView popRoot = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.business_pop_window_ebalance, null, false);

        //创建数据源
        List<HardwareSelectBean> pickUpList = buildHardwareSelectList();

        //设置适配器
        if (selectionAdapter == null) {
            // The item width is taken from the picker row only when the adapter is first created;
            // later calls only replace the data.
            selectionAdapter = new HardwareSelectionAdapter(pickUpList, new LabelPrintSelectionListener(this));
            selectionAdapter.setItemWidth(pickUpLayout.getWidth());
        } else {
            // Reuses the adapter with freshly built entries, so the checked state follows the
            // current stored key.
            selectionAdapter.setNewData(pickUpList);
            selectionAdapter.notifyDataSetChanged();
        }
        popRoot.setLayoutManager(new LinearLayoutManager(getContext()));
        popRoot.setAdapter(selectionAdapter);

        popRoot.addItemDecoration(Divider.newDrawableDivider(getContext(),
                R.drawable.business_divider_item).setBothMarginResource(R.dimen.dp_10).setSizeResource(R.dimen.business_divider));

        // The popup window is built once, around the list view inflated on that first call.
        if (null == popWindow) {
            popWindow = new BasePopWindow(popRoot, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popWindow.setOutsideTouchable(true);
        // A background is set together with outside-touchable, so touches outside the window close
        // the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(pickUpLayout);
    }


    /**
     * 类型选择回调
     *
     * @param bean     类型选择的数据项目
     * @param position 列表位置
     */
    public final void onHardwareSelected(HardwareSelectBean bean, int position) {
        // extra carries the template key, while name is the display text. An entry with an empty
        // key is ignored, and the popup stays open.
        String extra = (String) bean.extra;
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        String currentTemplateName = LabelTemplateConfigStore.getCurrentTemplateName();
        //如果非称重切换到称重之后，需要清空称重商品数据
        if ("称重商品".equals(extra) && !TextUtils.equals(currentTemplateName, extra)) {
            PrintLog.debug("非称重切换称重之后，清空列表");
            goodsList.clear();
            goodsNameView.setText("");
            PrintLog.debug("非称重切换称重，清空重量");
            weight = -1;
            weightView.setText("");
        }

        // The preview is set up before the key is stored, and refreshTemplateLayout below reads
        // the stored key. The store must therefore be updated before that refresh.
        if (extra.equals("小商品")) {
            setupSmallLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("小商品");
        } else if (extra.equals("普通商品")) {
            setupNormalLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("普通商品");
        } else if (extra.equals("称重商品")) {
            setupWeightLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("称重商品");
        } else if (extra.equals("货架标签")) {
            setupShelveLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("货架标签");
        } else if (extra.equals("货架标签(大)")) {
            setupLargeShelveLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("货架标签(大)");
        } else if (extra.equals("货架标签(80*40)")) {
            setupShelve80Label(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("货架标签(80*40)");
        } else if (TextUtils.equals(extra, "烘焙标签")) {
            setupBakeLabel(getView());
            LabelTemplateConfigStore.setCurrentTemplateName("烘焙标签");
        }
        //刷新布局
        refreshTemplateLayout();
        // bean.name already contains the size suffix added in buildHardwareSelectList, so it is
        // shown as it is.
        templateNameView.setText(bean.name);
        // popWindow exists here because selections come from the list that showPickUpPopup put
        // into it.
        popWindow.dismiss();
        //更新打印按钮状态
        updatePrintEnabled();
    }

    /**
     * 构建硬件选择列表
     *
     * @return 列表数据
     */
    private List<HardwareSelectBean> buildHardwareSelectList() {
        // Each entry's display text is the config name, or a fixed default, plus its size suffix.
        // An entry is checked when its key equals the stored key, and extra holds the key that
        // onHardwareSelected dispatches on.
        String currentTemplateName = LabelTemplateConfigStore.getCurrentTemplateName();
        List<HardwareSelectBean> pickUpList = new ArrayList<>();
        //小商品模版
        String smallName = LabelTemplateConfigStore.getTemplateConfig("小商品").templateName;
        if (TextUtils.isEmpty(smallName)) {
            smallName = "小商品(25*15)";
        } else {
            smallName = smallName + "(25*15)";
        }
        pickUpList.add(new HardwareSelectBean(smallName, TextUtils.equals(currentTemplateName, "小商品"),
                "小商品"));
        //普通商品模版
        String normalName = LabelTemplateConfigStore.getTemplateConfig("普通商品").templateName;
        if (TextUtils.isEmpty(normalName)) {
            normalName = "普通商品(40*30)";
        } else {
            normalName = normalName + "(40*30)";
        }
        pickUpList.add(new HardwareSelectBean(normalName, TextUtils.equals(currentTemplateName, "普通商品"),
                "普通商品"));
        //称重商品
        String weightName = LabelTemplateConfigStore.getTemplateConfig("称重商品").templateName;
        if (TextUtils.isEmpty(weightName)) {
            weightName = "称重商品(40*30)";
        } else {
            weightName = weightName + "(40*30)";
        }
        pickUpList.add(new HardwareSelectBean(weightName, TextUtils.equals(currentTemplateName, "称重商品"),
                "称重商品"));
        //货架标签
        String shelveName = LabelTemplateConfigStore.getTemplateConfig("货架标签").templateName;
        if (TextUtils.isEmpty(shelveName)) {
            shelveName = "货架标签(40*30)";
        } else {
            shelveName = shelveName + "(40*30)";
        }
        pickUpList.add(new HardwareSelectBean(shelveName, TextUtils.equals(currentTemplateName, "货架标签"),
                "货架标签"));
        //大号货架标签
        String largeShelveName = LabelTemplateConfigStore.getTemplateConfig("货架标签(大)").templateName;
        if (TextUtils.isEmpty(largeShelveName)) {
            largeShelveName = "货架标签(50*30)";
        } else {
            largeShelveName = largeShelveName + "(50*30)";
        }
        pickUpList.add(new HardwareSelectBean(largeShelveName, TextUtils.equals(currentTemplateName, "货架标签(大)"),
                "货架标签(大)"));

        //货架标签80*40
        String shelface80Name = LabelTemplateConfigStore.getTemplateConfig("货架标签(80*40)").templateName;
        // For this template the default text already ends in "(80*40)", so the suffix is appended
        // only to a configured name.
        if (TextUtils.isEmpty(shelface80Name)) {
            shelface80Name = "货架标签(80*40)";
        } else {
            shelface80Name = shelface80Name + "(80*40)";
        }
        pickUpList.add(new HardwareSelectBean(shelface80Name, TextUtils.equals(currentTemplateName,
                "货架标签(80*40)"), "货架标签(80*40)"));

        //烘焙标签
        String bakeName = LabelTemplateConfigStore.getTemplateConfig("烘焙标签").templateName;
        if (TextUtils.isEmpty(bakeName)) {
            bakeName = "烘焙标签(58*60)";
        } else {
            bakeName = bakeName + "(58*60)";
        }
        pickUpList.add(new HardwareSelectBean(bakeName, TextUtils.equals(currentTemplateName,
                "烘焙标签"), "烘焙标签"));

        return pickUpList;
    }

    /**
     * 判断当前是否已经选择了可用的打印机
     */
    private boolean isPrinterReady() {
        //当前未连接打印机
        if (PrinterProxy.getInstance().getLabelPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
            // Printing is enabled only when the printer reports CONNECTED, at least one goods is
            // chosen, and printCount lies between 1 and 20 inclusive. Each template's own rule in
            // updatePrintEnabled is checked only after these pass.
            return false;
        }
        //必须选择商品
        if (CollectionUtils.isAnyEmpty(goodsList)) {
            // The 1 to 20 bounds below match the limits that the copy-count watcher warns about,
            // so a warning for 25 or 0 comes with a disabled button.
            return false;
        }
        //打印份数必须在1到20之间
        return printCount >= 1 && printCount <= 20;
    }

    /**
     * 判断当前是否已经选择了称到了重量
     */
    private boolean isWeightReady() {
        //必须选择商品
        if (CollectionUtils.isAnyEmpty(goodsList) || goodsList.size() > 1 || TextUtils.isEmpty(goodsList.get
                (0).getWeighCode())) {
            // Fails on an empty list, on more than one goods, or when the first goods has no weigh
            // code. Only then is the weight checked.
            return false;
        }
        //重量不能小于0
        return !(weight < 0);
    }

    /**
     * 判断当前是否已经选择了生产日期
     */
    private boolean hasProduceDate() {
        //必须选择了生产日期
        return produceTime != 0;
    }


    /**
     * 打印标签
     *
     * @param type 标签类型
     */
    private void printLabel(String type) {
        // Logs the print, then reports a click that carries the template key as templateName, then
        // reports the per-template usage event.
        PeripheralLogger.logPrinter("打印标签，标签类型：" + type);

        Map<String, Object> value = new HashMap<>();
        value.put("templateName", type);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_j65d23c0", value, "c_0kft7uwt");

        reportTemplateUsage(type);
    }

    /**
     * 上报打印模版使用数据
     *
     */
    private void reportTemplateUsage(String type) {
        // An empty type sends no usage report.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String cid = "";
        // Maps each of the seven template keys to its own usage-event id. An unrecognised key
        // leaves the id unassigned but still reports it.
        switch (type) {
            case "小商品":
                cid = "b_hdnczdfu";
                break;
            case "普通商品":
                cid = "b_5h4yfdy3";
                break;
            case "称重商品":
                cid = "b_yr9vl8gv";
                break;
            case "货架标签":
                cid = "b_e9xxnz5x";
                break;
            case "货架标签(大)":
                cid = "b_drfqm28m";
                break;
            case "货架标签(80*40)":
                cid = "b_vjaiz7wu";
                break;
            case "烘焙标签":
                cid = "b_fl1lr8kt";
                break;
            default:
                break;

        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), cid, null, "c_0kft7uwt");
    }

    /**
     * The fragment never lists printers, so this view callback is intentionally empty.
     */
    @Override
    public void showPrinters(List<AbstractPrinter> printerList, List<String> currentAddresses, List<PrinterListBean>
            openedPrinterList) {
        //无需实现该方法
    }

    /**
     * Lowers the saved 80*40 offset by one step, down to -10. At -10 the value stays -10 but is
     * still saved and redrawn. The view argument is not used.
     */
    public static final void decreaseOffsetY(final TextView tvNum, View v) {
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("货架标签(80*40)");
        if (templateConfig.offsetY > -10) {
            templateConfig.offsetY--;
        }
        LabelTemplateConfigStore.saveTemplateConfig("货架标签(80*40)", templateConfig);
        tvNum.setText(String.valueOf(templateConfig.offsetY));
    }

    /**
     * Raises the saved 80*40 offset by one step, up to 10. For example, 9 becomes 10, and a
     * further click leaves 10. The result is saved to the store before the counter text is
     * updated.
     */
    public static final void increaseOffsetY(final TextView tvNum, View v) {
        LabelTemplateConfigBean templateConfig = LabelTemplateConfigStore.getTemplateConfig("货架标签(80*40)");
        if (templateConfig.offsetY < 10) {
            templateConfig.offsetY++;
        }
        LabelTemplateConfigStore.saveTemplateConfig("货架标签(80*40)", templateConfig);
        tvNum.setText(String.valueOf(templateConfig.offsetY));
    }
}
