/*
 * Runs first-time shop setup as a step-by-step form held in a ViewFlipper: shop name, type and
 * industries come first, then province, city, district and detailed address, and a third step
 * index, SETTLE_APPROACH, is also handled. The activity keeps curPosition in step with the flipper
 * and checks the current step with saveCache before moving on, while the entered values live in
 * InitialSettingsPresenter. The InitialSettingsView methods below copy values into the form's
 * views. Industry choices are kept locally in hashMap (name to code) and flattened into
 * comma-joined names for display and comma-joined codes in sbValue. With either quick-setup flag
 * on, the header is hidden and the button saves at once, without step checks.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.pos.businesstype.BusinessTypeNames;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 初始化设置：
 * 第一步：店豆名称、店铺类型、店铺行业
 * 第二步：省、市、区、详细地址、
 */
public class InitialSettingsActivity extends ActivityRoot implements InitialSettingsView {

    /**
     * Step indices shared by curPosition, updateCurrentPage and saveCache; the next and back
     * handlers assume they equal the flipper's displayed child index.
     */
    public static final int SHOP_INFO = 0;
    public static final int ADDRESS = 1;
    public static final int SETTLE_APPROACH = 2;

    /**
     * Holds and checks the entered values; some setters return false to reject a value. It is
     * created and attached in onCreate, so it is null before that.
     */
    InitialSettingsPresenter mPresenter;
    ViewGroup layoutTitleBack;
    /**
     * Index of the visible step, starting at 0; onButtonNextClick and onLayoutTitleBackClick
     * change it together with the flipper.
     */
    int curPosition = 0;
    /**
     * Set when the industry dialog opens; while it is true, setIndustryTypes leaves hashMap
     * unchanged and only redraws the industry text.
     */
    boolean isDialog;

    /**
     * Comma-joined industry codes for hashMap, in the same order as the displayed names;
     * getStringBuffer replaces it on every call, and it is null until the first call.
     */
    StringBuffer sbValue;
    /**
     * Selected industries keyed by display name, with the industry code as value; setIndustryTypes
     * and getsbValue toggle entries in it.
     */
    HashMap<String,Integer> hashMap = new HashMap<String,Integer>();

    TextView tvTitle;

    /**
     * Binds the form's views by resource id under one root view; the ids are resolved when
     * container.init runs in onCreate.
     */
    static class ViewContainer extends ViewHolder<ViewGroup> {

        public ViewContainer(@IdRes int resourceId) {
            super(resourceId);
        }

        /**
         * Step indicator: each select method enables one step's icon and label and disables the
         * other two, so exactly one step appears active.
         */
        public static class HeaderContainer extends ViewHolder<ViewGroup> {
            public ViewHolder<ImageView> shopInfoIcon;
            public ViewHolder<ImageView> addressIcon;
            public ViewHolder<ImageView> settleApproachIcon;
            public ViewHolder<TextView> shopInfoLabel;
            public ViewHolder<TextView> addressLabel;
            public ViewHolder<TextView> settleApproachLabel;

            public HeaderContainer(@IdRes int resourceId) {
                super(resourceId);
                shopInfoIcon = new ViewHolder<>(R.id.iv_label_shop_info);
                addressIcon = new ViewHolder<>(R.id.iv_label_address);
                settleApproachIcon = new ViewHolder<>(R.id.iv_label_settle_approach);
                shopInfoLabel = new ViewHolder<>(R.id.tv_label_shop_info);
                addressLabel = new ViewHolder<>(R.id.tv_label_address);
                settleApproachLabel = new ViewHolder<>(R.id.tv_label_settle_approach);
            }

            @Override
            public void init(View view) {
                super.init(view);
            }

            public void selectShopInfoStep() {
                shopInfoIcon.getView().setEnabled(true);
                shopInfoLabel.getView().setEnabled(true);
                addressIcon.getView().setEnabled(false);
                addressLabel.getView().setEnabled(false);
                settleApproachIcon.getView().setEnabled(false);
                settleApproachLabel.getView().setEnabled(false);
            }

