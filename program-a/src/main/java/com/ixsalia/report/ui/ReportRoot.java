/*
 * Builds and keeps the shared filter bar that report screens sit on. It covers the date range
 * (quick presets, optional shift times, manual start/end pickers), employee, guide, product,
 * product type, pay mode, cashier type, check reason, order type and product-name text. Subclasses
 * wire the views by calling setFilterDate and setFilterOther, plus setOnClickListenerByShowType,
 * resetOrderTypes and setCashierTypes when needed. A selection goes through an onChange method
 * that stores the value in fields read by the queries and updates the label; several of these also
 * refresh the clear button. Dialog callbacks often call showData to reload. The class also
 * supplies print and export rows, a summary bar and custom filter rows, sends analytics on finish,
 * and on destroy it closes the report model and drops the dialogs.
 */
package com.ixsalia.report.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.DateTimeItemOfSelectDialog;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.entity.OrderTypeEntity;
import com.ixsalia.models.ShiftDateModel;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.report.export.ExportActivity;
import com.ixsalia.report.models.PrintContentBuilder;
import com.ixsalia.report.models.ReportExporter;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.ExportSelectAdapter;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.ui.edittext.CustomEditTextWithIcons;
import com.ixsalia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

/**
 * Every filter setup method looks views up by id, so it only works after the report layout with
 * these ids is in place. Values such as nUserID, productIDs, dates and reportModel live in
 * ReportRootKt and are written here.
 */
public abstract class ReportRoot extends ReportRootKt {

    /**
     * The currently chosen order type. resetOrderTypes keeps it when the new list still contains
     * it and otherwise falls back to the first entry.
     */
    protected OrderTypeEntity mOrderTypeEntity;//筛选的订单类型
    /**
     * Decimal text of mOrderTypeEntity's id. resetOrderTypes parses it back to re-check the same
     * dialog row, and it treats an empty value as id 0.
     */
    protected String orderTypeID;//订单类型ID
    protected long vipID;
    /**
     * obtainFastDate allocates this with four slots, one per quick preset. setFilterDate reads
     * only its length, to decide whether the requested dateType is a preset.
     */
    private long[] fastDateStartLong;//快速筛选时间--开始时长
    private long[] fastDateEndLong;//快速筛选时间--结束时长
    private String[] fastDateStartString;//快速筛选时间--开始时间字符串
    private String[] fastDateEndString;//快速筛选时间--结束时间字符串
    private String[] fastDateInDialog;//快速筛选时间在View中显示
    /**
     * The date-row buttons whose selected state onChangeDateButton rewrites. It has four entries
     * when the shift button is shown and three when it is not.
     */
    private View[] dateButtons;
    /**
     * 筛选时间点击按钮
     */
    View[] selectDateButton;
    /**
     * Created only when the product-type flag is set. While it is null, onChangeProductType
     * returns at once.
     */
    MultiSelectDialog<ProductTypeEntity> selectProductTypesDialog;
    /**
     * Stays null unless setFilterOther enables user filtering, and is reset to null in onDestroy.
     * onChangeFilterUser and setUserShift return early on null.
     */
    @Nullable
    MultiSelectDialog<UserEntity> selectUserDialog;
    /**
     * Built only when the guide flag is set. onChangeFilterGuideUser returns early while it is
     * null.
     */
    MultiSelectDialog<UserEntity> selectGuideUserDialog;
    /**
     * Holds the "all" entry followed by one entry per check reason from the string array. It
     * exists only when the reason flag is set.
     */
    MultiSelectDialog<CheckReasonEntity> selectReasonDialog;
    /**
     * The clickable pay-mode row, found inside the pay row by setPayMode.
     */
    View select_pay_mode;
    /**
     * Holds the four cashier-type entries built in setPayMode. Each entry carries a Runnable that
     * onChangePaySale runs on selection.
     */
    @Nullable
    SelectDialog2<PaySalesEntity> selectSalesModeDialog;
    /**
     * Built from two lists, the full pay-type list and a short all/cash/member list. The same
     * "all" entity heads both lists.
     */
    @Nullable
    SelectDialog2<PayTypeEntity> selectPayModeDialog;
    /**
     * Exists only after resetOrderTypes shows the order-type row. Until then
     * onChangeFilterOrderType returns early.
     */
    private MultiSelectDialog<OrderTypeEntity> selectOrderTypeDialog;

    /**
     * The inner EditText of the product-name filter. It is always hinted, but it gets a text
     * watcher only when that filter flag is set.
     */
    private EditText etProductFilter;//商品名过滤
    /**
     * After setDateToView each TextView's tag holds the millisecond value it shows, and its text
     * holds the formatted string.
     */
    TextView tvStartDate, tvEndDate;
    /**
     * Shows the name of the active quick preset.
     */
    private TextView fastDateShowText;

    /**
     * fastDateShowTextButton and shiftButton are two of the dateButtons. Only one of them is
     * highlighted while its kind of range is active.
     */
    private View fastDateShowTextButton, shiftButton;
    /**
     * The clear button. changeClearState shows it when any tracked filter differs from its
     * default, and setShiftFeature may hide it.
     */
    private View filterClear;
    /**
     * 选择导购员
     */
    private View select_guide_user;
    /**
     * The employee picker row. setShiftFeature makes it unclickable when the first report
     * permission is false.
     */
    private View select_user;
    /**
     * Label of the product filter. It is null unless the product flag is set, and
     * onChangeFilterProduct returns early in that case.
     */
    private TextView filterProductName;
    private TextView filterProductType;
    private TextView filterUser;
    private TextView filterGuideUser;
    /**
     * Shows the chosen reasons joined by commas.
     */
    private TextView filterReason;

    /**
     * Label for the pay mode. It is marked selected only when the chosen type's accountID is above
     * 0.
     */
    private TextView tvPayMode;
    /**
     * Label for the cashier type. It is marked selected only when the chosen entry has a non-null
     * value.
     */
    private TextView tvPaySales;


    protected TopSumBar topSumBar;
    protected boolean isOneMonthData;
    /**
     * Created on the first click of either date field and then shared by both. It is rebuilt only
     * after onDestroy sets it back to null.
     */
    private DateTimeDialog dateTimeDialog;


    /**
     * Dialog of the four presets from obtainFastDate, with ids 0 to 3. Its callback applies the
     * chosen range and reloads.
     */
    private SelectDialog2<DateTimeItemOfSelectDialog> fastSelectDateDialog;
    /**
     * 班次时间的选择框，不显示班次时为null
     */
    @Nullable
    private SelectDialog2<DateTimeItemOfSelectDialog> shiftSelectDateDialog;
    private ExportSelectAdapter exportSelectAdapter;

    /**
     * Ids above this value mean a real employee, guide or pay account was picked. An id of 0
     * leaves the label unselected.
     */
    public static final long DEFAULT_ID_VALUE = 0;
    /**
     * 格式化时间的格式
     */
    protected String format ;

    /**
     * 按员工筛选
     */
    protected static final int filterOther_user = 0x00000001;
    /**
     * 按商品筛选
     */
    protected static final int filterOther_product = 0x00000002;
    /**
     * 按支付方式筛选
     */
    protected static final int filterOther_pay_mode = 0x00000001 << 2;
    /**
     * 按会员筛选
     */
    protected static final int filterOther_vip_mode = 0x00000001 << 3;
    /**
     * 盘点原因
     */
    protected static final int filterOther_stock_cheack_reason = 0x00000001 << 4;
    /**
     * 导购选择
     */
    protected static final int filterOther_guider = 0x00000001 << 5;
    /**
     * 商品分类
     */
    protected static final int filterOther_product_type = 0x00000001 << 6;
    /**
     * 输入商品名称过滤
     */
    protected final static int filterOther_product_name_filter =0x00000001 << 7;
    /**
     * The preset id (0 to 3) when a quick date is active and 4 for a shift range. statistics uses
     * it as an index into the time-label array and skips it when negative.
     */
    protected int timeTypeIndex;

    /**
     * The code of the last statistic-type button clicked. It is stored before beforeChangeShowType
     * runs, so it changes even when the subclass vetoes the click.
     */
    private int currentShowTypeCode;
    private final int EXPORT = 1234;
    /**
     * Request code given to ProductSelectTask. onActivityResult matches it to apply the picked
     * products.
     */
    private final int SELECT_PRODUCT = 1001;
    //顾客类型单选
    BehaviorRelay<Integer> clientType = BehaviorRelay.createDefault(0);
    // 收银类型
    BehaviorRelay<Integer> cashierType = BehaviorRelay.createDefault(0);

