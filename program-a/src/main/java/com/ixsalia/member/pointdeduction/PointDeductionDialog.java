/*
 * Runs a full-screen dialog that deducts points from one member and then records, syncs and
 * reports the change. loadVipData fills orgVip from a string map, shows the dialog and writes the
 * member's values into the views, so the views bound in initView must exist by then. save checks
 * the entered deduction against the current points and writes a point-change row through
 * PosMemberChargeModel. It then builds an OnlineSyncRequest on an io thread and sends it. On
 * success, back on the main thread, it may send an SMS, broadcasts a change, prints a receipt and
 * closes. The SMS balance is loaded the same way, off the main thread, and the views are skipped
 * when the host activity is finishing.
 */
package com.ixsalia.member.pointdeduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.sync.OnlineSyncRequest;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.member.model.PosMemberChargeModel;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.member.setting.sms.SmsAccount;
import com.ixsalia.member.setting.sms.SmsBalanceInfo;
import com.ixsalia.pos.BaseDialog;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.NumberParser;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.toast.InputMethodUtils;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.filter.EditTextFilters;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2;
import com.ixsalia.vip.R;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;

public class PointDeductionDialog extends BaseDialog {

    private static final String TAG = "n";
    /**
     * The member as loaded. save compares the new points against it and builds the saved entity
     * from it, and it is updated with the saved values after a successful sync.
     */
    private VipEntity orgVip;//查询到的会员资料
    TextView tvPosMemberNumber = null;
    TextView tvPosMemberAmount = null;
    EditText etChangePoints = null;//扣除积分
    TextView etPoint= null;//当前积分
    TextView etPosMemberMobile = null;


    private View ui_titlebar_back_btn; //返回按钮
    private Context activity;
    private String memberRankName = "";//等级名称
    private long memberRankID; //等级ID
    private WaitingDialog mWaitingDialog = null; //加载等待
    private String memberPointChangeMillis; //积分变更消息时间点
    private boolean isChangeMemberAmount=false;//判断是否改变过会员资料
    /**
     * Set by save once a point-change row is written locally. The background sync then adds the
     * charge-document rows, and can mark that row as failed.
     */
    private boolean isChangeMemberPoint=false;//判断是否改变过积分
    private boolean isDeleteMember=false;//判断是否删除了会员资料
    private Button submitButton;
    private WaitingDialog waitingDialog;

