/*
 * Starts member queries for a view and watches each one with a timeout. Each fetch replaces any
 * running timer with a new twelve-second one, then asks the proxy data source for the page.
 * ListDataCallback cancels the timer once rows reach the view; if the timer fires first,
 * TimeoutTimerTask shows a timeout toast. The view, timer and context are package-visible so those
 * helpers can reach them.
 */
package com.ixsalia.member.query;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.FilterParams;
import com.ixsalia.ordertool.eventbus.ReturnResultEvent;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MemberPresenter implements MemberFetcher {

    private MemberDataSource memberSource;
    MemberView view;
    Timer timer;
    Context context;

    public MemberPresenter(MemberView memberView, Context context) {
        this.view = memberView;
        this.context = context;
        // The presenter registers with the event bus only when the run mode is not 0.
        if (RootApplication.getIxsaliaPreferenceManager().getRunMode() != 0) {
            EventBus.getDefault().register(this);
        }
        memberSource = new ProxyMemberDataSource(context);

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReturnOrderAreaTableDataEvent(ReturnResultEvent event) {
        event.getResult();
        // the event is not handled further and always ends in a NullPointerException
        throw null;
    }

    @Override
    public void fetchMembers(int pageIndex, int fetchSize, FilterParams params) {
        // Cancelling the old timer first means only the latest request can time out; e.g. two
        // quick fetches leave only the second one's timer running.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
        timer.schedule(new TimeoutTimerTask(this), 12000);

        // Members are partner type 5; a page holds MemberQueryParams.PAGE_SIZE rows.
        memberSource.fetchMembers(5, pageIndex, params, new ListDataCallback(this));
    }
}
