/*
 * Edits the barcode scale's label format: which preset or custom barcode layout to use, the
 * barcode mark, the weight and amount decimal counts, and the weight-unit conversion. The fragment
 * owns the views in FormatViews, the BarcodeFormatPresenter and the choice dialogs, while the
 * listener classes in this package reach straight into its package-visible fields to update both
 * views and presenter. onCreate builds the unit list and the presenter, then onCreateView inflates
 * the views, loads mItems, calls mPresenter.init() and only then attaches listeners. Saving goes
 * through saveSettings and addChangeListener, both passing isCustomize to the presenter.
 */
package com.ixsalia.setting.scale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.contract.BarcodeFormatView;
import com.ixsalia.setting.scale.entity.BarcodeFormatEntity;
import com.ixsalia.setting.scale.presenter.BarcodeFormatPresenter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;

import java.util.ArrayList;
import java.util.List;

public class BarcodeFormatSettingFragment extends FragmentRoot implements BarcodeFormatView {
    /**
     * Set to the host activity in onCreate; the presenter and the format dialog are built from it.
     */
    private Context mContext;
    /**
     * Null until onCreateView runs; the listener classes read and write these views directly.
     */
    FormatViews content;

    /**
     * Created on the first call to showDialog and reused after that.
     */
    private SelectDialog formatDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The list holds two choices, kg then jin, and the unit dialog is preselected from
        // PosSettings by index into it, so index 0 means kg and 1 means jin.
        weightConversionDescriptionList.add(new ProductUnitEntity(ProductUnitUtil.INSTANCE.getKgUnitId(), getString(com.ixsalia.vip.R.string.weight_conversion_description_kg), 254));
        weightConversionDescriptionList.add(new ProductUnitEntity(ProductUnitUtil.INSTANCE.getJinUnitId(), getString(com.ixsalia.vip.R.string.weight_conversion_description_jin), 254));
        // mContext must already be set here, because the presenter receives it.
        mPresenter = new BarcodeFormatPresenter(mContext, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = FormatViews.inflate(this);
        // mItems is loaded before init because showFormat passes mItems to translate, and the
        // format dialog and FormatSelectListener index into it as well.
        mItems = mContext.getResources().getStringArray(R.array.barcode_format);
        mPresenter.init();
        // Listeners are attached after init, so text placed in et_format or et_mark while init
        // runs does not reach FormatTextWatcher or MarkTextWatcher.
        initListeners();
        return content.root;
    }


