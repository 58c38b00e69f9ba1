package com.sankuai.erp.retail.business.utils;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the configured pay types into the pay lines of the pay screens. Filtering, the merged
 * scan item and icons follow PayTypeHelper.buildPayItems.
 */
public final class PayTypeConverter {

    private PayTypeConverter() {
    }

    public static List<PayTypeViewModel> convert(List<PayType> payTypes) {
        List<PayTypeViewModel> result = new ArrayList<>();
        for (PayItemViewModel item : PayTypeHelper.buildPayItems(payTypes)) {
            result.add(convert(item));
        }
        return result;
    }

    /**
     * A pay line of the given pay item's type, name, icon and cash/online flags.
     */
    public static PayTypeViewModel convert(PayItemViewModel item) {
        PayTypeViewModel viewModel = new PayTypeViewModel();
        viewModel.setType(item.getType());
        viewModel.setCash(item.isCash());
        viewModel.setName(item.getName());
        viewModel.setOnline(item.isOnline());
        viewModel.setIconRes(item.getIconRes());
        return viewModel;
    }
}
