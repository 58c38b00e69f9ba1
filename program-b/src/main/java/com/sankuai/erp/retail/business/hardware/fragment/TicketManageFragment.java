/*
 * Binds a ticket settings screen to a TicketManageViewModel. createView inflates the binding and
 * gets the view model, and initView depends on both: it fills the input fields from the current
 * ticket config and shows the print count. The font code, "D" for normal and "H" for large, is
 * applied by applyFontConfig each time the observed config changes. Tapping the footer opens a
 * popup list built from that config, and picking an entry writes the code back into the same
 * config object and posts it, which runs applyFontConfig again. A SoftInputAdjuster made in
 * initView is registered on resume and unregistered on pause.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.utils.SoftInputAdjuster;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.TicketManageBinding;
import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.hardware.viewmodel.TicketManageViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.Divider;

import java.util.ArrayList;
import java.util.List;

/**
 * 小票管理
 */
public class TicketManageFragment extends BaseFragment {

    public static final HardwareMenuData.IFragmentCreator fragmentCreator = TicketManageFragmentCreator.creator;
    public TicketManageViewModel viewModel;
    public TicketManageBinding binding;

    private LinearLayout dropdownAnchor;
    private HardwareSelectionAdapter selectionAdapter;
    private BasePopWindow popWindow;
    /**
     * Null until initView runs while an activity is attached, and cleared again in onDestroy;
     * onResume and onPause do nothing while it is null.
     */
    private SoftInputAdjuster lifecycleHelper;

