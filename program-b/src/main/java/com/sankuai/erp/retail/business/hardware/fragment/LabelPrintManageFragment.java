/*
 * Shows a menu of seven label templates and opens an edit screen for the one tapped. Each tile's
 * caption joins the configured template name with a size suffix. initView wires the seven
 * clickable views to onClick, caches the caption TextViews and fills them through
 * refreshAllLabels. onClick maps each view id to a template key, and openTemplateEdit passes that
 * key as the "NAME" argument to a new edit fragment pushed on the back stack. Between onCreate and
 * onDestroy the fragment listens on the event bus for label config changes and then re-reads every
 * caption.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.retail.business.hardware.contract.PrinterContract;
import com.sankuai.erp.retail.business.hardware.presenter.PrinterPresenterImpl;
import com.sankuai.erp.retail.business.hardware.utils.LabelTemplateConfigStore;

import java.util.List;

public class LabelPrintManageFragment extends MvpFragment implements
        View.OnClickListener, PrinterContract.PrinterView {
    /**
     * Exposes the creator from LabelPrintManageFragmentCreator so hardware menu data can build
     * this fragment without calling the constructor.
     */
    public static final HardwareMenuData.IFragmentCreator fragmentCreator = LabelPrintManageFragmentCreator.creator;
    private Activity hostActivity;

    public LabelPrintManageFragment() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page key is derived from this fragment instance and is registered again on every
        // start.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_ekuk7qq8");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    /**
     * Returns a new PrinterPresenterImpl on each call; createPresenter delegates here.
     */
    public PrinterContract.PrinterPresenter newPresenter() {
        return new PrinterPresenterImpl();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_label_templates, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is registered with this fragment as its owner, so unregisterAll in
        // onDestroy removes it; subscriber errors go to ManageErrorLoggingAction.errorHandler.
        EventBus.register(this, "event_key_hardware_label_config")
                .subscribe(EventBus.subscribe(new LabelPrintManageSubscriber(this), ManageErrorLoggingAction.errorHandler));
    }

    /**
     * The payload is ignored, and any change re-reads all seven captions. initView must have run
     * first, because refreshLabel writes into the cached TextViews.
     */
    public final void onLabelConfigChanged(Object data) {
        refreshAllLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAll(this);
    }

    /**
     * Caption views are assigned in initView and stay null until then.
     */
    public TextView smallLabel;
    public TextView normalLabel;
    public TextView weightLabel;
    public TextView shelve40Label;
    public TextView shelve50Label;
    public TextView shelve80Label;
    public TextView bakeLabel;

    @Override
    public void showPrinters(List<AbstractPrinter> printerList, List<String> selectedNames, List<PrinterListBean> selectedData) {
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.view_small).setOnClickListener(this);
        rootView.findViewById(R.id.view_normal).setOnClickListener(this);
        rootView.findViewById(R.id.view_weigher).setOnClickListener(this);
        rootView.findViewById(R.id.view_shelve_40).setOnClickListener(this);
        rootView.findViewById(R.id.view_shelve_50).setOnClickListener(this);
        rootView.findViewById(R.id.view_shelve_80).setOnClickListener(this);
        rootView.findViewById(R.id.view_bake).setOnClickListener(this);
        smallLabel = rootView.findViewById(R.id.tv_small);
        normalLabel = rootView.findViewById(R.id.tv_normal);
        weightLabel = rootView.findViewById(R.id.tv_weight);
        shelve40Label = rootView.findViewById(R.id.tv_shelve_40);
        shelve50Label = rootView.findViewById(R.id.tv_shelve_50);
        shelve80Label = rootView.findViewById(R.id.tv_shelve_80);
        bakeLabel = rootView.findViewById(R.id.tv_bake);
        // Captions are filled only after every TextView field above is assigned, because
        // refreshLabel writes into them.
        refreshAllLabels();
    }

    @Override
    public void onClick(View v) {
        // Each key passed here matches a key listed in refreshAllLabels and handled in
        // refreshLabel. A view id with no branch is ignored.
        if (v.getId() == R.id.view_small) {
            openTemplateEdit("小商品");
        } else if (v.getId() == R.id.view_normal) {
            openTemplateEdit("普通商品");
        } else if (v.getId() == R.id.view_weigher) {
            openTemplateEdit("称重商品");
        } else if (v.getId() == R.id.view_shelve_40) {
            openTemplateEdit("货架标签");
        } else if (v.getId() == R.id.view_shelve_50) {
            openTemplateEdit("货架标签(大)");
        } else if (v.getId() == R.id.view_shelve_80) {
            openTemplateEdit("货架标签(80*40)");
        } else if (v.getId() == R.id.view_bake) {
            openTemplateEdit("烘焙标签");
        }
    }

    private void openTemplateEdit(String type) {
        // The click is reported before the FragmentManager check, so it is counted even when no
        // edit screen opens.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_7ebc4b55", null, "c_ekuk7qq8");
        FragmentManager fm = getFragmentManager();
        if (null == fm) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The back stack entry lets back navigation pop the edit fragment. Because it is added
        // over R.id.fragment_content rather than replacing it, this fragment stays underneath.
        ft.addToBackStack("edit");
        Fragment f = LabelTemplateEditFragment.fragmentCreator.createFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NAME", type);
        f.setArguments(bundle);
        ft.add(R.id.fragment_content, f, "TemplatesEdit");
        ft.show(f);
        // Commits even after instance state has been saved, accepting that the transaction may not
        // survive a state restore.
        ft.commitAllowingStateLoss();
    }

    private void refreshAllLabels() {
        refreshLabel("小商品");
        refreshLabel("普通商品");
        refreshLabel("称重商品");
        refreshLabel("货架标签");
        refreshLabel("货架标签(大)");
        refreshLabel("货架标签(80*40)");
        refreshLabel("烘焙标签");
    }

    /**
     * Example: for key "货架标签(大)" with an empty stored template name, the fallback gives "货架标签", so
     * shelve50Label shows "货架标签(50*30)".
     */
    private void refreshLabel(String name) {
        PrintLog.debug("打印模版发生更新，更新模版名称文本");
        // The stored config is looked up by the same key that onClick passes to the edit screen,
        // so edits made there show up here.
        String templateName = LabelTemplateConfigStore.getTemplateConfig(name).templateName;
        if (TextUtils.isEmpty(templateName)) {
            // All three keys containing this substring fall back to the same base name, and only
            // the size suffix below tells them apart. Other keys fall back to the key itself.
            if (name.contains("货架标签")) {
                templateName = "货架标签";
            } else {
                templateName = name;
            }
        }
        if (TextUtils.equals(name, "货架标签")) {
            shelve40Label.setText(String.format("%s(40*30)", templateName));
        } else if (TextUtils.equals(name, "货架标签(大)")) {
            shelve50Label.setText(String.format("%s(50*30)", templateName));
        } else if (TextUtils.equals(name, "货架标签(80*40)")) {
            shelve80Label.setText(String.format("%s(80*40)", templateName));
        } else if (TextUtils.equals(name, "小商品")) {
            smallLabel.setText(String.format("%s(25*15)", templateName));
        } else if (TextUtils.equals(name, "烘焙标签")) {
            bakeLabel.setText(String.format("%s(58*60)", templateName));
        } else {
            String text = String.format("%s(40*30)", templateName);
            if (TextUtils.equals(name, "普通商品")) {
                normalLabel.setText(String.format("%s", text));
            } else if (TextUtils.equals(name, "称重商品")) {
                weightLabel.setText(String.format("%s", text));
            }
        }
    }
}
