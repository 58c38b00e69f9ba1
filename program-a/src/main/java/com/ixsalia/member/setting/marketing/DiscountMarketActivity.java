/*
 * Builds and edits one marketing SMS task. The user picks a message type, recipients and a send
 * time, sees a coloured preview with its length and part count, and can test-send, send, save,
 * submit, pause, copy or delete the task. onCreate creates the presenter through initIntentExtra,
 * which loads either an existing task's detail or only the account config; the matching callback
 * (loadDetailSuccess or loadSuccess) then runs initView and fills the screen. recipientEntity,
 * sendTimeEntity, mSmsType and mSmsConent are shared state: the dialogs and checkSmsContent write
 * them, and they are read when the presenter saves, updates or test-sends. The SMS balance is
 * refreshed both by a broadcast receiver and by an EventBus event.
 */
package com.ixsalia.member.setting.marketing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.setting.marketing.dialog.DateNumDialog;
import com.ixsalia.member.setting.marketing.dialog.DateNumInputDialog;
import com.ixsalia.member.setting.marketing.model.IntHolder;
import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity;
import com.ixsalia.member.setting.marketing.entity.SmsSendDetailEntity;
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity;
import com.ixsalia.member.setting.marketing.entity.SmsTaskListEvent;
import com.ixsalia.member.setting.sms.PromotionSMSEntity;
import com.ixsalia.member.setting.sms.SmsAccount;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutLeftCenterTextRightCheckBox;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewContainer;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.date.DateFormats;
import com.ixsalia.util.toast.CollectionFilter;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 会员短信营销 界面
 */
public class DiscountMarketActivity extends ActivityRoot implements MarketingView {

    static final String TAG = "DiscountMarketActivity";

    //界面控件容器
    DiscountMarketActivity.ActivityContent content;
    //短信类型选项
    private final ArrayList<SmsSendConditionEntity> smsTypeEntities = new ArrayList<>();
    //是否为新建短信任务
    private boolean isAdd = true;
    /**
     * Read by the send-time row's click handler, which opens the send-time dialog only while this
     * is true; setStatusView, the copy button and pauseScucess change it.
     */
    boolean editEnable = true;

    /**
     * Read from the presenter in setupViews, so it is null until initView has run; it fills the
     * shop slot in both the preview and the stored content.
     */
    String shopName;//门店名称
    private SmsReceiver smsReceiver;//接受短信平台页面，发送回来的数据

    /**
     * Number of SMS parts the current preview needs, kept as a string. selectSmsBasicInfo sets it
     * from the preview length divided by 67, rounded up, and the test-send check parses it back
     * into an int.
     */
    String mSmsConsumeAmount;//一条短信拆分的条数
    /**
     * Parallel to memberRankIds: index i of each array comes from the same selected rank in
     * queryMemberRankListSuccess. loadDetailSuccess restores both arrays from a type-2 recipient
     * condition.
     */
    private String[] memberRankNames;//会员等级名称
    private long[] memberRankIds;//会员等级id

    /**
     * Created in initIntentExtra; initDialog and setupViews read from it, so it must exist before
     * initView runs.
     */
    SmsEditPresenter marketPresenter;//短信编辑Presenter

    //短信类型
    private String mSmsType;

    //已经选择过的短信收件人信息实体类
    private SmsSendConditionEntity recipientEntity;
    /**
     * Day count for the before-birthday send time, kept as text. It pre-fills the day dialog and
     * stays at 1 until a choice or a loaded task replaces it.
     */
    private String birthdayBeforeNDay = "1";
    /**
     * Day of the month last entered for send-time type 5. It is null until a day is entered, and
     * it is passed to the input dialog to pre-fill it.
     */
    private String timeConditionMonthNDay;
    //短信收件人数量
    private int recipientNum;
    /**
     * Comma-separated phone numbers typed into the test-send dialog; the number of pieces after
     * splitting on commas drives the balance check.
     */
    String recipientNumbers;

    //包含收件人信息 时间信息 用于短信详情界面
    private SmsSendDetailEntity smsSendDetailEntity;

    TestSendDialog mTestSendDialog;
    /**
     * Fixed send time in milliseconds, restored from a loaded type-4 condition. A value of 0 means
     * there is none, and then showDateTimeDialog leaves the send-time view's tag as it is.
     */
    long timeConditionFixedTime;
    /**
     * Current send-time condition. setSendTimeValue dereferences it, so it must be set before
     * selectSmsBasicInfo or any send-time refresh runs.
     */
    SmsSendConditionEntity sendTimeEntity;
    /**
     * Set only when the task arrives through the intent. The success callbacks post it in their
     * SmsTaskListEvent, so in create mode they post a null task.
     */
    private SmsSendTaskListEntity smsSendTaskListEntity;
    private String mSmsConent;//新建或者编辑界面短信的文本内容
    /**
     * Balance source for the test-send check. It is set in loadSuccess, and SmsReceiver and
     * updateSMSQuantity keep it in step with the displayed count.
     */
    SmsAccount orgSmsEntity;//短信实体类 包含短信余量
    MultiSelectDialog<SmsSendConditionEntity> smsTypeDialog;//短信类型选择框
    ConfirmDialog warningDialog;//余额不足
    ConfirmDialog noMemberDialog;   //目标收件人人数为0
    private ConfirmDialog smsWarningDialog; // 短信温馨提示
    ConfirmDialog sendDialog;//向** 名会员发送短信
    SmsEditDialog mSmsEditDialog;//短信模板
    private MultiSelectDialog<SmsSendConditionEntity> mSendTimesDialog;
    private MultiSelectDialog<SmsSendConditionEntity> promotionNoticeDialog;
    private MultiSelectDialog<SmsSendConditionEntity> smsConsumeTimesDialog;
    private ConfirmDialog mKeywordNotice;
    /**
     * Set the first time the notice is shown, so the notice appears at most once per activity
     * instance.
     */
    private boolean sensitiveContentNoticeShown;// 当前页面是否已经显示了敏感内容提示

    TitleBar2 titleBar;

