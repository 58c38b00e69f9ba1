/*
 * Lists payment types for member recharge as icon-and-name rows and keeps one type highlighted.
 * setData supplies the list. A row click stores that PayType, publishes it to the view model's
 * selectPayType LiveData and redraws all rows. onTypeSelected changes the highlight from outside
 * without writing back to the view model. Highlighting compares PayType instances by reference,
 * and icons are chosen from the pay type id.
 */
package com.sankuai.erp.retail.member.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel;

import java.util.List;

public class MemberPayTypeAdapter extends RecyclerView.Adapter<MemberPayTypeAdapter.RecyclerHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setData. getItemCount reads its size, so setData must run before the list
     * lays out. Each element must be non-null, because getPayIcon reads its id.
     */
    private List<PayType> mData;
    /**
     * The highlighted type, compared by reference with list elements. It is null at first, so no
     * row is highlighted until a click or onTypeSelected.
     */
    private PayType mSelectType;
    /**
     * Receives each clicked type through its selectPayType LiveData.
     */
    private MemberRechargeViewModel mMemberRechargeViewModel;

    public MemberPayTypeAdapter(MemberRechargeViewModel memberRechargeViewModel) {
        if (PatchProxy.isSupport(new Object[]{memberRechargeViewModel}, this, changeQuickRedirect, false, "5b5633d30beeefa541f55f3fe0fc4276", 6917529027641081856L, new Class[]{MemberRechargeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberRechargeViewModel}, this, changeQuickRedirect, false, "5b5633d30beeefa541f55f3fe0fc4276", new Class[]{MemberRechargeViewModel.class}, Void.TYPE);
            return;
        }
        this.mMemberRechargeViewModel = memberRechargeViewModel;
    }

    public void setData(List<PayType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a12dd13f51d377008fba39b73c6768fd", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a12dd13f51d377008fba39b73c6768fd", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is stored as given, so later changes made by the caller show up on the next
        // bind. If the new list holds different PayType instances, even with the same ids, no row
        // is highlighted while mSelectType keeps the old instance.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "755cbf64f2381d880a55563b045b1d9b", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerHolder.class)) {
            return (RecyclerHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "755cbf64f2381d880a55563b045b1d9b", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerHolder.class);
        }
        return new RecyclerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_pay_type_item, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerHolder recyclerHolder, final int i) {
        if (PatchProxy.isSupport(new Object[]{recyclerHolder, new Integer(i)}, this, changeQuickRedirect, false, "ee405298804b1ee9d6ad74db0b519fbd", 4611686018427387904L, new Class[]{RecyclerHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerHolder, new Integer(i)}, this, changeQuickRedirect, false, "ee405298804b1ee9d6ad74db0b519fbd", new Class[]{RecyclerHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reference equality: a PayType equal in content but a different object stays unselected.
        if (this.mData.get(i) == this.mSelectType) {
            recyclerHolder.itemView.setSelected(true);
        } else {
            recyclerHolder.itemView.setSelected(false);
        }
        // Each bind replaces the holder's previous listener. The captured position i therefore
        // matches the row's data only as long as every list change is followed by a full rebind,
        // as setData and the click do.
        recyclerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f783dde76e21099ace7fedd45a9c1327", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f783dde76e21099ace7fedd45a9c1327", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // This second check offers the click and its position to a redirect registered on
                // the adapter, before the selection changes.
                if (PatchProxy.isSupport(new Object[]{new Integer(i), view}, MemberPayTypeAdapter.this, MemberPayTypeAdapter.changeQuickRedirect, false, "3f365bcfe4a6185215c3c3a5688dea81", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), view}, MemberPayTypeAdapter.this, MemberPayTypeAdapter.changeQuickRedirect, false, "3f365bcfe4a6185215c3c3a5688dea81", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
                    return;
                }
                // mSelectType is set before the LiveData. If the same instance comes back through
                // onTypeSelected during setValue, it is already selected and returns early.
                // notifyDataSetChanged then redraws both the old and the new highlighted rows.
                MemberPayTypeAdapter.this.mSelectType = MemberPayTypeAdapter.this.mData.get(i);
                MemberPayTypeAdapter.this.mMemberRechargeViewModel.selectPayType.setValue(MemberPayTypeAdapter.this.mSelectType);
                MemberPayTypeAdapter.this.notifyDataSetChanged();
            }
        });
        recyclerHolder.mIcon.setImageResource(getPayIcon(this.mData.get(i)));
        recyclerHolder.mDesc.setText(this.mData.get(i).getPayTypeName());
    }

    /**
     * A null argument is ignored, so this cannot clear the selection. Passing the instance that is
     * already selected skips the redraw.
     */
    public void onTypeSelected(PayType payType) {
        if (PatchProxy.isSupport(new Object[]{payType}, this, changeQuickRedirect, false, "dedab3800b8e8a5cb544aaf2cd1ed441", 4611686018427387904L, new Class[]{PayType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payType}, this, changeQuickRedirect, false, "dedab3800b8e8a5cb544aaf2cd1ed441", new Class[]{PayType.class}, Void.TYPE);
        } else if (payType == null) {
        } else {
            if (payType == this.mSelectType) {
                return;
            }
            this.mSelectType = payType;
            notifyDataSetChanged();
        }
    }

    /**
     * Maps the pay type id to a drawable, and unmatched ids fall back to member_pay_type_custom.
     * Ids 18 and 24 give the wechat drawable, 19 and 25 alipay, 20, 22, 2 and 13 card, 26 and 27
     * qrcode, and 1 cash. Example: id 22 returns member_pay_type_card, and id 3 returns the custom
     * drawable.
     */
    private int getPayIcon(PayType payType) {
        if (PatchProxy.isSupport(new Object[]{payType}, this, changeQuickRedirect, false, "8673a8b7ac2c2adcbe6cda9699bbbe18", 4611686018427387904L, new Class[]{PayType.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{payType}, this, changeQuickRedirect, false, "8673a8b7ac2c2adcbe6cda9699bbbe18", new Class[]{PayType.class}, Integer.TYPE)).intValue();
        }
        int i = R.drawable.member_pay_type_custom;
        if (payType.getPayTypeId() == 18) {
            return R.drawable.member_pay_type_wechat;
        }
        if (payType.getPayTypeId() == 19) {
            return R.drawable.member_pay_type_alipay;
        }
        if (payType.getPayTypeId() == 20 || payType.getPayTypeId() == 22) {
            return R.drawable.member_pay_type_card;
        }
        if (payType.getPayTypeId() == 24) {
            return R.drawable.member_pay_type_wechat;
        }
        if (payType.getPayTypeId() == 25) {
            return R.drawable.member_pay_type_alipay;
        }
        if (payType.getPayTypeId() == 26 || payType.getPayTypeId() == 27) {
            return R.drawable.member_pay_type_qrcode;
        }
        // Only ids 7 and 8 depend on MemberSDK.shouldMergeWXAndALIPay; ids 18, 19, 24 and 25 keep
        // their own icons even when merging is on.
        if (payType.getPayTypeId() == 7) {
            return getWeChatIconRes();
        }
        if (payType.getPayTypeId() == 8) {
            return getAliPayIconRes();
        }
        if (payType.getPayTypeId() == 1) {
            return R.drawable.member_pay_type_cash;
        }
        if (payType.getPayTypeId() == 2 || payType.getPayTypeId() == 13) {
            return R.drawable.member_pay_type_card;
        }
        return i;
    }

    /**
     * When merging is on, ids 7 and 8 both show member_pay_type_online; otherwise this returns the
     * alipay drawable.
     */
    private int getAliPayIconRes() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2864cf8f599fea787637aaa6684ac6c", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2864cf8f599fea787637aaa6684ac6c", new Class[0], Integer.TYPE)).intValue() : MemberSDK.shouldMergeWXAndALIPay() ? R.drawable.member_pay_type_online : R.drawable.member_pay_type_alipay;
    }

    private int getWeChatIconRes() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "236bd99736d65aa8b0414c006f533578", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "236bd99736d65aa8b0414c006f533578", new Class[0], Integer.TYPE)).intValue() : MemberSDK.shouldMergeWXAndALIPay() ? R.drawable.member_pay_type_online : R.drawable.member_pay_type_wechat;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Reads mData directly, so it needs setData to have run first.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c9edeb2e33468cf2f7cd643d38f9b17", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c9edeb2e33468cf2f7cd643d38f9b17", new Class[0], Integer.TYPE)).intValue() : this.mData.size();
    }

    /**
     * Looks up the description and icon views once per inflated row, so binding only sets their
     * content. Both ids must exist in member_pay_type_item, or the fields are null.
     */
    final class RecyclerHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView mDesc;
        public ImageView mIcon;

        private RecyclerHolder(View view) {
            super(view);
            this.mDesc = (TextView) view.findViewById(R.id.member_recharge_desc);
            this.mIcon = (ImageView) view.findViewById(R.id.member_recharge_icon);
        }
    }
}
