/*
 * Shows two slots: index 0 for the current version and 1 for the previous one. Each slot has a
 * title, a comment button, a list of comments and a footer, held in parallel arrays. After
 * onCreate creates UpgradePresenter and calls initData, the screen is driven through showVersions
 * and the four button setters. showVersions records each shown version's id and builds a
 * TopicAdapter per slot, wiring the footer to an UpgradeEvaluationLoadMoreListener when more
 * comments exist. The button setters read those ids, so they need showVersions to have run first.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.adapter.TopicAdapter;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.entity.version.VersionList;
import com.ixsalia.version.entity.version.VersionTopicPage;
import com.ixsalia.version.presenter.UpgradePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The current and the previous version with their average mark and the users' comments (more
 * load page by page), and a button to rate each version or, once rated, to open one's own rating.
 */
public class UpgradeAndEvaluationActivity extends BaseView {
    UpgradePresenter mPresenter;
    /**
     * Filled by showVersions for each shown slot. A slot left hidden keeps its earlier id.
     */
    private final String[] versionIds = {"", ""};
    /**
     * Every array below holds the current slot at 0 and the previous slot at 1, in the order set
     * in onCreate.
     */
    private TextView[] titles;
    private Button[] commentButtons;
    private ListView[] topicLists;
    private TextView[] footers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.version_upgrade_evaluation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText(com.ixsalia.sapphire.R.string.version_upgrade_title);
        Button back = (Button) findViewById(R.id.title_right);
        back.setText(R.string.version_my_evaluation_close);
        back.setOnClickListener(v -> {
            // The click is recorded for tracking before the screen closes.
            TrackViewHelper.trackViewOnClick(v);
            finish();
        });
        titles = new TextView[]{(TextView) findViewById(com.ixsalia.sapphire.R.id.version_cur_title),
                (TextView) findViewById(com.ixsalia.sapphire.R.id.version_prev_title)};
        commentButtons = new Button[]{(Button) findViewById(com.ixsalia.sapphire.R.id.version_cur_comment_btn),
                (Button) findViewById(com.ixsalia.sapphire.R.id.version_prev_comment_btn)};
        topicLists = new ListView[]{(ListView) findViewById(com.ixsalia.sapphire.R.id.version_cur_topics),
                (ListView) findViewById(com.ixsalia.sapphire.R.id.version_prev_topics)};
        footers = new TextView[]{(TextView) findViewById(com.ixsalia.sapphire.R.id.version_cur_more),
                (TextView) findViewById(com.ixsalia.sapphire.R.id.version_prev_more)};
        mPresenter = new UpgradePresenter(this);
        mPresenter.initData();
    }

    /**
     * Shows the first entry as the current version and the second as the previous one, each with
     * its first page of comments.
     */
    public void showVersions(List<VersionList> versions) {
        for (int i = 0; i < 2; i++) {
            // A null or short list hides the missing slots. With one entry, slot 1 loses its title
            // and list.
            VersionList version = versions != null && i < versions.size() ? versions.get(i) : null;
            boolean shown = version != null;
            titles[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            topicLists[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // Hidden first, and shown again below only when the adapter has more to show.
            footers[i].setVisibility(View.GONE);
            if (!shown) {
                continue;
            }
            // Kept as text, since it serves both as the heading argument and as the intent extra.
            versionIds[i] = String.valueOf(version.version);
            // A null mark shows as an empty string in the heading.
            titles[i].setText(getString(com.ixsalia.sapphire.R.string.version_heading, versionIds[i],
                    version.average_marks == null ? "" : version.average_marks));
            // Only the first page is used. With no page, the adapter starts with an empty list at
            // page 1.
            VersionTopicPage page = version.pages == null || version.pages.isEmpty() ? null : version.pages.get(0);
            TopicAdapter adapter = new TopicAdapter(this, page == null || page.topics == null ? new ArrayList<>() : page.topics,
                    new VersionApi(), versionIds[i], page == null ? 1 : page.page_no);
            // The total is set before the footer check reads the adapter's counts.
            adapter.setTotalCount(version.total_topic_amount);
            topicLists[i].setAdapter(adapter);
            // Either pending rows or remaining rows keep the footer. For example, pending 0 and
            // remaining 5 shows it.
            if (adapter.getPendingCount() > 0 || adapter.getRemainingCount() > 0) {
                footers[i].setVisibility(View.VISIBLE);
                // Each call attaches a fresh listener bound to this slot's adapter, footer and
                // version id.
                footers[i].setOnClickListener(new UpgradeEvaluationLoadMoreListener(this, adapter, footers[i], versionIds[i]));
            }
            // Measured after setAdapter, so the fixed height matches the first page.
            setListViewHeight(topicLists[i]);
        }
    }

    /** The version not yet rated gets the rate button. */
    public void setCurCommentBtn() {
        showCommentButton(0, com.ixsalia.sapphire.R.string.version_comment, DoEvaluateActivity.class);
    }

    public void setPrevCommentBtn() {
        showCommentButton(1, com.ixsalia.sapphire.R.string.version_comment, DoEvaluateActivity.class);
    }

    /** A rated version gets the button to the user's own rating. */
    public void setCurMyCommentBtn() {
        showCommentButton(0, R.string.version_my_evaluation_title, MyEvaluationActivity.class);
    }

    public void setPrevMyCommentBtn() {
        showCommentButton(1, R.string.version_my_evaluation_title, MyEvaluationActivity.class);
    }

    private void showCommentButton(int index, int textId, Class<?> screen) {
        Button button = commentButtons[index];
        button.setVisibility(View.VISIBLE);
        button.setText(textId);
        // The id is copied when the button is set. If this runs before showVersions, the click
        // keeps the old value even after the ids change.
        String versionId = versionIds[index];
        button.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // MyEvaluationActivity reads this same "version_id" extra.
            startActivity(new Intent(this, screen).putExtra("version_id", versionId));
        });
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
        // Same sizing as MyEvaluationActivity: each row is measured unspecified, plus one divider
        // between each pair. For example, 2 rows of 50 px with a 2 px divider give 102.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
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
