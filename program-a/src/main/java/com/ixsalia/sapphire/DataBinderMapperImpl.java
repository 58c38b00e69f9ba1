/*
 * Connects this module's data-binding layouts to their generated binding classes, and lists the
 * mappers of other modules to consult as well. A static lookup turns a layout resource id into a
 * local constant from 1 to 12. getDataBinder switches on that constant, checks the root view's tag
 * against the exact expected string, and constructs the matching binding. getLayoutId goes the
 * other way, from a tag string to a layout resource id, and convertBrIdToString turns a binding
 * variable id into its name. All tables are filled once in static initializers, before any method
 * reads them.
 */
package com.ixsalia.sapphire;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.databinding.ActivityAccelerationPackageBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityAiDataSyncBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityDouyinShopBindBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityPaymentDetailBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityProductUnitListBindingImpl;
import com.ixsalia.sapphire.databinding.ActivityTemplateListBindingImpl;
import com.ixsalia.sapphire.databinding.DialogProductUnitBindingImpl;
import com.ixsalia.sapphire.databinding.FragmentChannelTagTemplateListBindingImpl;
import com.ixsalia.sapphire.databinding.FragmentShopTagTemplateListBindingImpl;
import com.ixsalia.sapphire.databinding.PosActivityDyCouponDialogBindingImpl;
import com.ixsalia.sapphire.databinding.PosProductUnitDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder 0 means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYACCELERATIONPACKAGE = 1;

  private static final int LAYOUT_ACTIVITYAIDATASYNC = 2;

  private static final int LAYOUT_ACTIVITYDOUYINSHOPBIND = 3;

  private static final int LAYOUT_ACTIVITYNEWPRODUCTEDIT = 4;

  private static final int LAYOUT_ACTIVITYPAYMENTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYPRODUCTUNITLIST = 6;

  private static final int LAYOUT_ACTIVITYTEMPLATELIST = 7;

  private static final int LAYOUT_DIALOGPRODUCTUNIT = 8;

  private static final int LAYOUT_FRAGMENTCHANNELTAGTEMPLATELIST = 9;

  private static final int LAYOUT_FRAGMENTSHOPTAGTEMPLATELIST = 10;

  private static final int LAYOUT_POSACTIVITYDYCOUPONDIALOG = 11;

  private static final int LAYOUT_POSPRODUCTUNITDIALOG = 12;

  /**
   * Keys are layout resource ids and values are the local constants above. The capacity of 12
   * matches the twelve put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_acceleration_package, LAYOUT_ACTIVITYACCELERATIONPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_data_sync, LAYOUT_ACTIVITYAIDATASYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_douyin_shop_bind, LAYOUT_ACTIVITYDOUYINSHOPBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_product_edit, LAYOUT_ACTIVITYNEWPRODUCTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_detail, LAYOUT_ACTIVITYPAYMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_unit_list, LAYOUT_ACTIVITYPRODUCTUNITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_template_list, LAYOUT_ACTIVITYTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_unit, LAYOUT_DIALOGPRODUCTUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_tag_template_list, LAYOUT_FRAGMENTCHANNELTAGTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_tag_template_list, LAYOUT_FRAGMENTSHOPTAGTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pos_activity_dy_coupon_dialog, LAYOUT_POSACTIVITYDYCOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pos_product_unit_dialog, LAYOUT_POSPRODUCTUNITDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on each call. The capacity of 6 matches the
    // six entries: the base adapters mapper plus five package mappers, whose layouts can then be
    // resolved alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsalia.eleme.DataBinderMapperImpl());
    result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
    result.add(new com.ixsalia.payment.DataBinderMapperImpl());
    result.add(new com.ixsalia.promotion.DataBinderMapperImpl());
    result.add(new com.ixsalia.vip.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, localId 7 gives
    // "onClickPresenter", while 8 or -1 gives null.
    return BindingIdKeys.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id missing from the lookup gives 0 and fails the test below, so the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known to be this module's. A matching layout
      // whose root view has no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCELERATIONPACKAGE: {
          // Each case follows the same pattern: only the exact tag string builds the binding, and
          // any other tag throws IllegalArgumentException naming the layout and the tag received.
          if("layout/activity_acceleration_package_0".equals(tag)) {
            return new ActivityAccelerationPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_acceleration_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIDATASYNC: {
          if("layout/activity_ai_data_sync_0".equals(tag)) {
            return new ActivityAiDataSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_data_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOUYINSHOPBIND: {
          if("layout/activity_douyin_shop_bind_0".equals(tag)) {
            return new ActivityDouyinShopBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_douyin_shop_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPRODUCTEDIT: {
          if("layout/activity_new_product_edit_0".equals(tag)) {
            return new ActivityNewProductEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_product_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTDETAIL: {
          if("layout/activity_payment_detail_0".equals(tag)) {
            return new ActivityPaymentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTUNITLIST: {
          if("layout/activity_product_unit_list_0".equals(tag)) {
            return new ActivityProductUnitListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_unit_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPLATELIST: {
          if("layout/activity_template_list_0".equals(tag)) {
            return new ActivityTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRODUCTUNIT: {
          if("layout/dialog_product_unit_0".equals(tag)) {
            return new DialogProductUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_product_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELTAGTEMPLATELIST: {
          if("layout/fragment_channel_tag_template_list_0".equals(tag)) {
            return new FragmentChannelTagTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_tag_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPTAGTEMPLATELIST: {
          if("layout/fragment_shop_tag_template_list_0".equals(tag)) {
            return new FragmentShopTagTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_tag_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_POSACTIVITYDYCOUPONDIALOG: {
          if("layout/pos_activity_dy_coupon_dialog_0".equals(tag)) {
            return new PosActivityDyCouponDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pos_activity_dy_coupon_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POSPRODUCTUNITDIALOG: {
          if("layout/pos_product_unit_dialog_0".equals(tag)) {
            return new PosProductUnitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pos_product_unit_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, because every case in the switch above
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, and 0 is also the result for any unknown
    // tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdKeys.sKeys.get(tag);
    // The null check guards the unboxing. For example, "layout/dialog_product_unit_0" gives the
    // dialog_product_unit resource id, while "layout/unknown_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, so an unknown layout id gives 0 and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and a null tag there throws for any of this
      // module's layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still reaches return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holder for the variable-name table. The nested class is initialised on first access to sKeys,
   * which here happens on the first call to convertBrIdToString.
   */
  private static class BindingIdKeys {
    private static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Ids run consecutively from 0 to 7, and each one maps to the name string returned by
      // convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(1, "promotionEntity");
      sKeys.put(2, "depositRecordEntity");
      sKeys.put(3, "vipDocEntity");
      sKeys.put(4, "depositStockEntity");
      sKeys.put(5, "vipDepositEntity");
      sKeys.put(6, "vipPickupEntity");
      sKeys.put(7, "onClickPresenter");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. Its keys are the same tag strings that
   * getDataBinder accepts, and its values are layout resource ids, not the local constants.
   */
  private static class LayoutIdKeys {
    private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each tag here must stay identical to the string compared in the matching getDataBinder
      // case. If they differ, getLayoutId and getDataBinder disagree about which tag belongs to a
      // layout.
      sKeys.put("layout/activity_acceleration_package_0", R.layout.activity_acceleration_package);
      sKeys.put("layout/activity_ai_data_sync_0", R.layout.activity_ai_data_sync);
      sKeys.put("layout/activity_douyin_shop_bind_0", R.layout.activity_douyin_shop_bind);
      sKeys.put("layout/activity_new_product_edit_0", R.layout.activity_new_product_edit);
      sKeys.put("layout/activity_payment_detail_0", R.layout.activity_payment_detail);
      sKeys.put("layout/activity_product_unit_list_0", R.layout.activity_product_unit_list);
      sKeys.put("layout/activity_template_list_0", R.layout.activity_template_list);
      sKeys.put("layout/dialog_product_unit_0", R.layout.dialog_product_unit);
      sKeys.put("layout/fragment_channel_tag_template_list_0", R.layout.fragment_channel_tag_template_list);
      sKeys.put("layout/fragment_shop_tag_template_list_0", R.layout.fragment_shop_tag_template_list);
      sKeys.put("layout/pos_activity_dy_coupon_dialog_0", R.layout.pos_activity_dy_coupon_dialog);
      sKeys.put("layout/pos_product_unit_dialog_0", R.layout.pos_product_unit_dialog);
    }
  }
}
