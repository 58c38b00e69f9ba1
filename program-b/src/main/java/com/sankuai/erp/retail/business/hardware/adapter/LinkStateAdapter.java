/*
 * Lists LinkState rows, each showing a device name and whether it is linked. Tapping a row opens
 * the route that HardwareSettingsActivity serves: printers open it with no page extra, and
 * E_BALANCE rows pass page=WeigherManage, which the activity forwards to its fragment. A divider
 * separates rows and is hidden under the last one.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.LinkState;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class LinkStateAdapter extends BaseQuickAdapter<LinkState, BaseViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void convert(BaseViewHolder baseViewHolder, LinkState island) {
		bindLinkState(baseViewHolder, island);
	}

	public LinkStateAdapter(List<LinkState> data) {
		super(R.layout.business_item_link_state, data);
		if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "300d9295363920108637f8a72f25e480", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "300d9295363920108637f8a72f25e480", new Class[]{List.class}, Void.TYPE);
			return;
		}
	}

	public void bindLinkState(BaseViewHolder baseViewHolder, final LinkState state) {
		if (PatchProxy.isSupport(new Object[]{baseViewHolder, state}, this, changeQuickRedirect, false, "2a866786eff0f7263f31e0188cde9f9b", 4611686018427387904L, new Class[]{BaseViewHolder.class, LinkState.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{baseViewHolder, state}, this, changeQuickRedirect, false, "2a866786eff0f7263f31e0188cde9f9b", new Class[]{BaseViewHolder.class, LinkState.class}, Void.TYPE);
			return;
		}
		if (state == null) {
			return;
		}
		// The row's own context serves both for resources and as the router's launching context.
		final Context context = baseViewHolder.itemView.getContext();
		baseViewHolder.setText(R.id.tv_name, state.name);
		// link=true shows business_connected in widgetLinkColor; false shows business_disconnceted
		// in widgetCautionColor.
		baseViewHolder.setText(R.id.tv_state, context.getString(state.link ? R.string.business_connected : R.string.business_disconnceted));
		baseViewHolder.setTextColor(R.id.tv_state, context.getResources().getColor(state.link ? R.color.widgetLinkColor : R.color.widgetCautionColor));
		// The handler captures this state, so the route follows the LinkState last bound to the
		// row.
		baseViewHolder.itemView.setOnClickListener(new SingleClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onSingleClick(View view) {
				if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "18d775f04d4e6469c12265d558a73967", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "18d775f04d4e6469c12265d558a73967", new Class[]{View.class}, Void.TYPE);
					return;
				}
				// Only PRINTER and E_BALANCE are handled; any other type makes the tap do nothing.
				switch (state.type) {
					case PRINTER:
						RouterFacade.buildRouter("/retail/business/HardwareSettings", context).go(context);
						break;
					case E_BALANCE:
						RouterFacade.buildRouter("/retail/business/HardwareSettings", context)
								.with("page", "WeigherManage")
								.go(context);
						break;
				}
			}
		});
		// Example with 3 items: positions 0 and 1 show the divider, and position 2, equal to
		// getItemCount() - 1, hides it.
		baseViewHolder.setVisible(R.id.view_divider, baseViewHolder.getAdapterPosition() != getItemCount() - 1);
	}
}