    public PointDeductionDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        activity = context;
        setContentView(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pos_point_deduction_dialog, null));
    }

    /**
     * On focus the field becomes the current input target. On losing focus a new detached EditText
     * replaces it, so later input no longer reaches the field that lost focus. The keyboard is
     * made visible in both cases.
     */
    View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        if (hasFocus) {
            setCurrentEditText((EditText) view);
        } else {
            setCurrentEditText(new EditText(getContext()));
        }
        setKeyboardVisible(true);
    };

    /**
     * Decides whether the SMS option row is shown and how the SMS balance is loaded. Example:
     * business mode 0, both notice settings on and no network hides the row and shows the
     * no-network dialog. With mode 0, the settings off and no network, the row stays visible and
     * shows the clickable load error instead.
     */
    private void updateSmsSection() {
        int isOpenSMSNotice = 0;
        // 设置中已开启会员充值短信通知时，不显示短信通知复选框
        if (MemberSettings.getInstance().getBoolean("isOpenSMSNotice") && MemberSettings.getInstance().getBoolean("isMemberChargeNoticed")) {
            isOpenSMSNotice = 1;
        }

        int isShowSendNotify = 0;//是否显示短信通知
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 0) {
            isShowSendNotify = 1;
        }
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(mContext);

        // The row is hidden when settings already force a charge SMS, or when the business mode is
        // not 0.
        if (isOpenSMSNotice == 1 || isShowSendNotify == 0) {
            sendSmsOptionLayout.setVisibility(View.GONE);
        }

        if (isShowSendNotify == 1) {
            if (isOpenSMSNotice == 0) {
                // The toggle starts from the stored preference, which saveSendSmsSetting writes.
                sendSmsToggle.setChecked(isSendSmsByDefault());
                if (hasNetwork) {
                    loadSmsQuantity();
                } else {
                    showSmsLoadError();
                }
            } else {
                if (hasNetwork) {
                    loadSmsQuantity();
                } else {
                    showNoNetworkDialog();
                }
            }
        }
    }

    /**
     * Reads the SMS account on an io thread and delivers the count on the main thread. A missing
     * account yields the -555 sentinel. The count is kept in smsQuantityLeft and also as the tag
     * of smsQuantityText, where the purchase click handler reads it back.
     */
    private void loadSmsQuantity() {
        showWaitingDialog(true);
        io.reactivex.Observable.fromCallable(() -> {
            SmsAccount account = MemberSettings.getInstance().getSmsAccount();
            if (account == null) {
                // -555 表示获取短信余量失败
                return -555;
            }

            return account.nSMSQuantityLeft;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) integer -> {
                    // If the host activity is finishing, the callback returns before touching any
                    // view, including the waiting dialog.
                    if (activity != null && activity instanceof Activity) {
                        if (ToastUtil.isActivityFinishing((Activity) activity)) {
                            return;
                        }
                    }
                    showWaitingDialog(false);
                    // Any value at or below the sentinel counts as a load failure.
                    if (integer <= -555) {
                        showSmsLoadError();
                    } else {
                        smsQuantityLeft = integer;
                        smsQuantityText.setTag(integer);
                        smsQuantityText.setText(activity.getString(R.string.remaining_messages, integer));
                        smsQuantityText.setVisibility(View.VISIBLE);
                        smsErrorText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The message resource is parsed as HTML. The error text and the quantity text are shown one
     * at a time, never both.
     */
    private void showSmsLoadError() {
        smsErrorText.setText(Html.fromHtml(activity.getString(R.string.failed_to_load_sms_quantity)));
        smsErrorText.setVisibility(View.VISIBLE);
        smsQuantityText.setVisibility(View.GONE);
    }

    View.OnClickListener po_submitButton_Lsn = view -> {
        TrackViewHelper.trackViewOnClick(view);
        save();
    }; //保存更改

    /**
     * Views bound in findViews. The send-SMS toggle is also handed to SendSmsClickListener, and
     * save reads it when deciding whether to send a message.
     */
    public IconFontToggleButton sendSmsToggle;
    public View sendSmsLayout;
    public View sendSmsOptionLayout;
    public TextView smsQuantityText;
    public TextView smsErrorText;
    public Integer smsQuantityLeft;
    /**
     * 初始化数据
     */
    private void InitializeData() {

        // Copies orgVip into the views and into the working fields that save reuses. A null phone,
        // name or login password becomes "", so later setText and builder calls get strings.
        sBirthday = orgVip.getBirthday();

        sNewNumber = orgVip.card;
        tvPosMemberNumber.setText(sNewNumber);
        if (orgVip.phone == null) orgVip.phone = "";
        etPosMemberMobile.setText(orgVip.phone);
        if (orgVip.name == null) orgVip.name = "";
        if (orgVip.loginPassword == null) orgVip.loginPassword = "";

        tvPosMemberAmount.setText(NumberFormatter.INSTANCE.formatOptionalGrouping(orgVip.balance, false));
        tvPosMemberAmount.setFilters(EditTextFilters.createInputFilters(9999));
        sCardStatus = orgVip.status;
        // Points go through parseDouble and are truncated to int for display, so a stored 120
        // shows as "120". The deduction field starts empty.
        int points = (int) StringUtils.INSTANCE.parseDouble("" + orgVip.point);
        etChangePoints.setText("");
        etPoint.setText("" + points);
        etPoint.setFilters(EditTextFilters.createInputFilters(9999));

        // A missing card status defaults to "0", and a missing rank name gets a placeholder.
        if (TextUtils.isEmpty(sCardStatus)) sCardStatus = "0";

        memberRankName = orgVip.levelName;
        memberRankID = orgVip.levelNumber;
        if (memberRankName == null) memberRankName = "未设置";

    }

    /**
     * Working copies filled by InitializeData. save rereads sNewNumber from the view and passes
     * all three into the saved entity.
     */
    String sNewNumber;
    String sBirthday;
    String sCardStatus;

    /**
     * 监听
     */
    private void bindListeners(View root) throws JSONException {

        // Submit runs save. Back only dismisses, discarding any entered deduction.
        submitButton.setOnClickListener(po_submitButton_Lsn);//保存修改资料
        ui_titlebar_back_btn.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            dismiss();
        });
        //禁止显示软键盘
        Window window = getWindow();
        // The system soft keyboard is suppressed on the deduction field. The focus listener calls
        // setKeyboardVisible instead.
        InputMethodUtils.INSTANCE.disableSoftInput(window, etChangePoints);
        etChangePoints.setOnFocusChangeListener(focusChangeListener);

        smsQuantityText.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            ButtonTrackHelper.trackEvent("pos_vip_sms_click", "pos_enter_vip_purchase_sms_click");
            Intent intent = new Intent(activity, BuySmsActivity.class);
            // The count sent to the purchase screen is the tag that loadSmsQuantity stored on this
            // view.
            intent.putExtra("SMS_QUANTITY_LEFT", StringUtils.parseInt(view.getTag().toString()));
            activity.startActivity(intent);
        });

        smsErrorText.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // The error text doubles as a retry button, but a reload is attempted only with a
            // network connection.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.please_check_network));
                return;
            }
            loadSmsQuantity();
        });

        sendSmsLayout.setOnClickListener(new SendSmsClickListener(this, mContext, sendSmsToggle));
    }


    /**
     * Binds every view that the other methods use, so it has to run before InitializeData,
     * updateSmsSection or save.
     */
    private void findViews(View root) {
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        tvPosMemberNumber = (TextView) root.findViewById(R.id.etPosMemberNumber);
        tvPosMemberAmount = (TextView) root.findViewById(R.id.etPosMemberAmount);
        etPosMemberMobile = (TextView) root.findViewById(R.id.etPosMemberMobile);
        ui_titlebar_back_btn = root.findViewById(R.id.title_l);
        etChangePoints = (EditText) root.findViewById(R.id.et_change_points);
        etPoint = (TextView) root.findViewById(R.id.et_points);
        sendSmsToggle = (IconFontToggleButton) root.findViewById(R.id.cb_select_send_sms);
        sendSmsLayout = root.findViewById(R.id.ll_send);
        sendSmsOptionLayout= root.findViewById(R.id.ll_select_send_sms);
        smsQuantityText= root.findViewById(R.id.tv_sms_size);
        smsErrorText= root.findViewById(R.id.tv_sms_error);
    }


    /**
     * Validates the deduction in three steps, each of which refocuses the field with the cursor at
     * 0: not empty, not zero, and not more than the current points. Example: 100 points minus 30
     * gives newPoint 70, while a deduction of 120 gives -20 and is rejected.
     */
    final void save() {
        sNewNumber = tvPosMemberNumber.getText().toString().trim();
        String sNewMobile = etPosMemberMobile.getText().toString().trim();
        String newAmountString = tvPosMemberAmount.getText().toString().trim();
        String deductionPoint = etChangePoints.getText().toString().trim();//扣除积分
        if (StringUtils.isNull(deductionPoint)) {
            ToastUtils.INSTANCE.showMessage(activity.getString(R.string.points_can_not_be_empty));

            etChangePoints.requestFocus();
            etChangePoints.setSelection(0);
            return;
        }

        if (ToastUtil.parseInt(deductionPoint)==0) {
            ToastUtils.INSTANCE.showMessage(activity.getString(R.string.deduction_points_cannot_be_zero));
            etChangePoints.requestFocus();
            etChangePoints.setSelection(0);
            return;
        }
        long newPoint = (long) (StringUtils.INSTANCE.parseDouble("" + orgVip.point) - StringUtils.INSTANCE.parseDouble(deductionPoint));
        if (newPoint<0) {
            ToastUtils.INSTANCE.showMessage(activity.getString(R.string.points_balance_is_insufficient_and_cannot_be_deducted));
            etChangePoints.requestFocus();
            etChangePoints.setSelection(0);
            return;
        }

        //原有积分
        long  relPoint = orgVip.point;
        // The submit button is disabled against double submission. Each early return before the
        // background work re-enables it.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setFocusable(false);

        String remark = orgVip.remark;
        final VipEntity vipEntity;
        // The entity copies id, card, phone and the unchanged profile fields, and gets the current
        // time as its charge time.
        VipEntity.VipEntityBuilder vipEntityBuilder = new VipEntity.VipEntityBuilder(orgVip.ID, sNewNumber, sNewMobile);
        vipEntityBuilder.setName(StringUtils.isNull(orgVip.name) ? "" : orgVip.name);
        vipEntityBuilder.setBalance(orgVip.balance);
        vipEntityBuilder.setChargeTime(String.valueOf(System.currentTimeMillis()));
        vipEntityBuilder.setStatus(sCardStatus);
        vipEntityBuilder.setLevelNumber(memberRankID);
        vipEntityBuilder.setLevelName(memberRankName);
        vipEntityBuilder.setBirthday(sBirthday);
        vipEntityBuilder.setEndTime(orgVip.endTime);
        vipEntityBuilder.setBelongShopID(orgVip.belongShopID);
        vipEntityBuilder.setRemark(remark);
        vipEntity = vipEntityBuilder.build();

        //没有网络时提示
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.INSTANCE.showStringRes(R.string.please_check_network);
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            submitButton.setFocusable(true);
            return;
        }
        // The new balance is parsed from the displayed balance text. The new point total replaces
        // the point value in the entity.
        vipEntity.newAmount = Double.valueOf(newAmountString);//最新余额
        vipEntity.chargeTime = "" + System.currentTimeMillis();
        long parsedNewPoint = StringUtils.parseLong("" + newPoint);
        vipEntity.point = parsedNewPoint;
        /**
         * 积分变动插入本地数据库
         */
        if (!StringUtils.isNull(""+newPoint) && !NumberFormatUtil.isEqualAtScale(parsedNewPoint, orgVip.point, 2)) {
            // A local point-change row is written only when the new total differs from the
            // original at scale 2. The change is signed: 70 new minus 100 original gives -30.
            double changePoint = parsedNewPoint - StringUtils.INSTANCE.parseDouble("" + orgVip.point);
            vipEntity.chageType = 370009L;
            vipEntity.chargeAmount = 0.0;//充值金额为0
            // The edited balance is used only when isChangeMemberAmount is set; otherwise the
            // original balance is kept.
            vipEntity.balance = isChangeMemberAmount ? StringUtils.INSTANCE.parseDouble(newAmountString) : orgVip.balance;//余额
            vipEntity.newAmount = StringUtils.INSTANCE.parseDouble(newAmountString);//充值后余额
            vipEntity.changePoint = changePoint;
            isChangeMemberPoint = true;
            PosMemberChargeModel model;
            try {
                model = new PosMemberChargeModel(RootApplication.getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                model = null;
            }
            // If the local write fails, the model's error is shown, the button is re-enabled and
            // nothing is synced.
            if (!model.savePointChange(vipEntity)) {
                ToastUtils.INSTANCE.showMessage(model.getErrorMessage());
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setFocusable(true);
                return;
            }
            // This charge time later serves as the key for fetching the change rows to sync, and
            // for marking them failed.
            memberPointChangeMillis = vipEntity.chargeTime;
        }

        final double newAmount = Double.valueOf(newAmountString);
        final double orgAmount = Double.valueOf(orgVip.balance);


        showWaitingDialog(true);
        // Final copies are taken so the background lambda sees the values as they were at submit
        // time.
        final String finalMemberPointChangeMillis = memberPointChangeMillis;
        final String vipId = "" + orgVip.ID;
        final long finalNewPoint = parsedNewPoint;
        // Runs on an io thread. Its boolean result, or any exception it throws, is delivered on
        // the main thread, to the success handler or to SaveErrorConsumer.
        io.reactivex.Observable.fromCallable(() -> {
            OnlineSyncRequest.OnlineSyncRequestBuilder onlineSyncRequestBuilder = new OnlineSyncRequest.OnlineSyncRequestBuilder();
            // 非在线会员或删除会员时同步会员资料
            if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMember()
                    || isDeleteMember) {

                // Member rows are synced only for non-online members or deletions. Rows are added
                // with code 3 for a deletion and 2 otherwise.
                VipTableModel tempMember;//会员资料对象
                try {
                    tempMember = new VipTableModel(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    tempMember = null;
                }
                ArrayList<VipTableModel.VipRow> upNewest = tempMember.getSyncRowsById(vipId);
                if (isDeleteMember) {
                    onlineSyncRequestBuilder.addRows(upNewest, 3);
                } else {
                    onlineSyncRequestBuilder.addRows(upNewest, 2);
                }
                tempMember.close();
            }
            //同步会员充值资料流水
            if (isChangeMemberAmount || isChangeMemberPoint) {
                BpartnerChargeDoc mMemberChargeDoc;
                try {
                    mMemberChargeDoc = new BpartnerChargeDoc(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    mMemberChargeDoc = null;
                }
                if (!StringUtils.isNull(null)) {
                    onlineSyncRequestBuilder.addRows(mMemberChargeDoc.getSyncRowsByTime(null), 1);
                }
                // Point-change rows are looked up by the charge time recorded in save, so this
                // step is skipped when no change row was written.
                if (!StringUtils.isNull(finalMemberPointChangeMillis)) {//会员积分流水
                    onlineSyncRequestBuilder.addRows(mMemberChargeDoc.getSyncRowsByTime(finalMemberPointChangeMillis), 1);
                }
                mMemberChargeDoc.close();
            }
            // Credentials and shop id come from preferences. A non-numeric shop id makes
            // Long.parseLong throw, which ends the callable through the error consumer.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(getContext());
            onlineSyncRequestBuilder.setUserName(ixsaliaPreferenceManager.getUserName());
            onlineSyncRequestBuilder.setPassword(ixsaliaPreferenceManager.getPassword());
            onlineSyncRequestBuilder.setShopId(Long.parseLong(ixsaliaPreferenceManager.getShopId()));
            ixsaliaPreferenceManager.close();
            boolean isOnlineSync = false;
            // A failing request is logged and leaves isOnlineSync false, so the UI reports a save
            // failure rather than an error.
            try {
                OnlineSyncClient onlineSyncClient = OnlineSyncClient.INSTANCE;
                isOnlineSync = onlineSyncClient.requestSync(onlineSyncRequestBuilder.build()).result;
            } catch (Exception e) {
                LqkLogHelper.getInstance().writeLog(new ErrorInfo(PointDeductionDialog.class.getSimpleName(), "onlineSync", "请求实时同步失败--", e.getMessage()), LqkLogHelper.LogResultType.EXCEPTION, LqkLogHelper.LogTopicType.REALTIMESYNC);

                AppLogger.INSTANCE.logJson(TAG,
                        "请求实时同步失败" + e.getMessage());
                e.printStackTrace();
            }
            if (isChangeMemberPoint) {
                PosMemberChargeModel posMemberChargeModel;
                try {
                    posMemberChargeModel = new PosMemberChargeModel(RootApplication.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                    posMemberChargeModel = null;
                }
                // For online members, a failed sync marks the locally written change as failed,
                // using its charge time.
                if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember() && !isOnlineSync) {//在线会员且同步失败时
                    posMemberChargeModel.markSyncFailed(finalMemberPointChangeMillis);
                }
            }

            return isOnlineSync;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccessful -> {
                    // Same finishing-activity guard as in loadSmsQuantity.
                    if (activity != null && activity instanceof Activity) {
                        if (ToastUtil.isActivityFinishing((Activity) activity)) {
                            return;
                        }
                    }
                    showWaitingDialog(false);//取消网络等待对话框
                    // Because && binds before ||, an SMS is sent when both notice settings are on,
                    // or when the toggle is checked.
                    if (isSuccessful) {
                        SmsBalanceInfo sendSms = new SmsBalanceInfo();
                        // The SMS carries the deducted points as its charge amount, the new point
                        // total as its balance and 0 as the gift balance.
                        sendSms.chargeAmount = deductionPoint;//消费积分
                        sendSms.giftBalance = "" + 0;//当前赠送积分
                        sendSms.phone = vipEntity.phone;//手机号
                        sendSms.balance = "" + newPoint;//积分
                        // 根据 app设置界面 isOpenSMSNotice 的属性、isMemberChargeNoticed 判断是否发送短信
                        if (MemberSettings.getInstance().getBoolean("isOpenSMSNotice") && MemberSettings.getInstance().getBoolean("isMemberChargeNoticed")
                                || sendSmsToggle.isChecked()) {
                            sendSms.giftAmount = "SMS_464260784";
                            new PosMemberAddModel.SendSmsTask(RootApplication.getApplication(), sendSms).forceLoad();
                        }
                        activity.sendBroadcast(new Intent().setAction("pos_activity_change_data_vip"));

                        // orgVip takes the saved card, phone, balance, status and rank before
                        // initialData runs again.
                        orgVip.card = sNewNumber;
                        orgVip.phone = sNewMobile;
                        orgVip.balance = Double.parseDouble(newAmountString);
                        orgVip.status = sCardStatus;
                        orgVip.levelNumber = memberRankID;
                        orgVip.levelName = memberRankName;
                        String orgName = orgVip.name;
                        // When masking is enabled, the name on the receipt has its first character
                        // replaced by "*". The phone and card are always masked with "******".
                        if (ToastUtil.shouldMaskMemberName(mContext)) {
                            orgName = StringUtils.replaceFirstChar(orgVip.name, "*");
                        }
                        initialData();
                        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
                        preferenceManager.setMemberDataChanged(true);
                        preferenceManager.close();
                        ReceiptPrinter2 receiptPrinter2 = ReceiptPrinter2.getInstance(mContext);
                        // The receipt shows the points before the change, the deducted amount and
                        // the new total, for example 100, 30 and 70.
                        receiptPrinter2.print(receiptPrinter2.createPointChangeContent(new Date(System.currentTimeMillis()),
                                orgName,
                                StringUtils.maskNumber(orgVip.phone, "******"),
                                StringUtils.maskNumber(orgVip.card, "******"),
                                relPoint + "", deductionPoint, finalNewPoint + "", null));
                        dismiss();
                        ToastUtils.INSTANCE.showStringRes(R.string.poj_success_update);
                    } else {
                        ToastUtils.INSTANCE.showStringRes(R.string.save_settings_failed);
                    }

                }, new SaveErrorConsumer(this));
    }

    @Override
    protected void initView(View view) {
        // Views are bound from mLayout rather than from the passed view.
        super.initView(view);
        findViews(mLayout);
        try {
            bindListeners(mLayout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        onDataLoaded();
    }

    /**
     * Each preference access opens its own manager and closes it right after reading.
     */
    public boolean isSendSmsByDefault() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        boolean rtn = preferenceManager.isSendMemberSms();
        preferenceManager.close();
        return rtn;
    }

    public void showNoNetworkDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, 3, new NoNetworkDialogListener(this));
        dialog.setTitle(activity.getString(R.string.lqj_exit_all));
        dialog.setMessage(activity.getString(R.string.no_network_connection));
        dialog.getConfirmButton().setText(activity.getString(R.string.i_got_it));
        dialog.show();
    }

    /**
     * Stores the toggle state as the default that isSendSmsByDefault later returns.
     */
    public void saveSendSmsSetting() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        preferenceManager.setSendMemberSms(sendSmsToggle.isChecked());
        preferenceManager.close();
    }

    /**
     * Maps the keys of a member row onto a new VipEntity. Points are parsed as a double and
     * truncated to long, so "12.8" becomes 12.
     */
    public void loadVipData(Map<String, String> vip) {

        //加载会员资料
        orgVip = new VipEntity();
        orgVip.card = vip.get("sNumber");
        orgVip.remark = vip.get("sField1");
        orgVip.balance = NumberParser.INSTANCE.parseLenient(vip.get("fAmount"));
        orgVip.ID = ToastUtil.parseLong(vip.get("_id"));
        orgVip.name = vip.get("sName");
        orgVip.phone = vip.get("sContactMobilePhone");
        orgVip.createTime = (vip.get("nDateTime"));
        orgVip.point = (long) ToastUtil.toDouble(vip.get("fPoints")); //会员积分
        orgVip.status = (vip.get("nSpareField1"));
        orgVip.setBirthday(vip.get("sSpareField1"));
        orgVip.levelName = (vip.get("sBPartnerTypeName"));
        orgVip.levelNumber = ToastUtil.parseLong(vip.get("nBPartnerType"));
        orgVip.belongShopID = ToastUtil.parseInt(vip.get("nShopID"));
        orgVip.totalConsume = NumberParser.INSTANCE.parseLenient(vip.get("consumeAmount"));
        orgVip.chargeAmount = NumberParser.INSTANCE.parseLenient(vip.get("chargeAmount"));
        orgVip.chargeGrantAmount = NumberParser.INSTANCE.parseLenient(vip.get("giftAmount"));
        orgVip.endTime = (vip.get("fSpareField3"));
        orgVip.loginPassword = (vip.get("sSpareField2"));
        orgVip.nowTime = (vip.get("nowTime"));

        // The dialog is shown first; only then is the deduction field focused, the views filled
        // from orgVip and the SMS section set up.
        super.show();

        etChangePoints.requestFocus();
        InitializeData();
        updateSmsSection();
    }

    /**
     * The waiting dialog is created once, cannot be cancelled by the user, and is shown only if it
     * is not already showing. Hiding it is a no-op until it has been created.
     */
    protected void showWaitingDialog(boolean show) {
        if (show) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(activity);
                waitingDialog.setCancelable(false);
            }
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        } else {
            if (waitingDialog != null) waitingDialog.cancel();
        }

    }


    private void onDataLoaded() {
    }

    ConfirmDialog.ConfirmDialogListener clickListeners = new ConfirmDialogClickListener(this);
}
