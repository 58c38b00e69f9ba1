/*
 * Handles a SelectDialog of scales opened by ScaleProductPresenter. Each tapped row toggles that
 * scale in the presenter's selectedDevices. The right button imports productList to the selected
 * scales through the presenter's model. confirmText keeps the right-button label while the
 * selection is empty.
 */
package com.ixsalia.setting.scale.presenter;

import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

class ProductDeviceSelectListener implements SelectDialog.ChoiceListener {
    final ScaleProductPresenter presenter;
    final List devices;
    final ArrayList productList;
    /**
     * Right-button label saved while the selection is empty; null at any other time.
     */
    private CharSequence confirmText;

    ProductDeviceSelectListener(ScaleProductPresenter presenter, List devices, ArrayList productList) {
        this.presenter = presenter;
        this.devices = devices;
        this.productList = productList;
    }

    @Override
    public void onButtonClicked(boolean isToRight) {
        if (isToRight) {
            presenter.model.importToScales(productList, presenter.selectedDevices);
        }
    }

    @Override
    public void onItemSelected(int position) {
        TrackLogger.INSTANCE.trackInfoLog("scale", "position " + position + " was selected.");
        // position indexes devices, the same list the dialog rows were built from; contains and
        // remove rely on BarcodeScaleEntity equality.
        BarcodeScaleEntity selectedDevice = (BarcodeScaleEntity) devices.get(position);
        if (presenter.selectedDevices.contains(selectedDevice)) {
            presenter.selectedDevices.remove(selectedDevice);
        } else {
            presenter.selectedDevices.add(selectedDevice);
        }
        // Once nothing is selected, the right button is relabelled with the cancel text,
        // and its previous label is restored when a scale is selected again.
        if (presenter.selectedDevices.isEmpty() && presenter.psDialog != null) {
            // Example: with three scales preselected, deselecting the third leaves the list empty,
            // so the current label is saved and replaced; selecting any one scale restores it.
            TextView cancelBtn = presenter.psDialog.getRightButton();
            confirmText = cancelBtn.getText();
            cancelBtn.setText(presenter.mContext.getString(R.string.pos_quit_save_hint_dialog_cancel));
        } else if (confirmText != null && presenter.psDialog != null) {
            presenter.psDialog.getRightButton().setText(confirmText);
            confirmText = null;
        }
    }
}
