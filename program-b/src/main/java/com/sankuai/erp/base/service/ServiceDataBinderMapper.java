/*
 * Connects the service module's layouts to their data binding classes. A static table maps each of
 * nine layout resource ids to a local index from 1 to 9. getDataBinder uses that index plus the
 * root view's tag to choose and construct the binding, and getLayoutId goes the other way, from
 * tag string to layout id. convertBrIdToString turns BR2 ids into property names through
 * BrIdNames. Every method first checks PatchProxy and hands the call to quickRedirect when it
 * supports it.
 */
package com.sankuai.erp.base.service;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.databinding.AdminDownloadGuideBindingImpl;
import com.sankuai.erp.base.service.databinding.BaseInfoBindingImpl;
import com.sankuai.erp.base.service.databinding.CategorySelectBinding;
import com.sankuai.erp.base.service.databinding.ConfirmDialogBindingImpl2;
import com.sankuai.erp.base.service.databinding.ContentWebBinding;
import com.sankuai.erp.base.service.databinding.PoiInfoBindingImpl;
import com.sankuai.erp.base.service.databinding.RegisterCompleteBindingImpl;
import com.sankuai.erp.base.service.databinding.RegisterFragmentBinding;
import com.sankuai.erp.base.service.databinding.ServiceRegisterSelectCategoryBindingImpl;

public class ServiceDataBinderMapper extends DataBinderMapper {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Keys are layout resource ids and values are the case labels in getDataBinder. An index added
   * here needs a matching case there and a matching tag in getLayoutId. The capacity of 9 matches
   * the nine entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "6d86c8d2094eedfd32d13ed859c79289", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "6d86c8d2094eedfd32d13ed859c79289", new Class[0], Void.TYPE);
    } else {
      layoutIds.put(R.layout.service_register_poi_info, 1);
      layoutIds.put(R.layout.service_register_category_list, 2);
      layoutIds.put(R.layout.service_register_complete, 3);
      layoutIds.put(R.layout.service_register, 4);
      layoutIds.put(R.layout.service_register_select_category, 5);
      layoutIds.put(R.layout.service_register_base_info, 6);
      layoutIds.put(R.layout.service_admin_download_guide, 7);
      layoutIds.put(R.layout.service_register_agreement, 8);
      layoutIds.put(R.layout.service_confirm_dialog, 9);
    }
  }

  public ServiceDataBinderMapper() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b5dec7b5dcc097b4b467e8f17e2deb34", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b5dec7b5dcc097b4b467e8f17e2deb34", new Class[0], Void.TYPE);
      return;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, quickRedirect, false, "4a5d3cc1fe054008ccce2ad79505817f", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
      return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, quickRedirect, false, "4a5d3cc1fe054008ccce2ad79505817f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    }
    // SparseIntArray.get returns 0 for an absent key, so a layout id missing from the table skips
    // the switch and reaches the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the layout path string carried by the root view. Without it the layout variant
      // cannot be checked, so this throws instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout and throws IllegalArgumentException
      // for any other tag. For example, service_register maps to 4, and a root tagged
      // "layout/service_register_0" yields a RegisterFragmentBinding. Binding class names do not
      // always follow the layout name: category_list builds CategorySelectBinding and agreement
      // builds ContentWebBinding. This switch is therefore the only place that pairs each layout
      // with its class.
      switch (localizedLayoutId) {
        case 1: {
          if ("layout/service_register_poi_info_0".equals(tag)) {
            return new PoiInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_poi_info is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/service_register_category_list_0".equals(tag)) {
            return new CategorySelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_category_list is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/service_register_complete_0".equals(tag)) {
            return new RegisterCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_complete is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/service_register_0".equals(tag)) {
            return new RegisterFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/service_register_select_category_0".equals(tag)) {
            return new ServiceRegisterSelectCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_select_category is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/service_register_base_info_0".equals(tag)) {
            return new BaseInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_base_info is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/service_admin_download_guide_0".equals(tag)) {
            return new AdminDownloadGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_admin_download_guide is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/service_register_agreement_0".equals(tag)) {
            return new ContentWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_register_agreement is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/service_confirm_dialog_0".equals(tag)) {
            return new ConfirmDialogBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_confirm_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in the table; no binding is built.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
      if (PatchProxy.isSupport(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, quickRedirect, false, "f6e29f77cb66b24530cfb57f99d8944d", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
          return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, quickRedirect, false, "f6e29f77cb66b24530cfb57f99d8944d", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
      }
    // A null or empty array gives null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for a known layout a missing tag throws. Apart
      // from that throw, no binding class is constructed here and the method returns null for
      // every input.
      final Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, "d58fd203e787c09360504ac0bb0ab74e", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
          return (Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, "d58fd203e787c09360504ac0bb0ab74e", new Class[]{String.class}, Integer.TYPE);
      }
    // Switching on a null String would throw NullPointerException, so null is answered with 0
    // first.
    if (tag == null) {
      return 0;
    }
    // The inverse of the tag checks in getDataBinder: "layout/service_register_complete_0", for
    // instance, returns R.layout.service_register_complete. An unknown tag gives 0, the same value
    // SparseIntArray uses for an absent key.
    switch(tag) {
      case "layout/service_register_complete_0":
        return R.layout.service_register_complete;
      case "layout/service_register_category_list_0":
        return R.layout.service_register_category_list;
      case "layout/service_register_poi_info_0":
        return R.layout.service_register_poi_info;
      case "layout/service_register_0":
        return R.layout.service_register;
      case "layout/service_register_agreement_0":
        return R.layout.service_register_agreement;
      case "layout/service_register_base_info_0":
        return R.layout.service_register_base_info;
      case "layout/service_confirm_dialog_0":
        return R.layout.service_confirm_dialog;
      case "layout/service_admin_download_guide_0":
        return R.layout.service_admin_download_guide;
      case "layout/service_register_select_category_0":
        return R.layout.service_register_select_category;
      default:
        break;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
      if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, quickRedirect, false, "37891a5e535c2feb4a2339ddbf573e9e", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
          return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, quickRedirect, false, "37891a5e535c2feb4a2339ddbf573e9e", new Class[]{Integer.TYPE}, String.class);
      }
    // SparseArray.get returns null for an id with no entry, so an unknown BR2 id gives null rather
    // than an error.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  /**
   * Initialized only when convertBrIdToString first reads names, since a nested class loads on
   * first access to its static field. Each of its nine entries pairs a BR2 id with the name of the
   * BR2 field it comes from.
   */
  private static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(9);

    static {
      names.put(BR2._all, "_all");
      names.put(BR2.uiHandler, "uiHandler");
      names.put(BR2.viewHolder, "viewHolder");
      names.put(BR2.statusModel, "statusModel");
      names.put(BR2.vm, "vm");
      names.put(BR2.model, "model");
      names.put(BR2.title, "title");
      names.put(BR2.category, "category");
      names.put(BR2.selected, "selected");
    }
  }
}
