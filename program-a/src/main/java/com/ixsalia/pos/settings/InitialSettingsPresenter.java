/*
 * Holds the shop's initial settings between a view and storage: the shop info, a province, city
 * and district selection, and a settle approach. attachView must run first. It loads the stored
 * shop info or builds a blank one, fills in defaults, matches the stored address text against the
 * address data and pushes every value to the view. The setters then edit this in-memory copy, and
 * save writes it back.
 */
package com.ixsalia.pos.settings;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.util.R;
import com.ixsalia.util.ToastUtil;

public class InitialSettingsPresenter {
	Context mContext;
	InitialSettingsView view;
	/**
	 * 店铺信息：包括店铺名、店铺类型、行业、地址等
	 *
	 */
	ShopModel.ShopInfo2 shopInfo;
	/*地址所需的数据等等以及对象**/
	AddressProvider.Province province;
	AddressProvider.City city;

	AddressProvider.District district;
	/**
	 * 结算方式
	 * 1、先付款再下单，2、先下单再付款
	 */
	int settleApproach;
	public InitialSettingsPresenter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 当
	 * {@link ReceiptPrintSettings#getTitle()} 为空，
	 * 把商铺名称更新到凭证名称中。
	 * @param shopName 店铺名称
	 * @return 是否更新了凭证信息
	 */
	private boolean setTitleIfEmpty(String shopName) {
		final ReceiptPrinter instance = ReceiptPrinter.getInstance(mContext);
		final ReceiptPrintSettings printSettings = instance.getSettings();
		if (TextUtils.isEmpty(printSettings.getTitle())) {
			printSettings.setTitle(shopName);
			// Nothing is saved when a title already exists, so a title the user set is kept.
			PrintSettingsDelegate.forContext(mContext).saveReceiptPrintSettings(printSettings);
			return true;
		}
		return false;
	}

	/**
	 * Resolves the address one level at a time, and a level is looked up only under a parent that
	 * was found. A found level is shown as an object, and a missing one is shown as its stored
	 * text. On first attach, an unknown province means the city and district also show as raw
	 * text.
	 */
	private void getAddress() {
		// 账号已有省份
		province = AddressProvider.getInstance(mContext).getCountry().getProvinces().get(shopInfo.province);
		if (province != null) {
			view.setProvince(province);
			city = province.getCities().get(shopInfo.city);
		} else {
			view.setProvince(shopInfo.province);
		}
		if (city != null) {
			view.setCity(city);
			district = city.getDistricts().get(shopInfo.district);
		} else {
			view.setCity(shopInfo.city);
		}
		if (district != null) {
			view.setDistrict(district);
		} else {
			view.setDistrict(shopInfo.district);
		}
	}

	/**
	 * Province, city and district must all be non-null here. Their names are written into the shop
	 * info, so a later attach looks up the same names.
	 */
	private void syncAddressToShopInfo() {
		shopInfo.province = province.getName();
		shopInfo.city = city.getName();
		shopInfo.district = district.getName();

		view.setProvince(province);
		view.setCity(city);
		view.setDistrict(district);
	}

	/**@return 店铺行业，以逗号分隔*/
	public String getShopIndustrys() {
		return shopInfo.shopIndustrys;
	}

	/***
	 * @return 结算方式，1：先付款后下单，2：先下单后付款
	 */
	public int getSettleApproach() {
		return settleApproach;
	}

	public void attachView(InitialSettingsView view) {
		this.view = view;

		// 数据初始化
		final ShopModel shopModel = new ShopModel(mContext);
		shopInfo = shopModel.getShopInfo();
		// With no stored record, a blank one is built under the shop id. Overseas configuration
		// puts the literal "oversea" in the street address and all three address levels instead of
		// null.
		if (null == shopInfo){
			shopInfo = new ShopModel.ShopInfo2();
			shopInfo._id = ToastUtil.parseLong(shopModel.getShopID());
			shopInfo.shopName =	"";
			shopInfo.shopType =	0;
			shopInfo.shopIndustrys =	"0";
			shopInfo.shopAddress =		"";
			shopInfo.province =	null;
			shopInfo.city =	null;
			shopInfo.district =	null;
			if (AppConfig.getInstance().isOverseas()){
				shopInfo.shopAddress = "oversea";
				shopInfo.province =	"oversea";
				shopInfo.city =	"oversea";
				shopInfo.district =	"oversea";
			}
			settleApproach = 1;
		} else {
			SettingTableModel settingTableModel = new SettingTableModel(mContext);
			// For a stored shop the approach comes from the pay-after-order setting, read with a
			// default of false: true gives 2, false gives 1.
			boolean isBefAccept = settingTableModel.isPayAfterOrder(false);
			settingTableModel.close();
			if (isBefAccept) {
				settleApproach = 2;
			} else {
				settleApproach = 1;
			}
		}

		// A type of 0 counts as unset and becomes 1.
		if ((shopInfo.shopType == 0)){
			shopInfo.shopType =	1;
		}

		// Industry "0" counts as unset. Which default code replaces it depends on the
		// is_ShowingIndustry resource flag.
		if (shopInfo.shopIndustrys.equals("0")){
			if (!mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)){
				shopInfo.shopIndustrys  = "160007";
			}else{
				shopInfo.shopIndustrys  = "160033";
			}

		}

		// Needs view and shopInfo, both assigned above.
		getAddress();
		view.setShopName(shopInfo.shopName);
		view.setShopType(shopInfo.shopType);
		view.setIndustryTypes(shopInfo.shopIndustrys);
		view.setDetailedAddress(shopInfo.shopAddress);
		view.setSettleApproach(settleApproach);
	}

// 获取地址
	public AddressProvider.City getCity() {
		return city;
	}