    /**
     * 改变清除按钮状态，若满足筛选条件的则显示清除按钮，不满足则隐藏
     */
    final void changeClearState() {
        // The check covers only the employee, guide, product, cashier-type and pay-type choices;
        // product types, reasons, order type and the name text are not checked here. A
        // payTypeEntity whose accountID is 0 counts as no pay filter, so the default "all" entry
        // keeps the button hidden.
        if (nUserID != 0
                || nGuideUserID != 0
                || (productIDs != null && productIDs.length > 0)
                || paySalesID != null
                || (payTypeEntity != null && payTypeEntity.accountID != 0)
        ) {
            filterClear.setVisibility(View.VISIBLE);
        } else {
            filterClear.setVisibility(View.GONE);
        }
    }

    /**
     * When clickToast is true, this checks the member button, pushes 1 into clientType and
     * disables all three client-type buttons. When it is false, it only re-enables them and leaves
     * the current choice and the relay as they are.
     */
    final void checkedCashierCharge(boolean clickToast) {
        RadioButton clientTypeAll = (RadioButton) findViewById(com.ixsalia.db.R.id.client_type_all);
        RadioButton cb_client_type_member = (RadioButton) findViewById(com.ixsalia.db.R.id.client_type_member);
        RadioButton cb_client_type_none_member = (RadioButton) findViewById(com.ixsalia.db.R.id.client_type_none_member);
        if (clickToast) {
            cb_client_type_member.setChecked(true);
            clientType.accept(1);
        }
        clientTypeAll.setEnabled(!clickToast);
        cb_client_type_member.setEnabled(!clickToast);
        cb_client_type_none_member.setEnabled(!clickToast);
    }

    /**
     * Result message of an export. A null obj means success and a non-null obj carries the error
     * text. arg1 == 2 marks the mail route.
     */
    final void exportFile(Message msg) {
        // The progress dialog is cancelled first, whatever the outcome, so it never stays over a
        // toast or an error.
        if (null != getExportDialog()) {
            getExportDialog().cancel();
        }
        if (null == msg.obj) {
            // On success the toast depends on the route: arg1 == 2 gives the mail-sent toast, and
            // any other value gives the other export toast.
            if (msg.arg1 == 2) {
                ToastUtil.showToast(this, com.ixsalia.db.R.string.pos_report_export_mail_send_suc);
            } else {
                ToastUtil.showToast(this, com.ixsalia.db.R.string.pos_report_export_u_suc);
            }
            // Only success closes the mail and export-choice dialogs. On failure they stay open so
            // the user can retry.
            if (null != getSendToMail()) {
                getSendToMail().dismiss();
            }
            if (null != getExportSelectDialog()) {
                getExportSelectDialog().cancel();
            }
        } else {
            if (msg.arg1 == 2) {
                // Mail failures are written into the mail dialog's label instead of a toast, so
                // the text stays visible next to the send form.
                getMailSendFail().setText(String.valueOf(msg.obj));
            } else {
                ToastUtil.showToastText(this, ""
                        + msg.obj);
            }
        }
    }

    /**
     * Returns four items with ids 0 to 3: today, yesterday, last days and this month. Each item
     * holds a [start, end] millisecond pair and matching strings. Start strings come from
     * Time.format(format); the month's end string uses the report date pattern.
     */
    private ArrayList<DateTimeItemOfSelectDialog> obtainFastDate() {
        ArrayList<DateTimeItemOfSelectDialog> listDates = new ArrayList<>();
        fastDateInDialog = new String[4];
        fastDateStartLong = new long[4];
        fastDateEndLong = new long[4];
        fastDateStartString = new String[4];
        fastDateEndString = new String[4];
        Time thisTime = new Time();
        thisTime.setToNow();
        long[] todayLong = new long[2];
        String[] todayString = new String[2];

        // Time keeps whole seconds, so normalize(false) gives the current second in milliseconds.
        // Today's end is that value plus 59999 ms. For example, at 14:30:10 the end is
        // 14:31:09.999.
        todayLong[1] = thisTime.normalize(false) + 59999;
        todayString[1] = thisTime.format(format);
        // Setting second, minute and hour to zero while keeping the date moves thisTime to
        // 00:00:00 of today, which is today's start.
        thisTime.set(0, 0, 0, thisTime.monthDay, thisTime.month, thisTime.year);
        todayLong[0] = thisTime.normalize(false);
        todayString[0] = thisTime.format(format);
        listDates.add(new DateTimeItemOfSelectDialog(0, todayLong,
                todayString, getString(com.ixsalia.db.R.string.pos_report_fastSelect_today)));
        long[] yestodayLong = new long[2];
        String[] yestodayString = new String[2];
        // One millisecond before today's midnight. Time drops the milliseconds, so this lands on
        // yesterday 23:59:59, and adding 999 makes the end 23:59:59.999.
        thisTime.set(todayLong[0] - 1);
        yestodayLong[1] = thisTime.normalize(false) + 999;
        yestodayString[1] = thisTime.format(format);
        // The same zeroing as for today gives yesterday's 00:00:00.
        thisTime.set(0, 0, 0, thisTime.monthDay, thisTime.month, thisTime.year);
        yestodayLong[0] = thisTime.normalize(false);
        yestodayString[0] = thisTime.format(format);
        listDates.add(new DateTimeItemOfSelectDialog(1, yestodayLong,
                yestodayString, getString(com.ixsalia.db.R.string.pos_report_fastSelect_yesterday)));
        //一周
        long[] oneWeekLong = new long[2];
        String[] oneWeekString = new String[2];

        // The week range ends where today ends and shares today's end string.
        oneWeekLong[1] = todayLong[1];
        oneWeekString[1] = todayString[1];
        // thisTime still holds yesterday's midnight, so taking away six days gives 00:00 seven
        // days before today. For example, today being the 10th gives a start of the 3rd. normalize
        // rolls a day number below 1 back into the previous month.
        thisTime.monthDay -= 6;
        oneWeekLong[0] = thisTime.normalize(false);
        oneWeekString[0] = thisTime.format(format);
        listDates.add(new DateTimeItemOfSelectDialog(2, oneWeekLong,
                oneWeekString, getString(com.ixsalia.db.R.string.pos_report_fastSelect_oneWeek)));
        DateTime dateTime = new DateTime();
        // In Joda-Time, withMaximumValue on dayOfMonth gives the last day of the current month. On
        // millisOfDay it gives 23:59:59.999 of today.
        DateTime dateTimeLastOfThisMouth = dateTime.dayOfMonth().withMaximumValue();
        DateTime lastTimeOfThisMouth = dateTime.millisOfDay().withMaximumValue();
        // Combines the month's last date with the time-of-day fields of lastTimeOfThisMouth.
        // Milliseconds are not passed, so the result is 23:59:59.000 on the month's last day.
        DateTime thisDateTime = new DateTime(dateTimeLastOfThisMouth.year().get(), dateTimeLastOfThisMouth.monthOfYear().get(), dateTimeLastOfThisMouth.dayOfMonth().get(), lastTimeOfThisMouth.hourOfDay().get(), lastTimeOfThisMouth.minuteOfHour().get(), lastTimeOfThisMouth.secondOfMinute().get());
        // Used only for the month-end string. It joins the report's date pattern with hours and
        // minutes in SimpleDateFormat syntax.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(reportModel.getDatePattern() + " HH:mm");

        long[] oneMouthLong = new long[2];
        String[] oneMouthString = new String[2];
        // Adding 999 makes the end the last millisecond of the month, 23:59:59.999, in the same
        // way as yesterday's end.
        oneMouthLong[1] = thisDateTime.getMillis() + 999;
        oneMouthString[1] = simpleDateFormat.format(oneMouthLong[1]);
        // 本月
        thisTime.set(todayLong[0]);
        // Going back to today's midnight and setting the day to 1 gives the month's first day at
        // 00:00.
        thisTime.monthDay = 1;//本月第一天
        oneMouthLong[0] = thisTime.normalize(false);
        oneMouthString[0] = thisTime.format(format);
        listDates.add(new DateTimeItemOfSelectDialog(3, oneMouthLong,
                oneMouthString, getString(com.ixsalia.db.R.string.pos_report_fastSelect_thisMonth)));

        return listDates;
    }

    /**
     * Keeps a dateButtons entry selected only when ToastUtil.isInclude places it among views and
     * deselects the rest. As a result only the active way of picking dates stays highlighted.
     */
    final void onChangeDateButton(View... views) {
        for (int i = 0; i < dateButtons.length; i++) {
            dateButtons[i].setSelected(ToastUtil.isInclude(dateButtons[i], views));
        }
    }

