/*
 * Picks the concrete member source on first use and reuses it for every later call. With run mode
 * not 0 and VIP type 1, the online-member preference decides between the online and local sources;
 * any other combination uses the online source.
 */
package com.ixsalia.member.query;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.FilterParams;

public class ProxyMemberDataSource implements MemberDataSource {
    private Context context;
    private MemberDataSource delegate;

    public ProxyMemberDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMembers(int partnerType, int pageIndex, FilterParams params, DataCallback callback) {
        getDelegate().fetchMembers(partnerType, pageIndex, params, callback);
    }

    /**
     * Because the choice is cached, preference changes take effect only in a new proxy, and
     * MemberPresenter creates one in its constructor.
     */
    public MemberDataSource getDelegate() {
        if (delegate == null) {
            if (RootApplication.getIxsaliaPreferenceManager().getRunMode() != 0
                    && PosSettings.getInstance().getVipType() == 1) {
                if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
                    delegate = new OnlineMemberDataSource(context);
                } else {
                    delegate = new LocalMemberDataSource(context);
                }
            } else {
                delegate = new OnlineMemberDataSource(context);
            }
        }
        return delegate;
    }
}
