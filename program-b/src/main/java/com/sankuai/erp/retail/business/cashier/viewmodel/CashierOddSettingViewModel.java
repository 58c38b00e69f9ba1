/*
 * Keeps two odd-setting values in LiveData, seeded from the CashierSettings singleton and synced
 * with the server. fetchOddConfig pulls the server list into the fields and OddTypeUtil.
 * modifyOddConfig pushes one change and, on success, writes it into CashierSettings, whose
 * LiveData feeds back into the fields through forever observers. Those observers are added in the
 * constructor and removed only in onCleared.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.data.api.CashierSettingApiClient;
import com.sankuai.erp.retail.business.cashier.data.dto.OddConfig;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.utils.OddTypeUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelBinding(value = CashierOddSettingViewModel.OddSettingCallback.class)
public class CashierOddSettingViewModel extends CallbackViewModel<CashierOddSettingViewModel.OddSettingCallback> {
    private static final String className = CashierOddSettingViewModel.class.getSimpleName();
    /**
     * Holds the type 0 value, seeded from getCashOddMode; secondOddValue holds the type 1 value
     * from getNoCashOddMode.
     */
    public MutableLiveData<Integer> firstOddValue;
    public MutableLiveData<Integer> secondOddValue;
    public MutableLiveData<Boolean> firstOddEnabled;
    public MutableLiveData<Boolean> secondOddEnabled;
    /**
     * Kept as fields so onCleared can pass the same instances to removeObserver.
     */
    private Observer<Integer> firstValueObserver;
    private Observer<Integer> secondValueObserver;

    public CashierOddSettingViewModel() {
        firstOddValue = new MutableLiveData<>();
        secondOddValue = new MutableLiveData<>();
        firstOddEnabled = new MutableLiveData<>();
        secondOddEnabled = new MutableLiveData<>();

        firstValueObserver = IntegerForwardObserver.of(firstOddValue);
        secondValueObserver = IntegerValueObserver.of(secondOddValue);

        // Seeding synchronously gives both fields a value as soon as the view model exists, which
        // means construction must happen on the main thread because setValue requires it.
        firstOddValue.setValue(CashierSettings.getInstance().getCashOddMode());
        secondOddValue.setValue(CashierSettings.getInstance().getNoCashOddMode());

        // observeForever is tied to no lifecycle, so the singleton's LiveData holds these
        // observers, and through them this view model's fields, until onCleared removes them.
        CashierSettings.getInstance().observeCashOddMode().observeForever(firstValueObserver);
        CashierSettings.getInstance().observeNoCashOddMode().observeForever(secondValueObserver);
    }

    public void fetchOddConfig() {
        // observeOn moves the callbacks to the main thread, which both setValue in applyOddConfigs
        // and the toasts need.
        CashierSettingApiClient.getInstance().getCashierSettingApi()
                .getCashierOddConfig().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<OddConfig>>() {

                    @Override
                    public void onSuccess(List<OddConfig> response) {
                        applyOddConfigs(response);
                    }

                    @Override
                    public void onHttpException(Throwable t) {
                        UiUtils.showToast(ErrorParser.getErrorMessage(t, "网络请求失败"));
                    }

                    @Override
                    public void onBusinessError(Throwable t, int rc, String msg) {
                        UiUtils.showToast(msg);
                    }
                });
    }

    private void applyOddConfigs(List<OddConfig> list) {
        // Type 0 goes to firstOddValue and type 1 to secondOddValue, and other types are skipped
        // here. If a type repeats, the last entry wins. The whole unfiltered list still goes to
        // OddTypeUtil afterwards.
        for (OddConfig oddConfig : list) {
            if (oddConfig.getOddConfigType() == 0) {
                firstOddValue.setValue(oddConfig.getOddConfigValue());
            } else if (oddConfig.getOddConfigType() == 1) {
                secondOddValue.setValue(oddConfig.getOddConfigValue());
            }
        }
        OddTypeUtil.applyOddConfigs(list);
    }

    public void modifyOddConfig(final int oddType, final int oddValue) {
        // The local setting changes only after the server accepts the change; on an HTTP or
        // business error a toast is shown and CashierSettings is left as it was.
        CashierSettingApiClient.getInstance().getCashierSettingApi()
                .modifyCashierOddConfig(new OddConfig(oddType, oddValue))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        // Only CashierSettings is written here, not the fields, which follow
                        // through the constructor's observers. A type other than 0 or 1 updates
                        // nothing locally but still shows the success toast.
                        if (oddType == 0) {
                            CashierSettings.getInstance().setCashOddMode(oddValue);
                        } else if (oddType == 1) {
                            CashierSettings.getInstance().setNoCashOddMode(oddValue);
                        }
                        UiUtils.showFormattedToast(R.string.business_goods_tip_edit_category_ok);
                    }

                    @Override
                    public void onHttpException(Throwable t) {
                        UiUtils.showToast(ErrorParser.getErrorMessage(t, "网络请求失败"));
                    }

                    @Override
                    public void onBusinessError(Throwable t, int rc, String msg) {
                        UiUtils.showToast(msg);
                    }
                });
    }

    public void selectOddType(int oddType) {
        // Only forwards to the bound OddSettingCallback; no state changes here.
        getCallback().onOddTypeSelected(oddType);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        CashierSettings.getInstance().observeCashOddMode().removeObserver(firstValueObserver);
        CashierSettings.getInstance().observeNoCashOddMode().removeObserver(secondValueObserver);
    }

    public interface OddSettingCallback extends Callback2 {
        void onOddTypeSelected(int oddType);
    }
}
