/*
 * A compound view that shows the current choice next to an arrow and, when clicked, opens a popup
 * list of strings beneath itself. Clicking the header toggles the popup: showDropDown builds the
 * list, the popup and a full-screen touch overlay, while dismissDropDown removes the popup and
 * overlay and reports the adapter to the callback. The popWindow field doubles as the open or
 * closed state, and selectedTextView tracks the highlighted row across adapter binds. The default
 * adapter reads the header text to decide which row to highlight, and choosing a row writes its
 * string back to that header.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.BasePopWindow;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CommonDropDownListView extends LinearLayout {


    private TextView textView;
    private ImageView arrowView;
    /**
     * Row text currently painted in the brand color; it is kept between binds so a new highlight
     * can restore the old one.
     */
    private TextView selectedTextView;
    /**
     * Popup offsets from the view's bottom-left corner, in pixels. On first show, an xOffset of 0
     * is replaced by a right-aligning value when the default adapter is used.
     */
    private int xOffset;
    private int yOffset;

    /**
     * Set by showDropDown and cleared by dismissDropDown; toggleDropDown treats null as closed.
     */
    private BasePopWindow popWindow;
    private float titleTextSize;
    private ArrayList<String> items;
    private DropDownAdapter adapter;
    private DropDownListCallBack dropDownListCallBack;
    private View compoundView;
    /**
     * Touch-catching view added to the activity's decor view while the popup is shown; null
     * otherwise.
     */
    private View overlayView;

    public CommonDropDownListView(Context context) {
        this(context, null);
    }

    public CommonDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.popWindow = null;
        // Starts as an empty list, so the adapter built on first show has something to count even
        // if setItemsData was never called.
        this.items = new ArrayList<>();
        if (attrs != null) {
            initAttributes(context, attrs);
        }
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonDropDownListView);
        xOffset = (int) a.getDimension(R.styleable.CommonDropDownListView_xoffs, 0);
        yOffset = (int) a.getDimension(R.styleable.CommonDropDownListView_yoffs, 0);
        // The default is the sp_7 dimension, read in pixels like the attribute.
        titleTextSize = a.getDimension(R.styleable.CommonDropDownListView_titleTextSize,
                getResources().getDimension(R.dimen.sp_7));
        a.recycle();
    }

    public interface DropDownListCallBack {
        void onDismiss(DropDownAdapter adapter);
    }
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.service_view_drop_down_list, this, true);
        compoundView = findViewById(R.id.compound);
        textView = (TextView) findViewById(R.id.text);
        // getDimension returns pixels but setTextSize takes sp, so dividing by scaledDensity
        // converts back; for example, 21px at scaledDensity 3 gives 7sp.
        textView.setTextSize((titleTextSize / Resources.getSystem().getDisplayMetrics().scaledDensity));
        arrowView = (ImageView) findViewById(R.id.btn);
        compoundView.setOnClickListener(v -> {
            toggleDropDown(v);
        });
    }

    public final void toggleDropDown(View v) {
        if (popWindow == null) {
            showDropDown();
        } else {
            dismissDropDown();
        }
    }


    public void setBgColor(int  colorResId){
        compoundView.setBackground(new ColorDrawable(colorResId));
    }

    public void setXoff(int xff) {
        this.xOffset = xff;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showDropDown() {
        arrowView.setImageResource(R.drawable.service_arrow_up);

        View contentView = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.service_drop_down_list_popup_window, null, false);

        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        // Built lazily and then kept, so an adapter set through setAdapter before the first show
        // is used instead, and the default one is reused on later opens.
        if (adapter == null) {
            adapter = new DropDownItemAdapter(getContext(), items);
        }
        listView.setAdapter(adapter);

        popWindow = new BasePopWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popWindow.setOutsideTouchable(true);

        // Right-aligns the popup with this view for the default adapter: a 300px-wide view and a
        // 200px list give xOffset 100. The value is stored, so later opens reuse it, and it only
        // makes sense when the popup layout gives the list a fixed pixel width.
        if (xOffset == 0 && adapter instanceof DropDownItemAdapter) {
            xOffset = getWidth() - listView.getLayoutParams().width;
        }
        popWindow.showAsDropDown(this, xOffset, yOffset);
        // Any dismissal of the window, including its own outside-touch handling, turns the arrow
        // back down.
        popWindow.setOnDismissListener(() -> setArrowDown());

        // The overlay covers the activity's decor view. It is removed when the popup is dismissed
        // through dismissDropDown, so while it is attached it takes touches in its area.
        if (getContext() instanceof Activity) {
            // Full-screen overlay that catches touches outside the popup
            final View parentAnchor = new View(getContext());
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                    .addView(parentAnchor, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            overlayView = parentAnchor;
            parentAnchor.setOnTouchListener((v, event) -> handleOutsideTouch(parentAnchor, v, event));
        }
    }

    public final void setArrowDown() {
        arrowView.setImageResource(R.drawable.service_arrow_down);
    }

    public final boolean handleOutsideTouch(View parentView, View v, MotionEvent event) {
        // Returning true consumes the event so it does not reach views under the overlay; touches
        // over the popup return false and pass on.
        boolean touchOutSide = false;
        if (popWindow != null
                && popWindow.getContentView() != null
                && isOutsideContent(popWindow.getContentView(), event)) {
            // Only the release dismisses, so a down or move outside the popup is swallowed without
            // closing it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissDropDown();
                ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                        .removeView(parentView);
            }
            touchOutSide = true;
        }
        return touchOutSide;
    }

    /**
     * Compares screen-absolute touch coordinates with the content's on-screen rectangle, with
     * edges counting as inside: for content at (100, 200) sized 150x80, rawX 260 is outside
     * because 260 > 250.
     */
    private boolean isOutsideContent(View content, MotionEvent event) {
        int[] loc = new int[2];
        content.getLocationOnScreen(loc);
        return event.getRawX() < loc[0]
                || event.getRawX() > loc[0] + content.getWidth()
                || event.getRawY() < loc[1]
                || event.getRawY() > loc[1] + content.getHeight();
    }

    /**
     * Needs an open popup, since popWindow is used first. Clearing it means the next click
     * reopens, and the callback runs last, so it sees the adapter and header after any selection.
     */
    public void dismissDropDown() {
        popWindow.dismiss();
        popWindow = null;
        if (overlayView != null) {
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                    .removeView(overlayView);
            overlayView = null;
        }
        if (dropDownListCallBack != null) {
            dropDownListCallBack.onDismiss(adapter);
        }

    }
    /**
     * Fills the header only when it is empty, so an existing choice survives a refresh: with blank
     * text and items [A, B], the header becomes A. If no adapter exists yet, showDropDown picks up
     * the new list when it creates one.
     */
    public void setItemsData(ArrayList<String> items) {
        this.items = items;
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setText(org.apache.commons.collections.CollectionUtils.isEmpty(items) ? "" : items.get(0));
        }
        if (adapter != null) {
            adapter.setItems(this.items);
        }
    }
    public String getCurrentText() {
        return textView.getText().toString();
    }

    public void setCurrentText(String text) {
        textView.setText(text);
    }

    /**
     * Extension point for setAdapter; setItems lets setItemsData push new lists into whichever
     * adapter is installed.
     */
    public abstract static class DropDownAdapter extends BaseAdapter {
        public abstract void setItems(ArrayList<String> items);
    }
    /**
     * Cached in each row view's tag, so recycled rows skip the findViewById lookups.
     */
    static class ItemViewHolder {
        public TextView textView;
        public View dividerView;
        public View itemView;

        private ItemViewHolder() {
        }
    }



    /**
     * An inner class because rows read the header text and share selectedTextView with the
     * enclosing view.
     */
    public class DropDownItemAdapter extends DropDownAdapter {
        public Context context;
        public ArrayList<String> items;
        public LayoutInflater inflater;

        public DropDownItemAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void setItems(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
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
            View view = null;
            ItemViewHolder holder;

            if (convertView == null) {
                view = inflater.inflate(R.layout.service_drop_down_list_item, null);
                holder = new ItemViewHolder();
                holder.itemView = view;
                holder.textView = (TextView) view.findViewById(R.id.item_text);
                holder.dividerView = view.findViewById(R.id.item_divider_bottom);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                view = convertView;
            }

            // Marks the row that matches the header, resetting whichever row was tracked as
            // highlighted before.
            if (TextUtils.equals(items.get(position), getCurrentText())) {
                highlightSelected(holder);
            }

            holder.textView.setText(items.get(position));

            String item = items.get(position);
            // Set again on every bind because a recycled row would otherwise keep the listener and
            // string of the position it last showed.
            holder.itemView.setOnClickListener(v ->
                    selectItem(holder, item, v));

            // The color is assigned in both branches because a recycled row may still carry the
            // brand color from an earlier selected position; empty strings never count as
            // selected.
            if (!TextUtils.isEmpty(items.get(position)) && items.get(position)
                    .equals(textView.getText().toString())){
                holder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));
                selectedTextView = holder.textView;
            }else{
                holder.textView.setTextColor(getResources().getColor(R.color.widgetTitleColor));

            }
            return view;
        }


        /**
         * Highlights first, then updates the header, then dismisses, so the dismiss callback
         * already sees the new current text.
         */
        public final void selectItem(ItemViewHolder holder, String item, View v) {
            highlightSelected(holder);
            textView.setText(item);
            dismissDropDown();
        }

        /**
         * Restores the previous row's normal typeface and title color before the given row takes
         * the brand color and becomes the tracked selection.
         */
        private void highlightSelected(ItemViewHolder holder) {
            if (selectedTextView != null) {
                selectedTextView.setTypeface(Typeface.DEFAULT);
                selectedTextView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
            }
            holder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));
            selectedTextView = holder.textView;
        }
    }

    public DropDownAdapter getAdapter() {
        return adapter;
    }

    /**
     * Takes effect on the next showDropDown, which hands the adapter to a new list view; any class
     * other than DropDownItemAdapter also skips the automatic xOffset.
     */
    public void setAdapter(DropDownAdapter adapter) {
        this.adapter = adapter;
    }

    public DropDownListCallBack getDropDownListCallBack() {
        return dropDownListCallBack;
    }

    /**
     * Called at the end of every dismissDropDown with the current adapter.
     */
    public void setDropDownListCallBack(DropDownListCallBack dropDownListCallBack) {
        this.dropDownListCallBack = dropDownListCallBack;
    }
}