    /**
     * 改变选择导购员
     */
    final void onChangeFilterGuideUser(UserEntity user) {
        // The dialog exists only when the guide flag was set. A null user falls back to the
        // dialog's first item, the entry built with the "no limit" text. nGuideUserID then takes
        // that item's id.
        if (null == selectGuideUserDialog) {
            return;
        }
        if (null == user) {
            user = selectGuideUserDialog.getItem2(0);
            if (null == user) {
                ToastUtil.println("改变员工过滤时，出现未知错误");
                return;
            }
        }
        selectGuideUserDialog.selectById(user.getIdOfItem());
        nGuideUserID = user.getIdOfItem();
        filterGuideUser.setText(user.getTextOfTextView());
        // The label is highlighted only for ids above 0, so an entry with id 0 or below looks
        // unfiltered.
        filterGuideUser.setSelected(user.getIdOfItem() > DEFAULT_ID_VALUE);
        changeClearState();
    }

    /**
     * Same fallback-to-first-item pattern as the user filters. This method does not reload; the
     * dialog callback in resetOrderTypes calls showData after it.
     */
    private void onChangeFilterOrderType(OrderTypeEntity orderType, TextView textView) {
        if (null == this.selectOrderTypeDialog) {
            return;
        }
        if (null == orderType) {
            orderType = this.selectOrderTypeDialog.getItem2(0);
            if (null == orderType) {
                ToastUtil.println("改变员工过滤时，出现未知错误");
                return;
            }
        }
        this.selectOrderTypeDialog.selectById(orderType.getIdOfItem());
        this.mOrderTypeEntity = orderType;
        // Stored as text. resetOrderTypes parses it back with Integer.valueOf to re-check the same
        // dialog row.
        this.orderTypeID = String.valueOf(orderType.getIdOfItem());
        textView.setText(orderType.getTextOfTextView());
        changeClearState();
    }

    /**
     * 改变选择商品
     */
    final void onChangeFilterProduct(long[] selectedProductIDs, String[] selectedProductNames, int selectedProductCount) {
        if (null == filterProductName) {
            return;
        }
        // onActivityResult passes -1 when the picker sent no count. In that case the count becomes
        // the number of ids; for example, 4 ids and -1 give a count of 4.
        if (selectedProductCount < 0) {
            //没有传递selectedProductCount时，按商品ID的个数计算
            selectedProductCount = selectedProductIDs == null ? 0 : selectedProductIDs.length;
        }
        this.selectedProductCount = selectedProductCount;
        if (selectedProductIDs == null) {
            productIDs = new long[0];
        } else {
            productIDs = selectedProductIDs;
        }
        // No ids shows the "all products" text. Up to three with names shows the names joined by
        // "/". Otherwise the label shows the count; for example, count 5 gives the "5 selected"
        // string.
        if (productIDs.length == 0) {
            filterProductName.setSelected(false);
            filterProductName.setText(com.ixsalia.sapphire.R.string.pos_report_transaction_product_all);
        } else {
            filterProductName.setSelected(true);
            // The count decides the branch even when there are more names than that. A non-null
            // but empty names array falls to the count text.
            if (selectedProductCount <= 3
                    && selectedProductNames != null
                    && selectedProductNames.length != 0) {
                //选择商品的个数<=3个，直接显示商品的名字

                //拼写需要显示的字符串
                StringBuilder selectedProducts = new StringBuilder(selectedProductNames[0]);
                // Names are joined with "/", so the names {A, B} become "A/B".
                for (int i = 1; i < selectedProductNames.length; i++) {
                    selectedProducts.append("/");
                    selectedProducts.append(selectedProductNames[i]);
                }

                ToastUtil.println("数组的类型是：" + String.valueOf(selectedProductNames.getClass()) + ",筛选的商品：" + selectedProducts);
                filterProductName.setText(selectedProducts);
            } else {
                //超过3个或没有商品名，显示已选商品的个数
                filterProductName.setText(getString(com.ixsalia.sapphire.R.string.pos_report_selected_product_count, selectedProductCount));
            }
        }
        changeClearState();
    }


    /**
     * Null items fall back to the dialog's first entry, the "all" entry whose value is "-1".
     * checkReasonID gets each item's value string, in list order.
     */
    final void onChangeFilterReason(ArrayList<CheckReasonEntity> items, boolean isAdd) {
        if (null == selectReasonDialog) {
            return;
        }
        if (null == items) {
            items = new ArrayList<>();
            items.add(selectReasonDialog.getItem2(0));
        }
        checkReasonID =  new String[items.size()];
        StringBuffer selectReason = new StringBuffer();
        // Each item is also checked in the dialog, and the names are joined with commas. For
        // example, reasons 0 and 2 give checkReasonID {"0", "2"} and the label "name0,name2".
        for (int i = 0; i < items.size(); i++) {
            checkReasonID[i] = items.get(i).getValueOfItem();
            selectReasonDialog.selectById(items.get(i).getIdOfItem());
            if (i != items.size() - 1) {
                selectReason.append(items.get(i).name + ",");
            } else {
                selectReason.append(items.get(i).name);
            }
        }
        filterReason.setText(selectReason.toString());
    }

    /**
     * 改变选择员工
     */
    final void onChangeFilterUser(UserEntity user) {
        // Mirrors onChangeFilterGuideUser but writes nUserID. The first dialog item is the
        // fallback for a null user.
        if (null == selectUserDialog) {
            return;
        }
        if (null == user) {
            user = selectUserDialog.getItem2(0);
            if (null == user) {
                ToastUtil.println("改变员工过滤时，出现未知错误");
                return;
            }
        }
        selectUserDialog.selectById(user.getIdOfItem());
        nUserID = user.getIdOfItem();
        filterUser.setText(user.getTextOfTextView());
        filterUser.setSelected(user.getIdOfItem() > DEFAULT_ID_VALUE);
        changeClearState();
    }

    /**
     * Also used to set the initial value from setPayMode. If the dialog returns no first item it
     * reports an error and leaves the label unchanged.
     */
    final void onChangePayModel(PayTypeEntity payTypeEntity) {
        if (null == selectPayModeDialog) {
            return;
        }
        if (null == payTypeEntity) {
            this.payTypeEntity = selectPayModeDialog.getItem2(0);
            if (null == this.payTypeEntity) {
                ToastUtil.reportError("支付方式的选择框异常");
                return;
            }
        } else {
            this.payTypeEntity = payTypeEntity;
        }

        tvPayMode.setText(this.payTypeEntity.getTextOfTextView());
        // accountID above 0 highlights the label, so the "all" entry stays plain.
        tvPayMode.setSelected(this.payTypeEntity.accountID > 0);
        this.selectPayModeDialog.selectById(this.payTypeEntity.getIdOfItem());
        changeClearState();
    }

    /**
     * 选择收银类型
     */
    final void onChangePaySale(PaySalesEntity sale) {
        if (null == selectSalesModeDialog) {
            return;
        }
        if (null == sale) {
            sale = selectSalesModeDialog.getItem2(0);
            if (null == sale) {
                ToastUtil.reportError("类型的选择框异常");
                return;
            }
        }
        sale.afterSelected.run();
        paySalesID = sale.value;
        tvPaySales.setText(sale.name);
        tvPaySales.setSelected(paySalesID != null);
        selectSalesModeDialog.selectById(sale.getIdOfItem());
        changeClearState();
    }