    /**
     * Stores the chosen recipient condition and takes the next step for its type. Types 1 and 4
     * are counted at once. Type 2 asks the presenter to load conditions, and the count for that
     * type is made only in queryMemberRankListSuccess once ranks are picked. Type 3 opens the
     * inactivity dialog, and the choice made there triggers the count. Any other type is stored
     * without a count. The previous entity is kept so that choosing type 3 again can pre-select
     * the earlier day count.
     */
    private void checkRecipientSelection(SmsSendConditionEntity conditionEntity) {
        SmsSendConditionEntity previousEntity = recipientEntity;
        recipientEntity = conditionEntity;
        //判断是否选择了全部会员
        if (recipientEntity.getType() == 1) {
            marketPresenter.countRecipients(recipientEntity);
        } else if (recipientEntity.getType() == 2) {
            //选择指定会会员等级
            marketPresenter.loadConditions();
        } else if (recipientEntity.getType() == 3) {
            // 长时间未消费天数
            if (null != previousEntity && previousEntity.getType() == 3 && null != previousEntity.getValue()) {
                // A type-3 value is the day count picked in the inactivity dialog (3, 7 or 30), so
                // it is parsed back as an id to mark the earlier choice.
                smsConsumeTimesDialog.setSelectedId(ToastUtil.parseLong(previousEntity.getValue().toString()));
            }
            smsConsumeTimesDialog.show();
        } else if (conditionEntity.getType() == 4) {
            //营业额入选最低
            marketPresenter.countRecipients(this.recipientEntity);
        }
    }

    /**
     * Types 1 and 3 take the entity as chosen. Types 2 and 5 keep the old sendTimeEntity until
     * their day dialog returns, then store a copy that carries the days. Type 4 opens the
     * date-time picker and stores the bare entity at once. Any other type is ignored.
     */
    private void checkSendTimesSelection(SmsSendConditionEntity sendTimesEntity) {
        switch (sendTimesEntity.getType()) {
            case 1:
            case 3:
                sendTimeEntity = sendTimesEntity;
                setSendTimeValue();
                break;
            case 2:
                DateNumDialog timeDialog = new DateNumDialog(DiscountMarketActivity.this);
                timeDialog.setCanceledOnTouchOutside(false);
                timeDialog.setOnDaySelectedListener((days) -> {
                    // The copy stores the days both as the value and, as text, in the description
                    // slot; for example, 3 becomes value 3 and description "3".
                    sendTimeEntity = sendTimesEntity.copy(
                            sendTimesEntity.getName(), sendTimesEntity.getType(), days,
                            days + "");
                    setSendTimeValue();
                    // Remembered so that the next opening of the dialog starts on this day count.
                    birthdayBeforeNDay = days + "";
                    timeDialog.dismiss();
                });
                timeDialog.showWithDay(birthdayBeforeNDay);
                break;
            case 4:
                showDateTimeDialog();
                // Set right after the picker is shown. Showing a dialog does not block, so the
                // condition already has type 4 while the user is still picking.
                sendTimeEntity = sendTimesEntity;
                break;
            case 5:
                DateNumInputDialog timeInputDialog = new DateNumInputDialog(DiscountMarketActivity.this);
                timeInputDialog.setCanceledOnTouchOutside(false);
                timeInputDialog.setOnDayInputListener((days) -> {
                    // Unlike type 2, the description slot is left null, because setSendTimeValue
                    // formats only the value.
                    sendTimeEntity = sendTimesEntity.copy(
                            sendTimesEntity.getName(), sendTimesEntity.getType(), days,
                            null);
                    setSendTimeValue();
                    timeConditionMonthNDay = String.valueOf(days);
                    timeInputDialog.dismiss();
                });
                timeInputDialog.showWithDay(timeConditionMonthNDay);
                break;
            default:
                break;
        }
    }

