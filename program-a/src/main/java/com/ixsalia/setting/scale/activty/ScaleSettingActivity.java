/*
 * Builds the weighing settings screen and keeps its switches, labels and presenter in step.
 * onCreate inflates the layout into a ScaleSettingContent, creates the ScaleSettingPresenter,
 * fills the scale type names and wires the rows to listeners in setListener. The package-level
 * listeners and dialog callbacks reach back into mPresenter, content and the select methods; each
 * choice goes to the presenter or PosSettings and updates its label. setupViews restores saved
 * state into the views. Saving goes through validate, isChanged and save on the presenter, either
 * from the title button or from the close prompt.
 */
package com.ixsalia.setting.scale.activty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.contract.ScaleSetupView;
import com.ixsalia.setting.scale.entity.ScaleSocketSettings;
import com.ixsalia.setting.scale.presenter.ScaleSettingPresenter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

import me.raid.libserialport.serialport.SerialPortFinder;

/**
 * 秤设置
 */
public class ScaleSettingActivity extends ActivityRoot implements ScaleSetupView {
    /**
     * Set to this activity in onCreate before the presenter starts. setupViews and the click
     * lambdas load resource arrays through it, and the barcode listeners pass it to ScaleManager.
     */
    Context mContext;
    /**
     * Display names in company type order: position n in the type dialog is saved as type n and
     * read back as scaleTypes[n]. Reordering the entries would show stored types under the wrong
     * name.
     */
    String[] scaleTypes;

    //脚跟几个选择器
    SelectDialog dialog;

    SelectDialog2 decimalsSelectDialog;

    //选择重量小数位置
    private SelectDialog scaleWeightDecimalDigitsDialog;

    /**
     * Built on the first tap of the product range row and reused after that; only the preselected
     * index is refreshed on each tap.
     */
    private SelectDialog scaleProductRangeDialog;

    /**
     * Package-visible so the listener classes in this package can call it directly.
     */
    ScaleSettingPresenter mPresenter;
    /**
     * Holds the views looked up from the weigh_setting layout. It is created in onCreate before
     * anything reads it.
     */
    ScaleSettingContent content;

    //View
    View flSetting;

