/*
 * Describes one hardware menu entry by a resource id and tag, and builds its fragment on demand
 * through a supplied IFragmentCreator.
 */
package com.sankuai.erp.retail.business.hardware.bean;

import android.support.v4.app.Fragment;

public class HardwareMenuData {

	public int resourceId;

	public String tag;

	private IFragmentCreator creator;

	public HardwareMenuData(final int resourceId, final String tag, final IFragmentCreator creator) {
		this.resourceId = resourceId;
		this.tag = tag;
		this.creator = creator;
	}

	public Fragment createFragment() {
		// A null creator yields a null fragment instead of an exception, so callers of
		// createFragment must handle null.
		if (creator == null) {
			return null;
		}
		return creator.createFragment();
	}

	public interface IFragmentCreator {

		Fragment createFragment();
	}
}
