/*
 * Resolves the data binding class for this module's layouts. A static table turns each R.layout id
 * into a dense local code from 1 to 117, and getDataBinder switches on that code, checks the root
 * view's tag against the expected "layout/<name>_0" string, and constructs the matching binding.
 * getLayoutId maps such a tag string straight back to the R.layout id, and convertBrIdToString
 * turns a BR id into its field name through a lazily built table. Every entry point, and the
 * static setup, first asks PatchProxy whether to dispatch elsewhere and, if so, returns that
 * result instead of running its own body.
 */
package com.sankuai.erp.retail.business;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Maps the module's layout ids and view tags to their data binding classes.
 */
public class BusinessDataBinderMapper extends DataBinderMapper {
    /**
     * Shared redirect handle passed to every PatchProxy.isSupport and accessDispatch call in this
     * class, both static and instance ones. Nothing in this class assigns it, so whatever value it
     * holds comes from outside. Each check passes it alongside a per-method key string and the
     * exact parameter and return types, so one field serves all methods without confusing their
     * signatures.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an R.layout id to a local code in 1..117, and is used only by the two getDataBinder
     * overloads. SparseIntArray.get returns 0 for a key that was never put, and no entry stores 0,
     * so a 0 result reliably means "not a layout of this module". getLayoutId does not read this
     * table; it keeps its own string switch, so the two must be edited together.
     */
    private static SparseIntArray layoutCodes;

