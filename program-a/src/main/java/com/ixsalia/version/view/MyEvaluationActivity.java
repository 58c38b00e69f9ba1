/*
 * Shows the user's own rating of one version and the replies to it, through a
 * MyEvaluationPresenter made with the version id from the intent. setMyTopic fills the header
 * views and builds a MyEvaluationPager for the first replies. When more replies remain, it wires
 * the footer to a MyEvaluationLoadMoreListener. MyEvaluationLoadMoreCallback uses the
 * package-visible mReplies and setListViewHeight to resize the list after each page. The list gets
 * a fixed height covering all its rows.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.adapter.MyEvaluationPager;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.entity.detail.TopicDetail;
import com.ixsalia.version.presenter.MyEvaluationPresenter;

import retrofit2.Callback;

/**
 * The user's own rating of a version (the "version_id" extra) with the replies it got; more
 * replies load page by page, and the user can answer.
 */
public class MyEvaluationActivity extends BaseView {

    ListView mReplies;
    MyEvaluationPresenter mPresenter;
    private String versionId;
    private RatingBar mRating;
    private TextView mContent;
    private TextView mTime;
    private View mFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature has to be requested before setContentView and its layout set
        // after it. Android rejects the request once content has been added.
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.version_my_evaluation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.version_my_evaluation_title);
        Button back = (Button) findViewById(R.id.title_right);
        back.setText(R.string.version_my_evaluation_close);
        back.setOnClickListener(v -> finish());

        mRating = (RatingBar) findViewById(R.id.my_evaluation_rating);
        mContent = (TextView) findViewById(R.id.my_evaluation_content);
        mTime = (TextView) findViewById(R.id.my_evaluation_time);
        mReplies = (ListView) findViewById(R.id.my_evaluation_replies);
        mFooter = findViewById(R.id.footerText);

        // Null if the extra is missing. The same value goes to the presenter and to every reply
        // request.
        versionId = getIntent().getStringExtra("version_id");
        mPresenter = new MyEvaluationPresenter(this, versionId);
        mPresenter.loadMyTopic();
    }

    /**
     * Shows the comment and its first replies; the footer loads the others.
     */
    public void setMyTopic(TopicDetail topic) {
        // The rating arrives as text and is parsed to a number for the bar.
        mRating.setRating((float) StringUtils.parseDouble(topic.rating));
        mContent.setText(topic.content);
        mTime.setText(topic.time);
        MyEvaluationPager pager = new MyEvaluationPager(this, topic.replies, null, versionId, true);
        pager.setTotalCount(topic.total_reply_amount);
        mReplies.setAdapter(pager);
        // The footer is offered only when getRemainingCount is positive. The version screen also
        // checks pending rows.
        if (pager.getRemainingCount() > 0) {
            mFooter.setVisibility(View.VISIBLE);
            // "" + turns the topic id into a String, which is kept as the footer's tag.
            mFooter.setTag("" + topic.topic_id);
            mFooter.setOnClickListener(new MyEvaluationLoadMoreListener(this, pager, mFooter));
        } else {
            mFooter.setVisibility(View.GONE);
        }
        // Run after setAdapter, since the height is measured from the adapter's rows.
        setListViewHeight(mReplies);
    }

    /**
     * Requests the given page of the topic's replies.
     */
    void loadMoreReply(Callback<ApiResponse> callback, String topicId, String page) {
        // Adds this screen's versionId, so the caller passes only the topic and the page.
        new VersionApi().fetchReplies(callback, topicId, page, versionId);
    }

    /**
     * Sizes the list to all its rows, as it sits inside a scrolling page.
     */
    void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view.
            View item = adapter.getView(i, null, listView);
            // A measure spec of 0 is unspecified, so each row reports its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows. Three rows of 40 px with a 1 px divider give 120 + 2 =
        // 122; an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Public way to close the screen from outside it.
     */
    public void finishAct() {
        this.finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.INSTANCE.showToast(this, message);
    }

    @Override
    public Context getCtx() {
        return this;
    }
}
