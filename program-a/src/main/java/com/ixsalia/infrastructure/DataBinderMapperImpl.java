/*
 * Data binding asks this mapper for a binding by layout id and by root tag. getDataBinder checks
 * the root view's tag, of the form layout/<name>_0, against the requested layout before building
 * the matching Impl, and getLayoutId maps a tag back to its layout id; the two must agree for both
 * layouts. Any other layout gives null or 0, leaving the lookup to the mapper that
 * collectDependencies returns.
 */
package com.ixsalia.infrastructure;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.infrastructure.databinding.DialogThirdPlatformPayLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for this module: its data-bound layouts are dialog_third_platform_pay_layout and
 * activity_socket_setting;
 * collectDependencies names the adapters library's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing tag fails here with its own message; for the socket layout a null tag falls
    // through to the invalid-tag error instead.
    if (layoutId == com.ixsalia.infrastructure.R.layout.dialog_third_platform_pay_layout) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/dialog_third_platform_pay_layout_0".equals(tag)) {
        return new DialogThirdPlatformPayLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_third_platform_pay_layout is invalid. Received: " + tag);
    }
    if (layoutId == com.ixsalia.infrastructure.R.layout.activity_socket_setting) {
      final Object tag = view.getTag();
      if ("layout/activity_socket_setting_0".equals(tag)) {
        return new com.ixsalia.infrastructure.databinding.ActivitySocketSettingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_socket_setting is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout is handled for a view array, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_socket_setting_0".equals(tag)) {
      return com.ixsalia.infrastructure.R.layout.activity_socket_setting;
    }
    // Any tag other than the two gives 0.
    return "layout/dialog_third_platform_pay_layout_0".equals(tag)
        ? com.ixsalia.infrastructure.R.layout.dialog_third_platform_pay_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known.
    return localId == 0 ? "_all" : null;
  }
}
