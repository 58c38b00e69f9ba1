/*
 * A RecyclerView adapter that lists label scales and turns taps into search, add, edit, delete or
 * select actions. Two lists back it: allItems holds the scale entries, and items is what is
 * displayed. When useDialog is false, items also starts with a search entry and an add entry. A
 * tap on the search entry starts ScaleManager.searchScales with this adapter as the callback, and
 * accept then replaces the scale list with the results. Edits and selections go out through
 * OnQrBalanceChangeListener, and deletes change both lists here.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;
import com.sankuai.erp.retail.business.hardware.dialog.QrBalanceDialog;
import com.sankuai.erp.retail.business.hardware.utils.DeviceTypeHelper;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.QrBalanceItemMapper;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;
import com.sankuai.erp.retail.business.ui.dialog.QrBalanceEditDialog;

import java.util.ArrayList;
import java.util.List;

public class QrBalanceAdapter extends RecyclerView.Adapter<QrBalanceAdapter.QrBalanceViewHolder> implements Callback2<List<ConnectionInfo>> {
    /**
     * These constants serve both as RecyclerView view types and as QrBalanceItem.type, so
     * getItemViewType can return item.type directly.
     */
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * This is the displayed list, which is allItems with the optional search and add entries in
     * front. It is rebuilt on every setItems call.
     */
    private List<QrBalanceItem> items;
    private List<QrBalanceItem> allItems;
    private OnQrBalanceChangeListener listener;
    /**
     * This starts true so that the first bind of the search entry fires one automatic search. It
     * is never set back to true.
     */
    private boolean autoClickPending;
    private boolean useDialog; // 是否使用编辑框 (点击后是直接连接，还是弹出连接窗口确认)

    /**
     * This holds the search row whose animation is running, so accept can stop the spinner and
     * restore the label when results arrive.
     */
    private QrBalanceViewHolder currentViewHolder;

    public QrBalanceAdapter(boolean useDialog) {
        items = new ArrayList<>();
        allItems = new ArrayList<>();

        autoClickPending = true;

        this.useDialog = useDialog;
    }

    @Override
    public QrBalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This falls back to the search layout when the view type is unknown.
        int layoutId = R.layout.business_item_hardware_search;
        switch (viewType) {
            case TYPE_SEARCH:
                layoutId = R.layout.business_item_hardware_search;
                break;
            case TYPE_ADD:
                layoutId = R.layout.business_item_hardware_add;
                break;
            case TYPE_ITEM:
                layoutId = R.layout.business_item_qr_balance;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new QrBalanceViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(QrBalanceViewHolder holder, int position) {
        // Holders are recycled, so text and any running spin left over from an earlier row are
        // cleared before binding.
        holder.reset();
        QrBalanceItem item = items.get(position);
        if (item != null) {
            setItemClickListener(holder, item);
            // This runs after the click listener is set, because performClick needs it to reach
            // startSearch.
            performAutoClick(holder, item);

            if (item.type == TYPE_ITEM) { // 正常item
                if (holder.nameView != null) {
                    holder.nameView.setText(item.name);
                }
                if (holder.ipView != null) {
                    holder.ipView.setText(item.ip);
                }
                // In dialog mode the row shows its connection state. Otherwise it shows a "click
                // to connect" prompt.
                if (useDialog) {
                    setConnectStatus(holder.statusView, item.connected);
                } else {
                    holder.statusView.setText(holder.itemView.getContext().getString(R.string.business_click_to_connect));
                    holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.widgetAssistTextColor));
                }
            }

            updateMargins(holder, position);
        }
    }

    private void updateMargins(QrBalanceViewHolder holder, int position) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The first DeviceTypeHelper.getPaperWidthType() positions get no top margin. For
            // example, if it returns 3, positions 0 to 2 get 0 and position 3 gets dp_10.
            layoutParams.topMargin = position > DeviceTypeHelper.getPaperWidthType() - 1
                    ? (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_10) : 0; // 第1行无需上间距
            // Every row except the last gets a right margin.
            layoutParams.rightMargin = position != getItemCount() - 1
                    ? (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_10) : 0;
            holder.itemView.setLayoutParams(layoutParams);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void performAutoClick(QrBalanceViewHolder holder, QrBalanceItem item) {
        // The flag is cleared before performClick, so a rebind during the click cannot fire a
        // second search.
        if (item.type == TYPE_SEARCH && autoClickPending) {
            autoClickPending = false;
            holder.itemView.performClick();
        }
    }

    private void setItemClickListener(QrBalanceViewHolder holder, final QrBalanceItem item) {
        if (holder == null) {
            return;
        }
        final View itemView = holder.itemView;

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // item is the one captured when the row was last bound, so a rebind swaps in the
                // new row's action.
                switch (item.type) {
                    case TYPE_SEARCH:
                        startSearch(holder);
                        break;
                    case TYPE_ADD:
                        showAddDialog(itemView);
                        break;
                    case TYPE_ITEM:
                        onItemClick(item, itemView);
                        break;
                }
            }
        });
    }

    private void showAddDialog(View itemView) {
        QrBalanceDialog qrBalanceDialog = new QrBalanceDialog(itemView.getContext());
        qrBalanceDialog.setCallback(new QrBalanceSelectListener(this));
        qrBalanceDialog.show();

        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(itemView.getContext()), "b_lnsi3a7u", null, "c_li0tzjpm");
    }

    public final void addItem(QrBalanceItem item) {
        if (item == null) {
            return;
        }
        if (listener != null) {
            listener.onItemAdded(item);
        }
        PeripheralLogger.logQrBalance("添加条码秤:" + JsonUtils.toJson2(item));
    }

    private void startSearch(final QrBalanceViewHolder holder) {
        // A second search is refused with a toast while ScaleManager reports a sync in progress.
        if (ScaleManager.getInstance().isSyncing()) {
            UiUtils.showFormattedToast(R.string.business_already_search_wifi);
            return;
        }
        currentViewHolder = holder;

        holder.searchStatusView.setText("正在搜索");
        startRotateAnimation(holder.searchIcon);

        // Results come back through accept on this adapter.
        ScaleManager.getInstance().searchScales(this);

        PeripheralLogger.logQrBalance("搜索条码秤");
    }

    private void onItemClick(QrBalanceItem item, View itemView) {
        // With dialogs, a tap opens the edit dialog. Without them, the tap reports the item as a
        // selection, with a null old item.
        if (useDialog) {
            showEditDialog(item, itemView);
        } else {
            notifyListener(item);
        }
    }

    private void showEditDialog(final QrBalanceItem target, View itemView) {
        final QrBalanceEditDialog dialog = new QrBalanceEditDialog(itemView.getContext(), useDialog);
        // The dialog edits a copy, so target keeps its old name and ip for the comparison in
        // onSave and for the list removal in onCancel.
        dialog.setBalanceItem(copyItem(target));
        dialog.onEBalanceUpdated(new QrBalanceEditDialog.OnDialogActionListener() {
            @Override
            public void onCancel(QrBalanceItem balanceItem, boolean removed) {
                if (removed) {
                    // This removes the item from both the displayed list and allItems, so a later
                    // setItems does not show it again.
                    allItems.remove(target);
                    // Both removals match by equals and take out one occurrence from each list.
                    items.remove(target);
                    // The removed scale's address is passed to toggleScale with no callback.
                    ScaleManager.getInstance().toggleScale(new ConnectionInfo(target.ip), (Callback2) null);
                    PeripheralLogger.logQrBalance("删除条码秤:" + JsonUtils.toJson2(target));
                }
                // The list refreshes after every cancel, even when nothing was removed.
                notifyDataSetChanged();
            }

            @Override
            public void onSave(QrBalanceItem balanceItem, boolean connected) {
                // Only a change in name or ip is reported, so a change in the connected flag alone
                // is ignored. Neither list is updated here; the listener gets both the old and new
                // items.
                if (!TextUtils.equals(target.name, balanceItem.name) ||
                        !TextUtils.equals(target.ip, balanceItem.ip)) { // 名称或IP有变更时才通知更新
                    if (listener != null) {
                        listener.onItemUpdated(target, balanceItem);
                        PeripheralLogger.logQrBalance("修改条码秤:" + JsonUtils.toJson2(target));
                    }
                }
            }
        });
        dialog.show();
    }

    private QrBalanceItem copyItem(QrBalanceItem source) {
        // Only ip, name, brand and connected are copied, and type is left at the QrBalanceItem
        // default.
        QrBalanceItem dest = new QrBalanceItem();
        dest.ip = source.ip;
        dest.name = source.name;
        dest.brand = source.brand;
        dest.connected = source.connected;
        return dest;
    }

    private void notifyListener(QrBalanceItem item) {
        if (listener != null) {
            listener.onItemUpdated(null, item);
        }
    }

    private void startRotateAnimation(View view) {
        if (view == null) {
            return;
        }
        // This spins the icon about its own centre, one full turn every 2000 ms with no end. The
        // spin stops only when clearAnimation runs in reset or resetSearchState.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    private void setConnectStatus(TextView statusView, boolean connected) {
        if (statusView == null) {
            return;
        }
        statusView.setText(connected ? R.string.business_connected : R.string.business_disconnceted);
        // The selected state lets the view's styling show connected versus disconnected.
        statusView.setSelected(connected);
    }


    @Override
    public int getItemViewType(int position) {
        QrBalanceItem item = items.get(position);
        // A null entry is laid out as the add row, but onBindViewHolder skips binding for it.
        return (item != null ? item.type : TYPE_ADD);
    }

    /**
     * When clearOld is false, newItems are appended to allItems without removing duplicates. items
     * is rebuilt either way: for example, with useDialog false and two scales, it becomes search,
     * add, scale 1, scale 2. A null newItems leaves everything unchanged.
     */
    public void setItems(List<QrBalanceItem> newItems, boolean clearOld) {
        if (newItems == null) {
            return;
        }
        if (clearOld) {
            allItems.clear();
        }
        allItems.addAll(newItems);

        items.clear();
        // The default entries are added right after items.clear(), so they always sit at positions
        // 0 and 1.
        if (!useDialog) { // 无弹出框时，显示搜索和添加入口
            addDefaultItems();
        }
        items.addAll(allItems);
        notifyDataSetChanged();
    }

    /**
     * 移除指定的秤
     *
     * @param item 需要移除的秤
     */
    public void removeItem(QrBalanceItem item) {
        if (item == null) {
            return;
        }
        allItems.remove(item);
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 移除IP相同的全部Item
     *
     * @param oldItem 根据IP进行匹配
     */
    public void removeItemsByIp(QrBalanceItem oldItem) {
        if (oldItem == null) {
            return;
        }
        // Matches are gathered first and removed afterwards, so allItems is not changed while the
        // loop runs. removeAll drops every equal entry from both lists, and TextUtils.equals
        // treats two null ips as a match.
        List<QrBalanceItem> removes = new ArrayList<>();
        for (QrBalanceItem item : allItems) {
            if (item != null && TextUtils.equals(oldItem.ip, item.ip)) {
                removes.add(item);
            }
        }
        allItems.removeAll(removes);
        items.removeAll(removes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnQrBalanceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(List<ConnectionInfo> connectionInfos) {
        // The spinner is stopped before the results are processed, even when the search found
        // nothing.
        resetSearchState();

        List<QrBalanceItem> newItems = QrBalanceItemMapper.toQrBalanceItems(connectionInfos);
        Logger.logInfo("QrbalanceStatusAdapter", "onComplete: " + ListUtils.size(connectionInfos));
        if (ListUtils.isEmpty(newItems)) {
            UiUtils.showFormattedToast(R.string.business_no_qr_balance);
        }
        // clearOld is true, so the results replace every earlier entry in allItems, including any
        // that were added by hand.
        setItems(newItems, true);
    }

    private void resetSearchState() {
        if (currentViewHolder != null) {
            if (currentViewHolder.searchIcon != null) {
                currentViewHolder.searchIcon.clearAnimation();
            }
            if (currentViewHolder.searchStatusView != null) {
                currentViewHolder.searchStatusView.setText("点击搜索");
            }
        }
    }

    private void addDefaultItems() {
        List<QrBalanceItem> newItems = new ArrayList<>();

        QrBalanceItem item1 = new QrBalanceItem();
        item1.type = TYPE_SEARCH;
        newItems.add(item1);

        QrBalanceItem item2 = new QrBalanceItem();
        item2.type = TYPE_ADD;
        newItems.add(item2);

        items.addAll(newItems);
    }

    class QrBalanceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView ipView;

        public ImageView searchIcon;
        public TextView searchStatusView;

        /**
         * Only the views for this row type are looked up. Add rows and the fields of other types
         * stay null, and the bind code checks for that.
         */
        public QrBalanceViewHolder(View itemView, int viewType) {
            super(itemView);

            // 按类型查找各自的控件
            if (viewType == TYPE_ITEM) {
                nameView = itemView.findViewById(R.id.tv_name);
                statusView = itemView.findViewById(R.id.tv_status);
                ipView = itemView.findViewById(R.id.tv_ip);
            } else if (viewType == TYPE_SEARCH) {
                searchIcon = itemView.findViewById(R.id.iv_search);
                searchStatusView = itemView.findViewById(R.id.tv_search_status);
            }
        }

        /**
         * Row text is cleared and a search row is returned to its idle label with no spin, so a
         * recycled holder shows no stale state.
         */
        public void reset() {
            if (nameView != null) {
                nameView.setText("");
            }
            if (statusView != null) {
                statusView.setText("");
            }
            if (ipView != null) {
                ipView.setText("");
            }

            if (searchIcon != null) {
                searchIcon.clearAnimation();
            }
            if (searchStatusView != null) {
                searchStatusView.setText("点击搜索");
            }
        }
    }

    /**
     * onItemUpdated gets a null oldItem when a row is tapped without dialog mode, and gets the
     * original and the edited copy after a save that changed the name or ip.
     */
    public interface OnQrBalanceChangeListener {
        void onItemAdded(QrBalanceItem target);

        void onItemUpdated(QrBalanceItem oldItem, QrBalanceItem item);
    }
}
