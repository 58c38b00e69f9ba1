/*
 * Holds a shop profile as an editable ShopInfo2 and sits between a ShopInfoView and both local
 * storage and the server. init must run first: it creates the disposable container, attaches the
 * view, and then either reads shopInfo from ShopModel and fills the view or starts a server
 * request through ShopInfoSyncer. The setters edit shopInfo in place, and the address setters keep
 * the typed province, city and district selections in step with the names stored in shopInfo.
 * validateInput gates saving, done locally by save or remotely by uploadShopInfo, whose outcome
 * returns through saveSuccess or saveFail; close cancels pending requests.
 */
package com.ixsalia.pos.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.config.AppConfig;
import com.ixsalia.dualscreenadvert.utils.DeviceInfo;
import com.ixsalia.models.AddressProvider;
import com.ixsalia.models.PaymentInfo;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopInfoPresenter {
    /**
     * Set by attachView; network results and address changes are reported to it.
     */
    ShopInfoView mView;

    Context mContext;

    /**
     * Working copy of the profile that every setter writes into, so it must be non-null before any
     * setter, validateInput, isChanged or uploadShopInfo runs.
     */
    ShopModel.ShopInfo2 shopInfo;

    /**
     * Typed selections matching the names in shopInfo; syncSelectedAddressToShop copies their
     * names back after each address change.
     */
    AddressProvider.Province selectedProvince;
    AddressProvider.City selectedCity;
    AddressProvider.District selectedDistrict;
    /**
     * Replaced with a new ShopInfoHandler, bound to this presenter, on every
     * loadShopInfoFromServer call.
     */
    Handler handler;
    /**
     * Created lazily by showProgress and reused after that.
     */
    ProgressDialog2 progressDialog = null;
    /**
     * Null until init; every request method adds to it, so none of them may run before init.
     */
    private CompositeDisposable compositeDisposable;


    public ShopInfoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Does nothing while shopInfo is null. Each address name is looked up in the AddressProvider
     * maps: a match is sent to the view as a typed object and becomes the selection used to look
     * up the next level, while a miss sends the stored name instead. The city is looked up only
     * when the province matched, and the district only when a city is selected.
     */
    final void fillView(ShopInfoView person) {
        if (shopInfo != null) {
            person.setShopName(shopInfo.shopName);
            person.setShopType(shopInfo.shopType);
            person.setIndustrys(shopInfo.shopIndustrys);
            selectedProvince = AddressProvider.getInstance(mContext).getCountry().getProvinces().get(shopInfo.province);
            if(null != selectedProvince) {
                person.setProvince(selectedProvince);
                selectedCity = selectedProvince.getCities().get(shopInfo.city);
            } else {
                person.setProvince(shopInfo.province);
            }
            if(null != selectedCity) {
                person.setCity(selectedCity);
                selectedDistrict = selectedCity.getDistricts().get(shopInfo.district);
            } else {
                person.setCity(shopInfo.city);
            }
            if(null != selectedDistrict) {
                person.setDistrict(selectedDistrict);
            } else {
                person.setDistrict(shopInfo.district);
            }
            person.setDetailedAddress(shopInfo.shopAddress);
            person.setTel(shopInfo.shopContact);
            person.setRocNo(shopInfo.shopRocNo);
            person.setGstRegNo(shopInfo.shopGstNo);
            person.setEmail(shopInfo.shopEmail);
        }
    }

    /**
     * Expects all three selections to be set; it overwrites the three names in shopInfo and shows
     * the selections.
     */
    private void syncSelectedAddressToShop() {
        shopInfo.province = selectedProvince.getName();
        shopInfo.city = selectedCity.getName();
        shopInfo.district = selectedDistrict.getName();

        mView.setProvince(selectedProvince);
        mView.setCity(selectedCity);
        mView.setDistrict(selectedDistrict);
    }

    //验证输入的店家信息是否完整
    public  boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure with its own message, e.g. an
        // empty name reports only the name even if the type is also missing.
        if (TextUtils.isEmpty(shopInfo.shopName)) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_name_null);
            return false;
        }

        // A type of zero is treated as none chosen.
        if (shopInfo.shopType == 0) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_type_null);
            return false;
        }

        if (StringUtils.isNull(shopInfo.shopIndustrys)) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_industry_null);
            return false;
        }

        // When the configuration makes the address optional, all four address checks are skipped,
        // the street part included.
        if (!AppConfig.getInstance().isAddressOptional()) {
            if (TextUtils.isEmpty(shopInfo.province)) {
                ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_province_null);
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.city)) {
                ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_city_null);
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.district)) {
                ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_district_null);
                return false;
            }
            if (TextUtils.isEmpty(shopInfo.shopAddress)) {
                ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_detailed_address_null);
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike most setters it also refreshes the view; any value is accepted, so it returns true.
     */
    public boolean setIndustrys2(String industryIds) {
        shopInfo.shopIndustrys = industryIds;
        getView().setIndustrys(industryIds);
        return true;
    }

    @SuppressLint("CheckResult")
    void uploadShopInfo() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // The body carries the id as a string, the name, one address made by joining province,
            // city, district and street with no separator (e.g. "A", "B", "C", "12 Road" gives
            // "ABC12 Road"), and the full profile as a nested JSON object under data.
            Map<String, Object> param = new HashMap<>();
            param.put("id", shopInfo._id + "");
            param.put("name", shopInfo.shopName);
            param.put("address", shopInfo.province + shopInfo.city + shopInfo.district + shopInfo.shopAddress);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shopName", shopInfo.shopName);
                jsonObject.put("shopType", shopInfo.shopType);
                jsonObject.put("industryID", shopInfo.shopIndustrys);
                jsonObject.put("province", shopInfo.province);
                jsonObject.put("city", shopInfo.city);
                jsonObject.put("area", shopInfo.district);
                jsonObject.put("address", shopInfo.shopAddress);
                jsonObject.put("uniqueNumber", DeviceInfo.INSTANCE.getCachedDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("data", jsonObject);

            NetworkClient networkClient = new NetworkClient();
            // The post runs on the io scheduler, StringAccessorFunction reduces its result to a
            // string, and the handling below runs on the main thread.
            compositeDisposable.add(Observable.fromCallable(() -> {
                return networkClient.postForString(networkClient.toRequestBody(param), ServerUrls.INSTANCE.updateShop(), 1);
            }).map(StringAccessorFunction.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) data -> {
                                AppLogger.INSTANCE.logObject("shop_info_update_send",data);
                        if (!StringUtils.isNull(data)) {
                            // If parsing throws inside this consumer, RxJava routes the exception
                            // to the error consumer below, which reports saveFail.
                            JSONObject object = new JSONObject(data);
                            // Only an sResult of exactly "success" counts as saved; the shop name
                            // is then also written to PaymentInfo, which is closed straight after.
                            if (object.has("sResult") && object.get("sResult").toString().equals("success")) {
                                mView.saveSuccess();
                                PaymentInfo paymentInfo = new PaymentInfo(mContext);
                                paymentInfo.updateShopName(shopInfo.shopName);
                                paymentInfo.close();
                            } else {
                                mView.saveFail();
                            }
                        } else {
                            mView.saveFail();
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        AppLogger.INSTANCE.errorMessage(throwable.getMessage());
                        mView.saveFail();
                    }));
        } else {
            // Without a network only a toast appears; the view receives neither saveSuccess nor
            // saveFail.
            ToastUtil.showStringRes(R.string.pos_um_update_upload_fail);
        }
    }



    //隐藏加载提示对话框
    void dismissProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    //显示加载提示对话框
    void showProgress() {
        // A single dialog is reused, and touching outside it does not dismiss it.
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog2(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void attachView(ShopInfoView view) {
        mView = view;
    }

    public void close() {
        // clear disposes the pending requests but leaves the container usable for later ones.
        compositeDisposable.clear();
    }

    public AddressProvider.City getCity() {
        return selectedCity;
    }

    public AddressProvider.Province getProvince() {
        return selectedProvince;
    }

    public ShopInfoView getView() {
        return mView;
    }

    public boolean isChanged() {
        // Reads the stored profile fresh and compares it with shopInfo through ShopInfo2's equals;
        // true means unsaved edits.
        ShopModel sm = new ShopModel(mContext);
        ShopModel.ShopInfo2 info= sm.getShopInfo();
        return !shopInfo.equals(info);
    }

    public void loadCloudServiceCheck() {
        // Posts an empty body; on success the message text is parsed into a CloudServiceCheck for
        // the view, otherwise the message is shown as a toast, and transport errors are only
        // printed.
        compositeDisposable.add(
                Observable.fromCallable(() -> {
                    HashMap<String, Object> data = new HashMap<>();
                    NetworkClient networkClient = new NetworkClient();
                    return networkClient.postForResponse(networkClient.toRequestBody(data),
                            ServerUrls.INSTANCE.checkCloudService(),
                            1);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.getIsSuccess()) {
                                CloudServiceCheck check = MoshiUtils.fromJson(response.getMessage(),
                                        CloudServiceCheck.class);
                                mView.setCloudService(check);
                            } else {
                                ToastUtils.INSTANCE.showMessage(response.getMessage());
                            }
                        },
                                (Throwable::printStackTrace)));
    }


    public boolean save() {
        // Stores shopInfo locally only and returns what ShopModel.saveShopInfo reports.
        ShopModel shopModel = new ShopModel(mContext);
        return shopModel.saveShopInfo(shopInfo);
    }

    public boolean setCity(AddressProvider.City city) {
        // Null is refused with false and no change; otherwise the province stays, the first
        // district in the city's map iteration order is chosen, and names are synced to shopInfo
        // and the view.
        if (city == null) {
            return false;
        }

        selectedCity = city;
        selectedDistrict = selectedCity.getDistricts().entrySet().iterator().next().getValue();
        syncSelectedAddressToShop();
        return true;
    }

    public boolean setDetailedAddress(String address) {
        // An empty value returns false and keeps the old street address.
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        shopInfo.shopAddress = address;
        return true;
    }

    public boolean setDistrict(AddressProvider.District district) {
        // Null returns false; otherwise only the district changes before the sync.
        if (district == null) {
            return false;
        }

        selectedDistrict = district;
        syncSelectedAddressToShop();
        return true;
    }

    public boolean setEmail(String email) {
        // No check is made, so any value, empty or null, is stored.
        shopInfo.shopEmail = email;
        return true;
    }

    public boolean setGstRegNo(String gstRegNo) {
        shopInfo.shopGstNo = gstRegNo;
        return true;
    }

    public boolean setProvince(AddressProvider.Province province) {
        // Choosing a province resets the lower levels to its default city and that city's first
        // district, so the three stored names come from one chain.
        if (province == null) {
            return false;
        }

        selectedProvince = province;
        selectedCity = selectedProvince.getDefaultCity();
        selectedDistrict = selectedCity.getDistricts().entrySet().iterator().next().getValue();
        syncSelectedAddressToShop();
        return true;
    }

    public boolean setRocNo(String rocNo) {
        shopInfo.shopRocNo = rocNo;
        return true;
    }

    public boolean setShopName(String name) {
        // An empty name returns false and keeps the old one.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        shopInfo.shopName = name;
        return true;
    }

    public boolean setShopType(int type) {
        // Only types ShopValidator accepts are stored and shown; any other returns false with no
        // change.
        if (ShopModel.ShopValidator.isValidStatus(type)) {
            shopInfo.shopType = type;
            getView().setShopType(type);
            return true;
        } else {
            return false;
        }
    }

    public boolean setTel(String tel) {
        // Stored without any check.
        shopInfo.shopContact = tel;
        return true;
    }

    public void init(ShopInfoView view) {
        // The container is created before anything else, because the loading path below may start
        // a request.
        compositeDisposable = new CompositeDisposable();
        attachView(view);

        final ShopModel sm = new ShopModel(mContext);


        boolean isShowingIndustry = mContext.getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry);
        // When the is_ShowingIndustry resource is false and the network is up, the profile is
        // requested from the server; otherwise it is read from ShopModel and the view is filled at
        // once.
        if (!isShowingIndustry) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                loadShopInfoFromServer(sm, view);
            } else {
                shopInfo = sm.getShopInfo();
                fillView(view);
            }
        } else {
            shopInfo = sm.getShopInfo();
            fillView(view);
        }
    }

    public void loadShopInfoFromServer(final ShopModel sm, ShopInfoView person) {
        // The syncer reports to a new ShopInfoHandler holding this presenter, the model and the
        // view, and the progress dialog is shown after the request starts.
        handler = new ShopInfoHandler(this, sm,person);
        ShopInfoSyncer syncer = new ShopInfoSyncer(mContext);
        syncer.requestShopInfo(handler);
        showProgress();
    }
}
