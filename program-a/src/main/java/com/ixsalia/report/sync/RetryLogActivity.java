/*
 * Shows retry log entries from DbRetryLogManager page by page in a RecyclerView and reloads from
 * the first page on each resume. loadData resets the paging state and bumps a generation counter,
 * then loadNextPage queries one page on an io scheduler thread and applies the result on the UI
 * thread. Load-more requests from the adapter call loadNextPage(false) to append rows. isLoading
 * blocks a second query until the current result is applied, hasMore stops paging after a short
 * page, and the generation number drops results from earlier reloads.
 */
package com.ixsalia.report.sync;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.db.retrylog.DbRetryLogEntity;
import com.ixsalia.db.retrylog.DbRetryLogManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RetryLogActivity extends ActivityRoot implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private RetryLogAdapter adapter;
    private FrameLayout noDataView;
    private ProgressBar progressBar;

    /**
     * Paging state below is read and written only on the UI thread; the background task gets
     * copies of offset and generation.
     */
    private int currentOffset = 0;
    private boolean hasMore = true;
    private boolean isLoading = false;
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_retry_log);
        setTitleTextViewHideRightView(R.string.retry_log);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_retry_log);
        noDataView = findViewById(R.id.no_data);
        progressBar = findViewById(R.id.pb_loading);

        adapter = new RetryLogAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(false);
    }

    private void loadData() {
        loadGeneration++;
        currentOffset = 0;
        hasMore = true;
        // isLoading is cleared so the reset query is not blocked by an older one still running;
        // that older result is then dropped by the generation check before it can touch this flag.
        isLoading = false;
        adapter.setEnableLoadMore(false);
        adapter.setNewData(new ArrayList<>());
        progressBar.setVisibility(View.VISIBLE);
        loadNextPage(true);
    }

    private void loadNextPage(boolean isReset) {
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // These copies pin the query to the state at call time, so later changes to the fields do
        // not affect it.
        final int generation = loadGeneration;
        final int offset = currentOffset;
        Schedulers.io().scheduleDirect(() -> {
            List<DbRetryLogEntity> logs = DbRetryLogManager.queryRetryLogs(offset, PAGE_SIZE);
            runOnUiThread(() -> {
                // The result can arrive after the activity starts finishing; its views are then
                // left alone, as are results from before the latest reload.
                if (isFinishing() || generation != loadGeneration) {
                    return;
                }
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                if (isReset) {
                    adapter.setNewData(new ArrayList<>(logs));
                } else {
                    adapter.addData(logs);
                }

                // The next offset is the number of rows held; for example, after pages of 20 and
                // 20 it is 40.
                currentOffset = adapter.getData().size();
                // A full page means more may exist; 20 rows keeps paging, 7 stops it, and exactly
                // 20 rows in total costs one more query returning none.
                hasMore = logs.size() >= PAGE_SIZE;
                adapter.setEnableLoadMore(hasMore);
                // Only a load-more request needs ending; a reset did not start one.
                if (!isReset) {
                    if (hasMore) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }

                // The empty view replaces the list whenever the adapter holds no rows.
                boolean hasData = !adapter.getData().isEmpty();
                recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
                noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            });
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage(false);
    }
}