    /**
     * 检查短信内容是否合格
     *
     * @return true 不合法，false 合法
     */
    final boolean checkSmsContent() {
        // Trimmed, so input made only of whitespace counts as empty.
        String content = DiscountMarketActivity.this.content.smsBasicContentView.getText().toString().trim();

        // Set before any check, so mSmsType changes even when the content is then rejected.
        mSmsType = DiscountMarketActivity.this.content.smsTypeValueView.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.discount_sms_content_not_null);
            return true;
        }

        // 检测短信内容是否合法
        SmsContentValidator.ValidationResult result = SmsContentValidator.validate(content);
        // A non-null result means a rule was broken; its start, end and type drive the highlight
        // and the toast.
        if (result != null) {
            // 标红突出高亮显示要屏蔽的词汇
            highlightSensitiveContent(content, result);

            ToastUtils.INSTANCE.showMessageRes(this, getSensitiveContentMessage(result));

            return true;
        }

        mSmsConent = String.format(getString(R.string.vip_marketing_sms_template_no_sign), content, shopName);
        return false;
    }

    /**
     * 预览短信内容
     *
     * @param type 短信类型
     * @param para 短信小标题/内容
     * @param name 商户名
     * @return 带高亮的短信预览内容
     */
    final SpannableStringBuilder generatesmsContent(String type, String para, String name) {
        final String original = String.format(getString(R.string.vip_marketing_sms_template), type, para, name);
        SpannableStringBuilder spanString = new SpannableStringBuilder(original);
        int startIndex = type.length() + 2;//标记开始位置
        int endIndex = startIndex + para.length() + 2;//标记结束位置
        int hh = getResources().getColor(R.color.color_sms_content);
        spanString.setSpan(new ForegroundColorSpan(hh), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 根据结果获得不合规的提示语
     */
    private int getSensitiveContentMessage(SmsContentValidator.ValidationResult result) {
        switch (result.getType()) {
            case PHONE: {
                return R.string.vip_sensitive_phone_toast;
            }
            case WECHAT: {
                return R.string.vip_sensitive_wechat_toast;
            }
            case SPECIAL_CHARACTER: {
                return R.string.vip_sensitive_special_toast;
            }
            default: {
                return R.string.vip_sensitive_traditional_toast;
            }
        }
    }

    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String checkedSmsType, int members) {
        StringBuilder msg = new StringBuilder();
        msg.append(checkedSmsType);
        msg.append("   ");
        String firstPara = msg.toString();
        msg.append(members);
        msg.append(getString(R.string.recipient_));
        SpannableStringBuilder spanString = new SpannableStringBuilder(msg.toString());

        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_text_color2)), firstPara.length(), msg.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 获取某年某月的起始结束时间
     *
     * @param year  年
     * @param month 月
     * @return 起始结束时间,单位 ms
     */
    @Size(2)
    public static long[] getTimePeriodOfMonth(final int year, final int month) {
        final Calendar calendar = Calendar.getInstance();
        // 下个月1日零点减1毫秒即本月末，12月的下个月在下一年
        calendar.set(month + 1 == 12 ? year + 1 : year, month + 1 == 12 ? 0 : month + 1, 1, 0, 0, 0);
        // Subtracting the leftover milliseconds gives 00:00:00.000 of the next month, and the
        // extra 1 ms steps back to 23:59:59.999 on the last day of this month.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - calendar.get(Calendar.MILLISECOND) - 1);

        final long endTime = calendar.getTimeInMillis();

        // After the step above, the millisecond field reads 999, and set keeps it. The start
        // therefore subtracts 999 to reach 00:00:00.000 on day 1.
        calendar.set(year, month, 1, 0, 0, 0);

        return new long[]{calendar.getTimeInMillis() - calendar.get(Calendar.MILLISECOND), endTime};
    }

    /**
     * 获取从上个月初到本月末的时间范围，参数未使用
     *
     * @return 起始结束时间,单位 ms
     */
    @Size(2)
    public static long[] getTimePeriodOfMonth(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance();
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentYear = calendar.get(Calendar.YEAR);
        final int lastMonth = currentMonth - 1;

        final long[] currentTimePeriod = getTimePeriodOfMonth(currentYear, currentMonth);//获取当月时间范围

        final long[] lastTimePeriod;
        // Calendar months are 0-based, so in month 0 the previous month is month 11 of the prior
        // year.
        if (lastMonth == -1) {
            lastTimePeriod = getTimePeriodOfMonth(currentYear - 1, 11);
        } else {
            lastTimePeriod = getTimePeriodOfMonth(currentYear, lastMonth);
        }

        final long[] timePeriod = new long[2];
        timePeriod[0] = lastTimePeriod[0];
        timePeriod[1] = currentTimePeriod[1];

        return timePeriod;
    }

    /**
     * 敏感词标红
     *
     * @param content 短信内容
     * @param result  检测不合规结果
     */
    private void highlightSensitiveContent(String content, SmsContentValidator.ValidationResult result) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(content);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color_10500)), result.getStart(), result.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), result.getStart(), result.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.content.smsBasicContentView.setText(spanString);
    }

    /**
     * Builds the type list and the dialogs. The type ids are 0 to 5 and 7, the same ids that
     * selectSmsBasicInfo maps to templates. The send-time and recipient dialogs take their options
     * from marketPresenter, so this must run after initIntentExtra.
     */
    private void initDialog() {
        mSmsEditDialog = new SmsEditDialog(this);
        String marketTitle = getString(R.string.vip_holiday_marketing);
        String promotionTitle = getString(R.string.vip_shop_celebration_offer);
        String diyTitle = getString(R.string.vip_custom_template);
        String birthdayTitle = getString(R.string.vip_birthday_promotion);
        String shopOpeningTitle = getString(R.string.vip_store_opening);
        String recoveryLostCustomersTitle = getString(R.string.vip_recover_lost_customers);
        String relocationNoticeTitle = getString(R.string.vip_relocation_notice);

        smsTypeEntities.add(new SmsSendConditionEntity(marketTitle, 0, null));
        smsTypeEntities.add(new SmsSendConditionEntity(promotionTitle, 1, null));
        smsTypeEntities.add(new SmsSendConditionEntity(diyTitle, 2, null));
        smsTypeEntities.add(new SmsSendConditionEntity(birthdayTitle, 3, null));
        smsTypeEntities.add(new SmsSendConditionEntity(shopOpeningTitle, 4, null));
        smsTypeEntities.add(new SmsSendConditionEntity(recoveryLostCustomersTitle, 5, null));
        smsTypeEntities.add(new SmsSendConditionEntity(relocationNoticeTitle, 7, null));

        // Picking a type reloads that type's template with an empty body, which replaces any text
        // the user has edited.
        smsTypeDialog = new MultiSelectDialog<>(this, smsTypeEntities, (dialog, position, entity) -> {
            //短信类型选择框
            content.smsTypeValueView.setText(getSpannableStringBuilder(entity.getName()));
            selectSmsBasicInfo(entity.getType(), "");
        });
        initSmsConsumeTimesDialog();
        initTargetUserDialog();
        initSendTimeDialog();
        mTestSendDialog = new TestSendDialog(this);
    }

    /**
     * Creates the presenter, then chooses the mode. A task in the "smsSendTaskListEntity" extra
     * switches to edit mode and loads that task's detail; otherwise only the account config is
     * loaded. Either way, the screen is built later, in loadDetailSuccess or loadSuccess.
     */
    final void initIntentExtra() {
        marketPresenter = new SmsEditPresenter(this, this);
        Serializable serializableExtra = getIntent().getSerializableExtra("smsSendTaskListEntity");
        if (null != serializableExtra) {
            isAdd = false;
            smsSendTaskListEntity = (SmsSendTaskListEntity) serializableExtra;
            marketPresenter.loadDetail(smsSendTaskListEntity.getId());
        } else {
            marketPresenter.loadCurrentConfig();
        }
    }

    /**
     * 发送时间 多选框
     */
    private void initSendTimeDialog() {
        //发送时间条件
        final ArrayList<SmsSendConditionEntity> sendTimeConditions = marketPresenter.getSendTimeConditions();
        // Every choice is routed through checkSendTimesSelection; touches outside the dialog do
        // not close it.
        mSendTimesDialog = new MultiSelectDialog<>(this, sendTimeConditions, (dialog, position, entity) -> checkSendTimesSelection(entity));
        mSendTimesDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 长时间未购买对话框
     */
    @SuppressLint("DefaultLocale")
    private void initSmsConsumeTimesDialog() {
        ArrayList<SmsSendConditionEntity> smsConsumeTimesEntities = new ArrayList<>();
        smsConsumeTimesEntities.add(new SmsSendConditionEntity(getString(R.string.vip_consume_lastest_three_day), 3, null));
        smsConsumeTimesEntities.add(new SmsSendConditionEntity(getString(R.string.vip_consume_lastest_week_day), 7, null));
        smsConsumeTimesEntities.add(new SmsSendConditionEntity(getString(R.string.vip_consume_lastest_month_day), 30, null));

        // The chosen option's type holds its day count (3, 7 or 30). That count becomes the value
        // of a copy of the recipient condition, and then the recipients are recounted. With no
        // recipient condition, the choice is dropped.
        smsConsumeTimesDialog = new MultiSelectDialog<>(this, smsConsumeTimesEntities, (dialog, position, entity) -> {
            //选择日历天数后更新数据
            if (recipientEntity != null) {
                recipientEntity = recipientEntity.copy(recipientEntity.getName(), recipientEntity.getType(), entity.getType(), null);
                marketPresenter.countRecipients(recipientEntity);
            }
        });
        smsConsumeTimesDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 目标用户对话框
     */
    private void initTargetUserDialog() {
        //目标用户
        final ArrayList<SmsSendConditionEntity> recipientConditions = marketPresenter.getRecipientConditions();
        // Every choice goes through checkRecipientSelection, which may open a second dialog on top
        // of this one.
        promotionNoticeDialog = new MultiSelectDialog<>(this, recipientConditions, (dialog, position, entity) -> checkRecipientSelection(entity));
        promotionNoticeDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Listens for the "SMS_CHARGE_RECEIVER" broadcast; the receiver instance is created on the
     * first call and reused.
     */
    private void registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }
        IntentFilter myIntentFilter = new IntentFilter();
        // 短信充值广播
        myIntentFilter.addAction("SMS_CHARGE_RECEIVER");
        // 注册广播
        getActivity().registerReceiver(smsReceiver, myIntentFilter);
    }

    /**
     * 选择短信类型 自动填充短信部分初始文本内容
     *
     * @param type          短信类型
     * @param smsBasicValue 短信基础文本内容
     */
    private void selectSmsBasicInfo(int type, String smsBasicValue) {
        String smsContent = "";
        SpannableStringBuilder spansmsType = null;
        // The edit dialog gets the raw value, which is empty when a new type is picked.
        mSmsEditDialog.setTemplateAndContent(type, smsBasicValue);

        if (type == 0) {
            //假日营销
            smsContent = getString(R.string.vip_holiday_marketing_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_holiday_marketing));
        } else if (type == 1) {
            //店庆有惊喜
            smsContent = getString(R.string.vip_shop_celebration_offer_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_shop_celebration_offer));
        } else if (type == 2) {
            // 自定义内容
            smsContent = getString(R.string.vip_custom_template_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_custom_template));
        } else if (type == 3) {
            // 生日优惠
            smsContent = getString(R.string.vip_birthday_promotion_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_birthday_promotion));
        } else if (type == 4) {
            // 新店开业通知
            smsContent = getString(R.string.vip_store_opening_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_store_opening));
        } else if (type == 5) {
            // 挽回流失客户
            smsContent = getString(R.string.vip_recover_lost_customers_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_recover_lost_customers));
        } else if (type == 7) {
            // 搬迁通知
            smsContent = getString(R.string.vip_relocation_notice_sms);
            spansmsType = getSpannableStringBuilder(getString(R.string.vip_relocation_notice));
        }

        // The editor gets the body in plain brown colouring; the preview wraps the same body with
        // the default sign and the shop name.
        SpannableStringBuilder spanString = getSpannableStringBuilder(TextUtils.isEmpty(smsBasicValue) ? smsContent : smsBasicValue);
        SpannableStringBuilder sbContent = generatesmsContent(
                getString(R.string.vip_promotion_defalut_sign)
                , TextUtils.isEmpty(smsBasicValue) ? smsContent : smsBasicValue, shopName);

        // The length and part count below are measured on this full preview, not on the body
        // alone.
        content.smsContentView.setText(sbContent);
        content.smsBasicContentView.setText(spanString);
        content.smsTypeValueView.setText(spansmsType);
        //短信内容字数 长度
        content.smsLengthView.setText(String.format(getString(R.string.vip_promotion_sms_length), sbContent.toString().length() + ""));
        //短信内容所需 条数
        mSmsConsumeAmount = String.valueOf((int) Math.ceil(sbContent.toString().length() / 67.0));
        //短信内容所需 条数显示
        this.content.smsAmountView.setText(String.format(getString(R.string.vip_promotion_sms_amount), mSmsConsumeAmount));
        //目标用户
        this.content.discountLayout.tvLeft.getView().setText(R.string.vip_market_recipient);
        setSendTimeValue();
        marketPresenter.countRecipients(recipientEntity);
    }

    /**
     * 发送营销短信
     */
    final void sendMessage() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
            networkErrorDialog.show();
            return;
        }
        if (recipientNum == 0) {
            showNoMemberDialog();
        } else {
            showSendDialog();
        }
    }

    /**
     * 新建短信 发送到后台
     */
    final void sendPromotionMessage() {
        marketPresenter.saveSms(mSmsType, mSmsConent, recipientEntity, sendTimeEntity);
    }

    /**
     * 发送短信类型到后台 进行测试
     */
    final void sendTestMessage() {
        PromotionSMSEntity entity = new PromotionSMSEntity();
        entity.setMessage(mSmsConent);
        entity.setPhoneNum(recipientNumbers);
        entity.setSmsType(mSmsType);
        entity.setEventType(mSmsType);
        marketPresenter.sendPromotionSms(entity);
    }

    /**
     * 根据短信详情填充短信基础信息
     */
    private void setDetailBasicInfo() {
        SmsSendConditionEntity entity = CollectionFilter.findFirst(smsTypeEntities,
                item -> smsSendDetailEntity.getSmsType().equals(item.getName()));
        if (entity != null) {
            selectSmsBasicInfo(entity.getType(),
                    smsSendDetailEntity.getSmsContent());
        }
    }

    /**
     * Wires the screen's buttons; several handlers are separate listener classes that are given
     * this activity. Delete, pause and save check the network first, while submit and save run
     * checkSmsContent first. Delete, pause, submit and save all act on the loaded detail's id, so
     * they need smsSendDetailEntity to be set.
     */
    private void setListeners() {
        //测试短信发送按钮
        content.sendTestButton.setOnClickListener(new TestSendClickListener(this));

        //短信内容：编辑中心内容
        content.smsBasicContentLayout.setOnClickListener(new SmsEditClickListener(this));

        //短信编辑弹窗 按钮
        mSmsEditDialog.setSmsChangeListener(new SmsTextChangeListener(this));

        //短信类型
        content.smsType.setOnClickListener(new SmsTypeClickListener(this));
        //目标用户：
        content.discountLayout.getView().setOnClickListener(new RecipientClickListener(this));

        //短信发送时间
        content.sendTimeLayout.getView().setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (editEnable) {
                showSendTimeDialog();
            }
        });

        //编辑中发送短信
        content.btnSend.setOnClickListener(new SendSmsClickListener(this));
        //购买短信
        content.smsLayout.getView().setOnClickListener(new BuySmsClickListener(this));

        content.btn_copy.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Copying leaves detail mode: the new-task buttons come back, editing is allowed
            // again, and the detail's type and content are loaded back into the editor.
            isAdd = false;
            editEnable = true;
            content.rlNewOp.setVisibility(View.VISIBLE);
            content.rlDetail.setVisibility(View.GONE);
            setDetailBasicInfo();
        });
        content.btn_delete.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
                return;
            }
            marketPresenter.delete(smsSendDetailEntity.getId());
        });
        content.btn_pause.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
                return;
            }
            //停止任务
            marketPresenter.stopTask(smsSendDetailEntity.getId());
        });
        content.btn_submit.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            //提交审核
            if (checkSmsContent()) {
                return;
            }
            // Submission goes through loadEntity with the detail's id; the content just checked is
            // not passed to it here.
            marketPresenter.loadEntity(smsSendDetailEntity.getId());
        });
        content.btn_save.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
                return;
            }
            if (!checkSmsContent()) {
                // 保存
                marketPresenter.updateSms(smsSendDetailEntity.getId(), mSmsType,
                        mSmsConent, recipientEntity, sendTimeEntity);
            }


        });
        // Checks run in this order: content, network, an empty number list, then balance. A
        // content failure returns before dismiss and keeps the dialog open; every other outcome
        // closes it.
        mTestSendDialog.setOnSendClickListener(view -> {
            recipientNumbers = mTestSendDialog.getEditText();
            if (checkSmsContent()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
            } else if (TextUtils.isEmpty(recipientNumbers)) {
                showNoMemberDialog();
            } else if (recipientNumbers.split(",").length * ToastUtil.parseInt(mSmsConsumeAmount) <= orgSmsEntity.nSMSQuantityLeft) {
                //短信测试发送
                sendTestMessage();
            } else {
                //短信不足
                showBuySmsDialog();
            }
            mTestSendDialog.dismiss();
        });
    }

    /**
     * 设置目标用户数量
     */
    @SuppressLint("DefaultLocale")
    private void setRecipientValue() {
        switch (recipientEntity.getType()) {
            case 1:
                content.discountLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format(getString(R.string.pos_target_user_all_member_format), recipientNum)));
                break;
            case 2:
                if (memberRankNames != null) {
                    content.discountLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format(getString(R.string.pos_target_user_member_rank), StringUtils.join(",", memberRankNames), recipientNum)));
                }
                break;
            case 3:
                // For type 3, the value is the day count chosen in the inactivity dialog.
                content.discountLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format(getString(R.string.pos_target_user_consume_day_format), recipientEntity.getValue(), recipientNum)));
                break;
            case 4:
                content.discountLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format(getString(R.string.pos_target_recipient_none_consumption_format), recipientNum)));
                break;
        }
    }

    /**
     * 设置发送时间信息
     */
    final void setSendTimeValue() {
        Object value = sendTimeEntity.getValue();
        switch (sendTimeEntity.getType()) {
            case 1:
            case 3:
                content.sendTimeLayout.tvCenter.getView().setText(getSpannableStringBuilder(sendTimeEntity.getName()));
                break;
            case 4:
                if (value != null) {
                    // The value may be a number or a string, so it goes through String.valueOf
                    // before parseLong.
                    SpannableStringBuilder spanString = getSpannableStringBuilder(DateFormats.formatDateTimeSecond(new Date(ToastUtil.parseLong(String.valueOf(value)))));
                    content.sendTimeLayout.tvCenter.getView().setText(spanString);
                    content.sendTimeLayout.tvCenter.getView().setTag(value);
                }
                break;
            case 2:
                content.sendTimeLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format("%s days before the birthday", value)));
                break;
            case 5:
                content.sendTimeLayout.tvCenter.getView().setText(getSpannableStringBuilder(String.format("Sent on day %s of each month", value)));
                break;
        }
    }

    /**
     * Switches to detail mode and shows the buttons for a status. Statuses 1 and 5 allow editing
     * and show delete and save; status 2 shows delete and submit, and status 4 shows delete and
     * pause, both read-only. Any other status is read-only, and this method makes no button
     * visible for it. Buttons are only made visible here, never hidden.
     */
    private void setStatusView(int status) {
        content.rlNewOp.setVisibility(View.GONE);
        content.rlDetail.setVisibility(View.VISIBLE);
        switch (status) {
            case 1:
                editEnable = true;
                content.btn_delete.setVisibility(View.VISIBLE);
                content.btn_save.setVisibility(View.VISIBLE);
                break;
            case 2:
                editEnable = false;
                content.btn_delete.setVisibility(View.VISIBLE);
                content.btn_submit.setVisibility(View.VISIBLE);
                break;
            case 4:
                editEnable = false;
                content.btn_delete.setVisibility(View.VISIBLE);
                content.btn_pause.setVisibility(View.VISIBLE);
                break;
            case 5:
                editEnable = true;
                content.btn_delete.setVisibility(View.VISIBLE);
                content.btn_save.setVisibility(View.VISIBLE);
                break;
            default:
                editEnable = false;
                break;
        }
    }

    /**
     * activity布局相关初始化
     */
    private void setupViews() {
        ViewGroup.LayoutParams layoutParams = content.smsLayout.tvLeft.getView().getLayoutParams();
        layoutParams.width = 300;
        content.smsLayout.tvLeft.getView().setLayoutParams(layoutParams);
        content.smsLayout.tvCenter.getView().setText(R.string.vip_buy_sms);
        content.smsLayout.getView().setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
        content.smsType.setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.tvLeft.setText(R.string.vip_sms_type);
        content.sendTimeLayout.getView().setBackgroundResource(R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.sendTimeLayout.tvLeft.getView().setText(R.string.vip_promotion_sms_send_time);
        shopName = marketPresenter.getShopName();
        content.discountLayout.getView().setBackgroundResource(R.drawable.pos_updown_sixteenth_state_item_background_retail);
        // 设置控件可滚动
        content.smsContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 日期和时间选项
     */
    private void showDateTimeDialog() {
        final DateTimeDialog dateTimeDialog = new DateTimeDialog(this, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDF));
        dateTimeDialog.setCallback(new SendTimePickerListener(this));
        dateTimeDialog.setCanceledOnTouchOutside(false);
        if (timeConditionFixedTime > 0) {
            content.sendTimeLayout.tvCenter.getView().setTag(timeConditionFixedTime);
        }

        dateTimeDialog.showFor(content.sendTimeLayout.tvCenter.getView());
    }

    /**
     * 无会员对话框展示
     */
    private void showNoMemberDialog() {
        // The dialog is built once and then reused; its title and message are set again on each
        // show.
        if (noMemberDialog == null) {
            noMemberDialog = new ConfirmDialog(this, new NoOpDialogListener3(this));
        }
        noMemberDialog.setMessageText(getString(R.string.no_member_data));
        noMemberDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        noMemberDialog.show();
    }

    /**
     * 显示 收件人设置窗口
     */
    final void showRecipientDialog() {
        // Nothing happens before initDialog has built the dialog; otherwise the current recipient
        // type is marked before the dialog is shown.
        if (promotionNoticeDialog != null) {
            if (recipientEntity != null) {
                promotionNoticeDialog.setSelectedId(recipientEntity.getType());
            }
            promotionNoticeDialog.show();
        }
    }

    private void showSendDialog() {
        // Built once; the message is reformatted with the current recipientNum every time the
        // dialog is shown.
        if (sendDialog == null) {
            // Confirming sends the task (sendMessage only asks again).
            sendDialog = new ConfirmDialog(this, new SendPromotionDialogListener(this));
        }
        sendDialog.setMessageText(String.format(getString(R.string.send_messages_to_vip), recipientNum));

        sendDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        sendDialog.show();
    }

    /**
     * 发送 短信时间
     */
    private void showSendTimeDialog() {
        // Marks the current send-time type as selected before the dialog is shown.
        if (sendTimeEntity != null) {
            mSendTimesDialog.setSelectedId(sendTimeEntity.getType());
        }

        mSendTimesDialog.show();
    }

    /**
     * 显示短信敏感内容提示
     */
    private void showSensitiveContentNotice() {
        // Shown only in create mode, and only once per activity instance.
        if (isAdd && !sensitiveContentNoticeShown) {
            sensitiveContentNoticeShown = true;
            ConfirmDialog sensitiveContentDialog = new ConfirmDialog(this, 3, new NoOpDialogListener2(this));
            sensitiveContentDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
            sensitiveContentDialog.setMessageText(getString(R.string.vip_sensitive_content_notice));
            sensitiveContentDialog.setSingleButtonText(getString(R.string.pos_dialog_button_ok));
            sensitiveContentDialog.show();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, as
     * happens when loading failed and initView never ran; the catch keeps onDestroy from failing
     * in that case.
     */
    private void unregisterSmsReceiver() {
        try {
            getActivity().unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells listeners to remove the task, then closes the screen.
     */
    @Override
    public void deleteScucess() {
        EventBus.getDefault().post(new SmsTaskListEvent(smsSendTaskListEntity, "delete"));
        finish();
    }

    /**
     * This method, showProgress and loadFail each leave exactly one of the progress, content and
     * refresh containers visible.
     */
    @Override
    public void hideProgress() {
        content.llProgress.setVisibility(View.GONE);
        content.llContent.setVisibility(View.VISIBLE);
        content.llRefresh.setVisibility(View.GONE);
    }

    /**
     * Swaps the progress bar back for the send button; showSendProgress does the reverse.
     */
    @Override
    public void hideSendProgress() {
        content.btnSend.setVisibility(View.VISIBLE);
        content.progressBar.setVisibility(View.GONE);
    }

    /**
     * The order matters: setupViews loads shopName for the preview, and the dialogs must exist
     * before setListeners attaches to mSmsEditDialog and mTestSendDialog. Both load callbacks call
     * this method.
     */
    public void initView() {
        setupViews();
        //短信充值结果广播
        registerSmsReceiver();
        //初始化对话框
        initDialog();
        //初始化监听器
        setListeners();
    }

    /**
     * Entry point for edit mode. It requests the account config as well, builds the views, then
     * restores the task's conditions and fills the screen; because isAdd is false, the later
     * loadSuccess only stores the balance. A type-2 recipient condition carries rank ids and names
     * as long[] and String[], the same shapes that queryMemberRankListSuccess stores. A type-2
     * send time restores the birthday day count, and a type-4 send time restores the fixed time.
     */
    @Override
    public void loadDetailSuccess(@NonNull SmsSendDetailEntity smsSendDetailEntity) {
        marketPresenter.loadCurrentConfig();
        //先初始化view，这样在initView中才会赋值更新
        this.initView();
        this.smsSendDetailEntity = smsSendDetailEntity;
        recipientEntity = smsSendDetailEntity.getTargetUser();
        sendTimeEntity = smsSendDetailEntity.getTimeCondition();

        setStatusView(smsSendDetailEntity.getStatus());
        if (recipientEntity.getType() == 2) {
            memberRankIds = ((long[]) recipientEntity.getValue());
            memberRankNames = ((String[]) recipientEntity.getValueDesc());
        }
        Object value = sendTimeEntity.getValue();
        if (null != value) {
            if (sendTimeEntity.getType() == 2) {
                birthdayBeforeNDay = value.toString();
            } else if (sendTimeEntity.getType() == 4) {
                timeConditionFixedTime = ToastUtil.parseLong(value.toString());
            }
        }
        // Runs last, so that selectSmsBasicInfo finds both conditions already set.
        setDetailBasicInfo();
    }

    @Override
    public void loadFail() {
        content.llRefresh.setVisibility(View.VISIBLE);
        content.llProgress.setVisibility(View.GONE);
        content.llContent.setVisibility(View.GONE);
    }

    /**
     * Always records the balance. In create mode it also sets the defaults (all members as type 1,
     * send at once as type 3), builds the views, loads the type-0 template, shows the notice and
     * reveals the content.
     */
    @Override
    public void loadSuccess(@NotNull SmsAccount info) {
        orgSmsEntity = info;
        setSmsQuantityLeft(info.nSMSQuantityLeft);
        if (isAdd) {
            //目标客户
            recipientEntity = new SmsSendConditionEntity(getString(R.string.recipient_all_memeber), 1, null);
            //发送时间
            sendTimeEntity = new SmsSendConditionEntity(getString(R.string.pos_sms_send_time_condition_at_once), 3, null);

            this.initView();

            selectSmsBasicInfo(0, "");
            //显示短信敏感内容提示
            showSensitiveContentNotice();

            content.llRefresh.setVisibility(View.GONE);
            content.llProgress.setVisibility(View.GONE);
            content.llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Soft input is set to hidden before super. requestWindowFeature must come before inflate2
     * calls setContentView, because Android rejects window features once content is set. The title
     * is set only after initIntentExtra, because isAdd is decided there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //activity布局文件初始化
        content = ActivityContent.inflate2(this);

        /* 设置标题栏 */
        titleBar = TitleBar2.create(this);
        titleBar.actionView.setVisibility(View.GONE);
        titleBar.extraActionView.setVisibility(View.GONE);
        content.llRefresh.setOnClickListener(new InitIntentClickListener(this));
        initIntentExtra();
        titleBar.tvTitle.setText(isAdd ? R.string.vip_sms_create : R.string.vip_sms_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the charge receiver that initView registered.
        unregisterSmsReceiver();
    }

    @Override
    public void onError(int tip) {
        ToastUtils.INSTANCE.showStringRes(tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus registration lasts from onResume to onStop, so updateSMSQuantity is received
        // only while the screen is in front. The isRegistered checks avoid the error EventBus
        // raises when an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * After a pause, editing is allowed again, the pause button gives way to save, and listeners
     * are told to update the task.
     */
    @Override
    public void pauseScucess() {
        editEnable = true;
        EventBus.getDefault().post(new SmsTaskListEvent(smsSendTaskListEntity, "update"));
        content.btn_pause.setVisibility(View.GONE);
        content.btn_save.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new multi-select rank dialog on each load. On confirm, both arrays are rebuilt in
     * list order and stored in a copy of the recipient condition, with ids as the value and names
     * as the description. The recipients are then recounted and the recipient dialog is closed.
     * Ranks picked earlier are pre-selected.
     */
    @Override
    public void queryMemberRankListSuccess(@NotNull List<MemberRankDiscount> newData) {
        MultiSelectDialog<MemberRankDiscount> memberRankDialog = new MultiSelectDialog<>(this, newData, (dialog, entityList) -> {
            memberRankIds = new long[entityList.size()];
            memberRankNames = new String[entityList.size()];
            for (int i = 0; i < entityList.size(); i++) {
                memberRankIds[i] = entityList.get(i).getIdOfItem();
                memberRankNames[i] = entityList.get(i).getRankName();
            }
            recipientEntity = recipientEntity.copy(
                    recipientEntity.getName(), recipientEntity.getType(), memberRankIds,
                    memberRankNames);
            marketPresenter.countRecipients(recipientEntity);
            promotionNoticeDialog.dismiss();
        });
        memberRankDialog.setTitle(R.string.pos_sms_select_member_rank);
        if (memberRankIds != null) {
            memberRankDialog.setSelectedIds(memberRankIds);
        }
        memberRankDialog.show();
    }

    @Override
    public void saveSuccess() {
        EventBus.getDefault().post(new SmsTaskListEvent(smsSendTaskListEntity, "update"));
        ToastUtils.INSTANCE.showStringRes(R.string.pos_sms_save_success);
    }

    /**
     * Stores the count that sendMessage checks, then rewrites the recipient row.
     */
    @Override
    public void setMemberCount(int recipientNum) {
        this.recipientNum = recipientNum;
        setRecipientValue();
    }

    /**
     * 设置 剩余短信余量
     *
     * @param info 剩余短信条数
     */
    @SuppressWarnings("deprecation")
    public void setSmsQuantityLeft(int info) {
        String content = String.format(getResources().getString(R.string.vip_sms_quantity_left), info);
        SpannableString spannableString = StringUtils.highlightText(content, String.valueOf(info), 18, getResources().getColor(R.color.edit_text_color_retail));
        this.content.smsLayout.tvLeft.getView().setText(spannableString);
    }

    @Override
    public void showBuySmsDialog() {
        // Built once; confirming it goes through BuySmsDialogListener.
        if (warningDialog == null) {
            warningDialog = new ConfirmDialog(this, new BuySmsDialogListener(this));
        }
        warningDialog.setMessageText(getString(R.string.message_number_is_insufficient));
        warningDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        warningDialog.setConfirmButtonText(getString(R.string.button_to_buy));
        warningDialog.show();
    }

    @Override
    public void showProgress() {
        content.llProgress.setVisibility(View.VISIBLE);
        content.llContent.setVisibility(View.GONE);
        content.llRefresh.setVisibility(View.GONE);
    }

    @Override
    public void showSendCompleteDialog() {
        // Its one button only closes it: the task is already sent.
        ConfirmDialog six_Complete = new ConfirmDialog(this, 3, new NoOpDialogListener2(this));
        six_Complete.setTitle(getString(R.string.sms_warning));
        six_Complete.setMessageText(getString(R.string.vip_promotion_sms_send_success));
        six_Complete.setSingleButtonText(getString(R.string.vip_promotion_sms_send_success_confirm));
        six_Complete.show();
    }

    @Override
    public void showSendFailedDialog(@NotNull String message) {
        // An empty message falls back to the default failure text; the retry button goes through
        // SendTestMessageDialogListener.
        ConfirmDialog six_confirm = new ConfirmDialog(this, 1, new SendTestMessageDialogListener(this));
        six_confirm.setTitle(getString(R.string.sms_warning));
        six_confirm.setMessageText(TextUtils.isEmpty(message) ? getString(R.string.vip_promotion_sms_send_faied) : message);
        six_confirm.setCancelButtonText(getString(R.string.vip_promotion_sms_send_faied_return));
        six_confirm.setConfirmButtonText(getString(R.string.vip_promotion_sms_send_faied_retry));
        six_confirm.show();
    }

    @Override
    public void showSendProgress() {
        content.btnSend.setVisibility(View.GONE);
        content.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTestSendFailedDialog() {
        // Same button labels as the send-failure dialog, but with a fixed message.
        ConfirmDialog six_confirm = new ConfirmDialog(this, 1, new NoOpDialogListener1(this));
        six_confirm.setTitle(getString(R.string.sms_warning));
        six_confirm.setMessageText(getString(R.string.vip_promotion_sms_test_send_faied));
        six_confirm.setCancelButtonText(getString(R.string.vip_promotion_sms_send_faied_return));
        six_confirm.setConfirmButtonText(getString(R.string.vip_promotion_sms_send_faied_retry));
        six_confirm.show();
    }

    @Override
    public void submitScucess() {
        // Listeners are told to update the task after a successful submit.
        ToastUtils.INSTANCE.showStringRes(R.string.pos_sms_edit_submit_success);
        EventBus.getDefault().post(new SmsTaskListEvent(smsSendTaskListEntity, "update"));
    }

    /**
     * 短信充值成功后EventBus通知 更新短信余量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSMSQuantity(IntHolder holder) {
        setSmsQuantityLeft(holder.getValue());
        orgSmsEntity.nSMSQuantityLeft = holder.getValue();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onError(int errorMsg, int code) {
        // The resolved message text and the numeric code are both put into one formatted toast.
        ToastUtils.INSTANCE.showMessage(String.format(getString(R.string.pos_sms_request_error_msg), getString(errorMsg), code));
    }

    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String prefix, String highlighted, String suffix) {
        StringBuilder msg = new StringBuilder();
        msg.append(prefix);
        msg.append(highlighted);
        msg.append(suffix);
        SpannableStringBuilder spanString = new SpannableStringBuilder(msg.toString());

        // Only the middle part, highlighted, is coloured.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color_10500)), prefix.length(), prefix.length() + highlighted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 整段文字设为棕色
     */
    @NonNull
    final SpannableStringBuilder getSpannableStringBuilder(String text) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(text);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_sms_brown)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Reads "SMS_QUANTITY_LEFT" from the charge broadcast, using 0 when the extra is missing, and
     * applies it the same way updateSMSQuantity does.
     */
    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int nSMSQuantityLeft = intent.getIntExtra("SMS_QUANTITY_LEFT", 0);
            setSmsQuantityLeft(nSMSQuantityLeft);
            orgSmsEntity.nSMSQuantityLeft = nSMSQuantityLeft;
        }
    }


    /**
     * Holds references to the views of the layout, found once in the constructor so later code
     * reads them as fields.
     */
    public static class ActivityContent extends ViewContainer<ViewGroup> {
        public static final int LAYOUT_ID = R.layout.activity_discount_market;

        public ViewGroup llContent;
        public ProgressBarCircularIndeterminate progressBar;
        public Button btnSend;
        public TextView smsContentView;
        public ViewGroup llRefresh;
        public ViewGroup llProgress;
        final TextView smsLengthView;
        final TextView smsBasicContentView;
        final TextView smsAmountView;
        private final Button sendTestButton;//测试发送按钮
        private final View smsBasicContentLayout;
        public LayoutLeftCenterTextRightCheckBox smsLayout = new LayoutLeftCenterTextRightCheckBox(R.id.layout_sms);
        public LayoutLeftCenterTextRightCheckBox discountLayout = new LayoutLeftCenterTextRightCheckBox(R.id.layout_discount);
        public LayoutLeftCenterTextRightCheckBox sendTimeLayout = new LayoutLeftCenterTextRightCheckBox(R.id.layout_sentTime);
        private final View smsType;
        private TextView tvLeft;
        private TextView smsTypeValueView;

        private View rlNewOp;
        private final View rlDetail;
        private View btn_delete;
        private View btn_copy;
        private View btn_pause;
        private View btn_save;
        private View btn_submit;

        public ActivityContent(int layoutResId, View container) {
            super(layoutResId);
            llContent = ViewUtils.findViewInView(container, R.id.llContent);
            progressBar = ViewUtils.findViewInView(container, R.id.progress);
            smsContentView = ViewUtils.findViewInView(container, R.id.tv_sms_content);
            llRefresh = ViewUtils.findViewInView(container, R.id.llRefresh);
            llProgress = ViewUtils.findViewInView(container, R.id.llProgress);
            btnSend = ViewUtils.findViewInView(container, R.id.btn_send);
            smsLengthView = ViewUtils.findViewInView(container, R.id.tv_sms_length);
            smsBasicContentView = ViewUtils.findViewInView(container, R.id.tv_sms_basic_content);
            smsBasicContentLayout = ViewUtils.findViewInView(container, R.id.ll_sms_basic_content);
            smsAmountView = ViewUtils.findViewInView(container, R.id.tv_sms_amount);
            sendTestButton = ViewUtils.findViewInView(container, R.id.bt_send_test);
            // The type row reuses shared item ids, so its left and centre labels are looked up
            // inside that row and not in the whole tree.
            smsType = container.findViewById(R.id.layout_sms_type);
            tvLeft = smsType.findViewById(R.id.item_layout_tv_left);
            smsTypeValueView = smsType.findViewById(R.id.item_layout_tv_center);

            rlNewOp = ViewUtils.findViewInView(container, R.id.rlNewOp);
            rlDetail = ViewUtils.findViewInView(container, R.id.rlDetail);
            btn_delete = ViewUtils.findViewInView(container, R.id.btn_delete);
            btn_copy = ViewUtils.findViewInView(container, R.id.btn_copy);
            btn_pause = ViewUtils.findViewInView(container, R.id.btn_pause);
            btn_save = ViewUtils.findViewInView(container, R.id.btn_save);
            btn_submit = ViewUtils.findViewInView(container, R.id.btn_submit);
        }

        /**
         * Inflates without a parent, makes the root the activity's content, then builds the holder
         * on that root and calls init on it.
         */
        public static ActivityContent inflate2(Activity parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent);
            final View root = inflater.inflate(LAYOUT_ID, null);
            parent.setContentView(root);
            ActivityContent result = new ActivityContent(android.R.id.content, root);
            result.init(root);
            return result;
        }
    }
}
