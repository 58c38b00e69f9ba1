/*
 * Maps layout resource ids and view tags to concrete data-binding classes for the member screens
 * and dialogs, and maps binding-variable ids back to their names. A static table turns each
 * R.layout id into a small local index, and getDataBinder switches on that index, checks the root
 * view's tag and constructs the matching binding. getLayoutId goes the other way, from a tag
 * string such as "layout/member_search_0" straight to its R.layout id. convertBrIdToString reads a
 * separate BR-id-to-name table that is built only when first used. Every public entry point first
 * offers the call to PatchProxy and runs its own body only when PatchProxy.isSupport answers
 * false.
 */
package com.sankuai.erp.retail.member;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.databinding.ConfirmDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberActivityBillBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberAddDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberAddLevelItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigOrderHistoryItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSecurityBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsBuyBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsDetailBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsFragmentBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsHistoryItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsRuleItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsVerifyBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberDetailBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberDialogInputItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordPayBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordResetBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordSetBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberEditDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberFreezeBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberGiveItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberInfoEditBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelAddDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelAddItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelEditBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelEditDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberLevelSettingBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberListBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberManageBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberModifyScoreDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberPointRuleSettingBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRechargeDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRulesBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRecordsItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberRedlineTextLayoutBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSaveBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSearchBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSmsBuyHistoryBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSmsPriceItemBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSmsProtocolDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberSmsSendHistoryBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberUnfreezeDialogBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberUnregisterBindingImpl;
import com.sankuai.erp.retail.member.databinding.MemberUnregisterSmsBindingImpl;