	public AddressProvider.District getDistrict() {
		return district;
	}

	public AddressProvider.Province getProvince() {
        return province;
    }
// 设置/获取商店信息
	public int getShopType() {
		return shopInfo.shopType;
	}

/**
 * 保存Shop Info
 * @return true，保存成功
 */
	public boolean save() {
		// The flag is read before saving and is cleared afterwards even when the shop info save
		// fails.
		boolean enableLSB_IN = RootApplication.getIxsaliaPreferenceManager().isLsbInEnabled();

		ShopModel model = new ShopModel(mContext);
		boolean isSuccess = model.saveShopInfo(shopInfo);

		boolean isBefAccept = settleApproach == 2;  // true: 先下单后付款
		SettingTableModel settingTableModel = new SettingTableModel(mContext);
		// The settle approach is stored whether or not the shop info save succeeded.
		settingTableModel.setPayAfterOrder(isBefAccept);
		settingTableModel.close();

		if (isSuccess) {
			// 店铺信息保存成功
			setTitleIfEmpty(shopInfo.shopName); /*更新打印凭证信息*/
		}

		if (enableLSB_IN) {
			RootApplication.getIxsaliaPreferenceManager().setLsbInEnabled(false);
		}
		return isSuccess;
	}

	/**
	 * The default district is the first entry the district map returns, and an empty map makes
	 * next() throw NoSuchElementException. The province must already be set, because the sync
	 * reads its name.
	 */
	public void setCity(AddressProvider.City city) {
		this.city = city;
		// 设置默认区域
		this.district = this.city.getDistricts().entrySet().iterator().next().getValue();
		syncAddressToShopInfo();
	}

	/**
	 * Null or empty text is refused with false and leaves the stored address as it was.
	 */
	public boolean setDetailedAddress(String address) {
		if(!TextUtils.isEmpty(address)) {
			shopInfo.shopAddress = address;
			return true;
		}
		return false;
	}

	/**
	 * Province and city stay as they are. The district is not checked against them.
	 */
	public void setDistrict(AddressProvider.District district) {
		this.district = district;
		syncAddressToShopInfo();
	}

	/**@param arr 行业类型的组合 以逗号分隔，例：100016,100017,100018*/
	public void setIndustryTypes(String arr) {
		shopInfo.shopIndustrys = arr;
		view.setIndustryTypes(arr);
	}

	/**
	 * Sets the province's default city and then that city's first district, so all three levels
	 * are set before the sync.
	 */
	public void setProvince(AddressProvider.Province province) {
    	this.province = province;
		// 设置默认城市、区域
		this.city =  province.getDefaultCity();
		this.district = this.city.getDistricts().entrySet().iterator().next().getValue();
    	syncAddressToShopInfo();
    }

	/**
	 * Any int is accepted. save treats only 2 as pay-after-order.
	 */
	public void setSettleApproach(int settleApproach) {
    	this.settleApproach = settleApproach;
		view.setSettleApproach(settleApproach);
    }

	/**
	 * Null or empty names are refused, so the receipt title copied on save never comes from an
	 * empty name set here.
	 */
	public boolean setShopName(String name) {
		if(!TextUtils.isEmpty(name)) {
			shopInfo.shopName = name;
			return true;
		}

		return false;
	}

	public void setShopType(int type) {
		shopInfo.shopType = type;
		view.setShopType(type);
	}
}
