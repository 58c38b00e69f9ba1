/*
 * Edits the barcode-scale label format. init loads the bundled formats from the barcodeFormat.json
 * asset and the stored values from PosSettings into currentEntity, then keeps a clone as
 * savedEntity. The setters and selectFormat change currentEntity, and isChanged compares it with
 * that clone. saveSettings validates currentEntity, writes it back to PosSettings and takes a new
 * clone. init must run before any other method, since the setters read currentEntity and
 * selectFormat reads list.
 */
package com.ixsalia.setting.scale.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.print.barcode.BarcodeStringBuilder;
import com.ixsalia.setting.scale.contract.BarcodeFormatView;
import com.ixsalia.setting.scale.entity.BarcodeFormatEntity;
import com.ixsalia.util.table.StringTable;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BarcodeFormatPresenter {
    private BarcodeFormatView mView;
    private Context mContext;
    /**
     * Snapshot of the last loaded or saved state; it is a clone, so edits to currentEntity never
     * reach it.
     */
    private BarcodeFormatEntity savedEntity;
    private BarcodeFormatEntity currentEntity;
    /**
     * Formats parsed from the asset; it stays null when the asset cannot be read.
     */
    private List<BarcodeFormatEntity> list;
    private static final String TAG = "c";

    public BarcodeFormatPresenter(Context context, BarcodeFormatView view) {
        mView = view;
        this.mContext = context;
    }

    public void setBarcodeMark(String mark) {
        currentEntity.barcodeMark = mark;
    }

    public void setFormatBarcode(String formatBarcode) {
        currentEntity.formatBarcode = formatBarcode;
    }

    public void setWeightDecimal(int decimal) {
        currentEntity.weightDecimal = decimal;
    }

    /**
     * Takes the chosen bundled format but keeps the product unit already picked. currentEntity
     * then refers to the list element itself, so later setters also edit that entry of list.
     * position must be a valid index into list.
     */
    public void selectFormat(int position) {
        BarcodeFormatEntity entity = list.get(position);
        entity.productUnitEntity = currentEntity.productUnitEntity;
        currentEntity = entity;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the format and the mark are
     * non-empty, and the mark does not start with "0", so "02" is rejected. The format must hold s
     * and d plus z or e, each of d, s, z, e and c must pass occurrencesAreConsecutive, and the d
     * segment must match the mark's length. With needToast false nothing is checked and true is
     * returned.
     */
    public boolean validateFormat(boolean needToast) {
        if (needToast) {
            if (TextUtils.isEmpty(currentEntity.formatBarcode)) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_format_is_null));
                return false;
            }
            if (TextUtils.isEmpty(currentEntity.barcodeMark)) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_mark_is_null));
                return false;
            }

            if (currentEntity.barcodeMark.startsWith("0")) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_mark_can_not_start_with_zero));
                return false;
            }

            if (!currentEntity.formatBarcode.contains("s")) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_missing_product_code));
                return false;
            }

            if (!currentEntity.formatBarcode.contains("d")) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_missing_identity));
                return false;
            }

            if (!(currentEntity.formatBarcode.contains("z") || currentEntity.formatBarcode.contains("e"))) {
                ToastUtil.showMessageRes(com.ixsalia.sapphire.R.string.pos_barcode_format_must_contains_weigh_amount);
                return false;
            }

            if (!StringUtils.occurrencesAreConsecutive("d", currentEntity.formatBarcode) || !StringUtils.occurrencesAreConsecutive("s", currentEntity.formatBarcode) || !StringUtils.occurrencesAreConsecutive("z", currentEntity.formatBarcode) || !StringUtils.occurrencesAreConsecutive("e", currentEntity.formatBarcode) || !StringUtils.occurrencesAreConsecutive("c", currentEntity.formatBarcode)) {
                ToastUtil.showMessage(mContext.getString(R.string.barcode_scale_format_error));
                return false;
            }

            // A mark of "21" needs a d segment two characters long; when findSegment returns null
            // the length check is skipped.
            String codeInput = BarcodeStringBuilder.findSegment("d", currentEntity.formatBarcode);
            if (null != codeInput && currentEntity.barcodeMark.length() != codeInput.length()) {
                ToastUtil.showMessageRes(com.ixsalia.sapphire.R.string.pos_barcode_scale_disagree_barcode_format_settings);
                return false;
            }
        }

        return true;
    }

    /**
     * Values reach PosSettings only after validation passes; productUnitEntity must be set, as
     * init does, or the getId call cannot run.
     */
    public boolean saveSettings(boolean needToast) {
        if (!validateFormat(needToast)) {
            return false;
        }

        PosSettings.getInstance().setBarcodeMark(currentEntity.barcodeMark);
        PosSettings.getInstance().setBarcodeFormat(currentEntity.formatBarcode);
        PosSettings.getInstance().setAmountDecimal(currentEntity.amountDecimal);
        PosSettings.getInstance().setWeightDecimal(currentEntity.weightDecimal);

        PosSettings.getInstance().setBarcodeProductUnitId(currentEntity.productUnitEntity.getId());

        // Cloning instead of sharing the reference lets isChanged see later edits.
        savedEntity = currentEntity.clone();
        ToastUtil.showMessage(mContext.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success));
        return true;
    }

    public void setCustomize(boolean isCustomize) {
        currentEntity.isCustomize = isCustomize;
    }

    /**
     * translations is indexed in parallel with StringTable.TABLES and must be at least as long. A
     * non-matching tableName returns "". tableName must not be null.
     */
    public String translate(String tableName,String[] translations)
    {
        for (int i=0;i<StringTable.TABLES.length;i++)
        {
            if (tableName.equals(StringTable.TABLES[i]))
                return translations[i];
        }
        return "";
    }


    public void setProductUnitEntity(ProductUnitEntity productUnitEntity) {
        currentEntity.productUnitEntity = productUnitEntity;
    }

    public void init() {
        AssetManager assetManager = mContext.getAssets();
        list = null;

        // The whole asset is read into one buffer sized by available() and parsed with Gson. On
        // IOException list stays null and the presenter carries on with the stored settings only.
        try (InputStream inputStream = assetManager.open("barcodeFormat.json")) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String result = new String(buffer);
            Gson gson = new Gson();
            BarcodeFormatListType token = new BarcodeFormatListType(this);
            list = gson.fromJson(result, token.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLogger.INSTANCE.info(TAG,"init: " + list);

        // The builder's defaults are overwritten by the stored decimals, mark and format.
        this.currentEntity = new BarcodeFormatEntity.FormatBuilder().build();
        this.currentEntity.amountDecimal = PosSettings.getInstance().getAmountDecimal();
        this.currentEntity.weightDecimal = PosSettings.getInstance().getWeightDecimal();
        this.currentEntity.barcodeMark = PosSettings.getInstance().getBarcodeMark();
        this.currentEntity.formatBarcode = PosSettings.getInstance().getBarcodeFormat();

        long puId = PosSettings.getInstance().getBarcodeProductUnitId();
        // The product unit is rebuilt from the stored id, with its name looked up through
        // ProductUnitUtil.
        ProductUnitEntity pu = new ProductUnitEntity(puId, ProductUnitUtil.INSTANCE.getUnitName(puId), 254);
        currentEntity.productUnitEntity = pu;

        AppLogger.INSTANCE.info(TAG,"init: "+currentEntity.formatBarcode);

        // Settings that match none of the bundled formats count as a customized format
        boolean customize = true;
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                BarcodeFormatEntity entity = list.get(i);
                // A match needs amountDecimal, weightDecimal, formatBarcode and barcodeMark all
                // equal to the same list entry; a null list leaves customize true.
                if (currentEntity.amountDecimal == entity.amountDecimal && currentEntity.weightDecimal == entity.weightDecimal
                        && currentEntity.formatBarcode.equals(entity.formatBarcode)
                        && currentEntity.barcodeMark.equals(entity.barcodeMark)) {
                    customize = false;
                    break;
                }
            }
        }

        currentEntity.isCustomize = customize;
        savedEntity = currentEntity.clone();

        // The view is optional; isCustomize decides whether the view enables the format fields.
        if (null != mView) {
            mView.showFormat(currentEntity);
            mView.setFormatEnabled(currentEntity.isCustomize);
        }
    }

    /**
     * Relies on BarcodeFormatEntity.equals comparing the edited copy with the clone taken at init
     * or at the last save.
     */
    public boolean isChanged() {
        return !(currentEntity.equals(savedEntity));
    }

    public void setAmountDecimal(int decimal) {
        this.currentEntity.amountDecimal = decimal;
    }

}