            public void selectAddressStep() {
                addressIcon.getView().setEnabled(true);
                addressLabel.getView().setEnabled(true);
                shopInfoIcon.getView().setEnabled(false);
                shopInfoLabel.getView().setEnabled(false);
                settleApproachIcon.getView().setEnabled(false);
                settleApproachLabel.getView().setEnabled(false);
            }

            public void selectSettleApproachStep() {
                settleApproachIcon.getView().setEnabled(true);
                settleApproachLabel.getView().setEnabled(true);
                addressIcon.getView().setEnabled(false);
                addressLabel.getView().setEnabled(false);
                shopInfoIcon.getView().setEnabled(false);
                shopInfoLabel.getView().setEnabled(false);
            }
        }

        public HeaderContainer header = new HeaderContainer(com.ixsalia.meituan.R.id.layout_header);
        public ViewHolder<ViewFlipper> flipper = new ViewHolder<>(R.id.flipper);
        public BasicInfoLayout shopInfoLayout = new BasicInfoLayout(R.id.layout_shop_info);
        public ShopAddressLayout shopAddressLayout = new ShopAddressLayout(R.id.layout_shop_address);
        public ViewHolder<Button> nextButton = new ViewHolder<>(R.id.btn_next);
    }

    /**
     * Rooted at the window content view; init must run after setContentView, or the ids would not
     * be found.
     */
    InitialSettingsActivity.ViewContainer container = new InitialSettingsActivity.ViewContainer(android.R.id.content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView and its layout set after it;
        // Android rejects a feature request once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_initial_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);
        // Resolves every bound view; initViewStyle and setListeners both depend on this having run
        // first.
        container.init(findViewById(container.getId()));
        mPresenter = new InitialSettingsPresenter(this);
        mPresenter.attachView(this);
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        layoutTitleBack = (ViewGroup) findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn);
        tvTitle = (TextView) findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
        // The title text reads "previous step" because the title-bar back button moves to the
        // earlier step rather than leaving the screen.
        tvTitle.setText(getString(com.ixsalia.db.R.string.prev_step));

        //初始化View的样式
        initViewStyle();

