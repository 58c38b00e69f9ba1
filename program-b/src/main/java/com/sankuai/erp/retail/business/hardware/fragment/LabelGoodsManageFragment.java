/*
 * Manages the goods assigned to label scales. The fragment inflates a screen with a scale spinner,
 * a paged goods list and tip icons, and passes user actions to a LabelPrintContract presenter.
 * That presenter sends data back through showLabelNames, showLabelGoods, showGoods and
 * showGoodsDialog. Two observers toggle visibility: the spinner hides when it has no entries, and
 * the list swaps with an empty-state text. Choosing goods runs through a barcode-scale dialog, a
 * goods chooser activity started with request code 8888, onActivityResult, and finally
 * onGoodsSaved, which uploads the result.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelGoodsListItem;
import com.sankuai.erp.retail.business.goods.dialog.BarcodeScaleGoodsDialog;
import com.sankuai.erp.retail.business.hardware.adapter.LabelGoodsListAdapter;
import com.sankuai.erp.retail.business.hardware.contract.LabelPrintContract;
import com.sankuai.erp.retail.business.hardware.dialog.PluPrintDialog;
import com.sankuai.erp.retail.business.hardware.presenter.LabelScaleSyncPresenter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签商品管理页面
 */
public class LabelGoodsManageFragment extends MvpFragment implements BarcodeScaleGoodsDialog.BarcodeScaleHost, LabelPrintContract.LabelPrintView {

    private Spinner hardwareSpinner;
    /**
     * Created in initView only when an activity is attached, so it stays null otherwise;
     * showLabelNames and onDestroy check for that.
     */
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Backs the recycler list; onLoadMore uses the current size of its data as the paging offset.
     */
    private LabelGoodsListAdapter goodsAdapter;

    /**
     * emptyView and recyclerView are shown alternately by adapterObserver, so at most one of them
     * is visible once both exist.
     */
    private TextView emptyView;
    private RecyclerView recyclerView;
    private View tipPluView;
    private View tipShortcutView;
    private View tipWeightCodeView;

    /**
     * Created lazily on the first showGoodsDialog and reused afterwards, so onActivityResult can
     * write the chooser's pick into the same dialog instance.
     */
    private BarcodeScaleGoodsDialog barcodeDialog;

    /**
     * Both observers are built in the constructor, before any view exists, registered in initView
     * and unregistered in onDestroy.
     */
    private RecyclerView.AdapterDataObserver adapterObserver;
    private DataSetObserver spinnerObserver;

    /**
     * Last position picked in the hardware spinner, starting at 0; getLabelCount returns this
     * value.
     */
    private int selectedIndex = 0;