    static {
        // The class initializer itself goes through the patch check: when isSupport says yes,
        // accessDispatch runs instead and the else branch, which builds layoutCodes, is skipped
        // entirely. The null receiver and the true flag mark this as a static call, unlike the
        // instance methods below, which pass this and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "845501253adf173e2246e722f0dd365a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "845501253adf173e2246e722f0dd365a", new Class[0], Void.TYPE);
        } else {
            // The initial capacity of 117 equals the number of put calls that follow, so the
            // backing arrays are sized once and never grow while the table is being filled.
            layoutCodes = new SparseIntArray(117);
            // Codes are assigned in strictly ascending order from 1 to 117 with no gaps and no
            // repeats, and each one has exactly one matching case label in the single-view
            // getDataBinder switch. Adding a layout means appending the next free code here and a
            // case with that same number there; reusing a code would send two layouts to one
            // binding class, and put with an existing key would silently replace the earlier code.
            layoutCodes.put(R.layout.business_stock_activity, 1);
            layoutCodes.put(R.layout.business_card_empty_goods_item, 2);
            layoutCodes.put(R.layout.business_goods_edit_barcode_scale_goods_dialog, 3);
            layoutCodes.put(R.layout.business_goods_category_select_dialog, 4);
            layoutCodes.put(R.layout.business_waimai_order_header_item, 5);
            layoutCodes.put(R.layout.business_goods_mode_item, 6);
            layoutCodes.put(R.layout.business_item_over_stock_warning_list, 7);
            layoutCodes.put(R.layout.business_fragment_waimai_order_detail, 8);
            layoutCodes.put(R.layout.business_waimai_order_lrcontent_item, 9);
            layoutCodes.put(R.layout.business_fragment_stock_cart, 10);
            layoutCodes.put(R.layout.business_goods_list_item, 11);
            layoutCodes.put(R.layout.business_layout_enable_online_pay_guide, 12);
            layoutCodes.put(R.layout.business_goods_toolbar_fragment, 13);
            layoutCodes.put(R.layout.business_order_detail_discount_item, 14);
            layoutCodes.put(R.layout.business_promotion_detail_layout, 15);
            layoutCodes.put(R.layout.business_stock_tip_window, 16);
            layoutCodes.put(R.layout.business_manual_input_pay_code_dialog, 17);
            layoutCodes.put(R.layout.business_card_goods_item_with_pic, 18);
            layoutCodes.put(R.layout.business_waimai_order_header, 19);
            layoutCodes.put(R.layout.business_card_category_item, 20);
            layoutCodes.put(R.layout.business_goods_manage_category_fragment, 21);
            layoutCodes.put(R.layout.business_fragment_order_trade_history, 22);
            layoutCodes.put(R.layout.business_goods_export_goods_dialog, 23);
            layoutCodes.put(R.layout.business_fragment_over_stock_container, 24);
            // The qr_balance guide layouts are not numbered in step order: third step is 25,
            // second 106, first 110, fourth 116 and last step 87. Only each code's agreement with
            // its own case label matters, never the relative order of the codes.
            layoutCodes.put(R.layout.business_dialog_base_add_qr_balance_third_step, 25);
            layoutCodes.put(R.layout.business_fragment_cart, 26);
            layoutCodes.put(R.layout.business_cart_list_item, 27);
            layoutCodes.put(R.layout.business_dialog_base_qr_balance_manual_guide, 28);
            layoutCodes.put(R.layout.business_cart_list_goods_item, 29);
            layoutCodes.put(R.layout.business_waimai_order_account_check, 30);
            layoutCodes.put(R.layout.business_combo_pay_component_keyboard, 31);
            layoutCodes.put(R.layout.business_fragment_waimai_order_list, 32);
            layoutCodes.put(R.layout.business_goods_category_up_window, 33);
            layoutCodes.put(R.layout.business_goods_choose_category_dialog, 34);
            layoutCodes.put(R.layout.business_cart_goods_edit_dialog, 35);
            layoutCodes.put(R.layout.business_goods_category_select_item, 36);
            layoutCodes.put(R.layout.business_fragment_cashier_odd_setting, 37);
            layoutCodes.put(R.layout.business_fragment_about_us, 38);
            layoutCodes.put(R.layout.business_waimai_operate_zone, 39);
            layoutCodes.put(R.layout.business_card_goods_item, 40);
            layoutCodes.put(R.layout.business_item_waimai_goods, 41);
            layoutCodes.put(R.layout.business_promotion_create_type_switch_layout, 42);
            layoutCodes.put(R.layout.business_dialog_printer, 43);
            layoutCodes.put(R.layout.business_item_over_stock_rules_config_list, 44);
            layoutCodes.put(R.layout.business_dialog_promotion_detail, 45);
            layoutCodes.put(R.layout.business_widget_order_search_box, 46);
            layoutCodes.put(R.layout.business_dialog_buy_material, 47);
            layoutCodes.put(R.layout.business_dialog_self_delivery, 48);
            layoutCodes.put(R.layout.business_dialog_pay_result, 49);
            layoutCodes.put(R.layout.business_widget_time_picker, 50);
            layoutCodes.put(R.layout.business_fragment_cashier_enable_online_pay, 51);
            layoutCodes.put(R.layout.business_fragment_pay, 52);
            layoutCodes.put(R.layout.business_item_waimai_order_list, 53);
            layoutCodes.put(R.layout.business_goods_mode_edit, 54);
            layoutCodes.put(R.layout.business_dialog_pay_result_v2, 55);
            layoutCodes.put(R.layout.business_dialog_promotion_categories_item, 56);
            layoutCodes.put(R.layout.business_dialog_pay_result_v2_item, 57);
            layoutCodes.put(R.layout.business_member_import_dialog, 58);
            layoutCodes.put(R.layout.business_stock_info_layout, 59);
            layoutCodes.put(R.layout.business_waimai_order_sublrcontent_item, 60);
            layoutCodes.put(R.layout.business_fragment_original_refund_pay, 61);
            layoutCodes.put(R.layout.business_dialog_pay, 62);
            layoutCodes.put(R.layout.business_fragment_cashier_touchmode_setting, 63);
            // Code 64 belongs to the one layout that both getDataBinder overloads handle; its
            // binding class is built from a View array, so the single-view overload wraps its view
            // and the multi-view overload passes the whole array.
            layoutCodes.put(R.layout.business_about_us_common_function, 64);
            layoutCodes.put(R.layout.business_new_dialog_pay, 65);
            layoutCodes.put(R.layout.business_fragment_over_stock_warning, 66);
            layoutCodes.put(R.layout.business_waimai_order_llcontent_item, 67);
            layoutCodes.put(R.layout.business_item_pay_type, 68);
            layoutCodes.put(R.layout.business_stock_right, 69);
            layoutCodes.put(R.layout.business_goods_manage_goods_fragment, 70);
            layoutCodes.put(R.layout.business_goods_home_fragment, 71);
            layoutCodes.put(R.layout.business_item_pay_detail, 72);
            layoutCodes.put(R.layout.business_waimai_order_simple_info, 73);
            layoutCodes.put(R.layout.business_card_page_item, 74);
            layoutCodes.put(R.layout.business_waimai_order_recipient, 75);
            layoutCodes.put(R.layout.business_item_waimai_tab, 76);
            layoutCodes.put(R.layout.business_dialog_tip_enable_online_pay, 77);
            layoutCodes.put(R.layout.business_stock_card_goods_item, 78);
            layoutCodes.put(R.layout.business_dialog_base_tip, 79);
            layoutCodes.put(R.layout.business_promotion_activity, 80);
            layoutCodes.put(R.layout.business_fragment_over_stock_setting, 81);
            layoutCodes.put(R.layout.business_waimai_order_shipping, 82);
            layoutCodes.put(R.layout.business_fragment_combo_pay, 83);
            layoutCodes.put(R.layout.business_goods_edit_goods_dialog, 84);
            layoutCodes.put(R.layout.business_item_waimai_discount, 85);
            layoutCodes.put(R.layout.business_user_protocol_dialog, 86);
            layoutCodes.put(R.layout.business_dialog_base_add_qr_balance_last_step, 87);
            layoutCodes.put(R.layout.business_stock_add_supplier_dlg, 88);
            layoutCodes.put(R.layout.business_combo_pay_component_reduce, 89);
            layoutCodes.put(R.layout.business_waimai_order_refund, 90);
            layoutCodes.put(R.layout.business_dialog_print_plu, 91);
            layoutCodes.put(R.layout.business_goods_import_goods_dialog, 92);
            layoutCodes.put(R.layout.business_fragment_cashier_main_mode_setting, 93);
            layoutCodes.put(R.layout.business_waimai_order_money, 94);
            layoutCodes.put(R.layout.business_dialog_zongbao_delivery, 95);
            layoutCodes.put(R.layout.business_combo_pay_component_combination, 96);
            layoutCodes.put(R.layout.business_fragment_ticket_manage, 97);
            layoutCodes.put(R.layout.business_dialog_promotion_goods_item, 98);
            layoutCodes.put(R.layout.business_goods_choose_category_item, 99);
            layoutCodes.put(R.layout.business_widget_order_detail_pay_item, 100);
            layoutCodes.put(R.layout.business_about_setting_item, 101);
            layoutCodes.put(R.layout.business_stock_add_conversion_dialog, 102);
            layoutCodes.put(R.layout.business_item_waimai_sub_tab, 103);
            layoutCodes.put(R.layout.business_dialog_number_keyboard, 104);
            layoutCodes.put(R.layout.business_waimai_order_goods, 105);
            layoutCodes.put(R.layout.business_dialog_base_add_qr_balance_second_step, 106);
            layoutCodes.put(R.layout.business_stock_card_category_item, 107);
            layoutCodes.put(R.layout.business_widget_rota_detail, 108);
            layoutCodes.put(R.layout.business_fragment_goods_card, 109);
            layoutCodes.put(R.layout.business_dialog_base_add_qr_balance_first_step, 110);
            layoutCodes.put(R.layout.business_stock_card_goods_item_with_pic, 111);
            layoutCodes.put(R.layout.business_goods_confirm_dialog, 112);
            layoutCodes.put(R.layout.business_item_combo_pay_type, 113);
            layoutCodes.put(R.layout.business_stock_dlg_add_edit_over_stock, 114);
            layoutCodes.put(R.layout.business_goods_edit_category_dialog, 115);
            layoutCodes.put(R.layout.business_dialog_base_add_qr_balance_fourth_step, 116);
            // The last entry takes code 117, matching the capacity above and the highest case
            // label in the single-view switch.
            layoutCodes.put(R.layout.business_combo_pay_component_pay_type_select, 117);
        }
    }

    /**
     * The mapper has no instance state; every lookup reads static tables, so separate instances
     * behave identically and can share work without coordination.
     */
    public BusinessDataBinderMapper() {
        // Same patch check as elsewhere, but for the constructor: a void return type and an
        // instance receiver. When it dispatches, nothing else happens here, since there is no
        // other body to skip.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3cefa671be7d6f3c050e95ef3217460", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3cefa671be7d6f3c050e95ef3217460", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the binding for a single inflated root view. The result depends on three outcomes:
     * null when layoutId belongs to no layout in this module, a new binding when the root's tag
     * matches the expected string, and an exception when the view has no tag or a tag for some
     * other layout. Every code stored in layoutCodes has a case below, so a known layout never
     * falls through to null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The int argument is boxed so it fits the Object[] argument list, while Integer.TYPE in
        // the type array still describes the primitive parameter; keeping both arrays in the same
        // order as the parameters lets the dispatcher match this exact overload rather than the
        // View[] one.
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "2edc614bc82ce14680c982aa041bdbfa", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "2edc614bc82ce14680c982aa041bdbfa", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        // A layout id from outside this module gets 0 here, since SparseIntArray.get defaults to 0
        // for absent keys; the lookup is a binary search over the sorted keys.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Guards everything that follows: only a code from 1 to 117 reaches the tag check and the
        // switch. For a 0 code, the method does not read the view at all, so an untagged foreign
        // view returns null rather than throwing.
        if (localizedLayoutId > 0) {
            // The root view's tag identifies which layout file and variant produced the view. It
            // is read only after the layout is known to be local, and compared as an Object, so a
            // tag of any other type simply fails the equals check below.
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be verified, so this throws before any
            // case runs. This is a plain RuntimeException, unlike the IllegalArgumentException
            // thrown for a wrong tag, so callers catching one type will not catch the other.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch runs on the dense local code, not on layoutId, so its labels stay fixed
            // no matter what values the resource ids take. Each case follows one pattern: compare
            // the tag with "layout/" plus the layout name plus "_0"; on a match construct the
            // binding with the component and view, otherwise throw naming the layout and the tag
            // received.
            switch (localizedLayoutId) {
                case 1: {
                    // The literal is the receiver of equals, so a tag that is not a String returns
                    // false instead of throwing. The "_0" suffix is part of the expected value, so
                    // a tag such as "layout/business_stock_activity" without the suffix is
                    // rejected here.
                    if ("layout/business_stock_activity_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockActivityBinding2(component, view);
                    }
                    // Reached when the layout is known but the view was tagged for something else.
                    // For example, a view tagged "layout/business_fragment_cart_0" passed with the
                    // stock activity layout id produces "The tag for business_stock_activity is
                    // invalid. Received: layout/business_fragment_cart_0".
                    throw new IllegalArgumentException("The tag for business_stock_activity is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/business_card_empty_goods_item_0".equals(tag)) {
                        // Binding class names here do not follow the layout names:
                        // business_card_empty_goods_item yields CountTextBinding. The case body
                        // alone decides which class a layout gets, so renaming a binding class
                        // means editing the constructor call in its case, not the layout name.
                        return new com.sankuai.erp.retail.business.databinding.CountTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card_empty_goods_item is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/business_goods_edit_barcode_scale_goods_dialog_0".equals(tag)) {
                        // Code 3 builds GoodsDialogBindingImpl and code 112 builds
                        // GoodsDialogBindingImpl2 for a different layout, so the two
                        // near-identical class names must not be swapped when either case is
                        // edited.
                        return new com.sankuai.erp.retail.business.databinding.GoodsDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_edit_barcode_scale_goods_dialog is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/business_goods_category_select_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCategorySelectDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_category_select_dialog is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/business_waimai_order_header_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.SingleTextViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_header_item is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/business_goods_mode_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsModeDeleteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_mode_item is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/business_item_over_stock_warning_list_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockHoardingAlarmBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_over_stock_warning_list is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/business_fragment_waimai_order_detail_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.WaimaiOperateZoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_waimai_order_detail is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/business_waimai_order_lrcontent_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.DishItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_lrcontent_item is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/business_fragment_stock_cart_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockCartBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_stock_cart is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/business_goods_list_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCheckItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_list_item is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/business_layout_enable_online_pay_guide_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PayGuideBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_layout_enable_online_pay_guide is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/business_goods_toolbar_fragment_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsHomeToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_toolbar_fragment is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/business_order_detail_discount_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDiscountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_order_detail_discount_item is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/business_promotion_detail_layout_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.FragmentPromotionDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_promotion_detail_layout is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/business_stock_tip_window_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.TipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_tip_window is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/business_manual_input_pay_code_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PayCodeKeyboardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_manual_input_pay_code_dialog is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/business_card_goods_item_with_pic_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsSellingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card_goods_item_with_pic is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/business_waimai_order_header_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDetailInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_header is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/business_card_category_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ChooseGoodsCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card_category_item is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/business_goods_manage_category_fragment_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ManageCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_manage_category_fragment is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/business_fragment_order_trade_history_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderTradeHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_order_trade_history is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/business_goods_export_goods_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsExportGoodsDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_export_goods_dialog is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/business_fragment_over_stock_container_0".equals(tag)) {
                        // Code 24 yields FrameOnlyBinding for the over-stock container fragment.
                        // The class is chosen only by this case; no other code in this mapper
                        // refers to it.
                        return new com.sankuai.erp.retail.business.databinding.FrameOnlyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_over_stock_container is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/business_dialog_base_add_qr_balance_third_step_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ManualGuideThirdStepSsidBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_add_qr_balance_third_step is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/business_fragment_cart_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_cart is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/business_cart_list_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CartItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_cart_list_item is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/business_dialog_base_qr_balance_manual_guide_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ManualGuideLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_qr_balance_manual_guide is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/business_cart_list_goods_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.AccountGoodsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_cart_list_goods_item is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/business_waimai_order_account_check_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_account_check is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/business_combo_pay_component_keyboard_0".equals(tag)) {
                        // Code 31 yields DataBindingImpl, a class whose name says nothing about
                        // its layout; the tag string is the only link from this keyboard layout to
                        // it.
                        return new com.sankuai.erp.retail.business.databinding.DataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_combo_pay_component_keyboard is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/business_fragment_waimai_order_list_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_waimai_order_list is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/business_goods_category_up_window_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.UpCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_category_up_window is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/business_goods_choose_category_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ChooseCategoryBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_choose_category_dialog is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/business_cart_goods_edit_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CartGoodsEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_cart_goods_edit_dialog is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/business_goods_category_select_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCategorySelectItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_category_select_item is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/business_fragment_cashier_odd_setting_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CashierOddSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_cashier_odd_setting is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/business_fragment_about_us_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.AboutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_about_us is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/business_waimai_operate_zone_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDetailBinding4(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_operate_zone is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/business_card_goods_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card_goods_item is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/business_item_waimai_goods_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDishItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_waimai_goods is invalid. Received: " + tag);
                }
                case 42: {
                    if ("layout/business_promotion_create_type_switch_layout_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PromotionCreateDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_promotion_create_type_switch_layout is invalid. Received: " + tag);
                }
                case 43: {
                    if ("layout/business_dialog_printer_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PrinterSelectBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_printer is invalid. Received: " + tag);
                }
                case 44: {
                    if ("layout/business_item_over_stock_rules_config_list_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockHoardingRuleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_over_stock_rules_config_list is invalid. Received: " + tag);
                }
                case 45: {
                    if ("layout/business_dialog_promotion_detail_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.RecyclerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_promotion_detail is invalid. Received: " + tag);
                }
                case 46: {
                    if ("layout/business_widget_order_search_box_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderSearchBoxBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_widget_order_search_box is invalid. Received: " + tag);
                }
                case 47: {
                    if ("layout/business_dialog_buy_material_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.DialogCloseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_buy_material is invalid. Received: " + tag);
                }
                case 48: {
                    if ("layout/business_dialog_self_delivery_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.SelfDeliveryDialogBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_self_delivery is invalid. Received: " + tag);
                }
                case 49: {
                    if ("layout/business_dialog_pay_result_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PayResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_pay_result is invalid. Received: " + tag);
                }
                case 50: {
                    if ("layout/business_widget_time_picker_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.TimePickerFullBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_widget_time_picker is invalid. Received: " + tag);
                }
                case 51: {
                    if ("layout/business_fragment_cashier_enable_online_pay_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.EnableOnlinePayGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_cashier_enable_online_pay is invalid. Received: " + tag);
                }
                case 52: {
                    if ("layout/business_fragment_pay_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PaymentDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_pay is invalid. Received: " + tag);
                }
                case 53: {
                    if ("layout/business_item_waimai_order_list_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.TextPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_waimai_order_list is invalid. Received: " + tag);
                }
                case 54: {
                    if ("layout/business_goods_mode_edit_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsModeEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_mode_edit is invalid. Received: " + tag);
                }
                case 55: {
                    if ("layout/business_dialog_pay_result_v2_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PayResultLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_pay_result_v2 is invalid. Received: " + tag);
                }
                case 56: {
                    if ("layout/business_dialog_promotion_categories_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_promotion_categories_item is invalid. Received: " + tag);
                }
                case 57: {
                    if ("layout/business_dialog_pay_result_v2_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OddChangeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_pay_result_v2_item is invalid. Received: " + tag);
                }
                case 58: {
                    if ("layout/business_member_import_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.MemberImportBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_member_import_dialog is invalid. Received: " + tag);
                }
                case 59: {
                    if ("layout/business_stock_info_layout_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_info_layout is invalid. Received: " + tag);
                }
                case 60: {
                    if ("layout/business_waimai_order_sublrcontent_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CampaignSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_sublrcontent_item is invalid. Received: " + tag);
                }
                case 61: {
                    if ("layout/business_fragment_original_refund_pay_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OriginalRefundPayBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_original_refund_pay is invalid. Received: " + tag);
                }
                case 62: {
                    if ("layout/business_dialog_pay_0".equals(tag)) {
                        // Worked trace: getDataBinder(component, view,
                        // R.layout.business_dialog_pay) looks up code 62, reads the tag, matches
                        // "layout/business_dialog_pay_0", and returns a new ScanStatusBinding. The
                        // new-dialog variant at code 65 returns ScanStatusBindingImpl instead, so
                        // the two similar layouts get different classes.
                        return new com.sankuai.erp.retail.business.databinding.ScanStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_pay is invalid. Received: " + tag);
                }
                case 63: {
                    if ("layout/business_fragment_cashier_touchmode_setting_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CashierSwitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_cashier_touchmode_setting is invalid. Received: " + tag);
                }
                case 64: {
                    if ("layout/business_about_us_common_function_0".equals(tag)) {
                        // The only case that wraps its single view in a one-element array, because
                        // this layout's binding class is built from a View array. The multi-view
                        // overload below builds the same class from the caller's array directly.
                        return new com.sankuai.erp.retail.business.databinding.AboutSettingBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for business_about_us_common_function is invalid. Received: " + tag);
                }
                case 65: {
                    if ("layout/business_new_dialog_pay_0".equals(tag)) {
                        // Code 65 and code 62 bind to ScanStatusBindingImpl and ScanStatusBinding
                        // respectively; they differ only by the Impl suffix, so a change intended
                        // for one layout must go to the right case.
                        return new com.sankuai.erp.retail.business.databinding.ScanStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_new_dialog_pay is invalid. Received: " + tag);
                }
                case 66: {
                    if ("layout/business_fragment_over_stock_warning_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockOverViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_over_stock_warning is invalid. Received: " + tag);
                }
                case 67: {
                    if ("layout/business_waimai_order_llcontent_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.RefundInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_llcontent_item is invalid. Received: " + tag);
                }
                case 68: {
                    if ("layout/business_item_pay_type_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ServicePayTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_pay_type is invalid. Received: " + tag);
                }
                case 69: {
                    if ("layout/business_stock_right_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockCartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_right is invalid. Received: " + tag);
                }
                case 70: {
                    if ("layout/business_goods_manage_goods_fragment_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ManageGoodsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_manage_goods_fragment is invalid. Received: " + tag);
                }
                case 71: {
                    if ("layout/business_goods_home_fragment_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_home_fragment is invalid. Received: " + tag);
                }
                case 72: {
                    if ("layout/business_item_pay_detail_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ProductPriceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_pay_detail is invalid. Received: " + tag);
                }
                case 73: {
                    if ("layout/business_waimai_order_simple_info_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderInfoBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_simple_info is invalid. Received: " + tag);
                }
                case 74: {
                    if ("layout/business_card_page_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CategoryItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card_page_item is invalid. Received: " + tag);
                }
                case 75: {
                    if ("layout/business_waimai_order_recipient_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_recipient is invalid. Received: " + tag);
                }
                case 76: {
                    if ("layout/business_item_waimai_tab_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CountItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_waimai_tab is invalid. Received: " + tag);
                }
                case 77: {
                    if ("layout/business_dialog_tip_enable_online_pay_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PayGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_tip_enable_online_pay is invalid. Received: " + tag);
                }
                case 78: {
                    if ("layout/business_stock_card_goods_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCardPriceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_card_goods_item is invalid. Received: " + tag);
                }
                case 79: {
                    if ("layout/business_dialog_base_tip_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.DialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_tip is invalid. Received: " + tag);
                }
                case 80: {
                    if ("layout/business_promotion_activity_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.PromotionFragmentsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_promotion_activity is invalid. Received: " + tag);
                }
                case 81: {
                    if ("layout/business_fragment_over_stock_setting_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_over_stock_setting is invalid. Received: " + tag);
                }
                case 82: {
                    if ("layout/business_waimai_order_shipping_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ShippingInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_shipping is invalid. Received: " + tag);
                }
                case 83: {
                    if ("layout/business_fragment_combo_pay_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ComboPayCloseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_combo_pay is invalid. Received: " + tag);
                }
                case 84: {
                    if ("layout/business_goods_edit_goods_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsEditBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_edit_goods_dialog is invalid. Received: " + tag);
                }
                case 85: {
                    if ("layout/business_item_waimai_discount_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.CampaignBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_waimai_discount is invalid. Received: " + tag);
                }
                case 86: {
                    if ("layout/business_user_protocol_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.UserProtocolBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_user_protocol_dialog is invalid. Received: " + tag);
                }
                case 87: {
                    if ("layout/business_dialog_base_add_qr_balance_last_step_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.QrManualGuideLastStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_add_qr_balance_last_step is invalid. Received: " + tag);
                }
                case 88: {
                    if ("layout/business_stock_add_supplier_dlg_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.StockAddSupplierBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_add_supplier_dlg is invalid. Received: " + tag);
                }
                case 89: {
                    if ("layout/business_combo_pay_component_reduce_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ComboPayReduceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_combo_pay_component_reduce is invalid. Received: " + tag);
                }
                case 90: {
                    if ("layout/business_waimai_order_refund_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.RefundInfoBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_refund is invalid. Received: " + tag);
                }
                case 91: {
                    if ("layout/business_dialog_print_plu_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.HardwareDialogBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_print_plu is invalid. Received: " + tag);
                }
                case 92: {
                    if ("layout/business_goods_import_goods_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ImportGoodsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_import_goods_dialog is invalid. Received: " + tag);
                }
                case 93: {
                    if ("layout/business_fragment_cashier_main_mode_setting_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.MainModeSettingBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_cashier_main_mode_setting is invalid. Received: " + tag);
                }
                case 94: {
                    if ("layout/business_waimai_order_money_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_money is invalid. Received: " + tag);
                }
                case 95: {
                    if ("layout/business_dialog_zongbao_delivery_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ZhongbaoDeliveryDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_zongbao_delivery is invalid. Received: " + tag);
                }
                case 96: {
                    if ("layout/business_combo_pay_component_combination_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ComboPayCombinationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_combo_pay_component_combination is invalid. Received: " + tag);
                }
                case 97: {
                    if ("layout/business_fragment_ticket_manage_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.TicketConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_ticket_manage is invalid. Received: " + tag);
                }
                case 98: {
                    if ("layout/business_dialog_promotion_goods_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_promotion_goods_item is invalid. Received: " + tag);
                }
                case 99: {
                    if ("layout/business_goods_choose_category_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ChooseCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_choose_category_item is invalid. Received: " + tag);
                }
                case 100: {
                    if ("layout/business_widget_order_detail_pay_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderPaymentItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_widget_order_detail_pay_item is invalid. Received: " + tag);
                }
                case 101: {
                    if ("layout/business_about_setting_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.SettingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_about_setting_item is invalid. Received: " + tag);
                }
                case 102: {
                    if ("layout/business_stock_add_conversion_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.AddConversionDialogBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_add_conversion_dialog is invalid. Received: " + tag);
                }
                case 103: {
                    if ("layout/business_item_waimai_sub_tab_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.BadgeFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_waimai_sub_tab is invalid. Received: " + tag);
                }
                case 104: {
                    if ("layout/business_dialog_number_keyboard_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.NumberKeyBoardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_number_keyboard is invalid. Received: " + tag);
                }
                case 105: {
                    if ("layout/business_waimai_order_goods_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.OrderDishListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_waimai_order_goods is invalid. Received: " + tag);
                }
                case 106: {
                    if ("layout/business_dialog_base_add_qr_balance_second_step_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.QrManualGuideSecondStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_add_qr_balance_second_step is invalid. Received: " + tag);
                }
                case 107: {
                    if ("layout/business_stock_card_category_item_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCategoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_card_category_item is invalid. Received: " + tag);
                }
                case 108: {
                    if ("layout/business_widget_rota_detail_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.RotaDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_widget_rota_detail is invalid. Received: " + tag);
                }
                case 109: {
                    if ("layout/business_fragment_goods_card_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ChooseGoodsCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_fragment_goods_card is invalid. Received: " + tag);
                }
                case 110: {
                    if ("layout/business_dialog_base_add_qr_balance_first_step_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.LinearItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_add_qr_balance_first_step is invalid. Received: " + tag);
                }
                case 111: {
                    if ("layout/business_stock_card_goods_item_with_pic_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.SellingGoodsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_card_goods_item_with_pic is invalid. Received: " + tag);
                }
                case 112: {
                    if ("layout/business_goods_confirm_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsDialogBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_confirm_dialog is invalid. Received: " + tag);
                }
                case 113: {
                    if ("layout/business_item_combo_pay_type_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.ProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_item_combo_pay_type is invalid. Received: " + tag);
                }
                case 114: {
                    if ("layout/business_stock_dlg_add_edit_over_stock_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.AddEditOverStockBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_stock_dlg_add_edit_over_stock is invalid. Received: " + tag);
                }
                case 115: {
                    if ("layout/business_goods_edit_category_dialog_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.GoodsCategoryEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_goods_edit_category_dialog is invalid. Received: " + tag);
                }
                case 116: {
                    if ("layout/business_dialog_base_add_qr_balance_fourth_step_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.QrManualGuideFourthStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_dialog_base_add_qr_balance_fourth_step is invalid. Received: " + tag);
                }
                case 117: {
                    if ("layout/business_combo_pay_component_pay_type_select_0".equals(tag)) {
                        return new com.sankuai.erp.retail.business.databinding.RecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_combo_pay_component_pay_type_select is invalid. Received: " + tag);
                }
            }
        }
        // Since every code from 1 to 117 has a case that returns or throws, this line is reached
        // only when the lookup gave 0, that is, for a layout id that this module's table does not
        // contain.
        return null;
    }

    /**
     * Handles layouts whose binding is built over several root views. It first resolves the layout
     * code like the single-view overload, but only code 64 has a case here; any other known layout
     * passes the tag check and then returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Patch check for the array overload; View[].class in the type list is what separates this
        // signature from the single-view one, which uses View.class under its own key.
        if (PatchProxy.isSupport(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "b6646d8f7d76ca49b468ffaadda06132", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "b6646d8f7d76ca49b468ffaadda06132", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        }
        // A null or empty array returns null before any lookup, which is what makes the later
        // views[0] access safe. For example, getDataBinder(component, new View[0], anyId) gives
        // null even for a layout id this module knows.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as in the single-view overload, against the same static table, so a foreign
        // layout id yields 0 and ends in null below.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the remaining views in the array are never
            // inspected here and go to the binding constructor as they are.
            Object tag = views[0].getTag();
            // Same untagged-root rule as the single-view overload: for a known layout this throws
            // even when the code has no case below, such as R.layout.business_fragment_cart passed
            // with an untagged first view.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Worked example: layout business_stock_activity gives code 1, which has no case in
            // this switch, so with a tagged first view the method falls through and returns null.
            // Only code 64 builds a binding here, and a wrong tag on it still throws.
            switch (localizedLayoutId) {
                case 64: {
                    if ("layout/business_about_us_common_function_0".equals(tag)) {
                        // Passes the whole array, not just the first view, so the binding receives
                        // every root view the caller supplied.
                        return new com.sankuai.erp.retail.business.databinding.AboutSettingBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for business_about_us_common_function is invalid. Received: " + tag);
                }
            }
        }
        // Reached for a foreign layout id and for every known layout other than code 64.
        return null;
    }

    /**
     * Turns a layout tag string back into its R.layout id, the inverse of the tag checks in
     * getDataBinder. It returns 0 for null or for any string not listed, including tags lacking
     * the "_0" suffix, so 0 is the "not this module" signal, just as a 0 code is in layoutCodes.
     */
    @Override
    public int getLayoutId(String tag) {
        // The dispatched result comes back boxed as an Integer and is unboxed with intValue;
        // Integer.TYPE as the declared return type marks the primitive int result.
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "663ba793412c552515008b0784d131d4", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "663ba793412c552515008b0784d131d4", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Needed because a Java switch on a null String throws NullPointerException; this turns a
        // null tag into the same 0 result as an unknown one.
        if (tag == null) {
            return 0;
        }
        // A String switch compares hash codes and then equals, so the order of these cases has no
        // effect on the result and differs freely from the code order in layoutCodes. Matching is
        // exact and case-sensitive: "layout/business_fragment_pay_0" returns
        // R.layout.business_fragment_pay, while "layout/business_fragment_pay" returns 0.
        switch (tag) {
            case "layout/business_goods_export_goods_dialog_0": {
                // Each case returns the R.layout constant named by the tag without its "layout/"
                // prefix and "_0" suffix. A new layout needs a case here as well as an entry in
                // layoutCodes and a case in getDataBinder.
                return R.layout.business_goods_export_goods_dialog;
            }
            case "layout/business_combo_pay_component_keyboard_0": {
                return R.layout.business_combo_pay_component_keyboard;
            }
            case "layout/business_fragment_order_trade_history_0": {
                return R.layout.business_fragment_order_trade_history;
            }
            case "layout/business_cart_list_item_0": {
                return R.layout.business_cart_list_item;
            }
            case "layout/business_stock_add_supplier_dlg_0": {
                return R.layout.business_stock_add_supplier_dlg;
            }
            case "layout/business_goods_edit_barcode_scale_goods_dialog_0": {
                return R.layout.business_goods_edit_barcode_scale_goods_dialog;
            }
            case "layout/business_waimai_order_llcontent_item_0": {
                return R.layout.business_waimai_order_llcontent_item;
            }
            case "layout/business_member_import_dialog_0": {
                return R.layout.business_member_import_dialog;
            }
            case "layout/business_order_detail_discount_item_0": {
                return R.layout.business_order_detail_discount_item;
            }
            case "layout/business_fragment_combo_pay_0": {
                return R.layout.business_fragment_combo_pay;
            }
            case "layout/business_item_pay_type_0": {
                return R.layout.business_item_pay_type;
            }
            case "layout/business_fragment_cashier_touchmode_setting_0": {
                return R.layout.business_fragment_cashier_touchmode_setting;
            }
            case "layout/business_waimai_order_account_check_0": {
                return R.layout.business_waimai_order_account_check;
            }
            case "layout/business_manual_input_pay_code_dialog_0": {
                return R.layout.business_manual_input_pay_code_dialog;
            }
            case "layout/business_fragment_stock_cart_0": {
                return R.layout.business_fragment_stock_cart;
            }
            case "layout/business_goods_category_select_dialog_0": {
                return R.layout.business_goods_category_select_dialog;
            }
            case "layout/business_dialog_print_plu_0": {
                return R.layout.business_dialog_print_plu;
            }
            case "layout/business_fragment_over_stock_container_0": {
                return R.layout.business_fragment_over_stock_container;
            }
            case "layout/business_waimai_operate_zone_0": {
                return R.layout.business_waimai_operate_zone;
            }
            case "layout/business_fragment_cashier_enable_online_pay_0": {
                return R.layout.business_fragment_cashier_enable_online_pay;
            }
            case "layout/business_waimai_order_lrcontent_item_0": {
                return R.layout.business_waimai_order_lrcontent_item;
            }
            case "layout/business_goods_edit_category_dialog_0": {
                return R.layout.business_goods_edit_category_dialog;
            }
            case "layout/business_stock_info_layout_0": {
                return R.layout.business_stock_info_layout;
            }
            case "layout/business_stock_right_0": {
                return R.layout.business_stock_right;
            }
            case "layout/business_dialog_promotion_detail_0": {
                return R.layout.business_dialog_promotion_detail;
            }
            case "layout/business_new_dialog_pay_0": {
                return R.layout.business_new_dialog_pay;
            }
            case "layout/business_item_over_stock_warning_list_0": {
                return R.layout.business_item_over_stock_warning_list;
            }
            case "layout/business_goods_import_goods_dialog_0": {
                return R.layout.business_goods_import_goods_dialog;
            }
            case "layout/business_item_waimai_tab_0": {
                return R.layout.business_item_waimai_tab;
            }
            case "layout/business_dialog_pay_result_0": {
                return R.layout.business_dialog_pay_result;
            }
            case "layout/business_goods_edit_goods_dialog_0": {
                return R.layout.business_goods_edit_goods_dialog;
            }
            case "layout/business_goods_list_item_0": {
                return R.layout.business_goods_list_item;
            }
            case "layout/business_goods_category_up_window_0": {
                return R.layout.business_goods_category_up_window;
            }
            case "layout/business_fragment_pay_0": {
                return R.layout.business_fragment_pay;
            }
            case "layout/business_item_waimai_discount_0": {
                return R.layout.business_item_waimai_discount;
            }
            case "layout/business_fragment_over_stock_setting_0": {
                return R.layout.business_fragment_over_stock_setting;
            }
            case "layout/business_promotion_create_type_switch_layout_0": {
                return R.layout.business_promotion_create_type_switch_layout;
            }
            case "layout/business_goods_category_select_item_0": {
                return R.layout.business_goods_category_select_item;
            }
            case "layout/business_item_waimai_order_list_0": {
                return R.layout.business_item_waimai_order_list;
            }
            case "layout/business_stock_activity_0": {
                return R.layout.business_stock_activity;
            }
            case "layout/business_dialog_pay_0": {
                return R.layout.business_dialog_pay;
            }
            case "layout/business_promotion_detail_layout_0": {
                return R.layout.business_promotion_detail_layout;
            }
            case "layout/business_dialog_buy_material_0": {
                return R.layout.business_dialog_buy_material;
            }
            case "layout/business_waimai_order_simple_info_0": {
                return R.layout.business_waimai_order_simple_info;
            }
            case "layout/business_waimai_order_recipient_0": {
                return R.layout.business_waimai_order_recipient;
            }
            case "layout/business_fragment_cart_0": {
                return R.layout.business_fragment_cart;
            }
            case "layout/business_fragment_waimai_order_detail_0": {
                return R.layout.business_fragment_waimai_order_detail;
            }
            case "layout/business_combo_pay_component_pay_type_select_0": {
                return R.layout.business_combo_pay_component_pay_type_select;
            }
            case "layout/business_dialog_base_qr_balance_manual_guide_0": {
                return R.layout.business_dialog_base_qr_balance_manual_guide;
            }
            case "layout/business_dialog_tip_enable_online_pay_0": {
                return R.layout.business_dialog_tip_enable_online_pay;
            }
            case "layout/business_widget_rota_detail_0": {
                return R.layout.business_widget_rota_detail;
            }
            case "layout/business_dialog_base_add_qr_balance_first_step_0": {
                return R.layout.business_dialog_base_add_qr_balance_first_step;
            }
            case "layout/business_waimai_order_shipping_0": {
                return R.layout.business_waimai_order_shipping;
            }
            case "layout/business_widget_time_picker_0": {
                return R.layout.business_widget_time_picker;
            }
            case "layout/business_combo_pay_component_reduce_0": {
                return R.layout.business_combo_pay_component_reduce;
            }
            case "layout/business_stock_card_category_item_0": {
                return R.layout.business_stock_card_category_item;
            }
            case "layout/business_fragment_cashier_main_mode_setting_0": {
                return R.layout.business_fragment_cashier_main_mode_setting;
            }
            case "layout/business_goods_manage_category_fragment_0": {
                return R.layout.business_goods_manage_category_fragment;
            }
            case "layout/business_widget_order_search_box_0": {
                return R.layout.business_widget_order_search_box;
            }
            case "layout/business_fragment_original_refund_pay_0": {
                return R.layout.business_fragment_original_refund_pay;
            }
            case "layout/business_stock_card_goods_item_with_pic_0": {
                return R.layout.business_stock_card_goods_item_with_pic;
            }
            case "layout/business_fragment_over_stock_warning_0": {
                return R.layout.business_fragment_over_stock_warning;
            }
            case "layout/business_waimai_order_goods_0": {
                return R.layout.business_waimai_order_goods;
            }
            case "layout/business_about_setting_item_0": {
                return R.layout.business_about_setting_item;
            }
            case "layout/business_dialog_base_add_qr_balance_fourth_step_0": {
                return R.layout.business_dialog_base_add_qr_balance_fourth_step;
            }
            case "layout/business_goods_toolbar_fragment_0": {
                return R.layout.business_goods_toolbar_fragment;
            }
            case "layout/business_item_waimai_goods_0": {
                return R.layout.business_item_waimai_goods;
            }
            case "layout/business_fragment_waimai_order_list_0": {
                return R.layout.business_fragment_waimai_order_list;
            }
            case "layout/business_card_empty_goods_item_0": {
                return R.layout.business_card_empty_goods_item;
            }
            case "layout/business_cart_goods_edit_dialog_0": {
                return R.layout.business_cart_goods_edit_dialog;
            }
            case "layout/business_stock_card_goods_item_0": {
                return R.layout.business_stock_card_goods_item;
            }
            case "layout/business_goods_choose_category_dialog_0": {
                return R.layout.business_goods_choose_category_dialog;
            }
            // The tag for the layout whose binding is built from a View array still maps to one
            // plain layout id here; getLayoutId does not distinguish single-view and multi-view
            // layouts.
            case "layout/business_about_us_common_function_0": {
                return R.layout.business_about_us_common_function;
            }
            case "layout/business_dialog_number_keyboard_0": {
                return R.layout.business_dialog_number_keyboard;
            }
            case "layout/business_dialog_pay_result_v2_0": {
                return R.layout.business_dialog_pay_result_v2;
            }
            case "layout/business_dialog_promotion_goods_item_0": {
                return R.layout.business_dialog_promotion_goods_item;
            }
            case "layout/business_fragment_ticket_manage_0": {
                return R.layout.business_fragment_ticket_manage;
            }
            case "layout/business_item_over_stock_rules_config_list_0": {
                return R.layout.business_item_over_stock_rules_config_list;
            }
            case "layout/business_dialog_base_add_qr_balance_third_step_0": {
                return R.layout.business_dialog_base_add_qr_balance_third_step;
            }
            case "layout/business_card_goods_item_with_pic_0": {
                return R.layout.business_card_goods_item_with_pic;
            }
            case "layout/business_stock_tip_window_0": {
                return R.layout.business_stock_tip_window;
            }
            case "layout/business_layout_enable_online_pay_guide_0": {
                return R.layout.business_layout_enable_online_pay_guide;
            }
            case "layout/business_goods_home_fragment_0": {
                return R.layout.business_goods_home_fragment;
            }
            case "layout/business_dialog_zongbao_delivery_0": {
                return R.layout.business_dialog_zongbao_delivery;
            }
            case "layout/business_fragment_goods_card_0": {
                return R.layout.business_fragment_goods_card;
            }
            case "layout/business_stock_dlg_add_edit_over_stock_0": {
                return R.layout.business_stock_dlg_add_edit_over_stock;
            }
            case "layout/business_user_protocol_dialog_0": {
                return R.layout.business_user_protocol_dialog;
            }
            case "layout/business_dialog_promotion_categories_item_0": {
                return R.layout.business_dialog_promotion_categories_item;
            }
            case "layout/business_card_goods_item_0": {
                return R.layout.business_card_goods_item;
            }
            case "layout/business_item_pay_detail_0": {
                return R.layout.business_item_pay_detail;
            }
            case "layout/business_widget_order_detail_pay_item_0": {
                return R.layout.business_widget_order_detail_pay_item;
            }
            case "layout/business_dialog_pay_result_v2_item_0": {
                return R.layout.business_dialog_pay_result_v2_item;
            }
            case "layout/business_card_page_item_0": {
                return R.layout.business_card_page_item;
            }
            case "layout/business_waimai_order_header_0": {
                return R.layout.business_waimai_order_header;
            }
            case "layout/business_fragment_about_us_0": {
                return R.layout.business_fragment_about_us;
            }
            case "layout/business_fragment_cashier_odd_setting_0": {
                return R.layout.business_fragment_cashier_odd_setting;
            }
            case "layout/business_waimai_order_money_0": {
                return R.layout.business_waimai_order_money;
            }
            case "layout/business_goods_mode_edit_0": {
                return R.layout.business_goods_mode_edit;
            }
            case "layout/business_dialog_base_tip_0": {
                return R.layout.business_dialog_base_tip;
            }
            case "layout/business_goods_mode_item_0": {
                return R.layout.business_goods_mode_item;
            }
            case "layout/business_dialog_printer_0": {
                return R.layout.business_dialog_printer;
            }
            case "layout/business_waimai_order_header_item_0": {
                return R.layout.business_waimai_order_header_item;
            }
            case "layout/business_goods_choose_category_item_0": {
                return R.layout.business_goods_choose_category_item;
            }
            case "layout/business_card_category_item_0": {
                return R.layout.business_card_category_item;
            }
            case "layout/business_item_waimai_sub_tab_0": {
                return R.layout.business_item_waimai_sub_tab;
            }
            case "layout/business_waimai_order_refund_0": {
                return R.layout.business_waimai_order_refund;
            }
            case "layout/business_combo_pay_component_combination_0": {
                return R.layout.business_combo_pay_component_combination;
            }
            case "layout/business_dialog_self_delivery_0": {
                return R.layout.business_dialog_self_delivery;
            }
            case "layout/business_goods_confirm_dialog_0": {
                return R.layout.business_goods_confirm_dialog;
            }
            case "layout/business_dialog_base_add_qr_balance_last_step_0": {
                return R.layout.business_dialog_base_add_qr_balance_last_step;
            }
            case "layout/business_goods_manage_goods_fragment_0": {
                return R.layout.business_goods_manage_goods_fragment;
            }
            case "layout/business_stock_add_conversion_dialog_0": {
                return R.layout.business_stock_add_conversion_dialog;
            }
            case "layout/business_dialog_base_add_qr_balance_second_step_0": {
                return R.layout.business_dialog_base_add_qr_balance_second_step;
            }
            case "layout/business_promotion_activity_0": {
                return R.layout.business_promotion_activity;
            }
            case "layout/business_item_combo_pay_type_0": {
                return R.layout.business_item_combo_pay_type;
            }
            case "layout/business_waimai_order_sublrcontent_item_0": {
                return R.layout.business_waimai_order_sublrcontent_item;
            }
            case "layout/business_cart_list_goods_item_0": {
                return R.layout.business_cart_list_goods_item;
            }
        }
        // Any string not listed above, including a tag from another module or a "_1" variant, ends
        // here with 0, the same value the null guard returns.
        return 0;
    }

    /**
     * Returns the field name for a BR id, or null when the id is not in the table, since
     * SparseArray.get yields null for an absent key. For example, passing BR.price returns
     * "price".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Patch check with the String return type; when it dispatches, the table below is not
        // touched, so BrIdLookup may stay uninitialized.
        if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "1c573371f26b6d887f4e03853a469dbf", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "1c573371f26b6d887f4e03853a469dbf", new Class[]{Integer.TYPE}, String.class);
        }
        // The first reference to BrIdLookup triggers its static initializer, so the 135-entry
        // table is built on the first call here and not when the mapper class loads.
        String tmpBrId = BrIdLookup.brIdNames.get(localId);
        // The value is returned unchanged, so a caller must handle null for an id that is not in
        // the table.
        return tmpBrId;
    }

    /**
     * Holding the table in a nested class delays building it until convertBrIdToString first reads
     * it, because Java initializes a class on first use of its static field; the JVM also runs
     * that initializer only once, even with concurrent first callers.
     */
    private static class BrIdLookup {
        /**
         * Capacity 135 equals the number of put calls below. Each key is a BR constant and each
         * value is that constant's field name spelled the same way, so the strings must track any
         * rename in BR.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(135);

        static {
            // _all is listed like any other field. If two BR constants ever shared a value,
            // SparseArray.put would keep only the later name for that id.
            brIdNames.put(com.sankuai.erp.retail.business.BR._all, "_all");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isInfoEmpty, "isInfoEmpty");
            brIdNames.put(com.sankuai.erp.retail.business.BR.createViewModel, "createViewModel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.handler, "handler");
            brIdNames.put(com.sankuai.erp.retail.business.BR.parentUnitName, "parentUnitName");
            brIdNames.put(com.sankuai.erp.retail.business.BR.editMore, "editMore");
            brIdNames.put(com.sankuai.erp.retail.business.BR.reduceAmount, "reduceAmount");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isCombo, "isCombo");
            brIdNames.put(com.sankuai.erp.retail.business.BR.type, "type");
            brIdNames.put(com.sankuai.erp.retail.business.BR.rider, "rider");
            brIdNames.put(com.sankuai.erp.retail.business.BR.cart, "cart");
            brIdNames.put(com.sankuai.erp.retail.business.BR.autoAcceptOrder, "autoAcceptOrder");
            // Entries such as uiStatue, statue and refreshStatue are spelled exactly like their BR
            // fields; changing the string alone would make convertBrIdToString report a name that
            // no field has.
            brIdNames.put(com.sankuai.erp.retail.business.BR.uiStatue, "uiStatue");
            brIdNames.put(com.sankuai.erp.retail.business.BR.payType, "payType");
            brIdNames.put(com.sankuai.erp.retail.business.BR.showError, "showError");
            brIdNames.put(com.sankuai.erp.retail.business.BR.pickType, "pickType");
            brIdNames.put(com.sankuai.erp.retail.business.BR.price, "price");
            brIdNames.put(com.sankuai.erp.retail.business.BR.participantCategoryList, "participantCategoryList");
            brIdNames.put(com.sankuai.erp.retail.business.BR.promotionDetailHandler, "promotionDetailHandler");
            brIdNames.put(com.sankuai.erp.retail.business.BR.model, "model");
            brIdNames.put(com.sankuai.erp.retail.business.BR.id, "id");
            brIdNames.put(com.sankuai.erp.retail.business.BR.autoOddment, "autoOddment");
            brIdNames.put(com.sankuai.erp.retail.business.BR.payed, "payed");
            brIdNames.put(com.sankuai.erp.retail.business.BR.participantGoods, "participantGoods");
            brIdNames.put(com.sankuai.erp.retail.business.BR.dishitem, "dishitem");
            brIdNames.put(com.sankuai.erp.retail.business.BR.oddment, "oddment");
            brIdNames.put(com.sankuai.erp.retail.business.BR.item, "item");
            brIdNames.put(com.sankuai.erp.retail.business.BR.payResult, "payResult");
            brIdNames.put(com.sankuai.erp.retail.business.BR.pvm, "pvm");
            brIdNames.put(com.sankuai.erp.retail.business.BR.manualOddment, "manualOddment");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isEditMode, "isEditMode");
            brIdNames.put(com.sankuai.erp.retail.business.BR.subQuantity, "subQuantity");
            brIdNames.put(com.sankuai.erp.retail.business.BR.statue, "statue");
            brIdNames.put(com.sankuai.erp.retail.business.BR.customerName, "customerName");
            brIdNames.put(com.sankuai.erp.retail.business.BR.formatPeriod, "formatPeriod");
            brIdNames.put(com.sankuai.erp.retail.business.BR.uiHandler, "uiHandler");
            brIdNames.put(com.sankuai.erp.retail.business.BR.phone, "phone");
            // status and the statue entries are separate keys with separate names; each put only
            // records the name for its own BR id.
            brIdNames.put(com.sankuai.erp.retail.business.BR.status, "status");
            brIdNames.put(com.sankuai.erp.retail.business.BR.giveCount, "giveCount");
            brIdNames.put(com.sankuai.erp.retail.business.BR.manageNormalStatus, "manageNormalStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.viewHolder, "viewHolder");
            brIdNames.put(com.sankuai.erp.retail.business.BR.updateDate, "updateDate");
            brIdNames.put(com.sankuai.erp.retail.business.BR.deliveryTime, "deliveryTime");
            brIdNames.put(com.sankuai.erp.retail.business.BR.goodsCategory, "goodsCategory");
            brIdNames.put(com.sankuai.erp.retail.business.BR.discountItem, "discountItem");
            brIdNames.put(com.sankuai.erp.retail.business.BR.viewHeight, "viewHeight");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onClickSearch, "onClickSearch");
            brIdNames.put(com.sankuai.erp.retail.business.BR.cartEmpty, "cartEmpty");
            brIdNames.put(com.sankuai.erp.retail.business.BR.customerPhone, "customerPhone");
            brIdNames.put(com.sankuai.erp.retail.business.BR.specialGoods, "specialGoods");
            brIdNames.put(com.sankuai.erp.retail.business.BR.parentSkuId, "parentSkuId");
            brIdNames.put(com.sankuai.erp.retail.business.BR.conversionId, "conversionId");
            brIdNames.put(com.sankuai.erp.retail.business.BR.autoOddmentBySetting, "autoOddmentBySetting");
            brIdNames.put(com.sankuai.erp.retail.business.BR.pcImportGoodsUrl, "pcImportGoodsUrl");
            brIdNames.put(com.sankuai.erp.retail.business.BR.address, "address");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isSupportComboPay, "isSupportComboPay");
            brIdNames.put(com.sankuai.erp.retail.business.BR.showTip, "showTip");
            brIdNames.put(com.sankuai.erp.retail.business.BR.formatStatus, "formatStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.subUnitName, "subUnitName");
            brIdNames.put(com.sankuai.erp.retail.business.BR.positive, "positive");
            brIdNames.put(com.sankuai.erp.retail.business.BR.promotionCreateHandler, "promotionCreateHandler");
            brIdNames.put(com.sankuai.erp.retail.business.BR.formatCreateTime, "formatCreateTime");
            brIdNames.put(com.sankuai.erp.retail.business.BR.keyWord, "keyWord");
            brIdNames.put(com.sankuai.erp.retail.business.BR.campaignitem, "campaignitem");
            brIdNames.put(com.sankuai.erp.retail.business.BR.displayValue, "displayValue");
            brIdNames.put(com.sankuai.erp.retail.business.BR.deliveryFee, "deliveryFee");
            brIdNames.put(com.sankuai.erp.retail.business.BR.manageBatchStatus, "manageBatchStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isBindedData, "isBindedData");
            brIdNames.put(com.sankuai.erp.retail.business.BR.goodsHomeViewModel, "goodsHomeViewModel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.smallMode, "smallMode");
            brIdNames.put(com.sankuai.erp.retail.business.BR.payData, "payData");
            brIdNames.put(com.sankuai.erp.retail.business.BR.barcodeScaleFillings, "barcodeScaleFillings");
            brIdNames.put(com.sankuai.erp.retail.business.BR.orderdetail, "orderdetail");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onClick, "onClick");
            brIdNames.put(com.sankuai.erp.retail.business.BR.data, "data");
            brIdNames.put(com.sankuai.erp.retail.business.BR.giveGoodsList, "giveGoodsList");
            brIdNames.put(com.sankuai.erp.retail.business.BR.fee, "fee");
            brIdNames.put(com.sankuai.erp.retail.business.BR.goods, "goods");
            brIdNames.put(com.sankuai.erp.retail.business.BR.timeStr, "timeStr");
            brIdNames.put(com.sankuai.erp.retail.business.BR.totalCanSale, "totalCanSale");
            brIdNames.put(com.sankuai.erp.retail.business.BR.parentSkuName, "parentSkuName");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isHideSecondDiscount, "isHideSecondDiscount");
            brIdNames.put(com.sankuai.erp.retail.business.BR.goodsEditViewModel, "goodsEditViewModel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.empty, "empty");
            brIdNames.put(com.sankuai.erp.retail.business.BR.participantCategory, "participantCategory");
            brIdNames.put(com.sankuai.erp.retail.business.BR.participantGoodsList, "participantGoodsList");
            brIdNames.put(com.sankuai.erp.retail.business.BR.subTitle, "subTitle");
            brIdNames.put(com.sankuai.erp.retail.business.BR.importShouldShow, "importShouldShow");
            brIdNames.put(com.sankuai.erp.retail.business.BR.manageSearchStatus, "manageSearchStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.tip, "tip");
            brIdNames.put(com.sankuai.erp.retail.business.BR.formatType, "formatType");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isHideFullGive, "isHideFullGive");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isHideSpecial, "isHideSpecial");
            brIdNames.put(com.sankuai.erp.retail.business.BR.selected, "selected");
            brIdNames.put(com.sankuai.erp.retail.business.BR.searchStatus, "searchStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.orderSeq, "orderSeq");
            brIdNames.put(com.sankuai.erp.retail.business.BR.subSkuName, "subSkuName");
            brIdNames.put(com.sankuai.erp.retail.business.BR.count, "count");
            brIdNames.put(com.sankuai.erp.retail.business.BR.pay, "pay");
            brIdNames.put(com.sankuai.erp.retail.business.BR.orderdetailfield, "orderdetailfield");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onLongClickInput, "onLongClickInput");
            brIdNames.put(com.sankuai.erp.retail.business.BR.highlightSubTitle, "highlightSubTitle");
            brIdNames.put(com.sankuai.erp.retail.business.BR.statusModel, "statusModel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.vm, "vm");
            brIdNames.put(com.sankuai.erp.retail.business.BR.name, "name");
            brIdNames.put(com.sankuai.erp.retail.business.BR.dueCharges, "dueCharges");
            brIdNames.put(com.sankuai.erp.retail.business.BR.viewModel, "viewModel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.refreshStatue, "refreshStatue");
            brIdNames.put(com.sankuai.erp.retail.business.BR.payCode, "payCode");
            brIdNames.put(com.sankuai.erp.retail.business.BR.giveGoods, "giveGoods");
            brIdNames.put(com.sankuai.erp.retail.business.BR.totalCost, "totalCost");
            brIdNames.put(com.sankuai.erp.retail.business.BR.promotionDetail, "promotionDetail");
            brIdNames.put(com.sankuai.erp.retail.business.BR.realCharges, "realCharges");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isHideFullReduce, "isHideFullReduce");
            brIdNames.put(com.sankuai.erp.retail.business.BR.title, "title");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isInManageMode, "isInManageMode");
            brIdNames.put(com.sankuai.erp.retail.business.BR.content, "content");
            brIdNames.put(com.sankuai.erp.retail.business.BR.isHideBuyGive, "isHideBuyGive");
            brIdNames.put(com.sankuai.erp.retail.business.BR.dialog, "dialog");
            brIdNames.put(com.sankuai.erp.retail.business.BR.negative, "negative");
            brIdNames.put(com.sankuai.erp.retail.business.BR.multiSelectStatus, "multiSelectStatus");
            brIdNames.put(com.sankuai.erp.retail.business.BR.goodsCategoryCirclePoint, "goodsCategoryCirclePoint");
            brIdNames.put(com.sankuai.erp.retail.business.BR.fullReduceRules, "fullReduceRules");
            brIdNames.put(com.sankuai.erp.retail.business.BR.buyCount, "buyCount");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onDeleteClickListener, "onDeleteClickListener");
            brIdNames.put(com.sankuai.erp.retail.business.BR.monetary, "monetary");
            brIdNames.put(com.sankuai.erp.retail.business.BR.specialForm, "specialForm");
            brIdNames.put(com.sankuai.erp.retail.business.BR.subSkuId, "subSkuId");
            brIdNames.put(com.sankuai.erp.retail.business.BR.valueStr, "valueStr");
            brIdNames.put(com.sankuai.erp.retail.business.BR.buyGiveGoods, "buyGiveGoods");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onClickInput, "onClickInput");
            brIdNames.put(com.sankuai.erp.retail.business.BR.onClickCancel, "onClickCancel");
            brIdNames.put(com.sankuai.erp.retail.business.BR.category, "category");
            brIdNames.put(com.sankuai.erp.retail.business.BR.businessType, "businessType");
            // Last of the 135 entries; a new BR field needs its own put here, otherwise
            // convertBrIdToString returns null for its id.
            brIdNames.put(com.sankuai.erp.retail.business.BR.goodsCirclePoint, "goodsCirclePoint");
        }
    }
}
