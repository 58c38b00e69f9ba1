/*
 * Shows MessageItem entries in a RecyclerView, keeps the view's height equal to one fixed row
 * height times the message count, and closes entries by user taps or by per-message countdown
 * timers. Rows are bound through convert into bindMessage, which wires click handlers and starts
 * or reattaches a CloseTimer. Single removals funnel into removeAt, which cancels that message's
 * timer before dropping the item, while clearMessages stops every timer at once. The messages list
 * is shared with the base adapter, and closeTimers holds at most one timer per message, matched by
 * reference. Height changes are posted to the bound RecyclerView, so nothing is resized until
 * bindToRecyclerView has run.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

    /**
     * Checked by PatchProxy.isSupport at the top of each guarded method; when it reports support,
     * the arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The same list object given to the base adapter, so changes made here are what the base
     * adapter sees; it is mutated in place and must be modifiable.
     */
    private List<MessageItem> messages;
    /**
     * Read when a row is bound. If null, button and content taps get no listener, though the close
     * button still works.
     */
    private MessageEventListener actionListener;
    /**
     * Running countdowns, matched to messages by reference; an entry leaves the list when its
     * message is removed or when all messages are cleared.
     */
    private List<CloseTimer> closeTimers;

    /**
     * Pixel height of one row, used both for each bound row and for the total list height.
     */
    private int itemHeight;

    public MessageListAdapter(List<MessageItem> messages, Context context) {
        super(R.layout.business_message_item_layout, messages);
        if (PatchProxy.isSupport(new Object[]{messages, context}, this, quickRedirect, false, "ee7cde103f7b223af513070d41c420d1", 6917529027641081856L, new Class[]{List.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messages, context}, this, quickRedirect, false, "ee7cde103f7b223af513070d41c420d1", new Class[]{List.class, Context.class}, Void.TYPE);
        } else {
            this.messages = messages;
            // mContext must be set before the next line reads resources from it.
            this.mContext = context;
            itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp_78);
            closeTimers = new ArrayList<>();
        }
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, quickRedirect, false, "19e8b0d61228de012f6cb37a0aa894cb", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, quickRedirect, false, "19e8b0d61228de012f6cb37a0aa894cb", new Class[]{RecyclerView.class}, Void.TYPE);
        } else {
            super.bindToRecyclerView(recyclerView);
            // Sizes the list with no delay to the messages passed to the constructor.
            updateListHeight(true);
        }
    }

    public void addMessage(MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "c5b56a1290c96cda7fdc82c0a777458b", 4611686018427387904L, new Class[]{MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "c5b56a1290c96cda7fdc82c0a777458b", new Class[]{MessageItem.class}, Void.TYPE);
        } else {
            // The size is taken before the add, so it is both the append index and the new item's
            // position for notifyItemInserted; e.g. with 2 messages the new one goes in at
            // position 2. The height update is posted with no delay.
            int size = ListUtils.size(messages);
            messages.add(size, message);
            updateListHeight(true);
            notifyItemInserted(size);
        }
    }

    public void removeAt(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, quickRedirect, false, "b5f5570160dcba29d383412bcd4947c7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, quickRedirect, false, "b5f5570160dcba29d383412bcd4947c7", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (pos < ListUtils.size(messages) && pos >= 0) {
            cancelTimer(messages.get(pos));
            messages.remove(pos);
            notifyItemRemoved(pos);
            updateListHeight(false);
        }
    }

    public void removeMessage(MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "bd47472fde0418cc3c387c2ad4c6842d", 4611686018427387904L, new Class[]{MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "bd47472fde0418cc3c387c2ad4c6842d", new Class[]{MessageItem.class}, Void.TYPE);
        } else if (!ListUtils.isEmpty(messages)) {
            // Matches by reference, not equals, and removes only the first match; a message not in
            // the list is ignored.
            int optionIndex = 0;
            for (MessageItem element : messages) {
                if (element == message) {
                    removeAt(optionIndex);
                    // Returning right after removeAt stops iteration over a list that has just
                    // been modified.
                    return;
                }
                optionIndex++;
            }
        }
    }

    private void cancelTimer(MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "702ee95b9fedecc218bf01a3c05972c5", 4611686018427387904L, new Class[]{MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "702ee95b9fedecc218bf01a3c05972c5", new Class[]{MessageItem.class}, Void.TYPE);
        } else if (!ListUtils.isEmpty(closeTimers) && message != null) {
            for (CloseTimer timer : closeTimers) {
                if (timer.message == message) {
                    timer.cancel();
                    // reset drops the TextView and message references, so the stopped timer writes
                    // no text and removes nothing.
                    timer.reset();
                    closeTimers.remove(timer);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9f7e1b6afe7837b5222ea1482d907fb5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9f7e1b6afe7837b5222ea1482d907fb5", new Class[0], Integer.TYPE);
        } else {
            // Counts straight from the shared list, so the count follows every add and removal
            // made through this adapter.
            return ListUtils.size(messages);
        }
    }


    public void clearMessages() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6d570d3218e02d6863f25d442d232dd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6d570d3218e02d6863f25d442d232dd2", new Class[0], Void.TYPE);
        } else {
            // The size is captured before clear because notifyItemRangeRemoved needs the old
            // count; with 3 messages it reports positions 0 to 2 as removed.
            int size = ListUtils.size(messages);
            messages.clear();
            notifyItemRangeRemoved(0, size);
            updateListHeight(true);
            // Each timer is cancelled and emptied before the list is cleared, so no pending
            // countdown removes anything later.
            for (CloseTimer timer : closeTimers) {
                if (timer == null) continue;
                timer.cancel();
                timer.reset();
            }
            closeTimers.clear();
        }
    }

    /**
     * Sets the RecyclerView height to itemHeight times the message count; e.g. 3 messages at 200
     * px gives 600 px. The count is read when the posted task runs, not when it is posted.
     * Binding, adding and clearing pass true for no delay, while removeAt passes false for a 900
     * ms delay. Nothing happens before the adapter is bound or while the view has no layout
     * params.
     */
    private void updateListHeight(boolean initial) {
        if (PatchProxy.isSupport(new Object[]{new Byte(initial ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "776d73be8ca60b675c2f4778d938b51c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(initial ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "776d73be8ca60b675c2f4778d938b51c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getRecyclerView() != null && getRecyclerView().getLayoutParams() != null) {
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd976d3680fddf440fd16eda5780ed0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd976d3680fddf440fd16eda5780ed0f", new Class[0], Void.TYPE);
                    } else {
                        getRecyclerView().getLayoutParams().height = itemHeight * ListUtils.size(messages);
                        getRecyclerView().requestLayout();
                    }
                }
            }, initial ? 0 : 900);
        }
    }


    /**
     * Called for each row through convert. A null message or an empty title collapses the row to
     * height 0 and leaves its text and listeners as any earlier binding set them.
     */
    public void bindMessage(BaseViewHolder holder, MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{holder, message}, this, quickRedirect, false, "81c25d6745b84e44b62fb2a6bb19b168", 4611686018427387904L, new Class[]{BaseViewHolder.class, MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, message}, this, quickRedirect, false, "81c25d6745b84e44b62fb2a6bb19b168", new Class[]{BaseViewHolder.class, MessageItem.class}, Void.TYPE);
        } else if (message == null || TextUtils.isEmpty(message.getTitle())) {
            holder.getView(R.id.item_content).getLayoutParams().height = 0;
        } else {
            holder.getView(R.id.item_content).getLayoutParams().height = itemHeight;
            holder.setText(R.id.tv_title, message.getTitle());
            holder.setText(R.id.btn_check, message.getButtonText());
            MessageItem.MessageAction buttonAction = message.getButtonAction();
            // Listeners are set or cleared on every bind because RecyclerView reuses row views,
            // and a leftover listener would act on the message that view showed before.
            if (actionListener != null && buttonAction != null) {
                holder.getView(R.id.btn_check).setOnClickListener(v -> handleButtonClick(message, buttonAction, v));
            } else {
                holder.getView(R.id.btn_check).setOnClickListener(null);
            }
            MessageItem.MessageAction contentAction = message.getContentAction();
            if (actionListener != null && contentAction != null) {
                holder.getView(R.id.item_content).setOnClickListener(v -> handleContentClick(message, contentAction, v));
            } else {
                holder.getView(R.id.item_content).setOnClickListener(null);
            }
            // The close button is always clickable, even without an actionListener, since
            // handleClose does not use it.
            holder.getView(R.id.btn_close).setOnClickListener(v -> handleClose(message, v));
            // When the message already has a timer, the timer is moved onto this row's close
            // button instead of restarting, so the countdown keeps its remaining time.
            boolean hasTimer = attachTimer((TextView) holder.getView(R.id.btn_close), message);
            // A new timer starts only for a positive duration on a message that has no timer yet.
            if (message.getDuration() > 0 && !hasTimer) {
                CloseTimer timer = new CloseTimer((TextView) holder.getView(R.id.btn_close), message);
                timer.start();
                closeTimers.add(timer);
            }
        }

    }

    /**
     * Returns whether a timer for message exists. In one pass, any timer still writing to textView
     * is detached, because the reused view now shows another message, and the timer for this
     * message is pointed at textView; a timer matching both ends up attached.
     */
    private boolean attachTimer(TextView textView, MessageItem message) {
        boolean found = false;
        for (CloseTimer timer : closeTimers) {
            if (timer.textView == textView) timer.textView = null;
            if (timer.message == message) {
                timer.textView = textView;
                found = true;
            }
        }
        return found;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageItem messageItem) {
        bindMessage(baseViewHolder, messageItem);
    }

    public void setActionListener(MessageEventListener actionCallback) {
        this.actionListener = actionCallback;
    }

    /**
     * Counts down 10000 ms in 1000 ms steps, writing the remaining seconds to the close button on
     * each tick and removing its message at the end. Its textView may be swapped or set to null
     * while it runs, as rows are reused.
     */
    private class CloseTimer extends CountDownTimer {

        private TextView textView;
        private MessageItem message;

        public CloseTimer(TextView textView, MessageItem message) {
            super(10000, 1000);
            if (PatchProxy.isSupport(new Object[]{MessageListAdapter.this, textView, message}, this, quickRedirect, false, "a0747cba5b0c177c68716ea72deb8b3a", 6917529027641081856L, new Class[]{MessageListAdapter.class, TextView.class, MessageItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MessageListAdapter.this, textView, message}, this, quickRedirect, false, "a0747cba5b0c177c68716ea72deb8b3a", new Class[]{MessageListAdapter.class, TextView.class, MessageItem.class}, Void.TYPE);
            } else {
                this.textView = textView;
                this.message = message;
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, "67f2eff33c618a300b4361c57ab469e7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, quickRedirect, false, "67f2eff33c618a300b4361c57ab469e7", new Class[]{Long.TYPE}, Void.TYPE);
            } else if (textView != null) {
                // Shows whole seconds left by integer division, e.g. 9500 ms becomes 9.
                textView.setText(mContext.getString(R.string.business_message_close, millisUntilFinished / 1000));
                textView.invalidate();
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "72c7b6b1d4fb20aad1ca4b05db5a55c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "72c7b6b1d4fb20aad1ca4b05db5a55c4", new Class[0], Void.TYPE);
            } else {
                // removeMessage leads to removeAt, which also finds this timer, cancels it and
                // takes it out of closeTimers. A null message, as after reset, skips the removal.
                if (message != null)
                    MessageListAdapter.this.removeMessage(message);
                this.reset();
            }
        }

        public void reset() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "07958a63b078356a236ac1cebb45445a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "07958a63b078356a236ac1cebb45445a", new Class[0], Void.TYPE);
            } else {
                textView = null;
                message = null;
            }
        }
    }

    /**
     * Removes the message and its timer first, then reports buttonAction to the listener through
     * onMessageRemoved.
     */
    public final void handleButtonClick(MessageItem message, MessageItem.MessageAction buttonAction, View v) {
        if (PatchProxy.isSupport(new Object[]{message, buttonAction, v}, this, quickRedirect, false, "40be62966182e73f24e5bae173b91ec5", 4611686018427387904L, new Class[]{MessageItem.class, MessageItem.MessageAction.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, buttonAction, v}, this, quickRedirect, false, "40be62966182e73f24e5bae173b91ec5", new Class[]{MessageItem.class, MessageItem.MessageAction.class, View.class}, Void.TYPE);
        } else {
            removeMessage(message);
            actionListener.onMessageRemoved(buttonAction);
        }
    }

    /**
     * Follows the same order as the button handler, but reports through onMessagePosted; the
     * buttonAction parameter here receives the content action from bindMessage.
     */
    public final void handleContentClick(MessageItem message, MessageItem.MessageAction buttonAction, View v) {
        if (PatchProxy.isSupport(new Object[]{message, buttonAction, v}, this, quickRedirect, false, "39e70587d393046a538afa54758fcd5e", 4611686018427387904L, new Class[]{MessageItem.class, MessageItem.MessageAction.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, buttonAction, v}, this, quickRedirect, false, "39e70587d393046a538afa54758fcd5e", new Class[]{MessageItem.class, MessageItem.MessageAction.class, View.class}, Void.TYPE);
        } else {
            removeMessage(message);
            actionListener.onMessagePosted(buttonAction);
        }
    }

    /**
     * Closing removes the message and cancels its timer, and no listener is told.
     */
    public final void handleClose(MessageItem message, View v) {
        if (PatchProxy.isSupport(new Object[]{message, v}, this, quickRedirect, false, "a409f727318596054f1e02ca61a13d24", 4611686018427387904L, new Class[]{MessageItem.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, v}, this, quickRedirect, false, "a409f727318596054f1e02ca61a13d24", new Class[]{MessageItem.class, View.class}, Void.TYPE);
        } else {
            removeMessage(message);
        }
    }
}
