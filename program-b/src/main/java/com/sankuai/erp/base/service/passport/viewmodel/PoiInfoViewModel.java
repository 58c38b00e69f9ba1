/*
 * Backs a form that registers a POI: LiveData fields hold the name, category, brand, address and
 * administrative area, and forever-observers on the text fields keep submittableData in step with
 * them. The constructor wires those observers and, when the brand feature is on, fetches a retail
 * protocol that is kept for later signing. submit() builds a SettlePoiReq from the current values
 * and sends bindPoi, with BindResultConsumer for the result and PoiInfoErrorHandler routing
 * failures to onBindError. onBindSuccess signs the kept protocol for the returned poiId and asks
 * the view to open that POI; all view actions go through the PoiInfoCallback from getCallback().
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.base.service.fingerprint.FingerprintHelper;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.passport.api.RegisterApiProvider;
import com.sankuai.erp.base.service.passport.bean.BindResult;
import com.sankuai.erp.base.service.passport.bean.Category;
import com.sankuai.erp.base.service.passport.bean.Licence;
import com.sankuai.erp.base.service.passport.bean.SettlePoiReq;
import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;
import com.sankuai.erp.base.service.utils.BrandUtils;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelBinding(PoiInfoViewModel.PoiInfoCallback.class)
public class PoiInfoViewModel extends CallbackViewModel<PoiInfoViewModel.PoiInfoCallback> {
    public MutableLiveData<String> nameData;
    public MutableLiveData<String> categoryNameData;
    public MutableLiveData<String> brandNameData;
    public MutableLiveData<String> addressData;
    public MutableLiveData<Category> categoryData;
    public MutableLiveData<Boolean> submittableData;
    public MutableLiveData<String> adAreaNameData;
    public MutableLiveData<String> adAreaIdData;
    /**
     * Category id sent by submit(); 0 means nothing chosen yet, replaced by 1 in loadCategories
     * and by the picked category's id in applyCategory.
     */
    private int categoryId;
    /**
     * Created once by loadCategories, so categoryData never gets a second forever-observer from
     * repeated calls.
     */
    private CategoryObserver categoryObserver;

    /**
     * Set through setProtocol; stays null when the feature is off or no fetch result has been
     * stored, and signProtocol2 then does nothing.
     */
    public RetailProtocol protocol;

    public PoiInfoViewModel() {
        nameData = new MutableLiveData<>();
        categoryNameData = new MutableLiveData<>();
        brandNameData = new MutableLiveData<>();
        addressData = new MutableLiveData<>();
        categoryData = new MutableLiveData<>();
        submittableData = new MutableLiveData<>();
        adAreaNameData = new MutableLiveData<>();
        adAreaIdData = new MutableLiveData<>();
        categoryId = 0;
        protocol = null;

        // Starts false so the form is not submittable before input; the fields below hold no value
        // yet, so registering their observers triggers no immediate callback.
        submittableData.setValue(false);
        // observeForever has no lifecycle owner, so these observers stay attached as long as the
        // LiveData objects live; the name, category and brand observers call back into the
        // onXxxChanged methods below.
        nameData.observeForever(new PoiInfoNameObserver(this));
        categoryNameData.observeForever(new PoiInfoCategoryNameObserver(this));
        brandNameData.observeForever(new PoiInfoBrandObserver(this));
        addressData.observeForever(new PoiNameObserver(this));

        // Called last, after every field and observer exists.
        loadProtocol();
    }

    /**
     * The new value is ignored; updateSubmittable rereads every field, so any single change
     * rechecks the whole form.
     */
    public final void onNameChanged(String name) {
        updateSubmittable();
    }

    public final void onCategoryNameChanged(String categoryName) {
        updateSubmittable();
    }

    public final void onBrandNameChanged(String brandName) {
        updateSubmittable();
    }

    public final void onAddressChanged(String address) {
        updateSubmittable();
    }

    /**
     * Skipped entirely when BrandUtils.isFeatureEnabled() is false, which leaves protocol null;
     * results are delivered on the Android main thread through observeOn.
     */
    public void loadProtocol() {
        if (BrandUtils.isFeatureEnabled()) {
            RegisterApiProvider.getRegisterApi()
                    .getProtocol(RetailProtocol.getPType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetailProtocolConsumer(this), ErrorConsumer.INSTANCE);
        }
    }

    public final void setProtocol(RetailProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * Builds a message for a failed protocol fetch through ErrorParser, passing a fixed text as
     * the second argument.
     */
    public static final void onProtocolLoadError(Throwable errorThrowable) {
        ErrorParser.getErrorMessage(errorThrowable, "协议获取失败");
    }

    /**
     * Signs the stored protocol for the given poiId and returns without any request when no
     * protocol is stored; the request is asynchronous, so the caller continues before signing
     * finishes.
     */
    public void signProtocol2(String poiId) {
        if (protocol == null) {
            return;
        }

        String protocolNo = protocol.protocolNo;
        RegisterApiProvider.getRegisterApi()
                .signProtocol(poiId, protocolNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RetailProtocolSubscriber.INSTANCE, ThrowableSubscriber.INSTANCE);
    }

    /**
     * Counterpart of onProtocolLoadError for the signing request, with its own fixed text.
     */
    public static final void onSignProtocolError(Throwable errorThrowable) {
        ErrorParser.getErrorMessage(errorThrowable, "协议签署失败");
    }

    /**
     * Asks the view to show the category picker, defaults categoryId from 0 to 1 when nothing was
     * picked, and attaches categoryObserver only on the first call.
     */
    public void loadCategories() {
        getCallback().showCategories();
        if (categoryId == 0) {
            categoryId = 1;
        }

        if (categoryObserver == null) {
            categoryObserver = new CategoryObserver(this);
            categoryData.observeForever(categoryObserver);
        }
    }

    public final void applyCategory(Category category) {
        // A null category changes nothing. Setting categoryNameData fires its observer and so
        // rechecks submittability, while categoryId takes category.category, the id submit() later
        // sends.
        if (category != null) {
            categoryNameData.setValue(category.name);
            categoryId = category.category;
        }
    }

    /**
     * Submittable only when name and address are non-empty after trimming and category and brand
     * names are non-empty; those two are not trimmed. TextUtils.isEmpty is true for null, so the
     * || chain stops before trim() on a null value. Example: name " A ", category "C", brand "B",
     * address " " gives false because the address trims to empty.
     */
    private void updateSubmittable() {
        if (TextUtils.isEmpty(nameData.getValue()) || TextUtils.isEmpty(nameData.getValue().trim())
                || TextUtils.isEmpty(categoryNameData.getValue()) || TextUtils.isEmpty(brandNameData.getValue())
                || TextUtils.isEmpty(addressData.getValue()) || TextUtils.isEmpty(addressData.getValue().trim())) {
            submittableData.setValue(false);
        } else {
            submittableData.setValue(true);
        }
    }

    public void openProtocol() {
        getCallback().showProtocol();
    }

    public void openLicence() {
        getCallback().showLicencePage();
    }

    public void openPoiList() {
        getCallback().showPoiList();
    }


    /**
     * Reads the LiveData values as they are at call time and does not itself check
     * submittableData.
     */
    public void submit() {
        SettlePoiReq req = new SettlePoiReq();
        FingerprintManager fingerprintManager =
                FingerprintHelper.getInstance(AppUtils.getApplication()).fingerprintManager;

        // Without a fingerprint manager the request is sent with no fingerprint.
        if (null != fingerprintManager) {
            req.fingerprint = fingerprintManager.fingerprint();
        }
        // 行政区编码
        req.adAreaId = adAreaIdData.getValue();
        req.adAreaName = adAreaNameData.getValue();
        // POI 名称
        String poiName = nameData.getValue();
        // A null or empty name leaves req.name unset; otherwise surrounding spaces are removed, so
        // " A " is sent as "A".
        if (!TextUtils.isEmpty(poiName)) {
            req.name = poiName.trim();
        }
        // POI 地址
        String poiAddress = addressData.getValue();
        // Same rule as the name: trimmed only when non-empty.
        if (!TextUtils.isEmpty(poiAddress)) {
            req.address = poiAddress.trim();
        }
        // 品类
        req.category = categoryId;
        // 注册来源
        req.source = 899;

        req.brand = BrandUtils.getBrand();

        Licence licence = new Licence();
        // 经营类型
        licence.businessType = 4;
        // 版本号
        licence.version = 1;

        // Loading is shown before the request starts; both the success and error handlers run on
        // the main thread because of observeOn.
        getCallback().showLoading2();
        RegisterApiProvider.getRegisterApi()
                .bindPoi(req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindResultConsumer(this), new PoiInfoErrorHandler(this));
    }

    /**
     * Starts protocol signing and navigates at once, without waiting for the signing result.
     */
    public final void onBindSuccess(BindResult result) {
        signProtocol2(result.poiId);
        getCallback().navigateToPoi(result.poiId);
    }

    public final void onBindError(Throwable errorThrowable) {
        // Shows the message ErrorParser derives from the failure, with the fixed text passed as
        // its second argument.
        getCallback().showError2(ErrorParser.getErrorMessage(errorThrowable, "创建门店失败"));
    }

    public static final void onProtocolPrefetched(RetailProtocol protocol) {
    }

    /**
     * Actions the model asks of the view through getCallback().
     */
    public interface PoiInfoCallback extends Callback2 {
        void showProtocol();

        void navigateToPoi(String poiId);

        void showCategories();

        void showError2(String msg);

        void showLicencePage();

        void showPoiList();

        void showLoading2();
    }
}