    private void initListeners() {
        content.tv_more.setOnClickListener(new ShowFormatDialogClickListener(this));
        content.et_format.addTextChangedListener(new FormatTextWatcher(this));
        content.et_mark.addTextChangedListener(new MarkTextWatcher(this));
        content.ll_amount_decimal.setOnClickListener(new AmountDecimalClickListener(this));
        content.ll_weight_decimal.setOnClickListener(new WeightDecimalClickListener(this));
        // The unit dialog is built on the first click; its callback hands the picked
        // ProductUnitEntity to the presenter and shows its name in the label.
        content.barcode_scale_unit_l.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            if (scaleUnitConversioNSelectDialog == null) {
                scaleUnitConversioNSelectDialog = new MultiSelectDialog<>(getActivity(),
                        weightConversionDescriptionList, (adapter, position, s) -> {
                    mPresenter.setProductUnitEntity(s);
                    content.tv_barcode_scale_unit_conversion.setText(s.getName());
                });
                scaleUnitConversioNSelectDialog.setTitle(R.string.Please_Select);
            }
            // The preselection is read again from PosSettings on every click, not taken from the
            // last pick made in the dialog.
            scaleUnitConversioNSelectDialog.setSelectedIndex(PosSettings.getInstance().getScaleUnitConversionIndex());
            scaleUnitConversioNSelectDialog.show();
        });
    }

    /**
     * setSelect(-1) clears any highlighted row each time, and FormatSelectListener ignores
     * positions below zero, so closing the dialog without a pick changes nothing.
     */
    final void showDialog() {

        if (formatDialog == null) {
            formatDialog = new SelectDialog<>(mContext, mItems, selectFileListeners);
        }
        formatDialog.setSelect(-1);
        formatDialog.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        formatDialog.show();
    }


    /**
     * Built by the field initializer when the fragment is constructed; it only keeps the reference
     * to this fragment, so the views it touches are needed only once a choice is made.
     */
    private SelectDialog.ChoiceListener selectFileListeners = new FormatSelectListener(this);

    /**
     * True when the last mItems entry, the custom format, is chosen; saveSettings and
     * addChangeListener pass it on to the presenter.
     */
    boolean isCustomize;

    @Override
    public void saveSettings() {
        mPresenter.saveSettings(isCustomize);
    }

    /**
     * Enabled shows the editable et_format and the custom block and hides the read-only tv_format;
     * disabled does the reverse. The flag is also stored in isCustomize.
     */
    @Override
    public void setFormatEnabled(boolean enabled) {
        this.isCustomize = enabled;
        content.et_format.setVisibility(enabled ? View.VISIBLE : View.GONE);
        content.tv_format.setVisibility(enabled ? View.GONE : View.VISIBLE);
        content.ll_custom_format.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false before the presenter exists, otherwise whatever the presenter reports.
     */
    @Override
    public boolean isChanged() {
        return mPresenter != null && mPresenter.isChanged();
    }

    BarcodeFormatPresenter mPresenter;
    private MultiSelectDialog scaleUnitConversioNSelectDialog;

    private List<ProductUnitEntity> weightConversionDescriptionList = new ArrayList<>();

    /**
     * Keeps the title bar and immediately saves with the current isCustomize.
     */
    @Override
    public void addChangeListener(TitleBar2 titleBar) {
        this.titleBar = titleBar;
        mPresenter.saveSettings(isCustomize);
    }

    @Override
    public void removeChangeListener(TitleBar2 titleBar) {

    }

    private TitleBar2 titleBar;

    /**
     * Both dialogs are created lazily by AmountDecimalClickListener and WeightDecimalClickListener
     * and kept here for reuse.
     */
    SelectDialog2 amountDecimalDialog, weightDecimalDialog;
    /**
     * Each string equals its own index, and the click listeners rely on this when turning the
     * label text into a selection index.
     */
    String[] amountDecimalItems = new String[]{"0", "1", "2"};
    String[] weightDecimalItems = new String[]{"0", "1", "2", "3"};
    /**
     * Format names from R.array.barcode_format; the last entry is the custom format.
     */
    String[] mItems;

    /**
     * The weight unit comes from PosSettings rather than from the entity. tv_format shows the
     * presenter's translation of formatBarcode against mItems, while et_format gets the raw
     * pattern.
     */
    @Override
    public void showFormat(BarcodeFormatEntity entity) {
        content.et_mark_weight_unit.setText(PosSettings.getInstance().getWeightUnit());
        content.et_mark.setText(String.format("%s", entity.barcodeMark));
        content.tv_weight_decimal.setText(String.format("%s", entity.weightDecimal));
        content.tv_amount_decimal.setText(String.format("%s", entity.amountDecimal));
        content.et_format.setText(entity.formatBarcode);
        content.tv_format.setText(mPresenter.translate(entity.formatBarcode, mItems));
        content.tv_barcode_scale_unit_conversion.setText(entity.productUnitEntity.getName());
    }

    /**
     * Holds every view this screen uses, each looked up once by id when constructed.
     */
    static class FormatViews {
        public ViewGroup ll_weight_decimal;
        public ViewGroup ll_amount_decimal;
        public EditText et_mark;
        public TextView tv_weight_decimal;
        public TextView tv_amount_decimal;
        public TextView tv_more;
        public EditText et_format;
        public ViewGroup barcode_switch_l;
        public TextView et_mark_weight_unit;
        public ViewGroup rl_barcode_send_barcode;
        public TextView tv_format;
        public View root, ll_custom_format;
        public ViewGroup barcode_scale_unit_l;
        public TextView tv_barcode_scale_unit_conversion;

        public FormatViews(View root) {
            this.root = root;
            this.ll_weight_decimal = (ViewGroup) ViewUtils.findViewInView(root, R.id.ll_weight_decimal);
            this.ll_amount_decimal = (ViewGroup) ViewUtils.findViewInView(root, R.id.ll_amount_decimal);
            this.et_mark = (EditText) ViewUtils.findViewInView(root, R.id.et_mark);
            this.tv_weight_decimal = (TextView) ViewUtils.findViewInView(root, R.id.tv_weight_decimal);
            this.tv_amount_decimal = (TextView) ViewUtils.findViewInView(root, R.id.tv_amount_decimal);
            // tv_more's id is taken from a different R class than the other views.
            this.tv_more = (TextView) ViewUtils.findViewInView(root, com.ixsalia.meituan.R.id.tv_more);
            this.et_format = (EditText) ViewUtils.findViewInView(root, R.id.et_format);
            this.barcode_switch_l = (ViewGroup) ViewUtils.findViewInView(root, R.id.barcode_switch_l);
            this.et_mark_weight_unit = (TextView) ViewUtils.findViewInView(root, R.id.et_mark_weight_unit);
            this.rl_barcode_send_barcode = (ViewGroup) ViewUtils.findViewInView(root, R.id.rl_barcode_send_barcode);
            this.tv_format = (TextView) ViewUtils.findViewInView(root, R.id.tv_format);
            this.ll_custom_format = ViewUtils.findViewInView(root, R.id.ll_custom_format);
            this.barcode_scale_unit_l = (ViewGroup) ViewUtils.findViewInView(root, R.id.barcode_scale_unit_l);
            this.tv_barcode_scale_unit_conversion = (TextView) ViewUtils.findViewInView(root, R.id.tv_barcode_scale_unit_conversion);
        }

        public static FormatViews inflate(Fragment fragment) {
            // Inflating with a null parent means no LayoutParams are built from the root element's
            // layout attributes; the fragment container supplies them once the view is attached.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_barcode_format, null);
            return new FormatViews(view);
        }
    }

}
