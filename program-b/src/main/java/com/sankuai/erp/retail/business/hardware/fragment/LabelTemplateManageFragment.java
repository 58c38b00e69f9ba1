/*
 * Lets the user set which fields a scale label shows, previews them live, and pushes the result to
 * the connected barcode scales. When the view is built, the per-user template stored in
 * preferences is loaded into the adapter's items, and each item switches or retexts its matching
 * preview view. Toggling or editing an item refreshes that preview view through the adapter
 * listener. Saving reads the items back into a LabelConfig, stores it as JSON and hands it to
 * ScaleManager, which reports the scales that succeeded through accept.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfig;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfigItem;
import com.sankuai.erp.retail.business.hardware.adapter.LabelConfigAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.contract.CommonContract;
import com.sankuai.erp.retail.business.hardware.presenter.LabelTemplatePresenter;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;

import java.util.ArrayList;
import java.util.List;

public class LabelTemplateManageFragment extends MvpFragment implements Callback2<List<ConnectionInfo>>, CommonContract.CommonView {

    /**
     * Static creator the hardware menu uses to build this screen.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = LabelTemplateManageFragmentCreator.instance;
    /**
     * Preview views matched to config items by view id in refreshItemView; filled in initView and
     * cleared to null in onDestroy.
     */
    private List<View> previewViews;
    private ImageView barcodeImage;
    private TextView barcodeText;
    private TextView codeChangeTip;
    private LabelConfigAdapter labelConfigAdapter;

    public LabelTemplateManageFragment() {
        previewViews = new ArrayList<>();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public CommonContract.CommonPresenter newPresenter() {
        return new LabelTemplatePresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_label_template_manage, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (labelConfigAdapter != null) {
            labelConfigAdapter.clearListener();
            labelConfigAdapter = null;
        }
        if (previewViews != null) {
            previewViews.clear();
            previewViews = null;
        }
    }

    @Override
    public void initView(View rootView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Clear first so a second call to initView on a new root view does not leave stale views
        // from the old one in the list.
        previewViews.clear();
        previewViews.add(rootView.findViewById(R.id.tv_label_preview_title));
        previewViews.add(rootView.findViewById(R.id.ll_label_preview_barcode));
        previewViews.add(rootView.findViewById(R.id.ll_label_preview_weight));
        previewViews.add(rootView.findViewById(R.id.ll_label_preview_price));
        previewViews.add(rootView.findViewById(R.id.ll_label_preview_total_price));
        previewViews.add(rootView.findViewById(R.id.tv_label_preview_produce_date));
        previewViews.add(rootView.findViewById(R.id.tv_label_preview_shelf_life));
        previewViews.add(rootView.findViewById(R.id.tv_label_preview_bottom_text));
        // The barcode image is listed as well, so the barcode-length item (type 2) finds a view
        // with its id and refreshItemView reaches its image branch.
        previewViews.add(rootView.findViewById(R.id.img_label_preview_barcode));
        barcodeImage = rootView.findViewById(R.id.img_label_preview_barcode);
        barcodeText = rootView.findViewById(R.id.tv_label_preview_barcode);
        codeChangeTip = rootView.findViewById(R.id.tv_label_code_change_tip);

        //设置
        rootView.findViewById(R.id.tv_label_template_manage_save).setOnClickListener(view -> syncLabelTemplate(view));
        rootView.findViewById(R.id.tv_label_template_manage_back).setOnClickListener(view -> onBackClicked(view));

        //标签item初始化
        RecyclerView configRecyclerView = rootView.findViewById(R.id.rv_label_config);
        configRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter must exist before loadConfig, because applyConfig returns early while it is
        // null.
        labelConfigAdapter = new LabelConfigAdapter(activity, configRecyclerView);

        configRecyclerView.setAdapter(labelConfigAdapter);
        labelConfigAdapter.setListener(new ItemActionListener());

        //读取配置
        loadConfig();
    }

    /**
     * Persists the template before syncing, so the stored copy is updated even if no scale accepts
     * it; accept is called back with the scales that did.
     */
    void syncLabelTemplate(View view) {
        //同步标签到条码秤
        LabelConfig config = collectConfig();
        String json = JsonUtils.toJson2(config);
        // Stored under the per-user key from configKey, the same key loadConfig reads on the next
        // visit.
        DevelopPreferences.getInstance().putString2(configKey(), json);
        PeripheralLogger.logQrBalance("条码秤模版同步，Config:" + json);

        showProgressDialog("同步中...", true);
        // Passes this fragment as the Callback2, so the result arrives in accept, which also
        // dismisses the progress dialog.
        ScaleManager.getInstance().fetchScalesFor(config, this);
    }

    void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Receives the scales the template reached; a null or empty list is reported as a failure
     * toast and a log line.
     */
    @Override
    public void accept(List<ConnectionInfo> scaleInfoList) {
        //同步结束
        dismissProgressDialog();
        if (CollectionUtils.isAnyEmpty(scaleInfoList)) {
            shortToast("同步到条码秤失败");
            PeripheralLogger.logQrBalance("条码秤模版同步失败");
            return;
        }
        // Joins names with the "、" separator and none after the last, e.g. scales A and B give
        // "A、B", and a single scale A gives "A".
        StringBuilder succScaleNames = new StringBuilder();
        for (int i = 0; i < scaleInfoList.size(); i++) {
            ConnectionInfo scale = scaleInfoList.get(i);

            if (i == scaleInfoList.size() - 1) {
                succScaleNames.append(scale.getName());
            } else {
                succScaleNames.append(scale.getName());
                succScaleNames.append("、");
            }
        }
        shortToast(succScaleNames + "同步成功");
        PeripheralLogger.logQrBalance("条码秤模版同步完成：" + succScaleNames.toString());
    }

    /**
     * Starts from a default LabelConfig and keeps it when nothing is stored or parsing fails, so
     * the screen always has a complete config to show.
     */
    private void loadConfig() {
        LabelConfig config = new LabelConfig();
        String json = DevelopPreferences.getInstance().getString3(configKey());
        if (!TextUtils.isEmpty(json)) {
            try {
                config = JsonUtils.fromJson3(json, LabelConfig.class);
            } catch (Exception e) {
                // unreadable stored config: keep the default one
            }
        }
        applyConfig(config);

        // applyConfig changes item fields in place, so the whole list is redrawn afterwards to
        // show the loaded switch states and text.
        labelConfigAdapter.notifyDataSetChanged();
    }

    /**
     * Prefixing the user name gives each logged-in account its own stored template.
     */
    private String configKey() {
        return PassportManager.getUserName() + "_sp_key_label_template";
    }

    /**
     * Copies each config field onto the item with the matching preview id, then refreshes that
     * item's preview view. The bottom text sets inputText and the others set isSwitchOn; items
     * with any other id are only refreshed. Does nothing before the adapter exists.
     */
    public void applyConfig(LabelConfig config) {
        if (labelConfigAdapter == null) {
            return;
        }
        List<LabelConfigItem> items = labelConfigAdapter.getItems();
        for (LabelConfigItem item : items) {
            if (item.id == R.id.tv_label_preview_title) {
                item.isSwitchOn = config.titleEnabled;
            } else if (item.id == R.id.ll_label_preview_barcode) {
                item.isSwitchOn = config.barcodeEnabled;
            } else if (item.id == R.id.ll_label_preview_weight) {
                item.isSwitchOn = config.weightEnabled;
            } else if (item.id == R.id.ll_label_preview_price) {
                item.isSwitchOn = config.priceEnabled;
            } else if (item.id == R.id.ll_label_preview_total_price) {
                item.isSwitchOn = config.totalPriceEnabled;
            } else if (item.id == R.id.tv_label_preview_produce_date) {
                item.isSwitchOn = config.produceDateEnabled;
            } else if (item.id == R.id.tv_label_preview_shelf_life) {
                item.isSwitchOn = config.shelfLifeEnabled;
            } else if (item.id == R.id.tv_label_preview_bottom_text) {
                item.inputText = config.bottomText;
            } else if (item.id == R.id.img_label_preview_barcode) {
                // The barcode image item's switch holds the barcode-length choice, is13BarCode,
                // not a visibility flag.
                item.isSwitchOn = config.is13BarCode;
            }
            refreshItemView(item);
        }
    }

    /**
     * Inverse of applyConfig: reads each item's switch or text into the field for its id. Fields
     * with no matching item, and the whole config when the adapter is null or has no items, keep
     * the LabelConfig defaults.
     */
    public LabelConfig collectConfig() {
        LabelConfig config = new LabelConfig();
        if (labelConfigAdapter == null) {
            return config;
        }
        List<LabelConfigItem> items = labelConfigAdapter.getItems();
        if (CollectionUtils.isAnyEmpty(items)) {
            return config;
        }
        for (LabelConfigItem item : items) {
            if (item.id == R.id.tv_label_preview_title) {
                config.titleEnabled = item.isSwitchOn;
            } else if (item.id == R.id.ll_label_preview_barcode) {
                config.barcodeEnabled = item.isSwitchOn;
            } else if (item.id == R.id.ll_label_preview_weight) {
                config.weightEnabled = item.isSwitchOn;
            } else if (item.id == R.id.ll_label_preview_price) {
                config.priceEnabled = item.isSwitchOn;
            } else if (item.id == R.id.ll_label_preview_total_price) {
                config.totalPriceEnabled = item.isSwitchOn;
            } else if (item.id == R.id.tv_label_preview_produce_date) {
                config.produceDateEnabled = item.isSwitchOn;
            } else if (item.id == R.id.tv_label_preview_shelf_life) {
                config.shelfLifeEnabled = item.isSwitchOn;
            } else if (item.id == R.id.tv_label_preview_bottom_text) {
                config.bottomText = item.inputText;
            } else if (item.id == R.id.img_label_preview_barcode) {
                config.is13BarCode = item.isSwitchOn;
            }
        }
        return config;
    }

    /**
     * Adapter callbacks for user edits; both redraw only the preview view of the changed item.
     */
    private class ItemActionListener implements LabelConfigAdapter.LabelConfigAdapterListener {
        @Override
        public void onItemSwitched(LabelConfigItem item) {
            refreshItemView(item);
        }

        @Override
        public void onItemTextChanged(LabelConfigItem item) {
            refreshItemView(item);
        }
    }

    /**
     * Finds the preview view whose id equals item.id and updates it by item type. The three type
     * checks are independent: type 0 shows or hides the view, type 1 sets its text only if it is a
     * TextView, and type 2 changes the barcode preview.
     */
    private void refreshItemView(LabelConfigItem item) {
        for (int i = 0; i < previewViews.size(); i++) {
            View view = previewViews.get(i);
            if (view.getId() != item.id) {
                continue;
            }
            if (item.type == 0) {
                //开关
                view.setVisibility(item.isSwitchOn ? View.VISIBLE : View.GONE);
            }

            if (item.type == 1 && view instanceof TextView) {
                //输入框
                ((TextView) view).setText(item.inputText);
            }

            // Example: with the switch on, the short demo image, the shorter sample barcode text
            // and the tip_13 string are shown; with it off, the long image, the longer sample text
            // and the tip_18 string are shown.
            if (item.type == 2) {//变更条码位数
                //图片
                barcodeImage.setImageResource(item.isSwitchOn ? R.drawable.business_print_barcode_demo : R.drawable.business_print_barcode_demo_long);
                barcodeText.setText(item.isSwitchOn ? "25 12345678901" : "23 1234567890135728");
                codeChangeTip.setText(item.isSwitchOn ? Html.fromHtml(AppUtils.getString2(R.string.business_label_template_config_tip_13)) : Html.fromHtml(AppUtils.getString2(R.string.business_label_template_config_tip_18)));
            }
        }
    }

    /**
     * Closes this screen from inside its parent.
     */
    @Override
    public void onBackPressed() {
        //回退至入口页面
        Fragment parentFragment = getParentFragment();
        // The QrBalanceFragment parent is asked to show its own layout again before this fragment
        // is removed.
        if (parentFragment != null && parentFragment instanceof QrBalanceFragment) {
            ((QrBalanceFragment) parentFragment).showLayout();
        }

        // Removes this fragment with a plain transaction, with no back stack entry added here, so
        // the parent stays on screen.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }
}
