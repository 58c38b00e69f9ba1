/*
 * Shows one business_scangun_item row per AssetsDevice; convert passes each row to bindDevice,
 * which fills a single text line from the device's product and vendor ids.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.scangun.manager.AssetsDevice;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ScanGunListAdapter extends BaseQuickAdapter<AssetsDevice, BaseViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void convert(BaseViewHolder baseViewHolder, AssetsDevice island) {
		bindDevice(baseViewHolder, island);
	}

	/**
	 * data becomes the adapter's backing list.
	 */
	public ScanGunListAdapter(List<AssetsDevice> data) {
		super(R.layout.business_scangun_item, data);
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "56ef92b0ff48bfb8961d94790c36dd79", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "56ef92b0ff48bfb8961d94790c36dd79", new Class[]{List.class}, Void.TYPE);
			return;
		}
	}

	public void bindDevice(BaseViewHolder baseViewHolder, AssetsDevice device) {
		if (PatchProxy.isSupport(new Object[]{baseViewHolder, device}, this, changeQuickRedirect, false, "8df0a4d3d65967b64be6ea570800e759", 4611686018427387904L, new Class[]{BaseViewHolder.class, AssetsDevice.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{baseViewHolder, device}, this, changeQuickRedirect, false, "8df0a4d3d65967b64be6ea570800e759", new Class[]{BaseViewHolder.class, AssetsDevice.class}, Void.TYPE);
			return;
		}
		// The resource is formatted with productId as its first argument and vendorId as its
		// second, so its placeholders must follow that order; device is used without a null check,
		// so the list must hold no null entries.
		String deviceInfo = AppUtils.getString(R.string.business_hardware_scangun_item_info, device.getProductId(), device.getVendorId());
		baseViewHolder.setText(R.id.tv_scangun_info, deviceInfo);
	}
}
