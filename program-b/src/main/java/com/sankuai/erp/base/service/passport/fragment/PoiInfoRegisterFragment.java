/*
 * Collects shop details for the second registration step through a data-bound PoiInfoViewModel,
 * which calls back here to open pickers and dialogs and to report the outcome. A location picker
 * is seeded from the locate service and writes the chosen place back into the view model. A
 * category dialog shares the view model's categoryData LiveData and is closed when a value
 * arrives. On success the screen is replaced with RegisterCompleteFragment and click events are
 * reported, including the time elapsed since PassportManager.registerTime; on error a toast is
 * shown. createView must run first, since it creates the view model and category dialog that the
 * callbacks use.
 */
package com.sankuai.erp.base.service.passport.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.databinding.RegisterPoiInfoBinding;
import com.sankuai.erp.base.service.locate.LocationProvider;
import com.sankuai.erp.base.service.passport.bean.Category;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.dialog.AgreementDialog;
import com.sankuai.erp.base.service.passport.dialog.CategorySelectDialog;
import com.sankuai.erp.base.service.passport.viewmodel.PoiInfoViewModel;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LocationPickerDialog;
import com.sankuai.erp.base.service.utils.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiInfoRegisterFragment extends BaseFragment implements PoiInfoViewModel.PoiInfoCallback {
    private PoiInfoViewModel viewModel;
    private CategorySelectDialog categoryDialog;
    private Location location;
    private AgreementDialog agreementDialog;

    /**
     * A single agreement dialog per fragment is reused by showLicencePage and showPoiList, which
     * set type 1 or 2 and use different tags.
     */
    public PoiInfoRegisterFragment() {
        agreementDialog = new AgreementDialog();
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Province, city and district are read once, when the view is created, and become the
        // picker's starting location.
        LocationProvider locationProvider = LocateServiceHolder.getLocateService();
        location = new Location(locationProvider.getProvince(), locationProvider.getCity(), locationProvider.getDistrict());
        viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2())
                .get(PoiInfoViewModel.class);
        viewModel.setCallback(this);
        categoryDialog = new CategorySelectDialog();
        // The dialog and the fragment share this LiveData; the observer registered below reacts
        // whenever a value is set.
        categoryDialog.setCategoryLiveData(viewModel.categoryData);
        RegisterPoiInfoBinding binding = RegisterPoiInfoBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        // The observer is bound to the fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed.
        viewModel.categoryData.observe(this, this::onCategorySelected);
        return binding.getRoot();
    }

    public final void onCategorySelected(Category category) {
        // The checks let a value set while the dialog is closed, or before it exists, pass without
        // acting on it.
        if (categoryDialog != null && categoryDialog.isVisible()) {
            categoryDialog.dismiss();
        }
    }

    @Override
    public void showProtocol() {
        LocationPickerDialog locationDialog = LocationPickerDialog.create(getContext());
        locationDialog.setTitle("\u6240\u5728\u5730\u533a");
        // The picker opens on the last chosen location, or on the located one before any pick.
        locationDialog.setLocation(location);
        locationDialog.setOnLocationSelectListener(new LocationPickerDialog.OnLocationSelectListener() {
            @Override
            public void onLocationSelected(Location location) {
                applyLocation(location);
            }
        });
        locationDialog.show();
    }

    public final void applyLocation(Location data) {
        // A null from the picker leaves both the stored location and the view model untouched.
        if (data == null) {
            return;
        }
        location = data;

        String provinceName = location.getProvince().getName();
        String cityName = location.getCity().getName();
        String areaName = location.getArea().getName();

        // The city is dropped when it repeats the province: province A, city A, area B gives AB,
        // while province A, city C, area B gives ACB.
        String displayLocationName = TextUtils.equals(provinceName, cityName)
                ? provinceName + areaName : provinceName + cityName + areaName;
        viewModel.brandNameData.setValue(displayLocationName);
        // The name field gets the full Location.toString(), while the id field gets only the
        // area's id.
        viewModel.adAreaNameData.setValue(location.toString());
        viewModel.adAreaIdData.setValue(location.getArea().getId());
    }

    @Override
    public void showCategories() {
        // isAdded keeps a second tap from showing the dialog again while it is already open.
        if (!categoryDialog.isAdded()) {
            categoryDialog.show(getFragmentManager(), "Category");
        }
    }

    @Override
    public void showLicencePage() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        // Without a protocol, only the type is passed and no url is set.
        if (viewModel.protocol != null) {
            arguments.putString("url", viewModel.protocol.url);
        }
        // Arguments are replaced only while the dialog is not added, because the same instance
        // serves both the licence and the privacy page.
        if (!agreementDialog.isAdded()) {
            agreementDialog.setArguments(arguments);
            agreementDialog.show(getFragmentManager(), "eula");
        }
    }

    @Override
    public void showPoiList() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", 2);
        if (!agreementDialog.isAdded()) {
            agreementDialog.setArguments(arguments);
            agreementDialog.show(getFragmentManager(), "privacy");
        }
    }

    @Override
    public void navigateToPoi(String poiId) {
        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_eco_xbb7z42o_mc",
                null,
                "c_4268wc3e"
        );

        // showContent runs on both the success and the error path before anything else is shown.
        showContent();

        // A detached fragment has no manager, in which case the screen stays but the events below
        // are still reported.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.register_fragment_container, new RegisterCompleteFragment())
                    .commitAllowingStateLoss();
        }
        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_5hyzujse",
                null,
                "c_4268wc3e"
        );

        //计算注册加载耗时
        long currentTime = com.meituan.android.time.SyncedClock.currentTimeMillis() - PassportManager.registerTime;
        // Only positive durations are sent; for example, registerTime 2000 and a synced clock of
        // 9000 report 7000 under Success_registration.
        if (currentTime > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Success_registration", currentTime);
            } catch (JSONException e) {
                // With a fixed, non-null key and a long value, put does not throw here.
                e.printStackTrace();
            }
            Map<String, Object> val = new HashMap<>();
            // The duration travels as a JSONObject stored under the custom key of the event's
            // value map.
            val.put("custom", jsonObject);
            StatisticsReporter.reportClick(
                    AppUtil.generatePageInfoKey(this),
                    "b_dqop9miu",
                    val,
                    "c_4268wc3e"
            );
        }
    }

    @Override
    public void showError2(String error) {
        showContent();
        UiUtils.showToastLong(error);

        StatisticsReporter.reportClick(
                AppUtil.generatePageInfoKey(this),
                "b_ch1p4fep",
                null,
                "c_4268wc3e"
        );
    }

    @Override
    public void showLoading2() {
        // Delegates to BaseFragment's showLoading.
        showLoading();
    }
}
