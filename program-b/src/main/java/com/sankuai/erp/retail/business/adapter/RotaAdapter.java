/*
 * Binds a list of Rota records to a RecyclerView, where each entry is either a history row or a
 * pagination row. getItemViewType picks the type from the entry's curPage. onCreateViewHolder
 * inflates the matching layout and tags the view with that type, and RotaViewHolder then looks up
 * only the views of that layout. onBindViewHolder clears the holder, fills in time, order counts,
 * amounts, member receivable and staff names, and wires the print and detail buttons to the bound
 * rota. Page changes from the pagination row go to the listener given to setPaginationListener,
 * and setRotas either replaces or extends the list and then redraws.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.ui.widget.PaginationLayout;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.utils.RotaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录历史交班的 RecycleView.Adapter
 */

public class RotaAdapter extends RecyclerView.Adapter<RotaAdapter.RotaViewHolder> {

    /**
     * Every PatchProxy.isSupport guard in this class checks this field. When a redirect applies,
     * the call is handed to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    // view types
    private static final int TYPE_ITEM_ROTA = 0;
    /**
     * Positions whose Rota has a curPage above zero use this type, and all other positions use
     * TYPE_ITEM_ROTA.
     */
    private static final int TYPE_ITEM_PAGINATION = 1;

    private List<Rota> rotaList;
    private Context context;
    /**
     * Receives page changes from the pagination row. It is read at click time, so it can be set
     * before or after the rows are bound.
     */
    private PaginationLayout.PageChangeListener paginationListener;

    public RotaAdapter(Context context, List<Rota> rotaList) {

        if (PatchProxy.isSupport(new Object[]{context, rotaList}, this, patchRedirect, false, "b7bc0175f23c0c09790a4d237959ba89", 6917529027641081856L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, rotaList}, this, patchRedirect, false, "b7bc0175f23c0c09790a4d237959ba89", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }

        // The adapter owns a copy of the given entries, and a null list gives an empty adapter.
        this.rotaList = new ArrayList<>();
        this.context = context;
        if (rotaList != null) {
            this.rotaList.addAll(rotaList);
        }
    }

