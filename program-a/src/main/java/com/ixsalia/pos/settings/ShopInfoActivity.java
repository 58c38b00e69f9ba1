/*
 * Shop information settings screen. It builds a ShopInfoContainer over the content view and a
 * ShopInfoPresenter that fills fields through the ShopInfoView setters; edits flow back through
 * text watchers and selection dialogs. Saving checks name, detailed address and, in retail or
 * restaurant mode, the contact and registration fields, then asks the presenter to upload. In
 * saveSuccess the presenter saves and a ShopInfoSyncer sends the shop info. Industry choices live
 * in hashMap, from display name to code, rendered as comma-joined names for the row and codes in
 * sbValue.
 */
package com.ixsalia.pos.settings;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.cloudservicefee.CloudServiceFeeActivity;
import com.ixsalia.cloudservicefee.CloudServiceSmsActivity;
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.util.DateUtil;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.AddressProvider.City;
import com.ixsalia.models.AddressProvider.Country;
import com.ixsalia.models.AddressProvider.District;
import com.ixsalia.models.AddressProvider.Province;
import com.ixsalia.pos.businesstype.BusinessTypeNames;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightEditTextWithUnit;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithArrow;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.date.DateFormats;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopInfoActivity extends ActivityRoot implements ShopInfoView {

    /**
     * Groups the screen's field holders by view id. The ViewHolder children are bound by
     * super.init, while the auth and expire rows are custom views looked up directly afterwards.
     */
    public static class ShopInfoContainer extends ViewHolder<ViewGroup> {
        public ShopInfoContainer(int layoutId) {
            super(layoutId);
        }

        public BasicInfoLayout basicInfoLayout = new BasicInfoLayout(com.ixsalia.sapphire.R.id.layout_basic_info);
        public ShopAddressLayout addressLayout = new ShopAddressLayout(com.ixsalia.sapphire.R.id.layout_address);
        public PrinterEditHolder telLayout = new PrinterEditHolder(com.ixsalia.sapphire.R.id.layout_tel);

        public PrinterEditHolder emailLayout = new PrinterEditHolder(com.ixsalia.sapphire.R.id.layout_email);
        public PrinterEditHolder rocNoLayout = new PrinterEditHolder(com.ixsalia.sapphire.R.id.layout_roc_no);
        public PrinterEditHolder gstRegNoLayout = new PrinterEditHolder(com.ixsalia.sapphire.R.id.layout_gst_reg_no);
        //云服务授权
        LayoutLeftTextRightTextWithArrow authLayout;
        LayoutLeftTextRightEditTextWithUnit expireLayout;

        @Override
        public void init(View view) {
            super.init(view);
            // These two are plain views, not holders, so they are found from mView only after
            // super.init has run.
            authLayout = mView.findViewById(com.ixsalia.sapphire.R.id.basic_shop_auth);
            expireLayout = mView.findViewById(com.ixsalia.sapphire.R.id.basic_shop_expire);
        }
    }

    ShopInfoPresenter presenter;
    /**
     * android.R.id.content is the activity's content frame, so the container covers the whole
     * layout set in onCreate.
     */
    ShopInfoContainer container = new ShopInfoContainer(android.R.id.content);

    TextView tvTitle;
    ViewGroup layoutTitleBack;
    Button btnSave;

    /**
     * Set when the industry dialog opens; from then on setIndustrys no longer toggles codes into
     * hashMap and only redisplays the current selection.
     */
    boolean isDialog;
    /**
     * Comma-joined industry codes in the same order as the names built by getStringBuffer; the
     * field is null until getStringBuffer first runs.
     */
    StringBuffer sbValue;

    /**
     * Names are collected in the map's insertion order, so a picked index matches the i-th city of
     * the same map.
     */
    private String[] getCitiesName(LinkedHashMap<String, City> cities) {
        ArrayList<String> names = new ArrayList<>();
        for (City city : cities.values()) {
            names.add(city.getName());
        }
        return names.toArray(new String[0]);
    }

    /**
     * Same ordering rule as getCitiesName, applied to districts.
     */
    private String[] getDistrictsName(LinkedHashMap<String, District> districts) {
        ArrayList<String> names = new ArrayList<>();
        for (District district : districts.values()) {
            names.add(district.getName());
        }
        return names.toArray(new String[0]);
    }

    /**
     * Same ordering rule as getCitiesName, applied to provinces.
     */
    private String[] getProvincesName(LinkedHashMap<String, Province> provinces) {
        ArrayList<String> names = new ArrayList<>();
        for (Province province : provinces.values()) {
            names.add(province.getName());
        }
        return names.toArray(new String[0]);
    }

    /**
     * Selected industries keyed by display name with the code as value; two codes with the same
     * name would collapse into one entry.
     */
    HashMap<String, Integer> hashMap = new HashMap<>();

    /**
     * Sorts hashMap's entries with EntryKeyComparator and builds two parallel lists: names are
     * returned, codes go into sbValue. Example: with entries B=2 and A=1, if the comparator puts A
     * first, it returns "A,B" and sbValue holds "1,2". An empty map gives two empty buffers.
     */
    @NonNull
    private StringBuffer getStringBuffer() {
        List<HashMap.Entry<String, Integer>> list = new ArrayList<HashMap.Entry<String, Integer>>(hashMap.entrySet());//转换为List
        Collections.sort(list,new EntryKeyComparator(this));//排序
        StringBuffer sbKey = new StringBuffer();
         sbValue = new StringBuffer();
        for (int i = 0; i <list.size() ; i++) {
        HashMap.Entry<String,Integer> entry = list.get(i);
               // A comma goes before every entry but the first, so neither list has a leading or
               // trailing separator.
               if (i!=0){
                    sbKey.append(",");
                    sbValue.append(",");
               }
            sbKey.append(entry.getKey());
            sbValue.append(entry.getValue());
       }
       return sbKey;
    }

    public ConfirmDialog wifiDialog = null;
    private void initViewStyle(){
        // Retail and restaurant modes show the tel, email and two registration rows and hide the
        // province/city/district selector. Other modes hide those four rows and keep the selector.
        boolean isRetailOrFnb = AppConfig.getInstance().isRetailMode() || AppConfig.getInstance().isRestaurantMode();
        if(!isRetailOrFnb){
            container.emailLayout.getView().setVisibility(View.GONE);
            container.telLayout.getView().setVisibility(View.GONE);
            container.gstRegNoLayout.getView().setVisibility(View.GONE);
            container.rocNoLayout.getView().setVisibility(View.GONE);
        } else {
            container.addressLayout.addressSelector.getView().setVisibility(View.GONE);
            // With the selector hidden, detailed address becomes the top of its group, tel the
            // middle and email the bottom; ROC and SST rows form a second two-row group.
            container.addressLayout.detailedAddressLayout.getView().setBackgroundResource
                    ( R.drawable.pos_up_sixteenth_state_item_background_retail);
            container.telLayout.getView().setBackgroundResource
                    ( R.drawable.pos_updown_sixteenth_state_item_background_retail);
            container.emailLayout.getView().setBackgroundResource
                    ( R.drawable.pos_down_sixteenth_state_item_background_retail);
            container.rocNoLayout.getView().setBackgroundResource
                    ( R.drawable.pos_up_sixteenth_state_item_background_retail);
            container.gstRegNoLayout.getView().setBackgroundResource
                    ( R.drawable.pos_down_sixteenth_state_item_background_retail);
        }
        //云服务有效期
        long expiring=RootApplication.getIxsaliaPreferenceManager().getShopExpireTime();
        // A negative stored expire time hides the row; zero or more is shown as a formatted date.
        if(expiring<0){
            container.basicInfoLayout.expireTimeLayout.getView().setVisibility(View.GONE);
        }else{
            container.basicInfoLayout.expireTimeLayout.getView().setVisibility(View.VISIBLE);
            container.basicInfoLayout.expireTimeLayout.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.pos_shop_expire_time_title));
            container.basicInfoLayout.expireTimeLayout.tvRight.getView().setText(DateUtil.formatDate(expiring));
        }
        // The unit text of expireLayout is styled as a renew button; setCloudService attaches its
        // click handler later.
        container.expireLayout.getUnitText().setTextColor(SkinHelper.getSkinColor(this, R.color.red_color_10500));
        container.expireLayout.getUnitText().setText(com.ixsalia.sapphire.R.string.shop_renew);
        container.expireLayout.getUnitText().setBackgroundResource(com.ixsalia.sapphire.R.drawable.button_bg_member_charge);
        container.telLayout.tvLeft.getView().setText("Tel");
        // The phone input type brings up the phone keypad for the tel field.
        container.telLayout.editText.getView().setInputType(InputType.TYPE_CLASS_PHONE);

        container.emailLayout.tvLeft.getView().setText("Email");

        container.rocNoLayout.tvLeft.getView().setText("ROC No.");
        container.gstRegNoLayout.tvLeft.getView().setText("SST Reg No.");
    }

    /**
     * Each check stops at the first failure, shows a toast and focuses that field. A false from
     * presenter.setShopName gives the name-null toast. A name that passes but is shorter than 2
     * characters, such as "A", gives the length toast. Then setDetailedAddress must succeed.
     * Unlike save, this path refuses the upload when offline.
     */
    final void onButtonSaveClick() {
        String shopName = container.basicInfoLayout.shopTitleLayout.editText.getView().getText().toString();
        // The name reaches the presenter before the length check, so a one-character name is
        // already stored there when the length toast appears.
        if (!presenter.setShopName(container.basicInfoLayout.shopTitleLayout.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.shop_name_null);
            container.basicInfoLayout.shopTitleLayout.editText.getView().requestFocus();
            return;
        }
        if (shopName.length() < 2) {
            ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.shop_name_length);
            container.basicInfoLayout.shopTitleLayout.editText.getView().requestFocus();
            return;
        }
        if (!presenter.setDetailedAddress(container.addressLayout.detailedAddressLayout.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.shop_detailed_address_null);
            container.addressLayout.detailedAddressLayout.editText.getView().requestFocus();
            return;
        }
        boolean isRetailOrFnb = AppConfig.getInstance().isRetailMode() || AppConfig.getInstance().isRestaurantMode();

        // The four contact and registration values are copied into the presenter only in the modes
        // where their rows are visible.
        if(isRetailOrFnb){
            presenter.setTel(container.telLayout.editText.getView().getText().toString());
            presenter.setEmail(container.emailLayout.editText.getView().getText().toString());
            presenter.setRocNo(container.rocNoLayout.editText.getView().getText().toString());
            presenter.setGstRegNo(container.gstRegNoLayout.editText.getView().getText().toString());
        }

        //判断 当前的表单是否为空
        if (!presenter.validateInput()) {
            // A false result from validateInput ends the save here; this class shows no toast for
            // it.
            return;
        }
        //调用uploadShopInfo 来 执行 “保存” 的动作
        if (!NetworkUtil.isNetworkConnected(this) && !getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)) {
            // Offline with is_ShowingIndustry false, the upload is refused; with that flag true,
            // the upload runs regardless of connectivity.
            ToastUtils.INSTANCE.showMessageRes(this, R.string.please_check_network);
        } else {
            presenter.uploadShopInfo();
        }
    }

    /**
     * The city list comes from the presenter's current province, so a province must be chosen
     * first. A null province gives a retry toast and no dialog.
     */
    final void onCityClick() {
        Province province = presenter.getProvince();
        if (province == null) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_retry_select_provice);
            return;
        }
        String provinceNames[] = getCitiesName(province.getCities());
        // The listener gets both the name array and the province, so a picked index can be
        // resolved against the same ordered map.
        SelectDialog<String> selectDialog = new SelectDialog<>(this, provinceNames, new CityChoiceListener(this, provinceNames, province));
        selectDialog.show();
    }

    /**
     * District choice needs a current city from the presenter; a null city shows a toast and opens
     * nothing.
     */
    final void onDistrictClick() {
        City city = presenter.getCity();
        if (city == null) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_retry_select_provice_and_city);
            return;
        }
        String cityNames[] = getDistrictsName(city.getDistricts());
        //处理区域信息
        SelectDialog<String> selectDialog = new SelectDialog<>(this, cityNames, new DistrictChoiceListener(this, cityNames, city));
        selectDialog.show();
    }

    /**
     * isDialog is set before the dialog opens, so later setIndustrys calls stop toggling hashMap.
     * The dialog lists eleven fixed industry codes by display name. It receives a copy of hashMap,
     * so its own changes leave the activity's map untouched. The two flags after the listener are
     * true and the negated is_ShowingIndustry resource.
     */
    final void onLayoutShopIndustryClick() {
        isDialog = true;

        SelectDialog<String> selectDialog = new SelectDialog<>(this,
                new String[]{
                        BusinessTypeNames.industryTypeName(this, 160033),
                        BusinessTypeNames.industryTypeName(this, 160034),
                        BusinessTypeNames.industryTypeName(this, 160035),
                        BusinessTypeNames.industryTypeName(this, 160036),
                        BusinessTypeNames.industryTypeName(this, 160037),
                        BusinessTypeNames.industryTypeName(this, 160038),
                        BusinessTypeNames.industryTypeName(this, 160039),
                        BusinessTypeNames.industryTypeName(this, 160040),
                        BusinessTypeNames.industryTypeName(this, 160041),
                        BusinessTypeNames.industryTypeName(this, 160042),
                        BusinessTypeNames.industryTypeName(this, 160006),
                },
                new ShopIndustryChoiceListener(this),true, !getActivity().getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry), new HashMap<>(hashMap));
        selectDialog.show();

    }

    /**
     * Only shop type codes 1 and 2 are offered, shown by their BusinessTypeNames labels.
     */
    final void onLayoutShopTypeClick() {
        SelectDialog<String> selectDialog = new SelectDialog<>(this,
                new String[]{
                        BusinessTypeNames.shopTypeName(this, 1),
                        BusinessTypeNames.shopTypeName(this, 2),
                }, new ShopTypeChoiceListener(this));
        selectDialog.show();
    }

    /**
     * Provinces come from the AddressProvider country; unlike city and district, no earlier choice
     * is needed.
     */
    final void onProvinceClick() {
        Country country = AddressProvider.getInstance(this).getCountry();
        String provinceNames[] = getProvincesName(country.getProvinces());
        SelectDialog<String> selectDialog = new SelectDialog<>(this, provinceNames, new ProvinceChoiceListener(this, provinceNames, country));
        selectDialog.show();
    }

    /**
     * Same validation chain as onButtonSaveClick, but it uploads without checking network state.
     */
    final void save() {
        String shopName = container.basicInfoLayout.shopTitleLayout.editText.getView().getText().toString();
        if (!presenter.setShopName(container.basicInfoLayout.shopTitleLayout.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.shop_name_null);
            container.basicInfoLayout.shopTitleLayout.editText.getView().requestFocus();
            return;
        }
        if (shopName.length() < 2) {
            ToastUtil.showStringRes(com.ixsalia.sapphire.R.string.shop_name_length);
            container.basicInfoLayout.shopTitleLayout.editText.getView().requestFocus();
            return;
        }
        if (!presenter.setDetailedAddress(container.addressLayout.detailedAddressLayout.editText.getView().getText().toString())) {
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.shop_detailed_address_null);
            container.addressLayout.detailedAddressLayout.editText.getView().requestFocus();
            return;
        }

        boolean isRetailOrFnb = AppConfig.getInstance().isRetailMode() || AppConfig.getInstance().isRestaurantMode();

        if (isRetailOrFnb) {
            presenter.setTel(container.telLayout.editText.getView().getText().toString());
            presenter.setEmail(container.emailLayout.editText.getView().getText().toString());
            presenter.setRocNo(container.rocNoLayout.editText.getView().getText().toString());
            presenter.setGstRegNo(container.gstRegNoLayout.editText.getView().getText().toString());
        }

        //判断 当前的表单是否为空
        if (!presenter.validateInput()) {
            return;
        }
        //调用uploadShopInfo 来 执行 “保存” 的动作
        presenter.uploadShopInfo();
    }

    /**
     * Wires title-bar buttons, row clicks and text watchers. It uses btnSave and layoutTitleBack,
     * so it must run after their lookup in onCreate. The watchers push each edit into the
     * presenter as it is typed.
     */
    private void setListeners() {
        btnSave.setOnClickListener(new SaveClickListener2(this));
        layoutTitleBack.setOnClickListener(new BackClickListener2(this));
        container.basicInfoLayout.shopTitleLayout.editText.getView().setHint(getString(com.ixsalia.sapphire.R.string.at_least_two_characters));
        container.basicInfoLayout.shopIndustryLayout.getView().setOnClickListener(new IndustryClickListener(this));
        container.basicInfoLayout.shopTypeLayout.getView().setOnClickListener(new ShopTypeClickListener2(this));
        container.addressLayout.addressSelector.provinceView.getView().setOnClickListener(new ProvinceClickListener2(this));
        container.addressLayout.addressSelector.cityView.getView().setOnClickListener(new CityClickListener2(this));
        container.addressLayout.addressSelector.districtView.getView().setOnClickListener(new DistrictClickListener2(this));
        container.addressLayout.detailedAddressLayout.editText.getView().addTextChangedListener(new DetailedAddressWatcher(this));

        container.telLayout.editText.getView().addTextChangedListener(new TelWatcher(this));
        container.emailLayout.editText.getView().addTextChangedListener(new EmailTextWatcher(this));

        container.rocNoLayout.editText.getView().addTextChangedListener(new RocNoTextWatcher(this));
        container.gstRegNoLayout.editText.getView().addTextChangedListener(new GstRegNoWatcher(this));
        // The auth row opens the SMS screen with the stored bind phone and the "toAuthBindPhone"
        // tag. setCloudService disables this row once a phone is present.
        container.authLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            String bindPhone = RootApplication.getIxsaliaPreferenceManager().getBindPhone();
            CloudServiceSmsActivity.Companion.start(ShopInfoActivity.this,bindPhone,false,"toAuthBindPhone");
        });
        // Renew button size and margins are given in dp and converted to pixels; at density 2.0,
        // 60 dp becomes 120 px. The cast needs the parent to supply LinearLayout.LayoutParams, or
        // a ClassCastException is thrown.
        TextView textView = container.expireLayout.getUnitText();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = DeviceUtil.INSTANCE.dpToPx(RootApplication.getApplication(), 60);
        params.height = DeviceUtil.INSTANCE.dpToPx(RootApplication.getApplication(), 35);
        params.leftMargin = DeviceUtil.INSTANCE.dpToPx(RootApplication.getApplication(), 15);
        params.rightMargin = DeviceUtil.INSTANCE.dpToPx(RootApplication.getApplication(), 15);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
    }

    /**
     * Asks whether to leave with unsaved changes; ShopInfoDialogCallback handles the answer.
     */
    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ShopInfoDialogCallback(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setSureText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    /**
     * Toggles the industry with code thisValue and returns the comma-joined codes of the resulting
     * selection. When is_ShowingIndustry is true the map is reset first, so exactly one industry,
     * the latest, is kept. Otherwise a name already present is removed and a new one added.
     * Example: with only A=1 selected, code 1 empties the map and returns an empty string; code 2
     * returns "1,2" if A sorts first.
     */
    public String getsbValue(int thisValue) {
        if (this.getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)){
            hashMap = new HashMap<>();
        }
        // When sbValue is empty, this adds the entry and returns its code, as the other path does.
        if (StringUtils.isNull(sbValue.toString())){
            hashMap.put(BusinessTypeNames.industryTypeName(this,thisValue),thisValue);
            getStringBuffer();
        }else {
            // Membership is checked by display name, so the toggle relies on BusinessTypeNames
            // giving the same name for the same code each time.
            if (hashMap.containsKey(BusinessTypeNames.industryTypeName(this,thisValue))){
               hashMap.remove(BusinessTypeNames.industryTypeName(this,thisValue));
            }else {
                hashMap.put(BusinessTypeNames.industryTypeName(this,thisValue),thisValue);
            }
           getStringBuffer();
       }
        return sbValue.toString();
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits open the exit confirmation instead of closing the screen.
        if (presenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 该方法必须在setContentView之前调用。
        // 初始化界面
        setContentView(com.ixsalia.sapphire.R.layout.activity_shop_info);
        // The custom title layout is installed after setContentView; the title-bar views looked up
        // below belong to it.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // The container is bound before the presenter is created and initialised, so any setter
        // the presenter calls reaches bound views.
        container.init(findViewById(container.getId()));
        presenter = new ShopInfoPresenter(this);
        presenter.init(this);
        tvTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
        layoutTitleBack = (ViewGroup) findViewById(R.id.ui_titlebar_back_btn);
        btnSave = (Button) findViewById(R.id.ui_titlebar_help_btn);
        tvTitle.setText(getString(R.string.shop_info_label));
        btnSave.setText(getString(R.string.save));
        // Styling and listener wiring come after the title-bar lookups, because setListeners uses
        // btnSave and layoutTitleBack.
        initViewStyle();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cloud service status is reloaded on every resume, including return from the SMS or fee
        // screens this activity opens.
        presenter.loadCloudServiceCheck();
    }

    @Override
    public void saveFail() {
        ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_fail);
    }

    @Override
    public void saveSuccess() {
        // A false from presenter.save shows the failure toast and keeps the screen open. Otherwise
        // ShopInfoSyncer sends the shop info, a success toast appears and the activity finishes.
        if (!presenter.save()) {
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_fail);
        } else {
            new ShopInfoSyncer(this).sendShopInfoToServer();
            ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_suc);
            this.finish();
        }
    }

    @Override
    public void setCity(City city) {
        container.addressLayout.setCity(city.getName());
    }

    @Override
    public void setCloudService(CloudServiceCheck object) {
        // Status 3 hides both the auth and expiry rows; any other status shows them with a
        // read-only expiry field.
        if(object.getStatus()==3){
            container.authLayout.setVisibility(View.GONE);
            container.expireLayout.setVisibility(View.GONE);
        }else{//显示认证按钮和到期日
            container.authLayout.setVisibility(View.VISIBLE);
            container.expireLayout.setVisibility(View.VISIBLE);
            container.expireLayout.getEditText().setEnabled(false);
            container.expireLayout.getEditText().setFocusable(false);
            // An empty or null phone shows the not-authed text and leaves the row clickable; a set
            // phone shows authed and disables the row.
            if(TextUtils.isEmpty(object.getPhone())){
                container.authLayout.setRightText(getString(com.ixsalia.sapphire.R.string.pos_cloud_service_not_authed));
                container.authLayout.setEnabled(true);
            }else{
                container.authLayout.setRightText(getString(com.ixsalia.sapphire.R.string.pos_cloud_service_authed));
                container.authLayout.setEnabled(false);
            }
            container.expireLayout.getEditText().setTextColor(getResources().getColor(R.color.red_color_10500));
            // An expire time of zero or less leaves the expiry text as it was; positive values are
            // read as epoch milliseconds.
            if(object.getExpireTime()>0){
                container.expireLayout.setRightText(DateFormats.format(new Date(object.getExpireTime()), new ChinaDateFormatThreadLocal(this)));
            }
            // The renew click hands this CloudServiceCheck to the fee screen; each call replaces
            // the previous listener.
            container.expireLayout.getUnitText().setOnClickListener(v->{
                TrackViewHelper.trackViewOnClick(v);
                CloudServiceFeeActivity.Companion.start(ShopInfoActivity.this,object);
            });
        }

    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        container.addressLayout.setDetailedAddress(detailedAddress);
    }

    @Override
    public void setDistrict(District district) {
        container.addressLayout.setDistrict(district.getName());
    }

    @Override
    public void setEmail(String email) {
        container.emailLayout.editText.getView().setText(email);
    }

    @Override
    public void setGstRegNo(String gstRegNo) {
        container.gstRegNoLayout.editText.getView().setText(gstRegNo);
    }

    @Override
    public void setIndustrys(String industrys) {
        // industrys is split on commas and each part goes through Integer.parseInt, so a
        // non-numeric or empty part throws NumberFormatException. Before the dialog has opened,
        // each code toggles its name in hashMap, so a code listed twice cancels out. After the
        // dialog has opened, the string is only parsed and the current map is shown.
        String[] indrusStr = industrys.split(",");

        if (!isDialog) {
            for (int i = 0; i < indrusStr.length; i++) {
                int censusType = Integer.parseInt(indrusStr[i]);
                if (hashMap.containsKey(BusinessTypeNames.industryTypeName(this, censusType))) {
                    hashMap.remove(BusinessTypeNames.industryTypeName(this, censusType));
                } else {
                    hashMap.put(BusinessTypeNames.industryTypeName(this, censusType), censusType);
                }
            }
        }
        // getStringBuffer also rebuilds sbValue, keeping the codes in step with the displayed
        // names.
        StringBuffer stringBuffer = getStringBuffer();

        container.basicInfoLayout.shopIndustryLayout.tvRight.getView().setText(stringBuffer.toString());
    }

    @Override
    public void setProvince(Province province) {
        container.addressLayout.setProvince(province.getName());
    }

    @Override
    public void setRocNo(String rocNo) {
        container.rocNoLayout.editText.getView().setText(rocNo);
    }


    @Override
    public void setShopName(String shopName) {
        container.basicInfoLayout.shopTitleLayout.editText.getView().setText(shopName);
    }

    @Override
    public void setShopType(int shopType) {
        container.basicInfoLayout.shopTypeLayout.tvRight.getView().setText(BusinessTypeNames.shopTypeName(this, shopType));
    }

    @Override
    public void setTel(String tel) {
        container.telLayout.editText.getView().setText(tel);
    }

    /**
     * These String overloads pass the text straight to the selector; the model-object overloads
     * above pass getName() instead.
     */
    @Override
    public void setCity(String cityID) {
        container.addressLayout.setCity(cityID);
    }

    @Override
    public void setDistrict(String districtID) {
        container.addressLayout.setDistrict(districtID);
    }

    @Override
    public void setProvince(String provinceId) {
        container.addressLayout.setProvince(provinceId);
    }

}
