/*
 * Wraps an inflated search-box layout whose edit text switches between mode 1 (cleared and not
 * focusable) and mode 2 (focusable, focused and editable). Clicks, touches and the clear button go
 * through setState. setState skips repeats, reports each real change to the SearchListener and
 * then pushes the mode into the binding. Submit clicks and the Enter key both lead to submitQuery,
 * which passes the space-stripped text to onSearch. A String subscription on the event bus is
 * registered at construction and is removed only through unregisterBus.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.databinding.OrderSearchBoxBinding;

/**
 * 订单搜索框view.
 */
public class OrderSearchBoxView extends LinearLayout {

    /**
     * 搜索框状态变化事件监听器.
     */
    public interface SearchListener {

        /**
         * 搜索框进入输入模式, 可编辑文本.
         */
        void onEditMode();

        /**
         * 提交搜索.
         *
         * @param query 查询字符串
         */

        void onSearch(String query);

        /**
         * 搜索事件结束, 清空搜索框, 失去焦点.
         */
        void onReset();

        /**
         * 搜索框文本被设置.
         *
         * @param query 输入字符串
         */
        void onQueryTextChanged(String query);
    }

    private OrderSearchBoxBinding binding;

    private SearchListener listener;

    /**
     * Current mode, mirrored into binding.setMode; it starts at -1 so the first setState(1) in
     * initView is not skipped as a repeat.
     */
    private int searchState;

    public OrderSearchBoxView(Context context) {
        this(context, null);
    }

    public OrderSearchBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSearchBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        searchState = -1;
        binding = null;
        listener = null;
        initView(context);
        registerBus();
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Returns "" when the binding is null; otherwise it trims the text and removes every remaining
     * space character, so " 12 34 " becomes "1234".
     */
    public String getQueryKey() {

        String value = "";
        if (binding != null) {
            value = UiUtils.getTextString(binding.editText).trim().replace(" ", "");
        }
        return value;
    }

    /**
     * 重置搜索框状态. 搜索框清空, 失去焦点.
     */
    public void reset() {
        setState(1);
    }

    /**
     * 搜索框获取焦点.
     */
    public void requestSearchFocus() {
        setState(2);
    }

    private void initView(Context context) {

        // Inflated without a parent; the root is attached at the end of initView with width -1
        // (MATCH_PARENT) and height -2 (WRAP_CONTENT).
        binding = OrderSearchBoxBinding.inflate(LayoutInflater.from(context));
        if (binding == null) {
            return;
        }
        binding.setEditClickListener(new SearchBoxClickListener(this));

        binding.setEditLongClickListener(new SearchBoxLongClickListener(this));

        binding.setClearClickListener(new SearchBoxClearClickListener(this));

        binding.setSearchClickListener(new SearchBoxSubmitClickListener(this));

        KeyboardManager.getInstance().bindEditText(binding.editText, new KeyboardDismissListener(this));
        binding.editText.setOnKeyListener(new SearchBoxKeyListener(this));
        // Runs while the listener is still null, so no onReset is delivered for this initial mode.
        setState(1);
        addView(binding.getRoot(), -1, -2);
    }

    public final void onSearchClick(View row) {
        setState(2);
    }

    /**
     * Enters edit mode and returns false, so under the usual touch-listener contract the touch is
     * not consumed and the edit text still handles it normally.
     */
    public final boolean onSearchTouch(View row) {
        setState(2);
        return false;
    }

    public final void onSubmitClick(View row) {
        submitQuery();
    }

    public final void onClearClick(View row) {
        setState(1);
    }

    /**
     * Submits first, then hides the shared keyboard only when the hosting context is a
     * MainActivity.
     */
    public final void onEnterPressed() {
        submitQuery();
        if (getContext() instanceof MainActivity) {
            KeyboardManager.getInstance().hideKeyboard();
        }
    }

    /**
     * Only the release of Enter submits, so one press-and-release submits once; returning false
     * leaves the key event to default handling.
     */
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.logDebug("SearchListView", "onKey: " + i);

        if (keyEvent != null && i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            submitQuery();
        }
        return false;
    }

    private void registerBus() {

        EventBus.register(this, "event_original_refund_search", String.class)
                .subscribe(EventBus.subscribe(new SearchTextConsumer(this), ErrorLogConsumer.errorConsumer));
    }

    /**
     * Does nothing unless a listener is set; it sets mode 2 directly rather than through setState,
     * so only onQueryTextChanged fires, not onEditMode.
     */
    public final void setQueryText(String input) {
        if (listener != null) {
            binding.editText.setText(input);
            binding.editText.setFocusable(true);
            binding.editText.setFocusableInTouchMode(true);
            // Puts the cursor after the inserted text.
            binding.editText.setSelection(binding.editText.getText().length());
            if (listener != null) {
                listener.onQueryTextChanged(input);
            }
            searchState = 2;
            binding.setMode(searchState);
        }
    }

    public void unregisterBus() {
        EventBus.unregisterAll(this);
    }

    private void submitQuery() {
        String query = getQueryKey();
        if (listener != null) {
            listener.onSearch(query);
        }
    }

    /**
     * Calls are ignored when the mode already matches or the binding does not exist, and any value
     * other than 1 or 2 leaves the mode unchanged. The new mode is stored and pushed to the
     * binding only after its case has run and notified the listener.
     */
    private void setState(int state) {
        if (searchState == state) {
            return;
        }
        if (binding == null) {
            return;
        }

        switch (state) {
            case 1:
                // clear search box
                binding.editText.setText("");
                binding.editText.setFocusable(false);

                if (listener != null) {
                    listener.onReset();
                }
                break;
            case 2:
                // set edittext editable
                binding.editText.setFocusable(true);
                // Touch-mode focusability is required for a tap to focus the field; setFocusable
                // alone is not enough in touch mode.
                binding.editText.setFocusableInTouchMode(true);
                binding.editText.requestFocus();
                binding.editText.findFocus();

                if (listener != null) {
                    listener.onEditMode();
                }
                break;
            default:
                return;
        }

        searchState = state;
        binding.setMode(searchState);
    }
}
