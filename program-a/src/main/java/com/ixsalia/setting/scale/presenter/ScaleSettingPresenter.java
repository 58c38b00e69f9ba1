/*
 * Edits the scale settings. init builds a ScaleSocketSettings from the stored ScaleEntity and
 * PosSettings values, keeps a clone as savedEntity and fills the view. The setters change
 * currentEntity only, and isChanged compares it with the clone. save validates, writes a new
 * ScaleEntity and the PosSettings values, then broadcasts and refreshes the setting table when
 * needed. refreshBarcodeSelector is the exception and writes to PosSettings at once. init must run
 * first, since every other method reads currentEntity.
 */
package com.ixsalia.setting.scale.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ScaleEntity;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.contract.ScaleSetupView;
import com.ixsalia.setting.scale.entity.ScaleSocketSettings;
import com.ixsalia.util.MultiSelector;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleSettingPresenter {
    ScaleSetupView mView;
    Context mContext;
    /**
     * Working copy changed by the setters; null until init runs.
     */
    ScaleSocketSettings currentEntity;
    /**
     * Clone taken in init and never reassigned afterwards; save compares against it to decide on
     * the broadcast.
     */
    ScaleSocketSettings savedEntity;

    public ScaleSettingPresenter(Context context, ScaleSetupView view) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Sends an intent with action SCALE_RECEIVER and the isOpen extra as given; save calls it only
     * when certain fields changed.
     */
    private void sendScaleBroadcast(boolean isOpenWeigh) {
        Intent intent = new Intent();
        intent.putExtra("isOpen", isOpenWeigh);
        intent.setAction("SCALE_RECEIVER");
        mContext.sendBroadcast(intent);
    }

    public void setBarcodeDecimal(int decimal) {
        currentEntity.scaleBrandType = decimal;
    }

    public void setScaleAddress(String address) {
        currentEntity.scaleSocketIp = address;
    }

    /**
     * position is an index into the two options built in init, u_sheng at 0 and da_hua at 1; a
     * second call with the same index undoes the first.
     */
    public void toggleBarcodeType(int position) {
        if (currentEntity.selectedScaleItems.getSelectedIndexList().contains(position)) {
            currentEntity.selectedScaleItems.removeSelectedIndex(position);
        } else {
            currentEntity.selectedScaleItems.addSelectedIndex(position);
        }
    }

    public void setScaleCompanyType(int scaleCompany) {
        currentEntity.scaleBrand = scaleCompany;
    }

    public void setPrintBarcodeEnabled(boolean enabled) {
        currentEntity.printBarcode = enabled;
    }

    public int getBarcodeDecimal() {
        return currentEntity.scaleBrandType;
    }

    public int getScaleCompanyType() {
        return currentEntity.scaleBrand;
    }

    /**
     * Unlike the setters, this writes the DaHua and USheng flags and the joined type string to
     * PosSettings immediately, without validate or save.
     */
    public void refreshBarcodeSelector() {

        String[] allType = mContext.getResources().getStringArray(R.array.barcode_scale_type);
        // Each entry of the barcode_scale_type array is matched against the two brand strings;
        // entries that match neither are ignored.
        for (String type : allType) {
            if (type.equals(mContext.getString(R.string.pos_barcode_type_da_hua))) {
                boolean isDaHua = currentEntity.selectedScaleItems.getSelectedItems().contains(type);
                PosSettings.getInstance().setDaHuaScaleSelected(isDaHua);
            } else if (type.equals(mContext.getString(R.string.pos_barcode_type_u_sheng))) {
                boolean isUSheng = currentEntity.selectedScaleItems.getSelectedItems().contains(type);
                PosSettings.getInstance().setUShengScaleSelected(isUSheng);
            }
        }

        // With nothing chosen, the label shows the unspecified text and an empty string is stored.
        // Otherwise both use the selection joined with "/", so chosen items A and B become "A/B".
        if (currentEntity.selectedScaleItems.getSelectedCount() == 0) {
            mView.setBarcodeScaleSelector(mContext.getString(com.ixsalia.vip.R.string.printer_usage_unspecified));
        } else {
            String allTypeStr = StringUtils.joinCollection("/", currentEntity.selectedScaleItems.getSelectedItems());
            mView.setBarcodeScaleSelector(allTypeStr);
        }


        String savedTypeStr = "";
        if (currentEntity.selectedScaleItems.getSelectedCount() == 0) {
            savedTypeStr = "";
        } else {
            savedTypeStr = StringUtils.joinCollection("/", currentEntity.selectedScaleItems.getSelectedItems());
        }
        PosSettings.getInstance().setBarcodeScaleTypes(savedTypeStr);

    }

    public void setBarcodeScaleEnabled(boolean enabled) {
        currentEntity.printLabel = enabled;

    }

    public void setWeightFactor(double enabled) {
        currentEntity.scaleWeightFactor = enabled;
    }

    public void setWeighEnabled(boolean checked) {
        currentEntity.socketEnabled = checked;
    }

    /**
     * Offline mode requires at least one barcode scale brand when label printing is on. With the
     * POS scale on, a socket brand needs a non-empty scaleSocketIp, so brand 3 with an empty
     * address fails. Online mode skips only the first check.
     */
    public boolean validate() {
        if (!AppConfig.getInstance().isOnlineMode()) {
            if (currentEntity.printLabel && currentEntity.selectedScaleItems.getSelectedCount() == 0) {
                ToastUtil.showMessageRes(R.string.pos_must_select_one_barcode_sacle_brand);
                return false;
            }
        }

        if (currentEntity.posScaleEnabled) {
            if (isSocketScaleType(currentEntity.scaleBrand) && StringUtils.isNull(currentEntity.scaleSocketIp)) {
                ToastUtil.showMessageRes(R.string.port_can_not_be_empty);
                return false;
            }
        }

        return true;
    }

    public void setSocketEnabled(boolean connectScale) {
        currentEntity.weightUnitEnabled = connectScale;
    }

    public void setPosScaleEnabled(boolean isSale) {
        currentEntity.posScaleEnabled = isSale;
    }

    /**
     * Reads the connection fields from the preference manager's ScaleEntity and the rest from
     * PosSettings; the clone taken at the end is the baseline for isChanged and save.
     */
    public void init() {
        ScaleEntity scaleEntity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity();

        currentEntity = new ScaleSocketSettings();
        currentEntity.socketEnabled = scaleEntity.isOpenWeigh();
        currentEntity.posScaleEnabled = scaleEntity.isOpenPosScale();
        currentEntity.scaleSocketDevice = scaleEntity.getScaleSocketDevice();
        currentEntity.isOpenSocketPosScale = scaleEntity.isOpenSocketPosScale();
        currentEntity.scaleSocketAlias = scaleEntity.getScaleSocketAlias();
        currentEntity.scaleBrand = scaleEntity.getScaleCompanyType();
        currentEntity.scaleSocketIp = scaleEntity.getScaleCompanyAddress();
        currentEntity.identifier = scaleEntity.getIdentifier();
        currentEntity.printLabel = PosSettings.getInstance().isPrintLabel();
        currentEntity.weightUnitEnabled = PosSettings.getInstance().isWeightUnitEnabled();
        currentEntity.printBarcode = PosSettings.getInstance().isPrintBarcode();
        currentEntity.showHotkey = PosSettings.getInstance().getShowHotkey();
        currentEntity.sendOnSave = PosSettings.getInstance().getSendOnSave();
        currentEntity.autoConnect = PosSettings.getInstance().getAutoConnect();
        // The weight factor is stored as a string and parsed here; save writes it back with
        // String.valueOf.
        currentEntity.scaleWeightFactor = StringUtils.parseDouble(PosSettings.getInstance().getScaleWeightFactor());
        currentEntity.scaleBrandType = PosSettings.getInstance().getScaleBrandType();

        String value;
        // The stored types form one "/"-joined string; an empty or null value means nothing is
        // selected, and "A/B" becomes the items A and B.
        value = PosSettings.getInstance().getBarcodeScaleTypes();
        List<String> selectedItems = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            selectedItems.addAll(Arrays.asList(value.split("/")));
        }
        // The order of these options fixes the indexes that toggleBarcodeType uses.
        currentEntity.selectedScaleItems = MultiSelector.withSelectedItems(Arrays.asList(mContext.getString(R.string.pos_barcode_type_u_sheng),
                mContext.getString(R.string.pos_barcode_type_da_hua)), selectedItems);

        savedEntity = currentEntity.clone();
        // The view is optional; the label text follows the same rule as refreshBarcodeSelector.
        if (null != mView) {
            mView.setupViews(currentEntity);
            if (currentEntity.selectedScaleItems.getSelectedCount() == 0) {
                mView.setBarcodeScaleSelector(mContext.getString(com.ixsalia.vip.R.string.printer_usage_unspecified));
            } else {
                String allTypeStr = StringUtils.joinCollection("/", currentEntity.selectedScaleItems.getSelectedItems());
                mView.setBarcodeScaleSelector(allTypeStr);
            }

        }

    }

    public boolean isChanged() {
        return !(currentEntity.equals(savedEntity));
    }

    /**
     * Nothing is written unless validate passes, so a false return leaves the stored settings as
     * they were.
     */
    public boolean save() {
        if (!validate()) {
            return false;
        }

        // The connection fields go into the preference manager's ScaleEntity; those and further
        // values are then mirrored into PosSettings.
        ScaleEntity scaleEntity = new ScaleEntity(this.currentEntity.socketEnabled,
                this.currentEntity.posScaleEnabled,
                this.currentEntity.isOpenSocketPosScale,
                this.currentEntity.scaleBrand, this.currentEntity.scaleSocketIp,
                this.currentEntity.scaleSocketDevice, this.currentEntity.identifier);
        RootApplication.getIxsaliaPreferenceManager().saveScaleEntity(scaleEntity);

        PosSettings.getInstance().setOpenWeigh(this.currentEntity.socketEnabled);
        PosSettings.getInstance().setOpenPosScale(this.currentEntity.posScaleEnabled);
        PosSettings.getInstance().setScaleCompanyType(this.currentEntity.scaleBrand);
        PosSettings.getInstance().setScaleCompanyAddress(this.currentEntity.scaleSocketIp);
        PosSettings.getInstance().setPrintLabel(this.currentEntity.printLabel);
        PosSettings.getInstance().setWeightUnitEnabled(this.currentEntity.weightUnitEnabled);
        PosSettings.getInstance().setPrintBarcode(this.currentEntity.printBarcode);
        PosSettings.getInstance().setShowHotkey(this.currentEntity.showHotkey);
        PosSettings.getInstance().setSendOnSave(this.currentEntity.sendOnSave);
        PosSettings.getInstance().setAutoConnect(this.currentEntity.autoConnect);
        PosSettings.getInstance().setScaleModel(this.currentEntity.scaleModel);
        PosSettings.getInstance().setConnectionType(this.currentEntity.connectionType);
        PosSettings.getInstance().setScaleWeightFactor(String.valueOf(this.currentEntity.scaleWeightFactor));
        PosSettings.getInstance().setScaleBrandType(this.currentEntity.scaleBrandType);

        // Keeps ProductUnitUtil's in-memory factor in step with the stored one.
        ProductUnitUtil.INSTANCE.setScaleWeightFactor(this.currentEntity.scaleWeightFactor);

        // Only these four fields trigger the broadcast, compared with the values from init. For
        // example, turning socketEnabled from false to true sends isOpen true.
        if (this.currentEntity.socketEnabled != this.savedEntity.socketEnabled ||
                this.currentEntity.posScaleEnabled != this.savedEntity.posScaleEnabled ||
                this.currentEntity.scaleBrand != this.savedEntity.scaleBrand ||
                this.currentEntity.scaleBrandType != this.savedEntity.scaleBrandType
        ) {
            sendScaleBroadcast(this.currentEntity.socketEnabled);
        }

        // The setting table is refreshed only when label printing is on, and the model is closed
        // right after.
        if (this.currentEntity.printLabel) {
            SettingTableModel model = new SettingTableModel(mContext);
            model.updateScaleSettings();
            model.close();
        }

        return true;
    }

    /**
     * True for the codes 2, 3, 4, 7, 8 and 9. Any other value, such as 0 or 5, returns false,
     * which makes validate skip the address check.
     */
    public boolean isSocketScaleType(int scaleCompanyType) {
        return scaleCompanyType == 2 || scaleCompanyType == 3 || scaleCompanyType == 4 || scaleCompanyType == 7
                || scaleCompanyType == 8
                || scaleCompanyType == 9;
    }


}
