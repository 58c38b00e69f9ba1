/*
 * Renders each bonded printer as one business_fragment_printer_manage_item row; convert passes
 * every row to bindPrinter, which fills the address, brand, connection-state and role views from
 * the AbstractPrinter.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.bluetooth.BluetoothConfig;
import com.sankuai.erp.printer.device.bluetooth.BluetoothDeviceSpec;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class BondedPrinterListAdapter extends BaseQuickAdapter<AbstractPrinter, BaseViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void convert(BaseViewHolder baseViewHolder, AbstractPrinter island) {
		bindPrinter(baseViewHolder, island);
	}

	public BondedPrinterListAdapter(List<AbstractPrinter> data) {
		super(R.layout.business_fragment_printer_manage_item, data);
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a2addc06860734a5b7c763b77e84198e", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a2addc06860734a5b7c763b77e84198e", new Class[]{List.class}, Void.TYPE);
			return;
		}
	}

	public void bindPrinter(BaseViewHolder helper, AbstractPrinter island) {
		if (PatchProxy.isSupport(new Object[]{helper, island}, this, changeQuickRedirect, false, "4211ee14ec9f6cf5026b45ecb6aea901", 4611686018427387904L, new Class[]{BaseViewHolder.class, AbstractPrinter.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{helper, island}, this, changeQuickRedirect, false, "4211ee14ec9f6cf5026b45ecb6aea901", new Class[]{BaseViewHolder.class, AbstractPrinter.class}, Void.TYPE);
			return;
		}
		// Bluetooth printers, recognised as BluetoothConfig or BluetoothDeviceSpec instances, show
		// the word Bluetooth (蓝牙) in tv_mac instead of a device id; all others show getDeviceId().
		if ((island instanceof BluetoothConfig) || (island instanceof BluetoothDeviceSpec)) {
			helper.setText(R.id.tv_mac, "蓝牙");
		} else {
			helper.setText(R.id.tv_mac, island.getDeviceId());
		}
		// The brand text is the same for every printer, and tv_type is made visible on each bind
		// so a recycled row that had it hidden shows it again.
		helper.setText(R.id.tv_type, "佳博");
		helper.setVisible(R.id.tv_type, true);
		// Only CONNECTED reads connected (已连接) in the link color; every other DeviceState reads
		// not connected (未连接) in the brand color.
		helper.setText(R.id.tv_state, island.getState() == DeviceState.CONNECTED ? "已连接" : "未连接");
		helper.setTextColor(R.id.tv_state, AppUtils.getColor(island.getState() == DeviceState.CONNECTED ?
				R.color.widgetLinkColor : R.color.widgetBrandColor));
		// Roles other than LABEL and CASHIER show an empty tv_name.
		if (island.getRole() == PrinterRoleEnum.LABEL) {
			// LABEL rows read label printer and CASHIER rows read receipt printer.
			helper.setText(R.id.tv_name, "标签打印机");
		} else if (island.getRole() == PrinterRoleEnum.CASHIER) {
			helper.setText(R.id.tv_name, "小票打印机");
		} else {
			helper.setText(R.id.tv_name, "");
		}
	}
}