/**
 * Serves as the DataBinderMapper for the member layouts, so the binding framework can hand it a
 * layout id and a view and get back a typed ViewDataBinding, or null when the layout is not one of
 * these 48.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Shared redirect handle passed to every PatchProxy.isSupport and accessDispatch call in this
   * class, including the static initializer; it starts as null because nothing in this class
   * assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The 48 LAYOUT_ constants hold the values 1 through 48, each used once; they must stay distinct
   * because each is a case label in getDataBinder, and they must stay above 0 because the lookup
   * table returns 0 for an unknown layout and getDataBinder treats 0 as no match.
   */
  private static final int LAYOUT_MEMBERACTIVITYBILL = 22;

  private static final int LAYOUT_MEMBERADDDIALOG = 6;

  private static final int LAYOUT_MEMBERADDLEVELITEM = 3;

  private static final int LAYOUT_MEMBERCONFIGORDERHISTORYITEM = 45;

  private static final int LAYOUT_MEMBERCONFIGSECURITY = 9;

  private static final int LAYOUT_MEMBERCONFIGSMSBUY = 26;

  private static final int LAYOUT_MEMBERCONFIGSMSDETAIL = 35;

  private static final int LAYOUT_MEMBERCONFIGSMSFRAGMENT = 40;

  private static final int LAYOUT_MEMBERCONFIGSMSHISTORYITEM = 48;

  private static final int LAYOUT_MEMBERCONFIGSMSRULEITEM = 8;

  private static final int LAYOUT_MEMBERCONFIGSMSVERIFY = 13;

  /**
   * The name says member confirm dialog, but getDataBinder builds ConfirmDialogBindingImpl for it,
   * so search by the layout name member_confirm_dialog rather than by class name when changing
   * this entry.
   */
  private static final int LAYOUT_MEMBERCONFIRMDIALOG = 12;

  private static final int LAYOUT_MEMBERDETAIL = 32;

  private static final int LAYOUT_MEMBERDIALOGINPUTITEM = 14;

  private static final int LAYOUT_MEMBERDIALOGPASSWORDPAY = 1;

  private static final int LAYOUT_MEMBERDIALOGPASSWORDRESET = 23;

  private static final int LAYOUT_MEMBERDIALOGPASSWORDSET = 15;

  private static final int LAYOUT_MEMBEREDITDIALOG = 33;

  /**
   * Matched to layout member_freeze_dialog, whose binding class is MemberFreezeBindingImpl rather
   * than a name ending in DialogBindingImpl.
   */
  private static final int LAYOUT_MEMBERFREEZEDIALOG = 7;

  private static final int LAYOUT_MEMBERGIVEITEM = 16;

  private static final int LAYOUT_MEMBERINFOEDIT = 20;

  private static final int LAYOUT_MEMBERLEVELADDDIALOG = 25;

  private static final int LAYOUT_MEMBERLEVELADDITEM = 27;

  private static final int LAYOUT_MEMBERLEVELEDIT = 2;

  private static final int LAYOUT_MEMBERLEVELEDITDIALOG = 29;

  private static final int LAYOUT_MEMBERLEVELITEM = 19;

  private static final int LAYOUT_MEMBERLEVELSETTING = 24;

  private static final int LAYOUT_MEMBERLIST = 44;

  private static final int LAYOUT_MEMBERLISTITEM = 41;

  private static final int LAYOUT_MEMBERMANAGE = 30;

  private static final int LAYOUT_MEMBERMODIFYSCOREDIALOG = 43;

  private static final int LAYOUT_MEMBERPOINTSRULESETTING = 4;

  private static final int LAYOUT_MEMBERRECHARGEDIALOG = 31;

  private static final int LAYOUT_MEMBERRECHARGERULEADDITEM = 11;

  private static final int LAYOUT_MEMBERRECHARGERULEEDITDIALOG = 21;

  private static final int LAYOUT_MEMBERRECHARGERULEITEM = 39;

  private static final int LAYOUT_MEMBERRECHARGERULES = 34;

  private static final int LAYOUT_MEMBERRECORDSITEM = 28;

  private static final int LAYOUT_MEMBERREDLINETEXTLAYOUT = 10;

  /**
   * Matched to layout member_save_prompt_dialog, whose binding class is MemberSaveBindingImpl, so
   * the layout name and the class name do not line up word for word.
   */
  private static final int LAYOUT_MEMBERSAVEPROMPTDIALOG = 46;

  private static final int LAYOUT_MEMBERSEARCH = 5;

  private static final int LAYOUT_MEMBERSMSBUYHISTORY = 47;

  private static final int LAYOUT_MEMBERSMSPRICEITEM = 42;

  private static final int LAYOUT_MEMBERSMSPROTOCOLDIALOG = 37;

  private static final int LAYOUT_MEMBERSMSSENDHISTORY = 17;

  private static final int LAYOUT_MEMBERUNFREEZEDIALOG = 18;

  /**
   * Matched to layout member_unregister_dlg, whose binding class is MemberUnregisterBindingImpl.
   */
  private static final int LAYOUT_MEMBERUNREGISTERDLG = 38;

  private static final int LAYOUT_MEMBERUNREGISTERSMSDIALOG = 36;

  /**
   * Keyed by R.layout id, valued by one of the LAYOUT_ indices above; it is filled once in the
   * static block and only read afterwards, by both getDataBinder overloads.
   */
  private static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    // When PatchProxy takes over class initialization, only accessDispatch runs and the else
    // branch that fills INTERNAL_LAYOUT_ID_LOOKUP is skipped, so the table is built only on the
    // path where isSupport answers false.
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4ebe8a50ac2eae65d8d35900f21cee8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4ebe8a50ac2eae65d8d35900f21cee8c", new Class[0], Void.TYPE);
    } else {
      // Capacity 48 matches the 48 put calls below, so the array holds every entry without
      // growing.
      INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);
      // The order of these puts does not matter to lookups; what matters is that each R.layout id
      // here also has a case in getDataBinder and a tag case in getLayoutId, or that layout will
      // silently bind to nothing.
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_dialog_password_pay, LAYOUT_MEMBERDIALOGPASSWORDPAY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_edit, LAYOUT_MEMBERLEVELEDIT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_add_level_item, LAYOUT_MEMBERADDLEVELITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_points_rule_setting, LAYOUT_MEMBERPOINTSRULESETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_search, LAYOUT_MEMBERSEARCH);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_add_dialog, LAYOUT_MEMBERADDDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_freeze_dialog, LAYOUT_MEMBERFREEZEDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_rule_item, LAYOUT_MEMBERCONFIGSMSRULEITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_security, LAYOUT_MEMBERCONFIGSECURITY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_redline_text_layout, LAYOUT_MEMBERREDLINETEXTLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_recharge_rule_add_item, LAYOUT_MEMBERRECHARGERULEADDITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_confirm_dialog, LAYOUT_MEMBERCONFIRMDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_verify, LAYOUT_MEMBERCONFIGSMSVERIFY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_dialog_input_item, LAYOUT_MEMBERDIALOGINPUTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_dialog_password_set, LAYOUT_MEMBERDIALOGPASSWORDSET);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_give_item, LAYOUT_MEMBERGIVEITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_sms_send_history, LAYOUT_MEMBERSMSSENDHISTORY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_unfreeze_dialog, LAYOUT_MEMBERUNFREEZEDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_item, LAYOUT_MEMBERLEVELITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_info_edit, LAYOUT_MEMBERINFOEDIT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_recharge_rule_edit_dialog, LAYOUT_MEMBERRECHARGERULEEDITDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_activity_bill, LAYOUT_MEMBERACTIVITYBILL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_dialog_password_reset, LAYOUT_MEMBERDIALOGPASSWORDRESET);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_setting, LAYOUT_MEMBERLEVELSETTING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_add_dialog, LAYOUT_MEMBERLEVELADDDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_buy, LAYOUT_MEMBERCONFIGSMSBUY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_add_item, LAYOUT_MEMBERLEVELADDITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_records_item, LAYOUT_MEMBERRECORDSITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_level_edit_dialog, LAYOUT_MEMBERLEVELEDITDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_manage, LAYOUT_MEMBERMANAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_recharge_dialog, LAYOUT_MEMBERRECHARGEDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail, LAYOUT_MEMBERDETAIL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_edit_dialog, LAYOUT_MEMBEREDITDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_recharge_rules, LAYOUT_MEMBERRECHARGERULES);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_detail, LAYOUT_MEMBERCONFIGSMSDETAIL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_unregister_sms_dialog, LAYOUT_MEMBERUNREGISTERSMSDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_sms_protocol_dialog, LAYOUT_MEMBERSMSPROTOCOLDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_unregister_dlg, LAYOUT_MEMBERUNREGISTERDLG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_recharge_rule_item, LAYOUT_MEMBERRECHARGERULEITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_fragment, LAYOUT_MEMBERCONFIGSMSFRAGMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_list_item, LAYOUT_MEMBERLISTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_sms_price_item, LAYOUT_MEMBERSMSPRICEITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_modify_score_dialog, LAYOUT_MEMBERMODIFYSCOREDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_list, LAYOUT_MEMBERLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_order_history_item, LAYOUT_MEMBERCONFIGORDERHISTORYITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_save_prompt_dialog, LAYOUT_MEMBERSAVEPROMPTDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_sms_buy_history, LAYOUT_MEMBERSMSBUYHISTORY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_config_sms_history_item, LAYOUT_MEMBERCONFIGSMSHISTORYITEM);
    }
  }

  /**
   * Has no work of its own; the only step is the PatchProxy check, and when it answers true the
   * dispatch runs and the constructor returns early.
   */
  public DataBinderMapperImpl() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99954e1914cfac2e62737a919c582a71", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99954e1914cfac2e62737a919c582a71", new Class[0], Void.TYPE);
      return;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The layout id is boxed into an Integer so all three arguments fit the Object array; when
    // isSupport answers true, the dispatched result is cast to ViewDataBinding and returned in
    // place of the local body.
    if (PatchProxy.isSupport(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "a56545f10d6798b8aec7b7fed8f462b3", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class)) {
      return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "a56545f10d6798b8aec7b7fed8f462b3", new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    }
    // SparseIntArray.get returns 0 for a key that was never put, so any layout id outside this
    // module's 48 layouts comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a known layout enters the tag checks; for an unknown one the method falls through to
    // return null without reading the view's tag, letting another mapper try it.
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout file and variant the view was inflated from,
      // so a known layout with no tag cannot be matched and fails fast with a RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to one exact string and builds one binding class, throwing
      // IllegalArgumentException when the layout matched but the tag did not; no case falls
      // through to another.
      switch(localizedLayoutId) {
        case  LAYOUT_MEMBERACTIVITYBILL: {
          // For example, a view inflated from R.layout.member_activity_bill yields index 22, lands
          // here, and a tag of "layout/member_activity_bill_0" returns a new
          // MemberActivityBillBindingImpl; a tag ending in _1 or any non-String tag fails the
          // equals test and reaches the throw below.
          if ("layout/member_activity_bill_0".equals(tag)) {
            return new MemberActivityBillBindingImpl(component, view);
          }
          // The message carries the received tag so a mismatch between the layout id and the view
          // actually passed can be traced.
          throw new IllegalArgumentException("The tag for member_activity_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERADDDIALOG: {
          if ("layout/member_add_dialog_0".equals(tag)) {
            return new MemberAddDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_add_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERADDLEVELITEM: {
          if ("layout/member_add_level_item_0".equals(tag)) {
            return new MemberAddLevelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_add_level_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGORDERHISTORYITEM: {
          if ("layout/member_config_order_history_item_0".equals(tag)) {
            return new MemberConfigOrderHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_order_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSECURITY: {
          if ("layout/member_config_security_0".equals(tag)) {
            return new MemberConfigSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_security is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSBUY: {
          if ("layout/member_config_sms_buy_0".equals(tag)) {
            return new MemberConfigSmsBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSDETAIL: {
          if ("layout/member_config_sms_detail_0".equals(tag)) {
            return new MemberConfigSmsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSFRAGMENT: {
          if ("layout/member_config_sms_fragment_0".equals(tag)) {
            return new MemberConfigSmsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSHISTORYITEM: {
          if ("layout/member_config_sms_history_item_0".equals(tag)) {
            return new MemberConfigSmsHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSRULEITEM: {
          if ("layout/member_config_sms_rule_item_0".equals(tag)) {
            return new MemberConfigSmsRuleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_rule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERCONFIGSMSVERIFY: {
          if ("layout/member_config_sms_verify_0".equals(tag)) {
            return new MemberConfigSmsVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_config_sms_verify is invalid. Received: " + tag);
        }
        // This case returns ConfirmDialogBindingImpl, the one binding here whose class name drops
        // the Member prefix.
        case  LAYOUT_MEMBERCONFIRMDIALOG: {
          if ("layout/member_confirm_dialog_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAIL: {
          if ("layout/member_detail_0".equals(tag)) {
            return new MemberDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGINPUTITEM: {
          if ("layout/member_dialog_input_item_0".equals(tag)) {
            return new MemberDialogInputItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_input_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGPASSWORDPAY: {
          if ("layout/member_dialog_password_pay_0".equals(tag)) {
            return new MemberDialogPasswordPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_password_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGPASSWORDRESET: {
          if ("layout/member_dialog_password_reset_0".equals(tag)) {
            return new MemberDialogPasswordResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_password_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGPASSWORDSET: {
          if ("layout/member_dialog_password_set_0".equals(tag)) {
            return new MemberDialogPasswordSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_password_set is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBEREDITDIALOG: {
          if ("layout/member_edit_dialog_0".equals(tag)) {
            return new MemberEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFREEZEDIALOG: {
          if ("layout/member_freeze_dialog_0".equals(tag)) {
            return new MemberFreezeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_freeze_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERGIVEITEM: {
          if ("layout/member_give_item_0".equals(tag)) {
            return new MemberGiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_give_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERINFOEDIT: {
          if ("layout/member_info_edit_0".equals(tag)) {
            return new MemberInfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_info_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELADDDIALOG: {
          if ("layout/member_level_add_dialog_0".equals(tag)) {
            return new MemberLevelAddDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_add_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELADDITEM: {
          if ("layout/member_level_add_item_0".equals(tag)) {
            return new MemberLevelAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELEDIT: {
          if ("layout/member_level_edit_0".equals(tag)) {
            return new MemberLevelEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELEDITDIALOG: {
          if ("layout/member_level_edit_dialog_0".equals(tag)) {
            return new MemberLevelEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELITEM: {
          if ("layout/member_level_item_0".equals(tag)) {
            return new MemberLevelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLEVELSETTING: {
          if ("layout/member_level_setting_0".equals(tag)) {
            return new MemberLevelSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_level_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLIST: {
          if ("layout/member_list_0".equals(tag)) {
            return new MemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_list is invalid. Received: " + tag);
        }
        // Index 41 comes from R.layout.member_list_item and is matched against
        // "layout/member_list_item_0" before a MemberListItemBindingImpl is built.
        case  LAYOUT_MEMBERLISTITEM: {
          if ("layout/member_list_item_0".equals(tag)) {
            return new MemberListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERMANAGE: {
          if ("layout/member_manage_0".equals(tag)) {
            return new MemberManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERMODIFYSCOREDIALOG: {
          if ("layout/member_modify_score_dialog_0".equals(tag)) {
            return new MemberModifyScoreDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_modify_score_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERPOINTSRULESETTING: {
          if ("layout/member_points_rule_setting_0".equals(tag)) {
            return new MemberPointRuleSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_points_rule_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECHARGEDIALOG: {
          if ("layout/member_recharge_dialog_0".equals(tag)) {
            return new MemberRechargeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_recharge_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECHARGERULEADDITEM: {
          if ("layout/member_recharge_rule_add_item_0".equals(tag)) {
            return new MemberRechargeRuleAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_recharge_rule_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECHARGERULEEDITDIALOG: {
          if ("layout/member_recharge_rule_edit_dialog_0".equals(tag)) {
            return new MemberRechargeRuleEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_recharge_rule_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECHARGERULEITEM: {
          if ("layout/member_recharge_rule_item_0".equals(tag)) {
            return new MemberRechargeRuleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_recharge_rule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECHARGERULES: {
          if ("layout/member_recharge_rules_0".equals(tag)) {
            return new MemberRechargeRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_recharge_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECORDSITEM: {
          if ("layout/member_records_item_0".equals(tag)) {
            return new MemberRecordsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_records_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERREDLINETEXTLAYOUT: {
          if ("layout/member_redline_text_layout_0".equals(tag)) {
            return new MemberRedlineTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_redline_text_layout is invalid. Received: " + tag);
        }
        // Index 46 comes from R.layout.member_save_prompt_dialog, yet the object built is
        // MemberSaveBindingImpl; keep the tag string and the class in step if either is renamed.
        case  LAYOUT_MEMBERSAVEPROMPTDIALOG: {
          if ("layout/member_save_prompt_dialog_0".equals(tag)) {
            return new MemberSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_save_prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSEARCH: {
          if ("layout/member_search_0".equals(tag)) {
            return new MemberSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_search is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSMSBUYHISTORY: {
          if ("layout/member_sms_buy_history_0".equals(tag)) {
            return new MemberSmsBuyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_sms_buy_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSMSPRICEITEM: {
          if ("layout/member_sms_price_item_0".equals(tag)) {
            return new MemberSmsPriceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_sms_price_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSMSPROTOCOLDIALOG: {
          if ("layout/member_sms_protocol_dialog_0".equals(tag)) {
            return new MemberSmsProtocolDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_sms_protocol_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSMSSENDHISTORY: {
          if ("layout/member_sms_send_history_0".equals(tag)) {
            return new MemberSmsSendHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_sms_send_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERUNFREEZEDIALOG: {
          if ("layout/member_unfreeze_dialog_0".equals(tag)) {
            return new MemberUnfreezeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_unfreeze_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERUNREGISTERDLG: {
          if ("layout/member_unregister_dlg_0".equals(tag)) {
            return new MemberUnregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_unregister_dlg is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERUNREGISTERSMSDIALOG: {
          if ("layout/member_unregister_sms_dialog_0".equals(tag)) {
            return new MemberUnregisterSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_unregister_sms_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every known index either returns
    // a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Same redirect pattern as the single-view overload, with the View array passed through as one
    // element of the argument array.
    if (PatchProxy.isSupport(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "c6a46cc923a359078f8368e9538e10be", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class)) {
      return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "c6a46cc923a359078f8368e9538e10be", new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    }
    // A null or empty array gives null before the table is read, so views[0] below is always safe
    // to index.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so a layout id outside the 48 gives 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; a known layout whose first view lacks a tag throws
      // the same RuntimeException as the single-view path.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets past the checks above ends here with null, since this method builds no
    // binding for any of the 48 layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "7cb59bfda73c6a76c9c754c137497937", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
      // The dispatched result comes back as an Object, is cast to Integer and unboxed with
      // intValue to match the int return type.
      return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "7cb59bfda73c6a76c9c754c137497937", new Class[]{String.class}, Integer.TYPE)).intValue();
    }
    // A null tag returns 0 before the switch, which matters because a switch on a null String
    // throws a NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Each case maps the exact tag "layout/<name>_0" to R.layout.<name>; for example
    // "layout/member_level_item_0" returns R.layout.member_level_item, the same id the static
    // table maps to index 19.
    switch(tag) {
      case "layout/member_add_level_item_0":
        return R.layout.member_add_level_item;
      case "layout/member_config_order_history_item_0":
        return R.layout.member_config_order_history_item;
      case "layout/member_config_sms_history_item_0":
        return R.layout.member_config_sms_history_item;
      case "layout/member_unfreeze_dialog_0":
        return R.layout.member_unfreeze_dialog;
      case "layout/member_dialog_password_reset_0":
        return R.layout.member_dialog_password_reset;
      case "layout/member_unregister_dlg_0":
        return R.layout.member_unregister_dlg;
      case "layout/member_search_0":
        return R.layout.member_search;
      case "layout/member_recharge_rule_add_item_0":
        return R.layout.member_recharge_rule_add_item;
      case "layout/member_activity_bill_0":
        return R.layout.member_activity_bill;
      case "layout/member_sms_buy_history_0":
        return R.layout.member_sms_buy_history;
      case "layout/member_sms_send_history_0":
        return R.layout.member_sms_send_history;
      case "layout/member_detail_0":
        return R.layout.member_detail;
      case "layout/member_confirm_dialog_0":
        return R.layout.member_confirm_dialog;
      case "layout/member_level_add_dialog_0":
        return R.layout.member_level_add_dialog;
      case "layout/member_level_add_item_0":
        return R.layout.member_level_add_item;
      case "layout/member_add_dialog_0":
        return R.layout.member_add_dialog;
      case "layout/member_level_edit_dialog_0":
        return R.layout.member_level_edit_dialog;
      case "layout/member_info_edit_0":
        return R.layout.member_info_edit;
      case "layout/member_edit_dialog_0":
        return R.layout.member_edit_dialog;
      case "layout/member_dialog_input_item_0":
        return R.layout.member_dialog_input_item;
      case "layout/member_recharge_rule_edit_dialog_0":
        return R.layout.member_recharge_rule_edit_dialog;
      case "layout/member_recharge_rules_0":
        return R.layout.member_recharge_rules;
      case "layout/member_modify_score_dialog_0":
        return R.layout.member_modify_score_dialog;
      case "layout/member_points_rule_setting_0":
        return R.layout.member_points_rule_setting;
      case "layout/member_sms_price_item_0":
        return R.layout.member_sms_price_item;
      case "layout/member_config_sms_rule_item_0":
        return R.layout.member_config_sms_rule_item;
      case "layout/member_give_item_0":
        return R.layout.member_give_item;
      case "layout/member_config_security_0":
        return R.layout.member_config_security;
      case "layout/member_config_sms_detail_0":
        return R.layout.member_config_sms_detail;
      case "layout/member_sms_protocol_dialog_0":
        return R.layout.member_sms_protocol_dialog;
      case "layout/member_config_sms_fragment_0":
        return R.layout.member_config_sms_fragment;
      case "layout/member_records_item_0":
        return R.layout.member_records_item;
      case "layout/member_recharge_rule_item_0":
        return R.layout.member_recharge_rule_item;
      case "layout/member_config_sms_buy_0":
        return R.layout.member_config_sms_buy;
      case "layout/member_dialog_password_pay_0":
        return R.layout.member_dialog_password_pay;
      case "layout/member_dialog_password_set_0":
        return R.layout.member_dialog_password_set;
      case "layout/member_list_item_0":
        return R.layout.member_list_item;
      case "layout/member_redline_text_layout_0":
        return R.layout.member_redline_text_layout;
      case "layout/member_unregister_sms_dialog_0":
        return R.layout.member_unregister_sms_dialog;
      case "layout/member_config_sms_verify_0":
        return R.layout.member_config_sms_verify;
      case "layout/member_recharge_dialog_0":
        return R.layout.member_recharge_dialog;
      case "layout/member_save_prompt_dialog_0":
        return R.layout.member_save_prompt_dialog;
      case "layout/member_level_setting_0":
        return R.layout.member_level_setting;
      case "layout/member_freeze_dialog_0":
        return R.layout.member_freeze_dialog;
      case "layout/member_manage_0":
        return R.layout.member_manage;
      case "layout/member_list_0":
        return R.layout.member_list;
      case "layout/member_level_edit_0":
        return R.layout.member_level_edit;
      case "layout/member_level_item_0":
        return R.layout.member_level_item;
      // Any tag not listed, including a known layout name with a suffix other than _0, drops out
      // of the switch.
      default:
        break;
    }
    // 0 serves as the not-found answer for both the null tag and an unmatched tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "6a575667dc89e314cede2b78b27987cc", 4611686018427387904L, new Class[]{int.class}, String.class)) {
      // The int id is boxed for the argument array, and the dispatched Object is cast back to
      // String.
      return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "6a575667dc89e314cede2b78b27987cc", new Class[]{int.class}, String.class);
    }
    // SparseArray.get returns null when the id was never put, so an id outside the 13 entries
    // below yields null rather than an exception.
    String key = InnerBrLookup.sKeys.get(localId);
    return key;
  }

  /**
   * Holds the BR-id-to-name table in a nested class so that its static block runs the first time
   * convertBrIdToString touches sKeys, not when DataBinderMapperImpl itself is initialized.
   */
  private static class InnerBrLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Capacity 13 matches the 13 put calls in the static block below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<>(13);

    static {
      // Each entry pairs a BR field's int id with the same name as a string, so
      // convertBrIdToString(BR.member) returns "member"; BR._all is included, giving "_all".
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.selectedId, "selectedId");
      sKeys.put(BR.level, "level");
      sKeys.put(BR.obj, "obj");
      sKeys.put(BR.price, "price");
      sKeys.put(BR.vm, "vm");
      sKeys.put(BR.record, "record");
      sKeys.put(BR.member, "member");
      sKeys.put(BR.rule, "rule");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.configType, "configType");
      sKeys.put(BR.config, "config");
    }

    /**
     * Has an empty body; all of the class's state is static, and sKeys is filled in the static
     * block above.
     */
    public InnerBrLookup() {}
  }
}
