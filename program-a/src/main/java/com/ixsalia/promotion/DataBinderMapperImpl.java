/*
 * Maps this module's two data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local constant, checks the root view's tag and builds the matching
 * binding. getLayoutId goes from tag back to resource id, and convertBrIdToString names binding
 * variable ids. Unknown layouts give null or 0, and collectDependencies lists other modules'
 * mappers.
 */
package com.ixsalia.promotion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.promotion.databinding.ActivityPromotionOnlineListBindingImpl;
import com.ixsalia.promotion.databinding.NewPromotionIngListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYPROMOTIONONLINELIST = 1;

  private static final int LAYOUT_NEWPROMOTIONINGLISTITEM = 2;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * the > 0 checks treat as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promotion_online_list, LAYOUT_ACTIVITYPROMOTIONONLINELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_promotion_ing_list_item, LAYOUT_NEWPROMOTIONINGLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two further mappers, the base adapters one and the infrastructure module's, are listed so
    // that layouts outside this module can be resolved by them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound root view must carry a tag naming its layout; a missing tag throws, and a tag
      // other than the expected _0 variant throws IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPROMOTIONONLINELIST: {
          if("layout/activity_promotion_online_list_0".equals(tag)) {
            return new ActivityPromotionOnlineListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_promotion_online_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPROMOTIONINGLISTITEM: {
          if("layout/new_promotion_ing_list_item_0".equals(tag)) {
            return new NewPromotionIngListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_promotion_ing_list_item is invalid. Received: " + tag);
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
    // The switch has no cases, so a known layout still returns null once its first view passes the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check: the exact tag string maps to its resource id, and
    // anything else maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 ("_all") and 1 ("promotionEntity").
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "promotionEntity");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_promotion_online_list_0", R.layout.activity_promotion_online_list);
      sKeys.put("layout/new_promotion_ing_list_item_0", R.layout.new_promotion_ing_list_item);
    }
  }
}
