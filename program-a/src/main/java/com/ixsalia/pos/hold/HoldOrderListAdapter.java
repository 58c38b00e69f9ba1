/*
 * Lists the products of one held order in a sticky-header list, with one section for the order's
 * own products and one for each later package, each headed by its time. setOrder flattens the
 * order through getAllProducts and builds sectionTimes in the same order: the header's createTime
 * first, then each package date. The SectionIndexer methods map between row positions and sections
 * by counting order.products and then each package's products, so they assume getAllProducts lists
 * rows in that order. Each row's subtract button gets a SubtractClickListener, which calls
 * retreatAndPrint to build a negative-quantity batch, send it to receipt and kitchen printers and
 * hand it to the callback.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.kitchen.model.KitchenPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.stickylistheaders.StickyHeaderAdapter;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersListView;
import com.ixsalia.ui.textView.IconFontTextView;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class HoldOrderListAdapter extends BaseAdapter implements StickyHeaderAdapter, SectionIndexer {
    /**
     * Formats headers dated today as hour and minute; headers for other days use a pattern read
     * from a string resource.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
    private OrderCallback callback;
    private Context context;
    /**
     * Batch built by the latest subtract tap; SubtractClickListener replaces it on each tap and
     * passes it to retreatAndPrint.
     */
    OrderBatch entry;
    private DeliveryInfoEntity order;
    private ArrayList<OrderProduct> orderItems;
    /**
     * Amount one subtract tap retreats, set by SubtractClickListener: 1, or the fractional part
     * when less than one unit remains.
     */
    double quantityStep;
    /**
     * Section dates in list order: index 0 is the header createTime and index i + 1 is the date of
     * package i; rebuilt by setOrder.
     */
    private ArrayList<Date> sectionTimes;
    private StickyListHeadersListView products;
    /**
     * Sum of positive quantities in categories up to 2, refreshed by SubtractClickListener through
     * sumQuantity.
     */
    double totalQuantity;
    private LayoutInflater inflater;

    /**
     * Lets the adapter report the product total and ask for an order detail print without knowing
     * its host.
     */
    public interface OrderCallback {
        void printOrderDetail(OrderBatch orderBatch, DeliveryInfoEntity deliveryInfoEntity);

        void setProductAmount(double amount);
    }

    /**
     * Adds to total the qty of each row whose qty is above zero and whose category is at most 2,
     * reports the result through setProductAmount and returns it; the second argument is not read.
     * For example, starting from 0 with category 1 rows of qty 2, -1 and 3 and a category 3 row of
     * qty 1, the result is 5.
     */
    final double sumQuantity(double total, double unused) {
        Iterator<OrderProduct> it = this.orderItems.iterator();
        while (it.hasNext()) {
            OrderProduct next = it.next();
            if (next.qty > 0.0d && next.category <= 2) {
                total += next.qty;
            }
        }
        this.callback.setProductAmount(total);
        return total;
    }

    /**
     * The order must not be null: setOrder skips a null, and the other methods need the rows and
     * section dates it builds. setOrder runs last because sumQuantity reports through callback,
     * which must already be set.
     */
    public HoldOrderListAdapter(Context context, StickyListHeadersListView stickyListHeadersListView, @NonNull DeliveryInfoEntity deliveryInfoEntity, OrderCallback orderCallback) {
        this.context = context;
        this.callback = orderCallback;
        this.products = stickyListHeadersListView;
        this.inflater = LayoutInflater.from(context);
        setOrder(deliveryInfoEntity);
    }

    /**
     * Caches a row's child views in the row's tag so getView does not look them up again when a
     * row is reused.
     */
    class ProductViewHolder {
        IconFontTextView ivSubtract;
        TextView tvPosAmount;
        TextView tvPosProductName;
        TextView tvPosQuantity;
        TextView tvPosRetreatFood;

        ProductViewHolder() {
        }
    }

    /**
     * Same caching for header views.
     */
    class HeaderViewHolder {
        TextView text;

        HeaderViewHolder() {
        }
    }

    /**
     * Uses the section's time in milliseconds as the header id, so every row of one section shares
     * one id.
     */
    @Override // com.ixsalia.ui.stickylistheaders.StickyHeaderAdapter
    public long getHeaderId(int position) {
        return this.sectionTimes.get(getSectionForPosition(position)).getTime();
    }

    /**
     * Counts all rows, the header's products and every package's products together.
     */
    @Override // android.widget.Adapter
    public int getCount() {
        return this.orderItems.size();
    }

    /**
     * Clamps section into the range of sectionTimes, then finds the first row of the section with
     * that date: the header createTime maps to 0; otherwise it skips order.products and each
     * earlier package's products until a package date matches. Matching is by date, so equal dates
     * resolve to the first match. With 3 header products and packages of 2 and 4, section 2
     * returns 3 + 2 = 5; a date found nowhere returns 0.
     */
    @Override // android.widget.SectionIndexer
    public int getPositionForSection(int section) {
        if (section >= this.sectionTimes.size()) {
            section = this.sectionTimes.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        Date date = this.sectionTimes.get(section);
        if (this.order.header.createTime.equals(date)) {
            return 0;
        }
        int size = 0 + this.order.products.size();
        Iterator<OrderBatch> it = this.order.packages.iterator();
        while (it.hasNext()) {
            OrderBatch next = it.next();
            if (next.date.equals(date)) {
                return size;
            }
            size += next.products.size();
        }
        return 0;
    }

    /**
     * Clamps position into the row range, then returns 0 for rows inside order.products and i + 1
     * for rows inside package i, adding package sizes until position falls below the running
     * total. With 3 header products and packages of 2 and 4, position 6 sees totals 3, 5 and 9, so
     * it returns section 2.
     */
    @Override // android.widget.SectionIndexer
    public int getSectionForPosition(int position) {
        int i = 0;
        if (position >= getCount()) {
            position = getCount() - 1;
        } else if (position < 0) {
            position = 0;
        }
        getItem(position);
        if (position < this.order.products.size()) {
            return 0;
        }
        int size = 0 + this.order.products.size();
        while (i < this.order.packages.size()) {
            size += this.order.packages.get(i).products.size();
            if (position < size) {
                return i + 1;
            }
            i++;
        }
        return 0;
    }

    /**
     * Inflates a row and caches its views only when the list passes no convertView; binding runs
     * on every call so a recycled row shows the product now at this position.
     */
    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ProductViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            convertView = this.inflater.inflate(R.layout.pos_hold_listview_line_in_listview, viewGroup, false);
            viewHolder.tvPosProductName = (TextView) convertView.findViewById(R.id.tvPosProductName);
            viewHolder.tvPosQuantity = (TextView) convertView.findViewById(R.id.tvPosQuantity);
            viewHolder.tvPosAmount = (TextView) convertView.findViewById(R.id.tvPosAmount);
            viewHolder.tvPosRetreatFood = (TextView) convertView.findViewById(R.id.tvPosRetreatFood);
            viewHolder.ivSubtract = (IconFontTextView) convertView.findViewById(R.id.ivSubtract);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }
        bindProductRow(getItem(position), viewHolder, position);
        return convertView;
    }

    @Override // android.widget.Adapter
    public OrderProduct getItem(int pos) {
        return this.orderItems.get(pos);
    }

    /**
     * Returns a new array of the section dates; its indices are the section numbers used by the
     * other SectionIndexer methods.
     */
    @Override // android.widget.SectionIndexer
    public Date[] getSections() {
        ArrayList<Date> times = this.sectionTimes;
        return times.toArray(new Date[times.size()]);
    }

    /**
     * Replaces the shown order and rebuilds rows, total and section dates; a null order is ignored
     * and the previous one stays. It does not call notifyDataSetChanged itself.
     */
    public void setOrder(DeliveryInfoEntity deliveryInfoEntity) {
        if (deliveryInfoEntity == null) {
            return;
        }
        this.order = deliveryInfoEntity;
        this.orderItems = deliveryInfoEntity.getAllProducts();
        // Reports the new order's total to the callback as soon as the rows are replaced.
        sumQuantity(0.0d, 0.0d);
        // A new list each time, so section dates from the previous order do not remain.
        this.sectionTimes = new ArrayList<>();
        this.sectionTimes.add(deliveryInfoEntity.header.createTime);
        Iterator<OrderBatch> it = deliveryInfoEntity.packages.iterator();
        while (it.hasNext()) {
            this.sectionTimes.add(it.next().date);
        }
    }

    /**
     * Ids are row positions, so the same id can name different products after setOrder.
     */
    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Fills a row with the name, the quantity with its unit after an X, and the amount as price
     * times the absolute quantity behind the currency symbol, then attaches a subtract listener
     * for this product and position.
     */
    private void bindProductRow(OrderProduct product, ProductViewHolder viewHolder, int position) {
        String displayName;
        // The second name is used only when it is non-empty and the preference to show second
        // names is on; otherwise the main name is shown.
        if (product.name2 == null || product.name2.length() <= 0 || !RootApplication.getIxsaliaPreferenceManager().isSecondNameShown()) {
            displayName = product.name;
        } else {
            displayName = product.name2;
        }
        viewHolder.tvPosProductName.setText(displayName);
        double qty = product.qty;
        // A negative qty marks a retreated line: show the retreat label, hide subtract
        // and display the absolute value. For example, -2 at price 5 shows X2
        // and an amount of 10.
        if (qty < 0.0d) {
            viewHolder.tvPosRetreatFood.setVisibility(View.VISIBLE);
            viewHolder.ivSubtract.setVisibility(View.GONE);
            qty = -qty;
        } else {
            viewHolder.ivSubtract.setVisibility(View.VISIBLE);
            viewHolder.tvPosRetreatFood.setVisibility(View.GONE);
        }
        // Category 3 rows show neither the subtract control nor the retreat label, whatever their
        // sign; retreatAndPrint copies them along with the row before them.
        if (product.category == 3) {
            viewHolder.ivSubtract.setVisibility(View.GONE);
            viewHolder.tvPosRetreatFood.setVisibility(View.GONE);
        }
        TextView textView = viewHolder.tvPosQuantity;
        Object[] args = new Object[1];
        args[0] = ToastUtil.formatNumber(Double.valueOf(qty), false, false, RootApplication.dbVersion) + product.getUnitName();
        textView.setText(String.format("X%s", args));
        viewHolder.tvPosAmount.setText(RootApplication.getCurrencySymbol2() + ToastUtil.formatNumber(Double.valueOf(product.price * qty), true, false, RootApplication.dbVersion));
        // A new listener on each bind, so a recycled row acts on the product it now shows, not the
        // one it held before.
        viewHolder.ivSubtract.setOnClickListener(new SubtractClickListener(this, product, position));
    }

    /**
     * Copies the tapped row into batch with qty negated. A category 0 row is copied alone. For
     * any other category, the following rows are copied as well while they are category 3. Every
     * copy gets the same -qty and isDeleteAll. The batch is then printed and handed to
     * printOrderDetail.
     */
    final void retreatAndPrint(OrderBatch batch, double totalQty, int position, double qty, boolean isDeleteAll) {
        // For example, with categories 1, 3, 3 and 0 and position at the 1, rows 0 to 2 are copied
        // and the loop stops because row 3 is not category 3; reaching the last row also stops it.
        for (int i = position; i < this.orderItems.size(); i++) {
            // Only the new object's qty and isDeleteAll are assigned below, so these assignments
            // leave the listed rows unchanged.
            OrderProduct orderProduct = new OrderProduct(this.orderItems.get(i));
            orderProduct.qty = -qty;
            orderProduct.isDeleteAll = isDeleteAll;
            batch.products.add(orderProduct);
            if (this.orderItems.get(i).category != 0) {
                int next = i + 1;
                if (next == this.orderItems.size() || this.orderItems.get(next).category != 3) {
                    break;
                }
            } else {
                break;
            }
        }
        // Scrolls the list to the tapped row before printing starts.
        this.products.setSelection(position);
        FailedPrintJobRecorder failedJobRecorder = FailedPrintJobRecorder.getInstance(this.context);
        FailedJobBroadcaster broadcaster = FailedJobBroadcaster.getInstance();
        PrintManager printManager = PrintManager.INSTANCE;
        // Receipt printing depends on the hold receipt setting; the kitchen printing below runs
        // either way.
        boolean printReceipt = PosSettings.getInstance().isHoldReceiptPrintEnabled();
        DeliveryInfoEntity deliveryInfoEntity = this.order;
        // One payload holding the order header, the retreat batch and the delivery info feeds both
        // the receipt and the kitchen printers.
        HoldOrderPrintData holdOrderPrintData = new HoldOrderPrintData(deliveryInfoEntity.header, batch, deliveryInfoEntity.getDeliveryInfo());
        if (printReceipt) {
            ArrayList<PrintContent> contents = ReceiptPrinter.getInstance(this.context).buildContents(holdOrderPrintData);
            for (PrintTask2 task : ReceiptPrinter.getInstance(this.context).createTasks(contents)) {
                // The observer runs for each job update the print manager reports: a failed job
                // posts a toast to the main thread, and every reported job is passed to the
                // broadcaster's notifyJobFailed.
                task.setObserver((job, code) -> {
                    // status 5: the job failed
                    if (job.getStatus() == 5) {
                        ThreadUtils.runInMainThread(() -> {
                            Context ctx = this.context;
                            ToastUtils.INSTANCE.showToast(ctx, ctx.getString(com.ixsalia.vip.R.string.printer_notify_receipt_print_failed));
                        });
                    }
                    broadcaster.notifyJobFailed(job);
                });
                printManager.print(task);
            }
        }
        // Each kitchen printer gets contents built for its own identifier; a null result skips
        // that printer.
        KitchenPrinter kitchenPrinter = KitchenPrinter.getInstance(this.context);
        for (PrinterInfo printerInfo : kitchenPrinter.getPrinters()) {
            ArrayList<PrintContent> contents = kitchenPrinter.buildContents(holdOrderPrintData, printerInfo.getIdentifier());
            if (contents != null) {
                PrintTask2 task = PrintManager.INSTANCE.getPrinter(printerInfo).createTask(contents);
                // A failed kitchen job is stored with its printer and contents in
                // FailedPrintJobRecorder, where a failed receipt only shows a toast.
                task.setObserver((job, code) -> {
                    if (job.getStatus() == 5) {
                        failedJobRecorder.addFailedJob(new FailedPrintJob(job.getPrinter(), job.getContents()));
                    }
                    broadcaster.notifyJobFailed(job);
                });
                printManager.print(task);
            }
        }
        // The callback gets the batch after every print call above has been made;
        // HoldAdapterCallback turns it into an OrderPrinter print.
        this.callback.printOrderDetail(batch, this.order);
    }

    /**
     * Shows the section date as hour and minute when it falls on today's year, month and day, and
     * otherwise with the pattern from the pos_pos_SimpleDateFormatDDMM string.
     */
    @Override // com.ixsalia.ui.stickylistheaders.StickyHeaderAdapter
    public View getHeaderView(int pos, View itemView, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (itemView == null) {
            headerViewHolder = new HeaderViewHolder();
            itemView = this.inflater.inflate(R.layout.header, viewGroup, false);
            headerViewHolder.text = (TextView) itemView.findViewById(androidx.media.R.id.text);
            itemView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) itemView.getTag();
        }
        Date date = this.sectionTimes.get(getSectionForPosition(pos));
        Date now = new Date(System.currentTimeMillis());
        // Date.getYear counts from 1900 and getMonth starts at 0, but both sides use the same
        // methods, so the same-day test still holds.
        if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth() && date.getDate() == now.getDate()) {
            headerViewHolder.text.setText(DATE_FORMAT.format(date));
        } else {
            headerViewHolder.text.setText(new SimpleDateFormat(this.context.getString(com.ixsalia.db.R.string.pos_pos_SimpleDateFormatDDMM)).format(date));
        }
        return itemView;
    }

}
