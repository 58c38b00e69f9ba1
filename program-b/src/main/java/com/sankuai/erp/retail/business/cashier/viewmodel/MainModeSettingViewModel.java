/*
 * Derives the cashier mode screen's display state from the saved cashier mode and the shared
 * category list. The constructor maps the mode into dialogVisible and multiModeFlag. modeLive and
 * modeIndexLive switch their source whenever dialogVisible changes, and categoryNameLive follows
 * GoodsCategoryManager2's list. The static helpers and the two to...LiveData methods turn these
 * inputs into texts, icons and mode numbers.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.constants.BusinessDrawables;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager2;

import java.util.List;

public class MainModeSettingViewModel extends ViewModel {
    public MutableLiveData<String> actionLive;
    public LiveData<String> categoryNameLive;
    public MutableLiveData<Boolean> dialogVisible;
    public MutableLiveData<Boolean> multiModeFlag;
    public LiveData<Integer> modeLive;
    public LiveData<Integer> modeIndexLive;

    public MainModeSettingViewModel() {
        actionLive = new MutableLiveData<>();
        dialogVisible = new MutableLiveData<>();
        multiModeFlag = new MutableLiveData<>();

        // switchMap drops the previous inner LiveData and subscribes to a new one on each
        // dialogVisible change; like map, it runs only while its result is observed.
        modeLive = Transformations.switchMap(dialogVisible, new ModeSwitchFunction(this));
        categoryNameLive = Transformations.map(GoodsCategoryManager2.getInstance().getCategoryListLiveData(),
                ModeListMapper.INSTANCE);
        modeIndexLive = Transformations.switchMap(dialogVisible, new ModeEnableFunction(this));

        // Mode 1 gives dialogVisible false and multiModeFlag false, mode 2 gives true and false,
        // and mode 3 gives true and true; setValue here requires the main thread.
        int cashierMode = CashierSettings.getInstance().getCashierMode();
        dialogVisible.setValue(cashierMode != 1);
        multiModeFlag.setValue(cashierMode == 3);
    }

    public static final String describeCategories(List<GoodsCategory> categories) {
        // With three categories whose first is named A, the result is the formatted resource
        // filled with A and 3.
        if (CollectionUtils.isAnyEmpty(categories)) {
            return AppUtils.getString(R.string.business_main_mode_setting_please_choose_category);
        } else if (categories.size() == 1) {
            return categories.get(0).getName();
        } else {
            String firstCategory = categories.get(0).getName();
            return AppUtils.getString(R.string.business_cashier_mode_category_info,
                    firstCategory, categories.size());
        }
    }

    public static final Integer modeValueFor(Boolean multiMode) {
        // Null counts as single mode, so the text icon is the default.
        if (multiMode == null || !multiMode) {
            return BusinessDrawables.cashierCardTextModeIcon;
        } else {
            return BusinessDrawables.cashierCardImageModeIcon;
        }
    }

    public static final Integer toModeIndex(Boolean multiMode) {
        // Maps back to the cashier mode numbers read in the constructor: single mode gives 2,
        // multi mode gives 3.
        if (multiMode == null || !multiMode) {
            return 2;
        } else {
            return 3;
        }
    }

    public final LiveData toFlagLiveData(Boolean dialogVisible) {
        // When the dialog is hidden, each call makes a fresh fixed LiveData holding the scan icon;
        // when it is visible, the result tracks later multiModeFlag changes.
        if (dialogVisible == null || !dialogVisible) {
            MutableLiveData<Integer> microLiveData = new MutableLiveData<>();
            microLiveData.setValue(BusinessDrawables.cashierScanModeIcon);
            return microLiveData;
        } else {
            return Transformations.map(multiModeFlag, ModeResetFunction.INSTANCE);
        }
    }

    public final LiveData toCategoryLiveData(Boolean dialogVisible) {
        // When hidden, returns a fixed 1, the cashier mode that hides the dialog in the
        // constructor.
        if (dialogVisible == null || !dialogVisible) {
            MutableLiveData<Integer> microLiveData = new MutableLiveData<>();
            microLiveData.setValue(1);
            return microLiveData;
        } else {
            return Transformations.map(multiModeFlag, ModeFlagFunction.INSTANCE);
        }
    }

    public void setDialogVisible(boolean dialogVisible) {
        // Drives both switchMap sources and must be called on the main thread.
        this.dialogVisible.setValue(dialogVisible);
    }

    public void showCategoryDialog() {
        // Observers receive the action and then null, so they must ignore null.
        actionLive.setValue("action_show_category_dialog");
        // Clear right away so the action is delivered only once.
        actionLive.setValue(null);
    }
}