    public void setRotas(List<Rota> rotaList, boolean clear) {

        if (PatchProxy.isSupport(new Object[]{rotaList, new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "404862d05a506063ea05697f67afe9e9", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rotaList, new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "404862d05a506063ea05697f67afe9e9", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // A null list is ignored entirely, so it neither clears nor notifies. With clear set to
        // true the entries are replaced, otherwise they are appended: for example, 10 rows plus
        // setRotas(5 rows, false) gives 15. notifyDataSetChanged then rebinds every row.
        if (rotaList == null) {
            return;
        }

        if (clear) {
            this.rotaList.clear();
        }
        this.rotaList.addAll(rotaList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fcc4fa19c1403773461341df9f1917fc", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fcc4fa19c1403773461341df9f1917fc", new Class[0], Integer.TYPE)).intValue();
        }

        // Pagination entries live in rotaList as well, so they count as rows here.
        return rotaList.size();
    }

    @Override
    public void onBindViewHolder(RotaViewHolder holder, int position) {

        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "5799bfb1a9b3ce111c55ffac5ead5723", 4611686018427387904L, new Class[]{RotaViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "5799bfb1a9b3ce111c55ffac5ead5723", new Class[]{RotaViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Holders are reused across positions, so the old text is wiped before anything else. A
        // null Rota then leaves the row blank instead of showing the previous record.
        holder.clearTexts();
        final Rota rota = rotaList.get(position);
        if (rota == null) {
            return;
        }

        // A pagination entry only passes its maxPage and curPage to the PaginationLayout and skips
        // all the rota fields. The field pagination is null in holders created for the rota
        // layout.
        if (getItemViewType(position) == TYPE_ITEM_PAGINATION && holder.pagination != null) {
            holder.pagination.setMaxPage(rota.maxPage);
            holder.pagination.setCurPage(rota.curPage);
            return;
        }

        setTimeText(holder.timeView, rota.getOperatorTime());
        setCheckoutCount(holder.checkoutView, rota.getSettlementOrderCount());
        setRefundCount(holder.returnView, rota.getRefundOrderCount());
        setTurnoverText(holder.turnoverView, rota.getTotalAmount());

        RotaSummary summary = null;

        // summary type 1 carries the member summary
        if (!ListUtils.isEmpty(rota.getRotaSummarys())) {
            // The first summary with summaryType 1 wins, and any later ones are ignored.
            for (RotaSummary summary1 : rota.getRotaSummarys()) {
                if (summary1.getSummaryType() == 1) {
                    summary = summary1;
                    break;
                }
            }
        }
        // Member receivable falls back to 0 when there is no type-1 summary or when its vip
        // summary object is null, so the field shows 0 rather than being left empty.
        if (summary != null) {
            setMemberReceivableText(holder.memberReceivableView, summary.getVipSummaryWithObject() != null ? summary.getVipSummaryWithObject().amount : 0L);
        } else {
            setMemberReceivableText(holder.memberReceivableView, 0L);
        }

        // When the name list is empty, the staff field keeps the empty text set by clearTexts.
        setStaffNames(holder.staffView, rota.getRotaOrderOperatorNames());

        holder.accountView.setText(rota.getRotaOperatorName());


        // Both click listeners capture this row's final rota, so a reused holder acts on the
        // record it was bound to last. Printing runs RotaUtils.persistRota only while the cashier
        // printer reports CONNECTED. Any other status opens the no-printer dialog instead.
        holder.printView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "e1f530c59ea4c4686c88fba6b0d161b7", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "e1f530c59ea4c4686c88fba6b0d161b7", new Class[]{View.class}, Void.TYPE);
                    return;
                }

                if (PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED) {
                    RotaUtils.persistRota(rota);
                } else {
                    RetailPrintHelper.showNoPrinterDialog(context);
                }
            }
        });
        holder.viewView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "d9301ed06e2483cfb551f8574eb2cb04", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "d9301ed06e2483cfb551f8574eb2cb04", new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // Opens the detail screen through the router and passes getLocalRotaId under the
                // key extra_key_data_id_rota_detail.
                RouterFacade.buildRouter("/retail/business/RotaDetailActivity", context)
                        .with("extra_key_data_id_rota_detail", rota.getLocalRotaId())
                        .go(context);
            }
        });
    }

    /**
     * 确定使用那种ViewType的布局
     * business_item_rota_history_pagination和business_item_rota_history_rota
     * @param position 位置
     * @return 翻页布局和正常的布局
     */
    @Override
    public int getItemViewType(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "6d3cd95cd3ef5f3394e2044e7e035457", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "6d3cd95cd3ef5f3394e2044e7e035457", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }

        // The choice rests only on curPage: a curPage of 2 gives TYPE_ITEM_PAGINATION, and a
        // curPage of 0 or less gives TYPE_ITEM_ROTA.
        Rota rota = rotaList.get(position);
        return rota.curPage > 0 ? TYPE_ITEM_PAGINATION : TYPE_ITEM_ROTA;
    }

    @Override
    public RotaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9041b671a6fafb60cb9ebcc1118fd2f6", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RotaViewHolder.class)) {
            return (RotaViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9041b671a6fafb60cb9ebcc1118fd2f6", new Class[]{ViewGroup.class, Integer.TYPE}, RotaViewHolder.class);
        }

        // The view type from getItemViewType selects the layout. Any value other than
        // TYPE_ITEM_PAGINATION inflates the rota row.
        int layoutId = viewType == TYPE_ITEM_PAGINATION ? R.layout.business_item_rota_history_pagination : R.layout.business_item_rota_history_rota;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // the view holder reads the view type back from the tag
        itemView.setTag(Integer.valueOf(viewType));
        return new RotaViewHolder(itemView);
    }

    private void setTimeText(TextView textView, long time) {

        if (PatchProxy.isSupport(new Object[]{textView, new Long(time)}, this, patchRedirect, false, "d34f08190095a1d98c86fc3a336e5ce0", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Long(time)}, this, patchRedirect, false, "d34f08190095a1d98c86fc3a336e5ce0", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
            return;
        }

        // The rota text fields stay null in a holder that was built for the pagination layout.
        // This helper and the ones below therefore do nothing for a null view.
        if (textView == null) {
            return;
        }

        String timeStr = "";
        try {
            // A formatting failure is printed to the log and leaves the text empty, rather than
            // breaking the bind.
            timeStr = DateUtils.formatDateTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(timeStr);
    }

    private void setCheckoutCount(TextView textView, int count) {

        if (PatchProxy.isSupport(new Object[]{textView, new Integer(count)}, this, patchRedirect, false, "b968ab40caad7a8b923a7469a0637ccc", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(count)}, this, patchRedirect, false, "b968ab40caad7a8b923a7469a0637ccc", new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (textView == null) {
            return;
        }

        // The count is shown as a plain decimal number with no unit.
        textView.setText(String.valueOf(count));
    }

    private void setRefundCount(TextView textView, int count) {

        if (PatchProxy.isSupport(new Object[]{textView, new Integer(count)}, this, patchRedirect, false, "1f9c89c92de257a792723799ac1d4e4b", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(count)}, this, patchRedirect, false, "1f9c89c92de257a792723799ac1d4e4b", new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (textView == null) {
            return;
        }

        // Shown the same way as the checkout count, as the bare number.
        textView.setText(String.valueOf(count));
    }

    private void setTurnoverText(TextView textView, long turnover) {

        if (PatchProxy.isSupport(new Object[]{textView, new Long(turnover)}, this, patchRedirect, false, "00e60d5b801ae1d1657a39c4b534e1b8", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Long(turnover)}, this, patchRedirect, false, "00e60d5b801ae1d1657a39c4b534e1b8", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
            return;
        }

        if (textView == null) {
            return;
        }

        // Prefixes the business_rmb string to the MoneyUtils.formatCents result.
        // setMemberReceivableText builds its text in the same way.
        textView.setText(String.format("%s%s", context.getString(R.string.business_rmb), MoneyUtils.formatCents(turnover, false)));
    }

    private void setMemberReceivableText(TextView textView, long memberReceivable) {

        if (PatchProxy.isSupport(new Object[]{textView, new Long(memberReceivable)}, this, patchRedirect, false, "1b0bf207b2247c8655a868783fa6bc44", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Long(memberReceivable)}, this, patchRedirect, false, "1b0bf207b2247c8655a868783fa6bc44", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
            return;
        }

        if (textView == null) {
            return;
        }

        textView.setText(String.format("%s%s", context.getString(R.string.business_rmb), MoneyUtils.formatCents(memberReceivable, false)));
    }

    private void setStaffNames(TextView textView, List<String> staffNameList) {

        if (PatchProxy.isSupport(new Object[]{textView, staffNameList}, this, patchRedirect, false, "dcecb6a1c60bf2c62130090fc0937016", 4611686018427387904L, new Class[]{TextView.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, staffNameList}, this, patchRedirect, false, "dcecb6a1c60bf2c62130090fc0937016", new Class[]{TextView.class, List.class}, Void.TYPE);
            return;
        }

        // When textView is null or CollectionUtils.isAnyEmpty reports the list as empty, nothing
        // is written and the field keeps the text left by clearTexts.
        if (textView == null || CollectionUtils.isAnyEmpty(staffNameList)) {
            return;
        }

        StringBuilder names = new StringBuilder();

        // Null names are skipped, and each kept name is followed by a slash; the last slash is
        // then cut off. For example, [A, null, B] builds A/B/ and ends as A/B. If every name is
        // null, the builder stays empty and the text is set to an empty string.
        for (String name : staffNameList) {
            if (name != null) {
                names.append(name);
                names.append("/");
            }
        }
        if (names.length() > 0) {
            names.replace(names.length() - 1, names.length(), "");
        }

        textView.setText(names.toString());
    }

    /**
     * This only stores the listener. The pagination row's own listener forwards each page change
     * to it.
     */
    public void setPaginationListener(PaginationLayout.PageChangeListener pageChangeListener) {
        this.paginationListener = pageChangeListener;
    }


    /**
     * Holds the views of one row. Which fields are filled depends on the view type stored in the
     * item view's tag, and the other fields stay null.
     */
    class RotaViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect;

        public TextView timeView;
        public TextView checkoutView;
        public TextView returnView;
        public TextView turnoverView;
        public TextView memberReceivableView;
        public TextView staffView;
        public TextView accountView;
        public TextView printView;
        public TextView viewView;
        public PaginationLayout pagination;

        public RotaViewHolder(final View itemView) {
            super(itemView);

            if (PatchProxy.isSupport(new Object[]{RotaAdapter.this, itemView}, this, patchRedirect, false, "1b669aa71c951977bf0ac917043c1765", 6917529027641081856L, new Class[]{RotaAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{RotaAdapter.this, itemView}, this, patchRedirect, false, "1b669aa71c951977bf0ac917043c1765", new Class[]{RotaAdapter.class, View.class}, Void.TYPE);
                return;
            }

            // Relies on onCreateViewHolder having set the Integer view type as the tag before this
            // constructor runs. The tag is unboxed here to choose which views to look up.
            switch ((int) itemView.getTag()) {
                case TYPE_ITEM_ROTA:
                    timeView = itemView.findViewById(R.id.tv_rota_history_time);
                    checkoutView = itemView.findViewById(R.id.tv_rota_history_checkout);
                    returnView = itemView.findViewById(R.id.tv_rota_history_return);
                    turnoverView = itemView.findViewById(R.id.tv_rota_history_turnover);
                    memberReceivableView = itemView.findViewById(R.id.tv_rota_history_member_receivable);
                    staffView = itemView.findViewById(R.id.tv_rota_history_staff);
                    accountView = itemView.findViewById(R.id.tv_rota_history_account);
                    printView = itemView.findViewById(R.id.tv_rota_history_print);
                    viewView = itemView.findViewById(R.id.tv_rota_history_view);
                    break;
                case TYPE_ITEM_PAGINATION:
                    pagination = itemView.findViewById(R.id.pagination_layout);
                    // The height, width and margin of the page buttons come from dimension
                    // resources. The int cast truncates them to whole pixels.
                    pagination.setHeight((int) RotaAdapter.this.context.getResources().getDimension(R.dimen.dp_20));
                    pagination.setWidth((int) RotaAdapter.this.context.getResources().getDimension(R.dimen.dp_20));
                    pagination.setMargin((int) RotaAdapter.this.context.getResources().getDimension(R.dimen.dp_5));
                    pagination.setOnPageListener(new PaginationLayout.SimplePageChangeListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onPageChanged(int targetPage) {

                            if (PatchProxy.isSupport(new Object[]{new Integer(targetPage)}, this, patchRedirect, false, "62ed4d7e1204cb179ba753e5796882d9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(targetPage)}, this, patchRedirect, false, "62ed4d7e1204cb179ba753e5796882d9", new Class[]{Integer.TYPE}, Void.TYPE);
                                return;
                            }

                            // Forwards each page change to whatever listener the adapter holds at
                            // that moment. With no listener set, the change is dropped.
                            if (RotaAdapter.this.paginationListener != null) {
                                RotaAdapter.this.paginationListener.onPageChanged(targetPage);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * Empties the seven rota text fields and drops their click listeners. printView and
         * viewView are left out, and onBindViewHolder gives them new listeners on every full bind.
         */
        public void clearTexts() {

            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0ce0034481205f0906ac474220831892", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0ce0034481205f0906ac474220831892", new Class[0], Void.TYPE);
                return;
            }

            clearView(timeView);
            clearView(checkoutView);
            clearView(returnView);
            clearView(turnoverView);
            clearView(memberReceivableView);
            clearView(staffView);
            clearView(accountView);
        }

        private void clearView(View view) {

            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "8dd6f07bc3e1cf983f6351827d990bf3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "8dd6f07bc3e1cf983f6351827d990bf3", new Class[]{View.class}, Void.TYPE);
                return;
            }

            // A null view stands for a field that is absent from this holder's layout. Views that
            // are not TextViews are left unchanged.
            if (view == null) {
                return;
            }
            if (view instanceof TextView) {
                ((TextView) view).setText("");
                view.setOnClickListener(null);
            }
        }
    }

}
