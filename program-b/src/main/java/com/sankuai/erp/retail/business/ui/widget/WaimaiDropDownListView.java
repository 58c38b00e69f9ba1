/*
 * A compact drop-down selector: a row showing the current text and an arrow, which on click opens
 * a popup list of strings anchored below it at xOffset and yOffset. Each opening builds a new
 * popup window and adapter over the current items. Picking a row writes its text into the header,
 * recolors it, closes the popup and then tells onItemSelectedListener the row index. The chosen
 * value lives only as the header's text, so row highlighting and getSelectedIndex both work by
 * comparing strings with it.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.retail.business.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class WaimaiDropDownListView extends LinearLayout
{
    private static final String TAG = WaimaiDropDownListView.class.getSimpleName();
    /**
     * Null until the first opening; afterwards it holds the adapter of the most recently built
     * popup.
     */
    private DropDownAdapter adapter;

    /**
     * Null before the first opening and after dismissPopup; a window closed by an outside touch
     * stays non-null but not showing.
     */
    private BasePopWindow popupWindow;
    private TextView textView;
    private ImageView arrowView;
    /**
     * 当前处于选中状态的item
     */
    private TextView selectedTextView;
/**
     * popupWindow中的列表数据
     */
    private ArrayList<String> items = new ArrayList<>();


    /**
     * Pixels passed to showAsDropDown, from the xoffset attribute or setXoff, 0 by default.
     */
    private int xOffset;

    /**
     * Pixels passed to showAsDropDown, set only from the yoffset attribute, 0 by default.
     */
    private int yOffset;

    /**
     * Told of each entry picked in the list, with the list view as parent and the entry's index
     * as position and id.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public WaimaiDropDownListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes both offsets keep their default 0.
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initView();
    }

    /**
     * Constructor
     *
     * @param context The context.
     */
    public WaimaiDropDownListView(final Context context)
    {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context The context will be used.
     * @param attrs   The attribute of the view.
     */
    public WaimaiDropDownListView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaimaiDropDownListView);
        // getDimension converts the dimension to pixels and the cast truncates, so 10.6px becomes
        // 10.
        xOffset = (int) a.getDimension(R.styleable.WaimaiDropDownListView_xoffset, 0f);
        yOffset = (int) a.getDimension(R.styleable.WaimaiDropDownListView_yoffset, 0f);
        // The TypedArray must be recycled once read.
        a.recycle();
    }

    /**
     * 初始化视图，使用inflate的方式获得整个视图
     */
    public void initView()
    {
        // Attaching to this layout makes the text and arrow views children, so the lookups below
        // depend on that layout holding R.id.text and R.id.btn.
        LayoutInflater.from(getContext()).inflate(R.layout.business_view_waimai_drop_down_list, this, true);
        textView = (TextView)findViewById(R.id.text);
        arrowView = (ImageView)findViewById(R.id.btn);
        // The whole row is the click target; the clicked view is passed on but togglePopup does
        // not use it.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                togglePopup(v);
            }
        });
    }

    /**
     * 切换列表是否显示
     *
     * @param v 调用者，可以判空，可以不做任何处理
     */
    public final void togglePopup(final View v) {
        // The list is open only while popupWindow is non-null and showing; a window closed by an
        // outside touch counts as closed, so the next click builds a new window.
        if (popupWindow == null || !popupWindow.isShowing()) {
            showPopup();
        } else {
            dismissPopup();
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setXoff(int xoff) {
        this.xOffset = xoff;
    }

    private void showPopup() {
        // The arrow points up while open; the dismiss listener below turns it back.
        arrowView.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_up));
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.business_waimai_drop_down_list_popup_window, null, false);
        ListView mListView = (ListView) contentView.findViewById(R.id.listView);
        mListView.setAdapter(adapter = new DropDownAdapter(getContext(), items));
        popupWindow = new BasePopWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background, even a transparent one, is what lets outside touches dismiss the
        // window on older platform versions.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        // Focusable, so the touch that closes the popup from outside does not also reach this view
        // and open it again.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(this, xOffset, yOffset);

        // Registered for both ways of closing, outside touch and dismissPopup, so the arrow is
        // always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrow();
            }
        });

    }

    public final void resetArrow(){
        arrowView.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_down));
    }

    /**
     * Requires a non-null window; clearing the field makes the next click build a fresh popup.
     */
    private void dismissPopup() {
        popupWindow.dismiss();
        popupWindow = null;
    }


    public void setItemsData(ArrayList<String> data) {
        // The caller's list is stored as is, so the next opening reads it directly.
        this.items = data;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    public String getCurrentText() {
        return textView.getText().toString();
    }


    public int getSelectedIndex() {
        // Linear search for the first entry equal to the header text; with items [A, B, A] and
        // header A it returns 0, and -1 when the text is in no entry.
        for (int i = 0; i < this.items.size(); i++)
            if (this.getCurrentText().equals(this.items.get(i)))
                return i;
        return -1;
    }
    /**
     * 下拉列表中的每一项文字
     */
    class DropDownAdapter extends BaseAdapter
    {
        public Context context;
        public ArrayList<String> items;
        public LayoutInflater inflater;

        public DropDownAdapter(final Context context, final ArrayList<String> items)
        {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Swaps the list and asks the list view to rebind its rows.
         */
        private void setItems(ArrayList<String> newItems) {
            this.items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(final int position)
        {
            // Rows read strings from items by position, so this gives no data.
            return null;
        }

        @Override
        public long getItemId(final int position)
        {
            // The position doubles as the id reported to onItemSelectedListener.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            View layout = convertView;
            final ViewHolder holder;
            //item只创建一次，也可以使用recyclerview
            if (layout == null)
            {
                layout = inflater.inflate(R.layout.business_view_waimai_drop_down_list_item, null);
                holder = new ViewHolder();
                holder.container = (ViewGroup)layout;
                holder.textView = (TextView)layout.findViewById(R.id.item_text);
                holder.checkView = (ImageView)layout.findViewById(R.id.img_selected);
                holder.dividerView = layout.findViewById(R.id.item_divider_bottom);

                layout.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)layout.getTag();
            }

            // The last row hides its divider; both branches are needed because a recycled row
            // keeps the visibility of its earlier position. With three items, position 2 hides it.
            if(position == getCount()-1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.textView.setText(items.get(position));
            final String txt = items.get(position);
            // A new listener is bound each time so a recycled row reports its current position and
            // text.
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    selectItem(holder, txt, v);
                    if (onItemSelectedListener != null) {
                        // parent is the ListView this adapter serves, so the cast holds.
                        onItemSelectedListener.onItemSelected((AdapterView<?>) parent, v, position, getItemId(position));
                    }
                }
            });

            // Every row whose non-empty text equals the header is marked, duplicates included, and
            // selectedTextView ends on the last such row bound.
            if (!TextUtils.isEmpty(items.get(position)) && items.get(position).equals(textView.getText().toString())) {
                holder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                selectedTextView = holder.textView;
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
                holder.checkView.setVisibility(View.GONE);
            }

            return layout;
        }

        /**
         * Restores the previous highlight's typeface and color, marks the tapped row, writes its
         * text into the header and closes the popup. The check mark is left alone because the next
         * opening rebinds rows and recomputes it from the header text.
         */
        public final void selectItem(final ViewHolder holder, final String txt,
                                final View v) {

            if (selectedTextView != null) {
                selectedTextView.setTypeface(Typeface.DEFAULT);
                selectedTextView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            }

            holder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));
            selectedTextView = holder.textView;

            textView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            textView.setText(txt);

            // Runs before the outer listener is told, so the popup is already closed and
            // popupWindow null when onItemSelected fires.
            dismissPopup();
        }
    }

    /**
     * 适配器中创建的每一行数据的
     */
    static class ViewHolder
    {
        public TextView textView;
        public ImageView checkView;
        public View dividerView;
        public ViewGroup container;

        /**
         * Private, yet the enclosing class may still call it since ViewHolder is nested there.
         */
        private ViewHolder() {}
    }

}
