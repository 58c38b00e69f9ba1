/*
 * Maps layout resource ids and view tags to generated binding objects for this package's single
 * data-bound layout, databinding_item_dummy. A layout id is first turned into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, and a binding is created only when the root view's tag also matches.
 * BR ids go back to names through a lookup that holds five entries.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.databinding.DatabindingItemDummyBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DATABINDINGITEMDUMMY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sankuai.erp.widget.recyclerviewadapter.R.layout.databinding_item_dummy, LAYOUT_DATABINDINGITEMDUMMY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layout that is not in the table, so any other layout skips
    // the checks and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DATABINDINGITEMDUMMY: {
          // The tag must be this exact string. A view tagged with any other value throws rather
          // than getting a binding.
          if ("layout/databinding_item_dummy_0".equals(tag)) {
            return new DatabindingItemDummyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for databinding_item_dummy is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No binding is built in the multi-view form, so every
      // path here ends in null or an exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      // Switching on hashCode narrows the candidates, and the equals check rejects other strings
      // that share this hash.
      case 1143653014: {
        if(tag.equals("layout/databinding_item_dummy_0")) {
          return com.sankuai.erp.widget.recyclerviewadapter.R.layout.databinding_item_dummy;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id that is not among the five registered below.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);
    static {
        sKeys.put(0, "_all");
        sKeys.put(BR.uiHandler, "uiHandler");
        sKeys.put(BR.viewHolder, "viewHolder");
        sKeys.put(BR.statusModel, "statusModel");
        sKeys.put(BR.model, "model");
    }
  }
}
