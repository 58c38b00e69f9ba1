/*
 * A tappable title with an arrow that opens a popup list of strings below an anchor view, or below
 * itself, and writes the chosen string into the title. Each tap toggles the popup, tracked by
 * whether popWindow is null. Each showPopup builds a fresh popup and DropDownAdapter over the
 * current items. Picking a row updates the title, recomputes selectedIndex by matching the title
 * text against items, notifies the ItemSelectListener, then closes the popup. Selection state is
 * shared between the title text, selectedIndex and selectedView, which the adapter both reads and
 * writes.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.retail.business.R;

import java.util.ArrayList;

/**
 * 自定义下拉选择框
 *
 */
@SuppressLint("NewApi")
public class DropDownListView extends LinearLayout {

    private static final String TAG = DropDownListView.class.getSimpleName();

    private TextView titleView;
    private ImageView arrowView;
    private DropDownAdapter adapter;
    private BasePopWindow popWindow;

    /**
     * Pixel offsets passed to showAsDropDown, read from the xoffset and yoffset style attributes
     * or set through setXoff.
     */
    private int xOffset;
    private int yOffset;
    /**
     * WRAP_CONTENT is a negative constant, so when an anchor is set, the first showPopup replaces
     * it with the anchor's width. For example, a 300px anchor makes popWidth 300, and it stays 300
     * for later openings.
     */
    private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View anchor;
    /**
     * Label of the row last highlighted in the popup; it is reset to the default typeface and
     * title colour when another row is clicked.
     */
    private TextView selectedView;

    private ArrayList<String> items = new ArrayList<String>();

    private ItemSelectListener listener;

    /**
     * Stays -1 until an index is set or a row is picked.
     */
    private int selectedIndex = -1;

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index is stored even when it is out of range, but only an index inside items changes the
     * title. For example, with 3 items, index 3 is kept while the title stays unchanged.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (items == null)
            return;
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            titleView.setTextColor(this.getResources().getColor(R.color.widgetTitleColor));
            titleView.setText(items.get(selectedIndex));
        }
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initView();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaimaiDropDownListView);
        // getDimension returns pixels as a float, and the cast truncates, so 10.7 becomes 10.
        xOffset = (int) a.getDimension(R.styleable.WaimaiDropDownListView_xoffset, 0);
        yOffset = (int) a.getDimension(R.styleable.WaimaiDropDownListView_yoffset, 0);
        a.recycle();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view, so the findViewById calls below find the text and arrow inside
        // it.
        inflater.inflate(R.layout.business_view_new_drop_down_list, this, true);

        titleView = (TextView) findViewById(R.id.text);
        arrowView = (ImageView) findViewById(R.id.btn);
        // A non-null popWindow means the popup is open, so a click toggles it. popWindow is set
        // back to null whenever the popup is dismissed.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popWindow == null) {
                    showPopup();
                } else {
                    closePopup();
                }
            }
        });
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setXoff(int xoff) {
        this.xOffset = xoff;
    }

    public void setPopWidth(int mWidth) {
        this.popWidth = mWidth;
    }

    private void showPopup() {
        if (popWidth <= 0 && anchor != null) {
            popWidth = anchor.getWidth();
        }

        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        arrowView.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_up));
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contenView = layoutInflater.inflate(R.layout.business_drop_down_popup_window, null, false);
        ListView listView = (ListView) contenView.findViewById(R.id.listView);

        // A new adapter is built on each opening, so it sees the current items and title text;
        // setItemsData also forwards new items to this adapter.
        adapter = new DropDownAdapter(getContext(), items);
        listView.setAdapter(adapter);

        popWindow = new BasePopWindow(contenView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popWindow.setOutsideTouchable(true);
        // Focusable, so the touch that closes the popup from outside does not also reach this view
        // and open it again.
        popWindow.setFocusable(true);
        if (anchor != null) {
            popWindow.showAsDropDown(anchor, xOffset, yOffset);
        } else {
            popWindow.showAsDropDown(this, xOffset, yOffset);
        }
        // Dismissal by an outside touch or by closePopup resets the arrow and clears popWindow,
        // which keeps the click toggle in step.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                arrowView.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_down));
                popWindow = null;
            }
        });

    }

    /**
     * Reached only while popWindow is non-null: from the toggle's else branch, or from a row
     * click, which can only happen while the popup is showing.
     */
    private void closePopup() {
        popWindow.dismiss();
        popWindow = null;
    }

    public void setItemsData(ArrayList<String> items) {
        // Stores the caller's list reference as is, and an open popup's adapter is switched to
        // that same list and refreshed.
        this.items = items;
        if (adapter != null) adapter.setItems(items);
    }

    /**
     * The title text acts as the current selection; updateSelectedIndex and the row highlighting
     * compare against it.
     */
    public String getCurrentText() {
        return titleView.getText().toString();
    }

    /**
     * A non-static inner class, so row clicks can reach the outer view's title, listener and
     * selection fields.
     */
    class DropDownAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<String> items;
        public LayoutInflater inflater;

        public DropDownAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
        }

        public void setItems(ArrayList<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null)
            {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.business_view_waimai_drop_down_list_item, null);
                holder = new ViewHolder();
                holder.container = (ViewGroup) convertView;
                holder.label = (TextView) convertView.findViewById(R.id.item_text);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_selected);
                holder.divider = convertView.findViewById(R.id.item_divider_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The last row hides its bottom divider, so with 4 items only position 3 has none.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.label.setText(items.get(position).toString());
            final String text = items.get(position).toString();
            // A new click listener is bound on each getView call, so a recycled row always acts on
            // the text it currently shows.
            holder.container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selectedView != null) {
                        selectedView.setTypeface(Typeface.DEFAULT);
                        selectedView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                    }
                    holder.label.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                    selectedView = holder.label;
                    titleView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                    titleView.setText(text);
                    // selectedIndex comes from matching the title text, not from position, so with
                    // duplicate strings it lands on the last match.
                    updateSelectedIndex();
                    Logger.logError(TAG, "you click index: " + selectedIndex);
                    if (listener != null) {
                        listener.onItemSelected(selectedIndex);
                    }
                    closePopup();

                }
            });

            // The row whose text equals a non-empty title gets the brand colour and the check
            // icon, so reopening the popup shows the current choice. Other rows are reset
            // explicitly because row views are recycled.
            if (!TextUtils.isEmpty(items.get(position).toString()) && items.get(position).toString().equals(titleView.getText().toString())) {
                holder.label.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                selectedView = holder.label;
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Called with selectedIndex as recomputed from the title text after a row click.
     */
    public static interface ItemSelectListener {
        public void onItemSelected(int index);
    }

    /**
     * Cached on each row view through setTag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView label;
        public ImageView icon;
        public View divider;
        public ViewGroup container;
    }

    /**
     * Scans every item and keeps the last index whose text equals the title. If nothing matches,
     * selectedIndex keeps its previous value. For example, items [A, B, A] with title A give 2.
     */
    public void updateSelectedIndex(){
        for(int i=0;i<items.size();i++){
            if(getCurrentText().equals(items.get(i))){
                selectedIndex = i;
            }
        }
    }

}