    /**
     * The preference check wins: if scale settings are disabled there, the settings area stays
     * hidden even when isShow is true.
     */
    public void flSettingVisibility(boolean isShow) {
        if (!RootApplication.getIxsaliaPreferenceManager().isScaleSettingEnabled()) {
            this.flSetting.setVisibility(View.GONE);
        } else {
            this.flSetting.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initScaleDialog() {
        // Each array index is a company type. For example, choosing the fourth entry saves type 3,
        // the only type for which showWeightTareZero reveals the tare-zero and decimal rows.
        scaleTypes = new String[]{
                getResources().getString(R.string.scale_shangtong),
                getResources().getString(R.string.scale_qianfeng),
                getResources().getString(R.string.pos_barcode_type_da_hua),
                getResources().getString(R.string.pos_barcode_type_da_kai_feng),
                getResources().getString(R.string.pos_barcode_type_u_sheng),
                getResources().getString(R.string.pos_barcode_type_bai_lun_si),
                getResources().getString(R.string.scale_qihua),
                getResources().getString(R.string.scale_you_zhong_heng),
                getResources().getString(R.string.scale_ding_jian),
                getResources().getString(R.string.scale_ying_tuo),
        };
        // Created once and shown through showDialog; its listener routes picks to
        // onScaleTypeSelected.
        dialog = new SelectDialog<>(getActivity(), scaleTypes, new ScaleTypeSelectListener(this));
    }

    public void selectSerialPort(String[] serialPort, int position) {
        // The label and the presenter receive the same path string, so the row shows exactly the
        // address that will be saved.
        this.content.item_serialport_right.setText(serialPort[position]);
        this.mPresenter.setScaleAddress(serialPort[position]);
    }

    public void selectWeightDecimalDigits(String[] weightDecimalDigitsArray, int position) {
        // The entry text is parsed to a number for the presenter, while the label keeps the raw
        // text.
        mPresenter.setBarcodeDecimal(StringUtils.parseInt(weightDecimalDigitsArray[position]));
        this.content.weightDecimalText.setText(weightDecimalDigitsArray[position]);
    }

    public void selectProductRange(String[] productRangeArray, int position) {
        // The index itself is persisted and broadcast, not the label. The broadcast carries it
        // under an extra named the same as its action.
        PosSettings.getInstance().setScaleProductRange(position);
        sendBroadcast(new Intent("CHANGE_SCALE_PRODUCT_RANGE").putExtra("CHANGE_SCALE_PRODUCT_RANGE", position));
        this.content.productRangeText.setText(productRangeArray[position]);
        // Index 1 also shows a reminder toast; other indexes only update the label.
        if (position == 1) {
            ToastUtil.showToastRes(R.string.pos_open_product_scale_switch);
        }
    }

    public void showSelectDialog(String[] dataArray, SelectDialog.ChoiceListener listener) {
    }

    final void showDialog() {
        // The guard keeps a second tap from calling show on a dialog that is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 是否显示称重抹零设置
     */
    final void showWeightTareZero(int scaleCompanyType) {
        // Needs both the POS scale switch selected and type 3. For example, switch on with type 2
        // hides the tare-zero row, the decimal row and the settings area.
        if (content.v_pos_scale_switch_icon.isSelected() && scaleCompanyType == 3) {
            content.pos_show_tare_zero_switch_l.setVisibility(View.VISIBLE);
            content.weightDecimalLayout.setVisibility(View.VISIBLE);
            flSettingVisibility(true);
        } else {
            content.pos_show_tare_zero_switch_l.setVisibility(View.GONE);
            content.weightDecimalLayout.setVisibility(View.GONE);
            flSettingVisibility(false);
        }
    }

    public void onScaleTypeSelected(int position) {
        String scaleType = scaleTypes[position];
        // Here the serial port row follows the type alone, whereas setupViews also requires the
        // POS scale switch to be on.
        boolean isSocket = mPresenter.isSocketScaleType(position);
        content.layout_serialport_l.setVisibility(isSocket ? View.VISIBLE : View.GONE);
        mPresenter.setScaleCompanyType(position);
        content.scaleTypeText.setText(scaleType);
        // Re-evaluated with the new position so the tare-zero and decimal rows track the chosen
        // type.
        showWeightTareZero(position);
    }

    /**
     * 已选中秤选择器回显
     */
    @Override
    public void setBarcodeScaleSelector(String barcodeScaleSelector) {
        content.barcodeScaleSelectorText.setText(barcodeScaleSelector);
    }

    /**
     * 初始化回显
     */
    @Override
    public void setupViews(ScaleSocketSettings scaleSocketSettings) {
        // Switch states come from the saved ScaleEntity and PosSettings. Barcode block visibility
        // and decimal digits come from the scaleSocketSettings argument.
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();
        boolean posScaleSwitchOpen = scaleEntity.isOpenPosScale();
        //启用称重设备
        boolean weighEnabled = scaleEntity.isOpenWeigh();
        content.v_communication_switch_icon.setSelected(weighEnabled);
        content.v_pos_scale_switch_icon.setSelected(posScaleSwitchOpen);
        int scaleType = scaleEntity.getScaleCompanyType();
        // A type at or past the array length leaves the type label unchanged instead of indexing
        // past the array.
        if (scaleType < scaleTypes.length) {
            content.scaleTypeText.setText(scaleTypes[scaleType]);
        }
        //如果表示称重的开关被打开，同时选择的Socket通讯，显示串口号选择按钮
        boolean isSocket = posScaleSwitchOpen && mPresenter.isSocketScaleType(scaleType);
        content.layout_serialport_l.setVisibility(isSocket ? View.VISIBLE : View.GONE);
        content.item_serialport_right.setText(scaleEntity.getScaleCompanyAddress());
        // The type and serial rows are only reachable when the POS scale switch was saved as on.
        content.pos_scale_switch_weight_type_l.setVisibility(posScaleSwitchOpen ? View.VISIBLE : View.GONE);

        //条码称开关
        boolean openBarcodeScale = PosSettings.getInstance().isBarcodeScaleOpen();
        boolean enablePosHandScale = PosSettings.getInstance().isPosHandScaleOpen();
        content.v_barcode_switch_icon.setSelected(openBarcodeScale);
        content.v_pos_hand_scale_switch_icon.setSelected(enablePosHandScale);
        // Visibility follows printLabel from the argument, not the barcode switch icon selected
        // just above.
        content.ll_barcode_scale_setting.setVisibility(scaleSocketSettings.printLabel ? View.VISIBLE : View.GONE);
        content.ll_barcode_scale_setting.setVisibility(scaleSocketSettings.printLabel ? View.VISIBLE : View.GONE);
        int scaleBrandType = scaleSocketSettings.scaleBrandType;
        String[] weightDecimalDigitsArray = mContext.getResources().getStringArray(R.array.scale_weight_decimal_digits);
        // Digits are stored one-based: scaleBrandType 1 shows entry 0 of
        // scale_weight_decimal_digits, and 2 shows entry 1.
        content.weightDecimalText.setText(weightDecimalDigitsArray[scaleBrandType - 1]);
        //小数位数设置
        mPresenter.setBarcodeDecimal(scaleBrandType);

        // Must run after the POS scale icon is restored above, because showWeightTareZero reads
        // its selected state.
        showWeightTareZero(scaleType);
        boolean showTareZero = PosSettings.getInstance().isShowTareZero();
        content.v_pos_show_tare_zero_switch_icon.setSelected(showTareZero);
    }


    /**
     * 事件监听
     */
    private void setListener() {
        //条码称开关
        content.barcode_switch_l.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        // Each switch listener gets the icon it toggles. The barcode, hand scale, POS scale and
        // barcode setting rows are hidden when AppConfig hides or disables scale options; the
        // communication and tare-zero rows are not.
        content.barcode_switch_l.setOnClickListener(new BarcodeSwitchListener(this, this, content.v_barcode_switch_icon));

        content.communication_switch_l.setOnClickListener(new CommunicationSwitchListener(this, this, content.v_communication_switch_icon));

        content.pos_hand_scale_switch_l.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        content.pos_hand_scale_switch_l.setOnClickListener(new PosHandScaleSwitchListener(this, this, content.v_pos_hand_scale_switch_icon));


        //称重抹零开关
        content.pos_show_tare_zero_switch_l.setOnClickListener(new TareZeroSwitchListener(this, this, content.v_pos_show_tare_zero_switch_icon));

        //串口选择
        content.layout_serialport_l.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Device paths are listed fresh on every tap, so ports added since the last tap
            // appear.
            SerialPortFinder mSerialPortFinder = new SerialPortFinder();
            String[] entries = mSerialPortFinder.getAllDevicesPath();
            String shownPath = content.item_serialport_right.getText().toString().trim();
            // Stays -1 when the shown path is not among the listed devices, for example when no
            // address was saved, and is passed to setSelect unchanged.
            int chooseID = -1;
            for (int i = 0; i < entries.length; ++i) {
                if (entries[i].equals(shownPath)) {
                    chooseID = i;
                    break;
                }
            }
            // A new dialog is built on each tap because the entries can differ. The listener gets
            // the same array, so the indexes line up.
            SelectDialog dialog = new SelectDialog<>(this, entries, new SerialPortSelectListener(this, entries));
            dialog.setSelect(chooseID);
            dialog.show();
        });
        content.pos_scale_switch_l.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        content.pos_scale_switch_l.setOnClickListener(new PosScaleSwitchListener(this, this, content.v_pos_scale_switch_icon));
        //脚跟秤数据类型
        content.pos_scale_switch_weight_type_l.setOnClickListener(new ScaleShowDialogClickListener(this));
        /*========================= 条码称设置&发条码 ===========================================*/
        //条码称设置
        content.rl_barcode_setting.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        // Both barcode rows only start another activity, and they are hidden under the same
        // AppConfig check as the switches.
        content.rl_barcode_setting.setOnClickListener(new StartActivityClickListener(this, BarcodeScaleActivity.class));
        //发条码
        content.rl_barcode_send_barcode.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        content.rl_barcode_send_barcode.setOnClickListener(new StartActivityClickListener(this, BarcodeScaleProductListActivity.class));
        //条码秤
        content.barcode_scale_type.setVisibility((AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled()) ? View.GONE : View.VISIBLE);
        content.barcode_scale_type.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            String[] barcode_scale_type = mContext.getResources().getStringArray(R.array.barcode_scale_type);
            // Saved codes are stored slash-separated. For example, a saved value of a/b yields
            // keys a and b, each mapped to 1, and the map is passed to the dialog with the full
            // type list.
            HashMap<String, Integer> hashMap = new HashMap<>();
            String selectCode = PosSettings.getInstance().getBarcodeScaleType();
            // An empty saved value leaves the map empty.
            if (!TextUtils.isEmpty(selectCode)) {
                String[] split = selectCode.split("/");
                for (String s : split) {
                    hashMap.put(s, 1);
                }
            }
            // Created anew on each tap so the map reflects the latest saved codes.
            new SelectDialog<>(getActivity(), barcode_scale_type, new BottomButtonCallback(this), true, true, hashMap).show();
        });

