/*
 * Serves the member picker from the member server. Both lookups build the member list request
 * params, post them to one of two list URLs chosen by a preference, and keep only the rows of a
 * reply whose result is TRUE. Loading one member searches by its id and returns only the row whose
 * _id equals it.
 */
package com.ixsalia.member.select;

import android.app.Activity;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.FilterParams;
import com.ixsalia.member.query.MemberQueryParams;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.toast.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member picker for shops whose members are kept by the member server: the same list request
 * as the main screen's member search ({"result": "TRUE", "message": [rows]}).
 */
public class OnlineVipSelectDialog extends PosSelectVipDialog {

    public OnlineVipSelectDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected List<Map<String, String>> queryMembers(String text) {
        FilterParams filterParams = new FilterParams();
        filterParams.setOrderBy(" sNumber ");
        // Like the local search, the text is wrapped in % and ordered by card number. Only page 0
        // is asked for, with the page size of 20.
        filterParams.setFilter("%" + text + "%");
        HashMap<String, String> params = MemberQueryParams.create(0, filterParams);
        // bpartner_type is 4 when PosSettings' isMemberOnlyReadCard is true, otherwise 5.
        params.put("bpartner_type", (PosSettings.getInstance().isMemberOnlyReadCard() ? 4 : 5) + "");
        return request(params);
    }

    @Override
    protected Map<String, String> loadMember(long vipId) {
        FilterParams filterParams = new FilterParams();
        filterParams.setFilter(String.valueOf(vipId));
        HashMap<String, String> params = MemberQueryParams.create(0, filterParams);
        params.put("bpartner_id", String.valueOf(vipId));
        // The reply can hold other rows than the wanted member, so the _id compare picks it. No
        // match gives null.
        for (Map<String, String> row : request(params)) {
            if (String.valueOf(vipId).equals(row.get("_id"))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> request(HashMap<String, String> params) {
        String url = RootApplication.getIxsaliaPreferenceManager().isNewMemberApi()
                ? ServerUrls.INSTANCE.listMembers() : ServerUrls.INSTANCE.memberList();
        String result = HttpUtil.post(url, RootApplication.getApplication().getApplicationContext(), params);
        List<Map<String, String>> rows = new ArrayList<>();
        // An empty reply, a result other than TRUE or a missing message gives an empty list. Null
        // rows in the message are dropped.
        if (!TextUtils.isEmpty(result)) {
            HashMap<String, Object> map = JsonUtils.toMap(result);
            Object message = map.get("message");
            if ("TRUE".equals(String.valueOf(map.get("result"))) && message != null) {
                List<Map<String, String>> list = JsonUtils.toMapList(message);
                if (list != null) {
                    for (Map<String, String> row : list) {
                        if (row != null) {
                            rows.add(row);
                        }
                    }
                }
            }
        }
        return rows;
    }
}
