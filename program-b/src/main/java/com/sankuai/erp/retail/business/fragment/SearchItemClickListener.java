/*
 * Forwards item clicks from an AdapterView to BaseSearchFragment.onSearchItemClick with every
 * argument Android supplies.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchFragment fragment;

    public SearchItemClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position and id are boxed into Integer and Long to fit the Object array PatchProxy
        // takes, while Integer.TYPE and Long.TYPE record the primitive parameter types; a patch
        // found here runs instead of the fragment call.
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "bacf4e1719154360a0d9850e651eba08", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "bacf4e1719154360a0d9850e651eba08", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // position is the item's index in the adapter and id is the row id the adapter reports,
        // both passed through unchanged.
        fragment.onSearchItemClick(adapterView, view, position, id);
    }
}