    /**
     * Unlike the other handlers, a null list is an error and is not replaced with a default. An
     * empty list gives an empty productTypeID array and an empty label.
     */
    final void onChangeProductType(ArrayList<ProductTypeEntity> items) {
        if (null == selectProductTypesDialog) {
            return;
        }
        if (null == items) {
            ToastUtil.reportError("类型的选择框异常");
            return;
        }
        productTypeID = new Long[items.size()];
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            // productTypeID takes each entity's ID field, while the dialog is checked through
            // getIdOfItem.
            productTypeID[i] = items.get(i).ID;
            selectProductTypesDialog.selectById(items.get(i).getIdOfItem());
            if (i != items.size() - 1) {
                sBuffer.append(items.get(i).name + ",");
            } else {
                sBuffer.append(items.get(i).name);
            }
        }
        filterProductType.setText(sBuffer.toString());
    }

    /**
     * 设置日期
     */
    final void setDateToView(long startTime, long endTime, String startTime_S, String endTime_S) {
        dates[0] = startTime;
        dates[1] = endTime;

        //同一年时不显示年份
        if (startTime_S.startsWith(this_year + "") && endTime_S.startsWith(this_year + "")) {
            tvStartDate.setText(startTime_S.substring(5));
            tvEndDate.setText(endTime_S.substring(5));
        } else {
            tvStartDate.setText(startTime_S);
            tvEndDate.setText(endTime_S);
        }
        // The tags keep the raw milliseconds beside the shortened text.
        tvStartDate.setTag(startTime);
        tvEndDate.setTag(endTime);
        testPrintDateTime();
    }

    private void testPrintDateTime() {
    }

    /**
     * 设置日期-根据选择的日期快捷键
     */
    private void setDateToViewByFastDate(DateTimeItemOfSelectDialog which) {
        fastDateShowText.setText(which.getTextOfTextView());
        timeTypeIndex = (int) which.getIdOfItem();
        onChangeDateButton(fastDateShowTextButton);
        long[] datetime = which.getDatetime();
        String[] datetimeString = which.getDatetimeString();
        setDateToView(datetime[0], datetime[1], datetimeString[0], datetimeString[1]);
    }

    /**
     * 设置日期-根据班次日期
     */
    private void setDateToViewByShiftDate(DateTimeItemOfSelectDialog which, boolean toShowData) {
        timeTypeIndex = 4;
        onChangeDateButton(shiftButton);
        long[] datetime = which.getDatetime();
        String[] datetimeString = which.getDatetimeString();
        setDateToView(datetime[0], datetime[1], datetimeString[0], datetimeString[1]);
        if (toShowData) {
            showData();
        }
    }

    /**
     * When show is false the pay row is hidden, but both dialogs are still built and given
     * defaults. That way paySalesID and payTypeEntity always start from the "all" entries.
     */
    private void setPayMode(View v, boolean show) {
        // 按支付方式筛选
        View pay_mode_l = v.findViewById(com.ixsalia.db.R.id.pay_mode_l);
        if (!show) {
            pay_mode_l.setVisibility(View.GONE);
        }

        View selectPaySales = pay_mode_l.findViewById(com.ixsalia.db.R.id.select_pay_sales);
        select_pay_mode = pay_mode_l.findViewById(com.ixsalia.db.R.id.select_pay_mode);

        //收银类型
        List<PaySalesEntity> paySalesEntities = new ArrayList<>();
        // Ids 11 to 44 are what selectById matches. The third argument becomes paySalesID when the
        // entry is picked, and it is null for "all".
        paySalesEntities.add(new PaySalesEntity(11, getText(com.ixsalia.sapphire.R.string.pos_report_transaction_pay_mode_all), null, new ShowPayModeDefaultRunnable(this)));
        paySalesEntities.add(new PaySalesEntity(22, getText(com.ixsalia.sapphire.R.string.pos_report_cashsummary_sale), "100001,100066", new ShowPayModeRunnable(this)));
        paySalesEntities.add(new PaySalesEntity(33, getText(com.ixsalia.sapphire.R.string.pos_report_cashsummary_vip_return), "100015", new SelectPayModeRunnable(this)));
        paySalesEntities.add(new PaySalesEntity(44, getText(com.ixsalia.sapphire.R.string.pos_report_retreat_food), "100066", new HidePayModeRunnable(this)));
        tvPaySales = ((TextView) selectPaySales.findViewById(com.ixsalia.db.R.id.pay_sales));

        // The lambda sends the picked entry to onChangePaySale, which stores it and runs its
        // Runnable.
        selectSalesModeDialog = new MultiSelectDialog<>(this, paySalesEntities, (selectDialog, index, item) -> onChangePaySale(item));

        // The click is passed to TrackViewHelper before the dialog opens.
        selectPaySales.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            selectSalesModeDialog.show();
        });

        //初始化
        onChangePaySale(paySalesEntities.get(0));

        //支付方式
        PayTypeEntity payTypeEntity = new PayTypeEntity(0, getString(com.ixsalia.sapphire.R.string.pos_report_transaction_pay_mode_all), 0, false);
        // The cash and member entities are created once so the short list can reuse them.
        PayTypeEntity paytypecash = PayTypeHelper.createCashPayType();
        PayTypeEntity paytypeVipBalance = PayTypeHelper.createMemberPayType();

        ArrayList<PayTypeEntity> listPayTypes = new ArrayList<>();
        listPayTypes.add(payTypeEntity);
        //加入自定义支付方式
        PayTypeModel payTypeModel = new PayTypeModel(this);
        // Custom pay types come from PayTypeModel, which is closed right after the read.
        ArrayList<PayTypeEntity> payTypes = payTypeModel.getPayTypes(false, false);
        payTypeModel.close();
        listPayTypes.addAll(payTypes);

        // The order of additions is the order shown in the dialog. Several entries are added only
        // when their resource switch is on.
        listPayTypes.add(paytypecash);
        if (getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_alipay)) {//如果使能支付宝，则加入支付宝
            listPayTypes.add(PayTypeHelper.createAlipayPayType());
        }
        if (getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_wechar)) {//如果使能微信，则加入微信
            listPayTypes.add(PayTypeHelper.createWechatPayType());
            listPayTypes.add(PayTypeHelper.createOnlineUnionPayType());
            listPayTypes.add(PayTypeHelper.createOnlineEcnyPayType());
        }
        //加入扫码支付
        listPayTypes.add(PayTypeHelper.createSweepCodePayType());

        // This coupon type needs both the settings flag on and the app config not restricting it.
        if (PosSettings.getInstance().isDouyinEnabled() && !AppConfig.getInstance().isDouyinRestricted()) {
            listPayTypes.add(PayTypeHelper.createDouyinCouponPayType());//加入抖音券支付方式
        }
        if (getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_meituandazhongdianping)) {
            listPayTypes.add(PayTypeHelper.createMeituanCouponPayType());//加入美团券支付方式
            listPayTypes.add(PayTypeHelper.createDzdpPayType());//加入大众点评券支付方式
        }
        listPayTypes.add(PayTypeHelper.createShopVoucherPayType());//加入商家代金券支付方式

        // A new member entity is added to the full list, separate from paytypeVipBalance in the
        // short list.
        listPayTypes.add(PayTypeHelper.createMemberPayType());

        listPayTypes.add(PayTypeHelper.createEbPayType());

        //全部支付方式
        ArrayList[] lists = new ArrayList[2];
        lists[0] = listPayTypes;
        //全部、现金、会员
        ArrayList<PayTypeEntity> listPayTypes2 = new ArrayList<>();
        listPayTypes2.add(payTypeEntity);
        listPayTypes2.add(paytypecash);
        listPayTypes2.add(paytypeVipBalance);
        lists[1] = listPayTypes2;

        tvPayMode = ((TextView) select_pay_mode.findViewById(com.ixsalia.db.R.id.pay_mode));
        // The callback casts item back to PayTypeEntity, because the raw list array loses the
        // element type.
        selectPayModeDialog = new MultiSelectDialog<>(this, lists
                , (selectDialog, index, item) -> onChangePayModel((PayTypeEntity) item));
        select_pay_mode.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            selectPayModeDialog.show();
        });

        //初始化
        onChangePayModel(payTypeEntity);
    }


    /**
     * Only the end changes here. The year is dropped when the end string alone starts with
     * this_year, while setDateToView requires both strings to match.
     */
    protected void setDateEndView(long endTime, String endTime_S) {
        dates[1] = endTime;
        if (endTime_S.startsWith(this_year + "")) {
            tvEndDate.setText(endTime_S.substring(5));
        } else {
            tvEndDate.setText(endTime_S);
        }
        tvEndDate.setTag(endTime);
        testPrintDateTime();
    }

    /**
     * 设置报表默认日期
     */
    protected void setFilterDate(@FilterDatePosition int dateType , boolean isShowShift) {
        // format is a Time.format pattern with hour and minute appended. obtainFastDate, the shift
        // list and DateTimeDialog all read it, so this line must run first.
        format = reportModel.getTimeFormatPattern(Time.class) + " %H:%M";
        View dateL = findViewById(com.ixsalia.db.R.id.date_l);
        fastDateShowTextButton = dateL.findViewById(com.ixsalia.db.R.id.date_fast_l);
        fastDateShowText = (TextView) fastDateShowTextButton.findViewById(com.ixsalia.db.R.id.date_fast);
        View timeStartL = dateL.findViewById(com.ixsalia.db.R.id.time_start_l);
        tvStartDate = (TextView) timeStartL.findViewById(com.ixsalia.db.R.id.time_start);
        // Start and end share one listener class, and each instance holds the TextView it edits.
        timeStartL.setOnClickListener(new DateTimeClickListener(tvStartDate));
        View timeEndL = dateL.findViewById(com.ixsalia.db.R.id.time_end_l);
        tvEndDate = (TextView) timeEndL.findViewById(com.ixsalia.db.R.id.time_end);
        timeEndL.setOnClickListener(new DateTimeClickListener(tvEndDate));
        // Only the two manual date fields; the quick and shift buttons are tracked through
        // dateButtons.
        selectDateButton = new View[]{timeStartL, timeEndL};
        shiftButton = dateL.findViewById(com.ixsalia.db.R.id.date_shift);
        if (isShowShift) {
            dateButtons = new View[]{fastDateShowTextButton, shiftButton, timeStartL, timeEndL};

            // 筛选时间，班次时间
            ShiftDateModel s_src = new ShiftDateModel(this);
            // Shift ranges are formatted with the same pattern, and the model is closed after
            // reading.
            ArrayList<DateTimeItemOfSelectDialog> shifts = s_src.getShiftDates(format);
            s_src.close();
            shiftSelectDateDialog = new MultiSelectDialog<>(this, shifts
                    , (selectDialog, index, item) -> setDateToViewByShiftDate(item, true));
            shiftButton.setOnClickListener(view -> {
                TrackViewHelper.trackViewOnClick(view);
                // The shift dialog is opened with no row checked when another way of picking dates
                // is active, the same as the quick-date button below.
                if (!view.isSelected()) {
                    shiftSelectDateDialog.selectById(-1);
                }
                shiftSelectDateDialog.show();
            });
        } else {
            shiftButton.setVisibility(View.GONE);
            dateButtons = new View[]{fastDateShowTextButton, timeStartL, timeEndL};

            // Without a shift button, the quick-date button gets a different background and the
            // divider between them is hidden.
            SkinHelper.setSkinBackground(getActivity(), fastDateShowTextButton, com.ixsalia.db.R.drawable.pos_round_fifteenth_state_item_background_retail);
            dateL.findViewById(com.ixsalia.db.R.id.date_line).setVisibility(View.GONE);
        }

        //获取快速筛选日期的列表
        ArrayList<DateTimeItemOfSelectDialog> dates = obtainFastDate();
        fastSelectDateDialog = new MultiSelectDialog<>(this, dates
                , (selectDialog, index, item) -> {
            setDateToViewByFastDate(item);
            showData();
        });
        fastDateShowTextButton.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            //未选中快速日期时，清除对话框的选中项
            if (!fastDateShowTextButton.isSelected()) {
                // Preset ids are 0 to 3, so -1 matches none and the dialog opens with no row
                // checked.
                fastSelectDateDialog.selectById(-1);
            }
            fastSelectDateDialog.show();
        });
        // obtainFastDate has just sized fastDateStartLong to 4, so dateType 0 to 3 is a preset.
        // For example, 4 gives false, and dateType is reset to 0 for the first pass.
        boolean initOfFastDate = dateType < fastDateStartLong.length;
        if (!initOfFastDate) {
            dateType = 0;
        }
        // The preset is applied first even on the shift path, so dates and the quick label always
        // start filled.
        DateTimeItemOfSelectDialog which = fastSelectDateDialog.getItem2(dateType);
        if (null != which) {
            fastSelectDateDialog.selectById(dateType);
            setDateToViewByFastDate(which);
        }
        // On the shift path the first shift range then replaces the preset range, without a
        // reload. This needs isShowShift true, because otherwise shiftSelectDateDialog is null.
        if (!initOfFastDate) {
            DateTimeItemOfSelectDialog iShiftFirst = shiftSelectDateDialog.getItem2(0);
            if (null == iShiftFirst) {
                ToastUtil.reportError("交班时间选择框的选项错误");
                return;
            }
            setDateToViewByShiftDate(iShiftFirst, false);
            shiftSelectDateDialog.selectById(iShiftFirst.getIdOfItem());
        }
    }

    /**
     * 设置报表其他筛选
     */
    protected void setFilterOther(@FilterOtherCode int filterOtherCode) {
        //1"员工" 2"商品" 4"结算账户" 8"vip" 16"报损原因" 32"导购选择" 64"商品分类" 128"输入商品名称过滤"
        boolean filterByUser = (filterOtherCode & filterOther_user) > 0;
        // Each flag is one bit of filterOtherCode. For example, 0x45 (user 1, pay mode 4, product
        // type 64) turns on those three filters.
        boolean filterByProduct = (filterOtherCode & filterOther_product) > 0;
        boolean filterByPayType = (filterOtherCode & filterOther_pay_mode) > 0;
        boolean filterByStockReason = (filterOtherCode & filterOther_stock_cheack_reason) > 0;
        boolean filterByGuide = (filterOtherCode & filterOther_guider) > 0;
        boolean filterByProductType = (filterOtherCode & filterOther_product_type) > 0;
        boolean filterByProductNameFilter = (filterOtherCode & filterOther_product_name_filter) > 0;//输入商品名称过滤

        View filter_other = findViewById(com.ixsalia.db.R.id.filter_other);
        filterClear = filter_other.findViewById(com.ixsalia.db.R.id.clear);
        // A code of 0 hides the whole filter area. filterClear is still found first, so
        // changeClearState can still set its visibility.
        if (filterOtherCode == 0) {
            filter_other.setVisibility(View.GONE);
            return;
        }
        filterClear.setOnClickListener(new ClearFilterListener(this));

        // 按支付方式筛选
        setPayMode(filter_other, filterByPayType);

        View other = filter_other.findViewById(com.ixsalia.db.R.id.other);
        // 选择员工和商品
        if (!filterByUser && !filterByProduct) {
            other.setVisibility(View.GONE);
            return;
        }

        //选择员工
        select_user = other.findViewById(com.ixsalia.db.R.id.select_user);
        if (filterByUser) {
            filterUser = (TextView) select_user.findViewById(com.ixsalia.db.R.id.user);
            // The list comes from UserModel, which is closed straight after the read.
            UserModel serialModel = new UserModel(this);
            ArrayList<UserEntity> list_user = serialModel.getUsers(true);
            serialModel.close();

            selectUserDialog = new MultiSelectDialog<>(this, list_user
                    , (selectDialog, index, item) -> onChangeFilterUser(item));
            select_user.setOnClickListener(new UserClickListener(this));

            // The first list entry becomes the initial employee choice, the same entry
            // onChangeFilterUser uses as its fallback.
            onChangeFilterUser(list_user.get(0));
        } else {
            select_user.setVisibility(View.GONE);
        }


        //选择导购员
        select_guide_user = other.findViewById(com.ixsalia.sapphire.R.id.select_guide_user);
        if (filterByGuide) {
            filterGuideUser = (TextView) select_guide_user.findViewById(com.ixsalia.sapphire.R.id.guide_user);
            UserModel serialModel = new UserModel(this);
            // The guide list is read with the "no limit" text passed in. Its first entry becomes
            // the initial choice below.
            ArrayList<UserEntity> list_user = serialModel.getGuideUsers(true, getString(com.ixsalia.sapphire.R.string.pos_filter_no_limit));
            serialModel.close();

            selectGuideUserDialog = new MultiSelectDialog<>(this, list_user
                    , (selectDialog, index, item) -> onChangeFilterGuideUser(item));
            select_guide_user.setOnClickListener(new GuideUserClickListener(this));

            onChangeFilterGuideUser(list_user.get(0));
        } else {
            select_guide_user.setVisibility(View.GONE);
        }

        // 选择商品
        View select_product = other.findViewById(com.ixsalia.db.R.id.select_product);
        if (filterByProduct) {
            filterProductName = (TextView) select_product.findViewById(com.ixsalia.db.R.id.product);
            // The row launches the product list with SELECT_PRODUCT, and onActivityResult applies
            // the returned ids.
            select_product.setOnClickListener(new ProductSelectTask(this, this, RetailProductList.class, SELECT_PRODUCT));

            // Starts with no products: an empty id array and the "all products" label.
            onChangeFilterProduct(null, null, 0);
        } else {
            select_product.setVisibility(View.GONE);
        }

        //隐藏会员筛选
        other.findViewById(com.ixsalia.sapphire.R.id.select_vip).setVisibility(View.GONE);

        //选择盘点原因的单据
        View select_stock_cheack_reason = other.findViewById(com.ixsalia.sapphire.R.id.select_reason);
        // The label is looked up even when the row is hidden, so filterReason is set whenever the
        // "other" row exists.
        filterReason = (TextView) select_stock_cheack_reason.findViewById(com.ixsalia.sapphire.R.id.reason);
        if (filterByStockReason) {
            String[] reason = this.getResources().getStringArray(com.ixsalia.sapphire.R.array.check_product_reason);
            List<CheckReasonEntity> checkReasonEntities = new ArrayList<>();
            // The "all" entry has id -1 and value "-1". Each reason follows with id and value
            // equal to its array index; for example, the third reason gets id 2 and value "2".
            checkReasonEntities.add(new CheckReasonEntity(-1, getString(com.ixsalia.util.R.string.pos_report_transaction_user_all), String.valueOf(-1)));
            for (int i = 0; i < reason.length; i++) {
                checkReasonEntities.add(new CheckReasonEntity(i, reason[i], String.valueOf(i)));
            }
            selectReasonDialog = new MultiSelectDialog<>(this, checkReasonEntities, new ReasonFilterCallback(this));
            select_stock_cheack_reason.setOnClickListener(new SelectReasonClickListener(this));
            ArrayList<CheckReasonEntity> checkReasonEntitiesInitReason = new ArrayList<>();
            checkReasonEntitiesInitReason.add(checkReasonEntities.get(0));
            // Starts on the "all" entry, so checkReasonID starts as {"-1"}.
            onChangeFilterReason(checkReasonEntitiesInitReason, true);
        } else {
            select_stock_cheack_reason.setVisibility(View.GONE);
        }

        //选择商品分类
        View select_product_type = other.findViewById(com.ixsalia.sapphire.R.id.select_product_type);
        filterProductType = (TextView) select_product_type.findViewById(com.ixsalia.sapphire.R.id.product_types);
        if (filterByProductType) {
            // No initial onChangeProductType call is made here, so productTypeID stays as it was
            // until the user picks types.
            ArrayList<ProductTypeEntity> productTypes = new ProductTypeTable(this).getProductTypes(true, true, false);
            selectProductTypesDialog = new MultiSelectDialog<>(this, productTypes, new ProductTypeCallback(this));
            select_product_type.setOnClickListener(new ProductTypesClickListener(this));
        } else {
            select_product_type.setVisibility(View.GONE);
        }

        //商品名称过滤
        View select_product_filter_ll = other.findViewById(com.ixsalia.sapphire.R.id.product_filter_ll);
        CustomEditTextWithIcons productFilter = (CustomEditTextWithIcons) select_product_filter_ll.findViewById(com.ixsalia.sapphire.R.id.product_filter);
        // The EditText is set up even when its row is hidden. hideProductFilter and
        // showProductFilter later reach the same view by id.
        etProductFilter = productFilter.getEditText();
        etProductFilter.setHint(com.ixsalia.sapphire.R.string.report_filter_product_filter_hint);
        if (filterByProductNameFilter) {
            etProductFilter.addTextChangedListener(new ProductFilterWatcher(this));
        } else {
            select_product_filter_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 设置统计方式的切换按钮
     */
    protected void setOnClickListenerByShowType( String[] time_types, int[] time_types_int, int defaultType) {
        // A null time_types hides the statistic-type row. time_types_int must have an entry for
        // each label, because it is indexed in step with it.
        View show_type_l = findViewById(com.ixsalia.db.R.id.show_type_l);
        if (null == time_types) {
            show_type_l.setVisibility(View.GONE);
            return;
        }
        setShowTypeHint(show_type_l);
        ViewGroup show_type_group = (ViewGroup) findViewById(com.ixsalia.db.R.id.show_type_group);
        ViewGroup show_type_group2 = (ViewGroup) findViewById(com.ixsalia.db.R.id.show_type_group2);
        View[] time_types_view;
        // More than three labels turn on the second button group, and the view array then spans
        // the children of both groups.
        if (time_types.length > 3) {
            time_types_view = new View[show_type_group.getChildCount() + show_type_group2.getChildCount()];
            show_type_group2.setVisibility(View.VISIBLE);
        } else {
            show_type_group2.setVisibility(View.GONE);
            time_types_view = new View[show_type_group.getChildCount()];
        }
        TextView default_v = null;
        for (int i = 0; i < time_types_view.length; i++) {
            TextView v;
            ViewGroup container;
            if (i < show_type_group.getChildCount()) {
                v = (TextView) show_type_group.getChildAt(i);
                container = show_type_group;
            } else {
                v = (TextView) show_type_group2.getChildAt(i - show_type_group.getChildCount());
                container = show_type_group2;

            }
            time_types_view[i] = v;
            // Spare buttons past the labels are hidden in the first group but left visible in the
            // second.
            if (i >= time_types.length) {
                if (container == show_type_group) {//隐藏
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                v.setText(time_types[i]);
                // All listeners share time_types_view, so one click can deselect its siblings.
                View.OnClickListener onClickListener = new ShowTypeClickListener(time_types_int[i], time_types_view);
                v.setOnClickListener(onClickListener);

                if (time_types_int[i] == defaultType) {
                    default_v = v;
                }
            }
        }
        // performClick runs the matching listener, which stores the code and calls
        // onChangeShowType. If no code equals defaultType, nothing starts selected.
        if (null != default_v) {
            performClick(default_v);
        }
    }

    /**
     * 根据报表权限设置员工筛选项的状态
     */
    protected void setShiftFeature() {
        // Permissions are read once here and the checker is closed straight away.
        PermissionChecker permissionChecker = new PermissionChecker(this);
        Boolean[] isReportFeature = permissionChecker.getReportPermissions();
        permissionChecker.close();

        // Index 0 decides whether the employee filter is usable: false hides clear, greys the
        // employee label and blocks clicks on the row. setFilterOther with the user bit must have
        // run first, or filterUser and select_user are null.
        filterClear.setVisibility(isReportFeature[0] ? View.VISIBLE : View.GONE);
        filterUser.setTextColor(isReportFeature[0] ? getResources().getColor(com.ixsalia.db.R.color.pos_report_value_text) : getResources().getColor(com.ixsalia.db.R.color.pos_report_turnover_grey));
        select_user.setClickable(isReportFeature[0]);
    }

    /**
     * 隐藏统计方式的提示
     *
     * @param showTypeView 统计方式的View
     */
    protected void setShowTypeHint(View showTypeView) {
        // The default hides the hint icon. A subclass may override this to keep it.
        View ivReport_hint = showTypeView.findViewById(com.ixsalia.db.R.id.ivReport_hint);
        ivReport_hint.setVisibility(View.GONE);
    }

    protected void setStatisticTypeVisibility(boolean visible) {
        findViewById(com.ixsalia.db.R.id.show_type_l).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null by default; subclasses that need product rows override it.
     */
    protected ArrayList<ProductEntity> getProductInfo(String cnd, int s, int e) {
        return null;
    }

    /**
     * 设置交班的员工
     */
    protected void setUserShift(long nUserID) {
        // Requires the employee dialog from setFilterOther, and logs and returns without it.
        if (null == selectUserDialog) {
            ToastUtil.println("设置交班的员工时，选择员工的选择框没有赋值");
            return;
        }
        UserEntity user = null;
        // Walks items from index 0 until getItem2 returns null and stops at the first id equal to
        // nUserID. With no match the filters stay as they were.
        for (int i = 0; ; i++) {
            UserEntity candidate = selectUserDialog.getItem2(i);
            if (null == candidate) {
                break;
            }
            if (candidate.getIdOfItem() == nUserID) {
                user = candidate;
                break;
            }
        }
        if (null == user) {
            ToastUtil.println("设置交班的员工时，出现未知错误");
            return;
        }
        //设置员工筛选
        onChangeFilterUser(user);
        //设置权限
        setShiftFeature();
    }

    protected ViewGroup getRightCustomizeView() {
        return ((ViewGroup) findViewById(com.ixsalia.vip.R.id.right_customize));
    }

    /**
     * Reveals the custom filter container, which is hidden in the layout, before handing it to the
     * caller.
     */
    protected ViewGroup getCustomFilter() {
        ViewGroup viewGroup =((ViewGroup) findViewById(com.ixsalia.db.R.id.custom_filter));
        viewGroup.setVisibility(View.VISIBLE);
        return viewGroup;
    }

    /**
     * Each instance adds one row to custom_filter. Rows appear in the order the objects are built.
     */
    public class CustomFilterItem {
        private View view;
        private TextView valueText;

        public TextView getValueText() {
            return valueText;
        }

        /**
         * Short form: the label is shown and the row is clickable.
         */
        public CustomFilterItem(@StringRes int lab, View.OnClickListener onClickListener) {
            this(lab, onClickListener, false, true);
        }

        public CustomFilterItem(@StringRes int lab, View.OnClickListener onClickListener, boolean hide, boolean enabled) {
            ViewGroup viewGroup = ((ViewGroup) findViewById(com.ixsalia.db.R.id.custom_filter));
            viewGroup.setVisibility(View.VISIBLE);
            View.inflate(ReportRoot.this, com.ixsalia.sapphire.R.layout.pos_report_filter_custom, viewGroup);
            // View.inflate with a parent attaches the row and returns the parent, so the new row
            // is read back as the last child.
            view = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            view.setEnabled(enabled);
            ((TextView) view.findViewById(com.ixsalia.sapphire.R.id.custom_lab)).setText(lab);
            valueText = (TextView) view.findViewById(com.ixsalia.sapphire.R.id.custom_value);
            // hide removes only the label view; the value text and the click listener stay.
            if (hide) {
                view.findViewById(com.ixsalia.sapphire.R.id.custom_lab_view).setVisibility(View.GONE);
            }
            view.setOnClickListener(onClickListener);
        }
    }


    /**
     * A strip of label/value pairs. Each item's tag holds its value TextView, so values and colors
     * are matched to items by child index.
     */
    public class TopSumBar {
        private View view;
        private ViewGroup viewGroup;

        public TopSumBar(@StringRes int lab, @StringRes int... lab1) {
            // Inflated with no parent, so the caller must add getView() to the layout.
            view = View.inflate(ReportRoot.this, com.ixsalia.sapphire.R.layout.pos_report_top_sum, null);
            viewGroup = ((ViewGroup) view.findViewById(com.ixsalia.sapphire.R.id.top_sum));
            // Clears any children the layout defines, so the strip holds only the labels passed
            // in.
            viewGroup.removeAllViews();
            addLabelItem(lab);
            if (null != lab1 && lab1.length > 0) {
                for (int pLab1 : lab1) {
                    addLabelItem(pLab1);
                }
            }
        }

        private void addLabelItem(@StringRes int lab) {
            View.inflate(ReportRoot.this, com.ixsalia.sapphire.R.layout.pos_report_top_sum_item, viewGroup);
            View labViewGroup = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            ((TextView) labViewGroup.findViewById(com.ixsalia.sapphire.R.id.lab)).setText(lab);
            // Storing the value TextView in the tag lets setValues and setValueColors skip the
            // lookup.
            labViewGroup.setTag((TextView) labViewGroup.findViewById(com.ixsalia.meituan.R.id.value));
        }

        public View getView() {
            return view;
        }

        /**
         * 设置数值颜色
         */
        public void setValueColors(@ColorRes int... numberColors) {
            // Color i goes to item i. A 0 skips that item, and extra colors are ignored because
            // getChildAt returns null past the end.
            if (null == numberColors || numberColors.length == 0) {
                return;
            }
            for (int i = 0; i < numberColors.length; i++) {
                View labView = viewGroup.getChildAt(i);
                int reportValueTextId = numberColors[i];
                if (null != labView && reportValueTextId != 0) {
                    ((TextView) labView.getTag()).setTextColor(getResources().getColor(reportValueTextId));
                }
            }
        }

        /**
         * 设置统计数据，没有数据时隐藏
         */
        public void setValues(String... values) {
            // No values hides the strip. Values beyond the item count are ignored, and fewer
            // values leave the remaining items unchanged.
            if (null == values || values.length == 0) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            for (int j = 0; j < values.length; j++) {
                View labView = this.viewGroup.getChildAt(j);
                if (null != labView) {
                    ((TextView) labView.getTag()).setText(values[j]);
                }
            }
        }
    }

    /**
     * Shows the first-load view and empties the adapter. The print and export actions are hidden
     * only when reportModel supports them.
     */
    protected void clearData() {
        first_load.setVisibility(View.VISIBLE);
        ((ReportListAdapter) ToastUtil.getAdapter(listView)).clearData();
        if (reportModel instanceof PrintContentBuilder) {
            hidePrint();
        }
        if (reportModel instanceof ReportExporter) {
            hideExport();
        }
    }

    @Override
    public void finish() {
        // The analytics event is sent before the activity finishes, while timeTypeIndex and the
        // subclass state are still set.
        statistics();
        super.finish();
        threadNameLast = null;
        getSumValueThreadName = null;
    }


    /**
     * Precondition: reportModel must be a ReportExporter. getFileInfo checks this before calling.
     * The current range, employee, products, pay type and their label texts are passed along.
     */
    protected String generatedExportData() {
        ArrayList<HashMap<String, String>> printDataList = getExportData();
        return ((ReportExporter) reportModel).exportReport(printDataList , dates[0], dates[1],
        nUserID, productIDs, payTypeEntity, getFilterUserName(), getFilterProductName()  );
    }

    protected int getCurrentShowTypeCode() {
        return currentShowTypeCode;
    }

    @Override
    public ExportActivity.ExportFileInfo getFileInfo(@NotNull String version, @NotNull ExportActivity.ExportInfo exportInfo) {
        // Without a model there is nothing to export. A model without the export interface gets a
        // toast and a null result.
        if (reportModel == null) {
            return null;
        }
        if (!(reportModel instanceof ReportExporter)) {
            ToastUtil.showToastText(this, getString(com.ixsalia.sapphire.R.string.implement_the_export_interface));
            return null;
        }
        String result = generatedExportData();
        // A non-null export result goes to ExportDataTask on the main thread and null is returned.
        // Only a null result produces file info, with one name or several names plus the mail
        // title.
        if (result != null) {
            ThreadUtils.runInMainThread(new ExportDataTask(this, result));
            return null;
        } else {
            return new ExportActivity.ExportFileInfo(reportModel.hasMultipleExportFiles()?reportModel.getExportFileNames():new String[]{reportModel.getExportFileName()}, ((ReportExporter) reportModel).getExportMailTitle());
        }
    }

    /**
     * The label text is used only when products are chosen, so an "all products" label gives an
     * empty string.
     */
    protected String getFilterProductName() {
        if (productIDs != null && productIDs.length > 0) {
            return filterProductName.getText().toString();
        }
        return "";
    }

    protected String getFilterUserName() {
        // Only a real employee id gives the label text; the fallback entry gives an empty string.
        if (nUserID > 0) {
            return filterUser.getText().toString();
        }
        return "";
    }

    protected ArrayList<HashMap<String, String>> getPrintData() {
        ArrayList<HashMap<String, String>> items;
        // Adapter rows are reused unless the model reports the shown data as incomplete, in which
        // case the print rows are queried again.
        if (reportModel.isDataIncomplete()) {//数据不完整时重新查询
            ToastUtil.println("打印数据时，由于当前数据没有显示完整，或者字段不全，重新查询了数据");
            items = reportModel.queryPrintData();
        } else {
            items = ((ReportListAdapter) ToastUtil.getAdapter(listView)).getData();
        }
        return items;
    }

    protected ArrayList<HashMap<String, String>> getExportData() {
        ArrayList<HashMap<String, String>> items;
        // Same rule as getPrintData, but queryExportData supplies the rows for export.
        if (reportModel.isDataIncomplete()) {//数据不完整时重新查询
            ToastUtil.println("导出数据时，由于当前数据没有显示完整，或者字段不全，重新查询了数据");
            items = reportModel.queryExportData();
        } else {
            items = ((ReportListAdapter) ToastUtil.getAdapter(listView)).getData();
        }
        return items;
    }

    /**
     * Both date fields share one DateTimeDialog created with the current format. showFor receives
     * the TextView being edited, and DateRangeListener receives the results.
     */
    class DateTimeClickListener implements View.OnClickListener {
        private TextView textView;
        final ReportRoot reportRoot = ReportRoot.this;

        public DateTimeClickListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {

            TrackViewHelper.trackViewOnClick(v);
            if (null == dateTimeDialog) {
                dateTimeDialog = new DateTimeDialog(ReportRoot.this, format);
                dateTimeDialog.setCallback(new DateRangeListener(this));
            }
            dateTimeDialog.showFor(textView);
        }

    }

    /**
     * A click stores its code, lets the subclass veto through beforeChangeShowType, then
     * highlights only the clicked button and calls onChangeShowType.
     */
    class ShowTypeClickListener implements View.OnClickListener {
        private int showTypeCode;
        private View[] showTypeViews;

        public ShowTypeClickListener(int showTypeCode, View[] showTypeViews) {
            this.showTypeCode = showTypeCode;
            this.showTypeViews = showTypeViews;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            // The code is stored before the veto check, so a vetoed click still changes
            // currentShowTypeCode.
            currentShowTypeCode = showTypeCode;
            if(beforeChangeShowType()){
                return;
            }
            for (int i = 0; i < showTypeViews.length; i++) {
                showTypeViews[i].setSelected(showTypeViews[i] == v);
            }

            onChangeShowType();
        }
    }

    /**
     * show type 被点击之前被调用
     * @return true 不做onClick
     */
    protected boolean beforeChangeShowType() {
        // The default lets every click through; subclasses return true to stop it.
        return false;
    }

    /**
     * show type 被点击后就会被调用
     */
    protected void onChangeShowType() {

    }

    /**
     * 清除其他筛选
     */
    protected void onClearOtherFilter() {

    }

    /**
     * Hook that defaults to false; subclasses override it.
     */
    protected boolean releaseTimeLimit() {
        return false;
    }

    /**
     * Hides only the input widget, not its row, and empties productFilter so old text no longer
     * filters.
     */
    protected void hideProductFilter() {
        CustomEditTextWithIcons productFilterView = (CustomEditTextWithIcons) findViewById(com.ixsalia.db.R.id.filter_other).findViewById(com.ixsalia.db.R.id.other)
                .findViewById(com.ixsalia.sapphire.R.id.product_filter_ll).findViewById(com.ixsalia.sapphire.R.id.product_filter);
        productFilterView.setVisibility(View.GONE);
        productFilter = "";
    }

    protected void showProductFilter() {
        CustomEditTextWithIcons productFilterView = (CustomEditTextWithIcons) findViewById(com.ixsalia.db.R.id.filter_other).findViewById(com.ixsalia.db.R.id.other)
                .findViewById(com.ixsalia.sapphire.R.id.product_filter_ll).findViewById(com.ixsalia.sapphire.R.id.product_filter);
        // Also resets productFilter, so the shown box starts with no name filter applied.
        productFilterView.setVisibility(View.VISIBLE);
        productFilter = "";
    }

    /**
     * Hook with an empty default; subclasses fill their own summary.
     */
    protected void setTopSum(double[] values){

    }

    /**
     * Subclasses add their own filter values to the analytics map before it is sent.
     */
    protected void addStatistics (HashMap<String,String> statisticsMap){

    }

    private void statistics() {
        HashMap<String, String> statisticsMap = new HashMap<>();
        // timeTypeIndex indexes the time-label array, so the array needs at least five entries for
        // the shift index 4.
        if(timeTypeIndex>-1) {
            statisticsMap.put("time",this.getResources().getStringArray(com.ixsalia.db.R.array.statistics_report_filter_time)[timeTypeIndex]);
        }
        addStatistics (statisticsMap);
        // The event name is "report_" plus the simple class name plus "_filter"; for example, a
        // subclass named X gives "report_X_filter".
        MobclickAgent.onEvent(this, "report_" + this.getClass().getSimpleName() + "_filter", statisticsMap);
    }

    protected String getStatisticsName (){
        return "report_"+this.getClass().getSimpleName()+"_filter";
    }

    @Override
    protected boolean isHasProgressBar(){
        // A footer on the list counts as a progress bar being shown.
        return listView.getFooterViewsCount()>0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current filters stay.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PRODUCT) {
            //选择商品页面的回调
            onChangeFilterProduct(data.getLongArrayExtra("IDs"), data.getStringArrayExtra("names"), data.getIntExtra("selectedProductCount",-1));
            showData();
        }
    }

    @Override
    protected void onDestroy() {
        // The model is closed and the dialogs are dropped. Callbacks that arrive later find null
        // dialogs and return early in the onChange methods.
        super.onDestroy();
        if (reportModel != null) {
            reportModel.close();
            reportModel = null;
        }
        dateTimeDialog = null;
        selectGuideUserDialog = null;
        selectPayModeDialog = null;
        selectSalesModeDialog = null;
        selectReasonDialog = null;
        selectUserDialog = null;
        fastSelectDateDialog = null;
        shiftSelectDateDialog = null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        //检查数据是否更新了
        if (getIxsaliaPreferenceManager().isDataUpdated()) {
            ToastUtil.println("这里，只有更新了数据的时候才会进来");
            showData();
        }
    }


    /**
     * An isShowOrderType of 0 with a non-empty list shows the row; anything else hides it. The
     * label is reset to the "all" text first.
     */
    protected void resetOrderTypes(int isShowOrderType, List<OrderTypeEntity> orderTypes) {
        View orderTypeLayout = findViewById(com.ixsalia.db.R.id.select_order_type);
        TextView orderTypeTextView = (TextView) findViewById(com.ixsalia.db.R.id.order_type);
        orderTypeTextView.setText(com.ixsalia.util.R.string.pos_report_transaction_user_all);
        if (isShowOrderType == 0 && !orderTypes.isEmpty()) {
            orderTypeLayout.setVisibility(View.VISIBLE);
            this.selectOrderTypeDialog = new MultiSelectDialog<>(this, orderTypes, (selectDialog, index, item) -> {
                // Picking the entry that is already current does nothing, so no reload runs.
                if (this.mOrderTypeEntity != null && this.mOrderTypeEntity.equals(item)) {
                    return;
                }
                onChangeFilterOrderType(item, orderTypeTextView);
                showData();
            });
            orderTypeLayout.setOnClickListener(view -> {
                TrackViewHelper.trackViewOnClick(view);
                this.selectOrderTypeDialog.show();
            });

            // contains uses equals, so an equal entity in the new list keeps the previous choice;
            // otherwise the first entry is used.
            boolean mOrderTypeChanged = (this.mOrderTypeEntity != null && orderTypes.contains(this.mOrderTypeEntity));
            onChangeFilterOrderType(mOrderTypeChanged ? this.mOrderTypeEntity : orderTypes.get(0), orderTypeTextView);
            //为了保持选项统一
            long selectIdOfItem = TextUtils.isEmpty(orderTypeID) ? 0 : Integer.valueOf(orderTypeID);
            this.selectOrderTypeDialog.selectById(selectIdOfItem);
        } else {
            orderTypeLayout.setVisibility(View.GONE);
        }
    }

    protected void setCashierTypes(int isHaveCashierType) {
        //收银类型
        View inCluded = findViewById(com.ixsalia.db.R.id.ll_cashier_type);
        // Only 0 shows the cashier-type row and attaches the listener; any other value leaves the
        // row as the layout has it.
        if (isHaveCashierType == 0) {
            inCluded.setVisibility(View.VISIBLE);
            RadioGroup mRadioGroup = (RadioGroup) inCluded.findViewById(com.ixsalia.db.R.id.rg_cashier_type);
            mRadioGroup.setOnCheckedChangeListener(new CashierTypeChangeListener(this));
        }
    }

    /**
     * An empty annotation that only tags the parameter; it adds no checks.
     */
    private @interface FilterDatePosition {
    }

    private @interface FilterOtherCode {
    }

    /**
     * Dialog entry for a check reason. value is the string copied into checkReasonID, and id is
     * used for selectById.
     */
    class CheckReasonEntity implements ISelectItemEntity {
        int id;
        CharSequence name;
        String value;

        @Override
        public long getIdOfItem() {
            return id;
        }
        @Override
        public CharSequence getTextOfDialogItem() {
            return name;
        }

        @Override
        public CharSequence getTextOfTextView() {
            return name;
        }

        public String getValueOfItem(){
            return value;
        }

        private CheckReasonEntity(int id, CharSequence name, String value){
            this.id = id;
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Dialog entry for a cashier type. A null value means no cashier-type filter, and
     * onChangePaySale runs afterSelected on each selection.
     */
    class PaySalesEntity implements ISelectItemEntity {
        int id;
        CharSequence name;
        @Nullable
        String value;
        Runnable afterSelected;

        @Override
        public long getIdOfItem() {
            return id;
        }
        @Override
        public CharSequence getTextOfDialogItem() {
            return name;
        }

        @Override
        public CharSequence getTextOfTextView() {
            return name;
        }


        private PaySalesEntity(int id, CharSequence name, @Nullable String value, Runnable afterSelected){
            this.id = id;
            this.name = name;
            this.value = value;
            this.afterSelected = afterSelected;
        }
    }

}