    /**
     * Gives the barcode dialog the fragment's activity, which is null while the fragment is
     * detached.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public LabelGoodsManageFragment() {
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs when the adapter reports a full data change; with a null adapter or zero
                // items the empty text shows and the list hides, otherwise the reverse.
                if (emptyView != null) {
                    emptyView.setVisibility(goodsAdapter != null && goodsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(goodsAdapter == null || goodsAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
                }
            }
        };

        spinnerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Hides the spinner while its adapter is empty, for example after showLabelNames
                // receives an empty list.
                if (hardwareSpinner != null) {
                    hardwareSpinner.setVisibility(spinnerAdapter == null || spinnerAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
                }
            }
        };
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Every getPresenter() cast in this class relies on this returning a
     * LabelPrintContract.LabelPrintPresenter.
     */
    public LabelPrintContract.LabelPrintPresenter newPresenter() {
        return new LabelScaleSyncPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.business_fragment_label_goods_manage, container, false);
    }

    public final void onPrintClick(View view) {
        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).syncAllGoods();
    }

    @Override
    public void initView(View view) {
        LabelGoodsFirstClickListener syncNowClickListener = new LabelGoodsFirstClickListener(this);
        view.findViewById(R.id.tv_label_goods_sync_now).setOnClickListener(syncNowClickListener);
        LabelGoodsSecondClickListener printClickListener = new LabelGoodsSecondClickListener(this);
        view.findViewById(R.id.tv_label_goods_print).setOnClickListener(printClickListener);
        LabelGoodsThirdClickListener addGoodsClickListener = new LabelGoodsThirdClickListener(this);
        view.findViewById(R.id.tv_label_goods_add_goods).setOnClickListener(addGoodsClickListener);
        LabelGoodsClickListener backClickListener = new LabelGoodsClickListener(this);
        view.findViewById(R.id.tv_label_goods_back).setOnClickListener(backClickListener);

        tipPluView = view.findViewById(R.id.tip_plu);
        tipShortcutView = view.findViewById(R.id.tip_shortcut);
        tipWeightCodeView = view.findViewById(R.id.tip_weight_code);
        LabelGoodsFourthClickListener pluTipClickListener = new LabelGoodsFourthClickListener(this);
        tipPluView.setOnClickListener(pluTipClickListener);
        LabelGoodsFifthClickListener shortcutTipClickListener = new LabelGoodsFifthClickListener(this);
        tipShortcutView.setOnClickListener(shortcutTipClickListener);
        LabelGoodsSixthClickListener weightCodeTipClickListener = new LabelGoodsSixthClickListener(this);
        tipWeightCodeView.setOnClickListener(weightCodeTipClickListener);

        hardwareSpinner = (Spinner) view.findViewById(R.id.spinner_label_goods_hardware);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);


        FragmentActivity activity = getActivity();
        // Without an attached activity, the spinner adapter, the list and its adapter stay unset,
        // and the initial presenter call below is skipped.
        if(activity == null) return;
        spinnerAdapter = new ArrayAdapter<>(activity, R.layout.business_label_goods_spinner_text_view);
        spinnerAdapter.setDropDownViewResource(R.layout.business_item_spinner_dropdown);
        // Registered before setAdapter, so the first fill from showLabelNames already updates the
        // spinner's visibility.
        spinnerAdapter.registerDataSetObserver(spinnerObserver);
        hardwareSpinner.setAdapter(spinnerAdapter);
        hardwareSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the presenter is called, so getLabelCount already
                // returns the new position if it is read during that call.
                selectedIndex = position;
                ((LabelPrintContract.LabelPrintPresenter) getPresenter()).deleteLabelGoods(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_label_goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new LabelGoodsListAdapter();
        goodsAdapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setEnableLoadMore(true);
        goodsAdapter.setOnLoadMoreListener(new LabelGoodsLoadMoreListener(this), recyclerView);
        goodsAdapter.setOnItemChildClickListener(new LabelGoodsItemChildClickListener(this));
        goodsAdapter.setEnableLoadMore(false);
        goodsAdapter.setOnLoadMoreListener(null, recyclerView);

        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).saveLabelGoods();

    }

    public final void onAddGoodsClick(View view) {
        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).createMvpView();
    }

    public final void onSyncNowClick(View view) {
        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).refreshLabelGoods();
    }

    public final void onBackClick(View view) {
        onBackPressed();
    }

    public final void onPluTipClick(View view) {
        showPluTip();
    }

    public final void onShortcutTipClick(View view) {
        showShortcutTip();
    }

    public final void onWeightCodeTipClick(View view) {
        showWeightCodeTip();
    }

    public final void onLoadMore() {
        // Uses the number of items already loaded as the offset: with 20 items shown, the
        // presenter is asked for entries starting at 20.
        int offset = goodsAdapter.getData().size();
        List<LabelGoodsListItem> items = ((LabelPrintContract.LabelPrintPresenter) getPresenter()).loadLabelGoods(offset);
        // A non-empty page is appended and loading is marked complete so paging can continue; an
        // empty result marks loading as finished instead.
        if (ListUtils.size(items) > 0) {
            goodsAdapter.addData(items);
            goodsAdapter.loadMoreComplete();
        } else {
            goodsAdapter.loadMoreEnd();
        }
    }

    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).selectLabelGoods(position);
    }

    @Override
    public void showLabelNames(List<String> labelNames) {
        // Does nothing before initView has created the adapter. The spinner is enabled only with
        // two or more names; with one name it shows but cannot be changed, and with none the
        // observer hides it.
        if (spinnerAdapter != null) {
            spinnerAdapter.clear();
            spinnerAdapter.addAll(labelNames);
            spinnerAdapter.notifyDataSetChanged();
            hardwareSpinner.setEnabled(labelNames.size() > 1);
        }
    }

    @Override
    public int getLabelCount() {
        return selectedIndex;
    }

    @Override
    public void showLabelGoods(List<LabelGoodsListItem> items) {
        // Replaces the whole list, whereas onLoadMore appends to it.
        if (goodsAdapter != null) {
            goodsAdapter.setNewData(items);
        }
    }

    @Override
    public void showGoodsDialog() {
        // When the dialog does not exist yet and the fragment is detached, nothing is shown; a
        // dialog created earlier is shown even then.
        if (barcodeDialog == null) {
            if (getActivity() == null) {
                return;
            }
            barcodeDialog = new BarcodeScaleGoodsDialog(this);
        }
        barcodeDialog.show();
    }

    @Override
    public void onCancel() {

        // Starts the goods chooser in selection mode with at most one pick, goods type 3 and
        // request code 8888; onActivityResult reads the pick back into barcodeDialog.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 1)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 3)
                .requestCode(8888)
                .go(this);

    }

    @Override
    public void onGoodsSaved(Goods goods) {
        // Wraps the saved goods in a ScalesGoods keyed by the goods id before handing it to the
        // presenter for upload.
        ScalesGoods scalesGoods = new ScalesGoods();
        scalesGoods.setGoodsId(goods.getId());
        scalesGoods.setGoods(goods);
        ((LabelPrintContract.LabelPrintPresenter) getPresenter()).uploadScalesGoods(scalesGoods);
    }

    @Override
    public void onBackPressed() {
        // When nested in QrBalanceFragment, the parent's layout is shown again before this
        // fragment removes itself; any other parent is left unchanged.
        Fragment fr = getParentFragment();
        if (fr != null && fr instanceof QrBalanceFragment) {
            ((QrBalanceFragment) fr).showLayout();
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Uses commit rather than commitNow, so the removal happens asynchronously once the
            // transaction runs.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only a successful result for the chooser's 8888 request and uses only the first
        // selected goods; nothing happens if the dialog was never created or the list is empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 8888) {
            ArrayList goodsList = (ArrayList) intent.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
            if (barcodeDialog != null && !ListUtils.isEmpty(goodsList)) {
                barcodeDialog.setGoods((Goods) goodsList.get(0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the early return in initView, where the adapters and their
        // observer registrations may never have been set up.
        if (spinnerAdapter != null) {
            spinnerAdapter.unregisterDataSetObserver(spinnerObserver);
        }
        if (goodsAdapter != null) {
            goodsAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    @Override
    public void showGoods(List<Goods> list) {
        // Returns without showing anything while detached, since PluPrintDialog is built from the
        // activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogUtils.tryShowDialog(new PluPrintDialog(activity, list));
    }

    /**
     * The three tip methods differ only in the middle message and the anchor view; each places its
     * text between the shared prefix and suffix strings and anchors the popup at the matching tip
     * view.
     */
    private void showShortcutTip() {
        new TipPopup.Builder().setMessages(new String[]{
                AppUtils.getString(R.string.business_hardware_help_prefix),
                AppUtils.getString(R.string.business_hardware_help_shortcut),
                AppUtils.getString(R.string.business_hardware_help_suffix)
        }).build().show(tipShortcutView);
    }

    private void showPluTip() {
        new TipPopup.Builder().setMessages(new String[]{
                AppUtils.getString(R.string.business_hardware_help_prefix),
                AppUtils.getString(R.string.business_hardware_help_plu),
                AppUtils.getString(R.string.business_hardware_help_suffix)
        }).build().show(tipPluView);
    }

    private void showWeightCodeTip() {
        new TipPopup.Builder().setMessages(new String[]{
                AppUtils.getString(R.string.business_hardware_help_prefix),
                AppUtils.getString(R.string.business_hardware_help_weight_code),
                AppUtils.getString(R.string.business_hardware_help_suffix)
        }).build().show(tipWeightCodeView);
    }
}
