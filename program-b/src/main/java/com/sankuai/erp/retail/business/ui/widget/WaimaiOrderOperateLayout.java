/*
 * Shows the row of action buttons for a delivery order. An order detail value is bound into an
 * inflated OperateZoneBinding. Its order status, refund status, pick type and shipping type are
 * turned into an ordered list of name/label action items, which are then written onto the Button
 * children of the binding's rootLayout. setOrderdetailfield drives that whole path through
 * buildOperateButtons and bindOperateButtons, while setOrderdetail only binds the view model.
 * Buttons are reused from call to call, so each pass resets every button it does not fill. Each
 * method of the outer class and the three-argument constructor first asks PatchProxy whether
 * patchRedirect takes the call; if so, they dispatch there and skip their own body.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.databinding.OperateZoneBinding;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

import java.util.ArrayList;
import java.util.List;

public class WaimaiOrderOperateLayout extends ConstraintLayout {

    /**
     * Static, so it is shared by all instances; it is passed to every PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created only in the three-argument constructor. Both setters and bindOperateButtons
     * dereference it, so it must be set before they run.
     */
    private OperateZoneBinding binding;

    /**
     * Chains to the two-argument constructor, which reaches the three-argument one, so the layout
     * is inflated once; this constructor's patch check runs only after that chain has finished.
     */
    public WaimaiOrderOperateLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d0aeb5a4c095f3646962bbf43416fe71", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d0aeb5a4c095f3646962bbf43416fe71", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WaimaiOrderOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c73aa6d1e80253edbb454d491dcca4ce", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c73aa6d1e80253edbb454d491dcca4ce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor inflates. Passing this as parent with attachToParent true adds the
     * inflated views as children of this ConstraintLayout. If the patch check takes over, it
     * returns before inflating and binding stays unset.
     */
    public WaimaiOrderOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "23ba3ce7efbb57a5fc4b9cc9be5f63e5", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "23ba3ce7efbb57a5fc4b9cc9be5f63e5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        binding = OperateZoneBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOrderdetailfield(ObservableField<OrderDetailBean> orderdetailfield) {
        if (PatchProxy.isSupport(new Object[]{orderdetailfield}, this, patchRedirect, false, "8f415051c85319ae87aec3bffd78d32c", 4611686018427387904L, new Class[]{ObservableField.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderdetailfield}, this, patchRedirect, false, "8f415051c85319ae87aec3bffd78d32c", new Class[]{ObservableField.class}, Void.TYPE);
            return;
        }
        // executePendingBindings applies the new variable at once instead of on the next frame, so
        // the bound views are current before the buttons are rewritten below.
        binding.setOrderdetailField(orderdetailfield);
        binding.executePendingBindings();
        // A null holder, or one holding null, still reaches the binding, but the buttons keep
        // their state from the previous call. Buttons are built from the value held at this
        // moment; nothing in this class rebuilds them when the held value changes later.
        if (orderdetailfield != null && orderdetailfield.get() != null) {
            buildOperateButtons(orderdetailfield.get());
        }
    }

    /**
     * Maps the order's state to an ordered list of actions for bindOperateButtons. Order matters:
     * items are right-aligned, so the last item lands on the rightmost button in use. getOrder
     * must be non-null, and getExtendInfo must be non-null wherever a branch reads pick or
     * shipping type; only getRefundInfo is null-checked. A status matching no branch yields an
     * empty list, which clears the row.
     */
    private void buildOperateButtons(OrderDetailBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, patchRedirect, false, "32d6c3aaf0f8c4047e164685068fd333", 4611686018427387904L, new Class[]{OrderDetailBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean}, this, patchRedirect, false, "32d6c3aaf0f8c4047e164685068fd333", new Class[]{OrderDetailBean.class}, Void.TYPE);
            return;
        }
        List<ActionItem> actions = new ArrayList<>();
        // Status 1000 yields exactly refuse then accept. Two items take the fewer-than-five path
        // in bindOperateButtons, and accept gets the highlighted style there.
        if (bean.getOrder().getStatus() == 1000) {
            actions.add(new ActionItem("refuse", AppUtils.getString2(R.string.business_waimai_order_operate_refuse)));
            actions.add(new ActionItem("accept", AppUtils.getString2(R.string.business_waimai_order_operate_accept)));
        } else if (bean.getOrder().getStatus() == 1100) {
            if (bean.getRefundInfo() != null) {
                // Refund status 1 gives print, any delivery actions, then the two refund
                // decisions. Example: pickType 0 and shippingType 3 give print, crow_delivery,
                // self_delivery, refund_reject, refund_agree, which is five items, so the last
                // button child is used too.
                if (bean.getRefundInfo().getStatus() == 1) {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    // Delivery actions follow shippingType: 3 adds crow_delivery and
                    // self_delivery, 2 adds meituan_delivery, 1 adds self_delivery, and any other
                    // value adds none. Here they are offered only when pickType is exactly 0.
                    if (bean.getExtendInfo().getPickType() == 0) {
                        if (bean.getExtendInfo().getShippingType() == 3) {
                            actions.add(new ActionItem("crow_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_crowd_delivery)));
                            actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                        } else if (bean.getExtendInfo().getShippingType() == 2) {
                            actions.add(new ActionItem("meituan_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_meituan_delivery)));
                        } else if (bean.getExtendInfo().getShippingType() == 1) {
                            actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                        }
                    }

                    actions.add(new ActionItem("refund_reject", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_reject)));
                    actions.add(new ActionItem("refund_agree", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_agree)));
                } else if (bean.getRefundInfo().getStatus() == 3 || bean.getRefundInfo().getStatus() == 4) {
                    actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    if (bean.getExtendInfo().getPickType() == 0) {
                        if (bean.getExtendInfo().getShippingType() == 3) {
                            actions.add(new ActionItem("crow_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_crowd_delivery)));
                            actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                        } else if (bean.getExtendInfo().getShippingType() == 2) {
                            actions.add(new ActionItem("meituan_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_meituan_delivery)));
                        } else if (bean.getExtendInfo().getShippingType() == 1) {
                            actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                        }
                    }
                } else {
                    // Any other refund status leaves print as the only action.
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                }
            } else {
                // Without refund info, pickType 1 gives only cancel and print. Any other pickType,
                // not just 0, also gets the shipping-type delivery actions.
                if (bean.getExtendInfo().getPickType() == 1) {
                    actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                } else {
                    actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    if (bean.getExtendInfo().getShippingType() == 3) {
                        actions.add(new ActionItem("crow_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_crowd_delivery)));
                        actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                    } else if (bean.getExtendInfo().getShippingType() == 2) {
                        actions.add(new ActionItem("meituan_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_meituan_delivery)));
                    } else if (bean.getExtendInfo().getShippingType() == 1) {
                        actions.add(new ActionItem("self_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery)));
                    }
                }

            }
        } else if (bean.getOrder().getStatus() == 1200) {
            // Status 1200 never offers crow_delivery, meituan_delivery or self_delivery; its only
            // delivery action is confirm_delivery.
            if (bean.getRefundInfo() != null) {
                if (bean.getRefundInfo().getStatus() == 1) {
                    // In this branch confirm_delivery needs shippingType 1 and a pickType
                    // other than 1.
                    if (bean.getExtendInfo().getPickType() != 1 && bean.getExtendInfo().getShippingType() == 1) {
                        actions.add(new ActionItem("confirm_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery)));
                    }
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    actions.add(new ActionItem("refund_reject", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_reject)));
                    actions.add(new ActionItem("refund_agree", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_agree)));

                } else if (bean.getRefundInfo().getStatus() == 3 || bean.getRefundInfo().getStatus() == 4) {
                    // For refund status 3 or 4 the list is cancel and print. confirm_delivery
                    // follows under the same pickType and shippingType test as the refund-status-1
                    // case.
                    if (bean.getExtendInfo().getPickType() == 1) {
                        actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                        actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    } else {
                        actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                        actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                        if (bean.getExtendInfo().getShippingType() == 1) {
                            actions.add(new ActionItem("confirm_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery)));
                        }
                    }

                } else {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                }
            } else {
                // Without refund info, status 1200 builds the same list as refund status 3 or 4.
                if (bean.getExtendInfo().getPickType() == 1) {
                    actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                } else {
                    actions.add(new ActionItem("cancel", AppUtils.getString2(R.string.business_waimai_order_operate_cancel)));
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    if (bean.getExtendInfo().getShippingType() == 1) {
                        actions.add(new ActionItem("confirm_delivery", AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery)));
                    }
                }

            }
        } else if (bean.getOrder().getStatus() == 1300) {
            // Statuses 1300 and 1400 build identical lists: print always, plus refund_reject and
            // refund_agree only when the refund status is 1.
            if (bean.getRefundInfo() != null) {
                if (bean.getRefundInfo().getStatus() == 1) {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    actions.add(new ActionItem("refund_reject", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_reject)));
                    actions.add(new ActionItem("refund_agree", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_agree)));
                } else {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                }
            } else {
                actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
            }
        } else if (bean.getOrder().getStatus() == 1400) {
            if (bean.getRefundInfo() != null) {
                if (bean.getRefundInfo().getStatus() == 1) {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                    actions.add(new ActionItem("refund_reject", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_reject)));
                    actions.add(new ActionItem("refund_agree", AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_agree)));


                } else {
                    actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
                }
            } else {
                actions.add(new ActionItem("print", AppUtils.getString2(R.string.business_waimai_order_operate_print)));
            }
        }

        // Called even with an empty list, so a status with no actions still resets every button.
        bindOperateButtons(actions);

    }

    /**
     * Binds the view model and applies it at once; unlike setOrderdetailfield it leaves the action
     * buttons untouched.
     */
    public void setOrderdetail(OrderOperateViewModel orderdetail) {
        if (PatchProxy.isSupport(new Object[]{orderdetail}, this, patchRedirect, false, "71f29392cf33e8203acc1d6a5f945932", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderdetail}, this, patchRedirect, false, "71f29392cf33e8203acc1d6a5f945932", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        binding.setOrderdetail(orderdetail);
        binding.executePendingBindings();
    }


    /**
     * Pairs an action key, which bindOperateButtons stores as the button tag and compares against
     * accept, with a display label read from string resources. Non-static, so each item refers to
     * the enclosing layout.
     */
    class ActionItem {
        public String name;
        public String label;

        public ActionItem(String name, String label) {
            this.name = name;
            this.label = label;
        }
    }

    /**
     * Writes the actions onto rootLayout's Button children from right to left, aligning the last
     * action with the rightmost button in use. The last child is used only when there are five or
     * more actions. With fewer, it is hidden with GONE, while unfilled buttons to the left become
     * INVISIBLE and keep their space.
     */
    private void bindOperateButtons(List<ActionItem> actions) {
        if (PatchProxy.isSupport(new Object[]{actions}, this, patchRedirect, false, "3d1a5c9328670ae11e1349be2503805e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actions}, this, patchRedirect, false, "3d1a5c9328670ae11e1349be2503805e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        ViewGroup group = binding.rootLayout;
        int containerSize = actions.size();
        int childCount = group.getChildCount();
        int start;
        // With five or more actions every child is a candidate. When there are more actions than
        // children the offset turns negative, so only the last childCount actions get a button.
        // Example: six actions over five children gives index = i + 1, so action 0 gets none.
        if (containerSize >= 5) {
            start = childCount - 1;
        } else {
            // fewer than five actions: the last button is hidden and the rest are filled from the end
            start = childCount - 2;
            // The hidden last button is reset as well, so no label, tag or accept styling from an
            // earlier call survives on it.
            int last = childCount - 1;
            if (group.getChildAt(last) != null &&
                    group.getChildAt(last) instanceof Button) {
                Button button = (Button) group.getChildAt(last);
                button.setVisibility(View.GONE);
                button.setText("");
                button.setTag(R.id.action, null);
                button.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                button.setBackgroundResource(R.drawable.business_bg_rota_open_cash_box);
            }
            // Leaving the hidden child out of the count aligns the offset below with the
            // second-to-last child. Example: five children and three actions hide child 4,
            // childCount becomes 4, i = 3, 2, 1 take actions 2, 1, 0, and child 0 gets index -1.
            childCount--;
        }
        for (int i = start; i >= 0; i--) {
            // Scanning stops at the first non-Button child from the right; children to its left
            // are left as they were.
            if (group.getChildAt(i) != null && !(group.getChildAt(i) instanceof Button)) {
                return;
            }
            Button button = (Button) group.getChildAt(i);
            // Offset from child position to action position; a negative index means this button
            // gets no action.
            int index = i - (childCount - containerSize);
            if (index < 0) {
                // INVISIBLE, unlike GONE, keeps the slot's width. The full reset clears any tag
                // and accept styling left by a previous call.
                button.setVisibility(View.INVISIBLE);
                button.setText("");
                button.setTag(R.id.action, null);
                button.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                button.setBackgroundResource(R.drawable.business_bg_rota_open_cash_box);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(actions.get(index).label);
                // The tag under R.id.action carries the action key on the button itself.
                button.setTag(R.id.action, actions.get(index).name);

                // accept is matched ignoring case and alone gets white text on the confirm
                // background. Every other action gets the default look explicitly, since a reused
                // button may have shown accept before.
                if (actions.get(index).name.equalsIgnoreCase("accept")) {
                    button.setTextColor(AppUtils.getColor(R.color.color_white));
                    button.setBackgroundResource(R.drawable.business_bg_confirm_btn);
                } else {
                    button.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                    button.setBackgroundResource(R.drawable.business_bg_rota_open_cash_box);
                }
            }
        }
    }
}
