/*
 * Feeds a ListView with the topics of one version and holds some fetched topics back. The
 * constructor shows the first three topics and queues the rest. loadMore moves up to five queued
 * topics into view. appendPage queues a newly fetched page and advances the page number that
 * getPage reports. getView masks phone numbers, formats the time, and binds each topic's replies
 * to a nested list through a MyEvaluationPager cached per position. getRemainingCount only counts
 * correctly after setTotalCount has been called.
 */
package com.ixsalia.version.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.entity.Reply;
import com.ixsalia.version.entity.Topic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends BaseAdapter{

    Context context;
    private List<Topic> topics;
    /**
     * Topics already fetched but not yet shown; the constructor and appendPage fill it, and
     * loadMore drains it.
     */
    private List<Topic> pendingTopics;
    VersionApi mModel;
    /**
     * Set to one past the last page number received, so it names the next page to request.
     */
    private int page;
    String version_id;
    /**
     * Server-side topic total. It stays 0 until setTotalCount is called, and until then
     * getRemainingCount returns zero or a negative number.
     */
    private int totalCount;
    /**
     * Reply adapters keyed by row position. bindReplies creates each one once and reuses it on
     * later getView calls for that position, so revealed replies survive redraws.
     */
    private Map<Integer, MyEvaluationPager> replyAdapters;

    private static class ViewHolder {
        TextView topic;

        TextView datetime;

        RatingBar ratingBar;

        ListView reply;

        public ViewHolder(TextView topic, TextView datetime, RatingBar ratingBar, ListView reply) {
            this.topic = topic;
            this.datetime = datetime;
            this.ratingBar = ratingBar;
            this.reply = reply;
        }

        public static ViewHolder from(View root) {
            return new ViewHolder(
                    (TextView) root.findViewById(R.id.topic),
                    (TextView) root.findViewById(R.id.datetime),
                    (RatingBar) root.findViewById(R.id.rating),
                    (ListView) root.findViewById(R.id.replies));
        }

    }

    public TopicAdapter(Context context, List<Topic> topics, VersionApi model,
                        String versionId, int pageNo) {
        this.topics = new ArrayList<>();
        this.pendingTopics = new ArrayList<>();
        this.page = 2;
        this.totalCount = 0;
        this.replyAdapters = new HashMap<>();
        this.context = context;
        // The first three topics are shown at once, the rest wait for loadMore()
        if (topics != null && topics.size() <= 3) {
            this.topics.addAll(topics);
        } else if (topics != null) {
            // For example, seven topics put three in view and four in pendingTopics.
            this.topics.addAll(topics.subList(0, 3));
            this.pendingTopics.addAll(topics.subList(3, topics.size()));
        }
        mModel = model;
        version_id = versionId;
        page = pageNo + 1;
    }

    public int getPendingCount() {
        return pendingTopics.size();
    }

    public int getRemainingCount() {
        // For example, a totalCount of 20 with 8 topics shown gives 12.
        return totalCount - topics.size();
    }

    public void appendPage(List<Topic> moreTopics, int pageNo) {
        pendingTopics.addAll(moreTopics);
        page = pageNo + 1;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getPage() {
        return "" + page;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.version_topic_item, null);
        ViewHolder holder = ViewHolder.from(view);
        Topic topic = topics.get(position);

        String phone = topic.from_user;
        // from_user is shown as its first three characters, four asterisks, and the characters
        // from index 7 on, so 12345678901 becomes 123****8901. A value shorter than seven
        // characters throws.
        String senderLabel = phone.substring(0, 3) + "****" +
                phone.substring(7, phone.length()) + " : ";
        holder.topic.setText(senderLabel);
        String topicText = topic.topic;
        // Long digit runs inside the topic body are masked too, then the body is coloured and
        // appended after the sender label.
        String text = PhoneNumberMasker.maskPhoneNumbers(topicText);

        SpannableString coloredTopic = new SpannableString(text);
        coloredTopic.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.member_list_item_max)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.topic.append(coloredTopic);

        String rating = topic.rating;
        // A missing rating shows five stars. A rating that is not numeric throws
        // NumberFormatException.
        if (rating == null) {
            holder.ratingBar.setRating(5);
        } else {
            holder.ratingBar.setRating(Float.parseFloat(rating));
        }
        // The time field holds epoch milliseconds as text.
        Date date = new Date(Long.parseLong(topic.time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        String time = format.format(date);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // For the current year, the first five characters (the year and its dash) are dropped,
        // which leaves month, day and time.
        if (time.startsWith(currentYear + "")) {
            time = time.substring(5, time.length());
        }

        holder.datetime.setText(time);

        List<Reply> replies = topic.replies;
        if (replies == null || replies.size() <= 0) {
            holder.reply.setAdapter(null);
        } else {
            bindReplies(position, topic, holder.reply, topic.from_user);
        }

        view.setTag(holder);

        return view;
    }

    public void loadMore() {
        // For example, eight queued topics show five and leave three queued; five or fewer are all
        // shown at once.
        if (pendingTopics.size() <= 5) {
            topics.addAll(pendingTopics);
            pendingTopics.clear();
        } else {
            topics.addAll(pendingTopics.subList(0, 5));
            // pendingTopics is replaced by a subList view over the remaining items, not by a new
            // list.
            pendingTopics = pendingTopics.subList(5, pendingTopics.size());
        }
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void refreshItem(int position) {
        Topic topic = topics.get(position);
        topics.remove(position);
        topics.add(position, topic);
    }

    private void bindReplies(int position, Topic topic, ListView lv, String fromUser) {
        lv.setVisibility(View.VISIBLE);

        MyEvaluationPager replyAdapter;
        if (replyAdapters.get(position) == null) {
            replyAdapter = new MyEvaluationPager(context, topic.replies, fromUser, version_id, false);
            replyAdapters.put(position, replyAdapter);
        } else {
            replyAdapter = replyAdapters.get(position);
        }
        // Each bind collapses the cached adapter and refreshes its total from the topic.
        replyAdapter.setExpanded(false);
        replyAdapter.setTotalCount(topic.total_reply_amount);

        List<Reply> replies = topic.replies;
        // A footer is built only when the topic reports more than two replies or carries more than
        // two.
        if (replies == null || (topic.total_reply_amount <= 2 && replies.size() <= 2)) {
            lv.setAdapter(replyAdapter);
            return;
        }
        View footerView = LayoutInflater.from(context).inflate(R.layout.version_reply_footer, null);
        FrameLayout fl = new FrameLayout(context);
        fl.addView(footerView);
        TextView bt = (TextView) footerView.findViewById(R.id.footerText);
        // The topic id is stored as a string tag, and LoadMoreClickListener reads it back as the
        // topic to fetch replies for.
        bt.setTag("" + topic.topic_id);
        // The label shows how many replies the reply adapter still counts as hidden.
        bt.setText("展开" + replyAdapter.getRemainingCount() + "条回复");
        bt.setOnClickListener(new LoadMoreClickListener(this, replyAdapter, position, footerView, lv, fl));
        // The footer is attached only while replies remain hidden. It is added before setAdapter
        // because ListView on older Android versions rejects footers added after the adapter is
        // set.
        if (replyAdapter.getRemainingCount() > 0) {
            lv.addFooterView(fl);
        }
        lv.setAdapter(replyAdapter);
    }
}