        //重量小数位选择
        content.weightDecimalLayout.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Built once on the first tap and reused afterwards.
            if (scaleWeightDecimalDigitsDialog == null) {
                String[] weightDecimalDigitsArray = mContext.getResources().getStringArray(R.array.scale_weight_decimal_digits);
                scaleWeightDecimalDigitsDialog = new SelectDialog<>(getActivity(), weightDecimalDigitsArray, new ScaleOptionDialogCallback(this, weightDecimalDigitsArray), true);
            }
            // The stored digit count is one-based while the dialog index is zero-based, so 2
            // selects entry 1, matching the offset in setupViews.
            scaleWeightDecimalDigitsDialog.setSelect(mPresenter.getBarcodeDecimal() - 1);
            scaleWeightDecimalDigitsDialog.show();
        });
        /*=========================== electronic_scale ================================================*/
        int productRangeType = PosSettings.getInstance().getScaleProductRange();
        // The saved range is an index straight into scale_product_range; for example, 0 shows its
        // first label.
        String[] productRangeArray = mContext.getResources().getStringArray(R.array.scale_product_range);
        content.productRangeText.setText(productRangeArray[productRangeType]);
        content.productRangeLayout.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Read again on each tap because selectProductRange may have changed it since the
            // dialog was built.
            int productRangeType1 = PosSettings.getInstance().getScaleProductRange();
            if (scaleProductRangeDialog == null) {
                String[] productRangeArray1 = mContext.getResources().getStringArray(R.array.scale_product_range);
                scaleProductRangeDialog = new SelectDialog<>(getActivity(), productRangeArray1, new ScaleProductRangeSelectListener(this, productRangeArray1), true);
            }
            scaleProductRangeDialog.setSelect(productRangeType1);
            scaleProductRangeDialog.show();
        });

        // Looks up the saved conversion factor in weightConversionList. An exact double match sets
        // the index and also tags the text view with it.
        double weightConversion = PosSettings.getInstance().getWeightConversion();
        for (int i = 0; i < weightConversionList.length; i++) {
            if (weightConversion == weightConversionList[i]) {
                selectWeightConversionIndex = i;
                content.weightConversionText.setTag(i);
                break;
            }
        }
        // When no factor matches, the index keeps its previous value, which is 0 on first run, so
        // the first description is shown and no tag is set.
        content.weightConversionText.setText(weightConversionDescriptionList[selectWeightConversionIndex]);
        // The layout's tag holds the text view so the click listener can reach it from the clicked
        // view.
        content.weightConversionLayout.setTag(content.weightConversionText);
        content.weightConversionLayout.setOnClickListener(new WeightConversionClickListener(this));
    }

    /**
     * Typed references to the rows and labels of weigh_setting, looked up once and shared by the
     * activity and its listeners.
     */
    public static class ScaleSettingContent extends ViewHolder<ViewGroup> {

        /**
         * 称重抹零
         **/
        //称重抹零整层
        public ViewGroup pos_show_tare_zero_switch_l;
        //称重抹零开关
        public View v_pos_show_tare_zero_switch_icon;
        /*========================= 秤类型相关 ===========================================*/
        //整层
        public ViewGroup ll_barcode_scale_setting;
        /**
         * 调用了称重设备
         */
        //整个部分
        public ViewGroup communication_switch_l;
        //整层
        public ViewGroup pos_hand_scale_switch_l;
        public View v_pos_hand_scale_switch_icon;
        //pos选择使用秤
        public ViewGroup pos_scale_switch_l;
        //整层
        public ViewGroup pos_scale_switch_weight_type_l;
        //类型
        public TextView scaleTypeText;
        //子layout
        public ViewGroup layout_serialport_l;
        //串口
        public TextView item_serialport_right;
        public View v_pos_scale_switch_icon;

        /*========================= 条码秤相关 ===========================================*/
        /**
         * 电子秤打印开关（条形码秤）
         **/
        //条形码称设置的整层
        public ViewGroup barcode_switch_l;
        //条形码称开关
        public View v_barcode_switch_icon;

        /**
         * 称重设备通讯开关(socket)
         **/
        public View v_communication_switch_icon;
        //条形码称设置的整层
        public ViewGroup rl_barcode_setting;
        //条形码称发条码的整层
        public ViewGroup rl_barcode_send_barcode;

        //条码类型(电子类型显示)
        public ViewGroup barcode_scale_type;

        public TextView barcodeScaleSelectorText;

        /*========================= 脚跟秤类型相关 ===========================================*/
        //重量小数位整层
        public View weightDecimalLayout;

        public TextView weightDecimalText;
        //称重单位转换类型整层
        public TextView weightConversionText;
        public View weightConversionLayout;

        public View productRangeLayout;
        public TextView productRangeText;

        public ScaleSettingContent(int containerId, View layout) {
            // Fields are found in the given layout, so it has to be the inflated weigh_setting
            // view.
            super(containerId);
            ll_barcode_scale_setting = (ViewGroup) ViewUtils.findView(layout, R.id.ll_barcode_scale_setting);
            v_communication_switch_icon = ViewUtils.findView(layout, R.id.v_communication_switch_icon);
            v_barcode_switch_icon = ViewUtils.findView(layout, R.id.v_barcode_switch_icon);
            barcode_switch_l = (ViewGroup) ViewUtils.findView(layout, R.id.barcode_switch_l);
            //整个部分
            communication_switch_l = (ViewGroup) ViewUtils.findView(layout, R.id.communication_switch_l);
            //整层
            pos_scale_switch_l = (ViewGroup) ViewUtils.findView(layout, R.id.pos_scale_switch_l);
            //整层
            pos_scale_switch_weight_type_l = (ViewGroup) ViewUtils.findView(layout, R.id.pos_scale_switch_weight_type_l);
            //类型
            scaleTypeText = (TextView) ViewUtils.findView(layout, R.id.scale_type_text);
            item_serialport_right = (TextView) ViewUtils.findView(layout, R.id.item_serialport_right);
            v_pos_scale_switch_icon = ViewUtils.findView(layout, R.id.v_pos_scale_switch_icon);
            rl_barcode_setting = (ViewGroup) ViewUtils.findView(layout, R.id.rl_barcode_setting);
            rl_barcode_send_barcode = (ViewGroup) ViewUtils.findView(layout, R.id.rl_barcode_send_barcode);
            barcode_scale_type = (ViewGroup) ViewUtils.findView(layout, R.id.barcode_scale_type);
            barcodeScaleSelectorText = (TextView) ViewUtils.findView(layout, R.id.item_barcode_scale_type_tv_right);

            //整层
            pos_hand_scale_switch_l = (ViewGroup) ViewUtils.findView(layout, R.id.pos_hand_scale_switch_l);

            //整层
            pos_show_tare_zero_switch_l = (ViewGroup) ViewUtils.findView(layout, R.id.pos_show_tare_zero_switch_l);
            //子layout
            layout_serialport_l = (ViewGroup) ViewUtils.findView(layout, R.id.layout_serialport_l);
            v_pos_hand_scale_switch_icon = ViewUtils.findView(layout, R.id.v_pos_hand_scale_switch_icon);
            v_pos_show_tare_zero_switch_icon = ViewUtils.findView(layout, R.id.v_pos_show_tare_zero_switch_icon);

            productRangeLayout = ViewUtils.findView(layout, R.id.product_range_layout);
            productRangeText = (TextView) ViewUtils.findView(layout, R.id.product_range_text);
            weightDecimalLayout = ViewUtils.findView(layout, R.id.weight_decimal_layout);
            weightDecimalText = (TextView) ViewUtils.findView(layout, R.id.weight_decimal_text);
            weightConversionText = (TextView) ViewUtils.findView(layout, R.id.weight_conversion_text);
            weightConversionLayout = ViewUtils.findView(layout, R.id.weight_conversion_layout);

        }

        /**
         * Inflates weigh_setting, makes it the activity's content view, binds the holder to
         * android.R.id.content and calls init on it before returning it.
         */
        public static ScaleSettingContent create(Activity activity) {
            View container = LayoutInflater.from(activity).inflate(R.layout.weigh_setting, null);
            activity.setContentView(container);
            ScaleSettingContent groupContent = new ScaleSettingContent(android.R.id.content, container);
            groupContent.init(container);
            return groupContent;
        }

    }

    /**
     * Returns true on every path except valid and unchanged settings, which defer to the base
     * class. Valid, changed settings open the save prompt handled by SaveDialogListener; invalid
     * settings return true with no prompt.
     */
    @Override
    public boolean beforeCloseActivity() {
        if (mPresenter.validate()) {
            if (mPresenter.isChanged()) {
                ConfirmDialog dialog = new ConfirmDialog(this, 1, new SaveDialogListener(this));
                dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
                dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
                dialog.setConfirmText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
                dialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
                dialog.show();
            } else {
                return super.beforeCloseActivity();
            }
            return true;
        }
        //close cancel;
        return true;
    }

    /**
     * Conversion factors paired by index with weightConversionDescriptionList: 1 pairs with the
     * first description and 2 with the second.
     */
    double[] weightConversionList = new double[]{1, 2};
    /**
     * Filled in onCreate, where resources are available, before setListener indexes it.
     */
    String[] weightConversionDescriptionList = null;

    /**
     * Index into both conversion arrays. It starts at 0 and is moved by the lookup in setListener.
     */
    int selectWeightConversionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.weigh_setting);
        // create calls setContentView with a fresh inflation of weigh_setting, and the holder's
        // views come from that inflation.
        content = ScaleSettingContent.create(this);
        mContext = this;

        weightConversionDescriptionList = new String[]{
                getResources().getString(R.string.no_conversion),
                getResources().getString(R.string.kilograms_to_catties)
        };

        this.setTitleTextView(R.string.weigh_setting);
        // The title save button validates, saves if anything changed, and closes the screen
        // through SaveClickListener.
        this.setTitleTextViewRight(com.ixsalia.db.R.string.auth_submitButton, new SaveClickListener(this));
        // Unsaved changes are saved first, and the parameter screen opens only if that save
        // succeeds; with no changes it opens at once.
        this.setTitleTextViewRightSetting(this.getText(R.string.weigh_parameter_setting), false, view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (mPresenter.isChanged()) {
                if (mPresenter.save()) {
                    startActivity(new Intent(this, KaiFengSettingActivity.class));
                }
            } else {
                startActivity(new Intent(this, KaiFengSettingActivity.class));
            }
        });

        // Looked up from the activity's view tree rather than from content, and used by
        // flSettingVisibility.
        flSetting = findViewById(com.ixsalia.db.R.id.fl_setting);

        // content, mContext and scaleTypes are all in place before mPresenter.init, which matters
        // if it calls setupViews, since that method reads all three. setListener runs last because
        // it reads the description list and the views.
        mPresenter = new ScaleSettingPresenter(this, this);
        initScaleDialog();
        mPresenter.init();
        setListener();

    }

}