        // The first page is set up unless either quick-setup flag is on. When either is on, the
        // header is already hidden and the button already reads "done".
        if (!AppConfig.getInstance().isQuickSetup() && !AppConfig.getInstance().isQuickSetupVersion()) {
            curPosition = 0;
            updateCurrentPage(curPosition);
        }
        setListeners();
    }

    /**
     * 初始化各控件的背景及底部按钮的文字
     */
    private void initViewStyle() {
        container.nextButton.getView().setBackgroundResource(com.ixsalia.db.R.drawable.red_button_round);

        container.shopInfoLayout.shopTitleLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        container.shopInfoLayout.shopTypeLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        container.shopInfoLayout.shopIndustryLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);

        container.shopAddressLayout.detailedAddressLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);

        // Quick setup shows one page only, so the button reads done from the start and the step
        // header and bar are hidden.
        if (AppConfig.getInstance().isQuickSetup()||AppConfig.getInstance().isQuickSetupVersion()) {
            container.nextButton.getView().setText(getString(R.string.init_settings_done));
            container.header.getView().setVisibility(View.GONE);
            findViewById(R.id.bar).setVisibility(View.GONE);
        } else {
            container.nextButton.getView().setText(getString(com.ixsalia.db.R.string.next_step));
        }
        // The hint matches the two-character minimum that saveCache enforces on the trimmed shop
        // name.
        container.shopInfoLayout.shopTitleLayout.editText.getView().setHint(getString(R.string.at_least_two_characters));
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Each listener wraps this activity; this must run after container.init because it reaches
        // into the bound views.
        layoutTitleBack.setOnClickListener(new TitleBackClickListener(this));
        container.nextButton.getView().setOnClickListener(new NextClickListener(this));
        container.shopInfoLayout.shopIndustryLayout.getView().setOnClickListener(new ShopIndustryClickListener(this));
        container.shopInfoLayout.shopTypeLayout.getView().setOnClickListener(new ShopTypeClickListener(this));
        container.shopAddressLayout.addressSelector.provinceView.getView().setOnClickListener(new ProvinceClickListener(this));
        container.shopAddressLayout.addressSelector.cityView.getView().setOnClickListener(new CityClickListener(this));
        container.shopAddressLayout.addressSelector.districtView.getView().setOnClickListener(new com.ixsalia.pos.settings.DistrictClickListener(this));
    }

    /**
     * 点击行业选择后弹出行业选择框
     */
    final void onLayoutShopIndustryClick() {
        // Marks that selection is now driven by the dialog, which changes how setIndustryTypes
        // treats its input.
        isDialog=true;
        // Offers eleven fixed industry codes by name. The dialog receives a copy of hashMap as the
        // current selection, so changes inside it do not touch hashMap itself. The fifth argument
        // is the negation of the is_ShowingIndustry resource, the same flag that makes getsbValue
        // reset hashMap.
        SelectDialog dialog = new SelectDialog<String>(this
                ,new String[]{BusinessTypeNames.industryTypeName(this,160033),
                    BusinessTypeNames.industryTypeName(this,160034),
                    BusinessTypeNames.industryTypeName(this,160035),
                    BusinessTypeNames.industryTypeName(this,160036),
                    BusinessTypeNames.industryTypeName(this,160037),
                    BusinessTypeNames.industryTypeName(this,160038),
                    BusinessTypeNames.industryTypeName(this,160039),
                    BusinessTypeNames.industryTypeName(this,160040),
                    BusinessTypeNames.industryTypeName(this,160041),
                    BusinessTypeNames.industryTypeName(this,160042),
                    BusinessTypeNames.industryTypeName(this,160006),

                }, new InitialIndustryChoiceListener(this),true,!getActivity().getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry),new HashMap<>(hashMap));
        dialog.show();
    }


    private void onLayoutAfterMealClick(){
        mPresenter.setSettleApproach(2);
    }


    private void onLayoutBeforeMealClick(){
        mPresenter.setSettleApproach(1);
    }

    /**
     * 点击店铺类型后弹出店铺类型选择框
     */
    final void onLayoutShopTypeClick() {
        // Lists the names for shop types 1 and 2, the two values setShopType labels; getShopType
        // returning 0 means none has been chosen.
        SelectDialog dialog = new SelectDialog<String>(this
                , new String[]{BusinessTypeNames.shopTypeName(this,1),
                BusinessTypeNames.shopTypeName(this,2)}, new InitialShopTypeChoiceListener(this));
        dialog.show();
    }

    /**
     * 切换上一步操作
     */
    final void onLayoutTitleBackClick() {
        // Step 0 has no previous step, and its back button is hidden anyway by updateCurrentPage.
        if(curPosition==0){
            return;
        }
        container.flipper.getView().showPrevious();
        curPosition--;
        // Going back never lands on the address step: from step 2 the flipper steps back twice to
        // 0, while from step 1 it steps once to 0.
        if (curPosition == 1) {
            container.flipper.getView().showPrevious();
            curPosition = 0;
        }
        updateCurrentPage(curPosition);
    }

    /**
     * 切换下一步操作
     */
    final void onButtonNextClick() {
        // Quick setup saves straight away. Otherwise the last flipper child saves only if
        // saveCache passes, and any earlier step advances one page when its checks pass. For
        // example, with three children and curPosition 1, a valid address moves to child 2, and
        // the button then reads done.
        if ((AppConfig.getInstance().isQuickSetup()||AppConfig.getInstance().isQuickSetupVersion())
                || container.flipper.getView().getDisplayedChild() == container.flipper.getView().getChildCount() - 1 && saveCache(curPosition)) {
            finishSetUp();
        } else if(saveCache(curPosition)){
            container.flipper.getView().showNext();
            ++curPosition;
            updateCurrentPage(curPosition);
        }
    }

    /**
     * 完成初始化设置
     */
    private void finishSetUp() {
        // On failure the user stays on the current page with a toast, and nothing is marked
        // complete.
        if (mPresenter.save()) {
            saveSuccess();
        } else {
            ToastUtils.INSTANCE.showMessageRes(this,R.string.pos_toast_save_fail);
        }
    }


    /**
     * 顶部高亮步骤的更新
     * 底部按钮的更新
     */
    private void updateCurrentPage(int position) {
        // Values outside the three step constants leave the header unchanged but still update the
        // back button and the button text.
        switch (position) {
            case SHOP_INFO:
                container.header.selectShopInfoStep();
                break;
            case ADDRESS:
                container.header.selectAddressStep();
                break;
            case SETTLE_APPROACH:
                container.header.selectSettleApproachStep();
                break;
            default:
                break;
        }
        if (position == 0) {
            layoutTitleBack.setVisibility(View.GONE);
        } else {
            layoutTitleBack.setVisibility(View.VISIBLE);
        }
        // The done label appears on the flipper's last child index, for example position 2 when
        // the flipper has three children.
        if (position == container.flipper.getView().getChildCount() - 1) {
            container.nextButton.getView().setText(getString(R.string.init_settings_done));
        } else {
            container.nextButton.getView().setText(getString(com.ixsalia.db.R.string.next_step));
        }
    }

    /**
     * 点击省选项后弹出省份选择框
     */
    final void onProvinceClick() {
        // Names come in HashMap iteration order, not sorted; the same array goes to the listener,
        // so it sees the names in the order the dialog shows them.
        AddressProvider.Country country = AddressProvider.getInstance(this).getCountry();
        String[] provincesName = getProvincesName(country.getProvinces());
        SelectDialog<String> dialog = new SelectDialog<String>(this, provincesName, new InitialProvinceChoiceListener(this, provincesName, country));
        dialog.show();
    }

    /**
     * 获取所有省份的名称
     */
    private String[] getProvincesName(HashMap<String, AddressProvider.Province> provinces) {
        final ArrayList<String> provinceNames = new ArrayList<>();
        for (AddressProvider.Province province : provinces.values())
            provinceNames.add(province.getName());
        return provinceNames.toArray(new String[0]);
    }

    /**
     * 点击市选项后弹出城市选择框
     */
    final void onCityClick() {
        // Cities are listed from the presenter's chosen province, so a province must be picked
        // first.
        AddressProvider.Province province = mPresenter.getProvince();
        if (province == null) {
            ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_province_null);
            return;
        }
        String[] citiesName = getCitiesName(province.getCities());
        SelectDialog<String> dialog = new SelectDialog<String>(this, citiesName, new CityPickListener(this,
                citiesName, province));
        dialog.show();
    }

    /**
     * 获取一个省份的所有地级市
     */
    private String[] getCitiesName(HashMap<String, AddressProvider.City> cities) {
        final ArrayList<String> citiesName = new ArrayList<>();
        for (AddressProvider.City city : cities.values())
            citiesName.add(city.getName());
        return citiesName.toArray(new String[0]);
    }

    /**
     * 点击区选项后所做的操作
     */
    final void onDistrictClick() {
        AddressProvider.City city = mPresenter.getCity();
        // A district needs a city first; this case shows the city-null message.
        if (city == null) {
            ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_city_null);
            return;
        }
        String[] districtsName = getDistrictsName(city.getDistricts());
        SelectDialog<String> dialog = new SelectDialog<String>(this, districtsName, new DistrictPickListener(this, districtsName, city));
        dialog.show();
    }

    /**
     * 获取县级行市的所有区
     */
    private String[] getDistrictsName(HashMap<String, AddressProvider.District> districts) {
        final ArrayList<String> districtsName = new ArrayList<>();
        for (AddressProvider.District district : districts.values())
            districtsName.add(district.getName());
        return districtsName.toArray(new String[0]);
    }

    /**
     * 校验并缓存当前步骤填写的内容
     */
    private boolean saveCache(int position) {
        // Returns false after showing a toast for the first failing check, so callers need only
        // test the result; step indices without checks pass.
        switch (position) {
            case SHOP_INFO:
                // Trimmed first, so surrounding spaces neither satisfy the presenter nor count
                // toward the length.
                String shopName = container.shopInfoLayout.shopTitleLayout.editText.getView().getText().toString().trim();
                if (!mPresenter.setShopName(shopName)) {
                    container.shopInfoLayout.shopTitleLayout.editText.getView().requestFocus();
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_name_null);
                    return false;
                }
                // Applied after the presenter accepts the name; for example " a " trims to "a",
                // length 1, and is rejected.
                if (shopName.length() < 2) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_name_length);
                    container.shopInfoLayout.shopTitleLayout.editText.getView().requestFocus();
                    return false;
                }
                if (mPresenter.getShopType() == 0) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_type_null);
                    return false;
                }
                // A missing industry selection shows the same shop-type message as a missing shop
                // type.
                if(StringUtils.isNull(mPresenter.getShopIndustrys())){
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_type_null);
                    return false;
                }
                break;
            case ADDRESS:
                // Checked in province, city, district order, so only the first missing level is
                // reported.
                if (mPresenter.getProvince() == null) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_province_null);
                    return false;
                }
                if (mPresenter.getCity() == null) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_city_null);
                    return false;
                }
                if (mPresenter.getDistrict() == null) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_district_null);
                    return false;
                }
                // Unlike the shop name, the detailed address is passed untrimmed, so any check on
                // blank text is left to the presenter.
                String detailedAddress = container.shopAddressLayout.detailedAddressLayout.editText.getView().getText().toString();
                if (!mPresenter.setDetailedAddress(detailedAddress)) {
                    ToastUtils.INSTANCE.showMessageRes(this,R.string.shop_detailed_address_null);
                    container.shopAddressLayout.detailedAddressLayout.editText.getView().requestFocus();
                    return false;
                }
                break;
            case SETTLE_APPROACH:
                // -1 means no checkout mode has been chosen yet.
                if(mPresenter.getSettleApproach()==-1){
                    ToastUtils.INSTANCE.showToast(this,"Choose a checkout mode");
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 保存成功后跳转到下一个界面并关闭当前界面
     */
    public void saveSuccess() {
        // Records setup state 1 before leaving; finish then removes this screen from the back
        // stack.
        PosSettings.getInstance().setSetupState(1);
        Class<?> loadingActivityCls = AppUtil.getCrashActivityClass(this);
        Intent intent = new Intent(this, loadingActivityCls);
        startActivity(intent);
        finish();
    }

    @Override
    public void setCity(AddressProvider.City city) {
        container.shopAddressLayout.setCity(city.getName());
    }

    @Override
    public void setCity(String cityName) {
        container.shopAddressLayout.setCity(cityName);
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
        container.shopAddressLayout.detailedAddressLayout.editText.getView().setText(detailedAddress);
    }

    @Override
    public void setDistrict(AddressProvider.District district) {
        container.shopAddressLayout.setDistrict(district.getName());
    }

    @Override
    public void setDistrict(String districtName) {
        container.shopAddressLayout.setDistrict(districtName);
    }

    @Override
    public void setIndustryTypes(String shopIndustrys) {
        // The input is a comma-joined list of industry codes.
        String [] industryTypes=shopIndustrys.split(",");
        // Outside dialog use each code toggles its name in hashMap: a name already present is
        // removed, and a missing one is added with its code. For example, with x already selected,
        // input "x,y" leaves only y selected.
        if(!isDialog) {
            for (int i = 0; i < industryTypes.length; i++) {
                int it = ToastUtil.parseInt(industryTypes[i]);
                if (hashMap.containsKey(BusinessTypeNames.industryTypeName(this,it))) {
                    hashMap.remove(BusinessTypeNames.industryTypeName(this,it));
                } else {
                    hashMap.put(BusinessTypeNames.industryTypeName(this,it), it);
                }
            }
        }
        // Rebuilds sbValue from hashMap and shows the matching names.
        StringBuffer sbValue = getStringBuffer();
        container.shopInfoLayout.shopIndustryLayout.tvRight.getView().setText(sbValue.toString());
    }

    @Override
    public void setProvince(AddressProvider.Province province) {
        container.shopAddressLayout.setProvince(province.getName());
    }

    @Override
    public void setProvince(String provinceName) {
        container.shopAddressLayout.setProvince(provinceName);
    }

    @Override
    public void setShopName(String shopName) {
        container.shopInfoLayout.shopTitleLayout.editText.getView().setText(shopName);
    }

    @Override
    public void setShopType(int shopType) {
        // Only 1 and 2 have labels; any other value leaves the current text unchanged.
        if (shopType == 1) {
            container.shopInfoLayout.shopTypeLayout.tvRight.getView().setText(com.ixsalia.db.R.string.shop_type_single);
        } else if (shopType == 2) {
            container.shopInfoLayout.shopTypeLayout.tvRight.getView().setText(com.ixsalia.db.R.string.shop_type_serial);
        }
    }

    @Override
    public void setSettleApproach(int settleApproach) {}

    public void saveFail() {
        ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_toast_save_fail));
    }

    public void showTip () {
        ConfirmDialog dialog = new ConfirmDialog(this,
                3, new InitialSettingsDialogListener(this));
        // Made non-cancelable so the dialog can only be dismissed through its buttons, which
        // InitialSettingsDialogListener handles.
        dialog.setCancelable(false);
        dialog.setTitle( getString(R.string.purchases_new_exit_all));
        dialog.setMessage(getString(R.string.re_fill_in_store_information));
        dialog.getConfirmButton().setText(getString(R.string.StartScreen_UPDATE_INFO_OK));
        dialog.show();
    }

    /**
     * Toggles one industry code in hashMap and returns the resulting comma-joined codes rather
     * than names.
     */
    public String getsbValue (int value) {
        //如果是显示行业 ，则重新new一个hashmap
        if(getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)) {
            hashMap = new HashMap<String,Integer>();
        }
        // An empty code string means nothing is selected yet, so the value is simply added; both
        // branches then rebuild sbValue through getStringBuffer.
        if(StringUtils.isNull(sbValue.toString())){
            hashMap.put(BusinessTypeNames.industryTypeName(this,value), value);
            getStringBuffer();
            return sbValue.toString();
        }
        if (hashMap.containsKey(BusinessTypeNames.industryTypeName(this,value))) {
            hashMap.remove(BusinessTypeNames.industryTypeName(this,value));
        }else{
            hashMap.put(BusinessTypeNames.industryTypeName(this,value),value);
        }
        StringBuffer sb =getStringBuffer();
        return sbValue.toString() ;
    }

    @NonNull
    private StringBuffer getStringBuffer () {
        // Sorts a copy of the entries with EntryKeyComparator2 and builds two comma-joined strings
        // in that same order: display names, which are returned, and codes, which go into sbValue.
        // For example, entries A→5 and B→7 in that order give "A,B" and "5,7"; an empty map gives
        // two empty strings.
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(hashMap.entrySet());
        Collections.sort(list,new EntryKeyComparator2(this));
        StringBuffer sb =new StringBuffer();
        sbValue = new StringBuffer();
        for(int i = 0;i<list.size();i++){
            Map.Entry<String, Integer> entry = list.get(i);
            if(i!=0){
                sb.append(",");
                sbValue.append(",");
            }
            sb.append(entry.getKey());
            sbValue.append(entry.getValue());
        }
        return sb;
    }
}
