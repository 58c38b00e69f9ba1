package com.sankuai.erp.retail.business.ui.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.menu.adapter.MainMenuAdapter;
import com.sankuai.erp.retail.business.ui.widget.GridSpacingItemDecoration2;

import java.util.List;

/**
 * Business: main menu view
 * File name: MainMenuView.java
 */
public class MainMenuView extends LinearLayout {
    /**
     * Adapter stays null until setMenuItems gets a non-empty list, so key navigation, refreshMenu
     * and release need that call first.
     */
    private static final String TAG = "MainMenuView";

    private RecyclerView recyclerView;
    private MainMenuAdapter adapter;
    private OnItemClickListener itemClickListener;

    /**
     * Whether can process menu related key events such as cursor keys.
     */
    private boolean keyEnabled = true;

    public interface OnItemClickListener {
        /**
         * Called when a menu item is clicked.
         *
         * @param item the menu item clicked.
         * @return true if the item is processed, false means the view will continue other processes for the item.
         */
        boolean onItemClick(MenuItem item);
    }

    public MainMenuView(Context context) {
        super(context);
        initView();
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.business_view_main_menu, this);
        setFocusable(true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Subscribed for the life of the view; release() passes the same event key. Events
        // arriving before setMenuItems are dropped by selectByKey's adapter check.
        EventBus.register(this, "event_key_home_tab", String.class)
                .subscribe(EventBus.subscribe(new HomeTabEventHandler(this), ErrorLogAction.instance));
    }

    /**
     * Set the view can process menu key or not.
     *
     * @param enable true means enabling the view, false means disabling.
     */
    public void setKeyEnable(boolean enable) {
        keyEnabled = enable;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        Logger.logDebug(TAG, "dispatchKeyEvent: " + event.getKeyCode());
        // When keys are disabled, every key, including cursor keys, goes to the normal
        // LinearLayout dispatch.
        if (!keyEnabled) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Acts only on ACTION_UP, so one press moves one step. ACTION_DOWN and repeats
                // still return true so no other view handles them.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    selectPrevious();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    selectNext();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_TAB:
                // Prevent the focus departing from the view.
                return true;
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    confirmCurrent();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Select the next item.
     */
    private void selectNext() {
        int i = adapter.getFocusPosition();
        MenuItem currentItem = adapter.getItem(i);
        if (currentItem == null) {
            return;
        }
        if (i >= adapter.getItemCount() - 1) {
            // The view is already on the last item.
            return;
        }

        // Steps past items the adapter returns null for or whose count is zero or below. From 2,
        // with item 3 at count 0 and item 4 at count 5, focus lands on 4.
        for (++i; i <= adapter.getItemCount() - 1
                && ((currentItem = adapter.getItem(i)) == null || currentItem.getCount() <= 0); ++i) {
            // Skip items that can't be selected.
        }
        if (i <= adapter.getItemCount() - 1) {
            adapter.setFocusPosition(i);
        }
    }

    /**
     * Select the previous item.
     */
    private void selectPrevious() {
        int i = adapter.getFocusPosition();
        MenuItem currentItem = adapter.getItem(i);
        if (currentItem == null) {
            return;
        }
        // Position 0 is never reached by moving up; 1 is the highest position this can select.
        if (i <= 1) {
            // The view is already at the top of the menu.
            return;
        }

        for (--i; i >= 0 && ((currentItem = adapter.getItem(i)) == null || currentItem.getCount() <= 0); --i) {
            // Skip items that can't be selected.
        }
        // Keeps focus off position 0 even when the skip loop walks down to it.
        if (i >= 1) {
            adapter.setFocusPosition(i);
        }
    }

    /**
     * Confirm the current item, to toggle the tab.
     */
    private void confirmCurrent() {
        int currentIndex = adapter.getFocusPosition();
        performItemClick(currentIndex);
    }

    /**
     * Focus moves before the listener runs, and the listener's return value is ignored here,
     * unlike in handleItemSelection.
     */
    private void performItemClick(int index) {
        adapter.setFocusPosition(index);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter.getItem(index));
        }
    }

    /**
     * Initialize main menu tab items.
     *
     * @param items  main menu tab items.
     */
    public void setMenuItems(List<MenuItem> items) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.main_menu_rv);
        // Two columns; positions 0 and 7 take a full row. Rows are 0, 1-2, 3-4, 5-6, 7, 8-9 and so
        // on.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || 7 == position) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingItemDecoration2 itemDecoration = new GridSpacingItemDecoration2(getContext().getResources().getDimensionPixelSize(R.dimen.dp_5), 0x00FFFFFF);
        recyclerView.addItemDecoration(itemDecoration);
        // Changes to the adapter's contents do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        adapter = new MainMenuAdapter(getContext(), items);
        adapter.setItemClickListener(new ItemClickForwarder(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handle the selection event of an item.
     */
    public final void selectItemAt(MenuItem item, int index) {
        handleItemSelection(index);
    }

    /**
     * Handle the selection event of an item.
     */
    private void handleItemSelection(int index) {
        MenuItem menuItem = adapter.getItem(index);
        if (menuItem == null) {
            return;
        }

        // A listener returning true has handled the item, so the selection stays put. False, or no
        // listener, moves the selection to index.
        boolean consumed = false;
        if (itemClickListener != null) {
            consumed = itemClickListener.onItemClick(menuItem);
        }
        if (!consumed) {
            adapter.setSelectPosition(index);
        }
    }

    public void refreshMenu() {
        adapter.notifyDataSetChanged();
    }

    public void release() {
        EventBus.registerDefault(this, "event_key_home_tab");
        adapter.release();
    }

    /**
     * The first item with an equal key is selected. TextUtils.equals also matches a null key to an
     * item whose key is null. With no match, nothing happens.
     */
    public void selectByKey(String key) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        List<MenuItem> items = adapter.getItems();
        int index = -1;
        for (int i = 0; i < items.size(); ++i) {
            MenuItem menuItem = items.get(i);
            if (TextUtils.equals(key, menuItem.getKey())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            handleItemSelection(index);
        }
    }
    /**
     * Set the OnItemClickListener.
     *
     * @param onItemClickListener  OnItemClickListener
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