    public TicketManageFragment() {
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = TicketManageBinding.inflate(layoutInflater);
        viewModel = ViewModelProviders.of(this).get(TicketManageViewModel.class);
        binding.setTicketManageViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Reports a page view each time the view is created, using the same page key and
        // identifier that onStart attaches as page info.
        StatisticsReporter.reportPageView(AppUtil.generatePageInfoKey(this), "c_u5uesk2z", null);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_u5uesk2z");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.register();
        }
    }

    @Override
    public void initView(View view) {
        dropdownAnchor = binding.footerLayout;
        // The footer is both the click target that opens the font menu and the anchor and width
        // source for the popup.
        dropdownAnchor.setOnClickListener(it -> onAnchorClick(it));

        // Observing with the view lifecycle stops updates once the view is destroyed, and a value
        // already present is delivered, so the font display matches the config.
        viewModel.ticketConfig.observe(getViewLifecycleOwner(), (TicketConfigBean config) -> applyFontConfig(config));
        // The inputs are filled only once from this snapshot: serialInput gets address,
        // remarkInput gets phone, and nameInput gets extra. Later config updates change only the
        // font display.
        TicketConfigBean config = viewModel.ticketConfig.getValue();
        if (config != null) {
            binding.serialInput.setText(config.address);
            binding.remarkInput.setText(config.phone);
            binding.nameInput.setText(config.extra);
        }

        // A null print count leaves the value text as the layout defines it.
        Integer value = viewModel.printCount.getValue();
        if (value != null) {
            binding.valueText.setText(String.valueOf(value));
        }
        //手机号长度超过13时提示并恢复原值
        binding.remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneText = editable.toString();
                // An empty field returns early, so clearing the phone number never triggers the
                // warning.
                if (TextUtils.isEmpty(phoneText)) {
                    return;
                }
                // When config is null, the captured snapshot is missing and the limit is not
                // enforced at all.
                if (TicketConfigUtils.countDigits(phoneText) > 13 && null != config) {
                    UiUtils.showFormattedToast(R.string.business_hardware_max_phone_num_warning,
                            Integer.valueOf(13));
                    // Restores config.phone, which throws away the whole edit and not just the
                    // extra digits; this setText runs the watcher again on the restored text.
                    binding.remarkInput.setText(config.phone);
                }

            }
        });

        if (getActivity() != null) {
            // Without an attached activity no adjuster is made, and the resume and pause hooks
            // stay inactive.
            lifecycleHelper = new SoftInputAdjuster(getActivity(), view);
        }
    }

    public final void onAnchorClick(View anchor) {
        showFontMenu();
    }

    /**
     * Only "H" selects the large font. "D", null and any other code fall to normal; for example
     * "D" sets the normal label and the sp_7 size.
     */
    public final void applyFontConfig(TicketConfigBean config) {
        if (null == config) {
            return;
        }
        if (TextUtils.equals(config.font, "H")) {    // H:大字体
            setFontSize(true);
        } else {                            // D:普通字体
            setFontSize(false);
        }
    }

    /**
     * Only the label text and the size of the print count value change; the size comes from a
     * dimension resource in pixels, so COMPLEX_UNIT_PX stops it being scaled twice.
     */
    private void setFontSize(boolean isBigFont) {
        if (isBigFont) {
            binding.labelText.setText(R.string.business_hardware_font_big);
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getDimenPixelOffset(R.dimen.sp_9));
        } else {
            binding.labelText.setText(R.string.business_hardware_font_normal);
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getDimenPixelOffset(R.dimen.sp_7));
        }
    }

    public void showFontMenu() {
        // With no context the fragment is detached, and no menu is shown.
        if (getContext() == null) {
            return;
        }

        RecyclerView optionSelection = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.business_pop_window_ebalance, null, false);

        // Options are rebuilt on every show, so the selected mark always follows the current
        // config font.
        List<HardwareSelectBean> selectBeans = buildFontOptions();

        // The adapter is made once, with its item width taken from the anchor's width at the first
        // show; later shows only swap in new data.
        if (selectionAdapter == null) {
            selectionAdapter = new HardwareSelectionAdapter(
                    selectBeans,
                    (bean, pos) -> onFontSelected(bean, pos)
            );
            selectionAdapter.setItemWidth(dropdownAnchor.getWidth());
        } else {
            selectionAdapter.setNewData(selectBeans);
            selectionAdapter.notifyDataSetChanged();
        }

        optionSelection.setLayoutManager(new LinearLayoutManager(getContext()));
        optionSelection.setAdapter(selectionAdapter);
        optionSelection.addItemDecoration(Divider.newDrawableDivider(getContext(),
                R.drawable.business_divider_item)
                .setBothMarginResource(R.dimen.dp_10)
                .setSizeResource(R.dimen.business_divider));

        // The popup is created once, as focusable, and reused by later shows.
        if (popWindow == null) {
            popWindow = new BasePopWindow(optionSelection,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(dropdownAnchor);
    }

    /**
     * The config is changed in place and posted, so applyFontConfig runs later on the main thread
     * and not inside this call. bean.extra holds the "D" or "H" code set by buildFontOptions. The
     * popup is dismissed even when the config is null.
     */
    public final void onFontSelected(HardwareSelectBean bean, int position) {
        TicketConfigBean config = viewModel.ticketConfig.getValue();
        if (config != null) {
            config.font = (String) bean.extra;
            viewModel.ticketConfig.postValue(config);
        }

        popWindow.dismiss();
    }

    /**
     * Returns normal and then large, each marked selected when its code equals config.font; for
     * example font "H" marks only the second entry. A null config gives an empty list, and an
     * unknown code leaves both entries unmarked.
     */
    private List<HardwareSelectBean> buildFontOptions() {
        TicketConfigBean config = viewModel.ticketConfig.getValue();
        List<HardwareSelectBean> selections = new ArrayList<>();
        if (config != null) {
            selections.add(new HardwareSelectBean(getString(R.string.business_hardware_font_normal),
                    TextUtils.equals(config.font, "D"), "D"));
            selections.add(new HardwareSelectBean(getString(R.string.business_hardware_font_big),
                    TextUtils.equals(config.font, "H"), "H"));
        }
        return selections;
    }
}
