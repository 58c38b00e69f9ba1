/*
 * Floating message panel: a transparent frame holding a RecyclerView, attached to an overlay
 * window through MessageWindowHelper when a message is added while it has no parent. addMessage
 * shows the window, hands the item to the adapter and posts a removal once more than three items
 * are listed. The adapter reports action events back through MessageEventListener, and each
 * becomes an EventBus post keyed by the action's label.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.message.MessageWindowHelper;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

import java.util.ArrayList;

public class MessageView extends FrameLayout implements MessageEventListener {

    private MessageWindowHelper popupManager;
    private MessageListAdapter adapter;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        LayoutInflater.from(getContext()).inflate(R.layout.business_message_list, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.message_list);
        recyclerView.setItemAnimator(new MessageItemAnimator());
        // The adapter starts with an empty list and calls back into this view for action events.
        // Binding it attaches it to the RecyclerView that was just inflated.
        adapter = new MessageListAdapter(new ArrayList<MessageItem>(), getContext());
        adapter.setActionListener(this);
        adapter.bindToRecyclerView(recyclerView);

        popupManager = MessageWindowHelper.getInstance(getContext());
    }

    /**
     * 添加一条信息
     *
     * @param item 消息bean
     */
    public boolean addMessage(MessageItem item) {
        // 添加到列表
        if (!showWindow()) {
            // If the window could not be attached, the item is not added, and the caller sees
            // false.
            return false;
        }
        adapter.addMessage(item);
        // Adding a fourth item gives a count of 4, which is more than 3. A task is then posted to
        // the UI thread that removes the item at position 0, bringing the count back to 3.
        if (adapter.getItemCount() > 3) {
            AppUtils.postToUiThread(new ClearMessagesTask(this));
        }
        return true;
    }

    /**
     * 移除第一条信息
     */
    public final void clearMessages() {
        adapter.removeAt(0);
    }

    /**
     * 显示消息悬浮窗
     */
    private boolean showWindow() {
        // A view that is already attached keeps its window. Only a view without a parent builds
        // layout params and is added again.
        if (getParent() != null) {
            return true;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // With top and end gravity, x and y are offsets from the top trailing corner.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = getResources().getDimensionPixelSize(R.dimen.dp_3);
        params.y = getResources().getDimensionPixelSize(R.dimen.dp_2);
        int layoutFlag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = 2038;
        } else {
            layoutFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.type = layoutFlag;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the panel go to the
        // window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = getResources().getDimensionPixelSize(R.dimen.dp_170);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The helper's result decides whether addMessage goes on to add the item.
        return popupManager.addView(this, params);
    }

    public void collapseMessages() {
        // Acts only when there are two or more items; a single message is left in place.
        if (adapter != null && adapter.getItemCount() > 1) {
            adapter.clearMessages();
        }
    }

    public void dismiss() {
        popupManager.removeView(this);
        popupManager = null;
    }

    @Override
    public void onMessagePosted(MessageItem.MessageAction action) {
        EventBus.post(action.label, (Object) action.url);
    }

    @Override
    public void onMessageRemoved(MessageItem.MessageAction action) {
        EventBus.post(action.label, (Object) action.url);
    }
}
