package com.ixsalia.version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.entity.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of one topic, page by page: the first two are shown, the others (and pages fetched
 * later) are held back until loadMore() moves them in.
 */
public class MyEvaluationPager extends BaseAdapter {

    final Context context;
    final String version_id;
    /**
     * The author of the topic; his own replies are marked as such.
     */
    private final String fromUser;
    /**
     * On the user's own comment a reply button follows the replies.
     */
    private final boolean replyEnabled;
    private final List<Reply> replies = new ArrayList<>();
    private List<Reply> pendingReplies = new ArrayList<>();
    private boolean expanded;
    private int totalCount;
    /**
     * The next page to request; the topic itself brought page 1.
     */
    private int page = 2;

    public MyEvaluationPager(Context context, List<Reply> replies, String fromUser, String versionId,
                             boolean replyEnabled) {
        this.context = context;
        this.fromUser = fromUser;
        this.version_id = versionId;
        this.replyEnabled = replyEnabled;
        if (replies != null && replies.size() <= 2) {
            this.replies.addAll(replies);
        } else if (replies != null) {
            this.replies.addAll(replies.subList(0, 2));
            this.pendingReplies.addAll(replies.subList(2, replies.size()));
        }
    }

    public int getPendingCount() {
        return pendingReplies.size();
    }

    /**
     * The replies of the topic not shown yet, by the server's total.
     */
    public int getRemainingCount() {
        return totalCount - replies.size();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Expanded, the held-back replies are listed too.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * Moves at most 5 held-back replies into view.
     */
    public void loadMore() {
        if (pendingReplies.size() <= 5) {
            replies.addAll(pendingReplies);
            pendingReplies.clear();
        } else {
            replies.addAll(pendingReplies.subList(0, 5));
            pendingReplies = new ArrayList<>(pendingReplies.subList(5, pendingReplies.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * A fetched page joins the held-back replies.
     */
    public void appendPage(List<Reply> moreReplies, int pageNo) {
        if (moreReplies != null) {
            pendingReplies.addAll(moreReplies);
        }
        page = pageNo + 1;
    }

    public String getPage() {
        return "" + page;
    }

    @Override
    public int getCount() {
        return replies.size() + (expanded ? pendingReplies.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < replies.size() ? replies.get(position) : pendingReplies.get(position - replies.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.version_reply_item, null);
        Reply reply = (Reply) getItem(position);
        String user = reply.user == null ? "" : reply.user;
        if (fromUser != null && fromUser.equals(user)) {
            user = context.getString(R.string.version_reply_author);
        }
        ((TextView) view.findViewById(R.id.reply_user)).setText(user + " : ");
        ((TextView) view.findViewById(R.id.reply_time)).setText(reply.time);
        ((TextView) view.findViewById(R.id.reply_content)).setText(
                reply.content == null ? "" : PhoneNumberMasker.maskPhoneNumbers(reply.content));
        View replyButton = view.findViewById(R.id.reply_button);
        if (replyEnabled && position == getCount() - 1) {
            replyButton.setVisibility(View.VISIBLE);
            replyButton.setOnClickListener(new ReplyClickListener(this));
        } else {
            replyButton.setVisibility(View.GONE);
        }
        return view;
    }
}
